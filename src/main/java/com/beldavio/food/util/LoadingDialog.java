/*
 * Shows one reusable, cancelable progress dialog over an activity, optionally with rotating tip
 * texts and a random background image. showDialog records the show time, dismisses any open
 * dialog, then has prepareDialog build the dialog once and refresh its views on each call. The key
 * listener and the image callback read the package-visible fields activity, tipFlipper and
 * tmpLayout. dismissDialog records a dismiss time, which postAfterMinShow compares with the show
 * time so a follow-up runnable waits until tips have been up for at least two seconds.
 */
package com.beldavio.food.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;

import java.util.List;

public final class LoadingDialog {
    Activity activity;
    /**
     * Minimum display time for tips in milliseconds, read by postAfterMinShow.
     */
    private long minShowMillis = 2000;
    private Dialog dialog = null;
    private long showTime;
    private long dismissTime;
    ViewFlipper tipFlipper;
    private ImageView tmpImage;
    private View progressView;
    private Animation waveAnimation;
    private boolean showTipInfo;
    View tmpLayout;
    TextView contentText;
    View tipLine;
    /**
     * Set when the application-wide custom tip was shown; postAfterMinShow clears it together with
     * that tip.
     */
    public boolean customTipShown;

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException.
     */
    public LoadingDialog(Context context) {
        this.activity = (Activity) context;
    }

    /**
     * Builds one tip row for the flipper: full width, centered, white text at size 14.
     */
    private View createTipView(String content) {
        TextView popUpTextView = new TextView(this.activity);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        p.gravity = Gravity.CENTER;
        popUpTextView.setLayoutParams(p);
        popUpTextView.setText(content);
        popUpTextView.setTextColor(this.activity.getResources().getColor(android.R.color.white));
        popUpTextView.setTextSize(14.0F);
        return popUpTextView;
    }

    /**
     * The dialog is built only on the first call, and child views are looked up again only while
     * one of the cached views or the wave animation is null. The wave animation and the text are
     * refreshed on every call. When tips are requested, the method fills and starts the flipper
     * and returns early. Otherwise, or if tip setup throws, it hides the flipper and the divider
     * line.
     */
    private Dialog prepareDialog(String content, boolean showTipInfo) {
        if (dialog == null) {
	        LayoutInflater factor = (LayoutInflater) this.activity.getSystemService("layout_inflater");
	        View view = factor.inflate(R.layout.dialog_progress, null);
	        dialog = new Dialog(this.activity, R.style.TransparentDialog);
	        dialog.setContentView(view);
	        dialog.setCancelable(true);
        }

        if (contentText == null || tipLine == null || tipFlipper == null || tmpLayout == null || tmpImage == null || progressView == null || waveAnimation == null) {
	        contentText = (TextView) dialog.findViewById(R.id.tvContent);
	        tipLine = dialog.findViewById(R.id.tipLine);
	        tipFlipper = (ViewFlipper) dialog.findViewById(R.id.flipper);
	        tmpLayout = dialog.findViewById(R.id.layoutTmp);
	        tmpImage = (ImageView) dialog.findViewById(R.id.imageTmp);
	        progressView = dialog.findViewById(R.id.progress);
	        waveAnimation =  AnimationUtils.loadAnimation(activity, R.anim.wave);
        }
        progressView.startAnimation(waveAnimation);
        contentText.setText(content);

        if (showTipInfo) {
            try {
	            tipFlipper.removeAllViews();
	
	            if (tipFlipper.getChildCount() <= 0) {
		            Animation bottomRight = AnimationUtils.loadAnimation(this.activity, R.anim.push_up_in);
		            Animation topToBottom = AnimationUtils.loadAnimation(this.activity, R.anim.push_up_out);
		            tipFlipper.setInAnimation(bottomRight);
		            tipFlipper.setOutAnimation(topToBottom);
	            }
	
	            // A non-empty LeheApplication.customTip replaces the configured tips with a single
	            // tip. Otherwise every non-empty configured tip is added.
	            if (TextUtils.isEmpty(LeheApplication.customTip)) {
	                AppConfig config = AppConfig.getInstance(this.activity);
	                List<String> popUpTexts = config.loadingTips;
	                int popUpTextSize = popUpTexts.size();
	                int randNum = AppUtils.randomInt(popUpTextSize);
	
	                // Start at a random tip and wrap around to the beginning
	                int i = randNum;
	                // Example: with five tips and a random index of 2, this loop adds tips 2, 3
	                // and 4, and the next loop adds 0 and 1.
	                for (; i < popUpTextSize; ++i) {
	                    String s = (String) popUpTexts.get(i);
	                    if (!TextUtils.isEmpty(s)) {
	                        View v = createTipView(s);
	                        tipFlipper.addView(v);
	                    }
	                }
	
	                for (i = 0; i < randNum; ++i) {
	                    String s = (String) popUpTexts.get(i);
	                    if (!TextUtils.isEmpty(s)) {
	                        View v = createTipView(s);
	                        tipFlipper.addView(v);
	                    }
	                }
	
	                tipFlipper.startFlipping();
	                Handler popUpTextTimer = new Handler();
	                // After 300 ms, FlipperAnimationRunnable reloads the push-up animations with a
	                // 300 ms duration.
	                popUpTextTimer.postDelayed(new FlipperAnimationRunnable(this), 300);
	            } else {
	                View sv = createTipView(LeheApplication.customTip);
	                tipFlipper.addView(sv);
	                customTipShown = true;
	                tipFlipper.startFlipping();
	            }
	            tipFlipper.setVisibility(View.VISIBLE);
	            tipLine.setVisibility(View.VISIBLE);
	
	            // The background image has its own try block, so a failure here still leaves the
	            // tips visible and the dialog returned.
	            try {
	                List<String> tmpBgUrls = LeheApplication.loadingImageUrls;
	                if (tmpBgUrls != null && tmpBgUrls.size() > 0) {
		                String bgUrl = tmpBgUrls.get(AppUtils.randomInt(tmpBgUrls.size()));
		                if (!TextUtils.isEmpty(bgUrl)) {
		                    // ImageLoadCallback shows tmpLayout only once a non-null bitmap
		                    // arrives.
		                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(bgUrl, tmpImage, ImageOptions.optionsForResource(0), new ImageLoadCallback(this));
		                }
	                }
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	            return dialog;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when tips were not requested or when tip setup threw.
        tipFlipper.setVisibility(View.GONE);
        tipLine.setVisibility(View.GONE);

        return dialog;
    }

    public final Dialog showDialogRes(int contentRes) {
        return showDialogRes(contentRes, false);
    }

    /**
     * Resolves the string resource and passes it to showDialog.
     */
    public final Dialog showDialogRes(int contentRes, boolean showTipInfo) {
        return showDialog(this.activity.getString(contentRes), showTipInfo);
    }

    /**
     * Order matters here. showTime is recorded before dismissDialog stamps dismissTime, so the two
     * stay almost equal until the next dismiss. A new key listener is attached after every show.
     * Errors are logged, and the current dialog, which may be null, is returned.
     */
    public final Dialog showDialog(String content, boolean showTipInfo) {
        try {
            this.showTime = System.currentTimeMillis();
            this.showTipInfo = showTipInfo;

            dismissDialog();
            dialog = prepareDialog(content, showTipInfo);
            dialog.show();

            dialog.setOnKeyListener(new LoadingDialogKeyListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }

    /**
     * Posts r on a new Handler bound to the calling thread. The delay applies only when tips were
     * shown, and it equals the minimum time minus how long the dialog stayed up. Example: shown at
     * 1000 and dismissed at 1500 gives 2000 - 500 = 1500 ms. Call dismissDialog first; otherwise
     * dismissTime still holds the stamp from showDialog and the delay comes out near two seconds.
     * A null runnable does nothing.
     */
    public final void postAfterMinShow(Runnable r) {
        if (r != null) {
            int delayMillis = 0;
            // Tips stay visible for at least the minimum duration
            if (customTipShown || showTipInfo) {
                if (dismissTime - showTime < minShowMillis) {
                    delayMillis = (int) (minShowMillis - (dismissTime - showTime));
                }

                // Clears the global custom tip so the next dialog falls back to the configured
                // tips.
                LeheApplication.customTip = "";
                customTipShown = false;
            }

            Handler shutdownHandler = new Handler();
            shutdownHandler.postDelayed(r, delayMillis);
        }
    }

    public final boolean isDialogShowing() {
        // Returns false until showDialog has created a dialog.
        return dialog == null ? false : dialog.isShowing();
    }

    public final void dismissDialog() {
        try {
            // The time is stamped even when there is no dialog, so postAfterMinShow measures from
            // this call.
            this.dismissTime = System.currentTimeMillis();
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
