package com.lorrenia.quasato.trend.util;

import android.app.Activity;
import android.view.View;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.common.LocalConfigManager;
import com.lorrenia.quasato.share.ShareUtils;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.view.SharePopupWindow;
import com.lorrenia.quasato.QuasaToApplication;

/**
 * Sends a tap on one of the share popup's targets to ShareUtils, then dismisses the popup.
 */
public class SharePopupClickListener implements View.OnClickListener {

    private SharePopupWindow popupWindow;
    private Activity activity;

    public SharePopupClickListener(Activity activity, SharePopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        AppMethodBeat.i(58796);
        // These strings are built before the switch, so they are computed on every click, whatever
        // the id.
        LocalConfigManager configManager = QuasaToApplication.getComponent().getLocalConfigManager();
        Activity activity = this.activity;
        // title carries the current user id and titleKey the configured user key. The text
        // targets append shareUrl straight onto title, with no separator.
        String title = ResourceUtils.getFormattedString(R.string.cni, ResourceUtils.getString(com.huawei.hms.stats.R.string.app_name), UserManager2.INSTANCE.getCurrentUserId());
        String titleKey = ResourceUtils.getFormattedString(R.string.cnj, ResourceUtils.getString(com.huawei.hms.stats.R.string.app_name), configManager.getUserKey());
        String shareUrl = AppConfig.appConfigData.getDownloadUrl();
        switch (v.getId()) {
            case R.id.ah_:
                ShareUtils.Companion.shareFacebookInvite(activity);
                break;
            case R.id.dfe:
                ShareUtils.Companion.shareTextPlain(activity, title + shareUrl);
                break;
            case R.id.dlh:
                ShareUtils.Companion.shareBySms(activity, title + shareUrl);
                break;
            case R.id.dxo:
                // This is the only target that uses titleKey and passes the URL as a separate
                // argument.
                ShareUtils.Companion.shareTwitter(activity, titleKey, shareUrl, null);
                break;
            case R.id.dm0:
                ShareUtils.Companion.shareWhatsApp(activity, title + shareUrl);
                break;
            // An unknown id shares nothing but still reaches the dismiss below.
            default:
                break;
        }
        // The popup is closed after any click, whichever target was chosen
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        AppMethodBeat.o(58796);
    }

}
