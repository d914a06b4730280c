/*
 * Draws one list of samples as a red polyline across a screen-wide view, scaled so the samples'
 * range fills half the view height. onDraw finds the minimum and maximum and derives a vertical
 * scale from them, then drawChar joins each pair of neighbouring samples and can put a dot near
 * the top above one chosen segment.
 */
package com.lanrator.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.lanrator.JiankanApplication;
import com.lanrator.utils.LogInfo;

import java.util.List;

public class AlarmEcgLine extends View {
    public int Height;
    Paint charpaint = new Paint();
    private List<Double> listpoints;
    /**
     * Horizontal step per sample, so that 1250 samples span the application width; for example,
     * 1080 px gives about 0.86 px per sample.
     */
    private float X_INTERVAL = JiankanApplication.width / 1250f;
    private int Pos;
    private boolean ShowIcon;

    public AlarmEcgLine(Context context, List<Double> listpoints, int pos, boolean showico) {
        super(context);
        charpaint.setColor(Color.parseColor("#fa494a"));
        charpaint.setStrokeWidth(5f);
        charpaint.setAntiAlias(true);
        this.listpoints = listpoints;
        this.Pos = pos;
        this.ShowIcon = showico;
        // Width is the application width whatever the list size, so any samples after the 1250th
        // are drawn past the right edge.
        this.setLayoutParams(new ViewGroup.LayoutParams(JiankanApplication.width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画点
        Height = getHeight();
        // The minimum and maximum start at the widest double values, so any samples replace them.
        Double mindata = 0d, maxdata = -Double.MAX_VALUE;
        Double temp = Double.MAX_VALUE;
        for (Double k : listpoints) {
            if (temp > k) {
                temp = k;
            }
            if (maxdata < k) {
                maxdata = k;
            }
        }
        mindata = temp;
        // Half the view height per data range, e.g. height 400 and range 2.0 gives 100 px per
        // unit. A flat list has no range and is drawn flat at the minimum's height.
        float yScale = maxdata > mindata ? (float) (Height / (maxdata - mindata) / 2) : 0;
        drawChar(canvas, mindata.floatValue(), yScale);
    }

    private void drawChar(final Canvas canvas, final float mindata, final float yScale) {
        LogInfo.e(X_INTERVAL);
        Log.i("YHKalarm", "size=" + listpoints.size());
        if (listpoints == null || listpoints.size() < 2) {
            return;
        } else {
            for (int i = 0; i < listpoints.size() - 1; i++) {
                // The minimum sits at three quarters of the height and the maximum half a height
                // above it; for example, height 400 puts them at y 300 and y 100.
                canvas.drawLine(X_INTERVAL * i, Height * 3 / 4 - (listpoints.get(i).floatValue() - mindata) * yScale,
                        X_INTERVAL * (i + 1), Height * 3 / 4 - (listpoints.get((i + 1)).floatValue() - mindata) * yScale, charpaint);
                // The dot goes above the end point of segment Pos, so it never shows when Pos is
                // the list size minus one or more.
                if (i == Pos && ShowIcon) {
                    canvas.drawCircle(X_INTERVAL * (i + 1), Height / 5 - 60, 15, charpaint);
                    Log.i("YHKalarm", "pos=" + Pos + "showico" + ShowIcon + "sssssssssss");

                }
            }
        }
    }
}
