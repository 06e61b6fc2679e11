/*
 * DBFlow row tying a user id to a song model, dated when constructed by default.
 */
package com.lorrenia.quasato.general.database

import com.raizlabs.android.dbflow.structure.BaseModel
import java.util.Date

class SongHistoryRecord(
        var userId: String? = "",
        var songModel: UserSongDbModel? = null,
        var date: Date = Date()
) : BaseModel()
