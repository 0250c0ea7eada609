/*
 * Lets the user search for a destination on a map, draws the route from the current position, and
 * saves trips and favourites in two database helpers. It can also register a circular geofence
 * around the destination as an alert. onCreate sets the locale and reads every trip and favourite
 * row into parallel string arrays. It then restores a trip when static flags copied from the
 * history or favourites screens are set, and, only when GPS is enabled, connects a GoogleApiClient
 * and wires the drawer, buttons and search box. The shared strings loc_code and route steer the
 * callbacks. "source" makes onConnected centre on the last known fix, and any other value
 * registers the myFences list. In GetRouteTask, "Show Route" draws a polyline and "Fix Alert"
 * builds a geofence and reconnects the client. Static active_ fields hold the single Active trip
 * and decide whether creating an alert first retires an existing one.
 */
package com.example.karthiga.gps_map_alarm1;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Document;

/**
 * Receives drawer item clicks and the GoogleApiClient connection callbacks; the client built in
 * onCreate and in GetRouteTask registers this instance for both.
 */
public class GpsAlarmMapsActivity extends FragmentActivity
        implements AdapterView.OnItemClickListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener{


    private FusedLocationProviderApi fusedLocationProviderApi = LocationServices.FusedLocationApi;

    /**
     * Favourites store: the favo button inserts into it and read_all_favs reads it back into the
     * fav_ arrays.
     */
    private DBHelper1 favdb;
    /**
     * Per-activity preferences; "default_language" picks the locale applied in onCreate before the
     * layout is inflated.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor pref_editor;
    private static final String TAG = GpsAlarmMapsActivity.class.getSimpleName();
    private ListView mDrawerList;
    /**
     * Parallel arrays filled by read_all_data: slot n of each array describes the same non-Active
     * trip, and only slots below k are filled.
     */
    String[] trip_src, trip_des, trip_date,trip_dist,trip_slat,trip_slng,trip_dlat,trip_dlng,trip_status,trip_id;
    /**
     * Parallel arrays filled by read_all_favs; slot n of each describes one favourite, pos selects
     * a slot when a favourite is reopened, and favcnt counts the filled slots.
     */
    String[] fav_src,fav_des,fav_slat,fav_slng,fav_dlat,fav_dlng,fav_id;
    /**
     * Set to "alarm" or "call" by the choice made in set_Alert's dialog; being static, the value
     * outlives this activity instance.
     */
    static String note = "alarm";
    /**
     * Drawer entries; their order must match the position cases in onItemClick (0 hybrid map
     * through 7 refresh).
     */
    private String[] listtitles = new String[]{"Satellite ", "Normal", "Show Traffic", "Driving", "Walking","Show History","Show Favorites","Refresh"};
    private GoogleMap mMap;
    private DrawerLayout mdrawerlayout;
    private DBHelper mydb ;
    Display disp;
    /**
     * route is "Show Route" or "Fix Alert" and tells GetRouteTask.onPostExecute whether to draw a
     * polyline or build a geofence; query_value and src1 are the destination and source text saved
     * with trips and favourites.
     */
    String route,query_value,src1;
    float dist = 0;
    /**
     * Copied in onCreate from History_Activity and favorite_activity; a non-null value means this
     * screen was opened to show a stored trip or favourite rather than a fresh search.
     */
    public static String intent_from = null,intent_from1 = null;
    ProgressDialog progress;
    String date;
    /**
     * Travel mode for GetRouteTask: "default" and any unknown value request driving, "walking" and
     * "bicycling" request those modes.
     */
    String code = "default";
    /**
     * Route response written by GetRouteTask.doInBackground and parsed in onPostExecute.
     */
    Document document;
    /**
     * Destination; stays null until a search succeeds or a stored trip or favourite is restored,
     * and both buttons refuse to act while it is null.
     */
    LatLng latlng1;
    double latitude, longitude;
    /**
     * Incremented by every MyLocationListener callback from either provider.
     */
    int update_count = 0;
    /**
     * Source position, set from the fused last location in onConnected or from a restored trip or
     * favourite.
     */
    LatLng latLng;
    GoogleApiClient mGoogleApiClient;
    /**
     * Built only in the GPS-enabled branch of onCreate, so it stays null when GPS is off;
     * GetRouteTask replaces it after each geofence is added.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Cached broadcast intent for geofence transitions, assigned in onConnected and reused by
     * createRequestPendingIntent.
     */
    private PendingIntent geofencePendingIntent;
    /**
     * Accumulates every geofence built in this instance; the whole list is submitted on each
     * non-"source" connection.
     */
    private List<Geofence> myFences = new ArrayList<>();
    /**
     * Latest route polyline; the driving and walking menu entries remove it before requesting a
     * new route.
     */
    Polyline mline;
    private NetworkConnectivityListener listenNetwork;
    /**
     * Chooses the onConnected branch: "source" centres the map on the user, any other value
     * registers geofences.
     */
    String loc_code = "source";
    ActionBarDrawerToggle drawerToggle;
    SearchView searchview1;
    /**
     * Radius in metres for both the circle drawn around a searched destination and the geofence
     * built for an alert.
     */
    final int MyRadius = 1000;//meters value
    LinearLayout alertlayout,detaillayout,searchlayout;
    GMapV2GetRouteDirection v2GetRouteDirection;
    LocationRequest mLocationRequest;
    Location mCurrentLocation,source, destination;
    String mLastUpdateTime;
    TextView tv2,tv3,tv4;
    int position = 0,active_count = 0;
    String def_language = "English";
    Locale[]availables;
    Map<String, Locale> localeMap;
    String[] locale_name,avai_langs = {"English","Chinese","Czech","French","Italian","Japanese","Korean","Russian","Hindi"},
            avai_lang_codes = {"ar_EG","ar_IL","bg_BG","ca_ES","cs_CZ","da_DK","de_AT","ja_JP","zh_CN","ko_KR","hi_IN"};
    Button newalert,favo;
    String[] locales;
    // Update interval in milliseconds
    private static final long INTERVAL = 1000 * 10;
    // A fast frequency ceiling in milliseconds
    private static final long FASTEST_INTERVAL = 1000 * 5;
    /**
     * active_src starts as "" so the length check works before any data is read.
     */
    static String active_src = "",active_des,active_date,active_dist,active_slat,active_slng,active_dlat,active_dlng,active_status,active_id;
    /**
     * Static so the listener inner class and onDestroy reach the same manager set in onCreate.
     */
    static  LocationManager locationManager;
    /**
     * Kept in fields so onDestroy can unregister the exact listeners registered in onCreate.
     */
    private MyLocationListener gpsListener, networkListener;
    /**
     * favcnt counts favourites read by read_all_favs; pos is the favourite index handed over by
     * favorite_activity.
     */
    int favcnt = 0,pos = 0;
    /**
     * Fills mLocationRequest with a 10 s interval, a 5 s fastest interval and high-accuracy
     * priority.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Everything from setContentView on depends on setLocale having updated the resource
        // configuration first, so the layout inflates with the chosen language.
        super.onCreate(savedInstanceState);

        prefs = getPreferences(MODE_PRIVATE);
        pref_editor = prefs.edit();
        // Falls back to "English" when no language has been stored yet.
        def_language = prefs.getString("default_language","English");
        Log.i("def ","def lang"+def_language);


        Log.i("def language : " + def_language, " lang code: " + def_language);
        setLocale(def_language);


        setContentView(R.layout.activity_gps_alarm_maps);
        alertlayout = (LinearLayout) findViewById(R.id.alert_layout);
        detaillayout = (LinearLayout) findViewById(R.id.detail_layout);
        // A fresh start shows the alert controls and hides trip details; restoring a history trip
        // below swaps these.
        detaillayout.setVisibility(View.GONE);
        alertlayout.setVisibility(View.VISIBLE);
        newalert = (Button) findViewById(R.id.button);
        tv2 = (TextView) findViewById(R.id.textView2);
        tv3 = (TextView) findViewById(R.id.textView3);
        tv4 = (TextView) findViewById(R.id.textView4);
        /*layout*/
        searchlayout = (LinearLayout) findViewById(R.id.searchlayout);
        searchlayout.setVisibility(View.VISIBLE);
        favdb = new DBHelper1(this);
        favo = (Button)findViewById(R.id.button4);
        disp = getWindowManager().getDefaultDisplay();
        // Each button takes half the display width so they sit side by side; restoring a favourite
        // hides favo and widens newalert to the full width.
        newalert.setWidth(disp.getWidth() / 2);
        favo.setWidth(disp.getWidth() / 2);
        favo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // latlng1 is null until a destination exists, so there is nothing to save yet.
                if (latlng1 == null) {
                    Toast.makeText(GpsAlarmMapsActivity.this, "Search a Destination First !", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.i("src : " + src1, "des : " + query_value);
                AlertDialog.Builder builder = new AlertDialog.Builder(GpsAlarmMapsActivity.this);
                builder.setTitle("Confirmation");
                builder.setMessage("Add to Favorite List ?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Coordinates are stored as strings built by concatenating "" with each
                        // double; re-reading afterwards keeps the fav_ arrays in step with the
                        // store.
                        boolean res = favdb.insertfav(src1, query_value, "" + latLng.latitude, "" + latLng.longitude, "" + latlng1.latitude, "" + latlng1.longitude);
                        Log.i("favo","res "+res);
                        read_all_favs();
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //do nothing
                    }
                }).show();
            }
        });
        // Fetches the map synchronously from the fragment declared in the layout; setUpMapIfNeeded
        // repeats this lookup on resume if mMap is still null.
        mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        mMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                Log.i("long clicked","map fired");
                try {
                    Geocoder geocoder = new Geocoder(GpsAlarmMapsActivity.this);
                    Address address = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1).get(0);
                    String v1 = address.getAddressLine(1),v2 = address.getAddressLine(2),v3 = address.getAddressLine(3);
                    mMap.addMarker(new MarkerOptions().position(latLng).title(v1 + "\n"+v2+"\n"+v3));
                }catch (Exception e){
                    Log.i("map long click ","listener");
                }

            }
        });
        // Looks up to 50 addresses for the marker and reads the first three, so fewer than three
        // results throw and are caught; returning false keeps the map's default marker-click
        // handling.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                try {
                    Log.i(".....", "marker clicked");
                    Geocoder gg = new Geocoder(GpsAlarmMapsActivity.this);
                    List<Address> suggs = gg.getFromLocation(marker.getPosition().latitude, marker.getPosition().longitude, 50);
                    Address address = suggs.get(0);
                    Address address1 = suggs.get(1);
                    Address address2 = suggs.get(2);
                    for (int h = 0; h < suggs.size(); h++) {
                        Log.i("...", "sugs : " + String.valueOf(suggs.get(h)));
                    }
                }catch (Exception ee){
                    Log.i("....","////");
                }
                return false;
            }
        });
        Calendar cal = Calendar.getInstance();
        // Day, abbreviated month name and four-digit year, stored with each trip inserted by
        // set_Alert.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        date = sdf.format(cal.getTime());
        Log.i("date", "tdy : " + date);
        searchview1 = (SearchView) findViewById(R.id.sview);
        searchview1.setQueryHint("Location");
        mdrawerlayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Static state from the other screens is copied in before the reads below so the restore
        // branches can index the freshly loaded arrays.
        intent_from1 = null;intent_from = null;
        intent_from = History_Activity.intent_from;
        intent_from1 = favorite_activity.fav_state;
        pos = favorite_activity.fav_pos;
        mydb = new DBHelper(this);

        progress = new ProgressDialog(this, R.style.MyTheme);
        progress.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progress.setMessage("Loading...");
        progress.setCancelable(false);
        progress.show();
        // Both reads run synchronously on the UI thread between showing and cancelling this
        // dialog; the restore branches below depend on the active_ fields and fav_ arrays they
        // fill.
        read_all_data();
        read_all_favs();
        // Restoring the Active trip from history: the trip's stored strings become the source and
        // destination points and its detail panel replaces the search and alert controls.
        if(intent_from != null){
            detaillayout.setVisibility(View.VISIBLE);
            alertlayout.setVisibility(View.GONE);
            searchlayout.setVisibility(View.GONE);
            newalert.setVisibility(View.GONE);
            latLng = new LatLng(Double.parseDouble(active_slat),Double.parseDouble(active_slng));
            latlng1 = new LatLng(Double.parseDouble(active_dlat),Double.parseDouble(active_dlng));
            Log.i("source : " + active_slat + " ; " + active_slng, "Des : " + active_dlat + " ; " + active_dlng);
            tv2.setText(active_src + "\nto " + active_des);
            tv3.setText(active_dist);
            tv4.setText(active_date);

        }

        Log.i("create()","log intent : "+intent_from);
        // Restoring favourite pos: its source, destination and names become the current trip, so
        // newalert can create an alert without a search.
        if(intent_from1 != null){
            Log.i("pos : "+pos,"...........................");
            searchlayout.setVisibility(View.GONE);
            favo.setVisibility(View.GONE);
            newalert.setWidth(disp.getWidth());
            loc_code = "destination";
            latLng = new LatLng(Double.parseDouble(fav_slat[pos]),Double.parseDouble(fav_slng[pos]));
            latlng1 = new LatLng(Double.parseDouble(fav_dlat[pos]),Double.parseDouble(fav_dlng[pos]));
            src1 = fav_src[pos];
            query_value = fav_des[pos];
        }
        progress.cancel();

         // Acquire a reference to the system Location Manager
         locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
               // Both providers report with a 25 s minimum interval and a 0 m minimum distance, so
               // updates are paced by time alone; each listener is kept for removal in onDestroy.
               locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATE,
                MINIMUM_DISTANCECHANGE_FOR_UPDATE, gpsListener = new MyLocationListener());
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATE,
                MINIMUM_DISTANCECHANGE_FOR_UPDATE, networkListener = new MyLocationListener());
        Log.i("myloc listener ", "lisener");
        // With GPS disabled only the settings prompt is shown; the client, route, drawer, newalert
        // and search listeners in the else branch are not set up at all.
        if ( !locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Location Mode isn't Supported");
            builder.setMessage("Turn on Your Location Service");
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        }else{
            createLocationRequest();
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API).build();
            // Forces "source" even after a favourite set "destination", so the first onConnected
            // centres the map on the current fix.
            loc_code = "source";
            Log.i("call ","Google api connect() ");
            googleApiClient.connect();
            v2GetRouteDirection = new GMapV2GetRouteDirection();
            // A restored trip already has both points, so its route is requested immediately with
            // route set to "Show Route".
            if(intent_from != null || intent_from1 !=null) {
                try {
                    Log.i("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$4","$$$$$$$$$$$$$$$$$$$$$$$$ 304");
                    route = "Show Route";
                    Log.i("route","......"+route);
                    GetRouteTask getRoute = new GetRouteTask();
                    getRoute.execute();
                } catch (Exception e) {
                    Log.i("catch","call from history "+e.getMessage());
                    e.printStackTrace();
                }
            }
            // Rebuilds the options menu whenever the drawer finishes opening or closing.
            drawerToggle = new ActionBarDrawerToggle(this, mdrawerlayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

                /** Called when a drawer has settled in a completely open state. */
                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    Log.i("Log","Opened");
                    invalidateOptionsMenu();

                }

                /** Called when a drawer has settled in a completely closed state. */
                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    Log.i("Log","Closed");
                    invalidateOptionsMenu();
                }


            };

            mDrawerList = (ListView) findViewById(R.id.left_drawer);
            // Items come from listtitles, and clicks reach onItemClick through this activity.
            mDrawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listtitles));
            // Set the drawer toggle as the DrawerListener
            mdrawerlayout.setDrawerListener(drawerToggle);
            mDrawerList.setOnItemClickListener(this);

            newalert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (latlng1 == null) {
                        Toast.makeText(GpsAlarmMapsActivity.this, "Search a Destination First !", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Switches onConnected to geofence registration for the reconnection
                    // GetRouteTask makes after the alert's fence is built.
                    loc_code = "destination";
                    Log.i("savedbtn click", "........."+active_src.length());

                    // active_src is "" when no trip is Active. Otherwise the existing trip is set
                    // inactive by its id in active_id before the new alert is made, and
                    // parseInt throws if that id is not numeric.
                    if (active_src.length() < 1) {
                        set_Alert();
                    } else {
                        AlertDialog.Builder build = new AlertDialog.Builder(GpsAlarmMapsActivity.this);
                        build.setTitle("Warning ! ");
                        build.setMessage("Alert Existing Already ! \nClick OK to create new Alert !");
                        build.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.i("log", "k" + k + "active arr" + active_id);
                                int tripId = Integer.parseInt(active_id);
                                Log.i("id", " ; " + active_id);
                                boolean b1 = mydb.updateMytrips(tripId, "inactive");
                                Log.i("updated", "" + b1);
                                Log.i("inserted", "ins");
                                set_Alert();
                            }
                        }).show();
                    }
                    // show() on the warning dialog does not block, so this reload runs right after
                    // the dialog appears, before the user presses OK.
                    progress = new ProgressDialog(GpsAlarmMapsActivity.this, R.style.MyTheme);
                    progress.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
                    progress.setMessage("Loading...");
                    progress.setCancelable(false);
                    progress.show();
                    read_all_data();
                    progress.cancel();
                }
            });

            // Handles a submitted search: geocodes the query, marks and circles the destination,
            // toasts the straight-line distance and requests the route.
            searchview1.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(final String query) {
                    Log.i("tmp loc : ", " loc : " + query.toString());
                    progress = new ProgressDialog(GpsAlarmMapsActivity.this, R.style.MyTheme);
                    progress.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
                    progress.setMessage("Loading...");
                    progress.setCancelable(false);
                    progress.show();
                    route = "Show Route";
                    Log.i("Log", "Submit");
                    try {
                        // Set before geocoding so that a later reconnection registers geofences
                        // instead of recentring on the user.
                        loc_code = "destination";
                        Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
                        // Asks for at most one match; a null or empty list leads to the "Location
                        // Not Found" branch.
                        List<Address> add_list = geocoder.getFromLocationName(query.toString(), 1);
                        Log.i("add_List", " val : " + add_list);
                        if (add_list != null && add_list.size() > 0) {
                            // query_value is only taken from a query that geocoded; the not-found
                            // branch clears it to "".
                            query_value = query;
                            Address address = add_list.get(0);
                            Log.i("Log---------------", "Latitude : " + address.getLatitude() + " ; Langitude : " + address.getLongitude());
                            Geocoder geocoder1 = new Geocoder(GpsAlarmMapsActivity.this, Locale.ENGLISH);
                            Address add1 = geocoder1.getFromLocation(latLng.latitude, latLng.longitude, 1).get(0);
                            src1 = add1.getAddressLine(2) + add1.getAddressLine(3);

                            Log.i("src : " + src1.toString() + "des : " + query.toString(), "v1 : " + latLng.latitude + " ; " + latLng.longitude + " : " + address.getLongitude() + " : " + address.getLongitude());
                            latlng1 = new LatLng(address.getLatitude(), address.getLongitude());
                            // Built with an empty provider name because only the coordinates are
                            // used.
                            destination = new Location("");
                            destination.setLatitude(address.getLatitude());
                            destination.setLongitude(address.getLongitude());
                            mMap.moveCamera(CameraUpdateFactory.newLatLng(latlng1));
                            // Zoom 12, bearing 90 and tilt 45 degrees around the destination.
                            CameraPosition cameraPosition = new CameraPosition.Builder().target(latlng1).zoom(12).bearing(90).tilt(45).build();
                            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                            mMap.addMarker(new MarkerOptions().position(latlng1).title("Found !").icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_VIOLET)).snippet(address.toString()));
                            Log.i("..........", "circle .........");
                            // Draws the same MyRadius circle that a geofence for this destination
                            // will cover; alpha 90 of 255 keeps the map visible underneath.
                            CircleOptions co = new CircleOptions();
                            co.center(latlng1);
                            co.fillColor(Color.argb(90,52, 202, 187));
                            co.strokeColor(Color.argb(90,5, 113, 102));
                            co.radius(MyRadius);
                            mMap.addCircle(co);

                            progress.cancel();
                            // code  for distance calc:
                            dist = distFrom(latLng.latitude, latLng.longitude, latlng1.latitude, latlng1.longitude) / 1000;
                            Toast.makeText(GpsAlarmMapsActivity.this, "Distance : " + dist + " kms", Toast.LENGTH_SHORT).show();
                            try {
                                GetRouteTask getRoute = new GetRouteTask();
                                getRoute.execute();
                            } catch (Exception e) {
                                Log.i("Log ", "Er : " + e.getMessage());
                            }
                        } else {
                            progress.cancel();
                            Toast.makeText(GpsAlarmMapsActivity.this, "Location Not Found ! \nPlease,Check the location you entered", Toast.LENGTH_SHORT).show();
                            query_value = "";
                        }
                    } catch (Exception e) {
                        progress.cancel();
                        Toast.makeText(GpsAlarmMapsActivity.this, "Try Again ! ", Toast.LENGTH_SHORT).show();
                        Log.i("Log_Catch", "Err : " + e.getMessage());
                    }
                    // Returning false leaves the SearchView's own default submit handling in
                    // place.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {

                    Log.i("Log", "Change");
                    return false;
                }
            });

        }

    }
    /**
     * Maps a language display name to a Locale, makes it the JVM default and, for every case
     * except "English" and "English, US", pushes it into the base context's resource
     * configuration; an unlisted name changes nothing. For the one-argument Locale cases, local is
     * only logged and the default comes from the Locale constants.
     */
    private void setLocale(String newLocale) {
        Locale local = new Locale("en_US");
        switch (newLocale) {
            case "English":
                local = new Locale("en_US");
                Locale.setDefault(Locale.ENGLISH);
                Log.i("........", "/////////");
                break;
            case "Chinese":
                local = new Locale("zh_CN");
                Log.i("........", "/////////");
                Locale.setDefault(Locale.CHINESE);
                Configuration config = new Configuration();
                config.locale = Locale.getDefault();

                getBaseContext().getResources().updateConfiguration(config,
                        getBaseContext().getResources().getDisplayMetrics());
                break;
            case "Czech":
                local = new Locale("cs", "CZ");
                Locale.setDefault(local);
                Log.i("........", "/////////csczz");
                Configuration config1 = new Configuration();
                config1.locale = Locale.getDefault();
                getBaseContext().getResources().updateConfiguration(config1,
                        getBaseContext().getResources().getDisplayMetrics());


                break;
            case "French":
                local = new Locale("fr_FR");
                Locale.setDefault(Locale.FRENCH);
                Log.i("........", "/////////frrr");
                Configuration config2 = new Configuration();
                config2.locale = Locale.getDefault();

                getBaseContext().getResources().updateConfiguration(config2,
                        getBaseContext().getResources().getDisplayMetrics());
                break;
            case "Hindi":
                Log.i("hindi","hindi............");
                 local = new Locale("hi", "IN");
                Locale.setDefault(local);
                Configuration config7 = new Configuration();
                config7.locale = Locale.getDefault();

                getBaseContext().getResources().updateConfiguration(config7,
                        getBaseContext().getResources().getDisplayMetrics());

                break;
            case "Japanese":
                local = new Locale("ja_JP");
                Locale.setDefault(Locale.JAPANESE);
                Log.i("........", "/////////");
                Configuration config3 = new Configuration();
                config3.locale = Locale.getDefault();

                getBaseContext().getResources().updateConfiguration(config3,
                        getBaseContext().getResources().getDisplayMetrics());
                break;
            case "Korean":
                local = new Locale("ko_KR");
                Locale.setDefault(Locale.KOREAN);
                Log.i("........", "/////////");
                Configuration config4 = new Configuration();
                config4.locale = Locale.getDefault();

                getBaseContext().getResources().updateConfiguration(config4,
                        getBaseContext().getResources().getDisplayMetrics());
                break;
            case "Russian":
                local = new Locale("ru", "RU");
                Locale.setDefault(local);
                Log.i("........", "/////////");
                Configuration config5 = new Configuration();
                config5.locale = Locale.getDefault();

                getBaseContext().getResources().updateConfiguration(config5,
                        getBaseContext().getResources().getDisplayMetrics());
                break;
            case "English, US":
                local = new Locale("en", "US");
                Locale.setDefault(local);
                Log.i("........", "/////////");
                break;
        }


        Log.i("setlocale ", "languages to load " + newLocale);
        Log.i("log", "languages to load " +local.getLanguage() + " ; " + local.getDisplayLanguage()+ " ;"+local);
    }

    /**
     * Sets route to "Fix Alert" first, so the GetRouteTask started through Add_Monitor_GeoFence
     * builds a geofence instead of a polyline. The user then picks a mode, and the trip is stored
     * as "Active" with today's date and its distance in kms.
     */
    private void set_Alert() {
        List<String> alert_mode = new ArrayList<>();
        route="Fix Alert";
        Log.i(".....", ".......");
        alert_mode.add("Automatic Call");
        alert_mode.add("Alarm");
        final CharSequence[] alert_mode1 = alert_mode.toArray(new String[alert_mode.size()]);
        AlertDialog.Builder build = new AlertDialog.Builder(GpsAlarmMapsActivity.this);
        build.setTitle("Select");
        build.setCancelable(false);
        build.setItems(alert_mode1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.i("item ......", " val :" + String.valueOf(alert_mode1[which]));
                // This reference comparison matches because the array holds the very literal
                // objects added above, and identical string literals are interned.
                if (alert_mode1[which] == "Alarm"){
                    note="alarm";
                }else {
                    note="call";
                }

                dist = distFrom(latLng.latitude,latLng.longitude,latlng1.latitude,latlng1.longitude)/1000;
                Log.i("latlng : ","v : "+latLng.latitude+" : "+latLng.longitude+":"+ latlng1.latitude+":"+latlng1.longitude+":"+date+"dis : "+ dist+src1.toString()+" ; "+query_value.toString());
                // The "Active" status written here is the exact value read_all_data tests to fill
                // the active_ fields.
                boolean b = mydb.insertTrip(src1,query_value,""+date,dist+" kms",""+latLng.latitude,""+latLng.longitude,""+latlng1.latitude,""+latlng1.longitude,"Active");
                read_all_data();
                // Runs after the reload, so the geofence is built from the latlng1 chosen for this
                // trip while the active_ fields already describe it.
                Add_Monitor_GeoFence();
                if(b){
                    Toast.makeText(GpsAlarmMapsActivity.this,String.valueOf(alert_mode1[which]) + " Added Successfully! ",Toast.LENGTH_SHORT).show();
                }

            }
        }).show();
    }

    /**
     * k is static and reset on each read. It is the number of valid leading slots in trip_src to
     * trip_id.
     */
    static int k = 0;
    /**
     * getAllTrips returns a flat list of ten strings per trip: source, destination, date,
     * distance, source lat and lng, destination lat and lng, status, id. The arrays are sized to
     * the whole list, ten slots per trip. With 3 trips, one Active, the list has 30 entries, i
     * visits 0, 10 and 20, and k ends at 2. Any exception is logged and swallowed, leaving
     * whatever was filled so far.
     */
    private void read_all_data() {
        try{
            k = 0;
            trip_src=trip_des=trip_date=trip_dist=trip_slat=trip_slng=trip_dlat=trip_dlng=trip_status=null;
            // Resetting every active_ field to "" is what makes active_src.length() < 1 mean "no
            // Active trip" in the new-alert click handler.
            active_src=active_des=active_date=active_dist=active_slat=active_slng=active_dlat=active_dlng=active_status=active_id = "";
            ArrayList<String> arr_lis = mydb.getAllTrips();
            trip_src = new String[arr_lis.size()];
            trip_des = new String[arr_lis.size()];
            trip_date = new String[arr_lis.size()];
            trip_dist = new String[arr_lis.size()];
            trip_slat = new String[arr_lis.size()];
            trip_slng = new String[arr_lis.size()];
            trip_dlat = new String[arr_lis.size()];
            trip_dlng = new String[arr_lis.size()];
            trip_status = new String[arr_lis.size()];
            trip_id = new String[arr_lis.size()];
            Log.i("size : ",""+arr_lis.size());
            for(int i = 0;i<arr_lis.size();i+=10){
                // trip_status[k] is written before the status test, so an Active row's status sits
                // in slot k until the next non-Active trip overwrites it.
                trip_status[k] = arr_lis.get(i+8);
                Log.i("trip_status",""+trip_status[k]);
                // Non-Active trips fill slot k and advance k, so k ends as the count of non-Active
                // trips. An Active trip goes into the active_ fields without advancing k. If
                // several rows are Active, the last one read wins.
                if(!trip_status[k].equals("Active")) {
                    trip_src[k] = arr_lis.get(i);
                    trip_des[k] = arr_lis.get(i + 1);
                    trip_date[k] = arr_lis.get(i + 2);
                    trip_dist[k] = arr_lis.get(i + 3);
                    trip_slat[k] = arr_lis.get(i + 4);
                    trip_slng[k] = arr_lis.get(i + 5);
                    trip_dlat[k] = arr_lis.get(i + 6);
                    trip_dlng[k] = arr_lis.get(i + 7);
                    trip_id[k] = arr_lis.get(i + 9);
                    Log.i("in for id ", "Active list : " + trip_src[k] + " ; " + trip_des[k] + " ; " + trip_date[k] + " ; " + trip_dist[k] + " ; " + trip_slat[k] + " ; " + trip_slng[k] + " ; " + trip_dlat[k] + " ; " + trip_dlng[k] + " stat : " + trip_status[k] +"id : "+trip_id[k]+ " i = " + i + " ; k = " + k);
                    k++;
                }else{
                    Log.i("else","read alla ddata"+trip_status[k]);
                    active_src = arr_lis.get(i);
                    active_des = arr_lis.get(i + 1);
                    active_date = arr_lis.get(i + 2);
                    active_dist = arr_lis.get(i + 3);
                    active_slat = arr_lis.get(i + 4);
                    active_slng = arr_lis.get(i + 5);
                    active_dlat = arr_lis.get(i + 6);
                    active_dlng = arr_lis.get(i + 7);
                    active_status = arr_lis.get(i + 8);
                    active_id = arr_lis.get(i + 9);
                    Log.i("else","read alla ddata"+active_src+" ; "+active_des+" id : "+active_id);

                }
            }

        }catch(Exception e){
            Log.i(".......", " mes " + e.getMessage());
        }
    }

    /**
     * getAllfavs returns seven strings per favourite: source, destination, source lat and lng,
     * destination lat and lng, id. The arrays are sized by numberOffavs, so with 2 favourites i
     * visits 0 and 7 and favcnt ends at 2. Any exception is logged and swallowed.
     */
    private  void read_all_favs(){
        try{
            favcnt = 0;
            fav_id = null;fav_src = null;fav_des = null;fav_slat=null;fav_slng = null;fav_dlat =null;fav_dlng = null;
            ArrayList<String> arr_lis = favdb.getAllfavs();
            int s = favdb.numberOffavs();
            fav_id = new String[s];fav_src = new String[s];fav_des = new String[s];fav_slat = new String[s];fav_slng = new String[s];
            fav_dlat=new String[s];fav_dlng = new String[s];
            Log.i("size : ", "" + arr_lis.size());
            for(int i = 0;i<arr_lis.size();i+=7){
                    fav_src[favcnt] = arr_lis.get(i);
                    fav_des[favcnt] = arr_lis.get(i + 1);
                    fav_slat[favcnt] = arr_lis.get(i + 2);
                    fav_slng[favcnt] = arr_lis.get(i + 3);
                    fav_dlat[favcnt] = arr_lis.get(i + 4);
                    fav_dlng[favcnt] = arr_lis.get(i + 5);
                    fav_id[favcnt] = arr_lis.get(i + 6);

                    Log.i("in for id......................... ", "fav list : " + fav_src[favcnt] + " ; " + fav_des[favcnt] +  " ; k = " + favcnt);
                    favcnt++;
                }
        }catch(Exception e){
            Log.i(".......", " mes " + e.getMessage());
        }
    }

    /**
     * Starts a GetRouteTask with query_value as its parameter; doInBackground does not read its
     * parameters, and what it does afterwards depends on route, which set_Alert sets to "Fix
     * Alert".
     */
    private void Add_Monitor_GeoFence(){
        try{
            Log.i("*************************************************Add or monitor geo fence**********************","<<<<<<<<<<<<<<<"+query_value);
            GetRouteTask getRoute = new GetRouteTask();
            getRoute.execute(query_value);
            Log.i("*************************************************Add or monitor geo fence**********************","<<<<<<<<<<<<<<<"+query_value);

        }catch(Exception e){
            Log.i("Log ", "Er : " + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("on resume() ", "...................");
        setUpMapIfNeeded();
        // the client is only built when GPS is enabled
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    private void setUpMapIfNeeded() {
        if(mMap == null) {
            // Repeats the onCreate lookup when the map reference is still null.
            mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closes the drawer first, then applies the entry at the clicked position in listtitles
        // order.
        mdrawerlayout.closeDrawer(mDrawerList);
        switch (position){
            case 0 : mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);break;
            case 1 : mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);break;
            // Traffic is only switched on here; no entry turns it off.
            case 2 : mMap.setTrafficEnabled(true);break;
            // Driving ("default" maps to "driving" in doInBackground) needs both points; the old
            // polyline is removed first. The redraw depends on route still being "Show Route",
            // since "Fix Alert" makes onPostExecute build a geofence.
            case 3 : if(latLng != null && latlng1 != null) {
                        code = "default";
                        mline.remove();
                        try {
                            GetRouteTask getRoute = new GetRouteTask();
                            getRoute.execute();
                        } catch (Exception e) {
                            Log.i("Log ", "Er : " + e.getMessage());
                        }
                    }

                    break;
            // Same as the driving entry but requesting the walking mode.
            case 4 :if(latLng != null && latlng1 != null) {
                        code = "walking";
                        mline.remove();
                        try {
                            GetRouteTask getRoute = new GetRouteTask();
                            getRoute.execute();
                        } catch (Exception e) {
                            Log.i("Log ", "Er : " + e.getMessage());
                        }
                    }
                     break;
            // Reloads first so history is current; "len" carries k so the receiver knows how many
            // leading slots of each ten-per-trip array hold non-Active trips, and the ac_ extras
            // carry the Active trip separately.
            case 5 : read_all_data();
                     Intent i = new Intent(this, History_Activity.class);
                     i.putExtra("len", k);
                     i.putExtra("source", trip_src);
                i.putExtra("destination", trip_des);
                i.putExtra("duration", trip_date);
                i.putExtra("distance", trip_dist);
                i.putExtra("source_lat", trip_slat);
                i.putExtra("source_lng", trip_slng);
                i.putExtra("destination_lat", trip_dlat);
                i.putExtra("destination_lng", trip_dlng);
                i.putExtra("status", trip_status);
                i.putExtra("id", trip_id);

                i.putExtra("ac_source",active_src);
                i.putExtra("ac_destination",active_des);
                i.putExtra("ac_duration",active_date);
                i.putExtra("ac_distance",active_dist);
                i.putExtra("ac_source_lat",active_slat);
                i.putExtra("ac_source_lng",active_slng);
                i.putExtra("ac_destination_lat",active_dlat);
                i.putExtra("ac_destination_lng",active_dlng);
                i.putExtra("ac_status",active_status);
                i.putExtra("ac_id",active_id);
                startActivity(i);
                     break;

            // Sends the fav_ arrays as last filled by read_all_favs, with favcnt as their filled
            // length.
            case 6 : Intent ii = new Intent(this, favorite_activity.class);
                     ii.putExtra("fav_src",fav_src);
                     ii.putExtra("fav_des",fav_des);
                     ii.putExtra("fav_slat",fav_slat);
                     ii.putExtra("fav_slng",fav_slng);
                     ii.putExtra("fav_dlat",fav_dlat);
                     ii.putExtra("fav_dlng",fav_dlng);
                     ii.putExtra("fav_id",fav_id);
                     ii.putExtra("lenn",favcnt);
                     startActivity(ii);
                     break;

            // Finishing and restarting the same intent reruns onCreate, reloading data and
            // rebuilding the map state.
            case 7 : finish();
                    startActivity(getIntent());
                     break;
            default:
                break;
        }

    }

    @Override
    public void onConnected(Bundle bundle){
        Log.i("aaaaaa", "connectd");
        try {
            // Reference comparison against the literal; loc_code is only ever assigned literals in
            // the shown code, so it matches when "source" was the last value set.
            if (loc_code == "source") {
                Log.i("aaaaaaaaaaaaaaaaa","inside source");
                mMap.setMyLocationEnabled(true);
                // Last cached fused fix; it may be null, in which case nothing is centred and
                // latLng keeps its previous value.
                Location myloc = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                if (myloc != null) {
                    latitude = myloc.getLatitude();
                    longitude = myloc.getLongitude();
                    Log.i("valssssss", "latitude : " + latitude + " ; " + longitude);
                    // The fix replaces latLng unless both restore flags are set, so a trip
                    // restored from only history or only favourites gets its start replaced by the
                    // current position.
                    if(intent_from == null || intent_from1 == null) {
                        latLng = new LatLng(latitude, longitude);
                        Log.i(".........", "latitude : " + latLng.latitude + " ; " + latLng.longitude);
                        Log.i(".......xxxx..", "latitude : " + latLng.latitude + " ; " + latLng.longitude);
                    }
                    mMap.setMyLocationEnabled(true);
                    Log.i("lat lng ", "lat : " + latLng.latitude + " ; " + latLng.longitude);
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                    Log.i("move camera", "aaaaa");
                    CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(12).bearing(90).tilt(30).build();
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    Log.i("map", "map");
                    mMap.addMarker(new MarkerOptions().position(latLng).title("You are here!")
                            .snippet("Consider yourself located"));
                }else{
                    Log.i("aaaaaaaaaaaa", "eeeeelseee");
                }

            }else {

                // Registers every fence collected in myFences with the single cached broadcast
                // intent, and caches that intent in the field for later calls.
                geofencePendingIntent = getRequestPendingIntent();
                LocationServices.GeofencingApi.addGeofences(
                        googleApiClient,
                        myFences,
                        geofencePendingIntent
                );


            }
        }catch (Exception e){
            Log.e("Err in connected","err : "+e.getMessage());
        }

    }

    private PendingIntent getRequestPendingIntent() {

        return createRequestPendingIntent();
    }

    /**
     * Reuses the cached intent when present, otherwise builds a broadcast to
     * GeofenceTransitionReceiver with a fixed action and R.id.geofence_transition_intent as
     * request code. FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take this intent's
     * extras.
     */
    private PendingIntent createRequestPendingIntent() {
        if (null != geofencePendingIntent) {

            return geofencePendingIntent;
        } else {
            Intent intent = new Intent(this, GeofenceTransitionReceiver.class);

            intent.setAction("geofence_transition_action");

            return PendingIntent.getBroadcast(
                    this,
                    R.id.geofence_transition_intent,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Lets Google Play services show its own resolution screen when one exists, using request code
     * 9000; otherwise the failure is only logged.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {


        // Google Play services can resolve some errors it detects.
        // If the error has a resolution, try sending an Intent to
        // start a Google Play services activity that can resolve
        // error.
        if (connectionResult.hasResolution()) {
            try {
                // Start an Activity that tries to resolve the error
                connectionResult.startResolutionForResult(this, 9000);

            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            Log.i(TAG, "Location services connection failed with code " + connectionResult.getErrorCode());
        }



    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears this class's static copies of the restore flags; onCreate copies them again from
        // the other screens.
        intent_from1 = null;
        intent_from = null;
        finish();
        Log.i("back pressed","........");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart fired ..............");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing here means leaving the screen, even temporarily, destroys the activity; the
        // client is disconnected because it is null when GPS was off at creation.
        finish();
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the two listeners registered in onCreate.
        locationManager.removeUpdates(gpsListener);
        locationManager.removeUpdates(networkListener);
    }

    /**
     * Haversine great-circle distance in metres on a sphere of radius 6 371 000 m; a =
     * sin²(Δlat/2) + cos(lat1)·cos(lat2)·sin²(Δlng/2) and c = 2·atan2(√a, √(1−a)) is the central
     * angle.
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

    /**
     * Fetches a route document off the UI thread, then on the UI thread either draws it or turns
     * the destination into a geofence, depending on route.
     */
    private class GetRouteTask extends AsyncTask<String, Void, String> {
        String response = "";
        @Override
        protected void onPreExecute() {
            // Replaces the shared progress field, so onPostExecute cancels this task's dialog; a
            // dialog that was still referenced before is no longer reachable through the field.
            progress = new ProgressDialog(GpsAlarmMapsActivity.this, R.style.MyTheme);
            progress.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
            progress.setMessage("Loading...");
            progress.setCancelable(false);
            progress.show();
        }
        @Override
        protected String doInBackground(String... urls) {
            // Runs off the UI thread and reads latLng, latlng1 and code directly, so both points
            // must be set before execute is called.
            Log.i("latlng : "+latLng.latitude+" ; "+latLng.longitude,"des : "+latlng1.latitude+" ; "+latlng1.longitude);
            if(code == "default") {
                document = v2GetRouteDirection.getDocument(latLng, latlng1, "driving");
            }else if(code == "bicycling") {
                document = v2GetRouteDirection.getDocument(latLng, latlng1, "bicycling");
            }else if(code == "walking") {
                document = v2GetRouteDirection.getDocument(latLng, latlng1, "walking");
            }else{
                document = v2GetRouteDirection.getDocument(latLng, latlng1, "driving");
            }

            // Set to "Success" whenever doInBackground returns, whatever getDocument produced;
            // this string also becomes the geofence request id below.
            response = "Success";
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            if(response.equalsIgnoreCase("Success")) {
                // Turns the decoded direction points into a red polyline of width 7; restored
                // trips get an extra destination marker because they skipped the search path that
                // adds one.
                if(route == "Show Route") {
                    ArrayList<LatLng> directionPoint = v2GetRouteDirection.getDirection(document);
                    PolylineOptions rectLine = new PolylineOptions().width(7).color(Color.RED);
                    Log.i("1111111111111111111111", "size" + directionPoint.size());
                    for (int i = 0; i < directionPoint.size(); i++) {
                        rectLine.add(directionPoint.get(i));
                    }
                    Log.i("aaaaaaa", "aaaaaaaaa.............................");

                    mline = mMap.addPolyline(rectLine);
                    Log.i("Logpost exec ", "Result : " + result);
                    if(intent_from != null || intent_from1 != null) {
                        Log.i("do in background", "latlng : " + latlng1.latitude + "; " + latlng1.longitude);
                        mMap.addMarker(new MarkerOptions().position(latlng1).title("his").snippet("destination loc ").icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_VIOLET)));
                    }
                }
                if(route == "Fix Alert"){
                    Log.i("do in background"+latLng.latitude+" ; "+latLng.longitude ,"latlng : " + latlng1.latitude + "; " + latlng1.longitude);
                    // Circle of MyRadius metres around the destination, reporting both entry and
                    // exit, with no expiry; its request id is result, which is "Success".
                    Geofence geofence = new Geofence.Builder()
                            .setCircularRegion( latlng1.latitude , latlng1.longitude , MyRadius)
                            .setRequestId( result )
                            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER |Geofence.GEOFENCE_TRANSITION_EXIT)
                            .setExpirationDuration( Geofence.NEVER_EXPIRE )
                            .build();

                    myFences.add( geofence );

                    // Rebuilding and reconnecting makes onConnected run again, and with loc_code
                    // set to "destination" by newalert it submits the whole myFences list.
                    googleApiClient.disconnect();
                    googleApiClient = new GoogleApiClient.Builder(GpsAlarmMapsActivity.this)
                            .addApi(LocationServices.API)
                            .addConnectionCallbacks(GpsAlarmMapsActivity.this)
                            .addOnConnectionFailedListener(GpsAlarmMapsActivity.this)
                            .build();

                    googleApiClient.connect();


                    Log.i("........................................","Geo fence added");
                }
            }
            progress.cancel();
        }
    }
    private static final long PROX_ALERT_EXPIRATION = -1;
    /**
     * 25 000 ms between provider updates, used together with a 0 m distance threshold.
     */
    private static final long MINIMUM_TIME_BETWEEN_UPDATE = 1000 * 25 * 1;
    private static final long MINIMUM_DISTANCECHANGE_FOR_UPDATE = 0;
    private static final String PROX_ALERT_INTENT = "com.example.appdev.gps_map_alarm";
    /**
     * One instance per provider; both share update_count and mCurrentLocation, and each
     * unregisters itself independently.
     */
    private class MyLocationListener implements LocationListener {
        public void onLocationChanged(Location location) {
            mCurrentLocation = location;
            update_count++;
            Log.i("myloc listener : on loc changed : " + update_count, ".........");
            Log.e("monitr network????????????????????????????????????????????", "m");
            try {
                Log.i("lat : " + active_dlat, "lng : " + active_dlng + "location status " + GeofenceTransitionReceiver.Location_status);

                // Once GeofenceTransitionReceiver's static status is "Entered", the next update
                // from each provider removes that provider's listener; the reference comparison
                // matches only when the value assigned there is the same interned literal.
                if(GeofenceTransitionReceiver.Location_status == "Entered"){
                    Log.i("remove","listener updates");
                    locationManager.removeUpdates(this);
                    Log.i("Listener", "Removed");

                }

                // The coordinates are only logged; mCurrentLocation above keeps the full fix.
                Double lat = location.getLatitude();
                Double lng = location.getLongitude();

                Log.i("lat : " + lat, "lng : " + lng);

            } catch (Exception e1) {
                Log.i("onloc changed", "err : " + e1.getMessage());
            }

        }

        public void onStatusChanged(String s, int i, Bundle b) {
            Log.i("myloc listener : on status changed" + s.toString() + " ; " + i, ".........");
        }
        @Override
        public void onProviderDisabled(String s) {
            Log.i("myloc listener : on provider disbled", ".........");

        }
        @Override
        public void onProviderEnabled(String s) {
            Log.i("myloc listener : on provider enabl",".........");

        }
    }


}
