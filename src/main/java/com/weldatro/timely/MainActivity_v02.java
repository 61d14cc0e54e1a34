/*
 * Button-only screen for ViewTextViewTimelyNumber, using its "once" animation type. Each click
 * first writes the view's current and next frame into two labels, then changes the next or to-do
 * value by one; no seek bar is used.
 */
package com.weldatro.timely;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class MainActivity_v02 extends Activity implements View.OnClickListener {

	Button btnMinus, btnMinusNext, btnPlus, btnPlusNext, btnToDo;

	TextView tvCurrent, tvNext;

	NumberView numView;

	ViewTextViewTimelyNumber mTimelyNumberView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mTimelyNumberView = (ViewTextViewTimelyNumber) findViewById(R.id.tvTimely);

		// Set once in onCreate, before any click can change the number.
		mTimelyNumberView.setAnimationType("once");

		btnPlusNext = (Button) findViewById(R.id.btnPlusNext);
		btnPlusNext.setOnClickListener(this);
		btnMinusNext = (Button) findViewById(R.id.btnSend);
		btnMinusNext.setOnClickListener(this);

		tvCurrent = (TextView) findViewById(R.id.tvCurrent);
		tvNext = (TextView) findViewById(R.id.tvNext);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		// The labels are set before the switch, so they show the frames from before this click's
		// change, not after it.
		tvCurrent.setText("Current: " + mTimelyNumberView.getCurrentFrame());
		tvNext.setText("   Next: " + mTimelyNumberView.getNextFrame());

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

		// Here btnSend steps the next value down, while btnPlusNext steps it up; btnPlus and
		// btnPlusNext do the same.
		case R.id.btnSend:
			mTimelyNumberView.setNext(mTimelyNumberView.getNext() - 1);
			break;

		case R.id.btnToDo:
			mTimelyNumberView.setToDo(mTimelyNumberView.getToDo() + 1);
			break;

		default:
			break;
		}
	}
}
