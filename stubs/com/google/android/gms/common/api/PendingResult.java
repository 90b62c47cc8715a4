// Stand-in for Google Play services' PendingResult (not served): a result worked out off the main
// thread and handed to its callback on the main thread.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class PendingResult<R extends Result> {

    private final Callable<R> work;

    public PendingResult(Callable<R> work) {
        this.work = work;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        setResultCallback(callback, 0, TimeUnit.SECONDS);
    }

    public void setResultCallback(final ResultCallback<? super R> callback, long time, TimeUnit unit) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                R result;
                try {
                    result = work.call();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                final R delivered = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(delivered);
                    }
                });
            }
        }).start();
    }
}
