/*
 * Draws a growing trace of pixel points as a red polyline, and the view widens with each added
 * point. AddPoint places each new value one step right of the last, uses the value directly as the
 * y pixel and asks for a redraw. drawChar then joins neighbouring points and resizes the view.
 */
package com.lanrator.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanrator.JiankanApplication;

import java.util.List;

public class AlarmEcgView extends View {
    public int Height;
    Paint charpaint = new Paint();
    private List<Point> listpoints;
    private Point point;
    /**
     * Pixel step per point is the width divided by 250 and then by 3, and at least 1; for example,
     * width 1080 gives 1080 / 250 = 4, then 4 / 3 = 1.
     */
    private int X_INTERVAL = JiankanApplication.width / 250 / 3 > 0 ? JiankanApplication.width / 250 / 3 : 1;

    public AlarmEcgView(Context context, List<Point> listpoints) {
        super(context);
        charpaint.setColor(Color.parseColor("#fa494a"));
        charpaint.setStrokeWidth(5f);
        charpaint.setAntiAlias(true);
        this.listpoints = listpoints;
        this.setLayoutParams(new ViewGroup.LayoutParams(this.listpoints.size() * X_INTERVAL, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画点
        Height = getHeight();
        drawChar(canvas);
    }

    public void AddPoint(int parcent) {
        point = new Point();
        int len = listpoints.size();
        point.x = X_INTERVAL * len;
        point.y = parcent;
        listpoints.add(point);
        // postInvalidate, unlike invalidate, may be called off the UI thread.
        postInvalidate();
    }


    private void drawChar(final Canvas canvas) {
        if (listpoints == null || listpoints.size() < 2) {
            return;
        } else {
            // Down to i 1, so the segment between the first two points is drawn too.
            for (int i = listpoints.size() - 1; i > 0; i--) {
                canvas.drawLine(listpoints.get(i).x, listpoints.get(i).y, listpoints.get((i - 1)).x, listpoints.get((i - 1)).y, charpaint);
            }
            // Each draw sets the size to the point count times the step, with a height of an
            // eighth of the screen, replacing the size set by the constructor.
            this.setLayoutParams(new RelativeLayout.LayoutParams(listpoints.size() * X_INTERVAL, JiankanApplication.height / 8));
        }
    }
}
