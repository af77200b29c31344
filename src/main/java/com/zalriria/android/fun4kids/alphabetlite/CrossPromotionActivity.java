/*
 * Shows one randomly chosen promotion plus three buttons, each click playing the correct sound
 * through the inherited first player. The random index picks the same entry from App's image, text
 * and link arrays, so the text and link arrays must be at least as long as the image array.
 * Tapping the image or text opens that link; the other buttons open URIs from string resources or
 * close the screen.
 */
package com.zalriria.android.fun4kids.alphabetlite;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Random;

public class CrossPromotionActivity extends BaseActivity{

	private static final String FONT = "fonts/porky.ttf";
	private static final int TEXTSIZE = 27;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.crosspromotion);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
	    ImageButton buyFullVersionButton = findViewById(R.id.buy_full_version_button);
	    ImageButton ourOtherAppsButton = findViewById(R.id.our_other_apps_button);
	    ImageButton notNowButton = findViewById(R.id.not_now_button);
	    
	    ImageButton promoImage = findViewById(R.id.imgPromo);
	    
	    Random r = new Random();
	    // Random.nextInt throws if promoImages is empty; with four images the index is 0 to 3.
	    final int promoIndex = r.nextInt(App.promoImages.length);
	    
	    promoImage.setImageResource(App.promoImages[promoIndex]);
	    
	    // setTextSize takes scaled pixels, so a size of 27 grows with the user's font setting.
	    final TextView promoText = initTextView(findViewById(R.id.txtPromo), TEXTSIZE, FONT);
	    
	    promoImage.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				playSound(R.raw.correct);		
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(App.promoLinks[promoIndex])));

			}
		});	    
	    
	    promoText.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				playSound(R.raw.correct);				
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(App.promoLinks[promoIndex])));
			}
		});	    
	    
	    promoText.setText(App.promoText[promoIndex]);
	    
		buyFullVersionButton.setVisibility(View.VISIBLE);
	    buyFullVersionButton.setOnClickListener(new OnClickListener() {
	    	public void onClick(View v) {
	    		playSound(R.raw.correct);		
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getText(R.string.full_version_uri).toString())));
	    	}
	    });
	    
	    
	    ourOtherAppsButton.setOnClickListener(new OnClickListener() {
          public void onClick(View v) {
        	playSound(R.raw.correct);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getText(R.string.other_apps_uri).toString())));
          }
        });
	    
	    // Only this button ends the activity; the others start a view intent and leave this screen
	    // on the back stack.
	    notNowButton.setOnClickListener(new OnClickListener() {
          public void onClick(View v) {
        	  finish();
          }
        });

	}
	
	private TextView initTextView(TextView tv, int size,  String fontType) {
		tv.setTextSize(size);
		// The font is loaded from assets again on every call.
		tv.setTypeface(Typeface.createFromAsset(getAssets(), fontType));
		return tv;
	}

	
}
