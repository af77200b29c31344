package com.zalriria.android.fun4kids.alphabetlite;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.zalriria.android.fun4kids.alphabetlite.model.Card;

public class WordQuizActivity extends Activity {

    private static final String TAG = "WordQuizActivity";

    private static final float DISTANCE_DIP = 16;
    private static final float PATH_DIP = 40;

    private static final int PROMO_ACTIVITY = 1;
    private static final int SUB_ACTIVITY = 0;

    /**
     * These take App's references once, when the class loads; assigning mp here later does not
     * change App.mp. The screen releases mp when it is destroyed.
     */
    public static MediaPlayer mp = App.mp;
    public static Card[] mImageList = App.mImageList;

    private int mMode = 0;
    private int mFindLetterIndex;
    private int mCurrentQuestion = 0;
    private int mTrialLimit = 5;
    private Boolean mTrialTriggered = Boolean.valueOf(false);

    private String[] mWords;
    private String[] mQuizWords = new String[10];

    private ViewFlipper myFlipper;
    private LinearLayout mCurrentLayout;
    private LinearLayout mNextLayout;

    private GestureDetector mGestureDetector;
    private final Handler mHandler = new Handler();
    OnTouchListener mGestureListener;

    private Animation inToLeft;
    private Animation outToLeft;
    private Animation inToRight;
    private Animation outToRight;

    private ImageView[] mCurrentLetters;
    private ImageView[] mNextLetters;

    private int minScaledVelocity;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal must happen before setContentView, because window features can't be
        // requested once content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.word_quiz);
        /*
         * Make this the primary volume when on this screen.
         * STREAM_MUSIC includes music & video sound effects.
         */
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Order matters: views and both letter arrays must exist, and mQuizWords must be filled,
        // before any updateQuestion call. setCurrentQuestion must run before playQuestion, which
        // reads mFindLetterIndex.
        mWords = getResources().getStringArray(R.array.words);
        initializeViews();
        initializeQuiz();
        updateQuestion(mCurrentQuestion, mCurrentLetters);
        updateQuestion(mCurrentQuestion + 1, mNextLetters);
        setCurrentQuestion();
        playQuestion();
    }

    /**
     * Each player releases itself when it finishes; if creation fails, the error is only logged.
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
        switch (requestCode) {
        case PROMO_ACTIVITY:
            finish();
            break;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vib.vibrate(30);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.app_options_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
         // Apply the option selected and if there is no answer revert to the super.
         return (applyMenuChoice(item) || super.onOptionsItemSelected(item));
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

    private void initializeViews() {

        // Flings slower than the platform minimum fling velocity for this display are ignored in
        // onFling.
        this.minScaledVelocity = ViewConfiguration.get(this).getScaledMinimumFlingVelocity();
        this.mGestureDetector = new GestureDetector(new SwipeGestureDetector());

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

        // apply touch listener on the Button
        ImageButton mLetterQu = findViewById(R.id.letter_qu);
        mLetterQu.setOnClickListener(new OnClickListener() {
             public void onClick(View v) {
                 playQuestion();
             }
        });

        inToLeft = AnimationUtils.loadAnimation(this, R.anim.intoleft);
        outToLeft = AnimationUtils.loadAnimation(this, R.anim.outtoleft);
        inToRight = AnimationUtils.loadAnimation(this, R.anim.intoright);
        outToRight = AnimationUtils.loadAnimation(this, R.anim.outtoright);

        mGestureDetector = new GestureDetector(new SwipeGestureDetector());

        mGestureListener = new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        };

        myFlipper = this.findViewById(R.id.flipper);
        myFlipper.setOnTouchListener(mGestureListener);
        // Both layouts use the same ids letter0..letter9, so lookups are scoped to each layout to
        // get separate views.
        registerForContextMenu(myFlipper);
        mCurrentLayout = findViewById(R.id.current_word);
        mNextLayout = findViewById(R.id.next_word);

        initializeLetters();
    }

    public void nextQuestion() {
        moveScreenLeft();
    }

    /**
     * The two flipper layouts alternate. With mMode 0, even question indices use mCurrentLetters
     * and odd ones use mNextLetters. Going from 0 to 1 calls showNext, and going from 1 to 2 calls
     * showPrevious.
     */
    public void moveScreenLeft() {
        int prevPosition = mCurrentQuestion;

        // Wraps from the last quiz word back to 0. The increment below makes -1 become 0.
        if (mCurrentQuestion == mQuizWords.length -1) {
            mCurrentQuestion = -1;
        }

        myFlipper.setInAnimation(inToLeft);
        myFlipper.setOutAnimation(outToLeft);
        mCurrentQuestion++;
        //Must check currentQuestion against mMode
        if (mCurrentQuestion % 2 != mMode) {
            // Update next layout, next layout is live
            updateQuestion(mCurrentQuestion, mNextLetters);
            // Update current layout, which we are about to return to
            updateQuestion(prevPosition, mCurrentLetters);
            // Show the next view
            myFlipper.showNext();
        }
        else {
            //Show the previous view as we are returning to it
            //Update next layout which is now not showing
            updateQuestion(prevPosition, mNextLetters);
            //Update current layout which is now live
            updateQuestion(mCurrentQuestion, mCurrentLetters);
            myFlipper.showPrevious();
        }
        setCurrentQuestion();
        playQuestion();
    }

    /*
     * Same function as nextQuestion but we pass in previous image
     */
    public void previousQuestion() {
        moveScreenRight();
    }

    public void moveScreenRight() {
        int prevPosition = mCurrentQuestion;

        // Wraps from 0 to the last word. Because 9 is odd, the else branch is taken for it.
        if (mCurrentQuestion == 0)  {
            mCurrentQuestion = mQuizWords.length;
        }
        mCurrentQuestion--;

        myFlipper.setInAnimation(inToRight);
        myFlipper.setOutAnimation(outToRight);
        //Must check currentQuestion against mode
        if (mCurrentQuestion != mQuizWords.length-1
                && mCurrentQuestion % 2 == mMode) {
            // Update current layout, which we are about to return to
            updateQuestion(mCurrentQuestion, mCurrentLetters);
            // Update next layout, which is about to be displaced
            updateQuestion(prevPosition, mNextLetters);
            // Show the previous view which we are returning to
            myFlipper.showPrevious();
        }
        else {
            // Update next layout, next layout is live
            updateQuestion(mCurrentQuestion, mNextLetters);
            // Update current layout, which is about to be displaced
            updateQuestion(prevPosition, mCurrentLetters);
            // Show the next view
            myFlipper.showNext();
        }
        setCurrentQuestion();
        playQuestion();
    }

    /**
     * Every exit from this screen first starts the promotion screen.
     */
    @Override
    public void finish() {
        mTrialTriggered = Boolean.valueOf(true);
        startActivityForResult(new Intent(this, PromotionActivity.class), PROMO_ACTIVITY);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The static player would keep this screen and its sound chain alive.
        mHandler.removeCallbacksAndMessages(null);
        if (mp != null) {
            mp.release();
            mp = null;
        }
        super.onDestroy();
    }

    private void initializeLetters() {

        // Ten slots per layout, matching the ten quiz words and the word-length limit in
        // getRandomWord.
        mCurrentLetters = new ImageView[10];
        mNextLetters = new ImageView[10];
        mCurrentLetters[0] = mCurrentLayout.findViewById(R.id.letter0);
        mCurrentLetters[1] = mCurrentLayout.findViewById(R.id.letter1);
        mCurrentLetters[2] = mCurrentLayout.findViewById(R.id.letter2);
        mCurrentLetters[3] = mCurrentLayout.findViewById(R.id.letter3);
        mCurrentLetters[4] = mCurrentLayout.findViewById(R.id.letter4);
        mCurrentLetters[5] = mCurrentLayout.findViewById(R.id.letter5);
        mCurrentLetters[6] = mCurrentLayout.findViewById(R.id.letter6);
        mCurrentLetters[7] = mCurrentLayout.findViewById(R.id.letter7);
        mCurrentLetters[8] = mCurrentLayout.findViewById(R.id.letter8);
        mCurrentLetters[9] = mCurrentLayout.findViewById(R.id.letter9);
        mNextLetters[0] = mNextLayout.findViewById(R.id.letter0);
        mNextLetters[1] = mNextLayout.findViewById(R.id.letter1);
        mNextLetters[2] = mNextLayout.findViewById(R.id.letter2);
        mNextLetters[3] = mNextLayout.findViewById(R.id.letter3);
        mNextLetters[4] = mNextLayout.findViewById(R.id.letter4);
        mNextLetters[5] = mNextLayout.findViewById(R.id.letter5);
        mNextLetters[6] = mNextLayout.findViewById(R.id.letter6);
        mNextLetters[7] = mNextLayout.findViewById(R.id.letter7);
        mNextLetters[8] = mNextLayout.findViewById(R.id.letter8);
        mNextLetters[9] = mNextLayout.findViewById(R.id.letter9);

        /* Create listeners so we can instantly play each letter */

            for (int i = 0; i < mCurrentLetters.length; i++) {
                // Captures the slot index, because the loop variable can't be used inside the
                // listener.
                final int nFinalIndex = i;
                mCurrentLetters[i].setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        clickResponse(nFinalIndex);
                    }
                });
            }

            for (int i = 0; i < mNextLetters.length; i++) {
                final int nFinalIndex = i;
                mNextLetters[i].setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        clickResponse(nFinalIndex);
                    }
                });
            }
    }



    private String getRandomWord() {
        int randomInt = (int) Math.floor(Math.random()*(mWords.length - 0.1));
        String word = mWords[randomInt];

        // Rejects words over 9 characters and words whose first letter lies past 'k' (index 10). A
        // first character outside a–z gives -1, so that word is kept. The loop only ends once a
        // word passes these checks.
        while(word.length() > 9 || App.mAlphabetLittle.indexOf((word.substring(0,1).toLowerCase())) > 10 ) {

            randomInt = (int) Math.floor(Math.random()*(mWords.length - 0.1));
            word = mWords[randomInt];
        }
        return word;
    }

    private void initializeQuiz() {
        // Fills all ten quiz slots; the same word may be picked more than once.
        for(int q = 0; q < mQuizWords.length; q++) {
            mQuizWords[q] = getRandomWord();
        }

    }

    public void setCurrentQuestion() {
        int charPosition;

        String currentQuestion = mQuizWords[mCurrentQuestion];

        // random() is below 1, so for a 5-letter word the product lies in [0, 4.9) and floors to
        // 0..4, a valid position. A space or non-letter there gives -1, so another is drawn.
        do {
            charPosition = (int) Math.floor((Math.random()*(currentQuestion.length() - 0.1)));
            mFindLetterIndex = getAlphabetLetter(mCurrentQuestion, charPosition);
        } while (mFindLetterIndex == -1);
    }

    /**
     * The prompt plays first, and the target letter's sound plays only after the prompt completes.
     */
    public void playQuestion() {
        if (mp != null) {
            mp.release();
        }
        mp = MediaPlayer.create(this, R.raw.find_the_letter);
        if (mp != null) {
            mp.start();
            //And play the sound associated with the image...
            mp.setOnCompletionListener (new OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    playSound(mImageList[mFindLetterIndex].getSoundId());
                }
            });
        }
    }

    /*
     * Takes position in the word of question questionIndex and returns the alphabet offset
     */
    private int getAlphabetLetter(int questionIndex, int charPosition) {
        int alphabetLetter;
        char currentLetter;

        // Returns 0..25 for a–z in either case. It returns -1 past the end of the word, for a
        // space, or for any other character.
        if (charPosition > mQuizWords[questionIndex].length() - 1) {
            alphabetLetter = -1;
        }
        else {
            currentLetter = mQuizWords[questionIndex].charAt(charPosition);
            if (currentLetter == ' ') {
                alphabetLetter = -1;
            }
            else {
                alphabetLetter = App.mAlphabetLittle.indexOf(Character.toLowerCase(currentLetter));
            }
        }
        return alphabetLetter;
    }

    private void giveFeedback(int position) {

        if (position == mFindLetterIndex) {
            // Same scaling as in setCurrentQuestion: with 3 entries, [0, 2.9) floors to 0..2.
            int responseIndex = (int) Math.floor(Math.random()*(App.mSuccessWords.length - 0.1));

            if (mp != null) {
                mp.release();
            }
            mp = MediaPlayer.create(this, App.mSuccessWords[responseIndex]);
            mp.start();
            mp.setOnCompletionListener (new OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    // A short pause after the praise sound before moving to the next question.
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            nextQuestion();
                        }
                    }, 300);
                }
            });
        }
        else {
            int responseIndex = (int) Math.floor(Math.random()*(App.mFailureWords.length - 0.1));
            playSound(App.mFailureWords[responseIndex]);
        }
    }

    /**
     * Plays the tapped letter, then judges it. The comparison is by alphabet index, so any slot
     * holding the target letter counts as correct.
     */
    private void clickResponse(int position) {

        if (position >= mQuizWords.length) {
            return;
        }
        final int letterIndex = getAlphabetLetter(mCurrentQuestion, position);
        //And play the sound associated with the image...
        if (mp != null) {
            mp.release();
        }
        mp = MediaPlayer.create(this, mImageList[letterIndex].getSoundId());
        if (mp != null) {
            mp.start();
            mp.setOnCompletionListener (new OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    // A short gap between the letter sound and the feedback sound.
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            giveFeedback(letterIndex);
                        }
                    }, 200);
                }
            });
        }
    }

    /**
     * Fills the layout's slots with the letters of the word at questionIndex.
     */
    private void updateQuestion(int questionIndex, ImageView[] layout){

        String currentWord = mQuizWords[questionIndex];
        int alphabetLetter;

        //update letter one by one
        for (int i = 0; i < currentWord.length(); i++) {
            alphabetLetter = getAlphabetLetter(questionIndex, i);
            if (alphabetLetter == -1) {
                layout[i].setBackgroundDrawable(null);
                layout[i].setVisibility(View.GONE);
            }
            else {
                layout[i].setBackgroundResource(mImageList[alphabetLetter].getMiniImageId());
                layout[i].setVisibility(View.VISIBLE);
            }
        }

        //clear letters as necessary
        for (int i = currentWord.length(); i < 10; i++) {
            layout[i].setBackgroundDrawable(null);
            layout[i].setVisibility(View.GONE);
        }
    }

    private class SwipeGestureDetector extends SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                float velocityX, float velocityY) {

            double vDistance;
            double hDistance;
            float distance;
            float path;
            // Converts dip thresholds to pixels, and the +0.5f rounds them. At density 1.5,
            // distance = 16*1.5+0.5 = 24.5 px and path = 40*1.5+0.5 = 60.5 px.
            float dp = getResources().getDisplayMetrics().density;

            distance = DISTANCE_DIP*dp + 0.5f;
            path = PATH_DIP*dp + 0.5f;

            vDistance = Math.abs(e1.getY()-e2.getY());
            hDistance = Math.abs(e1.getX()-e2.getX());
            // Too much vertical travel means this is not a horizontal swipe.
            if (vDistance > path) {
                return false;
            }
            // Fling distance tested against minimum needed to flip to another screen
            if (hDistance > distance
                    && Math.abs(velocityX) > minScaledVelocity) {

                // Negative velocityX means the finger moved left, which advances to the next
                // question.
                if ( velocityX < 0) {
                    moveScreenLeft();
                }
                else {
                    moveScreenRight();
                }
                return true;
            }

            return false;
        }
    }
}
