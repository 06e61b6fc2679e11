package com.lorrenia.quasato.share

import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.share.model.ShareCountModel
import com.lorrenia.quasato.share.model.ShareType

/**
 * The stored share counts (LocalConfigManager.shareCountList) keyed by share type. The stored
 * entries carry the type's display name (ShareType.type), which is localized for some types, so
 * after a language switch refreshShareCache writes them back under the new names.
 */
class PlayerAnalytics private constructor() {

    private val countsByType = LinkedHashMap<ShareType, ShareCountModel>()

    init {
        reload()
    }

    /** Called after the stored counts were written (a share went out). */
    fun onShareCountChanged() {
        reload()
    }

    private fun reload() {
        val stored = QuasaToApplication.getApplicationComponent().appData.getShareCountList()
        countsByType.clear()
        stored?.filterNotNull()?.forEach { model ->
            ShareType.values().firstOrNull { it.type == model.shareType }?.let { countsByType[it] = model }
        }
    }

    /** Entries renamed to the current ShareType names; entries of unknown types are kept as stored. */
    private fun renameStored() {
        val appData = QuasaToApplication.getApplicationComponent().appData
        val stored = appData.getShareCountList() ?: return
        val renamed = ArrayList<ShareCountModel>(stored.size)
        stored.filterNotNull().forEach { model ->
            val type = countsByType.entries.firstOrNull { it.value.shareType == model.shareType }?.key
            renamed += if (type != null) model.copy(shareType = type.type) else model
        }
        appData.setShareCountList(renamed)
        reload()
    }

    companion object {
        @JvmStatic
        val instance: PlayerAnalytics by lazy { PlayerAnalytics() }

        /** After ShareType.reInit (language switch): the stored counts follow the new names. */
        @JvmStatic
        fun refreshShareCache() {
            instance.renameStored()
        }
    }
}
