package com.lorrenia.quasato.activity

import android.text.TextUtils
import android.view.View
import com.lorrenia.quasato.country.AbstractCountryPresenter
import com.lorrenia.quasato.country.CountryAdapter
import com.lorrenia.quasato.country.CountryInfo
import com.lorrenia.quasato.country.CountryPresenter

/**
 * The user's country picker (settings, charts): a tap sends the new country through
 * CountryPresenter, which stores it and reloads the content config; complete() then closes.
 */
class CountryActivity : BaseCountrySettingActivity() {

    override fun setCountryData() {
        loadingView.visibility = View.GONE
        adapter = CountryAdapter(this, true)
        mCountryList.layoutManager = layoutManager
        mCountryList.adapter = adapter
        adapter?.onCountryItemClicked = object : CountryAdapter.OnCountryItemClickListener {
            override fun onCountryItemClick(countryCode: String?, countryName: String?) {
            }

            override fun onCountryClick(countryInfo: CountryInfo?) {
                if (countryInfo == null || TextUtils.isEmpty(countryInfo.countryCode)) {
                    return
                }
                hasSetCountry = true
                loadingView.visibility = View.VISIBLE
                presenter().updateCountryCode(countryInfo.countryCode)
            }
        }
    }

    override fun complete() {
        loadingView.visibility = View.GONE
        finish()
    }

    override fun createPresenter(): AbstractCountryPresenter = CountryPresenter()
}
