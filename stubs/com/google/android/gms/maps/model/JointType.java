// Stand-in for the Google Maps JointType constants (not served).
package com.google.android.gms.maps.model;

public final class JointType {

    public static final int ROUND = 2;

    private JointType() {
    }
}
