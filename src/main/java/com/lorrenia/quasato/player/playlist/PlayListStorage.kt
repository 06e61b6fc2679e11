/*
 * Persists the play mode and two kinds of play list in the MMKV store named playlist, each under a
 * key suffixed with the current user id. Lists are saved as JSON arrays of Recordings and rebuilt
 * into MediaItem objects on load, so items without recordings are lost on save and incomplete
 * entries are dropped on load. The regular list also keeps its play list id under a separate key.
 * Load and save catch conversion errors, returning null or keeping the old value.
 */
package com.lorrenia.quasato.player.playlist

import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.prefs.MmkvDelegate
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.MMKVHelper
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.player.PlayExtras.PlayListType
import com.lorrenia.quasato.user.UserManager2

object PlayListStorage {
    private val PREFS: MMKV = MMKVHelper.openWithMigration("playlist")

    class PlayListPreference<T>(key: String, default: T) : MmkvDelegate<T>(key, default) {
        override fun getMmkv(): MMKV? = PREFS
    }

    private val TAG = PlayListStorage::class.java.simpleName
    /**
     * The delegates and their key strings are created when this object is initialized, so the user
     * id in each key is the one current at that moment.
     */
    var playMode: String by PlayListPreference("key_play_mode_${UserManager2.getCurrentUserId()}", PlayMode.RepeatMode.SEQUENCE.name)
    private var playListCustomSaveData: String by PlayListPreference("key_play_list_${UserManager2.getCurrentUserId()}", "")
    private var playListRegularSaveData: String by PlayListPreference("key_play_regular_list_${UserManager2.getCurrentUserId()}", "")
    private var playListRegularPlayListIdSaveData: String by PlayListPreference("key_play_regular_list_${UserManager2.getCurrentUserId()}_id", "")

    /**
     * 从文件中读取播放列表
     * 添加读取防腐逻辑
     */
    fun loadCustomPlayList(): List<MediaItem>? {
        return try {
            // An empty stored string parses to null in Gson, so a cleared or never-saved list
            // yields null.
            val savedRecordings = Gsons.defaultGson().fromJson<List<Recordings>>(playListCustomSaveData, object : TypeToken<List<Recordings>>() {}.type)
            val logRecordBean = LogRecordBean.obtain("player_list", null)
            savedRecordings?.toMediaSrcEntities(logRecordBean, PlayListType.PLAYLIST_CUSTOM_COLLECTIONS, "")
        } catch (e: Exception) {
            Logger.debugTagged(TAG, "get play list error: ${e.message}")
            null
        }
    }

    fun loadRegularPlayList(): List<MediaItem>? {
        return try {
            val savedRecordings = Gsons.defaultGson().fromJson<List<Recordings>>(playListRegularSaveData, object : TypeToken<List<Recordings>>() {}.type)
            val playListId = playListRegularPlayListIdSaveData
            val logRecordBean = LogRecordBean.obtain("player_list", null)
            savedRecordings?.toMediaSrcEntities(logRecordBean, PlayListType.PLAYLIST_REGULAR_COLLECTIONS, playListId)
        } catch (e: Exception) {
            Logger.debugTagged(TAG, "get play list error: ${e.message}")
            null
        }
    }

    /**
     * 将播放列表写入文件中
     * 添加保存防腐逻辑
     */
    fun saveCustomPlayList(value: List<MediaItem>?) {
        if (value == null) {
            // Clearing stores an empty string, which the loader then turns into null.
            playListCustomSaveData = ""
            Logger.verboseTagged(TAG, "clear play list")
        } else {
            try {
                // If serialization throws, the previously stored list is kept.
                playListCustomSaveData = Gsons.defaultGson().toJson(value.toRecordings())
            } catch (e: Exception) {
                Logger.debugTagged(TAG, "save play list error: ${e.message}")
            }
        }
    }

    fun saveRegularPlayList(value: List<MediaItem>?) {
        if (value == null) {
            playListRegularSaveData = ""
            playListRegularPlayListIdSaveData = ""
            Logger.verboseTagged(TAG, "clear play list")
        } else {
            try {
                playListRegularSaveData = Gsons.defaultGson().toJson(value.toRecordings())
                // The play list id is taken from the first item; an empty list stores an empty id.
                playListRegularPlayListIdSaveData = value.getOrNull(0)?.id ?: ""
            } catch (e: Exception) {
                Logger.debugTagged(TAG, "save play list error: ${e.message}")
            }
        }
    }

}
