/*
 * Marker interface that reuses PagedListView's callbacks without adding any members.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.quasato.general.base.PagedListView

interface ContentSheetView : PagedListView
