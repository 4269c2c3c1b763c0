// Stand-in for Google Play services' GoogleApiClient: connect() succeeds at once and calls back
// onConnected; disconnect() ends the location updates that the fused location stand-in
// requested through this client.
package com.google.android.gms.common.api;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleApiClient {
    private final Context context;
    private final List<ConnectionCallbacks> callbacks;
    private final Map<LocationListener, android.location.LocationListener> locationListeners = new HashMap<>();
    private boolean connected;

    private GoogleApiClient(Context context, List<ConnectionCallbacks> callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    public void connect() {
        connected = true;
        for (ConnectionCallbacks callback : callbacks) {
            // This call is synchronous and passes a null hint, unlike Play services, which
            // connects asynchronously and calls back later.
            callback.onConnected(null);
        }
    }

    public void disconnect() {
        connected = false;
        for (android.location.LocationListener forward : locationListeners.values()) {
            locationManager().removeUpdates(forward);
        }
        locationListeners.clear();
    }

    public boolean isConnected() {
        return connected;
    }

    /** Registers forward with the host's GPS provider in place of any earlier one for listener. */
    public void requestGpsUpdates(LocationListener listener, android.location.LocationListener forward, long interval) {
        android.location.LocationListener old = locationListeners.put(listener, forward);
        if (old != null) {
            locationManager().removeUpdates(old);
        }
        locationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0, forward);
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The api argument is ignored; any API counts as added.
         */
        public Builder addApi(Object api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.add(callback);
            return this;
        }

        /**
         * The listener is dropped, so connection failures are never reported; in this stub
         * connect() never fails.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, callbacks);
        }
    }
}
