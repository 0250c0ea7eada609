/* Stand-in for Google Play services, which these machines lack: only the members the app calls. */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the fences by request id with their PendingIntent and watches the LocationManager's
 * fixes: a fix that enters or leaves a fence's circle sends that PendingIntent with the
 * transition and the ids of the fences crossed.
 */
public class GeofencingApi implements LocationListener {
    static final String EXTRA_TRANSITION = "gms.geofence_transition";
    static final String EXTRA_IDS = "gms.geofence_ids";

    private final Map<String, Geofence.Region> fences = new LinkedHashMap<>();
    private final Map<String, PendingIntent> intents = new LinkedHashMap<>();
    private final Set<String> inside = new HashSet<>();
    private Context context;
    private LocationManager manager;

    /**
     * Returns nothing, where Play services' addGeofences gives a PendingResult with the request's
     * status.
     */
    public void addGeofences(GoogleApiClient client, List<Geofence> geofences, PendingIntent pendingIntent) {
        context = client.getContext().getApplicationContext();
        LocationManager current = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (current != manager) {
            // another device: what was kept for the last one is gone
            fences.clear();
            intents.clear();
            inside.clear();
            manager = current;
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this, Looper.getMainLooper());
        }
        for (Geofence geofence : geofences) {
            fences.put(geofence.getRequestId(), (Geofence.Region) geofence);
            intents.put(geofence.getRequestId(), pendingIntent);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        Map<PendingIntent, List<String>> entered = new LinkedHashMap<>(), exited = new LinkedHashMap<>();
        for (Geofence.Region fence : fences.values()) {
            float[] distance = new float[1];
            Location.distanceBetween(location.getLatitude(), location.getLongitude(), fence.latitude, fence.longitude, distance);
            boolean in = distance[0] <= fence.radius;
            if (in == inside.contains(fence.requestId)) {
                continue;
            }
            if (in) {
                inside.add(fence.requestId);
            } else {
                inside.remove(fence.requestId);
            }
            // Only enter and exit are reported: a fence asking for DWELL, which Play services
            // sends after its loitering delay, gets nothing here.
            int transition = in ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
            if ((fence.transitionTypes & transition) != 0) {
                Map<PendingIntent, List<String>> crossed = in ? entered : exited;
                PendingIntent pendingIntent = intents.get(fence.requestId);
                if (!crossed.containsKey(pendingIntent)) {
                    crossed.put(pendingIntent, new ArrayList<String>());
                }
                crossed.get(pendingIntent).add(fence.requestId);
            }
        }
        send(entered, Geofence.GEOFENCE_TRANSITION_ENTER);
        send(exited, Geofence.GEOFENCE_TRANSITION_EXIT);
    }

    private void send(Map<PendingIntent, List<String>> crossed, int transition) {
        for (Map.Entry<PendingIntent, List<String>> entry : crossed.entrySet()) {
            Intent fill = new Intent()
                    .putExtra(EXTRA_TRANSITION, transition)
                    .putExtra(EXTRA_IDS, entry.getValue().toArray(new String[0]));
            try {
                entry.getKey().send(context, 0, fill);
            } catch (PendingIntent.CanceledException e) {
                Log.w("GeofencingApi", "canceled : " + e.getMessage());
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
