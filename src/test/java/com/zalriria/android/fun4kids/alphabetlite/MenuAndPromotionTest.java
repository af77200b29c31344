/*
 * Checks the main menu's navigation and the About, Promotion and Cross-promotion screens. click
 * performs a view's click and returns the intent it started, which is recorded rather than run, so
 * each test can compare the class that was started or the link that is viewed. The options-menu
 * test builds six activities, each with an mImgPosition extra of 0, and drives their menus through
 * a RoboMenu. The cross-promotion test first works out which of App's promotions is on show and
 * then expects its image and link to belong to that same entry.
 */
package com.zalriria.android.fun4kids.alphabetlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

/** The main menu's buttons, the About item, and the About, Promotion and Cross-promotion screens. */
@RunWith(RobolectricTestRunner.class)
public class MenuAndPromotionTest {

	@Before
	public void setUp() {
		// Installed before the menu is built, so the bells_intro clip it plays on opening is
		// recorded.
		ShadowSoundPlayer.install();
	}

	private static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Robolectric's getNextStartedActivity takes the intent off the queue, so each call
		// returns the intent of the click just made.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void eachMenuButtonClicksAndOpensItsScreen() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		assertTrue(ShadowSoundPlayer.played(menu, R.raw.bells_intro));
		// buttons and screens are parallel arrays: buttons[i] must open screens[i]. The puzzle
		// button opens the splash screen, not the game itself.
		int[] buttons = { R.id.letters_button, R.id.letters_words_button, R.id.mole_game_button,
				R.id.memory_game_button, R.id.puzzlegame_button, R.id.quiz_button };
		Class<?>[] screens = { LettersActivity.class, LettersAndWordsActivity.class, MoleGameActivity.class,
				MemoryGameActivity.class, PuzzleGameSplashActivity.class, WordQuizActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			// Cleared for every button, so the hit_wrong check belongs to that click alone.
			ShadowSoundPlayer.forget();
			Intent started = click(menu, buttons[i]);
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertTrue(ShadowSoundPlayer.played(menu, R.raw.hit_wrong));
		}
	}

	@Test
	public void aboutItemOfTheOptionsMenuOpensAbout() {
		Class<?>[] withMenu = { MenuActivity.class, LettersActivity.class, MemoryGameActivity.class,
				WordQuizActivity.class, LettersAndWordsActivity.class, WordsActivity.class };
		for (Class<?> type : withMenu) {
			// Words is built with an index to open at, as in the screen tests; 0 is A, and the
			// other five get the same intent.
			Intent intent = new Intent().putExtra("mImgPosition", 0);
			Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
			RoboMenu options = new RoboMenu(activity);
			// onCreateOptionsMenu must return true and add an item titled About; selecting it must
			// be reported as handled and must start AboutActivity.
			assertTrue(activity.onCreateOptionsMenu(options));
			MenuItem about = options.findItem(R.id.about_menu_item);
			assertEquals("About", about.getTitle().toString());
			assertTrue(activity.onOptionsItemSelected(about));
			assertEquals(AboutActivity.class.getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void leavingTheMenuOpensCrossPromotion() {
		ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
		// Destroying the menu, as happens when the user leaves it, starts CrossPromotionActivity.
		menu.destroy();
		assertEquals(CrossPromotionActivity.class.getName(),
				shadowOf(menu.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aboutAndPromotionLinkToTheFullVersionAndOtherApps() {
		// About and Promotion are checked with the same steps, since both carry the same three
		// buttons.
		for (Class<? extends Activity> type : java.util.Arrays.asList(AboutActivity.class, PromotionActivity.class)) {
			Activity screen = Robolectric.buildActivity(type).setup().get();
			assertEquals(View.VISIBLE, screen.findViewById(R.id.buy_full_version_button).getVisibility());

			// The buy button fires ACTION_VIEW on full_version_uri and plays correct; the
			// other-apps button views other_apps_uri.
			Intent buy = click(screen, R.id.buy_full_version_button);
			assertEquals(Intent.ACTION_VIEW, buy.getAction());
			assertEquals(screen.getString(R.string.full_version_uri), buy.getDataString());
			assertTrue(ShadowSoundPlayer.played(screen, R.raw.correct));
			assertEquals(screen.getString(R.string.other_apps_uri), click(screen, R.id.our_other_apps_button).getDataString());

			// Cancel must finish the screen; any intent it starts is not checked.
			click(screen, R.id.cancel_button);
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void crossPromotionLinksThePromotionItShows() {
		CrossPromotionActivity screen = Robolectric.buildActivity(CrossPromotionActivity.class).setup().get();
		String text = ((TextView) screen.findViewById(R.id.txtPromo)).getText().toString();
		// Finds which promoText entry is on show by comparing strings. If none matches, shown
		// stays -1 and the array lookups below throw.
		int shown = -1;
		for (int i = 0; i < App.promoText.length; i++) {
			if (screen.getString(App.promoText[i]).equals(text)) {
				shown = i;
			}
		}
		ImageButton image = (ImageButton) screen.findViewById(R.id.imgPromo);
		// promoText, promoImages and promoLinks are read at the same index, so the image and the
		// link must belong to the entry whose text shows.
		assertEquals(App.promoImages[shown], shadowOf(image.getDrawable()).getCreatedFromResId());

		// Both the image and the text open that entry's link; the buy and other-apps buttons open
		// the same URIs as on About.
		assertEquals(App.promoLinks[shown], click(screen, R.id.imgPromo).getDataString());
		assertTrue(ShadowSoundPlayer.played(screen, R.raw.correct));
		assertEquals(App.promoLinks[shown], click(screen, R.id.txtPromo).getDataString());
		assertEquals(screen.getString(R.string.full_version_uri), click(screen, R.id.buy_full_version_button).getDataString());
		assertEquals(screen.getString(R.string.other_apps_uri), click(screen, R.id.our_other_apps_button).getDataString());

		// Not now must finish the screen.
		click(screen, R.id.not_now_button);
		assertTrue(screen.isFinishing());
	}
}
