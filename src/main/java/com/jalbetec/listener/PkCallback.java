/*
 * Callback for PK start, invitation, errors with code and info, and stop.
 */
package com.jalbetec.listener;

public interface PkCallback {
    void onPkStart();

    void onPkInvite(String userId, String info);

    void onPkError(int errorCode, String message, String info);

    void onPkStop();
}
