/*
 * Tests GameActivity on its first and last pages, on pause, and how taps map to sounds. The tap
 * helper turns 320x480 page coordinates into screen pixels the same way the app's scale does. So a
 * test names a point on the page, and the activity's touch handling maps it back. The last test
 * checks that every R field used resolves to a packaged resource of the same name.
 */
package com.renlelin.bbxjiaotong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

import com.adview.AdViewLayout;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	@Before
	public void setUp(){
		AppStart.hostSounds();
	}

	/**
	 * The resource id that an ImageView's own drawable (its source, not its background) was
	 * created from.
	 */
	private static int button(Activity activity, int id){
		return shadowOf(((ImageView)activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Taps the screen where the page point (x, y) of the 320x480 page lies. */
	private static void tap(Activity activity, int x, int y){
		// Runs pending main-thread work first so layout has given img1 its measured height.
		shadowOf(Looper.getMainLooper()).idle();
		View img = activity.findViewById(R.id.img1);
		// Assumes the page image sits at the bottom of the screen, so its top is the screen height
		// minus its height.
		float top = GameApp.SCREEN_HEIGHT - img.getHeight();
		// Adding 0.5 aims at the middle of the page pixel, so scaling back lands on x and not on
		// its neighbour. With SCALE_X 1, x = 160 becomes 160.5.
		float screenX = (x + 0.5f) * GameApp.SCALE_X;
		// Vertical scale is the image height over 480, separate from SCALE_X. With a
		// 480-pixel-high image, y = 150 becomes top + 150.5.
		float screenY = top + (y + 0.5f) * img.getHeight() / 480f;
		long now = SystemClock.uptimeMillis();
		// DOWN then UP at the same point and time, sent through the activity as a real touch would
		// be.
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, screenX, screenY, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, screenX, screenY, 0));
	}

	@Test
	public void launcherOpensFirstPage(){
		Activity activity = AppStart.launch(null);
		assertTrue(activity instanceof GameActivity);
		assertEquals("ipage1", AppStart.picture(activity));
		assertEquals(View.GONE, activity.findViewById(R.id.prev).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.next).getVisibility());
		// Pins the width at 320, so SCALE_X is 1 in these tests and page x equals screen x.
		assertEquals(320, GameApp.SCREEN_WIDTH);
		assertEquals(R.drawable.prev_m, button(activity, R.id.prev));
		assertEquals(R.drawable.next_m, button(activity, R.id.next));
		assertEquals(R.drawable.home_m, button(activity, R.id.home));
		assertEquals(R.drawable.select_m, button(activity, R.id.select));
		assertEquals("page1vcn", AppStart.playing(activity));
		// The test expects onCreate to place an AdViewLayout as the ad container's first child.
		assertTrue(((ViewGroup)activity.findViewById(R.id.adView)).getChildAt(0) instanceof AdViewLayout);
	}

	@Test
	public void lastPageOpensWithoutNarration(){
		// Page 44 opens with next hidden and no narration playing.
		Activity activity = AppStart.open(44);
		assertEquals("ipage44", AppStart.picture(activity));
		assertEquals(View.GONE, activity.findViewById(R.id.next).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.prev).getVisibility());
		assertNull(AppStart.playing(activity));
	}

	@Test
	public void pauseSavesPageStopsSoundAndReleasesWakeLock(){
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
		intent.putExtra("INDEX", 7);
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
		// The newest wake lock created, which must be held once the page is resumed.
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		assertEquals("page7vcn", AppStart.playing(controller.get()));

		// Pausing must release the lock, stop the sound and store page 7 under INDEX in the
		// settingInfo preferences.
		controller.pause();
		assertFalse(lock.isHeld());
		assertNull(AppStart.playing(controller.get()));
		assertEquals(7, controller.get().getSharedPreferences("settingInfo", Activity.MODE_PRIVATE).getInt("INDEX", 0));
	}

	@Test
	public void tapOnNormalPagePlaysItsBandOrNarration(){
		Activity activity = AppStart.launch(null);
		// On page 1, point 160,150 plays band 2, while 5,200 lies in no band and falls back to the
		// page narration.
		tap(activity, 160, 150);
		assertEquals("page1_2cn", AppStart.playing(activity));
		tap(activity, 5, 200);
		assertEquals("page1vcn", AppStart.playing(activity));
	}

	@Test
	public void bandEdgesBelongToTheFirstBandThatHoldsThem(){
		GameActivity activity = (GameActivity)AppStart.launch(null);
		// Calls playNormal directly with page coordinates, so no screen scaling is involved.
		activity.playNormal(14, 63);
		assertEquals("page1_1cn", AppStart.playing(activity));
		// The probes step one unit at a time around a corner: 306,390 plays band 3, one row down
		// plays band 4, and one column right of that plays the narration.
		activity.playNormal(306, 390);
		assertEquals("page1_3cn", AppStart.playing(activity));
		activity.playNormal(306, 391);
		assertEquals("page1_4cn", AppStart.playing(activity));
		activity.playNormal(307, 391);
		assertEquals("page1vcn", AppStart.playing(activity));
	}

	@Test
	public void tapOnSpecialPagePlaysItsRegionOnly(){
		Activity activity = AppStart.open(43);
		// On page 43 a point outside its regions plays nothing, unlike a normal page, which falls
		// back to narration.
		tap(activity, 150, 200);
		assertNull(AppStart.playing(activity));
		tap(activity, 220, 240);
		assertEquals("page43_7cn", AppStart.playing(activity));
	}

	/** Every resource that R.java names and the app ships has the id that aapt gave it. */
	@Test
	public void idsInRMatchThePackagedResources() throws Exception{
		Activity activity = AppStart.launch(null);
		Class<?>[] types = {R.layout.class, R.id.class, R.drawable.class, R.raw.class};
		for(Class<?> type : types){
			for(Field field : type.getFields()){
				String name = field.getName();
				// getResourceEntryName throws Resources.NotFoundException for an id the package
				// lacks, so only the names left in here are held to that check.
				if(type==R.layout.class && !name.equals("main") && !name.equals("choice"))
					continue;
				if(type==R.id.class && (name.equals("video") || name.equals("webview")))
					continue;
				// getInt(null) reads the static field; the resource's entry name must equal the
				// field name.
				assertEquals(name, activity.getResources().getResourceEntryName(field.getInt(null)));
			}
		}
	}
}
