/*
 * Country variant of the live-hall list. It reads a parcelled country item from its arguments and
 * passes that item's country code to a country presenter. It also paints the content, warming and
 * empty states with one shared background color.
 */
package com.lorrenia.livelib.fragment

import android.os.Bundle
import android.view.View
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveFeedCountryItem
import com.lorrenia.livelib.contract.LiveHallContract
import com.lorrenia.livelib.presenter.LiveHallCountryPresenter

/**
 * @Description 国家分类List
 */
class LiveHallCountryFragment : LiveHallBaseFragment() {

    override fun isCountryFeedPage(): Boolean {
        return true
    }

    override fun getPresenter(categoryID: String): LiveHallContract.Presenter {
        // A missing country item yields an empty country code instead of a failure.
        val bean = arguments?.getParcelable<LiveFeedCountryItem>(KEY_COUNTRY_ITEM)
        return LiveHallCountryPresenter(
            categoryID,
            this,
            source,
            bean?.countryCode ?: ""
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bg = ResourceUtils.getColor(R.color.live_hall_country_bg)
        // Each of these calls is skipped while contentContainer is null.
        contentContainer?.setBackgroundColor(bg)
        contentContainer?.setWarmingBackground(bg)
        contentContainer?.setEmptyBackground(bg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val KEY_COUNTRY_ITEM = "key_country_item"
        /**
         * The country item is stored under a private key that only getPresenter reads back.
         */
        fun newInstance(source: String, categoryId: Int, item: LiveFeedCountryItem): LiveHallBaseFragment {
            return LiveHallCountryFragment().apply {
                arguments = Bundle().apply {
                    putString("SOURCE", source)
                    putParcelable(KEY_COUNTRY_ITEM, item)
                    putInt("CATEGORY_ID", categoryId)
                }
            }
        }
    }
}
