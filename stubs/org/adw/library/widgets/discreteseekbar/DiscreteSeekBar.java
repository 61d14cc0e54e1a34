// Stand-in for the DiscreteSeekBar library, which is not served here: a plain SeekBar (min, max and
// progress from the layout) that reports to the listener API this code uses.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Unlike the library's DiscreteSeekBar, which extends View, this stub extends the platform
 * SeekBar.
 */
public class DiscreteSeekBar extends SeekBar {
	public interface OnProgressChangeListener {
		void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);
	}

	public interface OnSeekBarChangeListener {
		void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

		void onStartTrackingTouch(DiscreteSeekBar seekBar);

		void onStopTrackingTouch(DiscreteSeekBar seekBar);
	}

	private OnProgressChangeListener progressListener;
	private OnSeekBarChangeListener seekBarListener;

	public DiscreteSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (progressListener != null) progressListener.onProgressChanged(DiscreteSeekBar.this, progress, fromUser);
				if (seekBarListener != null) seekBarListener.onProgressChanged(DiscreteSeekBar.this, progress, fromUser);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				if (seekBarListener != null) seekBarListener.onStartTrackingTouch(DiscreteSeekBar.this);
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (seekBarListener != null) seekBarListener.onStopTrackingTouch(DiscreteSeekBar.this);
			}
		});
	}

	public void setOnProgressChangeListener(OnProgressChangeListener listener) {
		progressListener = listener;
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		seekBarListener = listener;
	}
}
