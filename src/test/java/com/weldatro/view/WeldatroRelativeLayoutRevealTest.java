/*
 * One Robolectric test lays out a WeldatroRelativeLayoutReveal 200x400 with one child moved to
 * (20,10), starts a reveal from a touch on that child, then asks for a second reveal before the
 * first ends. It checks where the reveal starts and that the listener reports exactly one end,
 * with true.
 */
package com.weldatro.view;

import static com.weldatro.TestSupport.idle;
import static org.junit.Assert.assertEquals;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeldatroRelativeLayoutRevealTest {

    @Test
    public void aTouchCentresTheRevealWhereItFellAndARevealDuringTheAnimationIsDropped() {
        WeldatroRelativeLayoutReveal reveal = new WeldatroRelativeLayoutReveal(RuntimeEnvironment.getApplication(), null);
        View child = new View(RuntimeEnvironment.getApplication());
        reveal.addView(child);
        reveal.layout(0, 0, 200, 400);
        child.setX(20);
        child.setY(10);
        // Collects each revealedFlg the listener reports, so a dropped second reveal shows as a
        // single entry.
        final List<Boolean> ends = new ArrayList<Boolean>();
        reveal.setRevealListener(new WeldatroRelativeLayoutReveal.RevealListener() {
            @Override
            public void onDeadswinesRelativeLayout(Boolean revealedFlg) {
                ends.add(revealedFlg);
            }

            @Override
            public void onDeadswinesRelativeLayoutREVEALING() {
            }

            @Override
            public void onDeadswinesRelativeLayoutREVERTING() {
            }
        });

        reveal.reveal(child, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 60, 0));
        // The touch is in child coordinates: (40,60) plus the child's offset (20,10) gives
        // (60,70).
        assertEquals(new PointF(60, 70), reveal.startPoint);
        // Issued while the first animation runs; the test expects it to be ignored.
        reveal.reveal(new PointF(5, 5));
        idle(1000);

        assertEquals(Arrays.asList(true), ends);
    }
}
