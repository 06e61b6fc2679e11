/*
 * Builds the list footer item shown while another page can still be loaded, labelled with the
 * load-more string.
 */
package com.lorrenia.quasato.newsing.home

import com.horadrim.android.sargam.R
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.framework.utils.ResourceUtils

object LoadMoreItemProvider {

    fun create(): LoadingItemComponent.LoadingModel {
        return LoadingItemComponent.LoadingModel(ResourceUtils.getString(R.string.load_more))
    }
}
