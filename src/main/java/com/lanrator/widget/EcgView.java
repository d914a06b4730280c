/*
 * Draws a white live trace as segments between stored screen points. AddPoint scrolls the trace:
 * it moves every stored point left by X_INTERVAL and appends the caller's point unchanged, keeping
 * at most 251 points. setPointDate instead lays out a whole series starting from the left edge.
 * Both request a redraw, and onDraw connects neighbours once two points exist.
 */
package com.lanrator.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.lanrator.JiankanApplication;

import java.util.ArrayList;
import java.util.List;

public class EcgView extends View {
    /**
     * Refreshed from getHeight on every draw, so outside code can read the last drawn height.
     */
    public int Height = 0;
    private List<Point> listpoints;
    /**
     * At width 1080 the step is 4 px, so 251 points span about 1000 px.
     */
    private int X_INTERVAL = JiankanApplication.width / 270;//两点之间的横向距离
    private Paint paint;//画笔

    public EcgView(Context context) {
        this(context, null);
    }

    public EcgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EcgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(JiankanApplication.width / 216);
        paint.setAntiAlias(true);

        listpoints = new ArrayList<>();
    }

    public void AddPoint(Point point) {
        // Removal happens only above 250, so the list settles at 251 points: 250 kept plus the new
        // one.
        if (listpoints.size() > 250) {
            listpoints.remove(0);
            // Every remaining point shifts left by X_INTERVAL, as below the cap.
            for (int i = 0; i < listpoints.size(); i++) {
                listpoints.get(i).x = listpoints.get(i).x - X_INTERVAL;
            }
            listpoints.add(point);
        } else {
            for (int i = 0; i < listpoints.size(); i++) {
                listpoints.get(i).x = listpoints.get(i).x - X_INTERVAL;
            }
            listpoints.add(point);
        }
        postInvalidate();
    }

    public void setPointDate(List<Double> points) {
        listpoints.clear();
        // Needs a laid-out view, because before layout the height is 0 and every point would get y
        // 0.
        int height = getHeight();
        int x = 0;
        for (Double value : points) {
            x += X_INTERVAL;
            // Value 0 maps to the vertical middle, +2 to the top edge and -2 to the bottom edge.
            // For example, height 400 and value 1 give 200 - 100 = 100.
            Point p = new Point(x, height / 2 - (int) (value / 2.0 * height / 2.0));
            listpoints.add(p);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCurve(canvas);
    }

    private void drawCurve(Canvas canvas) {
        Height = getHeight();
        if (listpoints != null && listpoints.size() >= 2) {
            // Down to i 1, so the segment between the first two points is drawn too.
            for (int i = listpoints.size() - 1; i > 0; i--) {
                canvas.drawLine(listpoints.get(i).x, listpoints.get(i).y, listpoints.get(i - 1).x, listpoints.get(i - 1).y, paint);
            }
        }
    }
}
