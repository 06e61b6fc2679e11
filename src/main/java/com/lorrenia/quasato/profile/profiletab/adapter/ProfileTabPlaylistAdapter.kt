/*
 * Lego adapter for the profile playlist tab. It registers six row types: title, empty state,
 * create-new, default playlist, sub-item and spacing. The view-all listener goes to the title row,
 * and the create-new listener goes to the create-new row.
 */
package com.lorrenia.quasato.profile.profiletab.adapter

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.component.CommonSpaceComponent
import com.lorrenia.quasato.playlist.component.PlayListItemCreateNewComponent
import com.lorrenia.quasato.playlist.component.PlayListItemEmptyComponent
import com.lorrenia.quasato.playlist.component.PlayListSubItemComponent
import com.lorrenia.quasato.profile.PlayListDefaultItemComponent
import com.lorrenia.quasato.profile.PlayListTitleItemComponent
import com.lorrenia.quasato.view.common.CommonLegoAdapter

class ProfileTabPlaylistAdapter(
    onViewAllClickListener: PlayListTitleItemComponent.OnViewAllClickListener,
    onCreateNewClickListener: PlayListItemCreateNewComponent.CreateNewClickListener?
) : CommonLegoAdapter() {

    init {
        AppMethodBeat.i(44749)
        register(PlayListTitleItemComponent(onViewAllClickListener))
        register(PlayListItemEmptyComponent())
        // The listener is nullable, so the create-new row may have no click handler.
        register(PlayListItemCreateNewComponent(onCreateNewClickListener))
        register(PlayListDefaultItemComponent())
        register(PlayListSubItemComponent())
        register(CommonSpaceComponent())
        AppMethodBeat.o(44749)
    }
}
