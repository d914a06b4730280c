/*
 * Registers an account from a phone number, an SMS code and a password. The send button posts the
 * number to the code endpoint, and on a status of "1" it starts a countdown. The handler reposts
 * message 2 every second until the count passes zero, and the button stays disabled until then.
 * The next button checks all three fields and posts them to signup. On success it stores the
 * credentials and the returned user, then opens the profile screen. onDestroy drops pending ticks
 * so none reaches the button after the screen is gone.
 */
package com.lanrator.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.OnClick;

import com.renlera.lib.volley.ResponseCallBack;
import com.lanrator.R;
import com.lanrator.base.BaseActivity;
import com.lanrator.comm.Constants;
import com.lanrator.comm.HttpConfig;
import com.lanrator.model.CommonBean;
import com.lanrator.model.UseBean;
import com.lanrator.utils.Contact;

import java.util.HashMap;

public class ResgiterActivity extends BaseActivity {
    private EditText et_phone;
    private EditText et_code;
    private Button btnSend;
    private EditText et_pwd;
    private TextView tvAgreement;
    private Button btnNext;
    private TextView tvBack;
    private CommonBean commonBean;
    /**
     * Seconds left in the countdown. It is shown as "60s" when a code is sent, and the first tick
     * after one second makes it 59. At 0 the button reads "0s", and the next tick takes it to -1,
     * which resets it to 60. The button is therefore disabled for about 61 seconds.
     */
    private int second = 60;
    private Message msg;

    // Counts the resend button down once per second, then re-enables it
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 2 is handled, and any other message is ignored.
            switch (msg.what) {
                case 2:
                    second--;
                    if (second >= 0) {
                        btnSend.setText(second + "s");
                        handler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        // The count is reset before the button is re-enabled, so the next
                        // successful request starts again from "60s".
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

    @Override
    protected void setLayoutView() {
        super.setLayoutView();
        setContentView(R.layout.activity_resgiter);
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

    @OnClick({R.id.btnNext, R.id.btnSend, R.id.tvAgreement, R.id.tvBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSend:
                // The empty check runs before the format check, so each case gets its own toast
                // and no request is sent.
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    showToast("请输入手机号");
                    return;
                }
                if (!Contact.isMobileNO(et_phone.getText().toString())) {
                    showToast("手机号不正确");
                    return;
                }
                // Only the phone number is sent, under the form key "user.username".
                HashMap<String, String> params = new HashMap<>();
                params.put("user.username", et_phone.getText().toString());
                getMobileCode(params);
                break;
            case R.id.btnNext:
                // The checks run in order: phone, code and password must be non-empty, then the
                // phone format, then the password length. The first failure shows its toast and
                // returns.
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
                // The bounds are inclusive, so 6 to 16 characters pass, and 5 or 17 are rejected.
                if (et_pwd.getText().toString().length() < 6 || et_pwd.getText().toString().length() > 16) {
                    showToast("密码必须6-16位");
                    return;
                }

                HashMap<String, String> params1 = new HashMap<>();
                params1.put("user.username", et_phone.getText().toString());
                params1.put("code", et_code.getText().toString());
                params1.put("user.password", et_pwd.getText().toString());
                // The nickname starts out as the phone number.
                params1.put("user.nickname", et_phone.getText().toString());
                // The client id is added only when one is stored, so otherwise the key is absent
                // from the request.
                if (!TextUtils.isEmpty(sharedPref.getString(Constants.GT_CLIENTID))) {
                    params1.put("user.clientId", sharedPref.getString(Constants.GT_CLIENTID));
                }
                userRegister(params1);
                break;
            case R.id.tvAgreement:
                Bundle bundle = new Bundle();
                bundle.putString("title", "健康云场注册协议");
                bundle.putString("url", HttpConfig.AGREEMENT_URL);
                // The agreement opens in the web screen, with the title and URL passed in the
                // bundle.
                goToActivity(WebH5Activity.class, bundle);
                break;
            case R.id.tvBack:
                finish();
                break;
        }
    }

    private void getMobileCode(HashMap<String, String> params) {
        postData(BASE_URL + "user/code.json", params, new ResponseCallBack<CommonBean>(this, true) {
            @Override
            public void onSuccessResponse(CommonBean commonBean, String code, String msg) {
                // The countdown starts only for a non-null response with status "1". Any other
                // response leaves the button enabled and shows nothing.
                if (commonBean != null && commonBean.getStatus().equals("1")) {
                    showToast("验证码已发送");
                    handler.sendEmptyMessageDelayed(2, 1000);
                    // Disabling the button stops a second request while ticks are pending. Without
                    // it, a second chain of message 2 would decrement the count twice per second.
                    btnSend.setEnabled(false);
                    btnSend.setText(second + "s");
                }
            }

            @Override
            public void onFailResponse(String code, String msg) {
                showToast(msg);
            }
        });
    }

    private void userRegister(HashMap<String, String> params) {
        postData(BASE_URL + "user/signup.json", params, new ResponseCallBack<UseBean>(this, true) {
            @Override
            public void onSuccessResponse(UseBean useBean, String code, String msg) {
                // The username and password saved here are the ones SplashActivity.autoLogin reads
                // on the next launch.
                if (useBean != null && useBean.getStatus().equals("1")) {
                    sharedPref.setString(Constants.LOGIN_USERNAME, et_phone.getText().toString());
                    sharedPref.setString(Constants.LOGIN_PASSWORD, et_pwd.getText().toString());
                    sharedPref.setJsonInfo(Constants.USER_INFO, useBean);
                    Bundle bundlePer = new Bundle();
                    bundlePer.putString("title", "完善资料");
                    goToActivity(PersonDataActivity.class,bundlePer);
                    // Finishing keeps the registration form out of the back stack after the
                    // profile screen opens.
                    finish();
                }
            }

            @Override
            public void onFailResponse(String code, String msg) {
                showToast(msg);
            }
        });
    }
}
