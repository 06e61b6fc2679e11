/*
 * Shares a web activity. handleActivityJson reads the contest flag and activity id from page JSON
 * and requests share content for that id. The subscriber turns the returned bean into share
 * parameters and opens a share sheet limited to filtered channels. Each channel click is tracked
 * with the contest flag as 1 or 0. Server errors show their message; network errors show a string
 * resource.
 */
package com.lorrenia.quasato.web;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.bean.WebActivityBean;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.share.ShareHelper2;
import com.lorrenia.quasato.share.ShareLauncher;
import com.lorrenia.quasato.share.ShareParamsBuilder;
import com.lorrenia.quasato.share.ShareTracker;
import com.lorrenia.quasato.share.model.ShareParams;
import com.lorrenia.quasato.share.ui.ShareBottomSheet;
import com.lorrenia.quasato.share.ui.ShareItemModel;

import org.json.JSONException;
import org.json.JSONObject;

class WebActivityShareHelper {
    /**
     * Set from JSON before the request is sent, then read when a share click is tracked to report
     * 1 or 0.
     */
    private Boolean isContested;

    WebActivityShareHelper() {
        AppMethodBeat.i(62096);
        callback = new ApiSubscriber() {
            @Override
            public void onServerError(int code, String errorMessage) {
                AppMethodBeat.i(62105);
                // -1 marks the network path from onNetworkError, so the resource string is shown
                // instead of the literal "network error" text.
                if (code != -1) {
                    CommonUtils.showToast(errorMessage);
                } else {
                    CommonUtils.showToast(ResourceUtils.getString(R.string.bg4));
                }
                AppMethodBeat.o(62105);
            }

            @Override
            public void onNetworkError(Throwable ex) {
                AppMethodBeat.i(62107);
                onServerError(-1, "network error");
                AppMethodBeat.o(62107);
            }

            @Override
            public void onData(Object data) {
                AppMethodBeat.i(62111);
                // Assumes the subscriber only receives WebActivityBean data, as the field's type
                // parameter states.
                handleActivity((WebActivityBean) data);
                AppMethodBeat.o(62111);
            }

            public void handleActivity(WebActivityBean bean) {
                AppMethodBeat.i(62097);
                share(ShareParamsBuilder.INSTANCE.buildWebActivityShareParams(bean));
                AppMethodBeat.o(62097);
            }

            @Override
            public void onFinished() {

            }
        };
        AppMethodBeat.o(62096);
    }

    private void share(ShareParams params) {
        AppMethodBeat.i(62104);
        // The channel list from ShareParamsBuilder is passed through filterForLimitedChannels
        // before the dialog is shown.
        ShareLauncher.INSTANCE.shareWithDialog(params, ShareHelper2.Companion.filterForLimitedChannels(ShareParamsBuilder.INSTANCE.getShareItems()), new ShareBottomSheet.ShareActionListener() {
            @Override
            public void onShareItemClicked(ShareItemModel model) {
                AppMethodBeat.i(62101);
                ShareTracker.trackWebShare(model.getShareTypeName(), null, isContested ? 1 : 0, params.getShareSource());
                AppMethodBeat.o(62101);
            }

            @Override
            public void onDismiss(boolean isScreenLocked) {

            }
        });
        AppMethodBeat.o(62104);
    }

    void handleActivityJson(JSONObject jsonObject) {
        AppMethodBeat.i(62100);
        try {
            // getBoolean runs first, so a missing or malformed isContested throws JSONException,
            // which is swallowed and no share request is sent.
            isContested = jsonObject.getBoolean("isContested");
            ShareHelper2.Companion.getActivityShareContent(jsonObject.getString("activityId"))
                    .subscribe(callback);
        } catch (JSONException ignored) { // Ignore
        }
        AppMethodBeat.o(62100);
    }

    /**
     * One subscriber is built in the constructor and reused for every request this helper makes.
     */
    private ApiSubscriber<WebActivityBean> callback;
}
