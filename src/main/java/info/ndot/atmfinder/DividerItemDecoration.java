package info.ndot.atmfinder;

import android.content.Context;

/**
 * The list's row divider: the support library's divider, drawn with the theme's list divider.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
