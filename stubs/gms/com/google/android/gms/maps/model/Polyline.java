/* Stand-in for Google Play services, which these machines lack: only the members the app calls. */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {
    private final PolylineOptions options;
    private final List<Polyline> shown;

    /** shown is the map's list of lines, which remove() takes this one off. */
    public Polyline(PolylineOptions options, List<Polyline> shown) {
        this.options = options;
        this.shown = shown;
    }

    public void remove() {
        shown.remove(this);
    }

    public List<LatLng> getPoints() {
        return options.points;
    }

    public int getColor() {
        return options.color;
    }
}
