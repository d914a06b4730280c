/*
 * Shows the signed-in user's nickname, birthday, sex, height and weight, lets them be edited, and
 * sends the edited values to the server. The profile is read from the shared-preference cache in
 * onResume, edited on this screen or in AlterActivity, and posted from updateUserInfo when the
 * confirm icon is tapped. Name, height and weight open AlterActivity with a "label" extra, the
 * birthday row opens a DialogGLC calendar, and the sex row opens a MenuDialog. The two pickers
 * write only into the on-screen TextViews. A successful post copies the shown values back into the
 * cached UseBean.
 */
package com.lanrator.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlera.lib.volley.ResponseCallBack;
import com.renlera.lib.widget.MenuDialog;
import com.lanrator.R;
import com.lanrator.adapter.DeviceAdapter;
import com.lanrator.base.BaseActivity;
import com.lanrator.comm.Constants;
import com.lanrator.model.CommonBean;
import com.lanrator.model.DeviceBean;
import com.lanrator.model.UseBean;
import com.lanrator.widget.DateTimePickDialog;
import com.lanrator.widget.DialogGLC;

import java.util.HashMap;
import java.util.List;

public class AlterPersonalActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    NumberPicker np_height;
    private RelativeLayout rlHeight, rlBrith, rlWeight, rlName, rlSex;
    private TextView tvHeight, tvBrith, tvWeight, tvName, tvSex;
    private Dialog sexdialog;
    private String title;
    private DeviceAdapter deviceAdapter;
    /**
     * Cached profile read in onResume. It supplies the access token for the update request and is
     * changed and saved again after a successful update.
     */
    private UseBean useBean;
    private List<DeviceBean> listdevices;
    private CommonBean commonBean;
    private DeviceBean deviceBean;
    private int devicepostion = -1;
    private Message msg;
    private DateTimePickDialog dateTimePickDialog;
    private DialogGLC mDialog;

    @Override
    protected void setLayoutView() {
        super.setLayoutView();
        this.setContentView(R.layout.activity_alter_personal);
        setLoggable(true);
    }

    @Override
    protected void initView() {
        super.initView();
        ivRight.setImageResource(R.mipmap.ok_btn);
        ivRight.setVisibility(View.VISIBLE);
        rlName = (RelativeLayout) findViewById(R.id.rlName);
        tvName = (TextView) findViewById(R.id.tvName);
        rlBrith = (RelativeLayout) findViewById(R.id.rlBrith);
        tvBrith = (TextView) findViewById(R.id.tvBrith);
        rlSex = (RelativeLayout) findViewById(R.id.rlSex);
        tvSex = (TextView) findViewById(R.id.tvSex);
        rlHeight = (RelativeLayout) findViewById(R.id.rlHeight);
        tvHeight = (TextView) findViewById(R.id.tvHeight);
        rlWeight = (RelativeLayout) findViewById(R.id.rlWeight);
        tvWeight = (TextView) findViewById(R.id.tvWeight);
        tvTitle.setText("基本信息");
    }

    /**
     * Reloads the cache on every resume, so values saved while another screen was open appear
     * here. The same reload replaces any birthday or sex picked on this screen but not yet
     * confirmed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        useBean = sharedPref.getJsonInfo(Constants.USER_INFO, UseBean.class);
        // When nothing is cached, the bean is null and every view keeps its current text.
        if (useBean != null) {
            tvName.setText(useBean.getUser().getNickname());
            tvBrith.setText(useBean.getUser().getBirthday());
            tvSex.setText(useBean.getUser().isMale() ? "男" : "女");
            // Concatenating with an empty string turns the numeric value into text for display.
            tvHeight.setText(useBean.getUser().getHeight() + "");
            tvWeight.setText(useBean.getUser().getWeight() + "");
        }
    }

    /**
     * Name, height and weight are edited in AlterActivity, which is told which field to edit
     * through the "label" extra: 0 for name, 1 for height and 2 for weight.
     */
    @OnClick({R.id.ivBack, R.id.rlHeight, R.id.rlBrith, R.id.rlName, R.id.rlWeight, R.id.rlSex, R.id.ivRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivRight:
                Log.e("YHK", "AAAAAAAAAAAAAAAAAA");
                updateUserInfo();
                break;
            case R.id.rlBrith:
                showInDialog(tvBrith);
                break;
            case R.id.rlHeight: {
                Bundle bundle = new Bundle();
                bundle.putInt("label", 1);
                goToActivity(AlterActivity.class, bundle);
            }
            break;
            case R.id.rlName: {
                Bundle bundle = new Bundle();
                bundle.putInt("label", 0);
                goToActivity(AlterActivity.class, bundle);
            }
            break;
            case R.id.rlSex:
                // Position 0 shows "男" and any other position shows "女". Only the TextView
                // changes; the choice reaches the server only when the confirm icon is tapped.
                new MenuDialog(AlterPersonalActivity.this).setMenuItems(new String[]{"男", "女"}, new MenuDialog.OnMenuItemClickedListener() {
                    @Override
                    public void MenuItemClicked(int pos) {
                        if (pos == 0)
                            tvSex.setText("男");
                        else
                            tvSex.setText("女");
                    }
                }).show();
                break;
            case R.id.rlWeight: {
                Bundle bundle = new Bundle();
                bundle.putInt("label", 2);
                goToActivity(AlterActivity.class, bundle);
            }
            break;
        }
    }

    /**
     * Reuses one lazily created calendar dialog. Calling this while it is showing dismisses it.
     * Otherwise it opens the dialog and then hands initCalendar the TextView that receives the
     * picked date.
     */
    private void showInDialog(TextView inputDate) {
        if (mDialog == null) {
            mDialog = new DialogGLC(this);
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        } else {
            mDialog.setCancelable(true);
            //设置点击外部区域，dialog不消失
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
            mDialog.initCalendar(inputDate);
        }
    }

    /**
     * Validates height and weight only by character count. For example, "180" passes and "1800" is
     * rejected with a toast. Then all five fields are posted as the text currently shown.
     */
    private void updateUserInfo() {
        if (tvHeight.getText().toString().length() > 3) {
            showToast("请输入正确的身高");
            return;
        }
        if (tvWeight.getText().toString().length() > 3) {
            showToast("请输入正确的体重");
            return;
        }
        if (useBean != null) {
            HashMap<String, String> params = new HashMap<>();
            // The server identifies the user by the token stored in the cached bean. If no bean is
            // cached, nothing is sent and no message is shown.
            params.put("accessToken", useBean.getAccessToken().getAccessToken());
            params.put("user.nickname", tvName.getText().toString());
            params.put("user.birthday", tvBrith.getText().toString());
            // Any sex text other than "男" is sent as false.
            if (tvSex.getText() != null) {
                if (tvSex.getText().equals("男"))
                    params.put("user.male", "true");
                else
                    params.put("user.male", "false");
            }
            params.put("user.height", tvHeight.getText().toString());
            params.put("user.weight", tvWeight.getText().toString());
            postData(BASE_URL + "user/update.json", params, new ResponseCallBack<CommonBean>(this, true) {
                @Override
                public void onSuccessResponse(CommonBean d, String code, String msg) {
                    // Runs only after the server accepts the update. The cached bean is refreshed
                    // from the same TextViews that were posted, with height and weight parsed back
                    // to integers, and then saved so that the next onResume shows them.
                    useBean.getUser().setNickname(tvName.getText().toString());
                    useBean.getUser().setBirthday(tvBrith.getText().toString());
                    if (tvSex.getText().equals("男"))
                        useBean.getUser().setMale(true);
                    else
                        useBean.getUser().setMale(false);
                    useBean.getUser().setHeight(Integer.parseInt(tvHeight.getText().toString()));
                    useBean.getUser().setWeight(Integer.parseInt(tvWeight.getText().toString()));
                    sharedPref.setJsonInfo(Constants.USER_INFO, useBean);
                    showToast("修改成功");
                }

                @Override
                public void onFailResponse(String code, String msg) {
                    Log.e("YHK", "sssssssssssss");
                    showToast(msg);
                }
            });
        }
    }
}
