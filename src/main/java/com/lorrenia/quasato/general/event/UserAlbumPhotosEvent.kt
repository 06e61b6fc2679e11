/*
 * Carries album photos as a list. The single-photo constructor wraps its photo in a one-item list,
 * so readers always get a list.
 */
package com.lorrenia.quasato.general.event

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.bean.UserAlbum

class UserAlbumPhotosEvent {

    //是个列表，list可以用1 2 或者多个
    val photos: List<UserAlbum.UserAlbumPhoto>

    constructor(photo: UserAlbum.UserAlbumPhoto) {
        AppMethodBeat.i(80621)
        this.photos = listOf(photo)
        AppMethodBeat.o(80621)
    }

    /**
     * Keeps the caller's list itself; this constructor makes no copy.
     */
    constructor(photos: List<UserAlbum.UserAlbumPhoto>) {
        AppMethodBeat.i(80623)
        this.photos = photos
        AppMethodBeat.o(80623)
    }
}
