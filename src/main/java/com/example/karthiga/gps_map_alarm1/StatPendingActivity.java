/*
 * Empty activity that finishes on creation, so the geofence notification's intents open nothing
 * visible.
 */
package com.example.karthiga.gps_map_alarm1;

import android.app.Activity;
import android.os.Bundle;

public class StatPendingActivity extends Activity {
    private String url = "http://localhost";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
