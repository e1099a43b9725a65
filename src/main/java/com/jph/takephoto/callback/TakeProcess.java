/*
 * Operations of a photo-taking process: setting up compression and cropping, handling activity
 * results, and saving and restoring state through a Bundle.
 */
package com.jph.takephoto.callback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;

public abstract interface TakeProcess
{
  /**
   * Returns a TakeProcess, which lets configuration calls be chained.
   */
  public abstract TakeProcess compressWith(CompressConfig paramCompressConfig, boolean paramBoolean);

  public abstract void cropPhoto(Uri paramUri, CropOptions paramCropOptions);

  public abstract void handleActivityResult(int paramInt1, int paramInt2, Intent paramIntent);

  public abstract void pendingCrop(Uri paramUri, CropOptions paramCropOptions);

  public abstract void restoreState(Bundle paramBundle);

  /**
   * Pairs with restoreState, which reads back from a Bundle what this method writes.
   */
  public abstract void saveState(Bundle paramBundle);
}
