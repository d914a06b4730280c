/*
 * Robolectric tests of three settings screens. The alarm checkboxes are written to SharedPref, and
 * a new AlarmSetActivity reads them back. A blood-pressure calibration is set by dragging the
 * scale views and is saved both to the backend user and to the locally stored "user_info" JSON.
 * That save is refused once the stored access token is no longer known. The keep-alive screen
 * picks its instruction pictures by Build.MODEL from the backend's persistent list, and its
 * completion is recorded under Constants.KEEP_SET.
 */
package com.lanrator.personal;

import android.os.Build;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.lanrator.R;
import com.lanrator.TestBackend;
import com.lanrator.activity.AlarmSetActivity;
import com.lanrator.activity.ApplySettingActivity;
import com.lanrator.activity.BloodCalibrationActivity;
import com.lanrator.comm.Constants;
import com.lanrator.comm.SharedPref;
import com.lanrator.model.UseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import stub.backend.User;

import static com.lanrator.TestBackend.text;
import static com.lanrator.TestBackend.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Alarm settings, blood pressure calibration, keep-alive settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void alarmSwitchesAreKeptInPreferences() {
        // Both boxes start checked when nothing is stored, which matches the default of true
        // passed to getBoolean below.
        AlarmSetActivity alarms = Robolectric.buildActivity(AlarmSetActivity.class).setup().get();
        CheckBox shark = alarms.findViewById(R.id.alarm_shark);
        CheckBox music = alarms.findViewById(R.id.alarm_music);
        assertTrue(shark.isChecked());
        assertTrue(music.isChecked());
        // The click toggles the box, and the activity writes the new state itself. Reading with a
        // default of true proves that false was stored and that the key is not simply missing.
        shark.performClick();
        SharedPref pref = new SharedPref(alarms);
        assertFalse(pref.getBoolean(Constants.ALARM_SHARK, true));

        // A second instance starts from preferences only, so shark stays off while the untouched
        // music box keeps its default.
        AlarmSetActivity again = Robolectric.buildActivity(AlarmSetActivity.class).setup().get();
        assertFalse(((CheckBox) again.findViewById(R.id.alarm_shark)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.alarm_music)).isChecked());
    }

    /** Drags the scale by the given number of values to the left. */
    private static void drag(View scale, int values) {
        // One scale value is 8 dp turned into pixels. At density 1.0 that is 8 px, so a drag of 15
        // values moves the finger 120 px, from x=200 to x=80.
        float step = 8 * scale.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        // All three events share one timestamp and start at x=200. A negative count moves the
        // finger right instead: -8 values at density 1.0 ends at x=264.
        scale.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 10, 0));
        scale.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 200 - values * step, 10, 0));
        scale.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 200 - values * step, 10, 0));
    }

    @Test
    public void calibrationIsSavedToTheAccountAndRefusedWithoutOne() throws Exception {
        // The birthday argument gives the account a complete profile, so the calibration screen
        // opens with the account's 120/80 values.
        TestBackend.signIn("13500000011", "secret1", "1980-02-03");
        BloodCalibrationActivity blood = Robolectric.buildActivity(BloodCalibrationActivity.class).setup().get();
        assertEquals("收缩压（高压）120mmHg", text(blood, R.id.set_upblood));
        assertEquals("舒张压（低压）80mmHg", text(blood, R.id.set_downblood));
        // Fifteen values to the left on the systolic scale raise it from 120 to 135. The
        // heart-rate scale is dragged 8 values the other way and ends at 72.
        drag(blood.findViewById(R.id.high_scale), 15);
        drag(blood.findViewById(R.id.bmp_scale), -8);
        assertEquals("收缩压（高压）135mmHg", text(blood, R.id.set_upblood));
        assertEquals("测量血压时心率72次/分", text(blood, R.id.set_heart));
        blood.findViewById(R.id.blood_sure).performClick();
        // The confirm button saves asynchronously, and the screen finishes only after the save, so
        // waiting for isFinishing waits for the server's answer.
        TestBackend.waitFor(blood::isFinishing);
        User user = TestBackend.get().users.get("13500000011");
        assertEquals(135, user.upBlood);
        // Diastolic pressure was never dragged, so the server keeps 80.
        assertEquals(80, user.downBlood);
        assertEquals(72, user.heartRate);
        assertEquals(135, new SharedPref(blood).getJsonInfo("user_info", UseBean.class).getUser().getUpBlood());

        // the stored account is no longer known to the service
        UseBean stored = new SharedPref(blood).getJsonInfo("user_info", UseBean.class);
        // The stored bean is turned into JSON text, and every occurrence of the token string is
        // replaced. The local session then carries a token that the backend rejects.
        String stale = new Gson().toJson(stored).replace(stored.getAccessToken().getAccessToken(), "gone");
        new SharedPref(blood).setJsonInfo("user_info", new Gson().fromJson(stale, UseBean.class));
        // The new screen shows 135 from the locally stored user, so it needs no server call to
        // open.
        BloodCalibrationActivity refused = Robolectric.buildActivity(BloodCalibrationActivity.class).setup().get();
        assertEquals("收缩压（高压）135mmHg", text(refused, R.id.set_upblood));
        refused.findViewById(R.id.blood_sure).performClick();
        // A failed save shows this toast and leaves the screen open.
        toast("登录已失效，请重新登录");
        assertFalse(refused.isFinishing());
    }

    @Test
    public void keepAliveSettingShowsThisPhonesPicturesUntilDone() throws Exception {
        // ShadowBuild changes Build.MODEL for the activity. The backend entry for this model
        // carries two comma-separated picture addresses, which become two pager pages.
        ShadowBuild.setModel("KA-100");
        TestBackend.get().persistent.add("Android", null, "KA-100", "http://cdn.service.example/ka/1.png,http://cdn.service.example/ka/2.png");
        ApplySettingActivity apply = Robolectric.buildActivity(ApplySettingActivity.class).setup().get();
        assertEquals("该手机为:" + Build.BRAND + " KA-100 操作如下：", text(apply, R.id.tvMobile));
        ViewPager pager = apply.findViewById(R.id.viewpagerSetting);
        // The adapter is set only when the asynchronous lookup answers.
        TestBackend.waitFor(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        // Completing stores KEEP_SET as true and closes the screen.
        apply.findViewById(R.id.btnComplete).performClick();
        assertTrue(apply.isFinishing());
        assertTrue(new SharedPref(apply).getBoolean(Constants.KEEP_SET));

        // A model with no backend entry hides the settings panel, shows a toast and never sets an
        // adapter.
        ShadowBuild.setModel("KA-999");
        ApplySettingActivity unknown = Robolectric.buildActivity(ApplySettingActivity.class).setup().get();
        assertEquals(View.GONE, unknown.findViewById(R.id.rlSetting).getVisibility());
        toast("暂无该机型的设置说明");
        assertNull(((ViewPager) unknown.findViewById(R.id.viewpagerSetting)).getAdapter());
    }
}
