// Stand-in for the iFlytek speech SDK's RecognizerDialog. There is no speech service here: the
// dialog "listens" until its recognize button (tag "recognize") is pressed, then hands its
// listener the text that a test or a try set with setSpokenText as what was said, followed by
// onEnd(null); with no text set, it ends with error 10118 (nothing was said).
package com.iflytek.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

public class RecognizerDialog extends Dialog {

    private static final int ERROR_NO_SPEECH = 10118;

    private static String spokenText;

    /** The dialog's own panel, holding its prompt and its recognize button. */
    protected View a;

    private RecognizerDialogListener listener;

    /** Sets what the next recognitions hear (null: nothing is said). */
    public static void setSpokenText(String text) {
        spokenText = text;
    }

    /**
     * params goes unused here; the real dialog reads its app id from it.
     */
    public RecognizerDialog(Context context, String params) {
        super(context);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        TextView prompt = new TextView(context);
        prompt.setText("请说话");
        panel.addView(prompt);
        Button button = new Button(context);
        button.setTag("recognize");
        button.setText("说完了");
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finishListening();
            }
        });
        panel.addView(button);
        a = panel;
        setContentView(panel);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    /** Picks the real service's recognition engine; the stand-in has only the one. */
    public void setEngine(String engine, String params, String grammar) {
    }

    private void finishListening() {
        if (listener == null) {
            return;
        }
        String text = spokenText;
        if (text == null || text.length() == 0) {
            listener.onEnd(new SpeechError(ERROR_NO_SPEECH, "您好像没有说话哦"));
            return;
        }
        ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
        results.add(new RecognizerResult(text));
        listener.onResults(results, true);
        listener.onEnd(null);
    }
}
