package info.ndot.atmfinder.Util;

import android.content.Context;

/**
 * The app's key/value settings, kept as strings in one SharedPreferences file. A key that was
 * never saved reads as "".
 */
public class SessionSave {
    private static final String PREFS = "atmfinder_session";

    public static void saveSession(String key, String value, Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getSession(String key, Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }
}
