/*
 * Single callback reporting success, a status string and a message.
 */
package com.jalbetec.listener;

public interface StatusCallback {
    void onStatusChanged(boolean success, String status, String message);
}
