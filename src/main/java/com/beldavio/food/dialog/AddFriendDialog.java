/*
 * A confirm dialog with an optional title and two buttons, built on the NewDialog style and the
 * dialog_general layout. Setters may be called before or after show: each stores its value in a
 * field and also updates the view if the view already exists. onCreate copies the stored values
 * into the views once they are inflated, and any view whose text is empty is hidden. Button clicks
 * go through the ConfirmClick and CancelClick listener classes, which dismiss the dialog and then
 * call the stored DialogInterface listener with which set to 0 for confirm or 1 for cancel.
 */
package com.beldavio.food.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.beldavio.food.R;

public final class AddFriendDialog extends Dialog {

	/**
	 * The context must be an Activity, because each constructor casts it. The activity is used to
	 * resolve string resources.
	 */
	private Activity ownerActivity;
	/**
	 * The click classes in this package pass this reference to the listeners as their
	 * DialogInterface argument.
	 */
	AddFriendDialog self;
	DialogInterface.OnClickListener confirmListener;
	DialogInterface.OnClickListener cancelListener;
	private TextView titleView;
	private Button confirmButton;
	private Button cancelButton;
	private String titleText;
	private String confirmText;
	private String cancelText;
	/**
	 * Title text size in sp, 18 by default. It is applied only in onCreate, and only when the
	 * title is non-empty.
	 */
	private int titleSize = 18;

	public AddFriendDialog(Context context) {
		super(context, R.style.NewDialog);
		ownerActivity = (Activity) context;
		self = this;
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * The byte argument is never read; it only selects this overload, which keeps the dialog open
	 * when the user touches outside it.
	 */
	public AddFriendDialog(Context context, byte paramByte) {
		super(context, R.style.NewDialog);
		ownerActivity = (Activity) context;
		self = this;
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}

	public final void setDefaultConfirmText() {
		setConfirmText(ownerActivity.getString(R.string.profile_add_friend_ok));
	}

	/**
	 * Before onCreate only the field is stored, and the ConfirmClick that onCreate installs reads
	 * it at click time. After onCreate, a ConfirmClick2 replaces the button's handler and behaves
	 * the same way.
	 */
	public final void setConfirmListener(DialogInterface.OnClickListener listener) {
		confirmListener = listener;
		if (confirmButton != null) {
			confirmButton.setOnClickListener(new ConfirmClick2(this));
		}
	}

	public final void setConfirmText(CharSequence paramCharSequence) {
		// Empty or null text is ignored, so any earlier text and button visibility stay in place.
		if (!TextUtils.isEmpty(paramCharSequence)) {
			confirmText = String.valueOf(paramCharSequence);
			if (confirmButton != null) {
				confirmButton.setText(confirmText);
				if (TextUtils.isEmpty(confirmText))
					confirmButton.setVisibility(View.GONE);
				else
					confirmButton.setVisibility(View.VISIBLE);
			}
		}
	}

	public final void setDefaultCancelText() {
		setCancelText(ownerActivity.getString(R.string.profile_add_friend_cancel));
	}


	public final void setCancelListener(DialogInterface.OnClickListener listener) {
		cancelListener = listener;
		if (cancelButton != null) {
			cancelButton.setOnClickListener(new CancelClick2(this));
		}
	}

	public final void setCancelText(CharSequence paramCharSequence) {
		if (!TextUtils.isEmpty(paramCharSequence)) {
			cancelText = String.valueOf(paramCharSequence);
			if (cancelButton != null) {
				cancelButton.setText(cancelText);
				if (TextUtils.isEmpty(cancelText))
					cancelButton.setVisibility(View.GONE);
				else
					cancelButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Sets the title size to 14, below the default of 18. It affects only a title shown by a later
	 * onCreate, because the size is applied there and nowhere else.
	 */
	public final void setTitleLarge() {
		titleSize = 14;
	}

	@Override
	protected final void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.dialog_general);
		titleView = ((TextView) findViewById(R.id.tvTitle));
		confirmButton = ((Button) findViewById(R.id.butnConfirm));
		cancelButton = ((Button) findViewById(R.id.butnCancel));
		// A button or title with no stored text is hidden, so a dialog given no confirm text shows
		// no confirm button.
		if (TextUtils.isEmpty(confirmText))
			confirmButton.setVisibility(View.GONE);
		else {
			confirmButton.setText(confirmText);
			confirmButton.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(cancelText))
			cancelButton.setVisibility(View.GONE);
		else {
			cancelButton.setText(cancelText);
			cancelButton.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(titleText))
			titleView.setVisibility(View.GONE);
		else {
			titleView.setTextSize(titleSize);
			titleView.setText(titleText);
			titleView.setVisibility(View.VISIBLE);
		}
		// These handlers are installed unconditionally and read the listener fields at click time,
		// so listeners set before show still fire.
		confirmButton.setOnClickListener(new ConfirmClick(this));
		cancelButton.setOnClickListener(new CancelClick(this));
		Window localWindow = getWindow();
		WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
		// Gravity 17 is CENTER, width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the
		// dialog is centred, full width and as tall as its content.
		localWindow.setGravity(17);
		localLayoutParams.width = -1;
		localLayoutParams.height = -2;
		localWindow.setAttributes(localLayoutParams);
	}

	@Override
	public final void setTitle(int paramInt) {
		// The string is resolved through the owner activity and passed to the CharSequence
		// overload, so the same empty-text rule applies.
		setTitle(ownerActivity.getString(paramInt));
	}

	@Override
	public final void setTitle(CharSequence paramCharSequence) {
		// As with the button texts, empty input is ignored. The title size is not applied here,
		// only in onCreate.
		if (!TextUtils.isEmpty(paramCharSequence)) {
			titleText = String.valueOf(paramCharSequence);
			if (titleView != null) {
				if (TextUtils.isEmpty(titleText))
					titleView.setVisibility(View.GONE);
				else {
					titleView.setText(titleText);
					titleView.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
