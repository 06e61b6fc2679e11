package com.lorrenia.quasato.search.bean

/**
 * The feedback row at the end of a search result tab; it carries no data.
 */
class SearchFeedback
