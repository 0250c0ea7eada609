/*
 * Launches the map screen directly, without AppTest's setup, to check its first state under four
 * conditions: a known last location, GPS turned off, a saved language, and teardown. Each test
 * sets the location, provider state or preference before AppHost.launch, because the screen reads
 * them while starting.
 */
package com.example.karthiga.gps_map_alarm1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

import standin.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher activity comes up and centres the map on the last fix. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void plainMode() {
        // Both statics are cleared before each test, so a value left by an earlier test cannot
        // change how the map screen starts.
        History_Activity.intent_from = null;
        favorite_activity.fav_state = null;
    }

    @Test
    public void launcherShowsMapSearchButtonsAndTheFix() throws Exception {
        // The location is set before launch, so the screen's first marker and camera target come
        // from it.
        AppHost.fix(13.0827, 80.2757);
        Activity activity = AppHost.launch().get();

        assertEquals(GpsAlarmMapsActivity.class, activity.getClass());
        for (int id : new int[]{R.id.map, R.id.sview, R.id.button, R.id.button4}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        GoogleMap map = AppHost.map(activity);
        // At start only the here marker exists, and the camera is centred on the same coordinates.
        assertEquals(1, map.getMarkers().size());
        Marker here = map.getMarkers().get(0);
        assertEquals("You are here!", here.getTitle());
        assertEquals(13.0827, here.getPosition().latitude, 1e-9);
        assertEquals(80.2757, here.getPosition().longitude, 1e-9);
        assertEquals(13.0827, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(80.2757, map.getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void gpsOffAsksToTurnOnLocationAndMarksNothing() throws Exception {
        AppHost.fix(13.0827, 80.2757);
        // With the GPS provider disabled, the screen shows its location-mode dialog and places no
        // marker.
        shadowOf(AppHost.locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Activity activity = AppHost.launch().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Location Mode isn't Supported", shadowOf(dialog).getTitle().toString());
        assertTrue(AppHost.map(activity).getMarkers().isEmpty());
    }

    @Test
    public void savedLanguageLoadsItsOwnLocale() throws Exception {
        Locale before = Locale.getDefault();
        String[][] cases = {{"Czech", "cs", "CZ"}, {"Russian", "ru", "RU"}, {"Hindi", "hi", "IN"}};
        try {
            for (String[] language : cases) {
                // commit writes the preference synchronously, so the launch that follows reads the
                // new language. Each case launches a fresh activity.
                RuntimeEnvironment.getApplication().getSharedPreferences("GpsAlarmMapsActivity", Context.MODE_PRIVATE)
                        .edit().putString("default_language", language[0]).commit();
                Activity activity = AppHost.launch().get();
                // Each saved name maps to a language and country pair, e.g. Hindi to hi and IN.
                assertEquals(new Locale(language[1], language[2]), activity.getResources().getConfiguration().locale);
            }
        } finally {
            // The default locale is restored afterwards, since launching may change it for the
            // whole process.
            Locale.setDefault(before);
        }
    }

    @Test
    public void closedScreenLetsGoOfItsLocationListeners() throws Exception {
        AppHost.fix(13.0827, 80.2757);
        ActivityController<GpsAlarmMapsActivity> screen = AppHost.launch();
        // The controller takes the screen through pause, stop and destroy in that order.
        screen.pause().stop().destroy();

        // Neither GPS nor network may keep a listener whose class name contains MyLocationListener
        // after destroy.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            assertFalse(shadowOf(AppHost.locationManager()).getLocationUpdateListeners(provider).stream()
                    .anyMatch(listener -> listener.getClass().getName().contains("MyLocationListener")));
        }
    }
}
