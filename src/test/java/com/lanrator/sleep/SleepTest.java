/*
 * Robolectric tests that store sleep nights in the database and check the Sleep tab's stage totals
 * and posture rows. storeNight writes a Report, a SleepReport and one SleepRR row a minute, runs
 * BleService.lod.Sleep over the same intervals, and saves the stages, the HH:mm times and the end
 * time back on the night; storePosture adds PosSta rows under the report. Each test stores its
 * data first and then calls openSleepTab, which signs in with a new phone number and returns the
 * tab's view for the assertions. A night that has no RR rows, or that lasts under an hour, is
 * expected to leave the empty view shown.
 */
package com.lanrator.sleep;

import android.view.View;

import com.dalromex.greendao.entity.PosSta;
import com.dalromex.greendao.entity.Report;
import com.dalromex.greendao.entity.SleepRR;
import com.dalromex.greendao.entity.SleepReport;
import com.dalromex.greendao.gen.DaoSession;
import com.lanrator.JiankanApplication;
import com.lanrator.R;
import com.lanrator.TestBackend;
import com.lanrator.activity.fragment.SleepFragment;
import com.lanrator.bluetooth.BleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static com.lanrator.TestBackend.home;
import static com.lanrator.TestBackend.tab;
import static com.lanrator.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Sleep tab shows the stored nights, their stages computed by the signal library. */
@RunWith(RobolectricTestRunner.class)
public class SleepTest {
    private static final long MINUTE = 60 * 1000;
    private static final long START = 1700000000000L / MINUTE * MINUTE; // a whole minute
    /**
     * Each openSleepTab call takes the next number, so the first sign-in uses 15807000001 and the
     * next one 15807000002.
     */
    private static final AtomicInteger PHONES = new AtomicInteger();

    @Test
    public void sleepTabShowsTheStoredNightsStagesAndPostures() throws Exception {
        // RR intervals in samples at 250 Hz: 30 restless minutes (60/80 beats/min in turn), 60 of a
        // slow steady 55 beats/min, 100 of a steady 65 beats/min.
        int[] intervals = new int[190];
        for (int i = 0; i < intervals.length; i++) {
            // At 250 samples a second, 250 is 1 s per beat (60/min), 188 is 0.752 s (about 80),
            // 273 is 1.092 s (about 55) and 231 is 0.924 s (about 65); indexes 0-29, 30-89 and
            // 90-189 give the 30, 60 and 100 minutes.
            intervals[i] = i < 30 ? (i % 2 == 0 ? 250 : 188) : i < 90 ? 273 : 231;
        }
        long reportId = storeNight(START, intervals);
        // Posture 2 covers 30 + 90 = 120 minutes in two spans, the longest 90 and the shortest 30,
        // and posture 3 covers one span of 20; these are the figures asserted below.
        storePosture(reportId, 2, START + 10 * MINUTE, START + 40 * MINUTE);
        storePosture(reportId, 3, START + 40 * MINUTE, START + 60 * MINUTE);
        storePosture(reportId, 2, START + 60 * MINUTE, START + 150 * MINUTE);

        View view = openSleepTab();
        assertEquals(View.GONE, view.findViewById(R.id.tvEmpty).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.svReport).getVisibility());
        assertEquals("0.9小时", text(view, R.id.tvSleepSH));
        assertEquals("1.7小时", text(view, R.id.tvSleepQS));
        assertEquals("0.5小时", text(view, R.id.tvSleepJX));
        // 2.6 is the sum of the first two figures, 0.9 + 1.7; the 0.5 is not counted in it.
        assertEquals("2.6小时", text(view, R.id.tvSleeptotal));
        assertEquals("32分钟", text(view, R.id.tvSleepCR));
        assertEquals("83.1%", text(view, R.id.tvSleepXL));

        assertEquals("2", text(view, R.id.tvSumNum2));
        assertEquals("120.0分钟", text(view, R.id.tvSumTime2));
        assertEquals("90.0分钟", text(view, R.id.tvMaxtime2));
        assertEquals("30.0分钟", text(view, R.id.tvMintime2));
        assertEquals("1", text(view, R.id.tvSumNum3));
        // A posture with no spans shows an empty field, not zero.
        assertEquals("", text(view, R.id.tvSumNum1));
    }

    @Test
    public void nightsWithoutHeartDataOrShorterThanAnHourGiveNoReport() throws Exception {
        // A night the monitor started but never fed: no RR intervals, never completed.
        SleepReport started = new SleepReport();
        started.setStartTime(START);
        dao().getSleepReportDao().insert(started);
        // A completed night of 50 minutes.
        storeNight(START + 24 * 60 * MINUTE, new int[50]);

        View view = openSleepTab();
        assertEquals(View.VISIBLE, view.findViewById(R.id.tvEmpty).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.svReport).getVisibility());
    }

    @Test
    public void aNightWithoutPostureDataShowsNoPostureRows() throws Exception {
        int[] intervals = new int[90];
        // Ninety minutes at a steady 60 beats a minute, all counted in the first figure as 1.5
        // hours.
        Arrays.fill(intervals, 250);
        storeNight(START, intervals);

        View view = openSleepTab();
        assertEquals("1.5小时", text(view, R.id.tvSleepSH));
        for (int id : new int[]{R.id.tvSumNum1, R.id.tvSumNum2, R.id.tvSumNum5, R.id.tvSumNum6}) {
            assertEquals("", text(view, id));
        }
    }

    @Test
    public void withoutNightsTheOlderArrowKeepsTheEmptyView() throws Exception {
        View view = openSleepTab();
        // With nothing stored, the left arrow must keep the empty view instead of showing a
        // report.
        TestBackend.click(view.findViewById(R.id.ivLeft));
        assertEquals(View.VISIBLE, view.findViewById(R.id.tvEmpty).getVisibility());
    }

    /** Logs in, opens Home and its Sleep tab, and gives the tab's view. */
    private View openSleepTab() throws Exception {
        TestBackend.signIn("1580700000" + PHONES.incrementAndGet(), "abc123", "1990-01-01");
        SleepFragment sleep = tab(home(R.id.rbSleep), SleepFragment.class);
        // Guards the assertions that follow, which read views only a shown tab has laid out.
        assertTrue("Sleep tab not shown", sleep.isVisible());
        return sleep.getView();
    }

    /**
     * Stores a night as the Monitor tab does: report, sleep row, one mean RR interval (samples at
     * 250 Hz) a minute, and at the end the stages from the signal library with the minutes' times.
     */
    private static long storeNight(long start, int[] intervals) {
        Report report = new Report();
        report.setStartTime(start);
        dao().getReportDao().insert(report);
        SleepReport night = new SleepReport();
        night.setReportId(report.getId());
        night.setStartTime(start);
        // The night is inserted before its RR rows so that it already has the id they point to.
        dao().getSleepReportDao().insert(night);
        List<String> times = new ArrayList<>();
        for (int i = 0; i < intervals.length; i++) {
            SleepRR rr = new SleepRR();
            rr.setSleepId(night.getId());
            rr.setRR(intervals[i]);
            // Each interval is timed at the middle of its minute, so i = 0 is START + 30 s and
            // formats to START's own HH:mm.
            rr.setTime(start + i * MINUTE + MINUTE / 2);
            dao().getSleepRRDao().insert(rr);
            times.add(new SimpleDateFormat("HH:mm").format(new Date(rr.getTime())));
        }
        List<String> stages = new ArrayList<>();
        // The stages come from the same intervals the RR rows hold, one stage per value the
        // library returns.
        for (int stage : BleService.lod.Sleep(intervals, intervals.length)) {
            stages.add(stage + "");
        }
        night.setValve(stages);
        night.setTime(times);
        // The end is one minute per interval, so 190 intervals give 3 h 10 min.
        night.setEndTime(start + intervals.length * MINUTE);
        night.setPos(1);
        // The update writes the stages, times and end time onto the row that was inserted earlier.
        dao().getSleepReportDao().update(night);
        // The report id is returned, not the night's, because posture rows are keyed on the
        // report.
        return report.getId();
    }

    private static void storePosture(long reportId, int pos, long start, long end) {
        PosSta posSta = new PosSta();
        posSta.setReportId(reportId);
        posSta.setPos(pos);
        posSta.setStartTime(start);
        posSta.setEndTime(end);
        dao().getPosStaDao().insert(posSta);
    }

    private static DaoSession dao() {
        return JiankanApplication.getDaoSession();
    }
}
