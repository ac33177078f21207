/*
 * Row click listener that NewsAdapter attaches to every news item, holding a reference to the
 * adapter.
 */
package com.beldavio.food.list.adapter;

import android.view.View;

final class NewsItemClickListener implements View.OnClickListener {
    final NewsAdapter adapter;

    NewsItemClickListener(NewsAdapter adapter) {
	super();
	this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
	// Clicking a news item does nothing.
    }
}
