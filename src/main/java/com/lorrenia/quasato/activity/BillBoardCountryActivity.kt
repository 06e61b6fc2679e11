/*
 * Lets the user pick the billboard country from a list. A tap on a country saves its code in
 * AppPreferences, shows the loading view and passes the code to the presenter. complete() hides
 * the loading view and closes the page. createPresenter supplies a TrendCountryPresenter through
 * createCountryPresenter.
 */
package com.lorrenia.quasato.activity

import android.text.TextUtils
import android.view.View

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.quasato.country.AbstractCountryPresenter
import com.lorrenia.quasato.country.CountryAdapter
import com.lorrenia.quasato.country.CountryInfo
import com.lorrenia.quasato.country.TrendCountryPresenter

class BillBoardCountryActivity : BaseCountrySettingActivity() {

    override fun setCountryData() {
        AppMethodBeat.i(52983)
        this.loadingView?.visibility = View.GONE
        // The loading view is hidden before the adapter is attached to the list with the shared
        // layoutManager.
        adapter = CountryAdapter(this@BillBoardCountryActivity, true)
        mCountryList.layoutManager = layoutManager
        mCountryList.adapter = adapter
        adapter?.onCountryItemClicked = object : CountryAdapter.OnCountryItemClickListener {
            // Left empty: only onCountryClick acts on a selection.
            override fun onCountryItemClick(countryCode: String?, countryName: String?) {
            }

            override fun onCountryClick(countryInfo: CountryInfo?) {
                AppMethodBeat.i(52996)
                // A null country or an empty code returns early, so nothing is saved and the
                // loading view stays hidden.
                if (countryInfo == null || TextUtils.isEmpty(countryInfo.countryCode)) {
                    AppMethodBeat.o(52996)
                    return
                }
                // The code is saved before the presenter update starts.
                AppPreferences.setBillboardCountryCode(countryInfo.countryCode ?: "")
                loadingView?.visibility = View.VISIBLE
                presenter().updateCountryCode(countryInfo.countryCode)
                AppMethodBeat.o(52996)
            }
        }

        AppMethodBeat.o(52983)
    }

    /**
     * Hides the loading view shown by onCountryClick and then closes the page.
     */
    override fun complete() {
        AppMethodBeat.i(52987)
        this.loadingView?.visibility = View.GONE
        finish()
        AppMethodBeat.o(52987)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    fun createCountryPresenter(): AbstractCountryPresenter {
        AppMethodBeat.i(52992)
        var abstractCountryPresenter = TrendCountryPresenter()
        AppMethodBeat.o(52992)
        return abstractCountryPresenter
    }

    /**
     * Each call builds a new TrendCountryPresenter through createCountryPresenter.
     */
    override fun createPresenter(): AbstractCountryPresenter {
        AppMethodBeat.i(52994)
        var basePresenter = createCountryPresenter()
        AppMethodBeat.o(52994)
        return basePresenter
    }
}
