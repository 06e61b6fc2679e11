/*
 * Callbacks for an album detail screen: data and model-list updates, load completion, failure
 * messages and finishing, plus access to a Handler.
 */
package com.lorrenia.quasato.familylib.view2

import android.os.Handler
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.familylib.bean.FamilyAlbumDetailBean

interface FamilyAlbumDetailView : MvpView {

    fun notifyDataModelChanged(model: Any?)

    fun onFinishActivity()

    fun onFail(error: String)

    fun onDataChanged(detail: FamilyAlbumDetailBean?)

    fun onLoadFinish()

    /**
     * Nullable, so callers posting work through it must check for null first.
     */
    fun getHandler(): Handler?

    fun onModelsChanged(models: List<Any>, hasMore: Boolean)
}
