/*
 * Caches props metadata in DBFlow keyed by propsId and tracks whether each package has been
 * downloaded. saveProps updates an existing row or inserts a new one, and updatePkgLocalUrl later
 * records the download path and sets the flag. When an update brings the same pkgUrl, the stored
 * download flag is kept. A different pkgUrl resets the flag to false, while pkgLocalUrl keeps its
 * old value.
 */
package com.lorrenia.quasato.general.db.props

import com.lorrenia.quasato.general.props.model.Props
import com.raizlabs.android.dbflow.sql.language.SQLite
import io.reactivex.Observable

object PropsDao {

    /**
     * 保存道具信息。
     * 更新逻辑：if (propsId exists) analyse exists props info
     */
    fun saveProps(props: Props) {
        // propsId exists
        getProps(props.propsId)?.also { propsDbModel ->
            SQLite.update(PropsDbModel::class.java)
                .set(
                    // update props name, iconUrl, pkgUrl, isPkgDownloaded and updateTime
                    PropsAdapter.nameProperty.eq(props.name),
                    PropsAdapter.iconUrlProperty.eq(props.iconUrl),
                    PropsAdapter.pkgUrlProperty.eq(props.pkgUrl),

                    /**
                     * 未更新时 保存pkgLocalUrl
                     * @see updatePkgLocalUrl
                     */
                    PropsAdapter.isPkgDownloadedProperty.eq(if (props.pkgUrl == propsDbModel.pkgUrl) propsDbModel.isPkgDownloaded else false),
                    PropsAdapter.updateTimeProperty.eq(System.currentTimeMillis())
                )
                .where(PropsAdapter.propsIdProperty.eq(props.propsId))
                .execute()

        } ?: run {
            // First sighting: no local path yet, and the package counts as not downloaded.
            PropsDbModel(
                propsId = props.propsId,
                name = props.name,
                iconUrl = props.iconUrl,
                pkgUrl = props.pkgUrl,
                isPkgDownloaded = false,
                updateTime = System.currentTimeMillis()
            ).insert()
        }
    }

    /**
     * Null when no row has this propsId.
     */
    fun getProps(propsId: Long): PropsDbModel? {
        return SQLite.select()
            .from(PropsDbModel::class.java)
            .where(PropsAdapter.propsIdProperty.eq(propsId))
            .limit(1)
            .querySingle()
    }

    @JvmStatic
    fun observeProps(propsId: Long): Observable<PropsDbModel> {
        // The query runs at call time, not on subscription, so this Observable does not see later
        // saves.
        return getProps(propsId)?.let { Observable.just(it) } ?: RuntimeException("This props has no cache").let { Observable.error(it) }
    }

    fun updatePkgLocalUrl(propsId: Long, pkgLocalUrl: String) {
        // Does nothing if no row has this propsId.
        SQLite.update(PropsDbModel::class.java)
            .set(
                PropsAdapter.pkgLocalUrlProperty.eq(pkgLocalUrl),
                PropsAdapter.isPkgDownloadedProperty.eq(true)
            )
            .where(PropsAdapter.propsIdProperty.eq(propsId))
            .execute()
    }
}
