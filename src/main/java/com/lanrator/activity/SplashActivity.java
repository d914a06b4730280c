/*
 * Startup screen. When a network is connected, it sends an auto-login with the saved credentials
 * and refreshes the local alarm suggestion table. After one second it chooses the next screen. A
 * stored user with an empty birthday goes to profile completion, a stored user otherwise goes
 * home, and anyone else goes to the welcome pager. The choice reads the stored user and the result
 * flag at that moment, so a login reply that arrives after the delay does not change it. onDestroy
 * removes the pending runnable.
 */
package com.lanrator.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.renlera.lib.volley.ResponseCallBack;
import com.lanrator.JiankanApplication;
import com.lanrator.R;
import com.lanrator.base.BaseActivity;
import com.lanrator.comm.Constants;
import com.lanrator.model.AlarmSuggest;
import com.lanrator.model.SuggestBean;
import com.lanrator.model.UseBean;
import com.dalromex.greendao.entity.AlarmBase;
import com.dalromex.greendao.gen.AlarmBaseDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SplashActivity extends BaseActivity {

    private UseBean useBean;
    private final int TIME_IN = 1000;
    /**
     * This stays true unless the login fails with a code other than "V". With no network or no
     * saved credentials, a stored user is still let through.
     */
    private boolean result = true;
    private AlarmBaseDao alarmBaseDao;
    private final Handler handler = new Handler();

    @Override
    protected void setLayoutView() {
        super.setLayoutView();
        setContentView(R.layout.activity_splash);
        setLoggable(true);
    }

    @Override
    protected void initView() {
        super.initView();
        alarmBaseDao = JiankanApplication.getDaoSession().getAlarmBaseDao();
        // Without a network neither request is sent, but the timer below still runs.
        if (isNetworkAvailable()) {
            autoLogin();
            getAlarmSuggests();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // isUserLogin loads useBean as a side effect, and && evaluates it first, so
                // useBean is set before it is read below. If result is false, even a stored user
                // goes to welcome.
                if (isUserLogin() && result) {
                    if (TextUtils.isEmpty(useBean.getUser().getBirthday())) {
                        Bundle bundlePer = new Bundle();
                        bundlePer.putString("title", "完善资料");
                        goToActivity(PersonDataActivity.class, bundlePer);
                    } else {
                        goToActivity(HomeActivity.class);
                    }
                } else {
                    goToActivity(WelcomeActivity.class);
                }
                // Finishing keeps the splash screen out of the back stack.
                finish();
            }
        }, TIME_IN);
    }

    @Override
    protected void onDestroy() {
        // Left during the delay (back): no next screen is opened.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void autoLogin() {
        // If either credential is missing, no request is sent and result stays true.
        if (TextUtils.isEmpty(sharedPref.getString(Constants.LOGIN_USERNAME)) ||
                TextUtils.isEmpty(sharedPref.getString(Constants.LOGIN_PASSWORD))) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("user.username", sharedPref.getString(Constants.LOGIN_USERNAME));
        params.put("user.password", sharedPref.getString(Constants.LOGIN_PASSWORD));
        if (!TextUtils.isEmpty(sharedPref.getString(Constants.GT_CLIENTID))) {
            params.put("user.clientId", sharedPref.getString(Constants.GT_CLIENTID));
        }
        postData(BASE_URL + "user/login.json", params, new ResponseCallBack<UseBean>(this, true) {
            @Override
            public void onSuccessResponse(UseBean useBean, String code, String msg) {
                if (useBean != null && useBean.getStatus().equals("1")) {
                    sharedPref.setJsonInfo(Constants.USER_INFO, useBean);
                }
            }

            @Override
            public void onFailResponse(String code, String msg) {
                // A failure with code "V" leaves result unchanged.
                if (!"V".equals(code)) {
                    result = false;
                }
            }
        });
    }

    private void getAlarmSuggests() {
        HashMap<String, String> params = new HashMap<>();
        // Asks for up to 30 enabled suggestions in one page.
        params.put("query.pagesize", "30");
        params.put("query.enabled", "true");
        postData(BASE_URL + "suggest/search.json", params, new ResponseCallBack<SuggestBean>(this, true) {
            @Override
            public void onSuccessResponse(SuggestBean suggestBean, String code, String msg) {
                // The table is replaced only when the response carries at least one suggestion. An
                // empty or failed response keeps the rows already stored.
                if (suggestBean != null && suggestBean.suggests != null && suggestBean.suggests.size() > 0) {
                    alarmBaseDao.deleteAll();
                    List<AlarmBase> alarmBases = new ArrayList<>();
                    for (AlarmSuggest alarmSuggest : suggestBean.suggests) {
                        AlarmBase alarmBase = alarmSuggest.getAlarmBase();
                        alarmBases.add(alarmBase);
                    }
                    // greenDAO's saveInTx inserts or updates the whole list in one transaction.
                    alarmBaseDao.saveInTx(alarmBases);
                }
            }

            @Override
            public void onFailResponse(String code, String msg) {
            }
        });
    }

    /**
     * Reads the stored user into the field, which the splash runnable then uses for the birthday
     * check.
     */
    private boolean isUserLogin() {
        useBean = sharedPref.getJsonInfo(Constants.USER_INFO, UseBean.class);
        return useBean != null;
    }

    /**
     * Returns true at the first network entry in the CONNECTED state, and false when the manager,
     * the array or every entry fails that check.
     */
    public boolean isNetworkAvailable() {
        boolean bisConnFlag = false;
        ConnectivityManager conManager = (ConnectivityManager) getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (conManager != null) {
            NetworkInfo[] networkInfo = conManager.getAllNetworkInfo();
            if (networkInfo != null && networkInfo.length > 0) {
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;
                }
            }
        }
        return bisConnFlag;
    }
}
