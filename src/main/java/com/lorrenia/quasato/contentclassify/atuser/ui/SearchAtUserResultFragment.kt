/*
 * Shows paged user search results for @ mentions in two modes, a friend match and an online
 * search. Both search methods clear old results, store the keyword in this fragment and in the
 * static AtUserCachedAdapter.sharedName, reset the page to 1, and load the first page. After that,
 * loadData(first) sends online-mode loads back through the keyword loader, and friend-mode loads
 * go to the base class. showList moves currentPage forward, so each load-more asks for the next
 * page. Tapped rows reach the host the same way as in the recommend list.
 */
package com.lorrenia.quasato.contentclassify.atuser.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.contentclassify.atuser.adapter.AtUserAdapter
import com.lorrenia.quasato.contentclassify.atuser.component.AtUserComponent
import com.lorrenia.quasato.general.base.BasePageFragment
import com.lorrenia.quasato.general.base.PagedListView
import com.lorrenia.quasato.atuser.AtUserCachedAdapter
import com.lorrenia.quasato.atuser.AtUserClickListener
import com.lorrenia.quasato.user.model.BaseUserModel

/**
 * @用户搜索结果界面
 */
class SearchAtUserResultFragment : BasePageFragment<BaseUserModel, PagedListView, AtUserCachedAdapter>(), PagedListView {

  companion object {
    @JvmStatic
    fun newInstance(bean: LogRecordBean? = null): SearchAtUserResultFragment = SearchAtUserResultFragment()
  }

  /**
   * The page number sent to the presenter. Both search methods reset it to 1, and only showList
   * increases it.
   */
  private var currentPage = 1
  private var searchContent = ""
  /**
   * Decides where loadData(first) goes: true uses the base loader, false re-runs the keyword
   * search.
   */
  private var isSearchFriend = true

  private var atUserClickListener: AtUserClickListener? = null

  override fun setLayoutResId(): Int {
    return R.layout.adm
  }

  override fun needLoadingView() = false

  override fun createAdapter(): LegoAdapter {
    val adapter = AtUserAdapter()
    adapter.listener =
        object : AtUserComponent.OnUserSelectListener {
          override fun onUserSelected(userId: String) {
            (presenter() as AtUserCachedAdapter).findAtUserById(userId)?.let {
              atUserClickListener?.onAtUserClick(it)
            }
          }
        }
    return adapter
  }

  override fun createPresenter(): AtUserCachedAdapter = AtUserCachedAdapter()

  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (context is AtUserClickListener) atUserClickListener = context
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    mContentContainer.setBackgroundColor(ResourceUtils.getAttrColor(context, R.attr.a9b))
    mContentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.cjp))
  }

  override fun showList(items: List<Any>, hasMore: Boolean) {
    super.showList(items, hasMore)
    // For example, if page 1 arrives with hasMore true, currentPage becomes 2 and the next
    // load-more asks for page 2. A final page leaves the number unchanged.
    if (hasMore) {
      currentPage += 1
    }
  }

  /**
   * 带关键字按当前页码加载
   */
  fun loadData(first: Boolean, content: String, isAll: Boolean) {
    (presenter() as AtUserCachedAdapter).loadData(first, content, isAll, currentPage)
  }

  fun matchFriend(content: String) {
    clearResult()
    // sharedName is a static field on the presenter class, so every instance sees this keyword. It
    // is set before the load starts.
    AtUserCachedAdapter.sharedName = content
    searchContent = content
    currentPage = 1
    isSearchFriend = true
    // A friend match passes isAll as false, which is what separates it from the online search.
    loadData(true, content, false)
  }

  fun onlineSearch(content: String) {
    clearResult()
    AtUserCachedAdapter.sharedName = content
    searchContent = content
    // An online search always restarts from page 1, as does the friend match.
    currentPage = 1
    isSearchFriend = false
    loadData(true, content, true)
  }

  override fun loadData(first: Boolean) {
    // In online mode the saved keyword is sent again with the current page, so load-more continues
    // the same query. In friend mode searchContent is not passed to the base loader.
    if (!isSearchFriend) loadData(first, searchContent, true) else super.loadData(first)
  }

  /**
   * Runs at the start of every new search so that rows and pages from the old query do not mix
   * with the new one.
   */
  fun clearResult() {
    // 清理持有的search
    AtUserCachedAdapter.sharedName = ""
    (presenter() as AtUserCachedAdapter).reset()
    mRefreshHelper.clear()
  }

  override fun needRefresh() = false
  override fun needLoadMore() = true
  override fun needLoadOnPrimary() = false


  override fun onDestroyView() {
    super.onDestroyView()
  }

}
