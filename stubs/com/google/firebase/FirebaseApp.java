// Stand-in for FirebaseApp (Firebase is a sign-in and cloud service, not rebuilt here): it only
// remembers the application context for the other Firebase stand-ins.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static Context context;

    public static FirebaseApp initializeApp(Context appContext) {
        context = appContext.getApplicationContext();
        return new FirebaseApp();
    }

    public static Context getContext() {
        return context;
    }
}
