/*
 * Drives page flips through the next and prev buttons. It then moves the main looper's clock past
 * the 600 ms flip so the end callbacks run, and checks the image, arrows and sound that follow.
 */
package com.renlelin.bbxjiaotong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageFlipTest {

	@Before
	public void setUp(){
		AppStart.hostSounds();
	}

	private static void finishFlip(){
		// Two seconds is well past the 600 ms flip, so its end and the completion listener both
		// run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	private static int visibility(Activity activity, int id){
		return activity.findViewById(id).getVisibility();
	}

	@Test
	public void nextAndPrevFlipBetweenPages(){
		Activity activity = AppStart.launch(null);
		activity.findViewById(R.id.next).performClick();
		// The flip has started: the old page still shows and its narration has stopped.
		assertEquals("ipage1", AppStart.picture(activity));
		assertNull(AppStart.playing(activity));
		// A second click while the flip runs is ignored.
		activity.findViewById(R.id.next).performClick();
		finishFlip();

		// After a forward flip from page 1, img2 holds page 2, and img1 is hidden with its
		// background left null.
		assertEquals(View.VISIBLE, visibility(activity, R.id.img2));
		assertEquals(View.GONE, visibility(activity, R.id.img1));
		assertNull(activity.findViewById(R.id.img1).getBackground());
		assertEquals("ipage2", AppStart.picture(activity));
		assertEquals(View.VISIBLE, visibility(activity, R.id.prev));
		assertEquals(View.VISIBLE, visibility(activity, R.id.next));
		assertEquals("page2vcn", AppStart.playing(activity));

		// Prev flips back, so img1 shows page 1 again and prev hides.
		activity.findViewById(R.id.prev).performClick();
		finishFlip();
		assertEquals(View.VISIBLE, visibility(activity, R.id.img1));
		assertEquals("ipage1", AppStart.picture(activity));
		assertEquals(View.GONE, visibility(activity, R.id.prev));
		assertEquals("page1vcn", AppStart.playing(activity));
	}

	@Test
	public void flipToLastPageHidesNextAndNextThenDoesNothing(){
		// Page 43 plus next reaches the last page, 44.
		Activity activity = AppStart.open(43);
		activity.findViewById(R.id.next).performClick();
		finishFlip();
		assertEquals("ipage44", AppStart.picture(activity));
		assertEquals(View.GONE, visibility(activity, R.id.next));
		assertEquals(View.VISIBLE, visibility(activity, R.id.prev));

		activity.findViewById(R.id.next).performClick();
		// At the last page, next starts no animation on the main layout.
		assertNull(activity.findViewById(R.id.main).getAnimation());
		finishFlip();
		assertEquals("ipage44", AppStart.picture(activity));
	}
}
