/*
 * Background thread started by VerticalScrollView on a scroll. It waits a second, then polls the
 * scroll position until two reads match, and records that rest position and the deepest one. It
 * reports them to the scroll listener as percentages, then clears scrollChecking so the next
 * scroll starts a new watcher.
 */
package com.beldavio.food.views;

final class ScrollWatcher extends Thread {

	final VerticalScrollView scrollView;
	int lastScrollX = 0;
	int lastScrollY = 0;

	public ScrollWatcher(VerticalScrollView scrollView) {
		super();
		this.scrollView = scrollView;
	}

	public final void run() {
		try {
			Thread.sleep(1000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		while (true) {
			// Exits with no report if scrollChecking was cleared meanwhile.
			if (!scrollView.scrollChecking) {
				return;
			}
			int scrollX = scrollView.getScrollX();
			int scrollY = scrollView.getScrollY();
			if (scrollX == lastScrollX && scrollY == lastScrollY) {
				scrollView.scrollY = lastScrollY;
				break;
			}
			lastScrollX = scrollX;
			lastScrollY = scrollY;
		}

		if (scrollView.scrollY > scrollView.maxScrollY) {
			scrollView.maxScrollY = scrollView.scrollY;
		}

		// Integer percentages of content height: view 800, content 2000 and scrollY 400 give top
		// 40 and bottom 60.
		final float top = 100 * scrollView.getHeight() / scrollView.getContentHeight();
		final float bottom = 100 * (scrollView.getHeight() + scrollView.scrollY) / scrollView.getContentHeight();
		final float max = 100 * (scrollView.getHeight() + scrollView.maxScrollY) / scrollView.getContentHeight();

		if (scrollView.scrollListener != null && scrollView.scrollY !=0) {
			scrollView.scrollListener.onOrientationChanged(top, bottom, max);
		}

		scrollView.scrollChecking = false;
	}
}
