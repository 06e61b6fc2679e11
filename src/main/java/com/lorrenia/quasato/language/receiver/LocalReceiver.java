/*
 * Broadcast receiver that reads the locale from the current resource configuration, stores it in
 * LocalConfigManager, then reapplies the language saved in AppPreferences. A language the user
 * chose in the app thus overrides the one the configuration reports.
 */
package com.lorrenia.quasato.language.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.SystemUtils;
import com.lorrenia.quasato.common.LocalConfigManager;

import java.util.Locale;

/**
 * Description：切换系统语言receiver
 */

public class LocalReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppMethodBeat.i(61383);
        Configuration configuration = context.getResources().getConfiguration();
        Locale locale = configuration.locale;
        LocalConfigManager.getInstance().setLocale(locale);
        String languageCode = AppPreferences.INSTANCE.getAppLanguage();
        String country = AppPreferences.INSTANCE.getAppCountry();
        // With no saved language code nothing is applied, and the app keeps the configuration's
        // locale.
        if (!TextUtils.isEmpty(languageCode)) {
            Locale l = new Locale(languageCode, country);
            SystemUtils.setAppLocale(l, context);
        }
        AppMethodBeat.o(61383);
    }
}
