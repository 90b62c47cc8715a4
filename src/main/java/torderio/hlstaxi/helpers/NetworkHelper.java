/*
 * Reports whether the device's active network is connected, treating a missing connectivity
 * service or no active network as offline.
 */
package torderio.hlstaxi.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import torderio.hlstaxi.application.App;

public class NetworkHelper {

    public static boolean isInternetAvailable() {
        ConnectivityManager manager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
