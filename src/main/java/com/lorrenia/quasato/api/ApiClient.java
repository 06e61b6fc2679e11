/*
 * Wraps a Retrofit ApiService for user-profile lookups. initialize builds the service through
 * ServiceCreator over QUIC, and until it runs apiService is null, so fetchUserProfile depends on
 * it having been called first.
 */
package com.lorrenia.quasato.api;

import android.content.Context;

import com.lorrenia.framework.throttle.ApiClientFactory.ServiceCreator;
import com.lorrenia.framework.throttle.BaseRxService;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.profile.bean.UserProfileFamilyBean;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class ApiClient extends BaseRxService {

    private ApiService apiService;

    public ApiClient(Context context) {
        super(context);
    }

    @Override
    public void initialize(final Context context) {
        apiService = new ServiceCreator(context) {
            @Override
            public okhttp3.OkHttpClient.Builder configureOkHttp(okhttp3.OkHttpClient.Builder builder) {
                // Returns the builder unchanged, so the client keeps whatever ServiceCreator
                // configured.
                return builder;
            }

        }.createWithProtocol(ApiService.class, Protocol.QUIC);
    }

    /**
     * 直接id获取点击用户资料
     */
    public Observable<UserProfileFamilyBean> fetchUserProfile(String userId) {
        // The device language and device name are sent ahead of the user id on every lookup.
        return apiService.getUserProfile(
                CommonUtils.getDeviceLanguage(),
                CommonUtils.getDeviceName(),
                userId);

    }

}
