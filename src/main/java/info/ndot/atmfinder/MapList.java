/*
 * Shows bank locations from the shared CommonText lists as markers on a Google map, with a bottom
 * tab bar that opens other screens. onCreate builds the map only when the GPS provider is on. It
 * places one marker per entry and records each marker with its row data in the static mdata list.
 * A marker click runs markerWindow, which finds the row by marker id, copies its fields into the
 * select_* fields and installs myInfoWindow; that adapter reads those fields only when it draws,
 * so the lookup must come first. Tapping the info window then starts DirectionLocation with the
 * same fields plus the Base64 icon that the adapter last produced.
 */
package info.ndot.atmfinder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import info.ndot.atmfinder.Util.CommonClass;
import info.ndot.atmfinder.Util.CommonText;
import info.ndot.atmfinder.Util.ConnectionDetector;
import info.ndot.atmfinder.Util.DataObject;
import info.ndot.atmfinder.Util.FontHelper;
import info.ndot.atmfinder.Util.MapWrapperLayout;
import info.ndot.atmfinder.Util.OnInfoWindowElemTouchListener;
import info.ndot.atmfinder.Util.SessionSave;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Implements the marker, map and info-window listener interfaces. onCreate registers this activity
 * for map and marker clicks but gives info-window clicks to an anonymous listener, so the
 * onInfoWindowClick method below is not the one the map calls.
 */
public class MapList extends AppCompatActivity implements GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener,
        GoogleMap.OnInfoWindowClickListener {
    LinearLayout back;

    /**
     * Values of the last marker that markerWindow matched. myInfoWindow renders all four, and the
     * info-window click forwards the name and address. They stay null until the first successful
     * lookup.
     */
    private String select_bankName, select_bankaddress, select_bankkm, select_bankmin;
    TextView filter;
    /**
     * Holds one entry per marker placed in onCreate, in the same order as CommonText.maplist;
     * markerWindow searches it by marker id. Because it is static it outlives any single activity
     * instance, so onCreate clears it before refilling, which keeps markers from an earlier
     * instance out of the search.
     */
    public static ArrayList<DataObject> mdata = new ArrayList<DataObject>();
    public static boolean marker_clicked = false;
    Intent in;
    TextView more, nearby, map_txt, search, satellite_view;
    Boolean isInternetPresent = false;

    /**
     * Null when the GPS provider was off at creation, because the map is fetched only in that
     * branch.
     */
    GoogleMap map_;
    ConnectionDetector connectiondetector;
    private LinearLayout near_lay, search_lay, more_lay, map_lay;
    /**
     * Counts satellite-toggle taps. Between taps it only holds 0 or 1, because reaching 2 resets
     * it to 0.
     */
    int click = 0;
    /**
     * Set only in the GPS branch of onCreate. myInfoWindow registers every window it draws with
     * this wrapper.
     */
    private MapWrapperLayout mapWrapperLayout;
    LinearLayout mapiconlay;
    /**
     * The value extra from the launching intent, passed unchanged to each screen the tabs open;
     * null when the extra is absent.
     */
    private String value;
    private myInfoWindow info_adapter;
    /**
     * Base64 PNG of the icon most recently drawn by myInfoWindow, sent as the icon extra when the
     * info window is tapped.
     */
    String bit;
    /**
     * Coordinates of the selected marker. They are boxed, so they are null until a marker has been
     * looked up.
     */
    Double D_Latitude,D_Longitude;
    /**
     * Read from the launching intent's sta extra, defaulting to 0. The info-window click sends the
     * session value stored under statuss instead of this field.
     */
    int sta;
    /**
     * Set by the first back press and cleared 2000 ms later; a second press while it is set leaves
     * the app.
     */
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Rebuilt on every info-window draw, so it always belongs to the most recently drawn window.
     */
    private OnInfoWindowElemTouchListener infoButtonListener;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maplist);

        // create the connection...
        connectiondetector = new ConnectionDetector(getApplicationContext());
        isInternetPresent = connectiondetector.isConnectingToInternet();

        FontHelper
                .applyFont(this, findViewById(R.id.maplistt), "Akzidenz-Grotesk-BQ-Light_0.ttf");
        MapsInitializer.initialize(this);
        near_lay = (LinearLayout) findViewById(R.id.near_lay);
        map_lay = (LinearLayout) findViewById(R.id.map_lay);
        search_lay = (LinearLayout) findViewById(R.id.search_lay);
        more_lay = (LinearLayout) findViewById(R.id.more_lay);
        more = (TextView) findViewById(R.id.more);
        nearby = (TextView) findViewById(R.id.nearby);
        search = (TextView) findViewById(R.id.search);
        map_txt = (TextView) findViewById(R.id.map1);
        back = (LinearLayout) findViewById(R.id.back);
        filter = (TextView) findViewById(R.id.filter);
        satellite_view = (TextView) findViewById(R.id.satellite_view);
        mapiconlay = (LinearLayout) findViewById(R.id.mapiconlay);

        back.setVisibility(View.GONE);
        filter.setVisibility(View.GONE);


        try {
            // Get LocationManager object from System Service LOCATION_SERVICE
            LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

            // Only the GPS provider is checked. When it is off, the map is never fetched and map_
            // stays null. The marker loop further down then fails on its first addMarker call and
            // ends in its catch, which shows the not-initialised toast.
            boolean gpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (gpsStatus) {

                SupportMapFragment mapFrag = (SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.map);
                // getMap returns the map synchronously, and every later use of map_ relies on it
                // being assigned here.
                map_ = mapFrag.getMap();
                System.gc();
                mapWrapperLayout = (MapWrapperLayout) findViewById(R.id.map_relative_layout);
                // The wrapper gets the map and a 59 dp offset converted by getPixelsFromDp; at
                // density 2.0 that is 59 × 2.0 + 0.5 = 118.5, truncated to 118 px.
                mapWrapperLayout.init(map_, getPixelsFromDp(this, 59));

                map_.setMyLocationEnabled(false);
                map_.getUiSettings().setZoomControlsEnabled(false);
                map_.getUiSettings().setScrollGesturesEnabled(true);
                map_.setOnMapClickListener(this);
                map_.setOnMarkerClickListener(this);
                // Zoom controls end up shown, because this later call overrides the false set a
                // few lines above.
                map_.getUiSettings().setZoomControlsEnabled(true);

                // This listener uses the fields that markerWindow copied on the last marker click,
                // not the marker argument. The data sent is therefore that of the most recently
                // looked-up row.
                map_.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(
                            Marker marker) {

                        Intent in = new Intent(MapList.this, DirectionLocation.class);
                        in.putExtra("name", select_bankName);
                        in.putExtra("address", select_bankaddress);
                        in.putExtra("icon", bit);
                        in.putExtra("destination_lat", D_Latitude);
                        in.putExtra("destination_lon", D_Longitude);
                        // The sta extra comes from the saved session value under statuss, not from
                        // the sta field read from this activity's own intent.
                        in.putExtra("sta", SessionSave.getSession("statuss", MapList.this));
                        Log.d("maplistdetails", select_bankName+select_bankaddress+D_Latitude+D_Longitude);
                        startActivity(in);


                    }
                });
            } else {
                // With GPS off only the dialog is shown; none of the map setup above runs, and
                // mapWrapperLayout also stays null.
                showGPSDisabledAlertToUser();
            }
        } catch (Exception e) {
        }
        // getIntent on a started activity normally returns an intent; getStringExtra gives null
        // for value if the extra is missing, and sta falls back to 0.
        try {
            in = getIntent();
            if (in != null) {
                value = in.getStringExtra("value");
                sta = in.getIntExtra("sta", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The initial styling marks the map tab as current. The map tab gets red text and its
        // focus icon, the other tabs get grey text and their alternate icons, and only map_lay
        // gets the dark background. onResume applies the same set again.
        nearby.setTextColor(getResources().getColor(R.color.grey));

        nearby.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.atm_focus_copy, 0, 0);

        search.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.search_focus_copy, 0, 0);

        map_txt.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.map_focus, 0, 0);

        more.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.more_focus_copy, 0, 0);

        more.setTextColor(getResources().getColor(R.color.grey));

        search.setTextColor(getResources().getColor(R.color.grey));

        map_txt.setTextColor(getResources().getColor(R.color.red));

        near_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
        search_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
        more_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
        map_lay.setBackgroundColor(getResources().getColor(R.color.black_dark));

        // The list is rebuilt from scratch each time onCreate runs, so its indexes line up with
        // this run's markers.
        mdata.clear();
        try {
            // CommonText.maplist supplies the coordinates, and CommonText.datas supplies name,
            // address, km and mints at the same index. datas must therefore have at least as many
            // entries as maplist; if it is shorter, the lookup throws inside the loop and control
            // jumps to the catch below.
            if (CommonText.maplist.size() > 0) {
                Log.d("CommonText.maplist.size()", CommonText.maplist.size() + "");
                for (int i = 0; i < CommonText.maplist.size(); i++) {
                    String pLat = CommonText.maplist.get(i).get("map_lat").toString();
                    String pLong = CommonText.maplist.get(i).get("map_lon").toString();
                    // parseDouble throws on a non-numeric string, which stops the rest of the
                    // loop. Markers and rows already added stay in place.
                    double platitide = Double.parseDouble(pLat);
                    double plongitude = Double.parseDouble(pLong);
                    Log.d("platitide", i+"  "+CommonText.maplist.get(i).get("map_lat").toString());
                    Log.d("plongitude", i+"  "+CommonText.maplist.get(i).get("map_lon").toString());

                        Marker mar = map_.addMarker(new MarkerOptions()
                                .position(new LatLng(platitide, plongitude))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.atm)));

                        Log.d("mapcheck", i + mar.getId());

                        // The marker id stored here is the key that markerWindow compares with the
                        // clicked marker's id.
                        DataObject data = new DataObject(CommonText.datas.get(i).get("name").toString(), CommonText.datas.get(i).get("address").toString(), mar.getId(), mar,
                                platitide, plongitude, CommonText.datas.get(i).get("km").toString(), CommonText.datas.get(i).get("mints").toString());
                        mdata.add(data);
                        LatLng latLng = new LatLng(platitide, plongitude);
                        // The camera moves for every marker, so after the loop it rests on the
                        // last entry; with three entries it ends on the third, and each pass also
                        // starts an animated zoom to level 10.
                        map_.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                        map_.animateCamera(CameraUpdateFactory.zoomTo(10));
                }
            } else {
                // An empty list only shows the no-banks toast, and the map keeps no markers.
                Toast.makeText(this,
                        getResources().getString(R.string.nobanks),
                        Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // This catch is reached both when map_ is null because GPS was off and when parsing or
            // a list lookup fails.
            Toast.makeText(this,
                    getResources().getString(R.string.mapnotInitialised),
                    Toast.LENGTH_LONG).show();
        }
        // The nearby tab is highlighted before the next screen starts; onResume switches the
        // highlight back to the map tab when this screen is shown again.
        near_lay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                nearby.setTextColor(getResources().getColor(R.color.red));

                nearby.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.atm_focus, 0, 0);

                search.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.search_focus_copy, 0, 0);

                map_txt.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.map_focus_copy, 0, 0);

                more.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.more_focus_copy, 0, 0);

                more.setTextColor(getResources().getColor(R.color.grey));

                search.setTextColor(getResources().getColor(R.color.grey));

                map_txt.setTextColor(getResources().getColor(R.color.grey));

                near_lay.setBackgroundColor(getResources().getColor(R.color.black_dark));
                search_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
                more_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
                map_lay.setBackgroundColor(getResources().getColor(R.color.black_light));

                Intent in = new Intent(MapList.this, GoBankList.class);
                in.putExtra("value", value);
                // Alongside value, an empty splash extra is sent to the list screen.
                in.putExtra("splash", "");
                startActivity(in);

            }
        });


        // The more tab follows the same pattern: it restyles the bar to show more as current, then
        // starts MoreAct with value.
        more_lay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                nearby.setTextColor(getResources().getColor(R.color.grey));

                nearby.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.atm_focus_copy, 0, 0);

                search.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.search_focus_copy, 0, 0);

                map_txt.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.map_focus_copy, 0, 0);

                more.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.more_focus, 0, 0);

                more.setTextColor(getResources().getColor(R.color.red));

                search.setTextColor(getResources().getColor(R.color.grey));

                map_txt.setTextColor(getResources().getColor(R.color.grey));

                near_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
                search_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
                more_lay.setBackgroundColor(getResources().getColor(R.color.black_dark));
                map_lay.setBackgroundColor(getResources().getColor(R.color.black_light));

                Intent in = new Intent(MapList.this, MoreAct.class);
                in.putExtra("value", value);
                startActivity(in);
            }
        });
        search_lay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This fixed status is sent unchanged as the status_search extra to GoBankAct.
                int status = 14;

                nearby.setTextColor(getResources().getColor(R.color.grey));

                nearby.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.atm_focus_copy, 0, 0);

                search.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.search_focus, 0, 0);

                map_txt.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.map_focus_copy, 0, 0);

                more.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.more_focus_copy, 0, 0);

                more.setTextColor(getResources().getColor(R.color.grey));

                search.setTextColor(getResources().getColor(R.color.red));

                map_txt.setTextColor(getResources().getColor(R.color.grey));

                near_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
                search_lay.setBackgroundColor(getResources().getColor(R.color.black_dark));
                more_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
                map_lay.setBackgroundColor(getResources().getColor(R.color.black_light));

                Intent in = new Intent(MapList.this, GoBankAct.class);
                in.putExtra("status_search", status);
                in.putExtra("value", value);
                startActivity(in);
            }
        });

        // The map tab is this screen, so its click only restyles the bar and starts nothing.
        map_lay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                nearby.setTextColor(getResources().getColor(R.color.grey));

                nearby.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.atm_focus_copy, 0, 0);

                search.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.search_focus_copy, 0, 0);

                map_txt.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.map_focus, 0, 0);

                more.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.more_focus_copy, 0, 0);

                more.setTextColor(getResources().getColor(R.color.grey));

                search.setTextColor(getResources().getColor(R.color.grey));

                map_txt.setTextColor(getResources().getColor(R.color.red));

                near_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
                search_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
                more_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
                map_lay.setBackgroundColor(getResources().getColor(R.color.black_dark));

            }
        });

        //**********************************************************************************************************************
        //  //ONCLICK ACTION PERFORM SATELLITE VIEW CHANGES
        //**********************************************************************************************************************

        satellite_view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // Without GPS at start there is no map to switch.
                if (map_ == null) {
                    return;
                }
                // Trace: the first tap sets click to 1, switches to satellite and relabels the
                // button with the normal-view string. The second tap sets it to 2, switches back
                // and resets it to 0. The label therefore always names the mode that the next tap
                // will give.
                click = click + 1;
                if (click == 1) {
                    satellite_view.setText(getResources().getString(R.string.change_normal));
                    map_.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                }
                if (click == 2) {
                    satellite_view.setText(getResources().getString(R.string.change_satellite));
                    map_.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    click = 0;
                }


            }
        });


    }
    /**
     * Exits after two presses within 2000 ms. Trace: a press at 0 ms sets the flag and shows a
     * toast. A press at 1500 ms finds the flag set, opens the home screen and then lets super
     * finish this activity. A press at 2500 ms finds the flag already cleared and starts the cycle
     * again.
     */
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {

            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
            super.onBackPressed(); return;}
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // new Handler() binds to the looper of the thread that calls onBackPressed, the main
        // thread. The reset therefore runs on the same thread that reads the flag.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;

            }
        }, 2000);
    }

    /**
     * Converts density-independent pixels to pixels, rounding to the nearest pixel by adding 0.5
     * before the int cast. Example: 59 dp at density 1.5 gives 88.5 + 0.5 = 89.0, so 89 px.
     */
    public static int getPixelsFromDp(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Restores the map-tab highlight each time the screen comes back, undoing the styling that a
     * tab click applied just before it started another screen. Map and marker setup run only in
     * onCreate, not here.
     */
    @Override
    protected void onResume() {
        nearby.setTextColor(getResources().getColor(R.color.grey));

        nearby.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.atm_focus_copy, 0, 0);

        search.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.search_focus_copy, 0, 0);

        map_txt.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.map_focus, 0, 0);

        more.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.more_focus_copy, 0, 0);

        more.setTextColor(getResources().getColor(R.color.grey));

        search.setTextColor(getResources().getColor(R.color.grey));

        map_txt.setTextColor(getResources().getColor(R.color.red));

        near_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
        search_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
        more_lay.setBackgroundColor(getResources().getColor(R.color.black_light));
        map_lay.setBackgroundColor(getResources().getColor(R.color.black_dark));
        super.onResume();
    }

    /**
     * Empties the shared marker list when this map goes, so that no other screen sees stale
     * marker entries. While the map stays behind another tab, its markers still find their rows.
     */
    @Override
    protected void onDestroy() {
        mdata.clear();
        super.onDestroy();
    }

    //*****************************************************
    //ONCLICK MARKER CLICK INFORMATION LAYOUT
    //*****************************************************

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default marker handling, which centres the marker and
        // opens its info window. That default runs after markerWindow has set the adapter and the
        // select_* fields that it draws from.
        markerWindow(marker.getId());
        return false;
    }

    /**
     * Registered as the map click listener in onCreate; taps on empty map do nothing.
     */
    @Override
    public void onMapClick(LatLng latLng) {

    }

    /**
     * Searches mdata linearly for the clicked marker id. On a match it copies name, address,
     * coordinates, km and minutes into the fields, installs myInfoWindow and stops. Each
     * non-matching entry checked before that installs a plain adapter showing the marker title in
     * bold, so when nothing matches, that title adapter is the one left. With an empty mdata the
     * adapter is unchanged. Any exception is printed, and the previous selection stays.
     */
    private void markerWindow(String id) {
        try {
            int k = mdata.size();
            System.out.println("onMarkerClick" + id);

            // Each click gets a fresh adapter; it stores no row data itself and reads the select_*
            // fields whenever the map asks for contents.
            info_adapter = new myInfoWindow();

            for (int i = 0; i < mdata.size(); i++) {
                System.out.println("onMarkerClick" + id + "saved " + mdata.get(i).getMarkerId());
                if (mdata.get(i).getMarkerId().equals(id)) {
                    System.out.println("onMarkerClick" + id);

                    select_bankName = mdata.get(i).getmText1();
                    select_bankaddress = mdata.get(i).getmText2();
                    D_Latitude = mdata.get(i).getlat();
                    D_Longitude = mdata.get(i).getlon();
                    select_bankkm = mdata.get(i).getKm();
                    select_bankmin = mdata.get(i).getMints();
                    map_.setInfoWindowAdapter(info_adapter);
                    break;
                }


                // getInfoWindow returns null here, so the map keeps its default frame and calls
                // getInfoContents for the inside.
                map_.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                    @Override
                    public View getInfoWindow(Marker marker) {
                        return null;
                    }

                    @Override
                    public View getInfoContents(Marker marker) {

                        TextView v = new TextView(MapList.this);
                        v.setTypeface(v.getTypeface(), Typeface.BOLD);
                        v.setGravity(Gravity.CENTER);
                        v.setText(marker.getTitle());
                        return v;
                    }
                });


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs, because the map calls the anonymous listener that onCreate registered instead.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        Log.d("click", "infowindow");
    }


    /**
     * Info-window adapter that draws the selected bank's details from the outer select_* fields
     * into the mapicon layout, inside the map's default frame. Each draw also refreshes bit with
     * the icon it shows and registers the view and its touch listener with the wrapper layout.
     */
    private class myInfoWindow implements GoogleMap.InfoWindowAdapter {
        private Handler h;


        @Override
        public View getInfoWindow(Marker marker) {
            return null;

        }

        /**
         * Runs each time the map draws the window, so the values shown are whatever the outer
         * fields hold at that moment.
         */
        @Override
        public View getInfoContents(Marker marker) {

            // The layout is inflated with a null parent because the map renders the returned view
            // itself.
            final ViewGroup infoWindow = (ViewGroup) getLayoutInflater().inflate(R.layout.mapicon, null);


            ImageView img = (ImageView) infoWindow.findViewById(R.id.bank_icon);
            TextView Bankname = (TextView) infoWindow.findViewById(R.id.bank_name);
            TextView BankAddress = (TextView) infoWindow.findViewById(R.id.bank_address);
            final TextView kilometer = (TextView) infoWindow.findViewById(R.id.kilometer);
            TextView direction = (TextView) infoWindow.findViewById(R.id.direction);
            TextView minutes = (TextView) infoWindow.findViewById(R.id.minutes);
            LinearLayout mapiconlay = (LinearLayout) infoWindow.findViewById(R.id.mapiconlay);
            System.out.println("onMarkerClick" + select_bankkm + "saved " + select_bankmin);

            Bankname.setText(select_bankName);
            BankAddress.setText(select_bankaddress);
            // The icon is chosen by substring tests on the displayed name, in this order, and the
            // first test that matches wins; where a name could match two phrases, the earlier test
            // decides. String.contains is case-sensitive, which is why several spellings of the
            // same name are listed.
            if (Bankname.getText().toString().contains("Axis")) {
                img.setImageResource(CommonClass.image[0]);
            } else if (Bankname.getText().toString()
                    .contains("Allahabad")) {
                img.setImageResource(CommonClass.image[1]);
            } else if (Bankname.getText().toString()
                    .contains("Andhra")) {
                img.setImageResource(CommonClass.image[3]);
            } else if ((Bankname.getText().toString()
                    .contains("Baroda")) || (Bankname.getText().toString()
                    .contains("BOB"))) {
                img.setImageResource(CommonClass.image[5]);
            } else if ((Bankname.getText().toString()
                    .contains("SBI")) || (Bankname.getText().toString()
                    .contains("State Bank Of India")) || (Bankname.getText().toString()
                    .contains("State Bank of India")) || (Bankname.getText().toString()
                    .contains("KM SBI"))) {
                img.setImageResource(CommonClass.image[59]);
            } else if ((Bankname.getText().toString()
                    .contains("Central Bank")) || (Bankname.getText().toString()
                    .contains("CBIN"))) {
                img.setImageResource(CommonClass.image[15]);
            } else if ((Bankname.getText().toString()
                    .contains("Bank of India")) || (Bankname.getText().toString()
                    .contains("BOI")) || (Bankname.getText().toString()
                    .contains("BOb"))) {
                img.setImageResource(CommonClass.image[7]);
            } else if ((Bankname.getText().toString()
                    .contains("Maharashtra")) || (Bankname.getText().toString()
                    .contains("MAHB"))) {
                img.setImageResource(CommonClass.image[8]);
            } else if (Bankname.getText().toString()
                    .contains("Canara")) {
                img.setImageResource(CommonClass.image[13]);
            } else if ((Bankname.getText().toString()
                    .contains("Citibank")) || (Bankname.getText().toString()
                    .contains("Citi bank"))) {
                img.setImageResource(CommonClass.image[17]);
            } else if (Bankname.getText().toString()
                    .contains("Corporation")) {
                img.setImageResource(CommonClass.image[18]);
            } else if (Bankname.getText().toString()
                    .contains("DBS")) {
                img.setImageResource(CommonClass.image[20]);
            } else if (Bankname.getText().toString()
                    .contains("Deutsche")) {
                img.setImageResource(CommonClass.image[22]);
            } else if (Bankname.getText().toString()
                    .contains("Dhanlakshmi")) {
                img.setImageResource(CommonClass.image[24]);
            } else if ((Bankname.getText().toString()
                    .contains("Federal")) || (Bankname.getText().toString()
                    .contains("FDRL"))) {
                img.setImageResource(CommonClass.image[26]);
            } else if ((Bankname.getText().toString()
                    .contains("HDFC")) || (Bankname.getText().toString()
                    .contains("Hdfc"))) {
                img.setImageResource(CommonClass.image[28]);
            } else if ((Bankname.getText().toString()
                    .contains("ICICI")) || (Bankname.getText().toString()
                    .contains("Icici"))) {
                img.setImageResource(CommonClass.image[30]);
            } else if ((Bankname.getText().toString()
                    .contains("IDBI")) || (Bankname.getText().toString()
                    .contains("IDBi"))) {
                img.setImageResource(CommonClass.image[31]);
            } else if (Bankname.getText().toString()
                    .contains("South Indian")) {
                img.setImageResource(CommonClass.image[55]);
            } else if (Bankname.getText().toString()
                    .contains("Indian Bank")) {
                img.setImageResource(CommonClass.image[32]);
            } else if ((Bankname.getText().toString()
                    .contains("Indian Overseas")) || (Bankname.getText().toString()
                    .contains("IOB")) || (Bankname.getText().toString()
                    .contains("Indian OverSeas"))) {
                img.setImageResource(CommonClass.image[34]);
            } else if ((Bankname.getText().toString()
                    .contains("IndusInd")) || (Bankname.getText().toString()
                    .contains("Indusind"))) {
                img.setImageResource(CommonClass.image[35]);
            } else if ((Bankname.getText().toString()
                    .contains("Karur")) || (Bankname.getText().toString()
                    .contains("KVB"))) {
                img.setImageResource(CommonClass.image[41]);
            } else if (Bankname.getText().toString()
                    .contains("Kotak")) {
                img.setImageResource(CommonClass.image[42]);
            } else if ((Bankname.getText().toString()
                    .contains("Lakshmi")) || (Bankname.getText().toString()
                    .contains("LAKSHMI"))) {
                img.setImageResource(CommonClass.image[43]);
            } else if (Bankname.getText().toString()
                    .contains("Union")) {
                img.setImageResource(CommonClass.image[66]);
            } else if (Bankname.getText().toString()
                    .contains("United")) {
                img.setImageResource(CommonClass.image[68]);
            } else if ((Bankname.getText().toString()
                    .contains("Vijaya")) || (Bankname.getText().toString()
                    .contains("Vijays"))) {
                img.setImageResource(CommonClass.image[69]);
            } else {
                // Names that match none of the tests get the image at index 2.
                img.setImageResource(CommonClass.image[2]);
            }
            // Reads back the bitmap that was just set so it can travel as a string extra; the cast
            // expects the resource to load as a BitmapDrawable. bit is overwritten on every draw.
            Bitmap bitmap = ((BitmapDrawable) img.getDrawable()).getBitmap();
            bit = BitMapToString(bitmap);

            kilometer.setText(select_bankkm);
            minutes.setText(select_bankmin);
            // The same drawable is used for both states, and onClickConfirmed only writes a log
            // line.
            infoButtonListener = new OnInfoWindowElemTouchListener(direction,

                    getResources().getDrawable(R.drawable.direction),
                    getResources().getDrawable(R.drawable.direction))

            {
                @Override
                protected void onClickConfirmed(View v, Marker marker) {
                    Log.i("", "info window clicked and redirect to activity");
                }
            };

            direction.setOnTouchListener(infoButtonListener);
            // This mapiconlay is the view inside the inflated window; it shadows the activity
            // field with the same name.
            mapiconlay.setOnTouchListener(infoButtonListener);
            // Setting custom OnTouchListener which deals with the pressed state
            // so it shows up
            infoButtonListener.setMarker(marker);
            // Hands the marker and this view to the wrapper set up in onCreate; the touch listener
            // received the same marker just above.
            mapWrapperLayout.setMarkerWithInfoWindow(marker, infoWindow);
            return infoWindow;
        }
    }


    /**
     * Shows a dialog that cannot be dismissed by tapping outside and offers the system location
     * settings or cancel. Either choice leaves map_ null, because the map is fetched only during
     * onCreate.
     */
    private void showGPSDisabledAlertToUser() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder
                .setMessage(getResources().getString(R.string.gpsEnabledAlert))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.gotoSettingPage),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent callGPSSettingIntent = new Intent(
                                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(callGPSSettingIntent);
                            }
                        });
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.cancell),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    /**
     * Encodes the bitmap as PNG and then as Base64. PNG is lossless, so the quality argument of
     * 100 has no effect, and Base64.DEFAULT breaks the output into lines, so the resulting string
     * contains newlines.
     */
    private String BitMapToString(Bitmap icon) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String temp = Base64.encodeToString(b, Base64.DEFAULT);
        return temp;
    }
}
