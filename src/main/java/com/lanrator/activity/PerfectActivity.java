/*
 * Profile completion screen with two parts. First, it fetches the user's QR code from
 * user/qrcode.json and shows it with Glide, then registers for pushes; a "qrcode" push with scan 1
 * swaps the QR area for a message naming the scanning user. Second, four condition buttons and a
 * "none" button keep their selection as 0/1 view tags. Send joins the selected conditions into
 * user.intro and posts user/update.json. On success it logs in again with the credentials
 * LoginActivity saved, to refresh the stored user, and opens HomeActivity.
 */
package com.lanrator.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlera.lib.volley.ResponseCallBack;
import com.bumptech.glide.Glide;
import com.lanrator.R;
import com.lanrator.base.BaseActivity;
import com.lanrator.comm.Constants;
import com.lanrator.listener.PushListener;
import com.lanrator.model.CommonBean;
import com.lanrator.model.QrcodeBean;
import com.lanrator.model.UseBean;
import com.lanrator.receiver.PushReceiver;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PerfectActivity extends BaseActivity implements PushListener {
    /**
     * Each button's tag holds 0 or 1 for unselected or selected, and btnSend reads these tags.
     */
    private Button btnGxin, btnGxie, btnTn, btnGX;
    private ImageView ivQrcode;
    private UseBean useBean;
    private LinearLayout llQrcode;
    private RelativeLayout rlQrcodeS;
    private TextView tvMessge;

    private void setQrcode(QrcodeBean qrcodeBean) {
        // An empty QR address leaves the image view as it is.
        if (!TextUtils.isEmpty(qrcodeBean.getQrcode())){
            Glide.with(this).load(qrcodeBean.getQrcode()).into(ivQrcode);
        }
    }

    @Override
    protected void setLayoutView() {
        super.setLayoutView();
        setContentView(R.layout.activity_perfect);
        setLoggable(true);
    }

    @BindView(R.id.ivBack)
    ImageView ivback;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnNull)
    Button btnNull;

    @Override
    protected void initView() {
        super.initView();

        btnGxin = (Button) findViewById(R.id.btnGxin);
        btnGxie = (Button) findViewById(R.id.btnGxie);
        btnTn = (Button) findViewById(R.id.btnTn);
        btnGX = (Button) findViewById(R.id.btnGX);
        ivQrcode = (ImageView) findViewById(R.id.ivQrcode);
        llQrcode = (LinearLayout) findViewById(R.id.llQrcode);
        rlQrcodeS = (RelativeLayout) findViewById(R.id.rlQrcodeS);
        tvMessge = (TextView) findViewById(R.id.tvMessge);
        tvTitle.setText("完善资料");
        // Every tag starts at 0. Otherwise getTag would return null and the toString calls in
        // setSelect and btnSend would throw.
        btnGxin.setTag(0);
        btnGxie.setTag(0);
        btnTn.setTag(0);
        btnGX.setTag(0);
        btnNull.setTag(0);
        // When this is null, requestData skips both the QR request and push registration, and
        // btnSend posts nothing.
        useBean = sharedPref.getJsonInfo(Constants.USER_INFO, UseBean.class);
    }

    @Override
    protected void requestData() {
        if (useBean != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("accessToken", useBean.getAccessToken().getAccessToken());
            postYun(params);
            // The listener is registered statically, so onDestroy must clear it.
            PushReceiver.setPushListener(this);
        }
    }

    private void postYun(HashMap<String, String> params) {
        postData(BASE_URL + "user/qrcode.json", params, new ResponseCallBack<QrcodeBean>(this, true) {


            @Override
            public void onSuccessResponse(QrcodeBean d, String code, String msg) {
                if (d != null && d.getStatus().equals("1")) {

                    setQrcode(d);

                }

            }

            @Override
            public void onFailResponse(String code, String msg) {
                showToast(msg);

            }
        });
    }

    @OnClick({R.id.btnGxin, R.id.btnGxie, R.id.btnTn, R.id.btnGX, R.id.btnNull, R.id.btnSend, R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnGxin:
                setSelect(btnGxin);
                break;

            case R.id.btnGxie:
                setSelect(btnGxie);
                break;


            case R.id.btnTn:
                setSelect(btnTn);
                break;

            case R.id.btnGX:
                setSelect(btnGX);
                break;

            case R.id.btnNull:
                clearSelect();
                break;

            case R.id.btnSend:
                String intro = "";
                // Each selected condition adds its label followed by a comma. For example, with
                // btnGxin and btnTn selected, intro becomes the first label, a comma, the second
                // label, and a trailing comma that the step below trims.
                if (Integer.valueOf(btnGxin.getTag().toString()) == 1) {
                    intro += "冠心病,";
                }
                if (Integer.valueOf(btnGxie.getTag().toString()) == 1) {
                    intro += "高血压,";
                }
                if (Integer.valueOf(btnTn.getTag().toString()) == 1) {
                    intro += "糖尿病（高血糖）,";
                }
                if (Integer.valueOf(btnGX.getTag().toString()) == 1) {
                    intro += "高血脂,";
                }
                // With nothing selected, intro stays empty and is still sent, which clears the
                // field on the server.
                if (intro.length() > 0) {
                    intro = intro.substring(0, intro.length() - 1);
                }

                HashMap<String, String> params = new HashMap<>();
                if (useBean != null) {
                    params.put("accessToken", useBean.getAccessToken().getAccessToken());
                    params.put("user.intro", intro);
                    updateUser(params);
                }
                break;

            case R.id.ivBack:
                // Returns to PersonDataActivity with the same title LoginActivity passes, instead
                // of popping the back stack.
                Bundle bundlePer = new Bundle();
                bundlePer.putString("title", "完善资料");
                goToActivity(PersonDataActivity.class, bundlePer);
                this.finish();
                break;


        }
    }

    private void updateUser(HashMap<String, String> params) {
        postData(BASE_URL + "user/update.json", params, new ResponseCallBack<CommonBean>(this, true) {


            @Override
            public void onSuccessResponse(CommonBean d, String code, String msg) {
                // Only status "1" triggers the re-login. Other statuses show nothing.
                if (d != null && d.getStatus().equals("1")) {

                    doLogin();
                }
            }

            @Override
            public void onFailResponse(String code, String msg) {
                showToast(msg);

            }
        });

    }

    /**
     * "None" is exclusive: it marks btnNull selected and forces all four condition buttons to
     * unselected.
     */
    private void clearSelect() {
        btnNull.setTag(1);
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_yes);
        // setCompoundDrawables draws a drawable only within bounds already set on it, so bounds
        // come first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btnNull.setCompoundDrawables(null, null, drawable, null);
        Drawable nullD = getResources().getDrawable(R.mipmap.ic_ck);
        nullD.setBounds(0, 0, nullD.getMinimumWidth(), nullD.getMinimumHeight());
        // One drawable instance, nullD, is shared by all four buttons since they use the same icon
        // and bounds.
        btnGxin.setTag(0);
        btnGxin.setCompoundDrawables(null, null, nullD, null);
        btnGxie.setTag(0);
        btnGxie.setCompoundDrawables(null, null, nullD, null);
        btnTn.setTag(0);
        btnTn.setCompoundDrawables(null, null, nullD, null);
        btnGX.setTag(0);
        btnGX.setCompoundDrawables(null, null, nullD, null);
    }

    /**
     * Toggles one condition between 0 and 1 and swaps its icon. Any toggle, on or off, also
     * deselects btnNull. For example, tapping btnTn twice leaves its tag at 0 and btnNull at 0.
     */
    private void setSelect(Button btn) {
        if (Integer.valueOf(btn.getTag().toString()) == 0) {
            btn.setTag(1);
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_yes);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            btn.setCompoundDrawables(null, null, drawable, null);
        } else {
            btn.setTag(0);
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_ck);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            btn.setCompoundDrawables(null, null, drawable, null);
        }
        Drawable nullD = getResources().getDrawable(R.mipmap.ic_ck);
        nullD.setBounds(0, 0, nullD.getMinimumWidth(), nullD.getMinimumHeight());
        btnNull.setTag(0);
        btnNull.setCompoundDrawables(null, null, nullD, null);
    }


    /**
     * Uses the username and password LoginActivity stored. The fresh UseBean overwrites USER_INFO,
     * so the updated intro is kept locally.
     */
    private void doLogin() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user.username", sharedPref.getString(Constants.LOGIN_USERNAME));
        params.put("user.password", sharedPref.getString(Constants.LOGIN_PASSWORD));
        if (!TextUtils.isEmpty(sharedPref.getString(Constants.GT_CLIENTID))) {
            params.put("user.clientId", sharedPref.getString(Constants.GT_CLIENTID));
        }
        postData(BASE_URL + "user/login.json", params, new ResponseCallBack<UseBean>(this, true) {


            @Override
            public void onSuccessResponse(UseBean d, String code, String msg) {
                if (d != null && d.getStatus().equals("1")) {
                    sharedPref.setJsonInfo(Constants.USER_INFO, d);
                    goToActivity(HomeActivity.class);
                    PerfectActivity.this.finish();
                }
            }

            @Override
            public void onFailResponse(String code, String msg) {
                showToast(msg);
            }
        });

    }

    @Override
    public void push(String type, String msg) {
        // Reacts only to pushes of type "qrcode" with a non-empty body, which is parsed as JSON.
        if (type.equals("qrcode") && !TextUtils.isEmpty(msg)) {

            try {
                JSONObject jsonObject = new JSONObject(msg);
                // scan must be exactly 1. username is optional; without it tvMessge keeps its
                // current text.
                if (jsonObject.has("scan") && jsonObject.getInt("scan") == 1) {
                    if (jsonObject.has("username")) {

                        tvMessge.setText(jsonObject.getString("username") + "用户\n成为您的监护人");

                    }
                    // Hides the QR code and shows the confirmation panel instead.
                    rlQrcodeS.setVisibility(View.VISIBLE);
                    llQrcode.setVisibility(View.GONE);

                }

            } catch (JSONException e) {
                // A malformed body is logged and ignored, leaving the views unchanged.
                e.printStackTrace();
            }

        }

    }

    @Override
    protected void onDestroy() {
        // The push registration is static; it ends with the screen.
        PushReceiver.setPushListener(null);
        super.onDestroy();
    }
}
