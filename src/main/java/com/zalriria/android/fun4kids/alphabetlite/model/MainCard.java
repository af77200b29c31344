/*
 * A card that also holds an array of sub-cards, kept as the very array reference passed in; its id
 * comes from the shared Card counter.
 */
package com.zalriria.android.fun4kids.alphabetlite.model;

public class MainCard extends Card {
	
	private Card[] subCards;

	public Card[] getSubCards() {
		return subCards;
	}

	public void setSubCards(Card[] subCards) {
		this.subCards = subCards;
	}

	public MainCard(String name, int imageId, int miniImageId, int soundId, int bigSoundId, int littleSoundId, Card[] subCards) {
		super( name, imageId, miniImageId, soundId, bigSoundId, littleSoundId);

		setSubCards(subCards);

	}


}
