/*
 * Common base for the app's activities on top of EshowActivity. initCreate reads the backend
 * address from the base_url string resource and opens SharedPref. initView binds the ButterKnife
 * fields, so a subclass sets its content in setLayoutView and calls super.initView before touching
 * views. Each request is tagged with the activity and goes through the application's one request
 * queue; onDestroy cancels them by that tag when cancelAble is set. One lazily built loading
 * dialog serves showLoading and dismissLoading, which BaseFragment reuses through its host.
 */
package com.lanrator.base;

import android.app.Dialog;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.lanrator.JiankanApplication;
import com.lanrator.R;
import com.lanrator.comm.SharedPref;
import com.renlera.lib.base.EshowActivity;
import com.renlera.lib.volley.ResponseCallBack;

import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: the backend address, preferences, the shared request queue, a loading
 * dialog, and ButterKnife binding once the subclass has set its layout.
 */
public class BaseActivity extends EshowActivity {
    protected String BASE_URL;
    protected SharedPref sharedPref;
    private Dialog loadingDialog;

    @Override
    protected void initCreate() {
        BASE_URL = getString(R.string.base_url);
        sharedPref = new SharedPref(this);
    }

    /**
     * These are empty hooks, so a subclass overrides only the steps it needs.
     */
    @Override
    protected void setLayoutView() {
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void requestData() {
    }

    @Override
    protected void addViewListener() {
    }

    protected void setLoggable(boolean loggable) {
        this.loggable = loggable;
    }

    @Override
    protected <T> void addToRequestQueue(Request<T> request) {
        // Tagging with this activity lets cancelAll(this) in onDestroy drop exactly this screen's
        // pending requests.
        request.setTag(this);
        JiankanApplication.getInstance().getRequestQueue().add(request);
    }

    /** Open to BaseFragment, whose requests go out through the host screen. */
    @Override
    protected String postData(String url, HashMap<String, String> keyMap, ResponseCallBack callBack) {
        return super.postData(url, keyMap, callBack);
    }

    @Override
    protected String getParamsToUrl(Map<String, String> map) {
        return super.getParamsToUrl(map);
    }

    protected void showLoading() {
        // The dialog is built on the first call and reused after that. A touch outside it does not
        // close it, though the back key still can.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.loadingDialog);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // Nothing is shown while the activity is finishing, because its window may already be
        // going away.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoading() {
        // This does nothing when the dialog was never built or is already hidden, so calls do not
        // have to pair with showLoading.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity.
        dismissLoading();
        if (cancelAble) {
            JiankanApplication.getInstance().getRequestQueue().cancelAll(this);
        }
        super.onDestroy();
    }
}
