/*
 * Keeps downloaded song files on disk plus a database index of them, where each row stores a
 * serialized GetUserSongResponse in its path field. saveSongResponse writes rows, and
 * getSongResponse and isSongComplete read them back. trimCache uses dbCacheSize,
 * calculateSongSize, isSongInUse and deleteSongFiles to shrink the indexed files toward a 100 MB
 * limit, oldest rows first. clearCache and getCacheFilesTotalSize instead scan the download
 * directory and keep only entries that no unpublished recording names as its source path. Every
 * exit of each method calls AppMethodBeat.o with the same id as its AppMethodBeat.i call, so any
 * new return must do the same.
 */
package com.lorrenia.quasato.cache

import com.google.gson.JsonSyntaxException
import com.quasato.app.model.GetUserSongResponse
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import com.lorrenia.framework.database.DaoManager
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.Logger
import com.lorrenia.quasato.FileItem
import com.lorrenia.quasato.MyRecordings
import com.lorrenia.quasato.SongDataEntityDao
import com.lorrenia.quasato.audio.parms.SMParams
import com.lorrenia.quasato.general.db2.RecordingRepository
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.utils.MediaFileUtils
import java.io.File
import java.io.FileFilter

object SongCacheManager {

    // 没有任何录音使用 path 时返回 true
    private fun hasMatchingPath(list: List<MyRecordings>, path: String?): Boolean {
        AppMethodBeat.i(54665)
        if (ListUtils.isEmpty(list) || path.isNullOrEmpty()) {
            AppMethodBeat.o(54665)
            return true
        }
        // Each recording's composeParams is parsed as SMParams JSON. A recording with null or
        // unparseable params counts as not using the path, so it never blocks a file from being
        // listed.
        val result = !list.any { recording ->
            val params = recording.composeParams?.let {
                parseSourceParam(it)
            }
            params?.aacSourceParam?.path == path
        }
        AppMethodBeat.o(54665)
        return result
    }

    /**
     * Null path getters are skipped one by one, so a response with only some assets present still
     * has those assets removed. A null response deletes nothing.
     */
    private fun deleteSongFiles(response: GetUserSongResponse?) {
        AppMethodBeat.i(54681)
        if (response != null) {
            if (response.getInstrumentalPath(App.INSTANCE) != null)
                FileUtils.deleteRecursively(response.getInstrumentalPath(App.INSTANCE))

            if (response.getInstrumentalDecodePath(App.INSTANCE) != null)
                FileUtils.deleteRecursively(response.getInstrumentalDecodePath(App.INSTANCE))

            if (response.getInstrumentalResamplePath(App.INSTANCE) != null)
                FileUtils.deleteRecursively(response.getInstrumentalResamplePath(App.INSTANCE))

            if (response.getVocalPath(App.INSTANCE) != null)
                FileUtils.deleteRecursively(response.getVocalPath(App.INSTANCE))

            if (response.getVocalDecodePath(App.INSTANCE) != null)
                FileUtils.deleteRecursively(response.getVocalDecodePath(App.INSTANCE))

            if (response.getVocalResamplePath(App.INSTANCE) != null)
                FileUtils.deleteRecursively(response.getVocalResamplePath(App.INSTANCE))

            if (response.getLyricPath(App.INSTANCE) != null)
                FileUtils.deleteRecursively(response.getLyricPath(App.INSTANCE))

            if (response.getMidiPath(App.INSTANCE) != null)
                FileUtils.deleteRecursively(response.getMidiPath(App.INSTANCE))
        }
        AppMethodBeat.o(54681)
    }

    /**
     * Sums the lengths of the same eight asset paths that deleteSongFiles removes, so the size
     * subtracted in trimCache matches what is freed. A null response counts as 0.
     */
    private fun calculateSongSize(response: GetUserSongResponse?): Long {
        AppMethodBeat.i(54678)
        var songSize: Long = 0
        if (response != null) {
            songSize += FileUtils.getFileLength(response.getInstrumentalPath(App.INSTANCE))
            songSize += FileUtils.getFileLength(response.getInstrumentalDecodePath(App.INSTANCE))
            songSize += FileUtils.getFileLength(response.getInstrumentalResamplePath(App.INSTANCE))
            songSize += FileUtils.getFileLength(response.getVocalPath(App.INSTANCE))
            songSize += FileUtils.getFileLength(response.getVocalResamplePath(App.INSTANCE))
            songSize += FileUtils.getFileLength(response.getVocalDecodePath(App.INSTANCE))
            songSize += FileUtils.getFileLength(response.getLyricPath(App.INSTANCE))
            songSize += FileUtils.getFileLength(response.getMidiPath(App.INSTANCE))
        }
        AppMethodBeat.o(54678)
        return songSize
    }

    /**
     * Total size of every song indexed in the database, found by parsing each row's stored
     * response and adding up its asset file lengths.
     */
    private val dbCacheSize: Long
        private get() {
            AppMethodBeat.i(54675)
            try {
                val songItems = DaoManager.songDataEntityDao.queryBuilder()
                // A null query builder throws here and ends up in the catch below.
                val itemFileList = songItems!!.list()
                var currentSize: Long = 0
                for (fileDaoItem in itemFileList) {
                    val dbItem = fileDaoItem as FileItem
                    // The path column holds the JSON that saveSongResponse wrote, not a file path.
                    val response = GetUserSongResponse.fromJsonString(dbItem.path)
                    val songSize = calculateSongSize(response)
                    currentSize += songSize
                }
                AppMethodBeat.o(54675)
                return currentSize
            } catch (exception: Exception) {
                // Any failure, including a null builder, a failed cast or a parse error, makes the
                // cache size read as 0, and then trimCache deletes nothing.
                AppMethodBeat.o(54675)
                return 0L
            }

        }

    /**
     * Returns the download-directory entries that no unpublished recording uses as its source.
     * When the repository returns null, it returns null and callers do nothing.
     */
    private fun listCacheFiles(): Array<File>? {
        AppMethodBeat.i(54662)
        val recordings = RecordingRepository.getInstance().listUnpublishedRecordings()
        if (recordings != null) {
            var directory = File(MediaFileUtils.getDownloadDirectory(App.INSTANCE));
            // File.listFiles returns null when the directory is missing or is not a directory,
            // which the callers' ?. handles as "no files".
            var files = directory.listFiles(CacheFileFilter(recordings))
            AppMethodBeat.o(54662)
            return files
        }
        AppMethodBeat.o(54662)
        return null
    }

    /**
     * True when some recording's aacSourceParam.path equals this song's instrumental path. A null
     * response or an empty instrumental path counts as not in use, so trimCache may delete that
     * song.
     */
    private fun isSongInUse(response: GetUserSongResponse?, list: List<MyRecordings>): Boolean {
        AppMethodBeat.i(54672)
        var result = false
        if (response != null) {
            val instrumentalFilePath = response.getInstrumentalPath(App.INSTANCE)
            if (instrumentalFilePath.isNullOrEmpty()) {
                AppMethodBeat.o(54672)
                return false
            }
            result = list.any { recording ->
                val params = recording.composeParams?.let {
                    parseSourceParam(it)
                }
                params?.aacSourceParam?.path == instrumentalFilePath
            }
        }
        AppMethodBeat.o(54672)
        return result
    }

    /**
     * Only JsonSyntaxException is swallowed and turned into null. Any other exception thrown by
     * Gson propagates to the caller.
     */
    private fun parseSourceParam(json: String): SMParams? {
        AppMethodBeat.i(54669)
        var smParams: SMParams? = null
        try {
            smParams = Gsons.getGson().fromJson(json, SMParams::class.java)
        } catch (e: JsonSyntaxException) {
        }

        AppMethodBeat.o(54669)
        return smParams
    }

    /**
     * Removes every index row first, then deletes only the unreferenced download-directory
     * entries. Files that unpublished recordings still use survive, but their index rows are gone.
     */
    fun clearCache() {
        AppMethodBeat.i(54657)
        DaoManager.songDataEntityDao.deleteAll()
        listCacheFiles()?.forEach { file ->
            FileUtils.deleteRecursively(file)
        }
        AppMethodBeat.o(54657)
    }

    /**
     * Looks up rows by the SongId property and parses the first match. A null id, no match or a
     * null list all return null.
     */
    fun getSongResponse(songId: String?): GetUserSongResponse? {
        AppMethodBeat.i(54650)
        if (songId != null) {
            val songItems = DaoManager.songDataEntityDao.queryBuilder()
            songItems!!.where(SongDataEntityDao.Properties.SongId.eq(songId))
            val itemFileList = songItems!!.list() as List<FileItem>?
            if (itemFileList != null && itemFileList.size > 0) {
                val dbItem = itemFileList[0]
                val response = GetUserSongResponse.fromJsonString(dbItem.path)
                AppMethodBeat.o(54650)
                return response
            }
        }
        AppMethodBeat.o(54650)
        return null
    }

    /**
     * Adds File.length() of each top-level entry from listCacheFiles without descending into
     * subdirectories. It returns 0 when listCacheFiles returns null.
     */
    fun getCacheFilesTotalSize(): Long {
        AppMethodBeat.i(54655)
        var sum = 0L
        listCacheFiles()?.forEach { file ->
            sum += file.length()
        }
        AppMethodBeat.o(54655)
        return sum
    }

    /**
     * Stores the response as JSON in path with the current time in duration. insertOrReplace
     * overwrites a row with the same key, and a row id greater than 0 means success. A null id or
     * response saves nothing and returns false.
     */
    fun saveSongResponse(songId: String?, response: GetUserSongResponse?): Boolean {
        AppMethodBeat.i(54647)
        if (songId != null && response != null) {
            val fileItem = FileItem()
            fileItem.name = (songId)
            fileItem.duration = (System.currentTimeMillis())
            fileItem.path = (response.toJsonString())
            val save = DaoManager.songDataEntityDao.insertOrReplace(fileItem) > 0
            AppMethodBeat.o(54647)
            return save
        }
        AppMethodBeat.o(54647)
        return false
    }

    /**
     * Complete means a row exists and both the instrumental and lyric files exist on disk. Vocal,
     * MIDI, decode and resample files are not checked.
     */
    fun isSongComplete(songId: String?): Boolean {
        AppMethodBeat.i(54653)
        val response = getSongResponse(songId)

        if (response != null) {
            if (!FileUtils.fileExists(response.getInstrumentalPath(App.INSTANCE))) {
                AppMethodBeat.o(54653)
                return false
            }
            if (!FileUtils.fileExists(response.getLyricPath(App.INSTANCE))) {
                AppMethodBeat.o(54653)
                return false
            }
            AppMethodBeat.o(54653)
            return true
        }
        AppMethodBeat.o(54653)
        return false
    }

    fun trimCache() {
        AppMethodBeat.i(54659)
        //缓存大小上限100M
        val maxSize = 1024 * 1024 * 100L
        // This size comes from the database index, not from the directory scan that
        // getCacheFilesTotalSize uses.
        var currentSize = this.dbCacheSize
        Logger.verbose(" currentSize:  " + currentSize + " max " + maxSize)
        if (currentSize > maxSize) {
            //删除超出大小的歌曲文件
            val songItems = DaoManager.songDataEntityDao.queryBuilder()
            //按最后一次访问时间排序
            songItems!!.orderAsc(SongDataEntityDao.Properties.AccessTime)
            // Because rows are in ascending AccessTime order, the rows with the smallest access
            // time are trimmed first.
            val itemFileList = songItems!!.list() as List<FileItem>
            val iterator = itemFileList.iterator()
            val recordings = RecordingRepository.getInstance().listUnpublishedRecordings()
            val hasRecordings = ListUtils.isEmpty(recordings) == false
            // The loop stops as soon as the total drops to the limit. For example, with a limit of
            // 104,857,600 bytes, a current size of 115,343,360 bytes and an unused oldest song of
            // 15,728,640 bytes, the total becomes 99,614,720 bytes and the loop ends after one
            // row.
            while (currentSize > maxSize && iterator.hasNext()) {
                val dbItem = iterator.next() as FileItem
                val response = GetUserSongResponse.fromJsonString(dbItem.path)
                //计算大小
                val songSize = calculateSongSize(response)
                // With no unpublished recordings every visited song's files are deleted. Otherwise
                // a song whose instrumental is a recording's source keeps its files.
                if (!hasRecordings || !isSongInUse(response, recordings)) {
                    deleteSongFiles(response)
                    // The size drops only when files were actually deleted. A kept song's row is
                    // still removed below, and the loop moves on to the next row.
                    currentSize -= songSize
                }
                //执行删除数据库缓存
                DaoManager.songDataEntityDao.delete(dbItem)
            }
        }
        AppMethodBeat.o(54659)
    }

    /**
     * Accepts a directory entry when no recording in the list uses its absolute path. An empty
     * list accepts every entry.
     */
    private class CacheFileFilter(private val list: List<MyRecordings>) : FileFilter {

        override fun accept(pathname: File): Boolean {
            AppMethodBeat.i(54652)
            val matchesPath = hasMatchingPath(list, pathname.absolutePath)
            AppMethodBeat.o(54652)
            return matchesPath
        }

    }
}
