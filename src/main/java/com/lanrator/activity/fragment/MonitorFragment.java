/*
 * Runs a live heart monitoring screen: it binds a Bluetooth device, turns its readings into heart
 * rate, estimated blood pressure and breathing trends, and stores each session as greenDAO rows
 * before sending them to a server. Bluetooth events arrive through the listener registered on
 * HomeActivity. A repeating timer calls updateTime, which feeds the latest reading to
 * calculateEcg. The shared fields report, reportData and reportLocal describe the current session;
 * startMonitor creates them, checkReport restores them after a restart, and endMointor closes
 * them. Upload runs as a chain: uploadReport picks the next step from the stored report, and each
 * successful network callback calls it again until the report is marked uploaded.
 */
package com.lanrator.activity.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlera.lib.utils.DateFormatUtil;
import com.renlera.lib.utils.TimerThread;
import com.renlera.lib.volley.BaseModel;
import com.renlera.lib.volley.ResponseCallBack;
import com.renlera.lib.widget.ConfirmDialog;
import com.renlera.lib.widget.NoticeDialog;
import com.renlera.lib.widget.TextViewPlus;
import com.lanrator.JiankanApplication;
import com.lanrator.R;
import com.lanrator.activity.AlarmDetailsLocActivity;
import com.lanrator.activity.BloodCalibrationActivity;
import com.lanrator.activity.HomeActivity;
import com.lanrator.activity.PosActivity;
import com.lanrator.adapter.DeviceAdapter;
import com.lanrator.base.BaseFragment;
import com.lanrator.bluetooth.BleService;
import com.lanrator.bluetooth.BluetoothMessageCommon;
import com.lanrator.bluetooth.BlutoothSpp;
import com.lanrator.bluetooth.File_SD;
import com.lanrator.comm.Constants;
import com.lanrator.listener.MonitorListener;
import com.lanrator.model.CommonBean;
import com.lanrator.model.CurrentReportBean;
import com.lanrator.model.DeviceBean;
import com.lanrator.model.PosStaBean;
import com.lanrator.model.UseBean;
import com.lanrator.utils.AlarmNotice;
import com.lanrator.utils.BloodUtil;
import com.lanrator.utils.Contact;
import com.lanrator.utils.LogInfo;
import com.lanrator.utils.QiniuUpload;
import com.lanrator.widget.BloodTrendView;
import com.lanrator.widget.BmpTrendView;
import com.lanrator.widget.EcgView;
import com.lanrator.widget.RoundView;
import com.lanrator.widget.SetBloodsDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.dalromex.greendao.entity.Alarm;
import com.dalromex.greendao.entity.AlarmBase;
import com.dalromex.greendao.entity.PosAlarm;
import com.dalromex.greendao.entity.PosSta;
import com.dalromex.greendao.entity.Report;
import com.dalromex.greendao.entity.ReportData;
import com.dalromex.greendao.entity.ReportLocal;
import com.dalromex.greendao.entity.SleepRR;
import com.dalromex.greendao.entity.SleepReport;
import com.dalromex.greendao.gen.AlarmBaseDao;
import com.dalromex.greendao.gen.AlarmDao;
import com.dalromex.greendao.gen.PosAlarmDao;
import com.dalromex.greendao.gen.PosStaDao;
import com.dalromex.greendao.gen.ReportDao;
import com.dalromex.greendao.gen.ReportDataDao;
import com.dalromex.greendao.gen.ReportLocalDao;
import com.dalromex.greendao.gen.SleepRRDao;
import com.dalromex.greendao.gen.SleepReportDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONObject;

/**
 * Holds at most one monitoring session at a time in the report, reportData and reportLocal fields.
 * The Bluetooth cases that read report check isRunning first, because those fields are only filled
 * once startMonitor or checkReport has run.
 */
public class MonitorFragment extends BaseFragment {

    @BindView(R.id.evEcg)
    EcgView evEcg;
    @BindView(R.id.etvNewEcg)
    BmpTrendView etvNewEcg;
    @BindView(R.id.bloodTrend)
    BloodTrendView bloodTrend;
    @BindView(R.id.tvMax)
    TextView tvMax;
    @BindView(R.id.tvMaxTime)
    TextView tvMaxTime;
    @BindView(R.id.tvMin)
    TextView tvMin;
    @BindView(R.id.tvMinTime)
    TextView tvMinTime;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.rvProgress)
    RoundView rvProgress;
    @BindView(R.id.tvBinding)
    TextView tvBinding;
    @BindView(R.id.tvBindingtop)
    TextView tvBindingtop;
    @BindView(R.id.ivBinding)
    ImageView ivBinding;
    @BindView(R.id.ivStart)
    ImageView ivStart;
    @BindView(R.id.rlStart)
    RelativeLayout rlStart;
    @BindView(R.id.tvPit)
    TextView tvPit;
    @BindView(R.id.btnStartStop)
    Button btnStartStop;
    @BindView(R.id.ivAlarm)
    ImageView ivAlarm;
    @BindView(R.id.posAlarm)
    ImageView posAlarmV;
    @BindView(R.id.rlEcg)
    RelativeLayout rlEcg;
    @BindView(R.id.tvHeart)
    TextViewPlus tvHeart;
    @BindView(R.id.ivBattery)
    ImageView ivBattery;
    @BindView(R.id.tvBattery)
    TextView tvBattery;
    @BindView(R.id.llBinding)
    LinearLayout llBinding;
    @BindView(R.id.tvAvgHeart)
    TextView tvAvgHeart;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.home_radioleft)
    TextViewPlus radioLeft;
    @BindView(R.id.sv_ecg_view)
    LinearLayout ecgView;
    @BindView(R.id.sv_blood_view)
    LinearLayout bloodView;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.home_radioright)
    TextViewPlus radioRight;
    @BindView(R.id.high_blood_max)
    TextView highBloodMax;
    @BindView(R.id.low_blood_max)
    TextView lowBloodMax;
    @BindView(R.id.btnStart)
    Button btnStart;
    @BindView(R.id.tvBloods)
    TextViewPlus tvBloods;
    @BindView(R.id.tvNotice)
    TextView tvNotice;
    /**
     * Device picker built once by initChose and shown again for each scan result. lvDevices, btnOk
     * and btnCancel below live inside its layout.
     */
    private Dialog choosedialog;    //自定义dialog
    private Button btnCancel;
    private Button btnOk;
    private ListView lvDevices;
    private DeviceAdapter deviceAdapter;

    private DeviceBean bindDevice;
    private List<DeviceBean> listdevices;
    /**
     * Row picked in the device list, or -1 when none is picked. The OK button refuses to bind
     * while it is -1, and each new scan list resets it.
     */
    private int devicepostion = -1;
    /**
     * Created in initAlarmNames. setBleState states 1 and 2 call startNow on it, so it must exist
     * before the first setBleState(1) in initView.
     */
    private RotateAnimation rotateAnimation = null;
    private int Maxbpm = 0; //最大心率
    private int Minbpm = 0; //最小心率
    /**
     * Blood pressure trend values kept parallel to lowBloods and trendTimes; refreshBloodTrend
     * trims them to at most 30 entries.
     */
    private List<Integer> highBloods = new ArrayList<>();
    private List<Integer> lowBloods = new ArrayList<>();
    /**
     * Minute-average heart rates shown in the trend view. addEcgBean caps it at 30 entries, and
     * updateBloodTrend rebuilds the blood trend from it after calibration.
     */
    private List<Integer> ecgBeans = new ArrayList<>();
    private List<String> trendTimes = new ArrayList<>();
    private ReportDao reportDao;
    private ReportDataDao reportDataDao;
    private ReportLocalDao reportLocalDao;
    /**
     * The session being recorded. report, reportData and reportLocal share one report id and are
     * replaced together by saveReportInfo or restored together by checkReport.
     */
    private Report report;
    private ReportData reportData;
    private ReportLocal reportLocal;
    /**
     * Session extremes of estimated blood pressure. showReportData restores them from ReportData
     * and refreshBloodView raises or lowers them. A minimum of 0 counts as unset, so the first
     * estimate always replaces it.
     */
    private int highMax = 0;
    private int highMin = 0;
    private int lowMax = 0;
    private int lowMin = 0;
    private boolean isCancelled;
    private int progress = 0;   //采集进度
    /**
     * Public static copy of the last state passed to setBleState, so it can be read without a
     * fragment instance.
     */
    public  static int Blesta=0;  //手机蓝牙状态
    private boolean isConnect = false; //判断手机蓝牙是否连接
    private boolean isLeadOff = false; //判断心电电极脱落
    /**
     * True from startMonitor or continueMonitor until endMointor. It gates alarms, posture
     * records, the lead-off display and the visibility of the start/stop button.
     */
    private boolean isRunning = false;
    /**
     * Set when the user confirms ending a session. Once the upload finishes, or is skipped while
     * offline, the activity is told to switch with setReplace(2) and the flag is cleared.
     */
    private boolean isJump = false;
    private TimerThread timerThread;
    /**
     * 30 * 60 * 1000 = 1,800,000 ms. checkReport and updateTime compare it with the time since
     * TIME_ANCHOR, which is written only on ticks where the device is connected.
     */
    private final long AUTO_END = 30 * 60 * 1000; //断开蓝牙自动停止阈值
    private UseBean useBean;
    private AlarmDao alarmDao;
    private AlarmBaseDao alarmBaseDao;
    /**
     * MESSAGE_WHAT and SLEEP_TIME are handed to TimerThread together with timeHandler, and
     * timeHandler reacts only to MESSAGE_WHAT.
     */
    private final int MESSAGE_WHAT = 8001;
    private final int SLEEP_TIME = 1000;
    /**
     * calculateEcg appends a five-minute average to the report points on every 300th call.
     */
    private final int REPORT_ECG = 300;
    /**
     * Number of calculateEcg calls in the session, reset by startMonitor. Every 60th call closes a
     * minute group and every 300th a five-minute group. Alarms are ignored while it is below 60.
     */
    private int timeCounts = 0;
    /**
     * Raw positive readings of the current minute, cleared each time their average is taken.
     */
    private List<Integer> ecgOneBMPs = new ArrayList<>();
    /**
     * Breathing-rate samples from MESSAGE_SEND_BMP_RR, averaged and cleared on every 60th call of
     * calculateEcg.
     */
    private List<Integer> EcgRR = new ArrayList<>();

    /**
     * Minute averages collected until the next 300-call mark, when their own average goes into the
     * report points.
     */
    private List<Integer> ecgFiveBMPs = new ArrayList<>();
    private final int REQUEST_CALIBRATION = 1001;
    /**
     * Alarm name by sequence number, loaded from AlarmBase rows. An incoming alarm whose sequence
     * has no entry here still changes the icon but is not stored.
     */
    private HashMap<Integer, String> alarmNames = new HashMap<>();
    private PosAlarmDao posAlarmDao;
    private PosStaDao posStaDao;
    /**
     * Start time of the current posture segment. It is static, so it outlives the fragment
     * instance. The next posture change looks up the PosSta row with this start time to close it.
     */
    private static long postime;
    /**
     * Id of the open SleepReport row, or 0 when there is none. Breathing averages and posture rows
     * are tagged with it.
     */
    private long SLEEPID=0; //睡眠id
    private boolean contine=false; //判断是否断电继续测量
    private boolean isleep=false; //判断睡眠是否启动
    private SleepRRDao sleepRRDao; //睡眠呼吸数据
    private SleepReportDao sleepReportDao; //睡眠报告数据
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the fragment. updateTime therefore runs there and may touch views.
     */
    private Handler timeHandler = new Handler() { //定时刷新

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_WHAT:
                    updateTime();

                    break;

            }
            super.handleMessage(msg);
        }
    };

    /**
     * Returns null until a session has been started or restored.
     */
    public Report getReport() {
        return report;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView across view recreation, so initView and its
        // database setup run only on the first inflation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_monitor, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initView();
        } else {
            // A view can have only one parent, so the kept view is detached from its old container
            // before it is returned again. ButterKnife is bound again on each call so that
            // unbinder refers to the current binding.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    protected void initView() {
        // The DAOs and the user must be loaded before checkReport, which queries reports for this
        // user id.
        reportDao = JiankanApplication.getDaoSession().getReportDao();
        alarmDao = JiankanApplication.getDaoSession().getAlarmDao();
        alarmBaseDao = JiankanApplication.getDaoSession().getAlarmBaseDao();
        reportDataDao = JiankanApplication.getDaoSession().getReportDataDao();
        reportLocalDao = JiankanApplication.getDaoSession().getReportLocalDao();
        posAlarmDao = JiankanApplication.getDaoSession().getPosAlarmDao();
        posStaDao = JiankanApplication.getDaoSession().getPosStaDao();
        sleepReportDao=JiankanApplication.getDaoSession().getSleepReportDao();
        sleepRRDao=JiankanApplication.getDaoSession().getSleepRRDao();
        useBean = sharedPref.getJsonInfo(Constants.USER_INFO, UseBean.class);
        tvBinding.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // initBmp resets every display to its empty values, so it must run before checkReport,
        // which may fill them from a stored session.
        showView(true);
        initBmp();
        initAlarmNames();
        // The listener and the device dialog are set up before any search request is sent, because
        // the MESSAGE_SCAN_COMPLETE handling uses both.
        setMointorListener();
        initChose();
        checkReport();
        // With a stored binding the search starts at once in state 1. Without one, the screen
        // shows the unbound state and waits for the link to be clicked.
        bindDevice = sharedPref.getJsonInfo(Constants.BIND_DEVICE, DeviceBean.class);
        if (bindDevice != null) {
            setBleState(1);
            BleService.setMyBluetoothDevice(bindDevice.mac);
            BleService.RecExHandler.sendEmptyMessage(BluetoothMessageCommon.MESSAGE_SEACH);

        } else {
            setBleState(0);   //判断是否绑定云牌
        }

    }

    private void initAlarmNames() {
        // Maps each AlarmBase sequence to its name. A later row with the same sequence overwrites
        // an earlier one.
        List<AlarmBase> alarmBases = alarmBaseDao.loadAll();
        if (alarmBases != null && alarmBases.size() > 0) {
            for (AlarmBase alarmBase : alarmBases) {
                alarmNames.put(alarmBase.getSequence(), alarmBase.getName());
            }
        }
        // Full turn about the view's centre (0.5 of its own width and height), repeated forever
        // with a 3000 ms period. It is attached to ivStart here and restarted by setBleState.
        rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(3000);//设置动画持续周期
        rotateAnimation.setFillAfter(true); //动画执行完后是否停留在执行完的状态
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        ivStart.setAnimation(rotateAnimation);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again the binding is read again, since it may have
        // been removed elsewhere. An idle screen then returns to the unbound state and clears the
        // device in BleService.
        if (!hidden) {
            bindDevice = sharedPref.getJsonInfo(Constants.BIND_DEVICE, DeviceBean.class);
            if (bindDevice == null && !isRunning) {
                setBleState(0);
                BleService.setMyBluetoothDevice(null);
            }
            // A running session whose report still has reportNo 0 has no server number yet, so the
            // request is retried here.
            if (isRunning && report != null && report.getReportNo() == 0) {
                getReportNo(report);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume, every finished report not yet uploaded is pushed into the upload chain,
        // newest start first. This query does not filter by user.
        QueryBuilder qb = reportDao.queryBuilder();
        qb.where(ReportDao.Properties.IsUpload.eq(false), ReportDao.Properties.IsFinish.eq(true));
        qb.orderDesc(ReportDao.Properties.StartTime);
        List<Report> reports = qb.list();
        if (reports != null && reports.size() > 0) {
            for (Report report : reports) {
                uploadReport(report.getId());
            }
        }
    }

    private void checkReport() {
        // Only the newest not-uploaded report of the current user is considered here; finished
        // ones are left to onResume.
        if (useBean != null) {
            QueryBuilder<Report> qb = reportDao.queryBuilder();
            qb.where(ReportDao.Properties.IsUpload.eq(false), ReportDao.Properties.UserId.eq(useBean.getUser().getId()));
            qb.orderDesc(ReportDao.Properties.StartTime);
            List<Report> reports = qb.list();
            if (reports != null && reports.size() > 0) {
                Report report = reports.get(0);
                if (!report.getIsFinish()) {

                    long anchor = sharedPref.getLong(Constants.TIME_ANCHOR);
                    long nowtime = System.currentTimeMillis();
                    // Example: anchor at 10:00 and now 10:45 gives 45 min > 30 min, so the report
                    // is closed with end time 10:00 instead of being resumed. An anchor of 0 means
                    // no connected tick was ever recorded, and the report is resumed.
                    if (anchor > 0 && nowtime - anchor > AUTO_END) {
                        report.setIsFinish(true);
                        report.setEndTime(anchor);
                        SLEEPID=report.getSleepId();
                        reportDao.update(report);
                        contine=false;
                    }
                    else {
                        // Resuming reloads the stored extremes and trends, then reopens the
                        // session files through continueMonitor. Each detail table is used only
                        // when exactly one row matches the report.
                        this.report = report;
                        QueryBuilder rqb = reportDataDao.queryBuilder();
                        rqb.where(ReportDataDao.Properties.ReportId.eq(report.getId()));
                        List<ReportData> reportDatas = rqb.list();
                        if (reportDatas != null && reportDatas.size() == 1) {
                            reportData = reportDatas.get(0);
                            showReportData();
                        }
                        QueryBuilder lqb = reportLocalDao.queryBuilder();
                        lqb.where(ReportLocalDao.Properties.ReportId.eq(report.getId()));
                        List<ReportLocal> reportLocals = lqb.list();
                        if (reportLocals != null && reportLocals.size() == 1) {
                            reportLocal = reportLocals.get(0);
                            showReportTrend();
                        }
                        continueMonitor();
                        // contine marks a restored session, so MESSAGE_SEND_POSSLEEP keeps an
                        // existing sleep id instead of opening a new sleep record.
                        contine=true;
                        SLEEPID=report.getSleepId();
                    }
                }
            }
        }

    }

    private void showReportTrend() {
        // Rebuilds the trend lists from the comma-separated strings in ReportLocal and keeps only
        // the last 30 entries of each. Example: 42 stored times keep indices 12 to 41.
        trendTimes.clear();
        if (!TextUtils.isEmpty(reportLocal.getTrendTimes())) {
            String[] times = reportLocal.getTrendTimes().split(",");
            if (times != null && times.length > 0) {
                if (times.length < 30) {
                    trendTimes.addAll(Arrays.asList(times));
                } else {
                    trendTimes.addAll(Arrays.asList(times).subList(times.length - 30, times.length));
                }

            }
        }

        ecgBeans.clear();
        if (!TextUtils.isEmpty(reportLocal.getHeartRates())) {
            String[] hearts = reportLocal.getHeartRates().split(",");
            List<Integer> ecgBean = new ArrayList<>();

            if (hearts != null && hearts.length > 0) {
                for (String h : hearts) {
                    // A token that is not an integer is skipped, so the heart list can end up
                    // shorter than the time list.
                    try {
                        ecgBean.add(Integer.parseInt(h));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                if (ecgBean.size() < 30) {
                    ecgBeans.addAll(ecgBean);
                } else {
                    ecgBeans.addAll(ecgBean.subList(ecgBean.size() - 30, ecgBean.size()));
                }
                // The trend view is drawn only with more than 4 points. Until then the placeholder
                // text stays visible.
                if (ecgBeans.size() > 4) {
                    tvPit.setVisibility(View.GONE);
                    etvNewEcg.refreshDataView(trendTimes, ecgBeans);
                }
                if (ecgBeans.size() > 0) {
                    int total = 0;
                    for (int ecg : ecgBeans) {
                        total += ecg;
                    }
                    // Integer average: 70, 71 and 73 give 214 / 3 = 71.
                    tvAvgHeart.setText((total / ecgBeans.size()) + "次/分");
                }

            }
        }
        highBloods.clear();
        // Both blood strings must be present and have the same number of tokens. Otherwise the
        // blood trend is not restored at all.
        if (!TextUtils.isEmpty(reportLocal.getUpBloods()) && !TextUtils.isEmpty(reportLocal.getDownBloods())) {
            String[] upbloods = reportLocal.getUpBloods().split(",");
            String[] downbloods = reportLocal.getDownBloods().split(",");

            List<Integer> highBlood = new ArrayList<>();
            List<Integer> lowBlood = new ArrayList<>();

            if (upbloods != null && downbloods != null && upbloods.length > 0) {
                if (upbloods.length == downbloods.length) {
                    for (int i = 0; i < upbloods.length; i++) {
                        try {
                            highBlood.add(Integer.parseInt(upbloods[i]));
                            lowBlood.add(Integer.parseInt(downbloods[i]));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    if (highBlood.size() < 30) {
                        highBloods.addAll(highBlood);
                        lowBloods.addAll(lowBlood);
                    } else {
                        highBloods.addAll(highBlood.subList(highBlood.size() - 30, highBlood.size()));
                        lowBloods.addAll(lowBlood.subList(lowBlood.size() - 30, lowBlood.size()));
                    }
                    if (highBloods.size() > 4) {
                        tvNotice.setVisibility(View.GONE);
                        bloodTrend.refreshDataView(trendTimes, highBloods, lowBloods);
                    }

                    if (highBloods.size() > 0) {
                        int total = 0;
                        for (int blood : highBloods) {
                            total += blood;
                        }
                        highBloodMax.setText(total / highBloods.size() + "mmHg");
                    }
                    if (lowBloods.size() > 0) {
                        int total = 0;
                        for (int blood : lowBloods) {
                            total += blood;
                        }
                        lowBloodMax.setText((total / lowBloods.size()) + "mmHg");
                    }


                }
            }
        }

    }

    private void showReportData() {
        // Copies the stored extremes into the counters, so refreshLBMPInfo and refreshBloodView
        // replace them only with later readings beyond them. A time line keeps its reset text when
        // no time above 0 was stored.
        Maxbpm=reportData.getMaxHeartRate();
        tvMax.setText(Html.fromHtml("<font color='#535353'>• 最高心率：</font>" + Maxbpm + "次/分"));
        if (reportData.getMaxHeartTime() > 0) {
            tvMaxTime.setText(Html.fromHtml("<font color='#535353'>• 发生时间：</font>" + DateFormatUtil.getStringTimeFormat(new Date(reportData.getMaxHeartTime()))));
        }
        Minbpm=reportData.getMinHeartRate();
        tvMin.setText(Html.fromHtml("<font color='#535353'>• 最低心率：</font>"+Minbpm+"次/分"));
        if (reportData.getMinHeartTime()>0){
            tvMinTime.setText(Html.fromHtml("<font color='#535353'>• 发生时间：</font>"+ DateFormatUtil.getStringTimeFormat(new Date(reportData.getMinHeartTime()))));
        }
        highMax = reportData.getMaxUpBlood();
        highMin = reportData.getMinUpBlood();
        lowMax = reportData.getMaxDownBlood();
        lowMin = reportData.getMinDownBlood();
    }

    private void initBmp() {
        // Resets every counter and display to the idle state and stops any running alarm notice.
        // The session rows themselves are left unchanged.
        lowMin = 0;
        highMin = 0;
        lowMax = 0;
        highMax = 0;
        Minbpm = 0;
        Maxbpm = 0;
        tvBloods.setText("--/--");
        tvAvgHeart.setText("0次/分");
        etvNewEcg.clearPoint();
        ecgBeans.clear();
        trendTimes.clear();
        tvPit.setText("未监测");
        tvPit.setVisibility(View.VISIBLE);
        tvMax.setText(Html.fromHtml("<font color='#535353' >• 最高心率：</font>0次/分"));
        tvMaxTime.setText(Html.fromHtml("<font  color='#535353'>• 发生时间：</font>00:00:00"));
        tvMin.setText(Html.fromHtml("<font  color='#535353'>• 最低心率：</font>0次/分"));
        tvMinTime.setText(Html.fromHtml("<font color='#535353'>• 发生时间：</font>00:00:00"));
        bloodTrend.clearPoint();
        highBloods.clear();
        lowBloods.clear();
        tvNotice.setText("未监测");
        tvNotice.setVisibility(View.VISIBLE);
        highBloodMax.setText("0mmHg");
        lowBloodMax.setText("0mmHg");
        ivAlarm.setImageResource(R.mipmap.ic_alarm_un);
        AlarmNotice.getInstance(getContext()).stopNotice();
    }

    /**
     * Bluetooth events reach the fragment through the listener held by HomeActivity, so the host
     * activity must be a HomeActivity. Every case below runs from that callback.
     */
    private void setMointorListener() {
        ((HomeActivity) getActivity()).setMonitorListener(new MonitorListener() {
            @Override
            public void setState(Message msg) {
                switch (msg.what) {
                    // If a device is already bound, the end of a scan shows state 8. Otherwise the
                    // scanned devices are listed for the user to choose from, or an empty result
                    // returns to the unbound state with a toast.
                    case BluetoothMessageCommon.MESSAGE_SCAN_COMPLETE://搜索设备结束
                        if (bindDevice != null) {
                            setBleState(8); //未发现绑定云牌
                        } else if (BleService.deviceList != null && BleService.deviceList.size() > 0) {
                            listdevices = new ArrayList<DeviceBean>(); //clear the list
                            devicepostion = -1; //a new list has no row chosen yet
                            // Each scanned device is copied into a DeviceBean with its name and
                            // address. The adapter is rebuilt so the dialog shows only this scan's
                            // devices.
                            for (int i = 0; i < BleService.getDeviceList().size(); i++) {
                                DeviceBean deviceBean = new DeviceBean();
                                deviceBean.name = BleService.getDeviceList().get(i).getName();
                                deviceBean.mac = BleService.getDeviceList().get(i).getAddress();
                                listdevices.add(deviceBean); //添加搜索到的设备
                            }
                            deviceAdapter = new DeviceAdapter(listdevices, getActivity());
                            lvDevices.setAdapter(deviceAdapter);
                            choosedialog.show();
                        } else {
                            showToast("未发现云牌");
                            setBleState(0);
                        }
                        break;
                    // A connection only changes the panel. The timer keeps running through a
                    // disconnect, and updateTime uses isConnect to decide whether to record.
                    case BluetoothMessageCommon.MESSAGE_CONNECTED://连接成功
                        isConnect = true;
                        if (!isRunning) {
                            setBleState(3);//手机和绑定的云牌连接成功
                        } else {
                            setBleState(6); //采集数据中
                        }
                        break;
                    case BluetoothMessageCommon.MESSAGE_DISCONNECTED://收到断开连接通知
                        // isLeadOff is cleared so that a lead-off event after reconnecting shows
                        // its state again. Without a binding, no state change is shown.
                        isConnect = false;
                        isLeadOff = false;
                        if (bindDevice != null) {
                            if (isRunning) {
                                setBleState(9); //云牌断开连接
                            } else {
                                setBleState(4); //云牌连接失败
                            }
                        }
                        break;
                    case BluetoothMessageCommon.MESSAGE_SEND_VOL: //读取电量
                        // Icon bands by percentage are 0, 1–29, 30–44, 45–68, 69–94 and everything
                        // else. So 69 already shows the 70_94 icon, and 95 or above shows the full
                        // one.
                        try {
                            tvBattery.setText(BlutoothSpp.getVOL() + "%");
                            if (BlutoothSpp.getVOL() == 0) {
                                ivBattery.setImageResource(R.mipmap.ic_battery_0);
                            } else if (BlutoothSpp.getVOL() > 0 && BlutoothSpp.getVOL() < 30) {
                                ivBattery.setImageResource(R.mipmap.ic_battery_5_30);
                            } else if (BlutoothSpp.getVOL() > 29 && BlutoothSpp.getVOL() < 45) {
                                ivBattery.setImageResource(R.mipmap.ic_battery_29_44);
                            } else if (BlutoothSpp.getVOL() > 44 && BlutoothSpp.getVOL() < 69) {
                                ivBattery.setImageResource(R.mipmap.ic_battery_45_69);
                            } else if (BlutoothSpp.getVOL() > 68 && BlutoothSpp.getVOL() < 95) {
                                ivBattery.setImageResource(R.mipmap.ic_battery_70_94);
                            } else {
                                ivBattery.setImageResource(R.mipmap.ic_battery_95_100);
                            }

                        } catch (Exception e) {
                            LogInfo.e(e);
                        }

                        break;
                    case BluetoothMessageCommon.MESSAGE_SEND_ECG:  //读取心率
                        // Any ECG frame during a session clears the lead-off mark and shows the
                        // ECG panel. The heart-rate text changes only for readings from 1 to 299.
                        int lb = BlutoothSpp.getBMP();
                        if (isRunning) {
                            isLeadOff = false;
                            setBleState(7); //显示心电
                        }
                        if (lb > 0 && lb < 300) {
                            tvHeart.setText(lb + "bpm");
                        }

                        break;
                    case BluetoothMessageCommon.MESSAGE_SEND_LEADOFF: //电极脱落
                        // isLeadOff stops repeated lead-off messages from resetting the panel each
                        // time. The next ECG, lead or disconnect event clears it.
                        if (!isLeadOff && isRunning) {
                            setBleState(5); //电极脱落
                            isLeadOff = true;
                        }
                        break;

                    case BluetoothMessageCommon.MESSAGE_SEND_LBMP:
                    case BluetoothMessageCommon.MESSAGE_SEND_DATA:
                        break;
                    case BluetoothMessageCommon.MESSAGE_SEND_LEAD: //电极连接正常
                        if (isRunning) {

                            setBleState(6);
                            isLeadOff = false;
                        }
                        break;
                    case BluetoothMessageCommon.MESSAGE_SEND_EX: //获取报警
                        LogInfo.e("alarm--11");
                        // Alarms are ignored during the first 60 calls of calculateEcg in the
                        // session. msg.obj holds the sequence, the start point and the duration at
                        // indices 0, 1 and 2.
                        if (isRunning) {
                            if (timeCounts < 60) {
                                break;
                            }
                            int[] alarm = (int[]) msg.obj;
                            ivAlarm.setImageResource(R.drawable.alarming);
                            if (alarmNames.get(alarm[0]) != null) {
                                Alarm alarm_loc = new Alarm();
                                alarm_loc.setAlarmName(alarmNames.get(alarm[0]));
                                alarm_loc.setReportId(report.getId());
                                alarm_loc.setSequence(alarm[0]);
                                alarm_loc.setStartPoint(alarm[1]);
                                alarm_loc.setContinueTime(alarm[2]);
                                // ivAlarm was just set to the alarming drawable, so its drawable
                                // is the animation being started here.
                                AnimationDrawable animationDrawable = (AnimationDrawable) ivAlarm.getDrawable();
                                animationDrawable.start();
                                showAlarmNotice(alarm[0]);
                                long time=0;
                                try {
                                    Log.e("XXXX","alarmNames");
                                    // The alarm time is looked up from the start point in the
                                    // session's ECG file. When that gives 0 or throws, the current
                                    // time is used for both start and end.
                                    time = File_SD.gettime(alarm[1],report.getFileLoc());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (time!=0) {
                                    alarm_loc.setStartTime(time);
                                    alarm_loc.setEndTime(time);
                                } else {
                                    alarm_loc.setStartTime(System.currentTimeMillis());
                                    alarm_loc.setEndTime(System.currentTimeMillis());
                                }
                                // Stored first as not uploaded. It is sent at once only when the
                                // report already has a server number; otherwise uploadReport sends
                                // it later through readUploadAlarm.
                                alarm_loc.setIsUpload(false);
                                alarmDao.insert(alarm_loc);
                                if (report.getReportNo() > 0) {
                                    uploadAlarm(alarm_loc, report);
                                }
                            }
                        }
                        break;
                    case BluetoothMessageCommon.MESSAGE_SEND_ROLL:  //体位和摔倒提醒
                        // A roll or fall event during a session starts the posture alarm animation
                        // and a notice with level 1. It is recorded and sent only when the report
                        // has a server number.
                        if (isRunning) {
                            posAlarmV.setImageResource(R.mipmap.ic_pos_alarm_sel_2);
                            Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.posalarming);
                            operatingAnim.setInterpolator(new LinearInterpolator());
                            posAlarmV.startAnimation(operatingAnim);
                            showAlarmNotice(1);
                            if (report.getReportNo() > 0) {
                                uploadpos(report);
                            }

                        }
                        break;
                    case BluetoothMessageCommon.MESSAGE_SEND_POSCHANGE:  //记录体位状态
                        PosStaBean posStaBean = ((PosStaBean) msg.obj);
                        // The posture segment that started at the previous postime is closed
                        // before postime moves to the new start. Swapping these two steps would
                        // close the wrong segment. Only a running session records postures.
                        if (isRunning && report.getReportNo() > 0) {
                            uploadpossta(report, posStaBean, postime);
                        }
                        postime = posStaBean.getStartTime();

                        break;
                    case BluetoothMessageCommon.MESSAGE_SEND_POSSLEEP:  //开始测量睡眠
                        // A new sleep record is created only in a running session whose report has
                        // a server number. It is also skipped when a resumed session already carries
                        // a sleep id.
                        if (isRunning&&(report.getReportNo()>0)&&(!contine||report.getSleepId()<=0)) {
                            saveSleep(report.getId());
                        }
                        // isleep is set even when no new sleep record was created, so breathing
                        // averages go to the sleep id kept from a restored session.
                        isleep=true;
                        Log.i("YHKPOS", "准备睡眠");
                        break;
                    case BluetoothMessageCommon.MESSAGE_SEND_UPSLEEP: //储存睡眠
                        // Closes the sleep record through saveSleep, then clears the device-side
                        // sleep flags.
                        saveSleep();
                        BlutoothSpp.RunSleep=false;
                        BlutoothSpp.sleepsta=false;
                        break;
                    case BluetoothMessageCommon.MESSAGE_SEND_BMP_RR:  //呼吸频率
                        // Collected for the per-minute breathing average in calculateEcg.
                        EcgRR.add((Integer) msg.obj);
                        break;
                    default:
                        LogInfo.e("-------" + msg.what);
                        break;
                }
            }
        });
    }

    /**
     * Creates the sleep record, then reads it back by report id and the start time just set to
     * learn its id. That id is stored in SLEEPID and on the report, so a restored session can find
     * it again.
     */
    private void saveSleep(long reportId) { //保存睡眠ID
        SleepReport sleepReport=new SleepReport();
        sleepReport.setReportId(reportId);
        sleepReport.setStartTime(System.currentTimeMillis());
        sleepReportDao.insert(sleepReport);
        QueryBuilder qb=sleepReportDao.queryBuilder();
        qb.where(SleepReportDao.Properties.ReportId.eq(reportId),SleepReportDao.Properties.StartTime.eq(sleepReport.getStartTime()));
        // Takes the first matching row, so the lookup depends on the report id and start time pair
        // picking out the row inserted above.
        SleepReport sleepReport1 = (SleepReport) qb.list().get(0);
        SLEEPID=sleepReport1.getId();
        this.report.setSleepId(SLEEPID);
        reportDao.update(this.report);
        Log.i("YHKPOS", "SLEEPID"+SLEEPID);
    }

    private void updateTime() { //更新心率实时刷新
        // Runs once per timer message. While connected, it writes TIME_ANCHOR, updates the
        // progress ring and elapsed text, moves the ECG trace and passes the latest reading to
        // calculateEcg. While disconnected, it only retries the connection and checks the
        // 30-minute limit.
        if (isConnect) {
            sharedPref.setLong(Constants.TIME_ANCHOR, System.currentTimeMillis());
            long cha = System.currentTimeMillis() - report.getStartTime();
            // Elapsed minutes divided by 4 with integer division: 90 minutes gives 22.
            progress = (int) (cha / 1000 / 60 / 4); //更新进度条
            rvProgress.setprogress(progress);
            StringBuffer sb = new StringBuffer();
            sb.append("开始时间：");
            sb.append(DateFormatUtil.getStringDateFormat(new Date(report.getStartTime()), "HH:mm"));
            sb.append("\n持续时间：");
            sb.append(DateFormatUtil.getTimeString(cha));
            tvTime.setText(sb.toString());
            // The trace is rebuilt only after evEcg has been laid out with a height.
            if (evEcg.getHeight() > 0) { //更新心电
                showEcgViewMove();
            }
            calculateEcg(BlutoothSpp.getBMP());
        } else {
            // While BleService reports status '0', a connect request is sent on every tick.
            if (BleService.getBLESTA() == '0') {
                BleService.RecExHandler.sendEmptyMessage(BluetoothMessageCommon.MESSAGE_CONNECT);
                Log.i("XXXXXX","lllllllllllllll");
            }
            long anchor = sharedPref.getLong(Constants.TIME_ANCHOR);
            long now = System.currentTimeMillis();
            // The anchor stops moving while disconnected. After more than 30 minutes the sleep
            // record is closed, the session ends with the anchor as its end time, and a notice is
            // shown.
            if (anchor > 0 && now - anchor > AUTO_END) {
                saveSleep();
                endMointor();
                new NoticeDialog(getContext(), "云牌断开30分钟，自动结束报告", new NoticeDialog.NoticeConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        ((HomeActivity) getActivity()).setReplace(2);
                    }
                }).show();
            }

        }
    }

    private void calculateEcg(int bmp) {
        // Counts every call, including those without a positive reading, so minute boundaries
        // follow timer ticks rather than readings.
        timeCounts++;
        if (bmp > 0) {
            // The estimator is created once per session from the first positive reading, using the
            // user's profile when one is loaded.
            if (bloodUtil == null) {
                if (useBean != null && useBean.getUser() != null) {
                    bloodUtil = new BloodUtil(useBean.getUser(), bmp);
                } else {
                    bloodUtil = new BloodUtil(0, true, bmp);
                }
            }
            int[] bloods = bloodUtil.calculateLowBlood(bmp);
            tvBloods.setText(bloods[0] + "/" + bloods[1]);  //实时更新血压数据
            refreshLBMPInfo(bmp);     //更新心率数据
            ecgOneBMPs.add(bmp);      //1分钟储存
            // Breathing-rate samples are averaged once a minute. The average is stored only while
            // sleep tracking is active with a sleep record, but the buffer is cleared in either case.
            if (EcgRR.size()>0 && (timeCounts % 60 == 0)) { //60一组数据
                int RRavg=0;
                SleepRR sleepRR = new SleepRR();
                for (int i:EcgRR) {
                    RRavg=RRavg+i;
                }
                // Integer mean: samples 16, 18 and 17 give 51 / 3 = 17.
                RRavg=RRavg/EcgRR.size();
                if (isleep && SLEEPID > 0) {

                    sleepRR.setSleepId(SLEEPID);
                    sleepRR.setRR(RRavg);
                    sleepRR.setTime(System.currentTimeMillis());
                    sleepRRDao.insert(sleepRR);
                }
                LogInfo.e("YHKRRavg=" + RRavg+"time="+sleepRR.getTime());
                EcgRR.clear();
            }
            // On every 60th call the minute's raw readings are averaged; for example, 72, 75 and
            // 78 give 225 / 3 = 75. That average feeds the heart trend, the five-minute buffer and
            // the blood trend, while the blood extremes use the current reading.
            if (timeCounts % 60 == 0 && ecgOneBMPs.size() > 0) {//60（1min）
                int total = 0;
                for (int ecg : ecgOneBMPs) {
                    total += ecg;
                }
                int avg = total / ecgOneBMPs.size();  //取1分钟平均值
                LogInfo.e("每分钟平均心率：" + avg);
                addEcgBean(avg);
                ecgFiveBMPs.add(avg);
                ecgOneBMPs.clear();
                refreshBloodTrend(avg);
                refreshBloodView(bmp);
            }
            // On every 300th call the collected minute averages are averaged and appended to the
            // report points. Example: 70, 72, 74, 71 and 73 give 360 / 5 = 72, so points "68"
            // become "68,72".
            if (timeCounts % REPORT_ECG == 0 && ecgFiveBMPs.size() > 0) { //300（5min）
                int total = 0;
                for (int ecg : ecgFiveBMPs) {
                    total += ecg;
                }
                int avg = total / ecgFiveBMPs.size();
                LogInfo.e("五分钟平均心率：" + avg);
                String points;
                if (TextUtils.isEmpty(report.getPoints())) {
                    points = avg + "";
                } else {
                    points = report.getPoints() + "," + avg;
                }
                LogInfo.e("--points--" + points);
                report.setPoints(points);
                reportDao.update(report);
                ecgFiveBMPs.clear();
            }

        }
    }

    private void refreshBloodView(int bmp) {
        // Updates the four blood extremes from the estimate for the given reading and writes
        // ReportData. A minimum of 0 is treated as unset.
        long now = System.currentTimeMillis();
        int[] bloods = bloodUtil.calculateLowBlood(bmp);
        if (bloods[0] > highMax) {
            highMax = bloods[0];
            reportData.setMaxUpBlood(highMax);
            reportData.setMaxUpTime(now);
        }
        if (highMin == 0 || bloods[0] < highMin) {
            highMin = bloods[0];
            reportData.setMinUpBlood(highMin);
            reportData.setMinUpTime(now);
        }
        if (bloods[1] > lowMax) {
            lowMax = bloods[1];
            reportData.setMaxDownBlood(lowMax);
            reportData.setMaxDownTime(now);
        }
        if (lowMin == 0 || bloods[1] < lowMin) {
            lowMin = bloods[1];
            reportData.setMinDownBlood(lowMin);
            reportData.setMinDownTime(now);
        }
        reportDataDao.update(reportData);

    }

    private void refreshBloodTrend(int bmp) {
        // Appends one estimated pair to the in-memory trend and to the stored strings. The string
        // drops its first token when the list holds more than 30, which is checked before the list
        // is trimmed: with 30 values, a 31st makes 31 tokens, the first is cut, and remove(0)
        // brings the list back to 30.
        int[] bloods = bloodUtil.calculateLowBlood(bmp);
        highBloods.add(bloods[0]);
        lowBloods.add(bloods[1]);
        if (TextUtils.isEmpty(reportLocal.getUpBloods())) {
            reportLocal.setUpBloods("" + bloods[0]);
        } else {
            String upbloods = reportLocal.getUpBloods() + "," + bloods[0];
            if (highBloods.size() > 30) {
                upbloods = upbloods.substring(upbloods.indexOf(",") + 1);
            }
            reportLocal.setUpBloods(upbloods);
        }
        if (TextUtils.isEmpty(reportLocal.getDownBloods())) {
            reportLocal.setDownBloods("" + bloods[1]);
        } else {
            String downbloods = reportLocal.getDownBloods() + "," + bloods[1];
            if (lowBloods.size() > 30) {
                downbloods = downbloods.substring(downbloods.indexOf(",") + 1);
            }
            reportLocal.setDownBloods(downbloods);
        }
        reportLocalDao.update(reportLocal);

        if (highBloods.size() > 30) {
            highBloods.remove(0);
        }
        if (lowBloods.size() > 30) {
            lowBloods.remove(0);
        }

        bloodTrend.refreshDataView(trendTimes, highBloods, lowBloods);
        if (highBloods.size() >= 5) {
            tvNotice.setVisibility(View.GONE);
        }
        if (highBloods.size() > 0) {
            int total = 0;
            for (int blood : highBloods) {
                total += blood;
            }
            highBloodMax.setText(total / highBloods.size() + "mmHg");
        }
        if (lowBloods.size() > 0) {
            int total = 0;
            for (int blood : lowBloods) {
                total += blood;
            }
            lowBloodMax.setText((total / lowBloods.size()) + "mmHg");
        }
    }

    /**
     * State of the moving ECG trace. On successive calls ecgIndex moves the waveform's position
     * through offsets 2, 45 and 75.
     */
    private int ecgIndex = 0;
    private int index = 75;
    private List<Double> points = new ArrayList<>();

    private void showEcgViewMove() { //心电实时刷新

        // Builds the trace for evEcg from zeros, with the Contact.ble waveform inserted just after
        // position index.
        points.clear();
        switch (ecgIndex) {
            case 0:
                index = 2;
                ecgIndex = 1;
                break;
            case 1:
                index = 45;
                ecgIndex = 2;
                break;
            case 2:
                index = 75;
                ecgIndex = 0;
            default:
                ecgIndex = 0;
                break;
        }
        // Each pass adds one zero, and the pass at index also adds the whole block and jumps past
        // it. So the list holds 250 points whenever index plus the block length stays below 250.
        for (int i = 0; i < 250; i++) {

            points.add(0.0);
            if (i == index) {
                for (int j = 0; j < Contact.ble.length; j++) {
                    points.add(Contact.ble[j]);
                }
                i = i + Contact.ble.length;
            }
        }
        evEcg.setPointDate(points);

    }

    private void startTimeThread() { //定时器开始
        // A paused timer is resumed rather than replaced, so one TimerThread serves every session
        // of this fragment until onDestroy.
        if (timerThread != null) {
            timerThread.resumeThread();
        } else {
            timerThread = new TimerThread(timeHandler, MESSAGE_WHAT, SLEEP_TIME);
            timerThread.start();
        }

    }

    @Override
    public void onDestroy() { //结束定时器
        // Pausing and dropping the timer stops further updateTime calls once the fragment is gone.
        // The next startTimeThread then creates a new timer.
        if (timerThread != null) {
            timerThread.pauseThread();
            timerThread = null;
        }
        super.onDestroy();
    }

    ;

    private void setBleState(int state) {
        // Each state chooses which of the three panels is visible (binding notice, start and
        // progress, ECG) and sets their texts. Blesta keeps the last state.
        Blesta=state;
        switch (state) {                            //手机蓝牙连接状态
            case 0:    //云牌未绑定
                llBinding.setVisibility(View.VISIBLE);
                rlStart.setVisibility(View.GONE);
                rlEcg.setVisibility(View.GONE);
                btnStartStop.setVisibility(View.GONE);
                ivBinding.setImageResource(R.mipmap.ic_unbinding);
                tvBindingtop.setText("您还未绑定云牌");
                tvBinding.setText("点击绑定云牌");
                tvBinding.setVisibility(View.VISIBLE);
                break;
            // States 1 and 2 disable the start panel and spin the search icon. The start/stop
            // button shows only during a session.
            case 1:  //云牌搜索中
                rlStart.setEnabled(false);
                llBinding.setVisibility(View.GONE);
                rlStart.setVisibility(View.VISIBLE);
                if (isRunning) {
                    btnStartStop.setVisibility(View.VISIBLE);
                } else {
                    btnStartStop.setVisibility(View.GONE);
                }
                btnStart.setText("云牌搜索中");
                rotateAnimation.startNow();
                break;
            case 2://云牌连接中
                rlStart.setEnabled(false);
                llBinding.setVisibility(View.GONE);
                rlStart.setVisibility(View.VISIBLE);
                if (isRunning) {
                    btnStartStop.setVisibility(View.VISIBLE);
                } else {
                    btnStartStop.setVisibility(View.GONE);
                }
                btnStart.setText("云牌连接中");
                rotateAnimation.startNow();
                break;
            // Connected and idle: the button is shown so a session can be started.
            case 3://云牌已连接
                llBinding.setVisibility(View.VISIBLE);
                rlStart.setVisibility(View.GONE);
                rlEcg.setVisibility(View.GONE);
                btnStartStop.setVisibility(View.VISIBLE);
                ivBinding.setImageResource(R.mipmap.ic_notice_link);
                tvBindingtop.setText("云牌连接成功\n点击开始监测");
                tvBinding.setVisibility(View.GONE);
                break;
            case 4:  //云牌连接失败
                llBinding.setVisibility(View.VISIBLE);
                rlStart.setVisibility(View.GONE);
                rlEcg.setVisibility(View.GONE);
                if (isRunning) {
                    btnStartStop.setVisibility(View.VISIBLE);
                } else {
                    btnStartStop.setVisibility(View.GONE);
                }
                ivBinding.setImageResource(R.mipmap.ic_notice_unlink);
                tvBindingtop.setText("云牌连接失败");
                tvBinding.setText("点击重新连接");
                tvBinding.setVisibility(View.VISIBLE);
                break;
            // States 5 to 7 only switch panels and labels during a session, and leave the
            // start/stop button as it is.
            case 5: //电极脱落
                llBinding.setVisibility(View.GONE);
                rlEcg.setVisibility(View.GONE);
                rlStart.setVisibility(View.VISIBLE);
                btnStart.setText("电极脱落");
                break;
            case 6: //采集数据中
                llBinding.setVisibility(View.GONE);
                rlEcg.setVisibility(View.GONE);
                rlStart.setVisibility(View.VISIBLE);
                btnStart.setText("采集数据中");
                break;
            case 7: //显示心电
                llBinding.setVisibility(View.GONE);
                rlEcg.setVisibility(View.VISIBLE);
                rlStart.setVisibility(View.GONE);

                break;
            case 8:  //未发现绑定云牌
                llBinding.setVisibility(View.VISIBLE);
                rlStart.setVisibility(View.GONE);
                rlEcg.setVisibility(View.GONE);
                if (isRunning) {
                    btnStartStop.setVisibility(View.VISIBLE);
                } else {
                    btnStartStop.setVisibility(View.GONE);
                }
                ivBinding.setImageResource(R.mipmap.ic_notice_unlink);
                tvBindingtop.setText("未发现绑定云牌");
                tvBinding.setText("点击重新搜索");
                break;
            case 9:  //云牌断开连接
                llBinding.setVisibility(View.VISIBLE);
                rlStart.setVisibility(View.GONE);
                rlEcg.setVisibility(View.GONE);
                if (isRunning) {
                    btnStartStop.setVisibility(View.VISIBLE);
                } else {
                    btnStartStop.setVisibility(View.GONE);
                }
                ivBinding.setImageResource(R.mipmap.ic_notice_unlink);
                tvBindingtop.setText("云牌断开连接");
                tvBinding.setVisibility(View.GONE);
                break;
            default:
                break;


        }
    }

    /**
     * Click router for the bound views. tvBinding starts a new search from any state.
     */
    @OnClick({R.id.blood_calibration, R.id.ivAlarm, R.id.btnStartStop, R.id.posAlarm, R.id.ll_left, R.id.ll_right, R.id.tvBinding})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.blood_calibration:
                goToActivityForResult(BloodCalibrationActivity.class, REQUEST_CALIBRATION);
                break;
            case R.id.btnStartStop:
                // A running session ends only after confirmation. An idle session starts only
                // while the device is connected.
                if (isRunning) {
                    confirmEndMonitor();
                } else {
                    if (isConnect) {
                        startMonitor();  //开始测量
                    }
                    else {
                        showToast("无报警信息");
                    }
                }
                break;
            case R.id.ivAlarm:
                // The alarm list opens only when the current session has stored alarms. Opening it
                // also silences the notice and resets the icon.
                if (isRunning && report != null) {
                    QueryBuilder qb = alarmDao.queryBuilder();
                    qb.where(AlarmDao.Properties.ReportId.eq(report.getId()));
                    List<Alarm> alarms = qb.list();
                    if (alarms != null && alarms.size() > 0) {
                        ivAlarm.setImageResource(R.mipmap.ic_alarm_un);
                        AlarmNotice.getInstance(getContext()).stopNotice();
                        Bundle bundle = new Bundle();
                        bundle.putLong("reportId", report.getId());
                        goToActivity(AlarmDetailsLocActivity.class, bundle); //报警信息
                    } else {
                        showToast("无报警信息");
                    }
                } else {
                    showToast("无报警信息");
                }
                break;
            case R.id.ll_left:
                showView(true);
                break;
            // Switching to the blood view may first offer calibration; showSetBloodsDialog
            // decides.
            case R.id.ll_right:
                showSetBloodsDialog();
                showView(false);
                break;
            // Stops the posture alarm animation before opening the posture screen.
            case R.id.posAlarm:
                posAlarmV.clearAnimation();
                posAlarmV.setImageResource(R.mipmap.ic_pos_run_2);
                goToActivity(PosActivity.class);
                break;
            case R.id.tvBinding:
                setBleState(1);
                BleService.RecExHandler.sendEmptyMessage(BluetoothMessageCommon.MESSAGE_SEACH);//连接蓝牙
                break;
        }
    }

    private void startMonitor() { //测量开始
        // Order matters: the session files are created before saveReportInfo, which reads their
        // paths, and RRLIST is cleared before saveReportInfo stores the new RR path.
        isRunning = true;
        btnStartStop.setText("结束");
        tvPit.setText("暂无平均心率曲线");
        tvNotice.setText("暂无平均血压曲线");
        sharedPref.setString(Constants.RRLIST,null);
        setBleState(6);  //采集数据中
        startTimeThread(); //定时器开始
        // Clears the wave buffer, initializes the analysis object and sets fileFlag to 1 for the
        // new session; endMointor sets fileFlag back to 0.
        File_SD.createFileOnSDCard();   //心率文件储存开始
        BlutoothSpp.Listwave.clear();
        BleService.lod.Initialize(0);//云牌检测初始化
        BleService.fileFlag = 1;
        File_SD.ECGLength = 0;
        saveReportInfo();
        rvProgress.setprogress(0);
        rvProgress.ClearMove();
        progress = 0;
        timeCounts = 0;
        // A new session starts its blood pressure basis and its averages from its own readings.
        bloodUtil = null;
        // The minute, five-minute and breathing buffers start empty, so no values from an earlier
        // session enter the new averages.
        ecgOneBMPs.clear();
        ecgFiveBMPs.clear();
        EcgRR.clear();

    }
    private void continueMonitor() { //继续测量
        // Resumes a restored session. It reopens the stored ECG, RR and sensor files, calls
        // File_SD.GetFieLen, and derives progress from the original start time; 40 minutes elapsed
        // gives 10.
        isRunning = true;
        btnStartStop.setText("结束");
        tvPit.setText("暂无平均心率曲线");
        tvNotice.setText("暂无平均血压曲线");
        setBleState(6);//采集数据中
        startTimeThread(); //定时器开始
        File_SD.setCurFile(report.getFileLoc(), sharedPref.getString(Constants.RRLIST), report.getSenseLoc());
        File_SD.GetFieLen();
        Long cha = System.currentTimeMillis() - report.getStartTime();
        BleService.fileFlag = 1;
        progress = (int) (cha / 1000 / 60 / 4); //更新进度条
        rvProgress.setprogress(progress);

    }
    /**
     * Frequency-domain HRV values from the RR file named by RRLIST. When the file gives no array,
     * seven zeros are returned, so endMointor's indexing stays valid.
     */
    private double[] getFrequence() {
        double[] doubles = new double[7];
        int[] array = File_SD.ReadRR(sharedPref.getString(Constants.RRLIST));
        if (array != null) {
            doubles = BleService.lod.HrvFrequence(array, array.length);
        }
        return doubles;
    }

    /**
     * Time-domain counterpart of getFrequence, with the same seven-zero fallback.
     */
    private double[] getHrvtime() {
        double[] doubles = new double[7];
        int[] array = File_SD.ReadRR(sharedPref.getString(Constants.RRLIST));
        if (array != null) {
            doubles = BleService.lod.HrvTime(array, array.length);
        }
        return doubles;
    }
    private void endMointor() { //结束采集数据
        // The timer is paused first, so no further tick touches the report while it is being
        // closed.
        timerThread.pauseThread();
        showLoading();
        isRunning = false;
        if (isConnect) {
            setBleState(3); //云牌已连接
        } else {
            setBleState(4); //云牌连接失败
        }
        btnStartStop.setText("开始");
        rvProgress.ClearMove();
        rvProgress.setprogress(0);
        progress = 0;
        initBmp();
        BleService.fileFlag = 0;
        File_SD.CloseFile();
        // When disconnected, TIME_ANCHOR (the last connected tick) becomes the end time rather
        // than the moment of ending.
        if (isConnect) {
            report.setEndTime(System.currentTimeMillis());
        } else {
            Log.e("YHKEND",DateFormatUtil.getStringDateFormat(new Date(sharedPref.getLong(Constants.TIME_ANCHOR)), "yyyy-MM-dd HH:mm:ss"));
            report.setEndTime(sharedPref.getLong(Constants.TIME_ANCHOR));
        }
        report.setIsFinish(true);
        reportDao.update(report);
        // Stores the estimator's basis reading and its default pressure pair. A session without
        // any positive reading has no estimator and skips this.
        if (bloodUtil != null && reportData != null) {
            reportData.setHeartRate(bloodUtil.getInitBmp());
            int[] bloods = bloodUtil.getDefaultBlood();
            reportData.setUpBlood(bloods[0]);
            reportData.setDownBlood(bloods[1]);
            reportDataDao.update(reportData);
        }
        float timehr = File_SD.ReadHrvTime(sharedPref.getString(Constants.RRLIST));
        if (reportData != null) {
            // HRV values are computed only when ReadHrvTime returns at least 60 * 16 = 960;
            // otherwise hrvState 0 tells updateReport to leave the HRV fields out. The array
            // indices map in the order written below.
            if (timehr >= 60 * 16) {
                double[] doubles = getHrvtime();
                reportData.setNNNUM(doubles[0]);
                reportData.setAVGNN(doubles[1]);
                reportData.setSDNN(doubles[2]);
                reportData.setRMSSD(doubles[3]);
                reportData.setSDSD(doubles[4]);
                reportData.setPNN50(doubles[5]);
                reportData.setHRV_triangular_index(doubles[6]);

                doubles = getFrequence();
                reportData.setTotal_power(doubles[0]);
                reportData.setULF(doubles[1]);
                reportData.setVLF(doubles[2]);
                reportData.setLF(doubles[3]);
                reportData.setHF(doubles[4]);
                reportData.setLF_HF(doubles[5]);
                reportData.setHrvState(1);
            } else {
                reportData.setHrvState(0);
            }
            Log.e("YHKhrvstat", reportData.getHrvState()+"");
            reportDataDao.update(reportData);
        }

        Log.e("YHKSAVEsleep", "YHKSAVEsleep"+BlutoothSpp.sleepsta+"  "+BlutoothSpp.RunSleep);
        // An open sleep measurement is closed before upload, then the upload chain starts. The
        // chain ends in updateReport, or when offline it just dismisses the loading view.
        if (BlutoothSpp.RunSleep||BlutoothSpp.sleepsta){saveSleep();}
       uploadReport(report.getId());
    }
    /**
     * Closes the open sleep record, then resets SLEEPID and the sleep counters and flags.
     * saveSleepReport must run first, because it reads SLEEPID.
     */
    void saveSleep(){ //保存睡眠报告
        saveSleepReport();
        Log.e("YHKSAVEsleep", "YHKSAVEsleep111");
        SLEEPID=0;
        BlutoothSpp.sleepsta=false;
        BlutoothSpp.PosSleepcount=0;
        BlutoothSpp.Postimecount=0;
        isleep=false;
        contine=false;

    }
    //保存睡眠记录至数据库
    public void saveSleepReport(){
        // When breathing averages exist for SLEEPID, they are processed and stored on the sleep
        // record together with their times. The record's end time is chosen by the same
        // connected-or-anchor rule as the report's.
        QueryBuilder qb=sleepRRDao.queryBuilder();
        qb.where(SleepRRDao.Properties.SleepId.eq(SLEEPID));
        if (qb!=null&&qb.list().size()>0) {
            Log.i("YHKsssssssssssstart", 2 + "");
            List<String> Rlist = new ArrayList<>();
            List<String> Tlist = new ArrayList<>();
            int RR[] = new int[qb.list().size()];
            for (int i1 = 0; i1 < qb.list().size(); i1++) {
                SleepRR sleepRR = (SleepRR) qb.list().get(i1);
                RR[i1] = (int) sleepRR.getRR();
                // Each time label is formatted as HH:mm in the device's default time zone.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                Tlist.add(format.format(new Date(sleepRR.getTime())));
            }
            // RR is replaced by the array that BleService.lod.Sleep returns for the collected
            // averages, and Rlist holds those values as strings.
            RR = BleService.lod.Sleep(RR, RR.length);
            Rlist.clear();
            for (int i = 0; i < RR.length; i++) {

                Rlist.add(RR[i] + "");
            }
            // The sleep record itself is loaded by SLEEPID, which is its row id.
            qb = sleepReportDao.queryBuilder();
            qb.where(SleepReportDao.Properties.Id.eq(SLEEPID));
            SleepReport sleepReport = (SleepReport) qb.list().get(0);
            sleepReport.setValve(Rlist);
            if (isConnect) {
                sleepReport.setEndTime(System.currentTimeMillis());
            } else {
                sleepReport.setEndTime(sharedPref.getLong(Constants.TIME_ANCHOR));
            }
            sleepReport.setTime(Tlist);
            sleepReport.setPos(1);
            sleepReportDao.update(sleepReport);

        }
        // Separately, the newest PosSta row by id gets an end time. This closes the last posture
        // segment even when there is no sleep data.
        qb=posStaDao.queryBuilder();
        qb.orderDesc(PosStaDao.Properties.Id);
        List<PosSta> posStaBeanList = qb.list();
        if (posStaBeanList!=null&&posStaBeanList.size()>0) {
            PosSta po_loc1 = posStaBeanList.get(0);
            if (isConnect) {
                po_loc1.setEndTime(System.currentTimeMillis());
            } else {
                po_loc1.setEndTime(sharedPref.getLong(Constants.TIME_ANCHOR));
            }
            posStaDao.update(po_loc1);
        }
    }
    private void saveReportInfo() { //储存报告信息
        // Requires useBean, since the report is tagged with the user id. ReportData and
        // ReportLocal are linked through the id the report carries after its insert.
        report = new Report();
        report.setUserId(useBean.getUser().getId());
        if (bindDevice != null) {
            report.setDeviceNo(bindDevice.name);
            report.setDeviceMac(bindDevice.mac);
        }
        report.setStartTime(System.currentTimeMillis());
        report.setFileLoc(File_SD.getCurFile());
        report.setSenseLoc(File_SD.getCurFile2());
        report.setIsFinish(false);
        report.setIsUpload(false);
        reportDao.insert(report);
        reportData = new ReportData();
        reportData.setReportId(report.getId());
        reportDataDao.insert(reportData); //分析报告开始

        reportLocal = new ReportLocal();
        reportLocal.setReportId(report.getId());
        reportLocalDao.insert(reportLocal);
        // RRLIST keeps the RR file path, so endMointor and continueMonitor can find it after a
        // restart. The server number is requested at once.
        sharedPref.setString(Constants.RRLIST,File_SD.getCurFile1());
        getReportNo(report);
    }

    private void refreshLBMPInfo(int bmp) { //刷新心率最高/最低值
        // Updates the heart-rate extremes and their times. Because a minimum of 0 is unset, a
        // first reading of 72 sets both max and min to 72. ReportData is written on every call.
        long time = System.currentTimeMillis();
        if (bmp > Maxbpm) {
            Maxbpm = bmp;
            tvMax.setText(Html.fromHtml("<font color='#535353'>• 最高心率：</font>" + Maxbpm + "次/分"));
            tvMaxTime.setText(Html.fromHtml("<font color='#535353'>• 发生时间：</font>" + DateFormatUtil.getStringTimeFormat(new Date(time))));
            reportData.setMaxHeartRate(Maxbpm);
            reportData.setMaxHeartTime(time);
        }
        if (Minbpm == 0 || Minbpm > bmp) {
            Minbpm = bmp;
            tvMin.setText(Html.fromHtml("<font color='#535353'>• 最低心率：</font>" + Minbpm + "次/分"));
            tvMinTime.setText(Html.fromHtml("<font color='#535353'>• 发生时间：</font>" + DateFormatUtil.getStringTimeFormat(new Date(time))));
            reportData.setMinHeartRate(Minbpm);
            reportData.setMinHeartTime(time);
        }
        reportDataDao.update(reportData);
    }

    private void initChose() { //选择云牌对话框
        // Builds the device picker once. Tapping a row marks only that device as chosen; OK binds,
        // connects and saves it, and Cancel returns to the unbound state.
        choosedialog = new Dialog(getActivity(), R.style.loadingDialog);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
        View layoutview = LayoutInflater.from(getActivity()).inflate(R.layout.choosedevice, null);
        layout.addView(layoutview);
        lvDevices = (ListView) layoutview.findViewById(R.id.lvDevices);
        btnCancel = (Button) layoutview.findViewById(R.id.btnCancel);
        btnOk = (Button) layoutview.findViewById(R.id.btnOk);
        choosedialog.setContentView(layout);
        choosedialog.setCanceledOnTouchOutside(false);
        lvDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() { //云牌
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                devicepostion = position;
                int len = listdevices.size();
                for (int i = 0; i < len; i++) {
                    if (i == position) {
                        listdevices.get(i).choosebool = true;
                    } else {
                        listdevices.get(i).choosebool = false;
                    }
                }
                deviceAdapter.notifyDataSetChanged();
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btnCancel:
                        choosedialog.dismiss();
                        setBleState(0);
                        break;
                    case R.id.btnOk: //选择绑定
                        if (devicepostion == -1) {
                            showToast("请选择绑定云牌");
                        } else {
                            // The binding is also saved to preferences, where initView and
                            // onHiddenChanged read it back.
                            bindDevice = listdevices.get(devicepostion);
                            choosedialog.dismiss();
                            BleService.setMyBluetoothDevice(bindDevice.mac);
                            BleService.RecExHandler.sendEmptyMessage(BluetoothMessageCommon.MESSAGE_CONNECT);//连接蓝牙
                            setBleState(2);
                            sharedPref.setJsonInfo(Constants.BIND_DEVICE, bindDevice);
                        }
                        break;
                }
            }
        };
        btnOk.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);
    }

    private void addEcgBean(int bmp) {
        // Appends one minute average with a label made from the first five characters of the time
        // text.
        long now = System.currentTimeMillis();
        String nowTime = DateFormatUtil.getStringTimeFormat(new Date(now)).substring(0, 5);
        ecgBeans.add(bmp);
        trendTimes.add(nowTime);
        if (TextUtils.isEmpty(reportLocal.getHeartRates())) {
            reportLocal.setHeartRates(bmp + "");
        } else {
            String heartrates = reportLocal.getHeartRates() + "," + bmp;
            // The stored strings drop their first token when the list holds more than 30, before
            // the lists are trimmed, so the stored and shown trends both hold the last 30 entries.
            if (ecgBeans.size() > 30) {
                heartrates = heartrates.substring(heartrates.indexOf(",") + 1);
            }
            reportLocal.setHeartRates(heartrates);
        }

        if (TextUtils.isEmpty(reportLocal.getTrendTimes())) {
            reportLocal.setTrendTimes(nowTime);
        } else {
            String times = reportLocal.getTrendTimes() + "," + nowTime;
            if (ecgBeans.size() > 30) {
                times = times.substring(times.indexOf(",") + 1);
            }
            reportLocal.setTrendTimes(times);
        }
        reportLocalDao.update(reportLocal);
        if (ecgBeans.size() > 30) {
            ecgBeans.remove(0);
        }
        if (trendTimes.size() > 30) {
            trendTimes.remove(0);
        }
        if (ecgBeans.size() > 4) {
            tvPit.setVisibility(View.GONE);
            etvNewEcg.refreshDataView(trendTimes, ecgBeans);
            tvPit.setVisibility(View.GONE);
        }
        if (ecgBeans.size() > 0) {
            int total = 0;
            for (int ecg : ecgBeans) {
                total += ecg;
            }
            tvAvgHeart.setText((total / ecgBeans.size()) + "次/分");
        }

    }

    private void showAlarmNotice(int lev) {
        // For the listed sequence numbers, the notice lasts ALARM_KEEP seconds from preferences;
        // for example, 10 gives 10,000 ms. Other sequences, or a keep of 0, pass -1. ALARM_MUSIC
        // and ALARM_SHARK both default to true.
        int keep = 0;
        if (lev == 1 || lev == 65 || lev == 66 || lev == 42 || lev == 37 || lev == 22 || lev == 21 || lev == 20) {
            keep = sharedPref.getInt(Constants.ALARM_KEEP);
        }
        AlarmNotice.getInstance(getContext()).startNotice(sharedPref.getBoolean(Constants.ALARM_MUSIC, true), sharedPref.getBoolean(Constants.ALARM_SHARK, true), keep > 0 ? keep * 1000 : -1L);
    }

    private void confirmEndMonitor() { //确认停止上传报告
        // Only a confirmed dialog ends the session, with isJump set so the screen switches once
        // the upload chain finishes.
        new ConfirmDialog(getContext(), "是否结束本次监测？", new ConfirmDialog.OnConfrimClickedListener() {
            @Override
            public void onConfirm(boolean value) {
                if (value) {
                    isJump = true;
                    endMointor();
                }
            }
        }, null).show();

    }

    /**
     * One step of the upload chain, chosen from the stored report. Without a server number it
     * calls getReportNo; pending alarms are sent first; with both file paths set, updateReport
     * completes the report; otherwise an upload token is fetched for the files. Each successful
     * callback calls this again until updateReport marks the report uploaded.
     */
    private void uploadReport(long reportId) {
        Report uploadReport = reportDao.load(reportId);
        if (isNetworkAvailable()) {
            if (uploadReport.getReportNo() > 0) {
                List<Alarm> alarms = readUploadAlarm(uploadReport.getId());
                if (alarms != null && alarms.size() > 0) {
                    for (Alarm alarm : alarms) {
                        uploadAlarm(alarm, uploadReport);
                        Log.e("YHK", "上传监测报告2");
                    }
                } else {
                    if (!TextUtils.isEmpty(uploadReport.getFilePath()) && !TextUtils.isEmpty(uploadReport.getSensePath())) {
                        updateReport(uploadReport);
                        Log.e("YHK", "上传监测报告3");
                    } else {
                        getQiniuToken(uploadReport);
                        Log.e("YHK", "上传监测报告4");
                    }

                }
            } else {
                getReportNo(uploadReport);
                Log.e("YHK", "上传监测报告5");
            }
        } else {
            // Offline, the report stays marked not uploaded, so a later onResume tries it again.
            LogInfo.e("离线保存报告");
            dismissLoading();
            if (isJump) {
                ((HomeActivity) getActivity()).setReplace(2);
            }
            isJump = false;
        }
    }

    /**
     * Alarms of the report that are still marked not uploaded.
     */
    private List<Alarm> readUploadAlarm(long reportId) {
        QueryBuilder qb = alarmDao.queryBuilder();
        qb.where(AlarmDao.Properties.ReportId.eq(reportId), AlarmDao.Properties.IsUpload.eq(false));
        return qb.list();
    }

    /**
     * Registers the session with the server. The returned id becomes reportNo, which alarms,
     * posture events and the final update all need, and a finished report then continues the
     * upload chain at once.
     */
    private void getReportNo(Report report) {
        HashMap<String, String> params = new HashMap<>();
        params.put("accessToken", useBean.getAccessToken().getAccessToken());
        params.put("clothesReport.sn", report.getDeviceNo());
        params.put("clothesReport.deviceNo", report.getDeviceMac());
        params.put("clothesReport.startTime", DateFormatUtil.getStringDateFormat(new Date(report.getStartTime()), "yyyy-MM-dd HH:mm:ss"));
        params.put("userId", "" + report.getUserId());
        // 日志中不输出访问令牌
        HashMap<String, String> logParams = new HashMap<>(params);
        logParams.remove("accessToken");
        LogInfo.e(getParamsToUrl(logParams));
        postData(BASE_URL + "clothes-report/save.json", params, new ResponseCallBack<CurrentReportBean>(getContext(), true) {
            @Override
            public void onSuccessResponse(CurrentReportBean d, String code, String msg) {
                report.setReportNo(d.getClothesReport().getId());
                Log.e("YHKid=", d.getClothesReport().getId() + "");
                reportDao.update(report);
                if (report.getIsFinish()) {
                    uploadReport(report.getId());
                }
            }

            @Override
            public void onFailResponse(String code, String msg) {
                showToast(msg);
                dismissLoading();
            }
        });

    }

    /**
     * Closes the posture segment that started at start with the new segment's start time, then
     * inserts the new segment tagged with the report and SLEEPID. Example: with a segment from
     * 10:00 and a change at 10:20, the 10:00 row ends at 10:20 and a row from 10:20 is added.
     */
    private void uploadpossta(Report linkReport, PosStaBean posStaBean, long start) {
        List<PosSta> posStaBeanList;
        PosSta po_loc1;
        PosSta po_loc = new PosSta();
        QueryBuilder qb = posStaDao.queryBuilder();
        qb.where(PosStaDao.Properties.StartTime.eq(start));

        posStaBeanList = qb.list();
        if (posStaBeanList!=null&&posStaBeanList.size()>0) {
            po_loc1 = posStaBeanList.get(0);
            po_loc1.setEndTime(posStaBean.getStartTime());
            posStaDao.update(po_loc1);
        }
        po_loc.setReportId(linkReport.getId());
        po_loc.setPos(posStaBean.getPos());
        po_loc.setPosLev(posStaBean.getPosLev());
        po_loc.setStartTime(posStaBean.getStartTime());
        po_loc.setSleepId(SLEEPID);
        po_loc.setIsUpload(false);
        posStaDao.insert(po_loc);
        }
    /**
     * Records a fall with the last known position. The provider order is network, then GPS, with
     * GPS also used when neither is enabled. Without either location permission, or without a last
     * fix, the position stays 0,0. The row is stored before the post, and the post result is not
     * acted on.
     */
    private void uploadpos(Report linkReport) { //摔倒报警上传

        PosAlarm posAlarm_loc = new PosAlarm();
        String provider;
        double lat = 0.0, lon = 0.0;
        LocationManager locMan = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE); //获取当前手机的位置信息
        List<String> providerList = locMan.getProviders(true);
        if (providerList.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
            Log.i("YYYYYYYYYYYYYYYYYY", "1");
        } else if (providerList.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
            Log.i("YYYYYYYYYYYYYYYYYY", "2");
        } else {
            Log.i("YYYYYYYYYYYYYYYYYY", "3");
            provider = LocationManager.GPS_PROVIDER;
        }
        if ((locMan != null)) {
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Log.i("YYYYYYYYYYYYYYYYYY", "4");
            } else {
                Location location = locMan.getLastKnownLocation(provider);
                if (location != null) {
                    lat = location.getLatitude();
                    lon = location.getLongitude();
                }
                Log.i("YYYYYYYYYYYYYYYYYY", lat + "");

            }
        }
        posAlarm_loc.setReportId(report.getId());
        posAlarm_loc.setLat(lat);
        posAlarm_loc.setLon(lon);
        posAlarm_loc.setStartTime(System.currentTimeMillis());
        posAlarm_loc.setTest(BlutoothSpp.Roll);
        posAlarmDao.insert(posAlarm_loc);
        // Position and time are read back from the stored row, so the sent values match the local
        // record.
        HashMap<String, String> params = new HashMap<>();
        params.put("accessToken", useBean.getAccessToken().getAccessToken());
        params.put("tumble.lng", posAlarm_loc.getLon()+"");
        params.put("tumble.lat", posAlarm_loc.getLat()+"");
        params.put("tumble.tumbleTime",DateFormatUtil.getStringDateFormat(new Date(posAlarm_loc.getStartTime()), "yyyy-MM-dd HH:mm:ss"));
        params.put("tumble.clothesReport.id", "" + linkReport.getReportNo());
        postData("https://api.example/tumble/save.json", params, new ResponseCallBack<CommonBean>(getContext(), true) {
            @Override
            public void onSuccessResponse(CommonBean d, String code, String msg) {

            }


            @Override
            public void onFailResponse(String code, String msg) {

            }
        });

    }
    /**
     * Sends one stored alarm under the report's server number. On success the alarm is marked
     * uploaded, and for a finished report the chain continues once no alarm is left pending.
     */
    private void uploadAlarm(Alarm alarm, Report linkReport) {
        HashMap<String, String> params = new HashMap<>();
        params.put("accessToken", useBean.getAccessToken().getAccessToken());
        params.put("alarm.name", alarm.getAlarmName());
        params.put("alarm.start", alarm.getStartPoint() + "");
        params.put("alarm.continued", alarm.getContinueTime() + "");
        params.put("alarm.clothesReport.id", "" + linkReport.getReportNo());
        params.put("alarm.sequence", "" + alarm.getSequence());
        params.put("alarm.startTime", DateFormatUtil.getStringDateFormat(new Date(alarm.getStartTime()), "yyyy-MM-dd HH:mm:ss"));
        params.put("alarm.endTime", DateFormatUtil.getStringDateFormat(new Date(alarm.getEndTime()), "yyyy-MM-dd HH:mm:ss"));

        postData(BASE_URL + "alarm/save.json", params, new ResponseCallBack<CommonBean>(getContext(), true) {
            @Override
            public void onSuccessResponse(CommonBean d, String code, String msg) {
                // The alarm is marked in the database before the pending check, so readUploadAlarm
                // no longer returns it.
                alarm.setIsUpload(true);
                alarmDao.update(alarm);
                if (linkReport.getIsFinish()) {

                    List<Alarm> alarms = readUploadAlarm(linkReport.getId());
                    if (alarms == null || alarms.size() == 0) {
                        uploadReport(linkReport.getId());
                    }
                }
            }

            @Override
            public void onFailResponse(String code, String msg) {
                showToast(msg);
                dismissLoading();
            }
        });

    }

    /**
     * Uploads the sensor file and the ECG file, each keyed by the file name after the last '/', so
     * '/a/b/x.dat' gives 'x.dat'. Only a file without a remote path is sent. Each success sets its
     * path and calls uploadReport once the other path is also set, so the chain continues after
     * the last upload finishes. A failure is logged to a file and ends the loading view.
     */
    private void uploadFile(String token, final Report report) {
        if (TextUtils.isEmpty(report.getSensePath())) {
            String key = report.getSenseLoc().substring(report.getSenseLoc().lastIndexOf("/") + 1);

            QiniuUpload.getInstance().UploadFile(report.getSenseLoc(), key, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    LogInfo.e("SENSE---" + info.isOK() + "----" + key);
                    Log.e("YHK", "SENSE上传监测报告"+"QiniuOK"+info.isOK()+report.getSenseLoc());
                    if (info.isOK()) {
                        // The remote path is set only on the in-memory report passed in.
                        report.setSensePath("http://cdn.example/" + key);
                        if (!TextUtils.isEmpty(report.getFilePath())) {
                            uploadReport(report.getId());
                        }

                    } else {
                        saveCrashInfo2File(key, info.toString(), true);
                        dismissLoading();
                    }
                }
            });

        }
        if (TextUtils.isEmpty(report.getFilePath())) {
            String key = report.getFileLoc().substring(report.getFileLoc().lastIndexOf("/") + 1);
            QiniuUpload.getInstance().UploadFile(report.getFileLoc(), key, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    LogInfo.e("ECG---" + info.isOK() + "----" + key);
                    Log.e("YHK", "ECG---" + info.isOK() +  "----" + key);
                    if (info.isOK()) {
                        report.setFilePath("http://cdn.example/" + key);
                        if (!TextUtils.isEmpty(report.getSensePath())) {
                            uploadReport(report.getId());
                        }
                    } else {
                        saveCrashInfo2File(key, info.toString(), true);
                        dismissLoading();
                    }

                }
            });

        }

    }

    /**
     * Completes the server report with its times, points, file paths and ReportData figures. If
     * there is not exactly one ReportData row, those figures are left out and the rest is still
     * sent.
     */
    private void updateReport(Report uploadReport) {
        LogInfo.e("上传监测报告"+"updateReport");
        HashMap<String, String> params = new HashMap<>();
        params.put("accessToken", useBean.getAccessToken().getAccessToken());
        // The server report is addressed by reportNo, not by the local id.
        params.put("id", "" + uploadReport.getReportNo());
        params.put("clothesReport.startTime", DateFormatUtil.getStringDateFormat(new Date(uploadReport.getStartTime()), "yyyy-MM-dd HH:mm:ss"));
        params.put("clothesReport.endTime", DateFormatUtil.getStringDateFormat(new Date(uploadReport.getEndTime()), "yyyy-MM-dd HH:mm:ss"));
        params.put("clothesReport.points", uploadReport.getPoints());
        params.put("clothesReport.complete", "true");
        params.put("clothesReport.path", uploadReport.getFilePath());
        params.put("clothesReport.sensePath", uploadReport.getSensePath());
        params.put("userId", "" + uploadReport.getUserId());
        QueryBuilder qb = reportDataDao.queryBuilder();
        qb.where(ReportDataDao.Properties.ReportId.eq(uploadReport.getId()));
        List<ReportData> reportDatas = qb.list();

        if (reportDatas != null && reportDatas.size() == 1) {
            ReportData reportData = reportDatas.get(0);
            params.put("clothesReport.heartRate", "" + reportData.getHeartRate());
            params.put("clothesReport.upBlood", "" + reportData.getUpBlood());
            params.put("clothesReport.downBlood", "" + reportData.getDownBlood());
            params.put("clothesReport.maxHeartRate", reportData.getMaxHeartRate() + "");
            params.put("clothesReport.minHeartRate", reportData.getMinHeartRate() + "");
            params.put("clothesReport.maxUpBlood", reportData.getMaxUpBlood() + "");
            params.put("clothesReport.minUpBlood", reportData.getMinUpBlood() + "");
            params.put("clothesReport.maxDownBlood", reportData.getMaxDownBlood() + "");
            params.put("clothesReport.minDownBlood", reportData.getMinDownBlood() + "");
            // HRV fields are sent only when hrvState is not 0, each with two decimals; 45.678
            // becomes 45.68.
            if (reportData.getHrvState() != 0) {
                params.put("hrv.sdnn", new DecimalFormat("0.00").format(reportData.getSDNN()) + "");
                params.put("hrv.rmssd", new DecimalFormat("0.00").format(reportData.getRMSSD()) + "");
                params.put("hrv.pnn50", new DecimalFormat("0.00").format(reportData.getPNN50()) + "");
                params.put("hrv.lf", new DecimalFormat("0.00").format(reportData.getLF()) + "");
                params.put("hrv.hf", new DecimalFormat("0.00").format(reportData.getHF()) + "");
                params.put("hrv.klfhf", new DecimalFormat("0.00").format(reportData.getLF_HF()) + "");
                params.put("hrv.avgnn", new DecimalFormat("0.00").format(reportData.getAVGNN()) + "");
                params.put("hrv.sdsd", new DecimalFormat("0.00").format(reportData.getSDSD()) + "");
                params.put("hrv.hrvTriangularIndex", new DecimalFormat("0.00").format(reportData.getHRV_triangular_index()) + "");
                params.put("hrv.totalPower", new DecimalFormat("0.00").format(reportData.getTotal_power()) + "");
                params.put("hrv.ulf", new DecimalFormat("0.00").format(reportData.getULF()) + "");
                params.put("hrv.vlf", new DecimalFormat("0.00").format(reportData.getVLF()) + "");
                params.put("hrv.hrvState", "1");
            }
            params.put("clothesReport.maxHeartTime", DateFormatUtil.getStringDateTimeFormat(new Date(reportData.getMaxHeartTime())));
            params.put("clothesReport.minHeartTime", DateFormatUtil.getStringDateTimeFormat(new Date(reportData.getMinHeartTime())));
            params.put("clothesReport.maxUpTime", DateFormatUtil.getStringDateTimeFormat(new Date(reportData.getMaxUpTime())));
            params.put("clothesReport.minUpTime", DateFormatUtil.getStringDateTimeFormat(new Date(reportData.getMinUpTime())));
            params.put("clothesReport.maxDownTime", DateFormatUtil.getStringDateTimeFormat(new Date(reportData.getMaxDownTime())));
            params.put("clothesReport.minDownTime", DateFormatUtil.getStringDateTimeFormat(new Date(reportData.getMinDownTime())));
        } else {
            LogInfo.e("报告数据插入错误");
        }
        // 日志中不输出访问令牌
        HashMap<String, String> logParams = new HashMap<>(params);
        logParams.remove("accessToken");
        LogInfo.e(getParamsToUrl(logParams));
        postData(BASE_URL + "clothes-report/update.json", params, new ResponseCallBack<CurrentReportBean>(getContext(), true) {
            @Override
            public void onSuccessResponse(CurrentReportBean d, String code, String msg) {
                // Success ends the chain: the report is marked uploaded, so onResume no longer
                // picks it up.
                uploadReport.setIsUpload(true);
                Log.e("YHK", "succcclothes-report/update.json");
                reportDao.update(uploadReport);
                dismissLoading();
                if (isJump) {
                    ((HomeActivity) getActivity()).setReplace(2);
                }
                isJump = false;
            }

            @Override
            public void onFailResponse(String code, String msg) {
                Log.e("YHK", "EEErrosucccclothes-report/update.json");
                showToast(msg);
                dismissLoading();
            }
        });

    }

    private void uploadTest() {
        HashMap<String, String> map = new HashMap<>();
        map.put("x:phone", "12345678");
        UploadOptions options = new UploadOptions(map, null, false,
                new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                    }
                }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return isCancelled;
            }
        });
    }

    /**
     * The token arrives in the msg argument of the success callback and is handed to uploadFile.
     */
    private void getQiniuToken(final Report uploadReport) {
        Log.e("YHK", "上传监测报告Qiniu");
        postData(BASE_URL + "qiniu/uptoken.json", null, new ResponseCallBack<BaseModel>(getContext(), true) {
            @Override
            public void onSuccessResponse(BaseModel d, String code, String msg) {
                uploadFile(msg, uploadReport);
                Log.e("YHK", "上传监测报告getQiniuTokenOK");
            }

            @Override
            public void onFailResponse(String code, String msg) {
                showToast(msg);
                dismissLoading();
            }
        });
    }

    /**
     * Writes the key and the upload response to a log file under external storage, creating the
     * folder first. Returns the file name, or null when writing fails.
     */
    private String saveCrashInfo2File(String key, String ex, boolean isAppend) {
        String fileName = null;
        try {
            fileName = "qiniu-upload.log";   //log日志文件
            String path = Environment.getExternalStorageDirectory() + "/JTYS/crash/";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(path + fileName);


            // Append mode seeks to the current length so earlier entries stay; the other mode
            // overwrites the file.
            if (isAppend) {
                RandomAccessFile raf = new RandomAccessFile(file, "rw");
                raf.seek(file.length());
                raf.write(key.getBytes());
                raf.write("\n".getBytes());
                raf.write(ex.getBytes());
                raf.write("\n".getBytes());
                raf.close();
            } else {
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(key.getBytes());
                fos.write("\n".getBytes());
                fos.write(ex.getBytes());
                fos.flush();
                fos.close();
            }
        } catch (Exception e) {
            LogInfo.e(e);
            fileName = null;
        }
        return fileName;
    }


    /**
     * Toggles the selected look of the two tabs and shows exactly one of the ECG and blood views.
     */
    private void showView(boolean isEcg) {//切换显示界面
        llLeft.setSelected(isEcg);
        radioLeft.setSelected(isEcg);
        llRight.setSelected(!isEcg);
        radioRight.setSelected(!isEcg);
        if (isEcg) {  //心率
            ecgView.setVisibility(View.VISIBLE);
            bloodView.setVisibility(View.GONE);
        } else {
            ecgView.setVisibility(View.GONE);
            bloodView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) { //标定血压
        // A calibration result takes effect only when an estimator exists, which needs a positive
        // reading in this session. The user is reloaded from preferences before the estimator is
        // updated.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CALIBRATION: //标定血压
                    if (bloodUtil != null) {
                        useBean = sharedPref.getJsonInfo(Constants.USER_INFO, UseBean.class);
                        bloodUtil.updateDataChange(useBean.getUser()); //取标定血压值
                        updateBloodTrend();
                    }
                    break;

            }
        }
    }

    private BloodUtil bloodUtil = null;

    /**
     * Recomputes the whole blood trend from the kept heart-rate averages with the updated
     * estimator, so earlier pairs reflect the new calibration. Nothing changes while no heart
     * average exists.
     */
    private void updateBloodTrend() {
        if (ecgBeans != null && ecgBeans.size() > 0) {
            highBloods.clear();
            lowBloods.clear();
            String upbloods = null;
            String downbloods = null;
            for (int ecg : ecgBeans) {
                int[] bloods = bloodUtil.calculateLowBlood(ecg);
                highBloods.add(bloods[0]);
                lowBloods.add(bloods[1]);
                if (TextUtils.isEmpty(upbloods)) {
                    upbloods = "" + bloods[0];
                } else {
                    upbloods = upbloods + "," + bloods[0];
                }
                if (TextUtils.isEmpty(downbloods)) {
                    downbloods = "" + bloods[1];
                } else {
                    downbloods = downbloods + "," + bloods[1];
                }
            }
            // Both strings are rebuilt from scratch, so the stored trend ends with the same
            // entries as ecgBeans.
            reportLocal.setUpBloods(upbloods);
            reportLocal.setDownBloods(downbloods);
            reportLocalDao.update(reportLocal);
            // This call passes no time labels.
            bloodTrend.refreshDataView(highBloods, lowBloods);
            if (highBloods.size() >= 5) {
                tvNotice.setVisibility(View.GONE);
            }
        }
    }

    public void showSetBloodsDialog() { //提示标定血压
        // Offered only while SETBLOODS is unset and the user has no positive heart rate on record.
        // Either button sets SETBLOODS, so the dialog appears at most once.
        if (!sharedPref.getBoolean(Constants.SETBLOODS) && (useBean == null || useBean.getUser().getHeartRate() <= 0)) {
            new SetBloodsDialog(getContext(), new SetBloodsDialog.OnOperaClickedListener() {
                @Override
                public void operaClickedListener(boolean value) {
                    sharedPref.setBoolean(Constants.SETBLOODS, true);
                    if (value) {
                        goToActivityForResult(BloodCalibrationActivity.class, REQUEST_CALIBRATION);
                    }
                }
            }).show();
        }
    }
}
