/*
 * Shows stored SleepReport records one at a time, newest first, with summary times, a bar chart of
 * per-entry values, per-position totals and a table of position intervals. On creation, loadres
 * inflates and binds the layout, then initView loads reports lasting at least an hour into
 * locReports and calls showReport. showReport sets the shared fields report, List_Sleep and mlist
 * before calling setBarChar (which runs draw and setData), setTWTable and setSamrtTable, so those
 * methods depend on it running first. The two arrow clicks move nowIndex through locReports, clear
 * the per-position texts and call showReport again.
 */
package com.lanrator.activity.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlera.lib.utils.DateFormatUtil;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.style.FontStyle;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.lanrator.JiankanApplication;
import com.lanrator.R;
import com.lanrator.base.BaseFragment;
import com.lanrator.model.PosStaTable;
import com.dalromex.greendao.entity.PosSta;
import com.dalromex.greendao.entity.SleepReport;
import com.dalromex.greendao.gen.PosStaDao;
import com.dalromex.greendao.gen.SleepReportDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class SleepFragment extends BaseFragment {

    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.ivDRight)
    ImageView ivDRight;

    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.chart)
    BarChart mBarChart;
    @BindView(R.id.svReport)
    LinearLayout svReport;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvUpTime)
    TextView tvUpTime;
    @BindView(R.id.tvDowntime)
    TextView tvDownTime;
    @BindView(R.id.tvSleepCR)
    TextView tvSleepCR;
    @BindView(R.id.tvSleepSH)
    TextView tvSleepSH;
    @BindView(R.id.tvSleepQS)
    TextView tvSleepQS;
    @BindView(R.id.tvSleepJX)
    TextView tvSleepJX;
    @BindView(R.id.tvSleepXL)
    TextView tvSleepXL;
    @BindView(R.id.tvSleeptotal)
    TextView tvSleeptotal;
    @BindView(R.id.tvSumNum1)
    TextView tvSumNum1;
    @BindView(R.id.tvSumNum2)
    TextView tvSumNum2;
    @BindView(R.id.tvSumNum3)
    TextView tvSumNum3;
    @BindView(R.id.tvSumNum4)
    TextView tvSumNum4;
    @BindView(R.id.tvSumNum5)
    TextView tvSumNum5;
    @BindView(R.id.tvSumNum6)
    TextView tvSumNum6;
    @BindView(R.id.tvSumTime1)
    TextView tvSumTime1;
    @BindView(R.id.tvSumTime2)
    TextView tvSumTime2;
    @BindView(R.id.tvSumTime3)
    TextView tvSumTime3;
    @BindView(R.id.tvSumTime4)
    TextView tvSumTime4;
    @BindView(R.id.tvSumTime5)
    TextView tvSumTime5;
    @BindView(R.id.tvSumTime6)
    TextView tvSumTime6;
    @BindView(R.id.tvMaxtime1)
    TextView tvMaxtime1;
    @BindView(R.id.tvMaxtime2)
    TextView tvMaxtime2;
    @BindView(R.id.tvMaxtime3)
    TextView tvMaxtime3;
    @BindView(R.id.tvMaxtime4)
    TextView tvMaxtime4;
    @BindView(R.id.tvMaxtime5)
    TextView tvMaxtime5;
    @BindView(R.id.tvMaxtime6)
    TextView tvMaxtime6;
    @BindView(R.id.tvMintime1)
    TextView tvMintime1;
    @BindView(R.id.tvMintime2)
    TextView tvMintime2;
    @BindView(R.id.tvMintime3)
    TextView tvMintime3;
    @BindView(R.id.tvMintime4)
    TextView tvMintime4;
    @BindView(R.id.tvMintime5)
    TextView tvMintime5;
    @BindView(R.id.tvMintime6)
    TextView tvMintime6;
    @BindView(R.id.table)
    SmartTable table;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;

    private SleepReportDao sleepReportDao;
    private PosStaDao posStaDao;
    /**
     * Replaced in loadres with an inflater built from getContext(), so the one passed to
     * onCreateView is only kept until then.
     */
    private LayoutInflater myinflater;
    private ViewGroup mycontainer;

    /**
     * Per-entry time labels of the current report, index-aligned with its valve list; showReport
     * reads the time of the first value-3 entry from it and setData uses it for x-axis labels.
     */
    List<String> mlist = new ArrayList<>();

    /**
     * The report being displayed; setTWTable and setSamrtTable read its id and time range, so it
     * must be set by showReport before they run.
     */
    private SleepReport report;
    private List<SleepReport> locReports = new ArrayList<>();
    /**
     * Index into locReports; 0 is the newest report because initView orders by descending start
     * time.
     */
    private int nowIndex = 0;

    /**
     * Integer values parsed from the current report's valve list; draw turns each one into a bar.
     */
    private List<Integer> List_Sleep = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Stored so loadres can use the container as the inflate parent for layout parameters
        // without attaching to it.
        mycontainer = container;
        myinflater = inflater;
        // When rootView is still null, loadres also calls initView, so on first creation initView
        // runs twice, once inside loadres and once on the next line.
        loadres();
        initView();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // A view is only rebuilt when none exists yet; a fragment that already has its view is
            // shown again unchanged.
            if (rootView == null) {

                loadres();
                initView();
            }
        } else {
            Log.e("YHK", "initviwCCCCC");
        }
    }

    private void loadres() {
        myinflater =  LayoutInflater.from(getContext());

        posStaDao = JiankanApplication.getDaoSession().getPosStaDao();
        sleepReportDao = JiankanApplication.getDaoSession().getSleepReportDao();
        // rootView and unbinder are inherited fields; keeping rootView lets the same inflated view
        // be reused across calls.
        if (rootView == null) {
            rootView = myinflater.inflate(R.layout.fragment_sleep, mycontainer, false);
            unbinder = ButterKnife.bind(this, rootView);
            initView();
        } else {
            // An existing view may still be attached to a previous parent, and a view with a
            // parent cannot be added again, so it is detached before being returned and rebound.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
        }
    }

    private void setBarChar() {

        mBarChart.setDrawBarShadow(false);
        mBarChart.setDrawValueAboveBar(true);
        mBarChart.getAxisLeft().setDrawAxisLine(false);

        // scaling can now only be done on x- and y-axis separately
        mBarChart.setPinchZoom(false);

        mBarChart.setScaleEnabled(false);

        mBarChart.setDragEnabled(true);

        mBarChart.setHighlightPerDragEnabled(true);

        mBarChart.setDrawGridBackground(false);


        // Applies a horizontal zoom factor of 0.5 relative to the current scale with no y change,
        // anchored at 0,0; with scaling disabled on the line above, dragging is the way to pan
        // through the bars.
        mBarChart.zoom(0.5f, 1f, 0, 0);

        mBarChart.setDrawGridBackground(false);

        mBarChart.getDescription().setEnabled(false);

        // The chart's look is set first, then draw builds the data from List_Sleep, which
        // showReport must already have filled.
        draw();
    }

    /**
     * setTWTable writes a row only when that position has records, so these texts are emptied
     * before another report is shown; otherwise a position missing from the new report would keep
     * the old report's values.
     */
    private void cleardata(){
        tvSumNum1.setText("");
        tvSumTime1.setText("");
        tvMaxtime1.setText("");
        tvMintime1.setText("");

        tvSumNum2.setText("");
        tvSumTime2.setText("");
        tvMaxtime2.setText("");
        tvMintime2.setText("");

        tvSumNum3.setText("");
        tvSumTime3.setText("");
        tvMaxtime3.setText("");
        tvMintime3.setText("");

        tvSumNum4.setText("");
        tvSumTime4.setText("");
        tvMaxtime4.setText("");
        tvMintime4.setText("");

        tvSumNum5.setText("");
        tvSumTime5.setText("");
        tvMaxtime5.setText("");
        tvMintime5.setText("");

        tvSumNum6.setText("");
        tvSumTime6.setText("");
        tvMaxtime6.setText("");
        tvMintime6.setText("");

    }
    private void setTWTable(){
        // Position 0 is queried too, but the switch below has no case for it, so only positions 1
        // to 6 reach a row of text views.
        for (int pos=0;pos<7;pos++){
            QueryBuilder<PosSta> qb =  posStaDao.queryBuilder();
            // Restricts to records of this report whose start time lies within the report's start
            // and end, one position at a time.
            qb.where(PosStaDao.Properties.ReportId.eq(report.getReportId()),PosStaDao.Properties.StartTime.between(report.getStartTime(),report.getEndTime())
                    ,PosStaDao.Properties.Pos.eq(pos)) ;
            List<PosSta> posStaBeanList = qb.list();
            if (posStaBeanList!=null&&posStaBeanList.size()>0){
                long time=0;
                long MAXtime=0;
                long MINtime = 0;
                long time1 ;
                for (int i = 0; i < posStaBeanList.size(); i++) {
                         // Durations are in the same unit as the stored times; for example
                         // durations 0, 3000 and -5 become 0, 3000 and 1000, giving total 4000,
                         // max 3000 and min 1000.
                         time1 = posStaBeanList.get(i).getEndTime() - posStaBeanList.get(i).getStartTime();
                        // A negative span, where end precedes start, is counted as 1000 instead of
                        // lowering the totals.
                        if (time1<0){
                            time1 = 1000;
                        }
                        // MINtime starts at 0 as an "unset" marker, so the first nonzero duration
                        // initialises it and zero-length records never become the minimum; if all
                        // durations are zero the minimum stays 0.
                        if (MINtime==0&&time1!=0){
                            MINtime = time1;
                        }
                        if (time1>MAXtime){
                            MAXtime = time1;
                        }
                        if (time1<MINtime&&time1!=0){
                            MINtime=time1;
                        }
                        time = time +  time1;
                }

                switch (pos){
                    case 1:
                        tvSumNum1.setText(""+posStaBeanList.size());
                        tvSumTime1.setText(DateFormatUtil.getTimeStringMIN(time));
                        tvMaxtime1.setText(DateFormatUtil.getTimeStringMIN(MAXtime));
                        tvMintime1.setText(DateFormatUtil.getTimeStringMIN(MINtime));
                        break;
                    case 2:
                        tvSumNum2.setText(""+posStaBeanList.size());
                        tvSumTime2.setText(DateFormatUtil.getTimeStringMIN(time));
                        tvMaxtime2.setText(DateFormatUtil.getTimeStringMIN(MAXtime));
                        tvMintime2.setText(DateFormatUtil.getTimeStringMIN(MINtime));
                        break;
                    case 3:
                        tvSumNum3.setText(""+posStaBeanList.size());
                        tvSumTime3.setText(DateFormatUtil.getTimeStringMIN(time));
                        tvMaxtime3.setText(DateFormatUtil.getTimeStringMIN(MAXtime));
                        tvMintime3.setText(DateFormatUtil.getTimeStringMIN(MINtime));
                        break;
                    case 4:
                        tvSumNum4.setText(""+posStaBeanList.size());
                        tvSumTime4.setText(DateFormatUtil.getTimeStringMIN(time));
                        tvMaxtime4.setText(DateFormatUtil.getTimeStringMIN(MAXtime));
                        tvMintime4.setText(DateFormatUtil.getTimeStringMIN(MINtime));
                        break;
                    case 5:
                        tvSumNum5.setText(""+posStaBeanList.size());
                        tvSumTime5.setText(DateFormatUtil.getTimeStringMIN(time));
                        tvMaxtime5.setText(DateFormatUtil.getTimeStringMIN(MAXtime));
                        tvMintime5.setText(DateFormatUtil.getTimeStringMIN(MINtime));
                        break;
                    case 6:
                        tvSumNum6.setText(""+posStaBeanList.size());
                        tvSumTime6.setText(DateFormatUtil.getTimeStringMIN(time));
                        tvMaxtime6.setText(DateFormatUtil.getTimeStringMIN(MAXtime));
                        tvMintime6.setText(DateFormatUtil.getTimeStringMIN(MINtime));
                        break;
                }

            }

        }
    }
    private void setSamrtTable(){
        // Rows for the table; each holds a position name, start and end as HH:mm:ss, and an empty
        // fourth column.
        List<PosStaTable> list = new ArrayList<>();
        QueryBuilder<PosSta> qb =  posStaDao.queryBuilder();
        // Only records with position 2 are selected, so every row built below takes the case 2
        // name from the switch.
        qb.where(PosStaDao.Properties.ReportId.eq(report.getReportId()),PosStaDao.Properties.StartTime.between(report.getStartTime(),report.getEndTime())
                ,PosStaDao.Properties.Pos.eq(2)) ;
        List<PosSta> posStaBeanList = qb.list();
        if (posStaBeanList!=null&&posStaBeanList.size()>0){
            for (int i = 0; i < posStaBeanList.size(); i++) {
                PosSta po_loc1 = posStaBeanList.get(i);
                int sta = po_loc1.getPos();
                String posName ="";
                switch (sta){
                    case 1:
                        posName="坐立";
                        break;
                    case 2:
                        posName="仰卧";
                        break;
                    case 3:
                        posName="左侧卧";
                        break;
                    case 4:
                        posName="右侧卧";
                        break;
                    case 5:
                        posName="俯卧";
                        break;
                    default:
                        posName="其他";
                        break;
                }
                // Formats with the device's default time zone, so the same stored instant can show
                // different clock times on different devices.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                Date startDate = new Date(po_loc1.getStartTime());
                String datas = format.format(startDate);
                Date endDate = new Date(po_loc1.getEndTime());
                String datae = format.format(endDate);
                list.add(new PosStaTable(posName,datas,datae,""));


            }
        }else {
            // A single placeholder row keeps the table visible with a message when the report has
            // no matching records.
            list.add(new PosStaTable("无数据","无数据","无数据","无数据"));
        }


        table.setData(list);

        // This content style is replaced a few lines later by the centred 18-size style, which is
        // also applied to column titles.
        table.getConfig().setContentStyle(new FontStyle(18, Color.BLACK));  //设置字体
        table.getConfig().setShowTableTitle(false); //不显示标题
        table.getConfig().setShowXSequence(false); //序号

        FontStyle style = new FontStyle();
        style.setTextSize(18);
        style.setAlign(Paint.Align.CENTER);
        table.getConfig().setContentStyle(style);
        table.getConfig().setColumnTitleStyle(style);

        // Asks the table to redraw after the data and config changes above.
        table.notifyDataChanged();
    }

    private void showReport(int nowindex) {

        long jxCount = 0;
        long qsCount = 0;
        long shCount = 0;
        String firstShTime = "";
        // Throws if nowindex is outside locReports; callers keep it in range via the size checks
        // in initView and onViewClicked.
        report = locReports.get(nowindex);
        long start = report.getStartTime();
        long end = report.getEndTime();


        tvDate.setText("开始时间：" + DateFormatUtil.getStringDateTimeFormat(new Date(report.getStartTime())));
        tvTime.setText("持续时间：" + DateFormatUtil.getTimeString(end - start));
        // 60 * 60 * 1000 / 12 is 300000 ms, so this shows the start time moved back 5 minutes; the
        // next line moves the end back by 600000 ms, that is 10 minutes.
        tvUpTime.setText(DateFormatUtil.getStringTimeFormat(new Date(report.getStartTime() - 60 * 60 * 1000 / 12)));
        tvDownTime.setText(DateFormatUtil.getStringTimeFormat(new Date(report.getEndTime() - 60 * 60 * 1000 / 6)));

        List<String> valveList = report.getValve();
        List_Sleep.clear();
        mlist = report.getTime();
        // Stops one short of the list's end, so the last valve entry is neither counted nor
        // charted. Each entry must parse as an integer or parseInt throws.
        for (int i = 0; i < valveList.size() - 1; i++) {
            List_Sleep.add(Integer.parseInt(valveList.get(i)));
            if (Integer.parseInt(valveList.get(i)) == 1)
                jxCount = jxCount + 1;
            if (Integer.parseInt(valveList.get(i)) == 2)
                qsCount = qsCount + 1;
            if (Integer.parseInt(valveList.get(i)) == 3) {
                // Records the time label of the first entry with value 3; mlist must be at least
                // as long as the valve list for this lookup.
                if (shCount == 0)
                    firstShTime = mlist.get(i);
                shCount = shCount + 1;
            }
        }

        // Each entry counts as one sixtieth of an hour; for example 90 entries of value 2 give qs
        // = 1.5, shown as "1.5".
        double qs = ((double) qsCount) / 60;
        double sh = ((double) shCount) / 60;
        double jx = ((double) jxCount) / 60;

        double sleepS = sh + qs;

        tvSleeptotal.setText(String.format("%.1f", sleepS) + "小时");
        tvSleepSH.setText(String.format("%.1f", sh) + "小时");
        tvSleepQS.setText(String.format("%.1f", qs) + "小时");
        tvSleepJX.setText(String.format("%.1f", jx) + "小时");

        double xl;

        // Ratio of value 2 and 3 entries to all counted entries, as a percent; with 30, 60 and 30
        // entries of values 1, 2 and 3 this is 1.5 / 2.0 * 100 = 75.0%. With no counted entries
        // the division gives NaN.
        xl = sleepS / ((shCount + jxCount + qsCount) / 60.0);
        xl = xl * 100;
        tvSleepXL.setText(String.format("%.1f", xl) + "%");


        SimpleDateFormat format = new SimpleDateFormat("HH:mm");


        Date startDate = new Date(report.getStartTime());
        String startHourMinute = format.format(startDate);

        // When no value-3 entry exists, the text is blanked and the percentage from above is kept.
        if (firstShTime == null || firstShTime.equals("")) {
            tvSleepCR.setText(" ");
        } else {
            // The result is later parsed with Integer.parseInt, so it must be a whole number of
            // minutes or this throws.
            String crMinutes = DateFormatUtil.getTimeStringMIN(firstShTime, startHourMinute);
            tvSleepCR.setText(crMinutes + "分钟");
            double crhour = Integer.parseInt(crMinutes) / 60.0;
            // If the value-1 hours do not exceed the minutes before the first value-3 entry, the
            // ratio is unchanged; otherwise those minutes leave the denominator. For example with
            // 30, 60, 30 entries and "20": 1.5 / ((120 - 20) / 60) * 100 = 90.0%.
            if (jx - crhour <= 0) {
                xl = sleepS / ((shCount + jxCount + qsCount) / 60.0);
                xl = xl * 100;
            } else {
                xl = sleepS / ((shCount + jxCount + qsCount - 60 * crhour) / 60.0);
                xl = xl * 100;
            }
            tvSleepXL.setText(String.format("%.1f", xl) + "%");
        }

        // All three need report, List_Sleep and mlist set above.
        setBarChar();
        setTWTable();
        setSamrtTable();

    }

    protected void initView() {

        tvTitle.setText("睡眠监测报告");
        ivBack.setVisibility(View.INVISIBLE);
        // Only reports whose Pos is 1 are listed, newest first; each list() call on the builder
        // runs the query again.
        QueryBuilder<SleepReport> qb = sleepReportDao.queryBuilder();
        qb.where(SleepReportDao.Properties.Pos.eq(1));
        qb.orderDesc(SleepReportDao.Properties.StartTime);
        Log.i("YHK", "size" + qb.list().size());
        if (qb != null && qb.list().size() > 0) {
            // The list is emptied right after and refilled only with reports lasting at least one
            // hour.
            locReports = qb.list();
            locReports.clear();
            for (int i = 0; i < qb.list().size(); i++) {

                report = qb.list().get(i);

                // Converts the millisecond span to hours; for example 5400000 ms is 1.5 hours and
                // is kept, while 3000000 ms is about 0.83 hours and is skipped.
                double hour = ((double)(report.getEndTime()-report.getStartTime()))/(1000*60*60);
                Log.i("YHK", "hour"+hour);
                if (hour>=1) {
                    locReports.add(qb.list().get(i));
                }


            }

            // If no report qualifies, the report views keep their layout visibility and nothing is
            // drawn.
            if (locReports.size() > 0) {
                tvEmpty.setVisibility(View.GONE);
                svReport.setVisibility(View.VISIBLE);
                showReport(nowIndex);
            }
        }
    }

    public void draw() {
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setTextSize(10f);

        // Fixes the value axis at 0 to 50, matching the tallest bar height of 50 used below.
        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setLabelCount(10);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15);
        leftAxis.setStartAtZero(false);
        leftAxis.setYOffset(10f);
        leftAxis.setAxisMaxValue(50);
        leftAxis.setAxisMinValue(0);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisLineColor(getResources().getColor(R.color.colorPrimaryDark));


        // getAxisLeft returns the same axis object as above, so these calls override its gridline
        // setting and hide it, while its 0 to 50 range still bounds the bars.
        YAxis leftYAxis = mBarChart.getAxisLeft();
        leftYAxis.setDrawGridLines(false);
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setEnabled(false);
        YAxis rightAxis  = mBarChart.getAxisRight();
        rightAxis.setEnabled(false);




        Legend legend =  mBarChart.getLegend();
        legend.setEnabled(true);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_CENTER);
        legend.setFormSize(18f);			//数据设置
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();
		ArrayList<BarEntry> yVals3 = new ArrayList<BarEntry>();
        // Entry i becomes a bar at x = i + 1 with a height chosen by value: 50 for 1, 20 for 2, 10
        // for 3; other values produce no bar. Each value goes into its own list so it gets its own
        // colour and legend entry.
        for (int i = 0; i < List_Sleep.size(); i++) {
            if (List_Sleep.get(i) == 1) {
                yVals1.add(new BarEntry(i + 1, 50));
			} else if (List_Sleep.get(i) == 2) {
				yVals2.add(new BarEntry(i + 1, 20));
			} else if (List_Sleep.get(i) == 3) {
				yVals3.add(new BarEntry(i + 1, 10));
			}
        }



			if (yVals1.size() < 0) {
				yVals1.add(new BarEntry(2, 50));
			}

        setData(yVals1, yVals2, yVals3);
        mBarChart.invalidate();
    }

    private void setData(ArrayList yVal1, ArrayList yVa2, ArrayList yVa3) {

        // With one entry or fewer the chart keeps its default numeric labels; otherwise x
        // positions are mapped to the time labels in mlist.
        if(mlist.size()>1){   // x 轴标签使用时间列表
            IAxisValueFormatter ix = new MyXAxisValueFormatter(mlist);
            mBarChart.getXAxis().setValueFormatter(ix);
        }
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();


        // Legend percentages use integer division of bar counts; with 30, 60 and 30 bars, sum is
        // 120 and labels read 25%, 50% and 25%, which can add up to less than 100 after
        // truncation.
        int jxCount = yVal1.size();
        int qsCount = yVa2.size();
        int shCount = yVa3.size();
        int sum = jxCount+qsCount+shCount;
        Log.i("YHK", "a="+jxCount+"b="+qsCount+"c="+shCount+"sum="+sum);

        // A data set is added only when it has entries, so the legend shows just the values
        // present in this report.
        if (yVal1.size() > 0) {		//set1 和 label是相对应的
            BarDataSet set1 = new BarDataSet(yVal1, "觉醒时间:"+jxCount*100/sum+"%");

            set1.setColors(new int[]{Color.RED});
            dataSets.add(set1);
        }
        if (yVa2.size() > 0) {
            BarDataSet set2 = new BarDataSet(yVa2, "浅睡时间:"+qsCount*100/sum+"%");

            set2.setColors(new int[]{Color.GREEN});
            dataSets.add(set2);
        }

        if (yVa3.size() > 0) {
            BarDataSet set3 = new BarDataSet(yVa3, "熟睡时间:"+shCount*100/sum+"%");
            set3.setColors(new int[]{Color.BLUE});
            dataSets.add(set3);

        }
        BarData data = new BarData(dataSets);
        data.setDrawValues(false);
        // A bar width of 1 matches the spacing of one x unit between entries, so adjacent bars
        // touch.
        data.setBarWidth(1f);

        mBarChart.setData(data);
    }
    @OnClick({R.id.ivDRight, R.id.ivLeft})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Reports are ordered newest first, so decrementing the index moves to a newer report;
            // at index 0 nothing changes.
            case R.id.ivDRight:
                if (nowIndex >0) {
                    nowIndex--;
                    cleardata();
                    showReport(nowIndex);
                }
                Log.i("YHKPOS", "right");
                break;
            case R.id.ivLeft:
                Log.i("YHKPOS", "left");
                // Incrementing moves to an older report, bounded by the last index of locReports.
                if (nowIndex < locReports.size() - 1) {
                    nowIndex++;
                    cleardata();

                    showReport(nowIndex);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps an x-axis position to a label in the given list; the list is held by reference, not
     * copied.
     */
    public class MyXAxisValueFormatter implements IAxisValueFormatter {

        private List<String> mValues;

        public  MyXAxisValueFormatter(List<String> values) {
            this.mValues = values;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // "value" represents the position of the label on the axis (x or y)
            int x=(int)value;
            if( x<0 )
                x=0;
            if( x >= mValues.size() )
                x=mValues.size()-1;
            return mValues.get(x);
        }
    }
}
