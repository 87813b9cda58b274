/*
 * Starts the app through the manifest's launcher intent and checks that the splash comes first,
 * with its background. It then checks that MainActivity is asked for only after
 * SplashScreenTimeout, and that the splash is finishing.
 */
package com.fc.Free.learnanimals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fc.Free.Real.Animal.Sounds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest {

	@Test
	public void showsTheSplashThenOpensMainActivity() throws Exception {
		Phone.setUp();
		Activity splash = Phone.launch();
		assertEquals(SplashActivity.class, splash.getClass());
		// Compares constant states because each getDrawable call can return a new drawable for the
		// same resource.
		assertEquals(splash.getDrawable(Constants.Splash_Background_ID).getConstantState(),
				splash.findViewById(R.id.splash_top_container).getBackground().getConstantState());

		Phone.run(Constants.SplashScreenTimeout - 100);
		assertNull(shadowOf(splash).getNextStartedActivity());
		// These 200 ms take the clock 100 ms past the timeout.
		Phone.run(200);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
