/*
 * Robolectric tests of the Report tab in HomeActivity. It shows an uploaded report's figures and
 * its alarms grouped by name, pages back past ten reports and shows an empty view when the account
 * has no reports. It clears figures for an older report without points, handles a running local
 * session and opens HRV figures computed from an RR file. Uploaded reports come from
 * ReportFixtures' backend posts, and local ones come from greenDAO inserts through runningReport.
 */
package com.lanrator.report;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dalromex.greendao.entity.Report;
import com.dalromex.greendao.entity.ReportData;
import com.lanrator.JiankanApplication;
import com.lanrator.R;
import com.lanrator.TestBackend;
import com.lanrator.activity.AlarmDetailsActivity;
import com.lanrator.activity.HomeActivity;
import com.lanrator.activity.HrvInfoActivity;
import com.lanrator.activity.fragment.ReportFragment;
import com.lanrator.bluetooth.File_SD;
import com.lanrator.comm.SharedPref;
import com.lanrator.model.UseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.lanrator.TestBackend.click;
import static com.lanrator.TestBackend.home;
import static com.lanrator.TestBackend.tab;
import static com.lanrator.TestBackend.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The Report tab, a report with its figures and alarms, and the HRV screen. */
@RunWith(RobolectricTestRunner.class)
public class ReportTabTest {

    @Test
    public void reportTabShowsTheUploadedReportAndOpensItsAlarm() throws Exception {
        UseBean user = TestBackend.signIn("13900060001", "secret1", "1980-02-03");
        // The extra HRV fields pass through postReport's varargs. With hrvState "1" the tab shows
        // the normal result asserted below.
        String id = ReportFixtures.postReport(user, null, "hrv.sdnn", "105.30", "hrv.hrvState", "1");
        ReportFixtures.postAlarm(user, id, "窦性心动过速", 2, 2500, "2024-05-01 22:00:10");
        // Two alarms with the same name at samples 2500 and 7500 merge into one row that counts 2.
        ReportFixtures.postAlarm(user, id, "窦性心动过速", 2, 7500, "2024-05-01 22:00:30");
        HomeActivity home = home(R.id.rbReport);
        View tab = tab(home, ReportFragment.class).getView();
        ListView alarms = (ListView) tab.findViewById(R.id.lvAram);
        // The list fills asynchronously, and the wait ends only once both alarms are grouped into
        // one row.
        TestBackend.waitFor(() -> alarms.getAdapter().getCount() == 1);

        assertEquals(View.GONE, tab.findViewById(R.id.tvEmpty).getVisibility());
        assertEquals("开始时间：" + ReportFixtures.START, text(tab, R.id.tvDate));
        // The fixture report runs from 22:00:00 to 06:00:00 the next day, which gives 8 hours.
        assertEquals("持续时间：8时0分0秒", text(tab, R.id.tvTime));
        assertEquals("75次/分", text(tab, R.id.tvAvgHeart));
        assertEquals("• 最高心率：112次/分", text(tab, R.id.tvMax));
        // Only the time part of the minimum heart rate's moment is shown.
        assertEquals("• 发生时间：03:20:00", text(tab, R.id.tvMinTime));
        assertEquals("131", text(tab, R.id.upmaxblood));
        assertEquals("正常", text(tab, R.id.tvHrvResult));
        View row = alarms.getAdapter().getView(0, null, alarms);
        assertEquals("窦性心动过速", text(row, R.id.tvName));
        assertEquals("2次", text(row, R.id.tvCount));

        // Clicking the row opens the online details with the report id and the alarm's sequence.
        alarms.performItemClick(row, 0, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AlarmDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("ids"));
        assertEquals("2", next.getStringExtra("sequence"));
    }

    @Test
    public void pagingPastTheFirstTenReportsShowsTheOlderOnes() throws Exception {
        UseBean user = TestBackend.signIn("13900060005", "secret1", "1980-02-03");
        // Eleven reports start at 10:00 through 20:00, newest first. The first page ends at 11:00,
        // so the tenth click needs the second page, which holds 10:00.
        for (int hour = 10; hour <= 20; hour++) {
            ReportFixtures.postReportAt(user, "2024-05-01 " + hour + ":00:00", null);
        }
        HomeActivity home = home(R.id.rbReport);
        View tab = tab(home, ReportFragment.class).getView();
        TestBackend.waitFor(() -> text(tab, R.id.tvDate).endsWith("20:00:00"));
        for (int i = 0; i < 10; i++) {
            click(tab.findViewById(R.id.ivLeft));
        }
        TestBackend.waitFor(() -> !text(tab, R.id.tvDate).endsWith("11:00:00"));
        assertEquals("开始时间：2024-05-01 10:00:00", text(tab, R.id.tvDate));
    }

    @Test
    public void withoutReportsTheTabSaysSo() throws Exception {
        // The other user's report must not appear for the second account. Listening starts before
        // the tab opens, so the search is seen to finish.
        UseBean other = TestBackend.signIn("13900060002", "secret1", "1980-02-03");
        ReportFixtures.postReport(other, null);
        TestBackend.signIn("13900060003", "secret1", "1980-02-03");
        List<String> answered = ReportFixtures.finishedRequests();
        HomeActivity home = home(R.id.rbReport);
        TestBackend.waitFor(() -> answered.toString().contains("clothes-report/search.json"));

        View tab = tab(home, ReportFragment.class).getView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tvEmpty).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.svReport).getVisibility());
    }

    @Test
    public void pagingToAnOlderReportWithoutPointsLeavesNoFiguresOfTheNewerOne() throws Exception {
        UseBean user = TestBackend.signIn("13900060006", "secret1", "1980-02-03");
        ReportFixtures.postReportAt(user, "2024-05-01 10:00:00", null, "clothesReport.points", "");
        ReportFixtures.postReport(user, null);
        HomeActivity home = home(R.id.rbReport);
        View tab = tab(home, ReportFragment.class).getView();
        // Waiting for the newer report's average first makes the paging start from a loaded
        // report.
        TestBackend.waitFor(() -> "75次/分".equals(text(tab, R.id.tvAvgHeart)));
        click(tab.findViewById(R.id.ivLeft));
        assertEquals("开始时间：2024-05-01 10:00:00", text(tab, R.id.tvDate));
        // The empty points string leaves "--" in the figures instead of the newer report's values.
        assertEquals("--", text(tab, R.id.tvAvgHeart));
        assertEquals("--", text(tab, R.id.avgupblood));
    }

    /** A session just started has no saved summary yet; its report still closes the loading dialog. */
    @Test
    public void aJustStartedLocalReportClosesTheLoadingDialog() throws Exception {
        UseBean user = TestBackend.signIn("13900060007", "secret1", "1980-02-03");
        // The report has isFinish false and no ReportData row. The tab still shows its monitoring
        // text, and the loading dialog is closed.
        runningReport(user, System.currentTimeMillis());
        HomeActivity home = home(R.id.rbReport);
        assertEquals("正在监测.....", text(tab(home, ReportFragment.class).getView(), R.id.tvTime));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A running session's report: HRV is computed by the signal library from its RR file. */
    @Test
    public void hrvOpensWithFiguresComputedFromTheRrIntervals() throws Exception {
        UseBean user = TestBackend.signIn("13900060004", "secret1", "1980-02-03");
        // 16 hours of beats alternating 1000 ms and 1060 ms (250 and 265 samples at 250 Hz)
        int[] rr = new int[56000];
        for (int i = 0; i < rr.length; i++) {
            rr[i] = i % 2 == 0 ? 250 : 265;
        }
        String rrFile = ReportFixtures.rrFile(rr);
        // ReadRR must return exactly the big-endian ints that DataOutputStream wrote.
        assertArrayEquals(rr, File_SD.ReadRR(rrFile));
        // The RR file's path is stored under the preference key "setrrlsit".
        new SharedPref(TestBackend.context()).setString("setrrlsit", rrFile);
        long reportId = runningReport(user, System.currentTimeMillis() - 16 * 3600 * 1000L - 60000);
        // Unlike the just-started session, this report has a ReportData row.
        ReportData data = new ReportData();
        data.setReportId(reportId);
        JiankanApplication.getDaoSession().getReportDataDao().insert(data);

        HomeActivity home = home(R.id.rbReport);
        View tab = tab(home, ReportFragment.class).getView();
        // The HRV view appears only after the figures have been computed.
        TestBackend.waitFor(() -> tab.findViewById(R.id.tvHrvView).getVisibility() == View.VISIBLE);
        assertEquals("明显降低", text(tab, R.id.tvHrvResult));
        click(tab.findViewById(R.id.tvHrvView));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HrvInfoActivity.class.getName(), next.getComponent().getClassName());

        HrvInfoActivity hrv = Robolectric.buildActivity(HrvInfoActivity.class, next).setup().get();
        // Idling lets the posted figures reach the text views.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("30.00 ms", text(hrv, R.id.tvHrvSdnn));
        assertEquals("1030.00 ms", text(hrv, R.id.tvHrvAvgnn));
        assertEquals("60.00 ms", text(hrv, R.id.tvHrvRmssd));
        assertEquals("100.00 %", text(hrv, R.id.tvHrvPnn50));
        assertEquals("2.00", text(hrv, R.id.tvHrvTriIndex));
    }

    /** Stores the user's running session's report, begun at start, with a one-second ECG file. */
    private static long runningReport(UseBean user, long start) throws Exception {
        // isFinish false marks the session as still running. Both the ECG and sense locations get
        // a one-second file, and the DAO's new row id is returned.
        Report report = new Report();
        report.setUserId(user.getUser().getId());
        report.setStartTime(start);
        report.setFileLoc(ReportFixtures.ecgFile(1));
        report.setSenseLoc(ReportFixtures.ecgFile(1));
        report.setIsFinish(false);
        return JiankanApplication.getDaoSession().getReportDao().insert(report);
    }
}
