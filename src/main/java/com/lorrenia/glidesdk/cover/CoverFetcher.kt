/*
 * Builds one image from two covers. It loads both paths as bitmaps at the target size, crops each
 * to its middle half, draws them side by side on an RGB_565 bitmap and hands Glide the result as a
 * JPEG stream. The two pending requests are kept in fields so that cancel can stop them, and
 * loadData clears them when it finishes, whether or not it succeeded.
 */
package com.lorrenia.glidesdk.cover

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.request.FutureTarget
import com.lorrenia.glidesdk.GlideApp
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream

class CoverFetcher(context: Context, model: CoverModel, width: Int, height: Int) : DataFetcher<InputStream> {

    private val context = context
    private val model = model
    private val height = height
    private val width = width

    private var firstRequest: FutureTarget<Bitmap>? = null
    private var secondRequest: FutureTarget<Bitmap>? = null

    override fun getDataSource(): DataSource {
        // With Glide's automatic disk strategy, data reported as remote is cached in its source
        // form.
        return DataSource.REMOTE
    }

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        val model = model
        val firstCoverPath = model.firstCoverPath
        val secondCoverPath = model.secondCoverPath
        val firstRequest = GlideApp.with(context)
                .asBitmap()
                .load(firstCoverPath)
                .submit(width, height)
        val secondRequest = GlideApp.with(context)
                .asBitmap()
                .load(secondCoverPath)
                .submit(width, height)
        this.firstRequest = firstRequest
        this.secondRequest = secondRequest
        // Each get() blocks the calling thread until its bitmap arrives; a failed or cancelled
        // load throws here and ends in onLoadFailed.
        try {
            val firstCover = firstRequest.get()
            val secondCover = secondRequest.get()
            if (firstCover == null || firstCover.isRecycled || secondCover == null || secondCover.isRecycled) {
                throw IllegalStateException("cover bitmap is null or be recycled")
            }

            // The middle half of each cover is drawn side by side: first on the left, second on the right.
            val compressBitmap: Bitmap? = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                    .also {
                        val canvas = Canvas(it)
                        val paint = Paint()
                        paint.isAntiAlias = true
                        // For a 400 px wide cover the source rect spans x 100 to 300, stretched
                        // over the left half of the output.
                        canvas.drawBitmap(firstCover, Rect(firstCover.width / 4, 0, firstCover.width * 3 / 4, firstCover.height), RectF(0F, 0F, width / 2F, height.toFloat()), paint)
                        canvas.drawBitmap(secondCover, Rect(secondCover.width / 4, 0, secondCover.width * 3 / 4, secondCover.height), RectF(width / 2F, 0F, width.toFloat(), height.toFloat()), paint)
                    }
            if (compressBitmap == null || compressBitmap.isRecycled)
                throw IllegalStateException("compressed cover bitmap is null or be recycled")
            val inputStream = encodeToStream(compressBitmap)
            callback.onDataReady(inputStream)
        } catch (e: Exception) {
            callback.onLoadFailed(e)
        } finally {
            // Releases both intermediate bitmaps back to Glide once the composite is encoded or
            // the load has failed.
            GlideApp.with(context).clear(firstRequest)
            GlideApp.with(context).clear(secondRequest)
        }

    }

    private fun encodeToStream(bitmap: Bitmap): InputStream {
        val baos = ByteArrayOutputStream()
        // JPEG keeps no alpha, which the RGB_565 canvas never had; quality 90 trades some size for
        // detail.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos)
        return ByteArrayInputStream(baos.toByteArray())
    }

    override fun cleanup() {

    }

    override fun cancel() {
        // Cancelling the futures makes a get() still waiting in loadData throw, which is then
        // reported through onLoadFailed.
        firstRequest?.cancel(true)
        secondRequest?.cancel(true)
    }

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }
}
