package com.beldavio.food.list.adapter;

import android.os.Handler;
import android.os.Message;

/** Forwards refresh messages (what == 1000) to the adapter */
final class RefreshHandler extends Handler {

    /**
     * Constructor
     *
     * @param adapter The adapter to forward refresh messages to.
     */
    RefreshHandler(BaseListAdapter adapter) {
        // Built with the no-argument Handler constructor, so the creating thread needs a Looper.
        // Messages are handled on that thread.
        this.adapter = adapter;
    }

    @Override // Handler
    public void handleMessage(Message msg) {
        // Only what == 1000 triggers a refresh. Every other message goes to the default Handler
        // handling.
        switch (msg.what) {
            case 1000:
                BaseListAdapter.handleRefresh(adapter);
                break;

            default:
                super.handleMessage(msg);
                break;
        }
    }

    /**
     * Used to call {@link BaseListAdapter#handleRefresh} on refresh messages.
     */
    private final BaseListAdapter adapter;
}
