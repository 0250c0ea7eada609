/*
 * Drives the map screen through its alert and favourite buttons and checks what ends up in the
 * trip and favourite tables, the notification manager and the location manager. Each test starts
 * from AppTest's launched activity at HERE and uses its search, click, press and setAlert helpers.
 * New GPS positions arrive through move, which advances the main looper a minute before each
 * simulated location. Trips are read back as flat string lists of ten entries per trip, newest
 * first.
 */
package com.example.karthiga.gps_map_alarm1;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import standin.AppHost;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Setting an alert, arriving, and adding a favourite. */
@RunWith(RobolectricTestRunner.class)
public class AlertTest extends AppTest {
    @Test
    public void alarmStoresTheActiveTripAndFencesTheDestination() throws Exception {
        setAlert("marina", 1);

        assertEquals("Alarm Added Successfully! ", ShadowToast.getTextOfLatestToast().toString());
        ArrayList<String> trip = new DBHelper(activity).getAllTrips();
        // A trip's entries run: origin text, destination, the screen's date, distance in kms,
        // origin latitude and longitude, destination latitude and longitude, then status at index
        // 8.
        assertEquals(Arrays.asList("ChennaiIndia", "marina", activity.date), trip.subList(0, 3));
        assertTrue(trip.get(3).matches("[0-9.]+ kms"));
        assertEquals(Arrays.asList("" + HERE[0], "" + HERE[1], "" + BEACH[0], "" + BEACH[1], "Active"), trip.subList(4, 9));
        // the fence is 1000 m around the destination: 1050 m north is outside, 950 m inside
        move(BEACH[0] + 1050 / 111195.0, BEACH[1]);
        assertNull(notifications().getNotification(R.id.notification));
        move(BEACH[0] + 950 / 111195.0, BEACH[1]);
        // Mode 1 is the alarm, so the arrival notification carries the default alarm tone.
        Notification reached = notifications().getNotification(R.id.notification);
        assertEquals("Reached ! ", reached.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM), reached.sound);
    }

    @Test
    public void newAlertOverAnActiveTripWarnsAndRetiresIt() throws Exception {
        setAlert("marina", 1);
        replaceAlert("guindy", 0);

        ArrayList<String> trips = new DBHelper(activity).getAllTrips();
        // The replacement becomes the newest trip at indices 0 to 9 and stays Active. The old trip
        // shifts to indices 10 to 19, and its status at 18 becomes inactive.
        assertEquals(Arrays.asList("guindy", "Active"), Arrays.asList(trips.get(1), trips.get(8)));
        assertEquals(Arrays.asList("marina", "inactive"), Arrays.asList(trips.get(11), trips.get(18)));
        // The latest toast comes from mode 0, the call alert, which was set on guindy.
        assertEquals("Automatic Call Added Successfully! ", ShadowToast.getTextOfLatestToast().toString());
    }

    @Test
    public void arrivalRetiresTheTripAndNotifiesWithTheChosenTone() throws Exception {
        // Mode 0 is the call alert, so arriving must use the default ringtone instead of the alarm
        // tone.
        setAlert("marina", 0);
        move(BEACH[0], BEACH[1]);

        Notification reached = notifications().getNotification(R.id.notification);
        assertEquals("marina", reached.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE), reached.sound);
        assertEquals("inactive", new DBHelper(activity).getAllTrips().get(8));
        // The notification's saved intent opens StatPendingActivity, which is already finishing
        // right after create.
        Activity opened = Robolectric.buildActivity(StatPendingActivity.class,
                shadowOf(reached.contentIntent).getSavedIntent()).create().get();
        assertTrue(opened.isFinishing());

        // The log is cleared so the receiver's entries come only from leaving the destination, and
        // the second of them must report the exit.
        ShadowLog.clear();
        move(HERE[0], HERE[1]);
        // Leaving the fence adds no second notification.
        assertEquals(1, notifications().size());
        assertTrue(ShadowLog.getLogsForTag(GeofenceTransitionReceiver.TAG).get(1).msg.startsWith("Exited this fence"));
        // After arrival, no listener whose class name contains MyLocationListener may still be
        // registered for GPS updates.
        assertTrue(locations().getLocationUpdateListeners(LocationManager.GPS_PROVIDER).stream()
                .noneMatch(listener -> listener.getClass().getName().contains("MyLocationListener")));
    }

    @Test
    public void favouriteIsStoredOnYesOnly() throws Exception {
        search("marina");
        click(R.id.button4);
        // Answering No stores nothing. The same button then shows the dialog again, and Yes stores
        // origin, place and both coordinate pairs.
        press("Confirmation", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new DBHelper1(activity).getAllfavs().isEmpty());

        click(R.id.button4);
        press("Confirmation", DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("ChennaiIndia", "marina", "" + HERE[0], "" + HERE[1], "" + BEACH[0], "" + BEACH[1]),
                new DBHelper1(activity).getAllfavs().subList(0, 6));
        // Waits until the progress dialog closes, so whatever work keeps it open finishes before
        // the test ends.
        await(() -> !activity.progress.isShowing());
    }

    @Test
    public void alertAndFavouriteWaitForADestination() throws Exception {
        // Both the alert and the favourite button are pressed with no search done. Each may only
        // toast, must show no dialog, and must leave both tables empty.
        for (int button : new int[]{R.id.button, R.id.button4}) {
            click(button);
            assertEquals("Search a Destination First !", ShadowToast.getTextOfLatestToast().toString());
            assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        }
        assertTrue(new DBHelper(activity).getAllTrips().isEmpty());
        assertTrue(new DBHelper1(activity).getAllfavs().isEmpty());
    }

    /** A GPS fix a minute after the last, so every listener takes it. */
    private void move(double latitude, double longitude) {
        // Advancing the looper clock first puts the new location at least a minute after any
        // earlier one.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Time and elapsed realtime come from the current clocks, so the location is as new as the
        // advanced looper time.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        locations().simulateLocation(fix);
        // Idling runs the listeners and receivers the location triggered, so assertions after move
        // see their effects.
        shadowOf(getMainLooper()).idle();
    }

    private static ShadowLocationManager locations() {
        return shadowOf(AppHost.locationManager());
    }

    private ShadowNotificationManager notifications() {
        // A shadow of the activity's notification manager is taken on each call.
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
