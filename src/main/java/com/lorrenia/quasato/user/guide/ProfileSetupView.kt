/*
 * Marker view interface for the profile setup presenter; it adds nothing to MvpView.
 */
package com.lorrenia.quasato.user.guide

import com.lorrenia.framework.base.mvp.MvpView

interface ProfileSetupView : MvpView
