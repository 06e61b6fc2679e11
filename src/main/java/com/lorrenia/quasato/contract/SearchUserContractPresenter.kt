package com.lorrenia.quasato.contract

/**
 * Presenter side of [SearchUserView]. SearchUserActivity drives its own search presenters and
 * ignores the one handed to setPresenter, so no members are declared.
 */
interface SearchUserContractPresenter
