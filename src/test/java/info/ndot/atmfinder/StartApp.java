package info.ndot.atmfinder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start command (README), not part of the test run: launches the app from SplashAct in
 * Robolectric with the Maps web-services stand-in, lets the splash pass and prints the screen it
 * lands on with its visible texts.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        Activity screen = startApp();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
    }
}
