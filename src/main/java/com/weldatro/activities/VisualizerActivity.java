/*
 * Shows a sample screen where one button plays a tone and draws it on two visualiser views, next
 * to a waveform view. onCreate looks up the views and creates a SoundEngineV3 on the application
 * context, with this activity as its callback. onClick reads the two discrete seek bars and sends
 * the same frequency to both visualisers and to the engine. The engine reports start and stop back
 * through the two playback callbacks, which only log.
 */
package com.weldatro.activities;

import android.app.Activity;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.weldatro.audio.AudioVisualiserView;
import com.weldatro.audio.SoundEngineV3;
import com.weldatro.audio.WaveformView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import proffesionals.dog.whistle.cat.repelent.R;

/**
 * This activity is the resolution bar's change listener, but the three listener methods are empty.
 * The bar's value is therefore read only when the button is clicked, and the frequency bar has no
 * listener at all.
 */
public class VisualizerActivity extends Activity implements View.OnClickListener, SoundEngineV3.soundEngineCalback, DiscreteSeekBar.OnSeekBarChangeListener {
    private static final String TAG = "VisualizerActivity";
    Button btnPlayStop;
    AudioVisualiserView mAudioVisualiserView;
    DiscreteSeekBar mDiscreteSeekBarFrequency;
    DiscreteSeekBar mDiscreteSeekBarResolution;
    SeekBar mSeekBarResolution;
    WaveformView mWaveformView;
    AudioVisualiserView mAudioVisualiserView2;

    Visualizer mVisualizer;
    SeekBar mSeekBar;
    SoundEngineV3 soundEngineV3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample_visualizer);

        btnPlayStop = (Button) findViewById(R.id.button2);
        btnPlayStop.setOnClickListener(this);

        mDiscreteSeekBarFrequency = (DiscreteSeekBar) findViewById(R.id.vFrequency);

        mDiscreteSeekBarResolution = (DiscreteSeekBar) findViewById(R.id.vResolution);
        mDiscreteSeekBarResolution.setOnSeekBarChangeListener(this);

        mAudioVisualiserView = (AudioVisualiserView) findViewById(R.id.visualizer);
        mAudioVisualiserView.setEnabled(true);

        mAudioVisualiserView2 = (AudioVisualiserView) findViewById(R.id.visualizer2);
        mAudioVisualiserView2.setEnabled(true);
        soundEngineV3 = new SoundEngineV3(getApplicationContext());
        soundEngineV3.setCalback(this);


        mWaveformView = (WaveformView) findViewById(R.id.waveformView);


    }

    @Override
    public void onClick(View v) {
        // Only the first visualiser also gets the resolution value. The literal 2 is passed
        // unchanged as the second argument to all three calls. Each click starts a new update and
        // play with the bars' current values, and nothing is kept between clicks.
        mAudioVisualiserView.updateVisualizerInBackground(mDiscreteSeekBarFrequency.getProgress(),2,mDiscreteSeekBarResolution.getProgress());
        mAudioVisualiserView2.updateVisualizerInBackground(mDiscreteSeekBarFrequency.getProgress(),2);
        soundEngineV3.play(mDiscreteSeekBarFrequency.getProgress(),2);
    }

    @Override
    public void playbackStarted() {
        Log.d(TAG, "playbackStarted");
    }

    @Override
    public void playBackStopped() {
        Log.d(TAG, "playBackStopped");

    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

    }
}
