// Stand-in for TakePhoto (crazycodeboy): CompressListener, told how compressing a picture ended.
package com.jph.takephoto.compress;

public interface CompressListener {
    void onCompressSuccess(String path);

    void onCompressFailure(String path, String message);
}
