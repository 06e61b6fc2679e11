package com.lorrenia.quasato.search.model

/**
 * The empty-result hint row of the search results; it carries no data.
 */
class SearchAllEmptyViewModel
