// Stand-in for the Google Maps Cap (not served): how a polyline ends.
package com.google.android.gms.maps.model;

public class Cap {
}
