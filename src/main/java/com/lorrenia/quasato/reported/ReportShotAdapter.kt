/*
 * Backs a RecyclerView of report screenshots. Each URL in shotList gets a thumbnail, loaded
 * through GlideHelper with 4 dp rounded corners, and a visible delete button. A trailing slot
 * shows a placeholder drawable while there are fewer than four shots. Taps on a thumbnail go to
 * presenter.previewShot, and taps on delete go to the presenter's ReportView.deleteShot, both with
 * the bound position. The list is read directly, so whoever changes it must notify the adapter.
 */
package com.lorrenia.quasato.reported

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.glidesdk.GlideHelper

class ReportShotAdapter(mContext: Context, presenter: ReportPresenter, shotList: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mContext: Context
    var shotList: List<String>
    var presenter: ReportPresenter

    init {
        AppMethodBeat.i(54588)
        this.mContext = mContext
        this.presenter = presenter
        this.shotList = shotList
        AppMethodBeat.o(54588)
    }

    override fun getItemCount(): Int {
        AppMethodBeat.i(54575)
        // One extra slot for adding a shot, unless that would exceed four items
        var count = 1 + shotList.size
        // Example: 3 shots give 4 items, including the add slot; 4 shots give 1 + 4 = 5, which is
        // cut back to 4, so no add slot appears.
        if (count > 4) {
            count = shotList.size
        }
        AppMethodBeat.o(54575)
        return count
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        AppMethodBeat.i(54579)
        val viewHolder: ReportViewHolder = createReportViewHolder(parent, viewType)
        AppMethodBeat.o(54579)
        return viewHolder
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        AppMethodBeat.i(54573)
        // Every holder comes from createReportViewHolder, so this cast holds.
        onBindViewHolder(holder as ReportViewHolder, position)
        AppMethodBeat.o(54573)
    }

    fun onBindViewHolder(holder: ReportViewHolder, position: Int) {
        AppMethodBeat.i(54570)
        val shotImage: Int = R.drawable.ckm
        // Positions past the end of the list are the add slot, which gets the placeholder with
        // delete hidden.
        if (position < shotList.size) {
            if (!shotList.isEmpty()) {
                GlideHelper.withContext(mContext).loadUrl(shotList.getOrNull(position))
                        .transform(RoundedCorners(DensityUtils.dpToPx(4F)))
                        .into(holder.mShot)
                holder.mDeleteShot?.visibility = View.VISIBLE
            } else {
                GlideHelper.withContext(mContext).loadResource(shotImage)
                        .into(holder.mShot)
                holder.mDeleteShot.visibility = View.GONE
            }
        } else {
            GlideHelper.withContext(mContext).loadResource(shotImage)
                    .into(holder.mShot)
            holder.mDeleteShot.visibility = View.GONE
        }
        // Listeners capture position at bind time, so after shotList changes, a notify call is
        // needed to rebind them to the right entries.
        holder.mShot.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(54567)
                // Also called for the add slot, so the presenter decides what a tap past the end
                // of the list means.
                presenter.previewShot(position)
                AppMethodBeat.o(54567)
            }
        })
        holder.mDeleteShot.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(54576)
                (presenter.getView() as ReportView?)?.deleteShot(position)
                AppMethodBeat.o(54576)
            }
        })
        AppMethodBeat.o(54570)
    }

    fun createReportViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder {
        AppMethodBeat.i(54577)
        // Inflated without a parent, so the layout root's layout params are not resolved against
        // the RecyclerView.
        val view: View? = LayoutInflater.from(mContext).inflate(R.layout.a9c, null, false)
        val holder = ReportViewHolder(view as View)
        AppMethodBeat.o(54577)
        return holder
    }

    class ReportViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val mShot: ImageView by ViewFinder.bindHolderView(this, R.id.b78)
        val mDeleteShot: ImageView by ViewFinder.bindHolderView(this, R.id.b79)

        companion object {
            init {
                AppMethodBeat.i(54565)
                AppMethodBeat.o(54565)
            }
        }

        init {
            AppMethodBeat.i(54572)
            AppMethodBeat.o(54572)
        }
    }
}
