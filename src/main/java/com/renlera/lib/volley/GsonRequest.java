package com.renlera.lib.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

/**
 * A GET (url only) or form POST (url and params) whose text answer is handed to a ResponseCallBack.
 */
public class GsonRequest extends Request<String> {
    private final ResponseCallBack callBack;
    private Map<String, String> params;

    public GsonRequest(String url, ResponseCallBack callBack) {
        // With GET, params stays null, so there is no form body.
        super(Method.GET, url, callBack);
        this.callBack = callBack;
    }

    public GsonRequest(String url, Map<String, String> params, ResponseCallBack callBack) {
        super(Method.POST, url, callBack);
        this.callBack = callBack;
        this.params = params;
    }

    /** Params without a value are left out of the form, as getParamsToUrl leaves them out. */
    @Override
    protected Map<String, String> getParams() {
        if (params != null) {
            // Removing through values() removes the entries in place, so the caller's map changes
            // too.
            params.values().removeAll(Collections.singleton(null));
        }
        return params;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        return Response.success(decode(response), HttpHeaderParser.parseCacheHeaders(response));
    }

    static String decode(NetworkResponse response) {
        try {
            // Uses the charset named in Content-Type, or UTF-8 when the header names none.
            return new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default.
            return new String(response.data);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void deliverResponse(String response) {
        callBack.onResponse(response);
    }
}
