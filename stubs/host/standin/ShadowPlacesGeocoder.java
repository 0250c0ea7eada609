/*
 * Stand-in for the geocoding service, which these machines cannot reach: a Robolectric shadow of
 * android.location.Geocoder (registered in src/test/resources/robolectric.properties) that answers
 * from one static list of places that the run gives.
 */
package standin;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class ShadowPlacesGeocoder {
    private static final List<Address> places = new ArrayList<>();

    /** The places every Geocoder of this run answers from. */
    public static void setPlaces(List<Address> given) {
        places.clear();
        places.addAll(given);
    }

    /** Places whose name or one of whose address lines holds the text, ignoring case. */
    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        String wanted = locationName.trim().toLowerCase(Locale.ROOT);
        List<Address> found = new ArrayList<>();
        for (Address place : places) {
            if (found.size() < maxResults && !wanted.isEmpty() && text(place).contains(wanted)) {
                found.add(place);
            }
        }
        return found;
    }

    /** Places nearest the point first. */
    @Implementation
    protected List<Address> getFromLocation(final double latitude, final double longitude, int maxResults) {
        List<Address> sorted = new ArrayList<>(places);
        sorted.sort(Comparator.comparingDouble(place -> {
            float[] distance = new float[1];
            Location.distanceBetween(latitude, longitude, place.getLatitude(), place.getLongitude(), distance);
            return distance[0];
        }));
        return new ArrayList<>(sorted.subList(0, Math.min(maxResults, sorted.size())));
    }

    private static String text(Address place) {
        StringBuilder text = new StringBuilder(String.valueOf(place.getFeatureName()));
        for (int i = 0; i <= place.getMaxAddressLineIndex(); i++) {
            text.append('\n').append(place.getAddressLine(i));
        }
        return text.toString().toLowerCase(Locale.ROOT);
    }
}
