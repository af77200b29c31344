/*
 * Shows one letter of a ten-letter set together with up to four picture cards for it, and plays
 * sounds as the child moves between letters. The starting position comes from the launching
 * intent. The next and previous buttons step it with wrap-around. Each step runs updateCards,
 * which redraws the letter and pictures and speaks the letter's sound. Tapping the letter or a
 * picture replays its sound. Leaving through the alphabet button or finish() hands the current
 * position back to the caller as the result.
 */
package com.zalriria.android.fun4kids.alphabetlite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalriria.android.fun4kids.alphabetlite.model.MainCard;

public class WordsActivity extends Activity {

    private static final String TAG = "WordsActivity";

    /**
     * Index shared by the letter text and mImageList. The move methods keep it in 0..9; the value
     * taken from the intent is used as given.
     */
    private int mImgPosition = 0;
    /**
     * Static, but recomputed from the display metrics on every onCreate.
     */
    private static int FONTSIZE;

    /**
     * These take App's references once, when the class loads; assigning mp here later does not
     * change App.mp.
     */
    public static MediaPlayer mp = App.mp;
    public static MainCard[] mImageList = App.mImageList;

    private TextView mCurrentLetter;

    private ImageView mSubImage0;
    private ImageView mSubImage1;
    private ImageView mSubImage2;
    private ImageView mSubImage3;

    private ImageButton mViewAlphabet;


    /**
     * Wraps forward: from 9 the increment gives 10, which resets to 0.
     */
    public void moveScreenLeft() {
        mImgPosition++;
        if (mImgPosition == 10) {
            mImgPosition = 0;
        }
        //make sound
        updateCards();
    }

    /**
     * Wraps backward: from 0 the position is set to 10 first, so the decrement lands on 9.
     */
    public void moveScreenRight() {
        if (mImgPosition == 0) {
            mImgPosition = 10;
        }
        mImgPosition--;
        //make sound
        updateCards();
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
         * Make this the primary volume when on this screen.
         * STREAM_MUSIC includes music & video sound effects.
         */
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        setContentView(R.layout.letters_words2);

        /* Font size of 30dip, converted to pixels for this display */
        FONTSIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                getResources().getDisplayMetrics());

       // The launching intent must carry extras; a missing key reads as 0, the first letter.
       mImgPosition = getIntent().getExtras().getInt("mImgPosition");

        // apply touch listener on the Button
        ImageButton mNext = findViewById(R.id.next);
        mNext.setOnClickListener(new OnClickListener() {
             public void onClick(View v) {
                 moveScreenLeft();
             }
        });

        ImageButton mPrevious = findViewById(R.id.previous);
        mPrevious.setOnClickListener(new OnClickListener() {
             public void onClick(View v) {
                 moveScreenRight();
             }
        });

        mCurrentLetter = findViewById(R.id.current_letter);

        mCurrentLetter.setTextColor(Color.BLACK);
        // Uses pixel units because FONTSIZE is already converted; on a density of 2.0 it is 60 px,
        // and passing it as dip would scale it twice.
        mCurrentLetter.setTextSize(TypedValue.COMPLEX_UNIT_PX, FONTSIZE);
        mCurrentLetter.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/comicbd.ttf"));

        //Add action on click for current letter
        mCurrentLetter.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(mImageList[mImgPosition].getSoundId());
            }
        });
        // apply touch listener on the Button
        mViewAlphabet = findViewById(R.id.viewLetters);
        mViewAlphabet.setClickable(true);
        // Closing goes through the overridden finish(), so the caller still receives the current
        // position.
        mViewAlphabet.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });


        // Must run after mCurrentLetter is found, because it ends in updateCards, which writes to
        // that view.
        initializeViews();

    }

    /**
     * Creates a fresh player for the resource, starts it, and releases it when playback completes.
     * If creation fails, it only logs the error.
     */
    public void playSound(int resId) {
        mp = MediaPlayer.create(this, resId);
        if (mp != null) {
            mp.start();
            mp.setOnCompletionListener (new OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
        else {
            Log.e(TAG, "Cannot create media player!");
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(30);
        getMenuInflater().inflate(R.menu.app_options_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
         // Apply the option selected and if there is no answer revert to the super.
         return (applyMenuChoice(item) || super.onOptionsItemSelected(item));
    }

    @Override
    protected void onSaveInstanceState (Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Apply the menu choice.
     * @param item The menu item that was applied.
     * @return <code>True</code> if the menu item was applied.
     */
    private boolean applyMenuChoice(final MenuItem item) {

        // Execute code based on what menu item was selected.
        switch (item.getItemId()) {
        case R.id.about_menu_item:
            startActivity(new Intent(this, AboutActivity.class));
            return true;
        }
        return false;
    }

    /**
     * Each picture's listener reads mImgPosition at tap time, so it plays the sub-card sound of
     * whichever letter is showing, not the one shown when the listener was set.
     */
    private void initializeViews() {

        // Match layout names to our class members
        mSubImage0 = findViewById(R.id.current_subimage0);
        mSubImage0.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(mImageList[mImgPosition].getSubCards()[0].getSoundId());
            }
        });
        mSubImage1 = findViewById(R.id.current_subimage1);
        mSubImage1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(mImageList[mImgPosition].getSubCards()[1].getSoundId());
            }
        });
        mSubImage2 = findViewById(R.id.current_subimage2);
        mSubImage2.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(mImageList[mImgPosition].getSubCards()[2].getSoundId());
            }
        });
        mSubImage3 = findViewById(R.id.current_subimage3);
        mSubImage3.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playSound(mImageList[mImgPosition].getSubCards()[3].getSoundId());
            }
        });
        updateCards();
    }


    /**
     * Returns the current position as the result with RESULT_OK, so the caller can resume on the
     * same letter.
     */
    @Override
    public void finish() {
        // Data to be sent back, store it in Intent
        Intent returnIntent = new Intent();
        returnIntent.putExtra("mImgPosition", mImgPosition);
        setResult(RESULT_OK,returnIntent);
        super.finish();
    }

    private void updateCards(){
        // Takes the single character at the position; position 2 gives the third character of
        // App.mAlphabetBig.
        mCurrentLetter.setText(App.mAlphabetBig.substring(mImgPosition, mImgPosition + 1));

        // Each of the four slots is shown only if the card has that many sub-cards. With two
        // sub-cards, slots 0 and 1 are filled and slots 2 and 3 are hidden.
        if (mImageList[mImgPosition].getSubCards().length > 0) {
            mSubImage0.setVisibility(View.VISIBLE);
            mSubImage0.setImageResource(mImageList[mImgPosition].getSubCards()[0].getImageId());
        }
        else {
            mSubImage0.setVisibility(View.GONE);
        }
        if (mImageList[mImgPosition].getSubCards().length > 1) {
            mSubImage1.setVisibility(View.VISIBLE);
            mSubImage1.setImageResource(mImageList[mImgPosition].getSubCards()[1].getImageId());
        }
        else {
            mSubImage1.setVisibility(View.GONE);
        }
        if (mImageList[mImgPosition].getSubCards().length > 2) {
            mSubImage2.setVisibility(View.VISIBLE);
            mSubImage2.setImageResource(mImageList[mImgPosition].getSubCards()[2].getImageId());
        }
        else {
            mSubImage2.setVisibility(View.GONE);
        }
        if (mImageList[mImgPosition].getSubCards().length > 3) {
            mSubImage3.setVisibility(View.VISIBLE);
            mSubImage3.setImageResource(mImageList[mImgPosition].getSubCards()[3].getImageId());
        }
        else {
            mSubImage3.setVisibility(View.GONE);
        }
        // Play Sound
        playSound(mImageList[mImgPosition].getSoundId());
    }
}
