/*
 * Draws a circular run dial: a thin base ring, 180 tick marks that rotate with the current
 * progress, a triangular pointer, fixed hour-style labels and coloured progress arcs around the
 * ring. All sizes are derived from JiankanApplication.width at construction. Callers push progress
 * through setprogress, which may also start a new stop or restart segment in listMoves. onDraw
 * then paints one arc per segment so the ring shows which stretches were started, stopped or
 * restarted. ClearMove resets the segments to a single start segment.
 */
package com.lanrator.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lanrator.JiankanApplication;

import java.util.ArrayList;
import java.util.List;

public class RoundView extends View {

    // 圆圈宽度,根据屏幕宽度来除
    private int    StrokeWidth;
    /**
     * Stroke width shared by the three arc paints, so arcs are thicker than the base ring when
     * width/100 exceeds width/350.
     */
    private int    neiWidth;
    // 圆圈总数
    private int    max;
    // 当前进度
    private int    progress;
    private Paint  textpaint;
    private Paint  roundpaint;
    private Paint  startpaint;
    private Paint  stoppaint;
    private Paint  restartpaint;
    private RectF  oval;

    /**
     * Fill paint for the triangular pointer that marks the current progress angle.
     */
    private Paint  sanpaint;
    private Move   move;
    /**
     * Ordered segments, oldest first; the constructor and ClearMove always leave at least one
     * entry, which setprogress relies on when it reads the last element.
     */
    private List<Move> listMoves;

    /**
     * One segment of the ring: key 0 start, 1 stop, 2 restart, and progress is the angle where the
     * segment ends.
     */
    public class Move {
        public int key = 0;
        public int progress = 0;
    }

    public RoundView(Context context) {
        this(context, null);
    }

    public RoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 圆圈部分
        StrokeWidth = JiankanApplication.width / 350;
        neiWidth = JiankanApplication.width / 100;
        max = 360;
        progress = 0;
        roundpaint = new Paint();
        roundpaint.setStyle(Paint.Style.STROKE);
        roundpaint.setStrokeCap(Paint.Cap.ROUND);
        roundpaint.setStrokeWidth(StrokeWidth);
        roundpaint.setColor(Color.WHITE);
        roundpaint.setAntiAlias(true);
        roundpaint.setAlpha(170);
        // 写字部分
        textpaint = new Paint();
        textpaint.setStrokeWidth(0);
        textpaint.setColor(Color.WHITE);
        textpaint.setAntiAlias(true);
        textpaint.setTextSize(JiankanApplication.width / 30);
        textpaint.setAlpha(170);
        // start画笔
        startpaint = new Paint();
        startpaint.setStrokeWidth(neiWidth);
        startpaint.setColor(Color.parseColor("#00ff00"));
        startpaint.setStyle(Paint.Style.STROKE);
        startpaint.setAntiAlias(true);
        // stop画笔
        stoppaint = new Paint();
        stoppaint.setStrokeWidth(neiWidth);
        stoppaint.setColor(Color.parseColor("#fff100"));
        stoppaint.setStyle(Paint.Style.STROKE);
        stoppaint.setAntiAlias(true);
        // restart画笔
        restartpaint = new Paint();
        restartpaint.setStrokeWidth(neiWidth);
        restartpaint.setColor(Color.parseColor("#00ff00"));
        restartpaint.setStyle(Paint.Style.STROKE);
        restartpaint.setAntiAlias(true);

        // 三角
        sanpaint = new Paint();
        sanpaint.setStyle(Paint.Style.FILL);
        sanpaint.setStrokeCap(Paint.Cap.ROUND);
        sanpaint.setStrokeWidth(StrokeWidth);
        sanpaint.setColor(Color.WHITE);
        sanpaint.setAntiAlias(true);
        sanpaint.setAlpha(200);
        // 动作move
        listMoves = new ArrayList<Move>();
        move = new Move();
        move.key = 0;
        listMoves.add(move);
    }

    // 设置当前圈数，key=0，不用加move;key=1，stop;key=2,restart
    public void setprogress(int progerss) {
        setprogress(progerss, 0);
    }

    /**
     * Writes the new value into the newest segment first, so the segment that was open up to now
     * ends here; a key of 1 or 2 then opens a new segment starting at the same value, which later
     * calls keep extending. Other keys only update the value.
     */
    public void setprogress(int progerss, int key) {
        this.progress = progerss;
        int len = listMoves.size();
        listMoves.get(len - 1).progress = progerss;
        if (key == 1) {
            // 将progerss加入move
            move = new Move();
            move.key = 1;
            move.progress = progerss;
            listMoves.add(move);
        } else if (key == 2) {
            move = new Move();
            move.key = 2;
            move.progress = progerss;
            listMoves.add(move);
        }
        invalidate();
    }

    /**
     * Does not call invalidate, so the ring keeps its old arcs until the next redraw.
     */
    public void ClearMove() {
        listMoves.clear();
        move = new Move();
        move.key = 0;
        listMoves.add(move);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The horizontal centre is used for both x and y, so the drawing is laid out as if the
        // view were square.
        int centre = getWidth() / 2;
        int radius = centre - StrokeWidth - JiankanApplication.width / 7;
        canvas.drawCircle(centre, centre, radius, roundpaint);

        // 短线的内外半径
        int maxradius = centre - JiankanApplication.width / 15;
        int minradius = centre - JiankanApplication.width / 8;
        // 写数字的半径
        int textradius = maxradius + JiankanApplication.width / 43;

        // 跑步圆圈短线部分
        for (int i = 0; i < 360; i += 2) {

            // With progress above zero, ticks for i from 0 to 90 fade from alpha 200 (i=0: 90+110)
            // down to 110; the rest stay at 110. The alpha set here stays on roundpaint after the
            // loop.
            if (progress > 0) {
                if (i <= 90) {
                    roundpaint.setAlpha((90 - i) * 90 / 90 + 110);
                } else {
                    roundpaint.setAlpha(110);
                }
            }
            // Angle 90-progress+i puts tick i=0 at the progress position, measured clockwise from
            // the top because y is centre minus sin; e.g. progress 90 puts it at 3 o'clock.
            canvas.drawLine(
                    (int) (centre + Math.cos(Math.PI * (90 - progress + i) / 180) * minradius),
                    (int) (centre - Math.sin(Math.PI * (90 - progress + i) / 180) * minradius),
                    (int) (centre + Math.cos(Math.PI * (90 - progress + i) / 180) * maxradius),
                    (int) (centre - Math.sin(Math.PI * (90 - progress + i) / 180) * maxradius),
                    roundpaint);
        }

        // 跑步圆圈三角部分
        // 角度2.5度
        if (progress > 0) {
            Path path = new Path();
            // The tip lies at the progress angle, 10 px beyond the outer tick radius; the two base
            // corners sit 2.5 degrees either side at radius maxradius+d.
            int x = (int) (centre + Math.cos(Math.PI * (90 - progress) / 180) * (maxradius + 10));
            int y = (int) (centre - Math.sin(Math.PI * (90 - progress) / 180) * (maxradius + 10));
            int d = JiankanApplication.width / 28;
            int dx = (int) (centre + Math.cos(Math.PI * (90 - progress - 2.5) / 180)
                    * (maxradius + d));
            int dy = (int) (centre - Math.sin(Math.PI * (90 - progress - 2.5) / 180)
                    * (maxradius + d));
            int ux = (int) (centre + Math.cos(Math.PI * (90 - progress + 2.5) / 180)
                    * (maxradius + d));
            int uy = (int) (centre - Math.sin(Math.PI * (90 - progress + 2.5) / 180)
                    * (maxradius + d));
            path.moveTo(x, y);
            path.lineTo(dx, dy);
            path.lineTo(ux, uy);
            path.close();
            canvas.drawPath(path, sanpaint);
        }
        // 刻度数字
        // 0
        canvas.drawText(String.valueOf(0),
                (int) (centre + Math.cos(Math.PI * 90 / 180) * textradius),
                (int) (centre - Math.sin(Math.PI * 90 / 180) * textradius),
                textpaint);
        // 3
        canvas.drawText(String.valueOf(3),
                (int) (centre + Math.cos(Math.PI * 45 / 180) * textradius),
                (int) (centre - Math.sin(Math.PI * 45 / 180) * textradius),
                textpaint);
        // 21
        canvas.drawText(String.valueOf(21),
                (int) (centre + Math.cos(Math.PI * 135 / 180) * (JiankanApplication.width / 43 + textradius)),
                (int) (centre - Math.sin(Math.PI * 135 / 180) * (JiankanApplication.width / 43 + textradius)),
                textpaint);
        // 18
        canvas.drawText(String.valueOf(18),
                (int) (centre + Math.cos(Math.PI * 180 / 180) * (JiankanApplication.width / 27 + textradius)),
                (int) (centre - Math.sin(Math.PI * 180 / 180) * (JiankanApplication.width / 27 + textradius)),
                textpaint);
        // 6
        canvas.drawText(String.valueOf(6),
                (int) (centre + Math.cos(Math.PI * 0 / 180) * textradius),
                (int) (centre - Math.sin(Math.PI * 0 / 180) * textradius),
                textpaint);
        // 9
        canvas.drawText(String.valueOf(9),
                (int) (centre + Math.cos(Math.PI * (0 - 45) / 180) * (JiankanApplication.width / 72 + textradius)),
                (int) (centre - Math.sin(Math.PI * (0 - 45) / 180) * (JiankanApplication.width / 72 + textradius)),
                textpaint);
        // 12
        canvas.drawText(String.valueOf(12),
                (int) (centre + Math.cos(Math.PI * (0 - 90) / 180) * (JiankanApplication.width / 43 + textradius)),
                (int) (centre - Math.sin(Math.PI * (0 - 90) / 180) * (JiankanApplication.width / 43 + textradius)),
                textpaint);
        // 15
        canvas.drawText(String.valueOf(15),
                (int) (centre + Math.cos(Math.PI * (0 - 135) / 180) * (JiankanApplication.width / 24 + textradius)),
                (int) (centre - Math.sin(Math.PI * (0 - 135) / 180) * (JiankanApplication.width / 24 + textradius)),
                textpaint);

        // Rebuilt every frame so the arcs follow the base ring's radius after a size change.
        oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
        int len = listMoves.size();
        // Newest segment first, so each older and shorter arc is painted over it. For segments
        // [start 100, stop 200, restart 250], 0–100 shows startpaint, 100–200 stoppaint and
        // 200–250 restartpaint, all sweeping clockwise from -90, the top.
        for (int i = len - 1; i >= 0; i--) {
            if (listMoves.get(i).key == 2) {
                canvas.drawArc(oval, -90, listMoves.get(i).progress * 360 / max, false, restartpaint);
            } else if (listMoves.get(i).key == 1) {
                canvas.drawArc(oval, -90, listMoves.get(i).progress * 360 / max, false, stoppaint);
            } else if (listMoves.get(i).key == 0) {
                canvas.drawArc(oval, -90, listMoves.get(i).progress * 360 / max, false, startpaint);
            }

        }

    }

}
