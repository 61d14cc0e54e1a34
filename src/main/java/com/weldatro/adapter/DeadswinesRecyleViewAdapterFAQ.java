/*
 * Lists FAQ entries whose answers expand and collapse with a height animation. Each type-1 row
 * measures its answer text after the first layout, stores that height and hides the answer. A
 * click on the ripple layout then toggles the answer and animates the row's height between its
 * collapsed height and that height plus the answer's. onBindViewHolder resets a recycled row to
 * collapsed and re-measures the new answer, because the holder keeps its measured heights across
 * bindings.
 */
package com.weldatro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;

import proffesionals.dog.whistle.cat.repelent.R;

public class DeadswinesRecyleViewAdapterFAQ extends RecyclerView.Adapter<DeadswinesRecyleViewAdapterFAQ.ViewHolder>
{
    private static final String TAG = "DeadswinesRecyleViewAdapter";
    /**
     * Static, so every adapter instance shares it, and it holds the context of whichever parent
     * last created a holder.
     */
    public static Context mContext;
    /**
     * Provide a reference to the views for each data item
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public int viewType;
        public MaterialRippleLayout materialRippleLayout;
        public ImageView ivExpandColapse;
        public TextView tvPrimary;
        public TextView tvSecondary;
        /**
         * Answer height in pixels. It stays 0 until the answer's first global layout, and
         * onBindViewHolder uses 0 to tell that this layout has not happened yet.
         */
        public int SecondaryHeight=0;
        /**
         * Collapsed row height, captured lazily on the first click; 0 means it has not been
         * captured.
         */
        private int mOriginalHeight = 0;
        private boolean mIsViewExpanded = false;

        public ViewHolder(View v, int viewType)
        {
            super(v);
            this.viewType = viewType;
            switch (viewType)
            {
                case 1:
                    materialRippleLayout=(MaterialRippleLayout) v.findViewById(R.id.riple2);
                    materialRippleLayout.setOnClickListener(this);

                    ivExpandColapse = (ImageView) v.findViewById(R.id.ivExpandColapse);
                    tvPrimary = (TextView) v.findViewById(R.id.tvPrimary);
                    tvSecondary = (TextView) v.findViewById(R.id.tvSecondary);
                    // measure the answer once, then hide it until the item is expanded
                    tvSecondary.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {

                            SecondaryHeight=tvSecondary.getHeight();
                            // Removing the listener at once limits the measuring and hiding to the
                            // first layout. Otherwise every later layout would hide the answer
                            // again, even while the row is expanded.
                            tvSecondary.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            tvSecondary.setVisibility(View.GONE);
                        }
                    });
                    break;
            }
        }

        @Override
        public void onClick(final View v) {

            Log.d(TAG, "tvSecondary.getHeight()"+tvSecondary.getHeight());
            Log.d(TAG, "tvSecondary.getMeasuredHeight()"+tvSecondary.getMeasuredHeight());

            // Read before any animation changes the height, so it is the collapsed height; a later
            // read could pick up an expanded height.
            if(mOriginalHeight == 0){
                mOriginalHeight = v.getHeight();
            }



            // Declare a ValueAnimator object
            ValueAnimator valueAnimator;


            if (!mIsViewExpanded) {

                tvSecondary.setVisibility(View.VISIBLE);

                mIsViewExpanded = true;
                ivExpandColapse.setImageResource(R.drawable.ic_expand_less_grey600_48dp);

                // For example, a 120 px row with an 80 px answer grows from 120 to 200 px.
                valueAnimator = ValueAnimator.ofInt(mOriginalHeight, mOriginalHeight + SecondaryHeight);


            }
            else {
                ivExpandColapse.setImageResource(R.drawable.ic_expand_more_grey600_48dp);
                // The answer is hidden before the shrink starts, so for the 350 ms the row shrinks
                // around empty space.
                tvSecondary.setVisibility(View.GONE);
                mIsViewExpanded = false;
                valueAnimator = ValueAnimator.ofInt(mOriginalHeight + SecondaryHeight, mOriginalHeight);

            }

            valueAnimator.setDuration(350);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Integer value = (Integer) animation.getAnimatedValue();
                    // Each frame writes the animated value as a fixed height on the clicked view
                    // and requests a layout so the list redraws it.
                    v.getLayoutParams().height = value.intValue();
                    v.requestLayout();
                }
            });
            valueAnimator.start();

            switch (viewType)
            {
                case 1:
                    break;
            }
        }
    }

    private ArrayList<DataFaq> mDataset;

    public DeadswinesRecyleViewAdapterFAQ(ArrayList<DataFaq> data)
    {
        mDataset = data;

    }

    /**
     * position must lie between 0 and the current size, or ArrayList.add throws
     * IndexOutOfBoundsException. notifyItemInserted then animates just that row in.
     */
    public void add(DataFaq dataFaq, int position)
    {
        Log.d(TAG,"add: "+dataFaq.getType() + " for: "+ position);

        mDataset.add(position, dataFaq);
        notifyItemInserted(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        mContext = parent.getContext();
        // Only type 1 has a layout; any other type leaves v null, so the dataset is expected to
        // hold only type-1 items.
        View v = null;
        switch (viewType) {
            case 1:
                v = LayoutInflater.from(mContext).inflate(R.layout.list_item_faq, parent, false);
                break;

            default:
                break;
        }


        return new ViewHolder(v, viewType);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        Log.d(TAG, "onBindViewHolder(): " + holder.getItemViewType());

        final DataFaq data = mDataset.get(position);

        switch (holder.getItemViewType())
        {
            case 1:
                holder.tvPrimary.setText(data.getTextPrimary());
                holder.tvSecondary.setText(data.getTextSecondary());
                // A recycled row starts collapsed, at its own height, with its new answer measured
                // at the width the first layout gave it.
                holder.mIsViewExpanded = false;
                holder.mOriginalHeight = 0;
                holder.materialRippleLayout.getChildAt(0).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.ivExpandColapse.setImageResource(R.drawable.ic_expand_more_grey600_48dp);
                if (holder.SecondaryHeight != 0) {
                    // An unspecified height lets the text report its full wrapped height, which
                    // becomes the target height of the next expand.
                    holder.tvSecondary.measure(View.MeasureSpec.makeMeasureSpec(holder.tvSecondary.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    holder.SecondaryHeight = holder.tvSecondary.getMeasuredHeight();
                    holder.tvSecondary.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // Each item's own type is its view type, so it selects both the layout and the binding
        // branch.
        return mDataset.get(position).getType();
    }

    // return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount()
    {
        return mDataset.size();
    }
}
