/*
 * Message center that lists notifications for the stored user. initView loads the saved UseBean
 * and attaches MsgAdapter to listNonits. It then posts to notification/mine.json and appends the
 * returned notifications, refreshing the list. initMsg also builds a guardian-confirmation dialog
 * from the prompt layout. The back arrow behaves like the system back key.
 */
package com.lanrator.activity;

import android.app.Dialog;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlera.lib.volley.ResponseCallBack;
import com.lanrator.R;
import com.lanrator.adapter.MsgAdapter;
import com.lanrator.base.BaseActivity;
import com.lanrator.comm.Constants;
import com.lanrator.model.CommonBean;
import com.lanrator.model.NotificationMineBean;
import com.lanrator.model.UseBean;
import com.lanrator.utils.LogInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessgeActivity extends BaseActivity {
    private UseBean useBean;
    /**
     * The adapter holds this same list instance, so results must be added into it in place.
     * Replacing the reference would leave the adapter showing the old list.
     */
    private List<NotificationMineBean.NotificationsBean> listNonits=new ArrayList<>();
    private NotificationMineBean notificationMineBean;
    private CommonBean commonBean;

    @Override
    protected void setLayoutView() {
        super.setLayoutView();
        setContentView(R.layout.activity_messge);
        setLoggable(true);
    }

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.lvMessges)
    ListView lvMessges;
    @BindView(R.id.rlEmpty)
    RelativeLayout rlEmpty;
    private MsgAdapter msgAdapter;
    private Dialog msgDialog;
    private Message msg;

    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText("消息中心");
        // Null when no user is stored. In that case getMessageList sends nothing and the list
        // stays empty.
        useBean = sharedPref.getJsonInfo(Constants.USER_INFO, UseBean.class);

        // Created before the request so the callback has an adapter to notify.
        msgAdapter=new MsgAdapter(listNonits,this);
        lvMessges.setAdapter(msgAdapter);
        initMsg();
        getMessageList();

    }

    /**
     * Results are appended to listNonits without clearing it first, so each call adds everything
     * it receives.
     */
    public void getMessageList() {
        if (useBean!=null){
            HashMap<String, String> params = new HashMap<>();
            // The request is authenticated only by the stored access token.
            params.put("accessToken", useBean.getAccessToken().getAccessToken());
            // the access token is kept out of the log
            LogInfo.e(BASE_URL + "notification/mine.json");
            postData(BASE_URL + "notification/mine.json", params, new ResponseCallBack<NotificationMineBean>(this, true) {
                @Override
                public void onSuccessResponse(NotificationMineBean d, String code, String msg) {
                    // A null response or an empty list leaves both the list and the adapter
                    // untouched.
                    if (d!=null&&d.getNotifications()!=null&&d.getNotifications().size()>0){
                        listNonits.addAll(d.getNotifications());
                        msgAdapter.notifyDataSetChanged();
                    }


                }

                @Override
                public void onFailResponse(String code, String msg) {
                    showToast(msg);
                }
            });
        }

    }

    private void initMsg() {
        // Built once per screen with the loadingDialog style. The inflated prompt is wrapped in a
        // LinearLayout with a transparent background.
        msgDialog = new Dialog(this, R.style.loadingDialog);
        LinearLayout layout = new LinearLayout(this);
        layout.setBackgroundColor(getResources().getColor(R.color.transparent));
        View layoutview = LayoutInflater.from(MessgeActivity.this).inflate(R.layout.prompt, null);
        layout.addView(layoutview);
        Button btnCancel = (Button) layoutview.findViewById(R.id.btnCancel);
        Button btnOk = (Button) layoutview.findViewById(R.id.btnOk);
        TextView tvT = (TextView) layoutview.findViewById(R.id.tvT);

        msgDialog.setContentView(layout);
        // Taps outside the dialog do not dismiss it.
        msgDialog.setCanceledOnTouchOutside(false);
        tvT.setText("监护人确认");


        // Only the title and button captions are set here. The dialog is not shown by this method.
        btnCancel.setText("拒绝");
        btnOk.setText("通过");
    }

    @OnClick( R.id.ivBack)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // Uses the same path as the system back key.
                onBackPressed();
                break;

        }
    }
}
