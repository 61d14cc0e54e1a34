/*
 * Shows a list of training entries in a RecyclerView, choosing a layout by each entry's type. Type
 * 1 rows are FAQ cards whose whole row opens ActivityFaq when tapped. Type 2 rows show an image
 * and two texts. The list passed to the constructor is used directly, so add also changes the
 * caller's list.
 */
package com.weldatro.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weldatro.activities.ActivityFaq;
import com.devspark.robototextview.widget.RobotoTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import proffesionals.dog.whistle.cat.repelent.R;

public class DeadswinesRecyleViewAdapterTutorials extends RecyclerView.Adapter<DeadswinesRecyleViewAdapterTutorials.ViewHolder> {
    private static final String TAG = "DeadswinesRecyleViewAdapter";
    /**
     * Written on every onCreateViewHolder call and shared by all instances, so it holds the
     * context of the most recent parent.
     */
    public static Context mContext;
    private ArrayList<DataTraining> mDataset;

    public DeadswinesRecyleViewAdapterTutorials(ArrayList<DataTraining> data) {
        mDataset = data;
    }

    public void add(DataTraining data, int position) {
        Log.d(TAG, "add: " + data.getType() + " for: " + position);
        mDataset.add(position, data);
        notifyItemInserted(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();

        View v = null;
        // Only types 1 and 2 inflate a layout. getItemViewType returns the entry's own type, so
        // every entry must use one of these two types.
        switch (viewType) {
            case 1:
                v = LayoutInflater.from(mContext).inflate(R.layout.list_item_training_faq, parent, false);
                break;
            case 2:
                v = LayoutInflater.from(mContext).inflate(R.layout.list_item_training_training, parent, false);

                break;
        }

        return new ViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder(): " + holder.getItemViewType());
        DataTraining data = mDataset.get(position);

        switch (holder.getItemViewType()) {
            // FAQ rows have fixed content, so nothing is bound for them.
            case 1:
                break;
            case 2:
                // Picasso loads the entry's image resource into ivMain asynchronously.
                Picasso.with(mContext).load(data.getImageResource()).into(holder.ivMain);
                holder.tvPrimary.setText(data.getTextPrimary());
                holder.tvSecondary.setText(data.getTextSecondary());
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {

        return mDataset.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public int viewType;
        public ImageView ivMain;
        public RobotoTextView tvPrimary;
        public RobotoTextView tvSecondary;

        public ViewHolder(View v, int type) {
            super(v);
            //don't forget to set this for each type
            viewType = type;

            // Looked up for both types, though only type 2 rows have their texts bound.
            tvPrimary = (RobotoTextView) v.findViewById(R.id.tvPrimary);
            tvSecondary = (RobotoTextView) v.findViewById(R.id.tvSecondary);

            switch (type) {
                case 1:
                    // Only FAQ rows get a click listener, so onClick only ever runs for type 1.
                    v.setOnClickListener(this);
                    break;
                case 2:
                    ivMain = (ImageView) v.findViewById(R.id.ivMain);
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            switch (viewType) {
                case 1:
                    // Uses the static adapter context, since this static holder keeps no context
                    // of its own.
                    Intent i = new Intent(mContext, ActivityFaq.class);
                    mContext.startActivity(i);
                    break;
            }
        }
    }
}
