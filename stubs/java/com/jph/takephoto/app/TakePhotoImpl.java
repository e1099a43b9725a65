// Stand-in for TakePhoto (crazycodeboy): TakePhotoImpl; the work is in TakePhotoHelper.
package com.jph.takephoto.app;

import android.app.Activity;

import com.jph.takephoto.callback.TakePhotoHelper;

public class TakePhotoImpl extends TakePhotoHelper {
    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        super(activity, listener);
    }
}
