// Stand-in for Android-PullToRefresh (handmark fork): the header offset listener the code names a.a (written a_2).
package com.handmark.pulltorefresh.library.a;

public interface a_2 {
    /** The distance in pixels the content is pulled away from its resting place (0 at rest). */
    void a(int offset);
}
