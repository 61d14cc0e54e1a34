/*
 * Adapts an array of drawable ids to a grid. Each cell is a fixed-size square ImageView, made once
 * and then reused, and each is filled with the icon at its position.
 */
package com.weldatro.newedition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Shows drawable icons in a grid, one per cell; the item at a position is its drawable id.
 */
public class AdapterIconsGridView extends BaseAdapter {
	private final Context mContext;
	private final int[] mIcons;

	public AdapterIconsGridView(Context context, int[] icons) {
		mContext = context;
		mIcons = icons;
	}

	@Override
	public int getCount() {
		return mIcons.length;
	}

	@Override
	public Object getItem(int position) {
		return mIcons[position];
	}

	@Override
	public long getItemId(int position) {
		// The id is the drawable id itself, so a click listener's id argument names the icon
		// picked.
		return mIcons[position];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The grid only hands back views that this adapter made, so a recycled view is always an
		// ImageView.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			// The cell is 48 dp turned into pixels; on a screen of density 2.0 that gives 96 by 96
			// px.
			int size = (int) (48 * mContext.getResources().getDisplayMetrics().density);
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new GridView.LayoutParams(size, size));
		}
		// The icon is set even on a reused view, because that view may still show another
		// position's icon.
		imageView.setImageResource(mIcons[position]);
		return imageView;
	}
}
