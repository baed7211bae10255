/*
 * A callback that ImageFlipAnimation fires when its count of running flips reaches zero.
 */
package com.renlelin.bbxjiaotong.ui;

/**
 * Told once when a page flip has ended.
 */
public interface AnimationCompletedListener {
	void animationCompleted();
}
