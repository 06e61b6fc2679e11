/*
 * Shows the ranking detail of one recording. onCreate inflates the layout, wires the toolbar,
 * retry and share listeners, hands the launch intent to RecordingRankDetailPresenter and asks it
 * to load. The presenter then calls back through the RecordingRankView methods here to show the
 * data or an error, switch the toolbar icon, navigate or close. The share grid is filled once at
 * start from a filtered list of at most four entries, separate from any loaded data. The sunshine
 * image rotates while content is shown and stops on error.
 */
package com.lorrenia.quasato.profile.rank

import androidx.core.graphics.drawable.toBitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.setSelfRotate
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.profile.bean.RankShareInfo
import com.lorrenia.quasato.profile.bean.RecordingRankDetailRspBean
import com.lorrenia.quasato.profile.bean.RecordingRankInfoBean
import com.lorrenia.quasato.share.ShareParamsBuilder
import com.lorrenia.quasato.share.model.ShareType
import com.lorrenia.quasato.share.ui.ShareItemModel
import com.lorrenia.quasato.share.ui.ShareRecordGridLayout
import com.lorrenia.quasato.user.model.BaseUserModel

/**
 * RecordingRankDetailActivity class 排行详情的排行显示页面
 */
class RecordingRankDetailActivity : MVPActivity<RecordingRankDetailPresenter, RecordingRankView>(), RecordingRankView {
    companion object {
        const val FROM_UNKNOWN = -1
        const val FROM_SONG_DETAIL = 0
        const val FROM_RANKING_MESSAGE = 1

        /**
         * Caps the share grid: when the filtered list is longer than this, it keeps this many
         * minus one regular items plus the "more" entries.
         */
        const val SHARE_LIMIT_NUM = 4
    }

    val toolbar: Toolbar by bindView(R.id.d8_)
    val ivToolbarAction: ImageView by bindView(R.id.b9b)
    val contentContainer: ContentContainer by bindView(R.id.xv)

    val ivSunshine: ImageView by bindView(R.id.b8w)
    val userAvatar: AvatarView by bindView(R.id.e95)
    val tvUserName: TextView by bindView(R.id.dy8)
    val tvRankDesc: TextView by bindView(R.id.dps)
    val tvRankNum: TextView by bindView(R.id.dq_)

    val shareParent by bindView<View>(R.id.cvo)
    val shareContainer: ShareRecordGridLayout by bindView(R.id.cvd)

    override fun getCurrentPageName(): String {
        return "ranking_detail"
    }

    override fun createPresenter(): RecordingRankDetailPresenter = RecordingRankDetailPresenter()

    /**
     * setContentView must come before initViews so the bound views are in the layout. setIntent
     * must come before loadRankDetail so the presenter has its inputs when it loads.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ed)
        initViews()
        presenter().setIntent(intent)
        presenter().loadRankDetail()

        logRankingDetailView()
    }

    private fun initViews() {
        toolbar.setNavigationOnClickListener { onBackPressed() }
        ivToolbarAction.setOnClickListener {
            presenter().onActionClick()
        }

        // Retrying from the warning state reloads through the same presenter call as onCreate.
        contentContainer.setWarningClickListener {
            presenter().loadRankDetail()
        }
        contentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.bgx))

        // 分享内容
        shareContainer.textColor = ResourceUtils.getColor(R.color.a5w)
        shareContainer.fillShareItems(generateShareList())
        // Each tap logs the item's tag first, then leaves the sharing to the presenter, passing
        // this activity.
        shareContainer.mShareItemListener = object : ShareRecordGridLayout.ShareItemListener {
            override fun onShareItemClicked(item: ShareItemModel) {
                logRankingDetailEvent(item.resolveTag())
                presenter().shareRecording(this@RecordingRankDetailActivity, item)
            }
        }
    }

    override fun showToolbarRanking() {
        ivToolbarAction.setImageBitmap(BitmapUtils2.tintBitmap(ResourceUtils.getDrawable(R.drawable.bj0).toBitmap(), ResourceUtils.getColor(R.color.le)))
    }

    override fun showToolbarRecording() {
        ivToolbarAction.setImageBitmap(BitmapUtils2.tintBitmap(ResourceUtils.getDrawable(R.drawable.bj1).toBitmap(), ResourceUtils.getColor(R.color.le)))
    }

    /**
     * A null model hides the toolbar action and shows the warning state with the same text used
     * for the empty view. Otherwise the data is bound before the content state is shown and the
     * rotation starts.
     */
    override fun showModel(model: RecordingRankDetailRspBean?) {
        if (model == null) {
            ivToolbarAction.visibility = View.GONE
            showError(ResourceUtils.getString(R.string.bgx))
        } else {
            ivToolbarAction.visibility = View.VISIBLE
            bindModel(model)
            contentContainer.showContent()
            toggleSunshineRotate(true)
        }
    }

    /**
     * Missing recording, user or rank info leaves the texts empty rather than failing. shareInfo
     * is only checked for presence: it shows or hides the share section, and its fields are not
     * read here.
     */
    private fun bindModel(model: RecordingRankDetailRspBean) {
        val recording: Recordings? = model.recording
        val userModel: BaseUserModel? = recording?.user
        val rankInfo: RecordingRankInfoBean? = model.rankInfo
        val shareInfo: RankShareInfo? = model.shareInfo

        userAvatar.setAvatarUrl(userModel?.avatar)
        tvUserName.text = userModel?.stageName
        tvRankDesc.text = rankInfo?.desc?.toString() ?: ""
        tvRankNum.text = rankInfo?.rankNum?.toString() ?: ""

        if (shareInfo == null) {
            shareParent.visibility = View.GONE
        } else {
            shareParent.visibility = View.VISIBLE
        }
    }

    /**
     * Drops in-app, friend, Facebook video and Instagram entries, then caps the rest. Example: 6
     * items remain, one of them "more". Since 6 > 4, the "more" item is pulled out, the first 3 of
     * the other 5 are kept and "more" is appended, giving 4. With 4 or fewer items, all are kept
     * in their original order.
     */
    private fun generateShareList(): List<ShareItemModel> {
        val items = mutableListOf<ShareItemModel>()
        val shareItemModels: MutableList<ShareItemModel> = ShareParamsBuilder.shareItems
                .filterNot {
                    it.typeId == ShareType.TYPE_IN_APP.typeId
                            || it.typeId == ShareType.TYPE_FRIEND.typeId
                            || it.typeId == ShareType.TYPE_FACEBOOK_VIDEO.typeId
                            || it.typeId == ShareType.TYPE_INSTAGRAM.typeId
                }
                .toMutableList()


        // 最多只显示三个分享项 + 一个loadmore
        if (shareItemModels.size > SHARE_LIMIT_NUM) {
            val moreItems: MutableList<ShareItemModel> = ArrayList()
            for (item in shareItemModels) {
                if (item.typeId == ShareType.TYPE_MORE.typeId) {
                    moreItems.add(item)
                }
            }
            shareItemModels.removeAll(moreItems)
            // Takes the first three left after removal, so a list with no "more" entry ends with
            // only three items.
            items.addAll(shareItemModels.subList(0, SHARE_LIMIT_NUM - 1))
            items.addAll(moreItems)
        } else {
            items.addAll(shareItemModels)
        }

        return items
    }

    /**
     * True starts the self-rotation on the sunshine image; false clears any running animation.
     */
    private fun toggleSunshineRotate(isRotate: Boolean) {
        if (isRotate) {
            ivSunshine.setSelfRotate(8000)
        } else {
            ivSunshine.clearAnimation()
        }
    }

    /**
     * Rotation stops before the warning is shown. A null message falls back to a generic string
     * resource.
     */
    override fun showError(msg: String?) {
        toggleSunshineRotate(false)
        contentContainer.setWarningMessage(msg ?: ResourceUtils.getString(R.string.czj))
        contentContainer.showWarningState()
    }

    override fun close() {
        finish()
    }

    override fun jumpToPlayDetail(recordingId: String?) {
        LinkRouter.openUrl(this, DeepLinkUtils.getPlayRecordingUrl(recordingId))
    }

    /**
     * A null URL is ignored, so the tap does nothing.
     */
    override fun jumpToRank(actionUrl: String?) {
        actionUrl?.let {
            LinkRouter.openUrl(this, actionUrl)
        }
    }

}
