/*
 * System-notification message tab whose presenter gets a NativeAdManager bound to the
 * system-notification ad page and to this fragment's list. newInstance stores page and source
 * under "PAGE" and "SOURCE". Removals go through notifyRemove, and ad items come from
 * createAdComponent. The close callback of each ad item passes its position back to the
 * presenter's onAdClosed.
 */
package com.lorrenia.quasato.message.fragment

import android.os.Bundle
import com.lorrenia.quasato.ads.AdPage
import com.lorrenia.quasato.ads.NativeAdManager
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.messagefeed.contract.PagedMessagePresenter
import com.lorrenia.quasato.message.list.SystemMessageListPresenter
import com.lorrenia.quasato.nativead.component.NativeAdItemComponent

class MessageSystemFragment : MessageSumFragment() {
    companion object {
        fun newInstance(page: String?, source: String?): MessageSumFragment {
            val fragment = MessageSystemFragment()
            val bundle = Bundle()
            bundle.putString("PAGE", page)
            bundle.putString("SOURCE", source)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createPresenter(): PagedMessagePresenter {
        val adManager = NativeAdManager.FACTORY.create().apply {
            setPage(AdPage.NOTIFICATION_SYSTEM_PAGE.key)
            // The manager gets the mRecyclerView reference as it stands when createPresenter runs.
            setRecyclerView(mRecyclerView)
        }
        return SystemMessageListPresenter(adManager)
    }

    override fun notifyRemove(pos: Int) {
        val typeAdapter: MessageLegoAdapter = mTypeAdapter
        typeAdapter.data.removeAt(pos)
        typeAdapter.notifyItemRemoved(pos)
        // After a removal, the item before the gap and the item that moved into pos are rebound.
        // For example, removing pos 3 refreshes positions 2 and 3. At pos 0 there is no earlier
        // item, so only the removal notice is sent.
        if (pos > 0) {
            typeAdapter.notifyItemRangeChanged(pos - 1, 2)
        }
    }

    override fun createAdComponent(): NativeAdItemComponent {
        val component = NativeAdItemComponent(object : NativeAdItemComponent.OnAdCloseListener {
            override fun adClose(pos: Int) {
                presenter().onAdClosed(pos)
            }
        })
        component.requestRefresh()
        return component
    }
}
