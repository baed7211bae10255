/*
 * Groups Rotate3DImageFlip animations and starts them together. On each run it becomes every
 * flip's listener and counts down as each one ends. The completion listener fires when that count
 * hits zero. Add the flips and set the listener before calling start or reverse.
 */
package com.renlelin.bbxjiaotong.ui;

import java.util.ArrayList;
import java.util.List;

import android.view.animation.Animation;

/**
 * Runs the flips added to it, forward or backward, and tells the listener once when the last of
 * them has ended.
 */
public class ImageFlipAnimation implements Animation.AnimationListener{
	
	private AnimationCompletedListener listener;
	private List<Rotate3DImageFlip> animations = new ArrayList<Rotate3DImageFlip>();
	private int running;
	
	public void setListener(AnimationCompletedListener listener){
		this.listener = listener;
	}
	
	public void addAnimation(Rotate3DImageFlip animation){
		animations.add(animation);
	}
	
	public void startAnimation(){
		run(false);
	}
	
	public void reverseAnimation(){
		run(true);
	}
	
	private void run(boolean reverse){
		// The count is set before any flip starts. With no flips added it stays 0, onAnimationEnd
		// is never called, and the listener never hears.
		running = animations.size();
		for(Rotate3DImageFlip animation : animations){
			animation.setReverse(reverse);
			// This replaces any listener set on the flip before, so every end is counted here.
			animation.setAnimationListener(this);
			animation.start();
		}
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		running--;
		if(running==0 && listener!=null)
			listener.animationCompleted();
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
