/*
 * Application subclass that builds shared objects when the process starts: a Gson instance, a
 * Volley request queue and an English-locale Geocoder. It also initializes Crashlytics, Firebase
 * and Maps, and other code reaches all of these through the static getInstance.
 */
package torderio.hlstaxi.application;

import android.app.Application;
import android.location.Geocoder;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.MapsInitializer;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

public class App extends Application {
    private static App app;
    private RequestQueue appRequestQueue;
    private Gson gson;
    private Geocoder geocoder;

    public static App getInstance() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        gson = new Gson();
        appRequestQueue = Volley.newRequestQueue(this);
        FirebaseApp.initializeApp(this);
        geocoder = new Geocoder(App.this, Locale.ENGLISH);
        MapsInitializer.initialize(this);
        // Assigned last, so getInstance returns null until onCreate has run to this point.
        app = this;
    }

    public RequestQueue getRequestQueue() {
        return appRequestQueue;
    }

    public Gson getGson() {
        return gson;
    }

    public Geocoder getGeoCoder() {
        return geocoder;
    }
}
