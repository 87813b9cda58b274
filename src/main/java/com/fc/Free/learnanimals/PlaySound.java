package com.fc.Free.learnanimals;

import android.content.Context;
import android.media.MediaPlayer;

// plays the raw sounds named in Constants, one at a time
public class PlaySound {
	
	static MediaPlayer mPlayer;

	// plays the animal's sound; its end reaches the context, MainActivity, through onCompletion
	public static void play(Context context, String name, boolean looping){
		start(context, name, looping, (MediaPlayer.OnCompletionListener) context);
	}

	// plays the animal's name; an empty name plays nothing
	public static void playName(Context context, String name){
		if (name.length() > 0)
			start(context, name, false, null);
	}

	// length of the sound in milliseconds
	public static int getDuration(Context context, String name){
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
	}

	public static void pause(){
		if (mPlayer != null)
			mPlayer.pause();
	}

	private static void start(Context context, String name, boolean looping, MediaPlayer.OnCompletionListener listener){
		stop();
		mPlayer = MediaPlayer.create(context, getRawId(context, name));
		mPlayer.setLooping(looping);
		mPlayer.setOnCompletionListener(listener);
		mPlayer.start();
	}

	private static int getRawId(Context context, String name){
		return context.getResources().getIdentifier(name, "raw", context.getPackageName());
	}
}
