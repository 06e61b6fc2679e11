package com.lorrenia.quasato.general.database

import androidx.annotation.WorkerThread
import com.quasato.app.model.GetUserSongResponse
import com.lorrenia.framework.App
import com.lorrenia.quasato.general.bean.SongBean
import g.h.a.a.g.f.k_2
import g.h.a.a.g.f.o
import g.h.a.a.g.f.q
import java.util.Date

/**
 * Methods marked WorkerThread block on the database and must stay off the main thread.
 */
object UserSongDao {

    @WorkerThread
    @Suppress("JoinDeclarationAndAssignment")
    fun queryRecentSongs(limit: Int, date: Date): List<SongHistoryRecord> {
        val songHistoryRecords: List<SongHistoryRecord>
        songHistoryRecords = q.c()
            .b(SongHistoryRecord::class.java)
            .w(UserSongAdapter.date.g(date))
            .z(o.c(UserSongAdapter.date).apply {
                b()
            })
            .y(limit)
            .s()
        return songHistoryRecords
    }

    fun countSongsByUser(userId: String): Long {
        return q.c(k_2.j())
            .b(SongHistoryRecord::class.java)
            .w(UserSongAdapter.userId.c(userId))
            .h()
    }

    @WorkerThread
    fun querySongsByUser(userId: String, limit: Int): List<SongHistoryRecord> {
        return q.c()
            .b(SongHistoryRecord::class.java)
            .w(UserSongAdapter.userId.c(userId))
            .z(o.c(UserSongAdapter.date).apply {
                b()
            })
            .y(limit)
            .s()
    }

    @WorkerThread
    fun saveUserSong(userId: String, songBean: SongBean, addition: GetUserSongResponse) {
        // songKey is not passed, so update leaves it null.
        UserSongDbModel(
                bean = songBean,
                response = addition
        ).apply {
            update(
                    lyricPath = addition.getLyricPath(App.INSTANCE),
                    instrumentalPath = addition.getInstrumentalPath(App.INSTANCE),
                    vocalPath = addition.getVocalPath(App.INSTANCE),
                    midiPath = addition.getMidiPath(App.INSTANCE)
            )
            // Each call inserts a new SongHistoryRecord, dated now by the default date.
            SongHistoryRecord(
                    userId = userId,
                    songModel = this
            ).insert()

        }
    }

    @WorkerThread
    fun deleteSong(songBean: SongBean) {
        // response is null, so songId must come from the converted bean; a missing id makes the
        // constructor throw.
        val songBeanDbModel = UserSongDbModel(
                bean = songBean,
                response = null
        )
        q.e(UserSongDbModel::class.java)
            .b(SongAdapter.rawSongbean.c(songBeanDbModel.songBeanJson))
            .w(SongAdapter.id.c(songBeanDbModel.songId))
            .e()
    }
}
