/*
 * View type for the follow list; it declares nothing beyond PagedListView.
 */
package com.lorrenia.quasato.playlist.contract

import com.lorrenia.quasato.general.base.PagedListView

interface PlayListFollowView : PagedListView
