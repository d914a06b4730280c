/*
 * Handles broadcasts from the push SDK by branching on the integer "action" extra: pass-through
 * messages are acknowledged, appended to a shared buffer and forwarded to a registered listener, a
 * client id is saved to shared preferences, and online state and tag-setting results are only
 * logged. The buffer and listener are static, so they are shared by every receiver instance the
 * system creates and persist between broadcasts. A listener set with setPushListener gets only
 * messages that arrive after that call, though earlier ones stay in payloadData.
 */
package com.lanrator.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.lanrator.comm.Constants;
import com.lanrator.comm.SharedPref;
import com.lanrator.listener.PushListener;

public class PushReceiver extends BroadcastReceiver {
    
    /**
     * 保存收到的透传消息, 每条一行
     */
    public static StringBuilder payloadData = new StringBuilder();

    /**
     * Static so that a listener set once from elsewhere reaches each receiver instance; while
     * null, messages are only buffered and logged.
     */
    private static PushListener pushListener;

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public static void setPushListener(PushListener pushListener) {
        PushReceiver.pushListener = pushListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();        
                
        Log.e("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
        
        switch (bundle.getInt("action")) {
        case 10001:
            // 获取透传数据
            byte[] payload = bundle.getByteArray("payload");
            String taskid = bundle.getString("taskid");
            String messageid = bundle.getString("messageid");
            // 第三方回执调用接口
            boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid,
                    messageid, 90001);
            // The acknowledgement is sent before payload is checked, and its result is only
            // printed, so a failed acknowledgement does not stop processing.
            System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));
            if (payload != null) {
                // Decoded with the platform default charset.
                String data = new String(payload);
                
                Log.e("GetuiSdkDemo", "receiver payload : " + data);
                // Each message is followed by a newline, so messages "a" then "b" leave "a\nb\n".
                payloadData.append(data);
                payloadData.append("\n");
                if (pushListener != null) {
                    // Every payload is forwarded under the fixed type "qrcode", whatever its
                    // content.
                    pushListener.push("qrcode",data);
                }
            }
            
            break;

        case 10002:
            // 获取ClientID(CID)并保存
            SharedPref pref = new SharedPref(context);
            String cid = bundle.getString("clientid");
            Log.e("Clientid", "Clientid=" + bundle.getString("clientid"));
            // Overwrites any id saved earlier under this key.
            pref.setString(Constants.GT_CLIENTID, cid);
            
            break;
            
        case 10007:
            boolean online = bundle.getBoolean("onlineState");
            Log.d("GetuiSdkDemo", "online = " + online);
            break;

        case 10009:
            String sn = bundle.getString("sn");
            String code = bundle.getString("code");

            // Used for any code not matched below.
            String text = "设置标签失败, 未知异常";
            // The code arrives as a string and is parsed to an int before matching.
            switch (Integer.valueOf(code)) {
                case 0:
                    text = "设置标签成功";
                    break;

                case 20001:
                    text = "设置标签失败, tag数量过大, 最大不能超过200个";
                    break;

                case 20002:
                    text = "设置标签失败, 频率过快, 两次间隔应大于1s";
                    break;

                case 20003:
                    text = "设置标签失败, 标签重复";
                    break;

                case 20004:
                    text = "设置标签失败, 服务未初始化成功";
                    break;

                case 20005:
                    text = "设置标签失败, 未知异常";
                    break;

                case 20006:
                    text = "设置标签失败, tag 为空";
                    break;

                case 20008:
                    text = "还未登陆成功";
                    break;

                case 20009:
                    text = "该应用已经在黑名单中,请联系售后支持!";
                    break;

                case 20010:
                    text = "已存 tag 超过限制";
                    break;

                default:
                    break;
            }

            Log.d("GetuiSdkDemo", "settag result sn = " + sn + ", code = " + code);
            // The text is only logged, not returned or shown.
            Log.d("GetuiSdkDemo", "settag result sn = " + text);
            break;
            
        default:
            break;
        }
    }
}
