/*
 * Marker view contract for the cover screen, adding nothing beyond MvpView.
 */
package com.lorrenia.quasato.publish.edit.cover

import com.lorrenia.framework.base.mvp.MvpView

interface CoverMvpView : MvpView {
}
