/*
 * Turns the pendant list response for one request into the download step, keeping the request key
 * and the caller's callback until the list arrives.
 */
package com.lorrenia.live.pendant;

import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.live.model.PendantInfoModel;
import com.lorrenia.live.model.response.PendantListResponse;

import java.util.List;

class PendantLoadCallback extends PendantLoader.PendantRequestCallback {
    final String requestKey;
    final PendantLoader.PendantListCallback callback;

    final PendantLoader loader;

    PendantLoadCallback(PendantLoader loader, String requestKey, PendantLoader.PendantListCallback callback) {
        // The superclass is an inner class of PendantLoader, so loader.super() binds it to that
        // loader, and its onFailure then clears that loader's loading flag.
        loader.super();
        this.loader = loader;
        this.requestKey = requestKey;
        this.callback = callback;
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
    }

    @Override
    public void onSuccess(PendantListResponse data) {
        onPendantListResult(data);
    }

    @Override
    public void onPendantListResult(PendantListResponse data) {
        super.onPendantListResult(data);
        // A null response or an empty list is reported as failure code -4, which also clears
        // loading; the caller's callback is not called in that case.
        if (data != null && !CollectionUtils.isCollectionEmpty(data.getPendantList())) {
            List<PendantInfoModel> result = data.getPendantList();
            loader.downloadLottiePendants(result, requestKey, callback);
        } else {
            onFailure(-4, "data is empty");
        }
    }
}
