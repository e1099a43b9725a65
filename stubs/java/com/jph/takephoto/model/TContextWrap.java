// Stand-in for TakePhoto (crazycodeboy): TContextWrap, the activity that starts the pickers and gets their results.
package com.jph.takephoto.model;

import android.app.Activity;

public class TContextWrap {
    private final Activity activity;

    public TContextWrap(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
