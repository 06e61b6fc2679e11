/*
 * Carries an icon bitmap and a name and turns them into an SVGA dynamic entity that puts the image
 * and text into two fixed slot keys of an animation. svgaDynamicEntity needs both icon and name
 * non-null, and isValid also demands a non-empty name; iconUrl is read by neither.
 */
package com.lorrenia.live.model

import android.graphics.Bitmap
import android.text.TextPaint
import com.opensource.svgaplayer.SVGADynamicEntity

class SvgaAnimExtraInfo {
    companion object {
        private val SVGA_KEY_ICON = "img_98"
        private val SVGA_KEY_NAME = "img_93"
    }

    @JvmField
    var icon: Bitmap? = null

    @JvmField
    var name: String? = null

    @JvmField
    var iconUrl: String? = null

    val svgaDynamicEntity: SVGADynamicEntity?
        get() {
            icon?.let { iconBmp ->
                name?.let { textName ->
                    val entity = SVGADynamicEntity()
                    entity.setDynamicImage(iconBmp, SVGA_KEY_ICON)
                    val textPaint = TextPaint()
                    // Text is drawn bold and opaque white at size 35.
                    textPaint.textSize = 35F
                    textPaint.isFakeBoldText = true
                    textPaint.setARGB(255, 255, 255, 255)
                    var finalName = textName
                    // Names over 17 characters become their first 16 plus "...", so 20 characters
                    // give 19; a 17-character name stays whole.
                    if (finalName.length > 17) {
                        finalName = textName.substring(0, 16) + "..."
                    }
                    entity.setDynamicText(finalName, textPaint, SVGA_KEY_NAME)
                    return entity
                }
            }
            return null
        }

    fun isValid(): Boolean {
        icon?.let { icon ->
            name?.let { name ->
                return name.isNotEmpty()
            }
        }
        return false
    }
}
