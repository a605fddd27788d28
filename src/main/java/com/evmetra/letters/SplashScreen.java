package com.evmetra.letters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Shows the icon for five seconds, then opens MainActivity unless Back was pressed first.
 */
public class SplashScreen extends Activity {

	/* Duration of wait (milliseconds) */
	private final static int SPLASH_DURATION = 5000; 

	/**
	 * A boolean value to indicate whether or not the user has pressed the
	 * BACK key to exit the app and prevent the next activity from starting
	 */
	private boolean mIsBackButtonPressed;

    ImageView icon;

    Handler handler;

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

	/**
	 * Called when the activity is starting. This is where most initialization
	 * should go
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

		ActivityHelper.initialize(this);

        icon = (ImageView) findViewById(R.id.icon_image);

		/* New Handler to start the Menu-Activity
		 * and close this Splash-Screen after some seconds.*/
		handler = new Handler();

        Display display = getWindowManager().getDefaultDisplay();
        Point size =  getDisplaySize(display);
        int height = size.y;
        // The icon is a square one sixth of the screen height. For example, 1920 px tall gives 320
        // x 320.
        int height_interval = height / 6;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        layoutParams.height = height_interval;
        layoutParams.width = height_interval;


        handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The splash always finishes before starting MainActivity, so Back from there does
				// not return here.
				SplashScreen.this.finish();
				if (!SplashScreen.this.mIsBackButtonPressed) {
					/* Create an intent that will start the Main-Activity. */
					Intent mainIntent = new Intent(SplashScreen.this, MainActivity.class);
					SplashScreen.this.startActivity(mainIntent);
				}
			}

		}, SPLASH_DURATION);

	}

	@Override
	public void onBackPressed() {
		// set the flag to true so the next activity won't start up
		mIsBackButtonPressed = true;
		// Back also finishes this activity. Until onDestroy removes the pending runnable, it can
		// still fire, but it only calls finish and skips MainActivity.
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// A recreated splash posts its own runnable, so this one must not open a second menu.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
