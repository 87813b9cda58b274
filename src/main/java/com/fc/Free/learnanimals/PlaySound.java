package com.fc.Free.learnanimals;

import android.content.Context;
import android.media.MediaPlayer;

// plays the raw sounds named in Constants, one at a time
public class PlaySound {
	
	/**
	 * Holds the one player in use; null when no sound is loaded.
	 */
	static MediaPlayer mPlayer;
	// hears the end of mPlayer's sound, once
	static MediaPlayer.OnCompletionListener ending;

	// plays the animal's sound; its end, or its stop, reaches the context, MainActivity, through
	// onCompletion
	public static void play(Context context, String name, boolean looping){
		// The context must implement OnCompletionListener, or this cast throws ClassCastException.
		start(context, name, looping, (MediaPlayer.OnCompletionListener) context);
	}

	// plays the animal's name; an empty name plays nothing
	public static void playName(Context context, String name){
		if (name.length() > 0)
			start(context, name, false, null);
	}

	// length of the sound in milliseconds
	public static int getDuration(Context context, String name){
		// A separate player only for measuring, released at once, so the sound in mPlayer keeps
		// playing.
		MediaPlayer mp = MediaPlayer.create(context, getRawId(context, name));
		int duration = mp.getDuration();
		mp.release();
		return duration;
	}

	public static void stop(){
		if (mPlayer != null){
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
		// a stopped sound has ended too: else a tap waits for its end for ever
		end(null);
	}

	private static void end(MediaPlayer mp){
		// Cleared before the call, so the listener fires at most once, even if it starts or stops
		// a sound itself.
		MediaPlayer.OnCompletionListener listener = ending;
		ending = null;
		if (listener != null)
			listener.onCompletion(mp);
	}

	public static void pause(){
		if (mPlayer != null)
			mPlayer.pause();
	}

	private static void start(Context context, String name, boolean looping, MediaPlayer.OnCompletionListener listener){
		// The old listener hears its stop here, before the new one is set below; in the other
		// order the new listener would fire at once.
		stop();
		mPlayer = MediaPlayer.create(context, getRawId(context, name));
		mPlayer.setLooping(looping);
		ending = listener;
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				end(mp);
			}
		});
		mPlayer.start();
	}

	private static int getRawId(Context context, String name){
		return context.getResources().getIdentifier(name, "raw", context.getPackageName());
	}
}
