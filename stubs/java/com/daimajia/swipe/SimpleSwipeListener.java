// Stand-in for AndroidSwipeLayout (daimajia): com.daimajia.swipe.SimpleSwipeListener;
// its callback does nothing until overridden.
package com.daimajia.swipe;

public class SimpleSwipeListener implements SwipeLayout.SwipeListener {
    @Override
    public void onOpen(SwipeLayout layout) {
    }
}
