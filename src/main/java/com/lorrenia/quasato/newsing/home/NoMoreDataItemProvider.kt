/*
 * Builds the list footer item shown once no cursor remains, labelled with the no-more-data string.
 */
package com.lorrenia.quasato.newsing.home

import com.horadrim.android.sargam.R
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.framework.utils.ResourceUtils

object NoMoreDataItemProvider {

    fun create(): NoMoreDataComponent.NoMoreDataModel {
        return NoMoreDataComponent.NoMoreDataModel(ResourceUtils.getString(R.string.no_more_data))
    }
}
