/*
 * Cancelable dialog that lists vendors as stacked rows built by VendorViews, centered at full
 * width and content height. Each row opens its vendor through VendorItemClickListener, and a tap
 * on the base window view dismisses the dialog through VendorDialogCloseListener. A null or empty
 * list dismisses the dialog as soon as it is created, and the else branch skips all setup.
 */
package com.beldavio.food.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.beldavio.food.R;
import com.beldavio.food.model.Food;
import com.beldavio.food.util.VendorViews;

import java.util.List;

public final class VendorListDialog extends Dialog {

	Activity activity;
	private View baseView;
	private LinearLayout listLayout;
	/**
	 * Raw list; each element is cast to Food when its row is built.
	 */
	private List vendors;

	public VendorListDialog(Context context, List list) {
		super(context, R.style.NewDialog);
		activity = (Activity) context;
		vendors = list;
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.dialog_vendors);
		if (vendors == null || vendors.size() <= 0) {
			dismiss();
		} else {
			Window window = getWindow();
			android.view.WindowManager.LayoutParams layoutparams = window
					.getAttributes();
			// 17 is Gravity.CENTER, width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT.
			window.setGravity(17);
			layoutparams.width = -1;
			layoutparams.height = -2;
			window.setAttributes(layoutparams);
			baseView = findViewById(R.id.baseWindow);
			listLayout = (LinearLayout) findViewById(R.id.popBaseLayout);
			baseView.setOnClickListener(new VendorDialogCloseListener(this));
			// An exception on any vendor is only logged and stops the loop; rows already added
			// stay in the list.
			try {
				for (int i = 0; i < vendors.size(); i++) {
					Food vendor = (Food) vendors.get(i);
					View vendorView = VendorViews.createVendorMapView(activity,
							vendor);
					vendorView.findViewById(R.id.layoutItem)
							.setOnClickListener(
									new VendorItemClickListener(this, vendor));
					// The first-row check wins over the last-row check, so a single vendor gets
					// the top background; with 4 vendors the rows get top, center, center, bottom.
					boolean flag = i == 0;
					boolean flag1 = i == vendors.size() - 1;
					if (flag)
						vendorView.findViewById(R.id.layoutItem)
								.setBackgroundResource(
										R.drawable.pop_content_top);
					else if (flag1)
						vendorView.findViewById(R.id.layoutItem)
								.setBackgroundResource(
										R.drawable.pop_content_bottom);
					else
						vendorView.findViewById(R.id.layoutItem)
								.setBackgroundResource(
										R.drawable.pop_content_center);
					listLayout.addView(vendorView);
				}

			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}
}
