package com.lorrenia.ktvlib.view

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

import androidx.palette.graphics.Palette

import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.ktvlib.R

/**
 * Stateless shared listener. It uses the vibrant colour, or white when the palette or vibrant
 * swatch is missing.
 */
internal object ColorPaletteListener : Palette.PaletteAsyncListener {
    override fun onGenerated(palette: Palette?) {
        val color = palette?.getVibrantColor(Color.WHITE) ?: Color.WHITE
        val bg = GradientDrawable()
        bg.setColor(ResourceUtils.getColor(R.color.room_level_background))
        bg.cornerRadius = ResourceUtils.getDimension(R.dimen.room_level_corner_radius)
        bg.setStroke(1, color)
    }
}
