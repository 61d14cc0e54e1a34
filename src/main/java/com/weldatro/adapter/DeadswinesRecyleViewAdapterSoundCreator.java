/*
 * Backs the sound-creator list, where each row is a spacer, a sound or a comment, chosen by its
 * data item's type. onCreateViewHolder inflates the row and gives each holder a new SoundEngineV3
 * that reports back to that holder. A sound row's frequency and duration bars write through to the
 * DataSoundCreator at the holder's position and refresh its visualiser. add, delete and itemMoved
 * edit the shared dataset and notify the RecyclerView, and the overflow menu removes a row from
 * both this adapter and the owning ActivitySoundCreator.
 */
package com.weldatro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.weldatro.activities.ActivitySoundCreator;
import com.weldatro.audio.AudioVisualiserView;
import com.weldatro.audio.SoundEngineV3;

import java.util.ArrayList;
import java.util.HashMap;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import proffesionals.dog.whistle.cat.repelent.R;

public class DeadswinesRecyleViewAdapterSoundCreator extends RecyclerView.Adapter<DeadswinesRecyleViewAdapterSoundCreator.ViewHolder> {
    /**
     * Static like mParent, so both are shared by all adapter instances and hold whatever was set
     * last.
     */
    static Context mContext;
    /**
     * Replaced on every onCreateViewHolder, so it refers only to the most recently created engine.
     */
    public SoundEngineV3 mSoundEngine;
    /**
     * Set by add when a type-4 item arrives; delete does not clear it.
     */
    public boolean doWeHaveComment = false;
    public static ActivitySoundCreator mParent;
    private String TAG = "AdapterSoundCreator";
    private ArrayList<DataSoundCreator> mDataset;
    private HashMap<Integer, Integer> t;
    public ArrayList<DataSoundCreator> getDataset() {
        return mDataset;
    }

    /**
     * Looks up a drawable by resource name in the fixed package; Resources.getIdentifier returns 0
     * when no such drawable exists. mContext must already be set, which happens once a holder has
     * been created.
     */
    public int getIconId(String s) {
        return mContext.getResources().getIdentifier(s, "drawable", "proffesionals.dog.whistle.cat.repelent");
    }


    /**
     * Provide a reference to the views for each data item
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            DiscreteSeekBar.OnSeekBarChangeListener,
            SoundEngineV3.soundEngineCalback, PopupMenu.OnMenuItemClickListener{


        SoundEngineV3 mSoundEngineV3;
        public ImageView mOverflow;
        private TextView mTvFrequency;
        public TextView mTvDuration;
        public DiscreteSeekBar mDsbFrequency;
        public DiscreteSeekBar mDsbDuration;


        private ImageView mImageViewPlayPause;
        AudioVisualiserView mAudioVisualiserView;
        /**
         * Refers to the adapter, not the activity; the activity is reached through the adapter's
         * static mParent.
         */
        DeadswinesRecyleViewAdapterSoundCreator mParent;



        public ViewHolder(View v, int viewType, SoundEngineV3 mEngine, DeadswinesRecyleViewAdapterSoundCreator parent)
        {
            super(v);
            mSoundEngineV3 = mEngine;
            // The engine passed in was created for this holder alone, so its playback callbacks
            // change only this row's play icon.
            mSoundEngineV3.setCalback(this);
            mParent = parent;
            // Only type 3 looks up its views. Holders of the other types keep null fields, so the
            // click and seek-bar code works only on sound rows.
            switch (viewType)
            {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    mOverflow = (ImageView) v.findViewById(R.id.ivOverflow);
                    mOverflow.setOnClickListener(this);

                    mTvFrequency = (TextView) v.findViewById(R.id.tvFrequency1);
                    mTvFrequency.setText("100 Hz");
                    mTvDuration = (TextView) v.findViewById(R.id.tvDuration1);
                    mTvDuration.setText("0.1s");

                    mDsbFrequency = (DiscreteSeekBar) v.findViewById(R.id.discretseekbar_1);
                    // The listeners are set after the first progress, as this holder has no
                    // position and no visualiser yet.
                    mDsbFrequency.setProgress(100);
                    mDsbFrequency.setOnSeekBarChangeListener(this);

                    mDsbDuration = (DiscreteSeekBar) v.findViewById(R.id.discretseekbar_2);
                    mDsbDuration.setProgress(1);
                    mDsbDuration.setOnSeekBarChangeListener(this);


                    mImageViewPlayPause = (ImageView) v.findViewById(R.id.ivPlayPause);
                    mImageViewPlayPause.setOnClickListener(this);

                    mAudioVisualiserView = (AudioVisualiserView) v.findViewById(R.id.visualizer);
                    mAudioVisualiserView.setEnabled(true);

                    break;
                case 4:
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            // Any other registered click comes from the play icon. It plays a tone with the bars'
            // current progress as frequency and duration.
            if (v.getId()==R.id.ivOverflow) {
                PopupMenu popup = new PopupMenu(DeadswinesRecyleViewAdapterSoundCreator.mContext, v);
                popup.setOnMenuItemClickListener(this);
                popup.inflate(R.menu.menu_sound_creator);
                popup.show();
            }
            else
                mSoundEngineV3.play(mDsbFrequency.getProgress(),mDsbDuration.getProgress());
        }

        @Override
        public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {

            if (seekBar== mDsbFrequency) {
                mTvFrequency.setText(progress+ " Hz");
                // getPosition gives the holder's current adapter position, so the value lands on
                // whichever item this row shows at that moment.
                mParent.mDataset.get(getPosition()).setItemFrequency(progress);
                mAudioVisualiserView.updateVisualizerInBackground(progress);


            }
            else{

                //to .1 sec preciosity
                if (progress<seekBar.getMax())
                    mTvDuration.setText("0."+progress+"s");
                else
                    mTvDuration.setText("1.0s");

                // The label reads progress as tenths, so 3 shows "0.3s" and the maximum shows
                // "1.0s". The raw progress, not seconds, goes to setItemDuration.
                mParent.mDataset.get(getPosition()).setItemDuration(progress);
            }



        }

        @Override
        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(DiscreteSeekBar seekBar)
        {

        }

        @Override
        public void playbackStarted() {
            mImageViewPlayPause.setImageResource(R.drawable.ic_action_holo_light_playback_pause);
        }

        @Override
        public void playBackStopped() {
            mImageViewPlayPause.setImageResource(R.drawable.ic_action_holo_light_playback_play);
        }



        @Override
        public boolean onMenuItemClick(MenuItem item) {

            // Any item in the menu removes the row: first from this adapter, then through the
            // activity's soundRemove. Returning true marks the click as handled.
            mParent.delete(getPosition());
            mParent.mParent.soundRemove(getPosition());


            return true;
        }
    }




    // Provide a suitable constructor (depends on the kind of dataset)
    public DeadswinesRecyleViewAdapterSoundCreator(ArrayList<DataSoundCreator> myDataset, ActivitySoundCreator activitySoundCreator) {
        //each DataSoundCreator has its own type
        mParent = activitySoundCreator;
        mDataset = myDataset;
        t = new HashMap<Integer, Integer>(8);

    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        mContext = parent.getContext();
        // Creates a new engine for each new holder; the holder registers itself as that engine's
        // callback in its constructor.
        mSoundEngine = new SoundEngineV3(mContext.getApplicationContext());
        View v = null;

        // Types 1 and 2 have no layout and leave v null, so the dataset is expected to hold only
        // types 0, 3 and 4.
        switch (viewType)
        {
            case 0:
                v = LayoutInflater.from(mContext).inflate(R.layout.list_item_creator_spacer, parent, false);
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                v = LayoutInflater.from(mContext).inflate(R.layout.list_item_creator_sound, parent, false);
                break;
            case 4:
                v = LayoutInflater.from(mContext).inflate(R.layout.list_item_creator_comment, parent, false);
                break;
        }

        return new ViewHolder(v, viewType, mSoundEngine, this);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element


        switch (holder.getItemViewType())
        {

            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                // Restores the item's saved duration and frequency onto the reused sound row.
                holder.mDsbDuration.setProgress(mDataset.get(position).getItemDuration());
                holder.mDsbFrequency.setProgress(mDataset.get(position).getItemFrequency());


                break;
            case 4:
                break;
            default:
                Toast.makeText(mContext, "Incorrect item type for pos:" + position, Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The switch only flags types outside 0 to 4 with a toast; either way the type is returned
        // unchanged.
        switch (mDataset.get(position).getType())
        {

            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            default:
                Toast.makeText(mContext, "Incorrect item type for pos:" + position, Toast.LENGTH_LONG).show();
                break;
        }
        return mDataset.get(position).getType();
    }

    // return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public void add(DataSoundCreator mItem, int position) {


        Log.d(TAG, "add: " + mItem.getType() + " for: " + position);

        mDataset.add(position, mItem);
        notifyItemInserted(position);

        // Type 4 is the comment row.
        if (mItem.getType() == 4)
            doWeHaveComment = true;

    }

    public void delete(int position)
    {
        Log.d(TAG, "delete:  for: " + position);
        mDataset.remove(position);
        notifyItemRemoved(position);


    }

    public void itemMoved(int from_position, int to_position) {

        // Only this exact pair is checked: a move from row 1 to row 0 is refused with an error
        // log, and the dataset is left unchanged.
        if (from_position == 1 && to_position == 0) {
            Log.e(TAG, "Chyba cię pojebało nie możesz tam wrzucic tego view jako iz mamy tma spacer :>");
        } else if (from_position == to_position) {

            Log.e(TAG, "Nie no nie będziemy zmieniać itemka z równym from to");

        } else {

            DataSoundCreator dataFrom = mDataset.get(from_position);
            DataSoundCreator dataTo = mDataset.get(to_position);


            int i;
            for (i = 0; i < mDataset.size(); i++)
                Log.d(TAG, "mDataset: " + i + " : " + mDataset.get(i));

            // Removing and then inserting at to_position lands the item directly on its final
            // index. For example, in [S, A, B, C], moving 1 to 3 removes A to give [S, B, C], then
            // inserts it at 3 to give [S, B, C, A]. That matches notifyItemMoved(1, 3).
            mDataset.remove(from_position);
            mDataset.add(to_position, dataFrom);

            Log.d(TAG, "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");

            for (i = 0; i < mDataset.size(); i++)
                Log.d(TAG, "mDataset: " + i + " : " + mDataset.get(i));

            notifyItemMoved(from_position, to_position);
        }
    }

}
