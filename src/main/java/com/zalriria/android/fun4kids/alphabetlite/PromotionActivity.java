package com.zalriria.android.fun4kids.alphabetlite;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

/**
 * Offers to buy the full version or see other apps, both as links from string resources, or to
 * close.
 */
public class PromotionActivity extends Activity {

	private static final String TAG = "PromotionActivity";
	public static MediaPlayer mp = App.mp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.promotion);

		// Make sure that we only use the music channel, so that playing sounds
		// doesn't lower the music sounds.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		ImageButton buyFullVersionButton = findViewById(R.id.buy_full_version_button);
		ImageButton ourOtherAppsButton = findViewById(R.id.our_other_apps_button);
		ImageButton cancelButton = findViewById(R.id.cancel_button);
		
		// Show the buy full version button.
		buyFullVersionButton.setVisibility(View.VISIBLE);
		
		buyFullVersionButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				// Play a positive sound.
				playSound(R.raw.correct);
				
				// ACTION_VIEW starts whatever app handles the URI. If no app handles it,
				// startActivity throws ActivityNotFoundException.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(getText(R.string.full_version_uri).toString())));
			}
		});
		
		ourOtherAppsButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				// Play a positive sound.
				playSound(R.raw.correct);
				
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(getText(R.string.other_apps_uri).toString())));
			}
		});
		
		cancelButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Closes without setting a result, so a caller that used startActivityForResult
				// gets RESULT_CANCELED.
				finish();
			}
		});
	}
	
	/**
	 * Each call creates a new player that releases itself on completion. A null from create is
	 * only logged.
	 */
	public void playSound(int rawId) {
		mp = MediaPlayer.create(this, rawId);
		if (mp != null) {
			mp.start();

			mp.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
		} else {
			// Log any situation in which media player
			// cannot be created.
			Log.e(TAG, "Cannot create media player!");
		}
	}
}
