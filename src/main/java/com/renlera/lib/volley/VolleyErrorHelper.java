/*
 * Maps a Volley error object to a user-facing Chinese message. getMessage checks timeouts first,
 * then server or auth failures, then network failures, and anything else, including non-Volley
 * objects and null, gets the generic text. Server failures read the HTTP response, so a message
 * sent by the server can be shown as it is.
 */
package com.renlera.lib.volley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class VolleyErrorHelper {
    private static final String GENERIC_ERROR = "网络异常,请稍后再试~！";
    private static final String GENERIC_SERVER_DOWN = "连接服务器失败~！";
    private static final String NO_INTERNET = "无网络连接~！";

    public static String getMessage(Object error, Context context){
        // A timeout is reported with the server-down message, not the no-network one.
        if(error instanceof TimeoutError){
            return GENERIC_SERVER_DOWN;
        }else if(isServerProblem(error)){
            return handleServerError(error, context);
        }else if(isNetworkProblem(error)){
            return NO_INTERNET;
        }
         return GENERIC_ERROR;
    }

    private static boolean isNetworkProblem(Object error){
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    private static boolean isServerProblem(Object error){
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    private static String handleServerError(Object err, Context context){
        String msg = GENERIC_ERROR;
        // The cast holds because only ServerError or AuthFailureError reach here via
        // isServerProblem.
        VolleyError error = (VolleyError)err;
        NetworkResponse response = error.networkResponse;
        // Without a response the generic message is kept.
        if (response != null) {
            // For 404, 422 and 401 the body is read as a JSON object of strings: {"error":"bad
            // token"} gives "bad token".
            switch(response.statusCode){
                case 404:
                case 422:
                case 401:
                    try {
                        // Decodes with the platform default charset.
                        final String result = new String(response.data);
                        Map<String, String> map = new Gson().fromJson(result, new TypeToken<Map<String, String>>(){}.getType());
                        if(map != null && map.containsKey("error")){
                            msg = map.get("error");
                        }else{
                            msg = error.getMessage();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        msg = error.getMessage();
                    }
                    break;
                // Any other status, such as 500, is shown as a server-down failure.
                default :
                    msg = GENERIC_SERVER_DOWN;
                    break;
            }
        }
        return msg;
    }
}
