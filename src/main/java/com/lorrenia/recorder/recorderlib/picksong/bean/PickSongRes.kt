/*
 * CursorResponse typed to RecordPickSongBean items, adding no members.
 */
package com.lorrenia.recorder.recorderlib.picksong.bean

import com.lorrenia.quasato.general.base.CursorResponse

class PickSongRes : CursorResponse<RecordPickSongBean>()
