/*
 * Seek bar listener that raises any reported progress below 1300 to 1300 and passes the result
 * both to a ViewTextViewTimelyNumber and to the static player in FragmentSoundFreeMode; the bar
 * itself keeps its unclamped position.
 */
package com.weldatro.newedition;

import android.content.Context;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

import com.weldatro.fragments.FragmentSoundFreeMode;
import com.weldatro.timely.ViewTextViewTimelyNumber;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

	private TextView mTextView;
	private Context mContext;
	private String TAG = "TAG - SeekBarListener";
	ViewTextViewTimelyNumber mTimelyNumberView;

	private int progressChangesFromUsser = 0;
	private int progressAtStartTrackingTouch;
	private int progressAtStopTrackingTouch;

	public SeekBarListener(Context pContext,
			ViewTextViewTimelyNumber timelyNumberView) {
		Log.d(TAG, "SeekBarListener()");

		mContext = pContext;
		mTimelyNumberView = timelyNumberView;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Values below 1300 are treated as 1300
		if (progress < 1300)
			progress = 1300;

		mTimelyNumberView.setNextNumber(progress);

		// mPlayer is a static field read at each change, so it must be set before the bar moves;
		// for example progress 500 sends 1300 here while the bar still shows 500.
		FragmentSoundFreeMode.mPlayer.setProgress(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		Log.d(TAG, "onStartTrackingTouch()");

		progressAtStartTrackingTouch = seekBar.getProgress();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
