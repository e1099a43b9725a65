// Stand-in for TakePhoto (crazycodeboy): the TakePhoto interface, with its nested TakeResultListener.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;

public interface TakePhoto {
    /** Later pictures are compressed to config, with a progress dialog if showDialog. */
    void onEnableCompress(CompressConfig config, boolean showDialog);

    /** Takes a photo, crops it and writes it to outUri. */
    void onPickFromCaptureWithCrop(Uri outUri, CropOptions options);

    /** Picks a picture, crops it and writes it to outUri. */
    void onPickFromGalleryWithCrop(Uri outUri, CropOptions options);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    // Stand-in for TakePhoto (crazycodeboy): TakePhoto.TakeResultListener.
    interface TakeResultListener {
        /** The path of the cropped and compressed picture. */
        void takeSuccess(String path);

        void takeFail(String message);

        void takeCancel();
    }
}
