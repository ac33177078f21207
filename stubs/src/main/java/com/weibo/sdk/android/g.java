// Stand-in for the Weibo SDK's sign-in listener (WeiboAuthListener, named g as the app calls
// it): a() cancelled, a(Bundle) done with the token values, a(k) refused or failed, a(l) the
// sign-in page failed.
package com.weibo.sdk.android;

import android.os.Bundle;

public interface g {

    void a();

    void a(Bundle values);

    void a(k error);

    void a(l error);
}
