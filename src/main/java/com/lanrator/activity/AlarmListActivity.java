/*
 * Lists a report's alarms grouped by alarm name, each group with its count and the ids of its
 * alarms, and opens the detail screen for a tapped group. initView takes the report id from the
 * intent and fills the list through getReportAlarms. The tapped row passes its name and the same
 * report id on, and the detail screen runs its own query.
 */
package com.lanrator.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrator.JiankanApplication;
import com.lanrator.R;
import com.lanrator.adapter.AlarmAdapter;
import com.lanrator.base.BaseActivity;
import com.dalromex.greendao.entity.Alarm;
import com.dalromex.greendao.gen.AlarmDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class AlarmListActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.lvAlarms)
    ListView lvAlarms;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    private long reportId;
    private AlarmDao alarmDao;
    /**
     * Holds one map per alarm name with keys name, ids (comma-joined) and count; the adapter reads
     * this same list.
     */
    private List<Map<String,Object>> listAlrams = new ArrayList<>();
    private AlarmAdapter alarmAdapter;

    @Override
    protected void setLayoutView() {
        super.setLayoutView();
        setContentView(R.layout.activity_alarmlist);
        setLoggable(true);
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText("报警记录");
        alarmDao = JiankanApplication.getDaoSession().getAlarmDao();

        reportId = getIntent().getLongExtra("reportId",0);
        alarmAdapter = new AlarmAdapter(listAlrams,this);
        lvAlarms.setAdapter(alarmAdapter);
        // A missing id arrives as 0 and shows the empty text without running a query.
        if (reportId != 0){
            getReportAlarms();
        }else{
            tvEmpty.setVisibility(View.VISIBLE);
        }
        lvAlarms.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> item = listAlrams.get(position);
                Bundle bundle = new Bundle();
                bundle.putLong("reportId",reportId);
                // The name passed on limits the detail screen to that group's alarms.
                bundle.putString("name",item.get("name").toString());
                goToActivity(AlarmDetailsLocActivity.class,bundle);
            }
        });
    }

    private void getReportAlarms(){
        QueryBuilder<Alarm> qb = alarmDao.queryBuilder();
        qb.where(AlarmDao.Properties.ReportId.eq(reportId));
        qb.orderAsc(AlarmDao.Properties.StartTime);
        List<Alarm> alarms = qb.list();
        if (alarms != null && alarms.size() > 0){
            // Groups keep the order in which each name first appears by ascending start time. For
            // alarms A, B, A with ids 1, 2, 3 the result is A with count 2 and ids "1,3", then B
            // with count 1 and ids "2".
            for (Alarm alarm : alarms) {
                if (listAlrams.size() == 0){
                    Map<String,Object> map1 = new HashMap<>();
                    map1.put("name",alarm.getAlarmName());
                    map1.put("ids",""+alarm.getId());
                    map1.put("count",1);
                    // Alarms without a name are skipped, here and in the branch below, where a
                    // null name matches no group.
                    if(alarm.getAlarmName() != null){
                        listAlrams.add(map1);
                    }
                }else {
                    int size = listAlrams.size();
                    boolean isHas = false;
                    for (int j = 0; j < size; j++) {
                        Map<String,Object> item = listAlrams.get(j);
                        if (item.get("name").toString().equals(alarm.getAlarmName())){
                            // count is stored as an Integer and read back through its string form
                            // before adding one.
                            listAlrams.get(j).put("count",Integer.valueOf(item.get("count").toString()) + 1);
                            listAlrams.get(j).put("ids",item.get("ids") +","+ alarm.getId());
                            isHas = true;
                            break;
                        }
                    }
                    if (!isHas){
                        Map<String,Object> map1 = new HashMap<>();
                        if(alarm.getAlarmName() != null){
                            map1.put("name",alarm.getAlarmName());
                            map1.put("ids",""+alarm.getId());
                            map1.put("count",1);
                            listAlrams.add(map1);
                        }
                    }
                }
            }
            alarmAdapter.notifyDataSetChanged();
        }else {
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }
}
