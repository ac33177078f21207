/*
 * Click listener that does nothing; setting it makes a view clickable, so taps on that view are
 * absorbed.
 */
package com.beldavio.food.list.adapter;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	NoOpClickListener(final HistoryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {

	}

	final HistoryAdapter adapter;
}
