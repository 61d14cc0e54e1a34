/*
 * Shows a grid of 27 icons for the user to pick from, with icons of unpurchased sets swapped for
 * locked drawables. loadData reads the purchase flags from private shared preferences before the
 * adapter is built. onItemClick uses the same flags to pick the array again, so a grid position
 * indexes the array that is on screen. Picking an unlocked icon sends its position and drawable
 * entry name to the host activity, which must implement NoticeDialogListener. Picking a locked one
 * opens the in-app purchase activity, and both paths dismiss the dialog.
 */
package com.weldatro.newedition;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SeekBar;

import com.weldatro.activities.ActivityInApp;

import proffesionals.dog.whistle.cat.repelent.R;

public class DialogFragmentChoseIcon extends DialogFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
									  AdapterView.OnItemClickListener
{
	private static final String TAG = "TAG - DialogFragmentChoseIcon ";
	static final String[] numbers = new String[] { "A", "B", "C", "D", "E",
			"F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
			"S", "T", "U", "V", "W", "X", "Y", "Z" };
	
    /**
     * Keeps the same 27-slot order as the selectable arrays, with large drawables in the first and
     * last groups of nine.
     */
    public static final int[] icons_all_large = {
    	R.drawable.large_dog_holo_light_ask,
	        R.drawable.large_dog_holo_light_attack,
	        R.drawable.large_dog_holo_light_fetch,
	        R.drawable.large_dog_holo_light_give_leg,
	        R.drawable.large_dog_holo_light_give_voice,
	        R.drawable.large_dog_holo_light_silent,
	        R.drawable.large_dog_holo_light_sit,
	        R.drawable.large_dog_holo_light_stay,
	        R.drawable.large_dog_holo_light_tumble,
	        
	        R.drawable.ic_action_holo_light_dog_ask_2,
	        R.drawable.ic_action_holo_light_dog_attack_2,
	        R.drawable.ic_action_holo_light_dog_fetch_2,
	        R.drawable.ic_action_holo_light_dog_give_leg_2,
	        R.drawable.ic_action_holo_light_dog_give_voice_2,
	        R.drawable.ic_action_holo_light_dog_silent_2,
	        R.drawable.ic_action_holo_light_dog_sit_2,
	        R.drawable.ic_action_holo_light_dog_stay_2,
	        R.drawable.ic_action_holo_light_dog_tumble_2,
	        
    	R.drawable.large_cat_holo_light_ask_1,
        R.drawable.large_cat_holo_light_attack_1,
        R.drawable.large_cat_holo_light_fetch_1,
        R.drawable.large_cat_holo_light_give_leg_1,
        R.drawable.large_cat_holo_light_give_voice_1,
        R.drawable.large_cat_holo_light_silent_1,
        R.drawable.large_cat_holo_light_sit_1,
        R.drawable.large_cat_holo_light_stay_1,
        R.drawable.large_cat_holo_light_tumble_1
    	};
	
    /**
     * Each selectable array has 27 slots in three groups of nine, all in the same command order:
     * base dog icons in 0 to 8, the second dog set in 9 to 17 and the cat set in 18 to 26. This
     * array has no locked entries and is used when both set flags are 1.
     */
    public static final int[] icons_all_aviable = {
    	R.drawable.ic_action_holo_light_dog_ask,
        R.drawable.ic_action_holo_light_dog_attack,
        R.drawable.ic_action_holo_light_dog_fetch,
        R.drawable.ic_action_holo_light_dog_give_leg,
        R.drawable.ic_action_holo_light_dog_give_voice,
        R.drawable.ic_action_holo_light_dog_silent,
        R.drawable.ic_action_holo_light_dog_sit,
        R.drawable.ic_action_holo_light_dog_stay,
        R.drawable.ic_action_holo_light_dog_tumble,
        
        R.drawable.ic_action_holo_light_dog_ask_2,
        R.drawable.ic_action_holo_light_dog_attack_2,
        R.drawable.ic_action_holo_light_dog_fetch_2,
        R.drawable.ic_action_holo_light_dog_give_leg_2,
        R.drawable.ic_action_holo_light_dog_give_voice_2,
        R.drawable.ic_action_holo_light_dog_silent_2,
        R.drawable.ic_action_holo_light_dog_sit_2,
        R.drawable.ic_action_holo_light_dog_stay_2,
        R.drawable.ic_action_holo_light_dog_tumble_2,
        
    	R.drawable.ic_action_holo_light_cat_ask_1,
        R.drawable.ic_action_holo_light_cat_attack_1,
        R.drawable.ic_action_holo_light_cat_fetch_1,
        R.drawable.ic_action_holo_light_cat_give_leg_1,
        R.drawable.ic_action_holo_light_cat_give_voice_1,
        R.drawable.ic_action_holo_light_cat_silent_1,
        R.drawable.ic_action_holo_light_cat_sit_1,
        R.drawable.ic_action_holo_light_cat_stay_1,
        R.drawable.ic_action_holo_light_cat_tumble_1
    	};
    /**
     * The second dog set on its own, in the same order as slots 9 to 17 of the selectable arrays.
     */
    static final int[] icons_2 = 
    	{
    		R.drawable.ic_action_holo_light_dog_ask_2,
            R.drawable.ic_action_holo_light_dog_attack_2,
            R.drawable.ic_action_holo_light_dog_fetch_2,
            R.drawable.ic_action_holo_light_dog_give_leg_2,
            R.drawable.ic_action_holo_light_dog_give_voice_2,
            R.drawable.ic_action_holo_light_dog_silent_2,
            R.drawable.ic_action_holo_light_dog_sit_2,
            R.drawable.ic_action_holo_light_dog_stay_2,
	        R.drawable.ic_action_holo_light_dog_tumble_2
    		};
    
    /**
     * The cat set on its own, in the same order as slots 18 to 26 of the selectable arrays.
     */
    static final int[] icons_3 = 
    	{
    		R.drawable.ic_action_holo_light_cat_ask_1,
    		R.drawable.ic_action_holo_light_cat_attack_1,
    		R.drawable.ic_action_holo_light_cat_fetch_1,
    		R.drawable.ic_action_holo_light_cat_give_leg_1,
    		R.drawable.ic_action_holo_light_cat_give_voice_1,
    		R.drawable.ic_action_holo_light_cat_silent_1,
    		R.drawable.ic_action_holo_light_cat_sit_1,
    		R.drawable.ic_action_holo_light_cat_stay_1,
    		R.drawable.ic_action_holo_light_cat_tumble_1
    		};
    
    /**
     * Used when only the dog flag is 1: slots 0 to 17 are open and slots 18 to 26 hold locked cat
     * drawables.
     */
    static final int[] icons_dog_aviable = {
    	R.drawable.ic_action_holo_light_dog_ask,
        R.drawable.ic_action_holo_light_dog_attack,
        R.drawable.ic_action_holo_light_dog_fetch,
        R.drawable.ic_action_holo_light_dog_give_leg,
        R.drawable.ic_action_holo_light_dog_give_voice,
        R.drawable.ic_action_holo_light_dog_silent,
        R.drawable.ic_action_holo_light_dog_sit,
        R.drawable.ic_action_holo_light_dog_stay,
        R.drawable.ic_action_holo_light_dog_tumble,
        
        R.drawable.ic_action_holo_light_dog_ask_2,
        R.drawable.ic_action_holo_light_dog_attack_2,
        R.drawable.ic_action_holo_light_dog_fetch_2,
        R.drawable.ic_action_holo_light_dog_give_leg_2,
        R.drawable.ic_action_holo_light_dog_give_voice_2,
        R.drawable.ic_action_holo_light_dog_silent_2,
        R.drawable.ic_action_holo_light_dog_sit_2,
        R.drawable.ic_action_holo_light_dog_stay_2,
        R.drawable.ic_action_holo_light_dog_tumble_2,
        
    	R.drawable.drawable_locked_cat_ask_1,
        R.drawable.drawable_locked_cat_attack_1,
        R.drawable.drawable_locked_cat_fetch_1,
        R.drawable.drawable_locked_cat_give_leg_1,
        R.drawable.drawable_locked_cat_give_voice_1,
        R.drawable.drawable_locked_cat_silent_1,
        R.drawable.drawable_locked_cat_sit_1,
        R.drawable.drawable_locked_cat_stay_1,
        R.drawable.drawable_locked_cat_tumble_1
	};
    
    /**
     * Used when only the cat flag is 1: slots 9 to 17 hold locked dog drawables, while the base
     * and cat groups are open.
     */
    static final int[] icons_cat_aviable = {
    	R.drawable.ic_action_holo_light_dog_ask,
        R.drawable.ic_action_holo_light_dog_attack,
        R.drawable.ic_action_holo_light_dog_fetch,
        R.drawable.ic_action_holo_light_dog_give_leg,
        R.drawable.ic_action_holo_light_dog_give_voice,
        R.drawable.ic_action_holo_light_dog_silent,
        R.drawable.ic_action_holo_light_dog_sit,
        R.drawable.ic_action_holo_light_dog_stay,
        R.drawable.ic_action_holo_light_dog_tumble,
        
        R.drawable.drawable_locked_dog_ask_2,
        R.drawable.drawable_locked_dog_attack_2,
        R.drawable.drawable_locked_dog_fetch_2,
        R.drawable.drawable_locked_dog_give_leg_2,
        R.drawable.drawable_locked_dog_give_voice_2,
        R.drawable.drawable_locked_dog_silent_2,
        R.drawable.drawable_locked_dog_sit_2,
        R.drawable.drawable_locked_dog_stay_2,
        R.drawable.drawable_locked_dog_tumble_2,
        
    	R.drawable.ic_action_holo_light_cat_ask_1,
        R.drawable.ic_action_holo_light_cat_attack_1,
        R.drawable.ic_action_holo_light_cat_fetch_1,
        R.drawable.ic_action_holo_light_cat_give_leg_1,
        R.drawable.ic_action_holo_light_cat_give_voice_1,
        R.drawable.ic_action_holo_light_cat_silent_1,
        R.drawable.ic_action_holo_light_cat_sit_1,
        R.drawable.ic_action_holo_light_cat_stay_1,
        R.drawable.ic_action_holo_light_cat_tumble_1
	};
    
    /**
     * Used when neither flag is 1, so only slots 0 to 8 can be picked.
     */
    static final int[] icons_nothing_aviable = {
    		R.drawable.ic_action_holo_light_dog_ask,
            R.drawable.ic_action_holo_light_dog_attack,
            R.drawable.ic_action_holo_light_dog_fetch,
            R.drawable.ic_action_holo_light_dog_give_leg,
            R.drawable.ic_action_holo_light_dog_give_voice,
            R.drawable.ic_action_holo_light_dog_silent,
            R.drawable.ic_action_holo_light_dog_sit,
            R.drawable.ic_action_holo_light_dog_stay,
            R.drawable.ic_action_holo_light_dog_tumble,
            
            R.drawable.drawable_locked_dog_ask_2,
            R.drawable.drawable_locked_dog_attack_2,
            R.drawable.drawable_locked_dog_fetch_2,
            R.drawable.drawable_locked_dog_give_leg_2,
            R.drawable.drawable_locked_dog_give_voice_2,
            R.drawable.drawable_locked_dog_silent_2,
            R.drawable.drawable_locked_dog_sit_2,
            R.drawable.drawable_locked_dog_stay_2,
            R.drawable.drawable_locked_dog_tumble_2,
            
    		R.drawable.drawable_locked_cat_ask_1,
            R.drawable.drawable_locked_cat_attack_1,
            R.drawable.drawable_locked_cat_fetch_1,
            R.drawable.drawable_locked_cat_give_leg_1,
            R.drawable.drawable_locked_cat_give_voice_1,
            R.drawable.drawable_locked_cat_silent_1,
            R.drawable.drawable_locked_cat_sit_1,
            R.drawable.drawable_locked_cat_stay_1,
            R.drawable.drawable_locked_cat_tumble_1
	};
	
	 GridView gridView;
	 Animation mFrameAnimationRecording;
	 AdapterIconsGridView adap;
	 /**
	  * The last clicked grid position, which is also the index into whichever icon array is on
	  * screen.
	  */
	 int intIcon;
	 final String DISABLE_ADS = "DISABLE_ADS";
	 /**
	  * The key suffixes match the set each flag unlocks: dog set 2 in slots 9 to 17 and cat set 1
	  * in slots 18 to 26.
	  */
	 final String ICON_SET_DOG = "ICON_SET_DOG_2";
	 final String ICON_SET_CAT = "ICON_SET_CAT_1";
	 int ads = 0;
	 /**
	  * Filled by loadData; only the value 1 counts as unlocked, and any other value, including the
	  * default 0, keeps the set locked.
	  */
	 int dog = 0;
	 int cat = 0;
		/* The activity that creates an instance of this dialog fragment must
		 * implement this interface in order to receive event callbacks.
		 * Each method passes the DialogFragment in case the host needs to query it. */
		public interface NoticeDialogListener 
		{
			/**
			 * Receives the grid position and drawable entry name of an unlocked pick; the entry
			 * name is the form that DialogFragmentAddSounds.setIcon turns back into a drawable.
			 */
			public void onIconDialogPositiveClick(DialogFragment dialog, int iconPosition, String iconName);
			public void onDialogNegativeClick(DialogFragment dialog);
			public void onDialogPickIcon(int position);
		}
		
		// Use this instance of the interface to deliver action events
	    NoticeDialogListener mListener;
	    
	    // Override the Fragment.onAttach() method to instantiate the NoticeDialogListener
	    @Override
	    public void onAttach(Activity activity) {
	        // The cast below runs at attach time, so a host without the interface fails here, with
	        // its own name in the message, rather than at the first icon click.
	        super.onAttach(activity);
	        // Verify that the host activity implements the callback interface
	        try {
	            // Instantiate the NoticeDialogListener so we can send events to the host
	            mListener = (NoticeDialogListener) activity;
	        } catch (ClassCastException e) {
	            // The activity doesn't implement the interface, throw exception
	            throw new ClassCastException(activity.toString()
	                    + " must implement NoticeDialogListener");
	        }
	    }
	    
		@Override
		public Dialog onCreateDialog( final Bundle savedInstanceState ) {
			// Use the Builder class for convenient dialog construction
			AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );
			// Inflated with no parent because the AlertDialog supplies the container once setView
			// is called.
			final View v = getActivity().getLayoutInflater().inflate( R.layout.dialog_chose_icon, null );
			
			builder.setView( v );
			
			gridView = (GridView) v.findViewById(R.id.gdIcons);
			
			// Must run before the branch below; the flags start at 0 and would otherwise always
			// select the fully locked array.
			loadData();
			
			// When both flags are 1 that branch wins. The same four-way test is repeated in
			// onItemClick, and both must stay in step, or a click would read a name from a
			// different array than the grid shows.
			if(cat == 1 && dog == 1)
			{
				adap = new AdapterIconsGridView(getActivity().getApplicationContext(), icons_all_aviable);
			}
			else if(dog == 1)
			{
				adap = new AdapterIconsGridView(getActivity().getApplicationContext(), icons_dog_aviable);
			}
			else if(cat == 1)
			{
				adap = new AdapterIconsGridView(getActivity().getApplicationContext(), icons_cat_aviable);
			}
			else
			{
				adap = new AdapterIconsGridView(getActivity().getApplicationContext(), icons_nothing_aviable);
			}
			
			// The adapter is attached only after the array has been chosen from the flags.
			gridView.setAdapter(adap);
			
			gridView.setOnItemClickListener(this);
			
			// Create the AlertDialog object and return it
			return builder.create();
		}
		@Override
		public void onClick(View v) 
		{
			switch(v.getId())
			{
			}
		
		}

		@Override
		public void onProgressChanged(SeekBar sb, int progress,
				boolean fromUser) 
		{
			switch (sb.getId()) 
			{
				case R.id.sbFrequency:
					break;
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View v,
				int position, long id)
		{
			intIcon = position;
			// Starts empty; exactly one branch below overwrites it with the entry name of the
			// clicked slot.
			String intIconName = "";
			Resources resources = getActivity().getResources();
			// Example: with the dog flag 1 and the cat flag 0, icons_dog_aviable is used. Position
			// 11 gives ic_action_holo_light_dog_fetch_2, which goes to the listener. Position 20
			// gives drawable_locked_cat_fetch_1 and opens the purchase screen.
			if(cat == 1 && dog == 1)
			{
				intIconName = resources.getResourceEntryName(icons_all_aviable[intIcon]);
			}
			else if(dog == 1)
			{
				intIconName = resources.getResourceEntryName(icons_dog_aviable[intIcon]);
			}
			else if(cat == 1)
			{
				intIconName = resources.getResourceEntryName(icons_cat_aviable[intIcon]);
			}
			else
			{
				intIconName = resources.getResourceEntryName(icons_nothing_aviable[intIcon]);
			}
			
			// locked icons lead to the in-app purchase screen
			if(intIconName.contains("drawable_locked"))
			{

				// The listener is not told about a locked pick, so the caller's current icon stays
				// as it was while the purchase activity opens.
				Intent intent = new Intent(getActivity(), ActivityInApp.class);
				startActivity(intent);
				getDialog().dismiss();
				
			}
			else
			{
		        // mListener was set in onAttach; the host is told first and the dialog closes
		        // afterwards.
		        mListener.onIconDialogPositiveClick(DialogFragmentChoseIcon.this, intIcon, intIconName);
				getDialog().dismiss();
			}

		}
		
		/**
		 * Reads the three flags, each defaulting to 0 when its key is absent, so both sets stay
		 * locked until a 1 is stored; the returned 1 does not depend on what was read.
		 */
		private int loadData()
   	 {
			Log.d(TAG, "LOADING DATA:");
	 		SharedPreferences sharedPref = getActivity().getSharedPreferences("cipa", Context.MODE_PRIVATE);
	 		ads = sharedPref.getInt(DISABLE_ADS, 0);
	 		dog = sharedPref.getInt(ICON_SET_DOG, 0);
	 		cat = sharedPref.getInt(ICON_SET_CAT, 0);
			return 1;
	}

}
