/*
 * Shows the signed-in user's monitoring reports one at a time. Index 0 is the newest local
 * greenDAO report when one exists; otherwise, and for every older step, pages of server reports
 * from clothes-report/search.json are shown. nowIndex picks the report shown from reportBeans,
 * begin is the page requested, and getReportFlag stops a second list request while one is pending.
 * For each report, the heart-rate points feed the ECG trend and, through BloodUtil, the
 * blood-pressure trend. Min/max values, alarms and HRV come from local tables or from the server
 * bean and detail.json. HRV for an unfinished local report is worked out on worker threads that
 * post messages 2 and 3 to the handler.
 */
package com.lanrator.activity.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlera.lib.utils.DateFormatUtil;
import com.renlera.lib.volley.ResponseCallBack;
import com.renlera.lib.widget.UnScrollListView;
import com.example.yhk.ndk.load;
import com.lanrator.JiankanApplication;
import com.lanrator.R;
import com.lanrator.activity.AlarmDetailsActivity;
import com.lanrator.activity.AlarmDetailsLocActivity;
import com.lanrator.activity.HrvInfoActivity;
import com.lanrator.adapter.ReportAlarmAdapter;
import com.lanrator.base.BaseFragment;
import com.lanrator.bluetooth.BleService;
import com.lanrator.bluetooth.BlutoothSpp;
import com.lanrator.bluetooth.File_SD;
import com.lanrator.comm.Constants;
import com.lanrator.model.HRVBean;
import com.lanrator.model.ReportAlarmItem;
import com.lanrator.model.ReportBean;
import com.lanrator.model.ReportDetail;
import com.lanrator.model.SearchReportBean;
import com.lanrator.model.UseBean;
import com.lanrator.utils.BloodUtil;
import com.lanrator.utils.LogInfo;
import com.lanrator.widget.BloodTrendView;
import com.lanrator.widget.BmpTrendView;
import com.dalromex.greendao.entity.Alarm;
import com.dalromex.greendao.entity.AlarmBase;
import com.dalromex.greendao.entity.Report;
import com.dalromex.greendao.entity.ReportData;
import com.dalromex.greendao.entity.ReportLocal;
import com.dalromex.greendao.gen.AlarmBaseDao;
import com.dalromex.greendao.gen.AlarmDao;
import com.dalromex.greendao.gen.ReportDao;
import com.dalromex.greendao.gen.ReportDataDao;
import com.dalromex.greendao.gen.ReportLocalDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Views are bound by ButterKnife in loadres. initView and onHiddenChanged both reset to the newest
 * report and reload local and server data.
 */
public class ReportFragment extends BaseFragment {

    /**
     * Shown in place of svReport only when no local report, no server report and no current index
     * remain, as checked in the list request's failure callback.
     */
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.svReport)
    LinearLayout svReport;

    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.ivDRight)
    ImageView ivDRight;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;

    /**
     * Heart-rate trend filled by addEcgPoint from the report's comma-separated points. initView
     * turns on its x-axis labels.
     */
    @BindView(R.id.etvEcg)
    BmpTrendView etvEcg;

    @BindView(R.id.tvAvgHeart)
    TextView tvAvgHeart;

    @BindView(R.id.tvMax)
    TextView tvMax;
    @BindView(R.id.tvMaxTime)
    TextView tvMaxTime;
    @BindView(R.id.tvMin)
    TextView tvMin;
    @BindView(R.id.tvMinTime)
    TextView tvMinTime;


    /**
     * Two-series trend filled by showBloodTrend from the high and low lists derived from the same
     * points as etvEcg.
     */
    @BindView(R.id.etvBlood)
    BloodTrendView etvBlood;

    @BindView(R.id.avgupblood)
    TextView avgUpBlood;
    @BindView(R.id.avgdownblood)
    TextView avgDownBlood;

    @BindView(R.id.downminblood)
    TextView downminblood;
    @BindView(R.id.downmintime)
    TextView downmintime;
    @BindView(R.id.downmaxblood)
    TextView downmaxblood;
    @BindView(R.id.downmaxtime)
    TextView downmaxtime;
    @BindView(R.id.upminblood)
    TextView upminblood;
    @BindView(R.id.upmintime)
    TextView upmintime;
    @BindView(R.id.upmaxblood)
    TextView upmaxblood;
    @BindView(R.id.upmaxtime)
    TextView upmaxtime;


    /**
     * Alarm summary backed by listAlrams through alarmReAdapter. Rows come either from local Alarm
     * rows (getAlarmLocList) or from detail.json (getReportDetail), and each source clears the
     * list first.
     */
    @BindView(R.id.lvAram)
    UnScrollListView lvAram;
    /**
     * Advice text: DEFAULT_SUGGEST, or the AlarmBase content for the alarm with the highest type
     * among those shown.
     */
    @BindView(R.id.tvContent)
    TextView tvContent;
    /**
     * Message line for HRV when no grade is shown, such as the not-enough-data text or the
     * remaining monitoring time. showhrv switches between it and tvhrvresult.
     */
    @BindView(R.id.tvHrv)
    TextView tvhrv;
    @BindView(R.id.tvHrvView)
    TextView tvhrvview;
    @BindView(R.id.tvHrvResult)
    TextView tvhrvresult;
    @BindView(R.id.tvBloodEmpty)
    TextView tvBloodEmpty;
    @BindView(R.id.tvEcgEmpty)
    TextView tvEcgEmpty;
    @BindView(R.id.tvEmptyAlram)
    TextView tvEmptyAlram;
    /**
     * Heart-rate and blood-pressure min/max panels. Both are hidden when the stored figures for
     * the shown report are missing.
     */
    @BindView(R.id.bmp_info)
    LinearLayout bmpInfo;
    @BindView(R.id.blood_info)
    LinearLayout bloodInfo;

    /**
     * Server reports in the order the server returns them, requested as descending start time.
     * Page 1 replaces the list and later pages are appended.
     */
    private List<ReportBean> reportBeans = new ArrayList<>();
    /**
     * Local reports for the current user, newest start time first. Only element 0 is ever read, as
     * the index-0 report.
     */
    private List<Report> locReports;

    /**
     * Signed-in user read from shared preferences. Its user id scopes local queries and its access
     * token is sent with every server request.
     */
    private UseBean useBean;

    private ReportAlarmAdapter alarmReAdapter;
    private ReportDao reportDao;
    private AlarmDao alarmDao;

    /**
     * One-based page number sent as query.begin. It is reset to 1 for a fresh list, and the ivLeft
     * handler raises it before each request for an older page.
     */
    private int begin = 1;
    /**
     * Position of the shown report. At 0 the local report is shown when locReports is not empty;
     * at any other value it indexes reportBeans.
     */
    private int nowIndex = 0;
    /**
     * Report count from the server's last successful page. showReportInfo hides ivLeft once
     * reportBeans holds that many.
     */
    private int total;
    /**
     * Shared by both alarm loaders and the item-click handler, which reads the clicked row's name
     * and sequence.
     */
    private List<ReportAlarmItem> listAlrams = new ArrayList<>();
    private AlarmBaseDao alarmBaseDao;
    private boolean isOffline = false;
    /**
     * Set only by showLocPoints. When it is above 0 at index 0, and no local report is listed,
     * alarm rows open AlarmDetailsLocActivity with this id.
     */
    private long reportId = 0;


    /**
     * Advice shown when there are no alarms, when no alarm type is above 0, or when a detail
     * request fails.
     */
    private String DEFAULT_SUGGEST = "建议继续观察，养成良好的生活习惯，适当运动，合理饮食，保持心情舒畅。";
    /**
     * Kept from onCreateView so that loadres can inflate again when onHiddenChanged finds rootView
     * null.
     */
    private LayoutInflater myinflater;
    private ViewGroup mycontainer;
    /**
     * HRV figures shared by the worker threads, the handler and the tvHrvView click, which passes
     * the bean to HrvInfoActivity. showReportInfo may replace it with the server's bean.
     */
    private HRVBean hrvBean = new HRVBean();
    /**
     * Accumulated RR recording time read from the file by getcurhrv. The handler compares it with
     * 960, the amount needed before HRV is computed.
     */
    private float CURHrvTime = 0f;


    private ReportDataDao reportDataDao;
    private ReportLocalDao reportLocalDao;
    /**
     * Worker that runs setHrvBean(1). isAlive checks allow only one at a time, and onHiddenChanged
     * interrupts it and drops the reference.
     */
    private Thread thHrvbean;
    private Thread thHrvtime;
    /**
     * Inflates fragment_report and binds views only when rootView is null. A kept rootView is
     * detached from its old parent and rebound instead. initView runs here only after a fresh
     * inflation.
     */
    private void loadres() {
        myinflater = LayoutInflater.from(getContext());
        if (rootView == null) {
            rootView = myinflater.inflate(R.layout.fragment_report, mycontainer, false);
            unbinder = ButterKnife.bind(this, rootView);
            initView();
        } else {
            // A view can have only one parent, so the reused rootView must be removed before
            // onCreateView returns it again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
        }
    }
    /**
     * Stores the container used as the inflation parent, builds or reuses rootView, then runs
     * initView so each view creation starts again at the newest report.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mycontainer=container;
        myinflater=inflater;

        loadres();
        initView();
        return rootView;
    }
    /**
     * Computes HRV from the RR intervals in the file named by the RRLIST preference. sta 1 fills
     * the time-domain fields from indexes 1 to 6 of the HrvTime result, and sta 2 fills the
     * frequency-domain fields from indexes 0 to 5 of HrvFrequence. If the file yields null, the
     * bean keeps its earlier values. Either way hrvState is set to 0 and message 3 is posted. It
     * runs on thHrvbean, or directly from showReportInfo.
     */
    private void setHrvBean(int sta) {
        double[] diss;
        if (sta == 1) {
            int[] rr = File_SD.ReadRR(sharedPref.getString(Constants.RRLIST));
            if(rr!=null) {
                load nativeLoader = new load();
                diss = nativeLoader.HrvTime(rr, rr.length);
                hrvBean.setSdnn(diss[2]);
                hrvBean.setAvgnn(diss[1]);
                hrvBean.setRmssd(diss[3]);
                hrvBean.setSdsd(diss[4]);
                hrvBean.setPnn50(diss[5]);
                hrvBean.setHrvTriangularIndex(diss[6]);
            }
        }
        if (sta == 2) {
            int[] rr = File_SD.ReadRR(sharedPref.getString(Constants.RRLIST));
            if(rr!=null) {
                diss = BleService.lod.HrvFrequence(rr, rr.length);
                hrvBean.setTotalPower(diss[0]);
                hrvBean.setUlf(diss[1]);
                hrvBean.setVlf(diss[2]);
                hrvBean.setLf(diss[3]);
                hrvBean.setHf(diss[4]);
                hrvBean.setKlfhf(diss[5]);
            }
        }
        // Going through the handler puts the display update on the handler's thread even when this
        // runs on thHrvbean.
        hrvBean.setHrvState(0);
        handler.sendEmptyMessage(3);
    }

    private double[] getHrvtime() {
        int[] rr;
        // Seven zeros are returned when the RR file yields null.
        double[] diss={0,0,0,0,0,0,0};
        rr = File_SD.ReadRR(sharedPref.getString(Constants.RRLIST));
        if(rr!=null) {
            diss = BleService.lod.HrvTime(rr, BlutoothSpp.RRList.size());
        }
        return diss;
    }
    /**
     * Starts again at index 0 and page 1, loads local reports, and starts a server list request
     * unless one is pending. When a local report exists, it is shown at once; the server callback
     * then leaves index 0 alone.
     */
    protected void initView() {
        tvTitle.setText("监测报告");
        ivBack.setVisibility(View.INVISIBLE);
        etvEcg.setShowX(true);

        // getLocReport reads the user's id right after this, so useBean must hold a user by then.
        useBean = sharedPref.getJsonInfo(Constants.USER_INFO, UseBean.class);
        alarmBaseDao = JiankanApplication.getDaoSession().getAlarmBaseDao();

        reportDataDao = JiankanApplication.getDaoSession().getReportDataDao();
        reportLocalDao = JiankanApplication.getDaoSession().getReportLocalDao();
        alarmReAdapter = new ReportAlarmAdapter(listAlrams);
        lvAram.setAdapter(alarmReAdapter);
        lvAram.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ReportAlarmItem alarmItem = listAlrams.get(position);
                // With nowIndex above 0, or at index 0 without a local report, the row belongs to
                // a server report, so the server id, the alarm sequence and the report start time
                // are passed on. Otherwise the alarms came from the local database, so the local
                // report id is passed instead.
                if (nowIndex != 0 || locReports.size() <= 0) {
                    Bundle bundle = new Bundle();
                    // At index 0 with no local report listed, a reportId from showLocPoints sends
                    // the row to the local details screen with that id. Otherwise the server
                    // report's id, the alarm sequence and the start time string are sent.
                    if (nowIndex == 0 && reportId > 0) {
                        bundle.putString("name", alarmItem.name);
                        bundle.putLong("reportId", reportId);
                        goToActivity(AlarmDetailsLocActivity.class, bundle);
                    } else {
                        bundle.putString("title", alarmItem.name);
                        bundle.putString("ids", "" + reportBeans.get(nowIndex).getId());
                        bundle.putString("sequence", "" + alarmItem.sequence);
                        bundle.putString("reportStart", reportBeans.get(nowIndex).getStartTime());
                        goToActivity(AlarmDetailsActivity.class, bundle);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", alarmItem.name);
                    bundle.putLong("reportId", locReports.get(nowIndex).getId());
                    goToActivity(AlarmDetailsLocActivity.class, bundle);
                }
            }
        });
        reportDao = JiankanApplication.getDaoSession().getReportDao();
        alarmDao = JiankanApplication.getDaoSession().getAlarmDao();

        // Both counters are reset so that running initView again starts from the newest report and
        // the first page.
        nowIndex = 0;
        begin = 1;
        tvhrv.setVisibility(View.GONE);
        tvhrvresult.setVisibility(View.GONE);
        getLocReport();
        if (!getReportFlag) {
            getReportList();
            getReportFlag = true;
        }
        // The loading indicator shown here is dismissed later by showReportLocData or by the
        // handler, depending on where the HRV data comes from.
        if (locReports.size()>0) {
            nowIndex = 0;
            showLoading();
            showLocFrisrtReport();
        }
    }
    /**
     * Set true right after a list request starts and cleared in both of its callbacks. Checking it
     * before begin++ stops two quick taps from raising the page number twice for one pending
     * request.
     */
    private boolean getReportFlag = false;
    /**
     * Puts placeholder text in every heart-rate and blood-pressure field, so values from the
     * previous report do not stay on screen when the next report lacks them.
     */
    private void refreshData(){
        avgUpBlood.setText("--");
        avgDownBlood.setText("--");
        tvAvgHeart.setText("--");

        tvMax.setText(Html.fromHtml("<font color='#535353'>• 最高心率：</font>" + 0 + "次/分"));
        tvMaxTime.setText(Html.fromHtml("<font color='#535353'>• 发生时间：</font>" + "00:00:00"));
        tvMin.setText(Html.fromHtml("<font color='#535353'>• 最低心率：</font>" + 0 + "次/分"));
        tvMinTime.setText(Html.fromHtml("<font color='#535353'>• 发生时间：</font>" + "00:00:00"));



        upmaxblood.setText("--");
        upmaxtime.setText("00:00:00");
        upminblood.setText("--");
        upmintime.setText("00:00:00");

        downmaxblood.setText("--");
        downmaxtime.setText("00:00:00");
        downminblood.setText("--");
        downmintime.setText("00:00:00");
    }
    /**
     * Reloads the current user's local reports into locReports, newest first. Callers check
     * locReports.size() right after, so this must run before any index-0 decision.
     */
    private void getLocReport(){
        QueryBuilder<Report> qb = reportDao.queryBuilder();
        qb.where(ReportDao.Properties.UserId.eq(useBean.getUser().getId()));
        qb.orderDesc(ReportDao.Properties.StartTime);//降序
        locReports = qb.list();
    }
    /**
     * Shows HRV in one of three modes. sta 0 grades res, which callers pass as SDNN, and shows the
     * underlined details link. sta 1 shows str as a message. sta 2 shows the remaining monitoring
     * time worked out from time. Any other sta changes nothing.
     */
    private void showhrv(double res, float time, String str,int sta) {
        if (sta == 0) {
            tvhrv.setVisibility(View.GONE);
            tvhrvresult.setVisibility(View.VISIBLE);
            // Grades by the thresholds 25, 50 and 100. For example, res 60 fails the first two
            // tests and falls in the 50 to 100 band. A NaN res matches no branch and leaves the
            // previous text.
            if (res < 25) {
                tvhrvresult.setText("重度降低");
            } else if (res < 50 && res >= 25) {
                tvhrvresult.setText("明显降低");
            } else if (res < 100 && res >= 50) {
                tvhrvresult.setText("中度降低");
            } else if (res >= 100) {
                tvhrvresult.setText("正常");
            }
            tvhrvview.setVisibility(View.VISIBLE);
            // setFlags replaces all of the paint's flags, leaving only the underline flag set.
            tvhrvview.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        } else if (sta == 1) {
            tvhrv.setText(str);
            tvhrv.setVisibility(View.VISIBLE);
            tvhrvresult.setVisibility(View.GONE);
            tvhrvview.setVisibility(View.GONE);
        } else if (sta == 2) {
            String strtime = "";
            // 需要累计 960 分钟（16 小时）的数据
            // For example, time 900 gives hour 1 and min 0, and time 0.5 gives hour 15 and min 59.
            // Both parts come from the exact remaining time; the clamp keeps the total to 16 hours.
            int  hour = (int)((960f -time)/60f);
            int min = (int)((960f -time)%60f);
            // Below one hour only minutes are shown. For example, time 930 gives hour 0 and min
            // 30.
            if (hour > 0) {
                if(hour>=16 && min>0){
                    hour=15;
                }
                strtime = "预计还需持续监测" + hour + "小时零" + min +"分得到该指标";
            } else {
                strtime = "预计还需持续监测" + min + "分钟得到该指标";
            }
            tvhrv.setText(strtime);
            tvhrv.setVisibility(View.VISIBLE);
            tvhrvresult.setVisibility(View.GONE);

            tvhrvview.setVisibility(View.GONE);

        }
    }

    /**
     * Shows locReports[0], so it needs at least one local report. The newer-report arrow is hidden
     * because nothing is newer than this report. Its points feed both trends. Alarms and stored
     * statistics then load from the database by report id.
     */
    private void showLocFrisrtReport() {
        refreshData();
        tvEmpty.setVisibility(View.GONE);
        svReport.setVisibility(View.VISIBLE);

        ivDRight.setVisibility(View.INVISIBLE);
        ivLeft.setVisibility(View.VISIBLE);
        showLoading();
        Report report = locReports.get(0);
        tvDate.setText("开始时间：" + DateFormatUtil.getStringDateTimeFormat(new Date(report.getStartTime())));
        long start,end;
        if (report.getIsFinish()) {

            start = report.getStartTime();
            end = report.getEndTime();
            tvTime.setText("持续时间：" + DateFormatUtil.getTimeString(end - start));
        } else {
            tvTime.setText("正在监测.....");
            start = report.getStartTime();
            // A report still recording uses the current time as its end, so the charts' time
            // labels reach up to now.
            end = System.currentTimeMillis();
        }
        etvEcg.clearPoint();
        etvBlood.clearPoint();
        if (!TextUtils.isEmpty(report.getPoints())) {
            addEcgPoint(report.getPoints(), start, end);
            getBloodUtilAndShow(report.getPoints(), start, end);
        }else {
            tvEcgEmpty.setVisibility(View.VISIBLE);
            etvEcg.clearPoint();
        }
        getAlarmLocList(report.getId());
        showReportLocData(report.getId());
    }
    /**
     * Runs on thHrvtime. It reads the accumulated time, then posts message 2 so the handler
     * decides whether to compute HRV or show the time still needed.
     */
    private void getcurhrv() {
        CURHrvTime = File_SD.ReadHrvTime(sharedPref.getString(Constants.RRLIST));
        handler.sendEmptyMessage(2);
    }
    Runnable threadgethrvtime = new Runnable() {
        @Override
        public void run() {
            getcurhrv();
        }
    };
        Runnable threadsethrv = new Runnable() {

            @Override
            public void run() {
                setHrvBean(1);
            }
        };

    /**
     * Receives the HRV messages. Message 2 follows getcurhrv: at 960 or more it starts thHrvbean,
     * otherwise it shows the countdown. Message 3 follows setHrvBean and shows the SDNN grade.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // 数据满 960 分钟后在后台计算 HRV
                    if (CURHrvTime >= 960f) {
                        // No second computation starts while one is running. The loading indicator
                        // is left for message 3 to dismiss.
                        if (thHrvbean == null || !thHrvbean.isAlive()) {
                            thHrvbean = new Thread(threadsethrv);
                            thHrvbean.start();
                        }
                    } else {
                        // For example, CURHrvTime 300 makes showhrv report 11 hours and 0 minutes
                        // still needed, since 660 / 60 is 11 and 660 % 60 is 0.
                        showhrv(hrvBean.getSdnn(), CURHrvTime, "", 2);
                        dismissLoading();
                    }
                    break;
                case 3:
                    showhrv(hrvBean.getSdnn(), 0f, "", 0);
                    dismissLoading();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Copies every stored HRV figure from a ReportData row into hrvBean, so the details screen
     * sees the same values used for the grade. hrvState is not changed here.
     */
    private void setHrvbeanLoc(ReportData reportData){
        hrvBean.setSdnn(reportData.getSDNN());
        hrvBean.setAvgnn(reportData.getAVGNN());
        hrvBean.setRmssd(reportData.getRMSSD());
        hrvBean.setSdsd(reportData.getSDSD());
        hrvBean.setPnn50(reportData.getPNN50());
        hrvBean.setHrvTriangularIndex(reportData.getHRV_triangular_index());

        hrvBean.setTotalPower(reportData.getTotal_power());
        hrvBean.setUlf(reportData.getULF());
        hrvBean.setVlf(reportData.getVLF());
        hrvBean.setLf(reportData.getLF());
        hrvBean.setHf(reportData.getHF());
        hrvBean.setKlfhf(reportData.getLF_HF());

    }
    /**
     * Fills statistics for a local report from two tables keyed by report id. One ReportData row
     * gives HRV and min/max values, and one ReportLocal row gives comma lists used for averages.
     * Zero or several rows in either table count as missing and hide both panels. HRV comes from
     * the row when its hrvState is not 0. Otherwise a finished newest report gets the
     * not-enough-data message, and an unfinished one starts the time reader.
     */
    private void showReportLocData(long reportId) {
        QueryBuilder<ReportData> rqb = reportDataDao.queryBuilder();
        rqb.where(ReportDataDao.Properties.ReportId.eq(reportId));
        boolean isShow=true;
        List<ReportData> rs = rqb.list();
        if(rs!=null && rs.size()==1) {
            ReportData reportData = rs.get(0);
            if(reportData.getHrvState() != 0) {
                setHrvbeanLoc(reportData);
                showhrv(hrvBean.getSdnn(), 0f, "", 0);
                dismissLoading();
            }else {
                if (locReports.size() > 0) {
                    if (locReports.get(0).getIsFinish()) {
                        String str = "有效数据不足，无法生成该指标";
                        showhrv(0, 0f, str, 1);
                        dismissLoading();
                    } else {
                        // If a reader is already running, nothing new starts; that thread's
                        // message 2 then updates the display.
                        if (thHrvtime != null && thHrvtime.isAlive()) {
                            Log.e("DEV", "zxxxxxxxxxxxxxxxxxxx");
                        } else {
                            thHrvtime = new Thread(threadgethrvtime);
                            thHrvtime.start();

                            Log.e("DEV", "zyyyyyyyyyyyyyyyyyyy");
                        }
                    }
                }
            }
            tvMax.setText(Html.fromHtml("<font color='#535353'>• 最高心率：</font>" + reportData.getMaxHeartRate() + "次/分"));
            // A time of 0 means no time was recorded, so the placeholder set by refreshData stays.
            if(reportData.getMaxHeartTime()>0L) {
                tvMaxTime.setText(Html.fromHtml("<font color='#535353'>• 发生时间：</font>" + DateFormatUtil.getStringTimeFormat(new Date(reportData.getMaxHeartTime()))));
            }
            tvMin.setText(Html.fromHtml("<font color='#535353'>• 最低心率：</font>" + reportData.getMinHeartRate() + "次/分"));
            if(reportData.getMinHeartTime()>0L) {
                tvMinTime.setText(Html.fromHtml("<font color='#535353'>• 发生时间：</font>" + DateFormatUtil.getStringTimeFormat(new Date(reportData.getMinHeartTime()))));
            }

            // Each blood figure needs both a value and a time above 0. substring(11) drops the
            // first 11 characters of the formatted date-time, the same cut used for every time
            // field in this file.
            if(reportData.getMaxUpBlood()>0 && reportData.getMaxUpTime()>0L) {
                upmaxblood.setText("" + reportData.getMaxUpBlood());
                upmaxtime.setText(DateFormatUtil.getStringDateTimeFormat(new Date(reportData.getMaxUpTime())).substring(11));
            }
            if(reportData.getMinUpBlood()>0 && reportData.getMinUpTime()>0L) {
                upminblood.setText("" + reportData.getMinUpBlood());
                upmintime.setText(DateFormatUtil.getStringDateTimeFormat(new Date(reportData.getMinUpTime())).substring(11));
            }

            if(reportData.getMaxDownBlood()>0 && reportData.getMaxDownTime()>0L) {
                downmaxblood.setText("" + reportData.getMaxDownBlood());
                downmaxtime.setText(DateFormatUtil.getStringDateTimeFormat(new Date(reportData.getMaxDownTime())).substring(11));
            }
            if(reportData.getMinDownBlood()>0 && reportData.getMinDownTime()>0L) {
                downminblood.setText("" + reportData.getMinDownBlood());
                downmintime.setText(DateFormatUtil.getStringDateTimeFormat(new Date(reportData.getMinDownTime())).substring(11));
            }
        }else {
            isShow=false;
            dismissLoading();
        }

        QueryBuilder<ReportLocal> lqb = reportLocalDao.queryBuilder();
        lqb.where(ReportLocalDao.Properties.ReportId.eq(reportId));
        List<ReportLocal> rl = lqb.list();
        if(rl!=null && rl.size()==1) {
            ReportLocal ll=rl.get(0);
            if(!TextUtils.isEmpty(ll.getHeartRates())) {
                String[] hearts = ll.getHeartRates().split(",");
                // An average needs more than four entries. Entries that fail to parse add nothing
                // but still count in the divisor: "70,80,x,90,100" gives 340 / 5 = 68.
                if (hearts != null && hearts.length > 4) {
                    int total = 0;
                    for (String h : hearts) {
                        try {
                            total += Integer.parseInt(h);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    // A total of 0 leaves the "--" placeholder.
                    if (total > 0) {
                        tvAvgHeart.setText(total / hearts.length + "次/分");
                    }
                }
            }
            if(!TextUtils.isEmpty(ll.getUpBloods()) && !TextUtils.isEmpty(ll.getDownBloods())) {
                String[] upbloods = ll.getUpBloods().split(",");
                String[] downbloods = ll.getDownBloods().split(",");
                // The two lists are paired by index, so they must be the same length. If the high
                // entry at an index fails to parse, the low entry at that index is skipped as
                // well.
                if (upbloods != null && downbloods != null && upbloods.length > 4 && upbloods.length == downbloods.length) {
                    int highTotal = 0;
                    int lowTotal = 0;
                    for (int i = 0; i < upbloods.length; i++) {
                        try {
                            highTotal += Integer.parseInt(upbloods[i]);
                            lowTotal += Integer.parseInt(downbloods[i]);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    avgUpBlood.setText((highTotal / downbloods.length) + "mmHg");
                    avgDownBlood.setText((lowTotal / downbloods.length) + "mmHg");
                }
            }

        }else {
            isShow=false;
        }
        // The panels are shown only when both tables had exactly one row for this report.
        if(isShow) {
            bloodInfo.setVisibility(View.VISIBLE);
            bmpInfo.setVisibility(View.VISIBLE);
        }else {
            bloodInfo.setVisibility(View.GONE);
            bmpInfo.setVisibility(View.GONE);
        }
    }

    /**
     * 根据报告的校准值显示血压趋势图，校准值缺失时使用用户资料
     */
    private void getBloodUtilAndShow(ReportBean reportBean, long start, long end) {

        BloodUtil bloodUtil;
        // A 0 in any of the three calibration values makes the report's own set unusable, so the
        // user's profile with 80 is used instead.
        if (reportBean.getUpBlood() == 0 || reportBean.getDownBlood() == 0 || reportBean.getHeartRate() == 0) {
            bloodUtil = new BloodUtil(useBean.getUser(), 80);
        } else {
            bloodUtil = new BloodUtil(reportBean.getUpBlood(), reportBean.getDownBlood(), reportBean.getHeartRate());
        }

        showBloodTrend(bloodUtil, reportBean.getPoints(), start, end);
    }

    /**
     * Local reports carry no calibration values, so this overload builds BloodUtil from the user's
     * profile with 80 every time.
     */
    private void getBloodUtilAndShow(String points, long start, long end) {
        BloodUtil bloodUtil;
        bloodUtil = new BloodUtil(useBean.getUser(), 80);
        showBloodTrend(bloodUtil, points, start, end);
    }

    /**
     * Turns each heart-rate point into a pair with calculateLowBlood, reading index 0 as high and
     * index 1 as low. It averages each series for the labels and spaces time labels evenly from
     * start to end. More than four comma-separated fields are needed; otherwise the empty message
     * shows.
     */
    private void showBloodTrend(BloodUtil bloodUtil, String points, long start, long end) {
        List<String> trendTimes;
        List<Integer> highBloods = new ArrayList<>();
        List<Integer> lowBloods = new ArrayList<>();
        int lowTotal = 0;
        int highTotal = 0;
        String[] ps = points.split(",");
        if (ps != null && ps.length > 4) {
            for (String p : ps) {
                try {
                    int po = Integer.parseInt(p);
                    int[] bloods = bloodUtil.calculateLowBlood(po);
                    highBloods.add(bloods[0]);
                    lowBloods.add(bloods[1]);
                    highTotal += bloods[0];
                    lowTotal += bloods[1];
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    LogInfo.e(e);
                }
            }
            trendTimes = new ArrayList<>();
            int size = highBloods.size();
            // Each point gets an equal share of the span. For example, 60 points over 3 600 000 ms
            // are 60 000 ms apart, and each label keeps characters 11 to 15 of the formatted time.
            long cellTime = (end - start) / size;
            for (int i = 0; i < size; i++) {
                trendTimes.add(DateFormatUtil.getStringDateTimeFormat(new Date(i * cellTime + start)).substring(11, 16));
            }

            avgUpBlood.setText((highTotal / highBloods.size()) + "mmHg");
            avgDownBlood.setText((lowTotal / lowBloods.size()) + "mmHg");

            etvBlood.refreshDataView(trendTimes, highBloods, lowBloods);
            tvBloodEmpty.setVisibility(View.GONE);
        } else {
            tvBloodEmpty.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Point list handed to etvEcg. addEcgPoint clears and refills it for each report.
     */
    private List<Integer> ecgBeans = new ArrayList<>();

    /**
     * Shows the newest local report when its start time matches longDate to the second. Both are
     * compared as decimal strings after the last three digits of longDate are dropped, so
     * 1234567890123 matches any start time beginning 1234567890. Values with fewer than ten digits
     * are ignored.
     */
    private void showLocPoints(long longDate) {
        String stateLong = longDate + "";
        if (stateLong.length() >= 10) {
            QueryBuilder<Report> qb = reportDao.queryBuilder();
            qb.where(ReportDao.Properties.UserId.eq(useBean.getUser().getId()));
            qb.orderDesc(ReportDao.Properties.StartTime);//降序
            List<Report> reports = qb.list();
            if (reports != null && reports.size() > 0) {
                Report report = reports.get(0);
                String rs = report.getStartTime() + "";
                if (rs.startsWith(stateLong.substring(0, stateLong.length() - 3))) {
                    etvEcg.clearPoint();

                    reportId = report.getId();
                    long endL = report.getEndTime();
                    // An end time of 0 is treated as still running, so the span ends now.
                    if (endL == 0) {
                        endL = System.currentTimeMillis();
                    }
                    if (!TextUtils.isEmpty(report.getPoints())) {
                        addEcgPoint(report.getPoints(), report.getStartTime(), endL);
                        getBloodUtilAndShow(report.getPoints(), report.getStartTime(), endL);
                    }else {
                        tvEcgEmpty.setVisibility(View.VISIBLE);
                        etvEcg.clearPoint();
                    }

                    showReportLocData(reportId);
                }
            }

        }
    }

    /**
     * Counts this report's local alarms by name, then looks up each name in AlarmBase for its
     * sequence and type. Names with no AlarmBase row are left out of the list. The advice becomes
     * the content for the highest type above 0; on a tie the first name in HashMap iteration order
     * wins, and that order is not fixed.
     */
    private void getAlarmLocList(Long id) {
        QueryBuilder<Alarm> qb = alarmDao.queryBuilder();
        qb.where(AlarmDao.Properties.ReportId.eq(id));

        List<Alarm> alarmList = qb.list();
        // Cleared before the rows are checked, so a report with no alarms shows an empty list
        // instead of the previous report's rows.
        listAlrams.clear();
        if (alarmList != null && alarmList.size() > 0) {
            Map<String, Integer> alarmsCount = new HashMap<>();
            for (Alarm alarm : alarmList) {
                String name = alarm.getAlarmName();
                if (alarmsCount.containsKey(name)) {
                    alarmsCount.put(name, alarmsCount.get(name) + 1);
                } else {
                    alarmsCount.put(name, 1);
                }
            }
            String suggest = DEFAULT_SUGGEST;
            int type = 0;
            for (String key : alarmsCount.keySet()) {
                QueryBuilder<AlarmBase> rqb = alarmBaseDao.queryBuilder();
                rqb.where(AlarmBaseDao.Properties.Name.eq(key));
                List<AlarmBase> alarmBases = rqb.list();
                if (alarmBases != null && alarmBases.size() > 0) {
                    AlarmBase alarmBase = alarmBases.get(0);

                    ReportAlarmItem item = new ReportAlarmItem();
                    item.name = key;
                    item.count = alarmsCount.get(key);
                    item.sequence = alarmBase.getSequence();
                    item.type = alarmBase.getType();
                    listAlrams.add(item);
                    if (item.type > type) {
                        type = item.type;
                        suggest = alarmBase.getContent();
                    }
                }

            }
            alarmReAdapter.notifyDataSetChanged();
            tvContent.setText(suggest);
            tvEmptyAlram.setVisibility(View.GONE);
        } else {
            alarmReAdapter.notifyDataSetChanged();
            tvEmptyAlram.setVisibility(View.VISIBLE);
            tvContent.setText(DEFAULT_SUGGEST);
        }
    }

    /**
     * Each time the fragment is shown again, it stops HRV workers from the earlier visit and
     * returns to index 0. It reloads local reports and, unless a request is pending, page 1 from
     * the server.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (rootView == null) {
                loadres();

                initView();
            }
            // Dropping the references lets the next isAlive checks start new workers for the
            // report about to be shown.
            if (thHrvbean != null) {
                thHrvbean.interrupt();
                thHrvbean = null;
            }
            if (thHrvtime != null) {
                thHrvtime.interrupt();
                thHrvtime = null;
            }
            nowIndex = 0;
            refreshData();
            getLocReport();
            if (!getReportFlag) {
                begin = 1;
                getReportList();
                getReportFlag = true;
            }
            if(locReports.size()>0) {
                showLocFrisrtReport();
            }
        }else {
            Log.e("DEV","initviwCCCCC");
        }
    }
    /**
     * 查询报告列表
     */
    private void getReportList() {

        // Requests page begin of ten completed reports, ordered by start time in descending order.
        // The request is skipped entirely when no user is stored.
        if (useBean != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("accessToken", useBean.getAccessToken().getAccessToken());
            params.put("query.order", "startTime");
            params.put("query.desc", "true");
            params.put("query.pagesize", "10");
            params.put("query.begin", begin + "");
            params.put("query.complete", "true");
            LogInfo.e(nowIndex);
            LogInfo.e(BASE_URL + "clothes-report/search.json?" + getParamsToUrl(params));
            postData(BASE_URL + "clothes-report/search.json", params, new ResponseCallBack<SearchReportBean>(getContext(), true) {
                @Override
                public void onSuccessResponse(SearchReportBean d, String code, String msg) {
                    getReportFlag = false;
                    // Page 1 replaces any earlier list, so returning to the first page does not
                    // duplicate entries.
                    if (begin == 1) {
                        reportBeans.clear();
                    }
                    if (d != null) {
                        if (d.clothesReports != null && d.clothesReports.size() > 0) {
                            total = d.total;
                            reportBeans.addAll(d.clothesReports);
                            // A later page is only requested when ivLeft is already at the last
                            // loaded entry. Moving the index one step puts it on the first new
                            // entry.
                            if (begin > 1) {
                                nowIndex++;
                            }
                            // When a local report is shown at index 0, this callback does not
                            // replace it.
                            if ((nowIndex != 0 || locReports.size() <= 0) && nowIndex < reportBeans.size()) {
                                tvEmpty.setVisibility(View.GONE);
                                svReport.setVisibility(View.VISIBLE);
                                showReportInfo();
                            }
                        }
                    }

                }

                @Override
                public void onFailResponse(String code, String msg) {
                    getReportFlag = false;
                    // A later page that fails with code "0" does not bring up the empty screen.
                    // Otherwise the empty screen shows only when nothing at all is available. Code
                    // "V" returns the index to 0.
                    if (!(begin > 1 && "0".equals(code))) {
                        if (reportBeans.size() == 0 && nowIndex == 0 && locReports.size() <= 0) {
                            tvEmpty.setVisibility(View.VISIBLE);
                            svReport.setVisibility(View.GONE);
                        }
                    }
                    if ("V".equals(code)) {
                        nowIndex = 0;
                    }
                }

            });
        }
    }

    /**
     * 显示报告
     */
    private void showReportInfo() {
        // Shows reportBeans[nowIndex]. A complete report gets its duration and the server's HRV: a
        // grade when hrvState is not 0, otherwise a message. An incomplete report at index 0
        // computes HRV from the local RR file on this thread; one further back shows an unknown
        // duration.
        refreshData();
        ivDRight.setVisibility(View.VISIBLE);
        // At the last loaded entry, the arrow is hidden only when total is reached. Otherwise it
        // keeps its state, so another page can still be requested.
        if (nowIndex < reportBeans.size() - 1) {
            ivLeft.setVisibility(View.VISIBLE);
        } else if (total <= reportBeans.size()) {
            ivLeft.setVisibility(View.INVISIBLE);
        }
        ReportBean reportBean = reportBeans.get(nowIndex);

        tvDate.setText("开始时间：" + reportBean.getStartTime());
        if (reportBean.isComplete()) {
            long start, end;
            start = DateFormatUtil.getLongDate(reportBean.getStartTime());
            end = DateFormatUtil.getLongDate(reportBean.getEndTime());
            tvTime.setText("持续时间：" + DateFormatUtil.getTimeString(end - start));
            double res;
            int sta;
            if (reportBean.getHrv() != null) {
                if (reportBean.getHrv().getHrvState()  != 0 ) {
                    // The server's bean replaces hrvBean, so the details screen opens with these
                    // figures.
                    hrvBean = reportBean.getHrv();
                    res = reportBean.getHrv().getSdnn();
                    sta = 0;
                } else {
                    res = 0;
                    sta = 1;
                }
            } else {
                res = 0;
                sta = 1;
            }
            String str = "有效数据不足，无法生成该指标";
            showhrv(res, 0.0f, str, sta);
            Log.e("DEVreporthrst", "66666666666666666666666666666");
        } else {
            if (nowIndex == 0) {
                tvTime.setText("正在监测中...");
                setHrvBean(1);
                showhrv(hrvBean.getSdnn(), 0f, "", 0);
                Log.e("DEVreporthrst", "5555555555555555555555");
            } else {
                tvTime.setText("持续时间：未知");
            }
        }
        etvEcg.clearPoint();
        etvBlood.clearPoint();
        // Time labels need points and both times; without them both empty messages show.
        if (!TextUtils.isEmpty(reportBean.getPoints()) && !TextUtils.isEmpty(reportBean.getStartTime()) && !TextUtils.isEmpty(reportBean.getEndTime())) {
            addEcgPoint(reportBean.getPoints(), DateFormatUtil.getLongDate(reportBean.getStartTime()), DateFormatUtil.getLongDate(reportBean.getEndTime()));
            getBloodUtilAndShow(reportBean, DateFormatUtil.getLongDate(reportBean.getStartTime()), DateFormatUtil.getLongDate(reportBean.getEndTime()));
        }else {
            tvEcgEmpty.setVisibility(View.VISIBLE);
            tvBloodEmpty.setVisibility(View.VISIBLE);
        }
        // Alarms arrive later through detail.json, while the min/max figures come straight from
        // the bean.
        getReportDetail(reportBean.getId());
        showReportData(reportBean);
    }

    /**
     * 获取报告详情
     */
    private void getReportDetail(int id) {
        // Replaces listAlrams with the server's alarm counts. The advice is set from the AlarmBase
        // row named after the count with the highest type. If no such row exists, the previous
        // advice stays. On failure, or when there are no counts, the list is emptied and
        // DEFAULT_SUGGEST shows.
        if (useBean != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("accessToken", useBean.getAccessToken().getAccessToken());
            params.put("id", id + "");

            LogInfo.e(BASE_URL + "clothes-report/detail.json?" + getParamsToUrl(params));
            postData(BASE_URL + "clothes-report/detail.json", params, new ResponseCallBack<ReportDetail>(getContext(), true) {
                @Override
                public void onSuccessResponse(ReportDetail d, String code, String msg) {
                    listAlrams.clear();
                    if (d != null && d.clothesReport != null && d.clothesReport.alarmCounts != null && d.clothesReport.alarmCounts.size() > 0) {
                        ReportDetail.ClothesReportBean.AlarmCountsBean alarmCountsBean = null;
                        for (ReportDetail.ClothesReportBean.AlarmCountsBean alarmsBean : d.clothesReport.alarmCounts) {
                            ReportAlarmItem item = new ReportAlarmItem(alarmsBean);
                            listAlrams.add(item);
                            // A strictly greater type is needed to replace the pick, so on a tie
                            // the first count wins.
                            if (alarmCountsBean == null || alarmCountsBean.type < alarmsBean.type) {
                                alarmCountsBean = alarmsBean;
                            }
                        }
                        alarmReAdapter.notifyDataSetChanged();
                        QueryBuilder<AlarmBase> rqb = alarmBaseDao.queryBuilder();
                        rqb.where(AlarmBaseDao.Properties.Name.eq(alarmCountsBean.name));
                        List<AlarmBase> alarmBases = rqb.list();
                        if (alarmBases != null && alarmBases.size() > 0) {
                            AlarmBase alarmBase = alarmBases.get(0);
                            tvContent.setText(alarmBase.getContent());
                        }

                        tvEmptyAlram.setVisibility(View.GONE);
                    } else {
                        alarmReAdapter.notifyDataSetChanged();
                        tvEmptyAlram.setVisibility(View.VISIBLE);
                        tvContent.setText(DEFAULT_SUGGEST);
                    }
                }

                @Override
                public void onFailResponse(String code, String msg) {
                    listAlrams.clear();
                    alarmReAdapter.notifyDataSetChanged();
                    tvEmptyAlram.setVisibility(View.VISIBLE);
                    tvContent.setText(DEFAULT_SUGGEST);
                }
            });
        }
    }

    /**
     * 添加点阵图
     */
    private void addEcgPoint(String points, long start, long end) {
        // Parses comma-separated heart rates, sets the average label and plots the values against
        // evenly spaced time labels. The average divides by the parsed count: "60,70,x,80,90,100"
        // gives 400 / 5 = 80. Four fields or fewer clear the average label. Four parsed values or
        // fewer show the empty message.
        List<String> trendTimes;
        List<Integer> pos = new ArrayList<>();
        String[] ps = points.split(",");
        if (ps != null && ps.length > 4) {
            int total = 0;
            for (String s : ps) {
                try {
                    int po = Integer.parseInt(s);
                    pos.add(po);
                    total += po;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    LogInfo.e(e);
                }
            }
            if (total > 0) {
                tvAvgHeart.setText(total / pos.size() + "次/分");
            }
            if (pos.size() > 4) {

                if (ecgBeans != null) {
                    ecgBeans.clear();
                }
                for (int i : pos) {
                    ecgBeans.add(i);
                }
                trendTimes = new ArrayList<>();
                int size = ecgBeans.size();
                // For example, 120 points across two hours put labels 60 000 ms apart.
                long cellTime = (end - start) / size;
                for (int i = 0; i < size; i++) {
                    trendTimes.add(DateFormatUtil.getStringDateTimeFormat(new Date(i * cellTime + start)).substring(11, 16));
                }

                etvEcg.refreshDataView(trendTimes, ecgBeans);
                tvEcgEmpty.setVisibility(View.GONE);
            } else {
                tvEcgEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            tvEcgEmpty.setVisibility(View.VISIBLE);
            tvAvgHeart.setText("");
        }
    }

    /**
     * ivDRight steps to a newer report and ivLeft to an older one; at the end of reportBeans,
     * ivLeft requests the next page instead. tvHrvView opens HrvInfoActivity with the current
     * hrvBean.
     */
    @OnClick({R.id.ivDRight, R.id.ivLeft,R.id.tvHrvView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivDRight:

                // Going back to index 0 shows the local report when one exists; otherwise the
                // server entry is shown.
                if (nowIndex > 0) {
                    nowIndex--;
                    Log.e("DEVnowinde--=", "" + nowIndex);
                    if (nowIndex == 0) {
                        if (locReports.size() > 0) {
                            showLocFrisrtReport();
                        } else if (nowIndex < reportBeans.size() - 1) {
                            showReportInfo();
                        }
                    } else if (nowIndex < reportBeans.size() - 1) {
                        showReportInfo();
                    }
                } else {
                    showToast("当前是最新报告");
                }
                break;
            case R.id.ivLeft:
                int lastIndex = reportBeans.size() - 1;
                Log.e("DEVnowinde++=", nowIndex + "size=" + lastIndex);
                if (nowIndex < reportBeans.size() - 1) {
                    nowIndex++;
                    Log.e("DEVnowinde++=", "" + nowIndex);
                    showReportInfo();
                } else {
                    Log.e("DEVnowinde++=", "bbbbbbbbbbbbbbbbbbbb");
                    // Only when no request is pending is the page raised and a new list requested.
                    if (!getReportFlag) {
                        begin++;
                        getReportList();
                        getReportFlag = true;
                    }
                }
                break;
            case R.id.tvHrvView:
                Bundle bundle = new Bundle();
                bundle.putSerializable("databean", hrvBean);
                goToActivity(HrvInfoActivity.class,bundle);
                break;

        }
    }

    /**
     * 显示心率/血压
     */
    private void showReportData(ReportBean reportBean) {

        // Fills the min/max figures from the server bean, cutting each time string with
        // substring(11). When figures are missing, a panel is hidden only for a complete report or
        // one past index 0. A live report at index 0 keeps its panels with placeholders.
        if (reportBean.getMaxHeartRate() > 0 && reportBean.getMinHeartRate() > 0) {
            tvMax.setText(Html.fromHtml("<font color='#535353'>• 最高心率：</font>" + reportBean.getMaxHeartRate() + "次/分"));
            tvMaxTime.setText(Html.fromHtml("<font color='#535353'>• 发生时间：</font>" + reportBean.getMaxHeartTime().substring(11)));
            tvMin.setText(Html.fromHtml("<font color='#535353'>• 最低心率：</font>" + reportBean.getMinHeartRate() + "次/分"));
            tvMinTime.setText(Html.fromHtml("<font color='#535353'>• 发生时间：</font>" + reportBean.getMinHeartTime().substring(11)));
            bmpInfo.setVisibility(View.VISIBLE);
        }else {
            if(reportBean.isComplete() || nowIndex>0) {
                bmpInfo.setVisibility(View.GONE);
            }
        }

         // The blood panel is filled only when both the max systolic time and the min diastolic
         // time are present.
         if( !TextUtils.isEmpty(reportBean.getMaxUpTime()) && !TextUtils.isEmpty(reportBean.getMinDownTime())) {

                 upmaxblood.setText("" + reportBean.getMaxUpBlood());
                 upmaxtime.setText(reportBean.getMaxUpTime().substring(11));
                 upminblood.setText("" + reportBean.getMinUpBlood());
                 upmintime.setText(reportBean.getMinUpTime().substring(11));

                 downmaxblood.setText("" + reportBean.getMaxDownBlood());
                 downmaxtime.setText(reportBean.getMaxDownTime().substring(11));
                 downminblood.setText("" + reportBean.getMinDownBlood());
                 downmintime.setText(reportBean.getMinDownTime().substring(11));
                bloodInfo.setVisibility(View.VISIBLE);

         }else {
             if(reportBean.isComplete() || nowIndex>0) {
                 bloodInfo.setVisibility(View.GONE);
             }
         }


    }

}
