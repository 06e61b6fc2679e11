/*
 * Marker interface reusing PagedListView as is, with no added members.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.quasato.general.base.PagedListView

interface KtvSheetView : PagedListView
