/*
 * Screen for editing a playlist's cover, name and description, started for a result with a
 * PlayListDetailModel and returning the edited model under the same extra key. It is the view half
 * of an MVP pair: field edits and a new cover are pushed into the presenter, and the presenter
 * calls back through refreshPlayListData, showProgress, dismissProgress, showApiError,
 * editPlayListDone and closePage. Camera and gallery images both pass through a square 640x640
 * crop, and only the crop result reaches presenter().setCover. checkCanSave keeps the Done button
 * and the length counters in step with the 40-character name and 120-character description limits.
 */
package com.lorrenia.quasato.playlist

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.theartofdev.edmodo.cropper.CropImage
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.bind.bindView
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.playlist.contract.PlayListEditPresenter
import com.lorrenia.quasato.playlist.contract.PlayListEditView
import com.lorrenia.quasato.playlist.model.PlayListDetailModel
import com.lorrenia.quasato.playlist.presenter.PlayListEditPresenter as PlayListEditPresenterImpl

class PlayListInfoEditActivity : MVPActivity<PlayListEditPresenter, PlayListEditView>(), PlayListEditView {

    companion object {
        /**
         * Extra key used both for the incoming model and for the model returned by
         * editPlayListDone, so the caller reads its result under the key it sent.
         */
        const val KEY_PLAYLIST_INFO = "playlist_info"
        const val REQUEST_CODE_EDIT_NAME = 1000
        const val REQUEST_CODE_EDIT_DESC = 1001

        /**
         * Opens the editor for a result; the caller's requestCode comes back with RESULT_OK once
         * the presenter reports a finished edit.
         */
        fun start(activity: Activity, model: PlayListDetailModel, requestCode: Int) {
            // Each method is bracketed by AppMethodBeat.i and AppMethodBeat.o with the same id for
            // Matrix tracing. Any early return, as in the Done listener and onBackPressed, calls o
            // first so the pair stays matched.
            AppMethodBeat.i(50050)
            val intent = Intent(activity, PlayListInfoEditActivity::class.java)
            intent.putExtra(KEY_PLAYLIST_INFO, model)
            activity.startActivityForResult(intent, requestCode)
            AppMethodBeat.o(50050)
        }
    }

    val toolbar: Toolbar by bindView(R.id.d8c)
    val btnDone: TextView by bindView(R.id.a3g)
    val ivPlayListCover: ImageView by bindView(R.id.b63)
    val etEditName: EditText by bindView(R.id.dow)
    val tvNameCount: TextView by bindView(R.id.dmr)
    val tvLayoutCount: View by bindView(R.id.bdm)
    val etEditDesc: EditText by bindView(R.id.dos)
    val tvDescCount: TextView by bindView(R.id.dee)

    /**
     * Set once a cropped cover has been decoded, so later refreshPlayListData calls do not
     * overwrite the new image with the model's cover URL.
     */
    var hasModifyCover = false
    /**
     * Holds the file path returned by the camera capture. onActivityResult reads it under request
     * code 2, because the camera result carries no image data of its own.
     */
    var selectPicPath: String = ""

    /**
     * Created on first use, so a dismissProgress that arrives before any showProgress still builds
     * the controller.
     */
    val progressDialog: OptionDialogController by lazy {
        AppMethodBeat.i(50045)
        val controller = OptionDialogController(this)
        AppMethodBeat.o(50045)
        return@lazy controller
    }

    /**
     * Shows a two-item picker. Item 0 starts the camera and item 1 starts the gallery, and each
     * answer arrives later in onActivityResult.
     */
    private fun changeCover() {
        AppMethodBeat.i(50030)
        val items = arrayOf(
            ResourceUtils.getString(R.string.cxu), ResourceUtils.getString(R.string.va)
        )
        val builder = SMAlertDialog.Builder(this)
        builder.setItems(items) { dialog, which ->
            AppMethodBeat.i(50046)
            when (which) {
                0 -> selectPicPath = MediaFileUtils.captureImageToFile(this@PlayListInfoEditActivity)
                1 -> MediaFileUtils.pickImageFromGallery(this@PlayListInfoEditActivity)
            }
            AppMethodBeat.o(50046)
        }
        val dialog = builder.create()
        // Touching outside cancels the picker without starting either source.
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        AppMethodBeat.o(50030)
    }

    /**
     * Save is enabled only when both fields are within limits and the presenter reports a changed
     * cover. Example: a 10-character name, an empty description and a changed cover give "10/40",
     * "0/120" and an active button. Otherwise the button is dimmed to alpha 0.5 and made
     * unclickable.
     */
    private fun checkCanSave() {
        AppMethodBeat.i(50052)
        val nameLength = etEditName.text.toString().length
        val descLength = etEditDesc.text.toString().length
        if (nameLength > 40 || descLength > 120) {
            btnDone.alpha = 0.5f
            btnDone.isClickable = false
        } else {
            if (presenter().isCoverChanged()) {
                btnDone.alpha = 1f
                btnDone.isClickable = true
            } else {
                btnDone.alpha = 0.5f
                btnDone.isClickable = false
            }
        }
        // An over-long field shows the overflow as a negative count in colour wy. Example: a
        // 45-character name displays "-5/40".
        if (nameLength > 40) {
            tvNameCount.setTextColor(resources.getColor(R.color.wy))
            tvNameCount.text = "${40 - nameLength}/40"
        } else {
            tvNameCount.setTextColor(resources.getColor(R.color.ki))
            tvNameCount.text = "${nameLength}/40"
        }
        if (descLength > 120) {
            tvDescCount.setTextColor(resources.getColor(R.color.wy))
            tvDescCount.text = "${120 - descLength}/120"
        } else {
            tvDescCount.setTextColor(resources.getColor(R.color.ki))
            tvDescCount.text = "${descLength}/120"
        }
        AppMethodBeat.o(50052)
    }

    /**
     * Runs after setContentView, since every bound view is looked up lazily from that layout.
     */
    private fun initView() {
        AppMethodBeat.i(50021)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            AppMethodBeat.i(49977)
            onBackPressed()
            AppMethodBeat.o(49977)
        }
        btnDone.setOnClickListener {
            AppMethodBeat.i(49985)
            AppEventLogger.getInstance().trackClick(getCurrentPageName(), "save", getSourceName(), getBaseParams())
            // Only null or empty text is rejected here. A name of only spaces is not trimmed, so
            // it passes on to saveCover.
            if (etEditName.text?.toString().isNullOrEmpty()) {
                ToastUtils.showShortRes(R.string.a6y)
                AppMethodBeat.o(49985)
                return@setOnClickListener
            }
            KeyboardUtils.hideKeyboardFromActivity(this)
            presenter().saveCover()
            AppMethodBeat.o(49985)
        }
        ivPlayListCover.setOnClickListener {
            AppMethodBeat.i(49993)
            changeCover()
            AppMethodBeat.o(49993)
        }
        // EnterKeyListener is shared and holds no state, so one object serves this field.
        etEditName.setOnEditorActionListener(EnterKeyListener)
        etEditName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                AppMethodBeat.i(50018)
                AppMethodBeat.o(50018)
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                AppMethodBeat.i(50010)
                AppMethodBeat.o(50010)
            }

            // Reads the whole field rather than the changed slice. The recount and keyboard call
            // run only when the text is non-blank (characters <= ' ' are trimmed), while the
            // presenter receives every change, blanks included.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                AppMethodBeat.i(50015)
                val temp = etEditName.text.toString()
                val trimEmptyEdString = temp.trim { it <= ' ' }
                if (!StringUtils.isEmpty(trimEmptyEdString)) {
                    setNameForces()
                }
                // The name field's text is passed to presenter().setDescription. The description
                // field below feeds setTitle.
                presenter().setDescription(etEditName.text.toString())
                AppMethodBeat.o(50015)
            }
        })
        // Gaining focus re-shows the keyboard and refreshes the counters and button, even when the
        // text has not changed.
        etEditName.onFocusChangeListener = View.OnFocusChangeListener { view, focus ->
            AppMethodBeat.i(50026)
            if (focus) {
                setNameForces()
            }
            AppMethodBeat.o(50026)
        }

        //描述内容变化时，计算剩余可输入文本
        etEditDesc.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                AppMethodBeat.i(50041)
                AppMethodBeat.o(50041)
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                AppMethodBeat.i(50034)
                AppMethodBeat.o(50034)
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                AppMethodBeat.i(50039)
                val temp = etEditDesc.text.toString()
                val trimEmptyEdString = temp.trim { it <= ' ' }
                if (!StringUtils.isEmpty(trimEmptyEdString)) {
                    setDescForces()
                }
                // The full description text goes to presenter().setTitle on every change,
                // including whitespace-only text.
                presenter().setTitle(etEditDesc.text.toString())
                AppMethodBeat.o(50039)
            }
        })
        etEditDesc.onFocusChangeListener = View.OnFocusChangeListener { view, focus ->
            AppMethodBeat.i(50037)
            if (focus) {
                setDescForces()
            }
            AppMethodBeat.o(50037)
        }
        AppMethodBeat.o(50021)
    }


    /**
     * Returns true, consuming the editor action, only when the event's key code is 66. A null
     * event, as sent for soft-keyboard actions, yields false.
     */
    private object EnterKeyListener : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            AppMethodBeat.i(50002)
            val result = event?.keyCode == 66
            AppMethodBeat.o(50002)
            return result
        }
    }

    /**
     * Unlike setNameForces, this also makes the description counter visible before rechecking the
     * limits.
     */
    private fun setDescForces() {
        AppMethodBeat.i(50051)
        tvDescCount.visibility = View.VISIBLE
        KeyboardUtils.showKeyboard(etEditDesc)
        checkCanSave()
        AppMethodBeat.o(50051)
    }

    private fun setNameForces() {
        AppMethodBeat.i(50049)
        KeyboardUtils.showKeyboard(etEditName)
        checkCanSave()
        AppMethodBeat.o(50049)
    }

    override fun createPresenter(): PlayListEditPresenterImpl {
        AppMethodBeat.i(50016)
        val playListEditPresenter = PlayListEditPresenterImpl()
        AppMethodBeat.o(50016)
        return playListEditPresenter
    }

    override fun getCurrentPageName() = "playlist_edit_info"

    override fun closePage() {
        AppMethodBeat.i(50040)
        finish()
        AppMethodBeat.o(50040)
    }

    override fun dismissProgress() {
        AppMethodBeat.i(50033)
        progressDialog.dismissDialog()
        AppMethodBeat.o(50033)
    }

    /**
     * Reached when the presenter finishes a save. The returned intent carries the updated model so
     * the opener can refresh without reloading.
     */
    override fun editPlayListDone(model: PlayListDetailModel) {
        AppMethodBeat.i(50038)
        ToastUtils.showLongRes(R.string.c4h)
        KeyboardUtils.hideKeyboardFromActivity(this)
        val intent = Intent().apply {
            putExtra("playlist_info", model)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
        AppMethodBeat.o(50038)
    }

    /**
     * The playlist_id falls back to "" when the presenter has no playlist yet. Both the Done click
     * event and pageOpenRecordParams use this map.
     */
    fun getBaseParams(): MutableMap<String, Any> {
        AppMethodBeat.i(50043)
        val params = mutableMapOf<String, Any>()
        params["playlist_id"] = presenter().getPlayList()?.playListId ?: ""
        AppMethodBeat.o(50043)
        return params
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppMethodBeat.i(50048)
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // 2: photo taken with the camera
            if (requestCode == 2) {
                // Nothing happens when getFileUri returns null for the stored path, so the cover
                // stays as it was.
                val photoUri: Uri? = FileUtils.getFileUri(selectPicPath)
                photoUri?.let {
                    // Both sources request a 1:1 crop scaled to 640x640. The crop result comes
                    // back under request code 203.
                    CropImage.activity(photoUri).apply {
                        setAspectRatio(1, 1)
                        setRequestedSize(640, 640)
                    }.start(this)
                }
            // 1: image picked from the gallery
            } else if (requestCode == 1) {
                if (data != null) {
                    data.data?.let {
                        CropImage.activity(it).apply {
                            setAspectRatio(1, 1)
                            setRequestedSize(640, 640)
                        }.start(this)
                    }
                } else {
                    Logger.verbose("get gallery photo failed")
                }
            // 203: result of the crop screen
            } else if (requestCode == 203) {
                // The cover changes only when decodeBitmap returns non-null. The flag is set
                // before setCover so a refresh triggered by setCover keeps the new image. The
                // preview is drawn with 6 dp rounded corners.
                data?.let { presenter().decodeBitmap(it) }?.let {
                    hasModifyCover = true
                    presenter().setCover(it)
                    GlideHelper.withContext(CommonUtils.getAppContext()).load(it).placeholder(R.drawable.cn3)
                        .error(R.drawable.cn3).centerCrop()
                        .transform(RoundedCorners(ResourceUtils.dpToPx(6)))
                        .into(ivPlayListCover)
                }
            } else if (requestCode == REQUEST_CODE_EDIT_NAME) {
                // A missing name extra clears the value to "", not leaving it unchanged.
                presenter().setDescription(data?.getStringExtra("playlist_info_name") ?: "")
            } else if (requestCode == REQUEST_CODE_EDIT_DESC) {
                val descStr = data?.getStringExtra("playlist_info_desc") ?: ""
                presenter().setTitle(descStr)
            }
        }
        AppMethodBeat.o(50048)
    }

    override fun onBackPressed() {
        AppMethodBeat.i(50029)
        // With a changed cover, leaving needs confirmation. The negative button only dismisses the
        // dialog, and the positive one runs the same hide-keyboard, super and finish steps as the
        // unchanged path.
        if (presenter().isCoverChanged()) {
            val builder = SMAlertDialog.Builder(this)
            builder.setMessageRes(R.string.a6w)
            builder.setNegativeButtonWithListener(R.string.h5, DismissListener)
            builder.setPositiveButtonWithListener(R.string.d22, DialogInterface.OnClickListener { dialog, which ->
                AppMethodBeat.i(50042)
                KeyboardUtils.hideKeyboardFromActivity(this)
                super.onBackPressed()
                finish()
                AppMethodBeat.o(50042)
            })
            builder.show2()
            AppMethodBeat.o(50029)
            return
        }
        KeyboardUtils.hideKeyboardFromActivity(this)
        super.onBackPressed()
        finish()
        AppMethodBeat.o(50029)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(50019)
        // Order matters here. The layout must exist before initView touches bound views, and the
        // presenter gets the launch intent before listeners that call it are attached and before
        // pickCover runs.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b6)
        presenter().setIntent(intent)
        initView()
        presenter().pickCover()
        AppMethodBeat.o(50019)
    }

    override fun pageOpenRecordParams(): MutableMap<String, Any>? {
        AppMethodBeat.i(50044)
        val params = getBaseParams()
        AppMethodBeat.o(50044)
        return params
    }

    /**
     * Text is set only when it differs, because setText fires the watchers, which push the value
     * back into the presenter and show the keyboard. The final checkCanSave refreshes the counters
     * even when neither field changed.
     */
    override fun refreshPlayListData(playListModel: PlayListDetailModel) {
        AppMethodBeat.i(50025)
        if (!hasModifyCover) {
            GlideHelper.withContext(CommonUtils.getAppContext()).load(playListModel.cover).placeholder(R.drawable.cn3)
                .error(R.drawable.cn3).centerCrop()
                .into(ivPlayListCover)
        }
        val name = playListModel.name ?: ""
        if (etEditName.text.toString() != name) {
            etEditName.setText(name)
        }
        val desc = playListModel.desc ?: ""
        if (etEditDesc.text.toString() != desc) {
            etEditDesc.setText(desc)
        }
        checkCanSave()
        AppMethodBeat.o(50025)
    }

    override fun showApiError(message: String) {
        AppMethodBeat.i(50035)
        ToastUtils.showShort(message)
        AppMethodBeat.o(50035)
    }

    override fun showProgress() {
        AppMethodBeat.i(50031)
        progressDialog.showDialog()
        AppMethodBeat.o(50031)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    /**
     * Stateless object shared by the back-confirmation dialog; it only closes the dialog and
     * leaves the screen open.
     */
    private object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            AppMethodBeat.i(50032)
            dialog.dismiss()
            AppMethodBeat.o(50032)
        }
    }
}
