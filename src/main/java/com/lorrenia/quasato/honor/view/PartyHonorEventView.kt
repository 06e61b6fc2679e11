package com.lorrenia.quasato.honor.view

import com.lorrenia.quasato.general.base.PagedListView

/**
 * The party honor events page: a paged list of event banners.
 */
interface PartyHonorEventView : PagedListView
