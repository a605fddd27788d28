/*
 * Runs one round of a word-unscramble game: the answer's letters plus two random extra letters are
 * shuffled onto a row of letter buttons, and the player taps them into six input slots to rebuild
 * the word within sixty seconds. onCreate builds every view and listener and picks the hint and
 * the answer from WordsClass by one random index. It then starts a background timer thread that
 * counts points down and ends the round when they run out. Each letter button carries its position
 * as a tag, and tags_main_buttons records which letters sit in slots. Every letter tap calls
 * checkMainWord, which opens LevelComplete, or DataBaseManager after level 20, on a match. Paid
 * hints and pauses spend the running total in newPoints, and giving up, timing out, Back and
 * leaving the app each reset parts of the round state and finish the activity.
 */
package com.evmetra.letters;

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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Holds one round, whose points and mbActive are shared between the UI thread and a background
 * timer thread.
 */
public class GameScreen extends Activity {
    /**
     * Length of a round in milliseconds. The timer advances 200 ms per tick, so a full round is
     * 300 ticks, which matches the 300 starting points.
     */
    protected static final int TIMER_RUNTIME = 60000;
    /**
     * Static, so each new GameScreen's onCreate replaces them. Each pool holds one sample loaded
     * there, and every play call refers to it as sound ID 1.
     */
    public static SoundPool mSoundPool;
    public static SoundPool mSoundPool2;
    /**
     * Either 0 or 1, set from the sound preference at the end of onCreate and passed as both left
     * and right volume to each play call, so 0 mutes and 1 plays at full volume.
     */
    public static int volume;
    /**
     * Running total carried between levels through the TotalPoints extra. Hints cost 300 of it and
     * pauses cost 600.
     */
    public static int newPoints;
    /**
     * Starts at 1 and is replaced by the Level extra. A win at level 20 goes to DataBaseManager
     * instead of LevelComplete.
     */
    public int level = 1;
    /**
     * Counted up by shuffleString, one per shuffled character, and used as the number of letter
     * buttons to build. A six-letter answer plus two extras gives 8.
     */
    public int letter_count = 0;
    /**
     * Tags of the letter buttons whose letters currently sit in input slots. A letter button can
     * be placed only while its tag is absent from this list, and taking its letter out of a slot
     * removes the tag again.
     */
    public ArrayList<String> tags_main_buttons = new ArrayList<String>();
    /**
     * Tags of letter buttons already claimed by hints. When the answer repeats a letter, this
     * makes each hint claim a different button carrying it.
     */
    public ArrayList<String> tags_hint_buttons = new ArrayList<String>();
    /**
     * The six input slots in display order. Index i is the word position that checkMainWord reads.
     */
    public ArrayList<Button> edt_list = new ArrayList<Button>();
    /**
     * Letter buttons. Index i shows the i-th letter of the shuffled string and carries the tag ""
     * + i.
     */
    public ArrayList<Button> btn_list = new ArrayList<Button>();
    /**
     * The letters A to Z, shuffled once per screen. Two of its entries are mixed into the answer
     * as extra letters.
     */
    public ArrayList<String> extraLetter = new ArrayList<String>();
    /**
     * Holds the shuffled letters, not the answer. The answer is looked up from WordsClass with
     * rNumberWord.
     */
    public String word = "";
    /**
     * Time score for this level. It is decremented once per 200 ms tick from 300, passed on as the
     * Points extra on a win, and set back to 300 when a round ends.
     */
    public int points = 300;
    public TextView pointsLabel;
    public TextView hintText;
    /**
     * Scratch buffer for checkMainWord. It must be empty when that method starts, and the method's
     * mismatch branch restores that.
     */
    String completeWord = "";
    /**
     * The shuffled letters in button order, built while the letter buttons are created and sent as
     * the Hint extra when the round is lost.
     */
    String hintString = "";
    /**
     * Index chosen once in onCreate, then used for the hint text, the answer and removeWord.
     */
    int rNumberWord;
    Random randomNumber = new Random();
    int txtColor = 0x00FF0000;
    Animation bottom_up;
    Typeface font;
    Typeface fontb;
    List<Character> characters;
    char[] charArray;
    ImageButton quitbtn;
    ImageButton pausebtn;
    ImageButton hintButton;
    ImageButton resetbtn;
    protected ProgressBar mProgressBar;
    /**
     * Shared between the UI thread and the timer thread. It is volatile so that a false written by
     * a listener is seen by the timer loop, which then stops counting at its next check.
     */
    protected volatile boolean mbActive;

    /**
     * Function that shuffles the letters of the word
     */
    private String shuffleString(String string) {
        List<Character> characters = new ArrayList<Character>();

        for (char c : string.toCharArray()) {
            characters.add(c);
        }

        // Collections.shuffle uses its own default random source, not randomNumber.
        Collections.shuffle(characters);

        StringBuilder sb = new StringBuilder();
        for (char c : characters) {
            sb.append(c);
            // letter_count is a field that is only ever added to here, so one call per screen
            // leaves it equal to the input length.
            letter_count++;
        }

        return sb.toString();
    }

    @SuppressWarnings("deprecation")
    private static Point getDisplaySize(final Display display) {
        final Point point = new Point();
        // Display.getSize exists from API 13. Older devices fall back to the deprecated getWidth
        // and getHeight, which the annotation covers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(point);
        } else { // Older device
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        return point;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, or the framework throws. The
        // fullscreen flag is also set before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // Removes title bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, // Removes
                // status
                // bar
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_screen);
        ActivityHelper.initialize(this);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        pointsLabel = (TextView) findViewById(R.id.pointsLabel);

        // Allows up to three streams on the music stream. Loading is asynchronous, so a play call
        // made before the sample has loaded plays nothing.
        mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        mSoundPool.load(this, R.raw.rollover5, 1);

        mSoundPool2 = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        mSoundPool2.load(this, R.raw.rollover3, 1);

        // level still holds its initial value 1 at this point, so newPoints is zeroed on each
        // create. The extras below restore the carried total when they are present.
        if (level == 1) {
            newPoints = 0;
        }

        // Get device dimensions
        Display display = getWindowManager().getDefaultDisplay();
        Point size = getDisplaySize(display);
        int w = size.x;

        //Divide screen width by number of letters
        int bit=(w)/9;
        // Cell size for one of nine columns. For example, a width of 1080 gives bit 120 and pix 6,
        // so the icon buttons become 84 px square and the letter text 36 sp. Integer division
        // makes pix 0 for widths under 180, which gives zero-sized icons and text.
        int pix=bit/20;
        // Get random hint
        rNumberWord = randomNumber.nextInt(WordsClass.wordsHint
                .size());
        // The hint comes from WordsClass.wordsHint at rNumberWord. The answer is later read at the
        // same index, so both lists are addressed by one position.
        hintText = (TextView) findViewById(R.id.hintTxt);
        hintText.setText(WordsClass.wordsHint.get(rNumberWord));

        // Fill arraylist with letters
        extraLetter.add("A");
        // This list has no repeated letters, and positions level and 22 are read from it later. So
        // the two extras differ whenever level is not 22, though either may repeat a letter of the
        // answer.
        extraLetter.add("B");
        extraLetter.add("C");
        extraLetter.add("D");
        extraLetter.add("E");
        extraLetter.add("F");
        extraLetter.add("G");
        extraLetter.add("H");
        extraLetter.add("I");
        extraLetter.add("J");
        extraLetter.add("K");
        extraLetter.add("L");
        extraLetter.add("M");
        extraLetter.add("N");
        extraLetter.add("O");
        extraLetter.add("P");
        extraLetter.add("Q");
        extraLetter.add("R");
        extraLetter.add("S");
        extraLetter.add("T");
        extraLetter.add("U");
        extraLetter.add("V");
        extraLetter.add("W");
        extraLetter.add("X");
        extraLetter.add("Y");
        extraLetter.add("Z");
        Collections.shuffle(extraLetter);

        Bundle extras = getIntent().getExtras();

        // Without extras, level stays 1 and the points label keeps its layout text. When an
        // extra's key is absent, getInt returns 0.
        if (extras != null) {
            level = extras.getInt("Level");
            newPoints = extras.getInt("TotalPoints");
            pointsLabel.setText("Points : " + newPoints);
        }

        // Set before the listeners and the timer thread exist. The thread sets it again when it
        // starts.
        mbActive = true;

        // Give up button
        quitbtn = (ImageButton) findViewById(R.id.quitbtn);
        // The cast requires these icon buttons to sit directly in a RelativeLayout. Editing the
        // params in place takes effect because it happens before the first layout pass, giving 14
        // pix square, e.g. 84 px at pix 6.
        RelativeLayout.LayoutParams paramsq = (RelativeLayout.LayoutParams) quitbtn.getLayoutParams();
        paramsq.width = pix*14;
        paramsq.height = pix*14;
        quitbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSoundPool.play(1, volume, volume, 0, 0, 1);
                // Nothing changes until Yes is pressed. The timer keeps counting while this dialog
                // is open, because mbActive stays true.
                new AlertDialog.Builder(GameScreen.this)
                        .setIcon(null)
                        .setTitle("Give up!")
                        .setMessage(
                                "Are you sure you want to give up?\n\nYour progress will be lost!")
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        Intent endScreen = new Intent(
                                                GameScreen.this,
                                                LevelNotComplete.class);
                                        // The lost-round screen receives the answer and the
                                        // shuffled letter string.
                                        endScreen.putExtra(
                                                "Word",
                                                WordsClass.words
                                                        .get(rNumberWord));
                                        endScreen.putExtra("Hint", hintString);
                                        // ActivityOptions.makeCustomAnimation exists from API 16.
                                        // Older devices open the same screen without the slide
                                        // transition.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { // Animation
                                            // for
                                            // Jelly
                                            // bean
                                            ActivityOptions options = ActivityOptions
                                                    .makeCustomAnimation(
                                                            GameScreen.this,
                                                            R.anim.anim_slide,
                                                            R.anim.anim_slide2);
                                            Bundle bundle = options.toBundle();
                                            startActivity(endScreen, bundle);
                                        } else {
                                            startActivity(endScreen);
                                        }
                                        finish();
                                        // These resets still run after finish, because finish only
                                        // schedules the teardown. Setting mbActive to false ends
                                        // the timer loop, so it cannot also open a lost-round
                                        // screen.
                                        points = 300;
                                        newPoints = 0;
                                        level = 1;
                                        mbActive = false;
                                        finish();
                                    }
                                }).setNegativeButton("No", null).show();
            }
        });

        // Pause button
        pausebtn = (ImageButton) findViewById(R.id.pauseBtn);
        RelativeLayout.LayoutParams paramsp = (RelativeLayout.LayoutParams) pausebtn.getLayoutParams();
        paramsp.width = pix*14;
        paramsp.height = pix*14;
        pausebtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A pause needs at least 600 in the carried total. With 599, only an information
                // dialog appears.
                if (newPoints < 600) {
                    mSoundPool.play(1, volume, volume, 0, 0, 1);
                    new AlertDialog.Builder(GameScreen.this)
                            .setIcon(null)
                            .setTitle("Not enough points!")
                            .setMessage(
                                    "You only have " + newPoints + " points!"
                                            + "\n\nA pause costs 600 points.")
                            .setNegativeButton("O.K", null).show();
                } else {
                    mSoundPool.play(1, volume, volume, 0, 0, 1);
                    new AlertDialog.Builder(GameScreen.this)
                            .setIcon(null)
                            .setTitle("I need a pause!")
                            .setMessage(
                                    "A pause will cost you 600 Points."
                                            + "\n\nGive me a pause!")
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            // The input row is cleared first, then the cost is
                                            // paid, e.g. 650 becomes 50. Setting mbActive to false
                                            // makes the timer thread leave its loop, so points
                                            // stop falling and the progress bar stays put for the
                                            // rest of this level.
                                            unCheckButtons();
                                            newPoints = newPoints - 600;
                                            pointsLabel.setText("Points : "
                                                    + newPoints);
                                            mbActive = false;
                                        }
                                    }).setNegativeButton("No", null).show();
                }
            }
        });

        // Hint button
        hintButton = (ImageButton) findViewById(R.id.hintBtn);
        RelativeLayout.LayoutParams paramsh = (RelativeLayout.LayoutParams) hintButton.getLayoutParams();
        paramsh.width = pix*14;
        paramsh.height = pix*14;
        hintButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A hint needs at least 300 in the carried total. With 250, only an information
                // dialog appears.
                if (newPoints < 300) {
                    mSoundPool.play(1, volume, volume, 0, 0, 1);
                    new AlertDialog.Builder(GameScreen.this)
                            .setIcon(null)
                            .setTitle("Not enough points!")
                            .setMessage(
                                    "You only have " + newPoints
                                            + " points!"
                                            + "\n\nHints cost 300 points.")
                            .setNegativeButton("O.K", null).show();
                } else {
                    mSoundPool.play(1, volume, volume, 0, 0, 1);
                    new AlertDialog.Builder(GameScreen.this)
                            .setIcon(null)
                            .setTitle("I need a hint!")
                            .setMessage(
                                    "A hint will cost you 300 Points."
                                            + "\n\nGive me a hint!")
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            // Returns the player's placed letters to their buttons
                                            // so the hint lands in a cleared row, then takes 300,
                                            // e.g. 900 becomes 600.
                                            unCheckButtons();
                                            newPoints = newPoints - 300;
                                            pointsLabel.setText("Points : "
                                                    + newPoints);
                                            // This local word is the answer in its real order and
                                            // shadows the shuffled field, so charArray[rNumber] is
                                            // the correct letter for slot rNumber.
                                            String word = WordsClass
                                                    .getWord(rNumberWord);
                                            String l = "";
                                            charArray = word.toCharArray();
                                            // Makes up to 24 random draws over the six slots. The
                                            // first draw whose slot passes the empty-text test
                                            // gets filled and the loop ends, so one hint reveals
                                            // at most one letter, and none if all 24 draws miss.
                                            for (int i = 0; i < 24; i++) {
                                                int rNumber = randomNumber
                                                        .nextInt(6);
                                                if (edt_list
                                                        .get(rNumber)
                                                        .getText() == "") {
                                                    mSoundPool2
                                                            .play(1,
                                                                    volume,
                                                                    volume,
                                                                    0,
                                                                    0,
                                                                    1);
                                                    edt_list
                                                            .get(rNumber)
                                                            .setText(
                                                                    ""
                                                                            + charArray[rNumber]);
                                                    // The slot shows the letter through a drawable named
                                                    // by the lowercase letter, e.g. R uses r.
                                                    // getIdentifier returns 0 when no such drawable
                                                    // exists.
                                                    edt_list
                                                            .get(rNumber)
                                                            .setBackgroundResource(
                                                                    getResources()
                                                                            .getIdentifier(
                                                                                    word_letter(
                                                                                            rNumber,
                                                                                            word)
                                                                                            .toLowerCase(),
                                                                                    "drawable",
                                                                                    getPackageName()));

                                                    // The revealed slot becomes unclickable and its text
                                                    // transparent, since the drawable already shows the
                                                    // letter.
                                                    edt_list.get(
                                                            rNumber)
                                                            .setClickable(
                                                                    false);
                                                    edt_list.get(
                                                            rNumber)
                                                            .setTextColor(
                                                                    0x00000000);
                                                    // Finds the first letter button with the same letter
                                                    // that no earlier hint claimed, and records its tag
                                                    // in l. For an answer with two Ts, a later hint on
                                                    // the other T skips the button already claimed.
                                                    for (int r = 0;
                                                         r < 8; r++) {
                                                        if (edt_list
                                                                .get(rNumber)
                                                                .getText()
                                                                .equals(btn_list
                                                                        .get(r)
                                                                        .getText())) {
                                                            if (!tags_hint_buttons
                                                                    .contains(btn_list
                                                                            .get(
                                                                                    r)
                                                                            .getTag()
                                                                            .toString())) {
                                                                l = ""
                                                                        + btn_list
                                                                        .get(
                                                                                r)
                                                                        .getTag()
                                                                        .toString();
                                                                tags_hint_buttons
                                                                        .add(btn_list
                                                                                .get(
                                                                                        r)
                                                                                .getTag()
                                                                                .toString());
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    // If no button matched, l stays empty and the slot's
                                                    // tag is an empty string. That matches no letter
                                                    // button's tag, so the next loop changes nothing.
                                                    edt_list.get(
                                                            rNumber)
                                                            .setTag(
                                                                    ""
                                                                            + l);
                                                    // Marks the matched letter button as used, as a tap
                                                    // would, and also makes it unclickable. Its tag goes
                                                    // into tags_main_buttons so it cannot be placed a
                                                    // second time.
                                                    for (int j = 0; j < 8; j++) {
                                                        if (edt_list
                                                                .get(rNumber)
                                                                .getTag()
                                                                .equals(btn_list
                                                                        .get(j)
                                                                        .getTag())) {
                                                            // View.setBackground exists from API 16. Older
                                                            // devices set the same drawable through
                                                            // setBackgroundResource.
                                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                                btn_list
                                                                        .get(
                                                                                j)
                                                                        .setBackground(
                                                                                getResources()
                                                                                        .getDrawable(
                                                                                                R.drawable.btn1_clicked));
                                                            } else {
                                                                btn_list
                                                                        .get(
                                                                                j)
                                                                        .setBackgroundResource(
                                                                                R.drawable.btn1_clicked);
                                                            }
                                                            btn_list
                                                                    .get(
                                                                            j)
                                                                    .setTextColor(
                                                                            0x00000000);
                                                            btn_list
                                                                    .get(
                                                                            j)
                                                                    .setClickable(
                                                                            false);
                                                            tags_main_buttons
                                                                    .add(edt_list
                                                                            .get(
                                                                                    rNumber)
                                                                            .getTag()
                                                                            .toString());
                                                            break;
                                                        }
                                                    }
                                                    break;
                                                }
                                            }
                                            // Runs even when no slot was filled, since a hint can
                                            // be the step that completes the word.
                                            checkMainWord();
                                        }
                                    }).setNegativeButton("No", null).show();
                }
            }
        });

        // Reset button
        resetbtn = (ImageButton) findViewById(R.id.resetbtn);
        RelativeLayout.LayoutParams paramsr = (RelativeLayout.LayoutParams) resetbtn.getLayoutParams();
        paramsr.width = pix*14;
        paramsr.height = pix*14;
        resetbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking each slot runs its listener, which returns a placed letter to its
                // button. Slots with an empty tag match no letter button and stay as they are.
                for (int i = 0; i < 6; i++)
                    edt_list.get(i).performClick();
            }
        });

        // Load animation and fonts
        bottom_up = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
        font = Typeface.createFromAsset(getAssets(),
                "font/SourceSansPro-Regular.ttf");
        fontb = Typeface.createFromAsset(getAssets(),
                "font/SourceSansPro-Bold.ttf");

        // Scramble the word's letters together with two extra letters
        word = shuffleString(WordsClass.getWord(rNumberWord)
                + extraLetter.get(level) + extraLetter.get(22));

        // The shuffle just above mixes the answer with extraLetter at positions level and 22. A
        // six-letter answer becomes 8 shuffled letters, and letter_count becomes 8.
        LinearLayout l_layout = (LinearLayout) findViewById(R.id.line_text_input_layout);
        LinearLayout b_layout = (LinearLayout) findViewById(R.id.line_button_layout);
        // The slot count is fixed at 6, and checkMainWord, the hint and the reset also loop over
        // six. The hint's charArray[rNumber] needs an answer of at least six letters.
        for (int i = 0; i < 6; i++) {
            final Button edt = new Button(this);
            edt.setId(i);
            // An empty tag and empty text mark a free slot.
            edt.setTag("");
            edt.setText("");
            edt.setTextColor(0xFF252525);
            edt.setTypeface(fontb);
            edt.setSoundEffectsEnabled(false);
            edt_list.add(edt);
            // The slot is added before getLayoutParams is read, because addView supplies default
            // LinearLayout params. Before that, the call returns null.
            l_layout.addView(edt);
            edt.setBackgroundResource(R.drawable.btn2_unchecked);

            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) edt
                    .getLayoutParams();
            params.width = bit;
            params.height = bit;

            // setTextSize takes scaled pixels, so pix 6 gives 36 sp. The text turns transparent
            // once a letter is placed, leaving the drawable to show it.
            edt.setTextSize(pix*6);
            Animation edt_anim = AnimationUtils.loadAnimation(this,
                    R.anim.slide_right);
            // Each slot slides in 30 ms longer than the one before, from 500 ms for slot 0 to 650
            // ms for slot 5.
            edt_anim.setDuration(i * 30 + 500);
            edt.setAnimation(edt_anim);
            edt.startAnimation(edt_anim);

            edt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks through the letter buttons at indexes 0 to 7, so at least eight must
                    // exist, for the one whose tag object is the one this slot holds. It acts only
                    // if that tag is registered as placed.
                    for (int i = 0; i <= 7; i++) {
                        if (edt.getTag() == btn_list.get(i).getTag()) {
                            if (tags_main_buttons.contains(btn_list
                                    .get(i).getTag().toString())) {
                                mSoundPool.play(1, volume, volume, 0, 0, 1);

                                // remove(Object) drops the first equal string. The slot goes back
                                // to empty text, empty tag and the unchecked drawable. Button i
                                // gets its own letter drawable back, since word_letter(i, word) is
                                // the letter it was built with.
                                tags_main_buttons.remove(btn_list
                                        .get(i).getTag().toString());
                                edt.setText("");
                                edt.setTag("");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    edt.setBackground(getResources()
                                            .getDrawable(
                                                    R.drawable.btn2_unchecked));
                                } else {
                                    edt.setBackgroundResource(R.drawable.btn2_unchecked);
                                }
                                btn_list
                                        .get(i)
                                        .setBackgroundResource(
                                                getResources()
                                                        .getIdentifier(
                                                                word_letter(
                                                                        i,
                                                                        word)
                                                                        .toLowerCase()
                                                                        + "c",
                                                                "drawable",
                                                                getPackageName()));
                                btn_list.get(i).setTextColor(
                                        0x00000000);
                                break;
                            }
                        }
                    }
                }
            });
        }
        // One letter button per shuffled letter. Its tag is its position as a string, e.g. "3" for
        // the fourth letter, and that string is the key kept in tags_main_buttons and
        // tags_hint_buttons.
        for (int i = 0; i < letter_count; i++) {
            final Button btn = new Button(this);
            btn.setText(word_letter(i, word));
            btn.setTag("" + i);
            hintString = hintString + word_letter(i, word);
            btn.setTypeface(fontb);
            // Transparent text leaves the letter visible only through the drawable named after the
            // letter plus c, e.g. K uses kc. The text still carries the letter for copying into
            // slots and for comparison.
            btn.setTextColor(0x00000000);
            btn.setSoundEffectsEnabled(false);
            btn_list.add(btn);
            b_layout.addView(btn);
            btn.setBackgroundResource(getResources().getIdentifier(
                    word_letter(i, word).toLowerCase() + "c", "drawable",
                    getPackageName()));

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn
                    .getLayoutParams();
            btn.setTextSize(pix*6);
            params.width = bit;
            params.height = bit;

            Animation btn_anim = AnimationUtils.loadAnimation(this,
                    R.anim.slide_right);
            // Letter buttons stagger by 20 ms, from 500 ms for the first to 640 ms for the eighth.
            btn_anim.setDuration(i * 20 + 500);
            btn.setAnimation(btn_anim);
            btn.startAnimation(btn_anim);
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fills the leftmost slot that passes the empty-text test. If this button's
                    // tag is already placed, the inner check fails on each pass and nothing moves.
                    for (Button anEdt_list : edt_list) {
                        if (anEdt_list.getText() == "") {
                            if (!tags_main_buttons.contains(btn.getTag().toString())) {
                                mSoundPool2.play(1, volume, volume, 0, 0, 1);

                                // The slot takes this button's text and its tag object, which the
                                // slot's own listener later uses to find the button again.
                                anEdt_list.setText(btn.getText());
                                anEdt_list.setTextColor(0x00000000);
                                anEdt_list.setTag(btn.getTag());
                                tags_main_buttons.add(btn.getTag().toString());
                                anEdt_list
                                        .setBackgroundResource(getResources()
                                                .getIdentifier(
                                                        btn.getText().toString()
                                                                .toLowerCase(),
                                                        "drawable",
                                                        getPackageName()));
                                btn.setBackgroundResource(R.drawable.btn1_clicked);
                                btn.setTextColor(0x00000000);
                                break;
                            }
                        }
                    }
                    // Checks the row after each tap, including taps that placed nothing.
                    checkMainWord();
                }
            });
        }

        mProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
        // Ticks every 200 ms off the UI thread. It updates the progress bar and can start the
        // lost-round screen itself.
        Thread timerThread = new Thread() {
            @Override
            public void run() {
                mbActive = true;
                try {
                    int waited = 0;
                    // Ends when mbActive turns false or after 60000 ms. The second check after
                    // sleep means a pause, win or quit that lands during a sleep costs no further
                    // point.
                    while (mbActive && (waited < TIMER_RUNTIME)) {
                        sleep(200);
                        if (mbActive == true) {
                            waited += 200;
                            points--;
                            updateProgress(waited);
                            // Points reach 0 on the 300th tick, when waited is exactly 60000 (300
                            // minus 300 ticks), so running out of time ends the round through
                            // LevelNotComplete. points is set back to 300 for the next screen.
                            if (points < 1) {
                                mbActive = false;
                                points = 300;
                                Intent endScreen = new Intent(
                                        GameScreen.this,
                                        LevelNotComplete.class);
                                endScreen.putExtra("Word",
                                        WordsClass.getWord(rNumberWord));
                                endScreen.putExtra("Hint", hintString);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { // Animation
                                    // for
                                    // Jelly
                                    // bean
                                    ActivityOptions options = ActivityOptions
                                            .makeCustomAnimation(GameScreen.this,
                                                    R.anim.anim_slide,
                                                    R.anim.anim_slide2);
                                    Bundle bundle = options.toBundle();
                                    startActivity(endScreen, bundle);
                                } else {
                                    startActivity(endScreen);

                                }
                                finish();
                                break;
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    // Timer interrupted: stop counting
                } finally {
                    // Runs on the timer thread however the loop ends, including after an
                    // interrupt.
                    onContinue();
                }

            }
        };

        timerThread.start();

        // Read last in onCreate. The listeners read volume only when clicked, so they see this
        // value.
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        boolean sound = preferences.getBoolean(
                "checkbox_preference_sound", true);

        // Defaults to true, so a missing preference plays sounds.
        if (!sound) {
            volume = 0;
        } else {
            volume = 1;
        }

    }

    @Override
    public void onUserLeaveHint() {
        // Called when the user leaves through an action such as Home. The round is abandoned:
        // points and level reset, LevelComplete.setNewNewPoints(0) is called, the timer loop stops
        // and the screen finishes.
        points = 300;
        LevelComplete l = new LevelComplete();
        l.setNewNewPoints(0);
        level = 1;
        mbActive = false;
        GameScreen.this.finish();
    }

    @Override
    public void onDestroy() {
        // Stops the timer loop and releases both sound pools when the activity goes away.
        mbActive = false;
        mSoundPool.release();
        mSoundPool2.release();
        super.onDestroy();
        GameScreen.this.finish();
    }

    /**
     * Maps elapsed time onto the bar's range: with max 100 and 30000 ms passed, 100 * 30000 /
     * 60000 gives 50. The int product stays in range while max is at most 35791. With a null bar,
     * nothing is updated.
     */
    public void updateProgress(final int timePassed) {
        if (null != mProgressBar) {
            // Ignore rounding error here
            final int progress = mProgressBar.getMax() * timePassed / TIMER_RUNTIME;
            mProgressBar.setProgress(progress);
        }
    }

    /**
     * Invoked by the timer thread as its loop ends. Its body is empty here.
     */
    public void onContinue() {

    }

    /**
     * Returns the character at index letter as a one-character String, e.g. index 2 of "PLANET"
     * gives "A". An index outside the string throws StringIndexOutOfBoundsException.
     */
    public String word_letter(int letter, String input) {
        characters = new ArrayList<Character>();
        for (char c : input.toCharArray()) {
            characters.add(c);
        }
        return input.charAt(letter) + "";
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly. Only Yes leads to MainActivity, and the timer keeps
        // counting while the dialog is open.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                .setIcon(null)
                .setTitle("Finish game")
                .setMessage(
                        "Are you sure you want to finish?"
                                + "\n\nYour progress will be lost!")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent mainScreen = new Intent(GameScreen.this, MainActivity.class);
                        LevelComplete l = new LevelComplete();
                        l.setNewNewPoints(0);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { // Animation for Jelly
                            // bean
                            ActivityOptions options = ActivityOptions
                                    .makeCustomAnimation(GameScreen.this,
                                            R.anim.slide_back,
                                            R.anim.slide_back_2);
                            Bundle bundle = options.toBundle();
                            startActivity(mainScreen, bundle);
                        } else {
                            startActivity(mainScreen);
                        }
                        // Same reset as giving up. Setting mbActive to false stops the timer
                        // before it can reach the timeout screen.
                        points = 300;
                        newPoints = 0;
                        level = 1;
                        mbActive = false;
                        GameScreen.this.finish();
                    }
                }).setNegativeButton("No", null);
        alertDialogBuilder.show();
    }

    public void checkMainWord() {
        // Concatenates the six slot texts and compares them with the answer. Empty slots add
        // nothing, so a partly filled row gives a shorter string that cannot equal a six-letter
        // answer.
        for (int i = 0; i < 6; i++)
            completeWord = completeWord + edt_list.get(i).getText();

        if (completeWord.equals(WordsClass.getWord(rNumberWord))) {
            // Level 20 is the last level, and its win goes to DataBaseManager with Points and
            // newPoints. Lower levels go to LevelComplete with Level plus one, e.g. 5 sends 6.
            if (level == 20) {
                // Stopping the timer first keeps it from also reaching the timeout screen.
                // removeWord drops the solved entry from WordsClass.
                mbActive = false;
                WordsClass.removeWord(rNumberWord);
                Intent LevelCompleteScreen = new Intent(GameScreen.this, DataBaseManager.class);
                LevelCompleteScreen.putExtra("Points", points);
                LevelCompleteScreen.putExtra("newPoints", newPoints);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { // Animation for jelly bean
                    ActivityOptions options = ActivityOptions
                            .makeCustomAnimation(GameScreen.this,
                                    R.anim.anim_slide, R.anim.anim_slide2);
                    Bundle bundle = options.toBundle();
                    startActivity(LevelCompleteScreen, bundle);
                } else {
                    startActivity(LevelCompleteScreen);
                }
                points = 300;
                GameScreen.this.finish();
            } else {
                mbActive = false;
                WordsClass.removeWord(rNumberWord);
                Intent LevelCompleteScreen = new Intent(GameScreen.this, LevelComplete.class);
                LevelCompleteScreen.putExtra("Points", points);
                LevelCompleteScreen.putExtra("newPoints", newPoints);
                LevelCompleteScreen.putExtra("Level", level + 1);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { // Animation for jelly bean
                    ActivityOptions options = ActivityOptions
                            .makeCustomAnimation(GameScreen.this,
                                    R.anim.anim_slide, R.anim.anim_slide2);
                    Bundle bundle = options.toBundle();
                    startActivity(LevelCompleteScreen, bundle);
                } else {
                    startActivity(LevelCompleteScreen);
                }
                points = 300;
                mSoundPool.release();
                mSoundPool2.release();
                GameScreen.this.finish();
            }
        } else {
            // Resets the buffer so the next check starts from an empty string.
            completeWord = "";
        }
    }

    public void unCheckButtons() { // Clear the input row by clicking each input button
        // Slots with an empty tag match no letter button, so they stay as they are.
        for (int i = 0; i < 6; i++)
            edt_list.get(i).performClick();
    }

}
