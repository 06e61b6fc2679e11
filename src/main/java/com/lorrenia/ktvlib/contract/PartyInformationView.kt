package com.lorrenia.ktvlib.contract

/** The singer information page: shows lyrics and is driven by its own presenter. */
interface PartyInformationView : KtvDataView {

    val presenter: PartyInformationPresenter
}
