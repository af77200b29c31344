package com.zalriria.android.fun4kids.games.molegame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.zalriria.android.fun4kids.alphabetlite.App;
import com.zalriria.android.fun4kids.alphabetlite.MoleGameActivity;
import com.zalriria.android.fun4kids.alphabetlite.R;

import java.util.Random;

/**
 * View that draws and handles touches for the mole game.
 */
public class HuntingMoleView extends SurfaceView implements
		SurfaceHolder.Callback {

	/**
	 * The thread that actually draws the animation
	 */
	private WallThread mThread;

	public HuntingMoleView(Context context) {
		super(context);

		// register our interest in hearing about changes to our surface
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);

		// create thread only; it's started in surfaceCreated()
		mThread = new WallThread(holder, context, new Handler());

		setFocusable(true); // make sure we get key events

	}

	public HuntingMoleView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// register our interest in hearing about changes to our surface
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);

		// create thread only; it's started in surfaceCreated()
		mThread = new WallThread(holder, context, new Handler());

		setFocusable(true); // make sure we get key events

	}

	/* Callback invoked when the surface dimensions change. */
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		mThread.setSurfaceSize(width, height);
	}

	/*
	 * Callback invoked when the Surface has been created and is ready to be
	 * used.
	 */
	public void surfaceCreated(SurfaceHolder holder) {

		// A Thread can be started only once, so a game whose thread has ended gets a new one, with
		// the surface size known so far. When the surface comes back while the thread is still
		// alive, only mRun is set again.
		if (mThread.getState() == Thread.State.TERMINATED) {
			WallThread ended = mThread;
			mThread = new WallThread(holder, getContext(), new Handler());
			mThread.setSurfaceSize(ended.mCanvasWidth, ended.mCanvasHeight);
		}
		mThread.setRunning(true);

		if (!mThread.isAlive()) {
			mThread.start();
		}
	}

	/*
	 * Callback invoked when the Surface has been destroyed and must no longer
	 * be touched. WARNING: after this method returns, the Surface/Canvas must
	 * never be touched again!
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {

		// Clearing mRun ends the draw loop. The join is retried until it succeeds, so no frame is
		// still being drawn when the surface goes away.
		mThread.setRunning(false);
		boolean retry = true;
		while (retry) {
			try {
				mThread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}

	}

	/**
	 * Retrieves the game thread which is responsible for animating
	 * 
	 * @return the game thread
	 */

	public WallThread getWallThread() {
		return mThread;
	}

	/**
	 * Animation thread for the game.
	 */
	public class WallThread extends Thread implements OnTouchListener {

		// State-tracking constants
		public static final int STATE_UNKNOWN = 5;
		public static final int STATE_READY = 1;
		public static final int STATE_RUNNING = 2;
		public static final int STATE_OVER = 6;
		// For mode saving instance
		private int mState;

		/**
		 * Used to signal the thread whether it should be running or not.
		 * Passing true allows the thread to run; passing false will shut it
		 * down if it's already running. Calling start() after this was most
		 * recently called with false will result in an immediate shutdown.
		 */
		private volatile boolean mRun = false;

		/**
		 * Current height of the surface/canvas.
		 * 
		 * @see #setSurfaceSize
		 */
		private int mCanvasHeight = 0;

		/**
		 * Current width of the surface/canvas.
		 * 
		 * @see #setSurfaceSize
		 */
		private int mCanvasWidth = 0;

		private int x1, y1;
		/**
		 * With these values, MOLE_SEPARATION_X is 100 and MOLE_SEPARATION_Y is 20.
		 */
		private final int MOLE_SPACING_X = 20, MOLE_SPACING_Y = 10,
				MOLE_START_COOR_X = 30, MOLE_START_COOR_Y = 100,
				MOLE_SEPARATION_X = MOLE_SPACING_X * 5, MOLE_SEPARATION_Y = MOLE_SPACING_Y * 2,
				HOLE_MOLE_SEPARATION = 10;

		private final double HALF = 0.5;

		/**
		 * Scales the canvas height into boundY.
		 */
		private final double SEVEN_TWELFTHS = 0.5833333333333334;

		private final double QUARTER = 0.25;

		private final double SIXTEENTH = 0.0625;

		/**
		 * NO_MOLE equals the default of a new int array. A fresh moleState therefore reads as all
		 * empty.
		 */
		private final int NO_MOLE = 0;

		private final int UNHIT_MOLE = 11;

		private final int HIT_MOLE = 21;

		/**
		 * Bounds for the screen
		 */
		private int boundX, boundY;
		private int moleX, moleY;

		/**
		 * User's Collection of mole
		 */
		private Mole[] moles; // Mole
		/**
		 * Each entry is an int[4] of {width, height, x, y}, the order Mole reads it in.
		 */
		private Object[] coorList;
		/**
		 * States of all possible moles.
		 */
		private int[] moleState;

		private long[] hitStartTime;

		private long[] appearTime;

		// Timer for when the last hit occurred
		private long timeCur;

		/**
		 * Number of moles and rows of moles
		 */
		private final int NUM_OF_MOLES = 8, MOLE_LAYOUT_Y = 2;

		/**
		 * Counts of correct and incorrect hits
		 */

		private int mCorrectLetter = 0, mIncorrectLetter = 0;
		/**
		 * Paint to draw the lines on screen.
		 */
		private Paint strPaint = new Paint(), touchPaint = new Paint();

		/**
		 * Coordinates of touch input
		 */
		private float X, Y;
		private final int TOUCH_DIFF = 5;

		// Hole top and bottom images for mole/hole
		private Bitmap[] moleHoleTop, moleHoleBot;
		private Rect touch;

		// Mini images for corresponding letters
		private Bitmap[] miniLetters = new Bitmap[30];

		// Logic for level
		private int gameLength = 10;
		private int currentIndex = 0;
		private int endIndex = currentIndex + gameLength;

		// Num of misses
		private int numOfLifes = 30;
		private int score = 0;

		/**
		 * Max number of moles on screen
		 */
		private int maxMolesOnscreen = 3; // starting at 3 moles
		// score at which the time for a mole hit is shortened again
		private int amountScore = 400;

		// starting # of ms for a mole hit
		private int unhitMaxTime = 2500;
		private boolean noDecrements = true;
		/**
		 * The time drops from 2500 to 2250 once score passes 400, then 250 less per further 400
		 * points. The eighth step, past 3200, would give 500 and is clamped to 750.
		 */
		private final int DISAPPEAR_TIME = 500, TIME_DECREMENTS = 250,
				SCORE_INCREMENTS = 400, MIN_TIME = 750;
		private Context mContext;
		private Bitmap gameBackground;
		private Bitmap gameLoadingBackground;
		private final SurfaceHolder mSurfaceHolder;

		public WallThread(SurfaceHolder holder, Context context, Handler handler) {
			// get handles to some important objects
			mSurfaceHolder = holder;

			mContext = context;

		}

		public void endGame() {
			setRunning(false);
			setState(STATE_OVER);
		}

		/**
		 * Sets the current width and height of the canvas.
		 * 
		 * @param width
		 *            The new width
		 * @param height
		 *            The new height
		 */
		public void setSurfaceSize(int width, int height) {
			// This is the same lock the draw loop holds, so a size change never lands in the
			// middle of a frame.
			synchronized (mSurfaceHolder) {
				mCanvasWidth = width;
				mCanvasHeight = height;
			}
		}

		/**
		 * Sets the current state of the program. Either READY, RUNNING, etc
		 * 
		 * @param state The new state
		 */
		public void setState(int state) {
			synchronized (mSurfaceHolder) {
				mState = state;
			}
		}

		/**
		 * Used to signal the thread whether it should be running or not.
		 * Passing true allows the thread to run; passing false will shut it
		 * down if it's already running. Calling start() after this was most
		 * recently called with false will result in an immediate shutdown.
		 * 
		 * @param b
		 *            true to run, false to shut down
		 */
		public void setRunning(boolean b) {
			mRun = b;
		}

		@Override
		public void run() {

			// The splash is scaled to the canvas size, so setSurfaceSize must already have run.
			// createScaledBitmap rejects a zero width or height.
			try {
				// Draw the Loading
				gameLoadingBackground = BitmapFactory.decodeResource(
						mContext.getResources(),
						R.drawable.mole_game_splash);
				gameLoadingBackground = Bitmap.createScaledBitmap(
						gameLoadingBackground, mCanvasWidth, mCanvasHeight,
						true);

				Canvas canvas = null;
				try {
					canvas = mSurfaceHolder.lockCanvas(null);

					canvas.drawBitmap(gameLoadingBackground, 0, 0, null);

					// The splash is drawn once, so its pixels are released right away.
					gameLoadingBackground.recycle();

				} finally {
					if (canvas != null) {
						// Don't leave if exception
						mSurfaceHolder.unlockCanvasAndPost(canvas);
					}
				}
				Thread.sleep(1500);

			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// The layout is built only after the splash, while the splash is on screen.
			init();

			setState(STATE_RUNNING);

			while (mRun) {
				Canvas c = null;
				try {
					c = mSurfaceHolder.lockCanvas(null);
					// State and updates are read under the holder lock, so setState from another
					// thread takes effect between frames.
					synchronized (mSurfaceHolder) {
						if (mState == STATE_RUNNING) {
							updatePhysics();
							doDraw(c);
						} else if (mState == STATE_OVER) {
							// The loop stops after this frame. exterminate moves the state to
							// STATE_UNKNOWN, so the next touch finishes the activity.
							setRunning(false);
							exterminate();
							showScore(c);
						}
					}

				} finally {
					// do this in a finally so that if an exception is thrown
					// during the above, we don't leave the Surface in an
					// inconsistent state
					if (c != null) {
						mSurfaceHolder.unlockCanvasAndPost(c);
					}
				}
			}

			// Reached when the loop stopped with the state still OVER, as endGame leaves it. The
			// in-loop OVER path has already moved the state on.
			if (mState == STATE_OVER) {

				exterminate();

				Canvas c = mSurfaceHolder.lockCanvas(null);

				showScore(c);
				mSurfaceHolder.unlockCanvasAndPost(c);
			}

		}

		/**
		 * Initializes the game; The variables in here represent all possible
		 * moles
		 */
		private void init() {

			// When touch, Mole would Hit back
			HuntingMoleView.this.setOnTouchListener(this);

			touch = new Rect();

			touchPaint.setColor(Color.TRANSPARENT);
			// / For the score
			strPaint.setColor(Color.WHITE);
			strPaint.setTextSize(28f);
			strPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					"fonts/comicbd.ttf"));
			moles = new Mole[NUM_OF_MOLES];
			coorList = new Object[NUM_OF_MOLES];
			moleState = new int[NUM_OF_MOLES];
			hitStartTime = new long[NUM_OF_MOLES];
			appearTime = new long[NUM_OF_MOLES];
			moleHoleTop = new Bitmap[NUM_OF_MOLES];
			moleHoleBot = new Bitmap[NUM_OF_MOLES];
			numOfLifes = 30;
			score = 0;
			maxMolesOnscreen = 3;
			amountScore = 400;

			// Double check for canvasWidth and Height are updated before
			// drawing
			if (mCanvasWidth > 0 && mCanvasHeight > 0) {
				boundX = mCanvasWidth - MOLE_SPACING_X;
				// Example for an 854x480 canvas: boundX = 834, boundY = 280, moleX = 183, moleY =
				// 130, and y1 = 60 + 100 = 160.
				boundY = (int) (SEVEN_TWELFTHS * mCanvasHeight);
				moleX = (int) (QUARTER * (boundX - MOLE_SEPARATION_X));
				moleY = (int) (HALF * (boundY - MOLE_SEPARATION_Y));
				x1 = MOLE_START_COOR_X;
				y1 = (int) (MOLE_LAYOUT_Y * SIXTEENTH * mCanvasHeight)
						+ MOLE_START_COOR_Y;
				for (int ind = 0; ind < NUM_OF_MOLES; ++ind) {
					moleState[ind] = NO_MOLE;
					// The order {width, height, x, y} must match the indices Mole reads.
					coorList[ind] = new int[] { moleX, moleY, x1, y1 };

					// Moves to the next column. With the example numbers, x runs 30, 233, 436,
					// 639.
					x1 = x1 + (moleX + MOLE_SPACING_X);

					// Restarting after the fourth mole gives two rows of four. This is tied to
					// NUM_OF_MOLES being 8; the example's second row sits at y = 300.
					if (ind == 3) {
						y1 = y1 + (moleY + MOLE_SPACING_Y);
						x1 = MOLE_START_COOR_X;
					}
				}

				for (int ind = 0; ind < NUM_OF_MOLES; ind++) {
					moleHoleTop[ind] = BitmapFactory.decodeResource(
							mContext.getResources(), R.drawable.hole_top);
					moleHoleTop[ind] = Bitmap.createScaledBitmap(
							moleHoleTop[ind], moleX, (int) (HALF * moleY), true);
					moleHoleBot[ind] = BitmapFactory.decodeResource(
							mContext.getResources(), R.drawable.hole_bottom);
					moleHoleBot[ind] = Bitmap.createScaledBitmap(
							moleHoleBot[ind], moleX, (int) (HALF * moleY), true);
				}

				// Set mini images

				miniLetters[0] = null;
				miniLetters[1] = null;
				miniLetters[2] = null;

				for (int i=0; i<App.mImageList.length; i++) {
					miniLetters[3 + i] = BitmapFactory.decodeResource( mContext.getResources(),
							App.mImageList[i].getMiniImageId() );
				}

				miniLetters[29] = BitmapFactory.decodeResource(
						mContext.getResources(), R.drawable.mini_question);

				gameBackground = BitmapFactory.decodeResource(mContext
						.getResources(), R.drawable.mole_game_background);
				gameBackground = Bitmap.createScaledBitmap(gameBackground,
						mCanvasWidth, mCanvasHeight, true);

				// currentIndex wraps modulo 10 in updatePhysics, so endIndex wraps the same way: it
				// equals the start, and the game ends after ten correct hits.
				currentIndex = new Random().nextInt(10);
				endIndex = (currentIndex + gameLength) % 10;

			}
		}

		private void showScore(Canvas c) {

			gameBackground = BitmapFactory.decodeResource(
					mContext.getResources(), R.drawable.mole_game_score);
			gameBackground = Bitmap.createScaledBitmap(gameBackground,
					mCanvasWidth, mCanvasHeight, true);

			c.drawBitmap(gameBackground, 0, 0, null);

			gameLoadingBackground.recycle();

			strPaint.setTextSize(25f);

			// The score position is scaled from an 854x480 reference. At that size the text sits
			// at (265, 170); at 1280x720, x becomes 299 and y becomes 120.
			float screenWidth = 854;
			float screenHeight = 480;
			final int indent = 65;

			int x = (int) ((mCanvasWidth / screenWidth) * 200);
			int y = (int) ((mCanvasHeight / screenHeight) * 80);
			strPaint.setTextSize(90f);
			c.drawText(Integer.toString(score), x + indent,
					y + indent + 25, strPaint);

			((MoleGameActivity) getContext()).playSound(R.raw.correct);
		}

		/**
		 * Draws all the moles with respect to the status on the canvas.
		 */
		private void doDraw(Canvas canvas) {

			// Draw the background
			canvas.drawBitmap(gameBackground, 0, 0, null);

			// Determine correctly what letters to draw

			// Show 3, and ? at 29
			int cnt = 0;
			for (int i=0; i<3; i++) {

				// Null slots are skipped without leaving a gap. The question mark follows right
				// after the drawn letters, 60 px apart.
				Bitmap img = miniLetters[currentIndex + i];
				if ( img != null ) {
					canvas.drawBitmap(img, cnt * 60 + 10, 10, null);
					cnt++;
				}
			}

			// Show the question mark as the end to see and predict
			// which letter-mole will appear.
			canvas.drawBitmap(miniLetters[29], cnt * 60 + 10, 10, null);

			// / Holes for mole
			for (int ind = 0; ind < NUM_OF_MOLES; ++ind) {
				// Built only to read X, Y and height for placing the holes.
				Mole hole = new Mole(mContext, (int[]) coorList[ind], 0,
						App.moleImageList[0]);

				// The top of the hole goes first and the bottom last, so the bottom covers the
				// lower part of the mole.
				canvas.drawBitmap(moleHoleTop[ind], hole.X, hole.Y
						+ hole.height, null);
				if (moleState[ind] == UNHIT_MOLE) {

					// Draw Mole at their respective spots
					canvas.drawBitmap(moles[ind].image, moles[ind].X + 10,
							moles[ind].Y, null);
				} else if (moleState[ind] == HIT_MOLE) {
					// Draw Mole hit at their respective spots
					canvas.drawBitmap(moles[ind].imageHit, moles[ind].X + 10,
							moles[ind].Y, null);
				}

				// height * HALF * 2 equals height, so the bottom sits at Y + 2 * height.
				canvas.drawBitmap(moleHoleBot[ind], hole.X, hole.Y
						+ (int) (hole.height + hole.height * HALF * 2), null);
			}

			// Draw click point
			if (X >= 0 && Y >= 0) {
				canvas.drawRect(touch, touchPaint);
			}

		}

		/**
		 * Figures the state of the game, determines what do do with moles
		 */
		private void updatePhysics() {

			// status of touch for moles
			touch.set((int) X, (int) Y, (int) X + TOUCH_DIFF, (int) Y
					+ TOUCH_DIFF);
			// A touch counts in this frame only, so a miss hits no mole that comes up there later.
			X = -1;
			Y = -1;

			int newMoleInd;
			// Determing whether new mole should appear
			double randNum;
			int moleSelectNum;

			randNum = Math.random();

			// Now spawn a new mole on a random spot
			if (numOfMoles() < maxMolesOnscreen) {

				// This figures out which mole is going to spawn
				if (randNum >= 0 && randNum < 0.12) {
					newMoleInd = 0;

				} else if (randNum >= 0.12 && randNum < 0.25) {
					newMoleInd = 1;
				} else if (randNum >= 0.25 && randNum < 0.37) {
					newMoleInd = 2;
				} else if (randNum >= 0.37 && randNum < 0.5) {
					newMoleInd = 3;
				} else if (randNum >= 0.5 && randNum < 0.63) {
					newMoleInd = 4;
				} else if (randNum >= 0.63 && randNum < 0.75) {
					newMoleInd = 5;
				} else if (randNum >= 0.75 && randNum < 0.87) {
					newMoleInd = 6;
				} else {
					newMoleInd = 7;
				}

				// Check whether or not that mole can be put at that spot

				if (moleState[newMoleInd] == NO_MOLE) {

					// Difficulty and percentages of release!

					// get the next letter(s) to come out (mainly the next
					// letter)
					// A fresh random number, so that the letter does not depend on the slot.
					randNum = Math.random();
					if (randNum >= 0.00 && randNum < 0.48) {
						// 48%
						moleSelectNum = currentIndex;

					} else if (randNum >= 0.48 && randNum < 0.71) {
						moleSelectNum = currentIndex + 1;

					} else {
						moleSelectNum = currentIndex + 2;

					}

					// Wraps so that currentIndex + 2 stays inside moleImageList.
					moleSelectNum = moleSelectNum % App.moleImageList.length;

					moles[newMoleInd] = new Mole(mContext,
							(int[]) coorList[newMoleInd], moleSelectNum,
							App.moleImageList[moleSelectNum]);
					moleState[newMoleInd] = UNHIT_MOLE;
					appearTime[newMoleInd] = System.currentTimeMillis();
				}
			}

			// Mole stays & hit detection. Get status --> DRAW
			for (int ind = 0; ind < NUM_OF_MOLES; ind++) {
				if (moleState[ind] == UNHIT_MOLE) {

					// If hit, update the mole and hit time
					if (Rect.intersects(moles[ind].bound, touch)) {

						moleState[ind] = HIT_MOLE;
						hitStartTime[ind] = System.currentTimeMillis();

						// Check whether is correct match
						if (currentIndex == moles[ind].index) {
							mCorrectLetter++;
							currentIndex++;
							// This wraps at 10 whatever the length of moleImageList.
							currentIndex = currentIndex % 10;

							if (currentIndex == endIndex) {
								// Reached the end!
								setState(STATE_OVER);
							}

							((MoleGameActivity) getContext()).playSound(R.raw.hit_ok);

						} else {
							mIncorrectLetter++;


							((MoleGameActivity) getContext()).playSound(R.raw.hit_wrong);
						}

						// Update score
						score = (mCorrectLetter * moles[ind].CORRECT_SCORE)
								- (mIncorrectLetter * moles[ind].WRONG_SCORE);

						// If haven't hit, and is currently UNHIT,
					} else {

						// Check if the time has expired
						// time = current time in mils - appearTime[ind] = when
						// it appeared.
						if ((System.currentTimeMillis() - appearTime[ind]) > unhitMaxTime) {

							// if it has expire, remove mole from screen

							moleState[ind] = NO_MOLE;
							moles[ind] = null;
							numOfLifes--;
						}

					}

				}
			} // stop after updating of unhit moles

			// If hit and currenly Hit == currenly onscreen
			for (int ind = 0; ind < NUM_OF_MOLES; ind++) {
				if (moleState[ind] == HIT_MOLE) {

					timeCur = System.currentTimeMillis();

					// find time elapsed, if more than constant
					// then delete mole from screen
					if ((timeCur - hitStartTime[ind]) > DISAPPEAR_TIME) {
						moleState[ind] = NO_MOLE;
						moles[ind] = null;
					}

				} // end check HIT_MOLE
			} // End check all moles

			checkScore();

			Log.e("unhitMaxTime", "Score: " + score + ", ms: " + unhitMaxTime);

		}

		private void checkScore() {

			// 10 * 5 * 80 = 4000. Above that score a fourth mole may be on screen.
			if (score > 10 * 5 * 80) {
				maxMolesOnscreen = 4;
			}

			if (score > amountScore && noDecrements) {
				unhitMaxTime = unhitMaxTime - TIME_DECREMENTS;
				amountScore = amountScore + SCORE_INCREMENTS;

				if (unhitMaxTime < MIN_TIME) {
					unhitMaxTime = MIN_TIME;
					noDecrements = false; // once limit, no decrements
				}
			}
		}

		private int numOfMoles() {
			int counter = 0;
			for (int ind = 0; ind < NUM_OF_MOLES; ++ind) {
				// Hit moles count too, so they hold their slot until they disappear.
				if (moleState[ind] != NO_MOLE) {
					counter++;
				}
			}

			return counter;
		}

		/**
		 * Expects init to have filled moleHoleTop and moleHoleBot. Setting STATE_UNKNOWN makes the
		 * next touch close the game.
		 */
		public void exterminate() {

			setState(STATE_UNKNOWN);

			for (int i = 0; i < NUM_OF_MOLES; i++) {
				moleHoleTop[i].recycle();
				moleHoleBot[i].recycle();
			}

			if (miniLetters != null) {

				for (int i = 0; i < 30; i++) {
					if (miniLetters[i] != null) {
						miniLetters[i].recycle();
					}
				}
			}

			if ( gameBackground != null ) {
				gameBackground.recycle();
			}

			if ( gameLoadingBackground != null ) {
				gameLoadingBackground.recycle();
			}

			System.gc();

		}

		/*
		 * Stores the touch coordinates; closes the game once it has ended.
		 */
		public boolean onTouch(View v, MotionEvent event) {
			// Under the frame's lock, so that a frame never takes one coordinate and clears the other.
			synchronized (mSurfaceHolder) {
				X = event.getX();
				Y = event.getY();
			}

			// The game has ended once the state is STATE_UNKNOWN, which only exterminate sets.
			if (mState == STATE_UNKNOWN) {
				// Ended. Now, automatically close and return to the menu
				((MoleGameActivity) getContext()).finish();
			}

			return true;
		}

	} // End of WallThread

}
