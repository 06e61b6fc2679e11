package com.lorrenia.quasato.lofter.post.service

import com.lorrenia.quasato.lofter.post.model.PicassoModel

/** Holds the model of the post currently being uploaded. */
object PicassoModelHolder {

    /**
     * This is replaced at each upload start and never cleared here.
     */
    var current: PicassoModel? = null

}
