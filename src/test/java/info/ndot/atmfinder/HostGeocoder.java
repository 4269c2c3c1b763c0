/*
 * Replaces Geocoder's name lookup under Robolectric. A name put in PLACES comes back as a single
 * Address at that latitude and longitude, and any other name gives an empty list. maxResults is
 * not consulted.
 */
package info.ndot.atmfinder;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The host's geocoder for tests: answers a place name with the position a test gave it. */
@Implements(Geocoder.class)
public class HostGeocoder {
    /**
     * Maps a name to {latitude, longitude}. Because the map is static, an entry one test adds
     * stays for later tests in the same JVM.
     */
    static final Map<String, double[]> PLACES = new HashMap<>();

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        List<Address> found = new ArrayList<>();
        double[] point = PLACES.get(name);
        if (point != null) {
            Address address = new Address(Locale.getDefault());
            address.setLatitude(point[0]);
            address.setLongitude(point[1]);
            found.add(address);
        }
        return found;
    }
}
