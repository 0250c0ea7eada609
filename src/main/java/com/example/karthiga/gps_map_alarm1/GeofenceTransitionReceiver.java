/*
 * Receives geofence transition broadcasts from Google Play services location. When any fence is
 * entered or dwelt in, it marks the trip whose id is in GpsAlarmMapsActivity.active_id as
 * "inactive" through DBHelper. It then sets the static Location_status, posts a "Reached"
 * notification and clears GpsAlarmMapsActivity.intent_from1. Exit events are only logged.
 * onReceive must store the context and read GpsAlarmMapsActivity.note before the entry handling
 * runs, because both the database helper and the notification depend on those fields.
 */
package com.example.karthiga.gps_map_alarm1;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

public class GeofenceTransitionReceiver  extends WakefulBroadcastReceiver {
    public static final String TAG = GeofenceTransitionReceiver.class.getSimpleName();
    private  Context context;
    private DBHelper mydb1;
    /**
     * Static and therefore shared with other classes. It is set to "Entered" once a tracked trip's
     * fence is entered.
     */
    public static String Location_status;
    /**
     * Id of the trip that was marked inactive, parsed from the activity's static string.
     */
    int active_id=0;
    String code;
    Uri tone;
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v(TAG, "onReceive(context, intent)");
        Log.i("######################################################","############909090");
        this.context=context;
        // The value is read when the broadcast arrives, and it later selects the notification
        // sound.
        code= GpsAlarmMapsActivity.note;
        Log.i("Code....................","code : "+code);
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        Log.i("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!","event  : "+geofencingEvent.toString()+" ; "+geofencingEvent.getGeofenceTransition());
        if (geofencingEvent != null) {
            if (geofencingEvent.hasError()) {
                onError(geofencingEvent.getErrorCode());
            } else {
                int transition = geofencingEvent.getGeofenceTransition();
                if (transition == Geofence.GEOFENCE_TRANSITION_ENTER ||
                        transition == Geofence.GEOFENCE_TRANSITION_DWELL ||
                        transition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                    // Gathers the request ids of every fence that caused this event, so the
                    // handlers can loop over them.
                    String[] geoFenceIds = new String[geofencingEvent.getTriggeringGeofences().size()];
                    for (int index = 0; index < geofencingEvent.getTriggeringGeofences().size(); index++) {
                        geoFenceIds[index] = geofencingEvent.getTriggeringGeofences().get(index).getRequestId();
                    }
                    // Dwell is handled exactly like entry. Every other transition that reaches
                    // here is an exit.
                    if (transition == Geofence.GEOFENCE_TRANSITION_ENTER || transition == Geofence.GEOFENCE_TRANSITION_DWELL) {
                        Log.i("######################################################", "#################rtyhjkldfghjm,");
                        onEnteredGeofences(geoFenceIds);
                    }else
                        onExitedGeofences(geoFenceIds);
                }
            }
        }
    }

    protected void onEnteredGeofences(String[] geofenceIds) {
        for (String fenceId : geofenceIds) {
            Log.i(TAG, String.format("Entered this fence: %1$s", fenceId));
            // A new helper is created for each fence, using the application context rather than
            // the receiver's.
            mydb1 = new DBHelper(context.getApplicationContext());
            Log.i("######################################################","###################3333");
            // An empty active_id means there is no active trip, so nothing is updated or
            // notified. A non-numeric value makes parseInt throw NumberFormatException.
            if(GpsAlarmMapsActivity.active_id.length()>0) {
                active_id=Integer.parseInt(GpsAlarmMapsActivity.active_id);
                // After this update, History_Activity's refresh_list lists the trip among past
                // trips, because it keeps only rows whose status is not "Active".
                mydb1.updateMytrips(active_id, "inactive");
                Location_status = "Entered";
                Log.i("on entered : ", "status " + Location_status);
                // Every call posts under the same notification id, so when several fences trigger
                // together, each notification replaces the one before it.
                createNotification(fenceId, "Entered");
                GpsAlarmMapsActivity.intent_from1=null;
                Log.i("entered ", fenceId);
            }

        }
    }
    protected void onExitedGeofences(String[] geofenceIds) {
        for (String fenceId : geofenceIds) {
            Log.i(TAG, String.format("Exited this fence: %1$s", fenceId));
        }
    }
    protected void onError(int errorCode) {
        Log.e(TAG, String.format("onError(%1$d)", errorCode));
    }

    private void createNotification(String fenceId, String fenceState) {

        // The note value picks between the default alarm sound and the default ringtone.
        if(code!="alarm") {
            tone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        } else{
            tone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        }
        // StatPendingActivity finishes as soon as it is created. Tapping the notification or its
        // Cancel action therefore only dismisses it, through auto-cancel, without opening a
        // screen.
        Intent notificationIntent = new Intent(context, StatPendingActivity.class);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setAutoCancel(true);
        // The body shows the active trip's destination. The ticker combines state and fence id,
        // for example "Entered Destination: " followed by the fence's request id.
        notificationBuilder.setContentText(GpsAlarmMapsActivity.active_des)
                .setSound(tone)
                .setContentTitle("Reached ! ")
                .setSmallIcon(R.drawable.ic_stat_action_room)
                .addAction(R.drawable.ic_stat_action_room, "Cancel", pendingIntent)
                .setColor(Color.argb(85, 0, 0, 255))
                .setTicker(String.format("%1$s Destination: %2$s", fenceState, fenceId));
        notificationBuilder.setContentIntent(pendingIntent);
        // The fixed id R.id.notification means a new notification replaces any earlier one instead
        // of stacking.
        notificationManager.notify(R.id.notification, notificationBuilder.build());
    }
}
