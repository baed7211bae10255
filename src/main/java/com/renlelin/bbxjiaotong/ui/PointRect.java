/*
 * One rectangle whose tap test includes all four edges.
 */
package com.renlelin.bbxjiaotong.ui;

/**
 * A rectangle in the 320x480 page coordinates that a tap is mapped to.
 */
public class PointRect {
	private int left;
	private int top;
	private int right;
	private int bottom;
	
	public PointRect(int left, int top, int right, int bottom){
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
	
	/**
	 * True when the point lies inside the rectangle, its edges included.
	 */
	public boolean checkClick(int x, int y){
		// Because edges count, a rectangle from 0 to 10 holds 11 columns. Two rectangles that
		// share an edge both claim the points on it.
		return x>=left && x<=right && y>=top && y<=bottom;
	}
}
