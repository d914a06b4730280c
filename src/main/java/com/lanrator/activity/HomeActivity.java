/*
 * Hosts four tab fragments in one container and routes Bluetooth messages to the monitor page.
 * initView creates the static handler, starts BleService and selects tab 1. After that, radio
 * button changes call setReplace, which hides the current fragment and shows or lazily adds the
 * chosen one. Messages sent to the handler go to the MonitorListener registered through
 * setMonitorListener, or are only logged if none is set.
 */
package com.lanrator.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.lanrator.R;
import com.lanrator.activity.fragment.MonitorFragment;
import com.lanrator.activity.fragment.PersonalFragment;
import com.lanrator.activity.fragment.ReportFragment;
import com.lanrator.activity.fragment.SleepFragment;
import com.lanrator.base.BaseActivity;
import com.lanrator.bluetooth.BleService;
import com.lanrator.listener.MonitorListener;
import com.lanrator.utils.LogInfo;

import butterknife.BindView;

/**
 * 主页：监测、报告、睡眠、我的四个页签，页签在同一个容器里显示/隐藏。
 * 蓝牙服务和数据解析把消息发到静态的 handler，再交给监测页的 MonitorListener。
 */
public class HomeActivity extends BaseActivity {

    /** BleService、BlutoothSpp 发来的蓝牙消息（BluetoothMessageCommon 及数据解析的编号） */
    public static Handler handler;

    @BindView(R.id.rgHome)
    RadioGroup rgHome;

    private MonitorListener monitorListener;
    /**
     * Indexed by tab minus one; an entry stays null until its tab is first opened, and after that
     * the same fragment is hidden and shown again.
     */
    private Fragment[] fragments = new Fragment[4];
    /**
     * Index of the fragment currently on screen; -1 means none yet, so the first switch has
     * nothing to hide.
     */
    private int current = -1;

    @Override
    protected void setLayoutView() {
        super.setLayoutView();
        setContentView(R.layout.activity_home);
    }

    @Override
    protected void initView() {
        super.initView();
        // Static so that senders can post to it without a reference to this activity; each
        // creation of the activity replaces it with a handler tied to the new instance.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 所有蓝牙消息都交给监测页，由它按编号处理
                if (monitorListener != null) {
                    monitorListener.setState(msg);
                } else {
                    LogInfo.e("home--" + msg.what);
                }
            }
        };
        startService(new Intent(this, BleService.class)); //蓝牙服务
        setReplace(1);
    }

    @Override
    protected void addViewListener() {
        rgHome.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbMonitor:
                        setReplace(1);
                        break;
                    case R.id.rbReport:
                        setReplace(2);
                        break;
                    case R.id.rbSleep:
                        setReplace(3);
                        break;
                    case R.id.rbPersonal:
                        setReplace(4);
                        break;
                }
            }
        });
    }

    public void setMonitorListener(MonitorListener monitorListener) {
        this.monitorListener = monitorListener;
    }

    /**
     * 切换页签：1 监测，2 报告，3 睡眠，4 我的
     */
    public void setReplace(int tab) {
        // tab must be 1 to 4; the index selects both the radio button and the fragment slot.
        int index = tab - 1;
        int[] ids = {R.id.rbMonitor, R.id.rbReport, R.id.rbSleep, R.id.rbPersonal};
        // If another button is checked, this only checks the right one and returns; the change
        // listener set in addViewListener then calls setReplace again with the same tab, and this
        // time the check passes.
        if (rgHome.getCheckedRadioButtonId() != ids[index]) {
            rgHome.check(ids[index]); //回调里再切换
            return;
        }
        // Reselecting the visible tab does nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            // Hiding rather than removing keeps the old fragment and its views for when the tab is
            // shown again.
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            switch (index) {
                case 0:
                    fragments[index] = new MonitorFragment();
                    break;
                case 1:
                    fragments[index] = new ReportFragment();
                    break;
                case 2:
                    fragments[index] = new SleepFragment();
                    break;
                default:
                    fragments[index] = new PersonalFragment();
                    break;
            }
            transaction.add(R.id.flContent, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        current = index;
        // Allows the commit even after the activity's state has been saved, accepting that this
        // switch may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        stopService(new Intent(this, BleService.class));
        super.onDestroy();
    }
}
