/*
 * Builds GET URLs for Google's Directions and Distance Matrix endpoints, queues them on the app's
 * Volley request queue, and parses the first route, leg or matrix element into callback arguments.
 * Distances arrive in metres and durations in seconds beside Google's display text. Parse failures
 * and network errors both end in the callback's error method, except a matrix element whose status
 * is not OK, which is reported as no cars. Polylines are decoded locally from the compact string
 * format.
 */
package torderio.hlstaxi.map;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

import torderio.hlstaxi.application.App;
import torderio.hlstaxi.callbacks.PolylineCallBacks;
import torderio.hlstaxi.callbacks.RideCallbacks;
import torderio.hlstaxi.callbacks.TimeBetweenLocationCallbacks;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Routes, distances and driving times from Google's Directions and Distance Matrix web APIs.
 * Results come back on the main thread, after the call has returned.
 */
public class TimeDistanceManager {

    private static final String MAPS_URL = "https://maps.googleapis.com/";
    private static final String MAPS_KEY = "hlstaxi-maps-key";

    /**
     * The system property hlstaxi.maps_url, when set, replaces the Google base URL.
     */
    private static String getMapsUrl() {
        // A replacement base must end with "/" because the API paths are appended without one.
        return System.getProperty("hlstaxi.maps_url", MAPS_URL);
    }

    private static String point(LatLng latLng) {
        // Locale.US keeps a dot as the decimal separator, and %f prints six decimals, e.g.
        // 47.376900,8.541700.
        return String.format(Locale.US, "%f,%f", latLng.latitude, latLng.longitude);
    }

    private static String directionsUrl(LatLng from, LatLng to) {
        return getMapsUrl() + "maps/api/directions/json?origin=" + point(from) + "&destination=" + point(to) + "&key=" + MAPS_KEY;
    }

    public static void getPolylineRoute(LatLng pick, LatLng drop, final PolylineCallBacks callBacks) {
        get(directionsUrl(pick, drop), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // An empty routes array, as for points with no road between them, makes
                    // getJSONObject(0) throw, which becomes "No route found".
                    JSONObject route = new JSONObject(response).getJSONArray("routes").getJSONObject(0);
                    JSONObject leg = route.getJSONArray("legs").getJSONObject(0);
                    callBacks.onPolylineDataFetched(decodePolyline(route.getJSONObject("overview_polyline").getString("points")),
                            leg.getJSONObject("distance").getString("text"), leg.getJSONObject("distance").getInt("value"),
                            leg.getJSONObject("duration").getString("text"), leg.getJSONObject("duration").getInt("value"));
                } catch (JSONException e) {
                    callBacks.onTaskError("No route found");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures pass Volley's error text on unchanged.
                callBacks.onTaskError(error.toString());
            }
        });
    }

    public static void getDistanceAndTime(LatLng pick, LatLng drop, final RideCallbacks callBacks) {
        get(directionsUrl(pick, drop), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Same first route and leg as getPolylineRoute, without decoding the polyline.
                    JSONObject leg = new JSONObject(response).getJSONArray("routes").getJSONObject(0)
                            .getJSONArray("legs").getJSONObject(0);
                    callBacks.onDistanceAndTimeCalculated(leg.getJSONObject("distance").getString("text"),
                            leg.getJSONObject("distance").getInt("value"),
                            leg.getJSONObject("duration").getString("text"), leg.getJSONObject("duration").getInt("value"));
                } catch (JSONException e) {
                    callBacks.onTaskError("No route found");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBacks.onTaskError(error.toString());
            }
        });
    }

    /**
     * Driving time from one point to another for the row at position; no route reports the
     * position as having no cars.
     */
    public static void getTimeToReachBetweenLocations(LatLng from, LatLng to, final int position,
                                                      final TimeBetweenLocationCallbacks callBacks) {
        String url = getMapsUrl() + "maps/api/distancematrix/json?origins=" + point(from) + "&destinations=" + point(to) + "&key=" + MAPS_KEY;
        get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject element = new JSONObject(response).getJSONArray("rows").getJSONObject(0)
                            .getJSONArray("elements").getJSONObject(0);
                    // An element status other than OK, such as no route between the points,
                    // reports no cars for that row; a malformed body goes to onError.
                    if ("OK".equals(element.getString("status")))
                        callBacks.onTimeCalculated(element.getJSONObject("duration").getString("text"), position);
                    else
                        callBacks.onCarsNotAvailable(position);
                } catch (JSONException e) {
                    // Here a JSON failure is passed on as the exception text rather than a fixed
                    // message.
                    callBacks.onError(e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBacks.onError(error.toString());
            }
        });
    }

    private static void get(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Each call adds one request; nothing here cancels or merges earlier ones.
        App.getInstance().getRequestQueue().add(new StringRequest(Request.Method.GET, url, listener, errorListener));
    }

    /**
     * Decodes Google's encoded polyline format into points.
     */
    static List<LatLng> decodePolyline(String encoded) {
        List<LatLng> points = new ArrayList<>();
        // lat and lng accumulate across points because each pair is a delta from the previous
        // point, in units of 1e-5 degrees.
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            int[] result = new int[2];
            for (int i = 0; i < 2; i++) {
                int shift = 0, value = 0, b;
                do {
                    // Each char minus 63 carries 5 bits of value, low bits first, plus 0x20 when
                    // another char follows.
                    b = encoded.charAt(index++) - 63;
                    value |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // The lowest bit marks a negative number: "A" (2) decodes to 1 and "@" (1) to -1,
                // so "A@A@" gives (0.00001, -0.00001) then (0.00002, -0.00002).
                result[i] = (value & 1) != 0 ? ~(value >> 1) : (value >> 1);
            }
            lat += result[0];
            lng += result[1];
            points.add(new LatLng(lat / 1e5, lng / 1e5));
        }
        return points;
    }
}
