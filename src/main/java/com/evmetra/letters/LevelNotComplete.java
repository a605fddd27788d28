/*
 * Shows the screen for a failed level: it displays the word passed in the "Word" extra, resets
 * LevelComplete's shared running total to 0, and offers a home button that plays a click and
 * returns to MainActivity. Back also returns to MainActivity. Leaving the app by user choice
 * resets the total again and finishes the screen. The sound setting is read once from default
 * shared preferences in onCreate.
 */
package com.evmetra.letters;

import android.annotation.TargetApi;
import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.TextView;

public class LevelNotComplete  extends Activity	{
	
	SoundPool mSoundPool;
	Intent shareIntent;
	ImageView btn_home;
	String clue, hintText;
	Typeface font;
	TextView wordLabel, theword;
	
	/**
	 * 0 or 1 from the sound preference, used as left and right click volume; separate from the
	 * other screens' volume fields.
	 */
	public static int volume;

	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
        	//get rid of status bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level_not_complete);
		
		ActivityHelper.initialize(this);
		
		//sound effect toggle
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LevelNotComplete.this);
		// Defaults to true, so sound is on until the preference is unchecked.
		Boolean on = prefs.getBoolean("checkbox_preference_sound",true);
		if(on == false) {
			volume = 0;
		} else {
			volume = 1;
		}
		
		mSoundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
		mSoundPool.load(this, R.raw.click4, 1);
		
		btn_home = (ImageView) findViewById(R.id.home);

		theword = (TextView) findViewById(R.id.textViewTheWord);
		wordLabel = (TextView) findViewById(R.id.nice_label);

		theword.setTypeface(font);
		wordLabel.setTypeface(font);
		
		//clue
		Bundle extras = getIntent().getExtras();
			if (extras != null)
			{
				clue = extras.getString("Word");
				hintText = extras.getString("Hint");
			}
			// Runs even without extras; clue is then null, which TextView shows as empty text.
			wordLabel.setText(clue);
			
			// The new LevelComplete is never shown; the call only sets the static total to 0 until
			// a LevelComplete onCreate with extras sets it again.
			new LevelComplete().setNewNewPoints(0);
			Display display = getWindowManager().getDefaultDisplay();
			Point size = getDisplaySize(display);
			
					//size.x = width size.y = height 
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


					btn_home.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							mSoundPool.play(1, volume, volume, 0, 0, 1f);

							Intent startNewGame = new Intent(LevelNotComplete.this, MainActivity.class);

							
							startActivity(startNewGame);
							
							// Finishing keeps this screen off the back stack behind MainActivity.
							finish();
						}
					});
	}
	

	@Override
	public void onUserLeaveHint() {
		new LevelComplete().setNewNewPoints(0);
		finish();
	}
	
	
	@Override
	public void onBackPressed() {
		
		// Starts MainActivity instead of just returning to whatever lies below on the back stack.
		Intent startNewGame = new Intent(LevelNotComplete.this, MainActivity.class);
		

		startActivity(startNewGame);
		
		finish();
	}
	
	@Override
	protected void onDestroy() {
		mSoundPool.release();
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	private static Point getDisplaySize(final Display display) {
		    // Display.getSize exists from API 13; older versions use the deprecated getWidth and
		    // getHeight.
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
