package com.lorrenia.quasato.lofter.detail.model

/**
 * The info row (owner and picture data) at the top of a picture detail list; PictureDetailInfoBinder
 * reads model.
 */
class PictureDetailInfoBean(@JvmField val model: PictureDetailModel?)
