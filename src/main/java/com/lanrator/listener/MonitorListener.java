/*
 * Callback interface that delivers state changes wrapped in an Android Message.
 */
package com.lanrator.listener;

import android.os.Message;

public interface MonitorListener {
    void setState(Message msg);
}
