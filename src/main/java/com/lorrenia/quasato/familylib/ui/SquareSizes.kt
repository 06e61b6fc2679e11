/*
 * Exposes a top-level size computed once by DimensUtils.dp2px from 160f.
 */
package com.lorrenia.quasato.familylib.ui

import com.lorrenia.framework.utils.DimensUtils

val size = DimensUtils.dp2px(160f)
