/*
 * Shows a puzzle view full screen and wires a next and a previous image button to it, so all
 * puzzle stepping goes through that view.
 */
package com.zalriria.android.fun4kids.alphabetlite;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;

public class PuzzleGameActivity extends Activity {
	private PuzzleView gameView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		// Request hiding cell phone status bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The layout is set after the window flags and before any lookup, since findViewById
		// returns null until a content view exists.
		setContentView(R.layout.puzzlegame);

		gameView = findViewById(R.id.game_view);

		ImageButton right = findViewById(R.id.next);
		// Both buttons call private helpers that only forward to the view's method of the same
		// name.
		right.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				nextPuzzle();
			}
		});
		
		ImageButton left = findViewById(R.id.previous);
		left.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				previousPuzzle();
			}
		});
		
		// Make sure that we only use the music channel, so that playing sounds
		// doesn't lower the music sounds.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
	
	private void previousPuzzle() {
		gameView.previousPuzzle();
	}
	
	private void nextPuzzle() {
		gameView.nextPuzzle();
	}
}
