package com.evmetra.letters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A level as MainActivity's New game or LevelComplete's Next starts it. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

	private MainActivity menu;
	private final List<GameScreen> games = new ArrayList<>();

	@Before
	public void loadWordList() {
		menu = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void stopTimers() {
		for (GameScreen game : games) {
			game.mbActive = false;
		}
	}

	private GameScreen newGame() {
		menu.findViewById(R.id.new_game).performClick();
		return start(shadowOf(menu).getNextStartedActivity());
	}

	/** A later level, with the extras that LevelComplete's Next sends. */
	private GameScreen level(int level, int total) {
		return start(new Intent(menu, GameScreen.class).putExtra("Level", level)
				.putExtra("TotalPoints", total));
	}

	private GameScreen start(Intent intent) {
		GameScreen game = Robolectric.buildActivity(GameScreen.class, intent).setup().get();
		games.add(game);
		return game;
	}

	static void answerYes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String dialogTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	static Intent started(Activity activity, Class<?> screen) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Idles the main looper until the condition holds: AsyncTasks finish on their own threads. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int waited = 0; waited < 10000; waited += 50) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/** Stops the level's timer thread and lets its last tick pass, so points hold still. */
	static void stopTimer(GameScreen game) throws InterruptedException {
		game.mbActive = false;
		Thread.sleep(250);
	}

	/** The creates and destroys that the Application hears of, as "created Scores" and the like. */
	static class LifecycleCalls extends ArrayList<String> implements Application.ActivityLifecycleCallbacks {
		LifecycleCalls() {
			RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(this);
		}

		public void onActivityCreated(Activity activity, Bundle state) {
			add("created " + activity.getClass().getSimpleName());
		}

		public void onActivityDestroyed(Activity activity) {
			add("destroyed " + activity.getClass().getSimpleName());
		}

		public void onActivityStarted(Activity activity) {}
		public void onActivityResumed(Activity activity) {}
		public void onActivityPaused(Activity activity) {}
		public void onActivityStopped(Activity activity) {}
		public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
	}

	private static String slots(GameScreen game) {
		StringBuilder text = new StringBuilder();
		for (Button slot : game.edt_list) {
			text.append(slot.getText());
		}
		return text.toString();
	}

	static void tapTiles(GameScreen game, String letters) {
		for (char letter : letters.toCharArray()) {
			for (Button tile : game.btn_list) {
				if (tile.getText().equals("" + letter)
						&& !game.tags_main_buttons.contains(tile.getTag().toString())) {
					tile.performClick();
					break;
				}
			}
		}
	}

	@Test
	public void spellingTheWordCompletesTheLevel() throws InterruptedException {
		GameScreen game = newGame();
		assertEquals(WordsClass.wordsHint.get(game.rNumberWord), game.hintText.getText().toString());
		assertEquals(8, game.btn_list.size());
		assertEquals("", slots(game));
		String word = WordsClass.getWord(game.rNumberWord);
		List<String> unsolved = new ArrayList<>(WordsClass.words);
		unsolved.remove(game.rNumberWord);

		tapTiles(game, word.substring(0, 2));
		assertEquals(word.substring(0, 2), slots(game));
		game.edt_list.get(0).performClick();
		assertEquals("", game.edt_list.get(0).getText().toString());
		assertEquals(1, game.tags_main_buttons.size());
		game.resetbtn.performClick();
		assertEquals("", slots(game));
		assertTrue(game.tags_main_buttons.isEmpty());

		stopTimer(game);
		game.points = 250;
		tapTiles(game, word);
		Intent complete = started(game, LevelComplete.class);
		assertEquals(250, complete.getIntExtra("Points", -1));
		assertEquals(0, complete.getIntExtra("newPoints", -1));
		assertEquals(2, complete.getIntExtra("Level", -1));
		assertEquals(unsolved, WordsClass.words);
		assertEquals(WordsClass.words.size(), WordsClass.wordsHint.size());
	}

	@Test
	public void theOnlyWordLeftIsPlayed() {
		WordsClass.words.subList(1, WordsClass.words.size()).clear();
		WordsClass.wordsHint.subList(1, WordsClass.wordsHint.size()).clear();
		GameScreen game = newGame();
		assertEquals(0, game.rNumberWord);
		assertEquals(WordsClass.wordsHint.get(0), game.hintText.getText().toString());
	}

	@Test
	public void hintCostsThreeHundredAndPlacesTheRightLetter() {
		assertEquals("Not enough points!", askHint(level(2, 299)));
		assertEquals(299, GameScreen.newPoints);

		// The hinted letter's only tile is the last of the eight, the one a shorter loop missed.
		for (int tries = 0; tries < 200; tries++) {
			GameScreen game = level(2, 300);
			String word = WordsClass.getWord(game.rNumberWord);
			String last = game.btn_list.get(7).getText().toString();
			final int slot = word.indexOf(last);
			if (slot < 0 || game.word.indexOf(last) != 7) {
				game.mbActive = false;
				continue;
			}
			game.randomNumber = new Random() {
				@Override
				public int nextInt(int bound) {
					return slot;
				}
			};
			assertEquals("I need a hint!", askHint(game));
			answerYes();
			assertEquals(0, GameScreen.newPoints);
			assertEquals(last, game.edt_list.get(slot).getText().toString());
			assertEquals(last, slots(game));
			assertFalse(game.btn_list.get(7).isClickable());
			assertTrue(game.tags_main_buttons.contains("7"));
			return;
		}
		throw new AssertionError("no level had its last tile's letter once in the word");
	}

	private static String askHint(GameScreen game) {
		game.hintButton.performClick();
		return dialogTitle();
	}

	@Test
	public void pauseCostsSixHundredAndStopsTheTimer() throws InterruptedException {
		GameScreen poor = level(3, 599);
		poor.pausebtn.performClick();
		assertEquals("Not enough points!", dialogTitle());
		assertEquals(599, GameScreen.newPoints);

		GameScreen game = level(3, 600);
		game.pausebtn.performClick();
		answerYes();
		assertEquals(0, GameScreen.newPoints);
		Thread.sleep(300);
		int points = game.points;
		Thread.sleep(600);
		assertEquals(points, game.points);
	}

	@Test
	public void timerRunsDownToALostLevel() throws InterruptedException {
		GameScreen game = newGame();
		Thread.sleep(700);
		assertTrue(game.points < 300);
		assertTrue(game.mProgressBar.getProgress() > 0);

		game.points = 2;
		waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		Intent lost = started(game, LevelNotComplete.class);
		assertEquals(WordsClass.getWord(game.rNumberWord), lost.getStringExtra("Word"));
	}

	@Test
	public void givingUpShowsTheWordAndClearsTheScores() {
		GameScreen game = level(5, 900);
		game.quitbtn.performClick();
		answerYes();
		Intent lost = started(game, LevelNotComplete.class);
		assertEquals(WordsClass.getWord(game.rNumberWord), lost.getStringExtra("Word"));
		assertEquals(game.hintString, lost.getStringExtra("Hint"));
		assertEquals(0, GameScreen.newPoints);
		assertTrue(game.isFinishing());
	}

	@Test
	public void backAsksThenGoesToTheMenuAndClearsTheScores() {
		GameScreen game = level(5, 900);
		game.onBackPressed();
		assertNull(shadowOf(game).peekNextStartedActivity());
		answerYes();
		started(game, MainActivity.class);
		assertEquals(0, GameScreen.newPoints);
		assertEquals(0, LevelComplete.newnewPoints);
	}
}
