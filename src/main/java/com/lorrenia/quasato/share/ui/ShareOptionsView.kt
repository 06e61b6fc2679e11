/*
 * Builds the share panel: an optional banner whose content and link come from ShareParamsBuilder,
 * an indicator that shows either a dot or an arrow, and a list of share targets shown in one of
 * two layouts. If the list contains a friend item, it is split across two horizontal
 * RecyclerViews, otherwise it goes into a ShareRecordGridLayout grid. Clicks from the grid and
 * from both rows all end up at mShareItemListener. Callers may set that listener after
 * construction, because each forwarding listener reads it only when a click happens.
 */
package com.lorrenia.quasato.share.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.share.PlayDetailMoreComponent
import com.lorrenia.quasato.share.PlayDetailShareComponent
import com.lorrenia.quasato.share.ShareParamsBuilder
import com.lorrenia.quasato.share.UnifyAdapter
import com.lorrenia.quasato.share.model.ShareType
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.web.WebPage
import io.reactivex.disposables.CompositeDisposable

class ShareOptionsView(context: Context) : FrameLayout(context) {

    val shareAppList: ShareRecordGridLayout by bindView(R.id.af3)
    val bottomCancel: TextView by bindView(R.id.db2)
    private val mShareLogo: ImageView by bindView(R.id.cvm)
    private val mShareContent: TextView by bindView(R.id.cve)
    private val mLayoutShare: RelativeLayout by bindView(R.id.bde)
    private val mArrow: View by bindView(R.id.awt)
    private val mDot: View by bindView(R.id.a2u)
    private val shareTypeRv: RecyclerView by bindView(R.id.cvx)
    private val shareMoreRv: RecyclerView by bindView(R.id.cvn)
    private val shareScrollView: View by bindView(R.id.cvr)
    private val shareGridsView: View by bindView(R.id.cvi)

    /**
     * Each adapter gets exactly one component registered in init(). bindShareItems later commits
     * that component's model lists into it.
     */
    private var shareTypeAdapter = LegoAdapter()
    private var shareMoreAdapter = LegoAdapter()

    /**
     * Starts false, so the first setLogoVisible(false) returns early and the banner views keep
     * whatever visibility the inflated layout gave them.
     */
    private var logoVisible = false

    private var disposables: CompositeDisposable? = null
    /**
     * Every click path reads this field at click time. If it is null, the click is silently
     * dropped.
     */
    var mShareItemListener: ShareRecordGridLayout.ShareItemListener? = null

    init{
        init()
    }

    private fun init() {
        disposables = CompositeDisposable()
        LayoutInflater.from(context).inflate(R.layout.ayg, this, true)
        val unifyAdapter = UnifyAdapter(context)

        // The banner is shown only when share data exists and is non-empty. Without it, no click
        // listener is attached to the banner.
        val shareData = ShareParamsBuilder.getShareData()
        if (shareData != null && shareData.isNotEmpty()) {
            setLogoVisible(true)
            GlideHelper.withContext(context).load(shareData.urlImage).into(mShareLogo)
            mShareContent.text = shareData.bubbleContent
            // When offline, the tap only shows a toast. When online, the first tap turns the dot
            // into the arrow and stores false in UserPrefs, so later panels start with the arrow.
            // The page then opens.
            mLayoutShare.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        ToastUtils.showShortRes(R.string.feed_bh4)
                    } else {
                        if (mDot.visibility == View.VISIBLE) {
                            mDot.visibility = View.GONE
                            mArrow.visibility = View.VISIBLE
                            UserPrefs.isNeedShowShareDot = false
                        }
                        WebPage.launchUrl(context, shareData.actionUrl)
                    }
                }
            })
        } else {
            setLogoVisible(false)
        }

        // This runs whether or not the banner is shown, so the dot or arrow state always matches
        // the stored flag when the panel opens.
        if (UserPrefs.isNeedShowShareDot) {
            mArrow.visibility = View.GONE
            mDot.visibility = View.VISIBLE
        } else {
            mArrow.visibility = View.VISIBLE
            mDot.visibility = View.GONE
        }
        // The grid keeps its own listener, which only relays the click, so replacing
        // mShareItemListener later still takes effect.
        shareAppList.mShareItemListener = object : ShareRecordGridLayout.ShareItemListener {
            override fun onShareItemClicked(model: ShareItemModel) {
                mShareItemListener?.onShareItemClicked(model)
            }
        }

        run {

            shareTypeRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false)
            shareTypeRv.itemAnimator = NoAlphaDefaultItemAnimator()
            shareTypeRv.adapter = shareTypeAdapter

            shareMoreRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false)
            shareMoreRv.itemAnimator = NoAlphaDefaultItemAnimator()
            shareMoreRv.adapter = shareMoreAdapter

            // Both row components turn their model back into a ShareItemModel with the same
            // fields, so the outer listener receives the same type whichever layout is active.
            PlayDetailShareComponent().let {
                it.setListener(object : PlayDetailShareComponent.Listener {

                    override fun onItemClick(model: PlayDetailShareComponent.Model) {
                        mShareItemListener?.onShareItemClicked(ShareItemModel(model.name, model.icon, 0, model.type))
                    }
                })
                shareTypeAdapter.setDiffModelChanged(true)
                shareTypeAdapter.setDiffUtilEnabled(true)
                shareTypeAdapter.register(it)
            }

            PlayDetailMoreComponent().let {
                it.setListener(object : PlayDetailMoreComponent.Listener{
                    override fun onItemClick(model: PlayDetailMoreComponent.Model) {
                        mShareItemListener?.onShareItemClicked(ShareItemModel(model.name, model.icon, 0, model.type))
                    }
                })
                shareMoreAdapter.setDiffModelChanged(true)
                shareMoreAdapter.setDiffUtilEnabled(true)
                shareMoreAdapter.register(it)
            }

        }
    }

    /**
     * An empty list returns without touching any view, so the previous contents stay visible. For
     * types [friend, X, copy link], the more row gets friend and then copy link, and the type row
     * gets X. Without a friend item, copy link stays in the grid with everything else.
     */
    fun bindShareItems(shareList: MutableList<ShareItemModel>) {
        if (shareList.isEmpty()) return
        if (hasFriendItem(shareList)) {
            val componentModels = mutableListOf<Any>()
            val moreModels = mutableListOf<Any>()
            for (model in shareList) {
                if (model.typeId == ShareType.TYPE_COPY_LINK.typeId ||
                        model.typeId == ShareType.TYPE_FRIEND.typeId) {
                    moreModels.add(PlayDetailMoreComponent.Model(model.typeId, model.shareTypeName, model.icon))
                    continue
                }
                componentModels.add(PlayDetailShareComponent.Model(model.typeId, model.shareTypeName, model.icon))
            }
            // Only one of the two layouts is visible at a time, chosen anew on every call.
            shareScrollView.visibility = View.VISIBLE
            shareGridsView.visibility = View.GONE
            shareTypeAdapter.commitData(componentModels)
            shareMoreAdapter.commitData(moreModels)
        } else {
            shareScrollView.visibility = View.GONE
            shareGridsView.visibility = View.VISIBLE
            shareAppList.fillShareItems(shareList)
        }
    }

    /**
     * Same behaviour as bindShareItems, including the early return on an empty list.
     */
    fun fillShareList(shareList: MutableList<ShareItemModel>) {
        bindShareItems(shareList)
    }

    fun hasFriendItem(shareList: MutableList<ShareItemModel>): Boolean {
        return shareList.any { it.typeId == ShareType.TYPE_FRIEND.typeId }
    }

    fun setLogoVisible(isVisible: Boolean) {
        // Repeating the current state does nothing.
        if (isVisible == logoVisible) return
        if (isVisible) {
            mShareLogo.visibility = View.VISIBLE
            mLayoutShare.visibility = View.VISIBLE
            logoVisible = true
        } else {
            mShareLogo.visibility = View.GONE
            mLayoutShare.visibility = View.GONE
            logoVisible = false
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The composite is created only in init(), so after the view is detached and attached
        // again it stays disposed.
        if (disposables?.isDisposed == false) {
            disposables?.dispose()
        }
    }
}
