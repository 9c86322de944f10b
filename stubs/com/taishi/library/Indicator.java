// Stand-in for the com.taishi.library music indicator: draws a few still bars.
package com.taishi.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * "Playing" mark for the selected ringtone row: four vertical bars of fixed heights.
 */
public class Indicator extends View {

    /**
     * Fixed, still heights; the library's bars animate.
     */
    private static final float[] HEIGHTS = {0.5f, 1f, 0.7f, 0.35f};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Indicator(Context context) {
        this(context, null);
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#E91E63"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = (float) getWidth() / HEIGHTS.length;
        float height = getHeight();
        for (int i = 0; i < HEIGHTS.length; i++) {
            float left = i * slot + slot * 0.2f;
            canvas.drawRect(left, height * (1 - HEIGHTS[i]), left + slot * 0.6f, height, paint);
        }
    }

}
