/*
 * Marker interface adding nothing to PagedListView; FamilyKeyedPresenter binds to it.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.quasato.general.base.PagedListView

interface FamilyBaseView : PagedListView
