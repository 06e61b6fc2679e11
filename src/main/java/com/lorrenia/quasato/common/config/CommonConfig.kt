package com.lorrenia.quasato.common.config

import com.lorrenia.framework.prefs.RemoteConfigManager

/**
 * Switches from the remote config that several parts read.
 */
object CommonConfig {

    /** Whether the family home page may be opened from a room (remote key "family_home_page_enabled"). */
    fun isFamilyHomePageEnabled(): Boolean = RemoteConfigManager.getBoolean("family_home_page_enabled")

    /** Whether family links in rooms may jump at all (remote key "family_jump_enabled"). */
    fun isFamilyJumpEnabled(): Boolean = RemoteConfigManager.getBoolean("family_jump_enabled")
}
