/*
 * An Animation bound to one view that turns it about its vertical centre line using Camera. Once
 * the turn passes 90 degrees, flip() swaps the visible page image a single time, read from the
 * ViewHolder in the view's tag. The view must carry that tag before the half-way point, or flip
 * fails on the cast or on a null holder. start() clears the swap flag, so one instance can run
 * again and again.
 */
package com.renlelin.bbxjiaotong.ui;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.renlelin.bbxjiaotong.GameApp;

/**
 * Flips a layout about its vertical centre line: it turns the layout edge-on, swaps the page
 * images there, and turns it back to face the reader. The ViewHolder in the layout's tag says
 * which image shows and which page is next.
 */
public class Rotate3DImageFlip extends Animation{
	
	private View view;
	/**
	 * Reused every frame; save and restore keep one frame's rotation from adding to the next.
	 */
	private Camera camera = new Camera();
	private boolean reverse;
	private boolean flipped;
	
	public Rotate3DImageFlip(View view){
		this.view = view;
		// With this interpolator, interpolated time reaches 0.5 at half the duration, so the swap
		// comes at 300 ms.
		setDuration(600);
		setInterpolator(new AccelerateDecelerateInterpolator());
	}
	
	public void setReverse(boolean reverse){
		this.reverse = reverse;
	}
	
	public void start(){
		// Clearing the flag lets this run swap the images once more.
		flipped = false;
		view.startAnimation(this);
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// 0 to 90 degrees in the first half; past edge-on the layout comes back from -90 to 0.
		float degrees = 180f * interpolatedTime;
		// Traced: interpolated time 0.25 gives 45 degrees. Time 0.75 gives 135, which is at least
		// 90, so the swap happens and the angle becomes 135 - 180 = -45, returning to 0 at the
		// end.
		if(degrees>=90f){
			if(!flipped){
				flipped = true;
				flip();
			}
			degrees -= 180f;
		}
		// Mirrors every angle, so the whole turn runs the other way round.
		if(reverse)
			degrees = -degrees;
		
		float centerX = view.getWidth() / 2f;
		float centerY = view.getHeight() / 2f;
		Matrix matrix = t.getMatrix();
		camera.save();
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// The pre-translate moves the view's centre to the origin before the rotation, and the
		// post-translate moves it back. Without them the view would turn about its left edge.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
	
	/**
	 * Shows the image that was hidden, hides the other, and sets the arrows for the new page.
	 */
	private void flip(){
		ViewHolder holder = (ViewHolder)view.getTag();
		// img1V true means img1 holds the page being left, so img2 is the one shown.
		if(holder.img1V){
			holder.img2.setVisibility(View.VISIBLE);
			holder.img1.setVisibility(View.GONE);
		}
		else{
			holder.img1.setVisibility(View.VISIBLE);
			holder.img2.setVisibility(View.GONE);
		}
		// index is the page being turned to, so page 1 hides prev and MAX_GAME hides next.
		holder.imgPrev.setVisibility(holder.index==1 ? View.GONE : View.VISIBLE);
		holder.imgNext.setVisibility(holder.index==GameApp.MAX_GAME ? View.GONE : View.VISIBLE);
	}
}
