/* Stand-in for the WeChat SDK (libammsdk, com.tencent.mm.sdk.openapi): an image share. No WeChat is there to show the picture, so it is not kept. */
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    public WXImageObject(Bitmap bitmap) {
    }
}
