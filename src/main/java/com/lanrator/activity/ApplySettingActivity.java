/*
 * Shows phone-specific setup instructions as a swipeable set of images. initView finds the views
 * and then calls getDataPic, which needs them. getDataPic posts the OS name, OS version and phone
 * model to persistent/check.json and, on a valid reply, fills the ViewPager from the returned
 * image string. The KEEP_SET preference records that setup was completed. The "complete" button
 * sets it, and on later visits it hides the setting section; the "next" button closes without
 * setting it.
 */
package com.lanrator.activity;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.renlera.lib.volley.ResponseCallBack;
import com.lanrator.R;
import com.lanrator.adapter.ApplyAdapter;
import com.lanrator.base.BaseActivity;
import com.lanrator.comm.Constants;
import com.lanrator.model.PersistentCheckBean;
import com.lanrator.utils.Contact;

import java.util.HashMap;

public class ApplySettingActivity extends BaseActivity {
    private ViewPager viewpagerSetting;
    private ApplyAdapter applyAdapter;
    private RelativeLayout rlSetting;
    private TextView tvMobile;

    @Override
    protected void setLayoutView() {
        super.setLayoutView();
        setContentView(R.layout.activity_apply_setting);
        setLoggable(true);
    }

    @Override
    protected void initView() {
        super.initView();
        viewpagerSetting = (ViewPager) findViewById(R.id.viewpagerSetting);
        rlSetting = (RelativeLayout) findViewById(R.id.rlSetting);
        tvMobile = (TextView) findViewById(R.id.tvMobile);
        getDataPic();
    }

    /**
     * Fills the device label, requests the image list for this phone, and applies the KEEP_SET
     * visibility rule. The visibility check does not depend on the request's outcome.
     */
    public void getDataPic() { //获取图片数据
        HashMap<String, String> params = new HashMap<>();
        params.put("query.osName", "Android");
        params.put("query.osVersion", Build.VERSION.RELEASE);
        params.put("query.mobileModel", Build.MODEL);
        try {
            tvMobile.setText("该手机为:" + Build.BRAND + " " + Build.MODEL + " 操作如下：");
            Log.e("Name=>", Build.BRAND);
        } catch (Exception ignored) {
        }
        Log.e("param=>",params.toString());
        postData(BASE_URL + "persistent/check.json", params, new ResponseCallBack<PersistentCheckBean>(this, true) {
            @Override
            public void onSuccessResponse(PersistentCheckBean persistentCheckBean, String code, String msg) {
                // An adapter is built only for a non-null reply whose status string is exactly "1"
                // and whose image string is non-empty. In any other case the pager keeps no
                // adapter and no message is shown.
                if (persistentCheckBean != null && persistentCheckBean.getStatus().equals("1") && !TextUtils.isEmpty(persistentCheckBean.getEeg().getImgs())) {
                    applyAdapter = new ApplyAdapter(Contact.getPhotos(persistentCheckBean.getEeg().getImgs()), ApplySettingActivity.this);
                    viewpagerSetting.setAdapter(applyAdapter);
                }
            }

            @Override
            public void onFailResponse(String code, String msg) {
                showToast(msg);
            }
        });
        // Once setup has been marked complete, the setting section stays hidden on every later
        // visit.
        boolean isSetting = sharedPref.getBoolean(Constants.KEEP_SET);//设置信息
        if(isSetting)rlSetting.setVisibility(View.GONE);
    }

    @OnClick({R.id.btnNext, R.id.btnComplete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                finish();
                break;
            case R.id.btnComplete:
                sharedPref.setBoolean(Constants.KEEP_SET, true);//该手机设置信息完成
                finish();
                break;
        }
    }
}
