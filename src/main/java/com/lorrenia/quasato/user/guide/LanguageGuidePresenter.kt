/*
 * Drives the language guide screen. When a view attaches, it fetches the content languages and
 * drops any without a code or not supported by LanguageHelper. It then gives the view display
 * models plus the codes preselected by default. The fetched list is kept so that filterContacts
 * can later turn the selected codes into language names. uploadContacts sends the selected codes
 * and reports back to the view at once.
 */
package com.lorrenia.quasato.user.guide

import com.lorrenia.common.device.LanguageHelper
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.quasato.user.component.NuxLanguageComponent
import com.lorrenia.quasato.user.model.UpdateContentLanguageReq
import com.lorrenia.quasato.user.network.ApiServiceHolder

class LanguageGuidePresenter : ContactsPresenter() {
    /**
     * Set from each successful fetch. It stays null until then, which makes filterContacts return
     * an empty list.
     */
    private var languageList: List<CountryItem>? = null

    private fun loadContentLanguages() {
        // Fetched on io, filtered by ContentLanguageFilter on computation, then delivered on the
        // main thread.
        ApiServiceHolder.service.getContentLanguage("install")
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.schedulers.Schedulers.computation())
            .doOnNext(ContentLanguageFilter)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<CountryListResponse>() {
                override fun onNetworkError(tr: Throwable) {
                }

                override fun onServerError(code: Int, msg: String?) {
                }

                override fun onFinished() {
                }

                override fun onData(model: CountryListResponse) {

                    setLanguageList(model.languageList)

                    // Codes preselected by default; it stays empty when default selection is
                    // disabled in AppPreferences.
                    var list: ArrayList<String> = ArrayList()

                    model.languageList?.let { languages ->
                        val languageConvert: List<NuxLanguageComponent.Model> = languages.mapIndexed { index, item ->
                            if (AppPreferences.isDefaultLanguageSelectEnabled()) {
                                // Overwrites the item's selection with its defaultSelected value,
                                // or false when that is absent.
                                item.isSelected = item.defaultSelected ?: false

                                if (item.isSelected) {
                                    //code为空时不添加
                                    item.code?.let {
                                        list.add(it)
                                    }
                                }
                            }

                            // A missing code, name or English name becomes an empty string in the
                            // view model.
                            NuxLanguageComponent.Model(item.code ?: "",
                                item.name ?: "",
                                item.img,
                                item.englishName ?: "",
                                item.defaultSelected,
                                item.isSelected)
                        }

                        view?.onDataChanged(languageConvert, list)

                    }

                }

            })
    }

    private fun uploadContentLanguages(list: ArrayList<String>) {
        // An empty list sends no request, and the result is ignored through subscribeQuietly.
        if (!ListUtils.isEmpty(list)) {
            ApiServiceHolder.service.updateContentLanguage(UpdateContentLanguageReq(list))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeQuietly()
        }
    }

    override fun attachView(view: LanguageGuideView) {
        super.attachView(view)
        // Each attach starts a fresh fetch.
        loadContentLanguages()
    }

    fun setLanguageList(languageList: List<CountryItem>?) {
        this.languageList = languageList
    }

    /**
     * Returns names, not codes, in languageList order. Example: with languages en/English and fr
     * with an empty name, and selected codes fr and en, the result is just English.
     */
    override fun filterContacts(selectCodeList: ArrayList<String>): ArrayList<String> {
        var codes = ArrayList<String>()
        if (ListUtils.isEmpty(languageList) || ListUtils.isEmpty(selectCodeList)) {
            return codes
        } else {
            languageList?.forEach lit@{ item ->
                val code = item.code
                val name = item.name

                //如果code为空，或者name为空的，则不能添加到review里面
                selectCodeList?.forEach {
                    // Empty selected codes and languages without a code never match.
                    if (!it.isNullOrEmpty() && code != null && code.isNotEmpty()) {
                        if (it == code) {
                            if (name == null || name.isEmpty()) {
                                // Skips to the next language item when the matching one has no
                                // name.
                                return@lit
                            }
                            name?.run {
                                // A code repeated in selectCodeList adds the same name again.
                                codes.add(name)
                            }
                        }
                    }
                }
            }
        }

        return codes

    }

    override fun uploadContacts(codeLists: ArrayList<String>) {
        uploadContentLanguages(codeLists)
        // Reports success right away, without waiting for the upload's outcome.
        view?.onUploadFinish(true)
    }

    private object ContentLanguageFilter : io.reactivex.functions.Consumer<CountryListResponse> {
        override fun accept(t: CountryListResponse) {
            filterLanguages(t)
        }

        private fun filterLanguages(response: CountryListResponse) {
            if (!ListUtils.isEmpty(response.languageList)) {
                // Replaces the list with a filtered ArrayList, keeping only items whose code is
                // non-empty and supported by LanguageHelper.
                response.languageList = response.languageList?.filterTo(ArrayList()) {
                    if (it.code.isNullOrEmpty()) false else LanguageHelper.isLanguageSupported(it.code!!);
                }
            }
            // Stored even when the language list is empty.
            AppPreferences.setSupportMultipleLanguage(response.supportMultiple)
        }
    }
}
