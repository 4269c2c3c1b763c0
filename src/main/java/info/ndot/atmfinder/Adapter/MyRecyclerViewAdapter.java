/*
 * Binds a list of bank-location maps to card rows. Each row gets an icon chosen from the bank
 * name, shows distance and time, and opens a directions screen for its location when the row or
 * its direction label is tapped. The constructor points both the map field and CommonText.datas at
 * the caller's list, so the animateTo helpers that edit CommonText.datas change what getItemCount
 * and onBindViewHolder read from map. Each bind also rebuilds the shared CommonText.maplist from
 * every row's coordinates. Row taps caught by the holder go to one static listener shared by all
 * adapter instances.
 */
package info.ndot.atmfinder.Adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.ndot.atmfinder.DirectionLocation;
import info.ndot.atmfinder.GoBankAct;
import info.ndot.atmfinder.GoBankList;
import info.ndot.atmfinder.R;
import info.ndot.atmfinder.Util.CommonClass;
import info.ndot.atmfinder.Util.CommonText;
import info.ndot.atmfinder.Util.Sqlitedatabase1;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.DataObjectHolder> {
    private static String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * Static, so every adapter instance reads the list most recently passed to any constructor.
     */
    private static ArrayList<HashMap> map;
    /**
     * Static and shared by every holder; it is set through setOnItemClickListener.
     */
    private static MyClickListener myClickListener;
    private final GoBankList context;
    private final String USER_AGENT = "Mozilla/5.0";
    LinearLayout adapter;
    Sqlitedatabase1 database;
    ArrayList list;
    ArrayList kmminlist;
    Bitmap bitmp;
    byte[] byteArray;

    String distancekm;
    String distancetime;
    Double distancemtr;


    public MyRecyclerViewAdapter(GoBankList act,ArrayList<HashMap> myDataset1) {

        context=act;
        map =myDataset1;
        // Same list object as map, which lets the animateTo helpers edit the rows that are shown.
        CommonText.datas = myDataset1;

    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        // Assigns the static field through this, so the last call on any instance wins.
        this.myClickListener = myClickListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        //Inflate layout for each row of adapter (cardview) so you can add value to view in go bank screen.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {

        // Each row map must hold name, address, km, mints, lat and lon keys; a missing key ends in
        // a NullPointerException from toString.
        holder.bank_name.setText(map.get(position).get("name").toString());
        holder.bank_address.setText(map.get(position).get("address").toString());
        // The first matching substring picks the icon, so order matters. South Indian is tested
        // before Indian Bank because South Indian Bank also contains Indian Bank, and the State
        // Bank of India test runs before the Bank of India one for the same reason. Matching is
        // case-sensitive, which is why several spellings are listed.
        if (holder.bank_name.getText().toString().contains("Axis")) {
            holder.bank_icon.setImageResource(CommonClass.image[0]);

        } else if (holder.bank_name.getText().toString().contains("Allahabad")) {
            holder.bank_icon.setImageResource(CommonClass.image[1]);

        } else if (holder.bank_name.getText().toString().contains("Andhra")) {
            holder.bank_icon.setImageResource(CommonClass.image[3]);

        } else if (holder.bank_name.getText().toString().contains("Baroda") || holder.bank_name.getText().toString().contains("BOB")) {

            holder.bank_icon.setImageResource(CommonClass.image[5]);

        } else if (holder.bank_name.getText().toString().contains("SBI") || holder.bank_name.getText().toString().contains("State Bank Of India") || holder.bank_name.getText().toString().contains("State Bank of India") || holder.bank_name.getText().toString().contains("KM SBI")) {
            holder.bank_icon.setImageResource(CommonClass.image[59]);
        } else if (holder.bank_name.getText().toString().contains("Central Bank") || holder.bank_name.getText().toString().contains("CBIN")) {

            holder.bank_icon.setImageResource(CommonClass.image[15]);

        } else if (holder.bank_name.getText().toString().contains("Bank of India") || holder.bank_name.getText().toString().contains("BOI") || holder.bank_name.getText().toString().contains("Bob")) {

            holder.bank_icon.setImageResource(CommonClass.image[7]);

        } else if (holder.bank_name.getText().toString().contains("Maharashtra") || holder.bank_name.getText().toString().contains("MAHB")) {

            holder.bank_icon.setImageResource(CommonClass.image[8]);

        } else if (holder.bank_name.getText().toString().contains("Canara")) {

            holder.bank_icon.setImageResource(CommonClass.image[13]);

        } else if (holder.bank_name.getText().toString().contains("Citibank") || holder.bank_name.getText().toString().contains("Citi bank")) {

            holder.bank_icon.setImageResource(CommonClass.image[17]);

        } else if (holder.bank_name.getText().toString().contains("Corporation")) {

            holder.bank_icon.setImageResource(CommonClass.image[18]);

        } else if (holder.bank_name.getText().toString().contains("DBS")) {

            holder.bank_icon.setImageResource(CommonClass.image[20]);

        } else if (holder.bank_name.getText().toString().contains("Deutsche")) {

            holder.bank_icon.setImageResource(CommonClass.image[22]);

        } else if (holder.bank_name.getText().toString().contains("Dhanlakshmi")) {

            holder.bank_icon.setImageResource(CommonClass.image[24]);

        } else if (holder.bank_name.getText().toString().contains("Federal") || holder.bank_name.getText().toString().contains("FDRL")) {

            holder.bank_icon.setImageResource(CommonClass.image[26]);

        } else if (holder.bank_name.getText().toString().contains("HDFC") || holder.bank_name.getText().toString().contains("Hdfc")) {

            holder.bank_icon.setImageResource(CommonClass.image[28]);

        } else if (holder.bank_name.getText().toString().contains("ICICI") || holder.bank_name.getText().toString().contains("Icici")) {

            holder.bank_icon.setImageResource(CommonClass.image[30]);

        } else if (holder.bank_name.getText().toString().contains("IDBI") || holder.bank_name.getText().toString().contains("IDBi")) {

            holder.bank_icon.setImageResource(CommonClass.image[31]);

        } else if (holder.bank_name.getText().toString().contains("South Indian")) {

            holder.bank_icon.setImageResource(CommonClass.image[55]);

        } else if (holder.bank_name.getText().toString().contains("Indian Bank")) {
            holder.bank_icon.setImageResource(CommonClass.image[32]);

        } else if (holder.bank_name.getText().toString().contains("Indian Overseas") || holder.bank_name.getText().toString().contains("IOB") || holder.bank_name.getText().toString().contains("Indian OverSeas")) {

            holder.bank_icon.setImageResource(CommonClass.image[34]);

        } else if (holder.bank_name.getText().toString().contains("IndusInd") || holder.bank_name.getText().toString().contains("Indusind")) {

            holder.bank_icon.setImageResource(CommonClass.image[35]);

        } else if (holder.bank_name.getText().toString().contains("Karur") || holder.bank_name.getText().toString().contains("KVB")) {

            holder.bank_icon.setImageResource(CommonClass.image[41]);

        } else if (holder.bank_name.getText().toString().contains("Kotak")) {

            holder.bank_icon.setImageResource(CommonClass.image[42]);

        } else if (holder.bank_name.getText().toString().contains("Lakshmi") || holder.bank_name.getText().toString().contains("LAKSHMI")) {

            holder.bank_icon.setImageResource(CommonClass.image[43]);

        } else if (holder.bank_name.getText().toString().contains("Union")) {

            holder.bank_icon.setImageResource(CommonClass.image[66]);

        } else if (holder.bank_name.getText().toString().contains("United")) {

            holder.bank_icon.setImageResource(CommonClass.image[68]);

        } else if (holder.bank_name.getText().toString().contains("Vijaya") || holder.bank_name.getText().toString().contains("Vijays")) {

            holder.bank_icon.setImageResource(CommonClass.image[69]);

        } else {

            // Any name that matches none of the tests above gets the icon at index 2.
            holder.bank_icon.setImageResource(CommonClass.image[2]);

        }

        holder.kilometer.setText("" + map.get(position).get("km").toString());
        holder.minutes.setText("" + map.get(position).get("mints").toString());

        final String name = map.get(position).get("name").toString();
        final String address = map.get(position).get("address").toString();
        // Reads back the icon just set, so the resource must load as a BitmapDrawable for the cast
        // to hold; the bitmap is then Base64-encoded to travel in the intent.
        final Bitmap icon = ((BitmapDrawable) holder.bank_icon.getDrawable()).getBitmap();
        final String bit = BitMapToString(icon);
        // Coordinates are stored as strings and parsed here, so a non-numeric value throws
        // NumberFormatException during binding.
        final double D_Latitude = Double.parseDouble(map.get(position).get("lat").toString());
        final double D_Longitude = Double.parseDouble(map.get(position).get("lon").toString());

        // Cleared and refilled on every bind, so after any bind maplist holds one lat/lon pair per
        // row, in row order, at a cost proportional to the whole list each time.
        CommonText.maplist.clear();

        for (int i = 0; i < map.size(); i++) {
            HashMap map1 = new HashMap();
            map1.put("map_lat", map.get(i).get("lat").toString());
            map1.put("map_lon", map.get(i).get("lon").toString());
            CommonText.maplist.add(i, map1);
        }

        System.out.print("mapsize" + CommonText.maplist.size());

        // The direction label and the card both launch the same DirectionLocation intent, using
        // values captured at bind time.
        holder.direction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(context, DirectionLocation.class);
                Log.d("D_Latitude,D_Latitude",D_Latitude+""+D_Longitude+"");
                in.putExtra("name", name);
                in.putExtra("address", address);
                in.putExtra("icon", bit);
                in.putExtra("destination_lat", D_Latitude);
                in.putExtra("destination_lon", D_Longitude);
                Log.d("statusssss",""+ GoBankAct.status);
                // GoBankAct.status is read when the tap happens, not when the row was bound.
                in.putExtra("sta",GoBankAct.status);
                context.startActivity(in);

            }
        });

        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(context, DirectionLocation.class);
                Log.d("D_Latitude,D_Latitude", D_Latitude + "" + D_Longitude + "");
                in.putExtra("name", name);
                in.putExtra("address", address);
                in.putExtra("icon", bit);
                in.putExtra("destination_lat", D_Latitude);
                in.putExtra("destination_lon", D_Longitude);
                Log.d("statusssss", "" + GoBankAct.status);
                in.putExtra("sta", GoBankAct.status);
                context.startActivity(in);

            }
        });



    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect; Base64.DEFAULT inserts line
     * breaks into the encoded text.
     */
    private String BitMapToString(Bitmap icon) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG,100, baos);
        byte[] b = baos.toByteArray();
        String temp= Base64.encodeToString(b, Base64.DEFAULT);

        return temp;

    }

    public void addItem(HashMap dataObj, int index) {
        map.add(dataObj);
        notifyItemInserted(index);
    }

    public void deleteItem(int index) {
        // Removing shifts every later row up by one, and notifyItemRemoved lets the view animate
        // that shift.
        map.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        // Reads map, the same list the constructor gave to CommonText.datas.
        return  map.size();
    }

    public void DistanceTime(String dist, String distime) {

        distancekm = dist;

    }

    public interface myClickListener {
        public void onItemClick(int position, View v);
    }

    /**
     * Holds the views of one cardview row, looked up once so that binding skips findViewById.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView bank_name;
        TextView bank_address;
        TextView kilometer;
        TextView minutes;
        TextView direction;
        ImageView bank_icon;
        LinearLayout cv;

        public DataObjectHolder(View itemView) {
            super(itemView);
            cv = (LinearLayout) itemView.findViewById(R.id.cv);
            bank_name = (TextView) itemView.findViewById(R.id.bank_name);
            bank_address = (TextView) itemView.findViewById(R.id.bank_address);
            bank_icon = (ImageView) itemView.findViewById(R.id.bank_icon);
            kilometer = (TextView) itemView.findViewById(R.id.kilometer);
            minutes = (TextView) itemView.findViewById(R.id.minutes);
            direction = (TextView) itemView.findViewById(R.id.direction);


            Log.i(LOG_TAG, "Adding Listener");
            // Registers the whole row for clicks; onBindViewHolder also sets its own listener on
            // the cv layout.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                // getPosition gives this holder's adapter position; if no listener has been set,
                // the exception is caught and the tap is ignored.
                myClickListener.onItemClick(getPosition(), v);

            } catch (Exception e) {

            }
        }
    }

    /**
     * Turns the current rows into models by doing removals, then additions, then moves, with each
     * step notifying the view. For current rows [A, B, C] and models [C, A], B is removed to give
     * [A, C], nothing is added, and then A moves from 0 to 1, leaving [C, A]. Rows are matched by
     * HashMap equality, so maps with equal entries count as the same row.
     */
    public void animateTo(List<HashMap> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(List<HashMap> newModels) {
        // Walks from the end so that removing index i leaves the indices still to be visited
        // unchanged.
        for (int i = CommonText.datas.size() - 1; i >= 0; i--) {
            final HashMap model = CommonText.datas.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<HashMap> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final HashMap model = newModels.get(i);
            if (!CommonText.datas.contains(model)) {
                // Inserts at the model's index in the new list; the move pass then puts rows that
                // were already present into order.
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<HashMap> newModels) {
        // Goes from the last target position down, moving each model from wherever it now sits;
        // indexOf finds the first equal map.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final HashMap model = newModels.get(toPosition);
            final int fromPosition = CommonText.datas.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    public HashMap removeItem(int position) {
        final HashMap model = CommonText.datas.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, HashMap model) {
        CommonText.datas.add(position, model);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        final HashMap model = CommonText.datas.remove(fromPosition);
        CommonText.datas.add(toPosition, model);
        // A move is a remove followed by an insert, so the positions between from and to each
        // shift by one.
        notifyItemMoved(fromPosition, toPosition);
    }




    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }



}
