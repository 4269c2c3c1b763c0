/*
 * Opens an SQLite database with a single table, allbanks. insertdatas adds one row, fetchdata
 * reads every row sorted by distance into maps of strings, and dataclear empties the table.
 * onCreate runs only when the database file is first created, and onUpgrade does nothing, so a
 * version increase keeps the existing table unchanged.
 */
package info.ndot.atmfinder.Util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class Sqlitedatabase1 extends SQLiteOpenHelper {

	public Sqlitedatabase1(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// fetchdata reads these columns by position 0 to 6, so their order here must match the map
		// keys it fills. Under SQLite type affinity, "bitmap" is NUMERIC and "float" is REAL.
		String table1 = "create table allbanks" + "(" + "name text," + "address text," + "image_bitmap bitmap,"
				+ "d_lat double," + "d_lon double," + "kkm float,"
				+ "mints text" + ")";
		db.execSQL(table1);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public void insertdatas(ContentValues con) {
		// The ContentValues keys must be the column names above.
		getWritableDatabase().insert("allbanks", null, con);
	}

	public ArrayList<HashMap> fetchdata() {
		SQLiteDatabase db = this.getReadableDatabase();
		// Sorting numerically puts nearest first, e.g. 2.5 before 10. Text order would put "10"
		// first. A distance in metres ("850 m") is divided down to kilometres first.
		String select_sql = "SELECT * FROM allbanks ORDER BY CAST(" + "kkm" + " AS REAL) / (CASE WHEN kkm LIKE '% m' THEN 1000 ELSE 1 END)";
		
		Cursor cur = db.rawQuery(select_sql, null);
		ArrayList<HashMap> list = new ArrayList<HashMap>();
		// Moves to the first row, then advances once per counted row, so each row is read exactly
		// once.
		cur.moveToFirst();
		if (cur.getCount() > 0) {
			for (int i = 0; i < cur.getCount(); i++) {
				HashMap map=new HashMap();

				map.put("name", cur.getString(0));
				map.put("address", cur.getString(1));
				// The image column is read as text, like the columns after it.
				map.put("image", cur.getString(2));
				map.put("lat", cur.getString(3));
				map.put("lon", cur.getString(4));
				// A value such as "2.5" stored with REAL affinity comes back as "2.5", while text
				// like "850 m" comes back unchanged.
				map.put("km", cur.getString(5));
				map.put("mints", cur.getString(6));
Log.d("map",""+map);
				list.add(map);
				cur.moveToNext();
}
		}
		cur.close();
		return list;
	}

	public void dataclear() {
		// A null where clause removes every row, but the table itself remains.
		getWritableDatabase().delete("allbanks", null, null);

	}

}
