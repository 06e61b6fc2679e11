/*
 * Subscriber that passes the outcome of the pendant list request to a PendantRequestCallback. Data
 * goes to onPendantListResult, a server error goes to onFailure with its code and message, and a
 * network error goes to onFailure with code -1 and an empty message. Each call is skipped when the
 * callback is null.
 */
package com.lorrenia.live.pendant;

import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.live.model.response.PendantListResponse;

// 接口数据回调到下载流程之间的数据转发
class PendantRequestForwarder extends ApiSubscriber<PendantListResponse> {
    final PendantLoader.PendantRequestCallback callback;

    PendantRequestForwarder(PendantLoader loader, PendantLoader.PendantRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onServerError(int code, String message) {
        if (callback != null)
            callback.onFailure(code, message);
    }

    @Override
    public void onNetworkError(Throwable e) {
        if (callback != null)
            callback.onFailure(-1, "");
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onData(PendantListResponse data) {
        handleResponse(data);
    }

    public void handleResponse(PendantListResponse data) {
        if (callback != null)
            callback.onPendantListResult(data);
    }
}
