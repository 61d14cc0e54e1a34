/*
 * Robolectric tests for the timely-number demo screens: the first drives MainActivity_v02's number
 * view through setNextNumber and its buttons, advancing the main looper so the count animates, and
 * checks the view text and the two labels; the second checks that MainActivity's seek bar leaves
 * the number at "0" after a move to 1000 and shows "1500" after a move to 1500. Both run under
 * TimelyTestRunner at a fixed 360x640dp xhdpi screen.
 */
package com.weldatro.timely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.weldatro.TestSupport;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(TimelyTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TimelyDemoTest {

    /**
     * One second of virtual time is what these tests allow a running count to reach its target.
     */
    private static void animate() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void buttonsStepTheNextNumberAndTheLabelsShowTheFrames() throws Exception {
        MainActivity_v02 activity = Robolectric.setupActivity(MainActivity_v02.class);
        ViewTextViewTimelyNumber number = activity.findViewById(R.id.tvTimely);

        number.setNextNumber(200);
        assertEquals("0", number.getText().toString());
        // After 100 ms the count is mid-way: the text must equal the current frame, which lies
        // strictly between 0 and the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(String.valueOf(number.getCurrentFrame()), number.getText().toString());
        assertTrue(number.getCurrentFrame() > 0 && number.getCurrentFrame() < number.getNextFrame());
        animate();
        assertEquals("200", number.getText().toString());

        activity.findViewById(R.id.btnPlusNext).performClick();
        animate();
        assertEquals(201, number.getNext());
        assertEquals("201", number.getText().toString());

        // After btnSend both labels read 201, yet the view then counts to 200.
        activity.findViewById(R.id.btnSend).performClick();
        assertEquals("Current: 201", ((TextView) activity.findViewById(R.id.tvCurrent)).getText().toString());
        assertEquals("   Next: 201", ((TextView) activity.findViewById(R.id.tvNext)).getText().toString());
        animate();
        assertEquals("200", number.getText().toString());
        // Only a non-empty saved file is asserted, not its content.
        assertTrue(TestSupport.saveScreen(activity, "timely").length() > 0);
    }

    @Test
    public void seekBarShowsANumberOnlyAfterAMoveOfMoreThan1000() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewTextViewTimelyNumber number = activity.findViewById(R.id.tvTimely);
        SeekBar seekBar = activity.findViewById(R.id.seekBar1);

        // No looper idling follows either move, so the text must change at once.
        seekBar.setProgress(1000);
        assertEquals("0", number.getText().toString());
        seekBar.setProgress(1500);
        assertEquals("1500", number.getText().toString());
    }
}
