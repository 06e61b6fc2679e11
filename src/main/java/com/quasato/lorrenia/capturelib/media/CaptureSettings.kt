package com.quasato.lorrenia.capturelib.media

import com.google.gson.JsonSyntaxException
import com.tencent.matrix.trace.core.AppMethodBeat
import com.tencent.mmkv.MMKV
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.MMKVHelper
import com.lorrenia.quasato.video.model.RecordFilterBean

/**
 * Keeps capture-screen flags and the last used filter and beauty settings in one MMKV store named
 * "sm_capture", opened through MMKVHelper.openWithMigration. Every read and write goes through
 * getPrefs, which opens the store on first use, so no setup call is needed. The flag helpers wrap
 * fixed keys and default to false. Filter and beauty settings are stored as Gson JSON strings
 * under their own keys and decoded back into RecordFilterBean.
 */
object CaptureSettings {
    /**
     * by lazy uses synchronized initialization by default, so concurrent first callers open the
     * store only once.
     */
    private val preferences by lazy {
        AppMethodBeat.i(124040)
        AppMethodBeat.i(124042)
        val openWithMigration = MMKVHelper.openWithMigration(MMKV_FILE_NAME)
        AppMethodBeat.o(124042)
        AppMethodBeat.o(124040)
        return@lazy openWithMigration
    }

    /**
     * Returns defaultValue when the key has never been written.
     */
    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean? {
        AppMethodBeat.i(124075)
        val value = getPrefs().getBoolean(key, defaultValue)
        AppMethodBeat.o(124075)
        return value
    }

    @JvmStatic
    fun getString(key: String, defValue: String): String? {
        AppMethodBeat.i(124067)
        val value = getPrefs().getString(key, defValue)
        AppMethodBeat.o(124067)
        return value
    }

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        AppMethodBeat.i(124065)
        getPrefs().putBoolean(key, value)
        AppMethodBeat.o(124065)
    }

    /**
     * Stays false until setBgmTipShown writes true, and nothing in this object writes it back to
     * false.
     */
    @JvmStatic
    fun hasShownBgmTip(): Boolean {
        AppMethodBeat.i(124079)
        val key = getBoolean(KEY_HAS_SHOW_ADD_BGM_TIP, false) ?: false
        AppMethodBeat.o(124079)
        return key
    }


    @JvmStatic
    fun isDittoGuideShown(): Boolean {
        AppMethodBeat.i(124099)
        val key = getBoolean(KEY_DITTO_GUIDE_SHOWED, false) ?: false
        AppMethodBeat.o(124099)
        return key
    }

    /**
     * Unlike the two one-way shown flags, this one can be written either way through
     * setDittoSupported, and it reads false before the first write.
     */
    @JvmStatic
    fun isDittoSupported(): Boolean {
        AppMethodBeat.i(124098)
        val key = getBoolean(KEY_IS_SUPPORT_DITTO, false) ?: false
        AppMethodBeat.o(124098)
        return key
    }

    @JvmStatic
    fun putString(key: String, value: String) {
        AppMethodBeat.i(124057)
        getPrefs().putString(key, value)
        AppMethodBeat.o(124057)
    }

    @JvmStatic
    fun setBgmTipShown() {
        AppMethodBeat.i(124081)
        putBoolean(KEY_HAS_SHOW_ADD_BGM_TIP, true)
        AppMethodBeat.o(124081)
    }

    @JvmStatic
    fun setDittoSupported(isSupport: Boolean) {
        AppMethodBeat.i(124096)
        putBoolean(KEY_IS_SUPPORT_DITTO, isSupport)
        AppMethodBeat.o(124096)
    }

    @JvmStatic
    fun setDittoGuideShown() {
        AppMethodBeat.i(124100)
        putBoolean(KEY_DITTO_GUIDE_SHOWED, true)
        AppMethodBeat.o(124100)
    }

    /**
     * Reads the JSON written by saveRecordBeauty; malformed JSON yields null instead of throwing,
     * while other exception types still propagate.
     */
    fun getRecordBeauty(): RecordFilterBean? {
        AppMethodBeat.i(124115)
        try {
            val fromJson = Gsons.defaultGson().fromJson<RecordFilterBean>(getString(KEY_RECORD_VIDEO_BEAUTY, ""), RecordFilterBean::class.java)
            AppMethodBeat.o(124115)
            return fromJson
        } catch (e: JsonSyntaxException) {
            AppMethodBeat.o(124115)
            return null
        }

    }

    fun getRecordFilter(): RecordFilterBean? {
        AppMethodBeat.i(124110)
        try {
            val fromJson = Gsons.defaultGson().fromJson<RecordFilterBean>(getString(KEY_RECORD_VIDEO_FILTER, ""), RecordFilterBean::class.java)
            AppMethodBeat.o(124110)
            return fromJson
        } catch (e: JsonSyntaxException) {
            AppMethodBeat.o(124110)
            return null
        }

    }

    /**
     * Any exception from serialising or writing is caught and dropped, so the caller gets no
     * signal that the value was not stored.
     */
    fun saveRecordBeauty(recordFilterBean: RecordFilterBean) {
        AppMethodBeat.i(124113)
        try {
            val json = Gsons.defaultGson().toJson(recordFilterBean)
            putString(KEY_RECORD_VIDEO_BEAUTY, json)
        } catch (th: Exception) {

        }
        AppMethodBeat.o(124113)
    }

    fun saveRecordFilter(recordFilterBean: RecordFilterBean) {
        AppMethodBeat.i(124107)
        try {
            val json = Gsons.defaultGson().toJson(recordFilterBean)
            putString(KEY_RECORD_VIDEO_FILTER, json)
        } catch (th: Exception) {

        }
        AppMethodBeat.o(124107)
    }

    /**
     * Public so that callers can reach keys this object does not wrap; it returns the same lazily
     * opened instance each time.
     */
    fun getPrefs(): MMKV {
        AppMethodBeat.i(124054)
        val value = preferences
        AppMethodBeat.o(124054)
        return value
    }

    /**
     * Renaming the store or any key below leaves values saved under the old name unreadable
     * through these methods.
     */
    private const val MMKV_FILE_NAME = "sm_capture"
    private const val KEY_HAS_SHOW_ADD_BGM_TIP = "key_has_show_add_bgm_tip"
    private const val KEY_IS_SUPPORT_DITTO = "key_is_support_ditto"
    private const val KEY_DITTO_GUIDE_SHOWED = "key_ditto_guide_showed"
    // 最新录制视频用到的滤镜
    private const val KEY_RECORD_VIDEO_FILTER = "key_record_video_filter"
    // 最新录制视频用到的美颜
    private const val KEY_RECORD_VIDEO_BEAUTY = "key_record_video_beauty"
}
