package com.lorrenia.quasato.profile.edit

/** One works tab of a profile. */
interface DetailView {
    fun setPresenter(presenter: DetailPresenter)

    fun getPresenter(): DetailPresenter

    /** [datas] is the whole list so far; [reset] is true for a first page. */
    fun showChangedData(datas: List<Any>, totalNum: String, reset: Boolean)

    fun showLoadEmpty()

    fun showLoadError(isApiError: Boolean?)

    fun showLoadFinish(hasMore: Boolean)
}
