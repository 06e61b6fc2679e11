/*
 * Marker view interface that adds no methods to MvpView.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.framework.base.mvp.MvpView

interface FamilyKeyView : MvpView
