/* Stand-in for Google Play services, which these machines lack: only the members the app calls. */
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** Reads back the transition and the fence ids that GeofencingApi put into the intent. */
public class GeofencingEvent {
    private final int transition;
    private final List<Geofence> triggering = new ArrayList<>();

    private GeofencingEvent(Intent intent) {
        transition = intent.getIntExtra(GeofencingApi.EXTRA_TRANSITION, -1);
        String[] ids = intent.getStringArrayExtra(GeofencingApi.EXTRA_IDS);
        if (ids != null) {
            for (String id : ids) {
                triggering.add(new Geofence.Builder().setRequestId(id).build());
            }
        }
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        return new GeofencingEvent(intent);
    }

    /** The stand-in reports no errors. */
    public boolean hasError() {
        return false;
    }

    public int getErrorCode() {
        return 0;
    }

    public int getGeofenceTransition() {
        return transition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return triggering;
    }
}
