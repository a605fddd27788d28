package com.evmetra.letters;

import static com.evmetra.letters.GameScreenTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The main menu, the settings screen and the share screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private static MainActivity menu() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void menuButtonsOpenTheirScreensAndBackTwiceGoesHome() {
		MainActivity menu = menu();
		menu.findViewById(R.id.new_game).performClick();
		started(menu, GameScreen.class);
		menu.findViewById(R.id.master).performClick();
		started(menu, Scores.class);
		menu.findViewById(R.id.share).performClick();
		started(menu, Share.class);
		menu.findViewById(R.id.prefsButton).performClick();
		started(menu, SetPreferenceActivity.class);

		menu.onBackPressed();
		assertEquals("Press the back button again to exit the application.",
				ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(menu).getNextStartedActivity());
		menu.onBackPressed();
		Intent home = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	@SuppressWarnings("deprecation")
	@Test
	public void soundCheckboxSetsTheVolumeOfTheNextScreen() {
		SetPreferenceActivity settings =
				Robolectric.buildActivity(SetPreferenceActivity.class).setup().get();
		CheckBoxPreference sound =
				(CheckBoxPreference) settings.findPreference("checkbox_preference_sound");
		assertTrue(sound.isChecked());

		ListView list = settings.getListView();
		list.performItemClick(null, 0, 0);
		assertFalse(sound.isChecked());
		menu();
		assertEquals(0, MainActivity.volume);

		list.performItemClick(null, 0, 0);
		Robolectric.buildActivity(Share.class).setup();
		assertEquals(1, Share.volume);
	}

	@Test
	public void shareOpensTheLinksAndTheChooser() {
		ActivityController<Share> controller = Robolectric.buildActivity(Share.class).setup();
		Share share = controller.get();
		share.findViewById(R.id.google).performClick();
		Intent google = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, google.getAction());
		assertEquals("https://plus.example/app/about", google.getDataString());
		share.findViewById(R.id.facebook).performClick();
		assertEquals("https://facebook.example/pages/app",
				shadowOf(share).getNextStartedActivity().getDataString());

		share.findViewById(R.id.send).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Have you played"));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Check out this Android app!"));

		GameScreenTest.LifecycleCalls calls = new GameScreenTest.LifecycleCalls();
		share.onBackPressed();
		started(share, MainActivity.class);
		controller.destroy();
		assertEquals(Arrays.asList("destroyed Share"), calls);
	}
}
