/*
 * Robolectric tests of the app's first screens: each test takes the activity that startApp() lands
 * on and checks what it shows, or where a tap, a back press or a disabled GPS provider leads. A
 * result row stored in the sqlite1 database before the start sends the app to GoBankList instead
 * of HomePage. Two helpers do the shared checks: one reads a page dot's fill colour, and the other
 * presses the positive button of the latest dialog and reads the intent the screen then started.
 */
package info.ndot.atmfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import info.ndot.atmfinder.Util.Sqlitedatabase1;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1, 2, 4, 15 and 16: the start, the Home screen, leaving and the GPS prompt. */
public class StartTest extends AppTestBase {

    @Test
    public void splashOpensHomeWhenNothingIsStored() {
        Activity home = startApp();
        assertTrue(home instanceof HomePage);
        assertEquals("ATM FINDER", ((TextView) home.findViewById(R.id.headerTxt)).getText().toString());
    }

    @Test
    public void splashOpensTheListWhenResultsAreStored() {
        // One stored result row is enough to change where the start goes; it is written before
        // startApp() so that the start already finds it.
        ContentValues row = new ContentValues();
        row.put("name", "HDFC Bank ATM");
        row.put("address", "Usman Road");
        row.put("d_lat", 13.0405);
        row.put("d_lon", 80.2337);
        row.put("kkm", "0.2 km");
        row.put("mints", "1 min");
        new Sqlitedatabase1(RuntimeEnvironment.getApplication(), "sqlite1", null, 1).insertdatas(row);
        assertTrue(startApp() instanceof GoBankList);
    }

    @Test
    public void pagingMovesTheSelectedDot() {
        Activity home = startApp();
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2);
        // Page index 2 is the third page, so textview3 must carry the selected colour and
        // textview1 the unselected one; both are full ARGB values, as getDefaultColor() returns
        // them.
        assertEquals(0xFFE53935, dotColour(home, R.id.textview3));
        assertEquals(0xFFBDBDBD, dotColour(home, R.id.textview1));
    }

    private static int dotColour(Activity activity, int id) {
        // The test fails with a ClassCastException or NullPointerException if the dot's background
        // is not a GradientDrawable with a colour set.
        return ((GradientDrawable) activity.findViewById(id).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void goBankOpensTheGoBankScreen() {
        Activity home = startApp();
        home.findViewById(R.id.gobank).performClick();
        Activity goBank = follow(home);
        assertTrue(goBank instanceof GoBankAct);
        assertEquals("GO BANK", ((TextView) goBank.findViewById(R.id.headerTxt)).getText().toString());
        assertEquals(View.VISIBLE, goBank.findViewById(R.id.back).getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        Activity home = startApp();
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // Advancing the main looper by 2100 ms puts the next press outside the 2 s window, so that
        // press counts as a first press again and only warns. The third press falls inside the new
        // window and leaves.
        ShadowLooper.idleMainLooper(2100, java.util.concurrent.TimeUnit.MILLISECONDS);
        home.onBackPressed();
        assertTrue("a press after 2 s only warns again", !home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        // Besides finishing, leaving starts the launcher through a CATEGORY_HOME intent.
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void gpsOffOffersTheLocationSettings() {
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // GPS is turned off before any screen is created, so every screen built below starts
        // without it.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertSettingsOffered(startApp());
        // Each screen is built on its own and must raise the same prompt; the check reads the
        // latest dialog, so it has to run right after each setup.
        for (Class<? extends Activity> screen : List.of(GoBankList.class, MapList.class, DirectionLocation.class)) {
            assertSettingsOffered(Robolectric.buildActivity(screen).setup().get());
        }
        // Without GPS the map screen has no map, and its satellite toggle leaves it as it is.
        MapList map = Robolectric.buildActivity(MapList.class).setup().get();
        map.findViewById(R.id.satellite_view).performClick();
        assertEquals("Satellite", ((TextView) map.findViewById(R.id.satellite_view)).getText().toString());
    }

    private static void assertSettingsOffered(Activity screen) {
        // The latest dialog is global to the run, so this checks whatever dialog was shown last. A
        // ClassCastException means it was not a support AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Button settings = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Go to settings", settings.getText().toString());
        settings.performClick();
        // Runs any work that the click posted, before the started intent is read.
        ShadowLooper.idleMainLooper();
        // The screen's class name is the failure message, so it shows which of the four screens
        // missed the prompt.
        assertEquals(screen.getClass().getSimpleName(), Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(screen).getNextStartedActivity().getAction());
    }
}
