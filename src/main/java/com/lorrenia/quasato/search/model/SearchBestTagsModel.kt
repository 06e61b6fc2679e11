/*
 * Best-match tag item; it differs from SearchTagModel only by class.
 */
package com.lorrenia.quasato.search.model

import com.lorrenia.quasato.general.bean.SearchTag

class SearchBestTagsModel(value: SearchTag) : SearchBaseTagsModel(value)
