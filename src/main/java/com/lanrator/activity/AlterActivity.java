/*
 * Edits one user field, chosen by the label extra: 0 for the nickname, 1 for height, 2 for weight.
 * The label indexes titles and paramsConf, so it must be 0 to 2. The field starts with the value
 * from the stored user info. On confirm the new value is posted to the server, and only after a
 * successful reply is it written into the cached user info, which is saved before the screen
 * closes.
 */
package com.lanrator.activity;

import android.text.InputType;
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

public class AlterActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    /**
     * titles and paramsConf are parallel: paramsConf[label] is the request parameter for the field
     * titled titles[label].
     */
    private String[] titles = new String[]{"修改姓名","修改身高","修改体重"};
    private String[] paramsConf = new String[]{"user.nickname","user.height","user.weight"};
    private int label;
    private UseBean useBean;
    @Override
    protected void setLayoutView() {
        super.setLayoutView();
        setContentView(R.layout.activity_alter);
        setLoggable(true);
    }

    @Override
    protected void initView() {
        super.initView();
        label = getIntent().getIntExtra("label",0);
        ivRight.setImageResource(R.mipmap.ok_btn);
        ivRight.setVisibility(View.VISIBLE);
        tvTitle.setText(titles[label]);
        useBean = sharedPref.getJsonInfo(Constants.USER_INFO, UseBean.class);
        // Height and weight are given a number input type.
        if (label != 0){
            etContent.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // Without stored user info the field starts empty; updateUserInfo then sends nothing.
        switch (useBean == null ? -1 : label){
            case 0:
                etContent.setText(useBean.getUser().getNickname());
                break;
            case 1:
                etContent.setText(useBean.getUser().getHeight()+"");
                break;
            case 2:
                etContent.setText(useBean.getUser().getWeight()+"");
                break;
        }

    }

    @OnClick({R.id.ivBack, R.id.ivRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivRight:
                if (TextUtils.isEmpty(etContent.getText())){
                    showToast("输入内容不能为空");
                }else {
                    // Height and weight are capped at three characters, so at most 999 with digits
                    // only.
                    if (label == 1 || label == 2){
                        if (etContent.getText().toString().length() > 3){
                            showToast("请输入有效的值");
                        }else {
                            updateUserInfo();
                        }
                    }else {
                        updateUserInfo();
                    }
                }
                break;
        }
    }

    private void updateUserInfo(){
        if (useBean != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("accessToken", useBean.getAccessToken().getAccessToken());
            params.put(paramsConf[label], etContent.getText().toString());
            // The local copy changes only in onSuccessResponse; on failure the server message is
            // shown and the screen stays open with the typed text.
            postData(BASE_URL + "user/update.json", params, new ResponseCallBack<CommonBean>(this, true) {
                @Override
                public void onSuccessResponse(CommonBean data, String code, String msg) {
                    switch(label){
                        case 0:
                            useBean.getUser().setNickname(etContent.getText().toString());
                            break;
                        case 1:
                            // Text such as "175" becomes height 175; the stored user info is
                            // updated only here, after the server accepted it.
                            int height = Integer.parseInt(etContent.getText().toString());
                            useBean.getUser().setHeight(height);
                            break;
                        case 2:
                            int weight = Integer.parseInt(etContent.getText().toString());
                            useBean.getUser().setWeight(weight);
                            break;
                    }
                    sharedPref.setJsonInfo(Constants.USER_INFO,useBean);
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
