/*
 * Wraps a single SearchUser as the best-match user item.
 */
package com.lorrenia.quasato.search.model

import com.lorrenia.quasato.general.bean.SearchUser

class SearchBestUserModel(value: SearchUser) {

    val value = value
}
