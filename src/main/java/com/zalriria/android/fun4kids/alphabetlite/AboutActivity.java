/*
 * Shows the promotion layout and wires its buttons in onCreate. While App.TRIAL is true, a buy
 * button appears and opens the full_version_uri string as an ACTION_VIEW intent. The other-apps
 * button opens other_apps_uri the same way, and the cancel button finishes the activity. Both link
 * buttons first play the correct clip through playSound, which creates a fresh player for each
 * press.
 */
package com.zalriria.android.fun4kids.alphabetlite;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

public class AboutActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "AboutActivity";
	/**
	 * Starts as App's shared player, but playSound reassigns it on every call, so after the first
	 * press it holds the newest player. Older players are freed only by their own completion
	 * listeners.
	 */
	public static MediaPlayer mp = App.mp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promotion);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        ImageButton buyFullVersionButton = findViewById(R.id.buy_full_version_button);
        ImageButton ourOtherAppsButton = findViewById(R.id.our_other_apps_button);
        ImageButton cancelButton = findViewById(R.id.cancel_button);

        // Display purchase button based on whether this is a lite app
        if (App.TRIAL) {
        	buyFullVersionButton.setVisibility(View.VISIBLE);
        	buyFullVersionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					playSound(R.raw.correct);

					// Open the full version link
            		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
            				AboutActivity.this.getText(R.string.full_version_uri).toString())));
				}
			});
        }

		ourOtherAppsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(R.raw.correct);

				// Open the other apps link
        		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
        				AboutActivity.this.getText(R.string.other_apps_uri).toString())));
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});



    }
    
    @Override
    public void onClick(View src) {
        finish();
    }

    public void playSound(int resourceId) {
    	// MediaPlayer.create returns an already prepared player, or null when the resource cannot
    	// be loaded, so start can follow directly and the null case is only logged.
    	mp = MediaPlayer.create(this, resourceId);
    	if (mp != null) {
    		mp.start();
    		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
    	} else {
    		Log.e(TAG, "Cannot create media player!");
    	}
    }

    
}
