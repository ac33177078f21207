/*
 * Voice input dialog placed in front of a speech recognizer SDK dialog. onCreate starts a wave
 * animation, vibrates briefly and shows a VoiceRecognizerDialog, whose results and end events come
 * back here through RecognizerDialogListener. The recognized text is joined and kept for
 * getResult(), and the dialog closes on a result only when that text has content beyond
 * punctuation. Errors, the back key and cancel() all close the recognizer together with this
 * dialog.
 */
package com.beldavio.food.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialogListener;
import com.beldavio.food.R;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.TextFormatUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class VoiceInputDialog extends Dialog implements RecognizerDialogListener
{

	private Activity activity;
	/**
	 * Created in onCreate, so stopListening must not run before then; closeAll and cancel check it
	 * for null.
	 */
	VoiceRecognizerDialog recognizerDialog;
	private View waveView;
	private View endButton;
	/**
	 * Null until the first onResults call; after that it holds the latest joined text, which may
	 * be empty.
	 */
	private String result;

	public VoiceInputDialog(Context context)
	{
		super(context, R.style.NewDialog);
		activity = (Activity) context;
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	final void stopListening()
	{
		recognizerDialog.clickRecognizeButton();
	}

	private void closeAll()
	{
		if (recognizerDialog != null)
		{
			recognizerDialog.dismiss();
		}
		dismiss();
	}

	/**
	 * Overridden so that outside touches and other cancel paths also take down the recognizer
	 * dialog.
	 */
	@Override
	public void cancel()
	{
		if (recognizerDialog != null)
		{
			recognizerDialog.dismiss();
		}
		super.cancel();
	}

	public final String getResult()
	{
		return result;
	}

	@Override
	protected final void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.dialog_voice);
		waveView = findViewById(R.id.ivWave);
		endButton = findViewById(R.id.butnEnd);
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.wave);
		waveView.startAnimation(animation);
		recognizerDialog = new VoiceRecognizerDialog(this, activity, "appid=YOUR_IFLYTEK_APP_ID");
		recognizerDialog.setListener(this);
		Vibrator vibrator = (Vibrator) activity.getSystemService("vibrator");
		// Vibration pattern: wait 0 ms, vibrate 10, pause 20, vibrate 30; repeat index -1 plays it
		// once.
		long[] pattern =
		{ 0L, 10L, 20L, 30L };
		if (vibrator != null)
		{
			vibrator.vibrate(pattern, -1);
		}
		recognizerDialog.show();
		endButton.setOnClickListener(new VoiceEndClickListener(this));
	}

	@Override
	public final void onEnd(SpeechError resError)
	{
		if (resError != null)
		{
			// Code 10118 gets the no_speak message; any other error shows the SDK's own
			// description.
			if (resError.getErrorCode() == 10118)
			{
				AppUtils.showToast(activity, R.string.no_speak);
			} else
			{
				AppUtils.showToast(activity, resError.getErrorDesc());
			}
		}
		// Runs whether or not there was an error, so every end event closes both dialogs.
		closeAll();
	}

	@Override
	public final boolean onKeyDown(int i, KeyEvent keyevent)
	{
		// closeAll runs before super.onKeyDown, which may then also cancel this dialog.
		if (i == KeyEvent.KEYCODE_BACK)
			closeAll();
		return super.onKeyDown(i, keyevent);
	}

	@Override
	public final void onResults(ArrayList arraylist, boolean flag)
	{
		StringBuilder stringbuilder = new StringBuilder();
		for (Iterator iterator = arraylist.iterator(); iterator.hasNext();)
		{
			RecognizerResult result = (RecognizerResult) iterator.next();
			stringbuilder.append(result.text);
		}

		result = stringbuilder.toString();
		// Text that is empty once punctuation is stripped counts as silence: a toast is shown and
		// the dialog stays open for another try.
		if (TextUtils.isEmpty(result) || TextUtils.isEmpty(TextFormatUtils.stripPunctuation(result)))
		{
			AppUtils.showToast(activity, R.string.no_speak);
		}
		else
		{
			closeAll();
		}
	}
}
