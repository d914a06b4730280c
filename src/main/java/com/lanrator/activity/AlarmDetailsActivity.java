/*
 * Shows the alarms of one report one at a time, each with a filtered ECG strip. initView fills the
 * description and suggestion from the first local AlarmBase row whose name matches the intent
 * title, then getAlarmList pages alarms in 10s sorted by startTime descending. getAlarmDetail
 * fetches the selected alarm's start, and getEcgPoints fetches a strip from a start offset, which
 * setDots caps, filters and draws. The arrows move nowIndex through alarmArray and pull in the
 * next page at the end of the loaded list; btnUp and btnDown shift the strip by 1250 from
 * alarmStart.
 */
package com.lanrator.activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlera.lib.utils.DateFormatUtil;
import com.renlera.lib.volley.ResponseCallBack;
import com.lanrator.JiankanApplication;
import com.lanrator.R;
import com.lanrator.base.BaseActivity;
import com.lanrator.bluetooth.BleService;
import com.lanrator.comm.Constants;
import com.lanrator.model.AlarmsBean;
import com.lanrator.model.AlarmviewBean;
import com.lanrator.model.UseBean;
import com.lanrator.utils.LogInfo;
import com.lanrator.widget.AlarmEcgLine;
import com.lanrator.widget.PitDialog;
import com.dalromex.greendao.entity.AlarmBase;
import com.dalromex.greendao.gen.AlarmBaseDao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class AlarmDetailsActivity extends BaseActivity {
    private TextView tvExpression;
    private TextView tvSuggest;
    private TextView tvstart;
    private TextView tvend;
    private RelativeLayout linear;
    private TextView tvAlarmTime;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Intent "title": used both as the screen title and as the AlarmBase name key.
     */
    private String alarmName;
    private UseBean useBean;
    private ImageView ivLeft;
    private ImageView ivDRight;
    private String reportId;
    private String sequence;

    private long startTime;
    /**
     * Start offset of the shown alarm. It is sent as query.start (less 625 at first) and moved by
     * 1250 per strip button.
     */
    private long alarmStart;
    private PitDialog pitDialog;
    private TextView tvReportStart;
    private AlarmBaseDao alarmBaseDao;
    @BindView(R.id.btnDown)
    Button btnDown;
    @BindView(R.id.btnUp)
    Button btnUp;
    /**
     * Reused buffer: setDots fills it with raw samples and showXindian replaces them in place with
     * filtered ones.
     */
    private List<Double> listdoubles = new ArrayList<>();
    /**
     * Server-wide alarm count, used to decide whether ivLeft can go further or load another page.
     */
    private int total;
    /**
     * Position in alarmArray of the alarm on screen; 0 is the first result in descending startTime
     * order.
     */
    private int nowIndex = 0;
    /**
     * Holds alarmArray.size() - 1 - nowIndex. For example, after two pages of 10, nowIndex 10
     * gives RelIndex 9.
     */
    private int RelIndex = 0;
    /**
     * 1-based page number sent as query.begin.
     */
    private int begin = 1;
    private List<AlarmsBean.AlarmBean> alarmArray = new ArrayList<>();
    /**
     * Marker flag and sample position handed to AlarmEcgLine. They are set to true and 625 for an
     * alarm's first strip and cleared when strips are paged.
     */
    private boolean ShowIcon = false;
    private int ShowIconPos = 0;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    /**
     * True while a page request is pending, so ivLeft cannot start a second one.
     */
    private boolean getalarmb = false;

    @Override
    protected void setLayoutView() {
        super.setLayoutView();
        setContentView(com.lanrator.R.layout.activity_alarmdetails);
        setLoggable(true);
    }

    @Override
    protected void initView() {
        super.initView();
        useBean = sharedPref.getJsonInfo(Constants.USER_INFO, UseBean.class);
        alarmBaseDao = JiankanApplication.getDaoSession().getAlarmBaseDao();
        tvExpression = (TextView) findViewById(com.lanrator.R.id.tvExpression);
        tvSuggest = (TextView) findViewById(com.lanrator.R.id.tvSuggest);
        tvstart = (TextView) findViewById(com.lanrator.R.id.tvstart);
        tvend = (TextView) findViewById(com.lanrator.R.id.tvend);
        linear = (RelativeLayout) findViewById(com.lanrator.R.id.linear);
        ivLeft = (ImageView) findViewById(com.lanrator.R.id.ivLeft);
        ivDRight = (ImageView) findViewById(com.lanrator.R.id.ivDRight);
        tvAlarmTime = (TextView) findViewById(com.lanrator.R.id.tvAlarmTime);
        tvReportStart = (TextView) findViewById(com.lanrator.R.id.tvReportStart);
        alarmName = getIntent().getStringExtra("title");
        sequence = getIntent().getStringExtra("sequence");
        tvTitle.setText(alarmName);
        reportId = getIntent().getStringExtra("ids");
        String rs = getIntent().getStringExtra("reportStart");
        tvReportStart.setText("报告开始：" + rs);
        // Only the first row with a matching name is used; with no match, both texts keep their
        // layout defaults.
        QueryBuilder<AlarmBase> rqb = alarmBaseDao.queryBuilder();
        rqb.where(AlarmBaseDao.Properties.Name.eq(alarmName));
        List<AlarmBase> alarmBases = rqb.list();
        if (alarmBases != null && alarmBases.size() > 0) {
            AlarmBase alarmBase = alarmBases.get(0);
            tvExpression.setText(alarmBase.getPerformance());
            tvSuggest.setText(alarmBase.getContent());
        }
        // getalarmb is still false on first entry, so the first page is requested once here.
        if (!getalarmb) {
            getAlarmList();

            getalarmb = true;
        }
        ivLeft.setVisibility(View.VISIBLE);

    }

    /**
     * Requests page begin of 10 alarms. Page 1 replaces alarmArray and a failure closes the
     * activity; later pages append and a failure hides ivLeft and steps begin back, so the same
     * page is asked for again next time.
     */
    private void getAlarmList() {
        if (useBean != null) {
            showLoading();
            HashMap<String, String> params = new HashMap<>();
            params.put("accessToken", useBean.getAccessToken().getAccessToken());
            params.put("query.clothesReportId", "" + reportId);
            params.put("query.sequence", sequence);
            params.put("query.pagesize", "10");
            // Grows on each ivLeft press that runs past the loaded alarms and steps back if that
            // page fails.
            params.put("query.begin", "" + begin);
            params.put("query.order", "startTime");
            params.put("query.desc", "true");
            LogInfo.e(BASE_URL + "alarm/search.json?" + getParamsToUrl(params));
            postData(BASE_URL + "alarm/search.json", params, new ResponseCallBack<AlarmsBean>(this, true) {
                @Override
                public void onSuccessResponse(AlarmsBean d, String msg, String state) {
                    dismissLoading();
                    // The first page replaces any earlier list; later pages extend it so earlier
                    // indices stay valid.
                    if (begin == 1) {
                        alarmArray.clear();
                    }

                    if (d != null && d.getAlarms() != null && d.getAlarms().size() > 0) {
                        total = d.getTotal();
                        Log.e("YHK total=", total + "");
                        alarmArray.addAll(d.getAlarms());
                        // With a new page of 10 this becomes 9: the new page's alarms after its
                        // first one.
                        RelIndex = d.getAlarms().size() - 1;
                        if (begin > 1) {
                            // Moves onto the first alarm of the page just appended. It was the
                            // next alarm past the old end.
                            nowIndex++;
                        }
                        getalarmb = false;
                        getAlarmDetail();
                    }

                }

                @Override
                public void onFailResponse(String msg, String state) {
                    getalarmb = false;
                    dismissLoading();
                    if (begin == 1) {
                        showToast(state);
                        // Without a first page there is nothing to show, so the screen closes.
                        finish();
                    } else {
                        begin--;
                        ivLeft.setVisibility(View.GONE);
                    }


                }
            });
        }
    }

    private void getAlarmDetail() {
        if (useBean != null) {
            // ivDRight is hidden at the first alarm, and ivLeft at the last one the server
            // reports. For example, with total 3 and nowIndex 2, ivLeft is hidden.
            if (nowIndex <= 0) {
                ivDRight.setVisibility(View.INVISIBLE);
            } else {
                ivDRight.setVisibility(View.VISIBLE);
            }
            if (nowIndex >= total - 1) {
                ivLeft.setVisibility(View.INVISIBLE);
            } else {
                ivLeft.setVisibility(View.VISIBLE);
            }
            // A new alarm starts at its own strip, so paging back is open again.
            btnUp.setEnabled(true);
            // Kept so the callback can tell whether the user has moved to another alarm meanwhile.
            final int index = nowIndex;
            HashMap<String, String> params = new HashMap<>();
            params.put("accessToken", useBean.getAccessToken().getAccessToken());
            // Assumes nowIndex lies inside alarmArray; callers move it only within the loaded list
            // or onto a freshly appended page.
            params.put("id", "" + alarmArray.get(nowIndex).getId());
            LogInfo.e(BASE_URL + "alarm/view.json?" + getParamsToUrl(params));

            postData(BASE_URL + "alarm/view.json", params, new ResponseCallBack<AlarmviewBean>(this, true) {
                @Override
                public void onSuccessResponse(AlarmviewBean d, String msg, String state) {
                    // An answer for an alarm the arrows have since left is dropped.
                    if (d != null && d.getAlarm() != null && index == nowIndex) {
                        // substring(10) keeps the part after the date, which is " HH:mm:ss" for a
                        // "yyyy-MM-dd HH:mm:ss" string.
                        tvAlarmTime.setText("报警时间：" + d.getAlarm().getStartTime().substring(10));
                        alarmStart = d.getAlarm().getStart();

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = new Date(d.getAlarm().getStart());
                        Log.e("YHKStartTime=", sdf.format(date).toString());
                        // load the page with the alarm point marked at sample 625
                        ShowIconPos = 625;
                        ShowIcon = true;
                        // For an alarmStart of 10000, the strip is asked from 9375 and the marker
                        // falls at its sample 625, the middle of a full 1250-sample strip.
                        getEcgPoints(alarmStart - 625);
                    }

                }

                @Override
                public void onFailResponse(String msg, String state) {
                    showToast(state);
                }
            });
        }
    }

    private void setDots(AlarmviewBean alarmviewBean) {

        // The view and buffer are cleared first, so a response with no data leaves the strip
        // empty.
        linear.removeAllViews();
        listdoubles.clear();
        if (alarmviewBean.getAlarm().getDatas() != null && alarmviewBean.getAlarm().getDatas().size() > 0) {
            int size = alarmviewBean.getAlarm().getDatas().size();
            // At most 1250 samples are drawn, the same amount each strip button steps by.
            if (size > 1250) {
                size = 1250;
            }
            for (int i = 0; i < size; i++) {
                double t1 = Double.valueOf(alarmviewBean.getAlarm().getDatas().get(i));
                listdoubles.add(t1);
            }
            showXindian(listdoubles);
        }
    }

    private void showXindian(List<Double> listdoubles) {
        // scale to integers for the native filter, then back
        int size = listdoubles.size();
        int[] original = new int[size];
        for (int i = 0; i < size; i++) {
            // Scaling by 1000 keeps three decimals: 0.1234 becomes 123, and after filtering 123
            // would come back as 0.123.
            original[i] = (int) (listdoubles.get(i) * 1000);
        }
        // The returned array is read for the same size as was passed in.
        int[] returnData = BleService.lod.Filter(original, size);
        listdoubles.clear();
        for (int i = 0; i < size; i++) {
            double t1 = returnData[i] / 1000.0;
            listdoubles.add(t1);
        }
        Log.i("YHKALarm", "draw" + ShowIconPos + "tre/false=" + ShowIcon + listdoubles.size());
        linear.addView(new AlarmEcgLine(this, listdoubles, ShowIconPos, ShowIcon));
    }

    @OnClick({R.id.ivBack, R.id.ivDRight, R.id.ivLeft, R.id.btnUp, R.id.btnDown})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnDown:
                startTime += 5000;
                // 5000 / 4 is integer 1250, one full strip forward.
                alarmStart += 5000 / 4;
                btnUp.setEnabled(true);
                // A moved strip is drawn without the alarm marker.
                ShowIconPos = 0;
                ShowIcon = false;
                getEcgPoints(alarmStart);
                break;
            case R.id.btnUp:
                startTime -= 5000;
                // For example, at alarmStart 1000 this gives -250. Up is then disabled, but this
                // request is still sent with -250.
                alarmStart -= 5000 / 4;
                if (alarmStart < 0) {
                    btnUp.setEnabled(false);
                }
                ShowIconPos = 0;
                ShowIcon = false;
                getEcgPoints(alarmStart);
                break;

            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivDRight:
                // Moves toward index 0; RelIndex grows by one to keep its relation to nowIndex.
                if (nowIndex > 0) {
                    nowIndex--;
                    RelIndex++;
                    getAlarmDetail();
                }
                break;
            case R.id.ivLeft:
                // RelIndex above 0 means the next alarm is already loaded, so no request is
                // needed.
                if (RelIndex > 0) {
                    nowIndex++;
                    Log.e("YHKnowIndex=", nowIndex + "");
                    RelIndex--;
                    getAlarmDetail();
                } else {
                    // Fetches the next page only if the server reports more alarms and none is
                    // pending. For example, with total 25 and the first 10 loaded, pressing at
                    // nowIndex 9 asks for page 2.
                    if (nowIndex < total - 1&&!getalarmb) {
                        begin++;
                        getalarmb = true;
                        getAlarmList();

                    }
                }
                break;
        }
    }

    private void getEcgPoints(long start) {
        if (useBean != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("accessToken", useBean.getAccessToken().getAccessToken());
            params.put("id", "" + alarmArray.get(nowIndex).getId());
            // Offset of the first sample wanted; the response's startTime is the wall time of that
            // sample.
            params.put("query.start", "" + start);
            LogInfo.e(BASE_URL + "alarm/view.json?" + getParamsToUrl(params));
            postData(BASE_URL + "alarm/view.json", params, new ResponseCallBack<AlarmviewBean>(this, true) {

                @Override
                public void onSuccessResponse(AlarmviewBean d, String msg, String state) {
                    if (d != null && d.getAlarm() != null) {
                        Log.e("YHKssssss", d.getAlarm().getDatas().size() + "aa" + d.getAlarm().getStartTime().substring(10) + "bb");
                        // A start time of exactly midnight is treated as no more data: Down is
                        // disabled and the current strip stays drawn.
                        if (!d.getAlarm().getStartTime().substring(10).equals(" 00:00:00")) {
                            setDots(d);

                            Date Adata = null;
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                Adata = sdf.parse(d.getAlarm().getStartTime().toString());
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }

                            tvstart.setText(d.getAlarm().getStartTime().substring(10));

                            // The end label is the parsed start plus 5000 ms, cut at index 10 like
                            // the start label.
                            String end = DateFormatUtil.getStringDateTimeFormat(new Date(Adata.getTime() + 5000));

                            tvend.setText(end.substring(10));
                            // Down is re-enabled whenever a real strip arrives, which undoes a
                            // midnight response seen earlier.
                            btnDown.setEnabled(true);
                        } else {
                            btnDown.setEnabled(false);
                        }
                    }

                }

                @Override
                public void onFailResponse(String msg, String state) {
                    showToast(state);
                }
            });
        }
    }
}
