/*
 * Tests voice search from the recommendations screen. speak sets the text RecognizerDialog will
 * report, presses the voice button and ends the voice dialog. The test then either follows the
 * VoiceVendorActivity start that results, or checks that nothing starts. Robolectric records
 * activity starts rather than performing them, so each next screen is built by hand from the
 * recorded intent. rows reads that screen's list back as vendor names.
 */
package com.beldavio.food.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.dialog.VoiceInputDialog;
import com.iflytek.ui.RecognizerDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Voice search: the recommendations' voice button, the voice dialog and the vendors it finds. */
@RunWith(RobolectricTestRunner.class)
public class VoiceVendorActivityTest {

    /** Says the phrase into the voice dialog of the recommendations and ends it with its button. */
    private static RecommendActivity speak(String phrase) {
        RecommendActivity recommend = SearchActivityTest.openRecommend().get();
        // Set before the click, so the dialog opened next reports this phrase; silenceFindsNothing
        // passes null here.
        RecognizerDialog.setSpokenText(phrase);
        recommend.findViewById(R.id.butnRight).performClick();
        // voiceDialog looks the dialog up among those already shown, so it must run after the
        // button click; if none was found this line would throw.
        voiceDialog().findViewById(R.id.butnEnd).performClick();
        return recommend;
    }

    /** The voice dialog opened last. */
    private static Dialog voiceDialog() {
        // Every shown dialog is scanned and later matches overwrite earlier ones, so the last
        // VoiceInputDialog in the shown list wins; null when there is none.
        Dialog voice = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof VoiceInputDialog) {
                voice = dialog;
            }
        }
        return voice;
    }

    /** The vendor rows under the keyword line. */
    private static List<String> rows(VoiceVendorActivity voice) {
        ViewGroup list = voice.findViewById(R.id.listLayout);
        List<String> names = new ArrayList<>();
        // Child 0 is the keyword line, so vendor rows start at index 1; a list holding only that
        // line yields an empty list.
        for (int i = 1; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    @Test
    public void aSpokenPhraseShowsTheVendorsFoundForIt() {
        RecommendActivity recommend = speak("烤鸭。");
        // The search answer arrives asynchronously, so the main looper is pumped until the
        // recommendations screen has asked to start the next screen.
        UserSteps.until(() -> shadowOf(recommend).peekNextStartedActivity() != null);
        Intent intent = shadowOf(recommend).getNextStartedActivity();
        // The one-second idle after setup lets the vendor screen fill its list before the rows are
        // read.
        VoiceVendorActivity voice = Robolectric.buildActivity(VoiceVendorActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("全聚福烤鸭店"), rows(voice));
        TextView keyword = voice.findViewById(R.id.tvKeyword);
        assertEquals("北京王府井附近找到1家“烤鸭”", keyword.getText().toString());

        // findViewById returns the first layoutItem under the list, here the single row.
        voice.findViewById(R.id.listLayout).findViewById(R.id.layoutItem).performClick();
        assertEquals(ShakeVendorActivity.class.getName(),
                shadowOf(voice).getNextStartedActivity().getComponent().getClassName());

        // Shaking again asks the server once more for the spoken keyword.
        voice.findViewById(R.id.butnRight).performClick();
        // Waits until requestId reaches 2, that is until the second request, sent by the right
        // button, has been issued.
        UserSteps.until(() -> voice.requestId == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("全聚福烤鸭店"), rows(voice));

        voice.findViewById(R.id.butnLeft).performClick();
        assertTrue(voice.isFinishing());
    }

    @Test
    public void silenceFindsNothing() {
        RecommendActivity recommend = speak(null);
        assertEquals(recommend.getString(R.string.no_speak), ShadowToast.getTextOfLatestToast());
        assertFalse(voiceDialog().isShowing());
        // The three-second idle gives any delayed screen start time to be recorded before the test
        // checks that none came.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(recommend).getNextStartedActivity());
    }
}
