/*
 * Runs the app as a phone would: it launches the splash, runs its timeout, and opens the activity
 * that the splash asked for. It then steps frame by frame until the first thumb has a picture, and
 * lets 500 ms more pass. Finally it draws the decor view into an ARGB_8888 bitmap and saves it as
 * a PNG.
 */
package com.fc.Free.learnanimals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a phone would (see README): the splash screen, then MainActivity with its
 * animals, and saves a picture of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Phone.setUp();
		Activity splash = Phone.launch();
		Phone.run(Constants.SplashScreenTimeout);
		MainActivity main = (MainActivity) Phone.next(splash);
		// The thumbs' pictures come from the background work that Phone.run drains, so each frame
		// gives it a chance to finish.
		while (main.thumbs.get(0).getDrawable() == null)
			Phone.run(Phone.FRAME);
		Phone.run(500);

		View screen = main.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// Resolved against the working directory, and the printed path is absolute.
		File file = new File("target/start.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to " + file);
	}
}
