/*
 * Pages CardInfo records from a NewsListLoader, with the same refresh and load-more bookkeeping as
 * the comment list. getView groups rows under a header that shows the footer text. It shows a
 * validity line only for records whose count is 1 and builds a strip of photo views from each
 * record's OrderRecord items. Each photo gets a NewsTagClickListener and each row a
 * NewsItemClickListener.
 */
package com.beldavio.food.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldavio.food.R;
import com.beldavio.food.list.loader.ListLoader;
import com.beldavio.food.list.loader.NewsListLoader;
import com.beldavio.food.listener.LoadCallback;
import com.beldavio.food.listener.LoadMode;
import com.beldavio.food.model.CardInfo;
import com.beldavio.food.model.OrderRecord;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.PictureViewFactory;

import java.util.ArrayList;
import java.util.Collection;

public final class NewsAdapter extends BaseListAdapter implements
	ResultCallback {
    private LoadCallback listener;

    Activity activity;
    /**
     * 页号
     */
    private int page = 0;
    private int itemLayout = R.layout.item_manager_news_list;
    private LayoutInflater inflater;

    private LoadMode mode;
    /**
     * While true, notifyIfNeeded() skips requests; set by search() and cleared on refresh success
     * or any error.
     */
    private boolean refreshPending = false;
    private String keyword;

    private ListLoader loader;

    public NewsAdapter(Activity activity, LoadCallback listener) {
	super(activity);
	this.activity = activity;
	this.listener = listener;
	this.loader = new NewsListLoader(this.activity);
	this.inflater = (LayoutInflater) this.activity
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void notifyIfNeeded() {
	if (refreshPending) {
	    return;
	}
	mode = LoadMode.LOADMORE;
	// Asks for page + 1; page is incremented only in onSuccess, so a failed request is retried
	// with the same number.
	this.loader.loadPage(this, keyword, page + 1);
    }

    public void search(String keywordIn) {
	keyword = keywordIn;
	mode = LoadMode.REFRESH;
	refreshPending = true;
	this.loader.refresh(this, keyword, 0);
    }

    @Override
    public void onSuccess(Collection totals) {
	if (mode == LoadMode.REFRESH) {
	    refreshPending = false;
	    page = 0;
	    clearItems();
	    if (totals != null) {
		addItems(totals);
	    }
	    listener.onLoadSuccess(totals);
	} else if (mode == LoadMode.LOADMORE) {
	    page++;
	    if (totals != null) {
		addItems(totals);
	    }
	    listener.onLoadMore(totals);
	}
    }

    @Override
    public void onError(Throwable exception) {
	refreshPending = false;
	listener.onLoad(AppUtils.getErrorMessage(activity, exception, R.string.CommonError), mode);
    }

    @Override
    public void onMovedToScrapHeap(View view) {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	CardInfo item = (CardInfo) getItem(position);
	if (item == null) {
	    AppUtils.logDebug("MEAL_APP", "ManagerNews is null");
	    return null;
	} else {

	    try {
		ValidityHolder holder = null;
		if (convertView == null) {
		    convertView = inflater.inflate(itemLayout, null);
		    holder = new ValidityHolder(convertView);

		} else {
		    holder = (ValidityHolder) convertView.getTag();
		}
		convertView.setTag(holder);

		holder.validity = item;

		String date = ((CardInfo) getItem(position)).getFooter();
		// A header appears on row 0 and wherever the footer text differs from the previous item's:
		// footers X, X, Y give headers on rows 0 and 2 only.
		boolean dayFirstRow = position == 0 ? true
			: (!date.equals(((CardInfo) getItem(position - 1)).getFooter())) ? true
				: false;

		String month = item.getFooter();
		if (dayFirstRow) {
		    holder.dateLayout.setVisibility(View.VISIBLE);
		    holder.emptyLayout.setVisibility(View.GONE);
		    holder.dateText.setText(month);
		} else {
		    holder.dateLayout.setVisibility(View.GONE);
		    holder.emptyLayout.setVisibility(View.VISIBLE);
		}

		holder.typeText.setText(item.getTitle());
		holder.contentText.setText(item.getSubtitle());

		holder.itemLayout.setOnClickListener(new NewsItemClickListener(
			this));

		if (item.getCount() == 1) {
		    holder.validityText.setText(item.getContent());
		    holder.validityLayout.setVisibility(View.VISIBLE);
		} else {
		    holder.validityLayout.setVisibility(View.GONE);
		}

		// Recycled rows still hold the previous item's photos, so they are removed before the new
		// ones are added.
		holder.photoLayout.removeAllViews();

		ArrayList images = item.getItems();
		if (images != null && images.size() > 0) {
		    for (int i = 0; i < images.size(); i++) {
			OrderRecord tag = (OrderRecord) images.get(i);
			View view = PictureViewFactory.createPictureView(activity, tag);
			holder.photoLayout.addView(view);
			view.setOnClickListener(new NewsTagClickListener(this,
				tag));
			holder.photoLayout.setVisibility(View.VISIBLE);
		    }
		} else {
		    // Records with no item list, or an empty one, hide the photo strip.
		    holder.photoLayout.setVisibility(View.GONE);
		}

		return convertView;
	    } catch (Exception e) {
		e.printStackTrace();
		return null;
	    }
	}
    }
}
