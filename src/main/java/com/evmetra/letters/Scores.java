/*
 * Shows an online leaderboard in a full-screen list split into two equal-width panels. onCreate
 * reads the sound preference into the static volume, sizes the panels, sets the score URL and
 * starts LoadAllScores. That task shows a blocking progress dialog and fetches JSON through
 * jParser on a worker thread. It fills scoreList with one map per entry, then binds scoreList to
 * the list through a SimpleAdapter. If fetching or parsing throws, MainActivity is started with a
 * toast, yet the list is still bound afterwards with whatever rows were added before the failure.
 */
package com.evmetra.letters;

import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Scores extends ListActivity {

    /**
     * Created in onPreExecute and dismissed in onPostExecute, so it is null until the task starts.
     */
    private ProgressDialog pDialog;
	// Creating JSON Parser object
	private JSONParser jParser = new JSONParser();

	/**
	 * One map per score row, keyed by the TAG_ names; doInBackground fills it and the adapter
	 * reads it only in onPostExecute, so rows appear only after the whole response is handled.
	 */
	private ArrayList<HashMap<String, Object>> scoreList;

	// url to get all scores list
	private static String url_all_scores;

	// JSON Node names
	private static final String TAG_SUCCESS = "success";
	/**
	 * These names are keys both in the JSON response and in the row maps; the adapter shows
	 * position, name and score, while the id is stored but not displayed.
	 */
	private static final String TAG_SCORES = "scores";
	private static final String TAG_PID = "id";
	private static final String TAG_POSITION = "position";
    private static final String TAG_NAME = "name";
    private static final String TAG_SCORE = "score";

    TelephonyManager telephonyManager;
    String count = "";
    /**
     * Static, so it holds the last sound setting read by any Scores instance: 0 when the sound
     * preference is off, 1 otherwise.
     */
    public static int volume;
    TextView main_info;
    TextView header;
    Typeface font;

    /**
     * Returns the display size in pixels, using getSize on API 13 and later and getWidth/getHeight
     * on older devices.
     */
    private static Point getDisplaySize(final Display display) {
        final Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(point);
        } else { // Older device
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        return point;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    @Override
	public void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        super.onCreate(savedInstanceState);
        ActivityHelper.initialize(this);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

		setContentView(R.layout.masters);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to true, so a user who never changed the setting gets volume 1.
        Boolean sound = prefs.getBoolean("checkbox_preference_sound", true);
        if (sound == false) {
            volume = 0;
        } else {
            volume = 1;
        }

        header = (TextView) findViewById(R.id.points_label);
        main_info = (TextView) findViewById(R.id.nice_label);

        font = Typeface.createFromAsset(getAssets(), "font/SourceSansPro-Regular.ttf");
        header.setTypeface(font);
        main_info.setTypeface(font);

        Display display = getWindowManager().getDefaultDisplay();
        Point size =  getDisplaySize(display);
        int width = size.x;
        // Integer division drops the remainder before doubling: a 1085 px wide screen gives 108,
        // so each panel gets 540 px and 5 px stay unassigned.
        int width_interval = width / 10;

        View mainLayout = findViewById(R.id.layoutLeft);
        ViewGroup.LayoutParams layoutParams = mainLayout.getLayoutParams();
        layoutParams.width = width_interval * 5;

        mainLayout.setLayoutParams(layoutParams);

        View secondLayout = findViewById(R.id.layoutRight);
        ViewGroup.LayoutParams layoutParams2;
        // The right panel keeps its own params and takes the left panel's width.
        layoutParams2 = secondLayout.getLayoutParams();
        layoutParams2.width = width_interval * 5;

        secondLayout.setLayoutParams(layoutParams2);

        // Lifts every StrictMode check for the calling thread, which here is the UI thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        telephonyManager = (TelephonyManager) getSystemService(
                Context.TELEPHONY_SERVICE);
        count = telephonyManager.getNetworkCountryIso();

        // Set on each onCreate; LoadAllScores reads this static field from its worker thread.
        url_all_scores = "http://www.scores.example/getScoresWord.php";

        // Hashmap for ListView
        scoreList = new ArrayList<HashMap<String, Object>>();

        // Loading scores in Background Thread
        new LoadAllScores().execute();

	}

    @Override
    public void onBackPressed() {
        // Starts MainActivity anew instead of returning through the back stack, then finishes so
        // this screen is not kept behind it.
        Intent i = new Intent(Scores.this, MainActivity.class);
        // Custom transition animations through ActivityOptions need API 16; older devices get the
        // default transition.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            ActivityOptions options = ActivityOptions.makeCustomAnimation(Scores.this, R.anim.slide_back, R.anim.slide_back_2);
            startActivity(i, options.toBundle());
        } else {
            startActivity(i);
        }
        finish();
    }

    /**
     * Callable from any thread because the toast is posted to the UI thread, which is why
     * doInBackground can use it.
     */
    public void showShortToast() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Toast toast = Toast.makeText(Scores.this, "No network connection", Toast.LENGTH_SHORT);
                toast.show();
            }
        });

    }

	/**
	 * Takes no input and returns no real value; its results go into the outer scoreList field.
	 */
	private class LoadAllScores extends  AsyncTask<String, String, String>{

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Not cancelable, so the user cannot dismiss it before onPostExecute runs.
			pDialog = new ProgressDialog(Scores.this);
			pDialog.setMessage("Loading scores. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting all scores from url
		 * */
		protected String doInBackground(String... args) {
			// Building Parameters
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// getting JSON string from URL
				JSONObject json = jParser.makeHttpRequest(url_all_scores, "GET", params);

				// Checking for SUCCESS TAG
				int success = json.getInt(TAG_SUCCESS);

				// Any success value other than 1 leaves scoreList empty, and the list then shows
				// no rows with no message.
				if (success == 1) {
					// scores found
					// Getting Array of Scores
					JSONArray scores = json.getJSONArray(TAG_SCORES);

					// looping through all scores
					for (int i = 0; i < scores.length(); i++) {
						// getString throws when a key is missing, which jumps to the catch block;
						// rows added before that point stay in the list.
						JSONObject c = scores.getJSONObject(i);

						// Storing each json item in variable
						String idr = c.getString(TAG_PID);
						String position = c.getString(TAG_POSITION);
						String name = c.getString(TAG_NAME);
                        String score = c.getString(TAG_SCORE);

						// creating new HashMap
						HashMap<String, Object> map = new HashMap<String, Object>();

						//adding each child node to HashMap key => value
						map.put(TAG_PID, idr);
						map.put(TAG_POSITION, position);
						map.put(TAG_NAME, name);
                        map.put(TAG_SCORE, score);


						// adding HashList to ArrayList
                        scoreList.add(map);
					}
				}
			} catch (final Exception e) {
                // Opens the menu without finishing this activity, so onPostExecute still runs
                // afterwards, dismisses the dialog and binds the list.
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    ActivityOptions options = ActivityOptions.makeCustomAnimation(Scores.this, R.anim.slide_right, R.anim.slide_left);
                    startActivity(i, options.toBundle());
                } else {
                    startActivity(i);
                }
                e.printStackTrace();
                showShortToast();

            }

			// The result is unused; onPostExecute receives null.
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after getting all scores
			pDialog.dismiss();
			// updating UI from Background Thread
			runOnUiThread(new Runnable() {
				// onPostExecute already runs on the UI thread, so this runnable simply performs
				// the binding there.
				public void run() {
					/**
					 * Updating parsed JSON data into ListView
					 * */
					ListAdapter adapter = new SimpleAdapter(
							Scores.this, scoreList,
							R.layout.score_table, new String[] { TAG_POSITION,
                            TAG_NAME, TAG_SCORE},
                            new int[] {R.id.positionTxt, R.id.name, R.id.scoreTxtView });
					// updating listview
					setListAdapter(adapter);
				}
			});

		}

	}
}
