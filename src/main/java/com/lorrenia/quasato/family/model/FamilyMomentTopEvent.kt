package com.lorrenia.quasato.family.model

/**
 * Sticky bus event posted after a moment was pinned or unpinned. pageName is the page that made
 * the change; listeners compare it with their own page name (some read it as subPage).
 */
class FamilyMomentTopEvent(val smId: String?, val isTop: Boolean, val topSerialNo: Int, val pageName: String?) {
    val subPage: String?
        get() = pageName
}
