/*
 * Each draw lays out the content area from the legend height, the y label widths and the x label
 * height. It then clips to that area and paints the bars. zoom and onTouchEvent share scaleX and
 * visibleStart, which select the visible x window.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * A stand-in for MPAndroidChart's BarChart: a view that draws the bars of its BarData (each set
 * in its colours, scaled to the left axis's range), the x axis labels under them and the legend
 * above them. Zooming out past the whole data is not possible (the x scale stays at least 1);
 * when zoomed in, a horizontal drag moves through the data. The stand-in has no pinch or
 * double-tap zoom and no highlighting, so those switches do nothing.
 */
public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    /**
     * Only switched off, never drawn: onDraw has no description step, whereas the library by
     * default writes a description label in the chart's lower right corner.
     */
    private final Description description = new Description();
    private BarData data;

    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean drawGridBackground;
    private boolean dragEnabled = true;

    /** Horizontal zoom (1 = all data visible) and the first visible x while zoomed in. */
    private float scaleX = 1f;
    private float visibleStart = Float.NaN;
    private float lastTouchX;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final float density;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setData(BarData data) {
        this.data = data;
        visibleStart = Float.NaN;
        invalidate();
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** No pinch zoom in the stand-in. */
    public void setPinchZoom(boolean enabled) {
    }

    /** No touch zoom in the stand-in. */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** No highlighting in the stand-in. */
    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    /**
     * Multiplies the horizontal zoom by scaleX around the pixel x (values under 1 zoom out, never
     * past the whole data). The vertical zoom stays 1, so bars always show whole.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        float[] range = xRange();
        float anchor = range == null ? 0 : pixelToX(x, range);
        this.scaleX = Math.max(1f, this.scaleX * scaleX);
        if (range != null) {
            float span = (range[1] - range[0]) / this.scaleX;
            float width = content.width() > 0 ? content.width() : getWidth();
            visibleStart = anchor - (width > 0 ? (x - content.left) / width * span : 0);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] range = xRange();
        if (!dragEnabled || scaleX <= 1f || range == null || content.width() <= 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float span = (range[1] - range[0]) / scaleX;
            visibleStart -= (event.getX() - lastTouchX) / content.width() * span;
            invalidate();
        }
        lastTouchX = event.getX();
        return true;
    }

    /** The lowest and highest x the bars cover, or null without entries. */
    private float[] xRange() {
        if (data == null || data.getEntryCount() == 0) {
            return null;
        }
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                min = Math.min(min, set.getEntryForIndex(i).getX());
                max = Math.max(max, set.getEntryForIndex(i).getX());
            }
        }
        float half = data.getBarWidth() / 2f;
        return new float[]{min - half, max + half};
    }

    private float visibleFrom(float[] range) {
        float span = (range[1] - range[0]) / scaleX;
        float start = Float.isNaN(visibleStart) ? range[0] : visibleStart;
        return Math.max(range[0], Math.min(start, range[1] - span));
    }

    private float pixelToX(float px, float[] range) {
        float span = (range[1] - range[0]) / scaleX;
        float width = content.width() > 0 ? content.width() : Math.max(1, getWidth());
        return visibleFrom(range) + (px - content.left) / width * span;
    }

    private float xToPixel(float x, float from, float span) {
        return content.left + (x - from) / span * content.width();
    }

    private float yToPixel(float y, float min, float max) {
        return content.bottom - (y - min) / (max - min) * content.height();
    }

    private float textPx(float dp) {
        return dp * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float[] range = xRange();
        float pad = textPx(8);
        if (range == null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(textPx(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }

        float dataMin = Float.MAX_VALUE, dataMax = -Float.MAX_VALUE;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                dataMin = Math.min(dataMin, set.getEntryForIndex(i).getY());
                dataMax = Math.max(dataMax, set.getEntryForIndex(i).getY());
            }
        }
        float yMin = axisLeft.getAxisMinimum(dataMin);
        float yMax = axisLeft.getAxisMaximum(dataMax);
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }

        float legendHeight = legend.isEnabled()
                ? Math.max(textPx(legend.getFormSize()), textPx(legend.getTextSize())) + pad : 0;
        float xLabelHeight = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()
                ? textPx(xAxis.getTextSize()) + textPx(xAxis.getYOffset()) : 0;
        float leftWidth = axisWidth(axisLeft, yMin, yMax);
        float rightWidth = axisWidth(axisRight, yMin, yMax);
        content.set(pad + leftWidth, pad + legendHeight,
                getWidth() - pad - rightWidth, getHeight() - pad - xLabelHeight);
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }

        float from = visibleFrom(range);
        float span = (range[1] - range[0]) / scaleX;
        drawYAxis(canvas, axisLeft, yMin, yMax, true);
        drawYAxis(canvas, axisRight, yMin, yMax, false);
        // The x labels always go under the bars in this stub, whereas the library places its XAxis
        // at the top unless its position is set.
        drawXAxis(canvas, from, span);

        canvas.save();
        canvas.clipRect(content);
        float half = data.getBarWidth() / 2f;
        float zero = yToPixel(Math.max(yMin, Math.min(0, yMax)), yMin, yMax);
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                // Whole pixels, so bars as wide as their step touch without a seam.
                float left = Math.round(xToPixel(entry.getX() - half, from, span));
                float right = Math.round(xToPixel(entry.getX() + half, from, span));
                if (drawBarShadow) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, content.top, right, content.bottom, paint);
                }
                float top = yToPixel(entry.getY(), yMin, yMax);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(top, zero), right, Math.max(top, zero), paint);
                if (data.isDrawValuesEnabled()) {
                    paint.setColor(Color.DKGRAY);
                    paint.setTextSize(textPx(9));
                    paint.setTextAlign(Paint.Align.CENTER);
                    float y = drawValueAboveBar ? top - textPx(3) : top + textPx(12);
                    // Bar values are written with the left axis's label format here, whereas the
                    // library formats them through the data set's own value formatter.
                    canvas.drawText(axisLeft.getFormattedLabel(entry.getY()),
                            (left + right) / 2f, y, paint);
                }
            }
        }
        canvas.restore();

        if (legend.isEnabled()) {
            // The legend is always centred above the bars here, whereas the library draws it at
            // the bottom left unless its position is changed.
            drawLegend(canvas, pad + legendHeight / 2f - pad / 2f);
        }
    }

    private float axisWidth(YAxis axis, float min, float max) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0;
        }
        paint.setTextSize(textPx(axis.getTextSize()));
        float widest = Math.max(paint.measureText(axis.getFormattedLabel(min)),
                paint.measureText(axis.getFormattedLabel(max)));
        return widest + textPx(4);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float min, float max, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        int count = Math.max(2, axis.getLabelCount());
        paint.setTextSize(textPx(axis.getTextSize()));
        paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int i = 0; i < count; i++) {
            float value = min + (max - min) * i / (count - 1);
            float y = yToPixel(value, min, max);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                paint.setColor(Color.DKGRAY);
                float x = left ? content.left - textPx(4) : content.right + textPx(4);
                canvas.drawText(axis.getFormattedLabel(value), x, y + paint.getTextSize() / 3f, paint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(axis.getAxisLineColor());
            float x = left ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas, float from, float span) {
        if (!xAxis.isEnabled()) {
            return;
        }
        float granularity = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1f;
        float step = Math.max(granularity,
                (float) Math.ceil(span / Math.max(1, xAxis.getLabelCount()) / granularity) * granularity);
        float offset = xAxis.isCenterAxisLabelsEnabled() ? step / 2f : 0;
        paint.setTextSize(textPx(xAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        for (float v = (float) Math.floor(from / step) * step; v <= from + span; v += step) {
            float value = v + offset;
            float x = xToPixel(value, from, span);
            if (x < content.left || x > content.right) {
                continue;
            }
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                paint.setColor(Color.DKGRAY);
                String label = xAxis.getFormattedLabel(value);
                // Labels at the ends are moved in so that they stay whole inside the view.
                float half = paint.measureText(label) / 2f;
                float labelX = Math.max(half, Math.min(getWidth() - half, x));
                canvas.drawText(label, labelX,
                        content.bottom + textPx(xAxis.getYOffset()) + paint.getTextSize(), paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
    }

    private void drawLegend(Canvas canvas, float centerY) {
        float form = textPx(legend.getFormSize());
        float gap = textPx(4);
        paint.setTextSize(textPx(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        float total = 0;
        for (IBarDataSet set : data.getDataSets()) {
            total += form + gap + paint.measureText(set.getLabel()) + 3 * gap;
        }
        float x = (getWidth() - total) / 2f;
        for (IBarDataSet set : data.getDataSets()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(0));
            canvas.drawCircle(x + form / 2f, centerY, form / 2f, paint);
            x += form + gap;
            paint.setColor(Color.DKGRAY);
            canvas.drawText(set.getLabel(), x, centerY + paint.getTextSize() / 3f, paint);
            x += paint.measureText(set.getLabel()) + 3 * gap;
        }
    }
}
