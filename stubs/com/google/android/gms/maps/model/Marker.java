// Stand-in for the Google Maps Marker (not served): a marker's state on the map stand-in.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final List<Marker> owner;
    private LatLng position;
    private final BitmapDescriptor icon;
    private float rotation;

    public Marker(MarkerOptions options, List<Marker> owner) {
        this.owner = owner;
        this.position = options.position;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public int getIconResource() {
        return icon == null ? 0 : icon.getResourceId();
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    /**
     * Anchor, flatness and alpha are dropped here and cannot be read back, unlike the Maps Marker.
     */
    public void setAnchor(float u, float v) {
    }

    public void setFlat(boolean flat) {
    }

    public void setAlpha(float alpha) {
    }

    public void remove() {
        owner.remove(this);
    }
}
