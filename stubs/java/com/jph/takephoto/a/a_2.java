// Stand-in for TakePhoto (crazycodeboy): the TakePhoto interface, named a.a (written a_2) by the code.
package com.jph.takephoto.a;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;

public interface a_2 {
    /** onEnableCompress: later pictures are compressed to config, with a progress dialog if showDialog. */
    void a(CompressConfig config, boolean showDialog);

    /** onPickFromCaptureWithCrop: takes a photo, crops it and writes it to outUri. */
    void b(Uri outUri, CropOptions options);

    /** onPickFromGalleryWithCrop: picks a picture, crops it and writes it to outUri. */
    void a(Uri outUri, CropOptions options);

    /** onActivityResult. */
    void a(int requestCode, int resultCode, Intent data);

    /** onCreate. */
    void a(Bundle savedInstanceState);

    /** onSaveInstanceState. */
    void b(Bundle outState);
}
