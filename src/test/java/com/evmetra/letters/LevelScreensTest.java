package com.evmetra.letters;

import static com.evmetra.letters.GameScreenTest.answerYes;
import static com.evmetra.letters.GameScreenTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens that end a level, with the extras that GameScreen sends. */
@RunWith(RobolectricTestRunner.class)
public class LevelScreensTest {

	private static LevelComplete complete(int points, int total, int level) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LevelComplete.class)
				.putExtra("Points", points).putExtra("newPoints", total).putExtra("Level", level);
		return Robolectric.buildActivity(LevelComplete.class, intent).setup().get();
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void levelCompleteShowsTheScoresAndLeadsToTheNextLevel() {
		LevelComplete screen = complete(250, 350, 2);
		assertEquals("250", text(screen, R.id.points_label));
		assertEquals("Total 600", text(screen, R.id.points_label_total));
		assertEquals("Level 2 / 20", text(screen, R.id.level_text));
		assertEquals("\"Make everything as simple as possible, but not simpler\"\n- Albert Einstein",
				text(screen, R.id.nice_label));

		screen.findViewById(R.id.next).performClick();
		Intent next = started(screen, GameScreen.class);
		assertEquals(2, next.getIntExtra("Level", -1));
		assertEquals(600, next.getIntExtra("TotalPoints", -1));

		screen = complete(100, 0, 2);
		screen.onBackPressed();
		assertNull(shadowOf(screen).peekNextStartedActivity());
		answerYes();
		started(screen, MainActivity.class);
	}

	@Test
	public void quoteDependsOnLevelAndPoints() {
		assertEquals("\"We have art to save ourselves from the truth\"\n- Friedrich Nietzsche",
				text(complete(200, 0, 3), R.id.nice_label));
		assertEquals("\"Wise men make proverbs, but fools repeat them\"\n- Samuel Palmer",
				text(complete(150, 0, 10), R.id.nice_label));
		assertEquals("\"I would have made a good Pope\"\n- Richard M. Nixon",
				text(complete(0, 0, 13), R.id.nice_label));
		assertEquals("\"When ideas fail, words come in very handy\"\n- Goethe",
				text(complete(0, 0, 9), R.id.nice_label));
	}

	@Test
	public void levelNotCompleteShowsTheWordAndGoesHome() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LevelNotComplete.class)
				.putExtra("Word", "ROCKET").putExtra("Hint", "KTETRROC");
		LevelNotComplete screen = Robolectric.buildActivity(LevelNotComplete.class, intent).setup().get();
		assertEquals("ROCKET", text(screen, R.id.nice_label));
		screen.findViewById(R.id.home).performClick();
		started(screen, MainActivity.class);

		screen = Robolectric.buildActivity(LevelNotComplete.class, intent).setup().get();
		screen.onBackPressed();
		started(screen, MainActivity.class);
	}
}
