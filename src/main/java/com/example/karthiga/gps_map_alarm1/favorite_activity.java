/*
 * Shows saved favorite routes as "source to destination" rows, and a long press on a row offers to
 * start an alert on the map screen or to delete that route. The launching intent supplies parallel
 * string arrays, and "lenn" says how many rows to show; index i in each array describes the same
 * route. Deleting removes the row by id through favdb, then read_all_favs reloads every parallel
 * array from the database and the list gets a new adapter. Both "Set Alert" and the back button
 * start GpsAlarmMapsActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.example.karthiga.gps_map_alarm1;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;

import java.util.ArrayList;

public class favorite_activity extends ActionBarActivity {
    ListView fav_list;
    String []listdata;
    /**
     * Parallel arrays: the same index in each refers to one favorite, in list order, so a row
     * position can index any of them.
     */
    String []fav_src,fav_des,fav_id;
    String []fav_slat,fav_slng;
    String []fav_dlat,fav_dlng;
    public DBHelper1 favdb;
    public DBHelper mydb;
    ProgressDialog progress;
    int cnt = 0;
    /**
     * Static, so the chosen row position outlives this activity instance once the map activity is
     * started.
     */
    static int fav_pos=0;
    /**
     * Haversine great-circle distance, in meters, on a sphere of radius 6371000 m; for example,
     * two points one degree of latitude apart give about 111195 m.
     */
    private float distFrom(double lat1, double lng1, double lat2, double lng2) {
        double earthRadius = 6371000; //meters
        double dLat = Math.toRadians(lat2-lat1);
        double dLng = Math.toRadians(lng2-lng1);
        double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
                Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                        Math.sin(dLng/2) * Math.sin(dLng/2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
        float dist = (float) (earthRadius * c);

        return dist;
    }
    public static String fav_state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_activity);
        fav_list=(ListView)findViewById(R.id.listView2);
        favdb = new DBHelper1(this);
        mydb = new DBHelper(this);
        Intent i=getIntent();
        fav_src=i.getStringArrayExtra("fav_src");
        fav_des=i.getStringArrayExtra("fav_des");
        fav_slat=i.getStringArrayExtra("fav_slat");
        fav_slng=i.getStringArrayExtra("fav_slng");
        fav_dlat=i.getStringArrayExtra("fav_dlat");
        fav_dlng=i.getStringArrayExtra("fav_dlng");
        fav_id=i.getStringArrayExtra("fav_id");

        // Defaults to 0 when the extra is missing, which gives an empty list; each array extra
        // must hold at least cnt entries, or the loop below throws.
        cnt=i.getIntExtra("lenn",0);
        listdata=new String[cnt];
        Log.i("cnt",""+cnt);
        for(int j=0;j<cnt;j++)
        {
            listdata[j]=fav_src[j]+ " to "+ fav_des[j];
            Log.i("src : "+fav_src[j]+" ; "+fav_des[j]+";"+fav_slat[j],";"+fav_slng[j]+" ; "+fav_dlat[j]+" ; "+fav_dlng[j]+"; "+fav_id[j]);

        }
        ArrayAdapter<String> adap =new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, listdata );
        fav_list.setAdapter(adap);
        fav_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                Log.i("....","pos : "+position+" ; "+fav_id[position]);

                PopupMenu popupMenu = new PopupMenu(favorite_activity.this, view);
                popupMenu.getMenu().add("Set Alert");
                popupMenu.getMenu().add("Delete");
                popupMenu.show();
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        Log.i("pop menu ", "itm :" + item);
                        if (item.toString() == "Set Alert") {
                            // The position and the "favorite" marker are stored in static fields
                            // before the map activity is started.
                            fav_pos = position;
                            fav_state="favorite";

                            Intent alert_intent = new Intent(favorite_activity.this, GpsAlarmMapsActivity.class);

                                 // CLEAR_TOP closes any activities above an existing
                                 // GpsAlarmMapsActivity in the task instead of stacking a new copy
                                 // on top of them.
                                 alert_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                         startActivity(alert_intent);
                            Log.i("Inserted", "fav lis");

                        }
                        if (item.toString() == "Delete") {
                            // Integer.parseInt throws if the stored id is not numeric.
                            favdb.deleteMyfavs(Integer.parseInt(fav_id[position]));
                            progress = new ProgressDialog(favorite_activity.this, R.style.MyTheme);
                            progress.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
                            progress.setMessage("Loading...");
                            progress.setCancelable(false);
                            progress.show();
                            // Reloads listdata from the database, so the adapter built next no
                            // longer holds the deleted row.
                            read_all_favs();
                            fav_list.setAdapter(null);
                            ArrayAdapter<String> adap =new ArrayAdapter<String>(favorite_activity.this,
                                    android.R.layout.simple_list_item_1, listdata );
                            progress.cancel();
                            fav_list.setAdapter(adap);
                        }
                        return false;
                    }
                });
                return false;
            }
        });
    }
    /**
     * Number of favorites parsed by the latest read_all_favs call.
     */
    int favcnt=0;
    private void read_all_favs() {

        try {
            favcnt= 0;
            // Every array is cleared first, so a failure in the database calls leaves them null
            // rather than holding the previous favorites.
            fav_id = fav_src = fav_des = fav_slat = fav_slng = fav_dlat = fav_dlng = listdata = null;
            ArrayList<String> arr_lis = favdb.getAllfavs();
            int len = favdb.numberOffavs();
            Log.i("len ", "" + len);
            // Arrays are sized by numberOffavs(); the loop below fills one slot per seven list
            // entries, so the two counts must agree or an index exception lands in the catch.
            listdata= new String[len];
            fav_id = new String[len];
            fav_src = new String[len];
            fav_des = new String[len];
            fav_slat = new String[len];
            fav_slng = new String[len];
            fav_dlat = new String[len];
            fav_dlng = new String[len];
            Log.i("size : ", "" + arr_lis.size());
            // each favorite occupies seven consecutive entries in the flat list
            for (int i = 0; i < arr_lis.size(); i += 7) {
                fav_src[favcnt]=arr_lis.get(i);
                fav_des[favcnt]=arr_lis.get(i + 1);
                fav_slat[favcnt]=arr_lis.get(i + 2);
                fav_slng[favcnt]=arr_lis.get(i + 3);
                fav_dlat[favcnt]=arr_lis.get(i + 4);
                fav_dlng[favcnt]=arr_lis.get(i + 5);
                fav_id[favcnt]=arr_lis.get(i + 6);
                Log.i("in for id ", "Active list : " + fav_src[favcnt] + " ; " + fav_des[favcnt] + " ; k = " + favcnt);
                favcnt++;
            }
            for(int i=0;i<favcnt;i++)
            {
                listdata[i]=fav_src[i]+" to "+ fav_des[i];
            }

        }
        catch (Exception e) {
            // Any failure is only logged, so the arrays keep whatever was filled before the
            // exception.
            Log.i(".......", " mes " + e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // Starts the map activity and clears the activities above it, then super.onBackPressed()
        // finishes this activity.
        Intent i = new Intent(this,GpsAlarmMapsActivity.class);

        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        super.onBackPressed();
    }
}
