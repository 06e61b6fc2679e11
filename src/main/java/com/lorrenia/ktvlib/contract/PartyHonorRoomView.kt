/*
 * Marker interface reusing PagedListView unchanged, with no added members.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.quasato.general.base.PagedListView

interface PartyHonorRoomView : PagedListView
