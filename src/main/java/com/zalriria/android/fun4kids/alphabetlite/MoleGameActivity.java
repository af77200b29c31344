package com.zalriria.android.fun4kids.alphabetlite;

import android.os.Bundle;

/**
 * Hosts the mole game; HuntingMoleView runs the game and plays its sounds through this activity.
 */
public class MoleGameActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huntingmole_game_view);
	}
}
