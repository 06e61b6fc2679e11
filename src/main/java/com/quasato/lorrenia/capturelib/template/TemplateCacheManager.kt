package com.quasato.lorrenia.capturelib.template

import com.lorrenia.quasato.general.bean.tweet.GroupTplBean
import g.h.a.a.g.f.q
import io.reactivex.Observable

/**
 * Keeps one row per templateId. Rows are found and updated by templateId, not by the autoincrement
 * id.
 */
object TemplateCacheManager {

    fun saveTemplate(template: GroupTplBean) {
        // The existing row is read first so the update branch can compare the new package url with
        // the stored one.
        val old = queryTemplate(template.tplId)
        if (old == null) {
            // A null useNum is stored as 0 on first insert.
            TemplateDBModel(
                templateId = template.tplId,
                name = template.tplName,
                templateUrl = template.tplFileLUrl,
                templateCoverUrl = template.tplCover,
                templateVideoUrl = template.tplVideoUrl,
                templateVideoCoverUrl = template.tplVideoCover,
                templateVersion = template.tplVersion,
                useNum = template.useNum?.toInt() ?: 0,
                updateTime = System.currentTimeMillis()
            ).insert()
        } else {
            // the downloaded flag is kept only while the package url stays the same
            q.e(TemplateDBModel::class.java)
                .b(
                    TemplateDBModel_Table.name.c(template.tplName),
                    TemplateDBModel_Table.templateUrl.c(template.tplFileLUrl),
                    TemplateDBModel_Table.templateCoverUrl.c(template.tplCover),
                    TemplateDBModel_Table.templateVideoUrl.c(template.tplVideoUrl),
                    TemplateDBModel_Table.templateVideoCoverUrl.c(template.tplVideoCover),
                    TemplateDBModel_Table.templateVersion.c(template.tplVersion),
                    TemplateDBModel_Table.useNum.c(template.useNum),
                    TemplateDBModel_Table.isZipDownloaded.c(if (template.tplFileLUrl == old.templateUrl) old.isZipDownloaded else false),
                    TemplateDBModel_Table.updateTime.c(System.currentTimeMillis())
                )
                .w(TemplateDBModel_Table.templateId.c(template.tplId))
                .e()
        }
    }

    /**
     * Emits the cached row once, or errors when no row exists for templateId, so callers can fall
     * back in onError.
     */
    fun observeTemplate(templateId: Long): Observable<TemplateDBModel> {
        return queryTemplate(templateId)?.let {
            Observable.just(it)
        } ?: Observable.error(RuntimeException("This template has no cache"))
    }

    /**
     * Returns null when no row matches, and reads at most one row.
     */
    fun queryTemplate(templateId: Long): TemplateDBModel? {
        return q.c().b(TemplateDBModel::class.java)
            .w(TemplateDBModel_Table.templateId.c(templateId))
            .y(1).u()
    }

    /**
     * Sets the local path and the downloaded flag together, so a later saveTemplate with the same
     * url keeps the flag.
     */
    fun updateZipPath(templateId: Long, zipLocalPath: String) {
        q.e(TemplateDBModel::class.java)
            .b(
                TemplateDBModel_Table.zipLocalPath.c(zipLocalPath),
                TemplateDBModel_Table.isZipDownloaded.c(true)
            )
            .w(TemplateDBModel_Table.templateId.c(templateId))
            .e()
    }
}
