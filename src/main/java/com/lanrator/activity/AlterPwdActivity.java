/*
 * Changes the account password. The old and new passwords are checked locally and then posted to
 * user/password.json with the access token from the cached profile. On success the screen closes;
 * on failure it stays open and shows the server's message.
 */
package com.lanrator.activity;

import android.text.TextUtils;
import android.view.View;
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

import java.util.HashMap;

public class AlterPwdActivity extends BaseActivity {
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    private EditText etPwd,etNewPwd;
    /**
     * Loaded once in initView. It is needed only for its access token.
     */
    private UseBean useBean;

    @Override
    protected void setLayoutView() {
        super.setLayoutView();
        this.setContentView(R.layout.activity_alter_pwd);
        setLoggable(true);
    }

    @Override
    protected void initView() {
        super.initView();
        useBean=sharedPref.getJsonInfo(Constants.USER_INFO, UseBean.class);
        etPwd = (EditText) findViewById(R.id.etPwd);
        etNewPwd = (EditText) findViewById(R.id.etNewPwd);
        tvTitle.setText("修改密码");
        ivRight.setImageResource(R.mipmap.ok_btn);
        ivRight.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.ivBack,R.id.ivRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivRight:
                    // The checks run in order and only the first failure is reported. For example,
                    // an empty old password shows the first prompt even when the new one is also
                    // invalid, and a five-character new password such as "abc12" fails the 6–16
                    // length rule.
                    if (TextUtils.isEmpty(etPwd.getText().toString())) {
                        showToast("请输入原密码");
                    }else if (TextUtils.isEmpty(etNewPwd.getText().toString())){
                        showToast("请输入新密码");
                    }else if (etNewPwd.getText().toString().length()<6 || etNewPwd.getText().toString().length()>16){
                        showToast("密码必须6-16位");
                    }else{
                        // If no profile is cached, a click that passes every check sends nothing
                        // and shows nothing.
                        if(useBean!=null){
                            HashMap<String, String> params = new HashMap<>();
                            params.put("accessToken",useBean.getAccessToken().getAccessToken());
                            params.put("user.password",etNewPwd.getText().toString());
                            // The old password goes under its own key so the server can check it
                            // before accepting "user.password".
                            params.put("oldPassword",etPwd.getText().toString());
                            postData(BASE_URL + "user/password.json", params, new ResponseCallBack<CommonBean>(this, true) {
                                @Override
                                public void onSuccessResponse(CommonBean d, String code, String msg) {
                                    showToast("修改成功");
                                    // Closes only on success, so a failed change leaves both
                                    // inputs filled for another attempt.
                                    finish();
                                }
                                @Override
                                public void onFailResponse(String code, String msg) {
                                    showToast(msg);
                                }
                            });
                        }
                    }

                break;

        }
    }
}
