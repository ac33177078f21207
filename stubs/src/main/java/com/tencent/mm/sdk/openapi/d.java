// Stand-in for the WeChat SDK's request that WeChat sends to the app (GetMessageFromWX.Req,
// named d as the app calls it): read back from the extras WeChat opened the app with; a is the
// request's transaction id (null when the app was not opened by WeChat).
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class d {

    public String a;

    public d(Bundle extras) {
        a = extras != null ? extras.getString("_wxapi_basereq_transaction") : null;
    }
}
