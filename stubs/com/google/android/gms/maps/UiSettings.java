// Stand-in for the Google Maps UiSettings (not served): the map's gesture and control switches,
// which a map that draws nothing has no use for.
package com.google.android.gms.maps;

public final class UiSettings {

    public void setTiltGesturesEnabled(boolean enabled) { }
    public void setRotateGesturesEnabled(boolean enabled) { }
    public void setIndoorLevelPickerEnabled(boolean enabled) { }
    public void setMyLocationButtonEnabled(boolean enabled) { }
    public void setMapToolbarEnabled(boolean enabled) { }
    public void setCompassEnabled(boolean enabled) { }
    public void setZoomControlsEnabled(boolean enabled) { }
}
