/*
 * Once the user drags or flings the menu list, stops it from sticking to the bottom; idle state
 * and onScroll change nothing.
 */
package com.beldavio.food.activities;

import android.widget.AbsListView;
import android.widget.ListView;

final class AddMenusScrollListener implements AbsListView.OnScrollListener {

	final AddMenusActivity activity;

	AddMenusScrollListener(AddMenusActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView absListView, int scrollState) {

		// Touch scroll and fling get the same treatment. TRANSCRIPT_MODE_NORMAL scrolls to new
		// items only when the last item is already visible.
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			activity.listView.setStackFromBottom(false);
			activity.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
			break;

		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			activity.listView.setStackFromBottom(false);
			activity.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
			break;

		default:
			break;
		}
	}
}
