package info.ndot.atmfinder.Util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets one font from the app's assets on every TextView (buttons and edit fields included) under
 * a root view.
 */
public class FontHelper {

    public static void applyFont(Context context, View root, String fontName) {
        setFont(root, Typeface.createFromAsset(context.getAssets(), fontName));
    }

    private static void setFont(View view, Typeface typeface) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setFont(group.getChildAt(i), typeface);
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        }
    }
}
