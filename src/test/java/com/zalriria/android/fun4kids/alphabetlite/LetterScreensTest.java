/*
 * Drives the Letters, Letters & Words and Words screens through Robolectric, clicking and swiping
 * their views and checking which letter, picture and sound each step brings. Each test builds its
 * activity after setUp installs ShadowSoundPlayer. The checks read what the views show: shownImage
 * takes the resource a drawable was made from, and shownLetter takes the text of the first child
 * on the flipper's current page. clickAndExpect pairs one click with the letter and clip it must
 * bring, and swipe sends a five-event drag through the activity. Letters & Words and Words pass
 * the current index both ways in the "mImgPosition" extra, in the start intent and in the result.
 */
package com.zalriria.android.fun4kids.alphabetlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalriria.android.fun4kids.alphabetlite.model.Card;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The Letters, Letters & Words and Words screens. */
@RunWith(RobolectricTestRunner.class)
public class LetterScreensTest {

	@Before
	public void setUp() {
		// Installed before any activity is built, so the clips a screen plays while it opens are
		// recorded as well; the first check on Letters & Words relies on this.
		ShadowSoundPlayer.install();
	}

	private static int shownImage(Activity activity, int id) {
		// getCreatedFromResId gives the drawable resource the image was loaded from, so pictures
		// are compared as resource ids and not as pixels.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The big letter on the page of the flipper that is on screen. */
	private static String shownLetter(Activity activity) {
		// Each flipper page is a LinearLayout whose first child is the big letter, so this reads
		// the letter on screen after any click or swipe.
		LinearLayout page = (LinearLayout) ((ViewFlipper) activity.findViewById(R.id.flipper)).getCurrentView();
		return ((TextView) page.getChildAt(0)).getText().toString();
	}

	private static void clickAndExpect(Activity activity, int id, String letter, int sound) {
		// Called before the click so that played() is not answered by an earlier clip. For
		// example, going back to A would otherwise pass on the A clip played when the screen
		// opened.
		ShadowSoundPlayer.forget();
		activity.findViewById(id).performClick();
		assertEquals(letter, shownLetter(activity));
		assertTrue(ShadowSoundPlayer.played(activity, sound));
	}

	@Test
	public void lettersShowTheirPicturesAndPlayTheirSounds() {
		LettersActivity letters = Robolectric.buildActivity(LettersActivity.class).setup().get();
		// Letter views are looked up by name, letter_a to letter_z, so index i matches
		// App.mImageList[i]; i = 2 gives letter_c.
		for (int i = 0; i < 26; i++) {
			int id = letters.getResources().getIdentifier("letter_" + (char) ('a' + i), "id", letters.getPackageName());
			assertEquals(App.mImageList[i].getImageId(), shownImage(letters, id));
			letters.findViewById(id).performClick();
			assertTrue(ShadowSoundPlayer.played(letters, App.mImageList[i].getSoundId()));
		}
	}

	@Test
	public void lettersAndWordsMovesThroughAToJAndKeepsItsPlace() {
		ActivityController<LettersAndWordsActivity> controller = Robolectric.buildActivity(LettersAndWordsActivity.class).setup();
		LettersAndWordsActivity screen = controller.get();
		assertEquals("A", shownLetter(screen));
		assertTrue(ShadowSoundPlayer.played(screen, R.raw.a));

		// Letters & Words covers only A to J, and it wraps at both ends: previous from A gives J,
		// and next from J gives A.
		clickAndExpect(screen, R.id.next, "B", R.raw.b);
		clickAndExpect(screen, R.id.previous, "A", R.raw.a);
		clickAndExpect(screen, R.id.previous, "J", R.raw.j);
		clickAndExpect(screen, R.id.next, "A", R.raw.a);
		clickAndExpect(screen, R.id.next, "B", R.raw.b);

		// On page B, the big-letter view and the little-letter view each play their own clip,
		// big_b and little_b.
		screen.findViewById(R.id.currentBigLetter).performClick();
		assertTrue(ShadowSoundPlayer.played(screen, R.raw.big_b));
		screen.findViewById(R.id.nextLittleLetter).performClick();
		assertTrue(ShadowSoundPlayer.played(screen, R.raw.little_b));

		// Words opens at the letter shown; the letter it ends on shows on return.
		screen.findViewById(R.id.viewWords).performClick();
		// The started intent is only recorded, not run, so its target class and extras can be read
		// here.
		Intent words = shadowOf(screen).getNextStartedActivity();
		assertEquals(WordsActivity.class.getName(), words.getComponent().getClassName());
		// The index is zero-based, so B, the letter on screen, is sent as 1.
		assertEquals(1, words.getIntExtra("mImgPosition", -1));
		// Hands back index 5 as the Words screen's result, and the flipper moves to F, the sixth
		// letter.
		shadowOf(screen).receiveResult(words, Activity.RESULT_OK, new Intent().putExtra("mImgPosition", 5));
		assertEquals("F", shownLetter(screen));

		// The place is kept between visits, and leaving goes through the promotion screen.
		controller.pause().stop().destroy();
		// A fresh instance built after destroy still opens on F and plays its clip, so the place
		// outlives the activity.
		LettersAndWordsActivity again = Robolectric.buildActivity(LettersAndWordsActivity.class).setup().get();
		assertEquals("F", shownLetter(again));
		assertTrue(ShadowSoundPlayer.played(again, R.raw.f));
		// finish() alone starts PromotionActivity, which is read as the next started intent.
		again.finish();
		assertEquals(PromotionActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wordsShowsEachLettersWordsAndReturnsThePlace() {
		// Opens Words at index 2, C, the way Letters & Words would open it.
		Intent open = new Intent().putExtra("mImgPosition", 2);
		WordsActivity words = Robolectric.buildActivity(WordsActivity.class, open).setup().get();
		TextView letter = (TextView) words.findViewById(R.id.current_letter);
		int[] pictures = { R.id.current_subimage0, R.id.current_subimage1, R.id.current_subimage2, R.id.current_subimage3 };
		assertEquals("C", letter.getText().toString());
		assertTrue(ShadowSoundPlayer.played(words, R.raw.c));
		// The four pictures show the letter's first four sub cards in order, and clicking each one
		// plays that card's sound.
		Card[] cards = App.mImageList[2].getSubCards();
		for (int i = 0; i < 4; i++) {
			assertEquals(cards[i].getImageId(), shownImage(words, pictures[i]));
			words.findViewById(pictures[i]).performClick();
			assertTrue(ShadowSoundPlayer.played(words, cards[i].getSoundId()));
		}

		// Three steps back from C pass B and A and wrap to J, index 9, whose fourth word picture
		// then shows.
		words.findViewById(R.id.previous).performClick();
		words.findViewById(R.id.previous).performClick();
		words.findViewById(R.id.previous).performClick();
		assertEquals("J", letter.getText().toString());
		assertEquals(App.mImageList[9].getSubCards()[3].getImageId(), shownImage(words, R.id.current_subimage3));
		words.findViewById(R.id.next).performClick();
		assertEquals("A", letter.getText().toString());
		// A's clip already played when next wrapped to A, so it is set aside before the letter is
		// clicked.
		ShadowSoundPlayer.forget();
		letter.performClick();
		assertTrue(ShadowSoundPlayer.played(words, R.raw.a));

		// viewLetters finishes Words with RESULT_OK and the index on show, 0 for A; this is the
		// result that Letters & Words reads back.
		words.findViewById(R.id.viewLetters).performClick();
		assertTrue(words.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(words).getResultCode());
		assertEquals(0, shadowOf(words).getResultIntent().getIntExtra("mImgPosition", -1));
	}

	/** A sideways fling across the letters' flipper, from fromX to toX, through the window. */
	static void swipe(Activity activity, float fromX, float toX) {
		// fromX and toX are relative to the flipper, so they are shifted by its place in the
		// window. The events run 5 px below its top edge, because the activity dispatches in
		// window coordinates.
		View flipper = activity.findViewById(R.id.flipper);
		int[] at = new int[2];
		flipper.getLocationInWindow(at);
		float y = at[1] + 5;
		long down = SystemClock.uptimeMillis();
		// Step 0 is DOWN, step 4 is UP, and steps 1 to 3 are MOVE. Going from 250 to 30, x runs
		// 250, 195, 140, 85, 30, plus the flipper's left edge.
		for (int step = 0; step <= 4; step++) {
			int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			float x = at[0] + fromX + (toX - fromX) * step / 4;
			// All events share one down time, and each comes 10 ms after the one before, so the
			// drag lasts 40 ms in all.
			MotionEvent event = MotionEvent.obtain(down, down + step * 10, action, x, y, 0);
			activity.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	@Test
	public void sidewaysSwipeMovesBetweenLetters() {
		LettersAndWordsActivity screen = Robolectric.buildActivity(LettersAndWordsActivity.class).setup().get();
		// A right-to-left drag moves forward to B, and the left-to-right drag after it goes back
		// to A.
		swipe(screen, 250, 30);
		assertEquals("B", shownLetter(screen));
		assertTrue(ShadowSoundPlayer.played(screen, R.raw.b));
		swipe(screen, 30, 250);
		assertEquals("A", shownLetter(screen));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void lettersAreSizedInDipOnADenseScreen() {
		LettersAndWordsActivity screen = Robolectric.buildActivity(LettersAndWordsActivity.class).setup().get();
		// At xhdpi one dip is 2 px, so the 200 px letters are 100 dip and the 60 px Words letter
		// is 30 dip.
		assertEquals(200f, ((TextView) screen.findViewById(R.id.currentBigLetter)).getTextSize(), 0.5f);
		assertEquals(200f, ((TextView) screen.findViewById(R.id.nextLittleLetter)).getTextSize(), 0.5f);
		WordsActivity words = Robolectric.buildActivity(WordsActivity.class, new Intent().putExtra("mImgPosition", 0)).setup().get();
		assertEquals(60f, ((TextView) words.findViewById(R.id.current_letter)).getTextSize(), 0.5f);
	}
}
