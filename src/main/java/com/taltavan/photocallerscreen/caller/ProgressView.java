/*
 * Draws a centred row of five dots and animates a highlight that bounces along it. A Handler runs
 * ProgressRunnable every 300 ms; each run moves mIndex one step and invalidates. onDraw then
 * paints dot mIndex with the white mPaintFill and the others with the accent mPaint. start resets
 * the index and the loop; attaching to a window starts it.
 */
package com.taltavan.photocallerscreen.caller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.taltavan.photocallerscreen.R;

public class ProgressView extends View {


    private int mDotCount = 5;

    private int mIndex = 0;
    private int step = 1;
    public Handler mHandler = new Handler();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private int heightSize;
    private int widthSize;
    private float margin = 2;

    public ProgressView(Context context) {
        super(context);
        init(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        mRadius = 5 * density;

        // Turns the 2 px default into dp. A second call to init would scale it again.
        margin *= density;

        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(ContextCompat.getColor(context, R.color.white));

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));

        start();
    }

    public void start() {
        // With step 1, the next run lands on dot 0. Removing pending callbacks first keeps a
        // single loop, since two posted copies would move the dot twice per tick.
        mIndex = -1;
        mHandler.removeCallbacks(mRunnable);
        mHandler.post(mRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop, so a closed screen's view and context can be freed; attaching starts it
        // again.
        mHandler.removeCallbacks(mRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The cast applies to mRadius alone: at density 1.5, mRadius is 7.5, so the height is
        // 7*2=14 plus padding. heightMeasureSpec is ignored.
        heightSize = (int) mRadius * 2 + getPaddingBottom() + getPaddingTop();

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres the row: width 300, radius 5 and margin 2 give (300-40-8)/2=126, so the dot
        // centres fall at 126, 138, 150, 162 and 174.
        float cx = (widthSize - (mDotCount - 1) * mRadius * 2 -
                (mDotCount - 1) * margin) / 2;
        float cy = heightSize / 2;
        float radius = mRadius;
        for (int i = 0; i < mDotCount; i++) {
            if (i == mIndex) {
                canvas.drawCircle(cx, cy, radius, mPaintFill);
            } else {
                canvas.drawCircle(cx, cy, radius, mPaint);
            }
            cx += mRadius * 2 + margin;
        }
    }

    /**
     * Field initializers run before any constructor body, so mRunnable is already set when init
     * calls start.
     */
    public Runnable mRunnable = new ProgressRunnable();

    // Moves the highlighted dot back and forth across the row.
    class ProgressRunnable implements Runnable {

        @Override
        public void run() {
            mIndex = mIndex + step;

            // With five dots, the index runs 0,1,2,3,4,3,2,1,0,1 and so on. Passing either end
            // reflects it and flips step; with fewer than two dots it stays at 0.
            if (mIndex < 0) {
                mIndex = 1;
                step = 1;
            } else if (mIndex > mDotCount - 1) {
                if (mDotCount - 2 >= 0) {
                    mIndex = mDotCount - 2;
                    step = -1;
                } else {
                    mIndex = 0;
                    step = 1;
                }
            }
            invalidate();
            // Reschedules itself, so the loop runs until the view is detached.
            mHandler.postDelayed(mRunnable, 300);
        }
    }
}
