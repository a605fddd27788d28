package com.evmetra.letters;

import static com.evmetra.letters.GameScreenTest.started;
import static com.evmetra.letters.GameScreenTest.stopTimer;
import static com.evmetra.letters.GameScreenTest.tapTiles;
import static com.evmetra.letters.GameScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Posting and listing scores, against the score server's stand-in started as the README says. */
@RunWith(RobolectricTestRunner.class)
public class ScoreServerTest {

	private Process server;
	private int port;

	@Before
	public void startStandIn() throws Exception {
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		server = new ProcessBuilder(java, "stubs/ScoreServer.java", "" + port).inheritIO().start();
		for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(100)) {
			try (Socket ignored = new Socket("localhost", port)) {
				break;
			} catch (java.io.IOException notYet) {
				assertTrue("the stand-in did not start", System.currentTimeMillis() < end);
			}
		}
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", "" + port);
	}

	@After
	public void stopStandIn() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.destroy();
	}

	private static JSONArray scores() throws Exception {
		return new JSONParser().makeHttpRequest("http://www.scores.example/getScoresWord.php", "GET",
				new ArrayList<NameValuePair>()).getJSONArray("scores");
	}

	private static void post(String name, int points) throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("points", "" + points));
		params.add(new BasicNameValuePair("unique", "test"));
		new JSONParser().makeHttpRequest("http://scores.example/insertpoints.php", "POST", params);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void lastLevelPostsTheNameAndTotal() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameScreen.class)
				.putExtra("Level", 20).putExtra("TotalPoints", 4000);
		GameScreen game = Robolectric.buildActivity(GameScreen.class, intent).setup().get();
		stopTimer(game);
		game.points = 120;
		tapTiles(game, WordsClass.getWord(game.rNumberWord));
		Intent last = started(game, DataBaseManager.class);
		assertEquals(120, last.getIntExtra("Points", -1));
		assertEquals(4000, last.getIntExtra("newPoints", -1));

		DataBaseManager entry = Robolectric.buildActivity(DataBaseManager.class, last).setup().get();
		assertEquals("4120", ((TextView) entry.findViewById(R.id.pointsLabel)).getText().toString());
		((EditText) entry.findViewById(R.id.nameInput)).setText("Ann & Bo");
		entry.findViewById(R.id.nameBtnSubmit).performClick();
		waitFor(() -> shadowOf(entry).peekNextStartedActivity() != null);
		started(entry, MainActivity.class);

		JSONArray stored = scores();
		assertEquals(1, stored.length());
		assertEquals("Ann & Bo", stored.getJSONObject(0).getString("name"));
		assertEquals(4120, stored.getJSONObject(0).getInt("score"));
	}

	@Test
	public void scoresListsTheServersRowsBestFirst() throws Exception {
		post("Ann", 900);
		post("Bo", 1500);
		GameScreenTest.LifecycleCalls calls = new GameScreenTest.LifecycleCalls();
		Scores list = Robolectric.buildActivity(Scores.class).setup().get();
		assertEquals(Arrays.asList("created Scores"), calls);
		waitFor(() -> list.getListAdapter() != null);
		ListAdapter rows = list.getListAdapter();
		assertEquals(2, rows.getCount());
		View first = rows.getView(0, null, list.getListView());
		View second = rows.getView(1, null, list.getListView());
		assertEquals("1 Bo 1500", text(first, R.id.positionTxt) + " " + text(first, R.id.name) + " "
				+ text(first, R.id.scoreTxtView));
		assertEquals("2 Ann 900", text(second, R.id.positionTxt) + " " + text(second, R.id.name) + " "
				+ text(second, R.id.scoreTxtView));
	}

	@Test
	public void scoresWithoutTheServerToastsAndGoesToTheMenu() throws Exception {
		server.destroyForcibly().waitFor();
		Activity list = Robolectric.buildActivity(Scores.class).setup().get();
		waitFor(() -> shadowOf(list).peekNextStartedActivity() != null
				&& "No network connection".equals(ShadowToast.getTextOfLatestToast()));
		started(list, MainActivity.class);
	}
}
