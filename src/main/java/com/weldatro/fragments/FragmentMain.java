/*
 * Hosts a three-tab pager. onCreateView wires a ViewPager to a tab strip with white text, the text
 * size of a layout view and a bundled Roboto font. It then creates the free-mode, training and
 * tutorials fragments that the adapter hands out for positions 0, 1 and 2. The fragment is also
 * the pager's page-change listener: each tab selection sends one analytics screen name and event
 * through the tracker fetched in onCreateView. Getters expose the three page fragments to other
 * code.
 */
package com.weldatro.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.weldatro.activities.DogWhistleAppManager;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import proffesionals.dog.whistle.cat.repelent.R;

//* This fragment is container only
//It is container of Fragments whith real data
public class FragmentMain extends Fragment implements ViewPager.OnPageChangeListener {
    FragmentSoundFreeMode mFragmentSoundFreeMode;
    FragmentSoundTraining mFragmentSoundTraining;
    Fragment mFragmentTutorials;

    Tracker mTracker;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_main, container, false);

        //Analytics
        DogWhistleAppManager application = (DogWhistleAppManager) getActivity().getApplication();
        mTracker = application.getTracker(DogWhistleAppManager.TrackerName.APP_TRACKER);
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(getActivity().getBaseContext());
        // Sets how often, in seconds, the analytics library sends locally held hits. This applies
        // to the shared GoogleAnalytics instance, not only to this fragment's tracker.
        analytics.setLocalDispatchPeriod(5);

        ViewPager pager = (ViewPager) v.findViewById(R.id.viewPager);
        // onPageSelected uses mTracker, which is already assigned above.
        pager.setOnPageChangeListener(this);
        pager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        // With only three pages, a limit of 3 keeps every page created and retained, so switching
        // tabs does not tear down the sound fragments.
        pager.setOffscreenPageLimit(3);
        TextView textView = (TextView) v.findViewById(R.id.tvSp);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) v.findViewById(R.id.tabs);
        tabs.setViewPager(pager);
        tabs.setTextColor(getResources().getColor(R.color.White));
        // getTextSize returns pixels and the cast drops any fraction, so the tabs copy tvSp's
        // size; for example, 42.5 px becomes 42.
        tabs.setTextSize((int) textView.getTextSize());

        // use the Roboto font
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium.ttf");
        tabs.setTypeface(tf, Typeface.NORMAL);

        // getItem hands out these instances, so the pages shown are exactly the objects the
        // getters below return.
        mFragmentSoundFreeMode = FragmentSoundFreeMode.newInstance();
        mFragmentSoundTraining = FragmentSoundTraining.newInstance();
        mFragmentTutorials = FragmentTutorials.newInstance();

        return v;
    }

    /**
     * Returns the same instance as getFragmentSoundFreeMode; it is null until onCreateView has
     * run.
     */
    public FragmentSoundFreeMode getmFragmentSoundFreeMode() {
        return mFragmentSoundFreeMode;
    }
    public FragmentSoundTraining getmFragmentSoundTraining() {
        return mFragmentSoundTraining;
    }
    /**
     * Typed only as Fragment because FragmentTutorials.newInstance returns Fragment.
     */
    public Fragment getmFragmentTutorials() {
        return mFragmentTutorials;
    }

    public FragmentSoundFreeMode getFragmentSoundFreeMode() {
        return mFragmentSoundFreeMode;
    }

    public FragmentSoundTraining getFragmentSoundTraining() {
        return mFragmentSoundTraining;
    }



    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() { return 3; }

        @Override
        public Fragment getItem(int pos) {
            // A position outside 0 to 2 matches no case and returns null.
            Fragment currentFragment = null;
            switch(pos) {

                case 0: currentFragment = mFragmentSoundFreeMode; break;
                case 1: currentFragment = mFragmentSoundTraining; break;
                case 2: currentFragment = mFragmentTutorials; break;

            }
            return currentFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 maps to tabs_1 and 1 to tabs_2; every other position, including 2, maps
            // to tabs_3.
            return  position==0 ? getResources().getString(R.string.tabs_1):
                    position==1 ? getResources().getString(R.string.tabs_2): getResources().getString(R.string.tabs_3);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Log.d("Fragment main", "pos: " + position);
        // Each tab sets its own screen name before sending, so the event carries that tab's
        // screen. Other positions send nothing.
        switch (position){

            case 0:
                mTracker.setScreenName(getResources().getString(R.string.anal_screen_f1));
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory(getResources().getString(R.string.category_main))
                        .setAction(getResources().getString(R.string.event_App_Entered_Fragment_1))
                        .build());

                break;
            case 1:
                mTracker.setScreenName(getResources().getString(R.string.anal_screen_f2));
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory(getResources().getString(R.string.category_main))
                        .setAction(getResources().getString(R.string.event_App_Entered_Fragment_2))
                        .build());
                break;
            case 2:
                mTracker.setScreenName(getResources().getString(R.string.anal_screen_f3));
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory(getResources().getString(R.string.category_main))
                        .setAction(getResources().getString(R.string.event_App_Entered_Fragment_3))
                        .build());
                break;




        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.d("Fragment main", "state: " + state);
    }
}
