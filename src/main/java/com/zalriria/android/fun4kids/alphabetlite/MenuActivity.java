package com.zalriria.android.fun4kids.alphabetlite;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

/**
 * Main menu: each button plays a click sound and then opens one of the activities.
 */
public class MenuActivity extends Activity {

	private static final String TAG = "MenuActivity";
	/**
	 * The most recently created menu. It is used as the Context for intents started from its
	 * buttons.
	 */
	private static Activity currentActivity;
	/**
	 * Replaced by every playSound call, so it refers only to the latest player.
	 */
	public static MediaPlayer mp = App.mp;

	/**
	 * Actions to be done while creating the screen.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentActivity = this;
		
		// Load menu screen.
		setContentView(R.layout.main_menu);

		// Make sure that we only use the music channel, so that playing sounds
		// doesn't lower the music sounds.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		ImageButton lettersButton = findViewById(R.id.letters_button);
		ImageButton lettersWordsButton = findViewById(R.id.letters_words_button);
		ImageButton moleGameButton = findViewById(R.id.mole_game_button);
		ImageButton memoryGameButton = findViewById(R.id.memory_game_button);
		ImageButton quizButton = findViewById(R.id.quiz_button);
		ImageButton puzzlegameButton = findViewById(R.id.puzzlegame_button);

		lettersButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				//Letters button click sound
				playSound(R.raw.hit_wrong);
				
				Intent lettersIntent = new Intent(currentActivity,
						LettersActivity.class);
				startActivity(lettersIntent);
			}
		});

		lettersWordsButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				
				//Letters&Words button click sound
				playSound(R.raw.hit_wrong);
				
				startActivity(new Intent(currentActivity,
						LettersAndWordsActivity.class));
			}
		});

		moleGameButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				//Mole button click sound
				playSound(R.raw.hit_wrong);
				
				Intent startGameIntent = new Intent(MenuActivity.this,
						MoleGameActivity.class);
				MenuActivity.this.startActivity(startGameIntent);
				
			}
		});

		memoryGameButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				//Memory Game button click sound
				playSound(R.raw.hit_wrong);
				
				Intent memoryGameIntent = new Intent(MenuActivity.this,
						MemoryGameActivity.class);
				MenuActivity.this.startActivity(memoryGameIntent);
			}
		});

		puzzlegameButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				//Puzzle button click sound
				playSound(R.raw.hit_wrong);
				
				// The puzzle opens through its splash screen, which then starts the game itself.
				Intent puzzlegameIntent = new Intent(
						MenuActivity.this, 
						PuzzleGameSplashActivity.class);
				MenuActivity.this.startActivity(puzzlegameIntent);
			}
		});
		
		quizButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				//Quiz button click sound
				playSound(R.raw.hit_wrong);
				
				startActivity(new Intent(currentActivity, WordQuizActivity.class));
			}
		});

		// Play the intro sound.
		playSound(R.raw.bells_intro);
	}

	/**
	 * Actions to be done while destroying the screen.
	 */
	@Override
	public void onDestroy() {
		// Opens the cross promotion screen whenever this menu is destroyed, before the superclass
		// teardown.
		startActivity(new Intent(currentActivity, CrossPromotionActivity.class));
		super.onDestroy();
		System.gc();
		finish();
	}

	/**
	 * On creating the menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(30);
		// Create the menu buttons.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.app_options_menu, menu);
		return true;
	}

	/**
	 * On selecting an option from the menu.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items not handled here go to the superclass.
		return (applyMenuChoice(item) || super.onOptionsItemSelected(item));
	}

	private boolean applyMenuChoice(MenuItem item) {
		boolean rv = true;
		switch (item.getItemId()) {
			case R.id.about_menu_item:
				// Start the about activity.
				startActivity(new Intent(this, AboutActivity.class));
				break;
			default:
				// Menu item not recognized, so don't do anything.
				rv = false;
				break;
		}
		return rv;
	}

	/**
	 * Each call creates a new player, so sounds can overlap, and each player releases itself when
	 * done. A null from create is only logged.
	 */
	public void playSound(int rawId) {
		mp = MediaPlayer.create(this, rawId);
		if (mp != null) {
			mp.start();

			mp.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
		} else {
			// Log any situation in which media player
			// cannot be created.
			Log.e(TAG, "Cannot create media player!");
		}
	}
}
