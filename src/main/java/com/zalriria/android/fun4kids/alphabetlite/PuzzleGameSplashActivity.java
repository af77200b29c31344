package com.zalriria.android.fun4kids.alphabetlite;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

public class PuzzleGameSplashActivity extends Activity {
	private static final String MAIN_ACTIVITY = ".action.ACTION_MAIN";
	private static final int SPLASH_TIME = 2000;
	private final Handler mHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Make sure that we only use the music channel, so that playing sounds
		// doesn't lower the music sounds.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		setContentView(R.layout.puzzlegame_splash);

		setProgressBarIndeterminateVisibility(false);

		// After two seconds, opens the puzzle game and finishes, so Back from the game skips this
		// splash.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				setProgressBarIndeterminateVisibility(false);

				Intent puzzlegameIntent = new Intent(
						PuzzleGameSplashActivity.this, PuzzleGameActivity.class);
				PuzzleGameSplashActivity.this.startActivity(puzzlegameIntent);

				PuzzleGameSplashActivity.this.finish();
			}
		}, SPLASH_TIME);
	}

	@Override
	protected void onDestroy() {
		// Leaving the splash early opens no puzzle game.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
