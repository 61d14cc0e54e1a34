/*
 * Seeds the sound icon table through MainContentProvider the first time the app starts, guarded by
 * an int flag in private shared preferences. The constructor checks and marks the flag and calls
 * fillSoundDb, which inserts three fixed rows; the flag is written only after the inserts return.
 */
package com.weldatro.newedition;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.weldatro.utilities.db.MainContentProvider;

public class FirstRun {

	Context mContext;

	public FirstRun(Context pContext, Activity pActivity) {
		mContext = pContext;

		// Fill the sound icon table only once, on the very first start
		SharedPreferences sharedPref = pActivity.getSharedPreferences(
				"MyPREFERENCES", Context.MODE_PRIVATE);
		// A missing key reads as 1, so a fresh install fills the table; afterwards the stored
		// value is 2 and this block is skipped.
		int firstRun = sharedPref.getInt("First_Run", 1);
		if (firstRun == 1) {
			fillSoundDb();
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putInt("First_Run", ++firstRun);
			// If fillSoundDb throws, the flag stays unwritten and the fill runs again on the next
			// start.
			editor.commit();
		}
	}

	public void fillSoundDb() {
		ContentValues valuesSound = new ContentValues();

		valuesSound.clear();
		valuesSound.put("date",
				System.currentTimeMillis());
		valuesSound.put("iconResource",
				"ic_action_holo_light_dog_silent");
		valuesSound.put("iconFrequency", 10000);
		// 000 is an octal literal, the int 0.
		valuesSound.put("iconDuration", 000);
		valuesSound.put("iconPosition", 2);
		mContext.getContentResolver().insert(
				MainContentProvider.CONTENT_URI_SOUND_ICONS, valuesSound);

		valuesSound.clear();
		valuesSound.put("date",
				System.currentTimeMillis());
		valuesSound.put("iconResource",
				"ic_action_holo_light_dog_fetch");
		valuesSound.put("iconFrequency", 5000);
		valuesSound.put("iconDuration", 000);
		valuesSound.put("iconPosition", 3);
		mContext.getContentResolver().insert(
				MainContentProvider.CONTENT_URI_SOUND_ICONS, valuesSound);

		valuesSound.clear();
		valuesSound.put("date",
				System.currentTimeMillis());
		valuesSound.put("iconResource",
				"ic_action_holo_light_add");
		valuesSound.put("iconPosition", 1000);
		valuesSound.put("iconEdit", 1);
		mContext.getContentResolver().insert(
				MainContentProvider.CONTENT_URI_SOUND_ICONS, valuesSound);
	}
}
