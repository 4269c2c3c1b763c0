// Stand-in for Google Play services' fused location provider: it passes on the fixes of the
// host's LocationManager GPS provider to the listener until the client disconnects.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        client.requestGpsUpdates(listener, new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }
        }, request.getInterval());
    }
}
