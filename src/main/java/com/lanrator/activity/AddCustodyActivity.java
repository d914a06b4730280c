/*
 * Shows the signed-in user's QR code and then waits for a push saying it was scanned. initView
 * reads the stored user, builds the prompt dialog, then posts the access token to user/qrcode.json
 * and loads the returned image URL into ivQrcode with Glide. The activity then registers as the
 * static PushReceiver listener, so push() gets each push until onDestroy clears it. The dialog is
 * built before registration because push() writes to tvMessge and shows saoDialog, and both must
 * exist by then.
 */
package com.lanrator.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlera.lib.volley.ResponseCallBack;
import com.bumptech.glide.Glide;
import com.lanrator.R;
import com.lanrator.base.BaseActivity;
import com.lanrator.comm.Constants;
import com.lanrator.listener.PushListener;
import com.lanrator.model.QrcodeBean;
import com.lanrator.model.UseBean;
import com.lanrator.receiver.PushReceiver;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the current user's QR code and waits for a "qrcode" push; when one with "scan" 1 arrives a
 * modal prompt is shown whose OK button closes the activity.
 */
public class AddCustodyActivity extends BaseActivity implements PushListener {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    private ImageView ivQrcode;
    /**
     * Read once in initView; when null no QR request is sent, but the push listener is still
     * registered.
     */
    private UseBean useBean;
    /**
     * Built once in initSao and only shown from push().
     */
    private Dialog saoDialog;
    private Button btnOk;
    private TextView tvMessge;

    @Override
    protected void setLayoutView() {
        super.setLayoutView();
        setContentView(R.layout.activity_add_custody);
        setLoggable(true);
    }

    @Override
    protected void initView() {
        super.initView();
        ivQrcode = (ImageView) findViewById(R.id.ivQrcode);
        tvTitle.setText("添加监护人");
        useBean = sharedPref.getJsonInfo(Constants.USER_INFO, UseBean.class);
        // initSao runs before getQRcode so the dialog views exist before this activity starts
        // getting pushes.
        initSao();
        getQRcode();

    }

    public void getQRcode() {
        if (useBean != null) {
            HashMap<String, String> params = new HashMap<>();
            // The nested access token is used without a null check, so a stored user must carry
            // one.
            params.put("accessToken", useBean.getAccessToken().getAccessToken());
            postData(BASE_URL + "user/qrcode.json", params, new ResponseCallBack<QrcodeBean>(this, true) {
                @Override
                public void onSuccessResponse(QrcodeBean d, String msg, String state) {
                    // A null body or a missing qrcode leaves the image view as it is.
                    if(d!=null&&d.getQrcode()!=null) {
                        Glide.with(AddCustodyActivity.this).load(d.getQrcode()).into(ivQrcode);
                    }
                }

                @Override
                public void onFailResponse(String msg, String state) {
                    // The toast shows the state string, not msg.
                    showToast(state);
                }
            });
        }
        // Registration is static on PushReceiver, so this activity keeps getting push callbacks
        // until another listener replaces it or onDestroy clears it.
        PushReceiver.setPushListener(this);

    }
    /**
     * Builds the scan prompt: add_prompt is wrapped in a transparent LinearLayout, and a touch
     * outside does not close it.
     */
    private void initSao(){
        saoDialog=new Dialog(this,R.style.loadingDialog);
        LinearLayout mLayout=new LinearLayout(this);
        mLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        final View layoutview= LayoutInflater.from(this).inflate(com.lanrator.R.layout.add_prompt,null);
        mLayout.addView(layoutview);
        btnOk= (Button) layoutview.findViewById(R.id.btnOk);
        // The lookup goes through mLayout rather than layoutview; both reach the same view because
        // layoutview is mLayout's child.
        tvMessge= (TextView) mLayout.findViewById(R.id.tvMessge);
        saoDialog.setContentView(mLayout);
        saoDialog.setCanceledOnTouchOutside(false);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(saoDialog!=null){
                    saoDialog.dismiss();
                }
                // OK both closes the prompt and ends the activity, so a confirmed scan returns to
                // the previous screen.
                finish();
            }
        });

    }

    @Override
    public void push(String title, String content) {
        // title must be non-null here or equals throws. The dialog is shown only for a "qrcode"
        // push whose JSON has "scan" 1.
        if (title.equals("qrcode") && !TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject=new JSONObject(content);
                if(jsonObject.has("scan")&&jsonObject.getInt("scan")==1){
                    if(jsonObject.has("username")){
                        // The text is the pushed username followed by the fixed suffix. When no
                        // username is present, the text from an earlier push or the layout is
                        // kept.
                        tvMessge.setText(jsonObject.getString("username")+"用户\n成为您的监护人");
                    }
                    // isDestroyed keeps a late push from showing the dialog on a window that is
                    // already gone.
                    if (saoDialog!=null && !isDestroyed()) {
                        saoDialog.show();
                    }

                }

            } catch (JSONException e) {
                // Malformed JSON, or a "scan" value getInt cannot read as an int, is only logged.
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before super so the receiver stops calling into this activity once it is torn
        // down.
        PushReceiver.setPushListener(null);
        super.onDestroy();
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }
}
