/*
 * Callback interface whose single method receives the chosen LabelBean.
 */
package com.quasato.lorrenia.capturelib.pickbgm.component

import com.lorrenia.quasato.general.bean.LabelBean

interface LabelListener {
    fun onLabelSelected(label: LabelBean)
}
