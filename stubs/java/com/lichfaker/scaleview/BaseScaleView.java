/*
 * Stand-in for the scale view library's BaseScaleView (com.lichfaker.scaleview), which is not
 * served: a scale of whole values from 0 to 300 that the user drags; the value under the centre
 * mark is reported to the OnScrollListener. Only the members the app calls.
 */
package com.lichfaker.scaleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseScaleView extends View {

    public interface OnScrollListener {
        void onScaleScroll(int scale);
    }

    protected int mMin = 0;
    protected int mMax = 300;
    /** Distance between two neighbouring values, in pixels. */
    protected float mScaleMargin;
    protected int mScale;
    private OnScrollListener mListener;

    public BaseScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleMargin = 8 * getResources().getDisplayMetrics().density;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mListener = listener;
    }

    /** Puts value scale under the centre mark without telling the listener. */
    public void setInitScale(int scale) {
        mScale = Math.max(mMin, Math.min(mMax, scale));
        invalidate();
    }

    /** Moves the scale to value scale and tells the listener when the value changed. */
    protected void scrollToScale(int scale) {
        scale = Math.max(mMin, Math.min(mMax, scale));
        if (scale != mScale) {
            mScale = scale;
            invalidate();
            if (mListener != null) {
                mListener.onScaleScroll(mScale);
            }
        }
    }
}
