/*
 * Holds one card's name, keywords and resource ids for its images and sounds, and numbers every
 * card from a static counter shared by all subclasses. Each constructor copies the counter into id
 * and then increments it, so ids follow construction order: the first card built gets 0, the next
 * 1.
 */
package com.zalriria.android.fun4kids.alphabetlite.model;

public abstract class Card {

	/**
	 * Never reset in this class, so ids are not reused while the class stays loaded.
	 */
	private static int count = 0; 

	protected int id;
	protected String name;
	protected int imageId; // id for the main image
	protected int miniImageId; // id for the mini image
	protected int soundId; // id for the media file (sound)
	protected int bigSoundId; // id for the media file (big sound)
	protected int littleSoundId; // id for the media file (small sound)
	protected String keywords;
	
	
	public int getBigSoundId() {
		return bigSoundId;
	}
	public void setBigSoundId(int bigSoundId) {
		this.bigSoundId = bigSoundId;
	}
	public int getLittleSoundId() {
		return littleSoundId;
	}
	public void setLittleSoundId(int littleSoundId) {
		this.littleSoundId = littleSoundId;
	}
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getImageId() {
		return imageId;
	}
	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public int getMiniImageId() {
		return miniImageId;
	}
	public void setMiniImageId(int miniImageId) {
		this.miniImageId = miniImageId;
	}

	public int getSoundId() {
		return soundId;
	}
	public void setSoundId(int soundId) {
		this.soundId = soundId;
	}
	
	public String getKeywords() {
		return keywords;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	
	public Card(String name, int imageId, int miniImageId, int soundId,
			int bigSoundId, int littleSoundId) {
		super();

		
		// Set the id
		this.id = count;
		
		this.name = name;
		this.imageId = imageId;
		this.miniImageId = miniImageId;
		this.soundId = soundId;
		this.bigSoundId = bigSoundId;
		this.littleSoundId = littleSoundId;

		// Incremented only after the assignment above, so the id equals the number of cards built
		// before this one.
		count++;
		
	}

	/**
	 * Leaves bigSoundId and littleSoundId at 0 and keywords at null until their setters run.
	 */
	public Card(String name, int imageId, int miniImageId, int soundId) {
		super();

		
		// Set the id
		this.id = count;
		
		this.name = name;
		this.imageId = imageId;
		this.miniImageId = miniImageId;
		this.soundId = soundId;

		count++;
		
	}
}
