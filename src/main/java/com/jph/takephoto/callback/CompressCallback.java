/*
 * Compression listener bound to one TakePhotoHelper and one source path; it reads the helper's
 * callback, progressDialog and container each time it fires, so it sees their current values.
 */
package com.jph.takephoto.callback;

import com.jph.takephoto.compress.CompressListener;

/**
 * Forwards the compression result to the owner's callback and closes its progress dialog.
 */
class CompressCallback
        implements CompressListener
{
    final TakePhotoHelper owner;
    /**
     * Path of the source picture, kept only to identify it in the failure message.
     */
    final String picturePath;

    CompressCallback(TakePhotoHelper owner, String picturePath)
    {
        this.owner = owner;
        this.picturePath = picturePath;
    }

    @Override
    public void onCompressSuccess(String paramString)
    {
        this.owner.callback.onSuccess(paramString);
        // The callback runs first, so it is reported even when the dialog is left open because the
        // activity is finishing.
        if ((this.owner.progressDialog != null) && (!this.owner.container.getActivity().isFinishing()))
            this.owner.progressDialog.dismiss();
    }

    @Override
    public void onCompressFailure(String paramString1, String paramString2)
    {
        // Builds the failure text from the second argument and the path captured at construction.
        this.owner.callback.onFailure(String.format("图片压缩失败:%s,picturePath:%s", new Object[] { paramString2, this.picturePath }));
        if ((this.owner.progressDialog != null) && (!this.owner.container.getActivity().isFinishing()))
            this.owner.progressDialog.dismiss();
    }
}
