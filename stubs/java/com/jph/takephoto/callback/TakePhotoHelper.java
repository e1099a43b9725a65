// Stand-in for TakePhoto (crazycodeboy): TakePhotoHelper, the TakePhoto implementation. It starts the camera or
// the gallery with startActivityForResult; on the result it reads the picture, crops its centre to the
// CropOptions aspect ratio (in-process, no crop app), scales and compresses it to the CompressConfig limits on a
// worker thread and writes it as JPEG to the out Uri's file. CompressCallback hands the outcome to the listener.
package com.jph.takephoto.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.compress.CompressListener;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TContextWrap;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TakePhotoHelper implements TakePhoto {

    private static final int REQUEST_CAMERA = 0x7a01;
    private static final int REQUEST_GALLERY = 0x7a02;

    final TContextWrap container;
    final TakeCallback callback;
    ProgressDialog progressDialog;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private boolean showCompressDialog;
    private Uri outUri;
    private CropOptions cropOptions;
    /** The MediaStore entry the camera writes into; null when the camera only returns a thumbnail. */
    private Uri captureUri;

    public TakePhotoHelper(Activity activity, final TakeResultListener listener) {
        this.container = new TContextWrap(activity);
        this.listener = listener;
        this.callback = new TakeCallback() {
            @Override
            public void onFailure(String message) {
                listener.takeFail(message);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String path) {
                listener.takeSuccess(path);
            }
        };
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showDialog) {
        compressConfig = config;
        showCompressDialog = showDialog;
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outUri, CropOptions options) {
        this.outUri = outUri;
        this.cropOptions = options;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureUri = container.getActivity().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        if (captureUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        }
        start(intent, REQUEST_CAMERA);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outUri, CropOptions options) {
        this.outUri = outUri;
        this.cropOptions = options;
        start(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
    }

    private void start(Intent intent, int requestCode) {
        try {
            container.getActivity().startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            callback.onFailure(e.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA && captureUri != null) {
                container.getActivity().getContentResolver().delete(captureUri, null, null);
            }
            listener.takeCancel();
        } else if (requestCode == REQUEST_GALLERY) {
            if (data == null || data.getData() == null) {
                callback.onFailure("没有获取到照片");
            } else {
                process(data.getData(), null);
            }
        } else if (captureUri != null) {
            process(captureUri, null);
        } else {
            Object thumbnail = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
            if (thumbnail instanceof Bitmap) {
                process(null, (Bitmap) thumbnail);
            } else {
                callback.onFailure("没有获取到照片");
            }
        }
    }

    private void process(final Uri source, final Bitmap thumbnail) {
        final String path = outUri.getPath();
        if (compressConfig != null && showCompressDialog) {
            progressDialog = ProgressDialog.show(container.getActivity(), null, "正在压缩照片...");
        }
        final CompressListener compressListener = new CompressCallback(this, path);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String error = write(source, thumbnail, path);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null) {
                            compressListener.onCompressSuccess(path);
                        } else {
                            compressListener.onCompressFailure(path, error);
                        }
                    }
                });
            }
        }).start();
    }

    /** Reads, crops, scales and compresses the picture into path; returns null or what went wrong. */
    private String write(Uri source, Bitmap bitmap, String path) {
        int maxPixel = compressConfig == null ? 0 : compressConfig.getMaxPixel();
        int maxSize = compressConfig == null ? 0 : compressConfig.getMaxSize();
        try {
            if (source != null) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                decode(source, opts);
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = 1;
                while (maxPixel > 0 && Math.max(opts.outWidth, opts.outHeight) / (opts.inSampleSize * 2) >= maxPixel) {
                    opts.inSampleSize *= 2;
                }
                bitmap = decode(source, opts);
                if (source.equals(captureUri)) {
                    container.getActivity().getContentResolver().delete(captureUri, null, null);
                }
            }
            if (bitmap == null) {
                return "无法读取照片";
            }
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            // Unlike the library, which opens a crop screen where the user picks the region, this
            // stub crops the largest centred region with the requested aspect ratio. For example,
            // a 4000x3000 picture with aspect 1:1 gives cw = min(4000, 3000) = 3000 and ch =
            // min(3000, 4000) = 3000, so the crop starts at x = 500, y = 0. A ratio of 0 or below
            // on either axis skips cropping entirely.
            if (cropOptions != null && cropOptions.getAspectX() > 0 && cropOptions.getAspectY() > 0) {
                int cw = Math.min(w, h * cropOptions.getAspectX() / cropOptions.getAspectY());
                int ch = Math.min(h, w * cropOptions.getAspectY() / cropOptions.getAspectX());
                bitmap = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
                w = bitmap.getWidth();
                h = bitmap.getHeight();
            }
            if (maxPixel > 0 && Math.max(w, h) > maxPixel) {
                float scale = (float) maxPixel / Math.max(w, h);
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)), true);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int quality = 90;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            while (maxSize > 0 && out.size() > maxSize && quality > 10) {
                quality -= 10;
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            FileOutputStream file = new FileOutputStream(path);
            try {
                out.writeTo(file);
            } finally {
                file.close();
            }
            return null;
        } catch (IOException | RuntimeException e) {
            return e.toString();
        }
    }

    private Bitmap decode(Uri source, BitmapFactory.Options opts) throws IOException {
        InputStream in = container.getActivity().getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("cannot open " + source);
        }
        try {
            return BitmapFactory.decodeStream(in, null, opts);
        } finally {
            in.close();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outUri = savedInstanceState.getParcelable("takephoto_out");
            captureUri = savedInstanceState.getParcelable("takephoto_capture");
            cropOptions = (CropOptions) savedInstanceState.getSerializable("takephoto_crop");
            compressConfig = (CompressConfig) savedInstanceState.getSerializable("takephoto_compress");
            showCompressDialog = savedInstanceState.getBoolean("takephoto_dialog");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("takephoto_out", outUri);
        outState.putParcelable("takephoto_capture", captureUri);
        outState.putSerializable("takephoto_crop", cropOptions);
        outState.putSerializable("takephoto_compress", compressConfig);
        outState.putBoolean("takephoto_dialog", showCompressDialog);
    }
}
