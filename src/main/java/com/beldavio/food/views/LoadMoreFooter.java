/*
 * List footer that inflates a layout into itself and controls a loading spinner, a text label, and
 * the background, margins and visibility of the inflated root view.
 */
package com.beldavio.food.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldavio.food.R;

public final class LoadMoreFooter extends LinearLayout {

	/**
	 * Last resource set through setBackgroundRes; 0 until then.
	 */
	public int backgroundRes = 0;

	private ProgressBar progressBar;

	private TextView textView;

	public View footerView;

	public LoadMoreFooter(Context context) {
		super(context);
		LayoutInflater layoutinflater = LayoutInflater.from(getContext());
		// The layout is attached to this LinearLayout, so footerView is looked up inside it.
		View view = layoutinflater.inflate(R.layout.listview_footer_loadmore, this);
		footerView = view.findViewById(R.id.footBaseLayout);
		textView = (TextView) findViewById(R.id.text);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		setFocusable(false);
	}

	public final void setBackgroundRes(int backgroundRes) {
		this.backgroundRes = backgroundRes;
		if (footerView != null)
			footerView.setBackgroundResource(backgroundRes);
	}

	public final void setText(CharSequence text) {
		textView.setText(text);
	}

	public final void setLoading(boolean isLoading) {
		if (isLoading) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Only the bottom margin changes; the other three are read back and kept. The cast needs
	 * footerView's params to be LinearLayout params.
	 */
	public final void setBottomMargin(int margin) {
		if (footerView != null) {
			LinearLayout.LayoutParams layoutParams = (LayoutParams) footerView.getLayoutParams();
			layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, margin);
			footerView.setLayoutParams(layoutParams);
		}
	}

	public final void setTopMargin(int margin) {
		if (footerView != null) {
			LinearLayout.LayoutParams layoutParams = (LayoutParams) footerView.getLayoutParams();
			layoutParams.setMargins(layoutParams.leftMargin, margin, layoutParams.rightMargin, layoutParams.bottomMargin);
			footerView.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Same effect as setBottomMargin.
	 */
	public final void setMarginBottom(int margin) {
		if (footerView != null) {
			LinearLayout.LayoutParams layoutParams = (LayoutParams) footerView.getLayoutParams();
			layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, margin);
			footerView.setLayoutParams(layoutParams);
		}

	}

	/**
	 * Overrides View's method: only footerView is shown or hidden, and this layout's own
	 * visibility is left as it is.
	 */
	public final void setVisibility(int visibility) {
		footerView.setVisibility(visibility);
	}
}
