/*
 * Checks how NetworkUtils.getNetworkType classifies the active connection that Robolectric's
 * ConnectivityManager shadow reports: mobile gives MOBILE, ethernet is counted as WIFI, and no
 * active network gives NOTHING.
 */
package com.beldavio.food.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Every server call first asks NetworkUtils which network there is; NOTHING stops the call. */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ConnectivityManager cm =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    /**
     * Installs a connected network of the given ConnectivityManager type as the active one; each
     * call replaces the previous one, so a single test can switch types in sequence.
     */
    private void connect(int type) {
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void networkTypeFollowsTheActiveConnection() {
        connect(ConnectivityManager.TYPE_MOBILE);
        assertEquals(NetworkType.MOBILE, NetworkUtils.getNetworkType(context));
        connect(ConnectivityManager.TYPE_ETHERNET);
        // Ethernet has no NetworkType of its own and is reported as WIFI.
        assertEquals(NetworkType.WIFI, NetworkUtils.getNetworkType(context));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(NetworkType.NOTHING, NetworkUtils.getNetworkType(context));
    }
}
