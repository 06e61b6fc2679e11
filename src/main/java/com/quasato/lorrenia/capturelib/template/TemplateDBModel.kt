/*
 * Describes one cached group template row in the CaptureDraftSchema database; extending BaseModel
 * lets TemplateCacheManager call insert() on it directly and update single columns through the
 * generated TemplateAdapter.
 */
package com.quasato.lorrenia.capturelib.template

import com.quasato.lorrenia.capturelib.convert.CaptureDraftSchema
import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.annotation.ConflictAction
import com.raizlabs.android.dbflow.annotation.PrimaryKey
import com.raizlabs.android.dbflow.annotation.Table
import com.raizlabs.android.dbflow.structure.BaseModel

/**
 * REPLACE on both insert and update means a conflicting row is overwritten instead of the write
 * failing.
 */
@Table(
    database = CaptureDraftSchema::class,
    name = "TemplateDbModel",
    insertConflict = ConflictAction.REPLACE,
    updateConflict = ConflictAction.REPLACE
)
/**
 * id 0 lets the database assign the autoincrement key, and templateId defaults to -1 until a bean
 * fills it.
 */
data class TemplateDbModel(

    @PrimaryKey(autoincrement = true) var id: Long = 0,
    @Column var templateId: Long = -1,

    @Column var name: String? = null,

    @Column var templateUrl: String? = null,
    @Column var templateCoverUrl: String? = null,

    @Column var templateVideoUrl: String? = null,
    @Column var templateVideoCoverUrl: String? = null,

    @Column var templateVersion: String? = null,
    @Column var useNum: Int = 0,
    /* path to the pkg template*/
    @Column var zipLocalPath: String? = null,
    @Column var isZipDownloaded: Boolean = false,
    @Column var updateTime: Long? = null

) : BaseModel()
