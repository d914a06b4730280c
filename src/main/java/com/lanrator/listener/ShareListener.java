/*
 * Callback interface with one no-argument method, onSuccess, used for sharing.
 */
package com.lanrator.listener;

public interface ShareListener {
    void onSuccess();
}
