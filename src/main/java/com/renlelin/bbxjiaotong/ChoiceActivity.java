/*
 * Shows a grid of page thumbnails and, when one is tapped, starts GameActivity at that page and
 * closes itself. Grid positions start at 0 while pages start at 1, so getItem, getItemId and
 * onItemClick all add one. The adapter's size comes from GameApp.MAX_GAME while its images come
 * from THUMBNAILS, so the two must stay the same length.
 */
package com.renlelin.bbxjiaotong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

public class ChoiceActivity extends Activity implements AdapterView.OnItemClickListener{
	
	/**
	 * The thumbnails of pages 1 to GameApp.MAX_GAME, in page order.
	 */
	private static final int[] THUMBNAILS = {
		R.drawable.ipage_1, R.drawable.ipage_2, R.drawable.ipage_3, R.drawable.ipage_4,
		R.drawable.ipage_5, R.drawable.ipage_6, R.drawable.ipage_7, R.drawable.ipage_8,
		R.drawable.ipage_9, R.drawable.ipage_10, R.drawable.ipage_11, R.drawable.ipage_12,
		R.drawable.ipage_13, R.drawable.ipage_14, R.drawable.ipage_15, R.drawable.ipage_16,
		R.drawable.ipage_17, R.drawable.ipage_18, R.drawable.ipage_19, R.drawable.ipage_20,
		R.drawable.ipage_21, R.drawable.ipage_22, R.drawable.ipage_23, R.drawable.ipage_24,
		R.drawable.ipage_25, R.drawable.ipage_26, R.drawable.ipage_27, R.drawable.ipage_28,
		R.drawable.ipage_29, R.drawable.ipage_30, R.drawable.ipage_31, R.drawable.ipage_32,
		R.drawable.ipage_33, R.drawable.ipage_34, R.drawable.ipage_35, R.drawable.ipage_36,
		R.drawable.ipage_37, R.drawable.ipage_38, R.drawable.ipage_39, R.drawable.ipage_40,
		R.drawable.ipage_41, R.drawable.ipage_42, R.drawable.ipage_43, R.drawable.ipage_44
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choice);
		// The grid with id main in the choice layout; the activity itself handles its taps.
		GridView grid = findViewById(R.id.main);
		grid.setAdapter(new ThumbnailAdapter());
		grid.setOnItemClickListener(this);
	}
	
	/**
	 * Opens the page at position + 1 and finishes the chooser, so back does not return to it.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(ChoiceActivity.this, GameActivity.class);
		// The 30th thumbnail has position 29 and so sends INDEX 30, the page number GameActivity
		// reads.
		intent.putExtra("INDEX", position + 1);
		this.startActivity(intent);
		this.finish();
	}
	
	/**
	 * Backs the grid with one ImageView per page; item and id are both the page number.
	 */
	private class ThumbnailAdapter extends BaseAdapter{
		
		@Override
		public int getCount() {
			return GameApp.MAX_GAME;
		}
		
		@Override
		public Object getItem(int position) {
			return position + 1;
		}
		
		@Override
		public long getItemId(int position) {
			return position + 1;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is reused and only its image is swapped; the cast holds because this
			// adapter only ever hands the grid ImageViews.
			ImageView img = (ImageView)convertView;
			if(img==null)
				img = new ImageView(ChoiceActivity.this);
			img.setImageResource(THUMBNAILS[position]);
			return img;
		}
	}
}
