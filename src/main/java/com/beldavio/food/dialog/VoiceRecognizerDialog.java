/*
 * Subclass of the SDK's RecognizerDialog that VoiceInputDialog drives from behind its own UI.
 * show() configures and hides the SDK dialog, and clickRecognizeButton() ends recognition by
 * clicking the SDK button tagged recognize.
 */
package com.beldavio.food.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.iflytek.ui.RecognizerDialog;

final class VoiceRecognizerDialog extends RecognizerDialog {

	final VoiceInputDialog owner;

	public VoiceRecognizerDialog(VoiceInputDialog voiceinputdialog,
			Context context, String s) {
		super(context, s);
		owner = voiceinputdialog;
	}

	// Presses the SDK dialog's own button to end the recognition
	final void clickRecognizeButton() {
		// A failure here is only logged, so a missing button or one of another type leaves
		// recognition running.
		try {
			((Button) a.findViewWithTag("recognize")).performClick();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	// Shows the SDK dialog non-focusable with its own UI hidden
	@Override
	public final void show() {
		setEngine("sms", null, null);
		super.show();
		try {
			android.view.WindowManager.LayoutParams layoutparams = getWindow()
					.getAttributes();
			// The assignment replaces all window flags with FLAG_NOT_FOCUSABLE (8), so key input
			// goes to the VoiceInputDialog behind it.
			layoutparams.flags = 8;
			getWindow().setAttributes(layoutparams);
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		try {
			a.setVisibility(View.GONE);
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		// If the button carries that fixed label, it is clicked once right after showing; each try
		// block is separate, so one failure does not skip the later steps.
		try {

			Button button = (Button) a.findViewWithTag("recognize");
			if (button.getText().equals("知道了"))
				button.performClick();
		} catch (Exception exception) {
			exception.printStackTrace();
		}

	}
}
