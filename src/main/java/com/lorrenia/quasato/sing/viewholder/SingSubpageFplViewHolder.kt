/*
 * Binds one FLPInfo entry into a card with a square cover, a type label and icon, a people count,
 * up to three member avatars and an optional reason row. bindData is the only method, and it runs
 * again each time a recycled holder is rebound, so it resets or overwrites every view it changes.
 * mCoverUrl carries the last loaded cover URL from one bind to the next so that the same image is
 * not requested twice. model.type chooses one of three branches that fill the label, icon, count
 * and avatars.
 */
package com.lorrenia.quasato.sing.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.utils.view.integerToDisplayString
import com.lorrenia.framework.view.AspectFrameLayout
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.glidesdk.option.CoverWidthOption
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.sing.bean.FLPInfo
import io.reactivex.disposables.Disposable

/**
 * Views are looked up lazily by resource id through ViewFinder.bindView; the cover, avatars, music
 * parent and cover frame are public so code holding the holder can reach them.
 */
class SingSubpageFplViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val txtSongName: TextView by ViewFinder.bindView(this, R.id.e6_)
    val ivRecordingCover: ImageView by ViewFinder.bindView(this, R.id.aqh)
    val imgUserIcon1: AvatarView by ViewFinder.bindView(this, R.id.as1)
    val imgUserIcon2: AvatarView by ViewFinder.bindView(this, R.id.as2)
    val imgUserIcon3: AvatarView by ViewFinder.bindView(this, R.id.as3)
    private val ivPeople: ImageView by ViewFinder.bindView(this, R.id.b5l)
    private val txtPeopleNum: TextView by ViewFinder.bindView(this, R.id.dkc)

    private val tvFpl: TextView by ViewFinder.bindView(this, R.id.dh1)
    private val ivTypeIcon: ImageView by ViewFinder.bindView(this, R.id.b9o)

    val musicParent: View by ViewFinder.bindView(this, R.id.bd0)
    val mLytCoverInner: AspectFrameLayout by ViewFinder.bindView(this, R.id.bvv)

    private val rlReason: View  by ViewFinder.bindView(this, R.id.a_t)
    private val tlReason: TextView  by ViewFinder.bindView(this, R.id.dpx)


    var logShowTimeDown: Disposable? = null
    /**
     * Cover URL last handed to Glide by this holder; it starts empty, so the first bind always
     * loads.
     */
    var mCoverUrl: String = ""

    fun bindData(model: FLPInfo) {
        // Makes the cover frame square on every bind, whatever a previous use of the view set.
        mLytCoverInner.setAspectRatio(1f)
        // Reload the cover only when the URL changed or nothing is loaded yet
        if (mCoverUrl == model.coverUrl && !mCoverUrl.isEmpty()) {
        } else {
            // A null cover URL is stored as empty, so a later bind with the same null URL loads
            // again instead of skipping.
            mCoverUrl = model.coverUrl ?: ""
            // The request uses the application context, so it is tied to the application's
            // lifecycle rather than a screen's; one drawable serves as both placeholder and error
            // image.
            GlideHelper.withContext(CommonUtils.getAppContext())
                .load(mCoverUrl)
                .withOption(
                    CoverWidthOption.urlWidthOption,
                    CoverWidthOption.calculateWidth(App.INSTANCE, 2)
                )
                .withTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .withErrorResource(R.drawable.cny)
                .withPlaceholderResource(R.drawable.cny)
                .into(ivRecordingCover)

        }

        // Held views are recycled. The avatars are hidden first and each one is shown again only
        // when its photo is set.
        imgUserIcon1.visibility = View.GONE
        imgUserIcon2.visibility = View.GONE
        imgUserIcon3.visibility = View.GONE

        // Each branch sets its own label string, type icon and count; a type other than these
        // three strings matches no branch and leaves those views as the previous bind set them.
        when (model.type) {
            "party" -> {
                ivPeople.visibility = View.VISIBLE
                // A null online count is shown as 0.
                txtPeopleNum.text = (model.onlineNum ?: 0).integerToDisplayString()
                tvFpl.text = ResourceUtils.getString(R.string.cxk)
                ivTypeIcon.setImageResource(R.drawable.bkg)
                if (!model.photos.isNullOrEmpty()) {
                    imgUserIcon1.setAvatarUrl(model.photos?.get(0) ?: "")
                    imgUserIcon1.visibility = View.VISIBLE
                }
            }
            "family" -> {
                tvFpl.text = ResourceUtils.getString(R.string.bhg)

                // Member and maximum counts are formatted separately and joined with "/", with
                // null counted as 0; 12 members of 50 gives the two formatted numbers on either
                // side of the slash.
                txtPeopleNum.text = ((model.memberNum
                    ?: 0).integerToDisplayString() + "/" + (model.maxMemberNum ?: 0).integerToDisplayString())
                ivTypeIcon.setImageResource(R.drawable.c24)
                if (!model.photos.isNullOrEmpty()) {
                    imgUserIcon1.setAvatarUrl(model.photos?.get(0) ?: "")
                    imgUserIcon1.visibility = View.VISIBLE
                }
                // Avatar 2 needs at least two photos and avatar 3 at least three; with two photos,
                // icons 1 and 2 are shown and icon 3 stays hidden from the reset above.
                if ((model.photos?.size ?: 0) > 1) {
                    imgUserIcon2.setAvatarUrl(model.photos?.get(1) ?: "")
                    imgUserIcon2.visibility = View.VISIBLE
                }
                if ((model.photos?.size ?: 0) > 2) {
                    imgUserIcon3.setAvatarUrl(model.photos?.get(2) ?: "")
                    imgUserIcon3.visibility = View.VISIBLE
                }
            }
            "live" -> {
                ivPeople.visibility = View.VISIBLE
                txtPeopleNum.text = (model.onlineNum ?: 0).integerToDisplayString()
                tvFpl.text = ResourceUtils.getString(R.string.cqa)
                ivTypeIcon.setImageResource(R.drawable.bkg)
                if (!model.photos.isNullOrEmpty()) {
                    imgUserIcon1.setAvatarUrl(model.photos?.get(0) ?: "")
                    imgUserIcon1.visibility = View.VISIBLE
                }

            }
        }
        txtSongName.text = model.name
        // The reason row is hidden for null or empty text, so a recycled row never shows an old
        // reason.
        if (model.rReason.isNullOrEmpty()) {
            rlReason.visibility = View.GONE
        } else {
            tlReason.text = model.rReason
            rlReason.visibility = View.VISIBLE
        }
    }

}
