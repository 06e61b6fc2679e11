/*
 * Defines the following tab of the message page. It reports a fixed page name, shows the warning
 * icon, and gets its source from the base class. It builds a presenter backed by a native ad
 * manager bound to this tab's list. Loading on resume is turned off, so the first load comes from
 * onPrimary.
 */
package com.lorrenia.quasato.message.fragment

import android.os.Bundle
import com.lorrenia.quasato.ads.AdPage
import com.lorrenia.quasato.ads.NativeAdManager
import com.lorrenia.quasato.messagefeed.contract.PagedMessagePresenter
import com.lorrenia.quasato.message.list.FollowingMessagePresenter

class MessageTabFollowFragment: MessageTabBaseFragment() {

    override fun getSubPageName(): String {
        return "notification_following"
    }

    override fun getCurrentPageName(): String {
        return "notification_following"
    }

    override fun getSourceName(): String? {
        return source
    }

    override fun isNeedStarImage(): Boolean {
        return true
    }

    override fun createPresenter(): PagedMessagePresenter {
        val adManager = NativeAdManager.FACTORY.create()
        adManager.setPage(AdPage.NOTIFICATION_FOLLOWING_PAGE.key)
        adManager.setRecyclerView(mRecyclerView)
        return FollowingMessagePresenter(adManager)
    }

    companion object {

        /**
         * The source, which may be null, is stored under the "SOURCE" argument key.
         */
        fun newInstance(source: String?): MessageTabFollowFragment {
            val fragment = MessageTabFollowFragment()
            val bundle = Bundle()
            bundle.putString("SOURCE", source)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun loadDataOnResume() = false
}
