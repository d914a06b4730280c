/*
 * Tests the splash screen's routing. A listener on the app's Volley queue counts finished
 * requests, so each test waits for exactly the number it expects: one when no user is stored, two
 * when one is. The main looper is then advanced past the splash delay, and the Intent the splash
 * started is returned. Tests set up the stored user through TestBackend.signIn, or change its
 * stored password, to select each route.
 */
package com.lanrator.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.android.volley.RequestQueue;
import com.dalromex.greendao.gen.AlarmBaseDao;
import com.lanrator.JiankanApplication;
import com.lanrator.R;
import com.lanrator.TestBackend;
import com.lanrator.comm.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static com.lanrator.TestBackend.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The splash screen's auto-login and where it leads, and the welcome screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Runs the splash screen until its requests are answered and past its delay; gives the screen it opened. */
    private Intent splash(int requests) throws Exception {
        // Makes the backend answer the splash screen's requests.
        TestBackend.get();
        AtomicInteger answered = new AtomicInteger();
        // The listener is attached before the activity is built, so the first request's completion
        // cannot be missed.
        JiankanApplication.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                answered.incrementAndGet();
            }
        });
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits for an exact count: with one expected request the routing decision waits only on
        // that answer, and with two it waits for both.
        TestBackend.waitFor(() -> answered.get() == requests);
        // Moves the looper's clock 1000 ms forward so the splash's delayed step runs; the
        // finishing check then confirms that step happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(true, splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutUserOpensWelcomeAfterLoadingAlarmKinds() throws Exception {
        Intent next = splash(1);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        // One AlarmBase row is stored for each suggestion the backend serves.
        assertEquals(TestBackend.get().suggests.size(),
                JiankanApplication.getDaoSession().getAlarmBaseDao().loadAll().size());
        // unique() expects a single row with sequence 37, so duplicated rows would throw here.
        assertEquals("室性早搏三联律", JiankanApplication.getDaoSession().getAlarmBaseDao().queryBuilder()
                .where(AlarmBaseDao.Properties.Sequence.eq(37)).unique().getName());
    }

    @Test
    public void storedUserWithBirthdayIsLoggedInAndOpensHome() throws Exception {
        TestBackend.signIn("13900000001", "secret1", "1985-03-04");
        assertEquals(HomeActivity.class.getName(), splash(2).getComponent().getClassName());
    }

    @Test
    public void storedUserWithoutBirthdayCompletesProfile() throws Exception {
        TestBackend.signIn("13900000002", "secret2", null);
        Intent next = splash(2);
        assertEquals(PersonDataActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("完善资料", next.getStringExtra("title"));
    }

    @Test
    public void refusedAutoLoginOpensWelcome() throws Exception {
        TestBackend.signIn("13900000003", "secret3", "1985-03-04");
        // The stored password no longer matches the backend's, so the second request is refused
        // and the splash falls back to the welcome screen.
        new SharedPref(TestBackend.context()).setString("login_password", "changed");
        assertEquals(WelcomeActivity.class.getName(), splash(2).getComponent().getClassName());
    }

    @Test
    public void welcomeShowsPagesAndOpensRegisterAndLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The welcome pager holds three pages.
        assertEquals(3, ((ViewPager) welcome.findViewById(R.id.viewPager)).getAdapter().getCount());
        welcome.findViewById(R.id.btn_register).performClick();
        assertEquals(ResgiterActivity.class.getName(), started(welcome));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        welcome.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), started(welcome));
        // Opening register or login leaves the welcome screen open.
        assertFalse(welcome.isFinishing());
    }
}
