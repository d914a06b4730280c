/*
 * Base for the app's fragments. onAttach reads the backend address and opens preferences from the
 * attaching context. The request, parameter and loading helpers forward to the host BaseActivity,
 * so the fragment's requests carry the host's tag and are cancelled when the host is destroyed.
 * The rest are helpers for starting screens, asking for runtime permissions, checking the network
 * and showing toasts. Subclasses store their ButterKnife Unbinder in unbinder, and onDestroyView
 * releases it.
 */
package com.lanrator.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.lanrator.R;
import com.lanrator.comm.SharedPref;
import com.renlera.lib.volley.ResponseCallBack;

import java.util.HashMap;
import java.util.Map;

import butterknife.Unbinder;

/**
 * Base of the home tabs. Requests go out through the host BaseActivity, so a tab lives in one.
 */
public class BaseFragment extends Fragment {
    protected String BASE_URL;
    protected SharedPref sharedPref;
    protected View rootView;
    protected Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // These are set at attach time, so they are ready before onCreateView runs.
        BASE_URL = context.getString(R.string.base_url);
        sharedPref = new SharedPref(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is gone here but the fragment may live on, for example in the back stack.
        // Unbinding drops the view references, and nulling the field keeps a later call from
        // unbinding twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * getActivity is null before attach and after detach, so the forwarding helpers below need an
     * attached fragment whose host extends BaseActivity.
     */
    private BaseActivity host() {
        return (BaseActivity) getActivity();
    }

    protected String postData(String url, HashMap<String, String> keyMap, ResponseCallBack callBack) {
        return host().postData(url, keyMap, callBack);
    }

    protected String getParamsToUrl(Map<String, String> map) {
        return host().getParamsToUrl(map);
    }

    protected void showLoading() {
        host().showLoading();
    }

    protected void dismissLoading() {
        host().dismissLoading();
    }

    /** Posted to the main looper, so that answers on other threads may call it too. */
    protected void showToast(final String content) {
        // The context is captured now, so the posted runnable still has it even if the fragment
        // detaches before the runnable runs.
        final Context context = getActivity();
        if (context != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    protected void goToActivity(Class _class) {
        startActivity(new Intent(getActivity(), _class));
    }

    protected void goToActivity(Class _class, Bundle bundle) {
        startActivity(new Intent(getActivity(), _class).putExtras(bundle));
    }

    protected void goToActivityForResult(Class _class, int requestCode) {
        // Started from the fragment, so the result arrives in this fragment's onActivityResult
        // with requestCode.
        startActivityForResult(new Intent(getActivity(), _class), requestCode);
    }

    protected void goToActivityForResult(Class _class, Bundle bundle, int requestCode) {
        startActivityForResult(new Intent(getActivity(), _class).putExtras(bundle), requestCode);
    }

    /**
     * True when granted; otherwise asks, and the answer comes to this fragment's
     * onRequestPermissionsResult with requestCode.
     */
    protected boolean checkPermission(String permission, int requestCode) {
        // Below API 23, permissions are granted at install, so the method returns true. On newer
        // systems with the permission missing, it asks and returns false, and the caller continues
        // from onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23
                && getContext().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, requestCode);
            return false;
        }
        return true;
    }

    protected boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no default network, for example in airplane
        // mode, and that case gives false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
