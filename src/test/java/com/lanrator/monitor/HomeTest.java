/*
 * Builds Home for a signed-in user and checks that it starts BleService, shows the Monitor tab
 * first, and passes Bluetooth messages sent through its static handler on to that tab. It then
 * switches tabs by click and by setReplace. The checks confirm that all tabs sit in one container
 * and that each fragment is kept rather than recreated.
 */
package com.lanrator.monitor;

import android.content.ComponentName;
import android.os.Looper;

import com.lanrator.R;
import com.lanrator.TestBackend;
import com.lanrator.activity.HomeActivity;
import com.lanrator.activity.fragment.MonitorFragment;
import com.lanrator.activity.fragment.PersonalFragment;
import com.lanrator.activity.fragment.ReportFragment;
import com.lanrator.bluetooth.BleService;
import com.lanrator.bluetooth.BluetoothMessageCommon;
import com.lanrator.model.PosStaBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.lanrator.TestBackend.click;
import static com.lanrator.TestBackend.tab;
import static com.lanrator.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's tabs in one container, its Bluetooth service, and its handler handing on to the Monitor tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void tabsShareOneContainerAndHandlerReachesMonitor() throws Exception {
        TestBackend.signIn("13700000701", "abc123", "1990-01-01");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // Home starts the Bluetooth service when it is set up; Robolectric only records the
        // started service.
        assertEquals(new ComponentName(home, BleService.class),
                shadowOf(home).getNextStartedService().getComponent());
        MonitorFragment monitor = tab(home, MonitorFragment.class);
        assertTrue(monitor.isVisible());
        // The Monitor tab's heading for a user with no bound device.
        assertEquals("您还未绑定云牌", text(home, R.id.tvBindingtop));

        // a connection message from the Bluetooth side reaches the Monitor tab
        HomeActivity.handler.sendEmptyMessage(BluetoothMessageCommon.MESSAGE_CONNECTED);
        // Handler messages run only when the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("云牌连接成功\n点击开始监测", text(home, R.id.tvBindingtop));
        // posture and sleep-start messages before any monitoring session leave the tab as it is
        HomeActivity.handler.obtainMessage(BluetoothMessageCommon.MESSAGE_SEND_POSCHANGE, new PosStaBean()).sendToTarget();
        HomeActivity.handler.sendEmptyMessage(BluetoothMessageCommon.MESSAGE_SEND_POSSLEEP);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("云牌连接成功\n点击开始监测", text(home, R.id.tvBindingtop));

        click(home.findViewById(R.id.rbReport));
        assertFalse(monitor.isVisible());
        assertTrue(tab(home, ReportFragment.class).isVisible());
        // The Report tab's view hangs directly under flContent, the same container the Monitor tab
        // uses.
        assertEquals(R.id.flContent, ((android.view.View) tab(home, ReportFragment.class).getView().getParent()).getId());

        // setReplace(4) selects the Personal tab and checks its radio button; the looper must idle
        // for the fragment change to apply.
        home.setReplace(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab(home, PersonalFragment.class).isVisible());
        assertFalse(tab(home, ReportFragment.class).isVisible());
        assertEquals(R.id.rbPersonal, ((android.widget.RadioGroup) home.findViewById(R.id.rgHome)).getCheckedRadioButtonId());

        click(home.findViewById(R.id.rbMonitor));
        assertTrue(monitor.isVisible());
        // After all three tabs have been shown, the manager holds exactly three fragments, so
        // switching back reuses the Monitor fragment.
        assertEquals(3, home.getSupportFragmentManager().getFragments().size());
    }
}
