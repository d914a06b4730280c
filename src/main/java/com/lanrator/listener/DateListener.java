/*
 * Callback interface that hands an implementer a date as a string.
 */
package com.lanrator.listener;

public interface DateListener {
    void setDate(String date);
}
