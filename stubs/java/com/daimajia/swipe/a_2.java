// Stand-in for AndroidSwipeLayout (daimajia): the SimpleSwipeListener the code names swipe.a (written a_2);
// its callback does nothing until overridden.
package com.daimajia.swipe;

public class a_2 implements SwipeLayout.SwipeListener {
    @Override
    public void b(SwipeLayout layout) {
    }
}
