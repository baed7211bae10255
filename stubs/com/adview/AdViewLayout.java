/*
 * Stand-in for the ad service SDK's AdViewLayout, which no registry here serves. It is an empty
 * view group that fetches and shows nothing; it only lets GameActivity's onCreate run.
 */
package com.adview;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdViewLayout extends FrameLayout{
	
	public AdViewLayout(Activity context, String key){
		super(context);
	}
}
