/*
 * Receives an install broadcast, logs its "referrer" extra and hands any non-empty value to
 * InstallReferrer for saving.
 */
package com.lorrenia.framework.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lorrenia.framework.install.InstallReferrer;

/**
 * 接收渠道信息的BroadcastReceiver，用于获取最初下载apk的渠道信息。
 */

public class InstallReferrerReceiver extends BroadcastReceiver {
    private static final String logTag = InstallReferrerReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        Log.i(logTag, "referrer=" + referrer);
        // A null or empty referrer is still logged but never saved.
        if (!TextUtils.isEmpty(referrer)) {
            InstallReferrer.INSTANCE.saveReferrer(referrer);
        }
    }
}
