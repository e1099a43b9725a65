// Stand-in for the Easemob IM SDK 2.x: the body of an image message (the local uri of the picture).
package com.easemob.chat;

public class ImageMessageBody extends MessageBody {
    private final String localUrl;

    public ImageMessageBody(String localUrl) {
        this.localUrl = localUrl;
    }
}
