package com.example.karthiga.gps_map_alarm1;

/**
 * Only the type of GpsAlarmMapsActivity's listenNetwork field; nothing calls a member of it.
 */
public class NetworkConnectivityListener {
}
