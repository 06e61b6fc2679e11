/*
 * Shows one cover image for a publish record and tracks whether the user replaced it. setData
 * takes the record's cover path as both the current and the original path. changeCover swaps in a
 * new path, marks the cover changed, swaps the add and get buttons and hides the shadows, while
 * resetToOldCover undoes all of that. Both buttons pass taps to the interaction along with the
 * changed flag, and getCoverPath emits the current path or an error when there is none. setData
 * should come before resetToOldCover, or the reset restores a null path.
 */
package com.lorrenia.quasato.publish.edit.cover

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.bean.PublishRecordBean
import io.reactivex.Observable

open class SoloCoverView : ConstraintLayout, CoverView {

    val mIvCover: ImageView by bindView(R.id.az_)
    val mIvGetPhoto: ImageView by bindView(R.id.b1y)
    val mIvAddPhoto: ImageView by bindView(R.id.awk)
    val mIvCoverShadow: ImageView by bindView(R.id.azn)
    val mIvCoverShadowLeft: ImageView by bindView(R.id.azo)
    val mIvCoverShadowRight: ImageView by bindView(R.id.azp)

    var mPublishRecordBean: PublishRecordBean? = null
    var mPathPhoto: String? = null
    var mOldPathPhoto: String? = null
    /**
     * Only changeCover sets this and only resetToOldCover clears it, so setData with a new bean
     * leaves an earlier true value in place.
     */
    var mIsCoverChanged = false
    var mCoverInteraction: CoverInteraction? = null

    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.ae9, this, true)
        initViews()
    }

    private fun initViews() {
        // Taps do nothing until setInteraction supplies a non-null interaction, because the call
        // is null-safe.
        mIvAddPhoto.setOnClickListener { mCoverInteraction?.showSelectCoverDialog(mIsCoverChanged) }
        mIvGetPhoto.setOnClickListener { mCoverInteraction?.showSelectCoverDialog(mIsCoverChanged) }
    }

    override fun setInteraction(interaction: CoverInteraction?) {
        mCoverInteraction = interaction
    }

    override fun setData(bean: PublishRecordBean?) {
        mPublishRecordBean = bean

        mPathPhoto = mPublishRecordBean?.coverImage
        // This is the path that resetToOldCover restores after any number of changeCover calls.
        mOldPathPhoto = mPathPhoto
        loadCover(mPathPhoto, R.drawable.cn3)
    }

    override fun changeCover(coverPath: String?) {
        mPathPhoto = coverPath
        loadCover(coverPath, R.drawable.cn3)
        mIsCoverChanged = true
        mIvAddPhoto.visibility = View.GONE
        mIvGetPhoto.visibility = View.VISIBLE
        hideShadow()
    }

    override fun resetToOldCover() {
        mPathPhoto = mOldPathPhoto
        loadCover(mPathPhoto, R.drawable.cn3)
        mIsCoverChanged = false
        mIvAddPhoto.visibility = View.VISIBLE
        mIvGetPhoto.visibility = View.GONE
        showShadow()
    }

    override fun getCoverPath(): Observable<String> {
        // An empty path counts as missing, so a record whose coverImage is "" makes subscribers
        // get the error instead of an empty string.
        return if (mPathPhoto.isNullOrEmpty()) {
            Observable.error(IllegalStateException("solo cover path is null or empty"))
        } else {
          Observable.just(mPathPhoto)
        }
    }

    override fun isCoverChanged(): Boolean {
        return mIsCoverChanged
    }

    open fun showShadow() {
        mIvCoverShadow.visibility = View.VISIBLE
        mIvCoverShadowLeft.visibility = View.VISIBLE
        mIvCoverShadowRight.visibility = View.VISIBLE
    }

    open fun hideShadow() {
        mIvCoverShadow.visibility = View.GONE
        mIvCoverShadowLeft.visibility = View.GONE
        mIvCoverShadowRight.visibility = View.GONE
    }

    /**
     * This gives the same button and shadow state as changeCover, but it loads no image and leaves
     * mIsCoverChanged untouched.
     */
    fun setVideoPhotoStyle() {
        mIvAddPhoto.visibility = View.GONE
        mIvGetPhoto.visibility = View.VISIBLE
        mIvCoverShadow.visibility = View.GONE
        mIvCoverShadowLeft.visibility = View.GONE
        mIvCoverShadowRight.visibility = View.GONE
    }

    /**
     * dontAnimate skips the transition, so a new cover replaces the old image at once.
     */
    fun loadCover(coverPath: String?, placeHolder: Int) {
        GlideHelper.withView(this)
                .load(coverPath).placeholder(placeHolder)
                .dontAnimate()
                .into(mIvCover)
    }

}
