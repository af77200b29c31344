package com.zalriria.android.fun4kids.alphabetlite;

import static org.junit.Assert.assertEquals;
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

	/** The device's surface: the game thread draws each frame on one bitmap. */
	@Implements(SurfaceView.class)
	public static class ShadowBitmapSurfaceView extends ShadowSurfaceView {
		static final Bitmap frame = Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888);
		private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas(Rect dirty) {
				return new Canvas(frame);
			}
		};

		@Implementation
		@Override
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	private static final int UNHIT_MOLE = 11;

	private MoleGameActivity game;
	private HuntingMoleView view;
	private HuntingMoleView.WallThread thread;

	@Before
	public void setUp() {
		ShadowSoundPlayer.install();
		game = Robolectric.buildActivity(MoleGameActivity.class).setup().get();
		view = (HuntingMoleView) game.findViewById(R.id.game_view);
		thread = view.getWallThread();
		ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder) view.getHolder();
		holder.emitSurfaceChanged(0, 854, 480);
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
	}

	@After
	public void tearDown() {
		thread.setRunning(false);
	}

	/** What the player sees on the game's screen, read from the game thread between frames. */
	private Object seen(String name) throws Exception {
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
				for (int i = 0; moles != null && i < moles.length; i++) {
					if (state[i] == UNHIT_MOLE && (moles[i].index == find) == right
							&& System.currentTimeMillis() - appeared[i] < 1000) {
						target = moles[i].bound;
					}
				}
			}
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
		assertEquals(10, hit(true));
		assertTrue(ShadowSoundPlayer.played(game, R.raw.hit_ok));
		assertEquals(5, hit(false));
		assertTrue(ShadowSoundPlayer.played(game, R.raw.hit_wrong));
		for (int score = 15; score <= 95; score += 10) {
			assertEquals(score, hit(true));
		}
		thread.join(5000);
		assertTrue(ShadowSoundPlayer.played(game, R.raw.correct));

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

		tap(400, 240);
		assertTrue(game.isFinishing());
	}
}
