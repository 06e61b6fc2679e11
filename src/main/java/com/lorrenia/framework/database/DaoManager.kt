/*
 * Hands out the app's database access objects from one shared session. The session is built lazily
 * on the first DAO read: a helper opens the writable database from the application context, and a
 * DaoMaster wraps it and starts a session. Each DAO property then reads its DAO from that same
 * session through the synchronized daoSession getter. Every getter wraps its work in AppMethodBeat
 * enter and exit calls for method tracing.
 */
package com.lorrenia.framework.database

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import com.lorrenia.framework.db.upgrade.QuasaToDbHelper
import com.lorrenia.quasato.DaoMaster
import com.lorrenia.quasato.DaoSession
import com.lorrenia.quasato.LatencyDBEntityDao
import com.lorrenia.quasato.LogsDao
import com.lorrenia.quasato.MyRecordingsDao
import com.lorrenia.quasato.SMCompressControllerDBEntryDao
import com.lorrenia.quasato.SongDataEntityDao
import com.lorrenia.quasato.UserAlbumPhotoLocalDao

object DaoManager {

    /**
     * Kotlin's default lazy is synchronized, so the database is opened and the session created at
     * most once, on first access. App.INSTANCE must already be set by then. If creation throws,
     * the exception reaches the caller of that first getter, and the next access tries again.
     */
    private val sessionHolder: Lazy<DaoSession> = lazy {
        var instance: DaoSession
        AppMethodBeat.i(63331)
        instance = DaoMaster(QuasaToDbHelper(App.INSTANCE.applicationContext).writableDb).newSession()
        AppMethodBeat.o(63331)
        instance
    }

    /**
     * All DAO getters go through the same session, so every DAO here works on the same open
     * database.
     */
    val userAlbumPhotoLocalDao: UserAlbumPhotoLocalDao
        get() {
            AppMethodBeat.i(63338)
            val daoSession = daoSession
            val userAlbumPhotoLocalDao = daoSession.userAlbumPhotoLocalDao
            AppMethodBeat.o(63338)
            return userAlbumPhotoLocalDao
        }

    val smCompressControllerDBEntryDao: SMCompressControllerDBEntryDao
        get() {
            AppMethodBeat.i(63340)
            val dao = daoSession.smCompressControllerDBEntryDao
            AppMethodBeat.o(63340)
            return dao
        }

    val logsDao: LogsDao
        get() {
            AppMethodBeat.i(63339)
            val dao = daoSession.logsDao
            AppMethodBeat.o(63339)
            return dao
        }

    val myRecordingsDao: MyRecordingsDao
        get() {
            AppMethodBeat.i(63342)
            val dao = daoSession.myRecordingsDao
            AppMethodBeat.o(63342)
            return dao
        }

    val latencyDBEntityDao: LatencyDBEntityDao
        get() {
            AppMethodBeat.i(63351)
            val dao = daoSession.latencyDBEntityDao
            AppMethodBeat.o(63351)
            return dao
        }

    val songDataEntityDao: SongDataEntityDao
        get() {
            AppMethodBeat.i(63349)
            val dao = daoSession.songDataEntityDao
            AppMethodBeat.o(63349)
            return dao
        }

    /**
     * 获取数据库session
     */
    @get:Synchronized
    val daoSession: DaoSession
        get() {
            // The getter synchronizes on DaoManager, so concurrent first callers wait while one of
            // them triggers session creation.
            AppMethodBeat.i(63336)
            val session = sessionValue
            AppMethodBeat.o(63336)
            return session
        }

    private val sessionValue: DaoSession
        get() {
            AppMethodBeat.i(63333)
            val sessionValue = sessionHolder.value
            AppMethodBeat.o(63333)
            return sessionValue
        }

    init {
        AppMethodBeat.i(63354)
        AppMethodBeat.o(63354)
    }
}
