/* Stand-in for the WeChat SDK (libammsdk, com.tencent.mm.sdk.openapi): a web page share. */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;

    public WXWebpageObject(String url) {
        webpageUrl = url;
    }
}
