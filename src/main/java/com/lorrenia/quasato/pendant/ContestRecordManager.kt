/*
 * Holds process-wide pendant state in a companion object: the display config fetched from the
 * server, a recording id and an enabled flag. The id and the flag together decide whether a
 * recording is ready. It also appends a recording id to URLs and posts an AdMarker on the event
 * bus when the config changes.
 */
package com.lorrenia.quasato.pendant

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.UrlUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.nativead.model.AdMarker

class ContestRecordManager {

    companion object {

        //请求网络用的
        val httpClient: QuasatoApiClient = QuasaToApplication.getApplicationComponent().httpClient

        // 后台的显示配置
        var config: PendantConfig? = null

        var recordingId: String? = ""

        var enabled = false

        /**
         * 获取服务器的最新配置
         */
        fun fetchConfig() {
            // Only a successful response replaces config; server and network errors leave the
            // previous value in place.
            httpClient.showActiveBanner(8,
                object : ApiSubscriber<PendantConfig>() {
                    override fun onData(value: PendantConfig?) {
                        config = value
                    }

                    override fun onServerError(errorCode: Int, errorMessage: String?) {
                    }

                    override fun onNetworkError(tr: Throwable) {
                    }

                    override fun onFinished() {
                    }

                })
        }

        //已经录制好的的状态
        val isRecordingReady: Boolean
            get() = enabled && !StringUtils.isEmpty(recordingId)

        //该Pendant是否打开
        val isPendantShown: Boolean
            get() = config?.isShow ?: false


        /**
         * Sets recordingId to null, so isRecordingReady stays false until both a new id and
         * enabled are set.
         */
        fun reset() {
            recordingId = null
            enabled = false
            config = null
        }

        /**
         * The separator depends on whether a query already exists: base "a/b?x=1" with id "42"
         * gives "a/b?x=1&recording_id=42"; if encoding throws, the base is returned unchanged.
         */
        fun buildRecordingUrl(baseUrl: String, recordingID: String): String {
            var result = baseUrl;
            try {
                result = result + (if (baseUrl.contains("?")) "&" else "?") + UrlUtils.encode("recording_id") + "=" + UrlUtils.encode(recordingID);

            } catch (e: Exception) {
                // the base url is returned unchanged
            }
            return result;
        }

        fun postConfigChanged() {
            RxEventBus.getInstance().post(AdMarker())
        }

    }
}
