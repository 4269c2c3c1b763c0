/*
 * Runs the home screen of an ATM finder: it connects a Google Play services client, receives fused
 * location updates, and keeps the latest fix both in static fields and as session strings. The
 * "all banks" button asks for a radius in kilometres on a seek bar, then builds a Places
 * nearby-search URL for ATMs around the current fix. APIimplementation fetches that list on a
 * worker thread and, for each place, runs DrivingDistance inline to get the driving distance and
 * duration. Places within the radius are stored in the local database and in CommonText.mSearch,
 * and GoBankList opens if any rows remain. The search needs a location fix first, and the radius
 * filter reads the "progress" session value that the seek-bar confirmation dialog writes.
 */
package info.ndot.atmfinder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import info.ndot.atmfinder.Adapter.ViewPagerAdapter;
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
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is itself the listener for fused location updates and for the client's connect and
 * fail callbacks, so every callback below runs on this instance.
 */
public class HomePage extends AppCompatActivity implements LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    LatLng latlng;
     /**
      * Location updates are asked for every 10,000 ms, and are accepted as often as every 5,000
      * ms.
      */
     private static final long INTERVAL = 1000 * 10;
    private static final long FASTEST_INTERVAL = 1000 * 5;
    public Dialog alertmDialog, dialog1;

    ContentValues con;
    String value;
    Bitmap image_bitmap;
    ViewPager viewPager;
    PagerAdapter adapter;
    /**
     * These are static so the static PageListener can reach them; they hold the views of whichever
     * HomePage instance last ran onCreate.
     */
    private static TextView select1, select2, select3, select4;
    /**
     * Filled in onPostExecute from the database; its size decides whether the result list opens.
     */
    static ArrayList<HashMap> rows;
    LocationRequest mLocationRequest;
    ProgressDialog ringProgressDialog;
    /**
     * Set by the first back press and cleared by a delayed runnable 2 seconds later; a second
     * press in that window leaves the app.
     */
    private boolean doubleBackToExitPressedOnce = false;
    Button gobank, allbank;
    TextView headertxt;
    Sqlitedatabase1 database;
    ConnectionDetector connectiondetector;
    Boolean isInternetPresent = false;
    Location mCurrentLocation;
    GoogleApiClient mGoogleApiClient;
    private final String USER_AGENT = "Mozilla/5.0";
    String address;
    /**
     * Written by the radius dialog's OK handler and read by APIimplementation, so it must be set
     * before the task starts.
     */
    String jsonurl;
    /**
     * name, address, d_lat and d_lon are overwritten for each place in the search loop;
     * DrivingDistance reads d_lat and d_lon to build its destination.
     */
    JSONArray result;
    Float distanceKm;
    String name;
    Double d_lat, d_lon;
    int status;
    /**
     * Both stay null until the first onLocationChanged; the OK handler refuses to search while
     * either is null.
     */
    public static Double mCurrentLocation_lat, mCurrentLocation_lng;
    /**
     * Builds the high-accuracy request used by startLocationUpdates, so it has to run before the
     * client can connect.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }
    int[] images;
    LinearLayout back, filter_lay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When Play services is unusable, the check shows the platform error dialog and returns
        // false, and finish is called.
        if (!isGooglePlayServicesAvailable()) {
            finish();
        }
        createLocationRequest();
        // The client carries both the location and the app indexing APIs; it is connected in
        // onStart and disconnected in onStop, and onConnected starts location updates.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(AppIndex.API).build();
        setContentView(R.layout.home_page);
        CommonClass.dismiss(this);
        connectiondetector = new ConnectionDetector(getApplicationContext());
        // Connectivity is sampled once here; the later OK handler uses this stored value, not a
        // fresh check.
        isInternetPresent = connectiondetector.isConnectingToInternet();
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // When the GPS provider is off, the user is offered the location settings screen, but the
        // page still loads.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGPSDisabledAlertToUser();
        }

        FontHelper.applyFont(this, findViewById(R.id.home_page), "Akzidenz-Grotesk-BQ-Light_0.ttf");

        gobank = (Button) findViewById(R.id.gobank);
        allbank = (Button) findViewById(R.id.allbank);
        allbank.setClickable(true);
        back = (LinearLayout) findViewById(R.id.back);
        headertxt = (TextView) findViewById(R.id.headerTxt);

        back.setVisibility(View.GONE);
        headertxt.setText(getResources().getString(R.string.heading) + "");
        headertxt.setGravity(Gravity.CENTER_HORIZONTAL);

        filter_lay = (LinearLayout) findViewById(R.id.filter_lay);
        filter_lay.setVisibility(View.GONE);
        // The same database is cleared at the start of every search and read back in
        // onPostExecute.
        database = new Sqlitedatabase1(HomePage.this,
                "sqlite1", null, 1);

        select1 = (TextView) findViewById(R.id.textview1);
        select2 = (TextView) findViewById(R.id.textview2);
        select3 = (TextView) findViewById(R.id.textview3);
        select4 = (TextView) findViewById(R.id.textview4);

        // "Go bank" passes status 1 to GoBankAct and swaps the button styles so it looks selected.
        gobank.setOnClickListener(new OnClickListener() {

            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
               status = 1;
                Intent in = new Intent(HomePage.this,
                        GoBankAct.class);
                in.putExtra("status_",status);
                startActivity(in);
                gobank.setBackground(getResources().getDrawable(
                        R.drawable.back_box1));
                gobank.setTextColor(getResources().getColor(R.color.white));
                allbank.setBackground(getResources().getDrawable(
                        R.drawable.background_box));
                allbank.setTextColor(getResources().getColor(R.color.black));

            }
        });

        // "All banks" highlights itself and opens the radius dialog, which drives the nearby
        // search.
        allbank.setOnClickListener(new OnClickListener() {

            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {

                gobank.setBackground(getResources().getDrawable(
                        R.drawable.back_box));
                gobank.setTextColor(getResources().getColor(R.color.black));
                allbank.setBackground(getResources().getDrawable(
                        R.drawable.backgroung_box1));
                allbank.setTextColor(getResources().getColor(R.color.white));

                final View view = View.inflate(HomePage.this, R.layout.dialog1,
                        null);
                // The Material alert theme is only available from Lollipop, so older versions get
                // a default Dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alertmDialog = new Dialog(HomePage.this,
                            android.R.style.Theme_Material_Light_Dialog_Alert);

                } else {
                    alertmDialog = new Dialog(HomePage.this);

                }

                alertmDialog.setContentView(view);
                alertmDialog.setTitle(R.string.km_text);
                alertmDialog.setCancelable(true);
                alertmDialog.show();
                final SeekBar seek = (SeekBar) alertmDialog
                        .findViewById(R.id.seekbar1);

                // A confirmation dialog appears only when the user lets go of the thumb, not on
                // every progress change.
                seek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            dialog1 = new Dialog(HomePage.this,
                                    android.R.style.Theme_Material_Light_Dialog_Alert);

                        } else {
                            dialog1 = new Dialog(HomePage.this);

                        }

                        dialog1.setContentView(R.layout.dialog);
                        dialog1.setTitle("ATM Finder");
                        // Not cancelable, so the dialog closes only through its OK, which is the
                        // only place the radius is saved.
                        dialog1.setCancelable(false);
                        TextView text = (TextView) dialog1.findViewById(R.id.rad);
                        text.setText("RADIUS " + seek.getProgress() + " KM");
                        dialog1.show();
                        Button ok = (Button) dialog1.findViewById(R.id.ok);
                        ok.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                int pro = seek.getProgress();
                                // "progress" holds the radius in kilometres as a string, for
                                // example "5"; the search loop parses it back to filter places.
                                SessionSave.saveSession("progress", pro + "", HomePage.this);
                                SessionSave.saveSession("progress1", "0", HomePage.this);
                                dialog1.dismiss();

                            }
                        });

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progresss,
                                                  boolean fromUser) {
                        Log.d("progress", progresss + "");
                    }
                });

                // Confirming the radius dialog resets the saved search state and starts the nearby
                // search.
                Button ok = (Button) alertmDialog.findViewById(R.id.OK);
                ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        alertmDialog.dismiss();
                        // value "allbank" is the condition the search loop checks before
                        // filtering; "statuss" is later passed to GoBankList.
                        status = 5;
                        value = "allbank";
                        SessionSave.saveSession("value", value, HomePage.this);
                        SessionSave.saveSession("status",status+"",HomePage.this);
                       SessionSave.saveSession("statuss", status+"", HomePage.this);
                        allbank.setClickable(true);
                        SessionSave.saveSession("name","" , HomePage.this);
                        SessionSave.saveSession("name1","" , HomePage.this);
                        SessionSave.saveSession("location","", HomePage.this);
                        SessionSave.saveSession("radius","0",HomePage.this );

                        // A location fix is needed because the search URL is centred on the
                        // current coordinates.
                        if (mCurrentLocation_lat != null && mCurrentLocation_lng != null) {
                            // Seek progress is in kilometres and the Places radius in metres, so
                            // progress 5 becomes radius=5000.
                            jsonurl = CommonClass.mapsApi() + "/maps/api/place/nearbysearch/json?location=" + mCurrentLocation_lat + ","
                                    + mCurrentLocation_lng + "&radius=" + seek.getProgress() * 1000 + "&types=atm&name=&sensor=false&key=YOUR_API_KEY";
                            System.out.println("values" + jsonurl);
                            if (isInternetPresent) {
                                    // A radius of zero is refused with a toast and no request is
                                    // made.
                                    if (seek.getProgress() > 0) {
                                        // The loader is shown before the task starts, and it is
                                        // dismissed in onPostExecute, or earlier when a distance
                                        // lookup fails.
                                        CommonClass.load(HomePage.this);
                                        new APIimplementation().execute();
                                    } else {
                                        Toast.makeText(
                                                HomePage.this,
                                                getResources().getString(
                                                        R.string.setradius), Toast.LENGTH_SHORT).show();


                                }


                            } else {
                                Toast.makeText(HomePage.this, getResources().getString(R.string.checkinternet), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(HomePage.this, getResources().getString(R.string.not_accesslocation), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });
        // Four pages are shown, matching the four dots that PageListener handles for positions 0
        // to 3.
        images = new int[]{R.drawable.image1, R.drawable.image2,
                R.drawable.image3, R.drawable.image4};

        // Locate the ViewPager
        viewPager = (ViewPager) findViewById(R.id.pager);
        // Pass results to ViewPagerAdapter Class
        adapter = new ViewPagerAdapter(this,images);
        // Binds the Adapter to the ViewPager
        viewPager.setAdapter(adapter);

        // Capture page change
        PageListener pageListener = new PageListener();
        // Each page change moves the highlighted dot below the pager.
        viewPager.setOnPageChangeListener(pageListener);

    }

    @Override
    public void onConnected(Bundle bundle) {

        Log.d("TAG", "onConnected - isConnected ...............: " + mGoogleApiClient.isConnected());
        // Updates can only be requested once the client is connected, so they are started from
        // this callback.
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onLocationChanged(Location location) {


        Log.d("TAG", "Firing onLocationChanged..............................................");
        // Each fix replaces the previous one; the static fields and session strings always reflect
        // the latest update.
        mCurrentLocation = location;
        Log.d("Test2",""+mCurrentLocation);
        if (mCurrentLocation != null) {
            mCurrentLocation_lat = mCurrentLocation.getLatitude();
            mCurrentLocation_lng = mCurrentLocation.getLongitude();

            // Saved as strings, and parsed back by DrivingDistance for the distance lookup.
            SessionSave.saveSession("currentlatitude", mCurrentLocation_lat + "", HomePage.this);
            SessionSave.saveSession("currentlongitude", mCurrentLocation_lng + "", HomePage.this);
            Log.d("Locationnnnn", mCurrentLocation_lat + "" + mCurrentLocation_lng);

             // latlng is rebuilt from the same coordinates on every fix.
             latlng = new LatLng(mCurrentLocation_lat, mCurrentLocation_lng);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("TAG", "onStart fired ..............");
        // Connecting here leads to onConnected, which starts location updates again after each
        // onStop disconnect.
        mGoogleApiClient.connect();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "HomePage Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://info.ndot.atmfinder/http/host/path")
        );
        // The view action started here is ended with a matching action in onStop.
        AppIndex.AppIndexApi.start(mGoogleApiClient, viewAction);
    }


    @Override
    public void onStop() {
        super.onStop();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "HomePage Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://info.ndot.atmfinder/http/host/path")
        );
        AppIndex.AppIndexApi.end(mGoogleApiClient, viewAction);
        Log.d("TAG", "onStop fired ..............");
        // Disconnecting stops the client until the next onStart; onResume restarts updates only
        // while the client is connected.
        mGoogleApiClient.disconnect();
        Log.d("TAG", "isConnected ...............: " + mGoogleApiClient.isConnected());
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("TAG", "Connection failed: " + connectionResult.toString());
    }

    @Override
    public void onBackPressed() {
        // On the second press within the window, the home screen is launched before the activity
        // finishes, which sends the user to the launcher.
        if (doubleBackToExitPressedOnce) {

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            super.onBackPressed();
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit",
                    Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    doubleBackToExitPressedOnce = false;

                }
            }, 2000);
        }

    }


    /**
     * Although it is an AsyncTask, APIimplementation calls doInBackground directly, so it runs
     * synchronously on that task's worker thread. It returns a list with the distance text at
     * index 0 and the duration text at index 1. The list is empty when the status is not OK, and
     * null if an exception occurs before the list is created.
     */
    class DrivingDistance extends AsyncTask<Void, Void, ArrayList> {
        String distancekm, distancetime, googleMapUrl;
        ArrayList list;


        @Override
        public ArrayList doInBackground(Void... values) {
            try {
                Log.d("output1", "2");
                // These are the strings saved in onLocationChanged; parseDouble throws if none
                // were saved, which lands in the catch.
                String lat = SessionSave.getSession("currentlatitude", HomePage.this);
                String lon = SessionSave.getSession("currentlongitude", HomePage.this);
                Double latitude = Double.parseDouble(lat);
                Double longitude = Double.parseDouble(lon);
                Log.d("output2", "2");
                if (latitude != null && longitude != null) {
                    // Driving distance is asked for from the saved current position to the outer
                    // activity's d_lat and d_lon, which the search loop sets just before this
                    // call.
                    googleMapUrl = CommonClass.mapsApi() + "/maps/api/distancematrix/json?origins=" + latitude
                            + "," + longitude + "&destinations=" + d_lat + "," + d_lon + "&mode=driving&sensor=true";
                    list = new ArrayList();
                    String address_ = readResponse(googleMapUrl);
                    JSONObject json = new JSONObject(address_);
                    // Any status other than "OK" leaves the list empty and shows the limit message
                    // on the main thread.
                    if (json.getString("status").equals("OK")) {
                        Log.d("output", "1");
                        // The distance and duration are read from the first row and first element,
                        // so only one origin and one destination are used, for example "3.2 km"
                        // and "7 mins".
                        distancekm = json.getJSONArray("rows").getJSONObject(0).getJSONArray("elements").getJSONObject(0).getJSONObject("distance").getString("text");
                        distancetime = json.getJSONArray("rows").getJSONObject(0).getJSONArray("elements").getJSONObject(0).getJSONObject("duration").getString("text");
                        list.add(distancekm);
                        list.add(distancetime);
                        Log.d("diatancematrix", list.get(0).toString());
                        Log.d("diatancematrix111111", list.get(1).toString());
                    } else {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(HomePage.this, getResources().getString(R.string.limitexceeded), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    Toast.makeText(HomePage.this, getResources().getString(R.string.not_accesslocation), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;

        }


    }

    /**
     * Returns true only on SUCCESS; for any other code the platform error dialog is shown with
     * request code 0.
     */
    private boolean isGooglePlayServicesAvailable() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (status == ConnectionResult.SUCCESS) {
            return true;
        } else {
            GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
            return false;
        }
    }

    protected void startLocationUpdates() {
        // This requires a connected client; this activity receives the updates through
        // onLocationChanged.
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        Log.d("TAG", "Location update started ..............: ");
    }

    @Override
    protected void onResume() {
        // Updates are re-requested on resume only when the client is still connected; otherwise
        // onConnected will start them.
        if (mGoogleApiClient.isConnected()) {
            startLocationUpdates();
            Log.d("TAG", "Location update resumed .....................");
        }
        super.onResume();
    }



    /**
     * Not cancelable: the user has to pick either the settings screen or cancel, and cancel just
     * closes the dialog.
     */
    private void showGPSDisabledAlertToUser() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(getResources().getString(R.string.gpsEnabledAlert))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.gotoSettingPage),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent callGPSSettingIntent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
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
     * Sends a GET and joins the body lines with no separators. On an IOException it returns
     * whatever was read so far, possibly an empty string, which then fails JSON parsing in the
     * caller.
     */
    private String readResponse(String Url) {
        Log.d("url_foraddress",Url);
        StringBuffer response = new StringBuffer();
        try
        {
            URL obj = new URL(Url);
            HttpURLConnection con = (HttpURLConnection) obj.openConnection();
            // optional default is GET
            con.setRequestMethod("GET");
            //add request header
            con.setRequestProperty("User-Agent", USER_AGENT);
            int responseCode = con.getResponseCode();
            System.out.println("\nSending 'GET' request to URL : " + Url);
            System.out.println("Response Code : " + responseCode);
            // getInputStream throws an IOException for error response codes, so the catch below
            // handles those responses too.
            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();
            //print result
            System.out.println(response.toString());
        }catch (IOException e)
        {
            e.printStackTrace();
        }
        return response.toString();

    }
    /**
     * Runs the nearby search on a worker thread, fills the database and CommonText.mSearch with
     * the places that pass the filter, then chooses the next screen on the main thread.
     */
    public class APIimplementation extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                // Clearing first means onPostExecute sees only rows from this search.
                database.dataclear();
                String res = readResponse(jsonurl);
                System.out.println("json" + res);
                JSONObject json = new JSONObject(res);
                if (json != null) {
                    result = json.getJSONArray("results");
                    // The results array is saved to the session as a string and parsed back into a
                    // local array that shadows the field, which is what the loop iterates.
                    SessionSave.saveSession("results", result + "", HomePage.this);
                    JSONArray result = new JSONArray(SessionSave.getSession("results", HomePage.this));
                    for (int i = 0; i < result.length(); i++) {

                        System.out.println("Atmfinder.size() in loop " + result.length());
                        JSONObject c = result.getJSONObject(i);
                        // These fields are set before the distance call because DrivingDistance
                        // reads d_lat and d_lon from the activity.
                        name = c.getString("name");
                        address = c.getString("vicinity");
                        JSONObject l = c.getJSONObject("geometry").getJSONObject("location");
                        String D_Latitude = l.getString("lat");
                        String D_Longitude = l.getString("lng");
                        d_lat = Double.valueOf(D_Latitude);
                        d_lon = Double.valueOf(D_Longitude);
                        String icon = (c.getString("icon"));
                        // Each place's icon is downloaded and decoded in turn, so every place
                        // costs one icon fetch and one distance request.
                        URL image = new URL(icon);
                        InputStream icon_stream = image.openConnection().getInputStream();
                        image_bitmap = BitmapFactory.decodeStream(icon_stream);
                        icon_stream.close();

                        // The inline call blocks this loop until the distance response has arrived
                        // and been parsed.
                        ArrayList kmminlist = new DrivingDistance().doInBackground();
                       // Index 0 holds the distance text and index 1 the duration text, in the
                       // order DrivingDistance adds them. An empty list means the distance lookup
                       // did not return OK.
                       if(kmminlist.size()>0) {
                           Log.d("kkkkmmmmm", "gobank>>>");
                           String distanceText = kmminlist.get(0).toString();
                           // Everything except digits and dots is stripped from the distance text,
                           // so "1.2 km" gives "1.2" and "850 m" gives "850".
                           String str = kmminlist.get(0).toString().replaceAll("[^0-9.]+", "");
                           String durationText = kmminlist.get(1).toString();
                           // value is set to "allbank" by the OK handler before the task starts,
                           // so this filter applies to searches started from that dialog.
                           if (value.equals("allbank")) {
                               Log.d("str", "1");

                               Log.d("str", "2");

                               distanceKm = Float.parseFloat(str);
                               // A distance under a kilometre is given in metres, e.g. "850 m".
                               if (distanceText.endsWith(" m")) distanceKm = distanceKm / 1000;

                               // The radius is the saved seek value, for example "5" gives 5.0; a
                               // place at "850 m" becomes 0.85 km and passes, while one at "6.4
                               // km" is skipped.
                               float radiusKm = Integer.parseInt(SessionSave.getSession("progress", HomePage.this));
                               Log.d("str", "" + str);
                               Log.d("kkilometer1111", distanceKm + "pppprogress" + radiusKm);

                               if (distanceKm <= radiusKm) {
                                   Log.d("str", "3");
                                   // The database row stores the bitmap as the text from
                                   // String.valueOf, while the DataObject below keeps the Bitmap
                                   // itself.
                                   con = new ContentValues();
                                   con.put("name", name);
                                   con.put("address", address);
                                   con.put("image_bitmap", String.valueOf(image_bitmap));
                                   con.put("d_lat", d_lat);
                                   con.put("d_lon", d_lon);
                                   con.put("kkm", distanceText);
                                   con.put("mints", durationText);
                                   database.insertdatas(con);
                                   DataObject obj = new DataObject(name, address, image_bitmap, d_lat, d_lon, distanceText, durationText);

                                   // Matches are appended to the shared list; nothing in this
                                   // class clears it between searches.
                                   CommonText.mSearch.add(obj);
                               }
                           }
                       }else {
                           // This runs on the worker thread, so the loader and the toast are
                           // handed to the main thread and the loop goes on with the next place.
                           runOnUiThread(new Runnable() {
                               public void run() {
                                   CommonClass.dismiss(HomePage.this);
                                   Toast.makeText(
                                           HomePage.this,
                                           getResources().getString(
                                                   R.string.nobanks),
                                           Toast.LENGTH_SHORT).show();
                               }
                           });
                       }
                    }
                }
            } catch (Exception e) {
                // Any exception ends the whole loop; rows already inserted stay in the database
                // and are shown.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // This runs on the main thread after the loop, so the loader is dismissed whether the
            // search succeeded or not.
            CommonClass.dismiss(HomePage.this);

            // Whether the list screen opens depends only on the rows in the database, not on
            // CommonText.mSearch.
            rows = database.fetchdata();
            Log.d("listt", "" + rows);
            if (rows.size() > 0) {
                Intent in = new Intent(HomePage.this, GoBankList.class);
                // "statuss" was saved as "5" by the OK handler just before the search started.
                in.putExtra("status", SessionSave.getSession("statuss", HomePage.this));
                in.putExtra("splash", "");
                startActivity(in);
            } else {
                CommonClass.dismiss(HomePage.this);
                Toast.makeText(HomePage.this, getResources().getString(R.string.nobanks) + "", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }



        /**
         * Static, so it reaches the dot views through the static select fields, not through an
         * activity reference.
         */
        private static class PageListener extends ViewPager.SimpleOnPageChangeListener {
            private int currentPage;

            /**
             * Each position from 0 to 3 highlights its own dot and clears the other three; any
             * other position leaves the dots unchanged.
             */
            public void onPageSelected(int position) {
                Log.i("page selected ", "" + position);
                currentPage = position;

                if (currentPage == 0) {
                    select1.setBackgroundResource(R.drawable.selectcircle);
                    select2.setBackgroundResource(R.drawable.unselectcircle);
                    select3.setBackgroundResource(R.drawable.unselectcircle);
                    select4.setBackgroundResource(R.drawable.unselectcircle);


                }
                if (currentPage == 1) {
                    select1.setBackgroundResource(R.drawable.unselectcircle);
                    select2.setBackgroundResource(R.drawable.selectcircle);
                    select3.setBackgroundResource(R.drawable.unselectcircle);
                    select4.setBackgroundResource(R.drawable.unselectcircle);


                }
                if (currentPage == 2) {
                    select1.setBackgroundResource(R.drawable.unselectcircle);
                    select2.setBackgroundResource(R.drawable.unselectcircle);
                    select3.setBackgroundResource(R.drawable.selectcircle);
                    select4.setBackgroundResource(R.drawable.unselectcircle);
                }
                if (currentPage == 3) {
                    select1.setBackgroundResource(R.drawable.unselectcircle);
                    select2.setBackgroundResource(R.drawable.unselectcircle);
                    select3.setBackgroundResource(R.drawable.unselectcircle);
                    select4.setBackgroundResource(R.drawable.selectcircle);
                }
        }
    }

}
