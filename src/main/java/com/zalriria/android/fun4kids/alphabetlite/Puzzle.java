package com.zalriria.android.fun4kids.alphabetlite;

/**
 * One puzzle: the picture cut into pieces, its outline drawn on the board and the clip played
 * when it is done.
 */
public class Puzzle {

	private int imageId;
	private int transparentImageId;
	private int soundId;

	public Puzzle(int imageId, int transparentImageId, int soundId) {
		this.imageId = imageId;
		this.transparentImageId = transparentImageId;
		this.soundId = soundId;
	}

	public int getImageId() {
		return imageId;
	}

	public int getTransparentImageId() {
		return transparentImageId;
	}

	public int getSoundId() {
		return soundId;
	}
}
