/*
 * Stand-in for com.anythink.core.api.ATSDKInitListener of the AnyThink (TopOn) SDK, which no
 * registry serves.
 */
package com.anythink.core.api;

public interface ATSDKInitListener {
    void onSuccess();

    void onFail(String errorMsg);
}
