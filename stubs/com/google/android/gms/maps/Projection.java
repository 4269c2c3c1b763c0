// Stand-in for the Maps API's Projection: Web Mercator at the camera's zoom, with the camera's
// target at the centre of the map view.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final LatLng target;
    private final float zoom;
    private final View view;

    Projection(LatLng target, float zoom, View view) {
        this.target = target;
        this.zoom = zoom;
        this.view = view;
    }

    public Point toScreenLocation(LatLng point) {
        double size = 256 * Math.pow(2, zoom) * view.getResources().getDisplayMetrics().density;
        double[] at = world(point), centre = world(target);
        double x = (at[0] - centre[0]) * size + view.getWidth() / 2.0;
        double y = (at[1] - centre[1]) * size + view.getHeight() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    private static double[] world(LatLng point) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        return new double[]{(point.longitude + 180) / 360,
                0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)};
    }
}
