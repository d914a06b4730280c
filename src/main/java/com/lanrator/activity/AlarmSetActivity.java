package com.lanrator.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrator.R;
import com.lanrator.base.BaseActivity;

/**
 * Toggles vibration and sound for alarms; each change is written to preferences at once. Both
 * default to on.
 */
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

        alarmShark.setChecked(sharedPref.getBoolean("alarm_shark",true));
        alarmMusic.setChecked(sharedPref.getBoolean("alarm_music",true));
        setListener();

    }

    public void setListener(){
        alarmShark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sharedPref.setBoolean("alarm_shark",isChecked);
            }
        });
        alarmMusic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sharedPref.setBoolean("alarm_music",isChecked);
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
