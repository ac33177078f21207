/*
 * A text-input dialog on the dialog_input layout, with a title, an optional subtitle, one EditText
 * and confirm and cancel buttons. Setters store their values in fields and update views that
 * already exist. onCreate applies the stored title, subtitle, text, hint and input type after
 * inflating the layout. Clicks dismiss the dialog and then call the stored listener with which set
 * to 0 or 1. Callers read the entry through getInputText, which reads the EditText kept in a
 * field.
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
import android.widget.EditText;
import android.widget.TextView;

import com.beldavio.food.R;

public final class ContactEntry extends Dialog {
	private Activity ownerActivity;
	private EditText inputView;
	private TextView titleView;
	private Button confirmButton;
	private Button cancelButton;
	private String titleText;
	private String inputText;
	DialogInterface.OnClickListener confirmListener;
	DialogInterface.OnClickListener cancelListener;
	ContactEntry self;
	private String subtitleText;
	private int inputType;
	private String hintText;
	private TextView subtitleView;

	public ContactEntry(Context context) {
		super(context, R.style.NewDialog);
		// The context must be an Activity, because the constructor casts it. The activity is used
		// to resolve the string resources for the title, hint and subtitle.
		ownerActivity = (Activity) context;
		self = this;
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * Returns the EditText's text, or the empty string both before onCreate and when the field is
	 * blank, never null.
	 */
	public final String getInputText() {
		String str = "";
		if (inputView != null)
			if (TextUtils.isEmpty(inputView.getText().toString()))
				str = "";
			else
				str = inputView.getText().toString();
		return str;
	}

	/**
	 * Unlike setTitle, an empty string leaves the current hint in place. The stored value is still
	 * applied by a later onCreate only if it is non-empty.
	 */
	public final void setHintRes(int paramInt) {
		String str = ownerActivity.getString(paramInt);
		hintText = String.valueOf(str);
		if ((inputView != null) && (!TextUtils.isEmpty(str)))
			inputView.setHint(str);
	}

	public final void setConfirmListener(DialogInterface.OnClickListener listener) {
		confirmListener = listener;
		if (confirmButton != null) {
			confirmButton.setOnClickListener(new InputConfirmClick2(this));
		}
	}

	public final void setInputText(CharSequence localCharSequence) {
		inputText = String.valueOf(localCharSequence);
		// Empty text is stored but not pushed into an existing EditText, so calling this with
		// empty text does not clear what the user typed.
		if ((inputView != null) && (!TextUtils.isEmpty(inputText)))
			inputView.setText(inputText);
	}

	public final void setNumericInput() {
		// 2 is InputType.TYPE_CLASS_NUMBER. It is also kept in inputType so that onCreate can
		// apply it when the view does not exist yet; there, 0 means the layout's own type is kept.
		inputType = 2;
		if (inputView != null)
			inputView.setInputType(2);
	}

	@Override
	protected final void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.dialog_input);
		titleView = (TextView) findViewById(R.id.tvTitle);
		subtitleView = (TextView) findViewById(R.id.tvSubTitle);
		inputView = (EditText) findViewById(R.id.tvContent);
		confirmButton = (Button) findViewById(R.id.butnConfirm);
		cancelButton = (Button) findViewById(R.id.butnCancel);
		// Only an empty title or subtitle is hidden; a non-empty one receives its text and keeps
		// the visibility the layout gives it.
		if (TextUtils.isEmpty(titleText))
			titleView.setVisibility(View.GONE);
		else {
			titleView.setText(titleText);
		}
		if (TextUtils.isEmpty(subtitleText))
			subtitleView.setVisibility(View.GONE);
		else {
			subtitleView.setText(subtitleText);
		}
		if (!TextUtils.isEmpty(inputText)) {
			inputView.setText(inputText);
		}
		if (!TextUtils.isEmpty(hintText)) {
			inputView.setHint(hintText);
		}
		if (inputType != 0) {
			inputView.setInputType(inputType);
		}
		// These handlers read the listener fields at click time, so listeners set before show
		// still fire.
		confirmButton.setOnClickListener(new InputConfirmClick(this));
		cancelButton.setOnClickListener(new InputCancelClick(this));
		Window localWindow = getWindow();
		WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
		// The dialog is centred, full width (MATCH_PARENT) and as tall as its content
		// (WRAP_CONTENT).
		localWindow.setGravity(17);
		localLayoutParams.width = -1;
		localLayoutParams.height = -2;
		localWindow.setAttributes(localLayoutParams);
	}

	@Override
	public final void setTitle(int paramInt) {
		setTitle(ownerActivity.getString(paramInt));
	}

	@Override
	public final void setTitle(CharSequence paramCharSequence) {
		// The text is stored even when empty, so a later onCreate hides the title;
		// AddFriendDialog.setTitle, by contrast, ignores empty text.
		titleText = String.valueOf(paramCharSequence);
		if (titleView != null) {
			if (TextUtils.isEmpty(paramCharSequence))
				titleView.setVisibility(View.GONE);
			else {
				titleView.setText(paramCharSequence);
				titleView.setVisibility(View.VISIBLE);
			}
		}
	}

	public final void setSubtitleRes(int stringResId) {
		String str = ownerActivity.getString(stringResId);
		subtitleText = String.valueOf(str);
		// Before onCreate only the field is set; afterwards the view is updated or hidden at once.
		if (subtitleView != null) {
			if (TextUtils.isEmpty(str))
				subtitleView.setVisibility(View.GONE);
			else {
				subtitleView.setText(str);
				subtitleView.setVisibility(View.VISIBLE);
			}
		}
	}

	public final void setCancelListener(DialogInterface.OnClickListener listener) {
		cancelListener = listener;
		if (cancelButton != null) {
			// After onCreate, the cancel button's handler is replaced by a DismissClickListener
			// bound to this dialog. Before onCreate only the field is set, and InputCancelClick
			// reads it at click time.
			cancelButton.setOnClickListener(new DismissClickListener(this));
		}
	}
}
