package com.weldatro.timely;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a whole number. With the animation type "once" each change runs once through FRAMES
 * frames, from the number shown to the next one; with any other type the change shows at once.
 * The frames are the numbers drawn on the way: getCurrentFrame() is the one shown now,
 * getNextFrame() the one the next step draws, and getToDo() counts the steps still to draw.
 */
public class ViewTextViewTimelyNumber extends TextView {
    static final int FRAMES = 10;
    static final long FRAME_MS = 20;

    private String mAnimationType = "";
    /**
     * The animation runs from mFrom to mNext; mFrame of FRAMES frames are drawn.
     */
    private int mFrom;
    private int mNext;
    private int mFrame = FRAMES;
    private int mToDo;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            if (mToDo > 0 && mFrame < FRAMES) {
                mFrame++;
                mToDo--;
                show();
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public ViewTextViewTimelyNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        show();
    }

    public void setAnimationType(String type) {
        mAnimationType = type;
    }

    public void setNextNumber(int number) {
        setNext(number);
    }

    public int getNext() {
        return mNext;
    }

    /**
     * Starts the change from the number shown now to the given one.
     */
    public void setNext(int next) {
        mFrom = getCurrentFrame();
        mNext = next;
        if ("once".equals(mAnimationType)) {
            mFrame = 0;
            setToDo(FRAMES);
        } else {
            mFrame = FRAMES;
            setToDo(0);
        }
        show();
    }

    public int getToDo() {
        return mToDo;
    }

    public void setToDo(int toDo) {
        mToDo = toDo;
        removeCallbacks(mStep);
        postDelayed(mStep, FRAME_MS);
    }

    public int getCurrentFrame() {
        return frame(mFrame);
    }

    public int getNextFrame() {
        return frame(Math.min(mFrame + 1, FRAMES));
    }

    private int frame(int frame) {
        return mFrom + (int) ((long) (mNext - mFrom) * frame / FRAMES);
    }

    private void show() {
        setText(String.valueOf(getCurrentFrame()));
    }
}
