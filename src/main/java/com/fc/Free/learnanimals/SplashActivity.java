package com.fc.Free.learnanimals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.fc.Free.Real.Animal.Sounds.R;

// launcher activity: shows the splash picture, then opens MainActivity
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		findViewById(R.id.splash_top_container).setBackgroundResource(Constants.Splash_Background_ID);

		// The Handler binds to this thread's looper, so the intent starts on the UI thread after
		// SplashScreenTimeout ms.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				startActivity(new Intent(SplashActivity.this, MainActivity.class));
				// finished so that Back does not return to the splash screen
				finish();
			}
		}, Constants.SplashScreenTimeout);
	}
}
