/*
 * Base activity that fixes the setup order of its subclasses and gives them shared helpers.
 * onCreate calls five abstract hooks in a set sequence. The GET, POST and file helpers build
 * Volley requests and pass each one to the subclass's addToRequestQueue, so the subclass owns the
 * queue. getParamsToUrl builds the GET query strings. Toasts are always posted to the main looper.
 * checkPermission starts a runtime permission request when one is needed.
 */
package com.renlera.lib.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.renlera.lib.volley.FileParams;
import com.renlera.lib.volley.FileRequest;
import com.renlera.lib.volley.GsonRequest;
import com.renlera.lib.volley.ResponseCallBack;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public abstract class EshowActivity extends AppCompatActivity {
    protected boolean cancelAble = true;
    /**
     * When true, only the three-argument GET overload logs the built URL, at error level.
     */
    protected boolean loggable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hooks run once per creation, after super.onCreate and in this order, so each hook
        // can rely on whatever the earlier ones have set up.
        initCreate();
        setLayoutView();
        initView();
        requestData();
        addViewListener();
    }

    abstract protected void initCreate();

    /**
     * 设置当前的Activity页面
     */
    abstract protected void setLayoutView();

    /**
     * 初始化当前Activity的所有控件
     */
    abstract protected void initView();

    /**
     * 发起网络请求
     */
    abstract protected void requestData();

    /**
     * 对所有的监听事件进行注册
     */
    abstract protected void addViewListener();


    protected void goToActivity(Class _class) {
        Intent intent = new Intent(this, _class);
        startActivity(intent);
    }

    protected void goToActivity(Class _class, Bundle bundle) {
        Intent intent = new Intent(this, _class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void goToActivityForResult(Class _class, int requestCode) {
        Intent intent = new Intent(this, _class);
        startActivityForResult(intent, requestCode);
    }

    protected void goToActivityForResult(Class _class, Bundle bundle,
                                         int requestCode) {
        Intent intent = new Intent(this, _class);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 以GET形式请求网络数据
     */
    protected String getData(String host, HashMap<String, String> keyMap,
                             ResponseCallBack callBack) {
        String url = null;
        if (keyMap != null) {
            // A null map yields the bare host. A map whose values are all empty yields the host
            // plus a lone question mark: host "h" with {a:""} gives "h?".
            url = host + "?" + getParamsToUrl(keyMap);
        } else {
            url = host;
        }
        if (loggable) {
            Log.e("GetUrl", url);
        }
        GsonRequest mRequest = new GsonRequest(url, callBack);
        // Caching is off here. The returned cache key lets callers identify the queued request.
        mRequest.setShouldCache(false);
        addToRequestQueue(mRequest);
        return mRequest.getCacheKey();
    }

    /**
     * Same URL building as the three-argument GET, but the caller chooses caching and the URL is
     * never logged.
     */
    protected String getData(String host, HashMap<String, String> keyMap,
                             boolean cacheAble, ResponseCallBack callBack) {
        String url = null;
        if (keyMap != null) {
            url = host + "?" + getParamsToUrl(keyMap);
        } else {
            url = host;
        }
        GsonRequest mRequest = new GsonRequest(url, callBack);
        mRequest.setShouldCache(cacheAble);
        addToRequestQueue(mRequest);
        return mRequest.getCacheKey();
    }

    /**
     * 以POST请求方式提交数据给服务器
     */
    protected String postData(String url, HashMap<String, String> keyMap,
                              ResponseCallBack callBack) {
        if (keyMap == null) {
            // The null map is swapped for an empty one, so GsonRequest always receives a non-null
            // parameter map.
            keyMap = new HashMap<String, String>();
        }
        GsonRequest mRequest = new GsonRequest(url, keyMap, callBack);
        mRequest.setShouldCache(false);
        addToRequestQueue(mRequest);
        // This returns the request URL, while the cacheable POST overload returns the cache key.
        return mRequest.getUrl();
    }

    protected String postData(String host, HashMap<String, String> keyMap,
                              boolean cacheAble, ResponseCallBack callBack) {
        if (keyMap == null) {
            keyMap = new HashMap<String, String>();
        }
        GsonRequest mRequest = new GsonRequest(host, keyMap, callBack);
        mRequest.setShouldCache(cacheAble);
        addToRequestQueue(mRequest);
        return mRequest.getCacheKey();
    }

    /**
     * 提交文件类型数据给服务器
     */
    protected void postFileData(String host, FileParams params,
                                ResponseCallBack callBack) {
        FileRequest mRequest = new FileRequest(host, params, callBack);
        // The timeout is 50 * 1000 = 50,000 ms per attempt, well above Volley's default, with the
        // default retry count and backoff multiplier. Nothing is returned, unlike the other
        // request helpers.
        mRequest.setRetryPolicy(new DefaultRetryPolicy(50 * 1000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        addToRequestQueue(mRequest);
    }

    /**
     * 将网络请求添加到请求队列
     */
    abstract protected <T> void addToRequestQueue(Request<T> request);

    /**
     * 将参数拼至网络URL后面
     */
    protected String getParamsToUrl(Map<String, String> map) {
        // 创建一个存储网络链接参数字符串的容器对象
        StringBuilder paramStr = new StringBuilder();
        // 空对象直接返回空字符串
        if (map == null) {
            return paramStr.toString();
        }
        // Pairs appear in the map's iteration order, which for a HashMap is unspecified.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // 如果该项值为空，则直接忽略
            if (TextUtils.isEmpty(entry.getValue())) {
                // Null or empty values drop their key too: {a:"1", b:""} gives "a=1".
                continue;
            }
            // 在参数间拼接'&'，请求连接的第一个位置不附加'&'
            if (paramStr.length() > 0) {
                paramStr.append("&");
            }
            // Only values are URL-encoded. Keys are appended exactly as given.
            paramStr.append(entry.getKey());
            paramStr.append("=");
            try {
                // URLEncoder uses form encoding, so the value "a b" becomes "a+b".
                paramStr.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // 未被转码的原始数据（中文无法直接传输给服务器）
                paramStr.append(entry.getValue());
            }
        }
        return paramStr.toString();
    }

    /**
     * 显示Toast信息
     */
    protected void showToast(final String content) {
        // Posting to the main looper lets any thread call this. Even on the main thread, the toast
        // shows on a later loop pass.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(EshowActivity.this, content,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same main-thread posting as the text overload, using a string resource id.
     */
    protected void showToast(final int resId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(EshowActivity.this, resId,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 检测当前APP权限
     */
    protected boolean checkPermission(String permission, int requestCode) {
        // Below API 23 this returns true without checking. Otherwise, if the permission is
        // missing, it starts the request and returns false at once. The user's answer arrives
        // later through the activity's permission-result callback, tagged with requestCode.
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, requestCode);
            return false;
        } else {
            return true;
        }
    }
}
