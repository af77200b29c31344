package com.zalriria.android.fun4kids.alphabetlite.model;

/*
 * A secondary card belonging to a main card; it has an image and a sound
 * but no mini image.
 */
public class SubCard extends Card {

	public SubCard(String name, int imageId, int soundId) {
		// -1 stands for "no mini image". The short constructor leaves the big and little sound ids
		// at 0.
		super( name, imageId, -1, soundId);

	}

	
}
