/*
 * Lets the user set a systolic pressure, a diastolic pressure and a heart rate on three horizontal
 * scales, then saves them to the profile. initScale starts each scale at the cached value or a
 * default. The scroll listeners keep the three int fields and their labels in step with the
 * scales. updateUserInfo posts those fields to user/update.json. After a successful post, the
 * cached profile is updated and saved, RESULT_OK is set and the activity finishes.
 */
package com.lanrator.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlera.lib.volley.ResponseCallBack;
import com.lanrator.R;
import com.lanrator.base.BaseActivity;
import com.lanrator.comm.Constants;
import com.lanrator.model.CommonBean;
import com.lanrator.model.UseBean;
import com.lichfaker.scaleview.BaseScaleView;
import com.lichfaker.scaleview.HorizontalScaleScrollView;

import java.util.HashMap;

/**
 * 血压校准
 */
public class BloodCalibrationActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.high_scale)
    HorizontalScaleScrollView highScale;
    @BindView(R.id.low_scale)
    HorizontalScaleScrollView lowScale;
    @BindView(R.id.bmp_scale)
    HorizontalScaleScrollView bmpScale;
    @BindView(R.id.set_upblood)
    TextView setUpblood;
    @BindView(R.id.set_downblood)
    TextView setDownblood;
    @BindView(R.id.set_heart)
    TextView setHeart;
    /**
     * Current readings. They are seeded by initScale, changed by the scroll listeners and read by
     * updateUserInfo and its success callback.
     */
    private int upBlood, downBlood, heartRate;
    private UseBean useBean;

    @Override
    protected void setLayoutView() {
        super.setLayoutView();
        setContentView(R.layout.activity_bloodcalibration);
        setLoggable(true);
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText("血压校准");
        // initScale also loads the cached profile, which updateUserInfo needs for the access
        // token.
        initScale();
        highScale.setOnScrollListener(new BaseScaleView.OnScrollListener() {
            @Override
            public void onScaleScroll(int scale) {
                upBlood = scale;
                setUpblood.setText("收缩压（高压）" + upBlood + "mmHg");
            }
        });
        lowScale.setOnScrollListener(new BaseScaleView.OnScrollListener() {
            @Override
            public void onScaleScroll(int scale) {
                downBlood = scale;
                setDownblood.setText("舒张压（低压）" + downBlood + "mmHg");
            }
        });
        bmpScale.setOnScrollListener(new BaseScaleView.OnScrollListener() {
            @Override
            public void onScaleScroll(int scale) {
                heartRate = scale;
                setHeart.setText("测量血压时心率" + heartRate + "次/分");
            }
        });
    }

    /**
     * Chooses starting values, positions the scales and writes the labels directly, so the labels
     * are correct before any scroll happens.
     */
    private void initScale() {
        useBean = sharedPref.getJsonInfo(Constants.USER_INFO, UseBean.class);
        if (useBean != null) {
            // A cached value of 0 counts as not set and falls back to the default. For example, a
            // cached upBlood of 0 starts at 120, and 135 starts at 135. The same applies to
            // downBlood and heartRate with a default of 80.
            upBlood = useBean.getUser().getUpBlood() == 0 ? 120 : useBean.getUser().getUpBlood();
            downBlood = useBean.getUser().getDownBlood() == 0 ? 80 : useBean.getUser().getDownBlood();
            heartRate = useBean.getUser().getHeartRate() == 0 ? 80 : useBean.getUser().getHeartRate();
        } else {
            upBlood = 120;
            // Without a cached profile, the same defaults are used: 120 for upBlood, and 80 for
            // downBlood and heartRate.
            downBlood = heartRate = 80;
        }
        highScale.setInitScale(upBlood);
        lowScale.setInitScale(downBlood);
        bmpScale.setInitScale(heartRate);
        setUpblood.setText("收缩压（高压）" + upBlood + "mmHg");
        setDownblood.setText("舒张压（低压）" + downBlood + "mmHg");
        setHeart.setText("测量血压时心率" + heartRate + "次/分");
    }

    @OnClick({R.id.ivBack, R.id.blood_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.blood_sure:
                updateUserInfo();
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    private void updateUserInfo() {
        // Without a cached profile there is no token, so confirming does nothing.
        if (useBean != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("accessToken", useBean.getAccessToken().getAccessToken());
            // Only the three blood-pressure fields are sent. The other profile fields are not
            // included in this request.
            params.put("user.upBlood", upBlood + "");
            params.put("user.downBlood", downBlood + "");
            params.put("user.heartRate", heartRate + "");

            postData(BASE_URL + "user/update.json", params, new ResponseCallBack<CommonBean>(this, true) {
                @Override
                public void onSuccessResponse(CommonBean d, String code, String msg) {
                    // The cache is updated only after the server accepts, so a failed post leaves
                    // the stored values unchanged.
                    useBean.getUser().setUpBlood(upBlood);
                    useBean.getUser().setDownBlood(downBlood);
                    useBean.getUser().setHeartRate(heartRate);

                    sharedPref.setJsonInfo(Constants.USER_INFO, useBean);
                    showToast("修改成功");
                    // RESULT_OK tells a caller that started this screen for a result that the
                    // values changed. On failure no result is set and the screen stays open with
                    // the server's message.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFailResponse(String code, String msg) {
                    showToast(msg);
                }
            });
        }
    }
}
