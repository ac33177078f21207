// Stand-in for the Baidu map SDK's BMapManager: the engine handle that map screens and searches
// share. There is no map engine to load or key to check here, so init, start and stop succeed;
// searches read the context from it.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    final Context context;

    public BMapManager(Context context) {
        this.context = context;
    }

    public boolean init(String key, MKGeneralListener listener) {
        return true;
    }

    public boolean start() {
        return true;
    }

    public boolean stop() {
        return true;
    }
}
