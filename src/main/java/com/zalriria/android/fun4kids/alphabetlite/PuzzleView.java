/*
 * Runs a drag-and-drop picture puzzle. The current picture is sliced into a column of four
 * horizontal strips, which are shuffled and then dropped onto slots in a fixed area on the right
 * of the screen. Both constructors first measure that area, then build the first puzzle with
 * setPuzzle, so the layout fields must be set before any bitmap is scaled. Touch events move one
 * grabbed strip, snap it into a slot or clamp it back onto the screen, and then call checkBlocks.
 * When every strip sits in its own slot, a large card shows the whole picture and plays sounds,
 * and a timer then advances to the next puzzle.
 */
package com.zalriria.android.fun4kids.alphabetlite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PuzzleView extends SurfaceView {

	/**
	 * Current picture scaled to the layout area; it is both the source of the strip slices and
	 * what is drawn once the puzzle is solved.
	 */
	private Bitmap bitmap;
	private Bitmap transparentBg;
	/**
	 * Id of the block grabbed at ACTION_DOWN; 0 means nothing is grabbed, and ACTION_MOVE and
	 * ACTION_UP both check for that.
	 */
	private int blockId = 0;
	private List<Block> blocks = new ArrayList<Block>();
	/**
	 * The offsets start at half a block, but each touch-down overwrites them with the finger's
	 * distance from the grabbed block's corner, so the block keeps that point under the finger
	 * while dragging.
	 */
	private int blockWidth, blockHeight, offsetX, offsetY;
	private Bitmap thumbnail;
	/**
	 * Index into App.puzzlegame; nextPuzzle and previousPuzzle wrap it at both ends.
	 */
	private int currentQuestion = 0;
	
	/**
	 * After each solve one of these is picked at random and played after the picture's own sound.
	 */
	public static final int[] mSuccessWords = {
		R.raw.excellent, R.raw.fantastic, R.raw.great, R.raw.good_work, R.raw.outstanding, R.raw.thats_correct
	};
	private static final int LARGE_CARD_TIME = 1000;
	/**
	 * Static and replaced on every sound, so it refers only to the latest player; each player
	 * releases itself on completion.
	 */
	public static MediaPlayer mp = new MediaPlayer();
	private ImageView mLargeCardImage;
	private Dialog mLargeCardDialog;
	private Display display;

	// make a puzzle 4x1
	private int nRows = 4; //change here to puzzle rows
	private int nColumns = 1; //change here to puzzle columns

	private boolean completed = false;
	private Context mContext;

	/**
	 * The layout area's width, height, left and top are computed once in initializeView from the
	 * display size.
	 */
	private int absoluteLayoutWidth;

	private int absoluteLayoutLeft;

	/**
	 * Slack in pixels that isTapped allows around each slot, so a drop near a slot still counts.
	 */
	public static int GAP;

	private int absoluteLayoutHeight;

	private int absoluteLayoutTop;

	public static int LEFT_MARGIN;

	public static int TOP_MARGIN;





	public PuzzleView(Context context) {
		super(context);
		setFocusable(true);

		mContext = context;

		initializeView();
		setPuzzle();
	}

	public PuzzleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);

		mContext = context;
		
		initializeView();
		setPuzzle();
	}
	
	private void initializeView() {
		// The dp values are converted to pixels; the results are static, so every instance shares
		// them.
		LEFT_MARGIN = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());

		TOP_MARGIN = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

		GAP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());

		// The cast means the context passed to the constructors must be an Activity.
		display = ((Activity)mContext).getWindowManager().getDefaultDisplay(); 

		// Example: an 800x480 display at density 1 gives height 480-20=460, width 460*2/3=306,
		// left 800-40-306=454. The area therefore hugs the right edge.
		absoluteLayoutHeight = display.getHeight() - TOP_MARGIN * 2;

		absoluteLayoutWidth  = (int) ((float) absoluteLayoutHeight * 2 / 3);

		absoluteLayoutLeft = display.getWidth() - LEFT_MARGIN - absoluteLayoutWidth;

		absoluteLayoutTop = TOP_MARGIN;
	}

	private void setPuzzle() {

		completed = false;
		Block.init();
		
		blocks.clear();

		// The original is decoded first so that both the eighth-size thumbnail and the full-size
		// bitmap are scaled from the source image.
		bitmap = BitmapFactory.decodeResource(mContext.getResources(), App.puzzlegame[currentQuestion].getImageId());
		transparentBg = BitmapFactory.decodeResource(getResources(), App.puzzlegame[currentQuestion].getTransparentImageId());
		thumbnail = Bitmap.createScaledBitmap(bitmap, absoluteLayoutWidth / 8, absoluteLayoutHeight / 8, true);
		bitmap = Bitmap.createScaledBitmap(bitmap, absoluteLayoutWidth, absoluteLayoutHeight, true);
		transparentBg = Bitmap.createScaledBitmap(transparentBg, absoluteLayoutWidth, absoluteLayoutHeight, true);

		blockWidth = absoluteLayoutWidth / nColumns;
		// Integer division, so with 4 rows and a height of 460 each strip is 115 pixels; any
		// remainder at the bottom belongs to no strip.
		blockHeight = absoluteLayoutHeight / nRows;

		offsetX = blockWidth / 2;
		offsetY = blockHeight / 2;

		setBackgroundResource(R.drawable.puzzlegame_bg);

		for (int i = 0; i < nRows; i++) {
			for (int j = 0; j < nColumns; j++) {
				// Each strip is cut in row order and created with the point of its home cell.
				Bitmap bmp = Bitmap.createBitmap(bitmap, j * blockWidth, i * blockHeight, blockWidth, blockHeight);
				Block block = new Block(mContext, bmp, new Point(j * blockWidth, i * blockHeight));
				blocks.add(block);
			}
		}

		// After the shuffle, the blocks are reassigned to the grid cells in list order, which lays
		// them out in random order. Those cells are measured from the view's top-left corner, not
		// from the layout area.
		Collections.shuffle(blocks);
		int index = 0;
		for (int i = 0; i < nRows; i++) {
			for (int j = 0; j < nColumns; j++) {
				Block block = blocks.get(index++);
				block.setPosition(new Point(j * blockWidth, i * blockHeight));
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// A solved puzzle shows only the whole picture; the strips and thumbnail are drawn only
		// while it is unsolved.
		if (completed) {
			canvas.drawBitmap(bitmap, absoluteLayoutLeft, absoluteLayoutTop, null);
		} else {
			canvas.drawBitmap(transparentBg, absoluteLayoutLeft, absoluteLayoutTop, null);
			// The thumbnail sits 5 pixels in from the top-right corner of the display as a guide.
			canvas.drawBitmap(thumbnail, display.getWidth() - thumbnail.getWidth() - 5, 5, null);

			// Display blocks
			for (Block block: blocks) {
				canvas.drawBitmap(block.getBitmap(), block.getX(), block.getY(), null);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int X = (int)event.getX(); 
		int Y = (int)event.getY(); 
		switch (event.getAction()) { 

		case MotionEvent.ACTION_DOWN:
			// Reset first so that a touch on empty space grabs nothing.
			blockId = 0;

			// touch down so check if the finger is on a piece
			for (Block block: blocks) {
				// The offsets are recomputed for every block scanned; after the break they belong
				// to the block that was hit.
				offsetX = X - block.getX();
				offsetY = Y - block.getY();
				// The comparisons are strict, so a touch exactly on a block's edge misses it.
				if ((X < (block.getX() + blockWidth))
						&& (X > block.getX())
						&& (Y < (block.getY() + blockHeight)) 
						&& (Y > block.getY())) {
					blockId = block.getID();
					break;
				} 
			}
			break; 
		case MotionEvent.ACTION_MOVE: 
			// touch drag with the piece
			if(blockId > 0){
				Block block = getBlockById(blockId);
				block.setPosition(new Point(X - offsetX, Y - offsetY));
			}                                
			break;
		case MotionEvent.ACTION_UP: 
			// touch drop - just do things here after dropping
			for (int i = 0; i < blocks.size(); i++) {
				Block block = getBlockById(blockId);

				// The snapped x is always the layout's left edge, which fits because nColumns is
				// 1.
				if ((blockId != 0) && (isTapped(i, X, Y))) {
					((Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(30);
					playSound(R.raw.lock);
					if (block != null)
						block.setPosition(new Point(absoluteLayoutLeft, absoluteLayoutTop + i * blockHeight));
					checkBlocks();
				} else if (isOutside(block)) {
					((Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(30);
					// The block is pushed back inside the display, edge by edge.
					if(block.getX() < 0){
						block.setX(0);
					}
					if(block.getX() + blockWidth > display.getWidth()){
						block.setX(display.getWidth() - blockWidth);
					}
					if(block.getY() < 0){
						block.setY(0);
					}
					if(block.getY() + blockHeight > display.getHeight()){
						block.setY(display.getHeight() - blockHeight);
					}
				} 

			}
			break;
		} 
		// The view is redrawn after every event, even when nothing moved.
		invalidate(); 
		return true; 
	}

	private void checkBlocks() {
		// The puzzle is done only if every block is placed; the first misplaced block ends the
		// scan.
		boolean isDone = true;
		for (int i = 0; i < blocks.size(); i++) {
			if (!isPlaced(blocks.get(i))) {
				isDone = false;
				break;
			}
		} 

		if (isDone) {
			completed = true;
			showLargeCardScreen();

		}
	}

	private boolean isPlaced(Block block) {
		// Exact pixel equality, so only a snapped block can pass. Example: with a top of 10 and
		// strips of 115, id 3 must sit at y=10+2*115=240.
		return block.getX() == absoluteLayoutLeft && block.getY() == absoluteLayoutTop + (block.getID()-1) * blockHeight;
	}

	public boolean isOutside(Block block) {
		// A null block means nothing was grabbed, so nothing gets clamped.
		if (block == null) return false;
		int x = block.getX();
		int y = block.getY();
		return x < 0 || y < 0 || x + blockWidth > display.getWidth() || y + blockHeight > display.getHeight();
	}

	private void showLargeCardScreen() {
		// With 6 words, random*5.9 lies in [0, 5.9), so the floor is an index from 0 to 5.
		final int responseIndex = (int) Math.floor(Math.random() * (mSuccessWords.length - 0.1));

		// Create the dialog box and set the data
		mLargeCardDialog = new Dialog(mContext, R.style.Transparent);
		// There's no title for this dialog; the content is entirely custom
		mLargeCardDialog.setContentView(R.layout.memory_large_card);
		mLargeCardImage = mLargeCardDialog.findViewById(R.id.largeCardImage);
		// The dialog shows the unscaled image resource, not the scaled bitmap.
		mLargeCardImage.setImageResource(App.puzzlegame[currentQuestion].getImageId());
		mLargeCardDialog.show();

		// Play the card's audio clip.
		mp = MediaPlayer.create(mContext, App.puzzlegame[currentQuestion].getSoundId());
		if (mp != null) {
			mp.start();
			// The success word plays only after the picture's sound ends, chained from its
			// completion callback.
			mp.setOnCompletionListener (new MediaPlayer.OnCompletionListener()
			{
				@Override
				public void onCompletion(MediaPlayer player) {
					player.release();
					playSound(mSuccessWords[responseIndex]);
				} 
			});
		} else {
			Log.e("PuzzleGame", "Cannot create media player!");
		}

		// The large card will be displayed for a short while and then
		// disappear.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// After LARGE_CARD_TIME (1000 ms) the dialog is closed and the next puzzle is
				// built; audio keeps playing because it is not tied to the dialog.
				onLargeCardScreenTouch(null);
			}
		}, LARGE_CARD_TIME);
	}

	/** Invoked when the user touches the large card screen */
	public void onLargeCardScreenTouch(View v) {
		// The isShowing check stops a touch followed by the timer from advancing twice, since
		// isShowing is false after dismiss.
		if ( null != mLargeCardDialog && mLargeCardDialog.isShowing() ) {
			mLargeCardDialog.dismiss();
			nextPuzzle();
		}
	}

	/** Invoked when it is time to leave the large card screen */
	public void onTimeExpired(View v) {
		// Advances unconditionally, without the dialog check.
		nextPuzzle();
	}

	public void nextPuzzle() 
	{
		currentQuestion++;
		if(currentQuestion == App.puzzlegame.length)
			currentQuestion = 0;
		setPuzzle();
		invalidate();
	}


	public void previousPuzzle() 
	{
		currentQuestion--;
		if(currentQuestion == -1)
			currentQuestion = App.puzzlegame.length - 1;
		setPuzzle();
		invalidate();
	}

	public boolean isTapped(int i, float x, float y) {
		// Example: with a top of 10, strips of 115 and a GAP of 30, slot 1 accepts y between 95
		// and 270 (exclusive), and x up to GAP beyond either side of the area.
		return x > (absoluteLayoutLeft - GAP) && x < (absoluteLayoutLeft + absoluteLayoutWidth + GAP) && y > (absoluteLayoutTop - GAP + i * blockHeight) && (y < absoluteLayoutTop + GAP  + (i+1) * blockHeight);
	}        

	private Block getBlockById(int id) {
		for (Block block: blocks) {
			if (block.getID() == id) {
				return block;
			} 
		} 
		// Returns null for an unknown id, including 0.
		return null;
	}

	public void playSound(int audio){
		// Each call creates a new player, so earlier sounds play on until they finish.
		mp = MediaPlayer.create(mContext, audio);
		if (mp != null) {
			mp.start();
			mp.setOnCompletionListener (new MediaPlayer.OnCompletionListener()
			{
				@Override
				public void onCompletion(MediaPlayer player) {
					player.release();
				} 
			});
		} else {
			Log.e("PuzzleGame", "Cannot create media player!");
		}
	}
}
