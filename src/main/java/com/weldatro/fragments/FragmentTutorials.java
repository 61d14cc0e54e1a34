/*
 * Builds the tutorials tab: a vertical RecyclerView fed a fixed list of one type-1 entry followed
 * by three type-2 training entries. Each training entry has an image and two strings from
 * resources. The list is rebuilt on every onCreateView, and its order is the display order.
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

import com.weldatro.activities.ActivityMain;
import com.weldatro.adapter.DataTraining;
import com.weldatro.adapter.DeadswinesRecyleViewAdapterTutorials;

import java.util.ArrayList;

import proffesionals.dog.whistle.cat.repelent.R;

public class FragmentTutorials extends Fragment {
    private static final String TAG = "FragmentTutorials";
    /**
     * Static and set in the constructor, so all instances share them, and an ActivityMain must
     * exist before one is constructed.
     */
    public static ActivityMain mActivityMain;
    public static Context mContext;
    DeadswinesRecyleViewAdapterTutorials adapter;
    RecyclerView mRecyclerView; //member variable for the RecyclerView
    private RecyclerView.LayoutManager mLayoutManager; //member variable for the LayoutManager


    public FragmentTutorials() {
        mActivityMain = ActivityMain.mActivityMain;
        // Keeps the application context rather than the activity; the layout manager below is
        // built with it.
        mContext = mActivityMain.getApplicationContext();
    }

    public static Fragment newInstance() {
        return new FragmentTutorials();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView()");
        View v = inflater.inflate(R.layout.fragment_tutorials, container, false);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.list);


        mLayoutManager = new LinearLayoutManager(mContext); // could change orientation in same row
        mRecyclerView.setLayoutManager(mLayoutManager); //Sets the layout to the RecyclerView

        // kreiraj listu koja ce biti data


        ArrayList<DataTraining> l = new ArrayList<>();

        // Added first, so it sits at position 0. It gets only a type, with no image or text.
        DataTraining faq = new DataTraining();
        faq.setType(1);
        l.add(faq);

        // The three training entries share type 2 and are added only after all are built, in the
        // order basic, recall, fetch.
        DataTraining tra_basic = new DataTraining();
        tra_basic.setType(2);
        tra_basic.setImageResource(R.drawable.training_1_basic_01);
        tra_basic.setTextPrimary(getString(R.string.training_t1_basic_listing_primary));
        tra_basic.setTextSecondary(getString(R.string.training_t1_basic_listing_secondary));

        DataTraining tra_recall = new DataTraining();
        tra_recall.setType(2);
        tra_recall.setImageResource(R.drawable.training_2_recall_01_flipped);
        tra_recall.setTextPrimary(getString(R.string.training_t2_recall_listing_primary));
        tra_recall.setTextSecondary(getString(R.string.training_t2_recall_listing_secondary));

        DataTraining tra_fetch = new DataTraining();
        tra_fetch.setType(2);
        tra_fetch.setImageResource(R.drawable.training_3_fetch_01);
        tra_fetch.setTextPrimary(getString(R.string.training_t3_fetch_listing_primary));
        tra_fetch.setTextSecondary(getString(R.string.training_t3_fetch_listing_secondary));

        l.add(tra_basic);
        l.add(tra_recall);
        l.add(tra_fetch);

        adapter = new DeadswinesRecyleViewAdapterTutorials(l);

        mRecyclerView.setAdapter(adapter);

        return v;
    }





}
