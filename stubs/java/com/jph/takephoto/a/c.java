// Stand-in for TakePhoto (crazycodeboy): TakePhotoImpl, named a.c by the code; the work is in TakePhotoHelper.
package com.jph.takephoto.a;

import android.app.Activity;

import com.jph.takephoto.callback.TakePhotoHelper;

public class c extends TakePhotoHelper {
    public c(Activity activity, b listener) {
        super(activity, listener);
    }
}
