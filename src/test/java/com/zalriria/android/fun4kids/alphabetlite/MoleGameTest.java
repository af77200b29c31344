/*
 * Runs the mole game on a landscape 854 by 480 dp screen, with the view's surface replaced by
 * ShadowBitmapSurfaceView, so the game thread draws every frame onto one shared bitmap that the
 * test can read. setUp builds the activity, sizes the surface and calls surfaceCreated on every
 * callback, after which the view's WallThread runs; tearDown stops it and joins it. The tests read
 * WallThread's private fields by reflection, reading a related group of them inside one block
 * synchronized on the view's holder. They act on the game with taps sent to the view. hit finds a
 * recent mole of the wanted kind, taps it and waits for the score to change.
 */
package com.zalriria.android.fun4kids.alphabetlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zalriria.android.fun4kids.games.molegame.HuntingMoleView;
import com.zalriria.android.fun4kids.games.molegame.Mole;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/** The mole game through its activity and view, on a surface that the test supplies. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land", shadows = MoleGameTest.ShadowBitmapSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoleGameTest {

	/**
	 * The device's surface: the game thread draws each frame on one bitmap. It counts the canvases
	 * locked and not yet posted, and runs afterPost once on the game thread after the next post.
	 */
	@Implements(SurfaceView.class)
	public static class ShadowBitmapSurfaceView extends ShadowSurfaceView {
		/**
		 * One screen-sized bitmap is shared by every canvas, so the last frame posted stays in it
		 * for pixel checks after the thread has ended.
		 */
		static final Bitmap frame = Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888);
		/**
		 * Goes up in lockCanvas and down in unlockCanvasAndPost, so 0 means every canvas that was
		 * locked has been posted.
		 */
		static final AtomicInteger locked = new AtomicInteger();
		/**
		 * The test sets this on its own thread and the game thread reads and clears it, so it is
		 * volatile.
		 */
		static volatile Runnable afterPost;
		private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas(Rect dirty) {
				locked.incrementAndGet();
				return new Canvas(frame);
			}

			@Override
			public void unlockCanvasAndPost(Canvas canvas) {
				locked.decrementAndGet();
				// Read and cleared before it runs, so the hook fires once, on the game thread, at
				// the first post after it was set.
				Runnable after = afterPost;
				afterPost = null;
				if (after != null) {
					after.run();
				}
			}
		};

		@Implementation
		@Override
		protected SurfaceHolder getHolder() {
			// Every getHolder call returns this one fake, so the callbacks the test fires are the
			// ones the view registered.
			return holder;
		}
	}

	/**
	 * Values of the game's private fields as the tests read them: 11 in moleState is a mole that
	 * is up and not hit, and 0 in moleState is an empty hole.
	 */
	private static final int UNHIT_MOLE = 11;
	/**
	 * The mState value for the running game, after the splash; waitForTheGame polls for it.
	 */
	private static final int STATE_RUNNING = 2;

	private MoleGameActivity game;
	private HuntingMoleView view;
	private HuntingMoleView.WallThread thread;

	@Before
	public void setUp() {
		ShadowSoundPlayer.install();
		// The counter is static and shared between tests, so it starts each test at 0.
		ShadowBitmapSurfaceView.locked.set(0);
		game = Robolectric.buildActivity(MoleGameActivity.class).setup().get();
		view = (HuntingMoleView) game.findViewById(R.id.game_view);
		thread = view.getWallThread();
		ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder) view.getHolder();
		// The surface is sized to 854 by 480 before the callbacks hear of its creation.
		holder.emitSurfaceChanged(0, 854, 480);
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
	}

	@After
	public void tearDown() throws InterruptedException {
		// Stopping and joining the thread, for up to 5 s, keeps it from drawing into the shared
		// bitmap during the next test.
		thread.setRunning(false);
		thread.join(5000);
	}

	/** Waits until the splash is over and the moles run. */
	private void waitForTheGame() throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		// Polls every 5 ms for at most 10 s; the assert after the loop reports a timeout.
		while ((Integer) seen("mState") != STATE_RUNNING && System.currentTimeMillis() < deadline) {
			Thread.sleep(5);
		}
		assertEquals(STATE_RUNNING, seen("mState"));
	}

	/** What the player sees on the game's screen, read from the game thread between frames. */
	private Object seen(String name) throws Exception {
		// A private WallThread field is read by name, so renaming that field makes this throw
		// NoSuchFieldException.
		Field field = HuntingMoleView.WallThread.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(thread);
	}

	private void tap(float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * Waits for a fresh mole whose letter is (or, when right is false, is not) the one to find,
	 * taps it, and returns the score once the game has counted the hit.
	 */
	private int hit(boolean right) throws Exception {
		// Keeps looking for up to 20 s, then fails with an AssertionError.
		long deadline = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < deadline) {
			Rect target = null;
			int before = 0;
			synchronized (view.getHolder()) {
				Mole[] moles = (Mole[]) seen("moles");
				int[] state = (int[]) seen("moleState");
				long[] appeared = (long[]) seen("appearTime");
				int find = (Integer) seen("currentIndex");
				before = (Integer) seen("score");
				// A mole qualifies when it is up and not hit, its letter index equals currentIndex
				// exactly when right is true, and it came up less than a second ago. If several
				// qualify, the last one in the array is taken.
				for (int i = 0; moles != null && i < moles.length; i++) {
					if (state[i] == UNHIT_MOLE && (moles[i].index == find) == right
							&& System.currentTimeMillis() - appeared[i] < 1000) {
						target = moles[i].bound;
					}
				}
			}
			// The tap is made outside the lock, at the centre of the mole's bounds. The score is
			// then polled until it differs from the value read together with the moles.
			if (target != null) {
				tap(target.centerX(), target.centerY());
				while ((Integer) seen("score") == before && System.currentTimeMillis() < deadline) {
					Thread.sleep(5);
				}
				return (Integer) seen("score");
			}
			Thread.sleep(5);
		}
		throw new AssertionError("no mole to hit");
	}

	@Test
	public void tenRightHitsEndTheGameWithTheScore() throws Exception {
		// A right hit adds 10 and a wrong one takes 5, so the score runs 0, then 10, then 5; nine
		// more right hits give 15, 25 and on up to 95.
		assertEquals(10, hit(true));
		assertTrue(ShadowSoundPlayer.played(game, R.raw.hit_ok));
		assertEquals(5, hit(false));
		assertTrue(ShadowSoundPlayer.played(game, R.raw.hit_wrong));
		for (int score = 15; score <= 95; score += 10) {
			assertEquals(score, hit(true));
		}
		// The tenth right hit ends the game, so the thread stops by itself and correct is played.
		thread.join(5000);
		assertTrue(ShadowSoundPlayer.played(game, R.raw.correct));

		// The score screen's colour is the top-left pixel of its drawable, and the frame must show
		// it at (5, 5). More than 100 white pixels must also be present, for the drawn score.
		int scoreColour = BitmapFactory.decodeResource(game.getResources(), R.drawable.mole_game_score).getPixel(0, 0);
		Bitmap frame = ShadowBitmapSurfaceView.frame;
		assertEquals(scoreColour, frame.getPixel(5, 5));
		int white = 0;
		for (int x = 0; x < 854; x++) {
			for (int y = 0; y < 480; y++) {
				white += frame.getPixel(x, y) == Color.WHITE ? 1 : 0;
			}
		}
		assertTrue("the score is drawn", white > 100);

		// A tap on the score screen finishes the activity.
		tap(400, 240);
		assertTrue(game.isFinishing());
	}

	@Test
	public void endingTheGameBetweenFramesPostsTheScore() throws Exception {
		waitForTheGame();
		// endGame runs on the game thread just after a frame is posted, between two frames. The
		// thread must then end, play correct and leave no canvas locked.
		ShadowBitmapSurfaceView.afterPost = thread::endGame;
		thread.join(5000);
		assertFalse(thread.isAlive());
		assertTrue(ShadowSoundPlayer.played(game, R.raw.correct));
		assertEquals("every canvas locked is posted", 0, ShadowBitmapSurfaceView.locked.get());
	}

	@Test
	public void theGameStartsAgainWhenItsSurfaceComesBack() throws Exception {
		waitForTheGame();
		ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder) view.getHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			// The thread has stopped by the time surfaceDestroyed returns.
			callback.surfaceDestroyed(holder);
		}
		assertFalse(thread.isAlive());
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		holder.emitSurfaceChanged(0, 854, 480);
		// After the surface comes back the view holds a new WallThread, so the field is refreshed.
		// Its first right hit giving 10 shows that the score starts again from 0.
		thread = view.getWallThread();
		assertTrue(thread.isAlive());
		assertEquals(10, hit(true));
	}

	/**
	 * Taps an empty hole while three moles are up, so that none comes up in the next frame, then
	 * watches the moles: the next one to come up there is not hit, and the first three holes show
	 * other letters than the one to find too.
	 */
	@Test
	public void molesComeUpWithAnyLetterAndAMissedTapHitsNoLaterMole() throws Exception {
		waitForTheGame();
		// hole is the empty hole that gets tapped, and tapped is the time of that tap; -1 and 0
		// mean no tap yet.
		int hole = -1;
		long tapped = 0;
		boolean holeCameUp = false, otherLetterInFirstHoles = false;
		long deadline = System.currentTimeMillis() + 60000;
		while (!(holeCameUp && otherLetterInFirstHoles) && System.currentTimeMillis() < deadline) {
			synchronized (view.getHolder()) {
				Mole[] moles = (Mole[]) seen("moles");
				int[] state = (int[]) seen("moleState");
				long[] appeared = (long[]) seen("appearTime");
				int find = (Integer) seen("currentIndex");
				int up = 0;
				// Counts the holes that are not empty.
				for (int i = 0; i < state.length; i++) {
					up += state[i] == 0 ? 0 : 1;
				}
				// Taps only once, because hole stays set after the tap. It taps only when exactly
				// three moles are up, and it picks the first empty hole.
				for (int i = 0; hole < 0 && up == 3 && i < state.length; i++) {
					if (state[i] == 0) {
						// The tap point comes from that hole's coorList entry. tapped records when
						// the tap was made, so only a mole that appears afterwards is checked
						// below.
						int[] place = (int[]) ((Object[]) seen("coorList"))[i];
						hole = i;
						tapped = System.currentTimeMillis();
						tap(place[2] + place[0] / 2, place[3] + place[1] / 2);
					}
				}
				// A mole that came up in the tapped hole at or after the tap must be unhit, so the
				// missed tap does not carry over to it.
				if (hole >= 0 && state[hole] != 0 && appeared[hole] >= tapped) {
					assertEquals("the mole that came up where the tap missed", UNHIT_MOLE, state[hole]);
					holeCameUp = true;
				}
				// Only holes 0 to 2 are searched for an unhit mole whose letter differs from
				// currentIndex.
				for (int i = 0; i < 3; i++) {
					otherLetterInFirstHoles |= state[i] == UNHIT_MOLE && moles[i].index != find;
				}
			}
			Thread.sleep(5);
		}
		assertTrue("a mole came up in the tapped hole", holeCameUp);
		assertTrue("a mole in the first three holes with another letter", otherLetterInFirstHoles);
		// The only tap in this test lands on an empty hole, so the score must still be 0.
		assertEquals(0, seen("score"));
	}
}
