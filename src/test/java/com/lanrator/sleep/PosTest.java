/*
 * Robolectric tests that fill the greenDAO database with reports, posture alarms and sensor-file
 * paths, then open the posture screen and check what it shows. Each test stores its rows first
 * through storeReport and storeAlarm, and builds a synthetic file with motionFile where it needs
 * one, because the screen reads the database when it is set up. The bar levels are checked through
 * the static File_SD.List_Pos_Pos, which holds the levels after the screen has read a report's
 * motion file. The first test reaches the screen from Home's button, replaying the started intent,
 * and then steps back to the older report with the left arrow.
 */
package com.lanrator.sleep;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.dalromex.greendao.entity.PosAlarm;
import com.dalromex.greendao.entity.Report;
import com.dalromex.greendao.gen.DaoSession;
import com.lanrator.JiankanApplication;
import com.lanrator.R;
import com.lanrator.TestBackend;
import com.lanrator.activity.HomeActivity;
import com.lanrator.activity.PosActivity;
import com.lanrator.bluetooth.File_SD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import static com.lanrator.TestBackend.click;
import static com.lanrator.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The posture screen shows each stored report's activity and fall alarms. */
@RunWith(RobolectricTestRunner.class)
public class PosTest {
    private static final long MINUTE = 60 * 1000;
    /**
     * Integer division drops the seconds and milliseconds: 1700000000000 / 60000 = 28333333, times
     * 60000 gives 1699999980000, so every time shown ends in whole minutes.
     */
    private static final long START = 1700000000000L / MINUTE * MINUTE;

    @Test
    public void postureScreenShowsActivityAndAlarmsOfEachReport() throws Exception {
        // The older report is a full day earlier and points at a file that does not exist; its one
        // alarm falls an hour after its start.
        long older = storeReport(START - 24 * 60 * MINUTE, missingFile());
        storeAlarm(older, START - 23 * 60 * MINUTE);
        long newest = storeReport(START, motionFile(0, 40, 15));
        // The two alarms are stored late first, yet row 0 is expected to be the +5 minute one, so
        // the list must be ordered by time, not by insertion.
        storeAlarm(newest, START + 25 * MINUTE);
        storeAlarm(newest, START + 5 * MINUTE);

        TestBackend.signIn("15807000101", "abc123", "1990-01-01");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.posAlarm).performClick();
        // The screen is opened with the exact intent Home started, so it gets whatever extras Home
        // put in.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PosActivity.class.getName(), next.getComponent().getClassName());
        PosActivity pos = Robolectric.buildActivity(PosActivity.class, next).setup().get();

        // The screen opens on the newest report, the one starting at START.
        assertEquals("开始时间：" + format(START, "yyyy-MM-dd HH:mm:ss"), text(pos, R.id.tvDate));
        // storeReport always sets the end 30 minutes after the start, which gives this duration.
        assertEquals("持续时间：0时30分0秒", text(pos, R.id.tvTime));
        ListView alarms = (ListView) pos.findViewById(R.id.list_view);
        // Running the main looper's pending work lets the list lay out its rows; until then
        // getChildAt has no rows to read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, alarms.getAdapter().getCount());
        assertEquals(alarmLine(START + 5 * MINUTE), rowText(alarms, 0));
        // Calm, vigorous, moderate ten-minute blocks of the motion file: the levels the bars show.
        assertEquals(Arrays.asList(1, 3, 2), File_SD.List_Pos_Pos);

        // The same ListView instance is reused, so the count below reflects the older report's
        // alarms.
        click(pos.findViewById(R.id.ivLeft));
        assertEquals("开始时间：" + format(START - 24 * 60 * MINUTE, "yyyy-MM-dd HH:mm:ss"), text(pos, R.id.tvDate));
        assertEquals(1, alarms.getAdapter().getCount());
        assertEquals(alarmLine(START - 23 * 60 * MINUTE), rowText(alarms, 0));
    }

    @Test
    public void aDayWithoutPostureDataShowsNoAlarmsNoBars() throws Exception {
        // A report whose sensor file is absent must give an empty list and no bar levels, rather
        // than a failure.
        storeReport(START, missingFile());

        PosActivity pos = Robolectric.buildActivity(PosActivity.class).setup().get();
        assertEquals(0, ((ListView) pos.findViewById(R.id.list_view)).getAdapter().getCount());
        assertTrue(File_SD.List_Pos_Pos.isEmpty());
    }

    @Test
    public void aRecordingResumedAfterARecordCutShortStillShowsItsBars() throws Exception {
        String path = motionFile(0, 40, 15);
        byte[] bytes = Files.readAllBytes(new File(path).toPath());
        // 599 whole records and the first 10 bytes of the next; the later records follow shifted
        try (FileOutputStream out = new FileOutputStream(path)) {
            // This keeps 599 * 27 + 10 = 16183 bytes and resumes at offset 16200, dropping 17
            // bytes, so every later record starts 17 bytes earlier than a 27-byte grid expects;
            // 48600 bytes become 48583.
            out.write(bytes, 0, 599 * 27 + 10);
            out.write(bytes, 600 * 27, bytes.length - 600 * 27);
        }
        storeReport(START, path);

        PosActivity pos = Robolectric.buildActivity(PosActivity.class).setup().get();
        assertEquals("开始时间：" + format(START, "yyyy-MM-dd HH:mm:ss"), text(pos, R.id.tvDate));
        // Three levels are still expected, so reading has to find the records again after the
        // broken one.
        assertEquals(3, File_SD.List_Pos_Pos.size());
    }

    private static String alarmLine(long time) {
        return format(time, "yyyy-MM-dd HH:mm:ss") + "     动作过猛，疑似跌倒";
    }

    private static String rowText(ListView list, int row) {
        return text(list.getChildAt(row), R.id.tvAlarm);
    }

    /**
     * A motion file as the device writes it: 27-byte records (0xaa 0x01 0x1b, date, time, five
     * x/y/z readings), 600 to a block. Each block's readings swing by the given amount.
     */
    private static String motionFile(int... swings) throws Exception {
        // Every call writes the same file name, so a later call overwrites the earlier file.
        File file = new File(JiankanApplication.getInstance().getFilesDir(), "motion.dat");
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (int block = 0; block < swings.length; block++) {
                for (int n = 0; n < 600; n++) {
                    byte[] record = new byte[27];
                    record[0] = (byte) 0xaa;
                    record[1] = 0x01;
                    record[2] = 0x1b;
                    record[3] = 23;
                    record[4] = 11;
                    record[5] = 14;
                    record[6] = 22;
                    // This byte steps once per 60 records and by 10 per block: block 1, record 300
                    // gives 10 + 5 = 15.
                    record[7] = (byte) (block * 10 + n / 60);
                    for (int c = 0; c < 5; c++) {
                        // Only the third byte of each reading is set. Since n * 5 + c grows by one
                        // per reading and 5 is odd, consecutive readings alternate across record
                        // boundaries too; with swing 40 the values run 60, 20, 60, 20, and a swing
                        // of 0 keeps them all at 60.
                        record[9 + 3 * c + 2] = (byte) (60 - ((n * 5 + c) % 2) * swings[block]);
                    }
                    out.write(record);
                }
            }
        }
        return file.getPath();
    }

    /** A report whose sensor file is gone (never written, or removed). */
    private static String missingFile() {
        return new File(JiankanApplication.getInstance().getFilesDir(), "missing.dat").getPath();
    }

    private static long storeReport(long start, String senseLoc) {
        Report report = new Report();
        report.setStartTime(start);
        report.setEndTime(start + 30 * MINUTE);
        report.setSenseLoc(senseLoc);
        dao().getReportDao().insert(report);
        // The id is read after insert, which is when greenDAO assigns it; storeAlarm links alarms
        // to the report by this id.
        return report.getId();
    }

    private static void storeAlarm(long reportId, long time) {
        PosAlarm alarm = new PosAlarm();
        alarm.setReportId(reportId);
        alarm.setStartTime(time);
        dao().getPosAlarmDao().insert(alarm);
    }

    private static DaoSession dao() {
        return JiankanApplication.getDaoSession();
    }

    private static String format(long time, String pattern) {
        // Uses the JVM's default time zone and locale, so expected strings are built at run time
        // rather than hard-coded.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }
}
