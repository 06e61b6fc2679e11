/*
 * Callbacks that the edit-profile presenter drives: toggling progress and reporting success.
 */
package com.lorrenia.quasato.user.profile

import com.lorrenia.framework.base.mvp.MvpView

interface EditProfileView : MvpView {

    /**
     * 展示加载进度条
     */
    fun showProgress(showing: Boolean)

    /**
     * 编辑成功
     */
    fun onEditSuccess()
}
