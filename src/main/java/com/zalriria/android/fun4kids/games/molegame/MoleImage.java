package com.zalriria.android.fun4kids.games.molegame;

/**
 * The pictures of one letter's mole: as it comes up and once it is hit.
 */
public class MoleImage {

	private String letter;
	private int imageId;
	private int hitImageId;

	public MoleImage(String letter, int imageId, int hitImageId) {
		this.letter = letter;
		this.imageId = imageId;
		this.hitImageId = hitImageId;
	}

	public int getImageId() {
		return imageId;
	}

	public int getHitImageId() {
		return hitImageId;
	}
}
