/*
 * Click listener on the voice dialog's end button; it asks VoiceInputDialog to stop listening,
 * which presses the recognizer's own button.
 */
package com.beldavio.food.dialog;

import android.view.View;

final class VoiceEndClickListener implements View.OnClickListener {
	
	final VoiceInputDialog owner;
	
	VoiceEndClickListener(VoiceInputDialog voiceinputdialog) {
        owner = voiceinputdialog;
    }
	
	
	 @Override
	 public final void onClick(View view)
	    {
	        owner.stopListening();
	    }
}
