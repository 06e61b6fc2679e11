/*
 * Adds nothing to PagedListView; it gives trend subpages a contract type of their own.
 */
package com.lorrenia.quasato.trend.subpage

import com.lorrenia.quasato.general.base.PagedListView

interface TrendSubpageContract : PagedListView
