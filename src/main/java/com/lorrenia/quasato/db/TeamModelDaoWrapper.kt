package com.lorrenia.quasato.db

import com.lorrenia.quasato.atsource.AtUserSource
import com.lorrenia.quasato.atsource.AtUserSourceItem

/**
 * Stores the users picked for @-mentions (the recent list that the at-user pages show first).
 */
object TeamModelDaoWrapper {

    @JvmStatic
    fun saveAtUserModel(stageName: String?, avatar: String?, userId: String?) {
        AtUserSource.save(AtUserSourceItem(userId, stageName, avatar))
    }
}
