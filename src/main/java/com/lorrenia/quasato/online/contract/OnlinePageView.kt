/*
 * Marks the online page view as a PagedListView that adds no methods of its own.
 */
package com.lorrenia.quasato.online.contract

import com.lorrenia.quasato.general.base.PagedListView

interface OnlinePageView : PagedListView
