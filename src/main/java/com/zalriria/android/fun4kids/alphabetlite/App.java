/*
 * Holds the application's fixed data as static fields: build flags, one shared MediaPlayer, and
 * resource-id tables for the letter cards, the mole game, the puzzles, the promotion list and the
 * spoken praise and encouragement clips. The tables are plain arrays filled at class
 * initialization, so their order is their only key. The letter-based tables are indexed from 0 for
 * A upward, and the three promotion arrays line up entry by entry. Every field is final, which
 * fixes the array references but not their contents, so any class can still overwrite an element.
 * AboutActivity reads TRIAL and mp.
 */
package com.zalriria.android.fun4kids.alphabetlite;

import android.app.Application;
import android.media.MediaPlayer;

import com.zalriria.android.fun4kids.alphabetlite.model.MainCard;
import com.zalriria.android.fun4kids.alphabetlite.model.SubCard;
import com.zalriria.android.fun4kids.games.molegame.MoleImage;

/**
 * Application constants goes here.
 */
public final class App extends Application {

    /**
     * Compile-time constant false. Java copies such constants into every class that reads them and
     * treats a branch guarded by one as unreachable, so any if (App.DEBUG) block is left out of
     * the built classes. Flipping the value requires rebuilding those readers, not just this
     * class.
     */
    public static final boolean DEBUG   = false;

    /**
     * Also a compile-time constant, so its value is fixed into each reader at build time.
     * AboutActivity reads it in onCreate: when true, the buy-full-version button is made visible
     * and given a click listener. When false, neither happens, and the button keeps whatever
     * visibility the promotion layout gives it.
     */
    public static final boolean 
    	TRIAL      = true;
    /**
     * Fixed at 10 and, like the flags above, inlined into any class that uses it, so changing it
     * means recompiling those classes as well.
     */
    public static final int trialLimit = 10;
    
    /**
     * One MediaPlayer built when App is first loaded, in the idle state with no data source set.
     * The final keyword pins this reference only. AboutActivity copies it into its own static mp,
     * and its playSound then overwrites that copy with players from MediaPlayer.create, so this
     * instance is neither started nor released by that playback code.
     */
    public static final MediaPlayer mp = new MediaPlayer();

    /**
     * Lower-case letters a to z, 26 characters, so charAt(i) for i in 0..25 gives the letter at
     * alphabet position i, while charAt(26) throws StringIndexOutOfBoundsException.
     */
    public static final String mAlphabetLittle = "abcdefghijklmnopqrstuvwxyz";
    /**
     * Upper-case counterpart with the same 26 positions: for i = 2, mAlphabetLittle.charAt(2) is
     * 'c' and this string's charAt(2) is 'C'. The card table that follows uses the same order, so
     * mImageList[2] is the "C" card; it holds 26 MainCard entries from "A" to "Z". Each card lists
     * four SubCard words except "X", which has only Xray and Xylophone, so code walking a card's
     * sub-cards has to allow two as well as four.
     */
    public static final String mAlphabetBig = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * List of letter cards
     */
    public static final MainCard[] mImageList = {
		/**
		 * A
		 */
		new MainCard(
				"A", R.drawable.a, R.drawable.mini_a, 
				R.raw.a, R.raw.big_a, R.raw.little_a,
				new SubCard[] {
					new SubCard("Airplane", R.drawable.airplane, R.raw.airplane),
					new SubCard("Ant", R.drawable.ant, R.raw.ant),
					new SubCard("Apple", R.drawable.apple, R.raw.apple),
					new SubCard("Arm", R.drawable.arm, R.raw.arm)
				}
		),
		/**
		 * B
		 */
		new MainCard(
				"B", R.drawable.b, R.drawable.mini_b, 
				R.raw.b, R.raw.big_b, R.raw.little_b,
				new SubCard[] {
					new SubCard("Banana", R.drawable.banana, R.raw.banana),
					new SubCard("Bike", R.drawable.bike, R.raw.bike),
					new SubCard("Bird", R.drawable.bird, R.raw.bird),
					new SubCard("Book", R.drawable.book, R.raw.book)
					
				}
		),
		/**
		 * C
		 */
		new MainCard(
				"C", R.drawable.c, R.drawable.mini_c, 
				R.raw.c, R.raw.big_c, R.raw.little_c,
				new SubCard[] {
					new SubCard("Carrot", R.drawable.carrot, R.raw.carrot),
					new SubCard("Cat", R.drawable.cat, R.raw.cat),
					new SubCard("Chair", R.drawable.chair, R.raw.chair),
					new SubCard("Clock", R.drawable.clock, R.raw.clock)
					
				}
		),
		/**
		 * D
		 */
		new MainCard(
				"D", R.drawable.d, R.drawable.mini_d, 
				R.raw.d, R.raw.big_d, R.raw.little_d,
				new SubCard[] {
					new SubCard("Dog", R.drawable.dog, R.raw.dog),
					new SubCard("Dolphin", R.drawable.dolphin, R.raw.dolphin),
					new SubCard("Door", R.drawable.door, R.raw.door),
					new SubCard("Drum", R.drawable.drum, R.raw.drum)
					
				}
		),
		/**
		 * E
		 */
		new MainCard(
				"E", R.drawable.e, R.drawable.mini_e, 
				R.raw.e, R.raw.big_e, R.raw.little_e,
				new SubCard[] {
					new SubCard("Ear", R.drawable.ear, R.raw.ear),
					new SubCard("Egg", R.drawable.egg, R.raw.egg),
					new SubCard("Elephant", R.drawable.elephant, R.raw.elephant),
					new SubCard("Eye", R.drawable.eye, R.raw.eye)

				}
		),
		/**
		 * F
		 */
		new MainCard(
				"F", R.drawable.f, R.drawable.mini_f, 
				R.raw.f, R.raw.big_f, R.raw.little_f,
				new SubCard[] {
					new SubCard("Fish", R.drawable.fish, R.raw.fish),
					new SubCard("Flag", R.drawable.flag, R.raw.flag),
					new SubCard("Flower", R.drawable.flower, R.raw.flower),
					new SubCard("Flute", R.drawable.flute, R.raw.flute)
				}
		),
		/**
		 * G
		 */
		new MainCard(
				"G", R.drawable.g, R.drawable.mini_g, 
				R.raw.g, R.raw.big_g, R.raw.little_g,
				new SubCard[] {
					new SubCard("Giraffe", R.drawable.giraffe, R.raw.giraffe),
					new SubCard("Girl", R.drawable.girl, R.raw.girl),
					new SubCard("Globe", R.drawable.globe, R.raw.globe),
					new SubCard("Grapes", R.drawable.grapes, R.raw.grapes)
				}
		),
		/**
		 * H
		 */
		new MainCard(
				"H", R.drawable.h, R.drawable.mini_h, 
				R.raw.h, R.raw.big_h, R.raw.little_h,
				new SubCard[] {
					new SubCard("Hamburger", R.drawable.hamburger, R.raw.hamburger),
					new SubCard("Hat", R.drawable.hat, R.raw.hat),
					new SubCard("Horse", R.drawable.horse, R.raw.horse),
					new SubCard("House", R.drawable.house, R.raw.house)
				}
		),
		/**
		 * I
		 */
		new MainCard(
				"I", R.drawable.i, R.drawable.mini_i, 
				R.raw.i, R.raw.big_i, R.raw.little_i,
				new SubCard[] {
					new SubCard("Ice cream", R.drawable.icecream, R.raw.icecream),
					new SubCard("Iguana", R.drawable.iguana, R.raw.iguana),
					new SubCard("Insect", R.drawable.insect, R.raw.insect),
					new SubCard("Iron", R.drawable.iron, R.raw.iron)
				}
		),
		/**
		 * J
		 */
		new MainCard(
				"J", R.drawable.j, R.drawable.mini_j, 
				R.raw.j, R.raw.big_j, R.raw.little_j,
				new SubCard[] {
					new SubCard("Jacket", R.drawable.jacket, R.raw.jacket),
					new SubCard("Jar", R.drawable.jar, R.raw.jar),
					new SubCard("Jelly", R.drawable.jelly, R.raw.jelly),
					new SubCard("Jellyfish", R.drawable.jellyfish, R.raw.jellyfish)
				}
		),
		/**
		 * K
		 */
		new MainCard(
				"K", R.drawable.k, R.drawable.mini_k, 
				R.raw.k, R.raw.big_k, R.raw.little_k,
				new SubCard[] {
					new SubCard("Kangaroo", R.drawable.kangaroo, R.raw.kangaroo),
					new SubCard("Key", R.drawable.key, R.raw.key),
					new SubCard("Kite", R.drawable.kite, R.raw.kite),
					new SubCard("Knife", R.drawable.knife, R.raw.knife)
				}
		),
		/**
		 * L
		 */
		new MainCard(
				"L", R.drawable.l, R.drawable.mini_l, 
				R.raw.l, R.raw.big_l, R.raw.little_l,
				new SubCard[] {
					new SubCard("Ladder", R.drawable.ladder, R.raw.ladder),
					new SubCard("Ladybug", R.drawable.ladybug, R.raw.ladybug),
					new SubCard("Lamp", R.drawable.lamp, R.raw.lamp),
					new SubCard("Lion", R.drawable.lion, R.raw.lion)
				}
		),
		/**
		 * M
		 */
		new MainCard(
				"M", R.drawable.m, R.drawable.mini_m, 
				R.raw.m, R.raw.big_m, R.raw.little_m,
				new SubCard[] {
					new SubCard("Money", R.drawable.money, R.raw.money),
					new SubCard("Monkey", R.drawable.monkey, R.raw.monkey),
					new SubCard("Moon", R.drawable.moon, R.raw.moon),
					new SubCard("Mouse", R.drawable.mouse, R.raw.mouse)
				}
		),
		/**
		 * N
		 */
		new MainCard(
				"N", R.drawable.n, R.drawable.mini_n, 
				R.raw.n, R.raw.big_n, R.raw.little_n,
				new SubCard[] {
					new SubCard("Newspaper", R.drawable.newspaper, R.raw.newspaper),
					new SubCard("Nine", R.drawable.nine, R.raw.nine),
					new SubCard("Nose", R.drawable.nose, R.raw.nose),
					new SubCard("Notebook", R.drawable.notebook, R.raw.notebook)
				}
		),
		/**
		 * O
		 */
		new MainCard(
				"O", R.drawable.o, R.drawable.mini_o, 
				R.raw.o, R.raw.big_o, R.raw.little_o,
				new SubCard[] {
					new SubCard("Onion", R.drawable.onion, R.raw.onion),
					new SubCard("Orange", R.drawable.orange, R.raw.orange),
					new SubCard("Oven", R.drawable.oven, R.raw.oven),
					new SubCard("Owl", R.drawable.owl, R.raw.owl)
				}
		),
		/**
		 * P
		 */
		new MainCard(
				"P", R.drawable.p, R.drawable.mini_p, 
				R.raw.p, R.raw.big_p, R.raw.little_p,
				new SubCard[] {
					new SubCard("Pencil", R.drawable.pencil, R.raw.pencil),
					new SubCard("Penguin", R.drawable.penguin, R.raw.penguin),
					new SubCard("Piano", R.drawable.piano, R.raw.piano),
					new SubCard("Pumpkin", R.drawable.pumpkin, R.raw.pumpkin)
				}
		),
		/**
		 * Q
		 */
		new MainCard(
				"Q", R.drawable.q, R.drawable.mini_q, 
				R.raw.q, R.raw.big_q, R.raw.little_q,
				new SubCard[] {
					new SubCard("Queen", R.drawable.queen, R.raw.queen),
					new SubCard("Question mark", R.drawable.questionmark, R.raw.questionmark),
					new SubCard("Quiet", R.drawable.quiet, R.raw.quiet),
					new SubCard("Quince", R.drawable.quince, R.raw.quince)
				}
		),
		/**
		 * R
		 */
		new MainCard(
				"R", R.drawable.r, R.drawable.mini_r, 
				R.raw.r, R.raw.big_r, R.raw.little_r,
				new SubCard[] {
					new SubCard("Rabbit", R.drawable.rabbit, R.raw.rabbit),
					new SubCard("Radio", R.drawable.radio, R.raw.radio),
					new SubCard("Ring", R.drawable.ring, R.raw.ring),
					new SubCard("Ruler", R.drawable.ruler, R.raw.ruler)
				}
		),
		/**
		 * S
		 */
		new MainCard(
				"S", R.drawable.s, R.drawable.mini_s, 
				R.raw.s, R.raw.big_s, R.raw.little_s,
				new SubCard[] {
					new SubCard("School bag", R.drawable.schoolbag, R.raw.schoolbag),
					new SubCard("Scissors", R.drawable.scissors, R.raw.scissors),
					new SubCard("Ship", R.drawable.ship, R.raw.ship),
					new SubCard("Spoon", R.drawable.spoon, R.raw.spoon)
				}
		),
		/**
		 * T
		 */
		new MainCard(
				"T", R.drawable.t, R.drawable.mini_t, 
				R.raw.t, R.raw.big_t, R.raw.little_t,
				new SubCard[] {
					new SubCard("Table", R.drawable.table, R.raw.table),
					new SubCard("Television", R.drawable.television, R.raw.television),
					new SubCard("Tomato", R.drawable.tomato, R.raw.tomato),
					new SubCard("Tortoise", R.drawable.tortoise, R.raw.tortoise)
				}
		),
		/**
		 * U
		 */
		new MainCard(
				"U", R.drawable.u, R.drawable.mini_u, 
				R.raw.u, R.raw.big_u, R.raw.little_u,
				new SubCard[] {
					new SubCard("Umbrella", R.drawable.umbrella, R.raw.umbrella),
					new SubCard("Underwear", R.drawable.underwear, R.raw.underwear),
					new SubCard("Unicorn", R.drawable.unicorn, R.raw.unicorn),
					new SubCard("USA", R.drawable.usa, R.raw.usa)
				}
		),
		/**
		 * V
		 */
		new MainCard(
				"V", R.drawable.v, R.drawable.mini_v, 
				R.raw.v, R.raw.big_v, R.raw.little_v,
				new SubCard[] {
					new SubCard("Vase", R.drawable.vase, R.raw.vase),
					new SubCard("Vest", R.drawable.vest, R.raw.vest),
					new SubCard("Violin", R.drawable.violin, R.raw.violin),
					new SubCard("Volleyball", R.drawable.volleyball, R.raw.volleyball)
				}
		),
		/**
		 * W
		 */
		new MainCard(
				"W", R.drawable.w, R.drawable.mini_w, 
				R.raw.w, R.raw.big_w, R.raw.little_w,
				new SubCard[] {
					new SubCard("Watch", R.drawable.watch, R.raw.watch),
					new SubCard("Watermelon", R.drawable.watermelon, R.raw.watermelon),
					new SubCard("Whale", R.drawable.whale, R.raw.whale),
					new SubCard("Window", R.drawable.window, R.raw.window)
				}
		),
		/**
		 * X
		 */
		new MainCard(
				"X", R.drawable.x, R.drawable.mini_x, 
				R.raw.x, R.raw.big_x, R.raw.little_x,
				new SubCard[] {
					new SubCard("Xray", R.drawable.xray, R.raw.xray),
					new SubCard("Xylophone", R.drawable.xylophone, R.raw.xylophone)
				}
		),
		/**
		 * Y
		 */
		new MainCard(
				"Y", R.drawable.y, R.drawable.mini_y, 
				R.raw.y, R.raw.big_y, R.raw.little_y,
				new SubCard[] {
					new SubCard("Yacht", R.drawable.yacht, R.raw.yacht),
					new SubCard("Yarn", R.drawable.yarn, R.raw.yarn),
					new SubCard("Yellowfish", R.drawable.yellowfish, R.raw.yellowfish),
					new SubCard("Yoyo", R.drawable.yoyo, R.raw.yoyo)
				}
		),
		/**
		 * Z
		 */
		new MainCard(
				"Z", R.drawable.z, R.drawable.mini_z, 
				R.raw.z, R.raw.big_z, R.raw.little_z,
				new SubCard[] {
					new SubCard("Zebra", R.drawable.zebra, R.raw.zebra),
					new SubCard("Zipper", R.drawable.zipper, R.raw.zipper),
					new SubCard("Zoo", R.drawable.zoo, R.raw.zoo),
					new SubCard("Zucchini", R.drawable.zucchini, R.raw.zucchini)
				}
		)
			
    };
    
    /**
     * 26 mole entries, "A" to "Z" in alphabet order, so index i matches charAt(i) of the alphabet
     * strings and mImageList[i]. Each entry pairs the letter with its own mole drawable, while all
     * 26 pass the same mole_hit drawable as their third argument, so changing that one image
     * affects every letter. MoleImage comes from the separate games package imported above, not
     * from this one.
     */
    public static final MoleImage[] moleImageList = {
    	new MoleImage(
    			"A", R.drawable.mole_a, R.drawable.mole_hit
    	),
    	new MoleImage(
    			"B", R.drawable.mole_b, R.drawable.mole_hit
    	),
    	new MoleImage(
    			"C", R.drawable.mole_c, R.drawable.mole_hit
    	),
    	new MoleImage(
    			"D", R.drawable.mole_d, R.drawable.mole_hit
    	),
    	new MoleImage(
    			"E", R.drawable.mole_e, R.drawable.mole_hit
    	),
    	new MoleImage(
    			"F", R.drawable.mole_f, R.drawable.mole_hit
    	),
    	new MoleImage(
    			"G", R.drawable.mole_g, R.drawable.mole_hit
    	),
    	new MoleImage(
    			"H", R.drawable.mole_h, R.drawable.mole_hit
    	),
    	new MoleImage(
    			"I", R.drawable.mole_i, R.drawable.mole_hit
    	),
    	new MoleImage(
    			"J", R.drawable.mole_j, R.drawable.mole_hit
    	),
    	new MoleImage(
    			"K", R.drawable.mole_k, R.drawable.mole_hit
    	),
    	new MoleImage(
    			"L", R.drawable.mole_l, R.drawable.mole_hit
    	),
    	new MoleImage(
    			"M", R.drawable.mole_m, R.drawable.mole_hit
    	),
    	new MoleImage(
    			"N", R.drawable.mole_n, R.drawable.mole_hit
    	),
    	new MoleImage(
    			"O", R.drawable.mole_o, R.drawable.mole_hit
    	),
    	new MoleImage(
    			"P", R.drawable.mole_p, R.drawable.mole_hit
    	),
    	new MoleImage(
    			"Q", R.drawable.mole_q, R.drawable.mole_hit
    	),
    	new MoleImage(
    			"R", R.drawable.mole_r, R.drawable.mole_hit
    	),
    	new MoleImage(
    			"S", R.drawable.mole_s, R.drawable.mole_hit
    	),
    	new MoleImage(
    			"T", R.drawable.mole_t, R.drawable.mole_hit
    	),
    	new MoleImage(
    			"U", R.drawable.mole_u, R.drawable.mole_hit
    	),
    	new MoleImage(
    			"V", R.drawable.mole_v, R.drawable.mole_hit
    	),
    	new MoleImage(
    			"W", R.drawable.mole_w, R.drawable.mole_hit
    	),
    	new MoleImage(
    			"X", R.drawable.mole_x, R.drawable.mole_hit
    	),
    	new MoleImage(
    			"Y", R.drawable.mole_y, R.drawable.mole_hit
    	),
    	new MoleImage(
    			"Z", R.drawable.mole_z, R.drawable.mole_hit
    	)
    };
    
    /**
     * Only ten puzzles, letters A to J at indexes 0 to 9, so this array lines up with the first
     * ten letters of the 26-entry tables but has no entry for K onward; an index above 9 throws
     * ArrayIndexOutOfBoundsException. Each entry passes a letters_ drawable, a t_ drawable and the
     * same letter sound id that the matching MainCard lists first, for example R.raw.c for both
     * puzzlegame[2] and the "C" card.
     */
    public static final Puzzle[] puzzlegame = {
    	new Puzzle(
    			R.drawable.letters_a, R.drawable.t_a, R.raw.a
    	),
    	new Puzzle(
    			R.drawable.letters_b, R.drawable.t_b, R.raw.b
    	),
    	new Puzzle(
    			R.drawable.letters_c, R.drawable.t_c, R.raw.c
    	),
    	new Puzzle(
    			R.drawable.letters_d, R.drawable.t_d, R.raw.d
    	),
    	new Puzzle(
    			R.drawable.letters_e, R.drawable.t_e, R.raw.e
    	),
    	new Puzzle(
    			R.drawable.letters_f, R.drawable.t_f, R.raw.f
    	),
    	new Puzzle(
    			R.drawable.letters_g, R.drawable.t_g, R.raw.g
    	),
    	new Puzzle(
    			R.drawable.letters_h, R.drawable.t_h, R.raw.h
    	),
    	new Puzzle(
    			R.drawable.letters_i, R.drawable.t_i, R.raw.i
    	),
    	new Puzzle(
    			R.drawable.letters_j, R.drawable.t_j, R.raw.j
    	)
    };
    
    /**
     * Fixed value 1000, an int compile-time constant inlined into each class that reads it.
     */
    public static final int COMPLETED_PUZZLE_TIME = 1000;

    // Promotion images
	public static final int[] promoImages = {
		R.drawable.abc_promo,
		R.drawable.abcgame_promo,
		R.drawable.animalsflashcards_promo,
		R.drawable.animalsmemory_promo,
		R.drawable.essentials_promo,
		R.drawable.halloweenmem_promo,
		R.drawable.halloweenpuzzle_promo,
		R.drawable.math_promo,
		R.drawable.numbersmem_promo,
		R.drawable.preschoollearning_promo,
		R.drawable.preschoolmemgame_promo,
		R.drawable.preschoolpractice_promo,
		R.drawable.preschoolquiz_promo,
		R.drawable.puzzlegame_promo
	};

	// Promotion text
	public static final int[] promoText = { 
		R.string.abc_promo,
		R.string.abcgame_promo,
		R.string.animalsflashcards_promo,
		R.string.animalsmemory_promo,
		R.string.essentials_promo,
		R.string.halloweenmem_promo,
		R.string.halloweenpuzzle_promo,
		R.string.math_promo,
		R.string.numbersmem_promo,
		R.string.preschoollearning_promo,
		R.string.preschoolmemgame_promo,
		R.string.preschoolpractice_promo,
		R.string.preschoolquiz_promo,
		R.string.puzzlegame_promo
	};

	/**
	 * Fourteen store URIs in the market: scheme, one per promotion. promoImages, promoText and
	 * this array each have 14 entries and are matched by index alone: index 7, for instance, is
	 * the math_promo image, the math_promo string and the kidsmath link. An entry added, removed
	 * or moved in one array has to be changed at the same index in the other two, or an image will
	 * be paired with another entry's text or link.
	 */
	public static final String[] promoLinks = {
		"market://details?id=com.example.kidsapps.alphabet",
		"market://details?id=com.example.kidsapps.abcgame",
		"market://details?id=com.example.kidsapps.kidsflashcards",
		"market://details?id=com.example.kidsapps.animalsmemorygame",
		"market://details?id=com.example.kidsapps.preschoolessentialsphone",
		"market://details?id=com.example.kidsapps.halloweenmemorygamephone",
		"market://details?id=com.example.kidsapps.halloweenpuzzlegame",
		"market://details?id=com.example.kidsapps.kidsmath",
		"market://details?id=com.example.kidsapps.numbersmemorygame",
		"market://details?id=com.example.kidsapps.preschoollearningphone",
		"market://details?id=com.example.kidsapps.preschoolmemorygamep",
		"market://details?id=com.example.kidsapps.preschoolpracticephone",
		"market://details?id=com.example.kidsapps.preschoolquizphone",
		"market://details?id=com.example.kidsapps.kidspuzzlegame"
	};
    
    /**
     * Ten praise clips, at indexes 0 to 9. A random pick has to be bounded by this array's own
     * length: new Random().nextInt(mSuccessWords.length) yields 0 to 9, and indexing with any
     * larger value throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] mSuccessWords = {
		R.raw.excellent, 
		R.raw.fantastic, 
		R.raw.fantastic2, 
		R.raw.good_job, 
		R.raw.good_work,
		R.raw.great, 
		R.raw.great2, 
		R.raw.outstanding, 
		R.raw.thats_correct, 
		R.raw.thats_right2
    };
    
    /**
     * Eleven encouragement clips, at indexes 0 to 10, one more than mSuccessWords. An index chosen
     * for this list therefore cannot be reused for the other, since index 10 exists here but not
     * there.
     */
    public static final int[] mFailureWords = {  
		R.raw.keep_on_trying, 
		R.raw.not_quite, 
		R.raw.not_quite2, 
		R.raw.thats_better_than_ever,
		R.raw.this_is_better_than_ever, 
		R.raw.try_again, 
		R.raw.try_again2, 
		R.raw.you_are_really_learning_alot, 
		R.raw.you_are_really_learning_alot2,
		R.raw.you_will_get_it,
		R.raw.you_are_just_about_got_it
    };

}
