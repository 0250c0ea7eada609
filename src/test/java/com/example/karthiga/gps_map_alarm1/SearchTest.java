/*
 * Checks what a search, the navigation drawer and touches on the map change on the map screen.
 * Searches go through AppTest's search helper. Drawn routes are compared with the directions
 * service's route by assertRoute, which waits until exactly one polyline is on the map. Marker 0
 * is the "You are here!" marker placed at launch, so a found place or pressed address is marker 1.
 */
package com.example.karthiga.gps_map_alarm1;

import android.graphics.Color;
import android.location.Location;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search and route, the drawer, and clicks on the map. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTest {

    @Test
    public void searchMarksThePlaceAndDrawsTheDrivingRoute() throws Exception {
        search("marina");

        Marker found = map.getMarkers().get(1);
        assertEquals("Found !", found.getTitle());
        assertEquals(BEACH[0], found.getPosition().latitude, 1e-9);
        assertEquals(BEACH[0], map.getCircles().get(0).getCenter().latitude, 1e-9);
        // The circle around the found place has a radius of 1000, the same 1000 m the alert fence
        // uses.
        assertEquals(1000, map.getCircles().get(0).getRadius(), 0);
        String toast = ShadowToast.getTextOfLatestToast().toString();
        assertTrue(toast, toast.matches("Distance : [0-9.]+ kms"));
        float[] meters = new float[1];
        Location.distanceBetween(HERE[0], HERE[1], BEACH[0], BEACH[1], meters);
        // The toast's third word is the distance in km. It must match Location.distanceBetween
        // over the same points within 0.02, so a straight line of 4000 m needs a value between
        // 3.98 and 4.02.
        assertEquals(meters[0] / 1000, Float.parseFloat(toast.split(" ")[2]), 0.02);
        assertRoute(HERE, BEACH, "driving");
        assertEquals(Color.RED, map.getPolylines().get(0).getColor());
    }

    @Test
    public void unknownPlaceIsNotFoundAndDrawsNothing() {
        search("Atlantis");

        assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("Location Not Found !"));
        // Only the launch marker remains, and no circle or route is drawn.
        assertEquals(1, map.getMarkers().size());
        assertTrue(map.getCircles().isEmpty());
        assertTrue(map.getPolylines().isEmpty());
    }

    @Test
    public void drawerSetsTheMapAndRedrawsTheRouteByMode() throws Exception {
        search("Guindy");
        assertRoute(HERE, GUINDY, "driving");

        // Drawer positions: 0 hybrid map, 1 normal map, 2 traffic on, 4 redraws the route for
        // walking, 3 back to driving, and 7 finishes the screen and starts the map activity again.
        drawer(0);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        drawer(1);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
        drawer(2);
        assertTrue(map.isTrafficEnabled());
        drawer(4);
        // Because assertRoute waits for a single polyline, the walking route must replace the
        // driving one rather than sit beside it.
        assertRoute(HERE, GUINDY, "walking");
        drawer(3);
        assertRoute(HERE, GUINDY, "driving");
        drawer(7);
        assertTrue(activity.isFinishing());
        assertEquals(GpsAlarmMapsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void longPressMarksTheAddressAndMarkerTapGeocodes() {
        View mapView = activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // A long press adds a marker titled with the pressed point's address lines, one per line.
        mapView.performLongClick();
        assertEquals("Park Town\nChennai\nIndia", map.getMarkers().get(1).getTitle());

        ShadowLog.clear();
        // The log is cleared first, so only this click counts. A plain click must log under the
        // tag "..." and nothing under "....".
        mapView.performClick();
        assertFalse(ShadowLog.getLogsForTag("...").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("....").isEmpty());
    }

    private void drawer(int position) {
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        // The drawer item is clicked with id equal to position, and idling then runs what its
        // handler posted.
        drawer.performItemClick(null, position, position);
        shadowOf(getMainLooper()).idle();
    }
}
