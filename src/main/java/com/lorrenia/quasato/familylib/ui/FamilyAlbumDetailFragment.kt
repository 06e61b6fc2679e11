/*
 * Shows one family album as a collapsing header over a three-column photo grid. It forwards user
 * actions such as refresh, paging, uploads, edit and delete to a FamilyAlbumDetailPresenter, and
 * it redraws when that presenter calls back through FamilyAlbumDetailView. The header's collapse
 * offset drives the title bar's fade, and pull-to-refresh works only while the header is fully
 * expanded. The grid's model list is replaced whole in onModelsChanged or updated item by item in
 * notifyDataModelChanged. After each update, and whenever scrolling stops, the fragment checks
 * whether a trailing loading row has come near the viewport.
 */
package com.lorrenia.quasato.familylib.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.FixAppBarLayoutBounceBehavior
import com.quavarex.lego.LegoAdapter
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.device.LocationPermissionHelper
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.photoalbum.MimeType
import com.lorrenia.photoalbum.PhotoAlbum
import com.lorrenia.photoalbum.engine.impl.PhotoAlbumImageLoader
import com.lorrenia.photoalbum.filter.ImageSizeFilter
import com.lorrenia.quasato.familylib.FamilyAlbumBuildAndEditActivity
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyAlbumDetailBean
import com.lorrenia.quasato.familylib.bean.FamilyAlbumInfo
import com.lorrenia.quasato.familylib.component.FamilyAlbumPhotoComponent
import com.lorrenia.quasato.familylib.component.FamilyAlbumPhotoUploadComponent
import com.lorrenia.quasato.familylib.model.FamilyAlbumPhotoUploadModel
import com.lorrenia.quasato.familylib.presenter.AlbumDetailPresenter
import com.lorrenia.quasato.familylib.view2.FamilyAlbumDetailPresenter
import com.lorrenia.quasato.familylib.view2.FamilyAlbumDetailView
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.comment.ReadMoreTextView
import io.reactivex.functions.Consumer

import java.util.EnumSet

class FamilyAlbumDetailFragment : MVPFragment<FamilyAlbumDetailPresenter, FamilyAlbumDetailView>(),
    FamilyAlbumDetailView,
    AppBarLayout.OnOffsetChangedListener,
    FamilyAlbumPhotoComponent.PhotoInteraction,
    PageSourceProvider,
    SwipeRefreshLayout.OnRefreshListener,
    View.OnClickListener {

    private val lytRefresh: SwipeRefreshLayout by bindView(R.id.l3)
    private val lytTitle: ViewGroup by bindView(R.id.r3)
    private val txTitle: TextView by bindView(R.id.L6)
    private val imbBack: ImageButton by bindView(R.id.t1)
    private val imbMore: ImageButton by bindView(R.id.w1)
    private val imbMoreWhite: ImageButton by bindView(R.id.x1)
    private val vewLine: View by bindView(R.id.U6)
    private val coverHeader: ImageView by bindView(R.id.k1)
    private val avOwner: ImageView by bindView(R.id.k)
    private val txAmount: TextView by bindView(R.id.D6)
    private val txAlbumName: TextView by bindView(R.id.h6)
    private val txOwnerName: TextView by bindView(R.id.C6)
    private val txAlbumVisible: TextView by bindView(R.id.i6)
    private val icAlbumVisible: ImageView by bindView(R.id.p1)
    private val txDescription: ReadMoreTextView by bindView(R.id.n6)
    private val addPhoto: View by bindView(R.id.b)
    private val lytHeader: AppBarLayout by bindView(R.id.e3)
    private val rccContent: RecyclerView by bindView(R.id.k4)

    /**
     * Holds every row the grid shows; the span lookup, item decoration, paging check and preview
     * list all read mAdapter.data directly.
     */
    private val mAdapter: LegoAdapter = LegoAdapter()

    /**
     * The app bar's latest vertical offset as reported to onOffsetChanged; it is 0 when fully
     * expanded and negative as the header collapses.
     */
    private var offset: Int = 0
    /**
     * The last bean passed to onDataChanged, which may be null; the menu, profile clicks and photo
     * preview read names and ids from it.
     */
    private var albumDetail: FamilyAlbumDetailBean? = null

    /**
     * Passes the host activity's intent to the presenter, and that intent is null if the fragment
     * is not attached yet.
     */
    override fun createPresenter(): FamilyAlbumDetailPresenter =
        AlbumDetailPresenter().apply { setIntent(activity?.intent) }

    override fun getCurrentPageName(): String {
        return (activity as? SMBaseActivity)?.currentPageName ?: javaClass.name
    }

    override fun getSourceName(): String {
        return (activity as? SMBaseActivity)?.sourceName ?: ""
    }

    /**
     * Returns the RecyclerView's handler, which is null while the list is not attached to a
     * window.
     */
    override fun getHandler(): Handler? = rccContent.handler

    /**
     * Refreshes a single model in place instead of rebuilding the list, then runs the paging check
     * again because the rows may have changed.
     */
    override fun notifyDataModelChanged(model: Any?) {
        mAdapter.notifyModelChanged(model)
        checkIfNeedLoadNextPage()
    }

    /**
     * The adapter needs its components registered here, before any data arrives;
     * uploadComponentInteraction is already set because property initializers run during
     * construction, before onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mAdapter.register(FamilyAlbumPhotoComponent(this))
        mAdapter.register(FamilyAlbumPhotoUploadComponent(uploadComponentInteraction))
        mAdapter.register(LoadingItemComponent())
        mAdapter.register(NoMoreDataComponent())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.family_G, container, false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lytRefresh.setColorSchemeResources(R.color.i)
        // Sets the refresh spinner to start at dimen e and come to rest 94dp down, so it is not
        // drawn under the header.
        lytRefresh.setProgressViewOffset(false, resources.getDimensionPixelSize(R.dimen.e), ResourceUtils.dp(94))
        lytRefresh.setOnRefreshListener(this)
        imbBack.setOnClickListener(this)
        imbMore.setOnClickListener(this)
        addPhoto.setOnClickListener(this)
        avOwner.setOnClickListener(this)
        txOwnerName.setOnClickListener(this)
        // Besides the offset listener, the block below gives a FixAppBarLayoutBounceBehavior a
        // callback that lets the header be dragged in every state.
        lytHeader.addOnOffsetChangedListener(this)
        (lytHeader.layoutParams as? CoordinatorLayout.LayoutParams)?.run {
            (behavior as? FixAppBarLayoutBounceBehavior)?.setDragCallback(AlwaysDraggableAppBarCallback())
        }
        // Three columns. Loading, no-more-data and upload rows take all 3 spans so they fill the
        // width, and each photo takes 1.
        val lm = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when {
                        mAdapter.data[position] is LoadingItemComponent.LoadingModel -> 3
                        mAdapter.data[position] is NoMoreDataComponent.NoMoreDataModel -> 3
                        mAdapter.data[position] is FamilyAlbumPhotoUploadModel -> 3
                        else -> 1
                    }
                }
            }
        }
        rccContent.layoutManager = lm
        rccContent.itemAnimator = NoAlphaDefaultItemAnimator()
        rccContent.adapter = mAdapter

        rccContent.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Works out which column a cell is in. If the first row is a photo, positions are
                // shifted by 1 so that photo counts as 1. Otherwise a full-width row sits at 0,
                // and the next photo is at 1 anyway.
                val layoutPos = parent.getChildLayoutPosition(view) + if (mAdapter.data[0] is FamilyAlbumPhotoComponent.PhotoModel) 1 else 0
                // Each cell gets 1px above and below. Side gaps follow: layoutPos 1 (left column)
                // gets a right inset, 2 (middle) gets both, and 3 (right, 3 % 3 == 0) gets a left
                // inset, which leaves a 2px gap between columns.
                outRect.set(0, 1, 0, 1)
                when {
                    layoutPos % 3 == 1 -> outRect.right = 1
                    layoutPos % 3 == 0 -> outRect.left = 1
                    else -> {
                        outRect.right = 1
                        outRect.left = 1
                    }
                }
                // In right-to-left layouts the columns are mirrored, so the two side insets are
                // swapped.
                if (ResourceUtils.isRtlLayout()) {
                    val tmp = outRect.left
                    outRect.left = outRect.right
                    outRect.right = tmp
                }
            }
        })

        rccContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The paging check runs only when scrolling comes to rest, not on every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkIfNeedLoadNextPage()
                }
            }
        })
    }

    private fun checkIfNeedLoadNextPage() {
        if (ifNeedLoadNextPage()) {
            // Load next page
            presenter().deleteSelectedPhotos()
        }
    }

    /**
     * Any status other than VISIBLE_TO_MEMBERS, including null or an unknown value, gets the same
     * icon and text as VISIBLE_TO_EVERYONE.
     */
    private fun checkVisibleLytStatus(status: String?) {
        if (status == FamilyAlbumInfo.VISIBLE_TO_EVERYONE) {
            icAlbumVisible.setImageResource(R.drawable.n0)
            txAlbumVisible.text = ResourceUtils.getString(R.string.family_E1)
        } else if (status == FamilyAlbumInfo.VISIBLE_TO_MEMBERS) {
            icAlbumVisible.setImageResource(R.drawable.o0)
            txAlbumVisible.text = ResourceUtils.getString(R.string.family_F1)
        } else {
            icAlbumVisible.setImageResource(R.drawable.n0)
            txAlbumVisible.text = ResourceUtils.getString(R.string.family_E1)
        }
    }

    /**
     * True only when the last visible position is within the final 3 rows and the list ends with a
     * loading row. For example, with 30 rows and a trailing LoadingModel, position 27 or later
     * counts.
     */
    private fun ifNeedLoadNextPage(): Boolean {
        val lastPos = lastVisibleItemPosition()
        if (lastPos >= 0 && lastPos >= mAdapter.data.size - 3 && mAdapter.data.lastOrNull() is LoadingItemComponent.LoadingModel) {
            return true
        }
        return false
    }

    /**
     * Returns -1 if no LinearLayoutManager is set. The GridLayoutManager used here is one, so the
     * real last visible position is read.
     */
    private fun lastVisibleItemPosition(): Int {
        var lastPos = -1
        val lm = rccContent.layoutManager
        if (lm is LinearLayoutManager) {
            lastPos = lm.findLastVisibleItemPosition()
        }
        return lastPos
    }

    override fun onRefresh() {
        presenter().selectPhotos()
    }

    /**
     * Asks for storage read access, and the subscription goes to addDispose. If access is granted,
     * the picker opens. If it is denied and Android will no longer show the prompt, the app
     * settings open instead. A denial that can still be asked again does nothing.
     */
    private fun onImageButtonClicked() {
        addDispose(
            RxPermissions(activity!!).requestEach(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(Consumer { permission ->
                if (permission.granted) {
                    // Only JPEG, PNG and GIF can be picked, from 1 to 9 images.
                    val mimeTypes = EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF)
                    PhotoAlbum.from(this@FamilyAlbumDetailFragment)
                        .setMimeTypes(mimeTypes)
                        .apply {
                            setCountable(true)
                            setAllowPreview(true)
                            setSpanCount(4)
                            setThemeRes(R.style.c)
                            setThumbnailScale(0.5f)
                            // 20971520 bytes is 20 × 1024 × 1024, and the error text shows it as
                            // "20M".
                            addFilter(ImageSizeFilter(20971520, ResourceUtils.getFormattedString(R.string.family_F0, "20M")))
                            setDefaultPosition(-1)
                            setImageLoader(PhotoAlbumImageLoader())
                            setShowCamera(false)
                            setMaxCount(9)
                            setMinCount(1)
                            // Request code 1 must match the check in onActivityResult, or the
                            // chosen paths are never uploaded.
                            forResult(1)
                        }
                    AppEventLogger.getInstance().reportEvent("gallery", "page_open", "activity", StateManager.getInstance().getTopPageName(), null)
                } else if (!permission.shouldShowRequestPermissionRationale) {
                    LocationPermissionHelper.openPermissionSettingsForActivity(activity!!, 0)
                }
            }))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // Only a successful result with request code 1 from the picker reaches this point, and
            // its paths go straight to the presenter's upload.
            val paths = PhotoAlbum.obtainResult(data?.extras)
            presenter().uploadPhotos(paths)
        }
    }

    fun onBackPressed() {
        // Child fragments are popped first, and the activity closes only when none remain.
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
        } else {
            activity?.finish()
        }
    }

    override fun onDataChanged(data: FamilyAlbumDetailBean?) {
        albumDetail = data
        // The cover is the first item's thumbnail. If there are no items or the thumbnail is null,
        // the placeholder drawable is shown instead.
        data?.items?.firstOrNull()?.thumb?.let {
            GlideHelper.withFragment(this).load(it).dontAnimate().centerCrop().into(coverHeader)
        } ?: run {
            coverHeader.setImageResource(R.drawable.w0)
        }
        // A null bean or count is shown as 0.
        txAmount.text = ResourceUtils.getFormattedString(R.string.family_A, albumDetail?.let { it.count } ?: 0)
        txAlbumName.text = albumDetail?.name
        if (ResourceUtils.isRtl()) {
            txAlbumName.textDirection = View.TEXT_DIRECTION_RTL
        } else {
            txAlbumName.textDirection = View.TEXT_DIRECTION_LTR
        }
        txTitle.text = albumDetail?.name
        txOwnerName.text = albumDetail?.creator?.stageName
        checkVisibleLytStatus(albumDetail?.visibility)
        if (albumDetail?.description.isNullOrBlank()) {
            txDescription.visibility = View.GONE
        } else {
            txDescription.text = albumDetail?.description
            txDescription.visibility = View.VISIBLE
            txDescription.setIsExpanded(false)
            txDescription.requestLayout()
        }
        // When uploading is allowed, the add button shows and the grid gets 50dp of bottom padding
        // so its last row can scroll clear of the button. INVISIBLE keeps the button's space in
        // the layout without showing it.
        if (albumDetail?.canUpload == true) {
            addPhoto.visibility = View.VISIBLE
            rccContent.setPadding(0, 0, 0, ResourceUtils.dp(50))
        } else {
            addPhoto.visibility = View.INVISIBLE
            rccContent.setPadding(0, 0, 0, 0)
        }
        // Both "more" buttons switch together, one for each look of the title bar.
        if (albumDetail?.canModify == true) {
            imbMore.visibility = View.VISIBLE
            imbMoreWhite.visibility = View.VISIBLE
        } else {
            imbMore.visibility = View.INVISIBLE
            imbMoreWhite.visibility = View.INVISIBLE
        }
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun onFinishActivity() {
        activity?.finish()
    }

    override fun onLoadFinish() {
        lytRefresh.isRefreshing = false
    }

    /**
     * Replaces the whole list. The paging check is put off by 100ms so it runs against the
     * laid-out rows and not the old ones.
     */
    override fun onModelsChanged(models: List<Any>, removeOnly: Boolean) {
        mAdapter.setData(models)
        mAdapter.notifyDataSetChanged()
        rccContent.postDelayed({
            checkIfNeedLoadNextPage()
        }, 100)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        offset = verticalOffset
        // Pull-to-refresh works only when the header is fully expanded, so a downward drag while
        // it is collapsed expands the header instead.
        lytRefresh.isEnabled = verticalOffset == 0
        // The rate is how far the header has collapsed, measured against half the screen width
        // minus dimen d. For example, on a 1080px-wide screen with a 140px dimen, an offset of
        // -200 gives 200/400 = 0.5, so the title shows at half opacity.
        val rate = Math.abs(verticalOffset.toFloat() / (DisplayUtils.getScreenWidth() / 2 - ResourceUtils.getDimenPx(R.dimen.d))).toFloat()
        lytTitle.alpha = Math.min(rate, 1f)
        // Below 0.7 the status view is drawn in its first style and the divider is hidden. From
        // 0.7 on, the other style is used and the divider shows.
        if (rate < 0.7) {
            changeStatusViewColor(true)
            vewLine.visibility = View.GONE
        } else {
            changeStatusViewColor(false)
            vewLine.visibility = View.VISIBLE
        }
    }

    private fun showMoreAction() {
        // The chosen item is matched by index: 0 opens the edit screen and 1 asks to confirm
        // deletion. Other indexes are ignored.
        val moreSelections = ResourceUtils.getStringArray(R.array.a)
        val dialog = DialogUtils.createListDialog(context, null, moreSelections, DialogInterface.OnClickListener { _, which ->
            when (which) {
                0 -> {
                    // The edit screen opens only when the presenter returns an album id. The cover
                    // argument is an empty string, and the other fields come from the current
                    // bean.
                    presenter().getAlbumId()?.let {
                        FamilyAlbumBuildAndEditActivity.open(
                            context, FamilyAlbumInfo(
                                it.toLong(),
                                albumDetail?.name,
                                albumDetail?.description,
                                "", albumDetail?.visibility,
                                albumDetail?.count
                            )
                        )
                    }
                }
                1 -> showDeleteConfirmDialog()
            }
        })
        // The dialog is shown only while the context is still alive.
        if (context.isContextAlive) {
            dialog?.show()
        }
    }

    private fun showDeleteConfirmDialog() {
        if (ActivityStateUtils.isAlive(activity)) {
            // The positive button calls presenter().refreshAlbumDetail(), and the negative one
            // uses a listener that does nothing.
            DialogUtils.createMessageDialog(context, "", ResourceUtils.getString(R.string.family_x), ResourceUtils.getString(R.string.family_d), DialogInterface.OnClickListener { _, _ ->
                presenter().refreshAlbumDetail()
            }, ResourceUtils.getString(R.string.family_a), NoOpDialogClickListener)?.show()
        }
    }

    override fun onPrimary(firstPrime: Boolean) {
        super.onPrimary(firstPrime)
        // Photos are first requested the first time this fragment becomes primary, not in
        // onCreate. Pull-to-refresh makes the same call.
        if (firstPrime) {
            presenter().selectPhotos()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.w1 -> showMoreAction()
            R.id.t1 -> activity?.finish()
            R.id.b -> onImageButtonClicked()
            // Both the avatar and the owner's name open the creator's profile link. The user id is
            // null if no bean has been loaded yet.
            R.id.k, R.id.C6 ->
                LinkRouter.openUrl(
                    activity!!,
                    DeepLinkUtils.getProfileInfoUrl(albumDetail?.creator?.userID)
                )
        }
    }

    override fun onClickCover(model: FamilyAlbumPhotoComponent.PhotoModel) {
        val photoPreviewFragment = FamilyPhotoPreviewFragment()
        // The preview gets only the photo rows, in grid order, with the loading and upload rows
        // left out. It also gets the tapped model, so it can start from that photo.
        photoPreviewFragment.setModels(mAdapter.data.mapNotNull { it as? FamilyAlbumPhotoComponent.PhotoModel }.toMutableList(), presenter().getAlbumName(), model, albumDetail?.name)
        val fragmentManager = fragmentManager
        var fragmentTransaction = fragmentManager?.beginTransaction()
        // Any preview already added under the same tag is removed in the same transaction, so only
        // one stays on top of the content.
        val prevFragment = fragmentManager?.findFragmentByTag(FamilyPhotoPreviewFragment::class.java.simpleName)
        if (prevFragment != null && fragmentTransaction != null) {
            fragmentTransaction.remove(prevFragment)
        }
        fragmentTransaction?.setCustomAnimations(R.anim.a, R.anim.b)
        fragmentTransaction?.add(android.R.id.content,
            photoPreviewFragment,
            FamilyPhotoPreviewFragment::class.java.simpleName)
        // The commit is allowed after state is saved, so a tap that comes late does not throw,
        // although the change may be lost if the activity is rebuilt.
        fragmentTransaction?.commitAllowingStateLoss()
    }

    /**
     * Passed to the upload row component when it is registered. Resend calls saveAlbumChanges and
     * delete calls loadAlbumDetail on the presenter.
     */
    private val uploadComponentInteraction = object : FamilyAlbumPhotoUploadComponent.UploadActionListener {
        override fun onResend() {
            presenter().saveAlbumChanges()
        }

        override fun onDelete() {
            presenter().loadAlbumDetail()
        }
    }

    /**
     * canDrag always returns true, so the behavior never refuses a drag on the header.
     */
    private class AlwaysDraggableAppBarCallback : AppBarLayout.Behavior.DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
            return true
        }
    }

    private object NoOpDialogClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, i: Int) {
            // NO-OP
        }
    }

}
