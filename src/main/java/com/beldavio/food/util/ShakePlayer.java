/*
 * Gives shake feedback through sound and vibration. play prepares a MediaPlayer, the vibrator and
 * the completion listener; startFeedback then plays them; stop releases the player and cancels
 * vibration. startFeedback has no player or vibrator to use until play has run.
 */
package com.beldavio.food.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;

public final class ShakePlayer {
	private Context context;
	
	private Vibrator vibrator;
	private long[] vibratePattern = new long[]{200, 50, 200, 60};
	
	private int soundResId = R.raw.shake;
	private MediaPlayer player;
	private MediaPlayer.OnCompletionListener completionListener;
	public ShakePlayer(Context context){
		this.context = context;
		soundResId = R.raw.shake;
	}
	
	public final void stop(){
		try{
			if(player != null){
				player.release();
			}
			if(vibrator != null){
				vibrator.cancel();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public final void play(MediaPlayer.OnCompletionListener listener){
		try{
			player = MediaPlayer.create(context, soundResId);
			vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			if(listener != null){
				this.completionListener = listener;
				if(player!=null){
					player.setOnCompletionListener(completionListener);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public final void startFeedback(){
		try{
			if(player != null){
				// sound off: mute the player and vibrate instead
				if(!LeheApplication.filterParams.getSoundEnabled()){
					player.setVolume(0.0f, 0.0f);
					if(vibrator != null){
						vibrator.vibrate(vibratePattern, -1);
					}
				}
				// Muted playback still runs to its end, so the completion listener fires after the
				// sound's length whether sound is on or off.
				player.start();
			}else{
				if(vibrator != null){
					vibrator.vibrate(vibratePattern, -1);
				}
				// Without a player, this blocks the calling thread for 500 ms and then calls the
				// listener with a null MediaPlayer, so the listener must not use its argument.
				Thread.sleep(500);
				if(completionListener != null){
					completionListener.onCompletion(null);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
