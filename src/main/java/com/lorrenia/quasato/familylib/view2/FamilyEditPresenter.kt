/*
 * Presenter contract for creating and editing a family, bound to FamilyEditView. It declares
 * loading family info, cover upload, tag selection, announcement get and save, submission, and
 * family creation. A set of validate and check operations reports success through callbacks.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.familyinterface.bean.CreateFamilyInfo

abstract class FamilyEditPresenter : BasePresenter<FamilyEditView>() {

    override fun getViewClass(): Class<FamilyEditView> = FamilyEditView::class.java

    abstract fun loadFamilyInfo()

    abstract fun uploadFamilyCover()

    abstract fun selectFamilyTags()

    abstract fun getAnnouncement(): String?

    abstract fun saveAnnouncement()

    abstract fun submitFamilyEdit()

    /**
     * None of the validate or check methods returns a value. A passing result is reported only
     * through the success lambda.
     */
    abstract fun validateAnnouncement(name: String, success: () -> Unit)

    abstract fun validateFamilyName(name: String, success: () -> Unit)

    /**
     * Only name, slogan and photo are non-null; description, tags, defaultProvince and initLevel
     * may all be null.
     */
    abstract fun createFamily(
        name: String,
        slogan: String,
        photo: String,
        description: String?,
        tags: ArrayList<CreateFamilyInfo.FamilyTag>?,
        defaultProvince: String?,
        initLevel: Int?
    )

    abstract fun checkFamilyName()

    /**
     * agreedLevel may be null.
     */
    abstract fun checkJoinLevel(agreedLevel: Int?, success: () -> Unit)

    abstract fun checkFamilyIntro(name: String, success: () -> Unit)

    abstract fun checkFamilyDescription(name: String, success: () -> Unit)
}
