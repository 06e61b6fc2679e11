/*
 * Shows the matching users as a horizontal list nested inside a single search row. Each bind
 * builds a new MultiTypeAdapter over model.list and replaces the layout manager. The binder for
 * SearchUser items is chosen by how many users there are.
 */
package com.lorrenia.quasato.search.viewholder

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.general.bean.SearchUser
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView
import com.lorrenia.quasato.search.adapter.SearchPeopleAdapter
import com.lorrenia.quasato.search.model.SearchUsersModel

class SearchUserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val peopleList: TypeRecyclerView by ViewFinder.bind(this, R.id.c8j)

    fun bindView(model: SearchUsersModel, mKeyword: String?) {
        val page = model.list
        val adapter = MultiTypeAdapter(page)
        peopleList.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        // More than one user gets the compact binder. Exactly one, or an empty list, gets the
        // follow binder. Both binders receive the keyword.
        if (page.size > 1) {
            adapter.register(SearchUser::class.java, SearchPeopleAdapter.CompactPeopleAdapter(mKeyword))
        } else {
            adapter.register(SearchUser::class.java, SearchPeopleAdapter.FollowPeopleAdapter(mKeyword))
        }
        peopleList.adapter = adapter
        // Strips the pull-to-refresh and load-more views after the adapter is attached, since this
        // nested list doesn't page.
        peopleList.removePullRefreshView()
        peopleList.removeLoadingMoreView()
    }
}
