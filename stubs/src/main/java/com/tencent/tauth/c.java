// Stand-in for the Tencent QQ SDK's answer listener (IUiListener, named c as the app calls it):
// a() cancelled, a(e) failed, a(JSONObject) done with the answer's values.
package com.tencent.tauth;

import org.json.JSONObject;

public interface c {

    void a();

    void a(e error);

    void a(JSONObject values);
}
