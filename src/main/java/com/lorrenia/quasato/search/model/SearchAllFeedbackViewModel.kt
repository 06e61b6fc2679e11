package com.lorrenia.quasato.search.model

/**
 * The "not what you were looking for? tell us" row of the search results; it carries no data.
 */
class SearchAllFeedbackViewModel
