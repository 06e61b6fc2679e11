/*
 * Shows one user's feed filtered by a search keyword by reusing TrendSubFragment with a
 * ProfileSearchFeedPresenter. The presenter is built from the keyword and user id passed in
 * through the fragment arguments. Pull-to-refresh is switched off once the view is created.
 */
package com.lorrenia.quasato.profile.search

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.lorrenia.quasato.profile.presenter.ProfileSearchFeedPresenter
import com.lorrenia.quasato.trend.base.BaseTrendPresenter
import com.lorrenia.quasato.trend.subpage.TrendSubFragment
import com.lorrenia.quasato.user.UserManager2

/**
 * 个人页搜索结果
 */
class ProfileSearchResultFragment : TrendSubFragment() {

    companion object {
        private const val KEY_SOURCE: String = "source"
        /**
         * The keyword and the user id may be null, and the source is stored under KEY_SOURCE next
         * to them.
         */
        fun newInstance(keyword: String?, uid: String?, source: Int): ProfileSearchResultFragment {
            val fragment = ProfileSearchResultFragment()
            val bundle = Bundle()
            bundle.putString("keyword", keyword)
            bundle.putString("userId", uid)
            bundle.putInt(KEY_SOURCE, source)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mKeyWord: String? = null
    private var mUid: String? = null

    override fun createPresenter(): BaseTrendPresenter {
        return ProfileSearchFeedPresenter(mKeyWord, mUid)
    }

    override fun isForProfile(): Boolean {
        // True when the searched user is the signed-in user, and TextUtils.equals also returns
        // true when both ids are null.
        return TextUtils.equals(mUid, UserManager2.getCurrentUserId())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These are read before super.onCreate, so the fields are already set if the superclass
        // calls createPresenter during that call.
        mKeyWord = arguments?.getString("keyword")
        mUid = arguments?.getString("userId")
        super.onCreate(savedInstanceState)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mSwipeRefreshLayout.isEnabled = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
