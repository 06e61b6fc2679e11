package com.quasato.lorrenia.capturelib.capture.ui.presenter

import android.net.Uri
import com.google.gson.reflect.TypeToken
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturefacade.bean.CaptureGroupModel
import com.quasato.lorrenia.capturelib.ditto.DittoBean
import com.quasato.lorrenia.capturelib.group.bean.GroupTplRes
import com.quasato.lorrenia.capturelib.group.view.TemplatePlaceHolderViewModel
import com.quasato.lorrenia.capturelib.group.view.TemplateViewModel
import com.quasato.lorrenia.capturelib.media.getLatestImageUri
import com.quasato.lorrenia.capturelib.template.download.GroupViewUtils
import com.lorrenia.baserecord.RecordFilterManager
import com.lorrenia.framework.App
import com.lorrenia.quasato.general.bean.tweet.GroupTplBean
import com.lorrenia.quasato.general.recorder.performance.LyricInfo
import com.lorrenia.quasato.video.model.RecordFilterBean
import i.b.c0.d
import i.b.c0.f_2
import i.b.w
import i.b.y
import java.util.concurrent.Callable

class RecordPresenter {

    private class LyricInfoLoader(private val model: CaptureAudioModel) : Callable<LyricInfo> {
        override fun call(): LyricInfo? {
            return loadLyricInfo()
        }

        private fun loadLyricInfo(): LyricInfo? {
            return LyricInfo.fromFile(model.lyricPath)
        }
    }

    private class DittoListTypeToken : TypeToken<List<DittoBean>>()

    private class GroupTplTypeToken : TypeToken<GroupTplRes>()

    private object GroupTplFilter : f_2<GroupTplRes, List<GroupTplBean>> {
        override fun apply(res: GroupTplRes): List<GroupTplBean> {
            return res.filterValidTemplates()
        }

        private fun GroupTplRes.filterValidTemplates(): List<GroupTplBean> {
            return groupTemplates
                    .filter { GroupViewUtils.isScreenWiderThan(it.tplVersion ?: "") }
        }
    }

    private object CaptureUriProvider : Callable<Uri> {
        override fun call(): Uri? {
            return getCaptureUri()
        }

        private fun getCaptureUri(): Uri? {
            return getLatestImageUri(App.INSTANCE.applicationContext)
        }
    }

    private object GroupModelMapper
        : f_2<Pair<Boolean, CaptureGroupModel?>, Pair<Boolean, TemplateViewModel?>> {
        override fun apply(captureGroup: Pair<Boolean, CaptureGroupModel?>):
                Pair<Boolean, TemplateViewModel?> {
            val g = captureGroup.second
            // When the group or its templateInfo is null, the Boolean flag is kept and the view
            // model is null.
            return if (g?.templateInfo != null) {
                captureGroup.first to TemplateViewModel(
                        g.templateInfo?.width ?: 0,
                        g.templateInfo?.height ?: 0,
                        g.templateInfo?.placeholderList?.map {
                            with(it) {
                                //判断当前位置是否被选中
                                val isMaterialSelected = captureGroup.second?.materialList?.let {
                                    // A slot counts as selected only if a material is selected and
                                    // its id, as Int, equals the slot's num. For example, a
                                    // selected material with id 3 marks placeholder 3.
                                    it.firstOrNull { audioModel -> audioModel.id.toInt() == num && audioModel.isSelected } != null
                                } ?: false
                                TemplatePlaceHolderViewModel(
                                        num, x, y, width, height, isUserPosition,
                                        false, false, isMaterialSelected
                                )
                            }
                        }.orEmpty()
                )
            } else {
                captureGroup.first to null
            }
        }
    }

    private class RecordFilterEmitter(val bean: RecordFilterBean) : y<String> {

        private class RecordFilterCallback(
            private val emitter: w<String>
        ) : RecordFilterManager.FilterDownloadCallback {
            override fun onSuccess(filterId: Int, filePath: String) {
                // The downloaded file path is emitted and filterId is ignored.
                emitter.onSuccess(filePath)
            }

            override fun onFailure(filterId: Int, ex: Throwable) {
                // The failure is passed on unchanged as the stream's error.
                emitter.onError(ex)
            }
        }

        override fun a(emitter: w<String>) {
            // A null filterPath is passed as an empty string.
            RecordFilterManager.downloadFilter(bean.filterType, bean.filterPath ?: "",
                    RecordFilterCallback(emitter))
        }
    }

}

/**
 * 悄悄处理掉错误
 */
private object SilentErrorHandler : d<Throwable> {
    override fun accept(t: Throwable) {}
}

/**
 * 悄悄处理掉错误
 */
private object SilentErrorHandler2 : d<Throwable> {
    override fun accept(t: Throwable) {}
}

/**
 * 悄悄处理掉错误
 */
private object SilentErrorHandler3 : d<Throwable> {
    override fun accept(t: Throwable) {}
}

/**
 * 悄悄处理掉错误
 */
private object SilentErrorHandler4 : d<Throwable> {
    override fun accept(t: Throwable) {}
}

private object UnitConsumer : d<Unit> {
    /**
     * Emitted Unit values are ignored. It exists only to satisfy the consumer parameter.
     */
    override fun accept(t: Unit) {}
}
