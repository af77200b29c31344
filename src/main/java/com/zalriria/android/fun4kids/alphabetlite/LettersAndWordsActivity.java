/*
 * Shows one of ten letter positions as a big and a little letter, lets the child step forward or
 * back with the arrow buttons or a horizontal swipe, and plays each position's sound from the
 * shared App card list. The position lives in mImgPosition, is read from the FactsPrefsFile
 * preferences at creation and written back on save and destroy, and wraps between 9 and 0. A
 * ViewFlipper alternates between a current and a next pair of letter views, so each move fills the
 * hidden pair and animates to it. The words button hands the position to WordsActivity and takes
 * the possibly changed position back on return.
 */
package com.zalriria.android.fun4kids.alphabetlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalriria.android.fun4kids.alphabetlite.model.Card;

public class LettersAndWordsActivity extends Activity {
	private static final String TAG = "LettersAndWordsActivity";

	/**
	 * Starts as App's player reference; playSound replaces it with a fresh player on every call.
	 */
	public static MediaPlayer mp = App.mp;

	private ViewFlipper myFlipper;

	private TextView mCurrentBigLetter;
	private TextView mCurrentLittleLetter;
	/**
	 * Letter text size in pixels, set in onCreate from 100 dip; at density 2.0 it is 200.
	 */
	private static int FONTSIZE;

	private TextView mNextBigLetter;
	private TextView mNextLittleLetter;

	/**
	 * Cards indexed by mImgPosition; only indices 0 to 9 are reached, since moves wrap at those
	 * bounds and readPreferences resets larger stored values.
	 */
	public static Card[] mImageList = App.mImageList;

	/**
	 * Index of the letter shown, kept in 0..9; it also picks one character from App.mAlphabetBig
	 * and App.mAlphabetLittle via substring(i, i + 1).
	 */
	private int mImgPosition = 0;
	private int mMode = 0;

	private static final String STATE_IMAGE_POSITION = "image_position";
	private static final String STATE_STORED_FACT_POSITION = "stored_fact_position";

	private Animation inToLeft;
	private Animation outToLeft;
	private Animation inToRight;
	private Animation outToRight;

	private ImageButton mViewWords;

	private int minScaledVelocity;

	private GestureDetector mGestureDetector;
	View.OnTouchListener mGestureListener;
	/**
	 * Minimum horizontal travel and maximum vertical drift of a swipe, in dip, converted to pixels
	 * in onFling.
	 */
	private static final float DISTANCE_DIP = 16;
	private static final float PATH_DIP = 40;

	/**
	 * Held so the words button listener can build its Intent with this activity as context.
	 */
	private static Activity currentActivity;

	/**
	 * Request codes telling onActivityResult which launched activity returned.
	 */
	private static final int SUB_ACTIVITY = 0;
	private static final int PROMO_ACTIVITY = 1;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.letters_words);

		currentActivity = this;

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// applyDimension turns 100 dip into pixels for the current screen, e.g. 300 at density
		// 3.0.
		FONTSIZE = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 100,
				getResources().getDisplayMetrics());

		// Get minimum swipe speed
		minScaledVelocity = ViewConfiguration.get(this)
				.getScaledMinimumFlingVelocity();

		// Initialize gestures
		mGestureDetector = new GestureDetector(new SwipeGestureDetector());

		ImageButton right = findViewById(R.id.next);
		right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				moveScreenLeft();
			}
		});
		ImageButton left = findViewById(R.id.previous);
		left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				moveScreenRight();
			}
		});

		// current to left animation
		inToLeft = AnimationUtils.loadAnimation(this, R.anim.intoleft);
		outToLeft = AnimationUtils.loadAnimation(this, R.anim.outtoleft);

		inToRight = AnimationUtils.loadAnimation(this, R.anim.intoright);
		outToRight = AnimationUtils.loadAnimation(this, R.anim.outtoright);

		// set buttons to act when buttons are clicked
		mViewWords = findViewById(R.id.viewWords);
		mViewWords.setClickable(true);
		mViewWords.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Passes the current index under the key "mImgPosition"; onActivityResult reads
				// the same key back for SUB_ACTIVITY.
				Intent i = new Intent(currentActivity, WordsActivity.class);

				i.putExtra("mImgPosition", mImgPosition);

				startActivityForResult(i, SUB_ACTIVITY);
			}
		});

		// Order matters: the position must be read before initializeViews fills the letters and
		// before the first sound is chosen from mImageList.
		readPreferences();

		initializeViews();

		playSound(mImageList[mImgPosition].getSoundId());
	}

	public void playSound(int id) {
		// Each call builds a new player and the completion listener releases it once playback
		// ends; an earlier sound still playing is not stopped here.
		mp = MediaPlayer.create(this, id);

		if (mp != null) {
			mp.start();
			mp.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
		} else
			Log.e(TAG, "Cannot create media player!");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case SUB_ACTIVITY:
			// Takes the index WordsActivity returned, keeping the current one if the extra is
			// absent, then writes it into both letter pairs so whichever pair the flipper shows
			// matches.
			mImgPosition = data.getIntExtra("mImgPosition", mImgPosition);

			mNextBigLetter.setText(App.mAlphabetBig.substring(
					mImgPosition, mImgPosition + 1));
			mNextLittleLetter.setText(App.mAlphabetLittle.substring(
					mImgPosition, mImgPosition + 1));
			mCurrentBigLetter.setText(App.mAlphabetBig.substring(
					mImgPosition, mImgPosition + 1));
			mCurrentLittleLetter.setText(App.mAlphabetLittle.substring(
					mImgPosition, mImgPosition + 1));

			break;
		case PROMO_ACTIVITY:
			// Returning from the promotion screen closes this activity too.
			finish();

			break;
		}
	}

	/**
	 * Read state preferences.
	 */
	private void readPreferences() {
		// read the currently displayed image position
		SharedPreferences prefs = getSharedPreferences("FactsPrefsFile",
				Context.MODE_PRIVATE);

		// Stored positions above 9 fall back to 0, so a saved 12 opens at the first letter.
		mImgPosition = prefs.getInt(STATE_IMAGE_POSITION, 0);

		// reset the image position if it is out of range
		if (mImgPosition > 9)
			mImgPosition = 0;

		// mMode takes the parity of the position: 7 gives 1, 4 gives 0.
		mMode = mImgPosition % 2;
	}

	@Override
	public void onDestroy() {
		// Saving before the superclass teardown keeps the last shown position for the next launch.
		persistData();

		super.onDestroy();
	}

	/**
	 * Gives a 30 ms vibration each time the options menu is built, then inflates it; returning
	 * true lets the menu show.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(30);
		getMenuInflater().inflate(R.menu.app_options_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items not handled by applyMenuChoice fall through to the superclass.
		return applyMenuChoice(item) || super.onOptionsItemSelected(item);
	}

	/** Applies the user's menu selection. */
	private boolean applyMenuChoice(MenuItem item) {
		// Only the about item is handled here; any other id returns false.
		switch (item.getItemId()) {
		case R.id.about_menu_item:
			startActivity(new Intent(this, AboutActivity.class));
			return true;
		}
		return false;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// persist the position, then let the superclass save the view hierarchy
		persistData();
		super.onSaveInstanceState(outState);
	}

	/**
	 * Persists new last image displayed.
	 */
	private void persistData() {
		// Written to the same FactsPrefsFile and key that readPreferences uses; commit writes
		// synchronously.
		SharedPreferences prefs = getSharedPreferences("FactsPrefsFile",
				Context.MODE_PRIVATE);
		Editor prefsEditor = prefs.edit();

		// save the currently displayed image position
		prefsEditor.putInt(STATE_IMAGE_POSITION, mImgPosition);

		// Commit all the changes into preferences file
		prefsEditor.commit();
	}

	private void initializeViews() {
		// Initialize gestures
		mGestureDetector = new GestureDetector(new SwipeGestureDetector());
		// Routes touches on the flipper to the gesture detector so flings reach
		// SwipeGestureDetector.
		mGestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return mGestureDetector.onTouchEvent(event);
			}
		};

		myFlipper = findViewById(R.id.flipper);
		myFlipper.setOnTouchListener(mGestureListener);

		mCurrentBigLetter = findViewById(R.id.currentBigLetter);
		mCurrentLittleLetter = findViewById(R.id.currentLittleLetter);

		mNextBigLetter = findViewById(R.id.nextBigLetter);
		mNextLittleLetter = findViewById(R.id.nextLittleLetter);

		// Only the current pair is filled at start; the next pair gets text when a move happens.
		mCurrentBigLetter.setText(App.mAlphabetBig.substring(
				mImgPosition, mImgPosition + 1));
		mCurrentLittleLetter.setText(App.mAlphabetLittle.substring(
				mImgPosition, mImgPosition + 1));

		mCurrentBigLetter.setTextColor(Color.BLACK);
		// FONTSIZE is already in pixels, hence COMPLEX_UNIT_PX instead of dip.
		mCurrentBigLetter.setTextSize(TypedValue.COMPLEX_UNIT_PX, FONTSIZE);
		mCurrentBigLetter.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/comicbd.ttf"));

		mCurrentLittleLetter.setTextColor(Color.BLACK);
		mCurrentLittleLetter.setTextSize(TypedValue.COMPLEX_UNIT_PX, FONTSIZE);
		mCurrentLittleLetter.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/comicbd.ttf"));

		mNextBigLetter.setTextColor(Color.BLACK);
		mNextBigLetter.setTextSize(TypedValue.COMPLEX_UNIT_PX, FONTSIZE);
		mNextBigLetter.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/comicbd.ttf"));

		mNextLittleLetter.setTextColor(Color.BLACK);
		mNextLittleLetter.setTextSize(TypedValue.COMPLEX_UNIT_PX, FONTSIZE);
		mNextLittleLetter.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/comicbd.ttf"));

		// Tapping a big letter plays the card's big-letter sound and a little letter its
		// little-letter sound; the next-pair views do the same, all looked up by mImgPosition.
		mCurrentBigLetter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playSound(mImageList[mImgPosition].getBigSoundId());
			}
		});

		mCurrentLittleLetter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playSound(mImageList[mImgPosition].getLittleSoundId());
			}
		});

		mNextBigLetter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playSound(mImageList[mImgPosition].getBigSoundId());
			}
		});

		mNextLittleLetter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playSound(mImageList[mImgPosition].getLittleSoundId());
			}
		});
	}

	public void finish() {
		// Closing this activity first starts PromotionActivity under the PROMO_ACTIVITY code.
		startActivityForResult(new Intent(this, PromotionActivity.class),
				PROMO_ACTIVITY);

		super.finish();
	}

	// Determines left and right swipes
	private class SwipeGestureDetector extends SimpleOnGestureListener {
		/**
		 * Rejects flings whose vertical drift exceeds PATH, then needs horizontal travel over
		 * DISTANCE and speed over the system minimum. At density 2.0, DISTANCE is 32.5 px and PATH
		 * 80.5 px, so a 50 px sideways fling with 20 px drift counts if fast enough.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			double yDiff = Math.abs(e1.getY() - e2.getY());
			double xDiff = Math.abs(e1.getX() - e2.getX());

			// Convert dip to pixels
			float scale = getResources().getDisplayMetrics().density;
			float DISTANCE = (DISTANCE_DIP * scale + 0.5f);
			float PATH = (PATH_DIP * scale + 0.5f);

			if (yDiff > PATH) {
				return false;
			} else if (xDiff > DISTANCE
					&& Math.abs(velocityX) > minScaledVelocity) {
				// A negative velocityX means the finger moved left, which advances to the next
				// letter; a rightward fling goes back.
				if (velocityX < 0) {
					moveScreenLeft();
				} else {
					moveScreenRight();
				}
				return true;
			}
			return false;
		}
	}

	/**
	 * Advances one letter. The pair now visible keeps the old letter while the hidden pair gets
	 * the new one, then the flipper switches, so the outgoing view animates out unchanged.
	 */
	public void moveScreenLeft() {
		final int prevPosition = mImgPosition;

		myFlipper.setInAnimation(inToLeft);
		myFlipper.setOutAnimation(outToLeft);

		// Wraps 9 + 1 = 10 back to 0.
		mImgPosition++;

		if (mImgPosition == 10) {
			mImgPosition = 0;
		}

		// isShown tells which pair is on screen; that decides which pair receives prevPosition,
		// which the new index, and whether showPrevious or showNext is called.
		if (mNextBigLetter.isShown()) {
			// The runnable reads mImgPosition when it runs, while prevPosition is captured as a
			// final copy; called from the UI thread, as clicks and flings are, runOnUiThread runs
			// it at once.
			runOnUiThread(new Runnable() {
				public void run() {
					mNextBigLetter.setText(App.mAlphabetBig
							.substring(prevPosition, prevPosition + 1));
					mNextLittleLetter.setText(App.mAlphabetLittle
							.substring(prevPosition, prevPosition + 1));

					mCurrentBigLetter.setText(App.mAlphabetBig
							.substring(mImgPosition, mImgPosition + 1));
					mCurrentLittleLetter.setText(App.mAlphabetLittle
							.substring(mImgPosition, mImgPosition + 1));

					myFlipper.showPrevious();
				}
			});
		} else {
			runOnUiThread(new Runnable() {
				public void run() {
					mNextBigLetter.setText(App.mAlphabetBig
							.substring(mImgPosition, mImgPosition + 1));
					mNextLittleLetter.setText(App.mAlphabetLittle
							.substring(mImgPosition, mImgPosition + 1));

					mCurrentBigLetter.setText(App.mAlphabetBig
							.substring(prevPosition, prevPosition + 1));
					mCurrentLittleLetter.setText(App.mAlphabetLittle
							.substring(prevPosition, prevPosition + 1));

					myFlipper.showNext();
				}
			});
		}

		// Plays the sound of the card just reached.
		playSound(mImageList[mImgPosition].getSoundId());
	}

	public void moveScreenRight() {
		final int prevPosition = mImgPosition;

		// Going back from 0 sets 10 so the decrement lands on 9; from 5 it lands on 4.
		if (mImgPosition == 0) {
			mImgPosition = 10;
		}
		mImgPosition--;

		// Uses the rightward animation set, mirroring moveScreenLeft's choice of which pair keeps
		// the old letter.
		myFlipper.setInAnimation(inToRight);
		myFlipper.setOutAnimation(outToRight);

		if (mNextBigLetter.isShown()) {
			runOnUiThread(new Runnable() {
				public void run() {
					mCurrentBigLetter.setText(App.mAlphabetBig
							.substring(mImgPosition, mImgPosition + 1));
					mCurrentLittleLetter.setText(App.mAlphabetLittle
							.substring(mImgPosition, mImgPosition + 1));

					mNextBigLetter.setText(App.mAlphabetBig
							.substring(prevPosition, prevPosition + 1));
					mNextLittleLetter.setText(App.mAlphabetLittle
							.substring(prevPosition, prevPosition + 1));

					myFlipper.showPrevious();
				}
			});
		} else {
			runOnUiThread(new Runnable() {
				public void run() {

					mNextBigLetter.setText(App.mAlphabetBig
							.substring(mImgPosition, mImgPosition + 1));
					mNextLittleLetter.setText(App.mAlphabetLittle
							.substring(mImgPosition, mImgPosition + 1));

					mCurrentBigLetter.setText(App.mAlphabetBig
							.substring(prevPosition, prevPosition + 1));
					mCurrentLittleLetter.setText(App.mAlphabetLittle
							.substring(prevPosition, prevPosition + 1));

					myFlipper.showNext();
				}
			});
		}

		// As in moveScreenLeft, the new card's sound plays after the views are switched.
		playSound(mImageList[mImgPosition].getSoundId());
	}
}
