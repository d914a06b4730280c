/*
 * Resets a forgotten password in two steps: request an SMS code for a phone number, then submit
 * the code with a new password. btnSend validates the phone and calls getForgetCode; on a status
 * "1" reply this disables the button and starts a once-per-second Handler countdown shown on its
 * label. btnNext checks every field before forgetPassword posts them; success opens the login
 * screen and closes this one. The countdown shares the second field with the handler and is
 * cleared in onDestroy.
 */
package com.lanrator.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.OnClick;

import com.renlera.lib.volley.ResponseCallBack;
import com.lanrator.R;
import com.lanrator.base.BaseActivity;
import com.lanrator.model.CommonBean;
import com.lanrator.utils.Contact;

import java.util.HashMap;

/**
 * 忘记密码
 */

public class ForgetActivity extends BaseActivity {
    private EditText et_phone;
    private EditText et_code;
    private Button btnSend;
    private EditText et_pwd;
    private TextView tvAgreement;
    private Button btnNext;
    private TextView tvBack;
    private CommonBean commonBean;

    @Override
    protected void setLayoutView() {
        super.setLayoutView();
        setContentView(R.layout.activity_forget);
        setLoggable(true);
    }

    @Override
    protected void initView() {
        super.initView();
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        btnSend = (Button) findViewById(R.id.btnSend);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        tvAgreement = (TextView) findViewById(R.id.tvAgreement);
        btnNext = (Button) findViewById(R.id.btnNext);
        tvBack = (TextView) findViewById(R.id.tvBack);
    }

    /**
     * Views are found by id in initView, but the clicks are bound here by annotation on the same
     * ids.
     */
    @OnClick({R.id.tvBack, R.id.btnNext, R.id.btnSend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.btnSend:
                Log.e("YHK", "1111111111111111");
                // The empty check comes before the format check, so a blank field reports "enter
                // phone" rather than "invalid phone".
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    showToast("请输入手机号");
                    return;
                }
                if (!Contact.isMobileNO(et_phone.getText().toString())) {
                    showToast("手机号不正确");
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("user.username", et_phone.getText().toString());
                getForgetCode(params);
                break;
            case R.id.btnNext:
                Log.e("YHK", "yyyyyyyyyyyyyyyyy");
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    showToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(et_code.getText().toString())) {
                    showToast("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(et_pwd.getText().toString())) {
                    showToast("请输入密码");
                    return;
                }
                if (!Contact.isMobileNO(et_phone.getText().toString())) {
                    showToast("手机号不正确");
                    return;
                }
                // Length must be 6 to 16 inclusive: 6 and 16 pass, while 5 or 17 characters are
                // rejected.
                if (et_pwd.getText().toString().length() < 6 || et_pwd.getText().toString().length() > 16) {
                    showToast("密码必须6-16位");
                    return;
                }
                // The one password entry fills both password and confirmPassword, and the phone
                // number doubles as the username and nickname.
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("user.username", et_phone.getText().toString());
                params1.put("code", et_code.getText().toString());
                params1.put("user.password", et_pwd.getText().toString());
                params1.put("user.confirmPassword", et_pwd.getText().toString());
                params1.put("user.nickname", et_phone.getText().toString());
                forgetPassword(params1);
                break;
        }
    }


    /**
     * 忘记密码
     */
    private void forgetPassword(HashMap<String, String> params) {
        postData(BASE_URL + "user/forgetPassword.json", params, new ResponseCallBack<CommonBean>(this, true) {
            @Override
            public void onSuccessResponse(CommonBean data, String status, String message) {
                if (data != null) {
                    // A reply that reaches this callback still counts as success only with status
                    // "1". Any other status, or a null body, does nothing visible.
                    if (data.getStatus().equals("1")) {
                        showToast("密码设置成功");
                        goToActivity(LoginActivity.class);
                        finish();
                    }
                }
            }

            @Override
            public void onFailResponse(String status, String message) {
                showToast(message);
            }
        });
    }

    /**
     * 忘记密码短信发送
     */
    private void getForgetCode(HashMap<String, String> params) {
        postData(BASE_URL + "user/forgetPasswordCode.json", params, new ResponseCallBack<CommonBean>(this, true) {
            @Override
            public void onSuccessResponse(CommonBean commonBean, String status, String message) {
                if (commonBean != null) {
                    if (commonBean.getStatus().equals("1")) {
                        showToast("验证码已发送");
                        // The button stays disabled for the whole countdown, so no second code can
                        // be requested until it re-enables.
                        btnSend.setEnabled(false);
                        handler.sendEmptyMessageDelayed(2, 1000);
                        btnSend.setText(second + "s");
                    }
                }
            }

            @Override
            public void onFailResponse(String status, String message) {
                showToast(message);
            }
        });
    }

    /**
     * Seconds left on the resend countdown. It is 60 while idle and set back to 60 when a
     * countdown ends, so each new request starts from 60.
     */
    private int second = 60;
    private Message msg;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // Trace: the label starts at "60s"; the ticks show 59s down to 0s, and the
                    // tick after 0s takes second to -1 and goes to the reset branch. The button is
                    // disabled for about 61 seconds in total.
                    second--;
                    if (second >= 0) {
                        btnSend.setText(second + "s");
                        handler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        // Restores the idle state so the next successful request counts down again
                        // from 60.
                        second = 60;
                        btnSend.setEnabled(true);
                        btnSend.setText("获取验证码");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The countdown ends with the screen, so no tick touches it afterwards.
        handler.removeMessages(2);
        super.onDestroy();
    }
}
