/*
 * Shows a playlist's info page: its cover over a blurred copy of the same image, plus the title,
 * author name, description and a follow button for the author. The start helper puts a
 * PlayListDetailModel into the intent. onCreate reads it back, closes the page if it is missing,
 * then subscribes to follow events, sizes the cover card and fills the views in that order. The
 * follow button's visibility is set from the model, then changed by incoming FollowEvents and by
 * its own click. Both click logs build on the playlist id map from getBaseParams.
 */
package com.lorrenia.quasato.playlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.utils.view.setHeight
import com.lorrenia.framework.utils.view.setWidth
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.general.view.blur.BlurTransformation
import com.lorrenia.quasato.playlist.model.PlayListDetailModel
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.FollowEvent
import io.reactivex.android.schedulers.AndroidSchedulers

class PlayListInfoDetailActivity : SMBaseActivity() {

    private val mBack: ImageView by ViewFinder.bindView(this, R.id.axe)
    private val ivCoverBg: ImageView by ViewFinder.bindView(this, R.id.aze)
    private val ivCover: ImageView by ViewFinder.bindView(this, R.id.az_)
    private val cvCover: CardView by ViewFinder.bindView(this, R.id.a0j)
    private val tvTitle: TextView by ViewFinder.bindView(this, R.id.dwc)
    private val tvSongListAuthor: TextView by ViewFinder.bindView(this, R.id.dud)
    private val tvSongListDesc: TextView by ViewFinder.bindView(this, R.id.due)
    private val ivAuthorFollow: ImageView by ViewFinder.bindView(this, R.id.awz)
    /**
     * Set once in onCreate from the intent extra, and read later by getBaseParams for every logged
     * click.
     */
    private var playListDetail: PlayListDetailModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ev)
        playListDetail = intent.getParcelableExtra<PlayListDetailModel>(KEY_PLAYLIST_INFO)
        // Returning here means no listener, subscription or image load is set up for a page with
        // no data.
        if (playListDetail == null) {
            finish()
            return
        }
        mBack.setOnClickListener {
            finish()
        }
        initEvent()
        setCoverRatio()
        playListDetail?.let {
            setViewData(it)
        }
    }

    override fun pageOpenRecordParams(): Map<String, Any>? = getBaseParams()

    private fun initEvent() {
        // Every FollowEvent sets the button from event.isFollow alone, with no check of which
        // author the event names.
        addDispose(RxEventBus.getInstance().observeSticky(FollowEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                ivAuthorFollow.visibility = if (event.isFollow) View.GONE else View.VISIBLE
            })
    }

    private fun setCoverRatio() {
        // Example: a 1080 px wide screen gives 1080 × 0.43733335 = 472.3, truncated to 472, so the
        // card is 472 × 472 px.
        val cardWidth = (DisplayUtils.getScreenWidth() * COVER_WITH_RATIO).toInt()
        cvCover.setWidth(cardWidth)
        cvCover.setHeight(cardWidth)
    }

    private fun setViewData(model: PlayListDetailModel) {
        if (!TextUtils.isEmpty(model.cover))  {
            GlideHelper.with(this)
                .load(model.cover)
                .placeholder(R.drawable.cn3)
                .error(R.drawable.cn3)
                .into(ivCover)

            // The blurred copy of the same cover fills the background; with an empty cover neither
            // load runs, and both image views keep their layout defaults.
            GlideHelper.with(this)
                .load(model.cover)
                .transform(BlurTransformation(this, 50, 3))
                .placeholder(R.drawable.cn3)
                .error(R.drawable.cn3)
                .into(ivCoverBg)
        }
        tvTitle.text = model.name
        tvSongListAuthor.text = model.author?.stageName ?: ""
        tvSongListAuthor.setOnClickListener {
            // With no author the click does nothing; a null userID is logged as "" but passed
            // unchanged to openProfile.
            model.author?.let { author ->
                AppEventLogger.getInstance().trackClick(currentPageName, "creator_btn", sourceName, getBaseParams().apply {
                    put("user_id", author.userID ?: "")
                })
                ActivityJumpUtil.openProfile(this@PlayListInfoDetailActivity, author.userID)
            }
        }
        // A null or empty description falls back to a string resource.
        if (model.desc.isNullOrEmpty()) {
            tvSongListDesc.text = ResourceUtils.getString(R.string.c26)
        } else {
            tvSongListDesc.text = model.desc
        }
        // The follow button is hidden for an already followed author and for the current user.
        val isFollow = model.author?.isFollowed == true
        val userID = model.author?.userID
        ivAuthorFollow.visibility = if (isFollow || userID == UserManager.instance.getCurrentUserId()) View.GONE else View.VISIBLE
        ivAuthorFollow.setOnClickListener {
            // Read when clicked, not when bound; it defaults to "" when the author or id is
            // absent.
            val userID = model.author?.userID ?: ""
            UserManager.instance.followUser("follow_playlist_info", userID)
            AppEventLogger.getInstance().trackClick(currentPageName, "follow_btn", sourceName, getBaseParams().apply {
                put("user_id", userID)
            })
            // Hidden right away, without waiting on the outcome of followUser.
            ivAuthorFollow.visibility = View.GONE
        }
    }

    /**
     * A new map on each call, so callers can add keys without changing each other's maps;
     * playListId 42 gives "42", while a null detail gives "null".
     */
    fun getBaseParams(): MutableMap<String, Any> = mutableMapOf<String, Any>().apply {
        put("playlist_id", playListDetail?.playListId.toString())
    }

    companion object {
        const val COVER_WITH_RATIO = 0.43733335f
        const val KEY_PLAYLIST_INFO = "playlist_info"

        fun start(context: Context, model: PlayListDetailModel) {
            context.startActivity(Intent(context, PlayListInfoDetailActivity::class.java).apply {
                putExtra(KEY_PLAYLIST_INFO, model)
            })
        }
    }

    override fun getCurrentPageName(): String = "playlist_info"
}
