// Stand-in for the WeChat SDK's WXWebpageObject: a web page to share, by its address.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {

    public String webpageUrl;

    public WXWebpageObject(String url) {
        webpageUrl = url;
    }
}
