package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.data.format.sequence.ISequenceFormat;
import com.bin.david.form.data.format.sequence.LetterSequenceFormat;
import com.bin.david.form.data.format.sequence.NumberSequenceFormat;
import com.bin.david.form.data.style.FontStyle;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A stand-in for the table library's SmartTable: a view that lays out the objects it is given as
 * rows, one column per field carrying @SmartColumn (ordered by id, headed by its name). From top
 * to bottom it draws the @SmartTable name as title, a row of column letters (A, B, ...), the
 * column titles and the rows, each row numbered on the left (1, 2, ...); the config switches the
 * title and the letter row off. Columns are as wide as their widest text and share what is left
 * of the view's width.
 */
public class SmartTable<T> extends View {
    private final TableConfig config = new TableConfig();
    private final ISequenceFormat xSequenceFormat = new LetterSequenceFormat();
    private final ISequenceFormat ySequenceFormat = new NumberSequenceFormat();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final FontStyle sequenceStyle = new FontStyle(12, Color.GRAY);
    private final float density;
    private List<T> data = new ArrayList<>();

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public TableConfig getConfig() {
        return config;
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        requestLayout();
        invalidate();
    }

    /** The column titles, then one array of cell texts per row, as the table shows them. */
    private List<String[]> cellTexts() {
        List<String[]> texts = new ArrayList<>();
        List<Field> columns = columns();
        if (columns.isEmpty()) {
            return texts;
        }
        String[] titles = new String[columns.size()];
        for (int c = 0; c < titles.length; c++) {
            titles[c] = columns.get(c).getAnnotation(SmartColumn.class).name();
        }
        texts.add(titles);
        for (T row : data) {
            String[] cells = new String[columns.size()];
            for (int c = 0; c < cells.length; c++) {
                try {
                    Object value = columns.get(c).get(row);
                    cells[c] = value == null ? "" : value.toString();
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            texts.add(cells);
        }
        return texts;
    }

    private List<Field> columns() {
        List<Field> columns = new ArrayList<>();
        if (data == null || data.isEmpty()) {
            return columns;
        }
        for (Field field : data.get(0).getClass().getDeclaredFields()) {
            if (field.getAnnotation(SmartColumn.class) != null) {
                field.setAccessible(true);
                columns.add(field);
            }
        }
        Collections.sort(columns, new Comparator<Field>() {
            @Override
            public int compare(Field a, Field b) {
                return a.getAnnotation(SmartColumn.class).id() - b.getAnnotation(SmartColumn.class).id();
            }
        });
        return columns;
    }

    private String tableName() {
        com.bin.david.form.annotation.SmartTable table = data.get(0).getClass()
                .getAnnotation(com.bin.david.form.annotation.SmartTable.class);
        return table == null ? "" : table.name();
    }

    private float padding() {
        return 8 * density;
    }

    private float rowHeight() {
        float height = 0;
        for (FontStyle style : new FontStyle[]{config.getContentStyle(), config.getColumnTitleStyle()}) {
            style.fillPaint(paint, density);
            height = Math.max(height, paint.getFontSpacing());
        }
        return height + 2 * padding();
    }

    private int rowCount(List<String[]> texts) {
        if (texts.isEmpty()) {
            return 0;
        }
        return texts.size() + (config.isShowTableTitle() ? 1 : 0) + (config.isShowXSequence() ? 1 : 0);
    }

    /** The numbers column's width, then each column's width as its widest text needs. */
    private float[] neededWidths(List<String[]> texts) {
        float[] widths = new float[texts.get(0).length + 1];
        sequenceStyle.fillPaint(paint, density);
        widths[0] = paint.measureText(ySequenceFormat.format(texts.size() - 1)) + 2 * padding();
        for (int r = 0; r < texts.size(); r++) {
            (r == 0 ? config.getColumnTitleStyle() : config.getContentStyle()).fillPaint(paint, density);
            for (int c = 0; c < texts.get(r).length; c++) {
                widths[c + 1] = Math.max(widths[c + 1], paint.measureText(texts.get(r)[c]) + 2 * padding());
            }
        }
        return widths;
    }

    private static float sum(float[] widths) {
        float total = 0;
        for (float w : widths) {
            total += w;
        }
        return total;
    }

    /** A table wider than the room it has is drawn smaller, as a whole, so that it fits. */
    private float fitScale(float neededWidth, float available) {
        return neededWidth > available && available > 0 ? available / neededWidth : 1f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        List<String[]> texts = cellTexts();
        float width = texts.isEmpty() ? 0 : sum(neededWidths(texts));
        int measuredWidth = resolveSize((int) Math.ceil(width) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        float scale = fitScale(width, measuredWidth - getPaddingLeft() - getPaddingRight());
        int height = (int) Math.ceil(rowCount(texts) * rowHeight() * scale);
        setMeasuredDimension(measuredWidth, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<String[]> texts = cellTexts();
        if (texts.isEmpty()) {
            return;
        }
        float[] widths = neededWidths(texts);
        float total = sum(widths);
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        float scale = fitScale(total, available);
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        canvas.scale(scale, scale);
        if (total < available) {
            float extra = (available - total) / (widths.length - 1);
            for (int c = 1; c < widths.length; c++) {
                widths[c] += extra;
            }
            total = available;
        }
        float left = 0;
        float rowHeight = rowHeight();
        float y = 0;

        if (config.isShowTableTitle()) {
            drawCell(canvas, tableName(), config.getColumnTitleStyle(), left, y, left + total, rowHeight, 0);
            y += rowHeight;
        }
        if (config.isShowXSequence()) {
            float x = left + widths[0];
            drawCell(canvas, "", sequenceStyle, left, y, x, rowHeight, Color.rgb(242, 242, 242));
            for (int c = 1; c < widths.length; c++) {
                drawCell(canvas, xSequenceFormat.format(c), sequenceStyle, x, y, x + widths[c], rowHeight,
                        Color.rgb(242, 242, 242));
                x += widths[c];
            }
            y += rowHeight;
        }
        for (int r = 0; r < texts.size(); r++) {
            float x = left;
            drawCell(canvas, r == 0 ? "" : ySequenceFormat.format(r), sequenceStyle, x, y, x + widths[0], rowHeight,
                    Color.rgb(242, 242, 242));
            x += widths[0];
            FontStyle style = r == 0 ? config.getColumnTitleStyle() : config.getContentStyle();
            for (int c = 0; c < texts.get(r).length; c++) {
                drawCell(canvas, texts.get(r)[c], style, x, y, x + widths[c + 1], rowHeight, 0);
                x += widths[c + 1];
            }
            y += rowHeight;
        }
        canvas.restore();
    }

    /** One cell: optional background, grey border, text placed as the style aligns it. */
    private void drawCell(Canvas canvas, String text, FontStyle style, float left, float top, float right,
                          float height, int background) {
        if (background != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(background);
            canvas.drawRect(left, top, right, top + height, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(left, top, right, top + height, paint);
        paint.setStyle(Paint.Style.FILL);
        style.fillPaint(paint, density);
        float x;
        if (paint.getTextAlign() == Paint.Align.LEFT) {
            x = left + padding();
        } else if (paint.getTextAlign() == Paint.Align.RIGHT) {
            x = right - padding();
        } else {
            x = (left + right) / 2f;
        }
        float baseline = top + height / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(text, x, baseline, paint);
    }
}
