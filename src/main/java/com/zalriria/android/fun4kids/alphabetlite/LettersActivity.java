/*
 * Shows the 26 letter images and plays a letter's sound when it is tapped, with an options menu
 * leading to the About screen. It extends Activity directly, so it does not use BaseActivity's
 * players: each tap creates a fresh MediaPlayer that releases itself when the sound ends. Views
 * and sounds are matched only by position, view i to App's card i.
 */
package com.zalriria.android.fun4kids.alphabetlite;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.zalriria.android.fun4kids.alphabetlite.model.MainCard;

public class LettersActivity extends Activity {

	private static final String TAG = "LettersActivity";
	/**
	 * Both fields start as references to App's static values, and mp is then overwritten on every
	 * tap.
	 */
	public static MediaPlayer mp = App.mp;
	public static MainCard[] mImageList = App.mImageList;
	
	private ImageView[] letters;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.letters);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		initializeViews();
	}
	
	/**
	 * MediaPlayer.create loads and prepares the resource in one call and returns null on failure,
	 * which is only logged. Quick taps overlap, because each tap gets its own player and earlier
	 * ones keep playing until they finish.
	 */
	public void playSound(final int id) { 
		mp = MediaPlayer.create(this, id);
		if (mp != null) {
			mp.start();
			mp.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});  
		} else {
			Log.e(TAG, "Cannot create media player!");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The device vibrates for 30 milliseconds each time the menu is built.
		Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		myVib.vibrate(30);
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.app_options_menu, menu);
	    return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items not handled here fall through to the framework's default handling.
        return applyMenuChoice(item) || super.onOptionsItemSelected(item);
    }
	
	private boolean applyMenuChoice(MenuItem item) {
        
		boolean processed = false;
		switch (item.getItemId()) {
			
        case R.id.about_menu_item:
        	processed = true;
        	startActivity(new Intent(this, AboutActivity.class));
          break;
        default:
          break;
        }
       
        return processed;
    }
	 
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	
	}	
	
	private void initializeViews() {
		// This order fixes the mapping to mImageList, which therefore needs at least 26 entries in
		// the same letter order.
		letters =  new ImageView[] { findViewById(R.id.letter_a),
							         findViewById(R.id.letter_b),
							         findViewById(R.id.letter_c),
							         findViewById(R.id.letter_d),
							         findViewById(R.id.letter_e),
							         findViewById(R.id.letter_f),
							         findViewById(R.id.letter_g),
							         findViewById(R.id.letter_h),
							         findViewById(R.id.letter_i),
							         findViewById(R.id.letter_j),
							         findViewById(R.id.letter_k),
							         findViewById(R.id.letter_l),
							         findViewById(R.id.letter_m),
							         findViewById(R.id.letter_n),
							         findViewById(R.id.letter_o),
							         findViewById(R.id.letter_p),
							         findViewById(R.id.letter_q),
							         findViewById(R.id.letter_r),
							         findViewById(R.id.letter_s),
							         findViewById(R.id.letter_t),
							         findViewById(R.id.letter_u),
							         findViewById(R.id.letter_v),
							         findViewById(R.id.letter_w),
							         findViewById(R.id.letter_x),
							         findViewById(R.id.letter_y),
							         findViewById(R.id.letter_z) };		
		
		for (int i = 0; i < letters.length; i++) {
			// Copying the loop counter into a final local gives each listener its own position;
			// tapping the third view plays the sound of mImageList[2].
			final int index = i;			
			letters[index].setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					playSound(mImageList[index].getSoundId());
				}
			});
		}
		
	}	
	
}
