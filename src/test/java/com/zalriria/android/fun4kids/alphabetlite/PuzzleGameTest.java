/*
 * Plays the puzzle game in landscape, reached through its splash screen, and checks what the board
 * draws by rendering the view into a bitmap with native graphics. setUp lets the splash run for 2
 * s of looper time, takes the intent it started and builds PuzzleGameActivity from that intent, as
 * the splash would. seen reads PuzzleView's private fields by reflection: the board's rectangle,
 * the piece height and the list of pieces. boardShows compares the pixel at the board's centre
 * with the top-left pixel of a drawable. touch sends single events straight to the view.
 */
package com.zalriria.android.fun4kids.alphabetlite;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The puzzle: its splash, dragging the strips onto the board, and changing puzzles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleGameTest {

	private PuzzleGameActivity game;
	private PuzzleView board;

	@Before
	public void setUp() {
		ShadowSoundPlayer.install();
		PuzzleGameSplashActivity splash = Robolectric.buildActivity(PuzzleGameSplashActivity.class).setup().get();
		// The splash moves on only after looper time has passed; 2 s is enough for it to start the
		// game and finish itself.
		ShadowLooper.idleMainLooper(2000, MILLISECONDS);
		Intent started = shadowOf(splash).getNextStartedActivity();
		assertEquals(PuzzleGameActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		game = Robolectric.buildActivity(PuzzleGameActivity.class, started).setup().get();
		board = (PuzzleView) game.findViewById(R.id.game_view);
	}

	/** What the player sees: the pieces where the view draws them, and the board's place. */
	private Object seen(String name) throws Exception {
		Field field = PuzzleView.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(board);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		board.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Whether the middle of the board shows the colour of the given picture. */
	private boolean boardShows(int drawable) throws Exception {
		// The whole view is drawn onto a fresh bitmap, and only the centre of the board's
		// rectangle is sampled.
		Bitmap screen = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
		board.draw(new Canvas(screen));
		int x = (Integer) seen("absoluteLayoutLeft") + (Integer) seen("absoluteLayoutWidth") / 2;
		int y = (Integer) seen("absoluteLayoutTop") + (Integer) seen("absoluteLayoutHeight") / 2;
		// A picture is known by the colour of its drawable's top-left pixel, so two pictures are
		// told apart by that one colour.
		return screen.getPixel(x, y) == BitmapFactory.decodeResource(game.getResources(), drawable).getPixel(0, 0);
	}

	@Test
	public void placingTheFourStripsCompletesAAndShowsB() throws Exception {
		assertTrue(boardShows(R.drawable.t_a));
		int left = (Integer) seen("absoluteLayoutLeft");
		int top = (Integer) seen("absoluteLayoutTop");
		int height = (Integer) seen("blockHeight");
		@SuppressWarnings("unchecked")
		List<Block> pieces = new ArrayList<Block>((List<Block>) seen("blocks"));
		assertEquals(4, pieces.size());
		for (Block piece : pieces) {
			ShadowSoundPlayer.forget();
			// The press lands 10 px inside the piece's top-left corner, so it falls on the piece.
			touch(MotionEvent.ACTION_DOWN, piece.getX() + 10, piece.getY() + 10);
			// The piece with ID n belongs in row n - 1 of the board. With a board top of 100 and
			// blockHeight 50, ID 3 goes to y = 100 + 2 * 50 + 25 = 225, the middle of its row.
			int slotY = top + (piece.getID() - 1) * height + height / 2;
			touch(MotionEvent.ACTION_MOVE, left + 10, slotY);
			touch(MotionEvent.ACTION_UP, left + 10, slotY);
			// Dropped 10 px in from the board's left edge, the piece ends exactly on that edge and
			// lock plays.
			assertEquals(left, piece.getX());
			assertTrue(ShadowSoundPlayer.played(game, R.raw.lock));
		}

		// Placing the last piece shows the large-card dialog with letters_a, the board shows the
		// full picture, and A's clip plays.
		Dialog done = ShadowDialog.getLatestDialog();
		assertTrue(done.isShowing());
		ImageView picture = (ImageView) done.findViewById(R.id.largeCardImage);
		assertEquals(R.drawable.letters_a, shadowOf(picture.getDrawable()).getCreatedFromResId());
		assertTrue(boardShows(R.drawable.letters_a));
		assertTrue(ShadowSoundPlayer.played(game, R.raw.a));
		// After CLIP_MS of looper time, one of PuzzleView.mSuccessWords has played.
		ShadowLooper.idleMainLooper(ShadowSoundPlayer.CLIP_MS, MILLISECONDS);
		assertTrue(ShadowSoundPlayer.playedAny(game, PuzzleView.mSuccessWords));

		// One more second closes the dialog, and the board moves on to B's outline.
		ShadowLooper.idleMainLooper(1000, MILLISECONDS);
		assertFalse(done.isShowing());
		assertTrue(boardShows(R.drawable.t_b));
	}

	@Test
	public void previousFromAShowsJAndNextWrapsBack() throws Exception {
		// The puzzles run from A to J and wrap, so previous from A shows J and next from J returns
		// to A.
		game.findViewById(R.id.previous).performClick();
		assertTrue(boardShows(R.drawable.t_j));
		game.findViewById(R.id.next).performClick();
		assertTrue(boardShows(R.drawable.t_a));
	}

	@Test
	public void boardLiesWithinTheViewAndClearOfTheButtons() throws Exception {
		int left = (Integer) seen("absoluteLayoutLeft");
		int top = (Integer) seen("absoluteLayoutTop");
		Rect onBoard = new Rect(left, top, left + (Integer) seen("absoluteLayoutWidth"),
				top + (Integer) seen("absoluteLayoutHeight"));
		// The board's rectangle, in the view's own coordinates, must lie wholly inside the view.
		assertTrue(onBoard.toShortString(), new Rect(0, 0, board.getWidth(), board.getHeight()).contains(onBoard));
		int[] at = new int[2];
		board.getLocationInWindow(at);
		// Shifted into window coordinates, so that it can be compared with each button's place in
		// the window.
		onBoard.offset(at[0], at[1]);
		for (int button : new int[] {R.id.previous, R.id.next}) {
			View view = game.findViewById(button);
			view.getLocationInWindow(at);
			Rect onButton = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
			assertFalse(onButton.toShortString(), Rect.intersects(onBoard, onButton));
		}
	}
}
