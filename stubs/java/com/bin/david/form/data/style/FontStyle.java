package com.bin.david.form.data.style;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * A stand-in for the table library's FontStyle: size (in dp), colour and alignment of a table's
 * text.
 */
public class FontStyle {
    private int textSize = 14;
    private int textColor = Color.rgb(0x63, 0x63, 0x63);
    private Paint.Align align = Paint.Align.CENTER;

    public FontStyle() {
    }

    public FontStyle(int textSize, int textColor) {
        this.textSize = textSize;
        this.textColor = textColor;
    }

    public FontStyle setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public FontStyle setAlign(Paint.Align align) {
        this.align = align;
        return this;
    }

    /** Puts this style into the paint; density turns dp into pixels. */
    public void fillPaint(Paint paint, float density) {
        paint.setTextSize(textSize * density);
        paint.setColor(textColor);
        paint.setTextAlign(align);
    }
}
