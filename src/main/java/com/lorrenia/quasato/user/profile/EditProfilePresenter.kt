/*
 * Declares the edit-profile presenter contract: a presenter bound to EditProfileView that must
 * implement saveProfile.
 */
package com.lorrenia.quasato.user.profile

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.user.model.EditProfileModel

abstract class EditProfilePresenter : BasePresenter<EditProfileView>() {

    abstract fun saveProfile(model: EditProfileModel)
}
