/*
 * Shows one numbered picture page and plays recorded audio for it. The index from the launching
 * Intent picks a background drawable through getImage and raw sound ids through init, which stores
 * them in the static SOUND fields and plays the main clip. Taps are mapped into a page space 480
 * units high and matched against fixed rectangles, with a twelve-region grid from page 43 on. Next
 * and prev load the new page into the hidden one of two stacked ImageViews and run a flip
 * animation. animationCompleted then reloads the sounds and swaps the views, and the index is
 * saved on each pause.
 */
package com.renlelin.bbxjiaotong;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.adview.AdViewLayout;
import com.renlelin.bbxjiaotong.ui.AnimationCompletedListener;
import com.renlelin.bbxjiaotong.ui.ImageFlipAnimation;
import com.renlelin.bbxjiaotong.ui.PointRect;
import com.renlelin.bbxjiaotong.ui.Rotate3DImageFlip;
import com.renlelin.bbxjiaotong.ui.ViewHolder;

/**
 * Acts as its own touch listener for the page area and as the callback target for the flip
 * animations. The same instance both starts an animation and receives animationCompleted when it
 * ends.
 */
public class GameActivity extends Activity implements View.OnTouchListener, AnimationCompletedListener{
	
	/**
	 * Raw resource ids for the current page, rewritten by the initSoundsN method that init picks.
	 * They are static, so every instance shares them. SOUND_MAIN of -1 means the page has no main
	 * clip. SOUND_5 to SOUND_12 are set only by the methods for pages 43 and 44, so on earlier
	 * pages they keep whatever was last assigned.
	 */
	public static int SOUND_MAIN;
	public static int SOUND_1;
	public static int SOUND_2;
	public static int SOUND_3;
	public static int SOUND_4;
	public static int SOUND_5;
	public static int SOUND_6;
	public static int SOUND_7;
	public static int SOUND_8;
	public static int SOUND_9;
	public static int SOUND_10;
	public static int SOUND_11;
	public static int SOUND_12;
	
	
	/**
	 * Two stacked page views. At any moment one shows the current page and the other receives the
	 * next image before a flip, and img1Visable records which one is showing.
	 */
	private ImageView img1;
	private ImageView img2;
	private ImageView imgPrev;
	private ImageView imgNext;
	
	private RelativeLayout mainLayout;
	
	/**
	 * Current page number, 1 to GameApp.MAX_GAME in normal use. getImage, init, onTouch and the
	 * prev/next guards all read it, and saveSettings persists it.
	 */
	private int index;
	private boolean img1Visable = true;
	private MediaPlayer mediaPlayer;
	/**
	 * True from the moment next or prev starts a flip until animationCompleted runs. While it is
	 * set, further next/prev taps are ignored, so the index and the two views cannot get out of
	 * step.
	 */
	private boolean animation = false;
	/**
	 * Acquired in onResume and released in onPause, keeping the screen bright while the page is in
	 * the foreground.
	 */
	PowerManager.WakeLock wakeLock;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		mainLayout = findViewById(R.id.main);
		// Every touch on the page area reaches onTouch through this registration.
		mainLayout.setOnTouchListener(this);
		// Keeps the animation drawing cache of the layout in memory, so the 3D flips run on
		// mainLayout can reuse it.
		mainLayout.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
		
		imgPrev = this.findViewById(R.id.prev);
		imgNext = this.findViewById(R.id.next);
		
		// Screens 540 pixels wide or narrower get the smaller button drawables for prev, next,
		// home and select.
		if(GameApp.SCREEN_WIDTH<=540){
			imgPrev.setImageResource(R.drawable.prev_m);
			imgNext.setImageResource(R.drawable.next_m);
			ImageView imgHome = this.findViewById(R.id.home);
			imgHome.setImageResource(R.drawable.home_m);
			ImageView imgSelect = this.findViewById(R.id.select);
			imgSelect.setImageResource(R.drawable.select_m);
		}
		
		img1 = this.findViewById(R.id.img1);
		img2 = this.findViewById(R.id.img2);
		
		// The page to open comes from the INDEX extra, defaulting to 1 when the caller supplies
		// none.
		index = getIntent().getIntExtra("INDEX", 1);
		// Only the first and last pages change the arrow visibility here; any page in between
		// keeps what the layout declares.
		if(index==1){
			imgPrev.setVisibility(View.GONE);
			imgNext.setVisibility(View.VISIBLE);
		}
		else if(index==GameApp.MAX_GAME){
			imgNext.setVisibility(View.GONE);
			imgPrev.setVisibility(View.VISIBLE);
		}
		
		// The first page is always drawn on img1, matching img1Visable starting as true.
		img1.setBackgroundResource(this.getImage());
		
		// Runs after the image is set. init also starts the main clip of the page, so audio begins
		// as the screen opens.
		init();
		
		LinearLayout adLayout = findViewById(R.id.adView);

		// The ad banner is added only if the layout contains the adView container; a layout
		// without it shows no ad.
		if(adLayout!=null){
			AdViewLayout adViewLayout=new AdViewLayout(this,"YOUR_ADVIEW_KEY");
			RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			adLayout.addView(adViewLayout, layoutParams);
			adLayout.invalidate();
		}	
	}
	
	/**
	 * Pages 1 to 42 each follow this pattern: a main clip plus four region clips used by
	 * playNormal, and then the main clip is played at once.
	 */
	private void initSounds1(){
		GameActivity.SOUND_MAIN = R.raw.page1vcn;
		GameActivity.SOUND_1 = R.raw.page1_1cn;
		GameActivity.SOUND_2 = R.raw.page1_2cn;
		GameActivity.SOUND_3 = R.raw.page1_3cn;
		GameActivity.SOUND_4 = R.raw.page1_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds2(){
		GameActivity.SOUND_MAIN = R.raw.page2vcn;
		GameActivity.SOUND_1 = R.raw.page2_1cn;
		GameActivity.SOUND_2 = R.raw.page2_2cn;
		GameActivity.SOUND_3 = R.raw.page2_3cn;
		GameActivity.SOUND_4 = R.raw.page2_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds3(){
		GameActivity.SOUND_MAIN = R.raw.page3vcn;
		GameActivity.SOUND_1 = R.raw.page3_1cn;
		GameActivity.SOUND_2 = R.raw.page3_2cn;
		GameActivity.SOUND_3 = R.raw.page3_3cn;
		GameActivity.SOUND_4 = R.raw.page3_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds4(){
		GameActivity.SOUND_MAIN = R.raw.page4vcn;
		GameActivity.SOUND_1 = R.raw.page4_1cn;
		GameActivity.SOUND_2 = R.raw.page4_2cn;
		GameActivity.SOUND_3 = R.raw.page4_3cn;
		GameActivity.SOUND_4 = R.raw.page4_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds5(){
		GameActivity.SOUND_MAIN = R.raw.page5vcn;
		GameActivity.SOUND_1 = R.raw.page5_1cn;
		GameActivity.SOUND_2 = R.raw.page5_2cn;
		GameActivity.SOUND_3 = R.raw.page5_3cn;
		GameActivity.SOUND_4 = R.raw.page5_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds6(){
		GameActivity.SOUND_MAIN = R.raw.page6vcn;
		GameActivity.SOUND_1 = R.raw.page6_1cn;
		GameActivity.SOUND_2 = R.raw.page6_2cn;
		GameActivity.SOUND_3 = R.raw.page6_3cn;
		GameActivity.SOUND_4 = R.raw.page6_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds7(){
		GameActivity.SOUND_MAIN = R.raw.page7vcn;
		GameActivity.SOUND_1 = R.raw.page7_1cn;
		GameActivity.SOUND_2 = R.raw.page7_2cn;
		GameActivity.SOUND_3 = R.raw.page7_3cn;
		GameActivity.SOUND_4 = R.raw.page7_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds8(){
		GameActivity.SOUND_MAIN = R.raw.page8vcn;
		GameActivity.SOUND_1 = R.raw.page8_1cn;
		GameActivity.SOUND_2 = R.raw.page8_2cn;
		GameActivity.SOUND_3 = R.raw.page8_3cn;
		GameActivity.SOUND_4 = R.raw.page8_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds9(){
		GameActivity.SOUND_MAIN = R.raw.page9vcn;
		GameActivity.SOUND_1 = R.raw.page9_1cn;
		GameActivity.SOUND_2 = R.raw.page9_2cn;
		GameActivity.SOUND_3 = R.raw.page9_3cn;
		GameActivity.SOUND_4 = R.raw.page9_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds10(){
		GameActivity.SOUND_MAIN = R.raw.page10vcn;
		GameActivity.SOUND_1 = R.raw.page10_1cn;
		GameActivity.SOUND_2 = R.raw.page10_2cn;
		GameActivity.SOUND_3 = R.raw.page10_3cn;
		GameActivity.SOUND_4 = R.raw.page10_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds11(){
		GameActivity.SOUND_MAIN = R.raw.page11vcn;
		GameActivity.SOUND_1 = R.raw.page11_1cn;
		GameActivity.SOUND_2 = R.raw.page11_2cn;
		GameActivity.SOUND_3 = R.raw.page11_3cn;
		GameActivity.SOUND_4 = R.raw.page11_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds12(){
		GameActivity.SOUND_MAIN = R.raw.page12vcn;
		GameActivity.SOUND_1 = R.raw.page12_1cn;
		GameActivity.SOUND_2 = R.raw.page12_2cn;
		GameActivity.SOUND_3 = R.raw.page12_3cn;
		GameActivity.SOUND_4 = R.raw.page12_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds13(){
		GameActivity.SOUND_MAIN = R.raw.page13vcn;
		GameActivity.SOUND_1 = R.raw.page13_1cn;
		GameActivity.SOUND_2 = R.raw.page13_2cn;
		GameActivity.SOUND_3 = R.raw.page13_3cn;
		GameActivity.SOUND_4 = R.raw.page13_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds14(){
		GameActivity.SOUND_MAIN = R.raw.page14vcn;
		GameActivity.SOUND_1 = R.raw.page14_1cn;
		GameActivity.SOUND_2 = R.raw.page14_2cn;
		GameActivity.SOUND_3 = R.raw.page14_3cn;
		GameActivity.SOUND_4 = R.raw.page14_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds15(){
		GameActivity.SOUND_MAIN = R.raw.page15vcn;
		GameActivity.SOUND_1 = R.raw.page15_1cn;
		GameActivity.SOUND_2 = R.raw.page15_2cn;
		GameActivity.SOUND_3 = R.raw.page15_3cn;
		GameActivity.SOUND_4 = R.raw.page15_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds16(){
		GameActivity.SOUND_MAIN = R.raw.page16vcn;
		GameActivity.SOUND_1 = R.raw.page16_1cn;
		GameActivity.SOUND_2 = R.raw.page16_2cn;
		GameActivity.SOUND_3 = R.raw.page16_3cn;
		GameActivity.SOUND_4 = R.raw.page16_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds17(){
		GameActivity.SOUND_MAIN = R.raw.page17vcn;
		GameActivity.SOUND_1 = R.raw.page17_1cn;
		GameActivity.SOUND_2 = R.raw.page17_2cn;
		GameActivity.SOUND_3 = R.raw.page17_3cn;
		GameActivity.SOUND_4 = R.raw.page17_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds18(){
		GameActivity.SOUND_MAIN = R.raw.page18vcn;
		GameActivity.SOUND_1 = R.raw.page18_1cn;
		GameActivity.SOUND_2 = R.raw.page18_2cn;
		GameActivity.SOUND_3 = R.raw.page18_3cn;
		GameActivity.SOUND_4 = R.raw.page18_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds19(){
		GameActivity.SOUND_MAIN = R.raw.page19vcn;
		GameActivity.SOUND_1 = R.raw.page19_1cn;
		GameActivity.SOUND_2 = R.raw.page19_2cn;
		GameActivity.SOUND_3 = R.raw.page19_3cn;
		GameActivity.SOUND_4 = R.raw.page19_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds20(){
		GameActivity.SOUND_MAIN = R.raw.page20vcn;
		GameActivity.SOUND_1 = R.raw.page20_1cn;
		GameActivity.SOUND_2 = R.raw.page20_2cn;
		GameActivity.SOUND_3 = R.raw.page20_3cn;
		GameActivity.SOUND_4 = R.raw.page20_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds21(){
		GameActivity.SOUND_MAIN = R.raw.page21vcn;
		GameActivity.SOUND_1 = R.raw.page21_1cn;
		GameActivity.SOUND_2 = R.raw.page21_2cn;
		GameActivity.SOUND_3 = R.raw.page21_3cn;
		GameActivity.SOUND_4 = R.raw.page21_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds22(){
		GameActivity.SOUND_MAIN = R.raw.page22vcn;
		GameActivity.SOUND_1 = R.raw.page22_1cn;
		GameActivity.SOUND_2 = R.raw.page22_2cn;
		GameActivity.SOUND_3 = R.raw.page22_3cn;
		GameActivity.SOUND_4 = R.raw.page22_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds23(){
		GameActivity.SOUND_MAIN = R.raw.page23vcn;
		GameActivity.SOUND_1 = R.raw.page23_1cn;
		GameActivity.SOUND_2 = R.raw.page23_2cn;
		GameActivity.SOUND_3 = R.raw.page23_3cn;
		GameActivity.SOUND_4 = R.raw.page23_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds24(){
		GameActivity.SOUND_MAIN = R.raw.page24vcn;
		GameActivity.SOUND_1 = R.raw.page24_1cn;
		GameActivity.SOUND_2 = R.raw.page24_2cn;
		GameActivity.SOUND_3 = R.raw.page24_3cn;
		GameActivity.SOUND_4 = R.raw.page24_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds25(){
		GameActivity.SOUND_MAIN = R.raw.page25vcn;
		GameActivity.SOUND_1 = R.raw.page25_1cn;
		GameActivity.SOUND_2 = R.raw.page25_2cn;
		GameActivity.SOUND_3 = R.raw.page25_3cn;
		GameActivity.SOUND_4 = R.raw.page25_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds26(){
		GameActivity.SOUND_MAIN = R.raw.page26vcn;
		GameActivity.SOUND_1 = R.raw.page26_1cn;
		GameActivity.SOUND_2 = R.raw.page26_2cn;
		GameActivity.SOUND_3 = R.raw.page26_3cn;
		GameActivity.SOUND_4 = R.raw.page26_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds27(){
		GameActivity.SOUND_MAIN = R.raw.page27vcn;
		GameActivity.SOUND_1 = R.raw.page27_1cn;
		GameActivity.SOUND_2 = R.raw.page27_2cn;
		GameActivity.SOUND_3 = R.raw.page27_3cn;
		GameActivity.SOUND_4 = R.raw.page27_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds28(){
		GameActivity.SOUND_MAIN = R.raw.page28vcn;
		GameActivity.SOUND_1 = R.raw.page28_1cn;
		GameActivity.SOUND_2 = R.raw.page28_2cn;
		GameActivity.SOUND_3 = R.raw.page28_3cn;
		GameActivity.SOUND_4 = R.raw.page28_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds29(){
		GameActivity.SOUND_MAIN = R.raw.page29vcn;
		GameActivity.SOUND_1 = R.raw.page29_1cn;
		GameActivity.SOUND_2 = R.raw.page29_2cn;
		GameActivity.SOUND_3 = R.raw.page29_3cn;
		GameActivity.SOUND_4 = R.raw.page29_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds30(){
		GameActivity.SOUND_MAIN = R.raw.page30vcn;
		GameActivity.SOUND_1 = R.raw.page30_1cn;
		GameActivity.SOUND_2 = R.raw.page30_2cn;
		GameActivity.SOUND_3 = R.raw.page30_3cn;
		GameActivity.SOUND_4 = R.raw.page30_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds31(){
		GameActivity.SOUND_MAIN = R.raw.page31vcn;
		GameActivity.SOUND_1 = R.raw.page31_1cn;
		GameActivity.SOUND_2 = R.raw.page31_2cn;
		GameActivity.SOUND_3 = R.raw.page31_3cn;
		GameActivity.SOUND_4 = R.raw.page31_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds32(){
		GameActivity.SOUND_MAIN = R.raw.page32vcn;
		GameActivity.SOUND_1 = R.raw.page32_1cn;
		GameActivity.SOUND_2 = R.raw.page32_2cn;
		GameActivity.SOUND_3 = R.raw.page32_3cn;
		GameActivity.SOUND_4 = R.raw.page32_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds33(){
		GameActivity.SOUND_MAIN = R.raw.page33vcn;
		GameActivity.SOUND_1 = R.raw.page33_1cn;
		GameActivity.SOUND_2 = R.raw.page33_2cn;
		GameActivity.SOUND_3 = R.raw.page33_3cn;
		GameActivity.SOUND_4 = R.raw.page33_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds34(){
		GameActivity.SOUND_MAIN = R.raw.page34vcn;
		GameActivity.SOUND_1 = R.raw.page34_1cn;
		GameActivity.SOUND_2 = R.raw.page34_2cn;
		GameActivity.SOUND_3 = R.raw.page34_3cn;
		GameActivity.SOUND_4 = R.raw.page34_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds35(){
		GameActivity.SOUND_MAIN = R.raw.page35vcn;
		GameActivity.SOUND_1 = R.raw.page35_1cn;
		GameActivity.SOUND_2 = R.raw.page35_2cn;
		GameActivity.SOUND_3 = R.raw.page35_3cn;
		GameActivity.SOUND_4 = R.raw.page35_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds36(){
		GameActivity.SOUND_MAIN = R.raw.page36vcn;
		GameActivity.SOUND_1 = R.raw.page36_1cn;
		GameActivity.SOUND_2 = R.raw.page36_2cn;
		GameActivity.SOUND_3 = R.raw.page36_3cn;
		GameActivity.SOUND_4 = R.raw.page36_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds37(){
		GameActivity.SOUND_MAIN = R.raw.page37vcn;
		GameActivity.SOUND_1 = R.raw.page37_1cn;
		GameActivity.SOUND_2 = R.raw.page37_2cn;
		GameActivity.SOUND_3 = R.raw.page37_3cn;
		GameActivity.SOUND_4 = R.raw.page37_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds38(){
		GameActivity.SOUND_MAIN = R.raw.page38vcn;
		GameActivity.SOUND_1 = R.raw.page38_1cn;
		GameActivity.SOUND_2 = R.raw.page38_2cn;
		GameActivity.SOUND_3 = R.raw.page38_3cn;
		GameActivity.SOUND_4 = R.raw.page38_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds39(){
		GameActivity.SOUND_MAIN = R.raw.page39vcn;
		GameActivity.SOUND_1 = R.raw.page39_1cn;
		GameActivity.SOUND_2 = R.raw.page39_2cn;
		GameActivity.SOUND_3 = R.raw.page39_3cn;
		GameActivity.SOUND_4 = R.raw.page39_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds40(){
		GameActivity.SOUND_MAIN = R.raw.page40vcn;
		GameActivity.SOUND_1 = R.raw.page40_1cn;
		GameActivity.SOUND_2 = R.raw.page40_2cn;
		GameActivity.SOUND_3 = R.raw.page40_3cn;
		GameActivity.SOUND_4 = R.raw.page40_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds41(){
		GameActivity.SOUND_MAIN = R.raw.page41vcn;
		GameActivity.SOUND_1 = R.raw.page41_1cn;
		GameActivity.SOUND_2 = R.raw.page41_2cn;
		GameActivity.SOUND_3 = R.raw.page41_3cn;
		GameActivity.SOUND_4 = R.raw.page41_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	private void initSounds42(){
		GameActivity.SOUND_MAIN = R.raw.page42vcn;
		GameActivity.SOUND_1 = R.raw.page42_1cn;
		GameActivity.SOUND_2 = R.raw.page42_2cn;
		GameActivity.SOUND_3 = R.raw.page42_3cn;
		GameActivity.SOUND_4 = R.raw.page42_4cn;
		playSound(GameActivity.SOUND_MAIN);
	}
	
	/**
	 * Grid pages set SOUND_MAIN to -1, so no clip plays on arrival. Taps outside all twelve
	 * regions also stay silent, because playSound ignores -1.
	 */
	private void initSounds43(){
		GameActivity.SOUND_MAIN = -1;
		GameActivity.SOUND_1 = R.raw.page43_1cn;
		GameActivity.SOUND_2 = R.raw.page43_2cn;
		GameActivity.SOUND_3 = R.raw.page43_3cn;
		GameActivity.SOUND_4 = R.raw.page43_4cn;
		GameActivity.SOUND_5 = R.raw.page43_5cn;
		GameActivity.SOUND_6 = R.raw.page43_6cn;
		GameActivity.SOUND_7 = R.raw.page43_7cn;
		GameActivity.SOUND_8 = R.raw.page43_8cn;
		GameActivity.SOUND_9 = R.raw.page43_9cn;
		GameActivity.SOUND_10 = R.raw.page43_10cn;
		GameActivity.SOUND_11 = R.raw.page43_11cn;
		GameActivity.SOUND_12 = R.raw.page43_12cn;
	}
	
	private void initSounds44(){
		GameActivity.SOUND_MAIN = -1;
		GameActivity.SOUND_1 = R.raw.page44_1cn;
		GameActivity.SOUND_2 = R.raw.page44_2cn;
		GameActivity.SOUND_3 = R.raw.page44_3cn;
		GameActivity.SOUND_4 = R.raw.page44_4cn;
		GameActivity.SOUND_5 = R.raw.page44_5cn;
		GameActivity.SOUND_6 = R.raw.page44_6cn;
		GameActivity.SOUND_7 = R.raw.page44_7cn;
		GameActivity.SOUND_8 = R.raw.page44_8cn;
		GameActivity.SOUND_9 = R.raw.page44_9cn;
		GameActivity.SOUND_10 = R.raw.page44_10cn;
		GameActivity.SOUND_11 = R.raw.page44_11cn;
		GameActivity.SOUND_12 = R.raw.page44_12cn;
	}
	
	/**
	 * Plays one raw clip with a fresh MediaPlayer, so only one clip sounds at a time. Failures are
	 * only logged, leaving mediaPlayer null.
	 */
	public void playSound(int sound){
		// -1 is the no-clip marker set for pages 43 and 44. It returns before the current player
		// is touched, so tapping empty space on those pages does not cut off a playing clip.
		if(sound==-1)
			return;
		// The earlier player is torn down in full: stopped only if playing, then reset and
		// released, so its resources are freed before a new one is created.
		if(mediaPlayer!=null){
        	if(mediaPlayer.isPlaying())
        		mediaPlayer.stop();
        	mediaPlayer.reset();
        	mediaPlayer.release();
        	mediaPlayer = null;
        	Log.d("BBEnglish", "MediaPlayer is released.");
        }
        try{
        	// MediaPlayer.create returns an already prepared player, or null if the resource
        	// cannot be loaded. That is why start follows directly and why null is checked.
        	mediaPlayer = MediaPlayer.create(this, sound);
			if(mediaPlayer!=null){
		        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setLooping(false);
				mediaPlayer.start();
			}
			else{
				Log.e("BBEnglish", "Error Sound:"+sound);
			}
        }
        catch(Exception e){
        	Log.e("BBEnglish", e.getMessage());
        }
	}
	
	/**
	 * Leaving the screen releases the wake lock, saves the index and frees the player, so audio
	 * stops once the activity is no longer in front.
	 */
	@Override
	protected void onPause(){
		super.onPause();
		
		if(wakeLock!=null)
			wakeLock.release();
		
		// Saved on every pause, so the stored index always reflects the last page shown before
		// leaving.
		this.saveSettings();
		
		if(mediaPlayer!=null){
        	if(mediaPlayer.isPlaying())
        		mediaPlayer.stop();
        	mediaPlayer.reset();
        	mediaPlayer.release();
        	mediaPlayer = null;
        } 

	}

	/**
	 * Converts a press into page coordinates and dispatches to the tap-region table for the page
	 * type. Only ACTION_DOWN is handled.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			// Either view may be the one showing, so the height of img2 is used when img1 reports
			// 0.
			int imgHeight = img1.getHeight();
			if(imgHeight==0)
				imgHeight = img2.getHeight();
			// Regions are laid out for a page 480 units tall, and the empty pixels are treated as
			// lying above the page. Example: imgHeight 960 and SCREEN_HEIGHT 1024 give scale_y 2.0
			// and empty 64, so a touch at y 664 maps to (664-64)/2 = 300.
			float scale_y = (float)imgHeight / 480;
			int empty = GameApp.SCREEN_HEIGHT - imgHeight;
			Log.d("BBEnglish", "IMG Height:"+imgHeight+"SCALE_Y:"+scale_y);
			// x is scaled by the app-wide GameApp.SCALE_X, while y uses the measured image height
			// computed above.
			int x = (int)(event.getX()/GameApp.SCALE_X);
			int y = (int)((event.getY()-empty)/scale_y);
			// Pages 43 and above use the twelve-region grid; all others use the four bands of
			// playNormal.
			if(index>=43) playSpecial(x,y);
			else playNormal(x,y);
		}
		// Returning false leaves the event unconsumed, so the view's own onTouchEvent still runs.
		return false;
	}
	
	/**
	 * Tests four horizontal bands between x 14 and 306, from top to bottom, and the first
	 * rectangle that accepts the point wins. A tap outside all of them replays the main clip of
	 * the page.
	 */
	public void playNormal(int x, int y){
		Log.d("BBEnglish", "X:"+x+" Y:"+y);
		
		if(new PointRect(14, 23, 306, 63).checkClick(x, y)){
			playSound(GameActivity.SOUND_1);
		}
		else if(new PointRect(14, 63, 306, 300).checkClick(x, y)){
			playSound(GameActivity.SOUND_2);
		}
		else if(new PointRect(14, 300, 306, 390).checkClick(x, y)){
			playSound(GameActivity.SOUND_3);
		}
		else if(new PointRect(14, 300, 306, 460).checkClick(x, y)){
			playSound(GameActivity.SOUND_4);
		}
		else
			playSound(GameActivity.SOUND_MAIN);
	}
	
	/**
	 * Twelve rectangles in two columns, x 39 to 139 and 175 to 280, with rows down to y 438.
	 * SOUND_1 to SOUND_12 follow the order in which the rectangles are tested. Outside them
	 * SOUND_MAIN is -1 on pages 43 and 44, so nothing plays.
	 */
	public void playSpecial(int x, int y){
		Log.d("BBEnglish", "X:"+x+" Y:"+y);
		
		if(new PointRect(39, 54, 139, 148).checkClick(x, y)){
			playSound(GameActivity.SOUND_1);
		}
		else if(new PointRect(39, 148, 139, 191).checkClick(x, y)){
			playSound(GameActivity.SOUND_2);
		}
		else if(new PointRect(175, 54, 280, 148).checkClick(x, y)){
			playSound(GameActivity.SOUND_3);
		}
		else if(new PointRect(175, 148, 280, 191).checkClick(x, y)){
			playSound(GameActivity.SOUND_4);
		}
		else if(new PointRect(39, 191, 139, 288).checkClick(x, y)){
			playSound(GameActivity.SOUND_5);
		}
		else if(new PointRect(39, 288, 139, 326).checkClick(x, y)){
			playSound(GameActivity.SOUND_6);
		}
		else if(new PointRect(175, 191, 280, 288).checkClick(x, y)){
			playSound(GameActivity.SOUND_7);
		}
		else if(new PointRect(175, 288, 280, 326).checkClick(x, y)){
			playSound(GameActivity.SOUND_8);
		}
		else if(new PointRect(39, 326, 139, 407).checkClick(x, y)){
			playSound(GameActivity.SOUND_9);
		}
		else if(new PointRect(39, 407, 139, 438).checkClick(x, y)){
			playSound(GameActivity.SOUND_10);
		}
		else if(new PointRect(175, 326, 280, 407).checkClick(x, y)){
			playSound(GameActivity.SOUND_11);
		}
		else if(new PointRect(175, 407, 280, 438).checkClick(x, y)){
			playSound(GameActivity.SOUND_12);
		}
		else
			playSound(GameActivity.SOUND_MAIN);
	}
	

	/**
	 * Chooses the sound set for the current index and, through it, usually starts the main clip.
	 * An index outside 1 to 44 matches no case and leaves the SOUND fields as they were. It is
	 * called from onCreate and from animationCompleted.
	 */
	public void init(){
		switch(index){
			case 1:
				initSounds1();
				break;
			case 2:
				initSounds2();
				break;
			case 3:
				initSounds3();
				break;
			case 4:
				initSounds4();
				break;
			case 5:
				initSounds5();
				break;
			case 6:
				initSounds6();
				break;
			case 7:
				initSounds7();
				break;
			case 8:
				initSounds8();
				break;
			case 9:
				initSounds9();
				break;
			case 10:
				initSounds10();
				break;
			case 11:
				initSounds11();
				break;
			case 12:
				initSounds12();
				break;
			case 13:
				initSounds13();
				break;
			case 14:
				initSounds14();
				break;
			case 15:
				initSounds15();
				break;
			case 16:
				initSounds16();
				break;
			case 17:
				initSounds17();
				break;
			case 18:
				initSounds18();
				break;
			case 19:
				initSounds19();
				break;
			case 20:
				initSounds20();
				break;
			case 21:
				initSounds21();
				break;
			case 22:
				initSounds22();
				break;
			case 23:
				initSounds23();
				break;
			case 24:
				initSounds24();
				break;
			case 25:
				initSounds25();
				break;
			case 26:
				initSounds26();
				break;
			case 27:
				initSounds27();
				break;
			case 28:
				initSounds28();
				break;
			case 29:
				initSounds29();
				break;
			case 30:
				initSounds30();
				break;		
			case 31:
				initSounds31();
				break;	
			case 32:
				initSounds32();
				break;	
			case 33:
				initSounds33();
				break;		
			case 34:
				initSounds34();
				break;
			case 35:
				initSounds35();
				break;
			case 36:
				initSounds36();
				break;
			case 37:
				initSounds37();
				break;
			case 38:
				initSounds38();
				break;
			case 39:
				initSounds39();
				break;
			case 40:
				initSounds40();
				break;
			case 41:
				initSounds41();
				break;
			case 42:
				initSounds42();
				break;
			case 43:
				initSounds43();
				break;
			case 44:
				initSounds44();
				break;
		}
	}
	
	/**
	 * Advances one page with a forward flip. It returns at once on the last page or while a flip
	 * is running.
	 */
	public void next(View v){
		if(index==GameApp.MAX_GAME||animation)
			return;
		Log.d("BBEnglish", "Start to next operation.....");
		// Set before any other work so that a second tap during the flip is ignored;
		// animationCompleted clears it.
		animation = true;
		
		// The current clip is stopped before the flip. The clip for the new page starts only when
		// animationCompleted calls init.
		if(mediaPlayer!=null){
        	if(mediaPlayer.isPlaying())
        		mediaPlayer.stop();
        	mediaPlayer.reset();
        	mediaPlayer.release();
        	mediaPlayer = null;
        } 
		
		index++;
		
		Log.d("BBEnglish", "Start to set background image.....");
		
		// The new image goes into whichever view is hidden, so the visible page stays intact
		// during the flip.
		if(img1Visable){
			img2.setBackgroundResource(this.getImage());
		}
		else{
			img1.setBackgroundResource(this.getImage());
		}
		
		Log.d("BBEnglish", "Start to animation.....");
		// startAnimation reads the updated index and the not yet flipped img1Visable through the
		// ViewHolder it builds.
		this.startAnimation();
	}
	
	/**
	 * Mirror of next: goes back one page, refuses on page 1 or during a flip, and runs
	 * reverseAnimation instead.
	 */
	public void prev(View v){
		if(index==1||animation)
			return;
		
		animation = true;
		
		if(mediaPlayer!=null){
        	if(mediaPlayer.isPlaying())
        		mediaPlayer.stop();
        	mediaPlayer.reset();
        	mediaPlayer.release();
        	mediaPlayer = null;
        } 
		
		index--;

		if(img1Visable){
			img2.setBackgroundResource(this.getImage());
		}
		else{
			img1.setBackgroundResource(this.getImage());
		}
		
		this.reverseAnimation();
	}
	
	/**
	 * Same set-up as startAnimation but runs the flip in reverse. The two must be kept in step
	 * when the holder fields change.
	 */
	public void reverseAnimation(){
		ImageFlipAnimation anim = new ImageFlipAnimation();
		anim.setListener(this);
		Rotate3DImageFlip rotate3d = new Rotate3DImageFlip(mainLayout);
		
		// A snapshot of the index, which view is showing, and all four views is attached as the
		// tag of mainLayout. Apart from the layout itself, it is the only state handed to
		// Rotate3DImageFlip.
		ViewHolder holder = new ViewHolder();
		holder.index = index;
		holder.img1V = img1Visable;
		holder.img1 = img1;
		holder.img2 = img2;
		holder.imgPrev = imgPrev;
		holder.imgNext = imgNext;
		mainLayout.setTag(holder);
		
		anim.addAnimation(rotate3d);
		anim.reverseAnimation();
	}
	
	/**
	 * Closes this page; the index is still saved by onPause on the way out.
	 */
	public void home(View v){
		this.finish();
	}
	
	/**
	 * Finishes this screen before opening ChoiceActivity, so this page is not left on the back
	 * stack.
	 */
	public void choice(View v){
		this.finish();
		Intent intent = new Intent();
		intent.setClass(GameActivity.this, ChoiceActivity.class);
		this.startActivity(intent);
	}
		
	/**
	 * Stores the current index under INDEX in the private settingInfo preferences, each time the
	 * activity pauses.
	 */
	private void saveSettings(){
		SharedPreferences sharedPreferences = this.getSharedPreferences("settingInfo", MODE_PRIVATE);
		
		SharedPreferences.Editor editor = sharedPreferences.edit();
		
		editor.putInt("INDEX", index);

		// commit writes synchronously on the calling thread before returning.
		editor.commit();
	}

	/**
	 * Runs once the flip ends. It clears the busy flag, loads and plays the sounds for the new
	 * index, and flips img1Visable. It then clears the background of the view that is now hidden,
	 * so only the current page image stays held. Example: after next from page 5 with img1
	 * showing, img2 holds page 6, img1Visable becomes false and the background of img1 is cleared.
	 */
	@Override
	public void animationCompleted() {
		animation = false;
		init();
		img1Visable = !img1Visable;
		if(img1Visable)
			img2.setBackgroundDrawable(null);
		else
			img1.setBackgroundDrawable(null);
	}
	
	/**
	 * Builds the forward flip from three parts: a fresh ImageFlipAnimation reporting back to this
	 * activity, a Rotate3DImageFlip over mainLayout, and a ViewHolder tagged on mainLayout with
	 * the state at the moment of the flip.
	 */
	public void startAnimation(){
		ImageFlipAnimation anim = new ImageFlipAnimation();
		anim.setListener(this);
		Rotate3DImageFlip rotate3d = new Rotate3DImageFlip(mainLayout);
		
		ViewHolder holder = new ViewHolder();
		holder.index = index;
		holder.img1V = img1Visable;
		holder.img1 = img1;
		holder.img2 = img2;
		holder.imgPrev = imgPrev;
		holder.imgNext = imgNext;
		mainLayout.setTag(holder);
		
		anim.addAnimation(rotate3d);
		anim.startAnimation();
	}
	
	/**
	 * Maps the current index to its page drawable; any index outside 1 to 44 gives -1.
	 */
	public int getImage(){
		int image = -1;
		switch(index){
			case 1:
				image = R.drawable.ipage1;
				break;
			case 2:
				image = R.drawable.ipage2;
				break;
			case 3:
				image = R.drawable.ipage3;
				break;
			case 4:
				image = R.drawable.ipage4;
				break;
			case 5:
				image = R.drawable.ipage5;
				break;
			case 6:
				image = R.drawable.ipage6;
				break;
			case 7:
				image = R.drawable.ipage7;
				break;
			case 8:
				image = R.drawable.ipage8;
				break;
			case 9:
				image = R.drawable.ipage9;
				break;
			case 10:
				image = R.drawable.ipage10;
				break;
			case 11:
				image = R.drawable.ipage11;
				break;
			case 12:
				image = R.drawable.ipage12;
				break;
			case 13:
				image = R.drawable.ipage13;
				break;
			case 14:
				image = R.drawable.ipage14;
				break;
			case 15:
				image = R.drawable.ipage15;
				break;
			case 16:
				image = R.drawable.ipage16;
				break;
			case 17:
				image = R.drawable.ipage17;
				break;
			case 18:
				image = R.drawable.ipage18;
				break;
			case 19:
				image = R.drawable.ipage19;
				break;
			case 20:
				image = R.drawable.ipage20;
				break;
			case 21:
				image = R.drawable.ipage21;
				break;
			case 22:
				image = R.drawable.ipage22;
				break;
			case 23:
				image = R.drawable.ipage23;
				break;
			case 24:
				image = R.drawable.ipage24;
				break;
			case 25:
				image = R.drawable.ipage25;
				break;
			case 26:
				image = R.drawable.ipage26;
				break;
			case 27:
				image = R.drawable.ipage27;
				break;
			case 28:
				image = R.drawable.ipage28;
				break;
			case 29:
				image = R.drawable.ipage29;
				break;
			case 30:
				image = R.drawable.ipage30;
				break;               
			case 31:
				image = R.drawable.ipage31;
				break;
			case 32:
				image = R.drawable.ipage32;
				break;
			case 33:
				image = R.drawable.ipage33;
				break;
			case 34:
				image = R.drawable.ipage34;
				break;
			case 35:
				image = R.drawable.ipage35;
				break;
			case 36:
				image = R.drawable.ipage36;
				break;
			case 37:
				image = R.drawable.ipage37;
				break;
			case 38:
				image = R.drawable.ipage38;
				break;
			case 39:
				image = R.drawable.ipage39;
				break;
			case 40:
				image = R.drawable.ipage40;
				break;
			case 41:
				image = R.drawable.ipage41;
				break;
			case 42:
				image = R.drawable.ipage42;
				break;
			case 43:
				image = R.drawable.ipage43;
				break;
			case 44:
				image = R.drawable.ipage44;
				break;
		}
		return image;
	}
	
	/**
	 * A new wake lock is created and acquired on every resume, paired with the release in onPause.
	 */
	@Override
    protected void onResume(){
    	super.onResume();
		PowerManager pm = (PowerManager)getSystemService(POWER_SERVICE);
		// SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness. ON_AFTER_RELEASE resets
		// the user-activity timer when the lock is released, so the screen does not turn off the
		// instant the page is left.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "BBEnglish");
    	wakeLock.acquire();
    	
    }
}
