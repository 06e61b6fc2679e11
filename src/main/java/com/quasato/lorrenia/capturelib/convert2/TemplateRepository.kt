/*
 * Loads a category's group templates from the API, optionally through a cache-first transformer
 * keyed by category, and maps the response into TemplateDbModel records. The mapper drops
 * templates whose version is above the SDK engine's level, saves each remaining one through
 * TemplateCacheManager and returns what reading it back yields. The other helpers judge whether a
 * stored template is usable locally.
 */
package com.quasato.lorrenia.capturelib.convert2

import com.google.gson.reflect.TypeToken
import com.quasato.lorrenia.capturelib.template.TemplateCacheManager
import com.quasato.lorrenia.capturelib.template.TemplateDbModel
import com.quasato.lorrenia.capturelib.group.bean.GroupTplRes
import com.quasato.lorrenia.capturelib.network.ApiClient
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.stvideosdk.core.STVideoSDKEngine
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.io.File

object TemplateRepository  {
    /**
     * 获取模板列表
     */
    @JvmStatic
    fun fetchTemplatesApi(category: String, useCache: Boolean): Observable<List<TemplateDbModel>> {
        var observable = ApiClient.service.getGroupTemplates(category)
        if (useCache) {
            val cacheType = object : TypeToken<GroupTplRes>() {}.type
            // The cache key is "api_cache_" plus the category, and the TypeToken gives the type
            // needed to read the cached response back as GroupTplRes.
            observable = observable.compose(CacheTransformers.cacheFirst("api_cache_$category", cacheType))
        }
       return observable.map(TemplateListMapper)
    }

    object TemplateListMapper : Function<GroupTplRes, List<TemplateDbModel>> {
        override fun apply(res: GroupTplRes): List<TemplateDbModel> {
            return res.groupTemplates
                .asSequence()
                .filter { isVersionSupported(it.tplVersion) }
                .mapNotNull { item ->
                    TemplateCacheManager.saveTemplate(item)
                    // mapNotNull drops any template whose read-back returns null, so the list
                    // holds only stored records.
                    TemplateCacheManager.queryTemplate(item.tplId)
                }.toList()
        }
    }

    /**
     * 依据tplVersion检查模板可用性
     */
    private fun isVersionSupported(version: String?): Boolean {
       // A missing or non-numeric version counts as 1; for example "2.0" passes only when
       // defaultBeautyLevel is at least 2.
       return  (version?.toFloatOrNull()?:1f) <= STVideoSDKEngine.getInstance().defaultBeautyLevel
    }

    fun isTemplateUsableById (tplId:Long): Boolean {
        val tplDBModel = TemplateCacheManager.queryTemplate(tplId)
        // An id with no stored record counts as unusable.
        return if (tplDBModel != null) {
            isTemplateUsable(tplDBModel)
        } else {
            false
        }
    }

    fun isTemplateUsable (templateDBModel: TemplateDbModel): Boolean {
       // Both the zip file on disk and the downloaded flag must hold.
       return  isFilePresent(templateDBModel.zipLocalPath) && templateDBModel.isZipDownloaded
    }

    fun isFilePresent(filePath: String?): Boolean {
        // Null or empty paths are false without touching the file system.
        return !filePath.isNullOrEmpty() && File(filePath).takeIf { it.exists() } != null
    }

    /*
     *  获取默认尺寸
     */
    fun defaultSize(): Pair<Int, Int> {
        // A square of 560 by 560.
        val side = 560
        return Pair(side, side)
    }
    fun defaultImageUrl() : String {
      return "assets://group/group_image_default.png"
    }

}
