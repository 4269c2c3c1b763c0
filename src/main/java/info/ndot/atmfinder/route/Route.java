/*
 * Fetches a driving route between two positions from the Directions web service in a background
 * AsyncTask. The first route's overview polyline is decoded into positions, and back on the main
 * thread it is added to the map as a polyline of width 8 in the given colour. Any failure in
 * fetching or parsing is printed and yields null, and in that case onPostExecute draws nothing.
 */
package info.ndot.atmfinder.route;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import info.ndot.atmfinder.Util.CommonClass;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Draws the driving route between two points: the Directions web service is asked off the main
 * thread, and its overview polyline is decoded and drawn on the map.
 */
public class Route {

    public void drawRoute(final GoogleMap map, Context context, LatLng source, LatLng dest,
                          String language, final int color) {
        // Origin and destination are sent in latitude,longitude order, and language picks the
        // language of the service's text.
        final String url = CommonClass.mapsApi() + "/maps/api/directions/json?origin="
                + source.latitude + "," + source.longitude + "&destination=" + dest.latitude + ","
                + dest.longitude + "&sensor=false&mode=driving&language=" + language;
        new AsyncTask<Void, Void, List<LatLng>>() {
            @Override
            protected List<LatLng> doInBackground(Void... params) {
                try {
                    StringBuilder body = new StringBuilder();
                    BufferedReader in = new BufferedReader(new InputStreamReader(new URL(url).openStream()));
                    String line;
                    while ((line = in.readLine()) != null) {
                        body.append(line);
                    }
                    in.close();
                    // Only routes[0] is used; an empty routes array throws here, the exception is
                    // caught, and no line is drawn.
                    String points = new JSONObject(body.toString()).getJSONArray("routes").getJSONObject(0)
                            .getJSONObject("overview_polyline").getString("points");
                    return decodePolyline(points);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<LatLng> points) {
                if (points != null && !points.isEmpty()) {
                    map.addPolyline(new PolylineOptions().addAll(points).width(8).color(color));
                }
            }
        }.execute();
    }

    /**
     * Decodes the encoded polyline format: per point, the latitude and longitude deltas in 1e-5
     * degrees, zigzag signed, in 5-bit groups each offset by 63.
     */
    private static List<LatLng> decodePolyline(String encoded) {
        List<LatLng> points = new ArrayList<>();
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            // Each point is two values, a latitude delta followed by a longitude delta, and each
            // is read as its own run of characters.
            int[] delta = new int[2];
            for (int k = 0; k < 2; k++) {
                int shift = 0, result = 0, b;
                do {
                    // Each character minus 63 carries 5 value bits, low group first; a result of
                    // 0x20 or more means another group follows. For example, '_' is 95, so b is
                    // 32: a group of zero bits with the continue flag set.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // Zigzag decoding: an even result is the positive delta result/2, and an odd one
                // is negative. For example, a result of 3 gives ~(3>>1) = ~1 = -2.
                delta[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            // Sums are kept as integer 1e-5 degrees so the deltas add up without float drift; a
            // sum of 1304180 becomes 13.0418.
            points.add(new LatLng(lat / 1e5, lng / 1e5));
        }
        return points;
    }
}
