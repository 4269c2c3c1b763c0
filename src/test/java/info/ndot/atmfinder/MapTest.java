/*
 * Robolectric tests that drive the app to the map list, the directions screen and the tab bar.
 * They read the results back from the GoogleMap (its markers, polylines and info window) and from
 * the intents each screen starts. SearchTest's helpers bring each test to a 2 km result list
 * around the base position, and route checks a directions map against the two ends it is given.
 */
package info.ndot.atmfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Jobs 10, 11 and 12: the tabs, the map and the directions. */
@Config(shadows = HostGeocoder.class)
public class MapTest extends AppTestBase {

    @Test
    public void mapMarksEachResultAndItsWindowOpensDirections() {
        GoBankList list = SearchTest.homeAllBanks(2);
        list.findViewById(R.id.map_lay).performClick();
        MapList mapList = follow(list);
        GoogleMap map = ((SupportMapFragment) mapList.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        List<Marker> markers = map.getMarkers();
        // There is one marker per row of the 2 km search. Index 1 stands for the second list row,
        // and its latitude and ATM icon are checked.
        assertEquals(3, markers.size());
        assertEquals(13.0452, markers.get(1).getPosition().latitude, 1e-9);
        assertEquals(R.drawable.atm, markers.get(1).getIcon().resourceId);

        // The nearby tab, then back to this map: its markers still find their rows.
        mapList.findViewById(R.id.near_lay).performClick();
        // The nearby tab only queues a GoBankList start and mapList stays alive, so its markers
        // are clicked afterwards to check they still lead to their rows.
        assertEquals(GoBankList.class.getName(), shadowOf(mapList).getNextStartedActivity().getComponent().getClassName());
        map.clickMarker(markers.get(1));
        assertEquals("ICICI Bank ATM", SearchTest.text(map.getInfoWindow(), R.id.bank_name));
        assertEquals("North Usman Road, T. Nagar", SearchTest.text(map.getInfoWindow(), R.id.bank_address));
        // The info window shows the same distance text as that result's list row.
        assertEquals("547 m", SearchTest.text(map.getInfoWindow(), R.id.kilometer));
        // A finger on the window's direction view reaches it through the map's wrapper.
        View window = map.getInfoWindow(), direction = window.findViewById(R.id.direction);
        Drawable normal = direction.getBackground();
        Point marker = map.getProjection().toScreenLocation(markers.get(1).getPosition());
        // Inverts MapWrapperLayout's offset, with 59 dp taken as the window's height above its
        // marker. The window is centred on the marker's x with its bottom that high above the
        // marker. So the direction view's centre, given in window coordinates, becomes a screen
        // point by adding marker.x - width/2 and marker.y - height - 59 dp.
        float x = direction.getLeft() + direction.getWidth() / 2f + marker.x - window.getWidth() / 2f;
        float y = direction.getTop() + direction.getHeight() / 2f + marker.y - window.getHeight()
                - MapList.getPixelsFromDp(mapList, 59);
        long t = SystemClock.uptimeMillis();
        // Only a DOWN is sent, so the direction view should now show its pressed background; the
        // next line checks this by the drawable having changed.
        mapList.findViewById(R.id.map_relative_layout).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        assertNotSame(normal, direction.getBackground());
        // Clicking the info window starts DirectionLocation with the marker's name and its
        // destination longitude.
        map.clickInfoWindow();
        Intent directions = shadowOf(mapList).getNextStartedActivity();
        assertEquals(DirectionLocation.class.getName(), directions.getComponent().getClassName());
        assertEquals("ICICI Bank ATM", directions.getStringExtra("name"));
        assertEquals(80.2358, directions.getDoubleExtra("destination_lon", 0), 1e-9);

        mapList.findViewById(R.id.satellite_view).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        // After switching to satellite, the toggle's label offers the normal map back.
        assertEquals("Normal", ((TextView) mapList.findViewById(R.id.satellite_view)).getText().toString());
    }

    @Test
    public void mapWithoutResultsSaysNoBanks() {
        // Built directly, MapList has no search behind it and reports that with a toast.
        Robolectric.buildActivity(MapList.class).setup();
        assertEquals("No banks found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void directionsDrawTheRouteFromTheCurrentLocation() {
        GoBankList list = SearchTest.homeAllBanks(2);
        RecyclerView recycler = list.findViewById(R.id.my_recycler_view);
        SearchTest.rows(list);
        // Row 2, the third nearest result, has its own direction button, which opens the
        // directions screen for that ATM.
        recycler.getChildAt(2).findViewById(R.id.direction).performClick();
        DirectionLocation directions = follow(list);
        // The route runs from the base GPS fix to the ATM in that row.
        GoogleMap map = route(directions, new LatLng(LAT, LNG), new LatLng(13.0418, 80.2410));
        assertEquals("State Bank of India ATM", ((TextView) directions.findViewById(R.id.name)).getText().toString());
        assertEquals("Pondy Bazaar, T. Nagar", ((TextView) directions.findViewById(R.id.address_)).getText().toString());

        directions.findViewById(R.id.satellite).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        directions.findViewById(R.id.gps).performClick();
        // The gps button recentres the camera on the current fix.
        assertEquals(LAT, map.getCameraTarget().latitude, 1e-9);
    }

    @Test
    public void directionsAfterASetLocationSearchStartThere() {
        GoBankList list = SearchTest.setLocationSearch();
        SearchTest.rows(list);
        ((RecyclerView) list.findViewById(R.id.my_recycler_view)).getChildAt(0).performClick();
        // After a set-location search, the route starts at the picked place rather than at the GPS
        // fix.
        route(follow(list), new LatLng(13.0012, 80.2565), new LatLng(13.0067, 80.2541));
    }

    /** The directions map marks both ends and draws a blue route between them. */
    private static GoogleMap route(Activity directions, LatLng from, LatLng to) {
        // Index 0 is the start marker and index 1 the end marker.
        GoogleMap map = ((MapFragment) directions.getFragmentManager().findFragmentById(R.id.map)).getMap();
        assertEquals(2, map.getMarkers().size());
        assertEquals(from.latitude, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(to.longitude, map.getMarkers().get(1).getPosition().longitude, 1e-9);
        // The camera frames both ends.
        assertEquals((from.longitude + to.longitude) / 2, map.getCameraTarget().longitude, 1e-9);
        // The route is added by background work, so the looper runs until a polyline appears.
        waitFor(() -> !map.getPolylines().isEmpty());
        Polyline route = map.getPolylines().get(0);
        assertEquals(Color.BLUE, route.getColor());
        // The 1e-5 tolerance matches the polyline encoding's precision; the first point must lie
        // at the start and the last at the end.
        assertEquals(from.longitude, route.getPoints().get(0).longitude, 1e-5);
        assertEquals(to.latitude, route.getPoints().get(route.getPoints().size() - 1).latitude, 1e-5);
        return map;
    }

    @Test
    public void eachTabOpensItsScreenHighlighted() {
        GoBankList list = SearchTest.homeAllBanks(2);
        assertHighlighted(list, R.id.nearby);
        list.findViewById(R.id.map_lay).performClick();
        MapList map = follow(list);
        assertHighlighted(map, R.id.map1);
        map.findViewById(R.id.more_lay).performClick();
        MoreAct more = follow(map);
        assertHighlighted(more, R.id.more);
        more.findViewById(R.id.search_lay).performClick();
        GoBankAct search = follow(more);
        // Reached from the tab bar, GoBankAct's header reads SEARCH.
        assertEquals("SEARCH", ((TextView) search.findViewById(R.id.headerTxt)).getText().toString());
        assertHighlighted(search, R.id.search);
        search.findViewById(R.id.near_lay).performClick();
        assertHighlighted(follow(search), R.id.nearby);
    }

    private static void assertHighlighted(Activity screen, int tab) {
        // The third tab's id is R.id.map1 only on the map screen and R.id.map elsewhere, so the
        // four ids are picked per screen.
        for (int id : new int[]{R.id.nearby, R.id.search, tab == R.id.map1 ? R.id.map1 : R.id.map, R.id.more}) {
            int colour = ((TextView) screen.findViewById(id)).getCurrentTextColor();
            // The chosen tab's text is opaque red 0xFFE53935, and every other tab is grey
            // 0xFF9E9E9E.
            assertEquals(id == tab ? 0xFFE53935 : 0xFF9E9E9E, colour);
        }
    }
}
