/*
 * Ends a list load on the search result screen. In REFRESH mode it completes the refresh, and in
 * any other mode it completes a load-more. Both calls pass false, no data and the given text, and
 * the wait dialog is dismissed either way.
 */
package com.beldavio.food.activities;

import com.beldavio.food.listener.LoadMode;

final class SearchResultLoadRunnable implements Runnable {

    final SearchResultActivity activity;
    final LoadMode mode;
    final String text;

    SearchResultLoadRunnable(SearchResultActivity activity, LoadMode mode, String text) {
        this.activity = activity;
        this.mode = mode;
        this.text = text;
    }

    @Override
    public final void run() {
        if (this.mode == LoadMode.REFRESH) {
            this.activity.listView.onRefreshComplete(false, null, this.text, null);
        } else {
            this.activity.listView.onLoadMoreComplete(false, null, this.text);
        }
        this.activity.waitDlg.dismissDialog();
    }
}
