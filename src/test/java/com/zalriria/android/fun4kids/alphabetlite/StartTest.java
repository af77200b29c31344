/*
 * Launches the splash activity, checks that it is the package's launch target, then advances the
 * main looper to show that nothing starts before 2000 ms and that an activity starts at exactly
 * 2000 ms, while the splash finishes. The intent the splash sent is resolved through the package
 * manager to MenuActivity, which is then built from that intent and checked for six visible image
 * buttons.
 */
package com.zalriria.android.fun4kids.alphabetlite;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The start: the launcher's splash hands over to the main menu two seconds on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOpensTheMainMenuAfterTwoSeconds() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent launcher = splash.getPackageManager().getLaunchIntentForPackage(splash.getPackageName());
		assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());

		// 1900 ms is just short of the 2000 ms handover, so no activity may have started yet; the
		// next 100 ms reaches 2000 ms exactly.
		ShadowLooper.idleMainLooper(1900, MILLISECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
		ShadowLooper.idleMainLooper(100, MILLISECONDS);
		Intent main = shadowOf(splash).getNextStartedActivity();
		assertTrue(splash.isFinishing());

		// Resolving with MATCH_DEFAULT_ONLY checks that the manifest maps the intent to
		// MenuActivity, not just that some component name was set.
		ResolveInfo target = splash.getPackageManager().resolveActivity(main, PackageManager.MATCH_DEFAULT_ONLY);
		assertEquals(MenuActivity.class.getName(), target.activityInfo.name);

		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, main).setup().get();
		int[] buttons = { R.id.letters_button, R.id.letters_words_button, R.id.mole_game_button,
				R.id.memory_game_button, R.id.quiz_button, R.id.puzzlegame_button };
		for (int id : buttons) {
			View button = menu.findViewById(id);
			assertTrue(button instanceof ImageButton);
			// isShown is true only if the button and all of its ancestors are visible and
			// attached.
			assertTrue(button.isShown());
		}
		assertFalse(menu.isFinishing());
		System.out.println("Started " + splash.getClass().getSimpleName() + ", then "
				+ target.activityInfo.name + " with its six buttons");
	}
}
