/*
 * Plots systolic and diastolic readings as two lines over a grid that runs from 40 mmHg up to a
 * top that grows in steps of 40. refreshDataView copies the caller's lists, raises the top through
 * calculateBlood and requests a redraw. onDraw then calls drawTable for the grid, scale labels and
 * unit, and drawLines for the dashed 140 and 90 reference lines, the two data lines and the time
 * labels. Both draw methods derive the row height from the same MAX_SCALE, so the grid and the
 * lines stay in step.
 */
package com.lanrator.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.lanrator.utils.UtilFct;

import java.util.ArrayList;
import java.util.List;

/**
 * 血压自定义控件
 */
public class BloodTrendView extends View {
    /**
     * Raw sizes; the constructor stores their UtilFct-converted forms, and all drawing uses those.
     */
    private final int TEXT_SIZE = 10; // 坐标体字体大小
    private final int TEXT_TOP = 30;
    private final int TEXT_BOTTOM = 16;
    private final int TEXT_WIDTH = 30;
    /**
     * The axis runs from MIN_SCALE to MAX_SCALE in rows of CELL_SCALE, so 40 to 200 gives four
     * rows.
     */
    private final int MIN_SCALE = 40;
    private final int CELL_SCALE = 40;
    /**
     * Labels for the dashed reference lines, which are placed 100 and 50 units above MIN_SCALE,
     * the positions of 140 and 90.
     */
    private final int UP_LINE_SCALE = 140;
    private final int DOWN_LINE_SCALE = 90;
    private List<String> trendTimes = new ArrayList<String>();
    private String uint = "mmHg";
    private List<Integer> highBloods = new ArrayList<Integer>();
    private List<Integer> lowBloods = new ArrayList<Integer>();

    /**
     * Only grows during refreshDataView, and only clearPoint resets it.
     */
    private int MAX_SCALE = 200;

    private int textSize;
    private int textTop;
    private int textBottom;
    private int textWidth;

    public BloodTrendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textSize = UtilFct.sp2px(context, TEXT_SIZE);
        textTop = UtilFct.dip2px(context, TEXT_TOP);
        textBottom = UtilFct.dip2px(context, TEXT_BOTTOM);
        textWidth = UtilFct.dip2px(context, TEXT_WIDTH);
    }

    public BloodTrendView(Context context) {
        this(context, null);
    }

    public BloodTrendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void clearPoint() {
        highBloods.clear();
        lowBloods.clear();
        trendTimes.clear();
        // Restores the default four-row axis after any growth.
        MAX_SCALE = 200;
        postInvalidate();
    }

    /**
     * Keeps the current time labels and replaces only the readings.
     */
    public void refreshDataView(List<Integer> highBloods, List<Integer> lowBloods) {
        this.highBloods.clear();
        this.highBloods.addAll(highBloods);
        this.lowBloods.clear();
        this.lowBloods.addAll(lowBloods);
        calculateBlood();
        postInvalidate();
    }

    public void refreshDataView(List<String> trendTimes, List<Integer> highBloods, List<Integer> lowBloods) {
        this.highBloods.clear();
        this.highBloods.addAll(highBloods);
        this.lowBloods.clear();
        this.lowBloods.addAll(lowBloods);
        this.trendTimes.clear();
        this.trendTimes.addAll(trendTimes);
        calculateBlood();
        postInvalidate();
    }

    /**
     * Grows the top in steps of 40 until it reaches each systolic value above it. E.g. 210 then
     * 230 gives 240 then 240, and 250 alone gives 280. Existing growth is never undone here.
     */
    private void calculateBlood() {
        for (int highBlood : highBloods) {
            MAX_SCALE = MAX_SCALE >= highBlood ? MAX_SCALE : MAX_SCALE + (highBlood - MAX_SCALE + 39) / 40 * 40;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTable(canvas);
        drawLines(canvas);
    }

    private void drawLines(Canvas canvas) {
        if (highBloods.size() < 5 || lowBloods.size() < 5) {//大于等于5个以后再画
            return;
        }
        int realwidth = getWidth();
        int height = getHeight();
        int width = realwidth - textWidth / 2;

        // Row height in pixels, by integer division by the row count; for example, 400 px usable
        // with a top of 200 gives 400 / 4 = 100 px per row, so CELL is 2.5 px per mmHg.
        int GAP = (height - textTop - textBottom) / ((MAX_SCALE - MIN_SCALE) / CELL_SCALE);
        float CELL = GAP / (float) CELL_SCALE;

        Paint paint = new Paint();
        paint.reset();
        paint.setAntiAlias(true);

        //画收缩压线
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));
        paint.setColor(Color.parseColor("#ff3d3d"));
        Path vv = new Path();
        // A reading maps to (value - MIN_SCALE) * CELL above the baseline, so 100 * CELL is the
        // value 140.
        vv.moveTo(textWidth, height - textBottom - 100 * CELL);
        vv.lineTo(width, height - textBottom - 100 * CELL);
        canvas.drawPath(vv, paint);
        // The first and last readings touch the left axis and the right edge; for example, 5
        // readings over 400 px are 100 px apart.
        float XC = (width - textWidth) / (float) (highBloods.size() - 1);
        paint.setPathEffect(null);
        Path highLine = new Path();
        highLine.moveTo(textWidth, height - textBottom - (highBloods.get(0) - MIN_SCALE) * CELL);

        for (int i = 1; i < highBloods.size(); i++) {
            highLine.lineTo(i * XC + textWidth, height - textBottom - (highBloods.get(i) - MIN_SCALE) * CELL);
        }
        canvas.drawPath(highLine, paint);


        //画舒张压线
        paint.setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));
        paint.setColor(Color.parseColor("#007cc2"));
        vv = new Path();
        // 50 * CELL is the value 90.
        vv.moveTo(textWidth, height - textBottom - 50 * CELL);
        vv.lineTo(width, height - textBottom - 50 * CELL);
        canvas.drawPath(vv, paint);
        // Spaced by its own count, so the two lines differ in spacing when the lists differ in
        // length.
        float XL = (width - textWidth) / (float) (lowBloods.size() - 1);
        paint.setPathEffect(null);
        Path lowLine = new Path();
        lowLine.moveTo(textWidth, height - textBottom - (lowBloods.get(0) - MIN_SCALE) * CELL);
        for (int i = 1; i < lowBloods.size(); i++) {
            lowLine.lineTo(i * XL + textWidth, height - textBottom - (lowBloods.get(i) - MIN_SCALE) * CELL);
        }
        canvas.drawPath(lowLine, paint);

        //画数值
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#2E2E2E"));
        paint.setTextAlign(Paint.Align.CENTER);
        // Each label sits 10 px above its reference line, near the right edge.
        canvas.drawText(UP_LINE_SCALE + uint, width - textWidth, height - 10 - textBottom - 100 * CELL, paint);
        canvas.drawText(DOWN_LINE_SCALE + uint, width - textWidth, height - 10 - textBottom - 50 * CELL, paint);

        int size = trendTimes.size();
        // A label every gap + 1 entries: 20 times give gap 3, so indices 0, 4, 8, 12 and 16, while
        // fewer than 6 times label each one. Positions use the systolic spacing XC.
        int gap = size / 6;
        for (int i = 0; i < size; i = i + gap + 1) {
            canvas.drawText(trendTimes.get(i), textWidth + i * XC, height, paint);
        }
        //画刻度线
        paint.setColor(Color.parseColor("#eeeeee"));
        paint.setStrokeWidth(2);
        // Inner verticals only: one for each reading except the first and last.
        for (int i = 1; i < highBloods.size() - 1; i++) {
            canvas.drawLine(i * XC + textWidth, textTop, i * XC + textWidth, height - textBottom, paint);
        }
    }

    private void drawTable(Canvas canvas) {
        int realwidth = getWidth();
        int height = getHeight();
        int width = realwidth - textWidth / 2;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#eeeeee"));
        paint.setStrokeWidth(2);
        int GAP = (height - textTop - textBottom) / ((MAX_SCALE - MIN_SCALE) / CELL_SCALE);
        // One line per row boundary, rows + 1 lines in all, from textTop downward.
        for (int i = 0; i <= (MAX_SCALE - MIN_SCALE) / CELL_SCALE; i++) {
            canvas.drawLine(textWidth, textTop + GAP * i, width, textTop + GAP * i, paint);
        }
        canvas.drawLine(textWidth, textTop / 2, textWidth, height - textBottom, paint);

        paint.setColor(Color.parseColor("#2E2E2E"));
        paint.setStrokeWidth(4);
        paint.setTextAlign(Paint.Align.RIGHT);

        paint.setTextSize(textSize);
        for (int i = 0; i <= (MAX_SCALE - MIN_SCALE) / CELL_SCALE; i++) {
            // Labels count down from MAX_SCALE at the top row, right-aligned left of the axis and
            // 10 px lower so they sit beside their line.
            canvas.drawText("" + (MAX_SCALE - i * CELL_SCALE), textWidth * 4 / 5, textTop + GAP * i + 10, paint); // 刻度数值
        }


        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(Color.parseColor("#2E2E2E"));
        canvas.drawText(uint, 0, textTop / 2, paint);

        // 时间轴数据
        if (trendTimes.size() < 5) {  //如果血压在5条以内，则显示时间轴
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#2E2E2E"));
            paint.setTextAlign(Paint.Align.CENTER);
            if (trendTimes.size() > 1) {
                canvas.drawText(trendTimes.get(0), textWidth, height, paint);
                canvas.drawText(trendTimes.get(trendTimes.size() - 1), width, height, paint);
            } else {
                canvas.drawText("00:00", textWidth, height, paint);
                canvas.drawText("00:00", width, height, paint);
            }
        }
    }
}
