/*
 * Test helpers used by the other test classes, plus a start test that prints what the first screen
 * shows. Call hostSounds before launching, because players are only recorded once the create
 * listener is set. launch and open build the launcher activity through Robolectric's full
 * start-up. playing and picture then turn shadow state back into resource entry names, so
 * assertions can compare plain names.
 */
package com.renlelin.bbxjiaotong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;


import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app as a tap on its launcher icon does, with Robolectric as the phone, and prints
 * what the screen shows. Run it with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	/** The sounds the app has opened, oldest first. */
	static final List<ShadowMediaPlayer> SOUNDS = new ArrayList<ShadowMediaPlayer>();

	/**
	 * Gives every sound a length, which the host needs before a MediaPlayer can play it, and
	 * records each one the app opens.
	 */
	static void hostSounds(){
		SOUNDS.clear();
		// Every source reports a length of 60000 ms and a preparation delay of 0 ms, whatever
		// resource it names.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// Called for each MediaPlayer created, so players the app never starts are recorded too.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> SOUNDS.add(shadow));
	}

	/** Resolves the launcher activity from the packaged manifest and starts it on screen. */
	static Activity launch(Intent extras){
		Context context = RuntimeEnvironment.getApplication();
		// The intent comes from the manifest's launcher entry. If there is none it is null and the
		// next line throws NullPointerException.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if(extras!=null)
			intent.putExtras(extras);
		try{
			// The class is loaded by name, so the helper never names the launcher class.
			// asSubclass throws ClassCastException if that class is not an Activity.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup runs create, start, post-create, resume and makes the window visible, so
			// layout and sounds are as a user would first see them.
			return Robolectric.buildActivity(type, intent).setup().get();
		}
		catch(ClassNotFoundException e){
			throw new IllegalStateException(e);
		}
	}

	/** Starts the app as launch does, on the given page. */
	static Activity open(int page){
		Intent extras = new Intent();
		// The page travels under INDEX, the same extra that ChoiceActivity sets.
		extras.putExtra("INDEX", page);
		return launch(extras);
	}

	/** The entry name of the newest sound that plays now, or null when none plays. */
	static String playing(Context context){
		// Walks from newest to oldest, so when an older player is still started the newer one is
		// reported.
		for(int i = SOUNDS.size() - 1; i >= 0; i--)
			if(SOUNDS.get(i).getState()==ShadowMediaPlayer.State.STARTED)
				return context.getResources().getResourceEntryName(SOUNDS.get(i).getSourceResId());
		return null;
	}

	/** The entry name of the page picture shown, from the image view that is visible. */
	static String picture(Activity activity){
		ImageView img1 = activity.findViewById(R.id.img1);
		ImageView img2 = activity.findViewById(R.id.img2);
		// Takes img2 whenever img1 is not VISIBLE, without checking that img2 is shown.
		ImageView shown = img1.getVisibility()==View.VISIBLE ? img1 : img2;
		// Reads the background drawable, not the image source, and takes the resource it was
		// created from.
		int id = shadowOf(shown.getBackground()).getCreatedFromResId();
		return activity.getResources().getResourceEntryName(id);
	}

	@Test
	public void start(){
		hostSounds();
		Activity activity = launch(null);
		System.out.println("Started " + activity.getClass().getSimpleName());
		// With no INDEX extra this prints page 1, the launcher case.
		System.out.println("Page " + activity.getIntent().getIntExtra("INDEX", 1) + " shows " + picture(activity));
		System.out.println("prev arrow " + (activity.findViewById(R.id.prev).getVisibility()==View.VISIBLE ? "shown" : "hidden")
				+ ", next arrow " + (activity.findViewById(R.id.next).getVisibility()==View.VISIBLE ? "shown" : "hidden"));
		for(ShadowMediaPlayer shadow : SOUNDS)
			System.out.println("Sound opened: " + activity.getResources().getResourceEntryName(shadow.getSourceResId()));
	}
}
