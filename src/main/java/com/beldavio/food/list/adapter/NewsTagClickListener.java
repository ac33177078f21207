/*
 * Opens a single-image dialog for one photo in a news row. It passes the OrderRecord's shop-name
 * value as the image argument and the adapter's activity as host.
 */
package com.beldavio.food.list.adapter;

import android.view.View;

import com.beldavio.food.model.OrderRecord;
import com.beldavio.food.util.ActivityLauncher;

final class NewsTagClickListener implements View.OnClickListener {
    final NewsAdapter outer;
    final OrderRecord tag;

    NewsTagClickListener(NewsAdapter newsAdapter, OrderRecord myTag) {
	super();
	this.outer = newsAdapter;
	this.tag = myTag;
    }

    @Override
    public void onClick(View view) {
	ActivityLauncher.openSingleImageDialog(outer.activity,
		tag.getShopName());
    }
}
