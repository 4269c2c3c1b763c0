/*
 * Shows a route on a map from a start point to one destination given in the starting Intent, with
 * the destination's name, address and decoded icon. onCreate gets the map, warns when GPS is off
 * and reads the Intent extras, then calls updateUI. updateUI picks the start from session values
 * chosen by the saved "statuss" string, adds both markers, asks Route to draw the path and fits
 * the camera to both points. The extras must be read before updateUI, since it uses the
 * destination, name, address and icon. Two buttons later change the map type or recentre on the
 * saved position.
 */
package info.ndot.atmfinder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import info.ndot.atmfinder.Util.FontHelper;
import info.ndot.atmfinder.Util.SessionSave;
import info.ndot.atmfinder.route.Route;

public class DirectionLocation extends AppCompatActivity{
    /**
     * Set once in onCreate from the map fragment; every marker, camera move and map-type change
     * goes through it.
     */
    GoogleMap map;
    /**
     * Created in onCreate just before updateUI, which draws the route through it.
     */
    private  Route mRoute;
    /**
     * latLng is the start point and droplocation the destination; updateUI sets both only when one
     * of its branches finds coordinates it can parse.
     */
    LatLng latLng,droplocation;
    Location mCurrentLocation;
    LinearLayout back,filter_lay,linr_lay,satellite;
    RelativeLayout dir_lay;
    TextView address,name,satellite_txt;
    Bitmap bmp,iconBitmap;
    String icon,bankName,bankAddress;
    private final static String TAG = "LocationActivity";
    private static final long INTERVAL = 1000 * 10;
    private static final long FASTEST_INTERVAL = 1000 * 5;
    public static double lat,lng;
    /**
     * Destination read from the Intent extras; each falls back to 0 when its extra is absent.
     */
    Double  des_lat,des_lng;
    ImageView icon_,gps;
    /**
     * click counts satellite-button taps in a cycle of two; sta holds the "sta" extra, or 0 if it
     * is absent.
     */
    int click=0,sta;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.direction);
        FontHelper.applyFont(this, findViewById(R.id.dir_lay), "Akzidenz-Grotesk-BQ-Light_0.ttf");
        // Every later map call relies on this fragment in the direction layout returning a map
        // here.
        map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
        // The built-in my-location layer is off; the start point is shown instead by its own
        // marker in updateUI.
        map.setMyLocationEnabled(false);
        UiSettings settings = map.getUiSettings();
        settings.setZoomControlsEnabled(true);
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only warns: the dialog does not block, so the setup below continues whether or not GPS
        // gets turned on.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGPSDisabledAlertToUser();
        }
        filter_lay= (LinearLayout) findViewById(R.id.filter_lay);
        back= (LinearLayout) findViewById(R.id.back);
        linr_lay= (LinearLayout) findViewById(R.id.linr_lay);
        filter_lay.setVisibility(View.GONE);
        icon_= (ImageView) findViewById(R.id.icon_);
        name= (TextView) findViewById(R.id.name);
        address= (TextView) findViewById(R.id.address_);
        dir_lay=(RelativeLayout)findViewById(R.id.dir_lay);
        satellite=(LinearLayout) findViewById(R.id.satellite);
        satellite_txt=(TextView) findViewById(R.id.satellite_txt);
        // Makes linr_lay 70% opaque so what lies under it shows through.
        linr_lay.setAlpha(0.7f);

        // A failure while reading extras is only logged; fields not yet set stay null or 0, and
        // updateUI still runs.
        try {
            Intent in=getIntent();
            if(in !=null) {
                des_lat=in.getDoubleExtra("destination_lat",0);
                des_lng=in.getDoubleExtra("destination_lon",0);
                bankName=in.getStringExtra("name");
                bankAddress=in.getStringExtra("address");
                gps=(ImageView)findViewById(R.id.gps);
                icon=in.getStringExtra("icon");
                // The icon arrives as Base64 text; if it cannot be decoded, iconBitmap is null and
                // the panel image stays empty.
                iconBitmap=StringToBitMap(icon);
                sta=in.getIntExtra("sta",0);
                Log.d("D_Latitude1,D_Latitude1", "" + des_lat + des_lng);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Must exist before updateUI, which draws the route through it.
        mRoute = new Route();
        updateUI();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        // Taps alternate the map type. Tap one (click 1) switches to satellite and relabels the
        // button to offer normal. Tap two (click 2) switches back and resets click to 0, so a
        // third tap starts over at 1.
        satellite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click++;
                if(click==1) {
                    satellite_txt.setText(getResources().getString(R.string.change_normal));
                    map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                }
                if(click==2)
                {
                    satellite_txt.setText(getResources().getString(R.string.change_satellite));
                    map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    click=0;
                }
            }
        });

        gps.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                try {
                    // Reads the saved position as text; a missing or non-numeric value throws, and
                    // the catch ignores the tap.
                    Double lat = Double.parseDouble(SessionSave.getSession("currentlatitude", DirectionLocation.this));
                    Double lon = Double.parseDouble(SessionSave.getSession("currentlongitude", DirectionLocation.this));
                    // This write comes after both values are read, so it does not change where
                    // this tap moves the camera.
                    SessionSave.saveSession("currentlongitude", "" +HomePage. mCurrentLocation_lng, DirectionLocation.this);
                    // The tap is skipped only when both values are exactly zero. For example, 0.0
                    // and 12.5 still move the camera, at zoom level 18.
                    if(lat !=0.0 || lon !=0.0) {
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 18));
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Decodes the Base64 text to bytes and then to an image. Any exception returns null, and
     * BitmapFactory itself returns null for bytes that are not an image, so callers get null
     * rather than an error.
     */
    private Bitmap StringToBitMap(String icon) {
        try {
            byte[] encodeByte = Base64.decode(icon, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0,
                    encodeByte.length);
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * Picks the start by the saved "statuss" string. "0", "1", "5" and "6" use the saved current
     * latitude and longitude, and "2" uses the saved set latitude and longitude. Any other value
     * leaves the map without markers or a route. Both branches that are used run the same steps,
     * and on failure they show a not-available toast instead.
     */
    private void updateUI() {
        Log.d("Test1",""+mCurrentLocation);
        if (SessionSave.getSession("statuss", this).equals("0")||
                SessionSave.getSession("statuss", this).equals("1")||
                SessionSave.getSession("statuss", this).equals("5")||
                SessionSave.getSession("statuss", this).equals("6")) {

            try {
               // A missing or non-numeric saved value throws here and is caught below, where the
               // not-available message is shown.
               Double latt = Double.parseDouble(SessionSave.getSession("currentlatitude", this));
               Double lonn = Double.parseDouble(SessionSave.getSession("currentlongitude", this));
                if ( latt != null&& lonn!=null) {
                    // des_lat and des_lng are unboxed here, so a null left by a failed extra read
                    // lands in the catch below.
                    latLng = new LatLng(latt,lonn);
                    droplocation = new LatLng(des_lat, des_lng);
                    // The start gets the current-position icon, and the destination gets the pin
                    // icon titled with the bank name.
                    map.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.current)).title(getResources().getString(R.string.mylocation)));
                    map.addMarker(new MarkerOptions().position(droplocation).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin)).title(bankName));
                    // Centres on the start first; the bounds animation at the end then takes the
                    // camera to frame both points.
                    map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                    map.animateCamera(CameraUpdateFactory.zoomTo(15));
                    //draw route
                    mRoute.drawRoute(map, this, latLng,droplocation, "en", Color.BLUE);

                    //show the icon for drawwing route
                    name.setText("" + bankName);
                    // The "" + prefix shows a null name or address as the text null instead of
                    // throwing.
                    address.setText("" + bankAddress);
                    icon_.setImageBitmap(iconBitmap);

                    // The builder yields the smallest box holding both points. For example, start
                    // (10.0, 76.0) and destination (10.5, 76.2) give southwest (10.0, 76.0) and
                    // northeast (10.5, 76.2).
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(latLng);

                    builder.include(droplocation);
                    LatLngBounds bounds = builder.build();
                    // Padding is in pixels around the bounds so the markers are not drawn at the
                    // map edge. The screen size is given because the map is not laid out yet in
                    // onCreate.
                    int padding = 20;
                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels, padding));
                }
                else
                {
                    Toast.makeText(this,getResources().getString(R.string.not_accesslocation),Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception e)
            {
                Toast.makeText(this,getResources().getString(R.string.not_accesslocation),Toast.LENGTH_SHORT).show();
            }
        }
        else if (SessionSave.getSession("statuss", this).equals("2")) {

            try {
                // Checks only for null; a stored value that is not a number makes parseDouble
                // throw, and the catch shows the toast.
                if (SessionSave.getSession("setlatitude", this) != null && SessionSave.getSession("setlongitude", this) != null) {
                    // The start here is the saved set location rather than the saved current
                    // position.
                    latLng = new LatLng(Double.parseDouble(SessionSave.getSession("setlatitude", this)), Double.parseDouble(SessionSave.getSession("setlongitude", this)));
                    droplocation = new LatLng(des_lat, des_lng);
                    map.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.current)).title(getResources().getString(R.string.mylocation)));
                    map.addMarker(new MarkerOptions().position(droplocation).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin)).title(bankName));
                    map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                    map.animateCamera(CameraUpdateFactory.zoomTo(15));
                    //draw
                    mRoute.drawRoute(map, this, latLng,droplocation, "en", Color.BLUE);
                    name.setText("" + bankName);
                    address.setText("" + bankAddress);
                    icon_.setImageBitmap(iconBitmap);

                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(latLng);

                    builder.include(droplocation);
                    LatLngBounds bounds = builder.build();
                    int padding = 20;
                    // Same framing as the first branch: both points with 20 px padding, sized to
                    // the full screen.
                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels, padding));
                } else {
                    Toast.makeText(this,getResources().getString(R.string.not_accesslocation),Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception e)
            {
                Toast.makeText(this,getResources().getString(R.string.not_accesslocation),Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Keeps the default behaviour, which finishes the activity just as the header back button
     * does.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Not cancelable, so tapping outside the dialog or pressing back does not dismiss it. Either
     * button closes it, and the positive one also opens the system location settings.
     */
    private void showGPSDisabledAlertToUser(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(getResources().getString(R.string.gpsEnabledAlert))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.gotoSettingPage),
                        new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int id){
                                Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(callGPSSettingIntent);
                            }
                        });
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.cancell),
                new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int id){
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }
}
