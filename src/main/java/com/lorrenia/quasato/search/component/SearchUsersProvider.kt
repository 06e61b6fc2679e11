/*
 * Creates and binds a users row in search results with no click handling or logging of its own; d
 * and g delegate to createUserHolder and bindUser.
 */
package com.lorrenia.quasato.search.component

import android.view.LayoutInflater
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.quasato.search.model.SearchUsersModel
import com.lorrenia.quasato.search.viewholder.SearchUserViewHolder

class SearchUsersProvider(keyword: String?) : LegoComponent<SearchUserViewHolder, SearchUsersModel>() {
    /**
     * Private and mutable with no setter here, so every bind passes the keyword given at
     * construction.
     */
    private var keyword: String? = keyword

    fun createUserHolder(parent: ViewGroup): SearchUserViewHolder {
        return LayoutInflater.from(parent.context).inflate(R.layout.a9n, parent, false).let {
            SearchUserViewHolder(it)
        }
    }

    fun bindUser(holder: SearchUserViewHolder, model: SearchUsersModel) {
        holder.bindView(model, keyword)
    }

    override fun d(parent: ViewGroup): SearchUserViewHolder {
        return createUserHolder(parent)
    }

    override fun g(holder: SearchUserViewHolder, model: SearchUsersModel) {
        bindUser(holder, model)
    }
}
