// Stand-in for Android-PullToRefresh (handmark fork): OnHeaderScrollChangedListener, the header offset listener.
package com.handmark.pulltorefresh.library;

public interface OnHeaderScrollChangedListener {
    /** The distance in pixels the content is pulled away from its resting place (0 at rest). */
    void onHeaderScrollChanged(int offset);
}
