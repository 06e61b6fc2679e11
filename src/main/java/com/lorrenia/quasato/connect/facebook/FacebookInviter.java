/*
 * Invites friends through Facebook's app invite dialog instead of the server, and it ignores the
 * contacts list. With no network it shows a toast and stops. Otherwise, if the dialog can be
 * shown, it opens with a fixed preview image and app link. The two server hooks are empty.
 */
package com.lorrenia.quasato.connect.facebook;

import android.app.Activity;
import android.content.Context;

import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.NetworkUtils2;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.connect.manager.InviteHandler;
import com.lorrenia.quasato.user.connect.bean.InviteUserModel;

import java.util.List;

/**
 * Handler of Facebook invite.
 * */
public class FacebookInviter extends InviteHandler<InviteUserModel> {

    @Override public void inviteByContacts(QuasatoApiClient apiClient, Context context, List<String> contacts) {
        AppMethodBeat.i(61515);
        // The network check comes first, so no dialog opens while offline.
        if (!NetworkUtils2.isNetworkConnected(context)) {
            CommonUtils.showToast(context, R.string.bg5);
            AppMethodBeat.o(61515);
            return;
        }
        // When canShow is false the method ends silently, with no toast and no listener call.
        boolean canShare = AppInviteDialog.canShow();
        if (canShare) {
            AppInviteContent.Builder builder = new AppInviteContent.Builder();
            builder.setPreviewImageUrl("https://cdn.example/share/preview.png");
            builder.setApplinkUrl("https://fb.me/YOUR_APP_LINK_ID");
            AppInviteContent content = builder.build();
            // The cast requires the context to be an Activity; any other context type throws
            // ClassCastException.
            AppInviteDialog.show((Activity) context, content);
        }
        AppMethodBeat.o(61515);
    }

    /**
     * No server request is made here or in sendInvite, so the listener gets no callback from
     * either.
     */
    @Override public void fetchInviteCode(QuasatoApiClient apiClient) {
        // do nothing
    }

    @Override public void sendInvite(QuasatoApiClient apiClient, String code) {
        // do nothing
    }
}
