/*
 * Turns the rows of a database cursor into a list of sound presets and shows them in a
 * RecyclerView, with one card layout per preset type and a spacer row at the end. The constructor
 * copies each cursor row into mDataset once. getItemViewType, onCreateViewHolder and
 * onBindViewHolder all go by the preset's type, so the stored type is also the view type. Each
 * holder gets its own SoundEngineV3, registers as its callback and plays the preset's frequency
 * and duration lists on tap. Playback time is summed in static fields shared by all holders, and
 * reaching one minute shows an interstitial.
 */
package com.weldatro.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.weldatro.activities.ActivitySoundCreator;
import com.weldatro.activities.DogWhistleAppManager;
import com.weldatro.audio.AudioVisualiserView;
import com.weldatro.audio.SoundEngineV3;
import com.weldatro.fragments.FragmentSoundTraining;
import com.weldatro.utilities.ads.WeldatroAdsManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import proffesionals.dog.whistle.cat.repelent.R;

public class DeadswinesRecyleViewAdapterSoundPresets extends RecyclerView.Adapter<DeadswinesRecyleViewAdapterSoundPresets.ViewHolder> {
    private static final String TAG = "DeadswinesRecyleViewAdapter";
    /**
     * Nanoseconds of playback summed across all holders since the last interstitial. It is static,
     * so plays on different rows add up together.
     */
    static long duration;
    Tracker mTracker;
    /**
     * Set by playbackStarted and read by playBackStopped. Because it is static, a start reported
     * by one row's engine and a stop reported by another pair up.
     */
    static long timeOfStart;
    static long timeOfEnd;
    /**
     * Static and overwritten by each constructor call, so every holder's popup menu, delete and
     * edit go to the fragment of the most recently built adapter.
     */
    private static FragmentSoundTraining mParentFragment;
    private ArrayList<DataSoundPreset> mDataset;
    /**
     * Adapter position chosen through the edit menu. It is static so that getCurrentPosition and
     * getCurrentId can read it after the menu has closed.
     */
    static int currentPosition;
    private Cursor mCursor;
    /**
     * Replaced by a new engine on every onCreateViewHolder call, so it refers only to the engine
     * of the last holder created.
     */
    public SoundEngineV3 mSoundEngine;
    /**
     * Set only in onCreateViewHolder, so delete and getIconId need at least one holder to have
     * been created first.
     */
    Context mContext;

    /**
     * Reads the whole cursor eagerly into its own list. For example, a cursor with 3 rows gives 4
     * items, the last one being the spacer.
     */
    public DeadswinesRecyleViewAdapterSoundPresets(Cursor myCursor, FragmentSoundTraining parentFragment) {
        mDataset = new ArrayList<>();
        mCursor = myCursor;
        mParentFragment = parentFragment;
        //unpack cursor and load its values into an arraylist.
        for (int i = 0; i < mCursor.getCount(); i++) {
            // Rows are read in cursor order, so right after construction list index i matches
            // cursor row i, which getCurrentId relies on.
            mCursor.moveToPosition(i);

            // The iconType column sets the preset type, which decides below how many
            // frequency/duration column pairs are read.
            DataSoundPreset sdP = new DataSoundPreset(mCursor.getInt(mCursor.getColumnIndex("iconType")));
            sdP.setItemIconName(mCursor.getString(mCursor.getColumnIndex("iconResource")));
            sdP.setItemTimeStamp(mCursor.getInt(mCursor.getColumnIndex("date")));

            // Type n (1 to 4) reads n pairs of iconFrequency_k and iconDuration_k. Any other type
            // reads no frequencies but is still added to the list.
            switch (sdP.getType()) {
                case 0:
                    // Type 0 reads the single column iconFrequency instead of iconFrequency_1, and
                    // fixes both the duration and the total duration at 1.
                    sdP.setItemFrequency_1(mCursor.getInt(mCursor.getColumnIndex("iconFrequency")));
                    sdP.setItemDuration_1(1);
                    sdP.setItemDurationTotal(1);
                    break;
                case 1:
                    sdP.setItemFrequency_1(mCursor.getInt(mCursor.getColumnIndex("iconFrequency_1")));
                    sdP.setItemDuration_1(mCursor.getInt(mCursor.getColumnIndex("iconDuration_1")));
                    break;
                case 2:
                    sdP.setItemFrequency_1(mCursor.getInt(mCursor.getColumnIndex("iconFrequency_1")));
                    sdP.setItemDuration_1(mCursor.getInt(mCursor.getColumnIndex("iconDuration_1")));
                    sdP.setItemFrequency_2(mCursor.getInt(mCursor.getColumnIndex("iconFrequency_2")));
                    sdP.setItemDuration_2(mCursor.getInt(mCursor.getColumnIndex("iconDuration_2")));

                    break;
                case 3:
                    sdP.setItemFrequency_1(mCursor.getInt(mCursor.getColumnIndex("iconFrequency_1")));
                    sdP.setItemDuration_1(mCursor.getInt(mCursor.getColumnIndex("iconDuration_1")));
                    sdP.setItemFrequency_2(mCursor.getInt(mCursor.getColumnIndex("iconFrequency_2")));
                    sdP.setItemDuration_2(mCursor.getInt(mCursor.getColumnIndex("iconDuration_2")));
                    sdP.setItemFrequency_3(mCursor.getInt(mCursor.getColumnIndex("iconFrequency_3")));
                    sdP.setItemDuration_3(mCursor.getInt(mCursor.getColumnIndex("iconDuration_3")));
                    break;
                case 4:
                    sdP.setItemFrequency_1(mCursor.getInt(mCursor.getColumnIndex("iconFrequency_1")));
                    sdP.setItemDuration_1(mCursor.getInt(mCursor.getColumnIndex("iconDuration_1")));
                    sdP.setItemFrequency_2(mCursor.getInt(mCursor.getColumnIndex("iconFrequency_2")));
                    sdP.setItemDuration_2(mCursor.getInt(mCursor.getColumnIndex("iconDuration_2")));
                    sdP.setItemFrequency_3(mCursor.getInt(mCursor.getColumnIndex("iconFrequency_3")));
                    sdP.setItemDuration_3(mCursor.getInt(mCursor.getColumnIndex("iconDuration_3")));
                    sdP.setItemFrequency_4(mCursor.getInt(mCursor.getColumnIndex("iconFrequency_4")));
                    sdP.setItemDuration_4(mCursor.getInt(mCursor.getColumnIndex("iconDuration_4")));
                    break;
            }
            mDataset.add(sdP);
        }

        // The spacer is appended after every preset read, so right after construction it is the
        // last item and getItemCount is the row count plus one.
        addSpacer();
    }

    public Cursor getCursor() {
        return mCursor;
    }

    /**
     * Only swaps the cursor that getCurrentId reads; mDataset is not reloaded from it.
     */
    public void setCursor(Cursor c) {
        mCursor = c;
    }

    /**
     * The index is an adapter position, which also covers the spacer slot.
     */
    public DataSoundPreset getItemDataAtPosition(int position) {
        return mDataset.get(position);
    }

    public void addSpacer() {
        // The spacer type, which onCreateViewHolder and onBindViewHolder treat specially.
        DataSoundPreset d = new DataSoundPreset(DataSoundPreset.TYPE_ITEM_SPACER);
        mDataset.add(d);
    }

    /**
     * Inserts without touching the cursor. Items from position onwards move up by one; for
     * example, inserting at 0 turns the old item 0 into item 1.
     */
    public void add(DataSoundPreset dataSoundPreset, int position) {
        Log.d(TAG, "add: " + dataSoundPreset.getType() + " for: " + position);
        mDataset.add(position, dataSoundPreset);
        notifyItemInserted(position);
    }

    public void delete(int position) {
        Log.d(TAG, "delete:  for: " + position);

        //google analytics
        mTracker = ((DogWhistleAppManager) mContext.getApplicationContext()).getTracker(DogWhistleAppManager.TrackerName.APP_TRACKER);
        // The analytics event is sent before the item is removed, using the context saved by
        // onCreateViewHolder.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(mContext.getResources().getString(R.string.category_SoundPreset))
                .setAction(mContext.getResources().getString(R.string.event_SoundPreset_Deleted))
                .build());

        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Replaces the item in place and calls notifyItemChanged so RecyclerView rebinds that row.
     * getItemViewType then reports the new item's type.
     */
    public void update(DataSoundPreset dataSoundPreset, int position) {
        Log.d(TAG, "updating");
        Log.d(TAG, "  position: " + position);
        mDataset.set(position, dataSoundPreset);
        notifyItemChanged(position);
    }

    //resolves a drawable resource id from its name
    public int getIconId(String name) {
        // Looks the name up under the app's fixed package. Resources.getIdentifier returns 0 when
        // no drawable has that name.
        return mContext.getResources().getIdentifier(name, "drawable", "proffesionals.dog.whistle.cat.repelent");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent context is kept for later use by delete() and getIconId().
        mContext = parent.getContext();

        // A fresh engine per holder, built on the application context. The holder keeps this
        // engine, while the adapter field is overwritten on the next call.
        mSoundEngine = new SoundEngineV3(mContext.getApplicationContext());

        View v = null;
        // Only the spacer type and 0-4 inflate a layout. Any other type leaves v null, which
        // RecyclerView.ViewHolder rejects.
        switch (viewType) {
            case DataSoundPreset.TYPE_ITEM_SPACER:
                v = LayoutInflater.from(mContext).inflate(R.layout.list_item_sound_preset_spacer, parent, false);
                break;
            // Types 0 and 1 share the single-tone layout; types 2, 3 and 4 use layouts with 2, 3
            // and 4 tone blocks.
            case 0:
                v = LayoutInflater.from(mContext).inflate(R.layout.list_item_sound_preset_v1, parent, false);

                break;
            case 1:
                v = LayoutInflater.from(mContext).inflate(R.layout.list_item_sound_preset_v1, parent, false);
                break;
            case 2:
                v = LayoutInflater.from(mContext).inflate(R.layout.list_item_sound_preset_v2, parent, false);
                break;
            case 3:
                v = LayoutInflater.from(mContext).inflate(R.layout.list_item_sound_preset_v3, parent, false);
                break;
            case 4:
                v = LayoutInflater.from(mContext).inflate(R.layout.list_item_sound_preset_v4, parent, false);
                break;
        }

        // The spacer holder is handed the engine too, but only non-spacer holders keep it and
        // register as its callback.
        return new ViewHolder(v, viewType, mSoundEngine, this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder(): " + holder.getItemViewType());
        DataSoundPreset data = mDataset.get(position);

        // The spacer row has no icon view, so only real presets set mImageViewIcon, using the
        // drawable found from the stored icon name.
        if (data.getType() != DataSoundPreset.TYPE_ITEM_SPACER) {
            holder.mImageViewIcon.setImageResource(getIconId(data.getItemIconName()));
        }

        // Each tone block gets its frequency drawn by its visualizer and written as text; for
        // example, 18000 becomes "18000 Hz". The spacer matches no case and is left unbound.
        switch (holder.getItemViewType()) {
            case 0:
                holder.mAudioVisualiserView_1.updateVisualizerInBackground(data.getItemFrequency_1());
                holder.mTv_1.setText(data.getItemFrequency_1() + " Hz");
                break;
            case 1:
                Log.d(TAG, "data.getItemDurationTotal(): " + data.getItemDurationTotal());
                holder.mAudioVisualiserView_1.updateVisualizerInBackground(data.getItemFrequency_1());

                holder.mTv_1.setText(data.getItemFrequency_1() + " Hz");
                break;
            case 2:
                holder.mAudioVisualiserView_1.updateVisualizerInBackground(data.getItemFrequency_1());
                holder.mAudioVisualiserView_2.updateVisualizerInBackground(data.getItemFrequency_2());

                holder.mTv_1.setText(data.getItemFrequency_1() + " Hz");
                holder.mTv_2.setText(data.getItemFrequency_2() + " Hz");
                break;
            case 3:
                holder.mAudioVisualiserView_1.updateVisualizerInBackground(data.getItemFrequency_1());
                holder.mAudioVisualiserView_2.updateVisualizerInBackground(data.getItemFrequency_2());
                holder.mAudioVisualiserView_3.updateVisualizerInBackground(data.getItemFrequency_3());

                holder.mTv_1.setText(data.getItemFrequency_1() + " Hz");
                holder.mTv_2.setText(data.getItemFrequency_2() + " Hz");
                holder.mTv_3.setText(data.getItemFrequency_3() + " Hz");
                break;
            case 4:
                holder.mAudioVisualiserView_1.updateVisualizerInBackground(data.getItemFrequency_1());
                holder.mAudioVisualiserView_2.updateVisualizerInBackground(data.getItemFrequency_2());
                holder.mAudioVisualiserView_3.updateVisualizerInBackground(data.getItemFrequency_3());
                holder.mAudioVisualiserView_4.updateVisualizerInBackground(data.getItemFrequency_4());

                holder.mTv_1.setText(data.getItemFrequency_1() + " Hz");
                holder.mTv_2.setText(data.getItemFrequency_2() + " Hz");
                holder.mTv_3.setText(data.getItemFrequency_3() + " Hz");
                holder.mTv_4.setText(data.getItemFrequency_4() + " Hz");
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {

        // The preset type doubles as the view type, so RecyclerView reuses only holders built for
        // that same type.
        return mDataset.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public int getCurrentPosition() {
        // Static value set by the edit menu of any holder; it is an adapter position.
        return currentPosition;
    }

    //returns the database id of the row at the current position
    public int getCurrentId() {
        Cursor cursor = getCursor();
        // Moves the shared cursor to the stored position and reads _id there. This matches the
        // list item only while list order still follows cursor order, as it does right after
        // construction.
        cursor.moveToPosition(currentPosition);
        return cursor.getInt(mCursor.getColumnIndex("_id"));
    }

    /**
     * Holds the views of one row and acts as its click, engine-callback, seek-bar and popup-menu
     * listener. Which fields get set depends on the view type; fields for tone blocks the type
     * lacks stay null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SoundEngineV3.soundEngineCalback, DiscreteSeekBar.OnProgressChangeListener, PopupMenu.OnMenuItemClickListener {
        public int viewType;
        public SoundEngineV3 mSoundEngineV3;
        public ImageView mOverflow;
        public ImageView mImageViewIcon;
        public ImageView mImageViewPlayStop;
        public TextView mTv_1;
        public TextView mTv_2;
        public TextView mTv_3;
        public TextView mTv_4;
        public AudioVisualiserView mAudioVisualiserView_1;
        public AudioVisualiserView mAudioVisualiserView_2;
        public AudioVisualiserView mAudioVisualiserView_3;
        public AudioVisualiserView mAudioVisualiserView_4;

        public View include_1;
        public View include_2;
        public View include_3;
        public View include_4;

        public TextView mTextView;
        public DiscreteSeekBar mDsbFreq_1;
        public DiscreteSeekBar mDsbFreq_2;
        public DiscreteSeekBar mDsbFreq_3;
        public DiscreteSeekBar mDsbFreq_4;

        public DiscreteSeekBar mDsbDuration;
        /**
         * Back reference used at click time to read the item at this holder's position.
         */
        private DeadswinesRecyleViewAdapterSoundPresets parent;


        public ViewHolder(View v, int type, SoundEngineV3 soundEngineV3, DeadswinesRecyleViewAdapterSoundPresets deadswinesRecyleViewAdapterSoundPresets) {
            super(v);
            this.parent = deadswinesRecyleViewAdapterSoundPresets;  //enables parent data access.

            //don't forget to set this for each type
            viewType = type;
            //find the views of the layout for this type
            switch (type) {
                // Each include is a tone block with its own visualizer and tv1 text view, so the
                // same ids are looked up inside each include rather than in the whole row.
                case 0:
                    include_1 = v.findViewById(R.id.include_1);
                    mAudioVisualiserView_1 = (AudioVisualiserView) include_1.findViewById(R.id.visualizer);
                    mTv_1 = (TextView) include_1.findViewById(R.id.tv1);

                    break;
                case 1:
                    include_1 = v.findViewById(R.id.include_1);
                    mAudioVisualiserView_1 = (AudioVisualiserView) include_1.findViewById(R.id.visualizer);
                    mTv_1 = (TextView) include_1.findViewById(R.id.tv1);

                    break;
                case 2:
                    include_1 = v.findViewById(R.id.include_1);
                    include_2 = v.findViewById(R.id.include_2);

                    mAudioVisualiserView_1 = (AudioVisualiserView) include_1.findViewById(R.id.visualizer);
                    mAudioVisualiserView_2 = (AudioVisualiserView) include_2.findViewById(R.id.visualizer);

                    mTv_1 = (TextView) include_1.findViewById(R.id.tv1);
                    mTv_2 = (TextView) include_2.findViewById(R.id.tv1);
                    break;
                case 3:
                    include_1 = v.findViewById(R.id.include_1);
                    include_2 = v.findViewById(R.id.include_2);
                    include_3 = v.findViewById(R.id.include_3);

                    mAudioVisualiserView_1 = (AudioVisualiserView) include_1.findViewById(R.id.visualizer);
                    mAudioVisualiserView_2 = (AudioVisualiserView) include_2.findViewById(R.id.visualizer);
                    mAudioVisualiserView_3 = (AudioVisualiserView) include_3.findViewById(R.id.visualizer);

                    mTv_1 = (TextView) include_1.findViewById(R.id.tv1);
                    mTv_2 = (TextView) include_2.findViewById(R.id.tv1);
                    mTv_3 = (TextView) include_3.findViewById(R.id.tv1);
                    break;
                case 4:
                    include_1 = v.findViewById(R.id.include_1);
                    include_2 = v.findViewById(R.id.include_2);
                    include_3 = v.findViewById(R.id.include_3);
                    include_4 = v.findViewById(R.id.include_4);

                    mAudioVisualiserView_1 = (AudioVisualiserView) include_1.findViewById(R.id.visualizer);
                    mAudioVisualiserView_2 = (AudioVisualiserView) include_2.findViewById(R.id.visualizer);
                    mAudioVisualiserView_3 = (AudioVisualiserView) include_3.findViewById(R.id.visualizer);
                    mAudioVisualiserView_4 = (AudioVisualiserView) include_4.findViewById(R.id.visualizer);

                    mTv_1 = (TextView) include_1.findViewById(R.id.tv1);
                    mTv_2 = (TextView) include_2.findViewById(R.id.tv1);
                    mTv_3 = (TextView) include_3.findViewById(R.id.tv1);
                    mTv_4 = (TextView) include_4.findViewById(R.id.tv1);
                    break;
            }
            //if not spacer
            if (type != DataSoundPreset.TYPE_ITEM_SPACER) {
                // Only real rows take the engine and register as its callback, so playbackStarted
                // and playBackStopped update this holder's play icon.
                mSoundEngineV3 = soundEngineV3;
                mSoundEngineV3.setCalback(this);

                // The overflow and play buttons share this holder as click listener, and onClick
                // tells them apart by view id.
                mOverflow = (ImageView) v.findViewById(R.id.ivOverflow);
                mOverflow.setOnClickListener(this);
                mImageViewIcon = (ImageView) v.findViewById(R.id.imageView);
                mImageViewPlayStop = (ImageView) v.findViewById(R.id.ivPlayPause);
                mImageViewPlayStop.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // The overflow button opens the preset menu, anchored to the button and built on the
            // fragment's activity. Any other click, which here means the play button, starts
            // playback.
            if (v.getId() == R.id.ivOverflow) {
                PopupMenu popup = new PopupMenu(mParentFragment.getActivity(), v);
                popup.setOnMenuItemClickListener(this);
                popup.inflate(R.menu.menu_sound_preset);
                popup.show();
            } else {

                // This switch only logs the stored durations for the type; playback below does not
                // depend on it.
                switch (viewType) {
                    case 0:
                        break;
                    case 1:
                        Log.d(TAG, "DURATION 1: " + parent.getItemDataAtPosition(getPosition()).getItemDuration_1());
                        break;
                    case 2:
                        Log.d(TAG, "DURATION 1: " + parent.getItemDataAtPosition(getPosition()).getItemDuration_1());
                        Log.d(TAG, "DURATION 2: " + parent.getItemDataAtPosition(getPosition()).getItemDuration_2());
                        break;
                    case 3:
                        Log.d(TAG, "DURATION 1: " + parent.getItemDataAtPosition(getPosition()).getItemDuration_1());
                        Log.d(TAG, "DURATION 2: " + parent.getItemDataAtPosition(getPosition()).getItemDuration_2());
                        Log.d(TAG, "DURATION 3: " + parent.getItemDataAtPosition(getPosition()).getItemDuration_3());
                        break;
                    case 4:
                        Log.d(TAG, "DURATION 1: " + parent.getItemDataAtPosition(getPosition()).getItemDuration_1());
                        Log.d(TAG, "DURATION 2: " + parent.getItemDataAtPosition(getPosition()).getItemDuration_2());
                        Log.d(TAG, "DURATION 3: " + parent.getItemDataAtPosition(getPosition()).getItemDuration_3());
                        Log.d(TAG, "DURATION 4: " + parent.getItemDataAtPosition(getPosition()).getItemDuration_4());
                        break;
                }

                // The position is read at click time, so the preset played is whatever item sits
                // at this holder's current position, with its frequency and duration lists passed
                // together.
                mSoundEngineV3.play(parent.getItemDataAtPosition(getPosition()).getListFrequencies(), parent.getItemDataAtPosition(getPosition()).getListDurations());
            }
        }

        @Override
        public void playbackStarted() {
            // Stored in the static field, so the next playBackStopped from any holder measures
            // from this moment.
            timeOfStart = System.nanoTime();
            mImageViewPlayStop.setImageResource(R.drawable.ic_action_holo_light_playback_pause);
        }

        //call back from SoundEngine, make sure you setup the engine with a calback object
        @Override
        public void playBackStopped() {
            mImageViewPlayStop.setImageResource(R.drawable.ic_action_holo_light_playback_play);
            timeOfEnd = System.nanoTime();
            // Adds this play's length to the running total. For example, plays of 25 s, 25 s and
            // 15 s reach 65 s, which passes the check below, shows the interstitial and resets the
            // total to 0, so the 5 s over the limit are dropped.
            duration += timeOfEnd - timeOfStart;

            long durationInMs = TimeUnit.MILLISECONDS.convert(duration, TimeUnit.NANOSECONDS);
            Log.d(TAG, "time til interestial: " + durationInMs);
            // 1000 * 60 ms is one minute of summed playback.
            if (durationInMs >= 1000 * 60) {
                duration = 0;
                WeldatroAdsManager.interestialShow();
            }
        }

        @Override
        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {

        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            Log.d(TAG, "onMenuItemClick");
            // Delete goes through the fragment rather than this adapter's delete. Edit records the
            // position first, so the edit flow can find the preset through getCurrentPosition or
            // getCurrentId.
            switch (menuItem.getItemId()) {
                case R.id.action_delete:
                    Log.d(TAG, "action_delete");
                    mParentFragment.delete(getPosition());
                    return true;
                case R.id.action_edit:
                    Log.d(TAG, "action_edit");
                    currentPosition = getPosition();
                    mParentFragment.startActivity(ActivitySoundCreator.ACTION_EDIT);
                    return true;
            }
            // Items that are neither delete nor edit return false, so the click is reported as not
            // consumed.
            return false;
        }
    }
}
