/*
 * MVP view contract whose single callback hands an AtUserRecordModel back to the view.
 */
package com.lorrenia.quasato.atuser

import com.lorrenia.baserecord.model.AtUserRecordModel
import com.lorrenia.framework.base.mvp.MvpView

interface AtUserView : MvpView {
    fun saveUserModelComplete(model: AtUserRecordModel)
}
