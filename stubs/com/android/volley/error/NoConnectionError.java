// Stand-in for VolleyPlus's NoConnectionError (not served).
package com.android.volley.error;

public class NoConnectionError extends NetworkError {

    public NoConnectionError() {
    }

    public NoConnectionError(Throwable cause) {
        super(cause);
    }
}
