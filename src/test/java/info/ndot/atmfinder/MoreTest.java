/*
 * Robolectric tests of the More screen: its About and Contact pages, the tutorial link and the
 * share rows, checked through the intents each click starts and the toasts it shows. A share
 * target is made present by registering an activity with the shadow package manager. Leaving it
 * absent tests the fallback to the store page.
 */
package info.ndot.atmfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Jobs 13 and 14: the More screen's pages and shares. */
public class MoreTest extends AppTestBase {
    /**
     * The store listing prefix; appending a package name gives that app's listing address, as the
     * assertions build it.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=";

    /**
     * Reaches More the way a user does, from the 2 km result list's more tab.
     */
    static MoreAct openMore() {
        GoBankList list = SearchTest.homeAllBanks(2);
        list.findViewById(R.id.more_lay).performClick();
        return follow(list);
    }

    @Test
    public void pagesOpenWithTheirTitleAndCloseWithBack() {
        MoreAct more = openMore();
        // Each pair is a row id and the string resource expected in that page's header.
        int[][] pages = {{R.id.about_lay, R.string.aboutpage}, {R.id.contact_lay, R.string.contact_us}};
        for (int[] page : pages) {
            more.findViewById(page[0]).performClick();
            Activity screen = follow(more);
            assertEquals(more.getString(page[1]), ((TextView) screen.findViewById(R.id.headerTxt)).getText().toString());
            screen.findViewById(R.id.back).performClick();
            // Back finishes the page itself instead of starting another screen.
            assertTrue(screen.isFinishing());
        }
        more.findViewById(R.id.tutorial_lay).performClick();
        // The tutorial row leads back to HomePage.
        assertEquals(HomePage.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void facebookSharesTheStoreLinkThroughTheSdk() {
        // Built directly, without the app's start. The controller is kept so the activity can be
        // taken through its teardown at the end.
        ActivityController<MoreAct> controller = Robolectric.buildActivity(MoreAct.class).setup();
        controller.get().findViewById(R.id.fb_lay).performClick();
        ShadowActivity.IntentForResult share = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", share.intent.getComponent().getClassName());
        // The store link may sit inside nested bundles, so the extras are flattened to one string
        // before searching for the package's listing.
        assertTrue(deepString(share.intent.getExtras()).contains(STORE + "info.ndot.atmfinder"));
        controller.pause().stop().destroy();
    }

    /**
     * Joins every value followed by a space, recursing into nested bundles; an empty bundle gives
     * an empty string.
     */
    private static String deepString(android.os.Bundle bundle) {
        StringBuilder all = new StringBuilder();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            all.append(value instanceof android.os.Bundle ? deepString((android.os.Bundle) value) : String.valueOf(value)).append(' ');
        }
        return all.toString();
    }

    @Test
    public void twitterAndWhatsappUseTheirAppWhenInstalled() {
        install("com.twitter.android", "com.twitter.android.composer.ComposerActivity");
        install("com.whatsapp", "com.whatsapp.ContactPicker");
        // Both installs come before the activity is built, so the share rows find each app when
        // clicked.
        MoreAct more = Robolectric.buildActivity(MoreAct.class).setup().get();
        more.findViewById(R.id.twitter_lay).performClick();
        Intent tweet = shadowOf(more).getNextStartedActivity();
        assertEquals("com.twitter.android", tweet.getComponent().getPackageName());
        // The tweet's text is the app name.
        assertEquals("ATM Finder", tweet.getStringExtra(Intent.EXTRA_TEXT));
        more.findViewById(R.id.watsapp_lay).performClick();
        Intent whatsapp = shadowOf(more).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getComponent().getPackageName());
        assertEquals(Intent.ACTION_SEND, whatsapp.getAction());
    }

    private static void install(String packageName, String activity) {
        // Registers an activity that answers ACTION_SEND for text/plain in the default category,
        // the kind of intent a share resolves against.
        ComponentName component = new ComponentName(packageName, activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void twitterAndWhatsappOpenTheirStorePageWhenMissing() {
        MoreAct more = openMore();
        more.findViewById(R.id.twitter_lay).performClick();
        assertEquals("Twitter app not found", ShadowToast.getTextOfLatestToast());
        // With neither app installed, each click opens that app's store listing; the first also
        // shows a toast.
        assertEquals(STORE + "com.twitter.android", shadowOf(more).getNextStartedActivity().getDataString());
        more.findViewById(R.id.watsapp_lay).performClick();
        assertEquals(STORE + "com.whatsapp", shadowOf(more).getNextStartedActivity().getDataString());
    }

    @Test
    public void smsAndEmailCarryTheAppsName() {
        MoreAct more = Robolectric.buildActivity(MoreAct.class).setup().get();
        more.findViewById(R.id.sms_lay).performClick();
        Intent sms = shadowOf(more).getNextStartedActivity();
        // SMS goes to the bare sms: scheme with no number, and the app name in sms_body.
        assertEquals("sms:", sms.getDataString());
        assertEquals("ATM Finder", sms.getStringExtra("sms_body"));
        more.findViewById(R.id.email_lay).performClick();
        Intent chooser = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The email is wrapped in a chooser; the inner intent holds the subject and a body
        // starting with a newline.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", email.getType());
        assertEquals("Experience with ATM Finder", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("\nATM Finder", email.getStringExtra(Intent.EXTRA_TEXT));
        // Without a messaging app, as on a Wi-Fi-only tablet, the SMS tap says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        more.findViewById(R.id.sms_lay).performClick();
        assertEquals("No messaging app found", ShadowToast.getTextOfLatestToast());
    }
}
