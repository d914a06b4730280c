/*
 * Stand-in for the scale view library's HorizontalScaleScrollView (com.lichfaker.scaleview), which
 * is not served: the BaseScaleView scale laid out left to right, a long mark and its number every
 * ten values, the chosen value under the red centre mark.
 */
package com.lichfaker.scaleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HorizontalScaleScrollView extends BaseScaleView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownX;
    private int mDownScale;

    public HorizontalScaleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (60 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getWidth() / 2f;
        float bottom = getHeight() * 0.6f;
        mPaint.setColor(Color.GRAY);
        canvas.drawLine(0, bottom, getWidth(), bottom, mPaint);
        int visible = (int) (centre / mScaleMargin) + 1;
        for (int value = Math.max(mMin, mScale - visible); value <= Math.min(mMax, mScale + visible); value++) {
            float x = centre + (value - mScale) * mScaleMargin;
            boolean tenth = value % 10 == 0;
            float top = bottom - (tenth ? 0.5f : 0.25f) * getHeight();
            canvas.drawLine(x, top, x, bottom, mPaint);
            if (tenth) {
                canvas.drawText(String.valueOf(value), x, getHeight() - 2, mPaint);
            }
        }
        mPaint.setColor(Color.RED);
        canvas.drawLine(centre, 0, centre, bottom, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownScale = mScale;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // dragging to the left brings higher values under the mark, as a tape pulled past it
                scrollToScale(mDownScale - Math.round((event.getX() - mDownX) / mScaleMargin));
                return true;
        }
        return super.onTouchEvent(event);
    }
}
