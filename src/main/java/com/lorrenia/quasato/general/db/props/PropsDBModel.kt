/*
 * Cached row for one props item, tracking its remote package URL, local download path, download
 * flag and last save time.
 */
package com.lorrenia.quasato.general.db.props

import com.raizlabs.android.dbflow.structure.BaseModel

data class PropsDbModel(
    var id: Long = 0,
    var propsId: Long = 0,
    var name: String? = null,
    var iconUrl: String? = null,
    var pkgUrl: String? = null,
    var pkgLocalUrl: String? = null,
    var isPkgDownloaded: Boolean? = null,
    var updateTime: Long? = null
) : BaseModel()
