/*
 * Builds the FAQ screen. On view creation it sends a screen name and an FAQ event to the app's
 * analytics tracker. It then turns two parallel string-array resources into question/answer
 * entries shown in a vertical RecyclerView. Each new view rebuilds the list from resources; only
 * the adapter and view references are kept.
 */
package com.weldatro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldatro.activities.DogWhistleAppManager;
import com.weldatro.adapter.DataFaq;
import com.weldatro.adapter.DeadswinesRecyleViewAdapterFAQ;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import proffesionals.dog.whistle.cat.repelent.R;

public class FragmentFaq extends Fragment {

    private final String TAG = "FragmentFaq";
    DeadswinesRecyleViewAdapterFAQ adapter;
    RecyclerView mRecyclerView; //member variable for the RecyclerView
    LinearLayoutManager mLayoutManager; //member variable for the LayoutManager
    Tracker mTracker;
    Context mContext;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext is the host activity, used below to read the analytics strings.
        mContext = getActivity();
        View v = inflater.inflate(R.layout.fragment_faq, container, false);

        //Analytics
        DogWhistleAppManager application = (DogWhistleAppManager) getActivity().getApplication();
        mTracker = application.getTracker(DogWhistleAppManager.TrackerName.APP_TRACKER);
        // The screen name stays set on the tracker, so it goes with this event and with later hits
        // from the same tracker until another screen sets its own.
        mTracker.setScreenName(mContext.getResources().getString(R.string.anal_screen_faq));
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(mContext.getResources().getString(R.string.category_TutorialFaq))
                .setAction(mContext.getResources().getString(R.string.event_Faq_Viewed))
                .build());
        //FAQ
        mRecyclerView = (RecyclerView) v.findViewById(R.id.list);
        mLayoutManager = new LinearLayoutManager(getActivity()); // could change orientation in same row
        mRecyclerView.setLayoutManager(mLayoutManager); //Sets the layout to the RecyclerView
        String[] stringsPrimary = getResources().getStringArray(R.array.array_faq_primary);
        String[] stringsSecondary = getResources().getStringArray(R.array.array_faq_secondary);
        ArrayList<DataFaq> dataFaqList = new ArrayList<>();
        // Entries are paired by index: primary[i] goes with secondary[i]. The secondary array
        // needs at least as many items as the primary one, or indexing throws. Extra secondary
        // items are ignored, and an empty primary array gives an empty list.
        for (int i = 0; i < stringsPrimary.length; i++) {
            DataFaq d = new DataFaq();
            d.setType(1);
            d.setTextPrimary(stringsPrimary[i]);
            d.setTextSecondary(stringsSecondary[i]);
            Log.d(TAG, "T PRIMARY: " + d.getTextPrimary());
            Log.d(TAG, "T SECONDARY: " + d.getTextSecondary());
            dataFaqList.add(d);
        }

        adapter = new DeadswinesRecyleViewAdapterFAQ(dataFaqList);

        mRecyclerView.setAdapter(adapter);

        return v;
    }


}
