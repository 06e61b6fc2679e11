/*
 * Keeps a local table of group templates in step with server beans, keyed by template id.
 * saveTemplate inserts a row the first time a template is seen and rewrites it afterwards, while
 * queryTemplate and observeTemplate read one row back. updateZipPath records where the package was
 * stored and sets the downloaded flag. A save that changes the package URL clears that flag, so
 * updateZipPath must run again after the next download.
 */
package com.quasato.lorrenia.capturelib.template

import com.lorrenia.quasato.general.bean.tweet.GroupTplBean
import com.raizlabs.android.dbflow.sql.language.SQLite
import io.reactivex.Observable

object TemplateCacheManager {

    fun saveTemplate(template: GroupTplBean) {
        // The lookup picks insert or update; the update leaves the row's own id and zipLocalPath
        // untouched, so a stale path can remain while the flag is false.
        val old = queryTemplate(template.tplId)
        if (old == null) {
            // A null useNum is stored as 0 on first insert.
            TemplateDbModel(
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
            SQLite.update(TemplateDbModel::class.java)
                .set(
                    TemplateAdapter.name.eq(template.tplName),
                    TemplateAdapter.templateUrl.eq(template.tplFileLUrl),
                    TemplateAdapter.templateCoverUrl.eq(template.tplCover),
                    TemplateAdapter.templateVideoUrl.eq(template.tplVideoUrl),
                    TemplateAdapter.templateVideoCoverUrl.eq(template.tplVideoCover),
                    TemplateAdapter.templateVersion.eq(template.tplVersion),
                    TemplateAdapter.useNum.eq(template.useNum),
                    TemplateAdapter.isZipDownloaded.eq(if (template.tplFileLUrl == old.templateUrl) old.isZipDownloaded else false),
                    TemplateAdapter.updateTime.eq(System.currentTimeMillis())
                )
                .where(TemplateAdapter.templateId.eq(template.tplId))
                .execute()
        }
    }

    /**
     * The query runs immediately, not on subscription; an uncached id yields an error emission
     * rather than an empty stream, so subscribers must handle onError.
     */
    fun observeTemplate(templateId: Long): Observable<TemplateDbModel> {
        return queryTemplate(templateId)?.let {
            Observable.just(it)
        } ?: Observable.error(RuntimeException("This template has no cache"))
    }

    /**
     * templateId is an ordinary column, not the primary key; the check in saveTemplate keeps one
     * row per template, and limit(1) returns the first match or null.
     */
    fun queryTemplate(templateId: Long): TemplateDbModel? {
        return SQLite.select().from(TemplateDbModel::class.java)
            .where(TemplateAdapter.templateId.eq(templateId))
            .limit(1).querySingle()
    }

    /**
     * Matches no row and changes nothing if saveTemplate has not stored the template yet.
     */
    fun updateZipPath(templateId: Long, zipLocalPath: String) {
        SQLite.update(TemplateDbModel::class.java)
            .set(
                TemplateAdapter.zipLocalPath.eq(zipLocalPath),
                TemplateAdapter.isZipDownloaded.eq(true)
            )
            .where(TemplateAdapter.templateId.eq(templateId))
            .execute()
    }
}
