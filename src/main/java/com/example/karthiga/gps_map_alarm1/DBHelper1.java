/*
 * Stores favourite routes in a separate database file, using the same pattern as the trip helper.
 * Each row holds a source, a destination and four coordinate strings as text, with no duration,
 * distance or status. Callers can insert a favourite, count favourites, delete one by id, or read
 * all of them. getAllfavs flattens the rows, highest id first, into one string list of seven
 * entries per row, ending with the id, so readers must step through it in sevens.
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

public class DBHelper1 extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "MyDBName2.db";
    public static final String FAVS_TABLE_NAME = "myfavs";
    public static final String ID = "id";
    public static final String SOURCE = "name";
    public static final String DESTINATION = "email";
    private HashMap hp;

    public DBHelper1(Context context) {
        // Version 1 of a database file separate from the trips database. Raising this number
        // triggers onUpgrade.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // getAllfavs reads columns by position 0 to 6, so this order must stay in step with it. id
        // is assigned by SQLite on insert.
        db.execSQL("create table myfavs (id integer primary key, source text,destination text,src_lat text,src_long text,des_lat text,des_long text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading discards every stored favourite.
        db.execSQL("DROP TABLE IF EXISTS myfavs");
        onCreate(db);
    }

    public boolean insertfav(String source, String destination, String src_lat, String src_long,String des_lat, String des_long) {
        // A null source or destination throws here, because toString is called on them for the
        // log.
        Log.i("src : "+source.toString()+"des : "+destination.toString(),"v1 : "+src_lat+" ; "+ src_long+" : "+des_lat+" : "+des_long);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("source", source);
        contentValues.put("destination", destination);
        contentValues.put("src_lat", src_lat);
        contentValues.put("src_long", src_long);
        contentValues.put("des_lat", des_lat);
        contentValues.put("des_long", des_long);
        // The result of insert is not inspected, and true is returned.
        db.insert(FAVS_TABLE_NAME, null, contentValues);
        return true;
    }

    public int numberOffavs() {
        SQLiteDatabase db = this.getReadableDatabase();
        // The long count is narrowed to int.
        int numRows = (int) DatabaseUtils.queryNumEntries(db, FAVS_TABLE_NAME);
        return numRows;
    }


    public Integer deleteMyfavs(Integer id) {
        SQLiteDatabase db = this.getWritableDatabase();
        Log.i("db", "del");
        // The id is bound as a parameter, and a null Integer fails when unboxed. The method
        // returns 1 whether or not a row matched.
        db.delete(FAVS_TABLE_NAME, "id = ? ", new String[]{Integer.toString(id)});
        return 1;
    }

    public ArrayList<String> getAllfavs() {
        ArrayList<String> array_list = new ArrayList<String>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from myfavs " + "ORDER BY " + DBHelper1.ID + " DESC ", null);
        // When there are no rows, isAfterLast is true at once and the list comes back empty.
        res.moveToFirst();
        // each row is flattened as its six data columns followed by its id
        while (res.isAfterLast() == false) {
            array_list.add(res.getString(1));
            array_list.add(res.getString(2));
            array_list.add(res.getString(3));
            array_list.add(res.getString(4));
            array_list.add(res.getString(5));
            array_list.add(res.getString(6));
            // The id ends each group of seven, at offset 6. For example, with three rows the third
            // favourite's id is at index 20.
            array_list.add(res.getString(0));
            res.moveToNext();
        }
        res.close();
        return array_list;
    }
}
