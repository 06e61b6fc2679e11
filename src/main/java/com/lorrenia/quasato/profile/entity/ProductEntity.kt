/*
 * An abstract base for profile entities backed by Recordings, with empty, Parcel and copy
 * constructors that subclasses forward to.
 */
package com.lorrenia.quasato.profile.entity

import android.os.Parcel
import com.lorrenia.quasato.general.bean.Recordings

abstract class ProductEntity : Recordings {

    constructor() : super()

    constructor(src: Parcel) : super(src)

    /**
     * Copies seven fields from src onto a fresh instance; any other Recordings field keeps its
     * default value.
     */
    constructor(src: Recordings) : super() {
        recording = src.recording
        user = src.user
        song = src.song
        shared_by = src.shared_by
        user_invite = src.user_invite
        contest = src.contest
        star = src.star
    }
}
