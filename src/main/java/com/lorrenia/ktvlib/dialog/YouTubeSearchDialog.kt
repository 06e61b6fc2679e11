/*
 * A bottom-sheet dialog for picking a video: it lists recommendations from a presenter, accepts a
 * pasted link or, when search is enabled, a typed query, and reports the chosen video id to a
 * listener. The dialog is the presenter's view, so the presenter switches the container between
 * content, empty, warning and loading states through these callbacks. Recommendations load on
 * every attach to a window, on retry, and whenever the search box becomes empty. A tapped list
 * item or a link the presenter resolves through playVideo both notify the listener and dismiss the
 * dialog. Show, click and link-parse events are logged only when the room state supplies log
 * extras.
 */
package com.lorrenia.ktvlib.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.component.YouTubeItemComponent
import com.lorrenia.ktvlib.contract.YouTubePresenter
import com.lorrenia.ktvlib.contract.YouTubeView
import com.lorrenia.ktvlib.presenter.MultiWatchVideoPresenter
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.ktv.bean.PartyYouTubeBean
import com.lorrenia.quasato.online.dialog.OnlineBottomSheetDialog
import java.util.regex.Pattern

/**
 * searchSupport is read at construction to choose the hint and on every editor action to decide
 * whether plain text is searched or rejected with a toast.
 */
class YouTubeSearchDialog(
    context: Context, var searchSupport: Boolean = false
) : OnlineBottomSheetDialog(context), YouTubeView,
    TextView.OnEditorActionListener, TextWatcher, ItemClickListener {

    interface OnVideoSelectListener {
        fun onVideoSelected(youtubeId: String)
    }

    var listener: OnVideoSelectListener? = null

    private val contentContainer by bindView<ContentContainer>(R.id.r1)
    private val tvHelp by bindView<TextView>(R.id.eg)
    private val edtSearch by bindView<EditText>(R.id.Z1)
    private val ivClear by bindView<ImageView>(R.id.W3)
    private val rvList by bindView<RecyclerView>(R.id.kd)

    private val adapter: LegoAdapter by lazy { createAdapter() }
    private val stLoading: OptionDialogController by lazy { OptionDialogController(context) }
    /**
     * Lazy, but first touched by attachView in init, so the presenter is bound to this view before
     * any load can start.
     */
    private val presenter: YouTubePresenter by lazy { createPresenter() }

    init {
        setContentView(R.layout.ktv_O)
        rvList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvList.itemAnimator = NoAlphaDefaultItemAnimator()
        rvList.adapter = adapter
        // Once set, the retry action of the warning state reloads the recommendations.
        contentContainer.post {
            contentContainer.setWarningClickListener {
                loadHotData()
            }
        }
        if (!searchSupport) {
            edtSearch.hint = ResourceUtils.getString(R.string.J3)
        }
        edtSearch.setOnEditorActionListener(this)
        edtSearch.addTextChangedListener(this)
        ivClear.setOnClickListener {
            edtSearch.setText("")
        }
        presenter.attachView(this)
        KtvRoomManager.roomState.getLogExtras()?.record?.let {
            AppEventLogger.getInstance().trackShow(it.getPage(), "watch_video_search_dialog", it.getSource(), null)
        }
    }

    private fun createAdapter(): LegoAdapter {
        return LegoAdapter().apply {
            register(YouTubeItemComponent(this@YouTubeSearchDialog))
        }
    }

    private fun createPresenter(): YouTubePresenter {
        return MultiWatchVideoPresenter()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Zero dim and a transparent window background leave only the sheet's own layout visible.
        window?.setDimAmount(0f)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Because this runs on each attach, showing the dialog again refreshes the recommended
        // list.
        loadHotData()
    }

    private fun loadHotData() {
        presenter.loadRecommend()
    }

    /**
     * A null link leaves the help text as the layout set it; it is never hidden here.
     */
    override fun showHelpLink(link: String?) {
        if (link != null) {
            tvHelp.visibility = View.VISIBLE
            tvHelp.setOnClickListener {
                LinkRouter.openRoute(context, link)
            }
        }
    }

    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        edtSearch.text.toString().trim().apply {
            if (isNotEmpty()) {
                if (startsWith("http", true) || startsWith("https", true)) {
                    presenter.playVideoUrl(this)
                } else if (searchSupport) {
                    // The keyboard is hidden only on the search path, not when a link is
                    // submitted.
                    textView?.windowToken?.let { KeyboardUtils.hideKeyboardFromToken(it) }
                    presenter.searchVideo(this)
                    KtvRoomManager.roomState.getLogExtras()?.record?.let {
                        AppEventLogger.getInstance().trackClick(it.getPage(), "watch_video_search", it.getSource(),
                            mapOf("keyword" to this))
                    }
                } else {
                    ToastUtils.showShortRes(R.string.ktv_u3)
                }
            }
        }
        return true
    }

    /**
     * Anything that is not a PartyYouTubeBean with a non-null videoId is ignored. For a valid item
     * the click is logged and the listener is called before the dialog is dismissed.
     */
    override fun onItemClick(view: View, item: Any?, vararg payloads: Any?) {
        val bean = item as? PartyYouTubeBean
        if (bean != null && bean.videoId != null) {
            KtvRoomManager.roomState.getLogExtras()?.record?.let {
                AppEventLogger.getInstance().trackClick(it.getPage(), "watch_video_video", it.getSource(),
                    mapOf("video_source" to bean.source))
            }
            listener?.onVideoSelected(bean.videoId ?: "")
            dismiss()
        }
    }

    override fun updateModel(item: Any) {
        adapter.notifyModelChanged(item)
    }

    /**
     * Shows a dialog with an empty title and the presenter's message, then logs the link parse as
     * failed.
     */
    override fun checkVideoUrlError(videoUrl: String, msg: String) {
        DialogUtils.createTextDialog(context, "", msg, ResourceUtils.getString(R.string.cb)) { dialog, _ ->
            dialog?.dismiss()
        }?.show()

        KtvRoomManager.roomState.getLogExtras()?.record?.let {
            AppEventLogger.getInstance().trackClick(it.getPage(), "watch_video_link_parse", it.getSource(),
                mapOf("url" to videoUrl, "is_success" to false))
        }
    }

    /**
     * Unlike onItemClick, this dismisses before notifying the listener; a null videoId reaches the
     * listener as an empty string.
     */
    override fun playVideo(videoUrl: String, model: PartyYouTubeBean) {
        dismiss()
        listener?.onVideoSelected(model.videoId ?: "")
        KtvRoomManager.roomState.getLogExtras()?.record?.let {
            AppEventLogger.getInstance().trackClick(it.getPage(), "watch_video_link_parse", it.getSource(),
                mapOf("url" to videoUrl, "is_success" to true))
        }
    }

    /**
     * Content is shown even for an empty list. Scrolling to the top happens only when there are
     * items, so a new result starts at its first entry. isPopular selects the event name the item
     * count is logged under.
     */
    override fun showList(items: List<Any>, isPopular: Boolean) {
        contentContainer.showContent()
        adapter.commitData(items)
        if (items.isNotEmpty()) {
            rvList.scrollToPosition(0)
        }

        KtvRoomManager.roomState.getLogExtras()?.record?.let {
            if (isPopular) {
                AppEventLogger.getInstance().trackShow(it.getPage(), "watch_video_popurlar", it.getSource(),
                    mapOf("count" to items.size))
            } else {
                AppEventLogger.getInstance().trackShow(it.getPage(), "watch_video_search", it.getSource(),
                    mapOf("count" to items.size))
            }
        }
    }

    override fun showNoContent() {
        contentContainer.showEmpty()
    }

    override fun showNetError() {
        // This warning offers retry, which leads to loadHotData through the listener set in init;
        // showApiError gives no retry.
        contentContainer.showWarningWithRetry(ResourceUtils.getString(R.string.j5))
    }

    override fun showApiError(error: String) {
        contentContainer.showWarning(error)
    }

    override fun showLoading() {
        contentContainer.showLoading()
    }

    override fun loadFinish() {
    }

    /**
     * A separate lazily created dialog, distinct from the container's inline loading state.
     */
    override fun showGlobalLoading() {
        stLoading.showDialog()
    }

    override fun hideGlobalLoading() {
        stLoading.dismissDialog()
    }

    // Extracts the video id from a YouTube link, or null if the link does not match
    private fun parseYouTubeLink(link: String): String? {
        val compiledPattern = Pattern.compile(
            "^https?://.*(?:youtu.be/|v/|u/\\w/|embed/|watch?v=)([^#&?]*).*$",
            Pattern.CASE_INSENSITIVE
        )
        val matcher = compiledPattern.matcher(link)
        return if (matcher.matches()) {
            matcher.group(1)
        } else {
            null
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Whenever the box becomes empty, including through the clear icon, the icon is hidden but
     * keeps its layout space and recommendations reload. Non-empty text only shows the icon and
     * starts no search.
     */
    override fun afterTextChanged(s: Editable?) {
        s?.apply {
            if (isNotEmpty()) {
                ivClear.visibility = View.VISIBLE
            } else {
                ivClear.visibility = View.INVISIBLE
                loadHotData()
            }
        }
    }
}
