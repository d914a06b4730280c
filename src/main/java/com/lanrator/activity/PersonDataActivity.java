/*
 * Collects a user's nickname, birthday, sex, height and weight, checks them, and posts them to the
 * user update endpoint. The "title" intent extra picks one of two modes. When it equals "基本信息",
 * the screen edits an existing profile: onResume pre-fills it from the UseBean cached under
 * Constants.USER_INFO, and a successful update writes the new values back into that cache.
 * Otherwise it is a setup step that moves on to PerfectActivity once the server returns status
 * "1". The sex choice is held in the view tags of tvMale and tvWomale; setSex writes them, and the
 * submit checks and updateUser read them.
 */
package com.lanrator.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlera.lib.volley.ResponseCallBack;
import com.lanrator.R;
import com.lanrator.base.BaseActivity;
import com.lanrator.comm.Constants;
import com.lanrator.model.CommonBean;
import com.lanrator.model.UseBean;
import com.lanrator.widget.DateTimePickDialog;
import com.lanrator.widget.DialogGLC;

import java.util.HashMap;

/**
 * 个人资料页面
 */

public class PersonDataActivity extends BaseActivity {
    @BindView(R.id.btnNext)
    Button btnnext;
    @BindView(R.id.ivBack)
    ImageView ivback;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    private EditText etName, etHeight, etKg;
    private TextView tvMale, tvWomale, btnDate;
    private DateTimePickDialog dateTimePickDialog;
    /**
     * Cached login state, read again on every resume. When it is null, no pre-fill happens and
     * submitting sends nothing.
     */
    private UseBean useBean;
    /**
     * Value of the "title" intent extra. It decides between edit mode and setup mode, both in
     * onResume and when the update succeeds.
     */
    private String title;
    /**
     * Created on the first date tap and reused for later taps.
     */
    private DialogGLC mDialog;

    @Override
    protected void setLayoutView() {
        super.setLayoutView();
        setContentView(R.layout.activity_person_data);
        this.setLoggable(true);
    }

    @Override
    protected void initView() {
        super.initView();
        etName = (EditText) findViewById(R.id.etName);
        tvMale = (TextView) findViewById(R.id.tvMale);
        tvWomale = (TextView) findViewById(R.id.tvWomale);
        btnDate = (TextView) findViewById(R.id.btnDate);
        etHeight = (EditText) findViewById(R.id.etHeight);
        etKg = (EditText) findViewById(R.id.etKg);
        // Setup mode starts without a back arrow; onResume shows it again only in edit mode.
        ivback.setVisibility(View.INVISIBLE);
        tvTitle.setText("完善资料");
        // Tag 0 means unselected and 1 means selected. Both start at 0, so submitting before a
        // choice is refused.
        tvMale.setTag(0);
        tvWomale.setTag(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so in edit mode returning to this screen refills the fields from
        // the cache and replaces any edits not yet submitted.
        useBean = sharedPref.getJsonInfo(Constants.USER_INFO, UseBean.class);
        title = getIntent().getStringExtra("title");
        if (title.equals("基本信息")) {
            tvTitle.setText(title);
            btnnext.setText("提交");
            ivback.setVisibility(View.VISIBLE);
            if (useBean != null) {
                etName.setText(useBean.getUser().getNickname());
                btnDate.setText(useBean.getUser().getBirthday());
                if (useBean.getUser().isMale()) {
                    setSex(tvMale);
                } else setSex(tvWomale);
                // Concatenating with an empty string turns the stored number into text.
                etHeight.setText("" + useBean.getUser().getHeight());
                etKg.setText("" + useBean.getUser().getWeight());
            }
        }
    }

    @OnClick({R.id.btnDate, R.id.btnNext, R.id.tvMale, R.id.tvWomale, R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnDate: //出生日期
                showInDialog(btnDate);
                break;
            case R.id.tvMale:
                setSex(tvMale);
                break;
            case R.id.tvWomale:
                setSex(tvWomale);
                break;
            case R.id.btnNext:  //下一步
                // Checks run in this order and stop at the first failure, so each attempt shows
                // only one toast.
                if (TextUtils.isEmpty(btnDate.getText().toString())) {
                    showToast("请选择出生年月日");
                    return;
                }
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    showToast("请输入姓名");
                    return;
                }
                // The limit counts characters: a 21-character name is rejected and a 20-character
                // one passes.
                if (etName.getText().toString().length() > 20) {
                    showToast("输入的姓名过长");
                    return;
                }
                // Neither tag is 1 only when setSex has never run, because setSex always marks
                // exactly one side.
                if (Integer.valueOf(tvMale.getTag().toString()) == 0 && Integer.valueOf(tvWomale.getTag().toString()) == 0) {
                    showToast("请选择性别");
                    return;
                }
                if (TextUtils.isEmpty(etHeight.getText().toString())) {
                    showToast("请输入身高");
                    return;
                }
                // Only the character count is checked, so "175" passes and "1750" is rejected.
                if (etHeight.getText().toString().length() > 3) {
                    showToast("请输入正确的身高");
                    return;
                }
                if (TextUtils.isEmpty(etKg.getText().toString())) {
                    showToast("请输入体重");
                    return;
                }
                if (etKg.getText().toString().length() > 3) {
                    showToast("请输入正确的体重");
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                // Without a cached user there is no access token, so the tap sends nothing and
                // shows nothing.
                if (useBean != null) {
                    params.put("accessToken", useBean.getAccessToken().getAccessToken());
                    params.put("user.nickname", etName.getText().toString());
                    params.put("user.birthday", btnDate.getText().toString());
                    // The sex flag comes from tvMale's tag alone. The check above guarantees one
                    // side is selected, so tag 0 here means the other side.
                    if (Integer.valueOf(tvMale.getTag().toString()) == 1) {
                        params.put("user.male", "true");
                    } else params.put("user.male", "false");
                    params.put("user.height", etHeight.getText().toString());
                    params.put("user.weight", etKg.getText().toString());
                    updateUser(params);
                }
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    private void showInDialog(TextView input) {
        if (mDialog == null) {
            mDialog = new DialogGLC(this);
        }
        // A second tap while the dialog is open closes it instead of opening another.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        } else {
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.show();
            // The calendar is initialised after show(), and is given the date TextView that was
            // passed in.
            mDialog.initCalendar(input);
        }
    }

    /**
     * Both choices are reset to grey with tag 0 before the chosen view turns blue with tag 1, so
     * exactly one side is selected after any call.
     */
    private void setSex(TextView tv) {
        tvWomale.setTextColor(getResources().getColor(R.color.txt_666));
        tvMale.setTextColor(getResources().getColor(R.color.txt_666));
        tvMale.setTag(0);
        tvWomale.setTag(0);
        tv.setTextColor(getResources().getColor(R.color.blue));
        tv.setTag(1);
    }

    /**
     * 修改用户信息
     */
    private void updateUser(HashMap<String, String> params) {
        postData(BASE_URL + "user/update.json", params, new ResponseCallBack<CommonBean>(this, true) {

            @Override
            public void onSuccessResponse(CommonBean d, String code, String msg) {
                // Edit mode copies the form values into the cached user and saves it, so the next
                // onResume shows what was just submitted.
                if (title.equals("基本信息")) {
                    useBean.getUser().setNickname(etName.getText().toString());
                    useBean.getUser().setBirthday(btnDate.getText().toString());
                    if (Integer.valueOf(tvMale.getTag().toString()) == 1) {
                        useBean.getUser().setMale(true);
                    } else useBean.getUser().setMale(false);
                    useBean.getUser().setHeight(Integer.parseInt(etHeight.getText().toString()));
                    useBean.getUser().setWeight(Integer.parseInt(etKg.getText().toString()));
                    sharedPref.setJsonInfo(Constants.USER_INFO, useBean);
                    showToast("修改成功");
                } else if (d != null) {
                    // Setup mode moves to PerfectActivity and closes this screen only when status
                    // is "1". Any other status leaves the user here without a message.
                    if (d.getStatus().equals("1")) {
                        goToActivity(PerfectActivity.class);
                        finish();
                    }
                }
            }

            @Override
            public void onFailResponse(String code, String msg) {
                // The failure message from the callback is shown unchanged.
                showToast(msg);
            }
        });
    }
}
