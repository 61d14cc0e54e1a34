/*
 * Seek bar listener for a frequency bar that keeps progress at or above 1300 and shows each
 * accepted value in a ViewTextViewTimelyNumber.
 */
package com.weldatro.newedition;

import android.content.Context;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

import com.weldatro.timely.ViewTextViewTimelyNumber;

public class SeekBarListener_frequency implements SeekBar.OnSeekBarChangeListener {

	private TextView mTextView;
	private Context mContext;
	private String TAG = "TAG - SeekBarListener_frequency";
	ViewTextViewTimelyNumber mTimelyNumberView;

	private int progressChangesFromUsser = 0;
	private int progressAtStartTrackingTouch;
	private int progressAtStopTrackingTouch;

	public SeekBarListener_frequency(Context pContext,
			ViewTextViewTimelyNumber timelyNumberView) {
		Log.d(TAG, "SeekBarListener_frequency()");

		mContext = pContext;
		mTimelyNumberView = timelyNumberView;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Keep the seek bar at or above the minimum of 1300
		if (progress < 1300) {
			progress = 1300;
			// Moving the bar back makes it show the clamped value too; if the bar reports this
			// change to the listener again, 1300 passes the check, so it cannot loop, and the view
			// may just get 1300 twice.
			seekBar.setProgress(progress);
		}

		mTimelyNumberView.setNextNumber(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		Log.d(TAG, "onStartTrackingTouch()");
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		Log.d(TAG, "onStopTrackingTouch()");
	}

}
