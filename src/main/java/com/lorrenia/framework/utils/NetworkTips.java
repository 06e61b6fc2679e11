package com.lorrenia.framework.utils;

import android.content.Context;

import com.lorrenia.quasato.framework.R;

/**
 * The "network error" toast.
 */
public class NetworkTips {

    public static void showNetworkError(Context context) {
        ToastUtils.showShortRes(R.string.network_error);
    }
}
