/* Stand-in for the WeChat SDK (libammsdk, com.tencent.mm.sdk.openapi): the content of a share. */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;
}
