/*
 * Sends the app's HTTP requests through the shared Volley queue in App and reports each outcome to
 * a BaseCallBacks. The post and get helpers check connectivity, show the loader, build a plain or
 * versioned URL, pick default or app headers and pass everything to hit. hit maps the JSON code
 * field of the reply to one callback, handing success bodies to ResponseParser, which is keyed by
 * the same URL. requestForFeedBack and updateUserDetails send multipart forms instead, and
 * updateUserDetails repeats hit's code handling.
 */
package torderio.hlstaxi.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Patterns;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.NetworkError;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.SimpleMultiPartRequest;
import com.android.volley.request.StringRequest;

import torderio.hlstaxi.R;
import torderio.hlstaxi.application.App;
import torderio.hlstaxi.callbacks.BaseCallBacks;
import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.helpers.NetworkHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Api {

    /**
     * Uses the unversioned URL; when the device is offline the loader is not shown and only
     * onInternetNotFound is called.
     */
    public static void post(@NonNull String action, @NonNull HashMap<String, String> map, @NonNull BaseCallBacks activity, boolean includeDefaultHeaders) {
        if (NetworkHelper.isInternetAvailable()) {
            activity.showLoader();
            String url = UrlFactory.generateUrl(action);
            hit(url, map, includeDefaultHeaders ? UrlFactory.getDefaultHeaders() : UrlFactory.getAppHeaders(), Request.Method.POST, activity);
        } else {
            activity.onInternetNotFound();
        }
    }

    /**
     * Same as post but builds the URL with the API version, which also makes ResponseParser strip
     * the versioned base when it builds its key.
     */
    public static void postWithVersion(@NonNull String action, @NonNull HashMap<String, String> map, @NonNull BaseCallBacks activity, boolean includeDefaultHeaders) {
        if (NetworkHelper.isInternetAvailable()) {
            activity.showLoader();
            String url = UrlFactory.generateUrlWithVersion(action);
            hit(url, map, includeDefaultHeaders ? UrlFactory.getDefaultHeaders() : UrlFactory.getAppHeaders(), Request.Method.POST, activity);
        } else {
            activity.onInternetNotFound();
        }
    }

    /**
     * Sends no body and logs the action with its headers before the request is queued; the URL
     * carries no API version.
     */
    public static void getWithoutVersion(@NonNull String action, @NonNull BaseCallBacks activity, boolean includeDefaultHeaders) {
        if (NetworkHelper.isInternetAvailable()) {
            activity.showLoader();
            String url = UrlFactory.generateUrl(action);
            HashMap<String, String> headers = includeDefaultHeaders ? UrlFactory.getDefaultHeaders() : UrlFactory.getAppHeaders();
            print(action, "hitting", "get type", headers.toString());
            hit(url, null, headers, Request.Method.GET, activity);
        } else {
            activity.onInternetNotFound();
        }
    }

    /**
     * This GET builds the versioned URL, whereas getWithoutVersion builds the plain one; both log
     * their headers the same way.
     */
    public static void get(@NonNull String action, @NonNull BaseCallBacks activity, boolean includeDefaultHeaders) {
        if (NetworkHelper.isInternetAvailable()) {
            activity.showLoader();
            String url = UrlFactory.generateUrlWithVersion(action);
            HashMap<String, String> headers = includeDefaultHeaders ? UrlFactory.getDefaultHeaders() : UrlFactory.getAppHeaders();
            print(action, "hitting", "get type", headers.toString());
            hit(url, null, headers, Request.Method.GET, activity);
        } else {
            activity.onInternetNotFound();
        }
    }

    /**
     * Logs at info level with the action as the tag, and the params and headers on lines separated
     * by blank lines.
     */
    private static void print(String URL, String message, String param, String headers) {
        Log.i(URL, message + "\n\n" +
                "params: " + param + "\n\n" +
                "headers: " + headers + "\n\n"
        );
    }

    /**
     * The url is also the lookup key for ResponseParser, so it must be built by UrlFactory with
     * the matching base. params may be null, as both GET helpers pass; headers are returned as-is
     * for every attempt.
     */
    public static void hit(@NonNull final String url, final HashMap<String, String> params, @NonNull final HashMap<String, String> headers, int method, @NonNull final BaseCallBacks task) {

        StringRequest stringRequest = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Codes 200, 201 and 205 count as success; the body is parsed by URL, and a
                    // null result, from an unknown URL or a parse failure, becomes
                    // onTaskError(null). Each later branch checks one other code in order.
                    if (object.has("code") && (object.getInt("code") == 200 || object.getInt("code") == 201 || object.getInt("code") == 205)) {
                        Object data = ResponseParser.parse(url, response);
                         if (data != null) {
                            task.onTaskSuccess(data);
                        } else task.onTaskError(null);
                    } else if (object.has("code") && object.getInt("code") == 409) {
                        // For 409, a securityToken in the reply is stored in UserDAO before
                        // reporting success with true.
                        if (object.has("securityToken"))
                            UserDAO.getInstance().setSecurityToken(object.getString("securityToken"));
                        task.onTaskSuccess(true);
                    } else if (object.has("code") && object.getInt("code") == 404) {
                        // 404 is reported as success with false, not as an error, so a caller's
                        // onTaskSuccess can receive true, false or a parsed object.
                        task.onTaskSuccess(false);
                    } else if (object.has("code") && object.getInt("code") == 101) {
                        task.onAppNeedUpdate();
                    } else if (object.has("code") && object.getInt("code") == 102) {
                        task.onAppNeedForceUpdate();
                    } else if (object.has("code") && object.getInt("code") == 345) {
                        task.onSessionExpire();
                    } else if (object.has("message")) {
                        // Any other code, or a reply without a code, ends here: the server message
                        // if present, otherwise null.
                        task.onTaskError(object.getString("message"));
                    } else {
                        task.onTaskError(null);
                    }
                } catch (JSONException e) {
                    // A non-JSON body, or a code that is not an integer, throws JSONException and
                    // is reported with its text.
                    task.onTaskError(e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts and connection failures get the localized network error string; other
                // Volley errors, such as HTTP error statuses, are passed as their toString text.
                if (error instanceof TimeoutError || error instanceof NoConnectionError || error instanceof NetworkError) {
                    task.onTaskError(App.getInstance().getString(R.string.error_network));
                } else {
                    task.onTaskError(error.toString());
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Null for GET calls; Volley then sends no form body.
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        };

        //This is for Add Card Only
        if (url.contains("add/card")) {
            // Zero retries, so a failed card request is reported once instead of being sent again.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        } else {
            // 3000 ms first timeout and up to two retries; with the default multiplier of 1 each
            // retry doubles the timeout, giving 3000, 6000 and 12000 ms.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(3000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }

        // Shares the application queue, as requestForFeedBack does.
        App.getInstance().getRequestQueue().add(stringRequest);
    }


    /**
     * Posts the feedback text and an optional image to the versioned add/support endpoint without
     * a connectivity check or loader. Results reach the caller only when the context implements
     * BaseCallBacks; any other context gets no callback.
     */
    public static void requestForFeedBack(final Context context, String imagePath, String message) {
        SimpleMultiPartRequest simpleMultiPartRequest = new SimpleMultiPartRequest(Request.Method.POST, UrlFactory.generateUrlWithVersion("add/support"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            // This message is the server's reply text and shadows the parameter;
                            // it is null when the reply has none and is passed to onTaskError
                            // unchanged.
                            final String message = jsonObject.optString("message", null);
                            // A missing code key throws JSONException here and is reported through
                            // the catch block; success passes null as the data.
                            if (jsonObject.getInt("code") == 200) {
                                if(context instanceof BaseCallBacks)
                                    ((BaseCallBacks)context).onTaskSuccess(null);
                            } else {
                                if(context instanceof BaseCallBacks)
                                    ((BaseCallBacks)context).onTaskError(message);
                            }

                        } catch (JSONException e) {
                            if(context instanceof BaseCallBacks)
                                ((BaseCallBacks)context).onTaskError(e.toString());
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(context instanceof BaseCallBacks)
                    ((BaseCallBacks)context).onTaskError(error.toString());
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                return UrlFactory.getAppHeaders();
            }

            @Override
            public String getBodyContentType()
            {
                return "multipart/form-data; boundary=MINE_BOUNDARY";
            }
        };

        // The text is always sent; the image is attached only when a path is given.
        simpleMultiPartRequest.addStringParam("message",message);

        if(imagePath != null){
            simpleMultiPartRequest.addFile("image",imagePath);
        }

        // Uses the application queue and the request's default retry policy, not the settings
        // applied in hit.
        App.getInstance().getRequestQueue().add(simpleMultiPartRequest);
    }


    /**
     * Edits the profile with a multipart form on the unversioned edit_profile URL, so
     * ResponseParser returns the parsed user on success. The role is always sent as user, and the
     * picture is optional.
     */
    public static void updateUserDetails(String fullName, String emailId, String picUri, @NonNull final BaseCallBacks activity) {
        if (NetworkHelper.isInternetAvailable()) {
            activity.showLoader();
            final String url = UrlFactory.generateUrl("edit_profile");
            SimpleMultiPartRequest simpleMultiPartRequest = new SimpleMultiPartRequest(Request.Method.POST, url,new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject object = new JSONObject(response);
                                // Mirrors hit's code handling branch for branch, so both paths
                                // report the same reply codes the same way.
                                if (object.has("code") && (object.getInt("code") == 200 || object.getInt("code") == 201 || object.getInt("code") == 205)) {
                                    Object data = ResponseParser.parse(url, response);
                                    if (data != null) {
                                        activity.onTaskSuccess(data);
                                    } else activity.onTaskError(null);
                                } else if (object.has("code") && object.getInt("code") == 409) {
                                    if (object.has("securityToken"))
                                        UserDAO.getInstance().setSecurityToken(object.getString("securityToken"));
                                    activity.onTaskSuccess(true);
                                } else if (object.has("code") && object.getInt("code") == 404) {
                                    activity.onTaskSuccess(false);
                                } else if (object.has("code") && object.getInt("code") == 101) {
                                    activity.onAppNeedUpdate();
                                } else if (object.has("code") && object.getInt("code") == 102) {
                                    activity.onAppNeedForceUpdate();
                                } else if (object.has("code") && object.getInt("code") == 345) {
                                    activity.onSessionExpire();
                                } else if (object.has("message")) {
                                    activity.onTaskError(object.getString("message"));
                                } else {
                                    activity.onTaskError(null);
                                }
                            } catch (JSONException e) {
                                activity.onTaskError(e.toString());
                            }
                        }
                    },new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Unlike hit, network failures are not mapped to the localized string;
                            // every Volley error is passed as its toString text.
                            activity.onTaskError(error.toString());
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() {
                    return UrlFactory.getAppHeaders();
                }

                @Override
                public String getBodyContentType() {
                    return "multipart/form-data; boundary=MINE_BOUNDARY";
                }
            };

            simpleMultiPartRequest.addStringParam("full_name", fullName);
            simpleMultiPartRequest.addStringParam("email", emailId);
            simpleMultiPartRequest.addStringParam("role","user");

            // A web URL is sent as-is; anything else is uploaded as a local file
            if (picUri != null) {
                if (Patterns.WEB_URL.matcher(picUri).matches()) {
                    simpleMultiPartRequest.addStringParam("file_source", picUri);
                } else {
                    simpleMultiPartRequest.addFile("file_source", picUri);
                }
            }
            App.getInstance().getRequestQueue().add(simpleMultiPartRequest);

        } else {
            activity.onInternetNotFound();
        }

    }
}
