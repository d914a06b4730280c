/*
 * Plots pulse-rate readings as one green line over a fixed grid from 40 to 160, in six rows of 20.
 * refreshDataView copies the caller's lists and requests a redraw. onDraw draws the grid, scale
 * labels and unit through drawTable, then drawLines clamps each reading into range, joins the
 * readings and, once at least five exist, adds vertical guides and time labels. showX decides
 * whether the right border and the inner vertical guides are drawn.
 */
package com.lanrator.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.lanrator.utils.UtilFct;

import java.util.ArrayList;
import java.util.List;

/**
 * 脉率自定义控件
 */
public class BmpTrendView extends View {
    /**
     * Raw sizes; the constructor stores their UtilFct-converted forms, and all drawing uses those.
     */
    private final int TEXT_SIZE = 10; // 坐标体字体大小
    private final int TEXT_TOP = 30;
    private final int TEXT_BOTTOM = 16;
    private final int TEXT_WIDTH = 30;
    private final int MIN_SCALE = 40;
    /**
     * The range of 40 to 160 in steps of 20 gives the six rows that both draw methods assume.
     */
    private final int MAX_SCALE = 160;
    private final int CELL_SCALE = 20;
    private List<String> trendTimes = new ArrayList<String>();
    private List<Integer> bmpList = new ArrayList<Integer>();
    private String uint = "（次/分）";
    private int textSize;
    private int textTop;
    private int textBottom;
    private int textWidth;
    private boolean showX = true;

    /**
     * Takes effect at the next draw, since nothing here requests one.
     */
    public void setShowX(boolean showX) {
        this.showX = showX;
    }

    public BmpTrendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textSize = UtilFct.sp2px(context, TEXT_SIZE);
        textTop = UtilFct.dip2px(context, TEXT_TOP);
        textBottom = UtilFct.dip2px(context, TEXT_BOTTOM);
        textWidth = UtilFct.dip2px(context, TEXT_WIDTH);
    }

    public BmpTrendView(Context context) {
        this(context, null);
    }

    public BmpTrendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void clearPoint() {
        bmpList.clear();
        trendTimes.clear();
        postInvalidate();
    }


    /**
     * Copies both lists, so later changes by the caller don't reach the view until the next
     * refresh.
     */
    public void refreshDataView(List<String> trendTimes, List<Integer> bmpList) {
        this.bmpList.clear();
        this.bmpList.addAll(bmpList);
        this.trendTimes.clear();
        this.trendTimes.addAll(trendTimes);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTable(canvas);
        drawLines(canvas);
    }

    private void drawLines(Canvas canvas) {
        if (bmpList.size() < 5){ //大于等于5个以后再画
            return;
        }
        int realwidth = getWidth();
        int height = getHeight();
        int width = realwidth - textWidth / 2;

        // Row height for six rows, by integer division, and CELL is pixels per beat; for example,
        // 300 px usable gives GAP 50 and CELL 2.5.
        int GAP = (height - textTop - textBottom) / 6;
        float CELL = GAP / (float) CELL_SCALE;

        //画线
        float XC = (width - textWidth) / (float) (bmpList.size() - 1);
        Paint paint = new Paint();
        paint.reset();
        paint.setColor(Color.parseColor("#63FF14"));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);
        Path bmpLine = new Path();
        // Readings are clamped to 40..160 so the line stays inside the grid; for example, 180 is
        // drawn as 160, which is (160 - 40) * CELL, six rows above the baseline.
        int b0 = bmpList.get(0);
        if(b0 > MAX_SCALE){
            b0 = MAX_SCALE;
        }
        if(b0 < MIN_SCALE){
            b0 = MIN_SCALE;
        }
        bmpLine.moveTo(textWidth, height - textBottom - (b0 - MIN_SCALE) * CELL);
        for (int i = 1; i < bmpList.size(); i++) {
            int b = bmpList.get(i);
            if(b > MAX_SCALE){
                b = MAX_SCALE;
            }
            if(b < MIN_SCALE){
                b = MIN_SCALE;
            }

            bmpLine.lineTo(textWidth + i * XC, height - textBottom - (b - MIN_SCALE) * CELL);
        }
        canvas.drawPath(bmpLine, paint);


        paint.setColor(Color.parseColor("#eeeeee"));
        paint.setStrokeWidth(3);
        //画刻度线
        if(showX) {
            // Inner verticals only, since the first and last points sit on the left axis and, when
            // showX is set, on the right border.
            for (int i = 1; i < bmpList.size() - 1; i++) {
                canvas.drawLine(i * XC + textWidth, textTop, i * XC + textWidth, height - textBottom, paint);
            }
        }

        //时间
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#2E2E2E"));
        paint.setTextAlign(Paint.Align.CENTER);

        int size = trendTimes.size();
        // A label every gap + 1 entries: 14 times give gap 2, so indices 0, 3, 6, 9 and 12.
        // Positions use the reading spacing XC.
        int gap = size / 6;
        for (int i = 0; i < size; i = i + gap + 1) {
            canvas.drawText(trendTimes.get(i), textWidth + i * XC,
                    height, paint);
        }
    }


    private void drawTable(Canvas canvas) {
        int realwidth = getWidth();
        int height = getHeight();
        int width = realwidth - textWidth / 2;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#eeeeee"));
        paint.setStrokeWidth(3);
        int GAP = (height - textTop - textBottom) / 6;
        //画横线
        for (int i = 0; i <= 6; i++) {
            canvas.drawLine(textWidth, textTop + GAP * i, width, textTop + GAP * i, paint);
        }
        //左边纵线
        canvas.drawLine(textWidth, textTop / 2, textWidth, height - textBottom, paint);
        if (showX) {
            canvas.drawLine(width, textTop / 2, width, height - textBottom, paint);
        }

        paint.setColor(Color.parseColor("#2E2E2E"));
        paint.setStrokeWidth(4);
        paint.setTextAlign(Paint.Align.RIGHT);

        paint.setTextSize(textSize);
        // Labels run from 160 at the top row down to 40, right-aligned left of the axis and 10 px
        // lower so they sit beside their line.
        for (int i = 0; i <= 6; i++) {
            // The step of CELL_SCALE must match the six rows.
            canvas.drawText(""+(MAX_SCALE - i * CELL_SCALE), textWidth * 4 / 5, textTop + GAP * i + 10, paint);
        }

        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(Color.parseColor("#2E2E2E"));
        canvas.drawText(uint, 0, textTop / 2, paint);
        // 时间轴数据
        if (trendTimes.size() < 5) {  //如果数据在5条以内，则显示时间轴
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#2E2E2E"));
            paint.setTextAlign(Paint.Align.CENTER);
            if (trendTimes.size() > 1) {
                canvas.drawText(trendTimes.get(0), textWidth ,
                        height, paint);
                canvas.drawText(trendTimes.get(trendTimes.size() - 1),
                        width, height, paint);
            } else {
                canvas.drawText("00:00", textWidth,
                        height, paint);
                canvas.drawText("00:00",
                        width, height, paint);
            }
        }
    }

}
