/*
 * Injects a LocalConfigManager into an OverviewFragment by assigning its mSMAppDataUtils field
 * directly.
 */
package com.lorrenia.quasato.profile;

import com.lorrenia.quasato.common.LocalConfigManager;

public final class OverviewFragmentInjector {
    public static void setSMAppDataUtils(OverviewFragment fragment, LocalConfigManager smAppDataUtils) {
        fragment.mSMAppDataUtils = smAppDataUtils;
    }
}
