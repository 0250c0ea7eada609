/*
 * Shows the active trip in a header layout and past trips in a list. Initial data comes from the
 * launching Intent as parallel string arrays, one entry per trip, with "len" giving their count,
 * plus single "ac_" extras for the active trip. A long press on a list item offers Delete. Delete
 * removes that trip through DBHelper, then rebuilds all arrays from getAllTrips, keeping only rows
 * whose status is not "Active", and installs a new adapter. Tapping the header or pressing back
 * returns to GpsAlarmMapsActivity.
 */
package com.example.karthiga.gps_map_alarm1;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;

public class History_Activity extends ActionBarActivity  {
    public  DBHelper mydb2;
    private LayoutInflater inflater = null;
    /**
     * Parallel arrays: the same index describes the same trip across all of them. List position
     * pos is also used as an index into ids.
     */
    String[] src,des,dur,loc,dist,distance,status,src_lat,src_lng,des_lat,des_lng,ids;
    TextView atv1,atv2,atv3;
    LinearLayout layout;
    public static int pos=0;
    ImageView aimg1;
    ListView hist_list,hist_list_Active;
    /**
     * Static fields holding the fields of the active trip passed in by the launching Intent.
     */
    static String ac_src,ac_des,ac_dur,ac_dist,ac_stat,ac_src_lat,ac_src_lng,ac_des_lat,ac_des_lng,ac_id;
    String  val="nill";
    /**
     * v is the write index refresh_list uses while filling the arrays.
     */
    int len,active_size=0,inactive_size=0,v=0;
    ProgressDialog progress;
    public static String intent_from;
    int[] active_loc,inactive_loc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_);
        layout  = (LinearLayout) findViewById (R.id.activelay);
        atv1= (TextView) findViewById (R.id.txt);
        atv2=(TextView) findViewById (R.id.txt1);
        atv3=(TextView) findViewById (R.id.txt2);
        hist_list=(ListView) findViewById(R.id.listView);
        hist_list_Active=(ListView) findViewById(R.id.listViewactive);
        mydb2 = new DBHelper(this);

        Intent intnt=getIntent();
        // When the extra is missing, len defaults to 0. The string arrays read below must have at
        // least len entries, or setListvalues throws ArrayIndexOutOfBoundsException.
        len=intnt.getIntExtra("len",0);
        Log.i("Length",""+len);

        src=intnt.getStringArrayExtra("source");
        des=intnt.getStringArrayExtra("destination");
        dur=intnt.getStringArrayExtra("duration");

        src_lat=intnt.getStringArrayExtra("source_lat");
        src_lng=intnt.getStringArrayExtra("source_lng");
        des_lat=intnt.getStringArrayExtra("destination_lat");
        des_lng=intnt.getStringArrayExtra("destination_lng");
        dist=intnt.getStringArrayExtra("distance");
        status=intnt.getStringArrayExtra("status");
        ids=intnt.getStringArrayExtra("id");

        ac_src=intnt.getStringExtra("ac_source");
        ac_des=intnt.getStringExtra("ac_destination");
        ac_dur=intnt.getStringExtra("ac_duration");
        ac_dist=intnt.getStringExtra("ac_distance");
        ac_id=intnt.getStringExtra("ac_id");
        layout.setVisibility(View.VISIBLE);

        // ac_source must be present, or length() throws. The header is shown only when the source
        // has more than one character, so an empty source hides it.
        if(ac_src.length()>1) {
            atv1.setText(ac_src+ " \nto "+ac_des);
            atv2.setText(ac_dist);
            atv3.setText(ac_dur);
        }else{
            layout.setVisibility(View.GONE);
        }

        ac_src_lat=intnt.getStringExtra("ac_source_lat");
        ac_src_lng=intnt.getStringExtra("ac_source_lng");
        ac_des_lat=intnt.getStringExtra("ac_destination_lat");
        ac_des_lng=intnt.getStringExtra("ac_destination_lng");
        ac_stat=intnt.getStringExtra("ac_status");

        // loc and distance are sized by len, and setListvalues then fills one entry per trip.
        loc=new String[len] ;
        distance=new String[len];

        active_loc=new int[len];
        inactive_loc=new int[len];
        setListvalues();
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.mylist, null);
        // The adapter receives the display strings, the icon, the distances and the durations, all
        // by position.
        hist_list.setAdapter(new CustomAdapter(this, loc,R.drawable.ic_stat_action_room,distance,dur));
        hist_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent_from="history";
                Log.i("layout","clicked");
                Intent i = new Intent(History_Activity.this, GpsAlarmMapsActivity.class);
                // CLEAR_TOP brings back an existing map activity and closes the activities above
                // it, instead of stacking a new copy.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

        hist_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int pos, long l) {
                Log.i("on long click","pos : "+pos);
                PopupMenu pop = new PopupMenu(History_Activity.this, view);
                pop.getMenu().add("Delete");
                pop.show();
                pop.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        Log.i("popup on click", "item : " + item + " pos : " + pos+" id : "+ids[pos]);
                        // pos is valid in ids because refresh_list and setListvalues fill loc and
                        // ids in the same order. If ids[pos] is not numeric, parseInt throws.
                        mydb2.deleteMytrips(Integer.parseInt(ids[pos]));
                        Log.i("deleteing", "deleting");
                        hist_list.setAdapter(null);

                        progress=new ProgressDialog(History_Activity.this,R.style.MyTheme);
                        progress.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
                        progress.setMessage("Loading...");

                        //set Cancelable false
                        progress.setCancelable(false);
                        progress.show();
                        // The rebuild runs on the UI thread between show and cancel. The new
                        // adapter below then uses the arrays it replaced.
                        refresh_list();
                        hist_list.setAdapter(new CustomAdapter(History_Activity.this, loc,R.drawable.ic_stat_action_room,distance,dur));
                        progress.cancel();
                        Log.i("deleted","..loc length"+loc.length+"distlen"+distance.length);
                        return false;
                    }
                });
                return false;
            }
        });
    }

    private void setListvalues(){
        Log.i("len"+len,"................"+loc.length);
        for(int i=0;i<loc.length;i++){
            loc[i]=src[i]+" \nto "+des[i];
            distance[i]=dist[i];
            Log.i("id "," : des : "+des[i]+" : "+dist[i]+" id : "+ids[i]);
        }
    }

    private void refresh_list(){
        try {

            // Resetting v makes the kept rows fill the arrays from index 0.
            v=0;
            src=null;
            des=null;
            dur=null;
            dist=null;
            src_lat=null;
            src_lng=null;
            des_lat=null;
            des_lng=null;
            status=null;
            ids=null;
            ArrayList<String> arr_lis=mydb2.getAllTrips();
            // num sizes the per-field arrays. Only rows that are not "Active" are copied in, so
            // when some row is active, the trailing slots stay null.
            int num=mydb2.numberOfRows();

            Log.i("getAll : ","size "+arr_lis.size()+"number of rows "+num);

            src=new String[num];
            des=new String[num];
            dur=new String[num];
            dist=new String[num];
            src_lat=new String[num];
            src_lng=new String[num];
            des_lat=new String[num];
            des_lng=new String[num];
            status=new String[num];
            ids=new String[num];
            loc=null;
            distance=null;

            // each trip takes 10 consecutive entries, its status at offset 8
            int size=0;
            for(int i=0;i<num;i++){
                // Counts rows that are not "Active", which sets the list length. For example, with
                // statuses "Active", "inactive" and "inactive", size is 2.
                if(!(arr_lis.get(i*10+8).equals("Active"))){
                    size++;
                }
            }

            loc=new String[size] ;
            distance=new String[size];
            Log.i("size : ",""+arr_lis.size()) ;
            // The step of 10 matches the ten entries per row that DBHelper.getAllTrips produces.
            // Offset 8 holds the status and offset 9 the id.
            for(int i=0;i<arr_lis.size();i+=10){
                if(!(arr_lis.get(i+8).equals("Active"))) {
                    Log.i("in for", "..." + i + ";" + v);
                    src[v] = arr_lis.get(i);
                    des[v] = arr_lis.get(i + 1);
                    dur[v] = arr_lis.get(i + 2);
                    dist[v] = arr_lis.get(i + 3);
                    src_lat[v] = arr_lis.get(i + 4);
                    src_lng[v] = arr_lis.get(i + 5);
                    des_lat[v] = arr_lis.get(i + 6);
                    des_lng[v] = arr_lis.get(i + 7);
                    status[v] = arr_lis.get(i + 8);
                    ids[v] = arr_lis.get(i + 9);

                    loc[v]  =src[v] + " \nto " + des[v];
                    distance[v]=dist[v];
                    Log.i("in for", "..." + i + ";" + v + "src : "+src[v]+"des : "+des[v]+" id : "+ids[v]);
                    v++;
                }
            }
        }  catch (Exception e) {
            Log.i(".......", " mes "+e.getMessage());
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // super finishes this activity first. The map activity is then started with CLEAR_TOP.
        super.onBackPressed();
        Intent i = new Intent(this, GpsAlarmMapsActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
}
