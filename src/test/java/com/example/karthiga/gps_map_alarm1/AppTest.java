package com.example.karthiga.gps_map_alarm1;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.SearchView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.AppHost;
import standin.DirectionsServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app started as the manifest starts it, with a fix at Chennai Central and three places to find. */
public abstract class AppTest {
    static final double[] HERE = AppHost.CENTRAL, BEACH = AppHost.BEACH, GUINDY = AppHost.GUINDY;
    GpsAlarmMapsActivity activity;
    GoogleMap map;

    @Before
    public void startApp() throws Exception {
        History_Activity.intent_from = null;
        favorite_activity.fav_state = null;
        DirectionsServer.start();
        AppHost.givePlacesAndFix();
        activity = AppHost.<GpsAlarmMapsActivity>launch().get();
        map = AppHost.map(activity);
    }

    void search(String text) {
        ((SearchView) activity.findViewById(R.id.sview)).setQuery(text, true);
        shadowOf(getMainLooper()).idle();
    }

    /** The shown dialog with this title. */
    static AlertDialog dialog(String title) {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && title.equals(String.valueOf(shadowOf(shown).getTitle()))) {
                return (AlertDialog) shown;
            }
        }
        throw new AssertionError("no dialog " + title);
    }

    static void press(String title, int button) {
        dialog(title).getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Searches the place and sets an alert of the given mode (0 call, 1 alarm) on it. */
    void setAlert(String place, int mode) throws InterruptedException {
        search(place);
        await(() -> map.getPolylines().size() == 1);
        click(R.id.button);
        shadowOf(dialog("Select")).clickOnItem(mode);
        // the alert's route task ends by connecting a new client, whose onConnected adds the fence
        await(() -> !activity.progress.isShowing());
    }

    /** With an alert active: searches the place, confirms the warning and sets an alert of the mode on it. */
    void replaceAlert(String place, int mode) throws InterruptedException {
        search(place);
        click(R.id.button);
        press("Warning ! ", DialogInterface.BUTTON_POSITIVE);
        shadowOf(dialog("Select")).clickOnItem(mode);
        await(() -> !activity.progress.isShowing());
    }

    /** Runs the main looper until the condition holds, while background tasks go on. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits for the one route drawn, and checks it is the directions service's route from origin to destination. */
    void assertRoute(double[] origin, double[] destination, String mode) throws InterruptedException {
        await(() -> map.getPolylines().size() == 1);
        List<LatLng> expected = new ArrayList<>();
        for (List<double[]> step : DirectionsServer.route(origin, destination, mode)) {
            expected.add(new LatLng(step.get(0)[0], step.get(0)[1]));
            for (double[] point : step) {
                expected.add(new LatLng(point[0], point[1]));
            }
            expected.add(new LatLng(step.get(step.size() - 1)[0], step.get(step.size() - 1)[1]));
        }
        Polyline line = map.getPolylines().get(0);
        assertEquals(expected.size(), line.getPoints().size());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i).latitude, line.getPoints().get(i).latitude, 1e-9);
            assertEquals(expected.get(i).longitude, line.getPoints().get(i).longitude, 1e-9);
        }
    }
}
