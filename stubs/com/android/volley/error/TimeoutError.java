// Stand-in for VolleyPlus's TimeoutError (not served).
package com.android.volley.error;

public class TimeoutError extends VolleyError {

    public TimeoutError() {
    }

    public TimeoutError(Throwable cause) {
        super(cause);
    }
}
