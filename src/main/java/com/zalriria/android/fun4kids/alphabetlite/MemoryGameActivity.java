package com.zalriria.android.fun4kids.alphabetlite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Memory game: a grid of face-down cards is built in code and matched in pairs. Each match shows a
 * large card dialog with sounds, and the last match turns the table into a tap-to-exit screen.
 */
public class MemoryGameActivity extends Activity {

	private static final String TAG = "MemoryGame";

	/**
	 * How long, in milliseconds, the large card dialog stays up after a match.
	 */
	private static final int LARGE_CARD_TIME = 1000;
	/**
	 * Request code for the promotion screen, checked in onActivityResult.
	 */
	private static final int PROMO_ACTIVITY = 1;

	/**
	 * This is the table that shows the flash card pictures.
	 */
	private TableLayout mainTable;
	private Dialog mLargeCardDialog;
	private ImageView mLargeCardImage;
	private Context context;
	private UpdateCardsHandler handler;
	private Drawable backImage;
	/**
	 * The cards face up in the current turn. When both are non-null, taps are blocked until
	 * checkCards clears them.
	 */
	private MemoryGameCard firstCard, secondCard;
	private ButtonListener buttonListener;
	private int mNumPairs = 0;
	private int mTrialLimit = 3;
	private Boolean mTrialTriggered = false;
	// Counting the number of turns
	int turns;
	private Random mRandom = new Random();
	
	// The number of pairs (Cards) to appear
	private static int ROW_COUNT = -1;
	private static int COL_COUNT = -1;
	/**
	 * Indexed [x][y], that is [column][row]. Each cell holds an index into App.mImageList, and
	 * each value is held by exactly two cells.
	 */
	private int[][] cards;

	/**
	 * Indices already dealt, always in 0..9. The set is never cleared, so one activity can deal at
	 * most 10 pairs.
	 */
	private Set<Integer> mUniqueSet = new HashSet<Integer>();
	
	// Locker used to synchronize between threads.
	private static Object lock = new Object();

	/**
	 * Overwritten by every playSound call, so it only refers to the most recent player.
	 */
	public static MediaPlayer mp = App.mp;


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Make sure that we only use the music channel, so that playing sounds
		// doesn't lower the music sounds.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		setContentView(R.layout.memorygame);
		mainTable = findViewById(R.id.TableLayout03);
		context = mainTable.getContext();
		handler = new UpdateCardsHandler();
		backImage = getResources().getDrawable(R.drawable.mini_question);
		buttonListener = new ButtonListener();
		// 4 columns by 3 rows gives 12 cards, which is 6 pairs.
		newGame(4, 3);

		// Ask the player to find a match.
		playSound(R.raw.find_a_match);
	}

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

	
	/**
	 * c is the column count and r the row count. The first two rows of the layout are removed, and
	 * the cards go into a new TableLayout nested in TableRow03. mainTable is repointed to that
	 * inner table.
	 */
	private void newGame(int c, int r) {
		
		MemoryGameActivity.ROW_COUNT = r;
		MemoryGameActivity.COL_COUNT = c;
		
		cards = new int[COL_COUNT][ROW_COUNT];
		mNumPairs = 0;
		mainTable.removeView(findViewById(R.id.TableRow01));
		mainTable.removeView(findViewById(R.id.TableRow02));
		TableRow tr = findViewById(R.id.TableRow03);
		tr.removeAllViews();
		mainTable = new TableLayout(context);
		tr.addView(mainTable);
		for (int y = 0; y < ROW_COUNT; y++) {
			mainTable.addView(createRow(y));
		}

		firstCard = null;

		loadCards();
		turns = 0;

	}

	/**
	 * Load images to the back ground of the buttons(cards)
	 */
	private void loadCards() {
		try {  
			int size = ROW_COUNT * COL_COUNT;

			Log.i("loadCards()", "size=" + size);

			ArrayList<Integer> list = new ArrayList<Integer>();
			// Each unique index is added twice, so every image forms exactly one pair. This needs
			// an even size.
			for (int i = 0; i < size / 2; i++) {
				// generate random indexes to look for the same image later.
				int ri = getUniqueIndex();
				list.add(ri);
				list.add(ri);
			}

			// Fills cells from last to first, each time drawing a random remaining entry. t falls
			// in 0..i-1 while the list still holds i+1 entries.
			for (int i = size - 1; i >= 0; i--) {
				int t = 0;
				if (i > 0) {
					t = (int) Math.floor(Math.random() * (i - .1));
				}

				// Cells are filled row by row. With 4 columns, i = 5 goes to column 1, row 1.
				cards[i % COL_COUNT][i / COL_COUNT] = list.remove(t);
				Log.i("loadCards()", "card[" + i % COL_COUNT + "]"
						+ "[" + i / COL_COUNT + "]=" + cards[i % COL_COUNT][i
						/ COL_COUNT]);
			}

		} catch (Exception e) {
			Log.e("loadCards()", e + "");
		}
	}

	/**
	 * Get an index for an image that hasn't been generated yet.
	 * @return A unique index in [0..9].
	 */
	private int getUniqueIndex() {
		// Get a new random index in [0..9].
		int ri = (int) Math.floor(Math.random() * 9.9f);
		// Check if ri exists in the set.
		while (mUniqueSet.contains(ri)) {
			// Redraws until an unused index comes up. Once all ten are taken, this loop never
			// ends.
			ri = (int) Math.floor(Math.random() * 9.9f);
		}
		// Put ri in the set, so that it won't generate it once more.
		mUniqueSet.add(ri);
		// Return the new index.
		return ri;
	}

	private TableRow createRow(int y) {
		TableRow row = new TableRow(context);
		row.setHorizontalGravity(Gravity.CENTER);
		for (int x = 0; x < COL_COUNT; x++) {

			row.addView(createImageButton(x, y));

		}
		return row;
	}

	/**
	 * Create a button with the backgroud of question mark, the background of
	 * the button will be replaced by the card image when the user ckicks the
	 * button (turn the cad). The id encodes the position as 100 * x + y.
	 */
	private View createImageButton(int x, int y) {
		
		Button button = new Button(context);
		button.setBackgroundDrawable(backImage);
		// ButtonListener.onClick decodes this as x = id / 100 and y = id % 100, so rows must stay
		// below 100. For example, x 2 and y 1 give id 201.
		button.setId(100 * x + y);
		button.setOnClickListener(buttonListener);
		return button;
	}

	/**
	 * A dialog showing the large card image, dismissed automatically after a
	 * short delay.
	 * 
	 * @param index The index of the returned mini card.
	 */
	private void showLargeCardScreen(final int index) {
		// A new dialog is made for each match. The field keeps only the latest one, for
		// onLargeCardScreenTouch.
		mLargeCardDialog = new Dialog(this, R.style.Transparent);
		mLargeCardDialog.setContentView(R.layout.memory_large_card);

		// Find the large image view.
		mLargeCardImage = mLargeCardDialog
				.findViewById(R.id.largeCardImage);
		// Get a random index within card sets for this particular image.
		final int rand = mRandom.nextInt(App.mImageList[index].getSubCards().length);
		// Update this view with the appropriate large image.
		int imageId = App.mImageList[index].getSubCards()[rand].getImageId();
		mLargeCardImage.setImageResource(imageId);

		mLargeCardDialog.show();
		// Say the name of the matched card, then the sound of the chosen sub card.
		mp = MediaPlayer.create(this, App.mImageList[index].getSoundId());
		if (mp != null) {
			mp.start();
			// The card name plays first. When it completes, it starts the sound of the same random
			// sub card shown in the image.
			mp.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.release();
					// Play the sound of the selected sub card.
					playSound(App.mImageList[index].getSubCards()[rand].getSoundId());	
				}
			});
		} else {
			// Log any situation in which media player
			// cannot be created.
			Log.e(TAG, "Cannot create media player!");
		}
		
		// Make sure we terminate the large card screen after a short delay.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// Same path as a tap on the large card; v is not used.
				onLargeCardScreenTouch(null);
			}
		}, LARGE_CARD_TIME);
	}

	/**
	 * Dismisses the large card if it is still showing. The end of game is checked only here, so
	 * finishGame runs after the last pair's dialog closes, also when Back closed it.
	 */
	public void onLargeCardScreenTouch(View v) {
		if (mLargeCardDialog != null && mLargeCardDialog.isShowing()) {
			mLargeCardDialog.dismiss();
		}

		// Now check if this is the end of the game.
		if (mNumPairs == ROW_COUNT * COL_COUNT / 2) {
			finishGame();
		}
	}

	private void finishGame() {
		// mainTable is the inner table made in newGame. All its buttons are invisible by now, so
		// the congrats background shows behind them.
		mainTable.setBackgroundResource(R.drawable.congrats);
		mainTable.setClickable(true);
		mainTable.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Play sound.
				playSound(R.raw.hit_wrong);
				// Abort.
				finish();
			}
		});
	}

	/**
	 * Every exit goes through the promotion screen first. This includes the default Back key,
	 * which calls finish().
	 */
	@Override
	public void finish() {
		// Start the promo activity.
		startActivityForResult(new Intent(this, PromotionActivity.class), PROMO_ACTIVITY);
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case PROMO_ACTIVITY:
			// Our promo activity finished, so finish the game as well.
			finish();
		}
	}

	/**
	 * On creating the menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Vibrate for 30 milliseconds.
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	/**
	 * Handles taps on the grid cards. A tap only counts while fewer than two cards are face up.
	 */
	class ButtonListener implements View.OnClickListener {

		public void onClick(View v) {

			synchronized (lock) {
				if ((firstCard == null) || (secondCard == null)) {

					int id = v.getId();

					int x = id / 100;
					int y = id % 100;

					// The sound plays on every accepted tap, even a repeat tap on the first card.
					playSound(App.mImageList[cards[x][y]].getSoundId());

					turnCard((Button) v, x, y);
				}
			}
		}

		private void turnCard(Button button, int x, int y) {

			button.setBackgroundResource(App.mImageList[cards[x][y]]
					.getMiniImageId());

			if (firstCard == null) {

				// The first card to be revealed
				firstCard = new MemoryGameCard(button, x, y);

			} else {

				// If the same card was selected again; don't do anything
				if (firstCard.x != x || firstCard.y != y) {

					// The second card to appear
					secondCard = new MemoryGameCard(button, x, y);

					// A turn counts only when a second, different card is turned.
					turns++;

					// After 1.6 s the timer thread asks the handler to compare the two cards. The
					// handler was created on the main thread in onCreate, so checkCards runs there
					// and may touch views.
					final Timer timer = new Timer(false);
					TimerTask tt = new TimerTask() {

						public void run() {
							try {
								synchronized (lock) {
									handler.sendEmptyMessage(0);
								}

							} catch (Exception e) {
								Log.e("E1", e.getMessage());
							}
							// The task runs once, so its timer thread ends with it.
							timer.cancel();
						}

					};

					timer.schedule(tt, 1600);

				}
			}
		}

	}
	
	/** 
	 * When two cards are selected from the main table, compare them. If they
	 * are matching hide them and show the large card, if not restore their
	 * backs.
	 */
	class UpdateCardsHandler extends Handler {
		public void handleMessage(Message msg) {

			synchronized (lock) {
				checkCards();
			}
		}

		public void checkCards() {
			// If the two selected cards are similar.
			if (cards[secondCard.x][secondCard.y] == cards[firstCard.x][firstCard.y]) {
				// Invisible buttons take no clicks, so a matched pair cannot be turned again but
				// still keeps its place in the grid.
				firstCard.button.setVisibility(View.INVISIBLE);
				secondCard.button.setVisibility(View.INVISIBLE);
				// Increment number of matching pairs (flash cards).
				mNumPairs++;
				// Now we can show our large card screen.
				showLargeCardScreen(cards[secondCard.x][secondCard.y]);
			} else {
				// Return cards back to backgging img
				secondCard.button.setBackgroundDrawable(backImage);
				firstCard.button.setBackgroundDrawable(backImage);
			}

			// Release the two selected cards
			firstCard = null;
			secondCard = null;
		}
	}
}
