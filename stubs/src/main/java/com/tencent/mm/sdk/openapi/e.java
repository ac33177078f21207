// Stand-in for the WeChat SDK's answer to a request from WeChat (GetMessageFromWX.Resp, named e
// as the app calls it): c_3 the transaction id it answers, d the message.
package com.tencent.mm.sdk.openapi;

public class e {

    public String c_3;
    public WXMediaMessage d;
}
