// Stand-in for the WeChat SDK's API handle (IWXAPI, named f as the app calls it).
package com.tencent.mm.sdk.openapi;

public interface f {

    /** Registers the app id with WeChat. */
    boolean a(String appId);

    /** Whether WeChat is installed on the device. */
    boolean a();

    /** Sends an answer to a request from WeChat. */
    boolean a(e response);

    /** Sends a share request to WeChat. */
    boolean a(k request);
}
