/*
 * Follows the select button from the game page to the chooser and back to a picked page, and
 * checks that home closes the page. Started activities are only recorded by Robolectric, so each
 * next screen is built by hand from the intent that was captured.
 */
package com.renlelin.bbxjiaotong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChoiceActivityTest {

	@Before
	public void setUp(){
		AppStart.hostSounds();
	}

	@Test
	public void selectOpensChooserAndPickedPageOpens(){
		Activity page = AppStart.launch(null);
		page.findViewById(R.id.select).performClick();
		// Select finishes the page as it opens the chooser.
		assertTrue(page.isFinishing());
		// Returns the recorded intent without running it; the chooser below is built from it.
		Intent toChooser = shadowOf(page).getNextStartedActivity();
		assertEquals(ChoiceActivity.class.getName(), toChooser.getComponent().getClassName());

		Activity chooser = Robolectric.buildActivity(ChoiceActivity.class, toChooser).setup().get();
		GridView grid = chooser.findViewById(R.id.main);
		assertEquals(GameApp.MAX_GAME, grid.getAdapter().getCount());
		// Position 29 with a null convertView forces a fresh ImageView for the 30th thumbnail.
		ImageView thumbnail = (ImageView)grid.getAdapter().getView(29, null, grid);
		assertEquals(R.drawable.ipage_30, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());

		grid.performItemClick(thumbnail, 29, grid.getAdapter().getItemId(29));
		assertTrue(chooser.isFinishing());
		Intent toPage = shadowOf(chooser).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), toPage.getComponent().getClassName());
		// Position 29 plus one gives page 30.
		assertEquals(30, toPage.getIntExtra("INDEX", 0));

		Activity picked = Robolectric.buildActivity(GameActivity.class, toPage).setup().get();
		assertEquals("ipage30", AppStart.picture(picked));
		// Opening page 30 starts its narration at once.
		assertEquals("page30vcn", AppStart.playing(picked));
	}

	@Test
	public void homeClosesThePage(){
		Activity page = AppStart.launch(null);
		page.findViewById(R.id.home).performClick();
		assertTrue(page.isFinishing());
	}
}
