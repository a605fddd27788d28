/*
 * Runs the start menu: on each creation it reads the sound preference, refreshes the word list
 * through WordsClass, creates the click SoundPool and animates three image buttons in. New game,
 * scores and share each play the click and open GameScreen, Scores or Share, with a slide
 * transition on API 16 and up. The preferences button opens SetPreferenceActivity without sound or
 * transition. Back shows a toast the first time and moves to the home screen on later presses.
 */
package com.evmetra.letters;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

public class MainActivity extends Activity {
	
	ImageView newGameBtn, master, share;
	int startPoints = 0;
	/**
	 * Static, so it outlives any one MainActivity; onCreate releases the previous pool before
	 * replacing it, and the click listeners use whichever pool was created last.
	 */
	public static SoundPool mSoundPool;
	/**
	 * Set only in onCreate, so a change made in SetPreferenceActivity takes effect the next time
	 * this activity is created, not on return to it.
	 */
	public static int volume;
	Button prefsButton;
	
	/**
	 * Counts back presses for this instance and is never reset, so after the first press every
	 * later one goes to the home screen.
	 */
	int backButtonCount = 0;
	
	WordsClass m = new WordsClass();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		//get rid of status bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		ActivityHelper.initialize(this);
		
		// Volume keys act on the music stream, the same stream the SoundPool below plays on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC); //Sets volume control to music stream
		
		//sound effect toggle
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
		// Defaults to true, so sound is on until the user unchecks the preference.
		Boolean on = prefs.getBoolean("checkbox_preference_sound",true);
		if(on == false) {
			volume = 0;
		} else {
			volume = 1;
		}
		
		// removeWords runs before addWords each time this screen is created.
		m.removeWords();
		m.addWords();
		
		// Null on the first creation in the process; later creations release the old pool so its
		// samples are not kept alongside the new one.
		if (mSoundPool != null) {
			mSoundPool.release();
		}
		mSoundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
		// The only sample loaded into this pool, so the play calls below use ID 1.
		mSoundPool.load(this, R.raw.click4, 1);
		
		newGameBtn = (ImageView) findViewById(R.id.new_game);
		master = (ImageView) findViewById(R.id.master);
		share = (ImageView) findViewById(R.id.share);
		prefsButton = (Button) findViewById(R.id.prefsButton);
		
	    //animation
	    Animation bounce1 =  AnimationUtils.loadAnimation(this,R.anim.bottom_up);
	    // Durations of 500, 700 and 800 ms make the three buttons arrive one after another.
	    bounce1.setDuration(500);
	    newGameBtn.setAnimation(bounce1);    
	    newGameBtn.startAnimation(bounce1);
    
	    Animation bounce2 =  AnimationUtils.loadAnimation(this,R.anim.bottom_up);
	    bounce2.setDuration(700);
	    master.setAnimation(bounce2);    
	    master.startAnimation(bounce2);
	    
	    Animation bounce3 =  AnimationUtils.loadAnimation(this,R.anim.bottom_up);
	    bounce3.setDuration(800);
	    share.setAnimation(bounce3);    
	    share.startAnimation(bounce3);
	    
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
				
				//buttons
				
			//new_game btn
				newGameBtn.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						
						
						// MainActivity is not finished by any of these buttons, so it stays on the
						// back stack for the opened screen to return to.
						Intent startNewGame = new Intent(MainActivity.this, GameScreen.class);
						mSoundPool.play(1, volume, volume, 0, 0, 1f);

						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { 
							ActivityOptions options = ActivityOptions.makeCustomAnimation(MainActivity.this, R.anim.anim_slide,R.anim.anim_slide2);
							Bundle bundle = options.toBundle();
							
							startActivity(startNewGame, bundle);
						} else {
							startActivity(startNewGame);
						}
										
					}
				});
				
				//scores btn
				master.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						
						Intent startMaster = new Intent(MainActivity.this,Scores.class);
						mSoundPool.play(1, volume, volume, 0, 0, 1f);
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { 
							ActivityOptions options = ActivityOptions.makeCustomAnimation(MainActivity.this, R.anim.anim_slide,R.anim.anim_slide2);
							Bundle bundle = options.toBundle();
							
							startActivity(startMaster, bundle);
						} else {
							startActivity(startMaster);
						}
						
					}
				});
				
			//share btn
				share.setOnClickListener(new View.OnClickListener() {
						
						public void onClick(View v) {
							
							Intent startShare = new Intent(MainActivity.this,Share.class);
							mSoundPool.play(1, volume, volume, 0, 0, 1f);
							
							if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { 
								// Share uses its own pair of transition animations, unlike the
								// slide used for the game and scores screens.
								ActivityOptions options = ActivityOptions.makeCustomAnimation(MainActivity.this, R.anim.slide_back,R.anim.slide_back_2);
								Bundle bundle = options.toBundle();
								
								startActivity(startShare, bundle);
						
							} else {
								startActivity(startShare);
							}
							
						}
						
					});
				
			prefsButton.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View view) {
						// Unlike the other buttons, no click sound or custom transition is used
						// here.
						Intent intent = new Intent(MainActivity.this, SetPreferenceActivity.class);
						startActivity(intent);
					}
				});
	}
	
		
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private static Point getDisplaySize(final Display display) {
			    final Point point = new Point();
			    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			        display.getSize(point);
			    } else {
			        point.x = display.getWidth();
			        point.y = display.getHeight();
			    }
			    return point;
			}

@Override
public void onBackPressed(){
	
	// The first press only warns and increments the count; from the second press on, a HOME intent
	// brings the launcher forward while this activity stays in the background unfinished.
	if(backButtonCount >= 1) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    } else {

        Toast.makeText(this, "Press the back button again to exit the application.", Toast.LENGTH_SHORT).show();
        backButtonCount++;
    }
}


}
