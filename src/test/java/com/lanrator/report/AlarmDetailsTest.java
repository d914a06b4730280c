/*
 * Robolectric tests of the alarm detail screens. AlarmDetailsActivity loads an uploaded report's
 * alarm and ECG from the backend and draws them as one AlarmEcgLine with start and end times. It
 * pages through alarms ten per server page with ivLeft and ivDRight and recovers from a failed
 * page. An unknown report closes the screen. AlarmListActivity groups locally stored alarms by
 * name and opens AlarmDetailsLocActivity, whose 5-second strip pages with btnDown and btnUp. The
 * trace helper reads each drawn segment's height from the shadow canvas.
 */
package com.lanrator.report;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalromex.greendao.entity.Alarm;
import com.dalromex.greendao.entity.Report;
import com.lanrator.JiankanApplication;
import com.lanrator.R;
import com.lanrator.TestBackend;
import com.lanrator.activity.AlarmDetailsActivity;
import com.lanrator.activity.AlarmDetailsLocActivity;
import com.lanrator.activity.AlarmListActivity;
import com.lanrator.model.UseBean;
import com.lanrator.widget.AlarmEcgLine;
import com.renlera.lib.utils.DateFormatUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stub.backend.AlarmApi;

import static com.lanrator.TestBackend.click;
import static com.lanrator.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An uploaded alarm's details and ECG, and a locally stored alarm's ECG. */
@RunWith(RobolectricTestRunner.class)
public class AlarmDetailsTest {

    /**
     * These extras name the alarm, the report id, the sequence and the report start. ReportTabTest
     * checks that the Report tab sends the same "ids" and "sequence" extras.
     */
    private static Intent details(String reportId) {
        return new Intent(TestBackend.context(), AlarmDetailsActivity.class).putExtra("title", "窦性心动过速")
                .putExtra("ids", reportId).putExtra("sequence", "2").putExtra("reportStart", ReportFixtures.START);
    }

    @Test
    public void uploadedAlarmOpensWithItsDetailsAndEcg() throws Exception {
        UseBean user = TestBackend.signIn("13900060011", "secret1", "1980-02-03");
        // The 60-second ECG holds 15000 samples at 250 Hz, and alarm sample 2500 is 10 s in, which
        // matches 22:00:10.
        String id = ReportFixtures.postReport(user, ReportFixtures.uploadedEcg(60));
        ReportFixtures.postAlarm(user, id, "窦性心动过速", 2, 2500, "2024-05-01 22:00:10");
        AlarmDetailsActivity activity = Robolectric.buildActivity(AlarmDetailsActivity.class, details(id)).setup().get();
        View root = activity.getWindow().getDecorView();
        // The data loads asynchronously, and the strip's start time is filled only once it has
        // arrived.
        TestBackend.waitFor(() -> !text(root, R.id.tvstart).isEmpty());

        assertEquals("窦性心动过速", text(root, R.id.tvTitle));
        assertEquals("报警时间： 22:00:10", text(root, R.id.tvAlarmTime));
        // The strip starts 625 samples (2.5 s) before the alarm and lasts 5 s.
        assertEquals(" 22:00:07", text(root, R.id.tvstart));
        // The end is 22:00:07.5 plus 5 s, which is 22:00:12.5. It is shown to the second, so it
        // reads 22:00:12.
        assertEquals(" 22:00:12", text(root, R.id.tvend));
        ViewGroup linear = (ViewGroup) root.findViewById(R.id.linear);
        assertEquals(1, linear.getChildCount());
        assertTrue(linear.getChildAt(0) instanceof AlarmEcgLine);
    }

    @Test
    public void aFailedOlderPageKeepsTheNewerArrowAndLoadsOnTheNextTry() throws Exception {
        UseBean user = TestBackend.signIn("13900060014", "secret1", "1980-02-03");
        String id = ReportFixtures.postReport(user, ReportFixtures.uploadedEcg(60));
        // Eleven alarms are posted, one each minute from 22:00:10 to 22:10:10. Paging holds ten,
        // so the oldest is on the second page.
        for (int i = 0; i <= 10; i++) {
            ReportFixtures.postAlarm(user, id, "窦性心动过速", 2, 2500, String.format("2024-05-01 22:%02d:10", i));
        }
        Map<Integer, AlarmApi.Alarm> alarms = TestBackend.get().alarms.byId;
        int oldest = alarms.size() - 10;
        // The listener is registered before the activity starts, so every request of the screen is
        // counted.
        List<String> answered = ReportFixtures.finishedRequests();
        AlarmDetailsActivity activity = Robolectric.buildActivity(AlarmDetailsActivity.class, details(id)).setup().get();
        View root = activity.getWindow().getDecorView();
        TestBackend.waitFor(() -> !text(root, R.id.tvstart).isEmpty());
        for (int i = 0; i < 9; i++) {
            click(activity, R.id.ivLeft);
        }
        // The second page (the oldest alarm) fails once.
        AlarmApi.Alarm gone = alarms.remove(oldest);
        click(activity, R.id.ivLeft);
        // Splitting on "alarm/search" gives one more piece than there are matches. A length of 3
        // therefore means two searches answered: the first page and the failed second page.
        TestBackend.waitFor(() -> answered.toString().split("alarm/search").length == 3);
        // After the failure the arrow to newer alarms stays visible, so the screen remains usable.
        assertEquals(View.VISIBLE, root.findViewById(R.id.ivDRight).getVisibility());

        alarms.put(oldest, gone);
        // Restoring the alarm and stepping right and then left twice returns to the page boundary.
        // The fourth search then loads the oldest alarm, at 22:00:10.
        click(activity, R.id.ivDRight);
        click(activity, R.id.ivLeft);
        click(activity, R.id.ivLeft);
        TestBackend.waitFor(() -> answered.toString().split("alarm/search").length == 4);
        TestBackend.waitFor(() -> text(root, R.id.tvAlarmTime).equals("报警时间： 22:00:10"));
    }

    /** The height of each segment of the drawn ECG line. */
    private static List<Float> trace(View line) {
        // A width of 1250 matches 5 s at 250 Hz, and layout gives the view a size before draw.
        // Each recorded line's startY is collected in drawing order.
        line.layout(0, 0, 1250, 400);
        Canvas canvas = new Canvas();
        line.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        List<Float> ys = new ArrayList<>();
        for (int i = 0; i < drawn.getLinePaintHistoryCount(); i++) {
            ys.add(drawn.getDrawnLine(i).startY);
        }
        return ys;
    }

    @Test
    public void anUnknownReportClosesTheDetailsWithTheServersWord() throws Exception {
        TestBackend.signIn("13900060012", "secret1", "1980-02-03");
        // For an id the server does not know, the screen finishes and shows the server's message.
        // Idling the main looper lets that toast be posted.
        AlarmDetailsActivity activity = Robolectric.buildActivity(AlarmDetailsActivity.class, details("99999")).setup().get();
        TestBackend.waitFor(activity::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("报告不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLocallyStoredAlarmShowsItsEcg() throws Exception {
        UseBean user = TestBackend.signIn("13900060013", "secret1", "1980-02-03");
        // The alarms are 10, 20 and 30 s into the report at samples 2500, 5000 and 7500, and each
        // lasts 3 s. Two of them share a name.
        long start = DateFormatUtil.getLongDate(ReportFixtures.START);
        Report report = new Report();
        report.setUserId(user.getUser().getId());
        report.setStartTime(start);
        report.setEndTime(start + 60000);
        report.setIsFinish(true);
        report.setIsUpload(true);
        report.setFileLoc(ReportFixtures.ecgFile(60));
        long reportId = JiankanApplication.getDaoSession().getReportDao().insert(report);
        String[] names = {"窦性心动过速", "窦性心动过缓", "窦性心动过速"};
        for (int i = 0; i < names.length; i++) {
            Alarm alarm = new Alarm();
            alarm.setReportId(reportId);
            alarm.setAlarmName(names[i]);
            alarm.setStartPoint(2500 * (i + 1));
            alarm.setStartTime(start + 10000 * (i + 1));
            alarm.setEndTime(start + 10000 * (i + 1) + 3000);
            alarm.setIsUpload(true);
            JiankanApplication.getDaoSession().getAlarmDao().insert(alarm);
        }

        AlarmListActivity list = Robolectric.buildActivity(AlarmListActivity.class,
                new Intent().putExtra("reportId", reportId)).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.lvAlarms);
        // Rows group alarms by name, so three alarms give two rows, and the first row counts its
        // name twice.
        assertEquals(2, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("窦性心动过速", text(row, R.id.tvName));
        assertEquals("2次", text(row, R.id.tvCount));
        lv.performItemClick(row, 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AlarmDetailsLocActivity.class.getName(), next.getComponent().getClassName());

        AlarmDetailsLocActivity details = Robolectric.buildActivity(AlarmDetailsLocActivity.class, next).setup().get();
        View root = details.getWindow().getDecorView();
        // The newest alarm of that name first: 30 s into the report.
        assertEquals("报警时间：" + DateFormatUtil.getStringTimeFormat(new Date(start + 30000)), text(root, R.id.tvAlarmTime));
        ViewGroup linear = (ViewGroup) root.findViewById(R.id.linear);
        assertEquals(1, linear.getChildCount());
        assertTrue(linear.getChildAt(0) instanceof AlarmEcgLine);
        // The times name the drawn 5 s, from 2.5 s before the alarm; paging down and up comes back.
        assertEquals(DateFormatUtil.getStringTimeFormat(new Date(start + 27500)), text(root, R.id.tvstart));
        assertEquals(DateFormatUtil.getStringTimeFormat(new Date(start + 32500)), text(root, R.id.tvend));
        // The first drawing is kept, and after down and up the redrawn line must match it exactly.
        List<Float> first = trace(linear.getChildAt(0));
        click(details, R.id.btnDown);
        assertEquals(" " + DateFormatUtil.getStringTimeFormat(new Date(start + 32500)), text(root, R.id.tvstart));
        click(details, R.id.btnUp);
        assertEquals(first, trace(linear.getChildAt(0)));
    }

    @Test
    public void aFlatStripIsDrawnAsALine() {
        AlarmEcgLine line = new AlarmEcgLine(TestBackend.context(), new ArrayList<>(Collections.nCopies(1250, 0.5)), -1, false);
        // 1250 equal samples give 1249 segments between neighbours, and every one starts at y=300,
        // which makes a horizontal line.
        assertEquals(Collections.nCopies(1249, 300f), trace(line));
    }
}
