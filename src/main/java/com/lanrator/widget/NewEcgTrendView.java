/*
 * Draws the same grid and labels as the trend chart, but builds the polyline one point at a time
 * from screen y values supplied by the caller. addPointLeft appends a point and its EcgBean to two
 * parallel lists and re-spaces all points between the left margin and the right edge. addPoint
 * instead scrolls the existing points left by a twelfth of the width and adds the new one at the
 * right edge, while AddPoint appends a point as given. Each asks for a redraw, and onDraw paints
 * the grid, then the line, then a hint bubble with the value and date at index curpos while pointX
 * and pointY are both positive.
 */
package com.lanrator.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;

import com.lanrator.JiankanApplication;
import com.lanrator.R;
import com.lanrator.model.EcgBean;

import java.util.ArrayList;
import java.util.List;

public class NewEcgTrendView extends View {
    public int Height = 0;
    private final static int TOP = JiankanApplication.width / 8;// 顶部留白
    private final static int MALEFT = JiankanApplication.width / 14;// 左边留白
    private final static int FONTSIZE = JiankanApplication.width / 30;// 字体的大小
    private Paint tablepaint;// 表格的画笔
    private Paint scalepaint;// 刻度的画笔
    private Paint uintPaint;//单位的画笔
    private Paint WhitePaint;//white的画笔
    private Paint fontpaint;// 字体的画笔
    private Paint paint_brokenline;// 折线的画笔
    private Paint framPanint;// 背景的画笔
    private Path path;// 折线的路径
    private String TAG = NewEcgTrendView.class.getName();
    private List<EcgBean> listEcgs;
    private List<Point> listpoints;// 折线的所有的点坐标
    /**
     * These values only set the range labels: Min-10 on the bottom line and Max+10 on the top
     * line, or the fixed 0, 100 and 200 while Max is 0 or below. Point y values in this class come
     * from the caller, not from this range.
     */
    private int Max = 0;// 用来保存最大值
    private int Min = 0;// 用来保存最小值
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * When true, addPointLeft keeps at most 30 points and no tick marks are drawn. When false, the
     * lists grow without limit and every sixth point gets a tick.
     */
    private boolean scale = false; // 为false画刻度，为true则不画刻度
    private SurfaceHolder surfaceHolder;
    /**
     * Set by onDraw and used by drawBrokenLine to draw the hint bubble.
     */
    private Canvas canvas;
    private Point point;//心电的点


    private String starttime = "00:00";// 开始结束时间
    private String endtime = "00:00";
    private String uint = "(次/分)";
    private Bitmap bitmap;//气泡的图标
    /**
     * Position of the hint bubble, which is drawn only while both coordinates are above 0.
     */
    private float pointX = 0;//当前点的X轴
    private float pointY = 0;//当前点的Y轴
    /**
     * Index into listEcgs whose value and date the bubble shows; getPointY sets it.
     */
    private int curpos;

    public NewEcgTrendView(Context context) {
        this(context, null);
    }

    public NewEcgTrendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewEcgTrendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        tablepaint = new Paint();
        tablepaint.setColor(Color.parseColor("#eeeeee"));
        tablepaint.setStrokeWidth(2);
        tablepaint.setAntiAlias(true);

        scalepaint = new Paint();
        scalepaint.setColor(Color.parseColor("#333333"));
        scalepaint.setStrokeWidth(2);
        scalepaint.setAntiAlias(true);

        uintPaint = new Paint();
        uintPaint.setColor(Color.parseColor("#999999"));
        uintPaint.setStrokeWidth(2);
        uintPaint.setTextSize(JiankanApplication.width / 50);
        uintPaint.setAntiAlias(true);

        WhitePaint = new Paint();
        WhitePaint.setColor(Color.parseColor("#ffffff"));
        WhitePaint.setStrokeWidth(3);
        WhitePaint.setTextSize(JiankanApplication.width / 40);
        WhitePaint.setAntiAlias(true);

        fontpaint = new Paint();
        fontpaint.setColor(Color.parseColor("#666666"));
        fontpaint.setStrokeWidth(4);
        fontpaint.setTextSize(FONTSIZE);
        fontpaint.setAntiAlias(true);

        paint_brokenline = new Paint();
        paint_brokenline.setColor(Color.parseColor("#31a8c6"));
        paint_brokenline.setStrokeWidth(4);
        paint_brokenline.setAntiAlias(true);
        paint_brokenline.setAlpha(80);

        framPanint = new Paint();// 背景的画笔
        framPanint.setAntiAlias(true);
        framPanint.setStrokeWidth(4);
        path = new Path();
        listpoints = new ArrayList<>();
        listEcgs = new ArrayList<>();
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ico_hint);
    }

    /**
     * Max, Min, the unit and the bubble position are kept.
     */
    public void ClearPoint() {
        this.listpoints.clear();
        this.listEcgs.clear();
        starttime = "00:00";// 开始结束时间
        endtime = "00:00";

        postInvalidate();

    }

    /**
     * Does not redraw, so the change shows on the next draw.
     */
    public void setScale(boolean scale) {
        this.scale = scale;
    }

    public void setTime(String starttime, String endtime) {
        this.starttime = starttime;// 开始结束时间
        this.endtime = endtime;
        postInvalidate();
    }

    /**
     * y is already a screen coordinate. Max and Min passed here change only the labels.
     */
    public void addPointLeft(int y, EcgBean ecg, String starttime, String endtime, int Max, int Min) {
        int w = getWidth();
        int G = 0;
        this.Max = Max;
        this.Min = Min;
        this.starttime = starttime;// 开始结束时间
        this.endtime = endtime;
        if (scale) {
            // The size is checked before adding, so the lists settle at 30 entries. Each list is
            // trimmed on its own, so they stay index-aligned only while points reach them through
            // this method alone.
            if (listEcgs.size() == 30) {
                listEcgs.remove(0);
            }
            if (listpoints.size() == 30) {
                listpoints.remove(0);
            }
        }
        listEcgs.add(ecg);
        if (listpoints != null && listpoints.size() > 1) {
            // The width right of the left margin over the gaps once the new point is added (one
            // per point already there), rounded down so the newest point stays in the view.
            // Example: w 1080 and MALEFT 77 with 7 points already there give 1003/7 = 143.
            G = (w - MALEFT) / listpoints.size();//判断需要多少个间隔

        }
        // The new point starts at MALEFT. While the list holds four or fewer points no re-spacing
        // happens, so all of them share that x.
        point = new Point();
        point.x = MALEFT;

        point.y = y;
        listpoints.add(point);


        // From the fifth point on, point i moves to MALEFT + i*G. For example, 5 points at w 1080
        // give G 250 and x values 77, 327, 577, 827 and 1077.
        if (listpoints != null && listpoints.size() > 4) {
            int len = listpoints.size();
            for (int i = 0; i < len; i++) {
                listpoints.get(i).x = MALEFT + i * G;
            }
        }
        postInvalidate();
    }

    /**
     * Scrolls in from the right: with w 1080, G is 90, so a point added at x 1080 reaches x 0
     * after twelve more calls.
     */
    public void addPoint(int y) {
        int w = getWidth();
        int G = w / 12;
        // On the first call there is nothing to shift.
        if (listpoints != null && listpoints.size() > 0) {
            // Removing before adding keeps at most 48 points, and points already scrolled past the
            // left edge stay in the list until then.
            if (listpoints.size() >= 48) {
                listpoints.remove(0);
            }
            int len = listpoints.size();
            for (int i = 0; i < len; i++) {

                listpoints.get(i).x = listpoints.get(i).x - G;
            }
        }

        point = new Point();
        point.x = w;
        point.y = y;
        listpoints.add(point);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stored so that drawBrokenLine can draw the bubble on it, which means it must be set
        // before drawBrokenLine runs.
        this.canvas = canvas;
        Height = getHeight();
        drawTable(canvas);
        drawBrokenLine(canvas);
    }

    private void drawTable(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        int GAP = (h - TOP - JiankanApplication.width / 12) / 2;
        canvas.drawLine(MALEFT, TOP, w, TOP, tablepaint);// 上边的横线
        canvas.drawLine(MALEFT, TOP + GAP, w, TOP + GAP, tablepaint);// 中间的横线
        canvas.drawLine(MALEFT, TOP + GAP * 2, w, TOP + GAP * 2, tablepaint);// 底部的横线

        if (Max > 0) {
            canvas.drawText((Min - 10) + "", 0, TOP + GAP * 2, fontpaint);// 底部的减10
            canvas.drawText(((Min + Max) / 2) + "", 0, TOP + GAP, fontpaint);// 中间的刻度值
            canvas.drawText((Max + 10) + "", 0, TOP, fontpaint);// 顶部的加10
            canvas.drawText(starttime, MALEFT, TOP + GAP * 2 + JiankanApplication.width / 23, fontpaint);// 开始时间
            if (!TextUtils.isEmpty(endtime)) {
                canvas.drawText(endtime, w * 7 / 8, TOP + GAP * 2 + JiankanApplication.width / 23, fontpaint);// 结束时间
            }

        } else {
            canvas.drawText("0", MALEFT - JiankanApplication.width / 28, TOP + GAP * 2, fontpaint);// 底部的刻度值
            canvas.drawText("100", 0, TOP + GAP, fontpaint);// 中间的刻度值
            canvas.drawText("200", 0, TOP, fontpaint);// 顶部的刻度值
            canvas.drawText(starttime, MALEFT, TOP + GAP * 2 + JiankanApplication.width / 23, fontpaint);// 开始时间
            if (!TextUtils.isEmpty(endtime)) {
                canvas.drawText(endtime, w * 6 / 7, TOP + GAP * 2 + JiankanApplication.width / 23, fontpaint);// 结束时间
            }

        }

        canvas.drawText(uint, 0, TOP - JiankanApplication.width / 18, uintPaint);// 单位
    }

    public void setUint(String uint) {
        this.uint = uint;
    }

    /**
     * Returns the first point within 2 px of x, or null if none is that close, and stores its
     * index in curpos as a side effect. Any later point near the same x is not considered.
     */
    private Point getPointY(float x) {
        Point point = null;


        for (int i = 0; i < listpoints.size(); i++) {
            if (Math.abs(listpoints.get(i).x - x) < 2) {
                curpos = i;
                Log.e("Abs=>", Math.abs(listpoints.get(i).x - x) + "");
                point = listpoints.get(i);
                break;
            }

        }
        return point;
    }

    public void drawBrokenLine(Canvas c) {
        int h = getHeight();
        // Uses the same gap formula as drawTable, so the line's bottom edge and the ticks match
        // the grid.
        int GAP = (h - TOP - JiankanApplication.width / 12) / 2;// 表格之间的间隙

        path.reset();
        // Needs at least five points, and the bubble is drawn only inside this branch.
        if (listpoints != null && listpoints.size() > 4) {
            int len = listpoints.size();
            path.moveTo(listpoints.get(len - 1).x, TOP + GAP * 2);
            for (int i = len - 1; i > 0; i--) {
                path.lineTo(listpoints.get(i).x, listpoints.get(i).y);
                c.drawLine(listpoints.get(i).x, listpoints.get(i).y,
                        listpoints.get(i - 1).x, listpoints.get(i - 1).y,
                        paint_brokenline);
                // Ticks at indices 6, 12 and so on rise h/30 from the bottom line. Index 0 never
                // gets one, because the loop stops at 1.
                if (i % 6 == 0 && !scale) {// 刻度
                    c.drawLine(listpoints.get(i).x, TOP + GAP
                            * 2, listpoints.get(i).x, TOP + GAP * 2 - h / 30,
                            scalepaint);
                }
            }
            path.lineTo(listpoints.get(0).x, listpoints.get(0).y);
            path.lineTo(listpoints.get(0).x, TOP + GAP * 2);
            //画探测点
            if (pointX > 0 && pointY > 0) {
                // The bitmap is centred horizontally on pointX and sits just above pointY, with
                // small fixed pixel offsets.
                canvas.drawBitmap(bitmap, pointX - bitmap.getWidth() / 2 + 3, pointY - bitmap.getHeight() + 5, null);
                // Values below 100 are shifted left by width/26.5 and larger values by width/23.5,
                // which is about 41 px and 46 px at width 1080. The date line uses the same offset
                // in both cases.
                if (listEcgs.get(curpos).ecg < 100) {
                    canvas.drawText(listEcgs.get(curpos).ecg + "次/分", (float) (pointX - JiankanApplication.width / 26.5),
                            pointY - JiankanApplication.width / 15, WhitePaint);
                    canvas.drawText(listEcgs.get(curpos).date + "", (float) (pointX - JiankanApplication.width / 34.5),
                            pointY - JiankanApplication.width / 24, WhitePaint);
                } else {
                    canvas.drawText(listEcgs.get(curpos).ecg + "次/分", (float) (pointX - JiankanApplication.width / 23.5),
                            pointY - JiankanApplication.width / 15, WhitePaint);
                    canvas.drawText(listEcgs.get(curpos).date + "", (float) (pointX - JiankanApplication.width / 34.5),
                            pointY - JiankanApplication.width / 24, WhitePaint);
                }

            }
        }
    }

    /**
     * Appends the point as given, without touching listEcgs or re-spacing; the line appears once
     * five points exist.
     */
    public void AddPoint(Point point) {
        listpoints.add(point);
        postInvalidate();
    }

}
