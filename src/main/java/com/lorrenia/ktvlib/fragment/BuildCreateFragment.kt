/*
 * A fragment-based form for creating a party room: the user picks a cover image (camera or
 * gallery, then a square crop), edits the name on a separate screen, and chooses room mode, join
 * and sing rules and content language before submitting. Every choice is written into roomBean,
 * and the cropped file path is kept in pathPhoto. Together they go to
 * RoomInfoPresenter.createRoom, which reports back through showLoadSuccess or showLoadFailure.
 * Rule options come from presenter.loadRoomConfig, which is started in onViewCreated and reissued
 * in onStart if a stop interrupted it. Language changes arrive through an RxEventBus subscription
 * made in onCreate.
 */
package com.lorrenia.ktvlib.fragment

import android.app.Activity
import android.content.DialogInterface
import android.content.DialogInterface.OnClickListener
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorrenia.framework.base.BackHandledFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.common.view.dialog.BottomSheetMenu
import com.lorrenia.config.AppConfig
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.KtvActivityJumper
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.contract.EmptyBaseView
import com.lorrenia.ktvlib.contract.RoomLoadView
import com.lorrenia.ktvlib.presenter.RoomInfoPresenter
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.contentlanguage.ContentLanguageChangeKtvEvent
import com.lorrenia.quasato.general.contentlanguage.showKtvContentLanguageDialog
import com.lorrenia.quasato.general.publish.ClipImageActivity
import com.lorrenia.quasato.ktv.bean.BaseRoomBean
import com.lorrenia.quasato.ktv.bean.LocalContentLanguageBean
import com.lorrenia.quasato.ktv.bean.RoomBean
import com.lorrenia.quasato.ktv.bean.RoomConfigOption
import com.lorrenia.quasato.user.UserManager2
import com.theartofdev.edmodo.cropper.CropImage
import com.tencent.matrix.trace.core.AppMethodBeat
import java.io.File
import java.util.Locale

/**
 * Acts as the RoomLoadView the presenter reports to and as the single click listener for the
 * toolbar and form rows; onClick dispatches on the view id.
 */
class BuildCreateFragment : BackHandledFragment(), PageSourceProvider, RoomLoadView, View.OnClickListener {
    private val imgSearch: ImageView by bindView(R.id.img_search)
    private val imgBackward: ImageView by bindView(R.id.img_backward)
    private val txtRight: TextView by bindView(R.id.txt_right)
    private val txtTitle: TextView by bindView(R.id.txt_toolbar_title)
    private val lytCover: ViewGroup by bindView(R.id.lyt_cover)
    private val imgCover: ImageView by bindView(R.id.img_cover)
    private val imgRenew: ImageView by bindView(R.id.img_renew)
    private val lytName: ViewGroup by bindView(R.id.lyt_name)
    private val txtName: TextView by bindView(R.id.txt_name)
    private val lytRoomMode: ViewGroup by bindView(R.id.lyt_room_mode)
    private val txtRoomMode: TextView by bindView(R.id.txt_room_mode)
    private val lytJoinRule: ViewGroup by bindView(R.id.lyt_join_rule)
    private val txtJoinRule: TextView by bindView(R.id.txt_join_rule)
    private val lytSingRule: ViewGroup by bindView(R.id.lyt_sing_rule)
    private val txtSingRule: TextView by bindView(R.id.txt_sing_rule)
    private val lytLanguage: ViewGroup by bindView(R.id.lyt_language)
    private val txtLanguage: TextView by bindView(R.id.txt_language)

    /**
     * Created on first access with this fragment as its view, which is either getPresenter or the
     * loadRoomConfig call in onViewCreated.
     */
    private val presenter: RoomInfoPresenter by lazy {
        AppMethodBeat.i(150922)
        val createRoomPresenter = RoomInfoPresenter(this)
        AppMethodBeat.o(150922)
        createRoomPresenter
    }
    /**
     * Form model handed to createRoom; each picker writes its own field here as the user chooses,
     * so unvisited pickers leave their fields at whatever onCreate, initRoomMode or the locale
     * check set.
     */
    private val roomBean: BaseRoomBean = BaseRoomBean()
    /**
     * Translates between language codes and display names in both directions, for the locale
     * preset and for language events.
     */
    private val localContentLanguageBean: LocalContentLanguageBean = LocalContentLanguageBean()

    /**
     * Path the camera capture writes to; it is kept until the camera result returns so the crop
     * can be started from that file.
     */
    private var pathTemp: String? = null
    /**
     * Path of the cropped cover; both the submit check and the exit dialog test it.
     */
    private var pathPhoto: String? = null
    /**
     * Name returned by the edit screen; the exit dialog tests this field, while submit tests the
     * txtName label.
     */
    private var newerName: String? = null
    /**
     * Null until showRoomConfigOption runs; while it is null, the join and sing rule rows do
     * nothing when clicked.
     */
    private var roomConfigOption: RoomConfigOption? = null
    /**
     * Set by onStop and consumed by the next onStart.
     */
    private var reloadConfigOnStart = false

    /**
     * Returns the lazy presenter typed as EmptyBaseView; calling this creates the presenter if
     * needed.
     */
    override fun getPresenter(): EmptyBaseView {
        AppMethodBeat.i(151067)
        val roomPresenter = presenter
        AppMethodBeat.o(151067)
        return roomPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(151080)
        super.onCreate(savedInstanceState)
        // Default mode; initRoomMode may override it to 1 for a non-main flavor.
        roomBean.roomMode = 0
        // Subscribed in onCreate rather than with the view, and the disposable is handed to
        // addDispose.
        registerEventBus()
        AppMethodBeat.o(151080)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(151084)
        val view = inflater.inflate(R.layout.fragment_build_create, container, false)
        AppMethodBeat.o(151084)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(151091)
        super.onViewCreated(view, savedInstanceState)
        imgBackward.setOnClickListener(this)
        // The shared toolbar is repurposed: search is hidden with INVISIBLE, which keeps its
        // space, and the right text becomes the Create button.
        imgSearch.visibility = View.INVISIBLE
        txtRight.visibility = View.VISIBLE
        txtRight.setText(R.string.create)
        txtRight.setTextColor(ResourceUtils.getColor(R.color.create_text))
        txtRight.setOnClickListener(this)
        txtTitle.setText(R.string.create_room)
        lytCover.setOnClickListener(this)
        imgRenew.setOnClickListener(this)
        lytName.setOnClickListener(this)
        // Decides whether the room mode row gets a click listener at all.
        initRoomMode()
        lytJoinRule.setOnClickListener(this)
        lytSingRule.setOnClickListener(this)
        lytLanguage.setOnClickListener(this)

        // Presets the language from the device locale. If the locale's code has no display name in
        // localContentLanguageBean, both the label and roomBean.languageCode stay unset. Otherwise
        // the code is recomputed from the name before it is stored.
        val locale = Locale.getDefault()
        val language = locale.language
        val languageName = localContentLanguageBean.getLanguageFromCode(language)
        if (!TextUtils.isEmpty(languageName)) {
            txtLanguage.text = languageName
            roomBean.languageCode = localContentLanguageBean.getLanguageCode(languageName)
        }
        // The response is applied in showRoomConfigOption.
        presenter.loadRoomConfig()
        AppMethodBeat.o(151091)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppMethodBeat.i(151104)
        // Request codes are matched only when the result is RESULT_OK; the crop failure code is
        // checked separately below.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 // 选择图片本地文件返回
                -> {
                    // A gallery result carries the picked Uri in data; a null intent is ignored
                    // and no crop starts.
                    if (data != null) {
                        startCropImage(data.data)
                    }
                }
                // camera shot saved at pathTemp
                2 -> {
                    // A camera result carries no Uri, so the path saved by showSelectPictureDialog
                    // is turned into a Uri for cropping.
                    if (!TextUtils.isEmpty(pathTemp)) {
                        startCropImage(FileUtils.getFileUri(pathTemp))
                    }
                }
                // cropped image
                203 -> {
                    // Only the file path of the crop output Uri is kept. The image is shown in
                    // imgCover and the cover placeholder row is hidden.
                    val result = CropImage.getActivityResult(data)
                    val resultUri = result.uri
                    pathPhoto = resultUri.path
                    GlideHelper.withFragment(this).load(pathPhoto).into(imgCover)
                    lytCover.visibility = View.INVISIBLE
                }
                REQUEST_NAME -> {
                    // A missing "result" extra gives null, which clears the name in newerName,
                    // roomBean and the label alike.
                    newerName = data?.getStringExtra("result")
                    roomBean.name = newerName
                    txtName.text = newerName
                }
            }
        } else if (resultCode == 204) {
            // Reached on result code 204, whatever the request code, and shows the crop failure
            // toast.
            ToastUtils.showError(R.string.crop_image_failed)
        }
        AppMethodBeat.o(151104)
    }

    /**
     * Always consumes the back press; leaving happens only through the confirm button of the exit
     * dialog.
     */
    override fun onBackPressed(): Boolean {
        AppMethodBeat.i(151099)
        showConfirmExitDialog()
        AppMethodBeat.o(151099)
        return true
    }

    override fun onClick(view: View) {
        AppMethodBeat.i(151114)
        when (view.id) {
            R.id.img_backward -> onBackPressed()
            R.id.txt_right -> {
                // The isEmpty check on pathPhoto runs before File(pathPhoto), so a File is never
                // built from null, which would throw. Example: a cover that was cropped but whose
                // file has since been removed fails exists() and shows the missing-info dialog
                // instead of submitting.
                if (TextUtils.isEmpty(txtName.text) || TextUtils.isEmpty(pathPhoto) || !(File(pathPhoto).exists())) {
                    showMissingInfoDialog()
                } else {
                    // The outcome returns asynchronously through showLoadSuccess or
                    // showLoadFailure.
                    presenter.createRoom(roomBean, pathPhoto)
                }
            }
            R.id.img_renew, R.id.lyt_cover -> showSelectPictureDialog()
            // Opens the name editor for REQUEST_NAME, with the current label as the initial text
            // and the length limit taken from resources.
            R.id.lyt_name -> KtvActivityJumper.openEditTextForResult(this, REQUEST_NAME, ResourceUtils.getString(R.string.room_name), txtName.text.toString(), ResourceUtils.getInteger(R.integer.room_name_max_length), null)
            R.id.lyt_room_mode -> {
                // This branch runs only when initRoomMode attached the listener (main flavor), and
                // even then a preference flag that defaults to false gates the picker.
                if (AppPreferences.getPreferences().getBoolean("ktv_room_mode", false)) {
                    showRoomModeSelectDialog()
                } else {
                    ToastUtils.showShort(R.string.room_mode_unavailable)
                }
            }
            R.id.lyt_join_rule -> {
                showJoinRuleDialog()
            }
            R.id.lyt_sing_rule -> {
                showSingRuleDialog()
            }
            R.id.lyt_language -> {
                context?.let {
                    // Passes the current code to the dialog; in this class, roomBean.languageCode
                    // is changed only by the ContentLanguageChangeKtvEvent subscription, not here.
                    showKtvContentLanguageDialog(it, roomBean.languageCode)
                }
            }
        }
        AppMethodBeat.o(151114)
    }

    override fun onStart() {
        super.onStart()
        // Reissues the config load if it was stopped before the options arrived.
        if (reloadConfigOnStart && roomConfigOption == null) {
            presenter.loadRoomConfig()
        }
        // Cleared either way, so the reload applies only to the first start after a stop.
        reloadConfigOnStart = false
    }

    override fun onStop() {
        AppMethodBeat.i(151095)
        // The flag is set before presenter.stop, so a config request cancelled here is reissued in
        // onStart if no options had arrived.
        reloadConfigOnStart = true
        presenter.stop()
        super.onStop()
        AppMethodBeat.o(151095)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(151273)
        super.onDestroyView()
        AppMethodBeat.o(151273)
    }

    fun setPresenter(presenter: EmptyBaseView) {
        AppMethodBeat.i(151059)
        AppMethodBeat.o(151059)
    }

    override fun showLoadFailure(message: String) {
        AppMethodBeat.i(151129)
        // Shows the message and logs a "create" event whose result is the message text.
        ToastUtils.showText(message)
        AppEventLogger.getInstance()
            .reportEvent(getCurrentPageName(), "create",
                null, getSourceName(), mapOf("result" to message))
        AppMethodBeat.o(151129)
    }

    override fun showLoadSuccess(bean: RoomBean) {
        AppMethodBeat.i(151119)
        ToastUtils.showShort(R.string.create_room_success)
        // Opens the new room tagged with this page, source and "native_create", logs success, then
        // closes the host activity so back does not return to this form.
        KtvActivityJumper.openPartyRoomWithSource(context, bean, LogRecordBean.obtain(getCurrentPageName(), getSourceName()), "native_create")
        AppEventLogger.getInstance()
            .reportEvent(getCurrentPageName(), "create",
                null, getSourceName(), mapOf("result" to "success"))
        finish()
        AppMethodBeat.o(151119)
    }

    override fun showRoomConfigOption(option: RoomConfigOption?) {
        AppMethodBeat.i(151123)
        roomConfigOption = option
        // Labels show the first option of each list; getOrNull(0) leaves a label empty when the
        // list is empty or absent. roomBean is not updated here, only in the rule dialogs.
        txtJoinRule.text = roomConfigOption?.whoCanJoinOptions?.getOrNull(0)?.optionName
        txtSingRule.text = roomConfigOption?.whoCanSingOptions?.getOrNull(0)?.optionName
        AppMethodBeat.o(151123)
    }

    override fun getCurrentPageName(): String {
        return "create_room"
    }

    override fun getSourceName(): String {
        return "party_room"
    }

    override fun onPrimary(isFirst: Boolean) {}

    /**
     * 选择图片的对话框
     */
    private fun showSelectPictureDialog() {
        AppMethodBeat.i(151150)
        val msg = ResourceUtils.getString(R.string.select_picture)
        // Only the third option (camera capture) and the fourth option (gallery pick) act; the
        // other callbacks are empty. Results come back to onActivityResult.
        BottomSheetMenu(activity, msg, object : BottomSheetMenu.ActionListener {

            override fun onFirstOption() {}

            override fun onSecondOption() {}

            override fun onThirdOption() {
                // The capture path is stored before the result returns, because the result intent
                // does not carry it.
                pathTemp = MediaFileUtils.captureImageFromFragment(this@BuildCreateFragment)
            }

            override fun onFourthOption() {
                MediaFileUtils.pickImageFromGalleryFragment(this@BuildCreateFragment)
            }

            override fun onExtraAction() {}
        })
        AppMethodBeat.o(151150)
    }

    /**
     * 选择房间模式的对话框
     */
    private fun showRoomModeSelectDialog() {
        AppMethodBeat.i(151157)
        context?.let {
            // Each mode button sets roomMode (0 default, 1 other) and the matching label, then
            // cancels the sheet; btn_cancel only cancels.
            val modeDlg = BottomSheetDialog(it)
            modeDlg.setContentView(R.layout.dialog_room_mode_select)

            modeDlg.findViewById<View>(R.id.btn_room_mode_default)?.setOnClickListener {
                roomBean.roomMode = 0
                txtRoomMode.setText(R.string.room_mode_default)
                modeDlg.cancel()
            }

            modeDlg.findViewById<View>(R.id.btn_room_mode_other)?.setOnClickListener {
                roomBean.roomMode = 1
                txtRoomMode.setText(R.string.room_mode_other)
                modeDlg.cancel()
            }

            modeDlg.findViewById<View>(R.id.btn_cancel)?.setOnClickListener {
                modeDlg.cancel()
            }

            // Makes the sheet container transparent so only the content layout's own background is
            // drawn.
            modeDlg.delegate.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.setBackgroundColor(ResourceUtils.getColor(android.R.color.transparent))
            modeDlg.show()
        }
        AppMethodBeat.o(151157)
    }

    /**
     * 配置谁能加入房间
     */
    private fun showJoinRuleDialog() {
        AppMethodBeat.i(151167)
        // Opens only once config has loaded. Null option names become empty rows, and `which`
        // indexes back into the same list, so the label and whoCanJoin come from one option;
        // picking the second row uses it[1].
        roomConfigOption?.whoCanJoinOptions?.let {
            DialogUtils.createListDialog(context, null, it.map { bean ->
                bean.optionName ?: ""
            }.toTypedArray(),
                OnClickListener { _, which ->
                    txtJoinRule.text = it[which].optionName
                    roomBean.whoCanJoin = it[which].optionId
                }, null
            )?.apply {
                setCustomTitle(createDialogCustomTitleView(R.string.who_can_join, R.string.room_rule_subtitle))
                show()
            }
        }
        AppMethodBeat.o(151167)
    }

    /**
     * Inflates the title layout without a parent and fills the title and subtitle from string
     * resources.
     */
    private fun createDialogCustomTitleView(@StringRes titleRes: Int, @StringRes subTitleRes: Int): View {
        AppMethodBeat.i(151195)
        val titleView = layoutInflater.inflate(R.layout.dialog_custom_title, null, false).also {
            it.findViewById<TextView>(R.id.txt_title).also {
                titleView ->
                titleView.setText(ResourceUtils.getString(titleRes))
            }
            it.findViewById<TextView>(R.id.txt_subtitle).also {
                subTitleView ->
                subTitleView.setText(ResourceUtils.getString(subTitleRes))
            }
        }
        AppMethodBeat.o(151195)
        return titleView
    }

    /**
     * 配置谁能上麦
     */
    private fun showSingRuleDialog() {
        AppMethodBeat.i(151179)
        // Same flow as the join dialog, but it writes whoCanSing.
        roomConfigOption?.whoCanSingOptions?.let {
            DialogUtils.createListDialog(context, null,
                it.map { bean ->
                    bean.optionName ?: ""
                }.toTypedArray(),
                OnClickListener { _, which ->
                    txtSingRule.text = it[which].optionName
                    roomBean.whoCanSing = it[which].optionId
                }, null
            )?.apply {
                setCustomTitle(createDialogCustomTitleView(R.string.who_can_sing, R.string.room_rule_subtitle))
                show()
            }
        }
        AppMethodBeat.o(151179)
    }

    /**
     * Closes the whole host activity, not just this fragment; it does nothing when the fragment is
     * detached.
     */
    private fun finish() {
        AppMethodBeat.i(151198)
        activity?.finish()
        AppMethodBeat.o(151198)
    }

    /**
     * 房间模式
     */
    private fun initRoomMode() {
        AppMethodBeat.i(151140)
        // In the main flavor, the row opens the picker, subject to the preference check in
        // onClick. Otherwise the mode is forced to 1, the label is disabled and no listener is
        // attached, so the row never opens the picker.
        if (AppConfig.isMainFlavor()) {
            lytRoomMode.setOnClickListener(this)
            txtRoomMode.setText(R.string.room_mode_default)
        } else {
            roomBean.roomMode = 1
            txtRoomMode.setText(R.string.room_mode_other)
            txtRoomMode.isEnabled = false
        }
        AppMethodBeat.o(151140)
    }

    private fun registerEventBus() {
        AppMethodBeat.i(151134)
        // Events are observed on the main thread because the handler writes to views. The code is
        // taken by destructuring the event.
        addDispose(
            RxEventBus.getInstance().observe(ContentLanguageChangeKtvEvent::class.java)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { (languageCode) ->
                    AppMethodBeat.i(150937)
                    // The label changes only when the code maps to a non-empty name, but
                    // roomBean.languageCode is assigned every time, including an empty code.
                    if (!TextUtils.isEmpty(languageCode)) {
                        val languageName = localContentLanguageBean.getLanguageFromCode(languageCode)
                        if (!TextUtils.isEmpty(languageName)) {
                            txtLanguage.text = languageName
                        }
                    }
                    roomBean.languageCode = languageCode
                    AppMethodBeat.o(150937)
                },
        )
        AppMethodBeat.o(151134)
    }

    private fun showConfirmExitDialog() {
        AppMethodBeat.i(151191)
        val message: String
        // An incomplete form wins over verification. Otherwise the message depends on
        // isBlueVerify, and a null current user counts as unverified.
        if (TextUtils.isEmpty(newerName) || TextUtils.isEmpty(pathPhoto)) {
            message = ResourceUtils.getString(R.string.create_room_exit_incomplete)
        } else if (UserManager2.getCurrentUser()?.isBlueVerify == true) {
            message = ResourceUtils.getString(R.string.create_room_exit_verified)
        } else {
            message = ResourceUtils.getString(R.string.create_room_exit_unverified)
        }
        // Confirm dismisses the dialog and closes the activity; cancel only dismisses.
        DialogUtils.createConfirmDialog(context, null, message, ResourceUtils.getString(R.string.confirm), OnClickListener { dialog, _ ->
            AppMethodBeat.i(150928)
            dialog.dismiss()
            finish()
            AppMethodBeat.o(150928)
        }, ResourceUtils.getString(R.string.cancel), DismissClickListener, null)?.show()
        AppMethodBeat.o(151191)
    }

    private fun startCropImage(uri: Uri?) {
        AppMethodBeat.i(151143)
        // Cropping starts only while the fragment is attached and the Uri is non-null. Output is
        // square and requested at 640 by 640, with ClipImageActivity as the crop screen; the
        // result returns to this fragment under code 203.
        activity?.let {
            if (uri != null) {
                CropImage.activity(uri)
                    .setAspectRatio(1, 1)
                    .setRequestedSize(640, 640)
                    .start(it, this@BuildCreateFragment, ClipImageActivity::class.java)
            }
        }
        AppMethodBeat.o(151143)
    }

    private fun showMissingInfoDialog() {
        AppMethodBeat.i(151183)
        //完善房间信息
        DialogUtils.createMessageDialog(context, null, ResourceUtils.getString(R.string.create_room_missing_info), ResourceUtils.getString(R.string.ktv_ok), MissingInfoDismissListener)?.show()
        AppMethodBeat.o(151183)
    }

    /**
     * Stateless, so one shared instance serves every exit dialog.
     */
    private object DismissClickListener : OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            AppMethodBeat.i(150933)
            dialog.dismiss()
            AppMethodBeat.o(150933)
        }
    }

    private object MissingInfoDismissListener : OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            AppMethodBeat.i(150950)
            dialog.dismiss()
            AppMethodBeat.o(150950)
        }
    }

    companion object {
        /**
         * Request code for the name editor; it must stay distinct from 1, 2 and 203, which
         * onActivityResult also matches.
         */
        private const val REQUEST_NAME = 4097

        /**
         * Attaches an empty arguments bundle; nothing in this class reads it.
         */
        fun newInstance(): BuildCreateFragment {
            AppMethodBeat.i(150918)
            val fragment = BuildCreateFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            AppMethodBeat.o(150918)
            return fragment
        }
    }
}
