/*
 * Lets the user pick a country from a list and hands the choice back to the activity that opened
 * this screen. Each string in the array resource user_b becomes a PhoneNumberCountryModel, and the
 * list is sorted by name. It is shown through a LegoAdapter with CountryAdapter2 registered. A tap
 * sets RESULT_OK with the chosen model under KEY_PHONE_NUMBER_COUNTRY_MODEL and closes the screen.
 */
package com.lorrenia.quasato.user.login.phone.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.quavarex.lego.LegoAdapter
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.view.lazyView
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.login.country.CountryAdapter2
import com.lorrenia.quasato.user.login.phone.model.PhoneNumberCountryModel

class LoginSelectCountryActivity : SMBaseActivity() {

    /**
     * Orders models by name using compareValues, so a null model sorts before any non-null name,
     * and two equal names compare as 0.
     */
    class NameComparator : Comparator<PhoneNumberCountryModel> {
        override fun compare(o1: PhoneNumberCountryModel?, o2: PhoneNumberCountryModel?): Int = compareValues(o1?.name, o2?.name)
    }

    private val mToolbar by lazyView<Toolbar>(R.id.a2)
    private val contentList by lazyView<androidx.recyclerview.widget.RecyclerView>(R.id.y)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.k)
        mToolbar.setNavigationOnClickListener { onBackPressed() }
        mToolbar.title = getString(R.string.user_h0)

        val adapter = LegoAdapter()
        adapter.register(CountryAdapter2(
                object : CountryAdapter2.OnCountrySelectListener {
                    override fun onCountrySelected(bean: PhoneNumberCountryModel) {
                        // The chosen model travels in the result Intent, so
                        // PhoneNumberCountryModel must be Parcelable or Serializable for putExtra
                        // to accept it.
                        this@LoginSelectCountryActivity.setResult(Activity.RESULT_OK, Intent().putExtra(KEY_PHONE_NUMBER_COUNTRY_MODEL, bean))
                        this@LoginSelectCountryActivity.finish()
                    }

                }
        ))
        contentList.adapter = adapter
        // The list is sorted once, before the commit, so the adapter receives it already in name
        // order.
        adapter.commitData(resources.getStringArray(R.array.user_b).map {
            PhoneNumberCountryModel(it)
        }.sortedWith(NameComparator()))

        contentList.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
    }

    companion object {
        /**
         * The caller must read the result extra with this same key.
         */
        const val KEY_PHONE_NUMBER_COUNTRY_MODEL: String = "model"
    }
}
