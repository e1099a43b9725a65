// Stand-in for AndroidSwipeLayout (daimajia): the BaseSwipeAdapter the code names swipe.a.a (written a_2).
// Rows are built once by a(int, ViewGroup) and filled by a(int, View) each time; a reused row is closed first.
package com.daimajia.swipe.a;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

public abstract class a_2 extends BaseAdapter {

    /** The id of the SwipeLayout inside the row. */
    public abstract int a(int position);

    /** Builds a new row. */
    public abstract View a(int position, ViewGroup parent);

    /** Fills a row with the data at position. */
    public abstract void a(int position, View convertView);

    /** Rebinds the shown rows after the data changed; every row is closed as it is rebound. */
    public void a() {
        notifyDataSetChanged();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = a(position, parent);
        } else {
            View swipe = v.findViewById(a(position));
            if (swipe instanceof SwipeLayout) {
                ((SwipeLayout) swipe).a(false);
            }
        }
        a(position, v);
        return v;
    }
}
