/*
 * Draws a trend chart: a three-line grid with value and time labels, then a polyline of the ecg
 * values held in a list of EcgBean. addPointLeft replaces the whole list together with the value
 * range and time labels; setTime and ClearPoint change only the labels or the data. Each of these
 * asks for a redraw with postInvalidate. onDraw paints the grid first and the line over it, and
 * both steps recompute the grid spacing from the current height, so they agree. All margins and
 * text sizes scale with the static JiankanApplication.width.
 */
package com.lanrator.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.lanrator.JiankanApplication;
import com.lanrator.model.EcgBean;

import java.util.ArrayList;
import java.util.List;

public class EcgTrendView extends View {
	/**
	 * Worked sizes for a width of 1080: TOP is 135, MALEFT is 77 and FONTSIZE is 36.
	 */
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
	/**
	 * Max and Min set the vertical range, from Min-10 on the bottom line to Max+10 on the top
	 * line; while Max is 0 or below, drawTable shows the fixed labels 0, 100 and 200 instead.
	 */
	private int Max = 0;// 用来保存最大值
	private int Min = 0;// 用来保存最小值
	private List<EcgBean> listEcgs = new ArrayList<>();
	/**
	 * Never changed inside this class, so tick marks are always drawn.
	 */
	private boolean scale = false; // 为false画刻度，为true则不画刻度
	private String starttime = "00:00";// 开始结束时间
	private String endtime = "00:00";
	private String uint="(次/分)";

	public EcgTrendView(Context context) {
		this(context, null);
	}

	public EcgTrendView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EcgTrendView(Context context, AttributeSet attrs, int defStyle) {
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

	}

	/**
	 * Max, Min and the unit are kept, so the grid keeps its last range labels.
	 */
	public void ClearPoint() {
		this.listEcgs.clear();
		starttime = "00:00";// 开始结束时间
		endtime = "00:00";
		postInvalidate();

	}

	public void setTime(String starttime, String endtime) {
		this.starttime = starttime;// 开始结束时间
		this.endtime = endtime;
		postInvalidate();
	}

	/**
	 * addAll copies the element references, so adding to or removing from ecgs afterwards does not
	 * change the chart. Values outside Min-10..Max+10 land above the top line or below the bottom
	 * line.
	 */
	public void addPointLeft(List<EcgBean> ecgs, String starttime, String endtime, int Max, int Min) {
		this.Max = Max;
		this.Min = Min;
		this.starttime = starttime;// 开始结束时间
		this.endtime = endtime;
		listEcgs.clear();
		listEcgs.addAll(ecgs);
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawTable(canvas);
		drawBrokenLine(canvas);
	}

	private void drawTable(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// Two equal gaps fill the height that is left after the top margin and a bottom strip of
		// width/12 for the time labels. For example, height 600 at width 1080 gives (600-135-90)/2
		// = 187, so the lines sit at 135, 322 and 509.
		int GAP = (h - TOP - JiankanApplication.width / 12) / 2;
		canvas.drawLine(MALEFT, TOP, w, TOP, tablepaint);// 上边的横线
		canvas.drawLine(MALEFT, TOP + GAP, w, TOP + GAP, tablepaint);// 中间的横线
		canvas.drawLine(MALEFT, TOP + GAP * 2, w, TOP + GAP * 2, tablepaint);// 底部的横线
		if (Max > 0) {
			// Range labels start at x 0, with their text baseline on each grid line.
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
		// The unit is drawn width/18 above the top line.
		canvas.drawText(uint, 0, TOP - JiankanApplication.width / 18, uintPaint);// 单位
	}
	/**
	 * Does not redraw, so the new unit appears on the next draw.
	 */
	public void setUint(String uint){
		this.uint=uint;
	}

	public void drawBrokenLine(Canvas c) {
		int w = getWidth();
		int h = getHeight();
		int size = listEcgs.size();// 集合的长度
		// Spreads the points from MALEFT to the right edge, and the integer division can leave a
		// few pixels unused. For example, w 1080 with 10 points gives 1003/9 = 111, which puts the
		// last point at 1076. With one point or none the step is 0.
		int xIncrease = size > 1 ? (w - MALEFT) / (size - 1) : 0;
		int GAP = (h - TOP - JiankanApplication.width / 12) / 2;// 表格之间的间隙
		List<Point> listpoints=new ArrayList<>();//折线点的集合
		for (int i = 0; i < size; i++) {
			Point point=new Point();
			point.x = MALEFT + xIncrease*i;
			// 每单位数值对应的像素，上下各留10
			float f = (float) 2 * GAP / (Max - Min + 20);
			// Maps Min-10 to the bottom line and Max+10 to the top line. For example, Min 60, Max
			// 100 and GAP 187 give f = 374/60 ≈ 6.23, so value 60 sits 62 px above the bottom
			// line, at y 447.
			point.y = GAP * 2 + TOP - (int) (((listEcgs.get(i).ecg - Min + 10)) * f);
			listpoints.add(point);
		}

		// The path is rebuilt on each draw as an outline that runs up from the bottom line at the
		// newest x, through every point, and back down at the first x.
		path.reset();
		// Nothing is drawn until there are at least five points.
		if (listpoints != null && listpoints.size() > 4) {
			int len = listpoints.size();
			path.moveTo(listpoints.get(len - 1).x, TOP + GAP * 2);
			// Walks from the newest point back, drawing each segment to its predecessor. Index 0
			// is reached only as an endpoint, so ticks fall on indices 6, 12 and so on, but never
			// on 0.
			for (int i = len - 1; i > 0; i--) {
				path.lineTo(listpoints.get(i).x, listpoints.get(i).y);
				c.drawLine(listpoints.get(i).x, listpoints.get(i).y, listpoints.get(i-1).x, listpoints.get(i-1).y,paint_brokenline);
				if (i % 6 == 0 && !scale) {// 刻度
					c.drawLine(listpoints.get(i).x, TOP + GAP
							* 2,listpoints.get(i).x, TOP + GAP * 2 - h / 30,
							scalepaint);
				}
			}
			path.lineTo(listpoints.get(0).x, listpoints.get(0).y);
			path.lineTo(listpoints.get(0).x, TOP + GAP * 2);
		}
	}

}
