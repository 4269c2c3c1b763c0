/*
 * Shows a list of banks from a local SQLite store in a RecyclerView, with a search box above it
 * that narrows the list as the user types. onCreate wires every view, warns when GPS is off, reads
 * the launch extras and session values, and loads the first adapter. Query changes rebuild the
 * adapter, either from a filtered copy of CommonText.datas or from the database when the box is
 * cleared. The bottom tab bar is restyled by each tab tap and again in onResume; the More, Search
 * and Map tabs open other screens carrying the session "value" and the launch status. Back exits
 * to the home screen only when pressed twice within two seconds.
 */
package info.ndot.atmfinder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import info.ndot.atmfinder.Adapter.MyRecyclerViewAdapter;
import info.ndot.atmfinder.Util.CommonClass;
import info.ndot.atmfinder.Util.CommonText;
import info.ndot.atmfinder.Util.FontHelper;
import info.ndot.atmfinder.Util.SessionSave;
import info.ndot.atmfinder.Util.Sqlitedatabase1;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements SearchView.OnQueryTextListener so the activity itself can be registered on the bank
 * search view and receive every query edit.
 */
public class GoBankList extends AppCompatActivity implements SearchView.OnQueryTextListener{

    RecyclerView recyclerview;

    private MyRecyclerViewAdapter mAdapter;

    LinearLayoutManager mLayoutManager;

    private Toolbar mToolbar;
    private MenuItem mSearchAction;
    TextView more, nearby, map, search,search_txt;

    LinearLayout back,map_lay,near_lay,filter_lay,search_lay,more_lay;

    String address;

    FrameLayout search_layout;

    SearchView enterbnk_search;
    private EditText edtSeach;

    private boolean isSearchOpened = false;
    Bitmap image_bitmap;

    private final String USER_AGENT = "Mozilla/5.0";
    public static   String bankname;
    /**
     * sta keeps the "status" extra this screen was launched with and is forwarded unchanged to the
     * More, Search and Map screens; status is set to 10 only by the filter button.
     */
    int status,sta;
    Sqlitedatabase1 database;
    String name;
    ArrayList<String> mAllData;
    int Progress = 0;
    int Progress1 = 0;

    /**
     * Session "value" read once in onCreate and passed on as the "value" extra to the screens
     * reached from the tab bar.
     */
    String val;
    String splash="";
    /**
     * Set by the first BACK press and cleared by a delayed task, so only a second press inside
     * that window leaves the app.
     */
    private boolean doubleBackToExitPressedOnce =false;
    float distanceKm;
    double d_lat,d_lon;
    /**
     * Result of the most recent non-empty search; the empty-query branch only logs it.
     */
    ArrayList<HashMap> filteredModelList;
    RecyclerView.ItemDecoration itemDecoration;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

       setContentView(R.layout.go_bank_list);

        FontHelper.applyFont(this, findViewById(R.id.gobanklist), "Akzidenz-Grotesk-BQ-Light_0.ttf");

        // A thread policy with every check permitted means disk or network work done on the main
        // thread is not flagged by StrictMode for this process.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // With GPS off the dialog is shown but setup continues, so the list still loads behind it.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!isGPSEnabled) {

            showGPSDisabledAlertToUser();


        }

        recyclerview = (RecyclerView) findViewById(R.id.my_recycler_view);

        mToolbar = (Toolbar) findViewById(R.id.tool_bar);

        setSupportActionBar(mToolbar);

        more = (TextView) findViewById(R.id.more);
        nearby = (TextView) findViewById(R.id.nearby);
        search = (TextView) findViewById(R.id.search);
        map = (TextView) findViewById(R.id.map);
        back = (LinearLayout) findViewById(R.id.back);
        enterbnk_search = (SearchView) findViewById(R.id.enterbnk_search);
        search_layout = (FrameLayout) findViewById(R.id.search_layout);
        enterbnk_search.setOnQueryTextListener(this);





        more_lay = (LinearLayout) findViewById(R.id.more_lay);
        map_lay = (LinearLayout) findViewById(R.id.map_lay);
        search_lay = (LinearLayout) findViewById(R.id.search_lay);
        near_lay = (LinearLayout) findViewById(R.id.near_lay);
        back.setVisibility(View.GONE);



        filter_lay = (LinearLayout) findViewById(R.id.filter_lay);
        filter_lay.setVisibility(View.VISIBLE);

        getSupportActionBar().setDisplayShowHomeEnabled(false);

        recyclerview = (RecyclerView) findViewById(R.id.my_recycler_view);

        recyclerview.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(this);

        recyclerview.setLayoutManager(mLayoutManager);
        search_txt=(TextView)findViewById(R.id.search_txt);



        // Opens the "sqlite1" database at version 1; its fetchdata() rows feed both the first
        // adapter and the list shown again whenever the search box is emptied.
        database = new Sqlitedatabase1(this, "sqlite1", null, 1);
        itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        recyclerview.addItemDecoration(itemDecoration);

        // Starts with the Nearby tab selected: red text, focused icon and dark background, while
        // the other three tabs get grey text, unfocused icons and the light background. Each tab
        // listener and onResume repeat this pattern for their own tab.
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




        // getIntExtra falls back to 11 when no "status" extra was sent; getStringExtra returns
        // null when "splash" is absent.
        try {
            Intent in = getIntent();
            if (in != null) {
                sta = in.getIntExtra("status", 11);

                splash=in.getStringExtra("splash");
            }

        } catch (Exception b) {

        }


        val = SessionSave.getSession("value", GoBankList.this);


        Log.d("vvvvalue", "" + sta);

            // Written as a constant-first equals so a null splash extra compares false instead of
            // throwing; when launched from the splash screen, the progress shown there is
            // dismissed.
            if ("splash".equals(splash)) {
                CommonClass.dismiss(GoBankList.this);
            }


            // Both branches show the search bar and load the same database rows; the session
            // "statuss" value of "5" or "6" changes only which log line is written.
            if (SessionSave.getSession("statuss", this).equals("5") || SessionSave.getSession("statuss", this).equals("6")) {
                Log.d("test", "test1");



                search_layout.setVisibility(View.VISIBLE);



                // An empty table shows the no-banks toast and starts HomePage; this activity is
                // not finished, so it stays on the back stack without an adapter.
                if (database.fetchdata().size() > 0) {
                    mAdapter = new MyRecyclerViewAdapter(this, database.fetchdata());
                    recyclerview.setAdapter(mAdapter);

                } else {
                    Toast.makeText(this, getResources().getString(R.string.nobanks),Toast.LENGTH_SHORT).show();
                    Intent intent=new Intent(this,HomePage.class);
                    startActivity(intent);
                }


            } else {

                Log.d("test", "test2");

                search_layout.setVisibility(View.VISIBLE);


                if (database.fetchdata().size() > 0) {
                    mAdapter = new MyRecyclerViewAdapter(this, database.fetchdata());
                    recyclerview.setAdapter(mAdapter);

                } else {
                    Toast.makeText(this, getResources().getString(R.string.nobanks),Toast.LENGTH_SHORT).show();
                    Intent intent=new Intent(this,HomePage.class);
                    startActivity(intent);
                }



            }



        // Tapping the hint text expands the SearchView and gives it focus so the keyboard can come
        // up straight away.
        search_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterbnk_search.setFocusable(true);
                enterbnk_search.setIconified(false);
                enterbnk_search.requestFocusFromTouch();
            }
        });



        // Nearby is the current screen, so this tab only restyles the bar and starts nothing.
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

            }
        });

        // Highlights More, then opens MoreAct with the session value and launch status; onResume
        // puts the highlight back on Nearby when the user returns.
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

                Intent in = new Intent(GoBankList.this, MoreAct.class);
                in.putExtra("value", val);
                in.putExtra("sta", sta);

                startActivity(in);
            }
        });

        search_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A local status of 14 shadows the field and tells GoBankAct, through the
                // "status_search" key, that it was opened from the Search tab.
                int status=14;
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

                Intent in = new Intent(GoBankList.this, GoBankAct.class);

                in.putExtra("status_search", status);
                in.putExtra("value", val);
                in.putExtra("sta", sta);
                startActivity(in);
            }
        });

        // Highlights Map and opens MapList with the same two extras as the More tab.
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

                Intent in = new Intent(GoBankList.this, MapList.class);
                in.putExtra("value", val);
                in.putExtra("sta", sta);

                startActivity(in);
            }
        });



        filter_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores 10 in the status field and sends it under the "status_" key, a different
                // key from the Search tab's "status_search", so GoBankAct can tell the two entry
                // points apart.
                status=10;
                Intent in = new Intent(GoBankList.this, GoBankAct.class);
                in.putExtra("status_", status);
                startActivity(in);
            }
        });

    }


    /**
     * First press: set the flag and show the toast. A second press inside two seconds starts the
     * launcher home screen in a new task and then lets the default back handling close this
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            super.onBackPressed();


            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // a second BACK only counts as exit within two seconds
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);



              }

    /**
     * Screens opened from the tab bar leave their own tab highlighted, so coming back resets the
     * bar to the Nearby selection before the activity resumes.
     */
    @Override
    protected void onResume() {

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

        super.onResume();
    }
    /**
     * Runs on every edit of the search text. A non-empty query hides the hint, filters
     * CommonText.datas and shows the matches in a new adapter; an empty query shows the hint again
     * and reloads every database row. Returning true marks the change as handled.
     */
    @Override
    public boolean onQueryTextChange(String query) {

        if(!query.equals("")){
            search_txt.setVisibility(View.GONE);

            // Filtering works on the static CommonText.datas list, not on the database rows loaded
            // in onCreate, so the matches are only as current as that list.
            filteredModelList = filter(CommonText.datas, query);

            // The old adapter is notified before being replaced; the new adapter set on the
            // RecyclerView is what actually changes the rows shown.
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
            mAdapter = new MyRecyclerViewAdapter(GoBankList.this, filteredModelList);

            recyclerview.setAdapter(mAdapter);



        }
        else {
            search_txt.setVisibility(View.VISIBLE);
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
            Log.d("adapter else ", "" + filteredModelList);

            mAdapter = new MyRecyclerViewAdapter(GoBankList.this, database.fetchdata());
            recyclerview.setAdapter(mAdapter);
        }




        return true;
    }



    /**
     * Returning false leaves submit handling to the SearchView's default behaviour; results are
     * already live from onQueryTextChange.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        Log.d("test submint query ", "" + query);
        return false;
    }
    /**
     * Keeps each row whose "name" or "address" contains the query as a case-sensitive substring,
     * in input order. Name is tested first and address only through else-if, so a row matching
     * both is added once. Example: query "Main" against name "First Bank" and address "12 Main St"
     * fails the name test, passes the address test and is added once. A row without a "name" or
     * "address" key gives null, and toString then throws a NullPointerException. An empty list
     * returns an empty result.
     */
    private ArrayList<HashMap> filter(ArrayList<HashMap> models, String query) {

        final ArrayList<HashMap> filteredModelList = new ArrayList<HashMap>();
        for (HashMap model : models) {

            final String text =  model.get("name").toString();
            final String address =  model.get("address").toString();

            Log.d("namebank1111",""+text);
            Log.d("namebank2222",""+query);
            if (text.contains(query)) {
                Log.d("sucess","1");
                filteredModelList.add(model);

            }

            else if (address.contains(query)) {
                Log.d("sucess","2");
                filteredModelList.add(model);

            }
        }
        return filteredModelList;
    }
    /**
     * Blocking prompt shown when the GPS provider is off. The positive button opens the system
     * location source settings and the negative button only closes the dialog.
     */
    private void showGPSDisabledAlertToUser(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // setCancelable(false) keeps BACK and outside taps from dismissing the dialog, so one of
        // the two buttons must be chosen.
        alertDialogBuilder.setMessage(getResources().getString(R.string.gpsEnabledAlert))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.gotoSettingPage),
                        new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int id){
                                Intent callGPSSettingIntent = new Intent(
                                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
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
