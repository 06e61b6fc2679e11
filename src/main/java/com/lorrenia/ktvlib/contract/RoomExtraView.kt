/*
 * Room-extra view callbacks: load success, load failure given by a string resource ID, changed
 * RoomExtraBean data, and a nullable list of recent album photos.
 */
package com.lorrenia.ktvlib.contract

import androidx.annotation.StringRes
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.general.bean.UserAlbum
import com.lorrenia.quasato.ktv.bean.RoomExtraBean

/** 房间扩展信息视图接口，负责成功/失败/变更通知。 */
interface RoomExtraView : MvpView {
    fun showLoadSuccess()

    /** 加载失败提示。 */
    fun showLoadFailure(@StringRes messageResId: Int)

    /** 展示变更后的数据。 */
    fun showChangedData(data: RoomExtraBean)

    /** 展示变更后的相册。 */
    fun showChangedAlbums(recentPhotos: List<UserAlbum.UserAlbumPhoto>?)
}
