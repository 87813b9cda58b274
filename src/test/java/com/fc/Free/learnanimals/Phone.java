package com.fc.Free.learnanimals;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fc.Free.Real.Animal.Sounds.R;

import java.io.BufferedInputStream;
import java.util.ArrayDeque;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

/**
 * The phone's part, shared by the start and the tests: the sound decoder, the background thread
 * that AsyncTask runs on, the display's frames and the launcher.
 */
class Phone {

	/**
	 * 16 ms per frame, about 60 frames a second.
	 */
	static final long FRAME = 16;
	static final ArrayDeque<Runnable> background = new ArrayDeque<Runnable>();

	static void setUp() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// the decoder: each raw sound lasts as long as its WAV file
		for (String name : Constants.Animal_Sounds) {
			AudioInputStream in = AudioSystem.getAudioInputStream(
					new BufferedInputStream(context.getResources().openRawResource(rawId(name))));
			// Frames over frames per second, in ms: 22050 frames at 44100 per second give 500.
			setSoundLength(name, (int) (in.getFrameLength() * 1000 / in.getFormat().getFrameRate()));
		}
		// background work waits for run(), as on a phone's background thread
		background.clear();
		// Tasks are queued here and run only from run().
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		// frames come only as the clock runs
		ShadowChoreographer.setPaused(true);
	}

	static int rawId(String name) throws Exception {
		// Throws NoSuchFieldException when no raw resource has that name.
		return R.raw.class.getField(name).getInt(null);
	}

	// the length that the decoder finds in a raw sound, as MediaPlayer.create(context, id) opens it
	static void setSoundLength(String name, int ms) throws Exception {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ RuntimeEnvironment.getApplication().getPackageName() + "/" + rawId(name)),
				new ShadowMediaPlayer.MediaInfo(ms, 0));
	}

	// lets the clock run for ms, frame by frame
	static void run(long ms) {
		// Runs in whole frames, so run(100) lasts 7 frames, 112 ms. Queued background work runs
		// first; work it posts to the main looper runs in the same frame.
		for (long t = 0; t < ms; t += FRAME) {
			while (!background.isEmpty())
				background.poll().run();
			ShadowLooper.idleMainLooper(FRAME, MILLISECONDS);
		}
	}

	// starts the activity that the manifest marks MAIN/LAUNCHER, as the phone's launcher does
	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	// starts the activity that the given one asked for
	static Activity next(Activity from) throws Exception {
		return start(shadowOf(from).getNextStartedActivity());
	}

	private static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> activity =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(activity, intent).setup().get();
	}
}
