/*
 * Passes each incoming intent to the WeChat SDK, which calls onReq or onResp on this activity;
 * both end by finishing it. The listener is static so a share screen can set it before any
 * instance exists. Only an ERR_OK answer reaches the listener; a cancel or any other code shows a
 * toast instead.
 */
package com.lanrator.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.lanrator.R;
import com.lanrator.listener.ShareListener;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat opens this screen with its answer to a share; a successful share is told to the listener
 * set by the share screen, then the screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static ShareListener listener;

    private IWXAPI api;

    public static void setListener(ShareListener listener) {
        WXEntryActivity.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // False skips the signature check that ShareDialog's API object makes; handleIntent needs
        // an API object of this activity's own.
        api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest answer when this activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (listener != null) {
                    listener.onSuccess();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(this, "分享已取消", Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
                break;
        }
        finish();
    }
}
