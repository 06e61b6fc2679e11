/*
 * Album grid adapter. It turns on diffing without move detection and registers one
 * ProfileTabDetailComponent, passing it the adapter's data cast to photos.
 */
package com.lorrenia.quasato.profile.profiletab.adapter

import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.bean.UserAlbum

class ProfileTabDetailAdapter(val userId: String?) : LegoAdapter() {
    init {
        AppMethodBeat.i(44724)
        isDiffUtilEnabled = true
        isDiffUtilDetectMoves = false
        val dir = ProfileTabDetailComponent(data as List<UserAlbum.UserAlbumPhoto>)
        register(dir)
        AppMethodBeat.o(44724)
    }
}
