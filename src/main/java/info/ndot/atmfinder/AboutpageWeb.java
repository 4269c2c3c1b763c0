/*
 * Shows the about screen. It loads the about layout, applies one light font to every view under
 * its root, and turns the shared header into a bar with the about title and a back button.
 */
package info.ndot.atmfinder;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.ndot.atmfinder.Util.FontHelper;

public class AboutpageWeb extends AppCompatActivity {
    LinearLayout back;
    TextView headerTxt, filter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_web);
        //set font to full layout
        FontHelper.applyFont(this, findViewById(R.id.aboutt), "Akzidenz-Grotesk-BQ-Light_0.ttf");

        back = (LinearLayout) findViewById(R.id.back);
        headerTxt = (TextView) findViewById(R.id.headerTxt);
        filter = (TextView) findViewById(R.id.filter);
        // The header views are shared with other screens; here the back button is shown and the
        // filter control is hidden.
        back.setVisibility(View.VISIBLE);
        filter.setVisibility(View.GONE);
        headerTxt.setText(getResources().getString(R.string.aboutpage));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to whichever activity started it.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
