/*
 * Gives a view inside a map info window click behaviour built from raw touches. An ACTION_DOWN
 * inside the view sets pressed and swaps in the pressed background. An ACTION_UP while still
 * pressed restores the normal background and calls the subclass's onClickConfirmed with the marker
 * last passed to setMarker. A touch that leaves the view's bounds, or an ACTION_CANCEL, ends the
 * press with no click.
 */
package info.ndot.atmfinder.Util;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

/**
 * Touch handling for a view inside a marker's info window, which gets no clicks of its own: a
 * press inside the view shows the pressed background, and the release calls onClickConfirmed.
 */
public abstract class OnInfoWindowElemTouchListener implements View.OnTouchListener {
    private final View view;
    private final Drawable bgDrawableNormal;
    private final Drawable bgDrawablePressed;
    private Marker marker;
    /**
     * True from a DOWN inside the view until the press ends, so endPress restores the normal
     * background only once and a click follows only a real press.
     */
    private boolean pressed = false;

    public OnInfoWindowElemTouchListener(View view, Drawable bgDrawableNormal, Drawable bgDrawablePressed) {
        this.view = view;
        this.bgDrawableNormal = bgDrawableNormal;
        this.bgDrawablePressed = bgDrawablePressed;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Bounds are inclusive at both edges: on a 100-pixel-wide view, x values of 0 and 100
        // count as inside, but 100.5 does not.
        boolean inside = event.getX() >= 0 && event.getX() <= v.getWidth()
                && event.getY() >= 0 && event.getY() <= v.getHeight();
        if (!inside) {
            endPress();
            // An outside touch also cancels any press in progress and is left unconsumed.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                view.setBackground(bgDrawablePressed);
                break;
            case MotionEvent.ACTION_UP:
                if (endPress()) {
                    onClickConfirmed(view, marker);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                endPress();
                break;
        }
        return true;
    }

    /**
     * Clears the press and reports whether one was active; ACTION_UP uses this so a release with
     * no matching DOWN inside the view gives no click.
     */
    private boolean endPress() {
        if (!pressed) {
            return false;
        }
        pressed = false;
        view.setBackground(bgDrawableNormal);
        return true;
    }

    protected abstract void onClickConfirmed(View v, Marker marker);
}
