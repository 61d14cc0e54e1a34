/*
 * Lets the user pick an amount on a discrete seekbar and passes it to the host activity when Buy
 * is tapped. Each progress change stores the raw step and shows a mapped amount in an animated
 * number view: steps 0 to 9 show 1 to 10, and steps 10 to 13 show 25, 50, 75 and 100. The host
 * must implement PayWhatYouWantDialogListener, cast in onAttach. It receives the raw step together
 * with a purchase-type value copied from ActivityInApp when the fragment is constructed.
 */
package com.weldatro.newedition;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.weldatro.activities.ActivityInApp;
import com.weldatro.timely.ViewTextViewTimelyNumberSmall;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import proffesionals.dog.whistle.cat.repelent.R;

public class DialogFragmentPayWhatYouWant extends DialogFragment implements View.OnClickListener , DiscreteSeekBar.OnSeekBarChangeListener
{
	private DiscreteSeekBar mSeekBar;
	private TextView mTvCancel;
	private TextView mTvBuy;
	private int mAmountof$;
	private Context mContext;
	private TextView mTextView;
	/**
	 * Copied from the static field once, when the instance is created; later changes to
	 * ActivityInApp.mWhatWeBuy do not reach this dialog.
	 */
	private int mWhatWeBuy = ActivityInApp.mWhatWeBuy;
	
	Typeface mTypeface;
	
	/**
	 * Static, so it refers to the number view of the most recently created dialog.
	 */
	static ViewTextViewTimelyNumberSmall mTimelyNumberViewSmall;
	
	PayWhatYouWantDialogListener mListener;
	public interface PayWhatYouWantDialogListener 
	{
		public void onNextClicked(DialogFragment dialog, int amount, int whatWeBuy);
	}
	
	public static DialogFragmentPayWhatYouWant  newInstance() 
	{
		return new DialogFragmentPayWhatYouWant();
	}
	
	// Override the Fragment.onAttach() method to instantiate the PayWhatYouWantDialogListener
    @Override
    public void onAttach(Activity activity) 
    {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try {
            // Instantiate the PayWhatYouWantDialogListener so we can send events to the host
            mListener = (PayWhatYouWantDialogListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement NoticeDialogListener");
        }
    }
	@Override
	public Dialog onCreateDialog( final Bundle savedInstanceState ) 
	{
		mContext = getActivity().getApplicationContext();
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );
		final View v = getActivity().getLayoutInflater().inflate( R.layout.dialog_pay_what_you_want, null );
		
		mSeekBar = (DiscreteSeekBar)v.findViewById(R.id.seekBar1);
		mSeekBar.setOnSeekBarChangeListener(this);
		mTypeface = Typeface.createFromAsset(mContext.getAssets(),
                "Roboto-Medium.ttf");
		
		mTextView = (TextView)v.findViewById(R.id.textView1);
		mTextView.setTypeface(mTypeface);
		
		mTvCancel = (TextView) v.findViewById(R.id.tvCancel);
        mTvCancel.setOnClickListener(this);
        
        mTvBuy= (TextView)v.findViewById(R.id.tvBuy);
        mTvBuy.setOnClickListener(this);
        
        mTimelyNumberViewSmall = (ViewTextViewTimelyNumberSmall) v.findViewById(R.id.tvTimely);
        mTimelyNumberViewSmall.setAnimationType("once");
        
        // Set only after the listener and the number view are bound, because a progress callback
        // writes to that view; step 2 displays as 3.
        mSeekBar.setProgress(2);
        
		builder.setView( v );

		// Create the AlertDialog object and return it
		return builder.create();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.tvCancel:
				getDialog().dismiss();
				break;
			case R.id.tvBuy:
				// Passes the raw step, not the displayed figure: step 12 shows 50 but sends 12.
				mListener.onNextClicked(DialogFragmentPayWhatYouWant.this, mAmountof$, mWhatWeBuy);
				getDialog().dismiss();
				break;
		}
	}
	@Override
	public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
	}
	@Override
	public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
	}
	@Override
	public void onProgressChanged(DiscreteSeekBar seekBar, int value,
			boolean fromUser) 
	{
		// Keeps the step as it is before the increment below.
		mAmountof$ = value;
		// steps past 10 map to fixed amounts
		value++;
		// After the shift, values 1 to 10 show as themselves and 11 to 14 show 25, 50, 75 and 100;
		// any larger value leaves the display as it was.
		if(value<11)
		{
			mTimelyNumberViewSmall.setNextNumber(value);
		}
		else if(value==11)
		{
			mTimelyNumberViewSmall.setNextNumber(25);
		}
		else if(value==12)
		{
			mTimelyNumberViewSmall.setNextNumber(50);
		}
		else if(value==13)
		{
			mTimelyNumberViewSmall.setNextNumber(75);
		}
		else if(value==14)
		{
			mTimelyNumberViewSmall.setNextNumber(100);
		}
		
	}
	

}
