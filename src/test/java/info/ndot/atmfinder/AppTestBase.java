package info.ndot.atmfinder;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import info.ndot.atmfinder.Util.CommonText;

import java.io.File;
import java.util.function.BooleanSupplier;

import mapsweb.MapsWebServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part for every test: the Maps web-services stand-in on 127.0.0.1, the permissions a
 * device grants, and helpers that start the app from SplashAct and follow the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static String mapsApi;
    /** T. Nagar, Chennai: the test data's ATMs lie around it. */
    static final double LAT = 13.0418, LNG = 80.2341;

    @Before
    public void setUpHost() throws Exception {
        if (mapsApi == null) {
            int port = new MapsWebServer(new File("stubs/mapsweb/places.tsv")).start(0);
            mapsApi = "http://127.0.0.1:" + port;
        }
        System.setProperty("maps.api", mapsApi);
        // Each test is a fresh start of the app's process.
        HomePage.mCurrentLocation_lat = HomePage.mCurrentLocation_lng = null;
        GoBankAct.status = 0;
        CommonText.mSearch.clear();
        CommonText.maplist.clear();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // An installed app is signed; SplashAct logs its signatures' digests.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0123456789abcdef")};
    }

    /** Launches SplashAct as the launcher does and returns the screen it opens after its second. */
    static Activity startApp() {
        Activity splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return follow(splash);
    }

    /** Builds and shows the activity that from last started, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, with background work going on, until condition holds (10 s at most). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A GPS fix from the host's LocationManager. */
    static void simulateFix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
