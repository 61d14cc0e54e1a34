/*
 * Lets the user build a single-tone sound entry by picking an icon and a frequency, and on OK
 * saves it as the first row of the sound-icons content provider table. onCreateDialog stores the
 * application context and the icon view in static fields, and setIcon reads both, so setIcon works
 * only after a dialog has been created. The icon picker opens as a separate dialog, and whatever
 * name reaches setIcon replaces the static icon name that addToDb later writes. addToDb first
 * moves every stored row down one position, then inserts the new row at position 0.
 */
package com.weldatro.newedition;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.weldatro.timely.ViewTextViewTimelyNumber;
import com.weldatro.utilities.db.MainContentProvider;

import proffesionals.dog.whistle.cat.repelent.R;

public class DialogFragmentAddSounds extends DialogFragment implements View.OnClickListener 
{
	String TAG = "DialogFragmentAddSounds";
	/**
	 * Static so that the static setIcon can reach it; it points at the icon view of the most
	 * recently created dialog.
	 */
	public static ImageView ivIcon;
	ImageView ivFrequencyPlus, ivFrequencyMinus;
	ImageView ivDurationPlus, ivDurationMinus;
	TextView tvFrequency, tvDuration;
	SeekBarListener_frequency mSeekBarListenerFrequency;
	SeekBarListener_duration mSeekBarListenerDuration;
	SeekBar sbFrequency, sbDuration;
	private static Context mContext;
	private Typeface mTypeface;
	private Animation mFrameAnimationRecording;

	
	/**
	 * Holds a drawable entry name, not a numeric id; this string is what addToDb stores in the
	 * iconResource column.
	 */
	static String iconName;
	
	static ViewTextViewTimelyNumber mTimelyNumberViewFrequency;
	
	@Override
	public Dialog onCreateDialog( final Bundle savedInstanceState ) {
		
		// Must be assigned before setIcon runs further down, because setIcon takes its resources
		// from this static context.
		mContext = getActivity().getApplicationContext();
		
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );
		final View v = getActivity().getLayoutInflater().inflate( R.layout.dialog_add_sound, null );
		
	    mTypeface = Typeface.createFromAsset(mContext.getAssets(), "futura_light.ttf");
		
		mTimelyNumberViewFrequency = (ViewTextViewTimelyNumber) v.findViewById(R.id.tvTimelyFrequency);
		mTimelyNumberViewFrequency.setAnimationType("once");
		
		mSeekBarListenerFrequency = new SeekBarListener_frequency(mContext, mTimelyNumberViewFrequency);
		
		ivIcon = (ImageView) v.findViewById(R.id.ivIcon);
		ivIcon.setOnClickListener(this);
		
		// Runs only after ivIcon is bound; null selects and shows the default sit icon.
		setIcon(null);
		
		sbFrequency = (SeekBar) v.findViewById(R.id.sbFrequency);
		sbFrequency.setOnSeekBarChangeListener(mSeekBarListenerFrequency);
		// The listener is attached first so it is already in place when this starting value is
		// applied; the seekbar clamps the value to its maximum.
		sbFrequency.setProgress(5000);
		
		tvFrequency = (TextView) v.findViewById(R.id.tvFrequency);
		
		tvFrequency.setTypeface(mTypeface);
		
		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		builder.setView( v );

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) 
			{
				addToDb();
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) 
			{
			}
		});
		// Create the AlertDialog object and return it
		return builder.create();
	}
	@Override
	public void onClick(View v) 
	{
		FragmentManager fragmentManager;
		switch(v.getId())
		{
			case R.id.ivIcon:
				
				fragmentManager = getActivity().getSupportFragmentManager();
        		// The chooser reports its pick to the host activity through its own listener
        		// interface, not to this dialog.
        		DialogFragmentChoseIcon dialogChoseIcon = new DialogFragmentChoseIcon();
        		
        		dialogChoseIcon.show(fragmentManager, "dialog");
				
				break;
		}
	}
	public static void setIcon(String _strIconName)
	{
    	Resources resources = DialogFragmentAddSounds.mContext.getResources();
		
    	// falling back to the default icon
    	iconName = _strIconName;
    	if(iconName == null)
    	{
			iconName = resources.getResourceEntryName(R.drawable.ic_action_holo_light_dog_sit);
    	}
    	
    	// Turns the name back into an id within the app package; a name taken from
    	// getResourceEntryName on one of this app's drawables maps back to that drawable.
    	final int resourceId = resources.getIdentifier(iconName, "drawable",
    			"proffesionals.dog.whistle.cat.repelent");
         
		ivIcon.setImageResource(resourceId);
     	
	}
	/**
	 * Stores the chosen icon and frequency as a single-tone row at position 0, after moving every
	 * stored row one position down.
	 */
	public boolean addToDb()
	{
		Cursor cursor = mContext.getContentResolver().query(MainContentProvider.CONTENT_URI_SOUND_ICONS,
				new String[] { "_id", "iconPosition" }, null, null, null);
		// Example: rows at positions 0 and 1 end at 1 and 2, which leaves 0 free for the row
		// inserted below.
		while (cursor.moveToNext())
		{
			update(cursor);
		}
		cursor.close();

		ContentValues values = new ContentValues();
		values.put("date", System.currentTimeMillis());
		values.put("iconResource", iconName);
		values.put("iconFrequency", sbFrequency.getProgress());
		values.put("iconPosition", 0);
		mContext.getContentResolver().insert(MainContentProvider.CONTENT_URI_SOUND_ICONS, values);
		return true;
	}
	private void update(Cursor _cursor)
	{
		if (_cursor.getCount() != 0) 
		{
			int ID = _cursor.getInt(_cursor.getColumnIndex("_id"));
			int oldPosition = _cursor.getInt(_cursor.getColumnIndex("iconPosition")); 
			
			ContentValues values = new ContentValues();

			values.put("iconPosition", oldPosition+1);

			
			// Each row is updated through its own _id, so the shift costs one provider call per
			// stored row.
			String WHERE = "_id= " +  ID;

			mContext.getContentResolver().update(MainContentProvider.CONTENT_URI_SOUND_ICONS, values, WHERE, null);
			
		}
		
	}

}
