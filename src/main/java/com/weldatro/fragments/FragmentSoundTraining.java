/*
 * Shows the user's sound presets as an ordered list and keeps that list in step with the rows
 * behind MainContentProvider.CONTENT_URI_SOUND_ICONS. A CursorLoader fetches the rows whose
 * iconEdit is '0', in iconPosition order. onLoadFinished hands each cursor to an adapter held in a
 * static field, which the static getDataForCurrentPosition also reads. The add button and
 * startActivity launch ActivitySoundCreator through the parent fragment, and a RESULT_OK answer
 * starts TaskAddDataAfterTime, which writes the row off the UI thread, waits out any interstitial
 * ad and then changes the adapter on the UI thread. Deletes and moves rewrite iconDeleted,
 * iconEdit and iconPosition row by row, and the flags returnedFromCreation and didWeJustDeleted
 * tell the next load whether to reuse the adapter.
 */
package com.weldatro.fragments;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.weldatro.activities.ActivitySoundCreator;
import com.weldatro.activities.DogWhistleAppManager;
import com.weldatro.adapter.DataSoundPreset;
import com.weldatro.adapter.DeadswinesRecyleViewAdapterSoundPresets;
import com.weldatro.utilities.ads.WeldatroAdsManager;
import com.weldatro.utilities.db.MainContentProvider;
import com.weldatro.views.CircularButton;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import proffesionals.dog.whistle.cat.repelent.R;

public class FragmentSoundTraining extends Fragment implements
        LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    private static String TAG = "FragmentSoundTraining";
    /**
     * Set by every onScrolled call and cleared once the scroll state settles to idle, so reaching
     * the idle state toggles the add button only after the list has actually moved.
     */
    private boolean didWeMove;

    ImageView mIvIcon;
    CircularButton mBtnAdd;
    ScrollView mScrollView;
    CircularButton mBtnConfirm;

    private Context mContext;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Static, so onLoadFinished attaches adapters to the RecyclerView of whichever view was
     * created most recently.
     */
    public static RecyclerView mRecyclerView;
    /**
     * Shared by all instances of this fragment and kept when the view is recreated. It is null
     * only until the first onLoadFinished, and getDataForCurrentPosition, the delete and move
     * methods, startActivity and the background task all need it to be set.
     */
    static DeadswinesRecyleViewAdapterSoundPresets adapter;
    Tracker mTracker;
    DialogFragment dialogFragment;


    /**
     * Set in onActivityResult for every result, whether OK or cancelled, and cleared by the next
     * onLoadFinished, which then gives the new cursor to the existing adapter instead of building
     * a new one.
     */
    private boolean returnedFromCreation = false;
    /**
     * Set by delete and deleteItem and cleared at the end of onLoadFinished and in onCreateView.
     * While it is set, the next load reuses the adapter, as it does for returnedFromCreation.
     */
    private boolean didWeJustDeleted = false;
    /**
     * Tells whether the add button sits at its resting place. viewShow and viewHide move it by a
     * relative offset, so this flag is what keeps the moves paired. onCreateView starts it as
     * true.
     */
    private boolean isBtnAddShowed;

    public FragmentSoundTraining() {
    }

    public static FragmentSoundTraining newInstance() {
        return new FragmentSoundTraining();
    }

    /**
     * Returns the preset the adapter marks as current. It can only be used after onLoadFinished
     * has created the static adapter.
     */
    public static DataSoundPreset getDataForCurrentPosition() {
        return adapter.getItemDataAtPosition(adapter.getCurrentPosition());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application context outlives this fragment's activity. The loader, every content
        // resolver call and the background task's cast to DogWhistleAppManager all use it.
        mContext = getActivity().getApplicationContext();

        // The tracker used here reports the cancellation events sent from onActivityResult.
        mTracker = ((DogWhistleAppManager)
                getActivity().getApplication()).getTracker(
                DogWhistleAppManager.TrackerName.APP_TRACKER);
    }

    Loader<Cursor> mCursorLoader;


    /**
     * Slides the add button 350 pixels up from its current translation. The flag turns repeated
     * calls into no-ops, so offsets never stack. Any running animation is cancelled before the new
     * relative slide starts.
     */
    public void viewShow() {
        if (!isBtnAddShowed) {
            mBtnAdd.animate().cancel();
            mBtnAdd.animate().translationYBy(-350);
            isBtnAddShowed = true;
            Log.d(TAG, "showing view ");
        } else {
            Log.d(TAG, " not showing view as it is displayed");
        }
    }

    /**
     * Reverses viewShow by moving the button 350 pixels down. A button that is already hidden is
     * left alone, so a show followed by a hide returns it to the same translation it started with.
     */
    public void viewHide() {
        if (isBtnAddShowed) {
            mBtnAdd.animate().cancel();
            mBtnAdd.animate().translationYBy(350);
            isBtnAddShowed = false;
            Log.d(TAG, "hiding view ");
        } else {
            Log.d(TAG, " not hiding view as it is hiddent");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView()");
        View v = inflater.inflate(
                R.layout.fragment_sound_training, container,
                false);

        // Stored in the static field so that onLoadFinished can attach adapters to it.
        mRecyclerView = (RecyclerView) v.findViewById(R.id.list);
        mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Each scroll gesture that actually moved the list toggles the add button once it comes to
        // rest: a shown button is hidden and a hidden one is shown.
        mRecyclerView
                .setOnScrollListener(new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView,
                                                     int newState) {
                        super.onScrollStateChanged(recyclerView, newState);

                        // toggle the add button once scrolling has come to rest
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && didWeMove) {
                            if (isBtnAddShowed) {
                                viewHide();
                            } else {
                                viewShow();
                            }

                            didWeMove = false;
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx,
                                           int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        didWeMove = true;
                    }
                });

        String[] projection = {"iconResource",
                "iconFrequency"};

        int[] to = {R.id.ivIcon, R.id.tvFrequency};

        // Loader id 0 with no arguments. onCreateLoader builds the query, and each finished result
        // arrives in onLoadFinished.
        mCursorLoader = getLoaderManager().initLoader(0, null, this);


        mBtnAdd = (CircularButton) v.findViewById(R.id.btnAdd);
        mBtnAdd.setOnClickListener(this);
        // Matches the button's layout position, which is the starting point for the relative moves
        // in viewShow and viewHide.
        isBtnAddShowed = true;
        mIvIcon = (ImageView) v.findViewById(R.id.ivIcon);

        // A freshly built view starts without treating its first load as one that follows a
        // delete.
        didWeJustDeleted = false;

        return v;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Includes _id and iconPosition because the delete and move methods read them from the
        // adapter's cursor. It also includes up to four frequency/duration pairs per preset.
        String[] projection = new String[]{"_id",
                "iconDuration", "iconFrequency",
                "iconResource", "iconPosition",
                "iconDeleted", "iconType",
                "iconFrequency_1", "iconFrequency_2",
                "iconFrequency_3", "iconFrequency_4",
                "iconDuration_1", "iconDuration_2",
                "iconDuration_3", "iconDuration_4",
                "date"};

        // Ascending iconPosition gives the adapter's order. delete, deleteItem and update rely on
        // that.
        String sortOrder = "iconPosition" + "  ASC";

        // Rows that delete and deleteItem mark with iconEdit = 1 drop out of the list through this
        // filter.
        String WHERE = "iconEdit" + "= '0'";
        return new CursorLoader(mContext,
                MainContentProvider.CONTENT_URI_SOUND_ICONS, projection, WHERE,
                null, sortOrder);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        Log.d(TAG, "onLoadFinished()");

        // First load for the static adapter: build it from the cursor and attach it to the list.
        if (adapter == null) {
            adapter = new DeadswinesRecyleViewAdapterSoundPresets(data, this);
            mRecyclerView.setAdapter(adapter);
            Log.d(TAG, "else 1");
        } else if (returnedFromCreation || adapter == null || didWeJustDeleted) {
            adapter.setCursor(data);
            Log.d(TAG, "else 3");
        } else {
            Log.d(TAG, "else 2");
            Log.d(TAG, "didWeJustDeleted: " + didWeJustDeleted);
            adapter = new DeadswinesRecyleViewAdapterSoundPresets(data, this);
            mRecyclerView.setAdapter(adapter);
        }

        // Both flags cover only the single load that follows the event that set them.
        returnedFromCreation = false;
        didWeJustDeleted = false;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Stores the result handed back by ActivitySoundCreator, then mirrors it in the adapter. The
     * adapter change is held back until any interstitial ad shown in the meantime has closed.
     * canWeAddDataToADapter is written by the ad callbacks below and read by the wait loops in
     * doInBackground.
     */
    private class TaskAddDataAfterTime extends AsyncTask<Void, Void, Void>
            implements WeldatroAdsManager.InterestialCalback {

        Intent mData;
        DataSoundPreset dataSoundPreset;
        boolean canWeAddDataToADapter = false;

        TaskAddDataAfterTime(Intent data) {
            mData = data;
            // Registers with WeldatroAdsManager as soon as it is built, so the callbacks below
            // can open and close the wait, then shows the interstitial; the wait holds only if
            // one was shown.
            WeldatroAdsManager.setInterestialCalback(this);
            canWeAddDataToADapter = !WeldatroAdsManager.interestialShow();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.d(TAG, "ACTION_CREATE");
            // The extras carry comma separated lists. Frequency and duration parts are paired by
            // index, so the duration list needs at least as many parts as the chosen case reads.
            String sFreq = mData.getStringExtra(ActivitySoundCreator.ACTION_DATA_FREQUENCY);
            String sDuration = mData.getStringExtra(ActivitySoundCreator.ACTION_DATA_DURATION);
            String sName = mData.getStringExtra(ActivitySoundCreator.ACTION_DATA_ICON);

            Log.d(TAG, "Returned Freq: " + sFreq);
            Log.d(TAG, "Returned Dura: " + sDuration);
            Log.d(TAG, "Returned Freq: " + sFreq);
            Log.d(TAG, "Returned Name: " + sName);

            String[] sF = sFreq.split(",");
            String[] sD = sDuration.split(",");

            // Sized by the number of frequency parts. The switch below branches on the type the
            // preset reports.
            dataSoundPreset = new DataSoundPreset(sF.length);

            dataSoundPreset.setItemIconName(sName);

            // Sum of the durations in use, stored as the total. For example, durations "200,300"
            // in case 2 add up to 500. The default case adds nothing and leaves the total at 0.
            int countedLenght = 0;

            ContentValues values = new ContentValues();
            long timestamp = System.currentTimeMillis();
            dataSoundPreset.setItemTimeStamp((int) timestamp);
            values.put("date", timestamp);
            values.put("iconResource", sName);
            // A new preset takes position 0, which matches adapter.add(..., 0) in
            // onProgressUpdate. An edited one keeps its place, as adapter.update does.
            if (mData.getExtras().getInt("action") == ActivitySoundCreator.ACTION_CREATE) values.put("iconPosition", 0);
            values.put("iconType",
                    dataSoundPreset.getType());
            Log.d(TAG,
                    "soundDataPreset.getType(): "
                            + dataSoundPreset.getType());
            // Each case fills both the preset and the row with the first one to four
            // frequency/duration pairs, parsing each part as an int. Columns for unused pairs are
            // not put, so an edit leaves their old values in place.
            switch (dataSoundPreset.getType()) {
                case 1:
                    dataSoundPreset.setItemFrequency_1(new Integer(sF[0]));
                    dataSoundPreset.setItemDuration_1(new Integer(sD[0]));

                    countedLenght += new Integer(sD[0]);
                    values.put("iconFrequency_1",
                            new Integer(sF[0]));
                    values.put("iconDuration_1",
                            new Integer(sD[0]));
                    break;
                case 2:
                    dataSoundPreset.setItemFrequency_1(new Integer(sF[0]));
                    dataSoundPreset.setItemDuration_1(new Integer(sD[0]));
                    dataSoundPreset.setItemFrequency_2(new Integer(sF[1]));
                    dataSoundPreset.setItemDuration_2(new Integer(sD[1]));

                    countedLenght += new Integer(sD[0]);
                    countedLenght += new Integer(sD[1]);
                    values.put("iconFrequency_1",
                            new Integer(sF[0]));
                    values.put("iconFrequency_2",
                            new Integer(sF[1]));
                    values.put("iconDuration_1",
                            new Integer(sD[0]));
                    values.put("iconDuration_2",
                            new Integer(sD[1]));

                    break;
                case 3:
                    dataSoundPreset.setItemFrequency_1(new Integer(sF[0]));
                    dataSoundPreset.setItemDuration_1(new Integer(sD[0]));
                    dataSoundPreset.setItemFrequency_2(new Integer(sF[1]));
                    dataSoundPreset.setItemDuration_2(new Integer(sD[1]));
                    dataSoundPreset.setItemFrequency_3(new Integer(sF[2]));
                    dataSoundPreset.setItemDuration_3(new Integer(sD[2]));

                    countedLenght += new Integer(sD[0]);
                    countedLenght += new Integer(sD[1]);
                    countedLenght += new Integer(sD[2]);
                    values.put("iconFrequency_1",
                            new Integer(sF[0]));
                    values.put("iconFrequency_2",
                            new Integer(sF[1]));
                    values.put("iconFrequency_3",
                            new Integer(sF[2]));
                    values.put("iconDuration_1",
                            new Integer(sD[0]));
                    values.put("iconDuration_2",
                            new Integer(sD[1]));
                    values.put("iconDuration_3",
                            new Integer(sD[2]));

                    break;
                case 4:
                    dataSoundPreset.setItemFrequency_1(new Integer(sF[0]));
                    dataSoundPreset.setItemDuration_1(new Integer(sD[0]));
                    dataSoundPreset.setItemFrequency_2(new Integer(sF[1]));
                    dataSoundPreset.setItemDuration_2(new Integer(sD[1]));
                    dataSoundPreset.setItemFrequency_3(new Integer(sF[2]));
                    dataSoundPreset.setItemDuration_3(new Integer(sD[2]));
                    dataSoundPreset.setItemFrequency_4(new Integer(sF[3]));
                    dataSoundPreset.setItemDuration_4(new Integer(sD[3]));

                    countedLenght += new Integer(sD[0]);
                    countedLenght += new Integer(sD[1]);
                    countedLenght += new Integer(sD[2]);
                    countedLenght += new Integer(sD[3]);
                    values.put("iconFrequency_1",
                            new Integer(sF[0]));
                    values.put("iconFrequency_2",
                            new Integer(sF[1]));
                    values.put("iconFrequency_3",
                            new Integer(sF[2]));
                    values.put("iconFrequency_4",
                            new Integer(sF[3]));
                    values.put("iconDuration_1",
                            new Integer(sD[0]));
                    values.put("iconDuration_2",
                            new Integer(sD[1]));
                    values.put("iconDuration_3",
                            new Integer(sD[2]));
                    values.put("iconDuration_4",
                            new Integer(sD[3]));
                    break;
                default:
                    break;
            }

            Log.d(TAG, "countedLenght: " + countedLenght);
            dataSoundPreset.setItemDurationTotal(countedLenght);
            values.put("iconDuration", countedLenght);
            // mContext is the application context, so this cast reaches the app's
            // DogWhistleAppManager to get the tracker.
            Tracker t = ((DogWhistleAppManager) mContext)
                    .getTracker(
                            DogWhistleAppManager.TrackerName.APP_TRACKER);

            // A nonzero value lets the wait loops below pass at once. Otherwise they wait until an
            // interstitial callback sets the flag, if the constructor showed one.
            if (WeldatroAdsManager.getIsAdsEnabled() != 0) {
                canWeAddDataToADapter = true;
                Log.d(TAG, " ADS? : " + canWeAddDataToADapter);
            }

            if (mData.getExtras().getInt("action") == ActivitySoundCreator.ACTION_CREATE) {
                Log.d(TAG, "saving created Data");

                // Runs before the insert, while the adapter cursor still lists only the old rows:
                // each of them moves one place down, so position 0 is left to the new row.
                Cursor c = adapter.getCursor();
                for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) updateStageTwo(c, 1, 0);
                mContext
                        .getContentResolver()
                        .insert(MainContentProvider.CONTENT_URI_SOUND_ICONS,
                                values);
                // The analytics event for a created preset is sent right after the insert, before
                // any waiting.
                t.send(new HitBuilders.EventBuilder()
                        .setCategory(
                                mContext.getResources().getString(
                                        R.string.category_SoundPreset))
                        .setAction(
                                mContext.getResources().getString(
                                        R.string.event_SoundPreset_CreateCreated))
                        .setLabel("label").build());

                // wait until a possibly shown interstitial ad is gone
                do {
                    // The flag is checked after each 100 ms sleep. Because this is a do-while, the
                    // create path sleeps at least once even when no ad is pending.
                    Log.d(TAG, "Waiting for canWeAddDataToADapter: " + canWeAddDataToADapter);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } while (!canWeAddDataToADapter);

                // Both paths pause a further 500 ms before the adapter is touched.
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Hands off to onProgressUpdate, which runs on the UI thread where the adapter may
                // be changed.
                publishProgress();

            } else if (mData.getExtras().getInt("action") == ActivitySoundCreator.ACTION_EDIT) {
                Log.d(TAG, "updating edited Data");
                // The row id comes from the returned extras, and the update below matches only the
                // row with that _id.
                int id = mData.getExtras().getInt("id");
                String WHERE = BaseColumns._ID + "= " + id;
                Log.d(TAG, "updating:");
                Log.d(TAG, "   ID: " + id);
                // Counts the rows that matched. Zero means no row has that id, and then no
                // progress is published, so the adapter is left as it is.
                int updatedRows = mContext
                        .getContentResolver()
                        .update(MainContentProvider.CONTENT_URI_SOUND_ICONS,
                                values, WHERE, null);
                t.send(new HitBuilders.EventBuilder()
                        .setCategory(
                                mContext.getResources().getString(
                                        R.string.category_SoundPreset))
                        .setAction(
                                mContext.getResources().getString(
                                        R.string.event_SoundPreset_EditEdited))
                        .setLabel("label").build());

                // Same wait as the create path, but as a plain while loop it does not sleep at all
                // when the flag is already true.
                while (!canWeAddDataToADapter) {
                    Log.d(TAG, "Waiting for canWeAddDataToADapter: " + canWeAddDataToADapter);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (updatedRows > 0) {
                    publishProgress();
                }
            }

            // Pushes queued analytics hits once per task run, whichever branch ran.
            GoogleAnalytics.getInstance(mContext)
                    .dispatchLocalHits();
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);

            // progress is only published once the row was stored, so the adapter can be updated here
            if (mData.getExtras().getInt("action") == ActivitySoundCreator.ACTION_CREATE) {
                adapter.add(dataSoundPreset, 0);
            } else if (mData.getExtras().getInt("action") == ActivitySoundCreator.ACTION_EDIT) {
                Log.d(TAG, "updating edited Data");
                // Replaces the item at the list position that was passed to the creator when
                // editing started.
                adapter.update(dataSoundPreset, mData.getExtras().getInt("position"));
            }
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }

        /**
         * The interstitial was closed and the user is back, so the wait loops may go on.
         */
        @Override
        public void interestialReturned() {
            canWeAddDataToADapter = true;
        }

        /**
         * An interstitial came on screen. The wait loops hold until one of the other two callbacks
         * sets the flag again.
         */
        @Override
        public void InterestialShowed() {
            canWeAddDataToADapter = false;
        }

        /**
         * Leaving the app through the ad also releases the wait, so the task does not stay blocked
         * until the user comes back.
         */
        @Override
        public void InterestialLeftApplication() {
            canWeAddDataToADapter = true;
        }
    }

    /**
     * Inserts a one-pair preset at iconPosition 0, using only its first frequency and duration,
     * and returns true in every case. It does not shift other rows' positions or change the
     * adapter, and it needs the fragment to be attached because it uses getActivity().
     */
    public boolean addToDb(DataSoundPreset data) {
        ContentValues values = new ContentValues();
        values.put("date", System.currentTimeMillis());
        values.put("iconResource", data.getItemIconName());
        values.put("iconFrequency",
                data.getItemFrequency_1());
        values.put("iconDuration", data.getItemDuration_1());
        values.put("iconPosition", 0);
        getActivity().getContentResolver().insert(
                MainContentProvider.CONTENT_URI_SOUND_ICONS, values);
        return true;
    }

    public int save() {
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume()");
    }

    /**
     * Inflates the menu_sound_preset entries into whichever context menu is being built.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.menu_sound_preset,
                menu);

    }

    /**
     * Marks the row at the given position as deleted.
     *
     * @param position position to delete
     */
    public void deleteItem(int position) {
        // Marks the next load to reuse the adapter, and brings the add button back into view.
        didWeJustDeleted = true;
        viewShow();
        Log.d(TAG, "deleteItem: " + position);

        // Read before adapter.delete runs, and used here only for logging.
        int timestamp = adapter.getItemDataAtPosition(position)
                .getItemTimeStamp();
        // The adapter drops the item before the row's _id is looked up in the adapter's cursor
        // below.
        adapter.delete(position);
        ContentValues values = new ContentValues();
        // This is a soft delete: the row stays in the table, but iconEdit = 1 keeps it out of the
        // loader's query.
        values.put("iconDeleted", 1);
        values.put("iconEdit", 1);
        // Matches on the _id of the row at this position in the adapter's cursor.
        Cursor c = adapter.getCursor();
        c.moveToPosition(position);
        String WHERE = "_id" + "= ?";
        Log.d(TAG, "DELETING:");
        Log.d(TAG, "   position : " + position);
        Log.d(TAG, "   timestamp: " + timestamp);
        int updatedRows = mContext.getContentResolver().update(
                MainContentProvider.CONTENT_URI_SOUND_ICONS, values, WHERE,
                new String[]{c.getString(c.getColumnIndex("_id"))});
        Log.d(TAG, "   Deleted: " + updatedRows);
    }

    /**
     * Soft-deletes the row shown at this position. It resolves the row's _id from the adapter's
     * cursor first, so position 2 holding _id 17 gives the filter "_id= 17". It then sets
     * iconDeleted and iconEdit, and removes the item from the adapter only when the provider
     * reports a changed row.
     */
    public void delete(int position) {
        didWeJustDeleted = true;
        viewShow();
        int id = position;
        // to be sure lets get ID throught cursor by position

        Cursor c = adapter.getCursor();

        c.moveToPosition(id);
        id = c.getInt(c.getColumnIndex("_id"));

        ContentValues values = new ContentValues();
        values.put("iconDeleted", 1);
        values.put("iconEdit", 1);
        String WHERE = "_id" + "= " + id;
        Log.d(TAG, "DELETING:");
        Log.d(TAG, "   ID: " + id);
        int updatedRows = mContext.getContentResolver().update(
                MainContentProvider.CONTENT_URI_SOUND_ICONS, values, WHERE,
                null);
        if (updatedRows > 0) {
            adapter.delete(position);
        }
        Log.d(TAG, "   Deleted: " + updatedRows);
    }

    /**
     * Rewrites iconPosition for a move from "from" to "to", using the adapter's cursor, which is
     * in iconPosition order. With from 3 and to 1, the moved row gets 1, then the cursor steps
     * back over rows 2 and 1 and each stored position rises by one, to 3 and 2. With from 1 and to
     * 3, the moved row gets 3, and rows 2 and 3 drop to 1 and 2. Equal values write nothing.
     */
    public void update(int from, int to) {
        // moves the item at "from" to the new position "to"
        // and shifts the items in between
        Cursor c = adapter.getCursor();
        c.moveToPosition(from);
        if (from != to) {
            if (from > to) {
                Log.d(TAG, "from > to");
                updateStageOne(c, from, to); // selected item
                Log.d(TAG, "c.position() " + c.getPosition());
                // Runs from - to times, visiting the rows at cursor indexes from-1 down to to.
                for (int i = to; i < from; i++) {
                    c.moveToPrevious();
                    updateStageTwo(c, from, to); // further items down
                    Log.d(TAG, "c.position() " + c.getPosition());
                }
            } else if (from < to) {
                Log.d(TAG, "from < to");
                updateStageOne(c, from, to);
                // Walks forward from "from" over the rows in from+1..to, shifting each one up by
                // one place.
                for (int i = from; i < to; i++) {
                    c.moveToNext();
                    updateStageTwo(c, from, to);
                }
            } else {
                Log.d(TAG, "update: error");
            }
        }

    }

    /**
     * Sets the row under the cursor to iconPosition "to", matched by its _id. An empty cursor
     * writes nothing.
     */
    private void updateStageOne(Cursor c, int from, int to) {
        if (c.getCount() != 0) {
            Log.d(TAG, "updateStageOne");
            int id = c.getInt(c.getColumnIndex("_id"));
            int oldPosition = c.getInt(c
                    .getColumnIndex("iconPosition"));
            ContentValues values = new ContentValues();
            values.put("iconPosition", to);
            Log.d(TAG,
                    "icon ="
                            + c.getString(c
                            .getColumnIndex("iconResource")));
            Log.d(TAG, "Moved " + oldPosition + " to " + to);
            String WHERE = "_id" + "= " + id;

            mContext.getContentResolver().update(
                    MainContentProvider.CONTENT_URI_SOUND_ICONS, values, WHERE,
                    null);
        }
    }

    /**
     * Shifts the row under the cursor by one place, starting from its stored iconPosition rather
     * than its cursor index. A stored 4 becomes 5 when from > to, and becomes 3 when from < to.
     * Nothing is written when from equals to or the cursor is empty. The create path calls it with
     * 1 and 0 to push every row down by one.
     */
    private void updateStageTwo(Cursor c, int from, int to) {
        if (c.getCount() != 0) {
            if (from > to) {

                Log.d(TAG, "updateStageTwo from > to");
                int id = c.getInt(c.getColumnIndex("_id"));
                int oldPosition = c.getInt(c
                        .getColumnIndex("iconPosition"));
                ContentValues values = new ContentValues();
                values.put("iconPosition", oldPosition + 1);
                Log.d(TAG,
                        "icon ="
                                + c.getString(c
                                .getColumnIndex("iconResource")));
                Log.d(TAG, "Moved " + oldPosition + " to " + (oldPosition + 1));
                String WHERE = "_id" + "= " + id;

                mContext.getContentResolver().update(
                        MainContentProvider.CONTENT_URI_SOUND_ICONS, values,
                        WHERE, null);

            } else if (from < to) {
                Log.d(TAG, "updateStageTwo from < to");
                int id = c.getInt(c.getColumnIndex("_id"));

                int oldPosition = c.getInt(c
                        .getColumnIndex("iconPosition"));
                ContentValues values = new ContentValues();
                values.put("iconPosition", oldPosition - 1);
                Log.d(TAG,
                        "icon ="
                                + c.getString(c
                                .getColumnIndex("iconResource")));
                Log.d(TAG, "Moved " + oldPosition + " to " + (oldPosition - 1));
                String WHERE = "_id" + "= " + id;

                mContext.getContentResolver().update(
                        MainContentProvider.CONTENT_URI_SOUND_ICONS, values,
                        WHERE, null);
            }

        }
    }

    /**
     * Logs the row the cursor is currently on, so the caller must position the cursor first. Every
     * column it reads is in the loader's projection.
     */
    private void printRow(Cursor c) {
        Log.d(TAG, "   Row: " + (c.getPosition()));
        Log.d(TAG, "      - Icon: "
                + c.getString(c.getColumnIndex("iconResource")));
        Log.d(TAG,
                "      - Frequency: "
                        + c.getString(c
                        .getColumnIndex("iconFrequency")));
        Log.d(TAG,
                "      - Duration: "
                        + c.getString(c
                        .getColumnIndex("iconDuration")));
        Log.d(TAG,
                "      - Deleted: "
                        + c.getString(c
                        .getColumnIndex("iconDeleted")));
    }

    /**
     * Within this fragment only mBtnAdd registers this listener, so a click starts creating a new
     * preset.
     */
    @Override
    public void onClick(View v) {
        startActivity(ActivitySoundCreator.ACTION_CREATE);
    }

    /**
     * The action doubles as the request code. For ACTION_EDIT, the adapter's current item supplies
     * the id, list position and icon name. The request goes through getParentFragment(), so this
     * fragment has to be nested inside another fragment.
     */
    public void startActivity(int action) {
        Intent i = new Intent(mContext, ActivitySoundCreator.class);
        i.putExtra("action", action);
        if (action == ActivitySoundCreator.ACTION_EDIT) {
            i.putExtra("id", adapter.getCurrentId());
            i.putExtra("position", adapter.getCurrentPosition());
            i.putExtra(ActivitySoundCreator.ACTION_DATA_ICON,
                    adapter.getItemDataAtPosition(adapter.getCurrentPosition())
                            .getItemIconName());
        }

        getParentFragment().startActivityForResult(i, action);
    }

    /**
     * Passes the given id with any action, without looking anything up in the adapter.
     */
    public void startActivity(int action, int id) {
        Intent i = new Intent(mContext, ActivitySoundCreator.class);
        i.putExtra("action", action);
        i.putExtra("id", id);

        getParentFragment().startActivityForResult(i, action);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Set for every result, including cancellations, so the next load gives its cursor to the
        // existing adapter.
        returnedFromCreation = true;

        Log.d(TAG, "requestCode: " + requestCode);
        Log.d(TAG, "resultCode: " + resultCode);

        // Only an OK result is processed, and its intent must carry extras holding the action. The
        // task then stores the change and updates the adapter.
        if (resultCode == Activity.RESULT_OK) {
            if (data.getExtras().getInt("action") == ActivitySoundCreator.ACTION_CREATE) {
                Log.d(TAG, "saving created Data");
            } else if (data.getExtras().getInt("action") == ActivitySoundCreator.ACTION_EDIT) {
                Log.d(TAG, "updating edited Data");
            }

            new TaskAddDataAfterTime(data).execute();
        } else {
            // Cancellations are reported to analytics with the request code as the event value.
            // Any code other than the two checked here is reported as unknown.
            if (requestCode == 65537) {
                Log.d(TAG, "CREATE CANCELED");
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory(
                                getResources().getString(
                                        R.string.category_SoundPreset))
                        .setAction(
                                getResources().getString(
                                        R.string.event_SoundPreset_CreateCanceled))
                        .setValue(65537).setLabel("label")
                        .build());
            } else if (requestCode == 65538) {
                Log.d(TAG, "EDIT CANCELED");
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory(
                                getResources().getString(
                                        R.string.category_SoundPreset))
                        .setAction(
                                getResources().getString(
                                        R.string.event_SoundPreset_EditCanceled))
                        .setValue(65538).setLabel("label")
                        .build());
            } else {
                Log.d(TAG, "UNKNOWN CANCELED");
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory(
                                getResources().getString(
                                        R.string.category_SoundPreset))
                        .setAction("CANCELED UNKNOW REQUEST CODE")
                        .setValue(requestCode)
                        .setLabel("label").build());
            }
            Log.d(TAG, "RESULT_CANCELED");
            // Sends the queued cancellation event straight away rather than waiting for a later
            // dispatch.
            GoogleAnalytics.getInstance(getActivity().getBaseContext())
                    .dispatchLocalHits();
        }

    }
}
