/*
 * Runs the screen where the user enters a YouTube link, optionally picks a song and accepts a
 * statement before submitting the link for sync. The activity is the view side of an MVP pair:
 * text edits, checkbox toggles and song-picker results all send the trimmed link to
 * presenter().onInputChanged. The presenter answers through the view callbacks that fill the link
 * field, redraw the song card, show progress or errors and set the Next button state. A successful
 * submit opens the detail screen and closes this one.
 */
package com.lorrenia.quasato.youtube

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.bean.SearchSong
import com.lorrenia.quasato.general.bean.SongBean
import com.lorrenia.quasato.youtube.contract.YoutubeSyncPresenter
import com.lorrenia.quasato.youtube.contract.YoutubeSyncView
import com.lorrenia.quasato.youtube.model.YoutubeProtocolBean
import com.lorrenia.quasato.youtube.model.YoutubeSyncDetail
import com.lorrenia.quasato.youtube.search.YoutubeSyncPresenterImpl

class YoutubePublishActivity : MVPActivity<YoutubeSyncPresenter, YoutubeSyncView>(), YoutubeSyncView {

    companion object {

        const val REQUEST_CODE_SELECT_SONG = 1000

        const val KEY_PLAYLIST_ID = "playlist_info"

        /**
         * Puts the playlist id in the extras with a source name. The name is the launching
         * SMBaseActivity's page name, otherwise StateManager's top page name, and an empty string
         * if that is null.
         */
        fun start(activity: Activity, playlistId: Long) {
            val intent = Intent(activity, YoutubePublishActivity::class.java)
            intent.putExtra(KEY_PLAYLIST_ID, playlistId)
            intent.putExtra("KEY_SOURCENAME", (if (activity is SMBaseActivity) activity.getCurrentPageName() else StateManager.getInstance().getTopPageName()) ?: "")
            activity.startActivity(intent)

        }
    }

    /**
     * Each view is looked up lazily by id through bindView, so it must not be read before
     * setContentView in onCreate.
     */
    private val lytTitle: Toolbar by bindView(R.id.d8c)
    private val ivYoutubeSyncCover: ImageView by bindView(R.id.b_p)
    private val cvYoutubeCover: CardView by bindView(R.id.a0y)
    private val ivChooseSong: ImageView by bindView(R.id.ayf)
    private val tvYoutubeSongName: TextView by bindView(R.id.dzj)
    private val ivYoutubeSongTip: ImageView by bindView(R.id.b_n)
    private val tvSingerName: TextView by bindView(R.id.du4)
    private val etInputYoutubeLink: EditText by bindView(R.id.a65)
    private val btnNext: TextView by bindView(R.id.n7)
    private val cbYoutubeComply: CheckBox by bindView(R.id.s5)
    private val tvYoutubeProtocol: TextView by bindView(R.id.dzi)
    private val tvYoutubeComply: TextView by bindView(R.id.dzh)
    /**
     * Created on first use, so showProgress and dismissProgress share one controller.
     */
    val progressDialog: OptionDialogController by lazy { OptionDialogController(this) }
    override fun createPresenter(): YoutubeSyncPresenterImpl {
        return YoutubeSyncPresenterImpl()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fs)
        initView()
        // The presenter gets the launch intent only after initView, so the first onInputChanged
        // call in initView runs before the presenter has the intent.
        presenter().intent = intent
    }

    override fun onResume() {
        super.onResume()
        // Only checks the clipboard when the field is blank, so coming back to the screen never
        // replaces a link the user already typed.
        if (etInputYoutubeLink.text.toString().trim().isEmpty()) {
            presenter().checkClipboardLink()
        }
    }

    override fun dismissProgress() {
        progressDialog.dismissDialog()
    }

    override fun showProgress() {
        progressDialog.showDialog()
    }

    /**
     * The two flags act separately. Alpha needs both allowNext and the ticked checkbox, while
     * clickability follows isNextClickable alone. For example, allowNext true with the box
     * unticked gives alpha 0.7, yet the button can still be clickable, and the click handler then
     * shows a toast.
     */
    override fun updateNextStatus(allowNext: Boolean, isNextClickable: Boolean) {
        if (allowNext && cbYoutubeComply.isChecked) {
            btnNext.alpha = 1.0f
        } else {
            btnNext.alpha = 0.7f
        }

        btnNext.isClickable = isNextClickable
    }

    /**
     * The detail screen is launched first and this page is finished after it, so Back does not
     * return to the form.
     */
    override fun youtubeSyncAddSuccess(model: YoutubeSyncDetail) {
        YoutubeSyncDetailActivity.launch(this, model)
        closePage()
    }

    override fun showApiError(error: String) {
        ToastUtils.showShort(error)
    }

    /**
     * setText fires the TextWatcher, so the pasted link is validated by onInputChanged right away.
     */
    override fun setUrlLink(pasteStr: String) {
        etInputYoutubeLink.setText(pasteStr)
        ToastUtils.showShortRes(R.string.dcc)
    }

    /**
     * Once a song is set, the artist line is shown and the choose-song icon is hidden.
     */
    override fun updateSongUi(songBean: SongBean) {
        GlideHelper.with(ivYoutubeSyncCover)
                .load(songBean.cover_image)
                .placeholder(R.drawable.cny)
                .error(R.drawable.cny)
                .into(ivYoutubeSyncCover)

        tvYoutubeSongName.text = songBean.title
        tvSingerName.text = songBean.artist
        tvSingerName.visibility = View.VISIBLE
        ivChooseSong.visibility = View.GONE
    }

    /**
     * Each text is replaced only when the model value is non-empty; otherwise the text from the
     * layout stays.
     */
    fun refreshAgreement(model: YoutubeProtocolBean) {
        if(!model.suggestion.isNullOrEmpty()) {
            tvYoutubeProtocol.text = model.suggestion
        }
        if(!model.statement.isNullOrEmpty()) {
            tvYoutubeComply.text = model.statement
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored. The selected song may be null if the extra is missing,
        // and the link is re-checked after it is set.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CODE_SELECT_SONG -> {
                presenter().setSelectedSong(data?.getParcelableExtra<SearchSong>("result_song"))
                presenter().onInputChanged(etInputYoutubeLink.text.toString().trim())
            }
        }
    }

    private fun initView() {
        lytTitle.setNavigationOnClickListener {
            finish()
        }
        ivYoutubeSongTip.setOnClickListener {
            showSongNameTipDialog()
        }
        cvYoutubeCover.setOnClickListener {
            YoutubeSearchSongActivity.start(this, YoutubePublishActivity.REQUEST_CODE_SELECT_SONG)
        }
        // Toggling the checkbox re-runs validation so the Next button's alpha follows the new
        // checked state.
        cbYoutubeComply.setOnCheckedChangeListener { _, _ ->
            presenter().onInputChanged(etInputYoutubeLink.text.toString().trim())
        }
        // The click is logged on every press, whether or not the checkbox is ticked.
        btnNext.setOnClickListener {
            AppEventLogger.getInstance().trackClick(getCurrentPageName(), "synchronize_btn", getSourceName(), LinkedHashMap())
            if (cbYoutubeComply.isChecked) {
                presenter().submitLink(etInputYoutubeLink.text.toString().trim())
            } else {
                ToastUtils.showShortRes(R.string.a2s)
            }
        }
        etInputYoutubeLink.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Runs on every keystroke and reads the field itself instead of s, trimming it the
            // same way as the other callers.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter().onInputChanged(etInputYoutubeLink.text.toString().trim())
            }
        })
        // Validates the link once at start-up so the Next button starts in the right state.
        presenter().onInputChanged(etInputYoutubeLink.text.toString().trim())
    }

    private fun showSongNameTipDialog() {
        // The message string is formatted with the app name, which is turned into an empty string
        // if it is null.
        val msg = ResourceUtils.getString(R.string.dci, StringUtils.nullToEmpty(ResourceUtils.getString(R.string.app_name)))
        val builder = SMAlertDialog.Builder(this)
        builder.setMessageText(msg)
        // The dialog cannot be dismissed by Back or an outside touch, so only the positive button
        // closes it.
        builder.setCancelableAndTouch(false)
        builder.setPositiveButtonTextWithListener(ResourceUtils.getString(R.string.profile_d22)) { dialog, _ -> dialog.dismiss() }
        builder.create().show()
    }

    fun closePage() {
        finish()
    }

    /**
     * This name is sent with the Next click event and given as the source name when this page
     * starts another page.
     */
    override fun getCurrentPageName() = "sync_youtube_via_link"

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
