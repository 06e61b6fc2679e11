/*
 * Lists countries for picking one. Each row shows an emoji and name plus a dialing code, and a tap
 * hands that row's model to the listener given at construction. d and g only forward to
 * createHolder and bindCountry.
 */
package com.lorrenia.quasato.user.login.country

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import com.quavarex.lego.LegoComponent
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.login.phone.holders.SelectCountryHolder
import com.lorrenia.quasato.user.login.phone.model.PhoneNumberCountryModel

/** 选择国家列表的Adapter
 *
 *
 */
class CountryAdapter2(val listener: OnCountrySelectListener) : LegoComponent<SelectCountryHolder, PhoneNumberCountryModel>() {
    /**
     * Receives the model of the tapped row.
     */
    interface OnCountrySelectListener {
        fun onCountrySelected(model: PhoneNumberCountryModel)
    }

    override fun d(group: ViewGroup): SelectCountryHolder = createHolder(group)

    override fun g(holder: SelectCountryHolder, model: PhoneNumberCountryModel) =
            bindCountry(holder, model)

    fun createHolder(group: ViewGroup): SelectCountryHolder {
        // Inflated with the parent's layout params but not attached to it, since attachToRoot is
        // false.
        val itemView = LayoutInflater.from(group.context).inflate(R.layout.item_select_country, group, false)
        return SelectCountryHolder(itemView)
    }

    @SuppressLint("SetTextI18n")
    fun bindCountry(holder: SelectCountryHolder, model: PhoneNumberCountryModel) {
        // For example, a model with name Japan and code 81 shows its emoji, a space and Japan
        // here, and +81 in the code field.
        holder.tvCountry.text = "${model.countryCodeEmoji} ${model.name}"
        holder.tvCode.text = "+${model.code}"
        // Each bind replaces the row's click listener, so a reused holder reports the model it was
        // last bound to.
        holder.itemView.setOnClickListener { listener.onCountrySelected(model) }
    }

}
