package com.zalriria.android.fun4kids.games.molegame;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class Mole {
	// Variables to set spawn coord of mole along with bounds
	public int X,Y;
	public int height;
	public Bitmap image, imageHit;
	public Rect bound;
	public Paint paint;
	public int index;

	// Context to decode image
	private Context context; 
	
	// point values for correct and incorrect hits
	public final int CORRECT_SCORE = 10;
	public final int WRONG_SCORE = 5;
	
	/**
	 * coorList holds {width, height, x, y}. Images are scaled to width - 20 by height - 20, so
	 * both must exceed 20 for createScaledBitmap to accept them.
	 */
	public Mole(Context context, int[] coorList, int index, MoleImage moleImage){
		// Store context in object
		this.context = context;
		
		// Get resources, to decode image
		Resources res = this.context.getResources();
		
		// Give Mole X and Y of upper-left coordinate	
		X = coorList[2];
		Y = coorList[3];
		
		// Width and height of the mole area
		int imgWidth = coorList[0];
		int imgHeight = coorList[1];
		
		// Determine height for moles
		height = (int)(imgHeight/3.0);
		
		// Set index or counter to see correspondence
		this.index = index;
		
		// Decode using the appropriate Resource
		image =  BitmapFactory.decodeResource(res,
				moleImage.getImageId());
		imageHit = BitmapFactory.decodeResource(res,
				moleImage.getHitImageId());
		
		image = Bitmap.createScaledBitmap(image, (imgWidth-20), (imgHeight-20), true);
		imageHit = Bitmap.createScaledBitmap(imageHit, (imgWidth-20), (imgHeight-20), true);
		
		// Determine where the mole is in terms of screen/canvas
		bound = new Rect((X + 10), (Y + 10), (X + imgWidth - 10), 
				         (Y + imgHeight - 10));
		
		// Initialize paint for moles
		paint = new Paint();
		
		// Set the color to transparent
		paint.setColor(Color.TRANSPARENT);
		
	}
}
