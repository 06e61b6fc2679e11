/*
 * Chooses and applies the beauty and style filters for a live stream. The companion getters read
 * the current choices from LiveFilterSettings on every access and build fallback beans when
 * nothing is stored. applyDefaultFilters checks the device first, then sends the style filter and
 * the beauty filter with its sub-filters through the one private method that calls
 * LiveMainStreamer. reportLiveFilter reads the same getters on a background thread to log the
 * current filter state, and every early return closes its AppMethodBeat.i/o pair first.
 */
package com.lorrenia.livelib.room

import com.lorrenia.quasato.general.beauty.hasEffect
import android.os.Build
import android.text.TextUtils
import com.jalbetec.qos2.PeerStatsReporter
import com.jalbetec.streamer.LiveMainStreamer
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ThreadUtils
import com.lorrenia.livelib.bean.LiveFilterBean
import com.lorrenia.livelib.beautify.LiveFilterSettings
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import com.lorrenia.stvideosdk.core.effect.EffectRequest
import com.lorrenia.stvideosdk.core.effect.EffectResources

class LiveFilterManager private constructor() {
    /**
     * Returns false when the OS is below KitKat or total memory is at most 1024 MB; for example,
     * 1024 MB gives false and 1025 MB gives true.
     */
    fun isDeviceCapable(): Boolean {
        AppMethodBeat.i(130937)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || DeviceInfoUtils.getTotalMemoryMb() <= 1024L) {
            AppMethodBeat.o(130937)
            return false
        }
        AppMethodBeat.o(130937)
        return true
    }

    /**
     * Picks one of three streamer calls. A non-empty filterPath (TextUtils.isEmpty treats null and
     * empty alike) sends an EffectRequest built from type, path, asset flag and level. Otherwise
     * an adjustable filter gets setFilterParam with its level. Otherwise only the type is switched
     * and the level is ignored.
     */
    private fun applyFilterToStreamer(streamer: LiveMainStreamer, filter: LiveFilterBean) {
        AppMethodBeat.i(130960)
        if (!TextUtils.isEmpty(filter.filterPath)) {
            streamer.setVideoRenderConfig(EffectRequest(
                    EffectResources.getResourceType(filter.filterType),
                    filter.filterPath,
                    filter.isAssetsResource,
                    filter.level), null)
        } else if (filter.isSupportAdjustLevel) {
            streamer.setFilterParam(filter.filterType, filter.level)
        } else {
            streamer.switchFilter(filter.filterType)
        }
        AppMethodBeat.o(130960)
    }

    companion object {
        @JvmField
        val instance: LiveFilterManager = LiveFilterManager()

        /**
         * Computed on each access, not cached: a stored beauty choice wins, or else a new bean is
         * built with type 20301, hasEffect(20301) and level 1f.
         */
        @JvmStatic
        val defaultBeautyFilter: LiveFilterBean
            get() {
                AppMethodBeat.i(130944)
                val filter = LiveFilterSettings.getCurrentBeauty()
                        ?: LiveFilterBean(20301, hasEffect(20301), 1f)
                AppMethodBeat.o(130944)
                return filter
            }

        /**
         * Goes through defaultBeautyFilter, so each read queries the settings again.
         */
        @JvmStatic
        val beautyFilterType: Int
            get() {
                AppMethodBeat.i(130946)
                val type = defaultBeautyFilter.filterType
                AppMethodBeat.o(130946)
                return type
            }

        /**
         * Same pattern as the beauty getter, with fallback type 30002 at level 0.35f.
         */
        @JvmStatic
        val defaultStyleFilter: LiveFilterBean
            get() {
                AppMethodBeat.i(130940)
                val filter = LiveFilterSettings.getCurrentFilter()
                        ?: LiveFilterBean(30002, hasEffect(30002), 0.35f)
                AppMethodBeat.o(130940)
                return filter
            }

        @JvmStatic
        val styleFilterType: Int
            get() {
                AppMethodBeat.i(130942)
                val type = defaultStyleFilter.filterType
                AppMethodBeat.o(130942)
                return type
            }

        init {
            AppMethodBeat.i(130966)
            AppMethodBeat.o(130966)
        }

        @JvmStatic
        fun applyDefaultFilters(liveMainStreamer: LiveMainStreamer) {
            AppMethodBeat.i(130938)
            // Both configured filters are skipped here, and the trace exit runs before returning
            // so the i/o pair stays balanced.
            if (!LiveFilterManager.instance.isDeviceCapable()) {
                // Low-end device: only the fixed fallback filter is applied
                liveMainStreamer.switchFilter(20001)
                AppMethodBeat.o(130938)
                return
            }
            // Style goes first, then the beauty filter followed by its sub-filters.
            applyStyleFilter(liveMainStreamer, defaultStyleFilter)
            applyFilterWithSubFilters(liveMainStreamer, defaultBeautyFilter)
            AppMethodBeat.o(130938)
        }

        @JvmStatic
        fun reportLiveFilter(source: String, type: String) {
            AppMethodBeat.i(130962)
            // The map is built when the task runs on the parallel executor, so it reflects the
            // filter settings at that moment, not at call time.
            ThreadUtils.ThreadExecutor.executeParallel(Runnable {
                AppMethodBeat.i(130932)
                val params: MutableMap<String, Any?> = HashMap()
                params["live_id"] = LiveRoomState.liveId
                params["broadcaster_id"] = LiveRoomState.hostUid
                params["start_live_timestamp"] = LiveRoomState.streamId
                params["record_type"] = type
                params["beauty_rank"] = defaultBeautyFilter.filterType
                params["default_beauty_rank"] = 20301
                // Read once so the style type and level come from the same bean, while the beauty
                // getters used further down are separate reads.
                val styleBean = defaultStyleFilter
                params["style_filter_type"] = styleBean.filterType
                params["default_style_filter_type"] = 30002
                params["style_filter_level"] = styleBean.level
                AppEventLogger.getInstance().trackClick("live_room", "live_filter", source, params)
                PeerStatsReporter.INSTANCE.setCameraIndex(beautyFilterType, styleFilterType)
                AppMethodBeat.o(130932)
            })
            AppMethodBeat.o(130962)
        }

        @JvmStatic
        fun applyFilterWithSubFilters(liveMainStreamer: LiveMainStreamer, filterBean: LiveFilterBean) {
            AppMethodBeat.i(130952)
            instance.applyFilterToStreamer(liveMainStreamer, filterBean)
            val subFilterList = filterBean.subFilterList
            if (subFilterList != null) {
                for (subFilter in subFilterList) {
                    instance.applyFilterToStreamer(liveMainStreamer, subFilter)
                }
            }
            AppMethodBeat.o(130952)
        }

        @JvmStatic
        fun applySingleFilter(liveMainStreamer: LiveMainStreamer, filterBean: LiveFilterBean) {
            AppMethodBeat.i(130955)
            instance.applyFilterToStreamer(liveMainStreamer, filterBean)
            AppMethodBeat.o(130955)
        }

        @JvmStatic
        fun applyStyleFilter(liveMainStreamer: LiveMainStreamer, filterBean: LiveFilterBean) {
            AppMethodBeat.i(130948)
            instance.applyFilterToStreamer(liveMainStreamer, filterBean)
            AppMethodBeat.o(130948)
        }
    }
}
