/*
 * Wraps a SearchBannerBean as a banner item in all-results search.
 */
package com.lorrenia.quasato.search.model

import com.lorrenia.quasato.general.bean.SearchBannerBean

class SearchAllBannerModel(bannerBean: SearchBannerBean) {

    val bannerBean = bannerBean
}
