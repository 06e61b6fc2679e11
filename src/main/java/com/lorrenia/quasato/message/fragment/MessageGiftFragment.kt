/*
 * Supplies the gift-notification list by reusing the shared message-list fragment. Its presenter
 * gets a native-ad factory tagged with the gift page key and bound to this fragment's list view.
 */
package com.lorrenia.quasato.message.fragment

import android.os.Bundle
import com.lorrenia.quasato.ads.AdPage
import com.lorrenia.quasato.ads.NativeAdManager
import com.lorrenia.quasato.messagefeed.contract.PagedMessagePresenter
import com.lorrenia.quasato.message.list.GiftMessageListPresenter

/**
 * 消息礼物列表Fragment
 *
 */
class MessageGiftFragment : MessageSumFragment() {
    override fun createPresenter(): PagedMessagePresenter {
        val adFactory = NativeAdManager.FACTORY.create()
        adFactory.apply {
            setPage(AdPage.NOTIFICATION_GIFT_PAGE.key)
            // The list view is read when the presenter is created, so the ad factory holds the
            // view as it is at that moment.
            setRecyclerView(mRecyclerView)
        }
        return GiftMessageListPresenter(adFactory)
    }

    companion object {
        /**
         * Null page or source values are stored in the arguments as null.
         */
        fun newInstance(page: String?, source: String?): MessageSumFragment {
            return MessageGiftFragment().apply {
                arguments = Bundle().apply {
                    putString("PAGE", page)
                    putString("SOURCE", source)
                }
            }
        }
    }
}
