// Stand-in for the WeChat SDK's WXMediaMessage: what is shared, with its title, description and
// thumbnail.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

    public final WXWebpageObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    /**
     * Takes only web pages; WeChat's takes any IMediaObject.
     */
    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
