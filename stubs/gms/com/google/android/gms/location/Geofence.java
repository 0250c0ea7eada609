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
        private String requestId;
        private double latitude, longitude;
        private float radius;
        private int transitionTypes;

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            this.transitionTypes = transitionTypes;
            return this;
        }

        /** The stand-in's fences do not expire. */
        public Builder setExpirationDuration(long millis) {
            return this;
        }

        /**
         * Builds without checks, unlike Play services, whose build() throws
         * IllegalArgumentException when the request id, circular region, transition types or
         * expiration is unset.
         */
        public Geofence build() {
            return new Region(requestId, latitude, longitude, radius, transitionTypes);
        }
    }

    final class Region implements Geofence {
        final String requestId;
        final double latitude, longitude;
        final float radius;
        final int transitionTypes;

        Region(String requestId, double latitude, double longitude, float radius, int transitionTypes) {
            this.requestId = requestId;
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            this.transitionTypes = transitionTypes;
        }

        @Override
        public String getRequestId() {
            return requestId;
        }
    }
}
