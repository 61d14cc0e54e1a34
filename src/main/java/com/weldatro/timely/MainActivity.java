/*
 * Test screen for ViewTextViewTimelyNumber in which clicks change its next or to-do value by one
 * and a seek bar feeds it numbers. During a drag, updates are throttled to jumps of more than 1000
 * from the last value sent, tracked in pOld; touch start and stop send the exact progress, and
 * stop resets pOld for the next drag.
 */
package com.weldatro.timely;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

public class MainActivity extends Activity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {

	Button btnMinus, btnMinusNext, btnPlus, btnPlusNext, btnToDo;

	SeekBar sb;

	TextView tvCurrent, tvNext;

	NumberView numView;

	ViewTextViewTimelyNumber mTimelyNumberView;

	String TAG = "MainActivity";
	/**
	 * Last progress sent during the current drag; 0 between drags.
	 */
	int pOld = 0;
	int pNew;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mTimelyNumberView = (ViewTextViewTimelyNumber) findViewById(R.id.tvTimely);

		btnMinusNext = (Button) findViewById(R.id.btnSend);
		btnMinusNext.setOnClickListener(this);

		tvCurrent = (TextView) findViewById(R.id.tvCurrent);
		tvNext = (TextView) findViewById(R.id.tvNext);
		sb = (SeekBar) findViewById(R.id.seekBar1);
		sb.setOnSeekBarChangeListener(this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnPlus:
			mTimelyNumberView.setNext(mTimelyNumberView.getNext() + 1);
			break;

		case R.id.btnMinus:
			mTimelyNumberView.setNext(mTimelyNumberView.getNext() - 1);
			break;

		case R.id.btnPlusNext:
			mTimelyNumberView.setNext(mTimelyNumberView.getNext() + 1);
			break;

		case R.id.btnSend:
			break;

		case R.id.btnToDo:
			mTimelyNumberView.setToDo(mTimelyNumberView.getToDo() + 1);
			break;

		default:
			break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		Log.d(TAG, "	progress = " + progress);
		Log.d(TAG, "fromUser = " + fromUser);

		// Only update the number once progress moved more than 1000 from the last shown value
		if (progress > pOld + 1000 || progress < pOld - 1000) {
			mTimelyNumberView.setNextNumber(progress);
			pOld = progress;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar sb) {
		mTimelyNumberView.setNextNumber(sb.getProgress());
	}

	@Override
	public void onStopTrackingTouch(SeekBar sb) {
		// Sends the final value, which the throttle may have skipped during the drag.
		mTimelyNumberView.setNextNumber(sb.getProgress());
		pOld = 0;
	}

}
