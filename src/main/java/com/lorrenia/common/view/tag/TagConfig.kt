/*
 * Holds a tag's drawable and its width and height in pixels.
 */
package com.lorrenia.common.view.tag

import android.graphics.drawable.Drawable

data class TagConfig(val drawable: Drawable, val tagWidth: Int, val tagHeight: Int)
