// Stand-in for the TaskCleaner helper that DiscoveryActivity calls when the app's root screen
// closes: there are no other tasks of the library's to clean up here, so it records the call in
// Android's log.
package com.common.cleanup;

import android.content.Context;
import android.util.Log;

public final class TaskCleaner {

    private TaskCleaner() {
    }

    public static void cleanUp(Context context) {
        Log.i("TaskCleaner", "cleanUp " + context.getClass().getName());
    }
}
