// Stand-in for AndroidSwipeLayout (daimajia): com.daimajia.swipe.adapters.BaseSwipeAdapter.
// Rows are built once by generateView and filled by fillValues each time; a reused row is closed first.
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

public abstract class BaseSwipeAdapter extends BaseAdapter {

    /** The id of the SwipeLayout inside the row. */
    public abstract int getSwipeLayoutResourceId(int position);

    /** Builds a new row. */
    public abstract View generateView(int position, ViewGroup parent);

    /** Fills a row with the data at position. */
    public abstract void fillValues(int position, View convertView);

    /** Rebinds the shown rows after the data changed; every row is closed as it is rebound. */
    public void notifyDatasetChanged() {
        notifyDataSetChanged();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
        } else {
            View swipe = v.findViewById(getSwipeLayoutResourceId(position));
            if (swipe instanceof SwipeLayout) {
                ((SwipeLayout) swipe).close(false);
            }
        }
        fillValues(position, v);
        return v;
    }
}
