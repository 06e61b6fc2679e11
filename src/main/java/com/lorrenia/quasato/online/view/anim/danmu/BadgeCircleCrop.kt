/*
 * Supplies the avatar transform used by loadNobleDanMu: it adds a CircleBorderTransformation,
 * built with 0 and 0f, to the Glide request.
 */
package com.lorrenia.quasato.online.view.anim.danmu

import android.graphics.Bitmap
import com.lorrenia.common.view.avatar.CircleBorderTransformation
import com.lorrenia.glidesdk.GlideRequest

internal object BadgeCircleCrop : (GlideRequest<Bitmap>) -> GlideRequest<Bitmap> {
    override fun invoke(g: GlideRequest<Bitmap>): GlideRequest<Bitmap> =
        g.withBitmapTransform(CircleBorderTransformation(0, 0f))
}
