package com.lorrenia.quasato.share

import com.lorrenia.framework.base.mvp.BasePresenter

/**
 * Subclasses supply the availability checks, path lists, record saving and sharing. The view type
 * is fixed to ShareView.
 */
abstract class SharePresenter : BasePresenter<ShareView>() {
    /**
     * Binds this presenter to the ShareView interface.
     */
    override fun getViewClass(): Class<*> = ShareView::class.java

    /**
     * 初始化
     */
    abstract fun initShare()

    /**
     * 查看第三方社交平台是否可用
     * @param sharePlatform 第三方社交平台类型
     * @return true 可以调起分享功能
     */
    abstract fun isPlatformAvailable(sharePlatform: String?, paths: ArrayList<String>?): Boolean

    /**
     * 获取该分享平台需要分享的内容
     * @param sharePlatform 第三方社交平台类型
     * @return 分享文件路径列表
     */
    abstract fun getSharePaths(sharePlatform: String?, paths: ArrayList<String>?): List<String>

    /**
     * 保存分享
     * @param sharePlatform 分享平台
     */
    abstract fun saveShareRecord(sharePlatform: String?, soundId: Long, mediaPath: String?)

    /**
     * 点击分享平台
     * @param sharePlatform 分享平台
     * @param shareText 分享文案
     * @param path 分享文件
     * @param download 需要下载内容列表
     */
    abstract fun shareToPlatform(sharePlatform: String?, shareText: String?, soundId: Long, path: String?, download: ArrayList<String>?)
}
