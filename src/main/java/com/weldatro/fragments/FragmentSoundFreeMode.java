/*
 * Plays a continuous tone whose frequency comes from a discrete seek bar. The bar value goes to an
 * animated number display and to the SoundEngineV1 player on programmatic changes and when a drag
 * ends. SoundEngineV3 plays the tone and reports back through playbackStarted and playBackStopped,
 * which swap the play icon and add up playing time. Preset labels jump the bar to fixed values and
 * retune the engine only while it plays. In the free version ads are set up, and an interstitial
 * is requested once summed playing time reaches a minute, checked at each stop.
 */
package com.weldatro.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.weldatro.activities.ActivityMain;
import com.weldatro.animation.AnimationProgressBar;
import com.weldatro.audio.SoundEngineV1;
import com.weldatro.audio.SoundEngineV3;
import com.weldatro.newedition.SeekBarListener;
import com.weldatro.spans.SpanAppTitle;
import com.weldatro.timely.ViewTextViewTimelyNumber;
import com.weldatro.utilities.ads.AdsManagerUnity;
import com.weldatro.utilities.ads.WeldatroAdsManager;
import com.weldatro.utilities.inapp.WeldatroInApp;
import com.devspark.robototextview.widget.RobotoTextView;
import com.google.android.gms.ads.AdView;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.concurrent.TimeUnit;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import proffesionals.dog.whistle.cat.repelent.R;

/**
 * Free mode: plays a continuous tone at the frequency chosen on the seek bar
 */
public class FragmentSoundFreeMode extends Fragment implements View.OnClickListener,
        DiscreteSeekBar.OnProgressChangeListener, DiscreteSeekBar.OnSeekBarChangeListener, SoundEngineV3.soundEngineCalback {


    // the fragment initialization parameters
    private static final String ARG_POSITION = "position";
    private static final String TAG = "TAG - FragmentDogWhistle";
    /**
     * Static, so this player and the other static fields below are shared by every instance and
     * hold whatever the latest fragment assigned.
     */
    public static SoundEngineV1 mPlayer;
    private SoundEngineV3 mSoundEngineV3;
    int topPadding;
    Typeface mTypeface;
    private RobotoTextView tvVolume;

    public static SeekBarListener seekBarListener;
    static ActivityMain mActivityMain;

    static DiscreteSeekBar dsbFrequency;
    static ViewTextViewTimelyNumber mTimelyNumberView;
    static TextView tvFrequency;
    /**
     * Running total of playing time in nanoseconds across sessions; it is reset to 0 each time the
     * interstitial is requested.
     */
    long duration;
    long timeOfStart;
    long timeOfEnd;
    static Context mContext;
    static Activity mActivity;
    ImageView btnPlay;
    LinearLayout layout;
    TextView tv10khz, tv15khz, tv20khz, tv5khz;
    SystemBarTintManager.SystemBarConfig mConfig;
    MaterialRippleLayout mMaterialRippleLayout;
    static SpanAppTitle mSpanAppTitle;
    private AdView adView;
    private WeldatroInApp mWeldatroInApp;
    public FragmentSoundFreeMode() {
        // Reads ActivityMain's static field, so an ActivityMain must already exist when this
        // fragment is built.
        mActivityMain = ActivityMain.mActivityMain;
    }

    public static FragmentSoundFreeMode newInstance() {
        return new FragmentSoundFreeMode();
    }

    public static void animateFrequency(SeekBar sb, int intFrequency) {
        Log.d(TAG, "animateFrequency() ");
        // Moves sb from its current progress to intFrequency through AnimationProgressBar instead
        // of jumping.
        AnimationProgressBar animation = new AnimationProgressBar(sb, sb.getProgress(), intFrequency);
        animation.start(1000);
    }
    // ************************************************************************
    // Overrides
    // ************************************************************************
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mContext = getActivity().getApplicationContext();
        Log.d(TAG, "onCreate()");
        mPlayer = new SoundEngineV1();
        mSoundEngineV3 = new SoundEngineV3(mContext);
        // Registers for the engine's start and stop callbacks, which change btnPlay. The engine is
        // made here, before any view exists.
        mSoundEngineV3.setCalback(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView()");
        View v = inflater.inflate(R.layout.fragment_sound_free_mode, container, false);

        tvVolume = (RobotoTextView) v.findViewById(R.id.tvVolume);
        // tvVolume must be found before setVolume, which writes into it.
        setVolume(mActivityMain.getAudioVolume());

        tv5khz = (TextView) v.findViewById(R.id.tv5khz);
        tv5khz.setOnClickListener(this);
        tv10khz = (TextView) v.findViewById(R.id.tv10khz);
        tv10khz.setOnClickListener(this);
        tv15khz = (TextView) v.findViewById(R.id.tv15khz);
        tv15khz.setOnClickListener(this);
        tv20khz = (TextView) v.findViewById(R.id.tv20khz);
        tv20khz.setOnClickListener(this);



        btnPlay = (ImageView) v.findViewById(R.id.ivPlay);
        btnPlay.setOnClickListener(this);
        // The runnable reads dsbFrequency and mTimelyNumberView, which are only assigned further
        // down. It is therefore posted to run later, not inline, and starts the bar, the player
        // and the display at 15000.
        btnPlay.post(new Runnable() {
            @Override
            public void run() {
                dsbFrequency.setProgress(15000);
                mPlayer.setProgress(dsbFrequency.getProgress());
                mTimelyNumberView.setNextNumber(dsbFrequency.getProgress());
            }
        });
        // MULTIPLY tints the current play icon with the primary colour.
        btnPlay.getDrawable().setColorFilter(getResources().getColor(R.color.color_primary), PorterDuff.Mode.MULTIPLY);
        tvFrequency = (TextView) v.findViewById(R.id.tvHz);
        tvFrequency.setTypeface(mTypeface);
        mTimelyNumberView = (ViewTextViewTimelyNumber) v.findViewById(R.id.tvTimely);
        mTimelyNumberView.setAnimationType("once");
        seekBarListener = new SeekBarListener(mContext, mTimelyNumberView);
        dsbFrequency = (DiscreteSeekBar) v.findViewById(R.id.discreteSeekBarFrequency);
        dsbFrequency.setOnProgressChangeListener(this);
        dsbFrequency.setOnSeekBarChangeListener(this);
        mSpanAppTitle = new SpanAppTitle(getActivity().getActionBar());

        mWeldatroInApp = new WeldatroInApp(getActivity()); //pokreni BILING

        // The banner and the Unity interstitial are prepared only when checkForAds reports 0;
        // otherwise no ad setup happens here.
        if (ActivityMain.checkForAds() == 0) { //free version
            layout = (LinearLayout) v.findViewById(R.id.bazaInapp);
            if (WeldatroAdsManager.setBannerLayout(layout)) {

            }
            //inicijilizacija Untity bellowrd ad-a
            AdsManagerUnity.getInstance(getActivity()).changeActivity(getActivity());
        }


        return v;
    }




    public void setVolume(double percentage) {
        // Rounds to a whole number: for example, 42.6 becomes "43", so the label reads the volume
        // string, a space, then "43%".
        String s = String.format("%.0f", percentage);
        tvVolume.setText(getResources().getString(R.string.volume) + " " + s + "%");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Preset taps always move the bar but call playNext only while the engine reports playing,
        // so a stopped tone stays stopped. ivPlay passes the current bar value to playContinous.
        // The icon changes only through the engine callbacks.
        switch (v.getId()) {
            case R.id.tv5khz:
                dsbFrequency.setProgress(5000);
                if (mSoundEngineV3.getIsPlaing()) mSoundEngineV3.playNext(dsbFrequency.getProgress());
                break;

            case R.id.tv10khz:
                dsbFrequency.setProgress(10000);
                if (mSoundEngineV3.getIsPlaing()) mSoundEngineV3.playNext(dsbFrequency.getProgress());
                break;
            case R.id.tv15khz:
                dsbFrequency.setProgress(15000);
                if (mSoundEngineV3.getIsPlaing()) mSoundEngineV3.playNext(dsbFrequency.getProgress());
                break;
            case R.id.tv20khz:
                dsbFrequency.setProgress(20000);
                if (mSoundEngineV3.getIsPlaing()) mSoundEngineV3.playNext(dsbFrequency.getProgress());
                break;
            case R.id.ivPlay:
                mSoundEngineV3.playContinous(dsbFrequency.getProgress());
                break;
            default:
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        if (adView != null && ActivityMain.checkForAds() == 0) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }

        // Both engines are stopped before super.onPause so no tone keeps sounding after the
        // fragment leaves the foreground.
        mSoundEngineV3.stop();
        mPlayer.stop();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        Log.d(TAG, "onProgressChanged: " + value);
        // Only programmatic changes update the display and player at once. During a user drag,
        // updates wait for onStopTrackingTouch, which pushes the final value and retunes a playing
        // engine.
        if (!fromUser) {
            mTimelyNumberView.setNextNumber(seekBar.getProgress());
            mPlayer.setProgress(seekBar.getProgress());
        }
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {
        Log.d(TAG, "onStartTrackingTouch");
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {
        Log.d(TAG, "onStopTrackingTouch");
        mTimelyNumberView.setNextNumber(discreteSeekBar.getProgress());
        mPlayer.setProgress(discreteSeekBar.getProgress());
        if (mSoundEngineV3.getIsPlaing()) mSoundEngineV3.playNext(dsbFrequency.getProgress());
    }

    @Override
    public void playbackStarted() {
        btnPlay.setImageResource(R.drawable.ic_action_holo_light_playback_pause);
        // Start stamp for the session measured in playBackStopped. nanoTime is monotonic, so
        // wall-clock changes do not skew it.
        timeOfStart = System.nanoTime();
    }

    @Override
    public void playBackStopped() {
        btnPlay.setImageResource(R.drawable.ic_action_holo_light_playback_play);
        timeOfEnd = System.nanoTime();
        // Adds this session to the total. For example, sessions of 40 s and 25 s give 65000 ms
        // after the second stop; that passes 60000, requests the ad and resets the total to 0,
        // dropping the 5000 ms surplus.
        duration = duration + (timeOfEnd - timeOfStart);//in ns
        // convert truncates, so 59999999999 ns is 59999 ms and does not yet reach the threshold.
        long durationInMs = TimeUnit.MILLISECONDS.convert(duration, TimeUnit.NANOSECONDS);
        Log.d(TAG, "time til interestial: " + durationInMs);
        if (durationInMs >= 60000) {
            duration = 0;
            AdsManagerUnity.getInstance(getActivity()).adShow();
        }

    }
}
