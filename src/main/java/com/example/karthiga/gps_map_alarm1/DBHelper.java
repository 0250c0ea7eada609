/*
 * Stores trips in a SQLite table. Each row holds a source and destination, a duration, a distance,
 * four coordinate strings and a status, all kept as text. Callers can insert a trip, change its
 * status by id, delete it by id, count rows, or read every row. getAllTrips returns all rows,
 * highest id first, as one flat string list of ten entries per row. History_Activity walks that
 * list in steps of ten, and GeofenceTransitionReceiver calls updateMytrips to set a trip's status
 * to "inactive".
 */
package com.example.karthiga.gps_map_alarm1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class DBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "MyDBName1.db";
    public static final String TRIPS_TABLE_NAME = "mytrips";
    public static final String ID = "id";
    public static final String SOURCE = "name";
    public static final String DESTINATION = "email";
    private HashMap hp;

    public DBHelper(Context context) {
        // Schema version 1. onUpgrade runs only when this number is raised, and it discards every
        // stored trip.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // getAllTrips reads columns by position, so this column order must stay in step with it.
        // Because id is an integer primary key and inserts leave it out, SQLite assigns it.
        db.execSQL("create table mytrips (id integer primary key, source text,destination text,duration text,distance text,src_lat text,src_long text,des_lat text,des_long text,status text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops the table with its data and rebuilds it empty through onCreate.
        db.execSQL("DROP TABLE IF EXISTS mytrips");
        onCreate(db);
    }

    public boolean insertTrip(String source, String destination, String duration, String distance,String src_lat, String src_long,String des_lat,String des_long,String status) {
        // source and destination must be non-null, because toString is called on them for the log.
        Log.i("src : "+source.toString()+"des : "+destination.toString(),"v1 : "+src_lat+" ; "+ src_long+" : "+des_lat+" : "+des_long);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("source", source);
        contentValues.put("destination", destination);
        contentValues.put("duration", duration);
        contentValues.put("distance", distance);
        contentValues.put("src_lat", src_lat);
        contentValues.put("src_long", src_long);
        contentValues.put("des_lat", des_lat);
        contentValues.put("des_long", des_long);
        contentValues.put("status", status);
        // No id is supplied, so the database picks one. The row id or -1 that insert returns is
        // not examined, and the method returns true.
        db.insert(TRIPS_TABLE_NAME, null, contentValues);
        return true;
    }

    public Cursor getData() {
        SQLiteDatabase db = this.getReadableDatabase();
        // The caller receives an open cursor and is responsible for closing it.
        Cursor res = db.rawQuery("select * from mytrips ", null);
        return res;
    }

    public int numberOfRows() {
        SQLiteDatabase db = this.getReadableDatabase();
        // queryNumEntries returns a long, which is narrowed to int here.
        int numRows = (int) DatabaseUtils.queryNumEntries(db, TRIPS_TABLE_NAME);
        return numRows;
    }

    public boolean updateMytrips(Integer id, String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("status",status);
        // The id is bound as a parameter. A null Integer fails when it is unboxed. If no row
        // matches, nothing changes and the method still returns true.
        db.update(TRIPS_TABLE_NAME, contentValues, "id = ? ", new String[]{Integer.toString(id)});
        Log.i("dbhelp", "updated");
        return true;
    }


    public Integer deleteMytrips(Integer id) {
        SQLiteDatabase db = this.getWritableDatabase();
        Log.i("db", "del");
        // Returns 1 whether or not a row was actually deleted.
        db.delete(TRIPS_TABLE_NAME, "id = ? ", new String[]{Integer.toString(id)});
        return 1;
    }

    public ArrayList<String> getAllTrips() {
        ArrayList<String> array_list = new ArrayList<String>();

        SQLiteDatabase db = this.getReadableDatabase();
        // DESC on id lists the highest ids first.
        Cursor res = db.rawQuery("select * from mytrips " + "ORDER BY " + DBHelper.ID + " DESC ", null);
        // On an empty table moveToFirst finds no row and isAfterLast is already true, so the loop
        // is skipped and an empty list is returned.
        res.moveToFirst();

        // each row is flattened as its nine data columns followed by its id
        while (res.isAfterLast() == false) {
            array_list.add(res.getString(1));
            array_list.add(res.getString(2));
            array_list.add(res.getString(3));
            array_list.add(res.getString(4));
            array_list.add(res.getString(5));
            array_list.add(res.getString(6));
            array_list.add(res.getString(7));
            array_list.add(res.getString(8));
            array_list.add(res.getString(9));
            // The id goes last, so within each group of ten it sits at offset 9 and the status at
            // offset 8. For example, with two rows the second row's status is at index 18 and its
            // id at index 19.
            array_list.add(res.getString(0));

            res.moveToNext();
        }
        res.close();
        return array_list;
    }
}
