/*
 * Configures the barrage background request used by loadNobleDanMu: automatic disk caching, a
 * preference for ARGB_8888 decoding, and no transition, before the result becomes a nine-patch.
 */
package com.lorrenia.quasato.online.view.anim.danmu

import android.graphics.Bitmap
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorrenia.glidesdk.GlideRequest

internal object NobleArgbSoftwareConfig : (GlideRequest<Bitmap>) -> GlideRequest<Bitmap> {
    override fun invoke(g: GlideRequest<Bitmap>): GlideRequest<Bitmap> =
        g.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).withDecodeFormat(DecodeFormat.PREFER_ARGB_8888).withoutTransition()
}
