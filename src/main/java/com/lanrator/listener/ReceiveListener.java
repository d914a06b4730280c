/*
 * Callback interface that delivers a received message string tagged with its type.
 */
package com.lanrator.listener;

public interface ReceiveListener {
    void Receive(String type, String msg);
}
