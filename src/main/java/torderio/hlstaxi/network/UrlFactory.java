/*
 * Builds the server URLs and HTTP header maps used for network requests. The base URL comes from
 * the hlstaxi.base_url system property when it is set, and otherwise from the development or
 * production constant picked by a fixed flag. The URL helpers append the API version prefix and a
 * relative path to that base. getAppHeaders starts from the default header map and adds the access
 * token read from UserDAO's singleton.
 */
package torderio.hlstaxi.network;

import torderio.hlstaxi.database.UserDAO;

import java.util.HashMap;

public class UrlFactory {

    private static final boolean MODE_DEVELOPMENT = false;

    private static final String URL_PROD = "https://taxiapp.example/";  //in production mode
    private static final String URL_DEV = "http://203.0.113.10:3001/"; //in development mode

    public static final String API_VERSION = "api/v1/"; // API version to access the apis

    //headers
    private static final String kHeaderAccessToken = "accessToken";
    private static final String kHeaderAccept = "Accept";
    private static final String kHeaderDevice = "currentDevice";
    private static final String kHeaderVersion = "currentVersion";

    private static final String vHeaderDevice = "android";  // to get responses specific for this device
    private static final String vHeaderAccept = "application/json"; // ask for json response

    public static String getBaseUrl() {
        // The system property hlstaxi.base_url, when set, points the app at another server.
        return System.getProperty("hlstaxi.base_url", isModeDevelopment() ? URL_DEV : URL_PROD);
    }

    public static String getBaseUrlWithApiVersioning() {
        return getBaseUrl().concat(API_VERSION);
    }

    public static String generateUrl(String url) {
        return getBaseUrl().concat(url);
    }

    public static String generateUrlWithVersion(String url) {
        // The path is appended as given, so "rides" yields base + "api/v1/rides", while "/rides"
        // would produce a double slash.
        return getBaseUrl().concat(API_VERSION).concat(url);
    }

    public static HashMap<String, String> getDefaultHeaders() {
        // A new map is built on each call, so a caller can add entries without affecting other
        // requests.
        HashMap<String, String> headers = new HashMap<>();
        headers.put(kHeaderAccept, vHeaderAccept);
        headers.put(kHeaderDevice, vHeaderDevice);
        // Concatenates to the version string "1.0.4".
        headers.put(kHeaderVersion, "1.0".concat(".").concat(String.valueOf(4)));
        return headers;
    }

    public static HashMap<String, String> getAppHeaders() {
        HashMap<String, String> headers = getDefaultHeaders();
        // The token is stored exactly as UserDAO returns it; HashMap accepts a null value, so a
        // missing token becomes a null header value rather than an error.
        headers.put(kHeaderAccessToken, UserDAO.getInstance().getAccessToken());
        return headers;
    }

    public static boolean isModeDevelopment() {
        return MODE_DEVELOPMENT;
    }
}
