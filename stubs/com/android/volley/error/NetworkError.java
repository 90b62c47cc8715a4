// Stand-in for VolleyPlus's NetworkError (not served).
package com.android.volley.error;

public class NetworkError extends VolleyError {

    public NetworkError() {
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
