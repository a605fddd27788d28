/*
 * Shows the end-of-level screen: it reads this level's points, the running total and the level
 * number from the launching Intent, displays them with slide-in animations and picks a quote for
 * the level and score in setScreenInfo. The next button plays a click, starts GameScreen with the
 * same level number and the updated total, and finishes this screen. Back asks for confirmation
 * before returning to MainActivity. The running total lives in a static field, so setNewNewPoints
 * on any instance changes what every LevelComplete reads. The sound setting is read from default
 * shared preferences once, in onCreate.
 */
package com.evmetra.letters;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

@SuppressWarnings("unused")
public class LevelComplete extends Activity {

	//animation
	Animation anim_slide_down;
	Animation anim_slide_up;
	Animation anim_slide_left;
	Animation anim_slide_right;
	Animation bounce;

	TextView pointsTxtView;
	TextView totalPoints;
	TextView level_text;
	/**
	 * Running total of points, set in onCreate to the Intent's "newPoints" plus this level's
	 * "Points" and passed to GameScreen as "TotalPoints"; being static, it is shared by all
	 * instances and outlives this screen.
	 */
	static int newnewPoints;
	/**
	 * Points for the level just played, from the "Points" extra; static like the total.
	 */
	static int newPoints;
	TextView comment;
	/**
	 * Level number from the "Level" extra, shown as "Level N / 20" and forwarded unchanged to
	 * GameScreen.
	 */
	int new_level_text;
	
	SoundPool mSoundPool;
	/**
	 * Click volume: 0 when the sound preference is off, 1 otherwise; SoundPool volumes run from
	 * 0.0 to 1.0, so the click is either silent or at full volume.
	 */
	public static int volume;
	
	ImageView btn_next;
	
	Typeface font, fontb;
	
	/**
	 * Because the field is static, the instance used for the call does not matter; the value stays
	 * until the next onCreate with extras overwrites it.
	 */
	public void setNewNewPoints(int nnp){
	newnewPoints = nnp;
	}

	/**
	 * Builds the screen in a fixed order: window flags, layout, fonts, sound, animations, column
	 * widths, Intent data, then the next-button listener; the findViewById calls only work after
	 * setContentView.
	 */
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//get rid of status bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The title feature request must come before setContentView, which is why both window
		// calls run before super.onCreate and the layout.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.level_complete);
		
		ActivityHelper.initialize(this);
		
				//sound effect toggle
				
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LevelComplete.this);
				// The key defaults to true, so sound stays on until the user unchecks the
				// preference.
				Boolean on = prefs.getBoolean("checkbox_preference_sound",true);
				if(on == false) {
					volume = 0;
				} else {
					volume = 1;
				}
		
		font = Typeface.createFromAsset(getAssets(), "font/SourceSansPro-Regular.ttf"); 
		fontb = Typeface.createFromAsset(getAssets(), "font/SourceSansPro-Semibold.ttf"); 

		pointsTxtView = (TextView) findViewById(R.id.points_label);
		level_text = (TextView) findViewById(R.id.level_text);
		btn_next = (ImageView) findViewById(R.id.next);
	
		totalPoints = (TextView) findViewById(R.id.points_label_total);
		comment = (TextView) findViewById(R.id.nice_label);

		comment.setTypeface(font);
		totalPoints.setTypeface(fontb);
		pointsTxtView.setTypeface(font);
		level_text.setTypeface(font);
		
		// Up to 16 streams on the music stream, which MainActivity binds to the volume keys.
		mSoundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
		// The returned sample ID is not stored; the click listener plays ID 1 and relies on this
		// single load receiving it.
		mSoundPool.load(this, R.raw.click4, 1);
		
		anim_slide_down = AnimationUtils.loadAnimation(this, R.anim.slide_down);
		anim_slide_up = AnimationUtils.loadAnimation(this,R.anim.abc_slide_in_bottom);
		anim_slide_left = AnimationUtils.loadAnimation(this,R.anim.slide_left);
		anim_slide_right = AnimationUtils.loadAnimation(this,R.anim.slide_right_2);
		bounce =  AnimationUtils.loadAnimation(this,R.anim.bottom_up);
		
		// The button's entrance waits 200 ms and lasts 400 ms, replacing whatever timing the
		// animation resource sets.
		bounce.setDuration(400);
		bounce.setStartOffset(200);
		btn_next.startAnimation(bounce);
		
		// The three label animations share 500 ms with a 100 ms delay, so they move together and
		// start before the next button's delayed entry.
		anim_slide_down.setDuration(500);
		anim_slide_down.setStartOffset(100);
		
		anim_slide_up.setDuration(500);
		anim_slide_up.setStartOffset(100);
		
		anim_slide_left.setDuration(500);
		anim_slide_left.setStartOffset(100);
		
		// setAnimation only attaches the animation to the view, while the startAnimation calls
		// below also start it.
		pointsTxtView.setAnimation(anim_slide_down);
		totalPoints.startAnimation(anim_slide_up);
		comment.startAnimation(anim_slide_left);

		Display display = getWindowManager().getDefaultDisplay();
		Point size = getDisplaySize(display);

		// Integer division: on a 1080-pixel-wide display margin is 108 and each column gets 540
		// pixels, half the width; on 1085 pixels each column still gets 540, leaving 5 pixels
		// over.
		int margin = size.x / 10;
		int marginLayoutLeft = 5 * margin;
		int marginLayoutRight = 5 * margin;

		//margin stuff
		View container = findViewById(R.id.layoutLeft);
		ViewGroup.LayoutParams params = container.getLayoutParams();
		params.width = marginLayoutLeft;
		container.setLayoutParams(params);

		View containerRight = findViewById(R.id.layoutRight);
		ViewGroup.LayoutParams paramsRight = containerRight.getLayoutParams();
		paramsRight.width = marginLayoutRight;
		containerRight.setLayoutParams(paramsRight);


		//get info from intent
		Bundle extras = getIntent().getExtras();
		// Without extras nothing is read: the labels keep their layout text, no quote is chosen,
		// new_level_text stays 0 and the static points keep whatever an earlier screen left.
		if (extras != null)
		{
			newPoints = extras.getInt("Points");
			new_level_text = extras.getInt("Level");
			// getInt returns 0 for a missing key, so a missing total starts from 0.
			newnewPoints = extras.getInt("newPoints");
			// Example: "newPoints" 300 and "Points" 150 give 450, shown as "Total 450" and sent on
			// as "TotalPoints".
			newnewPoints = newnewPoints + newPoints;

			// Concatenating with an empty string turns the int into its decimal text for setText.
			pointsTxtView.setText(newPoints + "");
			level_text.setText("Level " + new_level_text + " / 20");
			totalPoints.setText("Total " + newnewPoints);

			setScreenInfo(newPoints, new_level_text);
		}


		btn_next.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Arguments are sample ID, left and right volume (0 or 1), priority, no loop and
				// normal rate.
				mSoundPool.play(1, volume, volume, 0, 0, 1f);

				Intent startNewGame = new Intent(LevelComplete.this, GameScreen.class);
				startNewGame.putExtra("Level", new_level_text);
				startNewGame.putExtra("TotalPoints", newnewPoints);

				// makeCustomAnimation exists only from API 16, so older devices start GameScreen
				// without the custom transition.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { 
					ActivityOptions options = ActivityOptions.makeCustomAnimation(LevelComplete.this, R.anim.anim_slide,R.anim.anim_slide2);
					Bundle bundle = options.toBundle();

					startActivity(startNewGame, bundle);
				} else {
					startActivity(startNewGame);
				}

				// Finishing removes this screen from the back stack, so back from GameScreen does
				// not return here.
				finish();
			}
		});
	}
	
	//display message and quote
	public void setScreenInfo(int newPoints, int new_level_text){
		
		// Branches are tested top to bottom and the first match wins, so within a level the higher
		// threshold comes first: levels 2 to 9 split at more than 200, more than 100 and more than
		// 0 points, level 10 at more than 150 and more than 0, and levels 11 to 19 ignore points.
		// Example: level 3 with 150 points fails the >200 test and takes the >100 branch.
		if(newPoints > 200 && new_level_text == 2){
			comment.setText("\"Make everything as simple as possible, but not simpler\"\n- Albert Einstein");

		} else if (newPoints > 100 && new_level_text == 2) {
			comment.setText("\"Everybody pities the weak; jealousy you have to earn\"\n- Arnold Schwarzenegger");

		} else if (newPoints > 0 && new_level_text == 2) {
			comment.setText("\"Everybody pities the weak; jealousy you have to earn\"\n- Arnold Schwarzenegger");

		} else if (newPoints > 200 && new_level_text == 3) {
			comment.setText("\"We didn't lose the game; we just ran out of time\"\n- Vince Lombardi");

		} else if (newPoints > 100 && new_level_text == 3) {
			comment.setText("\"We have art to save ourselves from the truth\"\n- Friedrich Nietzsche");

		} else if (newPoints > 0 && new_level_text == 3) {
			comment.setText("\"Never interrupt your enemy when he is making a mistake\"\n- Napoleon Bonaparte");
		
		} else if (newPoints > 200 && new_level_text == 4) {
			comment.setText("\"A clever man commits no minor blunders\"\n- Goethe");
			
		} else if (newPoints > 100 && new_level_text == 4) {
			comment.setText("\"Knowledge speaks, but wisdom listens\"\n- Jimi Hendrix");
			
		}  else if (newPoints > 0 && new_level_text == 4) {
			comment.setText("\"In the end, everything is a gag\"\n- Charlie Chaplin");
			
		} else if (newPoints > 200 && new_level_text == 5) {
			comment.setText("\"I am not young enough to know everything\"\n- Oscar Wilde");
			
		} else if (newPoints > 100 && new_level_text == 5) {
			comment.setText("\"If a man does his best, what else is there?\"\n- General George S. Patton");
			
		}  else if (newPoints > 0 && new_level_text == 5) {
			comment.setText("\"Give me a museum and I'll fill it\"\n- Pablo Picasso");
			
		} else if (newPoints > 200 && new_level_text == 6) {
			comment.setText("A bank is a place that will lend you money, if you can prove that you don't need it");
			
		} else if (newPoints > 100 && new_level_text == 6) {
			comment.setText("\"A lie gets halfway around the world before the truth has a chance to get its pants on\"\n- Sir Winston Churchill");
			
		}  else if (newPoints > 0 && new_level_text == 6) {
			comment.setText("\"A witty saying proves nothing\"\n- Voltaire");
			
		} else if (newPoints > 200 && new_level_text == 7) {
			comment.setText("\"Glory is fleeting, but obscurity is forever\"\n- Napoleon Bonaparte");
			
		}  else if (newPoints > 100 && new_level_text == 7) {
			comment.setText("\"Dancing is silent poetry\"\n- Simonides");
			
		}  else if (newPoints > 0 && new_level_text == 7) {
			comment.setText("\"The only difference between me and a madman is that I'm not mad\"\n- Salvador Dali");
			
		}  else if (newPoints > 200 && new_level_text == 8) {
			comment.setText("\"Sleep is an excellent way of listening to an opera.\"\n- James Stephens");
			
		}  else if (newPoints > 100 && new_level_text == 8) {
			comment.setText("\"Education is a progressive discovery of our own ignorance\"\n- Will Durant");
			
		}  else if (newPoints > 0 && new_level_text == 8) {
			comment.setText("\"I have often regretted my speech, never my silence\"\n- Xenocrates");
			
		}  else if (newPoints > 200 && new_level_text == 9) {
			comment.setText("\"If everything seems under control, you're just not going fast enough\"\n- Mario Andretti");
			
		}  else if (newPoints > 100 && new_level_text == 9) {
			comment.setText("\"I'll sleep when I'm dead\"\n- Warren Zevon");
			
		}  else if (newPoints > 0 && new_level_text == 9) {
			comment.setText("\"Success usually comes to those who are too busy to be looking for it\"\n- Henry David Thoreau");
			
		}  else if (newPoints > 150 && new_level_text == 10) {
			comment.setText("\"Wit is educated insolence\"\n- Aristotle");
			
		}  else if (newPoints > 0 && new_level_text == 10) {
			comment.setText("\"Wise men make proverbs, but fools repeat them\"\n- Samuel Palmer");
			
		} else if (new_level_text == 11) {
			comment.setText("\"The secret of success is to know something nobody else knows\"\n- Aristotle Onassis");
			
		} else if (new_level_text == 12) {
			comment.setText("\"When you have to kill a man, it costs nothing to be polite\"\n- Sir Winston Churchill");
			
		} else if (new_level_text == 13) {
			comment.setText("\"I would have made a good Pope\"\n- Richard M. Nixon");
			
		} else if (new_level_text == 14) {
			comment.setText("\"In any contest between power and patience, bet on patience\"\n- W.B. Prescott");
			
		} else if (new_level_text == 15) {
			comment.setText("\"The mistakes are all waiting to be made\"\n- chessmaster Savielly Grigorievitch");
			
		} else if (new_level_text == 16) {
			comment.setText("\"Logic is in the eye of the logician\"\n- Gloria Steinem");
			
		} else if (new_level_text == 17) {
			comment.setText("\"No one can earn a million dollars honestly\"\n- William Jennings Bryan");
			
		} else if (new_level_text == 18) {
			comment.setText("\"Forgive your enemies, but never forget their names\"\n- John F. Kennedy");
			
		} else if (new_level_text == 19) {
			comment.setText("\"Nothing in the world is more dangerous than sincere ignorance and conscientious stupidity\"\n- Martin Luther King Jr.");
			
		} else{
			// Reached for level 1, level 20, any other number, and for levels 2 to 10 when points
			// are 0 or negative, since those branches all need positive points.
			comment.setText("\"When ideas fail, words come in very handy\"\n- Goethe");

		}
	}

//finishing the game/quit app
	@Override
	public void onBackPressed() {

		// Replaces the default back action, which would just finish this screen; Yes opens
		// MainActivity with the same transition as the next button, and No, having no listener,
		// only dismisses the dialog.
		new AlertDialog.Builder(LevelComplete.this).setIcon(null)
		.setTitle("Finish game")
		.setMessage("Are you sure you want to finish?")
		.setPositiveButton("Yes",new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Intent startNewGame = new Intent(LevelComplete.this,MainActivity.class);

				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { 
					ActivityOptions options = ActivityOptions.makeCustomAnimation(LevelComplete.this, R.anim.anim_slide,R.anim.anim_slide2);
					Bundle bundle = options.toBundle();
					startActivity(startNewGame, bundle);
				} else {
					startActivity(startNewGame);
				}
				new_level_text = 1;

				finish();
			}
		}).setNegativeButton("No", null).show();
	}

	@Override
	protected void onDestroy() {
		// Frees the pool's loaded samples and playback resources before the activity's own
		// teardown.
		mSoundPool.release();
		super.onDestroy();
	}

	//get width/height of the display
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	@SuppressWarnings("deprecation")
	private static Point getDisplaySize(final Display display) {
		// Display.getSize exists from API 13; earlier versions fall back to the deprecated
		// getWidth and getHeight.
		final Point point = new Point();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			display.getSize(point);
		} else {
			point.x = display.getWidth();
			point.y = display.getHeight();
		}
		return point;
	}
}
