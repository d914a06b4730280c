/*
 * Shows stored monitoring reports one at a time. For the selected report, it fills a posture table
 * from PosSta rows and an alarm list from PosAlarm rows. It also builds a bar chart from File_SD's
 * static lists List_Pos_Pos and List_Pos_time, read right after File_SD.ReadPOS is called with the
 * report's SenseLoc. Reports are loaded once, newest first, and nowIndex selects the one
 * showReport renders; the arrow buttons move that index and render again. The alarm list's adapter
 * wraps PosAlarmL, which getPosAlarms rewrites in place.
 */
package com.lanrator.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlera.lib.utils.DateFormatUtil;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.style.FontStyle;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.lanrator.JiankanApplication;
import com.lanrator.R;
import com.lanrator.adapter.PosAlarmAdapter;
import com.lanrator.base.BaseActivity;
import com.lanrator.bluetooth.File_SD;
import com.lanrator.model.PosStaTable;
import com.dalromex.greendao.entity.PosAlarm;
import com.dalromex.greendao.entity.PosSta;
import com.dalromex.greendao.entity.Report;
import com.dalromex.greendao.gen.PosAlarmDao;
import com.dalromex.greendao.gen.PosStaDao;
import com.dalromex.greendao.gen.ReportDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class PosActivity extends BaseActivity {
    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.table)
    SmartTable table;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvTime)
    TextView tvTime;

    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.ivDRight)
    ImageView ivDRight;
    private PosAlarmDao posalarmDao;
    private PosStaDao posStaDao;
    /**
     * Label list for the chart's x axis. showReport points it at File_SD.List_Pos_time for the
     * current report.
     */
    ArrayList<String> mlist = new ArrayList<>();
    private ReportDao reportDao;
    private Report report;
    /**
     * All reports sorted by start time descending, so index 0 is the most recent.
     */
    private List<Report> reports;
    protected BarChart mBarChart;
    ArrayList<IBarDataSet> dataSets = new ArrayList<>();
    /**
     * Backing list of the alarm adapter. It is cleared and refilled in place, so the adapter keeps
     * working on the same object.
     */
    ArrayList<String> PosAlarmL = new ArrayList<>();
    /**
     * Position in reports of the report on screen; 0 is the newest.
     */
    private int nowIndex=0;
    @Override
    protected void setLayoutView() {
        super.setLayoutView();
        setContentView(R.layout.activity_pos);
        this.setLoggable(true);
    }

    @Override
    protected void initView() {
        super.initView();
        // All three DAOs come from the application's shared DaoSession.
        posalarmDao = JiankanApplication.getDaoSession().getPosAlarmDao();
        reportDao = JiankanApplication.getDaoSession().getReportDao();
        posStaDao=JiankanApplication.getDaoSession().getPosStaDao();
        tvTitle.setText("活动状态");
        mBarChart = (BarChart) findViewById(R.id.chart);
        // Uses the same id as list_view, so the adapter set here is the one getPosAlarms later
        // reaches through list_view.getAdapter().
        ListView listView= (ListView) findViewById(R.id.list_view);
        listView.setAdapter(new PosAlarmAdapter(PosAlarmL,this));
        // The DAOs and the adapter above must be in place before the first report is rendered.
        initdata();
    }

    void initdata() {
        QueryBuilder<Report> lqb = reportDao.queryBuilder();
        lqb.orderDesc(ReportDao.Properties.StartTime);
        reports = lqb.list();
        Log.i("DEV", reports.size() + "");
        // With no stored reports nothing is rendered, and the chart, table and list stay empty.
        if (reports!=null &&reports.size()>0){
            showReport(0);
        }

    }

    private void showReport(int nowindex) {
        report=reports.get(nowindex);
        long start=report.getStartTime();
        long end=report.getEndTime();
        tvDate.setText("开始时间：" + DateFormatUtil.getStringDateTimeFormat(new Date(report.getStartTime())));
        // Duration is the difference of the two millisecond timestamps; for example, start 1000
        // and end 61000 give 60000 ms.
        tvTime.setText("持续时间：" + DateFormatUtil.getTimeString(end - start));
        Log.i("DEVPOS", "repoertid=" + report.getReportNo());
        setSamrtTable(report.getId());
        getPosAlarms(report.getId());
        // Must run before the next two lines, because mlist and draw read File_SD's static lists
        // afterwards.
        File_SD.ReadPOS(report.getSenseLoc());
        // The field reference is assigned directly, so mlist is the same list object as
        // File_SD.List_Pos_time at this moment.
        mlist = File_SD.List_Pos_time;
        draw();
    }

    private void getPosAlarms(long reportId) {
        QueryBuilder<PosAlarm> qb = posalarmDao.queryBuilder();
        // Only alarms of this report are shown, oldest first, so the list reads in time order.
        qb.where(PosAlarmDao.Properties.ReportId.eq(reportId));
        qb.orderAsc(PosAlarmDao.Properties.StartTime);
        // Cleared even when the query finds nothing, so a report without alarms shows an empty
        // list rather than the previous report's alarms.
        PosAlarmL.clear();
        if (qb.list().size()>0){
            List<PosAlarm> posAlarm=qb.list();
            for (int i=0;i<qb.list().size();i++){
                // Each row is the alarm start time to the second, followed by a fixed fall-warning
                // text.
                String alarmText=DateFormatUtil.getStringDateFormat(new Date(posAlarm.get(i).getStartTime()),"yyyy-MM-dd HH:mm:ss")+"     动作过猛，疑似跌倒";
                PosAlarmL.add(alarmText);
            }
        }
        ((PosAlarmAdapter) list_view.getAdapter()).notifyDataSetChanged();
    }

    private void setSamrtTable(long reportid) {
        List<PosStaTable> list = new ArrayList<>();
        QueryBuilder<PosSta> qb = posStaDao.queryBuilder();
        qb.where(PosStaDao.Properties.ReportId.eq(reportid));
        List<PosSta> posStaBeanList = qb.list();
        if (posStaBeanList != null && posStaBeanList.size() > 0) {
            for (int i = 0; i < posStaBeanList.size(); i++) {
                PosSta posSta = posStaBeanList.get(i);
                String posLabel = "";
                // Posture codes 1 to 5 map to the five labels; any other code, including 0, gets
                // the "其他" label.
                int pos = posSta.getPos();
                switch (pos) {
                    case 1:
                        posLabel = "坐立";
                        break;
                    case 2:
                        posLabel = "仰卧";
                        break;
                    case 3:
                        posLabel = "左侧卧";
                        break;
                    case 4:
                        posLabel = "右侧卧";
                        break;
                    case 5:
                        posLabel = "俯卧";
                        break;
                    default:
                        posLabel = "其他";
                        break;
                }
                // Only the time of day is kept, so a segment that crosses midnight shows an end
                // time earlier than its start.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                Date startDate = new Date(posSta.getStartTime());
                String datas = format.format(startDate);
                Date endDate = new Date(posSta.getEndTime());
                String datae = format.format(endDate);
                // PosLev is appended to an empty string to become the fourth column's text.
                list.add(new PosStaTable(posLabel, datas, datae, posSta.getPosLev() + ""));
            }
        } else {
            // A single placeholder row keeps the table visible when the report has no posture
            // segments.
            list.add(new PosStaTable("无数据", "无数据", "无数据", "无数据"));
        }
        table.setData(list);
        // This content style is replaced a few lines below by the centred 18-point style, which is
        // the one that takes effect.
        table.getConfig().setContentStyle(new FontStyle(18, Color.BLACK));
        table.getConfig().setShowTableTitle(false);
        table.getConfig().setShowXSequence(false);
        FontStyle style = new FontStyle();
        style.setTextSize(18);
        style.setAlign(Paint.Align.CENTER);
        table.getConfig().setContentStyle(style);
        table.getConfig().setColumnTitleStyle(style);
        table.notifyDataChanged();
    }


    public void draw() {
        /*设置X轴*/
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(true);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps axis labels on whole positions, matching the integer x values given
        // to the bars.
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setTextSize(10);
        /*设置左侧Y轴*/
        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setLabelCount(10);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);

        leftAxis.setStartAtZero(false);
        leftAxis.setYOffset(10f);
        // The range is fixed at 0 to 50, and 50 is the tallest bar value used below, so every bar
        // fits.
        leftAxis.setAxisMaxValue(50f);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisLineColor(getResources().getColor(R.color.colorPrimaryDark));

        //左侧Y轴去除网格线，最小值为0，并隐藏
        YAxis leftYAxis = mBarChart.getAxisLeft();
        leftYAxis.setDrawGridLines(false);
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setEnabled(false);

        mBarChart.getAxisRight().setEnabled(false);
        mBarChart.getLegend().setEnabled(false);
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<BarEntry> yVals2 = new ArrayList<>();
        ArrayList<BarEntry> yVals3 = new ArrayList<>();

        // Each sample becomes one bar at x = index + 1. Codes 1, 2 and 3 go into separate lists
        // with heights 10, 20 and 50, and any other code leaves a gap. For samples [1, 3, 2] the
        // bars are (1, 10), (2, 50) and (3, 20).
        for (int i = 0; i < File_SD.List_Pos_Pos.size(); i++) {
            if (File_SD.List_Pos_Pos.get(i) == 1) {
                yVals1.add(new BarEntry(i + 1, 10f));
            } else if (File_SD.List_Pos_Pos.get(i) == 2) {
                yVals2.add(new BarEntry(i + 1, 20f));
            } else if (File_SD.List_Pos_Pos.get(i) == 3) {
                yVals3.add(new BarEntry(i + 1, 50f));
            }
        }
        setData(yVals1, yVals2, yVals3);
        //更新图表
        mBarChart.invalidate();
    }

    private void setData(ArrayList yVal1, ArrayList yVa2, ArrayList yVa3) {
        // The label formatter is installed only when there are at least two labels, so
        // MyXAxisValueFormatter never clamps to index -1.
        if (mlist.size() > 1) {
            IAxisValueFormatter ix = new MyXAxisValueFormatter(mlist);
            mBarChart.getXAxis().setValueFormatter(ix);
        }

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();

        // Empty groups are left out, so only codes that occur get a data set. Each set has one
        // colour: blue for 1, green for 2, red for 3.
        if (yVal1.size() > 0) {
            BarDataSet set1 = new BarDataSet(yVal1, "dev");
            set1.setColors(new int[]{Color.BLUE});
            dataSets.add(set1);
        }
        if (yVa2.size() > 0) {
            BarDataSet set2 = new BarDataSet(yVa2, "dev");
            set2.setColors(new int[]{Color.GREEN});
            dataSets.add(set2);
        }
        if (yVa3.size() > 0) {
            BarDataSet set3 = new BarDataSet(yVa3, "dev");
            set3.setColors(new int[]{Color.RED});
            dataSets.add(set3);
        }
        BarData data = new BarData(dataSets);
        data.setDrawValues(false);
        // A bar width of 1 equals the x spacing, so neighbouring samples draw as a continuous
        // band.
        data.setBarWidth(1f);
        mBarChart.setData(data);
    }

    @OnClick({R.id.ivBack, R.id.ivDRight, R.id.ivLeft})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivDRight:
                // Reports run newest first, so the right arrow moves toward newer reports and
                // stops at index 0.
                if (nowIndex>0){
                    nowIndex--;
                    showReport(nowIndex);
                }
                Log.i("DEVPOS","right");
                break;
            case R.id.ivLeft:
                Log.i("DEVPOS","left");
                // The left arrow moves toward older reports and stops at the last index. With no
                // reports the bound is -1, so nothing happens.
                if (nowIndex<reports.size()-1){
                    nowIndex++;
                    showReport(nowIndex);
                }
                break;
        }
    }

    /**
     * Maps an x position on the chart to a label from the list it was given.
     */
    public class MyXAxisValueFormatter implements IAxisValueFormatter {
        private List<String> mValues;

        public MyXAxisValueFormatter(List<String> values) {
            this.mValues = values;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // The cast truncates toward zero, then the index is clamped into the list. With 5
            // labels, 2.7 reads index 2 and 9 reads index 4.
            int x = (int) value;
            if (x < 0)
                x = 0;
            if (x>= mValues.size())
                x= mValues.size()-1;
            return mValues.get(x);
        }
    }
}
