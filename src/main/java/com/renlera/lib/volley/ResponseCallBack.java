package com.renlera.lib.volley;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Turns a backend answer into the model named by the subclass's type argument. A network or HTTP
 * failure arrives as onFailResponse with code "V" and VolleyErrorHelper's text.
 */
public abstract class ResponseCallBack<T> implements Response.Listener<String>, Response.ErrorListener {
    public static final String SUCCESS = "1";
    public static final String VOLLEY_ERROR = "V";

    private Context context;
    /**
     * When true, an answer whose status is not "1" goes to onFailResponse with the server's msg.
     */
    private boolean checkStatus;

    public ResponseCallBack(Context context, boolean checkStatus) {
        this.context = context;
        this.checkStatus = checkStatus;
    }

    public abstract void onSuccessResponse(T d, String code, String msg);

    public abstract void onFailResponse(String code, String msg);

    @Override
    public void onResponse(String response) {
        String status;
        String msg;
        T data;
        try {
            JSONObject json = new JSONObject(response);
            // optString gives "" for a missing field, so a missing status fails the check.
            status = json.optString("status");
            msg = json.optString("msg");
            // The whole answer is read into T even when its status reports a failure.
            data = new Gson().fromJson(response, getModelType());
        } catch (Exception e) {
            // Text that is not JSON, or that Gson cannot map to T, ends here with code V.
            onFailResponse(VOLLEY_ERROR, VolleyErrorHelper.getMessage(e, context));
            return;
        }
        // With checkStatus off, every status goes to onSuccessResponse.
        if (checkStatus && !SUCCESS.equals(status)) {
            onFailResponse(status, msg);
        } else {
            onSuccessResponse(data, status, msg);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        onFailResponse(VOLLEY_ERROR, VolleyErrorHelper.getMessage(error, context));
    }

    private Type getModelType() {
        // Only the direct superclass counts: an anonymous new ResponseCallBack<UseBean>(…){} reads
        // UseBean, a raw subclass BaseModel.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        return BaseModel.class;
    }
}
