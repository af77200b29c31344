package com.zalriria.android.fun4kids.alphabetlite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

/**
 * A puzzle piece. IDs run 1, 2, 3... in the order the pieces are made; init() starts them again.
 */
public class Block {

	private static int count = 1;

	private Bitmap bitmap;
	private int x, y;
	private int id;

	public static void init() {
		count = 1;
	}

	public Block(Context context, Bitmap bitmap, Point point) {
		this.bitmap = bitmap;
		this.id = count++;
		setPosition(point);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getID() {
		return id;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setPosition(Point point) {
		x = point.x;
		y = point.y;
	}
}
