/*
 * Abstract presenter for the recording rank detail screen, bound to RecordingRankView; subclasses
 * supply loading, sharing and the action button.
 */
package com.lorrenia.quasato.profile.rank

import android.app.Activity
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.share.ui.ShareItemModel

abstract class RecordingRankPresenter : BasePresenter<RecordingRankView>() {

    abstract fun loadRankDetail()

    abstract fun shareRecording(activity: Activity, item: ShareItemModel)

    abstract fun onActionClick()
}
