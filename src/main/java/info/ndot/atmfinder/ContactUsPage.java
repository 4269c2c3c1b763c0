/*
 * Shows the contact screen. It loads its layout, gives every view under the root the same light
 * font, and sets the shared header to a contact title with a back button and no filter.
 */
package info.ndot.atmfinder;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.ndot.atmfinder.Util.FontHelper;

public class ContactUsPage extends AppCompatActivity {
    LinearLayout back;
    TextView headerTxt,filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us);
        //set font to full layout

        FontHelper.applyFont(this, findViewById(R.id.contactt), "Akzidenz-Grotesk-BQ-Light_0.ttf");

        back= (LinearLayout) findViewById(R.id.back);
        headerTxt= (TextView) findViewById(R.id.headerTxt);
        filter=(TextView)findViewById(R.id.filter);
        // Back stays visible, and filter is removed from layout space because this page has
        // nothing to filter.
        back.setVisibility(View.VISIBLE);
        filter.setVisibility(View.GONE);
        headerTxt.setText(getResources().getString(R.string.contact_us));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to the previous activity, the same as the system back key.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
