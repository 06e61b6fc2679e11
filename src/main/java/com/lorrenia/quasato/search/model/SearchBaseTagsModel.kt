/*
 * Shared holder of a SearchTag for the plain and best tag items.
 */
package com.lorrenia.quasato.search.model

import com.lorrenia.quasato.general.bean.SearchTag

abstract class SearchBaseTagsModel(value: SearchTag) {

    val value = value
}
