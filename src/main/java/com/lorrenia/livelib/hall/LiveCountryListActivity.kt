/*
 * Lists the countries of one LiveFeedCountry tab. onCreate reads the tab from the intent and
 * finishes if it is absent. initView sets the toolbar title and back action, registers
 * LiveCountryListComponent on a LegoAdapter, attaches the adapter and commits the country list.
 */
package com.lorrenia.livelib.hall

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveFeedCountry
import com.lorrenia.livelib.component.LiveCountryListComponent

class LiveCountryListActivity : SMBaseActivity() {

    companion object {
        const val KEY_COUNTRY = "key_country"
    }

    private val mToolbar by bindView<Toolbar>(R.id.P9)

    private val recyclerView by bindView<RecyclerView>(R.id.r8)

    /**
     * The adapter is created with the activity, so it exists before initView registers the
     * component on it.
     */
    private val legoAdapter = LegoAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(132719)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.livelib_c)

        val country = intent?.getParcelableExtra<LiveFeedCountry?>(KEY_COUNTRY)
        if (country == null) {
            finish()
            AppMethodBeat.o(132719)
            return
        }

        initView(country)
        AppMethodBeat.o(132719)
    }

    private fun initView(country: LiveFeedCountry) {
        AppMethodBeat.i(132722)
        mToolbar.title = country.tabTitle
        mToolbar.setNavigationOnClickListener {
            AppMethodBeat.i(132703)
            finish()
            AppMethodBeat.o(132703)
        }

        // The component is registered before the data is committed, so the items have a component
        // to render them.
        legoAdapter.register(LiveCountryListComponent())
        recyclerView.adapter = legoAdapter
        // toList makes a separate list from countryList, and a null countryList is passed on as
        // null.
        legoAdapter.commitData(country.countryList?.toList())
        AppMethodBeat.o(132722)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

}
