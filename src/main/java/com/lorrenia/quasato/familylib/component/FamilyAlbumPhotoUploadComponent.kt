/*
 * Renders one photo-upload tile in a RecyclerView list. d inflates the tile and routes taps on the
 * delete and resend icons to the listener. g binds a FamilyAlbumPhotoUploadModel: it switches the
 * tile between the uploading and failed looks based on the model's state, and loads the first path
 * as the cover image. The holder remembers the last cover Uri it loaded, so rebinding the same
 * photo only updates the state and progress views.
 */
package com.lorrenia.quasato.familylib.component

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.model.FamilyAlbumPhotoUploadModel
import com.lorrenia.quasato.general.view.RoundProgressBar

/**
 * The listener may be null; in that case taps on delete and resend do nothing.
 */
class FamilyAlbumPhotoUploadComponent(private val listener: UploadActionListener?) : LegoComponent<FamilyAlbumPhotoUploadComponent.ViewHolder, FamilyAlbumPhotoUploadModel>() {

    private var coverUri : Uri? = null

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivCover by bindView<ImageView>(R.id.T1)
        val ivDelete by bindView<ImageView>(R.id.U1)
        val ivFailMask by bindView<ImageView>(R.id.X1)
        val progressBar by bindView<RoundProgressBar>(R.id.c4)
        val ivResend by bindView<ImageView>(R.id.t2)
        val tvState by bindView<TextView>(R.id.Y5)
        /**
         * Holds the Uri last given to Glide for this holder; g compares against it so repeated
         * binds, such as progress updates, do not reload the same image.
         */
        var coverUri : Uri? = null

        fun setUploadProgress(progress: Int) {
            // Sets the value without animation when the bar is still at zero or progress goes
            // backwards, for example on a recycled holder. Otherwise it animates: the bar at 40
            // with progress 60 animates, while the bar at 80 with progress 10 jumps straight to
            // 10.
            if (progress < progressBar.progress || progressBar.progress == 0) {
                progressBar.updateProgress(progress, false)
            } else {
                progressBar.updateProgress(progress, true)
            }

        }

        /**
         * Hides the progress bar and shows the fail mask plus the delete and resend icons;
         * showUploading is its exact inverse apart from the status text.
         */
        fun showFailed() {
            ivFailMask.visibility = View.VISIBLE
            progressBar.visibility = View.INVISIBLE
            ivDelete.visibility = View.VISIBLE
            ivResend.visibility = View.VISIBLE
            tvState.visibility = View.VISIBLE
            tvState.text = ResourceUtils.getString(R.string.family_B)
        }

        fun showUploading() {
            ivFailMask.visibility = View.INVISIBLE
            progressBar.visibility = View.VISIBLE
            ivDelete.visibility = View.INVISIBLE
            ivResend.visibility = View.INVISIBLE
            tvState.visibility = View.VISIBLE
            tvState.text = ResourceUtils.getString(R.string.C)
        }

    }

    override fun d(group: ViewGroup): ViewHolder {
        val holder = ViewHolder(LayoutInflater.from(group.context).inflate(R.layout.family_w0, group, false))
        // Both callbacks take no arguments, so the listener is not told which model was tapped.
        holder.ivDelete.setOnClickListener {
            listener?.onDelete()
        }
        holder.ivResend.setOnClickListener {
            listener?.onResend()
        }
        return holder
    }

    override fun g(holder: ViewHolder, model: FamilyAlbumPhotoUploadModel) {
        // Re-tagged on every bind, so after recycling the buttons carry the model currently shown
        // rather than an earlier one.
        holder.ivDelete.setTag(R.id.E2, model)
        holder.ivResend.setTag(R.id.E2, model)

        // Only states 1 and 3 change the views; any other value leaves whatever visibility and
        // progress the holder had from its previous bind.
        when (model.state) {
            1 -> {
                holder.showUploading()
                holder.setUploadProgress(model.progress)
            }
            3 -> {
                holder.showFailed()
            }
        }
        // paths must be non-empty, because first() throws on an empty list.
        if (holder.coverUri != model.paths.first()) {
            holder.coverUri = model.paths.first()
            GlideHelper.withView(holder.ivCover)
                .load(holder.coverUri)
                .dontAnimate()
                .into(holder.ivCover)
        }
    }

    interface UploadActionListener {
        fun onResend()
        fun onDelete()
    }
}
