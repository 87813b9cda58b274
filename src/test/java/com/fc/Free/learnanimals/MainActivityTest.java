/*
 * Tests MainActivity under Robolectric, with time, background work and sound lengths driven by
 * Phone. Before each test, Phone.setUp gives every raw sound its WAV length, queues AsyncTask work
 * for Phone.run and pauses the display's frames. The activity is then built and 500 ms are run, so
 * the thumbs load and lay out. Tests read MainActivity's fields and PlaySound.mPlayer directly,
 * and move the clock with Phone.run, so the waits they use follow the values in Constants.
 */
package com.fc.Free.learnanimals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	ActivityController<MainActivity> controller;
	MainActivity main;
	int thumbHeight;

	@Before
	public void showPlayScreen() throws Exception {
		Phone.setUp();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		Phone.run(500);
		// Expected thumb height: the decor view's height times ThumbSizeHeightToScreen, cut to an
		// int; for example 1000 px times 0.25 gives 250.
		thumbHeight = (int) (main.getWindow().getDecorView().getHeight() * Constants.ThumbSizeHeightToScreen);
	}

	/**
	 * A slot's entry in currentSequenceOfThumb is a position in originalSequenceOfThumb, and the
	 * value found there is the animal, an index into the Constants arrays.
	 */
	int animalAt(int slot) {
		return main.originalSequenceOfThumb.get(main.currentSequenceOfThumb.get(slot));
	}

	/**
	 * Being a set, two slots showing the same animal count once, so its size equals
	 * NumberOfThumbOneTime only when every thumb shows a different animal.
	 */
	Set<Integer> animalsOnScreen() {
		Set<Integer> animals = new HashSet<Integer>();
		for (int i = 0; i < main.thumbs.size(); i++)
			animals.add(animalAt(i));
		return animals;
	}

	/**
	 * Moving means the animation has started and not ended; a thumb with no animation throws
	 * NullPointerException here.
	 */
	void assertMoving(ImageView thumb) {
		assertTrue(thumb.getAnimation().hasStarted() && !thumb.getAnimation().hasEnded());
	}

	@Test
	public void showsThreeDifferentMovingAnimalsOnTheAnimatedBackground() {
		assertTrue(((AnimationDrawable) main.mainContainer.getBackground()).isRunning());
		assertEquals(Constants.NumberOfThumbOneTime, animalsOnScreen().size());
		for (ImageView thumb : main.thumbs) {
			assertEquals(thumbHeight, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getHeight());
			assertEquals(thumbHeight, thumb.getHeight());
			assertMoving(thumb);
		}
	}

	@Test
	public void startsWhenTheBackgroundThreadLoadsTheThumbsAtOnce() {
		// a phone's background thread may load the thumbs before onCreate has built their views
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Built again after that override, so its AsyncTask work runs at once inside setup()
		// instead of waiting in Phone.background for run().
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Phone.run(500);
		for (ImageView thumb : main.thumbs)
			assertEquals(thumbHeight, thumb.getHeight());
	}

	@Test
	public void tapPlaysTheSoundZoomsThenBringsAnotherAnimal() throws Exception {
		Set<Integer> before = animalsOnScreen();
		int animal = animalAt(0);
		main.thumbs.get(0).performClick();
		// Held so that later checks can tell whether a tap made a new player.
		MediaPlayer sound = PlaySound.mPlayer;
		assertEquals(Phone.rawId(Constants.Animal_Sounds[animal]), shadowOf(sound).getSourceResId());
		assertTrue(sound.isPlaying());
		assertNull(main.thumbs.get(1).getAnimation());
		assertEquals(View.INVISIBLE, main.thumbs.get(0).getVisibility());
		assertEquals(View.VISIBLE, main.fullImageView.getVisibility());
		assertSame(main.frontAnimationSet, main.fullImageView.getAnimation());
		// While the sound is long enough, the zoom lasts exactly as long as the sound.
		assertEquals(sound.getDuration(), main.frontAnimationSet.getDuration());

		// taps in between are ignored
		main.thumbs.get(1).performClick();
		// A tap that played would have gone through PlaySound.start, which replaces mPlayer.
		assertSame(sound, PlaySound.mPlayer);

		// Stops 100 ms before the sound plus the name wait; for example a 2000 ms sound and a 1000
		// ms wait run 2900 ms. Phone.run goes in 16 ms frames, so it can run up to 15 ms longer.
		Phone.run(sound.getDuration() + Constants.WaitTimeForNameToSpoken - 100);
		assertFalse(sound.isPlaying());
		assertEquals(View.VISIBLE, main.fullImageView.getVisibility());
		// The extra 200 ms give the new thumb time to finish appearing.
		Phone.run(100 + Constants.AnimationTimeForThumbToAppear + 200);
		assertEquals(View.INVISIBLE, main.fullImageView.getVisibility());
		assertFalse(before.contains(animalAt(0)));
		assertEquals(View.VISIBLE, main.thumbs.get(0).getVisibility());
		assertEquals(thumbHeight, main.thumbs.get(0).getHeight());
		for (ImageView thumb : main.thumbs)
			assertMoving(thumb);

		main.thumbs.get(1).performClick();
		assertNotSame(sound, PlaySound.mPlayer);
	}

	@Test
	public void zoomOfAVeryShortSoundTakesTheFixedTime() throws Exception {
		// With a 100 ms sound, the zoom takes AnimationTimeForThumbToFull instead of the sound's
		// length.
		Phone.setSoundLength(Constants.Animal_Sounds[animalAt(0)], 100);
		main.thumbs.get(0).performClick();
		assertEquals(Constants.AnimationTimeForThumbToFull, main.frontAnimationSet.getDuration());
	}

	@Test
	public void tappingOnShowsAllSixAnimals() {
		Set<Integer> seen = animalsOnScreen();
		// One tap for each animal, moving across the slots by tap % size; each wait covers the
		// whole cycle, so no tap lands while a sound is playing and gets ignored.
		for (int tap = 0; tap < Constants.Animal_Images_IDs.length; tap++) {
			main.thumbs.get(tap % main.thumbs.size()).performClick();
			Phone.run(PlaySound.mPlayer.getDuration() + Constants.WaitTimeForNameToSpoken + Constants.AnimationTimeForThumbToAppear + 200);
			seen.addAll(animalsOnScreen());
		}
		assertEquals(Constants.Animal_Images_IDs.length, seen.size());
	}

	@Test
	public void leavingTheScreenPausesThenStopsTheSound() {
		main.thumbs.get(0).performClick();
		MediaPlayer sound = PlaySound.mPlayer;
		controller.pause();
		assertEquals(State.PAUSED, shadowOf(sound).getState());
		// Stopping the activity releases the player, which puts it in the END state.
		controller.stop();
		assertEquals(State.END, shadowOf(sound).getState());

		// back on the screen, another animal has taken the tapped one's place and taps work again
		controller.restart().resume();
		// No sound plays after the restart, so only the name wait and the thumb's appearing time
		// are run.
		Phone.run(Constants.WaitTimeForNameToSpoken + Constants.AnimationTimeForThumbToAppear + 200);
		assertEquals(View.VISIBLE, main.thumbs.get(0).getVisibility());
		main.thumbs.get(1).performClick();
		assertTrue(PlaySound.mPlayer.isPlaying());
	}
}
