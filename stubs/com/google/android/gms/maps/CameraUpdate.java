// Stand-in for the Maps API's CameraUpdate: a new target, zoom or bounds for the camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    final LatLng target;
    final Float zoom;
    final LatLngBounds bounds;
    /** Whether bounds come with the size to fit them in, or need the map's own laid-out size. */
    final boolean sized;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, boolean sized) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.sized = sized;
    }
}
