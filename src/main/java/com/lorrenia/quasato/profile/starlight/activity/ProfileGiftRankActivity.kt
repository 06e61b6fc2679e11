/*
 * Shows one user's gift ranking list in a paged, load-more list, in one of two modes read from the
 * starting intent: gifts received or gifts sent. The activity acts as the view for a
 * GiftRankPresenter: onCreate reads the intent, builds the views, then asks the presenter for the
 * first data. The presenter answers through the StarListView callbacks, which swap container
 * states, replace the adapter's list, end a load-more pass or open dialogs. Item taps from the
 * adapter are passed back to the presenter. The intent has to be read before the views are built,
 * because rankType and userId shape the adapter, the empty-state message, the tracking label and
 * the header.
 */
package com.lorrenia.quasato.profile.starlight.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import common.text.util.format.CountFormatter
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.horadrim.android.sargam.R
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.live.model.StarModel
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView
import com.lorrenia.quasato.profile.contract.GiftRankPresenter
import com.lorrenia.quasato.profile.contract.StarListPresenter
import com.lorrenia.quasato.profile.contract.StarListView
import com.lorrenia.quasato.profile.starlight.adapter.ProfileGiftRankAdapter
import com.lorrenia.quasato.user.UserManager2
import org.jetbrains.anko.textColor

class ProfileGiftRankActivity : MVPActivity<StarListPresenter, StarListView>(),
        StarListView,
        ProfileGiftRankAdapter.OnItemInteractionListener,
        View.OnClickListener {

    /**
     * Starts as the logged-in user's id; processIntent replaces it only when the intent carries a
     * non-null "userId" extra.
     */
    private var userId = UserManager2.getCurrentUserId()
    /**
     * Chooses the adapter mode, the empty-state text, the tracking label and the header styling.
     * It stays TYPE_RECEIVE unless the intent overrides it.
     */
    private var rankType = GiftRankPresenter.TYPE_RECEIVE
    private var extraTitle: String? = null
    /**
     * Shown unchanged in the header's count field; it is never formatted or parsed here.
     */
    private var extraGiftRankCount: String? = null
    private var adapter: ProfileGiftRankAdapter? = null
    private val container: ContentContainer by bindView(R.id.cbt)
    private val toolbar: Toolbar by bindView(R.id.cbv)
    /**
     * tip and guideBtn bind the same view id, so showGuideBtn reveals the same button whose clicks
     * reach onClick under R.id.cbu.
     */
    private val tip: ImageButton by bindView(R.id.cbu)
    private val recyclerView: XRecyclerView by bindView(R.id.y7)
    private var headerView: View? = null
    private val guideBtn: ImageButton by bindView(R.id.cbu)

    override fun createPresenter(): StarListPresenter {
        return GiftRankPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.asi)
        // Must come before initView, which reads userId and rankType when it creates the adapter
        // and chooses the empty message.
        processIntent(intent)
        initView()
        // The first presenter request. It comes after initView so that any callback it triggers
        // finds the list, adapter and container already in place.
        presenter().refreshGuide(userId, rankType)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    override fun getCurrentPageName(): String? {
        return "profile"
    }

    override fun getSourceName(): String? {
        return "profile_page_starlight_rank"
    }


    private fun processIntent(intent: Intent?) {
        if (intent != null) {
            val extraUserId = intent.getStringExtra("userId")
            if (extraUserId != null) {
                userId = extraUserId
            }
            // A missing "rank_type" extra keeps the receive mode rather than falling back to the
            // field's earlier value.
            rankType = intent.getIntExtra("rank_type", GiftRankPresenter.TYPE_RECEIVE)
            extraTitle = intent.getStringExtra("category_title")
            extraGiftRankCount = intent.getStringExtra("gift_rank_count")
        }
    }

    private fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = ProfileGiftRankAdapter(this, rankType, this)
        // The adapter gets the logged-in user's id, not the possibly different profile userId
        // shown on this page.
        adapter?.setmUserId(UserManager2.getCurrentUserId())
        recyclerView.setAdapter(adapter)
        // Only paging is wired up: pull-to-refresh is off, so the empty onRefresh below is never
        // needed, and onLoadMore hands paging to the presenter.
        recyclerView.setPullRefreshEnabled(false)
        recyclerView.setLoadingMoreEnabled(true)
        recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {
                presenter().loadMore()
            }

            override fun onRefresh() {}
        })
        initEmptyMsg()
        tip.setOnClickListener(this)
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
        container.setWarningClickListener(this)

        // Logs one show event per creation, labelled "top_fans" for receive mode and "contribute"
        // for every other rank type.
        AppEventLogger.getInstance().trackShow(currentPageName, if (rankType == GiftRankPresenter.TYPE_RECEIVE) "top_fans" else "contribute", sourceName, null)
    }

    private fun initEmptyMsg() {
        // Picks one of four messages, by mode and by whether the page belongs to the viewer. For
        // example, TYPE_SEND on one's own profile gives c5r, while receive mode on someone else's
        // profile gives c56.
        val emptyMsgId: Int = if (rankType == GiftRankPresenter.TYPE_SEND) {
            if (UserManager2.isCurrentUser(userId)) R.string.c5r else R.string.c57
        } else {
            if (UserManager2.isCurrentUser(userId)) R.string.c54 else R.string.c56
        }
        container.setEmptyViewMsg(getString(emptyMsgId))
    }

    override fun setTitle(src: String?) {
        // A non-empty category title from the intent takes priority over the presenter's title; a
        // null or empty extra falls back to src, and a null src keeps the page's own title.
        if (StringUtils.isEmpty(extraTitle)) {
            toolbar.setTitle(src ?: toolbar.title)
        } else {
            toolbar.setTitle(extraTitle)
        }
    }

    override fun showGuide(title: String?, content: String?) {
        // The dialog opens only when both title and content are present; if either is null,
        // nothing is shown.
        if (title == null || content == null) return
        val builder = SMAlertDialog.Builder(this)
        builder.setTitleFromText(title)
        builder.setMessage(content)
        builder.show()
    }

    override fun showUnFollowDialog(starModel: StarModel) {
        val dialogView = LayoutInflater.from(applicationContext).inflate(R.layout.qh, null)
        val gcDialog: SMAlertDialog = SMAlertDialog.Builder(this).create()
        gcDialog.setView(dialogView)

        starModel.let {
            val gift_icon = dialogView.findViewById<View>(R.id.hl) as ImageView
            val follow_tips = dialogView.findViewById<View>(R.id.d6v) as TextView
            // The prompt is the d2i string followed directly by the star's nick and a question
            // mark, passed through CountFormatter.format.
            follow_tips.text = CountFormatter.format("${ResourceUtils.getString(R.string.d2i).toString()}${starModel.nick}?")
            GlideHelper.with(applicationContext)
                .load(starModel.portrait)
                .transform(CircleCrop())
                .dontAnimate()
                .into(gift_icon)
        }

        dialogView.findViewById<View>(R.id.oj).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The dismiss is skipped once the activity is finishing or destroyed, but
                // updateFollowState(false, starModel) still runs either way.
                if (!ActivityStateUtils.isFinishedOrDestroyed(this@ProfileGiftRankActivity)) {
                    gcDialog.dismiss()
                }

                presenter().updateFollowState(false, starModel)
            }
        })
        // This button only closes the dialog and sends nothing to the presenter.
        dialogView.findViewById<View>(R.id.m6).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!ActivityStateUtils.isFinishedOrDestroyed(this@ProfileGiftRankActivity)) {
                    gcDialog.dismiss()
                }
            }
        })
        gcDialog.show()
    }

    /**
     * Public, but not part of StarListView; it lets paging be switched on or off after initView
     * has enabled it.
     */
    fun setLoadMoreEnable(status: Boolean) {
        recyclerView.setLoadingMoreEnabled(status)
    }

    /**
     * Each delivery replaces the whole adapter list. addHeaderView does its work only on the first
     * call, so later pages reuse the same header.
     */
    override fun notifyListChanged(starList: MutableList<StarModel>?) {
        adapter?.setData(starList)
        addHeaderView()
    }

    override fun loadMoreCompleted(hasMore: Boolean) {
        recyclerView.onLoadingMoreComplete(hasMore)
    }

    override fun showLoading() {
        container.showLoading()
    }

    override fun showContent() {
        container.showContent()
    }

    override fun showGuideBtn() {
        guideBtn.setVisibility(View.VISIBLE)
    }

    override fun showEmpty() {
        container.showEmpty()
    }

    override fun showWarningView() {
        container.showWarningState()
    }

    /**
     * Passes the adapter position and item unchanged, so the presenter can later refresh that row
     * through notifyItem.
     */
    override fun onClick(item: StarModel?, position: Int) {
        presenter().updateStarAt(position, item)
    }

    override fun onClickFollowState(item: StarModel?) {
        presenter().requestUnFollow(item)
    }

    /**
     * Handles clicks from both tip and the container's warning view. Views with other ids, or a
     * null view, fall through with no effect.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cbu -> {
                presenter().searchStars(extraTitle)
            }

            R.id.boe -> {
                presenter().refreshGuide(userId, rankType)
            }
        }

    }

    override fun notifyItem(position: Int) {
        adapter?.notifyItemChanged(position)
    }

    /**
     * 添加头部
     */
    private fun addHeaderView() {
        // The null check means the header is inflated and added once for the activity's lifetime,
        // however many times the list is set.
        if (headerView == null) {
            headerView = LayoutInflater.from(applicationContext)
                .inflate(R.layout.a96, recyclerView, false)
            recyclerView.addHeaderView(headerView)
            val portrait = headerView?.findViewById<AppCompatImageView>(R.id.b28)
            val rank_gift_count = headerView?.findViewById<AppCompatTextView>(R.id.dhe)
            val gift_rank_tip = headerView?.findViewById<AppCompatTextView>(R.id.dhf)

            // Only the send and receive modes are styled. Any other rankType leaves the header
            // with its layout defaults and no count text.
            when (rankType) {
                GiftRankPresenter.TYPE_SEND -> {
                    portrait?.setBackgroundResource(R.drawable.bum)
                    rank_gift_count?.text = extraGiftRankCount

                    rank_gift_count?.textColor = resources.getColor(R.color.t3)
                    gift_rank_tip?.text = getString(R.string.aig)
                }
                GiftRankPresenter.TYPE_RECEIVE -> {
                    portrait?.setBackgroundResource(R.drawable.bun)
                    rank_gift_count?.textColor = resources.getColor(R.color.tr)
                    rank_gift_count?.text = extraGiftRankCount
                    gift_rank_tip?.text = getString(R.string.aih)
                }
            }

            // Rebinds every row after the header is inserted, so positions that shifted by one
            // header row show correctly.
            adapter?.notifyDataSetChanged()
        }
    }
}
