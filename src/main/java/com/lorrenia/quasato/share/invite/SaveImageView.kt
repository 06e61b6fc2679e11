/*
 * Marker view type for the image-saving presenter; it adds no methods.
 */
package com.lorrenia.quasato.share.invite

import com.lorrenia.framework.base.mvp.MvpView

interface SaveImageView : MvpView
