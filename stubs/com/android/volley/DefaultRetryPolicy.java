// Stand-in for VolleyPlus's DefaultRetryPolicy (not served): the first timeout, how many times a
// timed-out request is sent again, and the factor the timeout grows by each time.
package com.android.volley;

public class DefaultRetryPolicy {

    public static final int DEFAULT_TIMEOUT_MS = 2500;
    public static final int DEFAULT_MAX_RETRIES = 1;
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    private final int initialTimeoutMs;
    private final int maxNumRetries;
    private final float backoffMultiplier;

    public DefaultRetryPolicy() {
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.initialTimeoutMs = initialTimeoutMs;
        this.maxNumRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    /** Timeout of the given attempt (0 = first); 0 means no timeout. */
    int timeoutFor(int attempt) {
        float timeout = initialTimeoutMs;
        for (int i = 0; i < attempt; i++) {
            timeout += timeout * backoffMultiplier;
        }
        return (int) timeout;
    }

    int getMaxNumRetries() {
        return maxNumRetries;
    }
}
