/*
 * Drives a drop-down sort panel through the states COLLECT, EXPANDING, EXPAND and COLLECTING. It
 * slides the sort_list view with a 400 ms vertical translate animation. toggle and collapse start
 * the animations, and the animation listeners finish each transition, so calls made while the
 * panel moves are ignored. The four option views get click listeners only while EXPAND. Option
 * choices, expand and collapse are reported to the ActionCallback when one is set.
 */
package com.beldavio.food.util;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.beldavio.food.PanelState;
import com.beldavio.food.R;

/**
 * 排序面板
 * 
 */
public final class SortPanel {

	/**
	 * 
	 * @param activity
	 * @param view
	 */
	public SortPanel(Activity activity, View view) {

		this.activity = activity;
		panel = view;

		distanceView = panel.findViewById(R.id.sort_distance);
		bookSeatView = panel.findViewById(R.id.sort_bookseat);
		couponView = panel.findViewById(R.id.sort_coupon);
		hotView = panel.findViewById(R.id.sort_hot);

		// A tap on the panel root only triggers collapse, which does nothing unless the state is
		// EXPAND.
		panel.setOnClickListener(new SortPanelToggleListener(this));
	}

	// 事件监听
	private Activity activity;
	/**
	 * May stay null; every use checks it first.
	 */
	ActionCallback listener;

	// 排序面板
	View panel;

	// 面板状态
	PanelState state = PanelState.COLLECT;
	int animationDuration = 400;

	public final void toggle() {

		// 展开面板
		if (state == PanelState.COLLECT) {
			if (state == PanelState.COLLECT) {

				// 通知关闭其它面板
				if (listener != null) {
					listener.onExpand();
				}

				// Set before the animation, so repeated taps during the slide match neither
				// branch.
				state = PanelState.EXPANDING;

				// 展开加载面板
				panel.setVisibility(View.VISIBLE);
				panel.postInvalidate();

				View view = panel.findViewById(R.id.sort_list);
				// Moves sort_list from one full height of its own above its place down into place,
				// so it slides in from the top.
				Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);

				animation.setDuration(animationDuration);
				view.startAnimation(animation);
				animation.setAnimationListener(new SortExpandAnimationListener(this));

			}
		}
		// 已展开，点击收起
		else if (state == PanelState.EXPAND) {
			collapse();
		}
	}

	/**
	 * 设置监听器
	 * 
	 * @param callback
	 */
	public final void setListener(ActionCallback callback) {
		listener = callback;
	}

	/**
	 * 下拉面板选项点击事件监听 -- 按距离排序
	 */
	View.OnClickListener option1Listener = new FirstSortClickListener(this);

	/**
	 * 下拉面板选项点击事件监听 -- 按预订量排序
	 */
	View.OnClickListener option2Listener = new SecondSortClickListener(this);

	/**
	 * 下拉面板选项点击事件监听 -- 按优惠券排序
	 */
	View.OnClickListener option3Listener = new ModeThreeClickListener(this);

	/**
	 * 下拉面板选项点击事件监听 -- 按人气排序
	 */
	View.OnClickListener option4Listener = new ModeFourClickListener(this);

	/**
	 * 按距离排序选项
	 */
	View distanceView;

	/**
	 * 按预订量排序选项
	 */
	View bookSeatView;

	/**
	 * 按优惠券排序选项
	 */
	View couponView;

	/**
	 * 按人气排序选项
	 */
	View hotView;

	/**
	 * 收起排序面板
	 */
	public final void collapse() {

		if (state == PanelState.EXPAND) {

			// 通知调用方
			if (listener != null) {
				listener.onCollapse();
			}

			// Detaching first means option taps made during the collapse slide are not reported.
			distanceView.setOnClickListener(null);
			bookSeatView.setOnClickListener(null);
			couponView.setOnClickListener(null);
			hotView.setOnClickListener(null);

			state = PanelState.COLLECTING;

			View view = panel.findViewById(R.id.sort_list);
			Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, -1.0f);
			animation.setDuration(animationDuration);
			view.startAnimation(animation);
			animation.setAnimationListener(new SortCollapseAnimationListener(this));
		}
	}

	/**
	 * 是否已完成收起
	 * 
	 * @return
	 */
	public final boolean isCollapsed() {
		// False during both transitions as well as when expanded.
		return state == PanelState.COLLECT;
	}
}
