// Stand-in for the Google Maps SquareCap (not served).
package com.google.android.gms.maps.model;

public final class SquareCap extends Cap {
}
