/*
 * Login screen that checks the phone and password fields, then posts them to user/login.json. On a
 * success status it stores the credentials and the returned user in sharedPref. It then opens
 * PersonDataActivity when the user has no birthday, or HomeActivity otherwise, and closes itself.
 * The register and forgot links only open their screens.
 */
package com.lanrator.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.OnClick;

import com.renlera.lib.volley.ResponseCallBack;
import com.lanrator.R;
import com.lanrator.base.BaseActivity;
import com.lanrator.comm.Constants;
import com.lanrator.model.UseBean;
import com.lanrator.utils.Contact;

import java.util.HashMap;

public class LoginActivity extends BaseActivity {


    private EditText et_phone;
    private EditText et_pwd;

    @Override
    protected void setLayoutView() {
        super.setLayoutView();
        // initView's findViewById calls need this layout to be set first.
        setContentView(R.layout.activity_login);
        setLoggable(true);
    }

    @Override
    protected void initView() {
        super.initView();
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
    }

    @OnClick({R.id.btnLogin, R.id.tvResigter, R.id.tvForget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                // The checks run in order: empty phone, empty password, then phone format. The
                // first one that fails shows its toast and breaks, so no request is sent. For
                // example, an empty phone with an empty password shows only the first prompt.
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    showToast("请输入手机号");
                    break;
                }
                if (TextUtils.isEmpty(et_pwd.getText().toString())) {
                    showToast("请输入密码");
                    break;
                }
                if (!Contact.isMobileNO(et_phone.getText().toString())) {
                    showToast("手机号不正确");
                    break;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("user.username", et_phone.getText().toString());
                params.put("user.password", et_pwd.getText().toString());
                // clientId is added only when a non-empty value is stored, so otherwise the
                // request carries no such key.
                if (!TextUtils.isEmpty(sharedPref.getString(Constants.GT_CLIENTID))) {
                    params.put("user.clientId", sharedPref.getString(Constants.GT_CLIENTID));
                }
                userLogin(params);
                break;

            case R.id.tvResigter:
                this.goToActivity(ResgiterActivity.class);
                break;

            case R.id.tvForget:
                this.goToActivity(ForgetActivity.class);
                break;

        }
    }

    private void userLogin(HashMap<String, String> params) {
        // The loading indicator is dismissed in both callbacks below.
        showLoading();
        postData(BASE_URL + "user/login.json", params, new ResponseCallBack<UseBean>(this, true) {


            @Override
            public void onSuccessResponse(UseBean d, String code, String msg) {
                dismissLoading();
                // Only status "1" counts as a login. Any other status dismisses the loading
                // indicator and leaves the screen unchanged, with no message.
                if (d != null && d.getStatus().equals("1")) {
                    // Saving the raw credentials lets PerfectActivity.doLogin log in again after
                    // updating the profile.
                    sharedPref.setString(Constants.LOGIN_USERNAME, et_phone.getText().toString());
                    sharedPref.setString(Constants.LOGIN_PASSWORD, et_pwd.getText().toString());
                    sharedPref.setJsonInfo(Constants.USER_INFO, d);

                    // A missing birthday is treated as an incomplete profile. Calling finish after
                    // either navigation removes the login screen from the back stack.
                    if (TextUtils.isEmpty(d.getUser().getBirthday())) {
                        Bundle bundlePer = new Bundle();
                        bundlePer.putString("title", "完善资料");
                        goToActivity(PersonDataActivity.class, bundlePer);
                        finish();
                    } else {
                        goToActivity(HomeActivity.class);
                        finish();
                    }


                }
            }

            @Override
            public void onFailResponse(String code, String msg) {
                dismissLoading();
                // Shows the server's message as given.
                showToast(msg);
            }
        });

    }
}
