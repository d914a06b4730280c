/*
 * Runs whole flows with ClothesDevice and the stub backend. run() advances the main looper in 250
 * ms steps, with a 2 ms real pause between steps, so device traffic and the monitor's timer move
 * together. The first test chains splash, Home, BleService, device pick, battery, start, live
 * rate, alarm, upload and report, then records a second time. The others cover a device bound in
 * SharedPref that reconnects while monitoring, the picker after a cancelled choice, and sessions
 * driven by handler messages, including a refused upload token.
 */
package com.lanrator.monitor;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalromex.greendao.entity.Alarm;
import com.dalromex.greendao.entity.PosSta;
import com.dalromex.greendao.entity.Report;
import com.dalromex.greendao.gen.AlarmDao;
import com.dalromex.greendao.gen.DaoSession;
import com.dalromex.greendao.gen.PosStaDao;
import com.dalromex.greendao.gen.ReportDao;
import com.dalromex.greendao.gen.ReportDataDao;
import com.lanrator.JiankanApplication;
import com.lanrator.R;
import com.lanrator.TestBackend;
import com.lanrator.activity.HomeActivity;
import com.lanrator.activity.SplashActivity;
import com.lanrator.activity.fragment.ReportFragment;
import com.lanrator.bluetooth.BleService;
import com.lanrator.bluetooth.BluetoothMessageCommon;
import com.lanrator.bluetooth.BlutoothSpp;
import com.lanrator.comm.SharedPref;
import com.lanrator.model.DeviceBean;
import com.lanrator.model.UseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stub.backend.AlarmApi;
import stub.backend.Backend;
import stub.backend.ReportApi;
import stub.device.ClothesDevice;

import static com.lanrator.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the start, the stand-in clothes are found and bound, monitoring shows the heart rate
 * of the ECG they send, a fast rhythm raises an alarm that is stored and sent, and the finished
 * report is kept and goes to the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorLinkTest {

    /** Lets the device stream and the monitor's one-second timer run for the given seconds. */
    private static void run(int seconds) throws Exception {
        // run(6), for example, takes 24 steps of 250 ms, so 6 s of looper time.
        for (int i = 0; i < seconds * 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(2);
        }
        // Runs anything that became due in the last step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deviceToLiveRateToStoredAlarmToUploadedReport() throws Exception {
        Backend backend = TestBackend.get();
        UseBean user = TestBackend.signIn("13700000801", "abc123", "1990-01-01");
        DaoSession dao = JiankanApplication.getDaoSession();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash has finished loading alarm kinds once the AlarmBase table has rows; the idle
        // that follows goes past its delay.
        TestBackend.waitFor(() -> dao.getAlarmBaseDao().count() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Robolectric does not run started services itself, so the service is built from the
        // Intent Home started and given a start command.
        Robolectric.buildService(BleService.class, shadowOf(home).getNextStartedService()).create().startCommand(0, 1);

        ClothesDevice clothes = new ClothesDevice("00:11:22:33:44:55", "YP-0801");
        clothes.switchOn();
        home.findViewById(R.id.tvBinding).performClick();
        // Gives the scan 6 s to find the switched-on device before the picker is read.
        run(6);
        Dialog choose = ShadowDialog.getLatestDialog();
        ListView devices = choose.findViewById(R.id.lvDevices);
        assertEquals(1, devices.getAdapter().getCount());
        shadowOf(devices).performItemClick(0);
        choose.findViewById(R.id.btnOk).performClick();
        run(1);
        assertTrue(clothes.isConnected());
        assertEquals("云牌连接成功\n点击开始监测", text(home, R.id.tvBindingtop));
        // 0x4A shows as 85%, the same level the parser derives in FrameParseTest.
        clothes.sendBattery(0x4A);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("85%", text(home, R.id.tvBattery));

        home.findViewById(R.id.btnStartStop).performClick();
        ReportDao reports = dao.getReportDao();
        // Starting creates one Report row; a reportNo above 0 means the backend's answer has been
        // stored.
        TestBackend.waitFor(() -> reports.loadAll().size() == 1 && reports.loadAll().get(0).getReportNo() > 0);
        Report report = reports.loadAll().get(0);
        // The backend's record for that number carries the device name as sn and the MAC as
        // deviceNo.
        ReportApi.Report sent = backend.reports.byId.get((int) report.getReportNo());
        assertEquals("YP-0801", sent.sn);
        assertEquals("00:11:22:33:44:55", sent.deviceNo);

        // whole frames of 13 samples, so that none is left on the device for the next recording
        int[] ecg = EcgSignal.join(EcgSignal.rhythm(200, 75), EcgSignal.rhythm(120, 20));
        // For example, 18600 + 4920 = 23520 samples trimmed to 1809 * 13 = 23517.
        ecg = Arrays.copyOf(ecg, ecg.length / 13 * 13);
        clothes.play(ecg);
        int[][] upright = new int[400][];
        // Every row is the same array, which is fine because the rows are only read.
        Arrays.fill(upright, new int[]{64, 0, 0});
        clothes.move(upright);
        // The 75-a-minute part lasts 18600 / 250 = 74.4 s, so after 20 s the rate shown is still
        // 75.
        run(20);
        assertEquals("75bpm", text(home, R.id.tvHeart));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlEcg).getVisibility());
        List<PosSta> postures = dao.getPosStaDao().queryBuilder()
                .where(PosStaDao.Properties.ReportId.eq(report.getId())).list();
        // Upright movement stores one posture row for this report, with posture 1.
        assertEquals(1, postures.size());
        assertEquals(1, postures.get(0).getPos());
        // 95 s in total exceeds the 94.07 s the ECG lasts, so the last rate is 15000 / 120 = 125.
        run(75);
        assertEquals("125bpm", text(home, R.id.tvHeart));

        List<Alarm> alarms = dao.getAlarmDao().queryBuilder()
                .where(AlarmDao.Properties.ReportId.eq(report.getId())).list();
        assertEquals(1, alarms.size());
        assertEquals("窦性心动过速", alarms.get(0).getAlarmName());
        assertTrue(((ImageView) home.findViewById(R.id.ivAlarm)).getDrawable() instanceof AnimationDrawable);
        // The alarm counts as sent only after the app marks it uploaded.
        TestBackend.waitFor(() -> dao.getAlarmDao().load(alarms.get(0).getId()).getIsUpload());
        int sentAlarms = 0;
        for (AlarmApi.Alarm sentAlarm : backend.alarms.byId.values()) {
            if (sentAlarm.clothesReportId == sent.id) {
                assertEquals(1, sentAlarm.sequence);
                sentAlarms++;
            }
        }
        // Exactly one backend alarm belongs to this report, with sequence 1, so the alarm was
        // neither sent twice nor lost.
        assertEquals(1, sentAlarms);

        // 20 + 75 + 210 = 305 s, just past the five minutes the points need.
        run(210); // the report's heart-rate points come every five minutes
        // The count is taken before stopping, so the wait below sees exactly one new upload token.
        int tokens = backend.qiniu.tokens.size();
        home.findViewById(R.id.btnStartStop).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        TestBackend.waitFor(() -> backend.qiniu.tokens.size() == tokens + 1);
        // both files reach the cloud storage, and the report is completed with their addresses;
        // the app, told so, turns to the Report tab
        long id = report.getId();
        // The backend report is complete and the local row is marked uploaded only after both
        // files are uploaded.
        TestBackend.waitFor(() -> sent.complete && reports.load(id).getIsUpload());
        shadowOf(Looper.getMainLooper()).idle();
        report = reports.load(report.getId());
        // Each uploaded file has the same length as the local file it came from.
        assertEquals(new File(report.getFileLoc()).length(), backend.qiniu.files.get(new File(report.getFileLoc()).getName()).length);
        assertEquals(new File(report.getSenseLoc()).length(), backend.qiniu.files.get(new File(report.getSenseLoc()).getName()).length);
        assertEquals(report.getFilePath(), sent.path);
        assertEquals(report.getSensePath(), sent.sensePath);
        View list = TestBackend.tab(home, ReportFragment.class).getView();
        // The Report tab loads its list asynchronously, so the wait polls until the first row
        // shows this report's start time.
        TestBackend.waitFor(() -> text(list, R.id.tvDate).equals("开始时间：" + sent.startTime));
        assertTrue(report.getIsFinish());
        assertTrue(report.getEndTime() > report.getStartTime());
        assertEquals("开始", text(home, R.id.btnStartStop));

        // a short recording started at once: its alarm lies where the same rhythm put the first
        // one's, not behind samples left from the last recording, and it completes without points
        home.findViewById(R.id.btnStartStop).performClick();
        TestBackend.waitFor(() -> reports.loadAll().size() == 2 && reports.loadAll().get(1).getReportNo() > 0);
        Report shortOne = reports.loadAll().get(1);
        ReportApi.Report sentShort = backend.reports.byId.get((int) shortOne.getReportNo());
        clothes.play(ecg);
        clothes.move(upright);
        // 100 s covers all 94.07 s of ECG, so the fast part is reached and one alarm is raised.
        run(100);
        List<Alarm> shortAlarms = dao.getAlarmDao().queryBuilder()
                .where(AlarmDao.Properties.ReportId.eq(shortOne.getId())).list();
        assertEquals(1, shortAlarms.size());
        assertEquals(alarms.get(0).getStartPoint(), shortAlarms.get(0).getStartPoint());
        home.findViewById(R.id.btnStartStop).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        // The short report completes with its file path even without heart-rate points.
        TestBackend.waitFor(() -> sentShort.complete);
        assertEquals(reports.load(shortOne.getId()).getFilePath(), sentShort.path);
    }

    @Test
    public void boundDeviceIsFoundAtStartAndReconnectedWhileMonitoring() throws Exception {
        TestBackend.get();
        TestBackend.signIn("13700000802", "abc123", "1990-01-01");
        DeviceBean bound = new DeviceBean();
        bound.name = "YP-0802";
        bound.mac = "00:11:22:33:44:56";
        // A device saved under bind_device is what Home looks for at start, without the picker.
        new SharedPref(TestBackend.context()).setJsonInfo("bind_device", bound);
        ClothesDevice clothes = new ClothesDevice(bound.mac, bound.name);
        clothes.switchOn();
        Robolectric.buildService(BleService.class).create(); // still running from an earlier start

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // One second is enough for Home to find and connect the bound device on its own.
        run(1);
        assertEquals("云牌连接成功\n点击开始监测", text(home, R.id.tvBindingtop));
        home.findViewById(R.id.btnStartStop).performClick();
        run(1);

        clothes.switchOff();
        shadowOf(Looper.getMainLooper()).idle();
        // Switching the device off shows the disconnected heading.
        assertEquals("云牌断开连接", text(home, R.id.tvBindingtop));
        clothes.switchOn();
        // Within 3 s the device is connected again and the screen still shows monitoring as
        // running.
        run(3);
        assertTrue(clothes.isConnected());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlStart).getVisibility());
        assertEquals("采集数据中", text(home, R.id.btnStart));
        // Takes Home through pause, stop and destroy.
        controller.pause().stop().destroy();
    }

    @Test
    public void pickerAfterACancelledChoiceAndARescanWantsANewChoice() throws Exception {
        TestBackend.signIn("13700000803", "abc123", "1990-01-01");
        Robolectric.buildService(BleService.class).create();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ClothesDevice first = new ClothesDevice("00:11:22:33:44:57", "YP-0803");
        ClothesDevice second = new ClothesDevice("00:11:22:33:44:58", "YP-0804");
        first.switchOn();
        second.switchOn();
        home.findViewById(R.id.tvBinding).performClick();
        run(6);
        Dialog choose = ShadowDialog.getLatestDialog();
        ListView devices = choose.findViewById(R.id.lvDevices);
        assertEquals(2, devices.getAdapter().getCount());
        // The second device is picked and then the choice is cancelled.
        shadowOf(devices).performItemClick(1);
        choose.findViewById(R.id.btnCancel).performClick();
        second.switchOff();
        home.findViewById(R.id.tvBinding).performClick();
        run(6);
        // The rescan refills the same dialog's list, now with only the first device.
        assertEquals(1, devices.getAdapter().getCount());
        choose.findViewById(R.id.btnOk).performClick();
        // OK without a new choice shows the please-choose toast and keeps the dialog open.
        TestBackend.toast("请选择绑定云牌");
        assertTrue(choose.isShowing());
    }

    /** Sessions driven by the Bluetooth side's messages, as HomeActivity hands them on. */
    @Test
    public void sleepBeforeTheNumberAFailedTokenAndASecondSession() throws Exception {
        Backend backend = TestBackend.get();
        TestBackend.signIn("13700000804", "abc123", "1990-01-01");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeActivity.handler.sendEmptyMessage(BluetoothMessageCommon.MESSAGE_CONNECTED);
        BlutoothSpp.setBMP(60);
        // sleep starts right behind the start, ahead of the report number's answer
        HomeActivity.handler.post(() -> home.findViewById(R.id.btnStartStop).performClick());
        HomeActivity.handler.sendEmptyMessage(BluetoothMessageCommon.MESSAGE_SEND_POSSLEEP);
        ReportDao reports = JiankanApplication.getDaoSession().getReportDao();
        TestBackend.waitFor(() -> reports.loadAll().size() == 1 && reports.loadAll().get(0).getReportNo() > 0);
        // An RR message with value 250 while the session runs.
        HomeActivity.handler.obtainMessage(BluetoothMessageCommon.MESSAGE_SEND_BMP_RR, 250).sendToTarget();
        run(70);
        HomeActivity.handler.sendEmptyMessage(BluetoothMessageCommon.MESSAGE_SEND_UPSLEEP);
        run(1);

        // the upload token is refused once: the loading shown at the end goes away
        Backend.Endpoint token = backend.on("qiniu/uptoken.json", p -> {
            throw new Backend.Refused("凭证获取失败");
        });
        home.findViewById(R.id.btnStartStop).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        // The dialog shown after confirming is the loading one, and the refused token must close
        // it.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestBackend.toast("凭证获取失败");
        backend.on("qiniu/uptoken.json", token);
        assertFalse(loading.isShowing());

        // a second session takes its own first heart rate as the blood pressure basis and averages
        BlutoothSpp.setBMP(75);
        home.findViewById(R.id.btnStartStop).performClick();
        run(70);
        assertEquals("75次/分", text(home, R.id.tvAvgHeart));
        home.findViewById(R.id.btnStartStop).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        long second = reports.loadAll().get(1).getId();
        assertEquals(75, JiankanApplication.getDaoSession().getReportDataDao().queryBuilder()
                .where(ReportDataDao.Properties.ReportId.eq(second)).unique().getHeartRate());
    }
}
