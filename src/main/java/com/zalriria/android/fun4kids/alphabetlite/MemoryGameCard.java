package com.zalriria.android.fun4kids.alphabetlite;

import android.widget.Button;

/**
 * A card turned face up in the memory game: its button and its column and row in the grid.
 */
public class MemoryGameCard {

	public Button button;
	public int x;
	public int y;

	public MemoryGameCard(Button button, int x, int y) {
		this.button = button;
		this.x = x;
		this.y = y;
	}
}
