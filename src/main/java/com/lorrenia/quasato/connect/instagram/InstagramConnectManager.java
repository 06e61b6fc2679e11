/*
 * Keeps one shared manager that gets an Instagram authorization code by opening
 * InstagramAuthDialog. The code becomes the token of a new InstagramConnectModel, which is handed
 * to the inherited listener; errors and cancels both reach the listener as a failure.
 */
package com.lorrenia.quasato.connect.instagram;

import android.content.Context;

import com.lorrenia.config.AppConfig;
import com.lorrenia.config.ChannelKeys;
import com.lorrenia.quasato.connect.manager.ConnectTokenHandler;
import com.lorrenia.quasato.user.connect.bean.InstagramConnectModel;

public class InstagramConnectManager extends ConnectTokenHandler<InstagramConnectModel> {
    private static volatile InstagramConnectManager instance;

    /**
     * Double-checked locking on the volatile field creates the instance once even across threads.
     */
    public static InstagramConnectManager getInstance() {
        if (instance == null) {
            synchronized (InstagramConnectManager.class) {
                if (instance == null) {
                    instance = new InstagramConnectManager();
                }
            }
        }
        return instance;
    }

    public void startAuth(Context context) {
        String redirectUrl;
        // The same redirect string goes into the URL and to the dialog, so the dialog's prefix
        // test matches the page the server redirects to.
        if (AppConfig.isMelodi()) {
            redirectUrl = "http://www.redirect-alt.example";
        } else {
            redirectUrl = "http://www.redirect-main.example";
        }
        String url = "https://instagram.com/oauth/authorize/?";
        url = String.format("%sclient_id=%s&redirect_uri=%s&response_type=code&scope=follower_list", url, ChannelKeys.INSTANCE.getSignKey(), redirectUrl);
        new InstagramAuthDialog(context, url, redirectUrl, new InstagramAuthDialog.AuthCallback() {
            @Override
            public void onSuccess(String code) {
                // Each success replaces the stored model with a new one.
                model = new InstagramConnectModel();
                model.token = code;
                if (listener != null) listener.onGetTokenSuccess(model);
            }

            @Override
            public void onError(String error) {
                if (listener != null) {
                    String.format("Instagram connect error: %s", error);
                    listener.onGetTokenFail();
                }
            }

            @Override
            public void onCancel() {
                // A cancel is reported just like an error, so the listener cannot tell the two
                // apart.
                if (listener != null) listener.onGetTokenFail();
            }
        }).show();
    }
}
