/*
 * Holds a whole list of users, stored as given, as one search result item.
 */
package com.lorrenia.quasato.search.model

import com.lorrenia.quasato.general.bean.SearchUser

class SearchUsersModel(list: List<SearchUser>) {
    val list: List<SearchUser>

    init {
        this.list = list
    }
}
