// Stand-in for VolleyPlus's RequestQueue (not served): each request runs over HttpURLConnection on
// a worker thread, timed-out attempts are retried as its DefaultRetryPolicy says, and the result is
// delivered on the main thread.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.NetworkError;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Requests start on a worker thread as soon as they are added, with no start() call and no
     * response cache, unlike Volley's queue, which runs nothing until start() and caches responses
     * by default.
     */
    public <T> Request<T> add(final Request<T> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
        return request;
    }

    private <T> void perform(final Request<T> request) {
        DefaultRetryPolicy policy = request.getRetryPolicy();
        VolleyError error = null;
        for (int attempt = 0; attempt <= policy.getMaxNumRetries(); attempt++) {
            try {
                final T result = request.parseResponse(execute(request, policy.timeoutFor(attempt)));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        request.deliverResponse(result);
                    }
                });
                return;
            } catch (SocketTimeoutException e) {
                error = new TimeoutError();
            } catch (ConnectException | UnknownHostException e) {
                error = new NoConnectionError(e);
                break;
            } catch (IOException e) {
                error = new NetworkError(e);
                break;
            } catch (VolleyError e) {
                error = e;
                break;
            }
        }
        final VolleyError failure = error;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                request.deliverError(failure);
            }
        });
    }

    private static byte[] execute(Request<?> request, int timeoutMs) throws IOException, VolleyError {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        connection.setUseCaches(false);
        Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (request.getMethod() == Request.Method.POST) {
            connection.setRequestMethod("POST");
            byte[] body;
            try {
                body = request.getBody();
            } catch (RuntimeException e) {
                throw new VolleyError(e);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
        } else {
            connection.setRequestMethod("GET");
        }
        int status = connection.getResponseCode();
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        byte[] data = read(in);
        connection.disconnect();
        // Any non-2xx status becomes a plain VolleyError holding the body text and is not retried,
        // whereas Volley raises specific errors such as ServerError and retries 401 and 403 as
        // auth failures.
        if (status < 200 || status > 299) {
            throw new VolleyError("HTTP " + status + ": " + new String(data, "UTF-8"));
        }
        return data;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
