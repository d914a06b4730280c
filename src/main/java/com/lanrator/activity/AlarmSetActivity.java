/*
 * Lets the user turn two alarm options on or off with check boxes that are read from shared
 * preferences and written straight back to them; both options default to on.
 */
package com.lanrator.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrator.R;
import com.lanrator.base.BaseActivity;
import com.lanrator.comm.Constants;

public class AlarmSetActivity extends BaseActivity {

    private CheckBox alarmShark,alarmMusic;
    private TextView keepTime;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Override
    protected void setLayoutView() {
        super.setLayoutView();
        setContentView(R.layout.activity_alarmset);
        setLoggable(true);
    }

    @Override
    protected void initView() {
        super.initView();
        alarmShark = (CheckBox) findViewById(R.id.alarm_shark);
        alarmMusic = (CheckBox) findViewById(R.id.alarm_music);
        tvTitle.setText("报警设置");

        alarmShark.setChecked(sharedPref.getBoolean(Constants.ALARM_SHARK,true));
        alarmMusic.setChecked(sharedPref.getBoolean(Constants.ALARM_MUSIC,true));
        // The listeners are added after the boxes are restored, so restoring the stored values
        // writes nothing back.
        setListener();

    }

    public void setListener(){
        alarmShark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change is saved at once, with no separate save step.
                sharedPref.setBoolean(Constants.ALARM_SHARK,isChecked);
            }
        });
        alarmMusic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sharedPref.setBoolean(Constants.ALARM_MUSIC,isChecked);
            }
        });
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }
}
