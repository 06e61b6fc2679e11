/*
 * View type for the song list; it declares nothing beyond PagedListView.
 */
package com.lorrenia.quasato.playlist.contract

import com.lorrenia.quasato.general.base.PagedListView

interface PlayListSongView : PagedListView
