/*
 * Checks the history and favourites screens reached from the map's drawer, and how each sends the
 * user back to the map. Tests build trips or favourites with AppTest's helpers and open the screen
 * through open. They act on its list via the row's long-click listener and a popup item picked by
 * choose, then start the requested map activity with reopen. reopen also replaces the inherited
 * map field, so assertRoute checks the route on the reopened screen.
 */
package com.example.karthiga.gps_map_alarm1;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.AppHost;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The history and favourites screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTest {

    @Test
    public void historyShowsTheActiveTripDeletesOthersAndReopensTheTrip() throws Exception {
        setAlert("marina", 1);
        replaceAlert("guindy", 1);

        // Drawer entry 5 starts History_Activity. The active guindy trip shows in the header
        // layout, not in the list.
        History_Activity history = open(5, History_Activity.class);
        assertEquals(View.VISIBLE, history.findViewById(R.id.activelay).getVisibility());
        // The header puts a space before the line break, unlike the map's detail text checked
        // further down.
        assertEquals("ChennaiIndia \nto guindy", text(history, R.id.txt));
        assertTrue(text(history, R.id.txt1).matches("[0-9.]+ kms"));
        assertEquals(activity.date, text(history, R.id.txt2));
        ListView list = (ListView) history.findViewById(R.id.listView);
        View row = list.getAdapter().getView(0, null, list);
        // The list holds only the inactive marina trip, with its distance and date in the row.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("ChennaiIndia \nto marina", text(row, R.id.loc));
        assertTrue(text(row, R.id.distance).matches("[0-9.]+ kms"));
        assertEquals(activity.date, text(row, R.id.dur));

        // Long-clicking row 0 and choosing Delete removes the inactive trip. The ten entries left
        // are exactly the active guindy trip.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        choose("Delete");
        assertEquals(0, list.getAdapter().getCount());
        ArrayList<String> trips = new DBHelper(history).getAllTrips();
        assertEquals(10, trips.size());
        assertEquals("guindy", trips.get(1));

        // Tapping the header reopens the map for that trip, with details shown, search and the
        // alert button hidden, and the driving route from HERE to GUINDY drawn.
        history.findViewById(R.id.activelay).performClick();
        GpsAlarmMapsActivity map = reopen(history);
        assertEquals(View.VISIBLE, map.findViewById(R.id.detail_layout).getVisibility());
        assertEquals("ChennaiIndia\nto guindy", text(map, R.id.textView2));
        assertEquals(View.GONE, map.findViewById(R.id.searchlayout).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.button).getVisibility());
        assertRoute(HERE, GUINDY, "driving");

        // Back on the history screen finishes it and starts the map activity.
        history.onBackPressed();
        assertReturnsToMap(history);
    }

    @Test
    public void historyWithoutActiveTripHidesTheHeader() throws Exception {
        // With no alert set, the header layout is hidden.
        History_Activity history = open(5, History_Activity.class);
        assertEquals(View.GONE, history.findViewById(R.id.activelay).getVisibility());
    }

    @Test
    public void favouritesDeleteAndSetAnAlertOnTheRoute() throws Exception {
        addFavourite("marina");
        addFavourite("guindy");

        // Drawer entry 6 starts favorite_activity. Favourites list newest first, each as origin
        // and place joined by " to ".
        favorite_activity favourites = open(6, favorite_activity.class);
        ListView list = (ListView) favourites.findViewById(R.id.listView2);
        ListAdapter adapter = list.getAdapter();
        assertEquals("ChennaiIndia to guindy", adapter.getItem(0));
        assertEquals("ChennaiIndia to marina", adapter.getItem(1));
        list.getOnItemLongClickListener().onItemLongClick(list, adapter.getView(0, null, list), 0, 0);
        choose("Delete");
        // Deleting row 0 removes guindy from both the list and the table, leaving marina.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("ChennaiIndia to marina", list.getAdapter().getItem(0));
        assertEquals("marina", new DBHelper1(favourites).getAllfavs().get(1));

        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        // Set Alert reopens the map on marina's driving route. Search and the favourite button are
        // hidden, and the alert button is stretched to the display width.
        choose("Set Alert");
        GpsAlarmMapsActivity map = reopen(favourites);
        assertEquals(View.GONE, map.findViewById(R.id.searchlayout).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.button4).getVisibility());
        assertEquals(map.getWindowManager().getDefaultDisplay().getWidth(), ((TextView) map.findViewById(R.id.button)).getMinWidth());
        assertRoute(HERE, BEACH, "driving");
        // The alert button is clicked on the reopened activity directly, because click targets the
        // first activity. Choosing item 1 adds an alarm and stores marina as the newest trip.
        map.findViewById(R.id.button).performClick();
        shadowOf(getMainLooper()).idle();
        shadowOf(dialog("Select")).clickOnItem(1);
        assertEquals("Alarm Added Successfully! ", ShadowToast.getTextOfLatestToast().toString());
        assertEquals("marina", new DBHelper(map).getAllTrips().get(1));
        await(() -> !map.progress.isShowing());

        favourites.onBackPressed();
        assertReturnsToMap(favourites);
    }

    private void addFavourite(String place) {
        // Each call stores one favourite by searching the place and confirming with Yes.
        search(place);
        click(R.id.button4);
        press("Confirmation", DialogInterface.BUTTON_POSITIVE);
    }

    /** Picks the drawer entry and starts the screen it asks for. */
    private <T extends android.app.Activity> T open(int entry, Class<T> screen) {
        ((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, entry, entry);
        // getNextStartedActivity consumes the recorded intent, so it is read once per start. The
        // screen is then built from that same intent and run through setup.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private GpsAlarmMapsActivity reopen(android.app.Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(GpsAlarmMapsActivity.class.getName(), intent.getComponent().getClassName());
        GpsAlarmMapsActivity reopened = Robolectric.buildActivity(GpsAlarmMapsActivity.class, intent).setup().get();
        // Idling lets work the reopened screen posted during setup finish before its map is
        // fetched.
        shadowOf(getMainLooper()).idle();
        map = AppHost.map(reopened);
        return reopened;
    }

    private static void assertReturnsToMap(android.app.Activity from) {
        // Returning is judged by the finishing flag plus the next intent the screen started.
        assertTrue(from.isFinishing());
        assertEquals(GpsAlarmMapsActivity.class.getName(),
                shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static void choose(String title) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            // Every item with a matching title is clicked. If none matches nothing happens, and
            // the caller's later assertions fail instead.
            if (title.equals(menu.getMenu().getItem(i).getTitle().toString())) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Two overloads read a TextView's text, one from a whole screen and one from a list row.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
