// Stand-in for AndroidSwipeLayout (daimajia): the SimpleSwipeListener the code names swipe.a (written a_2);
// every callback does nothing until overridden.
package com.daimajia.swipe;

public class a_2 implements SwipeLayout.SwipeListener {
    @Override
    public void a(SwipeLayout layout) {
    }

    @Override
    public void b(SwipeLayout layout) {
    }

    @Override
    public void c(SwipeLayout layout) {
    }

    @Override
    public void d(SwipeLayout layout) {
    }
}
