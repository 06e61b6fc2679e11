/*
 * Exposes a root View for presenters and bindView lookups.
 */
package com.lorrenia.quasato.view.common

import android.view.View

/**
 * @Description: ViewBinder不负责创建View
 */
interface ItemViewProvider {
    val itemView: View
}
