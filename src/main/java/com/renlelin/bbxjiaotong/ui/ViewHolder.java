/*
 * Public fields that a caller fills in before a flip; Rotate3DImageFlip.flip reads them at the
 * half-way point and changes none of them.
 */
package com.renlelin.bbxjiaotong.ui;

import android.widget.ImageView;

/**
 * What a flip needs to know of the page, handed on as the flipped layout's tag: the page it turns
 * to, whether img1 shows the page it leaves, the two page images and the arrows.
 */
public class ViewHolder {
	public int index;
	public boolean img1V;
	public ImageView img1;
	public ImageView img2;
	public ImageView imgPrev;
	public ImageView imgNext;
}
