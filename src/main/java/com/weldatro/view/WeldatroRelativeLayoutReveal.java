/*
 * A RelativeLayout that clips its children to a circle around a start point and animates that
 * circle's radius between zero and the distance to the layout's furthest corner. The reveal
 * overloads set the start point and call animateView with a direction chosen from mIsRevealed.
 * Each int the ValueAnimator produces goes through setSplitPercent into createPathForSplitPercent,
 * which rebuilds mPath and invalidates, and dispatchDraw then clips to that path. The size fields
 * come from onSizeChanged, so the furthest-corner radius is only meaningful after the first layout
 * pass, and startPoint must be set before any reveal runs.
 */
package com.weldatro.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class WeldatroRelativeLayoutReveal extends RelativeLayout {
    protected static final String TAG = "RelativeLayoutReveal";

    public interface RevealListener {
        void onDeadswinesRelativeLayout(Boolean revealedFlg);
        void onDeadswinesRelativeLayoutREVEALING();
        void onDeadswinesRelativeLayoutREVERTING();
    }


    /**
     * Center of the reveal circle, in this layout's own coordinate space; read by
     * calculateFurthestCorner and createPathForSplitPercent, so a null value there throws.
     */
    PointF startPoint;
    Boolean bDrawOutline = false;

    /**
     * This is the path which performs the 'reveal' animation
     */
    Path mPath;
    Path mPathOutline;
    private int mSplitPercent;

    /**
     * Set only in onSizeChanged; they stay zero before the first layout, which makes every corner
     * distance just the start point's distance to the origin.
     */
    int height;
    int width;
    int revealX, revealY;

    Boolean STATE_REVELED = true;
    Boolean STATE__HIDDEN = false;

    /**
     * Blocks new reveals while an animation runs; mIsRevealed flips only when an animation ends,
     * and it chooses the next direction.
     */
    Boolean mIsAnimating = false;
    Boolean mIsRevealed = false;

    private RevealListener mRevealListener;

    public WeldatroRelativeLayoutReveal(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        reset();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Clips the children to the reveal path when drawn
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A null path, as after reset, draws children unclipped; a zero-radius circle clips
        // everything, so the children vanish.
        if (null != mPath) {
            mPath.setFillType(Path.FillType.EVEN_ODD);
            canvas.clipPath(mPath);
            Log.d(TAG, "dispatchDraw");
        }

        super.dispatchDraw(canvas);
    }

    public void reveal(PointF startPoint) {
        this.startPoint = startPoint;
        Log.d(TAG, "reveal( " + startPoint.x + " , " + startPoint.y + ")");

        // Not revealed shrinks the circle from the corner radius to 0; revealed grows it back. The
        // flag flips only when an animation ends, and as in postReveal, a call made while one runs
        // is dropped.
        if (!mIsAnimating) {
            if (mIsRevealed) {
                animateView(0, (int) calculateFurthestCorner());
            }else{
                this.animateView((int) calculateFurthestCorner(), 0);
            }
        }
        calculateFurthestCorner();
    }
    /**
     * Only ACTION_DOWN starts a reveal. v.getX() is v's left edge within its parent, so adding the
     * touch offset inside v gives the touch point in the parent's coordinates.
     */
    public void reveal(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = v.getX() + event.getX();
                float y = v.getY() + event.getY();
                this.startPoint = new PointF(x,y);

                this.postReveal();
                break;
        }

    }

    /**
     * The second assignment to startPoint replaces the first, so the reveal starts from v's center
     * measured within its parent rather than on screen.
     */
    public void reveal(View v) {

        int[] positions = new int[2];

        v.getLocationOnScreen(positions);

        float x = positions[0]+v.getWidth()/2;
        float y = positions[1]+v.getHeight()/2;

        float absX = v.getX() + v.getWidth()/2;
        float absY = v.getY() + v.getHeight()/2;


        this.startPoint = new PointF(x, y);
        this.startPoint = new PointF(absX, absY);

        this.postReveal();
    }

    /**
     * Uses whatever startPoint was set last, so a prior reveal overload or field assignment is
     * required.
     */
    public void postReveal(){
        if (!mIsAnimating)
        {
            calculateFurthestCorner();

            Log.d(TAG, "reveal( " + startPoint.x + " , " + startPoint.y + ")");

            if (mIsRevealed) {
                animateView(0, (int) calculateFurthestCorner());
            }else{
                this.animateView((int) calculateFurthestCorner(), 0);
            }
        }

    }


    /**
     * Clears the path so children draw fully, and marks the layout as not revealed, so the next
     * reveal shrinks the circle from full size.
     */
    public void reset() {
        mPath = null;
        mIsAnimating = false;
        mIsRevealed = false;
        invalidate();
    }

    /**
     * Creates a new path using the split percentage
     *
     * @param percentage Radius of the reveal circle around the start point
     */
    private void createPathForSplitPercent(int percentage) {

        Log.d(TAG, "createPathForSplitPercent( " + percentage + " )");

        // A fresh path on each frame keeps earlier radii from adding extra circles to the clip.
        mPath = new Path();

        mPath.addCircle(startPoint.x, startPoint.y, percentage, Path.Direction.CCW);
        mPath.close();

        if (bDrawOutline) {
            Paint outlinePaint = new Paint();
            outlinePaint.setColor(Color.BLACK);
            mPathOutline = new Path();
            mPathOutline.addCircle(startPoint.x, startPoint.y, percentage+1, Path.Direction.CCW);
            mPathOutline.close();
        }

        invalidate();
    }

    private double radius;

    /**
     * Returns the largest of the four corner distances and also stores it in radius. Example:
     * width 100, height 200, start (30,50) gives 58.3, 86.0, 153.0 and 165.5, so 165.5 is returned
     * and callers cast it to 165.
     */
    public double calculateFurthestCorner() {




        Log.d(TAG, "WIDTH  : " + width);
        Log.d(TAG, "HEIGHT : " + height);

        double tl = distance(this.startPoint, new PointF(0f, 0f));
        double tr = distance(this.startPoint, new PointF(width, 0f));
        double bl = distance(this.startPoint, new PointF(0f, height));
        double br = distance(this.startPoint, new PointF(width, height));

        Log.d(TAG, "distance to top left      :" + tl);
        Log.d(TAG, "distance to top right     :" + tr);
        Log.d(TAG, "distance to bottom left   :" + bl);
        Log.d(TAG, "distance to bottom right  :" + br);

        double[] results = new double[]{tl, tr, bl, br};


        if (results.length > 0) {
            double highest = results[0];
            int c = 0;
            for (int i = 1; i < results.length; i++) {
                double curValue = results[i];

                // The strict comparison keeps the earlier corner on a tie.
                if (curValue > highest) {
                    highest = curValue;
                    c = i;
                }
            }
            radius = highest;
            System.out.println("highest fitness = " + highest + " indoexOf = " + c);
        }

        return radius;
    }

    /**
     * Straight-line Euclidean distance between the two points.
     */
    public static double distance(PointF p1, PointF p2) {
        double x1 = p1.x;
        double y1 = p1.y;
        double x2 = p2.x;
        double y2 = p2.y;


        return Math.sqrt(((x1 - x2) * (x1 - x2))
                + ((y1 - y2) * (y1 - y2)));
    }











    /**
     * Used for animation purposes
     *
     * @param percentage
     */
    public void setSplitPercent(int percentage) {
        Log.e(TAG,"Split percentage: " + percentage);
        mSplitPercent = percentage;

        if (mRevealListener != null) {
        }

        createPathForSplitPercent(mSplitPercent);
    }

    public void animateView(int startPercent, int endPercent) {

        // Shrinking radius (start above end) reports REVERTING; equal or growing reports
        // REVEALING.
        if (mRevealListener != null) {
            if(startPercent > endPercent) {
                mRevealListener.onDeadswinesRelativeLayoutREVERTING();
            }else{
                mRevealListener.onDeadswinesRelativeLayoutREVEALING();
            }

        }

        // Integer steps, so the radius moves in whole pixels between the two ends.
        ValueAnimator anim = ValueAnimator.ofInt(startPercent, endPercent);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSplitPercent((Integer) animation.getAnimatedValue());
            }
        });
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                mIsAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIsAnimating = false;
                // Each completed animation toggles the state, and the listener receives the new
                // value.
                if(mIsRevealed) {
                    mIsRevealed = false ;
                } else {
                    mIsRevealed = true ;
                }

                if (mRevealListener != null) {
                    mRevealListener.onDeadswinesRelativeLayout(mIsRevealed);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

                mIsAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.start();


    }


    /**
     * Holds one listener; a later call replaces it, and null turns off all callbacks.
     */
    public void setRevealListener(RevealListener mRevealListener) {
        this.mRevealListener = mRevealListener;
    }



}
