/*
 * Shows the splash layout for two seconds, then starts the activity whose intent action is the
 * package name plus ".action.ACTION_MAIN" and finishes itself.
 */
package com.zalriria.android.fun4kids.alphabetlite;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

public class SplashActivity extends Activity {
	// display splash for 2 seconds
	private static final int SPLASH_TIME = 2000;
	private static final String MAIN_ACTIVITY = ".action.ACTION_MAIN";
	private final Handler mHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The volume keys adjust the music stream while the splash is shown.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.splash);
		setProgressBarIndeterminateVisibility(false);

		// Set a timer to switch over to main screen
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				setProgressBarIndeterminateVisibility(false);
				// An activity must declare this action, otherwise startActivity throws.
				Intent mainActivity = new Intent(getPackageName() + MAIN_ACTIVITY);
				startActivity(mainActivity);
				finish();
			}
		}, SPLASH_TIME);
	}

	@Override
	protected void onDestroy() {
		// Leaving the splash early opens no main screen.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
