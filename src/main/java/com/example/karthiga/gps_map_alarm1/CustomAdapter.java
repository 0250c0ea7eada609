/*
 * Fills each row of the mylist layout for a list view. Row n shows loc[n], distance[n] and dur[n]
 * beside one image resource shared by all rows, and the row count comes from loc alone. Rows the
 * list hands back for reuse are refilled instead of inflated again.
 */
package com.example.karthiga.gps_map_alarm1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One mylist row for each entry of loc: the image, the trip, its distance and its date.
 */
public class CustomAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Parallel arrays indexed by row position. distance and dur need at least as many entries as
     * loc, because getCount reads only loc.length while getView indexes all three with the same
     * position.
     */
    private final String[] loc, distance, dur;
    private final int image;

    public CustomAdapter(Context context, String[] loc, int image, String[] distance, String[] dur) {
        inflater = LayoutInflater.from(context);
        this.loc = loc;
        this.image = image;
        this.distance = distance;
        this.dur = dur;
    }

    @Override
    public int getCount() {
        return loc.length;
    }

    @Override
    public Object getItem(int position) {
        return loc[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so row 2 has id 2 and ids carry no meaning beyond order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds the mylist views, so only a missing convertView is
        // inflated, with attachToRoot false so the list attaches it. Every view is set on each
        // call because a reused row still shows its previous entry.
        View row = convertView != null ? convertView : inflater.inflate(R.layout.mylist, parent, false);
        ((ImageView) row.findViewById(R.id.image)).setImageResource(image);
        ((TextView) row.findViewById(R.id.loc)).setText(loc[position]);
        ((TextView) row.findViewById(R.id.distance)).setText(distance[position]);
        ((TextView) row.findViewById(R.id.dur)).setText(dur[position]);
        return row;
    }
}
