package com.evmetra.letters;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DataBaseManager extends Activity {

    public int newPoints;

    protected static int newTime;


    JSONParser jsonParser = new JSONParser();



    //Progress Dialog
    private ProgressDialog pDialog;

    //view elements
    private EditText nameInput;
    private TextView nLabel;
    private TextView congrats;


    ImageView addToDB;

    private TextView pointsLabel;

    public int total;

    TelephonyManager telephonyManager;

    Typeface font;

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
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.score_input);

        // get the telephony service
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // get the view for user input
        nameInput = (EditText) findViewById(R.id.nameInput);
        nameInput.setHint("Enter your name here");
        addToDB = (ImageView) findViewById(R.id.nameBtnSubmit);
        //get score display
        pointsLabel = (TextView) findViewById(R.id.pointsLabel);
        //new face to use
        font = Typeface.createFromAsset(getAssets(), "font/SourceSansPro-Regular.ttf");
        //get labels
        nLabel = (TextView) findViewById(R.id.nice_label);
        congrats = (TextView) findViewById(R.id.points_label);

        //typeface them
        nLabel.setTypeface(font);
        congrats.setTypeface(font);


        Display display = getWindowManager().getDefaultDisplay();
        Point size = getDisplaySize(display);
        int width = size.x;

        int tenth = width / 10;


        View layoutLeft = findViewById(R.id.layoutLeft);
        //this line will give you the layout parameters
        android.view.ViewGroup.LayoutParams params = layoutLeft.getLayoutParams();
        // each half takes half of the screen width
        params.width = (tenth * 5);
        layoutLeft.setLayoutParams(params);

        //get for the second linear layout
        //here we are using the same width as the first layout
        View layoutRight = findViewById(R.id.layoutRight);
        //this line will give you the layout parameters
        android.view.ViewGroup.LayoutParams params2 = layoutRight.getLayoutParams();
        params2.width = (tenth * 5);
        layoutRight.setLayoutParams(params2);

        // get the values passed intent
        Bundle extras = getIntent().getExtras();

        // if there is intent data
        if (extras != null) {
            // get the points
            newPoints = extras.getInt("newPoints");
            // get the  time
            newTime = extras.getInt("Points");

        }

        // tally the score for display
        total = newPoints + newTime;

        // set the points label
        pointsLabel.setTypeface(font);
        pointsLabel.setText(total+"");


        addToDB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //release the sound pool
                GameScreen.mSoundPool.release();
                // create the new db record
                new createScore().execute();
            }
        });


    }

    @Override
    public void onBackPressed() {

        Intent go = new Intent(this, MainActivity.class);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            startActivity(go);
        }

        finish();
    }

    /**
     * Background Async Task to post the score
     */
    class createScore extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread
         * Show Progress Dialogue
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(DataBaseManager.this);
            pDialog.setMessage("Creating score...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * Posting the score to the server
         */

        protected String doInBackground(String... args) {
            String androidId;

            // the device id identifies the player
            androidId = "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            try {
                // Building Parameters
                String url_insert = "http://scores.example/insertpoints.php";

                // get user name from the input field
                String newName = nameInput.getText().toString();
                //create a new array list
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // add the users name
                params.add(new BasicNameValuePair("name", newName));
                // add the score
                params.add(new BasicNameValuePair("points", total + ""));
                // add the unique id
                params.add(new BasicNameValuePair("unique", androidId));

                // build the query string with our parameters and post to server url
                jsonParser.makeHttpRequest(url_insert, "POST", params);

            } catch (Exception e) {
                e.printStackTrace();
                return "No network connection";
            }

            return null;
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         **/
        protected void onPostExecute(String error) {
            // dismiss the dialog once done
            pDialog.dismiss();

            // a failed post stays on this screen, so the score can be submitted again
            if (error != null) {
                Toast.makeText(DataBaseManager.this, error, Toast.LENGTH_SHORT).show();
                return;
            }

            // relaunch mainactivity
            Intent launchNewIntent = new Intent(
                    DataBaseManager.this.getApplicationContext(),
                    MainActivity.class);

            launchNewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(launchNewIntent);
        }
    }
}
