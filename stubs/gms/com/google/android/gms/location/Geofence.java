/* Stand-in for Google Play services, which these machines lack: only the members the app calls. */
package com.google.android.gms.location;

/** A circular region around a point, with the transitions that it reports. */
public interface Geofence {
    int GEOFENCE_TRANSITION_ENTER = 1;
    int GEOFENCE_TRANSITION_EXIT = 2;
    int GEOFENCE_TRANSITION_DWELL = 4;
    long NEVER_EXPIRE = -1;

    String getRequestId();

    class Builder {
        private final Region region = new Region();

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            region.latitude = latitude;
            region.longitude = longitude;
            region.radius = radius;
            return this;
        }

        public Builder setRequestId(String requestId) {
            region.requestId = requestId;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            region.transitionTypes = transitionTypes;
            return this;
        }

        /** The stand-in's fences do not expire. */
        public Builder setExpirationDuration(long millis) {
            return this;
        }

        public Geofence build() {
            return region.copy();
        }
    }

    class Region implements Geofence {
        String requestId;
        double latitude, longitude;
        float radius;
        int transitionTypes;

        @Override
        public String getRequestId() {
            return requestId;
        }

        Region copy() {
            Region copy = new Region();
            copy.requestId = requestId;
            copy.latitude = latitude;
            copy.longitude = longitude;
            copy.radius = radius;
            copy.transitionTypes = transitionTypes;
            return copy;
        }
    }
}
