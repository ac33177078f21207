/*
 * Full-width popup that offers four actions (media, camera, nick, taste) plus cancel. The
 * constructor inflates the layout and routes all four action buttons to the caller's single
 * listener, which tells them apart by view id. Cancel is wired to ActionPopupCancelListener and
 * the content view to ActionPopupTouchListener, and both dismiss this popup. Action taps are not
 * dismissed here.
 */
package com.beldavio.food.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.beldavio.food.R;

public final class ActionPopupWindow extends PopupWindow
{
	/**
	 * Package-visible so ActionPopupTouchListener can look up pop_layout inside it on each touch.
	 */
	View contentView;
	private Button mediaButton, cameraButton, nickButton, tasteButton, cancelButton;

	public ActionPopupWindow(Activity context, View.OnClickListener listener)
	{

		 super(context);

		 LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		 contentView = inflater.inflate(R.layout.dialg_popup, null);
		 
		 mediaButton = (Button) contentView.findViewById(R.id.btn_media);
		 cameraButton = (Button) contentView.findViewById(R.id.btn_camera);
		 nickButton = (Button) contentView.findViewById(R.id.btn_nick);
		 tasteButton = (Button) contentView.findViewById(R.id.btn_taste);
		 cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);

		 cancelButton.setOnClickListener(new ActionPopupCancelListener(this));
		 cameraButton.setOnClickListener(listener);
		 mediaButton.setOnClickListener(listener);
		 nickButton.setOnClickListener(listener);
		 tasteButton.setOnClickListener(listener);

		 this.setContentView(contentView);

		 this.setWidth(LayoutParams.MATCH_PARENT);

		 this.setHeight(LayoutParams.WRAP_CONTENT);

		 // Focusable, so the popup takes key and touch input instead of the window beneath it.
		 this.setFocusable(true);

		 this.setAnimationStyle(R.style.AnimBottom);
		 // ARGB 0xb0000000 is black at alpha 176 of 255, about 69 percent opaque, which dims
		 // whatever lies behind the popup.
		 this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

		 contentView.setOnTouchListener(new ActionPopupTouchListener(this));

	}
}
