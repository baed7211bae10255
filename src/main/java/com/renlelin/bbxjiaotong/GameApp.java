/*
 * Reads the screen size once when the process starts and keeps it in static fields, so later
 * screens read it without a Context.
 */
package com.renlelin.bbxjiaotong;

import android.app.Application;
import android.util.DisplayMetrics;

public class GameApp extends Application{
	
	/**
	 * The last page. Pages run from 1 to MAX_GAME.
	 */
	public static final int MAX_GAME = 44;
	
	/**
	 * The screen's size in pixels, read once when the app starts.
	 */
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	
	/**
	 * Screen pixels per unit of the 320-wide page that playNormal's and playSpecial's rectangles
	 * are written in.
	 */
	public static float SCALE_X;
	
	@Override
	public void onCreate(){
		super.onCreate();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		SCREEN_WIDTH = dm.widthPixels;
		SCREEN_HEIGHT = dm.heightPixels;
		// Float division: a 720-pixel-wide screen gives 720 / 320 = 2.25, where integer division
		// would give 2.
		SCALE_X = SCREEN_WIDTH / 320f;
	}
}
