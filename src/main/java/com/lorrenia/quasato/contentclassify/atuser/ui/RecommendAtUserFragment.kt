/*
 * Shows a paged list of recommended users that can be picked for an @ mention. When a row is
 * tapped, only the user id comes back. The fragment asks its AtUserAdapter2 presenter for the full
 * BaseUserModel with that id and passes it to the host context. onAttach has to capture the host
 * as the listener before any taps arrive.
 */
package com.lorrenia.quasato.contentclassify.atuser.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.contentclassify.atuser.adapter.AtUserAdapter
import com.lorrenia.quasato.contentclassify.atuser.component.AtUserComponent
import com.lorrenia.quasato.general.base.BasePageFragment
import com.lorrenia.quasato.general.base.PagedListView
import com.lorrenia.quasato.atuser.AtUserAdapter2
import com.lorrenia.quasato.atuser.AtUserClickListener
import com.lorrenia.quasato.user.model.BaseUserModel

/**
 * @用户推荐界面
 */
class RecommendAtUserFragment : BasePageFragment<BaseUserModel, PagedListView, AtUserAdapter2>(), PagedListView {


  companion object {
    @JvmStatic
    fun newInstance(): RecommendAtUserFragment = RecommendAtUserFragment()
  }


  private var atUserClickListener: AtUserClickListener? = null

  override fun setLayoutResId(): Int {
    return R.layout.adm
  }

  override fun createAdapter(): LegoAdapter {
    val adapter = AtUserAdapter()
    // The lookup can return null, and then no callback fires for that tap.
    adapter.listener =
        object : AtUserComponent.OnUserSelectListener {
          override fun onUserSelected(userId: String) {
            (presenter() as AtUserAdapter2).findAtUserById(userId)?.let {
              atUserClickListener?.onAtUserClick(it)
            }
          }
        }
    return adapter
  }

  override fun createPresenter(): AtUserAdapter2 = AtUserAdapter2()

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The host only becomes the listener if it implements AtUserClickListener. Otherwise the field
    // stays null and taps have no effect.
    if (context is AtUserClickListener) atUserClickListener = context
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    mContentContainer.setBackgroundColor(ResourceUtils.getAttrColor(context, R.attr.a9b))
  }

  override fun needRefresh() = false


  override fun onDestroyView() {
    super.onDestroyView()
  }

}
