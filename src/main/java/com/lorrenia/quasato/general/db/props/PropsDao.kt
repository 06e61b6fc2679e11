package com.lorrenia.quasato.general.db.props

import com.lorrenia.quasato.general.props.model.Props
import g.h.a.a.g.f.q
import i.b.o

/**
 * saveProps keeps isPkgDownloaded only while pkgUrl is unchanged. A new pkgUrl resets it to false,
 * but pkgLocalUrl is left as is, so that path counts only while isPkgDownloaded is true.
 */
object PropsDao {

    /**
     * 保存道具信息。
     * 更新逻辑：if (propsId exists) analyse exists props info
     */
    fun saveProps(props: Props) {
        // propsId exists
        getProps(props.propsId)?.also { propsDbModel ->
            q.e(PropsDBModel::class.java)
                .b(
                    // update props name, iconUrl, pkgUrl, isPkgDownloaded and updateTime
                    PropsAdapter.nameProperty.c(props.name),
                    PropsAdapter.iconUrlProperty.c(props.iconUrl),
                    PropsAdapter.pkgUrlProperty.c(props.pkgUrl),

                    /**
                     * 未更新时 保存pkgLocalUrl
                     * @see updatePkgLocalUrl
                     */
                    PropsAdapter.isPkgDownloadedProperty.c(if (props.pkgUrl == propsDbModel.pkgUrl) propsDbModel.isPkgDownloaded else false),
                    PropsAdapter.updateTimeProperty.c(System.currentTimeMillis())
                )
                .w(PropsAdapter.propsIdProperty.c(props.propsId))
                .e()

        } ?: run {
            // No cached row for this propsId, so insert one that is not yet downloaded and has no
            // pkgLocalUrl.
            PropsDBModel(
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
     * Null means no cached row; saveProps and observeProps branch on it.
     */
    fun getProps(propsId: Long): PropsDBModel? {
        return q.c()
            .b(PropsDBModel::class.java)
            .w(PropsAdapter.propsIdProperty.c(propsId))
            .y(1)
            .u()
    }

    @JvmStatic
    fun observeProps(propsId: Long): o<PropsDBModel> {
        // A missing row is reported through o.M with a RuntimeException rather than as null.
        return getProps(propsId)?.let { o.h0(it) } ?: RuntimeException("This props has no cache").let { o.M(it) }
    }

    /**
     * Sets pkgLocalUrl and isPkgDownloaded to true in one statement for propsId.
     */
    fun updatePkgLocalUrl(propsId: Long, pkgLocalUrl: String) {
        q.e(PropsDBModel::class.java)
            .b(
                PropsAdapter.pkgLocalUrlProperty.c(pkgLocalUrl),
                PropsAdapter.isPkgDownloadedProperty.c(true)
            )
            .w(PropsAdapter.propsIdProperty.c(propsId))
            .e()
    }
}
