/*
 * Runs the Twitter invite calls on QuasatoApiClient, with subscribers that report to the inherited
 * listener. Each subscriber's disposable is handed to addDisposable after the request is made, so
 * the base class can release pending requests.
 */
package com.lorrenia.quasato.connect.manager.twitter;

import android.content.Context;

import com.lorrenia.framework.network2.EmptyResponse;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.connect.manager.InviteHandler;
import com.lorrenia.quasato.connect.request.InviteUserCallback;
import com.lorrenia.quasato.user.connect.bean.TwitterInviteModel;

import java.util.List;

public class TwitterInviteHelper extends InviteHandler<TwitterInviteModel> {
    @Override
    public void fetchInviteCode(QuasatoApiClient apiClient) {
        // InviteUserCallback passes the response to listener.
        DisposableCacheObserver requestSubscriber = new InviteUserCallback<>(listener);
        apiClient.getTwitterInviteFriends(requestSubscriber);
        addDisposable(requestSubscriber.getDisposable());
    }

    @Override
    public void inviteByContacts(QuasatoApiClient apiClient, Context context, List<String> phones) {
        DisposableCacheObserver<EmptyResponse> disposable = new ApiSubscriber<EmptyResponse>() {
            @Override
            public void onServerError(int code, String msg) {
                // A server error sends the server's code through onSuccess, not through a separate
                // error method.
                if (listener != null) listener.onSuccess(code);
            }

            @Override
            public void onNetworkError(Throwable exception) {
                // A network failure also goes through onSuccess, with the fixed code 10500, so the
                // listener tells outcomes apart by the code.
                if (listener != null) listener.onSuccess(10500);
            }

            @Override
            public void onData(EmptyResponse data) {
                // Only a response with data ends in onComplete.
                notifySuccess(data);
            }

            public void notifySuccess(EmptyResponse data) {
                if (listener != null) listener.onComplete();
            }

            // Nothing runs on finish; every outcome is reported in the three methods above.
            @Override
            public void onFinished() {

            }
        };
        apiClient.sendTwitterInvite(phones, disposable);
        addDisposable(disposable.getDisposable());
    }

    @Override
    public void sendInvite(QuasatoApiClient apiClient, String token) {
        DisposableCacheObserver requestSubscriber = new InviteUserCallback<>(listener);
        // The token is passed with the request that loads the Twitter friends for inviting.
        apiClient.loadTwitterInviteFriends(token, requestSubscriber);
        addDisposable(requestSubscriber.getDisposable());
    }

}
