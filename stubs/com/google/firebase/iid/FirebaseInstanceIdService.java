// Stand-in for FirebaseInstanceIdService (push service, not rebuilt): a service the system would
// tell of a new token; this stand-in never changes the token, so it only binds to nothing.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
