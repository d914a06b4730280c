/*
 * Lets the user mark their medical history with five toggle buttons and saves the choice to the
 * server as a comma-separated intro string. Each button's tag holds its state (0 off, 1 on).
 * initView pre-selects buttons from the cached user's current intro, and onViewClicked keeps "no
 * history" and the four conditions mutually exclusive. The confirm icon joins the selected labels
 * and passes them to updateUserInfo, which posts them. On success it writes the same string back
 * into the cached user, so the next visit pre-selects the same buttons.
 */
package com.lanrator.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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

/**
 * 选择病史
 */
public class ChooseMedicalActivity extends BaseActivity {


    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnGxin)
    Button btnGxin;
    @BindView(R.id.btnGxie)
    Button btnGxie;
    @BindView(R.id.btnTn)
    Button btnTn;
    @BindView(R.id.btnGX)
    Button btnGX;
    @BindView(R.id.btnNo)
    Button btnNo;
    /**
     * Cached user read from shared preferences in initView; it supplies the access token for the
     * update and the intro to prefill from.
     */
    private UseBean useBean;

    @Override
    protected void setLayoutView() {
        super.setLayoutView();
        setContentView(R.layout.activity_choose_medical);
        setLoggable(true);
    }

    @Override
    protected void initView() {
        super.initView();
        ivRight.setImageResource(R.mipmap.ok_btn);
        ivRight.setVisibility(View.VISIBLE);
        tvTitle.setText("选择病史");
        // Must be loaded before the intro checks below, which read the stored history through it.
        useBean = sharedPref.getJsonInfo(Constants.USER_INFO, UseBean.class);

        // Every button starts at tag 0 so that setSelect and the click handlers can parse the tag
        // as an integer; setSelect then flips matched buttons to 1.
        btnGxin.setTag(0);
        btnGxie.setTag(0);
        btnTn.setTag(0);
        btnGX.setTag(0);
        btnNo.setTag(0);
        // Matching is by substring, so several buttons can light up at once. For example, a stored
        // intro of "冠心病,糖尿病（高血糖）" contains both "冠心病" and "糖尿病" and selects btnGxin and btnTn.
        if (!TextUtils.isEmpty(useBean.getUser().getIntro())) {
            if (useBean.getUser().getIntro().indexOf("冠心病") > -1) {
                setSelect(btnGxin);
            }
            if (useBean.getUser().getIntro().indexOf("高血压") > -1) {
                setSelect(btnGxie);
            }
            if (useBean.getUser().getIntro().indexOf("糖尿病") > -1) {
                setSelect(btnTn);
            }
            if (useBean.getUser().getIntro().indexOf("高血脂") > -1) {
                setSelect(btnGX);
            }
            if (useBean.getUser().getIntro().indexOf("无病史") > -1) {
                setSelect(btnNo);
            }
        }
    }

    /**
     * Clears the four condition buttons back to tag 0 and the white style. btnNo is left alone
     * because its caller toggles it right after.
     */
    private void setNo() {
        btnGX.setTag(0);
        btnGX.setBackgroundResource(R.drawable.border_white);
        btnGX.setTextColor(getResources().getColor(R.color.txt_666));
        btnGxie.setTag(0);
        btnGxie.setBackgroundResource(R.drawable.border_white);
        btnGxie.setTextColor(getResources().getColor(R.color.txt_666));
        btnGxin.setTag(0);
        btnGxin.setBackgroundResource(R.drawable.border_white);
        btnGxin.setTextColor(getResources().getColor(R.color.txt_666));
        btnTn.setTag(0);
        btnTn.setBackgroundResource(R.drawable.border_white);
        btnTn.setTextColor(getResources().getColor(R.color.txt_666));
    }

    /**
     * Flips a button between tag 0 (white border, grey text) and tag 1 (blue border, white text).
     * Calling it twice restores the original state.
     */
    private void setSelect(Button btn) {
        if (Integer.valueOf(btn.getTag().toString()) == 0) {
            btn.setTag(1);
            btn.setBackgroundResource(R.drawable.border_blue);
            btn.setTextColor(getResources().getColor(R.color.white));
        } else {
            btn.setTag(0);
            btn.setBackgroundResource(R.drawable.border_white);
            btn.setTextColor(getResources().getColor(R.color.txt_666));
        }
    }



    @OnClick({R.id.ivBack, R.id.btnGX, R.id.btnGxie, R.id.btnGxin, R.id.ivRight, R.id.btnTn, R.id.btnNo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btnGxin:
                // Only when this condition is about to turn on is "no history" forced off; turning
                // a condition off leaves btnNo untouched.
                if (Integer.valueOf(btnGxin.getTag().toString()) == 0) {
                    btnNo.setTag(0);
                    btnNo.setBackgroundResource(R.drawable.border_white);
                    btnNo.setTextColor(getResources().getColor(R.color.txt_666));
                }
                setSelect(btnGxin);
                break;
            case R.id.btnGxie:
                if (Integer.valueOf(btnGxie.getTag().toString()) == 0) {
                    btnNo.setTag(0);
                    btnNo.setBackgroundResource(R.drawable.border_white);
                    btnNo.setTextColor(getResources().getColor(R.color.txt_666));
                }
                setSelect(btnGxie);
                break;
            case R.id.btnTn:
                if (Integer.valueOf(btnTn.getTag().toString()) == 0) {
                    btnNo.setTag(0);
                    btnNo.setBackgroundResource(R.drawable.border_white);
                    btnNo.setTextColor(getResources().getColor(R.color.txt_666));
                }
                setSelect(btnTn);
                break;
            case R.id.btnGX:
                if (Integer.valueOf(btnGX.getTag().toString()) == 0) {
                    btnNo.setTag(0);
                    btnNo.setBackgroundResource(R.drawable.border_white);
                    btnNo.setTextColor(getResources().getColor(R.color.txt_666));
                }
                setSelect(btnGX);
                break;
            case R.id.btnNo:
                // Turning "no history" on first clears all four conditions; turning it off changes
                // nothing else.
                if (Integer.valueOf(btnNo.getTag().toString()) == 0) {
                    setNo();
                }
                setSelect(btnNo);
                break;
            case R.id.ivRight:
                // Builds the intro from every button with tag 1, in a fixed order, each label
                // followed by a comma.
                String intro = "";
                if (Integer.valueOf(btnGxin.getTag().toString()) == 1) {
                    intro = intro + "冠心病,";
                }
                if (Integer.valueOf(btnGxie.getTag().toString()) == 1) {
                    intro = intro + "高血压,";
                }
                if (Integer.valueOf(btnTn.getTag().toString()) == 1) {
                    // The saved label is longer than the "糖尿病" that initView searches for, but it
                    // still contains it, so the button is still pre-selected on return.
                    intro = intro + "糖尿病（高血糖）,";
                }
                if (Integer.valueOf(btnGX.getTag().toString()) == 1) {
                    intro = intro + "高血脂,";
                }
                if (Integer.valueOf(btnNo.getTag().toString()) == 1) {
                    intro = intro + "无病史,";
                }
                // With nothing selected, nothing is sent and the screen stays open.
                if (TextUtils.isEmpty(intro)) {
                    showToast("请选择病史");
                    return;
                }
                // Drops the trailing comma. For example, "冠心病,高血压," becomes "冠心病,高血压". The empty
                // check above guarantees at least one character to remove.
                updateUserInfo(intro.substring(0,intro.length()-1));
                break;
        }

    }

    private void updateUserInfo(String intro) {
        // Without a cached user there is no token, so the request is skipped silently.
        if (useBean == null)
            return;
        final HashMap<String, String> params = new HashMap<>();
        params.put("accessToken", useBean.getAccessToken().getAccessToken());
        params.put("user.intro", intro);
        postData(BASE_URL + "user/update.json", params, new ResponseCallBack<CommonBean>(this, true) {
            @Override
            public void onSuccessResponse(CommonBean data, String status, String message) {
                // Only after the server accepts does the cached user get the new intro and get
                // saved back to preferences. After that the activity closes.
                useBean.getUser().setIntro(intro);
                sharedPref.setJsonInfo(Constants.USER_INFO, useBean);
                showToast("修改成功");
                finish();
            }

            @Override
            public void onFailResponse(String status, String message) {
                showToast(message);
            }
        });
    }
}
