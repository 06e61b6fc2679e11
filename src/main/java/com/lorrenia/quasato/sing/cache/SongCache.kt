/*
 * Decides whether a user's downloaded song files are all on disk, and uses that to prune
 * incomplete records and list playable cached songs. Every check goes through isMatch, which asks
 * FileDownloader about each URL and local path pair. isComplete combines four such checks.
 * clearExpired, getCachedSongs and getCacheSize query UserSongDao, and the last two are scoped to
 * the current user.
 */
package com.lorrenia.quasato.sing.cache

import androidx.annotation.WorkerThread
import com.liulishuo.filedownloader.FileDownloader
import com.lorrenia.quasato.general.database.UserSongDao
import com.lorrenia.quasato.general.database.UserSongDbModel
import com.lorrenia.quasato.user.UserManager2
import java.util.Date

object SongCache {

    /**
     * A missing URL means there is nothing to download, so it counts as a match. A URL with no
     * local path does not. Otherwise the downloader status for the pair must equal -3.
     */
    fun isMatch(url: String?, local: String?): Boolean {
        if (url.isNullOrEmpty()) return true
        if (local.isNullOrEmpty()) return false
        return FileDownloader.getImpl().getStatus(url, local).toInt() == -3
    }

    /**
     * All four file pairs must pass, so a song with only a lyric URL needs just that file.
     */
    fun isComplete(song: UserSongDbModel): Boolean {
        return isMatch(song.lyricUrl, song.lyricPath)
                && isMatch(song.instrumentalUrl, song.instrumentalPath)
                && isMatch(song.guideVocalUrl, song.vocalPath)
                && isMatch(song.midiUrl, song.midiPath)
    }

    @WorkerThread
    fun clearExpired() {
        // Long.MAX_VALUE as the first cursor makes the first page start from the newest record.
        var date = Date(Long.MAX_VALUE)
        // Pages through records 40 at a time, and stops when a page comes back empty.
        do {
            val songs = UserSongDao.queryRecentSongs(40, date)
            if (songs.isEmpty()) {
                break
            }
            songs.forEach {
                val song = it.songModel
                if (song == null || !isComplete(song)) {
                    // Removes the user-song record even when its song is missing, so dangling rows
                    // are cleared too.
                    it.delete()
                    song?.delete()
                }
            }
            // The last row's date becomes the cursor for the next, older page.
            date = songs.last().date
        } while (true)
    }

    @WorkerThread
    fun getCachedSongs(): List<UserSongDbModel> {
        val userId = UserManager2.getCurrentUserId() ?: return emptyList()
        // Fetches 80 rows so that enough complete songs can remain after filtering to fill up to
        // 40.
        val songs = UserSongDao.querySongsByUser(userId, 80)
            .filter {
                val song = it.songModel
                song != null && isComplete(song)
            }
            .mapNotNull { it.songModel }
            .take(40)
        return songs
    }

    fun getCacheSize(): Long {
        val userId = UserManager2.getCurrentUserId() ?: return 0
        // Counts every stored row for the user, whether or not its files are complete.
        return UserSongDao.countSongsByUser(userId)
    }
}
