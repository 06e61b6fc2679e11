/*
 * Single-method router whose goToRecord takes a nullable SongBean.
 */
package com.lorrenia.recorder.recorderlib.picksong.contract

import com.lorrenia.quasato.general.bean.SongBean

interface SongRouter {
    fun goToRecord(song: SongBean?)
}
