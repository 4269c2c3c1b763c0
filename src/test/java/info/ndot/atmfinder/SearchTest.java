/*
 * Robolectric tests of the search flows, from SplashAct through HomePage or GoBankAct to the
 * GoBankList result list. Each list's rows, read as name|address|distance|time strings, are
 * compared with the fixed data around the base position. Static helpers drive the screens as a
 * user would: a GPS fix, radius dialogs set by dragging seek bars, and place suggestions picked
 * from an autocomplete list. MapTest and MoreTest call these helpers to reach their result lists,
 * so the order of clicks and dialogs they follow is shared by all three classes.
 */
package info.ndot.atmfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3, 5, 6, 7, 8, 9 and 17: the searches, from the app's start to the result list. */
@Config(shadows = HostGeocoder.class)
public class SearchTest extends AppTestBase {
    /**
     * The three ATMs of a 2 km search around the base position, nearest first. Other tests extend
     * this list or take single rows from it.
     */
    static final List<String> WITHIN_2_KM = List.of("HDFC Bank ATM|Usman Road, T. Nagar|196 m|1 min",
            "ICICI Bank ATM|North Usman Road, T. Nagar|547 m|1 min",
            "State Bank of India ATM|Pondy Bazaar, T. Nagar|972 m|2 mins");

    @Test
    public void homeAllBanksListsTheAtmsWithinTheRadiusNearestFirst() {
        GoBankList list = homeAllBanks(2);
        assertEquals(WITHIN_2_KM, rows(list));
        RecyclerView recycler = list.findViewById(R.id.my_recycler_view);
        ImageView sbiLogo = recycler.getChildAt(2).findViewById(R.id.bank_icon);
        // Row 2's logo is identified by the resource id its drawable was created from.
        assertEquals(R.drawable.sbi, shadowOf(sbiLogo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void goBankSearchKeepsOnlyThatBank() {
        GoBankAct goBank = openGoBank();
        ((TextView) goBank.findViewById(R.id.enterbnk_auto)).setText("HDFC Bank");
        // A 10 km radius brings in two more branches of the typed bank, farther out.
        setRadius(goBank, 10);
        goBank.findViewById(R.id.go_btn).performClick();
        assertEquals(List.of("HDFC Bank ATM|Usman Road, T. Nagar|196 m|1 min",
                "HDFC Bank ATM|LB Road, Adyar|6.3 km|13 mins",
                "HDFC Bank ATM|2nd Avenue, Anna Nagar|7.1 km|14 mins"), rows(listFrom(goBank)));
    }

    @Test
    public void setLocationSearchesAroundThePickedPlace() {
        assertEquals(List.of("ICICI Bank ATM|Gandhi Nagar, Adyar|864 m|2 mins"), rows(setLocationSearch()));
    }

    @Test
    public void goBankAllBankSearchesAroundTheSavedLocation() {
        GoBankList list = homeAllBanks(2);
        list.findViewById(R.id.search_lay).performClick();
        GoBankAct search = follow(list);
        assertEquals(View.VISIBLE, search.findViewById(R.id.button_lay).getVisibility());
        search.findViewById(R.id.allBank).performClick();
        Dialog radiusDialog = ShadowDialog.getLatestDialog();
        // 3 km adds the two ATMs that lie between 2 and 3 km, after the 2 km ones.
        drag((SeekBar) radiusDialog.findViewById(R.id.seekbar1), 3);
        // The drag opens a confirmation dialog, now the latest. Its ok must close it before the
        // radius dialog's OK starts the search.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        radiusDialog.findViewById(R.id.OK).performClick();
        List<String> rows = new ArrayList<>(WITHIN_2_KM);
        rows.add("Canara Bank ATM|Arcot Road, Kodambakkam|2.2 km|4 mins");
        rows.add("Axis Bank ATM|Nungambakkam High Road|2.5 km|5 mins");
        assertEquals(rows, rows(listFrom(search)));
    }

    @Test
    public void filterRestoresTheLastSearch() {
        GoBankList list = setLocationSearch();
        list.findViewById(R.id.filter_lay).performClick();
        GoBankAct filter = follow(list);
        assertEquals("FILTER", ((TextView) filter.findViewById(R.id.headerTxt)).getText().toString());
        // The filter screen comes back filled with the last search's picked place, bank and
        // radius.
        assertEquals("Adyar, Chennai, Tamil Nadu, India", ((TextView) filter.findViewById(R.id.setloc_auto)).getText().toString());
        assertEquals("ICICI", ((TextView) filter.findViewById(R.id.enterbnk_auto1)).getText().toString());
        assertEquals(3, ((SeekBar) filter.findViewById(R.id.radius)).getProgress());
        assertEquals(View.VISIBLE, filter.findViewById(R.id.sett).getVisibility());
        ((TextView) filter.findViewById(R.id.enterbnk_auto1)).setText("HDFC");
        filter.findViewById(R.id.go_btn).performClick();
        // Changing only the bank keeps the picked place and the 3 km radius.
        assertEquals(List.of("HDFC Bank ATM|LB Road, Adyar|411 m|1 min"), rows(listFrom(filter)));
    }

    @Test
    public void searchBoxFiltersByNameOrAddress() {
        GoBankList list = homeAllBanks(2);
        SearchView search = list.findViewById(R.id.enterbnk_search);
        // setQuery with submit false still filters at once; it matches names, as here, and
        // addresses, as with Pondy below.
        search.setQuery("ICICI", false);
        assertEquals(List.of(WITHIN_2_KM.get(1)), rows(list));
        search.setQuery("", false);
        assertEquals(WITHIN_2_KM, rows(list));
        search.setQuery("Pondy", false);
        assertEquals(List.of(WITHIN_2_KM.get(2)), rows(list));
    }

    @Test
    public void listWithoutRowsSendsHomeAndKeepsItsSearchBox() {
        // Built directly with no results, it toasts and starts HomePage but stays alive, so its
        // search box must cope with an empty list.
        GoBankList list = Robolectric.buildActivity(GoBankList.class).setup().get();
        assertEquals("No banks found", ShadowToast.getTextOfLatestToast());
        assertEquals(HomePage.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        SearchView search = list.findViewById(R.id.enterbnk_search);
        search.setQuery("HDFC", false);
        search.setQuery("", false);
        assertEquals(List.of(), rows(list));
    }

    @Test
    public void goBankReportsLocationUpdates() {
        openGoBank();
        simulateFix(13.05, 80.25);
        // GoBankAct toasts each new fix with its latitude.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Latitude: 13.05"));
    }

    @Test
    public void homeSearchErrorsShowTheirMessages() {
        HomePage home = (HomePage) startApp();
        confirmHomeRadius(home, 2);
        // Before any fix the search is refused; after a fix, km 0 leaves the radius unset.
        assertEquals("Your location is not available", ShadowToast.getTextOfLatestToast());
        simulateFix(LAT, LNG);
        confirmHomeRadius(home, 0);
        assertEquals("Please set a radius", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeSearchWithoutNetworkSaysSo() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            // Wi-Fi and mobile are both reported disconnected, so the app finds no network even
            // with a fix.
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        HomePage home = (HomePage) startApp();
        simulateFix(LAT, LNG);
        confirmHomeRadius(home, 2);
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goBankErrorsShowTheirMessages() {
        GoBankAct goBank = openGoBank();
        setRadius(goBank, 5);
        goBank.findViewById(R.id.go_btn).performClick();
        assertEquals("Please enter a bank name", ShadowToast.getTextOfLatestToast());
        ((TextView) goBank.findViewById(R.id.enterbnk_auto)).setText("Citibank");
        goBank.findViewById(R.id.go_btn).performClick();
        // The unknown bank's answer comes from background work, so the looper runs until the toast
        // shows; no list is started.
        waitFor(() -> "No banks found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(goBank).getNextStartedActivity());
        // A set location typed but not picked from the suggestions is not searched.
        goBank.findViewById(R.id.setloc_img).performClick();
        ((TextView) goBank.findViewById(R.id.setloc_auto)).setText("Nowhere");
        ((TextView) goBank.findViewById(R.id.enterbnk_auto1)).setText("ICICI");
        goBank.findViewById(R.id.go_btn).performClick();
        assertEquals("Please enter a valid location", ShadowToast.getTextOfLatestToast());
        // Nor is a picked suggestion that the geocoder can't place.
        AutoCompleteTextView place = goBank.findViewById(R.id.setloc_auto);
        place.setText("Vel");
        waitFor(() -> place.getAdapter() != null && place.getAdapter().getCount() > 0);
        // The first suggestion for "Vel" has no entry in HostGeocoder.PLACES, so the geocoder
        // returns no address for it.
        place.getAdapter().getView(0, null, new FrameLayout(goBank)).performClick();
        goBank.findViewById(R.id.go_btn).performClick();
        assertEquals("Please enter a valid location", ShadowToast.getTextOfLatestToast());
    }

    /** Home, a GPS fix, All banks with a radius of km: the result list. */
    static GoBankList homeAllBanks(int km) {
        // Each helper begins at startApp, on state that setUpHost reset.
        HomePage home = (HomePage) startApp();
        simulateFix(LAT, LNG);
        confirmHomeRadius(home, km);
        return listFrom(home);
    }

    /**
     * Opens the All banks radius dialog and sets km on its bar; with km 0 the bar is left
     * untouched, so OK is pressed with no radius set.
     */
    static void confirmHomeRadius(HomePage home, int km) {
        home.findViewById(R.id.allbank).performClick();
        Dialog radiusDialog = ShadowDialog.getLatestDialog();
        if (km > 0) {
            drag((SeekBar) radiusDialog.findViewById(R.id.seekbar1), km);
            Dialog confirm = ShadowDialog.getLatestDialog();
            // Dragging opens a confirmation dialog headed RADIUS n KM.
            assertEquals("RADIUS " + km + " KM", ((TextView) confirm.findViewById(R.id.rad)).getText().toString());
            confirm.findViewById(R.id.ok).performClick();
        }
        // The first dialog's OK, pressed after the confirmation has closed, starts the search.
        radiusDialog.findViewById(R.id.OK).performClick();
    }

    /** Home with a GPS fix, then Go bank. */
    static GoBankAct openGoBank() {
        Activity home = startApp();
        simulateFix(LAT, LNG);
        home.findViewById(R.id.gobank).performClick();
        return follow(home);
    }

    /** Drags the radius bar and confirms the RADIUS dialog. */
    static void setRadius(GoBankAct goBank, int km) {
        drag((SeekBar) goBank.findViewById(R.id.radius), km);
        // The drag opens a confirmation dialog whose ok accepts the radius.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    }

    /** Go Bank with a place picked from the suggestions for "Ady", ICICI, 3 km. */
    static GoBankList setLocationSearch() {
        // The geocoder must know the suggestion's exact text before it is picked, or the search is
        // refused.
        HostGeocoder.PLACES.put("Adyar, Chennai, Tamil Nadu, India", new double[]{13.0012, 80.2565});
        GoBankAct goBank = openGoBank();
        goBank.findViewById(R.id.setloc_img).performClick();
        AutoCompleteTextView place = goBank.findViewById(R.id.setloc_auto);
        place.setText("Ady");
        // Suggestions arrive from background work, so the looper runs until the adapter has at
        // least one.
        waitFor(() -> place.getAdapter() != null && place.getAdapter().getCount() > 0);
        ListAdapter suggestions = place.getAdapter();
        assertEquals("Adyar, Chennai, Tamil Nadu, India", suggestions.getItem(0));
        // A suggestion is picked by clicking its row view from the adapter, as a tap on the
        // dropdown would.
        suggestions.getView(0, null, new FrameLayout(goBank)).performClick();
        ((TextView) goBank.findViewById(R.id.enterbnk_auto1)).setText("ICICI");
        setRadius(goBank, 3);
        goBank.findViewById(R.id.go_btn).performClick();
        return listFrom(goBank);
    }

    static GoBankList listFrom(Activity activity) {
        // Search results arrive from background work, so the looper runs until an activity start
        // is queued.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return follow(activity);
    }

    /** Drags the seek bar's thumb from its start to progress, as a finger does. */
    static void drag(SeekBar seek, int progress) {
        // Runs pending posts first so the bar has a laid-out width and paddings.
        ShadowLooper.idleMainLooper();
        int left = seek.getPaddingLeft();
        // Maps progress onto the track between the paddings. For example, with padding 10 on each
        // side, width 220 and max 10, progress 3 gives x = 10 + 200*3/10 = 40.
        float x = left + (seek.getWidth() - left - seek.getPaddingRight()) * progress / (float) seek.getMax();
        float y = seek.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN at the track's start, a MOVE to x and an UP, 50 ms apart, so the bar sees a real
        // drag.
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, left, y, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        // Fails if the computed pixel lands on a different progress.
        assertEquals(progress, seek.getProgress());
    }

    /** The list's rows as shown: name|address|distance|time. */
    static List<String> rows(Activity list) {
        RecyclerView recycler = list.findViewById(R.id.my_recycler_view);
        // Pending posts run first; then an explicit measure and a 1000x5000 layout create the row
        // views, since nothing is drawn in a test.
        ShadowLooper.idleMainLooper();
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 5000);
        List<String> rows = new ArrayList<>();
        // Reads the attached rows in order, top to bottom.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            rows.add(text(row, R.id.bank_name) + "|" + text(row, R.id.bank_address) + "|" + text(row, R.id.kilometer)
                    + "|" + text(row, R.id.minutes));
        }
        return rows;
    }

    /**
     * Throws if the id is absent under parent or the view is not a TextView.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
