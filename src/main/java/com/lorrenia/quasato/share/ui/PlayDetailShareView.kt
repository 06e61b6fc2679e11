/*
 * A bottom share sheet panel built on RelativeLayout. It inflates its own layout and shows share
 * targets either in a horizontal list or in a grid. Below them sit a second horizontal list of
 * extra actions and a cancel button, and every tap is reported through one
 * PlayDetailShareListener. Callers set the grid flag and the listener, then push items with
 * setShareData and setMoreData; the two LegoAdapters are wired once in init to component listeners
 * that turn component models back into ShareItemModel or PlayDetailMoreModel. bindActivityRecord
 * inflates an info block from a ViewStub and fills its title, description, HTML text, profile
 * image and up to three award slots, while showLoading and showContent swap the content area with
 * a loading view.
 */
package com.lorrenia.quasato.share.ui

import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.bean.ActivityRecord
import com.lorrenia.quasato.share.PlayDetailMoreComponent
import com.lorrenia.quasato.share.PlayDetailShareComponent
import com.lorrenia.quasato.share.model.PlayDetailMoreModel

class PlayDetailShareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Callback contract for the host; taps made before a listener is set are dropped, since every
     * call site uses a null-safe call.
     */
    interface PlayDetailShareListener {
        fun onShareItemClicked(model: ShareItemModel)
        fun onMoreItemClicked(model: PlayDetailMoreModel)
        fun onCancelClicked()
    }

    private val bottomCancel by bindView<TextView>(R.id.db2)
    private val shareTv by bindView<TextView>(R.id.cvv)
    private val shareTypeRv by bindView<RecyclerView>(R.id.cvx)
    private val shareMoreRv by bindView<RecyclerView>(R.id.cvn)
    private val shareLine by bindView<View>(R.id.cvw)
    private val shareScrollView by bindView<View>(R.id.cvr)
    private val shareGridsView by bindView<View>(R.id.cvi)
    /**
     * Used instead of shareTypeRv only when isGrids is true at the moment setShareData runs.
     */
    private val shareGridView by bindView<ShareRecordGridLayout>(R.id.cvs)
    private val shareContentItem by bindView<View>(R.id.cvf)
    private val stvLoadingView by bindView<View>(R.id.d2u)
    private val rlShareContainer by bindView<View>(R.id.cne)
    /**
     * Inflated at most once, by bindActivityRecord; the resulting view is kept in
     * inflatedInfoView.
     */
    private val vsShareInfo by bindView<ViewStub>(R.id.eg0)
    private val llGift by bindView<LinearLayout>(R.id.bno)
    private val ivGift1 by bindView<ImageView>(R.id.b22)
    private val tvGift1 by bindView<TextView>(R.id.dha)
    private val ivGift2 by bindView<ImageView>(R.id.b23)
    private val tvGift2 by bindView<TextView>(R.id.dhb)
    private val ivGift3 by bindView<ImageView>(R.id.b24)
    private val tvGift3 by bindView<TextView>(R.id.dhc)

    /**
     * These views are found with findViewById on first access and then cached; bindActivityRecord
     * reads the title and content fields only after it has inflated vsShareInfo.
     */
    private val ivProfile by lazy { findViewById<View>(R.id.b6a) as ImageView }
    private val tvTitle by lazy { findViewById<TextView>(R.id.dwc) }
    private val tvContent by lazy { findViewById<TextView>(R.id.dco) }
    private val playShareText by lazy { findViewById<TextView>(R.id.ca0) }
    private val rlShareTitle by lazy { findViewById<View>(R.id.cnh) }
    /**
     * Parallel lists in slot order, so awardsTv[i] and awardsIv[i] together form award slot i.
     */
    private val awardsTv by lazy { arrayListOf(tvGift1, tvGift2, tvGift3) }
    private val awardsIv by lazy { arrayListOf(ivGift1, ivGift2, ivGift3) }

    /**
     * Read only by setShareData, so it must be set before data is pushed; changing it later does
     * not rearrange items already shown.
     */
    private var isGrids: Boolean = false
    private var shareTypeAdapter = LegoAdapter()
    private var shareMoreAdapter = LegoAdapter()
    private var listener: PlayDetailShareListener? = null
    /**
     * Lets repeat calls to bindActivityRecord reuse the inflated view, because ViewStub.inflate
     * throws once the stub has been replaced in its parent.
     */
    private var inflatedInfoView: View? = null
    private var disposables = io.reactivex.disposables.CompositeDisposable()

    init {
        AppMethodBeat.i(31403)
        // attachToRoot is true, so the layout's children become children of this view; this runs
        // first because every later step in the block reads those children.
        LayoutInflater.from(context).inflate(R.layout.ary, this, true)
        shareGridView.mShareItemListener = object : ShareRecordGridLayout.ShareItemListener {
            override fun onShareItemClicked(model: ShareItemModel) {
                AppMethodBeat.i(30566)
                // Builds a new model from the grid item's name, icon and typeId with 0 as the
                // third argument, so grid taps reach the host in the same shape as taps from the
                // horizontal list.
                listener?.onShareItemClicked(ShareItemModel(model.shareTypeName, model.icon, 0, model.typeId))
                AppMethodBeat.o(30566)
            }
        }
        shareTypeRv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        shareTypeRv.itemAnimator = NoAlphaDefaultItemAnimator()
        shareTypeRv.adapter = shareTypeAdapter
        shareMoreRv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        shareMoreRv.itemAnimator = NoAlphaDefaultItemAnimator()
        shareMoreRv.adapter = shareMoreAdapter
        bottomCancel.setOnClickListener {
            AppMethodBeat.i(30567)
            listener?.onCancelClicked()
            AppMethodBeat.o(30567)
        }
        // 分享
        val shareComponent = PlayDetailShareComponent()
        shareComponent.setListener(object : PlayDetailShareComponent.Listener {
            override fun onItemClick(model: PlayDetailShareComponent.Model) {
                AppMethodBeat.i(30570)
                listener?.onShareItemClicked(ShareItemModel(model.name, model.icon, 0, model.type))
                AppMethodBeat.o(30570)
            }
        })
        shareTypeAdapter.setDiffModelChanged(true)
        shareTypeAdapter.setDiffUtilEnabled(true)
        shareTypeAdapter.register(shareComponent)
        // 更多
        val moreComponent = PlayDetailMoreComponent()
        moreComponent.setListener(object : PlayDetailMoreComponent.Listener {
            override fun onItemClick(model: PlayDetailMoreComponent.Model) {
                AppMethodBeat.i(30571)
                listener?.onMoreItemClicked(PlayDetailMoreModel(model.name, model.icon, model.type))
                AppMethodBeat.o(30571)
            }
        })
        shareMoreAdapter.setDiffModelChanged(true)
        shareMoreAdapter.setDiffUtilEnabled(true)
        shareMoreAdapter.register(moreComponent)
        AppMethodBeat.o(31403)
    }

    override fun onDetachedFromWindow() {
        AppMethodBeat.i(31371)
        // The guard keeps dispose from running again on a later detach.
        if (!disposables.isDisposed)
            disposables.dispose()
        super.onDetachedFromWindow()
        AppMethodBeat.o(31371)
    }

    /**
     * setGrids and setIsGrids write the same flag and have the same effect.
     */
    fun setGrids(isGrids: Boolean) {
        this.isGrids = isGrids
    }

    fun setIsGrids(isGrids:Boolean){
        this.isGrids=isGrids
    }

    fun setPlayDetailShareListener(listener: PlayDetailShareListener) {
        AppMethodBeat.i(31376)
        this.listener = listener
        AppMethodBeat.o(31376)
    }

    fun hideShareTv() {
        AppMethodBeat.i(31378)
        shareTv.visibility = View.GONE
        AppMethodBeat.o(31378)
    }

    /**
     * Maps each entry's type, typeName and icon into the component's model in the order its
     * constructor expects; a null list is passed on to commitData as null.
     */
    fun setMoreData(moreList: ArrayList<PlayDetailMoreModel>?) {
        AppMethodBeat.i(31374)
        shareMoreAdapter.commitData(moreList?.map {
            PlayDetailMoreComponent.Model(
                it.type,
                it.typeName,
                it.icon
            )
        })
        AppMethodBeat.o(31374)
    }

    /**
     * In grid mode the list goes to shareGridView and the scroll row is hidden; otherwise it is
     * mapped into component models for shareTypeAdapter and the grid is hidden. In list mode a
     * null list commits nothing, so the items shown before remain.
     */
    fun setShareData(shareList: List<ShareItemModel>?) {
        AppMethodBeat.i(31369)
        if (isGrids) {
            shareScrollView.visibility = View.GONE
            shareGridsView.visibility = View.VISIBLE
            shareGridView.fillShareItems(shareList)
        } else {
            shareScrollView.visibility = View.VISIBLE
            shareGridsView.visibility = View.GONE
            shareList?.map {
                PlayDetailShareComponent.Model(
                    it.typeId,
                    it.shareTypeName,
                    it.icon
                )
            }?.let {
                shareTypeAdapter.commitData(it)
            }
        }
        AppMethodBeat.o(31369)
    }

    fun showContent() {
        AppMethodBeat.i(31388)
        shareContentItem.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the hidden view's space in the layout while the other
        // view is shown; showLoading does the same for the content.
        stvLoadingView.visibility = View.INVISIBLE
        AppMethodBeat.o(31388)
    }

    fun showLoading() {
        AppMethodBeat.i(31385)
        shareContentItem.visibility = View.INVISIBLE
        stvLoadingView.visibility = View.VISIBLE
        AppMethodBeat.o(31385)
    }

    /**
     * Hides the extra-actions row together with its divider line.
     */
    fun hideMoreAndLine() {
        AppMethodBeat.i(31380)
        shareMoreRv.visibility = View.GONE
        shareLine.visibility = View.GONE
        AppMethodBeat.o(31380)
    }

    /**
     * Can be called again with a new record, which overwrites the text, images, award slots and
     * gift click target set by the previous call.
     */
    fun bindActivityRecord(record: ActivityRecord) {
        AppMethodBeat.i(31396)
        val view = inflatedInfoView ?: vsShareInfo.inflate()
        // Text alignment follows layout direction: right-aligned when the app is RTL, left-aligned
        // otherwise.
        if (ResourceUtils.isRtl()) {
            tvTitle.gravity = Gravity.RIGHT
            tvContent.gravity = Gravity.RIGHT
        } else {
            tvTitle.gravity = Gravity.LEFT
            tvContent.gravity = Gravity.LEFT
        }
        inflatedInfoView = view
        tvTitle.text = record.title
        tvContent.visibility = View.GONE
        // The title is reset to style 0 (normal) first so a reused view does not keep bold from an
        // earlier record; a non-empty desc then makes it bold and shows the content line, while a
        // null or empty desc leaves it normal with the content GONE.
        tvTitle.paint.typeface = Typeface.defaultFromStyle(0)
        if (!record.desc.isNullOrEmpty()) {
            tvContent.text = record.desc
            tvTitle.paint.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tvContent.visibility = View.VISIBLE
        }
        // The listener is replaced on each bind, so it always opens the latest record's
        // activityUrl, which may be null when shareInfo is absent.
        llGift.setOnClickListener {
            AppMethodBeat.i(30547)
            LinkRouter.openUrl(context, record.shareInfo?.activityUrl)
            AppMethodBeat.o(30547)
        }
        // record.info is parsed as HTML, so its markup is shown as styled text.
        playShareText.text = Html.fromHtml(record.info)
        rlShareContainer.setBackgroundColor(0xFFF2F2F2.toInt())
        // Icons and texts are paired by index. An award index with no entry has that slot's
        // earlier image and text cleared.
        awardsIv.forEachIndexed { index, iv ->
            val tv = awardsTv.getOrNull(index) ?: return@forEachIndexed
            // Example: with two awards, slots 0 and 1 load their image and text and slot 2 is
            // cleared; with awards null, all three slots are cleared.
            val iad = record.awards?.getOrNull(index)
            if (iad == null) {
                // Cancelling the pending Glide request before nulling the drawable stops an
                // earlier load from landing in this slot afterwards.
                GlideHelper.withContext(context).clear(iv)
                iv.setImageDrawable(null)
                tv.text = ""
                return@forEachIndexed
            }
            // Award images get 2dp rounded corners, use the same drawable while loading and on
            // error, and skip the load animation.
            GlideHelper.withContext(context).load(iad.imgUrl)
                .transform(RoundedCorners(DensityUtils.dpToPx(2f)))
                .placeholder(R.drawable.cn3)
                .error(R.drawable.cn3).dontAnimate().into(iv)
            tv.text = iad.text
        }
        // The profile image is loaded through the view-scoped Glide helper rather than the context
        // one, with the same rounding and fallback drawable as the award slots.
        GlideHelper.withView(this).load(record.imgUrl)
            .transform(RoundedCorners(DensityUtils.dpToPx(2f)))
            .placeholder(R.drawable.cn3)
            .error(R.drawable.cn3).dontAnimate()
            .into(ivProfile)
        AppMethodBeat.o(31396)
    }
}
