/*
 * Presents three share options on a full-screen page split into two equal-width panels. onCreate
 * reads the sound preference into the static volume and rebuilds the static click SoundPool. It
 * then slides the three icons in with staggered durations and wires their click listeners. Each
 * click plays the click sound and starts an outside activity: two open web pages for viewing and
 * one opens a chooser for a plain-text share message. Back starts MainActivity with a slide
 * transition and finishes this screen.
 */
package com.evmetra.letters;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import org.apache.http.protocol.HTTP;

public class Share extends Activity {
	
	ImageView google;
	ImageView facebook;
	ImageView send;

    Typeface font;

	Intent shareIntent;
    TextView shareHeader;
	TextView mainTxt;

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
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.share);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to true, so a user who never changed the setting hears the click.
        Boolean sound = prefs.getBoolean("checkbox_preference_sound", true);
        if (sound == false) {
            volume = 0;
        } else {
            volume = 1;
        }

        // The pool is static and outlives each activity instance, so the previous pool is released
        // before a new one replaces it.
        if (mSoundPool != null) {
            mSoundPool.release();
        }
        // Allows up to 16 simultaneous streams on the music stream, the same stream the volume
        // keys control.
        mSoundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
        // The only sample loaded into this pool; every click handler below plays it by ID.
        mSoundPool.load(this, R.raw.click4, 1);

        font = Typeface.createFromAsset(getAssets(), "font/SourceSansPro-Regular.ttf");

        shareHeader = (TextView)findViewById(R.id.shareHeader);
        mainTxt = (TextView)findViewById(R.id.shareMainTxt);

        shareHeader.setTypeface(font);
        mainTxt.setTypeface(font);

        Display display = getWindowManager().getDefaultDisplay();
        Point size =  getDisplaySize(display);
        int width = size.x;
        // Integer division before doubling: a 720 px wide screen gives 72, so each panel gets 360
        // px.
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

	    google= (ImageView)findViewById(R.id.google);
	    facebook= (ImageView)findViewById(R.id.facebook);
	    send= (ImageView)findViewById(R.id.send);


        // The same animation is loaded three times so each icon has its own instance and duration:
        // 600 ms for google, 400 for facebook and 300 for send, so send arrives first.
        Animation animationKickLeft = AnimationUtils.loadAnimation(this,
                R.anim.slide_left);

        assert animationKickLeft != null;
        animationKickLeft.setDuration(600);


        google.setAnimation(animationKickLeft);
        google.startAnimation(animationKickLeft);

        Animation animationKickLeft2 = AnimationUtils.loadAnimation(this,
                R.anim.slide_left);

        assert animationKickLeft2 != null;
        animationKickLeft2.setDuration(400);


        facebook.setAnimation(animationKickLeft2);
        facebook.startAnimation(animationKickLeft2);

        Animation animationKickLeft3 = AnimationUtils.loadAnimation(this,
                R.anim.slide_left);

        if (animationKickLeft3 != null) {
            animationKickLeft3.setDuration(300);
        }

        send.setAnimation(animationKickLeft3);
        assert animationKickLeft3 != null;
        send.startAnimation(animationKickLeft3);

        
        google.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // volume is 0 or 1 and is used for both channels, so the click is either
                    // silent or at full level; priority 0, no loop, normal rate.
                    mSoundPool.play(1, volume, volume, 0, 0, 1f);

                    // ACTION_VIEW with a web URI is handled by whichever app the system resolves
                    // for it, such as a browser.
                    Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
                        myWebLink.setData(Uri.parse("https://plus.example/app/about"));
                        startActivity(myWebLink);
                        
                }
        });

        
        facebook.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                mSoundPool.play(1, volume, volume, 0, 0, 1f);

                Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
                    myWebLink.setData(Uri.parse("https://facebook.example/pages/app"));
                    startActivity(myWebLink);
                    
            }
    });
        
        send.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {

                mSoundPool.play(1, volume, volume, 0, 0, 1f);

                // A new intent is built on every click and stored in the shareIntent field.
                shareIntent = new Intent(android.content.Intent.ACTION_SEND);

                // The intent does not have a URI, so declare the "text/plain" MIME type
                shareIntent.setType(HTTP.PLAIN_TEXT_TYPE);
                // Subject and text are fixed strings; the receiving app decides which extras it
                // uses.
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Have you played 6Letters?");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out this Android app! You can download it from the Android Market. Get it here : https://market.android.com/search?q=pname:com.evmetra.letters");

                // Create a title for the Intent's chooser window
                String title = "Please choose your share option";

                // Use the title with the intent to make the chooser appear.
                startActivity(Intent.createChooser(shareIntent, title));

            }
    });

    }

    @Override
    public void onBackPressed(){
        // Starts MainActivity anew with the anim_slide pair, then finishes so Share is not left in
        // the back stack.
        Intent i = new Intent(Share.this, MainActivity.class);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            ActivityOptions options = ActivityOptions.makeCustomAnimation(Share.this, R.anim.anim_slide, R.anim.anim_slide2);
            startActivity(i, options.toBundle());
        } else {
            startActivity(i);
        }
        finish();

    }

    /**
     * Static, so both persist across Share instances and are reset by each onCreate.
     */
    public static SoundPool mSoundPool;
    public static int volume;


}
