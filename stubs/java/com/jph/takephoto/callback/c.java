// Stand-in for TakePhoto (crazycodeboy): the second name (callback.c) under which the code creates TakePhotoHelper.
package com.jph.takephoto.callback;

import android.app.Activity;

public class c extends TakePhotoHelper {
    public c(Activity activity, com.jph.takephoto.a.b listener) {
        super(activity, listener);
    }
}
