/*
 * Callback interface that passes a push text together with its title.
 */
package com.lanrator.listener;

public interface PushListener {
    void push(String str, String title);
}
