/*
 * Declares what a publish-edit presenter must do for a PublishEditView: react to the host
 * Activity's lifecycle, back and finish actions and activity results, accept a cover source, and
 * say whether the screen may exit.
 */
package com.lorrenia.quasato.publish.edit

import android.app.Activity
import android.content.Intent

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.publish.edit.cover.CoverSource

abstract class PublishEditPresenter : BasePresenter<PublishEditView>() {

    abstract fun handleActivityCreate(activity: Activity?)

    abstract fun handleActivityResume(activity: Activity?)

    abstract fun handleActivityPause(activity: Activity?)

    abstract fun handleActivityDestroy(activity: Activity?)

    abstract fun handleBack()

    abstract fun handleFinish()

    abstract fun setCoverSelector(coverSource: CoverSource?)

    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    abstract fun canExit(): Boolean
}
