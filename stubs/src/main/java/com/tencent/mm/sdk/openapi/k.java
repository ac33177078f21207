// Stand-in for the WeChat SDK's share request (SendMessageToWX.Req, named k as the app calls
// it): a the transaction id, b the message.
package com.tencent.mm.sdk.openapi;

public class k {

    public String a;
    public WXMediaMessage b;
}
