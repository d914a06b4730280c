/*
 * Shares the ShareBean given to setShare as a web page link through the WeChat SDK, either to one
 * chat or to the moments timeline. The dialog sits full-width at the bottom of the screen. The
 * constructor registers the app id from resources with the SDK, and all three buttons go to
 * onClick. setShare must be called before a share button is tapped, because shareToWx reads the
 * bean's url, title and SUMMARY without a null check.
 */
package com.lanrator.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.lanrator.R;
import com.lanrator.listener.ShareListener;
import com.lanrator.model.ShareBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Bottom dialog that shares a ShareBean as a web page to a WeChat friend or to the moments.
 * WeChat's answer comes back to WXEntryActivity.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private IWXAPI api;
    private ShareBean shareBean;
    private ShareListener listener;

    public ShareDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        setContentView(R.layout.dialog_share);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        String appId = context.getString(R.string.wx_app_id);
        // The true flag asks the SDK to check the signature of the installed WeChat app.
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
        findViewById(R.id.share_wechat).setOnClickListener(this);
        findViewById(R.id.share_moments).setOnClickListener(this);
        findViewById(R.id.share_cancel).setOnClickListener(this);
    }

    public void setShare(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_wechat:
                shareToWx(SendMessageToWX.Req.WXSceneSession);
                break;
            case R.id.share_moments:
                shareToWx(SendMessageToWX.Req.WXSceneTimeline);
                break;
            default:
                break;
        }
        // This runs after every branch, so cancel and both share buttons close the dialog.
        dismiss();
    }

    private void shareToWx(int scene) {
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(shareBean.url));
        msg.title = shareBean.title;
        msg.description = shareBean.SUMMARY;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond time makes each request's transaction string distinct, and WeChat's
        // answer carries that string back.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        // sendReq answers false when WeChat cannot take the message, e.g. when it is not installed.
        if (!api.sendReq(req)) {
            // After a failed send, the install check picks the message: a generic failure text
            // when WeChat is present, and a not-installed text otherwise.
            Toast.makeText(context, api.isWXAppInstalled() ? "分享失败" : "您还没有安装微信", Toast.LENGTH_SHORT).show();
        }
    }
}
