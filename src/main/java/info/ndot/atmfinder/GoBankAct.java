package info.ndot.atmfinder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.model.LatLng;

import info.ndot.atmfinder.Util.CommonClass;
import info.ndot.atmfinder.Util.CommonText;
import info.ndot.atmfinder.Util.ConnectionDetector;
import info.ndot.atmfinder.Util.DataObject;
import info.ndot.atmfinder.Util.FontHelper;
import info.ndot.atmfinder.Util.SessionSave;
import info.ndot.atmfinder.Util.Sqlitedatabase1;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads three intent extras in onCreate: status_ (10 for filter mode, 1 for the plain GO BANK
 * screen), status_search (14 for search mode with the tab bar) and value, which is passed on to
 * the screens the tabs open.
 */
public class GoBankAct extends AppCompatActivity {

    LinearLayout back;
    LinearLayout current_img, setloc_img;
    TextView enterbnk_txt, curnt_txt;
    LinearLayout filter_lay, near_lay, map_lay, search_lay, more_lay, button_lay;
    Button go, cancel;
    LinearLayout curr, sett;
    ImageView curnt_img, setlocationimg;
    Button goBank, allBank;
    TextView heading, nearby, search, map, more, setlocation, typ_loc, enterbnk_txt1;
    /**
     * Search mode shared with the nested tasks and saved as status when GO is pressed: 1 means
     * current location, 2 a set location and 6 the all-banks search, while 0, set on entering
     * search or filter mode, is handled like 1. Being static, it keeps its value across instances
     * of this screen while the process lives.
     */
    public static int status = 0;
    AutoCompleteTextView setloc_auto, enterbnk_auto1, enterbnk_auto;
    SeekBar radius;
    /**
     * Text of the location field at the last geocode that found at least one match; it becomes an
     * empty string when the geocoder throws.
     */
    public static String address_;
    String lat;
    View view;
    /**
     * Request URL handed to the tasks, each of which reads it when its background work starts; the
     * searches and every text change in the location field write it.
     */
    public static String jsonurl = "";
    /**
     * Key of the predictions array in the autocomplete response, read by PlaceSuggestions.
     */
    private static final String TAG_RESULT = "predictions";
    String value, place_id;
    String provider;

    /**
     * launchMode comes from the status_ extra and search_value from status_search, both 0 when
     * absent; rate is the radius in kilometres read by searchAroundSetLocation.
     */
    int launchMode, search_value, rate;
    /**
     * Autocomplete descriptions; onTextChanged gives this field a new list before each
     * PlaceSuggestions run.
     */
    ArrayList names;
    /**
     * Radius in metres for the current-location search, the seek bar value times 1000, so 5 km
     * gives 5000.
     */
    int radius_rate = 0;
    /**
     * bankname is the search name taken from a bank field; name and address hold the current
     * result's name and vicinity while APIImplementation loops.
     */
    String bankname, name, address;

    /**
     * Icon of the result being processed, downloaded and decoded by APIImplementation.
     */
    Bitmap image_bitmap;
    /**
     * The results array of the last nearby-search response.
     */
    JSONArray result;
    /**
     * Local table that APIImplementation clears, fills with the kept results and reads back in
     * onPostExecute.
     */
    Sqlitedatabase1 database;
    ContentValues con;
    String url;
    String Rate;
    Dialog mDialog;
    /**
     * Radius restored from the session in filter mode; the search code only logs it.
     */
    int Progress;

    /**
     * Coordinates of the result being processed; DrivingDistance reads them as its destination, so
     * each must be set before it is called for that result.
     */
    Double d_lat, d_lon;
    /**
     * Point of the last successful geocode, also saved as setlatitude and setlongitude; the
     * geocoder failure path resets both to 0.0.
     */
    public static double Latitude, Longitude;

    LatLng latlng;
    private final String USER_AGENT = "Mozilla/5.0";
    protected Context context;
    /**
     * Gate checked by searchAroundSetLocation: a suggestion tap sets it, while geocoding typed
     * text or a failed geocode clears it.
     */
    public boolean isValidAddress = false;
    /**
     * Taken once in onCreate; every handler uses this snapshot and the connection is not checked
     * again while the screen stays open.
     */
    Boolean isInternetPresent = false;
    ConnectionDetector connectiondetector;
    JSONArray contacts = null;
    protected String latitude, longitude;

    BufferedReader input;
    /**
     * Driving distance of the current result in kilometres, compared against radiusKm.
     */
    Float distanceKm;
    LinearLayout tab_lay;
    /**
     * Radius limit in kilometres for the current search; a status outside 0, 1, 2 and 6 leaves its
     * previous value, 0.0 on a new screen.
     */
    float radiusKm;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gobank);
        // Applies the font file to the view tree under the go_bank root.
        FontHelper.applyFont(this, findViewById(R.id.go_bank), "Akzidenz-Grotesk-BQ-Light_0.ttf");


        connectiondetector = new ConnectionDetector(getApplicationContext());

        setlocation = (TextView) findViewById(R.id.setlocation);
        go = (Button) findViewById(R.id.go_btn);
        cancel = (Button) findViewById(R.id.cancel_btn);
        heading = (TextView) findViewById(R.id.headerTxt);
        current_img = (LinearLayout) findViewById(R.id.current_img);
        setloc_img = (LinearLayout) findViewById(R.id.setloc_img);
        enterbnk_txt = (TextView) findViewById(R.id.enterbnk_txt);
        nearby = (TextView) findViewById(R.id.nearby);
        search = (TextView) findViewById(R.id.search);
        map = (TextView) findViewById(R.id.map);
        more = (TextView) findViewById(R.id.more);
        view = findViewById(R.id.button_view);
        goBank = (Button) findViewById(R.id.goBank);
        allBank = (Button) findViewById(R.id.allBank);
        isInternetPresent = connectiondetector.isConnectingToInternet();

        enterbnk_txt1 = (TextView) findViewById(R.id.enterbnk_txt1);
        typ_loc = (TextView) findViewById(R.id.typ_loc);
        sett = (LinearLayout) findViewById(R.id.sett);
        curnt_img = (ImageView) findViewById(R.id.curnt_img);
        curr = (LinearLayout) findViewById(R.id.curr);

        curnt_txt = (TextView) findViewById(R.id.curnt_txt);

        enterbnk_auto = (AutoCompleteTextView) findViewById(R.id.enterbnk_auto);

        setloc_auto = (AutoCompleteTextView) findViewById(R.id.setloc_auto);
        enterbnk_auto1 = (AutoCompleteTextView) findViewById(R.id.enterbnk_auto1);
        filter_lay = (LinearLayout) findViewById(R.id.filter_lay);
        tab_lay = (LinearLayout) findViewById(R.id.tab_lay);
        back = (LinearLayout) findViewById(R.id.back);
        // The back row starts hidden; filter mode and launch mode 1 show it.
        back.setVisibility(View.GONE);
        setlocationimg = (ImageView) findViewById(R.id.setlocationimg);
        button_lay = (LinearLayout) findViewById(R.id.button_lay);
        radius = (SeekBar) findViewById(R.id.radius);

        // The filter row and tab bar start hidden; search mode shows the tab bar again.
        filter_lay.setVisibility(View.GONE);
        go.setBackground(getResources().getDrawable(R.drawable.box));
        cancel.setBackground(getResources().getDrawable(R.drawable.box1));
        tab_lay.setVisibility(View.GONE);

        near_lay = (LinearLayout) findViewById(R.id.near_lay);
        map_lay = (LinearLayout) findViewById(R.id.map_lay);
        search_lay = (LinearLayout) findViewById(R.id.search_lay);
        more_lay = (LinearLayout) findViewById(R.id.more_lay);

        // Extras missing from the intent leave launchMode and search_value at 0 and value at null.
        try {
            Intent in = getIntent();
            if (in != null) {
                launchMode = in.getIntExtra("status_", 0);
                value = in.getStringExtra("value");
                search_value = in.getIntExtra("status_search", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Local table named sqlite1 at schema version 1, used by APIImplementation to hold the
        // kept results.
        database = new Sqlitedatabase1(this,
                "sqlite1", null, 1);
        Log.d("Status_search", "" + search_value);
        // Launch mode 10 is filter mode, which restores the last search from the session. The
        // "radius" key must hold an integer string, because parseInt is not guarded here and an
        // exception would propagate out of onCreate.
        if (launchMode == 10) {
            // Starts from status 0, so GO runs the current-location branch unless the check below
            // restores a typed-location search as status 2.
            status = 0;
            check = 4;

            Log.d("check", "" + check);
            // statuss "2" means the last search used a typed location, so GO repeats that search.
            // Any other value shows the current-location option.
            if (SessionSave.getSession("statuss", GoBankAct.this).equals("2")) {
                status = 2;
                curr.setVisibility(View.GONE);
                typ_loc.setVisibility(View.VISIBLE);
                sett.setVisibility(View.VISIBLE);


                curnt_img.setBackground(getResources().getDrawable(R.drawable.unselect));
                setlocationimg.setBackground(getResources().getDrawable(R.drawable.select));

            } else {
                curr.setVisibility(View.VISIBLE);
                sett.setVisibility(View.GONE);
                typ_loc.setVisibility(View.GONE);
                curnt_img.setBackground(getResources().getDrawable(R.drawable.select));
                setlocationimg.setBackground(getResources().getDrawable(R.drawable.unselect));
            }
            // Refills the fields from the keys that the GO branches and the all-banks OK last
            // saved: name for the current-location bank field, name1 and location for the
            // set-location fields.
            enterbnk_auto.setText(""+ SessionSave.getSession("name", GoBankAct.this));
            enterbnk_auto1.setText(""+ SessionSave.getSession("name1", GoBankAct.this));
            // The saved radius is in kilometres, so "5" puts the bar at 5; after an all-banks
            // search it is "0".
            radius.setProgress(Integer.parseInt(SessionSave.getSession("radius", GoBankAct.this)));
            setloc_auto.setText(""+ SessionSave.getSession("location", GoBankAct.this));
            Progress = Integer.parseInt(SessionSave.getSession("radius", GoBankAct.this));
            tab_lay.setVisibility(View.GONE);
            back.setVisibility(View.VISIBLE);
            button_lay.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            heading.setText("" + getResources().getString(R.string.filter));



        } else if (launchMode == 1) {
            tab_lay.setVisibility(View.GONE);
            back.setVisibility(View.VISIBLE);
            button_lay.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            heading.setText("" + getResources().getString(R.string.go_bank_caps));
        }
        // Runs after the launchMode checks, so search mode (14) overrides the heading and
        // visibility set above and clears the fields.
        if (search_value == 14) {
            enterbnk_auto.setText("");
            enterbnk_auto1.setText("");
            setloc_auto.setText("");
            status = 0;
            heading.setText("" + getResources().getString(R.string.search_caps));
            Log.d("searchtest", "searchtest");
            back.setVisibility(View.GONE);
            filter_lay.setVisibility(View.GONE);
            // The tab bar and button row are shown only in search mode.
            tab_lay.setVisibility(View.VISIBLE);
            button_lay.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);

        }
        // When a drag on the main radius bar ends, a dialog that cannot be cancelled shows the
        // chosen kilometres; only its OK stores the value as progress1, which APIImplementation
        // uses to filter results for statuses 0 to 2.
        radius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                final Dialog dialog;
                // The material alert theme is used from API 21; older devices get the default
                // dialog theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    dialog = new Dialog(GoBankAct.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    dialog = new Dialog(GoBankAct.this);
                }

                dialog.setContentView(R.layout.dialog);
                dialog.setTitle("ATM Finder");
                dialog.setCancelable(false);

                TextView text = (TextView) dialog.findViewById(R.id.rad);
                // Shows the bar's value when the drag stopped, e.g. "RADIUS 5 KM" for a bar at 5.
                text.setText("RADIUS " + radius.getProgress() + " KM");

                dialog.show();
                Button ok = (Button) dialog.findViewById(R.id.ok);

                ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    int pro = radius.getProgress();

                    // Saved as a string, e.g. "5"; APIImplementation parses it back with parseInt,
                    // so this OK must have run before a search for the filter to be read.
                    SessionSave.saveSession("progress1", "" + pro, GoBankAct.this);

                    dialog.dismiss();
                }
            });

        }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Only logged; the searches read the bar's progress directly when GO is pressed.
                Log.d("progress", "" + progress);
            }
        });

        // Only switches the two bank-type buttons' styles; it starts no search.
        goBank.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBank.setBackground(getResources().getDrawable(R.drawable
                        .back_box1));
                goBank.setTextColor(getResources().getColor(R.color.white));
                allBank.setBackground(getResources().getDrawable(R.drawable.background_box));
                allBank.setTextColor(getResources().getColor(R.color.black));
            }
        });

        // GPS updates are requested with no minimum time or distance, so every fix reaches
        // MyLocationListener, which only shows and logs it. The searches take their origin from
        // the saved currentlatitude and currentlongitude session values instead.
        LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
        service.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, new MyLocationListener());

        // Marks the nearby tab as selected and greys the others, then opens GoBankList with value,
        // an empty splash extra and the current status. onResume restores the search-tab styling
        // on return.
        near_lay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                nearby.setTextColor(getResources().getColor(R.color.red));
                nearby.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.atm_focus, 0, 0);
                search.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.search_focus_copy, 0, 0);
                map.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.map_focus_copy, 0, 0);
                more.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.more_focus_copy, 0, 0);
                more.setTextColor(getResources().getColor(R.color.grey));
                search.setTextColor(getResources().getColor(R.color.grey));
                map.setTextColor(getResources().getColor(R.color.grey));

                near_lay.setBackgroundColor(getResources().getColor(R.color.black_dark));
                search_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
                more_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
                map_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
                Intent in = new Intent(GoBankAct.this, GoBankList.class);
                in.putExtra("value", value);
                in.putExtra("splash", "");
                in.putExtra("status", status);
                startActivity(in);

            }
        });
        // Same restyling for the more tab, then opens MoreAct with value and with status under the
        // key sta.
        more_lay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                nearby.setTextColor(getResources().getColor(R.color.grey));
                nearby.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.atm_focus_copy, 0, 0);
                search.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.search_focus_copy, 0, 0);
                map.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.map_focus_copy, 0, 0);
                more.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.more_focus, 0, 0);

                more.setTextColor(getResources().getColor(R.color.red));
                search.setTextColor(getResources().getColor(R.color.grey));
                map.setTextColor(getResources().getColor(R.color.grey));

                near_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
                search_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
                more_lay.setBackgroundColor(getResources().getColor(R.color.black_dark));
                map_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
                Intent in = new Intent(GoBankAct.this, MoreAct.class);
                in.putExtra("value", value);
                in.putExtra("sta", status);
                startActivity(in);

            }
        });
        // The search tab is this screen, so the click only restyles the tabs.
        search_lay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                nearby.setTextColor(getResources().getColor(R.color.grey));
                nearby.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.atm_focus_copy, 0, 0);
                search.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.search_focus, 0, 0);
                map.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.map_focus_copy, 0, 0);
                more.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.more_focus_copy, 0, 0);
                more.setTextColor(getResources().getColor(R.color.grey));
                search.setTextColor(getResources().getColor(R.color.red));
                map.setTextColor(getResources().getColor(R.color.grey));

                near_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
                search_lay.setBackgroundColor(getResources().getColor(R.color.black_dark));
                more_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
                map_lay.setBackgroundColor(getResources().getColor(R.color.black_light));

            }
        });

        // Selects the map tab and opens MapList with value and with status under sta.
        map_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nearby.setTextColor(getResources().getColor(R.color.grey));
                nearby.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.atm_focus_copy, 0, 0);
                search.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.search_focus_copy, 0, 0);
                map.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.map_focus, 0, 0);
                more.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.more_focus_copy, 0, 0);

                more.setTextColor(getResources().getColor(R.color.grey));
                search.setTextColor(getResources().getColor(R.color.grey));
                map.setTextColor(getResources().getColor(R.color.red));

                near_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
                search_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
                more_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
                map_lay.setBackgroundColor(getResources().getColor(R.color.black_dark));
                Intent in = new Intent(GoBankAct.this,
                        MapList.class);
                in.putExtra("value", value);
                in.putExtra("sta", status);
                startActivity(in);
            }

        });


        // Selects the all-banks button and shows a cancellable dialog with its own radius bar.
        // Ending a drag on that bar opens a confirm dialog whose OK saves progress, the filter
        // used for status 6; the first dialog's OK then runs the all-banks search.
        allBank.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBank.setBackground(getResources().getDrawable(R.drawable.back_box));
                goBank.setTextColor(getResources().getColor(R.color.black));
                allBank.setBackground(getResources().getDrawable(R.drawable
                        .backgroung_box1));
                allBank.setTextColor(getResources().getColor(R.color.white));
                final Dialog dialog;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    dialog = new Dialog(GoBankAct.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    dialog = new Dialog(GoBankAct.this);
                }

                dialog.setContentView(R.layout.dialog1);
                dialog.setTitle(getResources().getString(R.string.km_text));
                dialog.setCancelable(true);
                dialog.show();
                // This bar belongs to the dialog layout and is separate from the main radius bar,
                // so the all-banks search ignores the main bar entirely.
                final SeekBar seek = (SeekBar) dialog.findViewById(R.id.seekbar1);
                seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                        // This dialog shadows the outer one, so the OK below dismisses only the
                        // confirm dialog and leaves the radius dialog open.
                        final Dialog dialog;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            dialog = new Dialog(GoBankAct.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                        } else {
                            dialog = new Dialog(GoBankAct.this);
                        }
                        dialog.setContentView(R.layout.dialog);
                        dialog.setTitle("ATM FInder");
                        dialog.setCancelable(false);

                        TextView text = (TextView) dialog.findViewById(R.id.rad);
                        text.setText("RADIUS " + seek.getProgress() + " KM");

                        dialog.show();
                        Button ok = (Button) dialog.findViewById(R.id.ok);

                        ok.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {


                                int pro = seek.getProgress();

                                // Stored as a string in kilometres, e.g. "3"; APIImplementation
                                // parses it when status is 6.
                                SessionSave.saveSession("progress", "" + pro, GoBankAct.this);

                                dialog.dismiss();

                            }

                        });

                        // Made cancellable after show, so unlike the main radius dialog this one
                        // can be closed without OK, which leaves progress unchanged.
                        dialog.setCancelable(true);
                    }


                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {

                        Log.d("progress", "" + progress);


                    }

                });


                // Starts the all-banks search. It first clears the saved bank names and location
                // and sets the radius to "0", so filter mode later restores empty fields and a bar
                // at zero.
                Button ok = (Button) dialog.findViewById(R.id.OK);
                ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Status 6 makes APIImplementation filter by the progress key and
                        // DrivingDistance measure from the saved current position.
                        status = 6;
                        SessionSave.saveSession("value", "allbank", GoBankAct.this);
                        SessionSave.saveSession("status", "6", GoBankAct.this);
                        SessionSave.saveSession("statuss", "6", GoBankAct.this);
                        SessionSave.saveSession("name", "", GoBankAct.this);
                        SessionSave.saveSession("name1", "", GoBankAct.this);
                        SessionSave.saveSession("location", "", GoBankAct.this);
                        SessionSave.saveSession("radius", "0", GoBankAct.this);


                        try {

                            Double latt = Double.parseDouble(SessionSave.getSession("currentlatitude", GoBankAct.this));
                            Double lonn = Double.parseDouble(SessionSave.getSession("currentlongitude", GoBankAct.this));
                            if (latt != null && lonn != null) {

                                // No name filter is sent, and the radius comes from the dialog's
                                // bar, e.g. 3 gives 3000 metres.
                                jsonurl = CommonClass.mapsApi() + "/maps/api/place/nearbysearch/json?location=" + latt + "," + lonn + "&radius=" + seek.getProgress() * 1000 + "&types=atm&name=&sensor=false&key=YOUR_API_KEY";
                                System.out.println("values" + jsonurl);
                            } else {
                                Toast.makeText(GoBankAct.this,getResources().getString(R.string.not_accesslocation),Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // A missing or non-numeric saved position makes parseDouble throw; the
                            // toast is shown and the search stops here, before the radius and
                            // connection checks.
                            e.printStackTrace();
                            Toast.makeText(GoBankAct.this,getResources().getString(R.string.not_accesslocation),Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (isInternetPresent) {
                            // A zero radius is rejected only after the URL is built, so jsonurl is
                            // left holding it while no task runs.
                            if (seek.getProgress() > 0) {
                                CommonClass.load(GoBankAct.this);
                                new APIImplementation().execute();
                            } else
                                Toast.makeText(GoBankAct.this, getResources().getString(R.string.setradius), Toast.LENGTH_SHORT).show();
                        } else

                            Toast.makeText(GoBankAct.this, getResources().getString(R.string.checkinternet), Toast.LENGTH_SHORT).show();

                    }

                    });

                }

            });


        // Both bank fields suggest names from CommonClass.banklist, starting after the first typed
        // character because the threshold is 1.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (this, android.R.layout.simple_list_item_1,
                        CommonClass.banklist);
        enterbnk_auto.setThreshold(1);
        enterbnk_auto.setAdapter(adapter);
        enterbnk_auto1.setThreshold(1);
        enterbnk_auto1.setAdapter(adapter);


        setlocation.setText(setlocation.getText().toString());


        // These colour backgrounds replace the box drawables set right after the views were found,
        // so the colours are what shows.
        go.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        cancel.setBackgroundColor(getResources().getColor(R.color.light_black));

        // Clears the three input fields and closes the screen; the session values stay as they
        // are.
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                enterbnk_auto.setText("");
                enterbnk_auto1.setText("");
                setloc_auto.setText("");
                finish();

            }
        });
        // Chooses the current-location search; statuss is saved as well so that filter mode can
        // restore the choice.
        current_img.setOnClickListener(new View.OnClickListener() {

            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {

                status = 1;
                SessionSave.saveSession("statuss", "1", GoBankAct.this);
                curr.setVisibility(View.VISIBLE);
                sett.setVisibility(View.GONE);
                typ_loc.setVisibility(View.GONE);
                curnt_img.setBackground(getResources().getDrawable(R.drawable.select));
                setlocationimg.setBackground(getResources().getDrawable(R.drawable.unselect));
            }
        });
        // Chooses the set-location search and shows the location field; statuss "2" makes filter
        // mode restore this choice.
        setloc_img.setOnClickListener(new View.OnClickListener() {

            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {
                status = 2;
                SessionSave.saveSession("statuss", "2", GoBankAct.this);
                curr.setVisibility(View.GONE);
                typ_loc.setVisibility(View.VISIBLE);
                sett.setVisibility(View.VISIBLE);
                curnt_img.setBackground(getResources().getDrawable(R.drawable.unselect));
                setlocationimg.setBackground(getResources().getDrawable(R.drawable.select));
            }
        });
        // On Done the keyboard is hidden and returning true consumes the action; any other action
        // returns false and is left to the view.
        enterbnk_auto1.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean isSuccess = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(enterbnk_auto1.getWindowToken(), 0);
                    isSuccess = true;
                }

                return isSuccess;
            }
        });
        // Same keyboard handling for the current-location bank field.
        enterbnk_auto.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean isSuccess = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(enterbnk_auto.getWindowToken(), 0);
                    isSuccess = true;
                }

                return isSuccess;
            }
        });
        go.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // value and status are saved before either branch runs, so they are stored even
                // when validation then fails.
                value = "gobank";
                SessionSave.saveSession("value", "gobank", GoBankAct.this);
                SessionSave.saveSession("status", "" + status, GoBankAct.this);

                // status is tested before the saved statuss. Search mode resets status to 0, so
                // until a location option is tapped the current-location branch runs even when
                // statuss is "2"; filter mode sets status to the restored search's type. With
                // status 6 and statuss "6" neither branch runs.
                if (status == 0 || status == 1 || SessionSave.getSession("statuss", GoBankAct.this).equals("1")) {
                    bankname = enterbnk_auto.getText().toString();

                    // Only spaces are encoded, e.g. "State Bank" becomes "State%20Bank"; other
                    // characters go into the URL as typed.
                    String bnk_name = bankname.replace(" ", "%20");
                    Log.d("progress1", "" + Progress);
                    int rate = radius.getProgress();
                    // Kilometres to metres, e.g. 5 gives 5000; a bar at 0 gives 0 and ends in the
                    // setradius toast below.
                    radius_rate = rate * 1000;

                    System.out.println("values" + bankname + radius_rate);
                    if (!bnk_name.equals("")) {
                        if (radius_rate != 0) {
                            try {
                                // These keys are written before the position is parsed, so even a
                                // failed search replaces the saved search that filter mode
                                // restores.
                                SessionSave.saveSession("name", bankname, GoBankAct.this);
                                SessionSave.saveSession("name1", "", GoBankAct.this);
                                SessionSave.saveSession("radius", "" + rate, GoBankAct.this);
                                SessionSave.saveSession("location", "", GoBankAct.this);
                                // A missing or non-numeric saved position throws here; the catch
                                // below only prints it, so the user sees no toast.
                                Double latt = Double.parseDouble(SessionSave.getSession("currentlatitude", GoBankAct.this));
                                Double lonn = Double.parseDouble(SessionSave.getSession("currentlongitude", GoBankAct.this));
                                if (latt != null && lonn != null) {
                                    jsonurl = CommonClass.mapsApi() + "/maps/api/place/nearbysearch/json?location=" + latt + "," + lonn + "&radius=" + radius_rate + "&types=atm&name=" + bnk_name + "&sensor=false&key=YOUR_API_KEY";
                                    System.out.println("values" + jsonurl);


                                    if (isInternetPresent) {
                                        if (radius.getProgress() > 0) {

                                            CommonClass.load(GoBankAct.this);
                                            new APIImplementation().execute();
                                        } else

                                            Toast.makeText(GoBankAct.this, getResources().getString(R.string.setradius), Toast.LENGTH_SHORT).show();
                                    } else

                                        Toast.makeText(GoBankAct.this, getResources().getString(R.string.checkinternet), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(GoBankAct.this, getResources().getString(R.string.not_accesslocation), Toast.LENGTH_SHORT).show();


                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(GoBankAct.this, getResources().getString(R.string.setradius), Toast.LENGTH_SHORT).show();

                        }

                    } else {

                        Toast.makeText(GoBankAct.this, getResources().getString(R.string.enter_bank), Toast.LENGTH_SHORT).show();

                    }
                } else if (status == 2 || SessionSave.getSession("statuss", GoBankAct.this).equals("2")) {

                    // check is 4 after entering filter mode, which marks the restored address as
                    // valid for searchAroundSetLocation; otherwise it stays valid only after a
                    // picked suggestion.
                    if (check == 4 || isValidAddress) {
                        isValidAddress = true;
                    } else {
                        isValidAddress = false;
                    }
                    // In filter mode an empty second bank field searches for the name atm; outside
                    // filter mode an empty field reaches the enter_bank toast in
                    // searchAroundSetLocation.
                    if (launchMode == 10) {
                        if (enterbnk_auto1.getText().toString().length() == 0) {

                            bankname = "atm";
                            searchAroundSetLocation();

                        } else {
                            bankname = enterbnk_auto1.getText().toString();
                            searchAroundSetLocation();
                        }

                    } else {

                        bankname = enterbnk_auto1.getText().toString();
                        searchAroundSetLocation();
                    }


                }

            }

        });
        // Resets only the inputs and the radius bar; status and the session keys keep their
        // values.
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                enterbnk_auto.setText("");
                enterbnk_auto1.setText("");
                setloc_auto.setText("");

                radius.setProgress(0);

            }

        });
        setloc_auto.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Runs on Done or on any key event from the field, such as a hardware Enter.
                if (event != null|| actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(setloc_auto.getWindowToken(), 0);


                    if (setloc_auto.getText().toString().trim().length() > 0) {
                        // Geocoding the typed text runs on this thread and saves setlatitude and
                        // setlongitude when there is a match.
                        getLocationFromAddress(setloc_auto.getText().toString());


                        System.out.println("Address-->" + setloc_auto.getText().toString());
                        isValidAddress = false;

                    } else
                        Toast.makeText(GoBankAct.this, getResources().getString(R.string.enterlocation), Toast.LENGTH_SHORT).show();

                }
                // Returning false lets the view go on with its own handling of the action.
                return false;
            }
        });
        setloc_auto.addTextChangedListener(new TextWatcher() {

            String[] search_text;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // only the part before the first comma is sent to the autocomplete service
                search_text = GoBankAct.this.setloc_auto.getText().toString().split(",");

                // For example "Main Road, City" sends only "Main%20Road". Predictions are limited
                // to country IN and returned in English.
                jsonurl = CommonClass.mapsApi() + "/maps/api/place/autocomplete/json?input=" + search_text[0].replace(" ", "%20") + "&radius=1000&sensor=true&key=YOUR_API_KEY&components=country:IN&language=en";

                names = new ArrayList();
                PlaceSuggestions parse = new PlaceSuggestions();
                // Each change starts a new PlaceSuggestions while the snapshot says online;
                // offline, every keystroke shows the checkinternet toast.
                if (isInternetPresent) {
                    Log.d("test", "1");
                    parse.execute();
                } else {
                    Log.d("test", "2");
                    Toast.makeText(GoBankAct.this, getResources().getString(R.string.checkinternet), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }


        });
    }

    /**
     * Set-location search. It needs non-empty location text, isValidAddress, a non-empty bank
     * name, internet, a radius above 0 and a saved setlatitude/setlongitude. Each unmet condition
     * shows its own toast.
     */
    private void searchAroundSetLocation() {
        // Same space encoding as the current-location branch, e.g. "City Bank" becomes
        // "City%20Bank".
        String bnk_name = bankname.replace(" ", "%20");
        Log.d("progress2", "" + Progress);
        rate = radius.getProgress();
        // This local radius_rate shadows the field and is only printed; the URL below multiplies
        // the bar value again.
        int radius_rate = rate * 1000;

        if (setloc_auto.getText().toString().trim().length() > 0 && isValidAddress) {


            if (setloc_auto.getText().toString().trim().length() > 0) {
                if (!bnk_name.equals("")) {
                    // The set-location search saves its bank name as name1 and clears name, the
                    // reverse of the current-location branch, so filter mode refills the matching
                    // field.
                    SessionSave.saveSession("name","", GoBankAct.this);
                    SessionSave.saveSession("name1",bankname, GoBankAct.this);
                    SessionSave.saveSession("location",setloc_auto.getText().toString(), GoBankAct.this);
                    SessionSave.saveSession("radius",""+rate, GoBankAct.this);
                    System.out.println("values>>>>>>" + bankname + radius_rate + Latitude + Longitude);

                    if (isInternetPresent) {
                        if (radius.getProgress() > 0) {
                            CommonClass.load(GoBankAct.this);
                            if (!SessionSave.getSession("setlatitude",GoBankAct.this).equals("") && !SessionSave.getSession("setlongitude",GoBankAct.this).equals("")){
                            // Searches around the geocoded point saved as setlatitude and
                            // setlongitude; a bar at 2 gives radius=2000.
                            jsonurl = CommonClass.mapsApi() + "/maps/api/place/nearbysearch/json?location=" + SessionSave.getSession("setlatitude",GoBankAct.this) + "," + SessionSave.getSession("setlongitude",GoBankAct.this) + "&radius=" + radius.getProgress() * 1000 + "&types=atm&name=" + bnk_name + "&sensor=false&key=YOUR_API_KEY";
                            new APIImplementation().execute();
                            }else{
                                Toast.makeText(GoBankAct.this,getResources().getString(R.string.not_accesslocation),Toast.LENGTH_SHORT).show();

                            }
                        } else
                            Toast.makeText(GoBankAct.this, getResources().getString(R.string.setradius), Toast.LENGTH_SHORT).show();
                    } else

                        Toast.makeText(GoBankAct.this, getResources().getString(R.string.checkinternet), Toast.LENGTH_SHORT).show();

                } else {

                    Toast.makeText(GoBankAct.this, getResources().getString(R.string.enter_bank), Toast.LENGTH_SHORT).show();
                    System.out.println("validation");
                }
            } else
                Toast.makeText(GoBankAct.this, getResources().getString(R.string.enterlocation), Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(GoBankAct.this, getResources().getString(R.string.enterValidlocation), Toast.LENGTH_SHORT).show();
            System.out.println("validation");

        }
    }

    /**
     * Activities are created by the framework through a public no-argument constructor; this one
     * adds nothing.
     */
    public GoBankAct() {
    }

    /**
     * Last autocomplete response, written by PlaceSuggestions.
     */
    static JSONObject json;

    /**
     * Fetches Url and parses the body as JSON. The body is read only on HTTP 200; for any other
     * code it stays empty and the JSONObject constructor throws. A malformed URL leaves url null,
     * and openConnection then throws. Every such failure reaches the silent outer catch, so the
     * method returns null, which PlaceSuggestions checks before use.
     */
    private JSONObject readJson(String Url) {
        JSONObject Finalobj = null;
        try {
            StringBuilder response = new StringBuilder();
            URL url = null;
            try {
                url = new URL(Url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            try {
                HttpURLConnection httpconn = (HttpURLConnection) url
                        .openConnection();
                if (httpconn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // The reader is kept in the input field and closed after the last line; lines
                    // are joined without separators.
                    input = new BufferedReader(new InputStreamReader(
                            httpconn.getInputStream()));
                    String strLine = null;
                    while ((strLine = input.readLine()) != null) {
                        response.append(strLine);
                    }
                    input.close();

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            String jsonOutput = response.toString();

            Finalobj = new JSONObject(jsonOutput);

        } catch (Exception e) {
        }
        return Finalobj;
    }

    public void getLocationFromAddress(String strAddress) {
        Address location = null;
        Geocoder coder = new Geocoder(this);

        try {
            // Up to five matches are requested, but only the first is used. With no match nothing
            // is saved, and the address is marked not valid so that GO does not search around a
            // previously stored setlatitude/setlongitude.
            List<Address> address = coder.getFromLocationName(strAddress, 5);
            if (!address.isEmpty()) {
                 location = address.get(0);

                Latitude = location.getLatitude();
                Longitude = location.getLongitude();
                SessionSave.saveSession("setlatitude", "" +Latitude, GoBankAct.this);
                SessionSave.saveSession("setlongitude", "" +Longitude, GoBankAct.this);
                System.out.println("location1"+ location.getLatitude() + location.getLongitude());
            }
            if (!address.isEmpty()) {
                Latitude = location.getLatitude();
                Longitude = location.getLongitude();
                SessionSave.saveSession("setlatitude", "" +Latitude, GoBankAct.this);
                SessionSave.saveSession("setlongitude", "" +Longitude, GoBankAct.this);
                System.out.println("location2" + Latitude+ Longitude);

                // address_ takes the field's current text rather than strAddress; after a
                // suggestion tap both are the same, because the field is set before this method is
                // called.
                if (setloc_auto.getText().toString().trim().length() > 0) {
                    address_ = setloc_auto.getText().toString();
                }

            } else {
                isValidAddress = false;
            }
        } catch (Exception e) {
            // On a geocoder failure the static coordinates and address_ are reset and the address
            // is not valid. The session coordinates keep their earlier values.
            isValidAddress = false;
            Latitude = 0.0;
            Longitude = 0.0;
            address_ = "";

        }

    }


    /**
     * Each return to this screen restyles the tab bar with search selected, undoing the highlight
     * that a tab click set before opening another screen.
     */
    @Override
    protected void onResume() {
        nearby.setTextColor(getResources().getColor(R.color.grey));
        nearby.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.atm_focus_copy, 0, 0);
        search.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.search_focus, 0, 0);
        map.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.map_focus_copy, 0, 0);
        more.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.more_focus_copy, 0, 0);
        more.setTextColor(getResources().getColor(R.color.grey));
        search.setTextColor(getResources().getColor(R.color.red));
        map.setTextColor(getResources().getColor(R.color.grey));

        near_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
        search_lay.setBackgroundColor(getResources().getColor(R.color.black_dark));
        more_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
        map_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
        super.onResume();

    }
    /**
     * Set by the first back press and cleared 2000 ms later by the posted runnable.
     */
    private boolean doubleBackToExitPressedOnce;
    /**
     * Two presses within two seconds leave the app. For example, presses at 0 s and 1.5 s send the
     * home intent and finish, while a second press at 2.5 s finds the flag cleared and only shows
     * the toast again.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {

            // The home intent brings the launcher forward, and super.onBackPressed then finishes
            // this screen.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }
    /**
     * Returns true only when Play services reports SUCCESS; otherwise it shows the error dialog
     * for the result code with request code 0 and returns false.
     */
    private boolean isGooglePlayServicesAvailable() {
        // Check that Google Play services is available
        int resultCode =
                GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        boolean result;
        // If Google Play services is available
        if (ConnectionResult.SUCCESS == resultCode) {
            result = true;
        } else {
            // Display an error dialog
            GooglePlayServicesUtil.getErrorDialog(resultCode,
                    this, 0).show();
            result = false;
        }
        return result;
    }


    /**
     * Runs one nearby search from jsonurl. doInBackground fills the table and CommonText.mSearch,
     * and onPostExecute calls CommonClass.dismiss, pairing the CommonClass.load call each caller
     * makes before execute, then moves to the result list or shows nobanks.
     */
    public class APIImplementation extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Clearing first means the table holds only this search's results, so the row
                // count in onPostExecute reflects this search alone.
                database.dataclear();
                String res = readResponse(jsonurl);

                System.out.println("json" + res);
                // Empty text from a failed request makes this throw; the catch below ends the
                // task, and onPostExecute then finds the cleared table empty and shows nobanks.
                JSONObject json = new JSONObject(res);
                if (json != null) {

                    result = json.getJSONArray("results");
                    // The raw results array is also saved under the results session key.
                    SessionSave.saveSession("results",""+result,GoBankAct.this);
                    for (int i = 0; i < result.length(); i++) {
                        System.out.println("Atmfinder.size() in loop " + result.length());
                        JSONObject c = result.getJSONObject(i);
                        // A result missing name, vicinity, geometry or icon throws here; the outer
                        // catch then ends the loop, and only the rows inserted before that reach
                        // onPostExecute.
                        name = c.getString("name");
                        address = c.getString("vicinity");

                        JSONObject l = c.getJSONObject("geometry").getJSONObject("location");

                        String D_Latitude = l.getString("lat");
                        String D_Longitude = l.getString("lng");

                        // Set before DrivingDistance runs below, which reads d_lat and d_lon as
                        // its destination.
                        d_lat = Double.valueOf(D_Latitude);

                        d_lon = Double.valueOf(D_Longitude);

                        String icon = c.getString("icon");

                        // Each icon is downloaded and decoded on this worker thread, one extra
                        // request per result.
                        URL image = new URL(icon);

                        InputStream icon_stream = image.openConnection().getInputStream();
                        image_bitmap = BitmapFactory.decodeStream(icon_stream);
                        icon_stream.close();


                        // driving distance and duration, run synchronously on this thread
                        ArrayList minlist = new DrivingDistance().doInBackground();
                        if (minlist.size() > 0) {
                            Log.d("kkkkmmmmm", "gobank>>>");

                            String distanceText = minlist.get(0).toString();


                            // Keeps only digits and dots of the distance text, so "12.4 km"
                            // becomes "12.4"; a distance in metres, e.g. "850 m", is turned into
                            // kilometres below before the comparison with radiusKm.
                            String str = minlist.get(0).toString().replaceAll("[^0-9.]+", "");
                            // A non-empty list holds the distance text first and the duration text
                            // second, because DrivingDistance adds both or neither.
                            String durationText = minlist.get(1).toString();
                            Log.d("str", "1");

                            Log.d("str", "2");
                            // For example "12.4 km" gives 12.4, and "1,204 km" loses the comma and
                            // gives 1204.
                            distanceKm = Float.parseFloat(str);
                            // For example "850 m" gives 850, then 850 / 1000 = 0.85 km.
                            if (distanceText.endsWith(" m")) distanceKm = distanceKm / 1000;

                            if (status == 0 || status == 1||status==2) {

                                // radiusKm comes from progress1, e.g. "5" gives 5.0; a missing or
                                // non-numeric value throws, and the outer catch ends the loop.
                                radiusKm = Integer.parseInt(SessionSave.getSession("progress1", GoBankAct.this));

                                Log.d("str", "" + str);

                                Log.d("kkilometer1111", distanceKm + "pppprogress" + radiusKm);
                            }

                            if (status == 6) {
                                // The all-banks search filters by the progress key saved from its
                                // own dialog.
                                radiusKm = Integer.parseInt(SessionSave.getSession("progress", GoBankAct.this));

                                Log.d("str", "" + str);

                                Log.d("kkilometer1111", distanceKm + "pppprogress" + radiusKm);
                            }
                            // The cap is inclusive. With radiusKm at 5, a result 5.0 km away is kept
                            // and one 5.1 km away is skipped.
                            if (distanceKm <= radiusKm) {
                                Log.d("str", "3");
                                con = new ContentValues();
                                con.put("name", name);
                                con.put("address", address);
                                // Only the bitmap's toString text goes into this column; the
                                // bitmap itself is kept in the DataObject below.
                                con.put("image_bitmap", String.valueOf(image_bitmap));
                                con.put("d_lat", d_lat);
                                con.put("d_lon", d_lon);
                                con.put("kkm", distanceText);
                                con.put("mints", durationText);
                                database.insertdatas(con);

                                DataObject obj = new DataObject(name, address, image_bitmap, d_lat, d_lon, distanceText, durationText);
                                // This task only appends to CommonText.mSearch; it does not clear
                                // it before a new search.
                                CommonText.mSearch.add(obj);


                            }

                        } else {
                            // This runs on the worker thread, so the loader and the toast are
                            // handed to the main thread and the loop goes on with the next result.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    CommonClass.dismiss(GoBankAct.this);
                                    Toast.makeText(GoBankAct.this, getResources().getString(R.string.nobanks), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }


                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Called whether or not any results were kept.
            CommonClass.dismiss(GoBankAct.this);
            // Rows are read back from the table rather than collected in the loop, so the count
            // matches what insertdatas stored.
            rows = database.fetchdata();
            Log.d("listt", "" + rows);


            if (rows.size() >0) {

                // Opens the list with status and an empty splash extra; unlike the nearby tab,
                // value is not passed.
                Intent in = new Intent(GoBankAct.this, GoBankList.class);
               in.putExtra("status", status);
               in.putExtra("splash", "");

               startActivity(in);


            } else {

           CommonClass.dismiss(GoBankAct.this);
                Toast.makeText(GoBankAct.this, "" + getResources().getString(R.string.nobanks), Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Rows last read from the table by onPostExecute.
     */
    static ArrayList<HashMap> rows;


    /**
     * Sends a GET with the USER_AGENT header and joins the body lines. An error status makes
     * getInputStream throw an IOException, which is caught here, so the method returns whatever
     * was read, usually an empty string.
     */
    private String readResponse(String Url) {
        Log.d("rrrrrrrrrrrrrrrr", Url);
        StringBuffer response = new StringBuffer();

        try {
            URL obj = new URL(Url);
            HttpURLConnection con = (HttpURLConnection) obj.openConnection();

            con.setRequestMethod("GET");

            //add request header
            con.setRequestProperty("User-Agent", USER_AGENT);

            int responseCode = con.getResponseCode();
            System.out.println("\nSending 'GET' request to URL : " + Url);
            System.out.println("Response Code : " + responseCode);

            BufferedReader in = new BufferedReader(
                    new InputStreamReader(con.getInputStream()));
            String inputLine;

            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();
            //print result
            System.out.println(response.toString());


        } catch (IOException e) {
            e.printStackTrace();
        }
        return response.toString();
    }

    /**
     * Adapter from the latest PlaceSuggestions run; a suggestion tap clears it.
     */
    ArrayAdapter adp;


    /**
     * Set to 4 on entering filter mode; GO reads it when deciding isValidAddress.
     */
    int check = 0;

    /**
     * Fetches autocomplete predictions for jsonurl in the background, then on the main thread
     * installs an adapter of their descriptions on the location field.
     */
    public class PlaceSuggestions extends AsyncTask<Void, Integer, Void> {
        // The list onTextChanged made for this run, so a later run's list is not filled or shown
        // by this one.
        ArrayList names = GoBankAct.this.names;

        @Override
        protected Void doInBackground(Void... params) {


            try {

                json = readJson(jsonurl);

                if (json != null) {
                    // Cleared before the predictions are added; a response without a predictions
                    // array throws below and leaves the list empty, so no suggestions show.
                    names.clear();
                    contacts = json.getJSONArray(TAG_RESULT);
                    for (int i = 0; i < contacts.length(); i++) {

                        JSONObject c = contacts.getJSONObject(i);
                        String description = c.getString("description");
                        // After the loop this holds the last prediction's id.
                        place_id = c.getString("place_id");
                        // Each description is both the text shown in the dropdown and the text a
                        // tap geocodes.
                        names.add(description);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;


        }


        @Override
        protected void onPostExecute(Void result) {
            try {
                // A new adapter is built for each run; its rows use black text and handle taps
                // with their own click listener.
                adp = new ArrayAdapter<String>(GoBankAct.this,
                        android.R.layout.simple_list_item_1,
                        names) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        // android.R.id.text1 is the text view inside simple_list_item_1, the row
                        // layout passed above.
                        TextView text = (TextView) view.findViewById(android.R.id.text1);
                        text.setTextColor(getResources().getColor(R.color.black));
                        text.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // A suggestion tap sets isValidAddress to true here. The field's
                                // editor action sets it to false after geocoding typed text.
                                isValidAddress = true;
                                // Setting the text fires the text watcher again, so a tap also
                                // starts a new autocomplete request for the chosen text.
                                setloc_auto.setText(text.getText().toString());
                                // Geocodes the chosen text and stores its coordinates as
                                // setlatitude/setlongitude. searchAroundSetLocation and
                                // DrivingDistance use these for set-location searches.
                                getLocationFromAddress(text.getText().toString());
                                // Clearing the adapter empties this run's names list; the dropdown
                                // and keyboard are then closed.
                                adp.clear();
                                setloc_auto.dismissDropDown();
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(setloc_auto.getWindowToken(), 0);

                            }
                        });

                        return view;
                    }
                };

                // The new adapter replaces the previous one on the field.
                setloc_auto.setAdapter(adp);
                adp.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


    /**
     * Looks up the driving distance and duration from an origin to d_lat and d_lon through the
     * distance matrix service. It returns a list of the distance and duration texts, or an empty
     * list when the lookup fails or reports another status. It returns null when an exception
     * occurs before the list is created.
     */
    class DrivingDistance extends AsyncTask<Void, Void, ArrayList> {

        String googleMapUrl;
        ArrayList list;
        private final String USER_AGENT = "Mozilla/5.0";


        String distancekm, distancetime;


        @Override
        public ArrayList doInBackground(Void... params) {
            try {

                // The origin depends on the mode. Status 2 uses the geocoded point saved as
                // setlatitude/setlongitude; statuses 0, 1 and 6 use the saved current position.
                // For any other status, or an empty saved point, googleMapUrl stays null.
                // readResponse then returns an empty string, the JSON parse throws, and the empty
                // list is returned.
                if (status != 0 && status != 1 &&status != 6) {

                    if (status == 2) {

                        if (!SessionSave.getSession("setlatitude",GoBankAct.this).equals("") && !SessionSave.getSession("setlongitude",GoBankAct.this).equals("")) {
                            // For example origins=12.9,80.2&destinations=13.0,80.25, with the
                            // origin taken from the saved set location and the destination from
                            // the current result.
                            googleMapUrl = CommonClass.mapsApi() + "/maps/api/distancematrix/json?origins=" + SessionSave.getSession("setlatitude",GoBankAct.this) + "," + SessionSave.getSession("setlongitude",GoBankAct.this) + "&destinations=" + d_lat + "," + d_lon + "&mode=driving&sensor=true";

                        } else {
                            Toast.makeText(GoBankAct.this, getResources().getString(R.string.not_accesslocation), Toast.LENGTH_SHORT).show();
                        }
                    }


                } else {
                    // A missing or non-numeric saved position throws here, before list is created,
                    // so the method returns null and APIImplementation's size check then throws
                    // into its outer catch.
                    Double latt = Double.parseDouble(SessionSave.getSession("currentlatitude", GoBankAct.this));
                    Double lonn = Double.parseDouble(SessionSave.getSession("currentlongitude", GoBankAct.this));
                    if (latt != null && lonn != null) {

                        // Current-position origin, used for statuses 0, 1 and 6.
                        googleMapUrl = CommonClass.mapsApi() + "/maps/api/distancematrix/json?origins=" + latt + "," + lonn + "&destinations=" + d_lat + "," + d_lon + "&mode=driving&sensor=true";

                    } else {
                        Toast.makeText(GoBankAct.this, getResources().getString(R.string.not_accesslocation), Toast.LENGTH_SHORT).show();


                    }
                }

                // Created only after the origin is chosen. Both texts are read before either is
                // added below, so a failed read leaves the list empty rather than half filled.
                list = new ArrayList();

                String address = readResponse(googleMapUrl);

                JSONObject json = new JSONObject(address);

                if (json.getString("status").equals("OK")) {
                    Log.d("output", "1");

                    // Reads the first element of the first row, matching the single origin and
                    // single destination in the request; a missing distance or duration throws
                    // into the catch.
                    distancekm = json.getJSONArray("rows")
                            .getJSONObject(0)
                            .getJSONArray("elements")
                            .getJSONObject(0)
                            .getJSONObject("distance")
                            .getString("text");
                    distancetime = json.getJSONArray("rows")
                            .getJSONObject(0)
                            .getJSONArray("elements")
                            .getJSONObject(0)
                            .getJSONObject("duration")
                            .getString("text");

                    list.add(distancekm);
                    list.add(distancetime);


                } else if (json.getString("status").equals("OVER_QUERY_LIMIT")) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(GoBankAct.this, getResources().getString(R.string.limitexceeded), Toast.LENGTH_SHORT).show();
                        }
                    });
                    list.clear();

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }


    }

    /**
     * Shows each GPS fix as a toast and logs it; the provider callbacks do nothing. %1$s is the
     * longitude and %2$s the latitude, matching the argument order.
     */
    public class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location loc) {
            String Text = String.format(
                    "New Location \n Longitude: %1$s \n Latitude: %2$s",
                    loc.getLongitude(), loc.getLatitude()
            );

            Toast.makeText(GoBankAct.this, Text, Toast.LENGTH_SHORT).show();

            Log.d("message", Text);

        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }
}
