/*
 * Reads and writes a user's song history with synchronous DBFlow queries. Saving builds a
 * UserSongDbModel from the song bean and server response, fills in its local file paths, then
 * inserts a SongHistoryRecord pointing to it. The query methods return those records newest first.
 */
package com.lorrenia.quasato.general.database

import androidx.annotation.WorkerThread
import com.quasato.app.model.GetUserSongResponse
import com.lorrenia.framework.App
import com.lorrenia.quasato.general.bean.SongBean
import com.raizlabs.android.dbflow.sql.language.Method
import com.raizlabs.android.dbflow.sql.language.OrderBy
import com.raizlabs.android.dbflow.sql.language.SQLite
import java.util.Date

object UserSongDao {

    /**
     * Matches records dated strictly after date, from all users, capped at limit; e.g. limit 2
     * with three newer records at 1, 2 and 3 o'clock returns 3 then 2.
     */
    @WorkerThread
    @Suppress("JoinDeclarationAndAssignment")
    fun queryRecentSongs(limit: Int, date: Date): List<SongHistoryRecord> {
        val songHistoryRecords: List<SongHistoryRecord>
        songHistoryRecords = SQLite.select()
            .from(SongHistoryRecord::class.java)
            .where(UserSongAdapter.date.greaterThan(date))
            .orderBy(OrderBy.fromProperty(UserSongAdapter.date).apply {
                descending()
            })
            .limit(limit)
            .queryList()
        return songHistoryRecords
    }

    /**
     * Counts rows, so a song saved twice counts twice.
     */
    fun countSongsByUser(userId: String): Long {
        return SQLite.select(Method.count())
            .from(SongHistoryRecord::class.java)
            .where(UserSongAdapter.userId.eq(userId))
            .longValue()
    }

    @WorkerThread
    fun querySongsByUser(userId: String, limit: Int): List<SongHistoryRecord> {
        return SQLite.select()
            .from(SongHistoryRecord::class.java)
            .where(UserSongAdapter.userId.eq(userId))
            .orderBy(OrderBy.fromProperty(UserSongAdapter.date).apply {
                descending()
            })
            .limit(limit)
            .queryList()
    }

    @WorkerThread
    fun saveUserSong(userId: String, songBean: SongBean, addition: GetUserSongResponse) {
        UserSongDbModel(
                bean = songBean,
                response = addition
        ).apply {
            // The paths come from the response, resolved against the app context; songKey is not
            // passed, so update leaves it null.
            update(
                    lyricPath = addition.getLyricPath(App.INSTANCE),
                    instrumentalPath = addition.getInstrumentalPath(App.INSTANCE),
                    vocalPath = addition.getVocalPath(App.INSTANCE),
                    midiPath = addition.getMidiPath(App.INSTANCE)
            )
            SongHistoryRecord(
                    userId = userId,
                    songModel = this
            ).insert()

        }
    }

    @WorkerThread
    fun deleteSong(songBean: SongBean) {
        val songBeanDbModel = UserSongDbModel(
                bean = songBean,
                response = null
        )
        // Rewrites the stored bean JSON of the row matching the bean's id rather than removing the
        // row; the constructor needs that id, since no response is given to fall back on.
        SQLite.update(UserSongDbModel::class.java)
            .set(SongAdapter.rawSongbean.eq(songBeanDbModel.songBeanJson))
            .where(SongAdapter.id.eq(songBeanDbModel.songId))
            .execute()
    }
}
