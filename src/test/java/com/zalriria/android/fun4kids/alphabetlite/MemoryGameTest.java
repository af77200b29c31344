/*
 * Plays a whole memory game on a grid of twelve cards, four columns by three rows, through
 * MemoryGameActivity's buttons. It first turns neighbouring cards in order and then matches the
 * pairs it has learnt. turn clicks a card and reads its letter from the face drawable, and compare
 * waits out the game's delayed comparison. expectPair checks what a match does: both cards are
 * hidden, a large-card dialog shows, the letter's clip plays and then the word's clip, and the
 * dialog closes. The game ends after six pairs on a congratulations background, and clicking it
 * leaves for the promotion screen.
 */
package com.zalriria.android.fun4kids.alphabetlite;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.zalriria.android.fun4kids.alphabetlite.model.Card;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A whole memory game, played through the activity's cards. */
@RunWith(RobolectricTestRunner.class)
public class MemoryGameTest {

	private MemoryGameActivity game;

	@Before
	public void setUp() {
		ShadowSoundPlayer.install();
		game = Robolectric.buildActivity(MemoryGameActivity.class).setup().get();
	}

	/**
	 * A card's face is its button background, so the resource it came from tells which letter is
	 * showing, or mini_question when the card is face down.
	 */
	private static int face(Button card) {
		return shadowOf(card.getBackground()).getCreatedFromResId();
	}

	/** Turns a card and returns the letter it shows. */
	private int turn(Button card) {
		card.performClick();
		// Only A to J, indexes 0 to 9, are looked for; any other face fails the test.
		for (int letter = 0; letter < 10; letter++) {
			if (App.mImageList[letter].getMiniImageId() == face(card)) {
				return letter;
			}
		}
		throw new AssertionError("not a letter from A to J: " + face(card));
	}

	/** Waits for the 1.6 s compare, which the game's timer thread hands to the main thread. */
	private void compare() throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		// Runs what is already queued, then sleeps past the 1.6 s delay in real time, because the
		// delay runs on the game's timer thread and idling the looper does not move it on. The
		// loop then polls until that thread has queued work on the main looper, for at most 10 s,
		// and the last idle runs it.
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(1600);
		while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void expectPair(Button first, Button second, int letter) {
		assertEquals(View.INVISIBLE, first.getVisibility());
		assertEquals(View.INVISIBLE, second.getVisibility());
		Dialog large = ShadowDialog.getLatestDialog();
		assertTrue(large.isShowing());
		int picture = shadowOf(((ImageView) large.findViewById(R.id.largeCardImage)).getDrawable()).getCreatedFromResId();
		int word = -1;
		// The large picture is one of the letter's word cards, and that card's sound is the clip
		// expected after the letter's own.
		for (Card card : App.mImageList[letter].getSubCards()) {
			if (card.getImageId() == picture) {
				word = card.getSoundId();
			}
		}
		assertTrue(ShadowSoundPlayer.played(game, App.mImageList[letter].getSoundId()));
		// CLIP_MS of looper time lets the letter's clip end so that the word's clip follows; one
		// more second then closes the dialog.
		ShadowLooper.idleMainLooper(ShadowSoundPlayer.CLIP_MS, MILLISECONDS);
		assertTrue(ShadowSoundPlayer.played(game, word));
		ShadowLooper.idleMainLooper(1000, MILLISECONDS);
		assertFalse(large.isShowing());
	}

	@Test
	public void mismatchesTurnBackAndSixPairsEndOnCongratulations() throws InterruptedException {
		assertTrue(ShadowSoundPlayer.played(game, R.raw.find_a_match));
		TableLayout grid = (TableLayout) ((TableRow) game.findViewById(R.id.TableRow03)).getChildAt(0);
		List<Button> cards = new ArrayList<Button>();
		for (int y = 0; y < 3; y++) {
			for (int x = 0; x < 4; x++) {
				// Each button's id is 100 * x + y, for column x from 0 to 3 and row y from 0 to 2,
				// so column 2, row 1 is 201. The list is filled row by row.
				cards.add((Button) game.findViewById(100 * x + y));
			}
		}
		assertEquals(3, grid.getChildCount());

		// Turn the cards two by two in order, learning where each letter lies.
		Map<Integer, List<Button>> unmatched = new HashMap<Integer, List<Button>>();
		int pairs = 0;
		// Neighbours in the list are turned as a pair: 0 and 1, 2 and 3, and so on up to 10 and
		// 11.
		for (int i = 0; i < 12; i += 2) {
			int a = turn(cards.get(i));
			// Done between the two turns, so the sounds checked in expectPair come after the
			// second card was turned.
			ShadowSoundPlayer.forget();
			int b = turn(cards.get(i + 1));
			compare();
			if (a == b) {
				expectPair(cards.get(i), cards.get(i + 1), a);
				pairs++;
			} else {
				// After a mismatch both cards are face down again; each is remembered under its
				// letter for the second round.
				assertEquals(R.drawable.mini_question, face(cards.get(i)));
				assertEquals(R.drawable.mini_question, face(cards.get(i + 1)));
				unmatched.computeIfAbsent(a, k -> new ArrayList<Button>()).add(cards.get(i));
				unmatched.computeIfAbsent(b, k -> new ArrayList<Button>()).add(cards.get(i + 1));
			}
		}
		// Every letter left holds exactly two cards, and both are still on the board; turning them
		// together makes the remaining pairs.
		for (Map.Entry<Integer, List<Button>> letter : unmatched.entrySet()) {
			assertEquals(2, letter.getValue().size());
			assertNotEquals(View.INVISIBLE, letter.getValue().get(0).getVisibility());
			turn(letter.getValue().get(0));
			ShadowSoundPlayer.forget();
			turn(letter.getValue().get(1));
			compare();
			expectPair(letter.getValue().get(0), letter.getValue().get(1), letter.getKey());
			pairs++;
		}
		// Twelve cards make six pairs however they were dealt, counting both rounds.
		assertEquals(6, pairs);

		assertEquals(R.drawable.congrats, shadowOf(grid.getBackground()).getCreatedFromResId());
		// Clicking the congratulations grid plays hit_wrong, finishes the game and opens
		// PromotionActivity.
		grid.performClick();
		assertTrue(ShadowSoundPlayer.played(game, R.raw.hit_wrong));
		assertTrue(game.isFinishing());
		assertEquals(PromotionActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}
}
