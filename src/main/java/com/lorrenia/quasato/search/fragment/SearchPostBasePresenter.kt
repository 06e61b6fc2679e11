/*
 * Base presenter for a SearchPostView that must implement requestData and also provides a page
 * source.
 */
package com.lorrenia.quasato.search.fragment

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.log.provider.PageSourceProvider

abstract class SearchPostBasePresenter : BasePresenter<SearchPostView>(), PageSourceProvider {

    abstract fun requestData()
}
