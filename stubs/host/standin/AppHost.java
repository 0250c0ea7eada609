/*
 * Starts the app in its host here, Robolectric: a location fix, places for the geocoding
 * stand-in, the directions replacement, then GpsAlarmMapsActivity launched through the
 * manifest's launcher intent. Run it with the README's start command.
 */
package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Button;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
    /** Where the app starts, and two places to search from there. */
    public static final double[] CENTRAL = {13.0827, 80.2757}, BEACH = {13.0500, 80.2824}, GUINDY = {13.0067, 80.2206};

    /** Gives the geocoding stand-in its places and the location client its fix at Chennai Central. */
    public static void givePlacesAndFix() {
        ShadowPlacesGeocoder.setPlaces(Arrays.asList(
                place("Chennai Central", CENTRAL[0], CENTRAL[1], "Chennai Central", "Park Town", "Chennai", "India"),
                place("Marina Beach", BEACH[0], BEACH[1], "Marina Beach", "Triplicane", "Chennai", "India"),
                place("Guindy", GUINDY[0], GUINDY[1], "Guindy", "Guindy", "Chennai", "India")));
        fix(CENTRAL[0], CENTRAL[1]);
    }

    /** A place for the geocoding stand-in: its name and address lines. */
    static Address place(String name, double latitude, double longitude, String... lines) {
        Address address = new Address(Locale.ENGLISH);
        address.setFeatureName(name);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        for (int i = 0; i < lines.length; i++) {
            address.setAddressLine(i, lines[i]);
        }
        return address;
    }

    /** Sets the last GPS fix that the location client and the geofences see. */
    public static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        return location;
    }

    public static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Launches the activity that the manifest's launcher intent names, and lets it settle. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<T> activity = (Class<T>) Class.forName(launcher.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(activity, launcher).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    public static GoogleMap map(Activity activity) {
        return ((SupportMapFragment) ((android.support.v4.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentById(com.example.karthiga.gps_map_alarm1.R.id.map)).getMap();
    }

    @Test
    public void start() throws Exception {
        DirectionsServer.start();
        givePlacesAndFix();
        Activity activity = launch().get();
        System.out.println("Started " + activity.getClass().getName() + " with the directions service at "
                + System.getProperty(DirectionsServer.PROPERTY));
        System.out.println("Buttons: " + ((Button) activity.findViewById(com.example.karthiga.gps_map_alarm1.R.id.button)).getText()
                + " | " + ((Button) activity.findViewById(com.example.karthiga.gps_map_alarm1.R.id.button4)).getText());
        GoogleMap map = map(activity);
        for (Marker marker : map.getMarkers()) {
            System.out.println("Marker \"" + marker.getTitle() + "\" at " + marker.getPosition().latitude + ", "
                    + marker.getPosition().longitude);
        }
        System.out.println("Camera on " + map.getCameraPosition().target.latitude + ", "
                + map.getCameraPosition().target.longitude + "; places to search: Chennai Central, Marina Beach, Guindy");
    }
}
