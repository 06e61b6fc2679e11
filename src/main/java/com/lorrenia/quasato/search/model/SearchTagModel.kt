/*
 * Plain tag result item; it differs from SearchBestTagsModel only by class.
 */
package com.lorrenia.quasato.search.model

import com.lorrenia.quasato.general.bean.SearchTag

class SearchTagModel(value: SearchTag) : SearchBaseTagsModel(value)
