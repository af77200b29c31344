/*
 * Drives the word quiz activity under Robolectric, with ShadowSoundPlayer logging every clip
 * started, and reads the quiz state back from the ViewFlipper's pages. shownWord decodes a page by
 * matching each visible slot's background resource to a letter's mini image. askedLetter and tap
 * advance the main looper by the 100 ms clip length so that the next queued clip starts. Each test
 * begins with an empty clip log from install(). forget() clears the log between steps, so played()
 * sees only clips started after that point.
 */
package com.zalriria.android.fun4kids.alphabetlite;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The word quiz through its activity. */
@RunWith(RobolectricTestRunner.class)
public class WordQuizTest {

	private WordQuizActivity quiz;
	private ViewFlipper flipper;

	@Before
	public void setUp() {
		// install must run before the activity is built, so that the prompt the first test expects
		// right after creation is logged and lasts 100 ms.
		ShadowSoundPlayer.install();
		quiz = Robolectric.buildActivity(WordQuizActivity.class).setup().get();
		flipper = (ViewFlipper) quiz.findViewById(R.id.flipper);
	}

	/** The word that the page on screen spells in mini letters, one letter a shown slot. */
	private String shownWord() {
		LinearLayout page = (LinearLayout) flipper.getCurrentView();
		StringBuilder word = new StringBuilder();
		for (int i = 0; i < page.getChildCount(); i++) {
			View slot = page.getChildAt(i);
			if (slot.getVisibility() == View.VISIBLE) {
				// letterIn returns -1 for a background that matches no mini image, and charAt(-1)
				// then throws, so any unknown slot fails the test.
				word.append(App.mAlphabetLittle.charAt(letterIn(slot)));
			}
		}
		return word.toString();
	}

	private static int letterIn(View slot) {
		// The background drawable's source resource id is compared with each letter's mini image
		// id.
		int mini = shadowOf(slot.getBackground()).getCreatedFromResId();
		for (int letter = 0; letter < 26; letter++) {
			if (App.mImageList[letter].getMiniImageId() == mini) {
				return letter;
			}
		}
		return -1;
	}

	/** The letter that the prompt asks for: find_the_letter, then that letter's clip. */
	private int askedLetter() {
		assertTrue(ShadowSoundPlayer.played(quiz, R.raw.find_the_letter));
		ShadowSoundPlayer.forget();
		// The find_the_letter clip ends after 100 ms, and the letter's own clip then starts;
		// because the log was cleared first, only that letter's clip is found by the loop.
		ShadowLooper.idleMainLooper(ShadowSoundPlayer.CLIP_MS, MILLISECONDS);
		for (int letter = 0; letter < 26; letter++) {
			if (ShadowSoundPlayer.played(quiz, App.mImageList[letter].getSoundId())) {
				return letter;
			}
		}
		throw new AssertionError("no letter asked");
	}

	/** Taps the first slot whose letter is (or is not) the asked one, then plays out its clips. */
	private void tap(int asked, boolean right) {
		LinearLayout page = (LinearLayout) flipper.getCurrentView();
		for (int i = 0; i < page.getChildCount(); i++) {
			View slot = page.getChildAt(i);
			// With right false, this picks the first visible slot holding another letter: for
			// "carrot" with 'r' asked, it taps 'c'.
			if (slot.getVisibility() == View.VISIBLE && (letterIn(slot) == asked) == right) {
				ShadowSoundPlayer.forget();
				slot.performClick();
				// A tap must play the tapped letter's own clip before any verdict.
				assertTrue(ShadowSoundPlayer.played(quiz, App.mImageList[letterIn(slot)].getSoundId()));
				// The clip, then a 200 ms gap before the answer's clip.
				ShadowLooper.idleMainLooper(ShadowSoundPlayer.CLIP_MS + 200, MILLISECONDS);
				return;
			}
		}
		throw new AssertionError("no such letter in " + shownWord());
	}

	@Test
	public void rightLetterPraisesAndMovesOnWrongLetterEncouragesAndStays() {
		String first = shownWord();
		assertTrue(first, Arrays.asList(quiz.getResources().getStringArray(R.array.words)).contains(
				Character.toUpperCase(first.charAt(0)) + first.substring(1)));
		int asked = askedLetter();
		assertTrue(first.indexOf(App.mAlphabetLittle.charAt(asked)) >= 0);

		tap(asked, false);
		assertTrue(ShadowSoundPlayer.playedAny(quiz, App.mFailureWords));
		// A wrong answer keeps the first page and the same word.
		assertEquals(0, flipper.getDisplayedChild());
		assertEquals(first, shownWord());

		tap(asked, true);
		assertTrue(ShadowSoundPlayer.playedAny(quiz, App.mSuccessWords));
		// The success clip, then a further 300 ms wait, comes before the flipper moves to page 1
		// and the next prompt plays.
		ShadowLooper.idleMainLooper(ShadowSoundPlayer.CLIP_MS + 300, MILLISECONDS);
		assertEquals(1, flipper.getDisplayedChild());
		assertTrue(ShadowSoundPlayer.played(quiz, R.raw.find_the_letter));
	}

	@Test
	public void swipeAndButtonsMoveBetweenWordsAndLeavingGoesThroughPromotion() {
		// Arguments 250 then 30 move forward one page, and the reverse moves back.
		LetterScreensTest.swipe(quiz, 250, 30);
		assertEquals(1, flipper.getDisplayedChild());
		LetterScreensTest.swipe(quiz, 30, 250);
		assertEquals(0, flipper.getDisplayedChild());
		// Previous from the first word wraps to the tenth, which the flipper shows on its other
		// page, index 1.
		quiz.findViewById(R.id.previous).performClick();
		assertEquals(1, flipper.getDisplayedChild());
		ShadowSoundPlayer.forget();
		quiz.findViewById(R.id.letter_qu).performClick();
		assertTrue(ShadowSoundPlayer.played(quiz, R.raw.find_the_letter));

		// Finishing the quiz must start PromotionActivity.
		quiz.finish();
		assertEquals(PromotionActivity.class.getName(),
				shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
	}

	private String[] quizWords() throws Exception {
		Field words = WordQuizActivity.class.getDeclaredField("mQuizWords");
		words.setAccessible(true);
		// The array returned is the activity's own, so writes into it change the words shown after
		// later navigation.
		return (String[]) words.get(quiz);
	}

	@Test
	public void nextFromTheTenthWordShowsTheWholeFirstWord() throws Exception {
		String[] quizWords = quizWords();
		quizWords[0] = "Carrot";
		quizWords[9] = "Girl";
		// Previous from word 0 wraps to word 9, now "Girl", and next then wraps back to word 0.
		quiz.findViewById(R.id.previous).performClick();
		assertEquals("girl", shownWord());
		ShadowSoundPlayer.forget();
		quiz.findViewById(R.id.next).performClick();
		assertEquals(0, flipper.getDisplayedChild());
		assertEquals("carrot", shownWord());
		assertTrue("carrot".indexOf(App.mAlphabetLittle.charAt(askedLetter())) >= 0);
	}

	@Test
	public void aWordWithASpaceAsksOnlyForItsLetters() throws Exception {
		// With every entry set to "Ice cream", each next click shows it; shownWord skips slots
		// that are not VISIBLE, giving "icecream". Eighty rounds repeat the check that the asked
		// letter is in the word.
		Arrays.fill(quizWords(), "Ice cream");
		for (int i = 0; i < 80; i++) {
			quiz.findViewById(R.id.next).performClick();
			assertEquals("icecream", shownWord());
			assertTrue("icecream".indexOf(App.mAlphabetLittle.charAt(askedLetter())) >= 0);
		}
	}
}
