/*
 * Shows the live feed for one country. onCreate reads a LiveFeedCountryItem from the intent and
 * finishes if it is missing. It then uses the item to set the toolbar title and a back action, and
 * places a LiveHallCountryFragment into the container. Each early return calls AppMethodBeat.o
 * first, so the trace markers stay balanced.
 */
package com.lorrenia.livelib.hall

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveFeedCountryItem
import com.lorrenia.livelib.fragment.LiveHallCountryFragment

class LiveCountryFeedActivity : SMBaseActivity() {

    companion object {
        /**
         * This tag is used when the feed fragment is added, so the fragment can be looked up by it
         * later.
         */
        const val TAG_LIVE_FEED_LIST = "tag_live_feed_list"
        const val KEY_COUNTRY_ITEM = "key_country_item"
    }

    private val mToolBar: Toolbar by bindView(R.id.P9)

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(132704)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.livelib_b)

        // Without the country item there is nothing to show, so the activity closes before any
        // view is set up.
        val countryItem = intent.getParcelableExtra<LiveFeedCountryItem?>(KEY_COUNTRY_ITEM)
            ?: kotlin.run {
                finish()
                AppMethodBeat.o(132704)
                return
            }

        initView(countryItem)
        initFragment(countryItem)
        AppMethodBeat.o(132704)
    }

    private fun initView(countryItem: LiveFeedCountryItem) {
        AppMethodBeat.i(132706)
        mToolBar.title = countryItem.countryName
        // The navigation icon closes the activity.
        mToolBar.setNavigationOnClickListener {
            AppMethodBeat.i(132694)
            finish()
            AppMethodBeat.o(132694)
        }
        AppMethodBeat.o(132706)
    }

    /**
     * The fragment gets an empty source, the fixed category id 19 and the country item.
     */
    private fun initFragment(countryItem: LiveFeedCountryItem) {
        AppMethodBeat.i(132711)
        supportFragmentManager
            ?.beginTransaction()
            ?.apply {
                replace(
                    R.id.G0,
                    LiveHallCountryFragment.newInstance("", 19, countryItem),
                    TAG_LIVE_FEED_LIST
                )
            }
            ?.commitAllowingStateLoss()
            ?: kotlin.run {
                finish()
                AppMethodBeat.o(132711)
                return
            }
        AppMethodBeat.o(132711)
    }

    /**
     * The focus change is passed to AppMethodBeat after the normal handling.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

}
