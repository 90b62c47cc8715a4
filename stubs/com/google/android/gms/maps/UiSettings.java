// Stand-in for the Google Maps UiSettings (not served): the map's gesture and control switches.
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean tiltGestures = true, rotateGestures = true, indoorLevelPicker = true,
            myLocationButton = true, mapToolbar = true, compass = true, zoomControls = true;

    public void setTiltGesturesEnabled(boolean enabled) { tiltGestures = enabled; }
    public void setRotateGesturesEnabled(boolean enabled) { rotateGestures = enabled; }
    public void setIndoorLevelPickerEnabled(boolean enabled) { indoorLevelPicker = enabled; }
    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
    public void setMapToolbarEnabled(boolean enabled) { mapToolbar = enabled; }
    public void setCompassEnabled(boolean enabled) { compass = enabled; }
    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }
}
