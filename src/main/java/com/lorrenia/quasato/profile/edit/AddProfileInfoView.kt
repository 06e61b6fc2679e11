package com.lorrenia.quasato.profile.edit

import androidx.annotation.StringRes
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.bean.AddProfileInfoBean

/** The page that adds or edits one education or career entry of the profile. */
interface AddProfileInfoView : MvpView {
    fun showAddProfileInfoBean(addProfileInfoBean: AddProfileInfoBean)

    fun onSuccess(msg: String)

    fun onError(error: String)

    fun onFinish(msg: String)

    fun showToast(@StringRes msg: Int)

    fun showToast(msg: String)
}
