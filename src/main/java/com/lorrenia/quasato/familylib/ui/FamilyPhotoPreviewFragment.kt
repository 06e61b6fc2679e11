/*
 * Shows a full-screen pager of family album photos, with bars showing the visible photo's author,
 * album name and date, plus download and delete actions. The host passes the list, the starting
 * photo and the album name through setModels before the view is created. onViewCreated then binds
 * the clicks and builds the pager at that index. Each page change refreshes the bars through
 * onDataChanged, and reaching the last page asks the presenter for more photos, which arrive
 * through addItems. Deletion is confirmed in a dialog and sent to the presenter, and onItemDeleted
 * then either updates the pager or closes the fragment.
 */
package com.lorrenia.quasato.familylib.ui

import android.Manifest
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lorrenia.common.view.SwipeLayout
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ServerClock
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.familyinterface.FamilyRouter
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.adapter.FamilyPhotoPreviewPagerAdapter
import com.lorrenia.quasato.familylib.component.FamilyAlbumPhotoComponent.PhotoModel
import com.lorrenia.quasato.familylib.presenter.FamilyAlbumDetailPresenter
import com.lorrenia.quasato.familylib.view2.AlbumPhotoPresenter
import com.lorrenia.quasato.familylib.view2.AlbumPhotoView
import com.lorrenia.quasato.general.action.DialogUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.math.max

class FamilyPhotoPreviewFragment : MVPFragment<AlbumPhotoPresenter, AlbumPhotoView>(), AlbumPhotoView, View.OnClickListener {

    private val download: ImageView by ViewFinder.bindView(this, R.id.iv_download)
    private val delete: ImageView by ViewFinder.bindView(this, R.id.iv_delete)
    private val avatar: AvatarView by ViewFinder.bindView(this, R.id.iv_avatar)
    private val tvUsername: TextView by ViewFinder.bindView(this, R.id.tv_username)
    private val tvAlbumName: TextView by ViewFinder.bindView(this, R.id.tv_album_name)
    private val tvPhotoDate: TextView by ViewFinder.bindView(this, R.id.tv_photo_date)
    private val topBar: View by ViewFinder.bindView(this, R.id.top_bar)
    private val bottomBar: View by ViewFinder.bindView(this, R.id.bottom_bar)
    private val progressBar: ProgressBar by ViewFinder.bindView(this, R.id.progress_bar)
    private val viewpager: ViewPager by ViewFinder.bindView(this, R.id.viewpager)
    private val swipeLayout: SwipeLayout by ViewFinder.bindView(this, R.id.swipe_layout)
    /**
     * Set only once permission is granted and a URL exists, and cleared on both download success
     * and failure, so taps during a download are ignored.
     */
    private var isDownloading: Boolean = false
    /**
     * Created on first access, so setModels can fill it before the pager view exists.
     */
    val adapter: FamilyPhotoPreviewPagerAdapter by lazy { AdapterFactory.createAdapter() }

    private var albumName: String? = null

    /**
     * Written by setModels and read once in initPager to pick the starting page.
     */
    var currentIndex: Int = 0

    /**
     * Removes this fragment with the preview animations; when fragmentManager is null nothing
     * happens, and commitAllowingStateLoss lets the removal run even after state has been saved.
     */
    private fun closePage() {
        fragmentManager?.beginTransaction()?.apply {
            setCustomAnimations(R.anim.photo_preview_enter, R.anim.photo_preview_exit)
        }?.remove(this)?.commitAllowingStateLoss()
    }

    /**
     * Can be null, so every caller goes through a safe call.
     */
    private fun getCurrentItem() = adapter.getItem(viewpager.currentItem)

    private fun initPager() {
        viewpager.adapter = adapter
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // With 10 photos, selecting position 9 refreshes the bars and then asks the
                // presenter for the next batch.
                onDataChanged(adapter.getItem(position))
                //载入更多数据的实现
                if (position == adapter.count - 1) {
                    presenter().loadPhotos()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // The change listener does not fire when the start index equals the pager's current index
        // (0 at first), so the bars are filled explicitly for the starting photo.
        viewpager.currentItem = currentIndex
        onDataChanged(adapter.getItem(currentIndex))
        adapter.setSingleTagListener {
            closePage()
        }
        adapter.setSwipeListener {
            // The isAdded check stops the adapter from touching swipeLayout after the fragment has
            // been detached.
            if (isAdded) {
                if (it) {
                    swipeLayout.enableSwipe()
                } else {
                    swipeLayout.disableSwipe()
                }
            }
        }
    }

    private fun showDeleteConfirmDialog() {
        if (ActivityStateUtils.isAlive(activity)) {
            // The photo to delete is read when confirm is pressed, not when the dialog opens, so
            // it is whichever page is visible at that moment.
            DialogUtils.createMessageDialog(context, "", ResourceUtils.getString(R.string.family_photo_delete_confirm), ResourceUtils.getString(R.string.confirm), DialogInterface.OnClickListener { di, which ->
                getCurrentItem()?.let { presenter().deletePhoto(it) }
            }, ResourceUtils.getString(R.string.cancel), NoOpClickListener)?.show()
        }
    }

    /**
     * 下载当前正在显示的图片的处理方式
     */
    private fun tryToDownloadImage() {
        // Each guard returns silently, except the network check, which shows a toast first.
        val currentModel = getCurrentItem() ?: return
        if (isDownloading) {
            return
        }
        // The permission request is tied to the activity that StateManager reports as current, not
        // to this fragment's activity.
        val currentActivity = StateManager.getInstance().currentActivity ?: return
        if (!NetworkUtils.isNetworkAvailable(currentActivity)) {
            ToastUtils.showShortRes(R.string.network_error)
            return
        }
        addDispose(RxPermissions(currentActivity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { granted ->
            if (granted) {
                val url = currentModel.url ?: return@subscribe
                isDownloading = true
                //下载图片并且判断获取到的字符串是什么
                ToastUtils.showShortRes(R.string.photo_downloading)
                // The download runs on the io scheduler; a null result from downloadPicture
                // becomes "" because RxJava 2 streams cannot emit null. The second argument is "@"
                // plus the stage name, or "" when the photo has no user or stage name.
                Observable.just(url).subscribeOn(Schedulers.io()).map { uri ->
                    FamilyRouter.downloadPicture(
                            uri,
                            currentModel.user?.stageName?.let { "@$it" } ?: "",
                            currentModel.id
                    ) ?: ""
                }.observeOn(AndroidSchedulers.mainThread()).subscribe({
                    isDownloading = false
                    ToastUtils.showShortRes(R.string.photo_download_success)
                }, {
                    isDownloading = false
                    ToastUtils.showShortRes(R.string.photo_download_failed)
                })
            }
        })
    }

    override fun createPresenter(): AlbumPhotoPresenter = FamilyAlbumDetailPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_family_photo_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        delete.setOnClickListener(this)
        download.setOnClickListener(this)
        avatar.setOnClickListener(this)
        tvUsername.setOnClickListener(this)
        topBar.setOnClickListener(this)
        bottomBar.setOnClickListener(this)
        tvAlbumName.text = albumName ?: ""
        initPager()
        swipeLayout.setOnLayoutSwipeListener(object : SwipeLayout.OnLayoutSwipeListener {
            override fun onStateChanged(state: Int) {
                // Guards against state callbacks that arrive after the fragment has lost its
                // activity.
                if (activity == null) return
                // Swipe states: hide the bars, show them again, or close the preview
                when (state) {
                    2 -> {
                        topBar.visibility = View.GONE
                        bottomBar.visibility = View.GONE
                    }
                    65 -> {
                        topBar.visibility = View.VISIBLE
                        bottomBar.visibility = View.VISIBLE
                    }
                    74 -> {
                        // Removes the fragment directly, without the custom animations that
                        // closePage applies.
                        fragmentManager?.beginTransaction()?.remove(this@FamilyPhotoPreviewFragment)?.commitAllowingStateLoss()
                    }
                }
            }

            override fun onSwiping(offset: Int) {
                if (activity == null) return
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun dismissProgress() {
        progressBar.visibility = View.GONE
    }

    override fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    /**
     * New models are appended after the existing pages, so the current page index stays valid.
     */
    override fun addItems(map: MutableList<PhotoModel>?) {
        adapter.appendModels(map)
    }

    override fun onClick(view: View) {
        when {
            view.id == R.id.iv_download -> {
                tryToDownloadImage()
            }
            view.id == R.id.iv_delete -> {
                showDeleteConfirmDialog()
            }
            view.id == R.id.iv_avatar || view.id == R.id.tv_username -> {
                // Opens the profile link for the user of the photo now showing; userID may be null
                // when the photo has no user.
                LinkRouter.openUrl(activity!!, DeepLinkUtils.getProfileInfoUrl(getCurrentItem()?.user?.userID))
            }
        }
    }

    /**
     * callback becomes the presenter's familyId.
     */
    fun setModels(models: MutableList<PhotoModel>?, callback: String?, model: PhotoModel, albumName: String?) {
        adapter.setModels(models)
        presenter().familyId = callback
        // indexOf returns -1 when the model is not in the list, so max clamps the start to 0; a
        // null list also gives 0.
        currentIndex = max(models?.indexOf(model) ?: 0, 0)
        this.albumName = albumName
    }

    fun onDataChanged(albumPhoto: PhotoModel?) {
        // Called with null for an empty pager, which clears the avatar and the name.
        avatar.setAvatarUrl(albumPhoto?.user?.avatar)
        tvUsername.text = albumPhoto?.user?.stageName ?: ""
        //设置图片相关的
        if (albumPhoto?.url.isNullOrBlank()) {
            download.visibility = View.INVISIBLE
        } else {
            download.visibility = View.VISIBLE
        }
        if (albumPhoto?.flagged == true) {
            delete.visibility = View.VISIBLE
        } else {
            delete.visibility = View.INVISIBLE
        }
        // When createTime is null the date text is left as it was; toLong throws on a non-numeric
        // value.
        albumPhoto?.createTime?.let {
            tvPhotoDate.text = ServerClock.getRelativeTime(it.toLong())
        }
    }

    /**
     * With 5 photos, deleting index 4 closes the page without changing the adapter, while deleting
     * index 2 removes it and refreshes the bars for the page the pager now shows.
     */
    override fun onItemDeleted(model: PhotoModel) {
        if (adapter.getItemIndex(model) == adapter.count - 1) {//删除的最后一个元素 直接关闭当前
            closePage()
            return
        }
        adapter.removeModel(model)
        // Reaching zero here closes the page rather than leaving an empty pager.
        if (adapter.count == 0) {
            closePage()
        } else {
            onDataChanged(adapter.getItem(viewpager.currentItem))
        }
    }

    companion object {
        const val ARG_PHOTO_ID = "photo_id"

        const val ARG_THUMB_URL = "thumb_url"
    }

    private object AdapterFactory {
        fun createAdapter() = FamilyPhotoPreviewPagerAdapter()
    }

    /**
     * Gives the dialog's cancel button a listener that does nothing.
     */
    private object NoOpClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, which: Int) {}
    }
}
