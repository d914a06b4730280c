/*
 * Shows the alarms recorded for one report, one at a time, with the ECG trace around each alarm
 * read from the report's data file. initView loads the report and its alarms, either all of them
 * or only those with a given name, newest first. For the alarm at nowIndex, getAlarmDetail fills
 * the texts and sets a 5000 ms window that starts 2500 ms before it. setDots reads that window's
 * samples from the file, and showXindian filters and draws them. The paging buttons share the
 * window fields startTime and alarmStart and shift both by one window, while the arrow icons
 * change nowIndex and start again at an alarm.
 */
package com.lanrator.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlera.lib.utils.DateFormatUtil;
import com.lanrator.JiankanApplication;
import com.lanrator.R;
import com.lanrator.base.BaseActivity;
import com.lanrator.bluetooth.BleService;
import com.lanrator.comm.Constants;
import com.lanrator.model.UseBean;
import com.lanrator.widget.AlarmEcgLine;
import com.dalromex.greendao.entity.Alarm;
import com.dalromex.greendao.entity.AlarmBase;
import com.dalromex.greendao.entity.Report;
import com.dalromex.greendao.gen.AlarmBaseDao;
import com.dalromex.greendao.gen.AlarmDao;
import com.dalromex.greendao.gen.ReportDao;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class AlarmDetailsLocActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnUp)
    Button btnUp;
    @BindView(R.id.btnDown)
    Button btnDown;
    private TextView tvstart,tvend,tvExpression,tvSuggest,tvAlarmTime,tvReportStart;
    private RelativeLayout linear;
    private List<Double> listdoubles = new ArrayList<>();
    private AlarmDao alarmDao;
    private AlarmBaseDao alarmBaseDao;
    private List<Alarm> alarmList;
    private long reportId,alarmStart;
    private long startTime;
    private UseBean useBean;
    private int nowIndex = 0,filelen = 0,total;
    private ImageView ivLeft,ivDRight;
    private boolean ShowIcon = false;      //是否显示Icon
    /**
     * ShowIconPos is the sample offset in the drawn list where the chart marks the alarm; only
     * getAlarmDetail turns the mark on, and any page move turns it off.
     */
    private int     ShowIconPos = 0;       //显示的icon的位置


    private ReportDao reportDao;
    private Report report;
    @Override
    protected void setLayoutView() {
        super.setLayoutView();
        setContentView(R.layout.activity_alarmdetailsloc);
        setLoggable(true);
    }

    @Override
    protected void initView() {
        super.initView();
        useBean = sharedPref.getJsonInfo(Constants.USER_INFO, UseBean.class);
        alarmBaseDao = JiankanApplication.getDaoSession().getAlarmBaseDao();
        tvExpression = (TextView) findViewById(R.id.tvExpression);
        tvSuggest = (TextView) findViewById(R.id.tvSuggest);
        tvstart = (TextView) findViewById(R.id.tvstart);
        tvend = (TextView) findViewById(R.id.tvend);
        linear = (RelativeLayout) findViewById(R.id.linear);
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivDRight = (ImageView) findViewById(R.id.ivDRight);
        tvAlarmTime = (TextView) findViewById(R.id.tvAlarmTime);
        tvReportStart = (TextView) findViewById(R.id.tvReportStart);

        String name = getIntent().getStringExtra("name");
        reportId = getIntent().getLongExtra("reportId",0);
        // getLongExtra returns 0 when no id was passed, so 0 is treated as missing and the screen
        // closes before any query runs.
        if (reportId == 0){
            showToast("报告Id获取失败");
            finish();
            return;
        }
        reportDao = JiankanApplication.getDaoSession().getReportDao();
        alarmDao = JiankanApplication.getDaoSession().getAlarmDao();
        report = reportDao.load(reportId);
        tvReportStart.setText("报告开始："+ DateFormatUtil.getStringDateTimeFormat(new Date(report.getStartTime())));
        QueryBuilder<Alarm> qb = alarmDao.queryBuilder();
        // With no name, every alarm of the report is shown; with a name, only alarms of that name
        // are shown, and their description texts are filled here as well.
        if (TextUtils.isEmpty(name)){
            qb.where(AlarmDao.Properties.ReportId.eq(reportId));
            qb.orderAsc(AlarmDao.Properties.StartTime);
            alarmList = qb.list();
            if (alarmList != null && alarmList.size() > 0){
                nowIndex = 0;
            }
        }else {
            tvTitle.setText(name);
            QueryBuilder<AlarmBase> rqb = alarmBaseDao.queryBuilder();
            rqb.where(AlarmBaseDao.Properties.Name.eq(name));
            List<AlarmBase> alarmBases = rqb.list();
            if (alarmBases != null && alarmBases.size() > 0){
                AlarmBase alarmBase = alarmBases.get(0);
                tvExpression.setText(alarmBase.getPerformance());
                tvSuggest.setText(alarmBase.getContent());
            }
            qb.where(AlarmDao.Properties.ReportId.eq(reportId),AlarmDao.Properties.AlarmName.eq(name));
            qb.orderAsc(AlarmDao.Properties.StartTime);
            alarmList = qb.list();
        }
        // Both queries sort by start time ascending, so reversing puts the newest alarm at index
        // 0.
        Collections.reverse(alarmList);
        total = alarmList.size();
        if (alarmList != null && alarmList.size() > 0){
            getAlarmDetail();
        }
    }

    private void getAlarmDetail(){
        if (useBean != null){
            if (nowIndex <= 0){
                ivLeft.setVisibility(View.VISIBLE);
                ivDRight.setVisibility(View.INVISIBLE);
            }else {
                ivDRight.setVisibility(View.VISIBLE);
            }
            // This check runs after the one above, so at the last index its settings win; with a
            // single alarm that leaves only ivDRight visible, and its click handler does nothing
            // at index 0.
            if (nowIndex >= alarmList.size()-1){
                ivLeft.setVisibility(View.INVISIBLE);
                ivDRight.setVisibility(View.VISIBLE);
            }else {
                ivLeft.setVisibility(View.VISIBLE);
            }
            Alarm alarm = alarmList.get(nowIndex);

            tvTitle.setText(alarm.getAlarmName());
            QueryBuilder<AlarmBase> rqb = alarmBaseDao.queryBuilder();
            rqb.where(AlarmBaseDao.Properties.Name.eq(alarm.getAlarmName()));
            List<AlarmBase> alarmBases = rqb.list();
            if (alarmBases != null && alarmBases.size() > 0){
                AlarmBase alarmBase = alarmBases.get(0);
                tvExpression.setText(alarmBase.getPerformance());
                tvSuggest.setText(alarmBase.getContent());
            }

            tvAlarmTime.setText("报警时间："+DateFormatUtil.getStringTimeFormat(new Date(alarm.getStartTime())));
            // alarmStart and startTime are the first sample and time of the drawn window, which
            // starts 625 samples (2500 ms) before the alarm; paging moves both from there.
            alarmStart = alarm.getStartPoint() - 625;
            startTime = alarm.getStartTime() - 2500;
            tvstart.setText(DateFormatUtil.getStringTimeFormat(new Date(startTime)));
            tvend.setText(DateFormatUtil.getStringTimeFormat(new Date(startTime + 5000 )));
            // A new alarm starts at its own window, so paging back is open again.
            btnUp.setEnabled(true);

            ShowIcon = true;
            // 625 puts the mark on the alarm's own sample, the same offset that was subtracted
            // from alarmStart above.
            ShowIconPos = 625;
            setDots(alarmStart);
        }
    }

    private void setDots(long pos){
        linear.removeAllViews();
        listdoubles.clear();
        try {
            File file = new File(report.getFileLoc());
            FileInputStream in = new FileInputStream(file);
            filelen = in.available();
            // The file is read as 38-byte records holding 13 samples each, so pos/13 is the record
            // index and times 38 its byte offset; a negative pos starts at 0. For pos 1000 that
            // gives record 76 and byte 2888, and the first sample drawn is 988, the start of that
            // record.
            long start = pos / 13 > 0 ? pos / 13 : 0;//开始读的数据
            start = start * 38;
            // Past the end of the file there is nothing left to show, so paging down is disabled
            // and the chart stays empty.
            if ( start > filelen){
                btnDown.setEnabled(false);
                in.close();
                return;
            }
            btnDown.setEnabled(true);
            in.skip(start);
            byte[] buffer = new byte[60];
            // Up to 200 records, or 2600 samples, are read; showXindian draws only the first 1250.
            for (int i = 0; i < 200; i++) {

                int readLength = in.read(buffer, 0, 38);
                if (readLength > 0) {//如果读取到数据
                    // The 13 samples sit at bytes 10 to 35 of a record, two bytes each with the
                    // high byte first, and are joined into a signed 16-bit value.
                    for (int count = 0; count < 26; count += 2) {
                    /* 1、在Java中位运算符里short类型参加了运算后会变成int类型；
                       2、左移运算操作的类型为int类型
                    */
                        short sample = 0;
                        sample = (short) ((short) (buffer[count + 10] & 0xff) | sample);
                        sample = (short) (sample << 8);
                        sample = (short) (buffer[count + 10 + 1] & 0xff | sample);
                        // A full-scale 32767 becomes 2420 / 6, about 403.33, and -32767 the same
                        // value negated.
                        double ecgData = ((sample / 32767.0) * 2420.0) / 6;
                        listdoubles.add(ecgData);
                    }
                }
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("IOException", e.getMessage());
            // Without the file there is nothing to draw or page to.
            showToast("报告文件读取失败");
            btnDown.setEnabled(false);
        }
        if (listdoubles.size()>0){

            showXindian(listdoubles);
        }
    }

    private void showXindian(List<Double> listdoubles){
        int size=listdoubles.size();
        // 1250 samples make one 5000 ms window, matching the 625 samples per 2500 ms used in
        // getAlarmDetail.
        if(size>1250){
            size=1250;
        }
        int intData[]=new int[size];
        for(int i=0;i<size;i++){
            // Filter takes ints, so values are scaled by 1000 and back, keeping three decimals:
            // 0.4567 becomes 456 and then 0.456.
            intData[i]=(int)(listdoubles.get(i)*1000);
        }

        // move filter
        int tempData[]= BleService.lod.Filter(intData,size);
        // The parameter is the same list as the field, so after this the field holds the filtered
        // values.
        listdoubles.clear();
        for(int i=0;i<size;i++)
        {
            double t1=(tempData[i])/1000.0;
            listdoubles.add(t1);
        }
        Log.i("YHKALarm","draw"+ShowIconPos+"tre/false="+ShowIcon);
        linear.addView(new AlarmEcgLine(AlarmDetailsLocActivity.this, listdoubles,ShowIconPos,ShowIcon));
    }

    @OnClick({R.id.btnUp,R.id.btnDown,R.id.ivLeft,R.id.ivDRight, R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btnDown:
                // Moves one full window forward, 5000 ms and 1250 samples; the alarm mark is
                // dropped, since it belongs only to the alarm's first window.
                startTime+=5000;
                alarmStart += 625*2;
                btnUp.setEnabled(true);
                ShowIcon = false;
                ShowIconPos = 0;
                getEcgPoints();
                break;
            case R.id.btnUp:
                startTime-=5000;
                alarmStart -= 625*2;
                // Once the window start goes below sample 0, paging back is disabled; setDots
                // still draws from the start of the file.
                if (alarmStart < 0){
                    btnUp.setEnabled(false);
                }
                ShowIcon = false;
                ShowIconPos = 0;
                getEcgPoints();
                break;
            case R.id.ivLeft:
                // The list runs newest first, so ivLeft steps to an older alarm and ivDRight to a
                // newer one; each step resets the window to that alarm.
                if (nowIndex < alarmList.size()-1){
                    nowIndex++;
                    getAlarmDetail();
                }
                break;
            case R.id.ivDRight:
                if (nowIndex > 0){
                    nowIndex--;
                    getAlarmDetail();
                }
                break;
        }
    }

    private void getEcgPoints(){
        String start = DateFormatUtil.getStringDateTimeFormat(new Date(startTime));
        // The first 10 characters of the formatted date-time are cut off so only the rest is
        // shown.
        tvstart.setText(start.substring(10));
        String end = DateFormatUtil.getStringDateTimeFormat(new Date(startTime+ 5000));
        tvend.setText(end.substring(10));
        setDots(alarmStart);
    }

}
