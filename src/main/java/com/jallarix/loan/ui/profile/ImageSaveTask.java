/*
 * Writes captured ID-card image bytes to a file in the app's files directory, with one fixed name
 * for each side, so a new capture of a side overwrites the last one. On success it decodes the
 * bytes to a bitmap, records the file on the activity as frontFile or backFile, and posts -102
 * with the side and the bitmap. When the bytes are null or the write fails it posts -103 instead.
 */
package com.jallarix.loan.ui.profile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class ImageSaveTask implements Runnable {

  File file;
  byte[] imageData;
  boolean isFront;
  final UploadIDCardActivity activity;

  public ImageSaveTask(UploadIDCardActivity activity, boolean isFront, byte[] imageData) {
    this.activity = activity;
    this.isFront = isFront;
    String filePath = activity.getApplicationContext().getFilesDir().getPath();
    // Adds a trailing separator when it is missing, so the fixed name becomes a child of the
    // directory, e.g. .../files plus the separator plus _front_verify.jpg.
    if(!filePath.endsWith(File.separator)) {
      filePath = filePath + File.separator;
    }
    if (isFront) {
      file = new File(filePath + "_front_verify.jpg");
    } else {
      file = new File(filePath + "_inverse_verify.jpg");
    }
    this.imageData = imageData;
  }

  @Override
  public void run() {
    if (imageData != null) {
      FileOutputStream outputStream = null;
      try {
        outputStream = new FileOutputStream(file);
        outputStream.write(imageData);
        outputStream.flush();
        // The bitmap is decoded from the bytes in memory, not read back from the file. The isFront
        // and bitmap keys set below are the ones UploadIDCardHandler reads for -102.
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
        Message msg = activity.handler.obtainMessage(-102);
        msg.getData().putBoolean("isFront", isFront);
        msg.getData().putParcelable("bitmap", bitmap);
        if (isFront) {
          activity.frontFile = file;
        } else {
          activity.backFile = file;
        }
        if (activity.handler != null) {
          activity.handler.sendMessage(msg);
        }
      } catch (IOException e) {
        e.printStackTrace();
        if (activity.handler != null) {
          activity.handler.sendEmptyMessage(-103);
        }
      } finally {
        // The close runs on both the success and the failure path. A close error is ignored
        // because the result message has already been sent on either path.
        if (outputStream != null) {
          try {
            outputStream.close();
          } catch (IOException ignored) {
          }
        }
      }
    } else {
      if (activity.handler != null) {
        activity.handler.sendEmptyMessage(-103);
      }
    }
  }

}
