/*
 * Shows a family announcement and, when the caller allows it, lets the user edit it in an
 * EdittextFragment laid over the whole window. The edit button passes the shown text to
 * clickAnnouncement, which opens the editor with an EditTextCallback that remembers that original
 * text. On save, or on the confirm button of the discard dialog, the callback checks the length
 * limit and whether the text changed, then calls modifyAnnouncement. On server success,
 * ModifyAnnouncementCallback runs ExitAndSetTextAction to close the editor and refresh the views,
 * and posts an AnnouncementHolder on the RxEventBus. Back presses go first to registered
 * BackHandledFragments, newest first.
 */
package com.lorrenia.quasato.familylib

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.BackHandledFragment
import com.lorrenia.framework.base.BackHandledInterface
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.codePointLength
import com.lorrenia.framework.utils.view.findActivity
import com.lorrenia.quasato.familyinterface.model.AnnouncementHolder
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.bean.FamilyCreateBean
import com.lorrenia.quasato.general.fragment.EdittextFragment
import java.lang.ref.WeakReference

class FamilyAnnoucementActivity : SMBaseActivity(), View.OnClickListener, BackHandledInterface {

    private var editText: TextView? = null
    private var scrollView: ScrollView? = null
    private var cnotentContainer: ContentContainer? = null
    private var txtTitle: TextView? = null
    private var rightTv: TextView? = null

    private var familyId: String? = null
    /**
     * Set only in onCreate. After a successful edit, setEditText updates the views but not this
     * field.
     */
    private var annoucement: String? = null
    private var canEdit: Boolean = false

    /**
     * Weak references let fragments that are gone be collected. onBackPressed prunes entries whose
     * fragment is null or no longer added.
     */
    private val mFragmentsRef: MutableList<WeakReference<BackHandledFragment>> =
        ArrayList<WeakReference<BackHandledFragment>>()

    override fun onBackPressed() {
        AppMethodBeat.i(143864)
        // The loop walks from the newest registration at the end of the list down to index 0. For
        // three entries, i takes 2, 1, 0. Removing the current entry therefore never shifts an
        // entry not yet visited.
        var i = mFragmentsRef.size
        while (--i >= 0) {
            val fragmentRef = mFragmentsRef[i]
            val fragment = fragmentRef.get()
            if (fragment != null && fragment.isAdded) {
                // The first live fragment that returns true consumes the press, and
                // super.onBackPressed is skipped.
                if (fragment.onBackPressed()) {
                    AppMethodBeat.o(143864)
                    return
                }
            } else {
                mFragmentsRef.remove(fragmentRef)
            }
        }
        super.onBackPressed()
        AppMethodBeat.o(143864)
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(143859)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_announcement)
        // extras
        familyId = intent.getStringExtra("familyId")
        val announcementExtra = intent.getStringExtra("announcement")
        annoucement = announcementExtra
        // A missing extra stays null, which setEditText shows as the empty state.
        if (announcementExtra != null) {
            annoucement = StringUtils.sanitize(announcementExtra)
        }
        // Editing is enabled by a boolean extra true or by the string extra "true". Any other
        // value, or no extra, leaves it false.
        canEdit = intent.getBooleanExtra("can_edit", false) || "true" == intent.getStringExtra("can_edit")

        // UI
        editText = findViewById(R.id.announcement_tv)
        scrollView = findViewById(R.id.scroll_view)
        cnotentContainer = findViewById(R.id.content_container)
        txtTitle = findViewById<View>(R.id.title_tv) as TextView
        rightTv = findViewById<View>(R.id.right_tv) as TextView
        // Must come after the findViewById calls above, since setEditText writes into those views.
        setEditText(annoucement)

        txtTitle?.text = ResourceUtils.getString(R.string.family_announcement_new)
        // The edit button is hidden unless editing is allowed. A GONE view receives no clicks, so
        // its listener has no effect then.
        if (canEdit) {
            rightTv?.visibility = View.VISIBLE
        } else {
            rightTv?.visibility = View.GONE
        }
        rightTv?.textSize = 15f
        rightTv?.setTextColor(ResourceUtils.getColor(R.color.right_text_color))
        rightTv?.text = ResourceUtils.getString(R.string.edit)
        rightTv?.setPadding(0, ResourceUtils.dp(12f), 0, ResourceUtils.dp(12f))
        rightTv?.setOnClickListener(this)

        findViewById<View>(R.id.back_iv).setOnClickListener(this)
        findViewById<View>(R.id.search_iv).visibility = View.INVISIBLE
        AppMethodBeat.o(143859)
    }

    /**
     * Called by BackHandledFragments to register themselves. Duplicates are not filtered, so
     * registering twice adds two entries.
     */
    override fun setSelectedFragment(selectedFragment: BackHandledFragment) {
        AppMethodBeat.i(143869)
        this.mFragmentsRef.add(WeakReference(selectedFragment))
        AppMethodBeat.o(143869)
    }


    override fun onClick(view: View) {
        AppMethodBeat.i(143873)

        when (view.id) {
            R.id.right_tv -> {
                // The text currently on screen becomes the editor's starting text and the baseline
                // for change detection.
                editText?.getText()?.toString()?.let { clickAnnouncement(this, it) }
            }
            // The back icon goes through the same fragment-first routing as the system back key.
            R.id.back_iv -> onBackPressed()
            else -> {
            }
        }
        AppMethodBeat.o(143873)
    }

    /**
     * Serves as the listener for both the editor's buttons and the discard dialog. It holds the
     * original text so it can tell whether anything changed.
     */
    private inner class EditTextCallback(
        private val editTextFragment: EdittextFragment,
        private val activity: AppCompatActivity,
        private val announcementActivity: FamilyAnnoucementActivity,
        private val original:String,
        private val context: Context
    ) : EdittextFragment.OnEdittextListener, DialogInterface.OnClickListener {
        override fun onClick(fragment: EdittextFragment, type: Int) {
            AppMethodBeat.i(143847)
            // The keyboard is hidden before either button is acted on. A type other than 1 or 0
            // does nothing else.
            KeyboardUtils.hideKeyboardFromActivity(activity)
            // 1: save, 0: back
            when (type) {
                1 -> {
                    submitIfWithinLimit()
                }
                // Back with unchanged text closes the editor at once. Changed text opens the
                // discard dialog, with this same object as its listener.
                0 -> if (isContentChanged(fragment.content)) {
                    announcementActivity.showConfirmTextDialog(context, this)
                } else {
                    announcementActivity.exitEditTextFragment(activity, editTextFragment)
                }
            }
            AppMethodBeat.o(143847)
        }

        override fun onClick(dialog: DialogInterface, which: Int) {
            AppMethodBeat.i(143850)
            when (which) {
                // Positive submits and negative closes the editor without saving. Other buttons
                // are ignored.
                DialogInterface.BUTTON_POSITIVE -> submitIfWithinLimit()
                DialogInterface.BUTTON_NEGATIVE -> announcementActivity.exitEditTextFragment(
                    activity,
                    editTextFragment
                )
            }
            AppMethodBeat.o(143850)
        }

        private fun submitIfWithinLimit() {
            AppMethodBeat.i(143853)
            val editText = editTextFragment
            // A maximum of 0 means no limit. Otherwise length is counted in code points, so a
            // surrogate-pair character counts once. With the 500 passed by clickAnnouncement, 501
            // code points do nothing and the editor stays open.
            val contentValid = (editText.maximum == 0
                    || (codePointLength(editText.content)) <= editText.maximum)
            if (contentValid) {
                this.submitIfChanged(editText.content)
            }
            AppMethodBeat.o(143853)
        }

        fun isContentChanged(content: String): Boolean {
            AppMethodBeat.i(143854)
            // Plain string equality against the text shown when the editor opened, so a
            // whitespace-only edit still counts as a change.
            val responseChanged = this.original != content
            AppMethodBeat.o(143854)
            return responseChanged
        }

        fun submitIfChanged(content: String) {
            AppMethodBeat.i(143856)
            // Unchanged text closes the editor without any network request.
            if (isContentChanged(content)) {
                announcementActivity.modifyAnnouncement(content, activity,
                    ExitAndSetTextAction(content)
                )
            } else {
                announcementActivity.exitEditTextFragment(activity, editTextFragment)
            }
            AppMethodBeat.o(143856)
        }

        /**
         * Handed to modifyAnnouncement as onNext, so it runs only from
         * ModifyAnnouncementCallback.onData.
         */
        private inner class ExitAndSetTextAction(private val content: String) : Function0<Unit> {
            override fun invoke() {
                AppMethodBeat.i(143833)
                this.exitAndApply()
                AppMethodBeat.o(143833)
            }

            private fun exitAndApply() {
                AppMethodBeat.i(143837)
                // 先退出编辑
                announcementActivity.exitEditTextFragment(activity, editTextFragment)
                // 修改变量，刷新UI
                announcementActivity.setEditText(content)
                AppMethodBeat.o(143837)
            }
        }
    }

    private fun exitEditTextFragment(activity: AppCompatActivity, editTextFragment: EdittextFragment?) {
        AppMethodBeat.i(143900)
        // Acts only while the fragment is added, so calling it twice is harmless. Clearing the
        // listener drops the fragment's reference to the callback.
        if (editTextFragment != null && editTextFragment.isAdded) {
            val transaction = activity.supportFragmentManager.beginTransaction()
            // An enter animation of 0 means none; only the exit animation plays on removal.
            transaction.setCustomAnimations(0, R.anim.edit_text_exit)
            transaction.remove(editTextFragment)
            transaction.commit()
            editTextFragment.onEdittextListener = null
        }
        AppMethodBeat.o(143900)
    }

    private fun setEditText(annoucement: String?) {
        AppMethodBeat.i(143879)
        // Null or empty text shows the container's empty state and hides the scroll view. Any
        // other text shows the content.
        if (annoucement.isNullOrEmpty()) {
            cnotentContainer?.showEmpty()
            editText?.text = ""
            scrollView?.visibility = View.GONE
        } else {
            cnotentContainer?.showContent()
            editText?.text = annoucement
            scrollView?.visibility = View.VISIBLE
        }
        AppMethodBeat.o(143879)
    }

    private fun showConfirmTextDialog(context: Context, listener: DialogInterface.OnClickListener) {
        AppMethodBeat.i(143895)
        // The same listener is passed for both buttons, and its which argument tells them apart.
        val ad = DialogUtils.createMessageDialogWithCancel(
            context,
            null,
            context.getString(R.string.announcement_discard_confirm),
            context.getString(R.string.dialog_cancel),
            listener,
            context.getString(R.string.dialog_confirm),
            listener,
            null
        )
        // The dialog is shown only if it was created and the context is still alive, so no window
        // is shown for a finishing activity.
        if (ad != null && ActivityStateUtils.isContextAlive(context)) {
            ad.show()
        }
        AppMethodBeat.o(143895)
    }

    private fun clickAnnouncement(context: Context, original: String) {
        AppMethodBeat.i(143884)

        // If the context does not resolve to an AppCompatActivity, nothing is opened.
        val activity = context.findActivity() as? AppCompatActivity
        if (activity != null) {
            val title = ResourceUtils.getString(R.string.family_announcement_new)
            val hint = ResourceUtils.getString(R.string.family_announcement_hint_new)

            val editTextFragment =
                EdittextFragment.newInstance(title, original, hint, 500)
            editTextFragment.onEdittextListener =
                EditTextCallback(
                    editTextFragment,
                    activity,
                    this,
                    original,
                    context
                )

            // show fragment
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(R.anim.edit_text_enter, 0)
            // Added on android.R.id.content, so the editor covers the whole window above this
            // screen's layout.
            transaction.add(android.R.id.content, editTextFragment, "name")
            transaction.commit()
        }
        AppMethodBeat.o(143884)
    }

    fun modifyAnnouncement(content: String, context: Context, onNext: () -> Unit) {
        AppMethodBeat.i(143890)
        // startLoading
        val loadingDialog = OptionDialogController(context).apply {
            showDialog()
        }
        // The new text is sent as the desc field of FamilyCreateBean.
        val observable = FamilyJoinApi.apiService.modifyFamily(
            FamilyCreateBean(
                desc = content
            )
        ).compose(
            CacheTransformers.defaultTransformer()
        )
        // The same callback object is both subscribed and its disposable passed to addDispose.
        ModifyAnnouncementCallback(onNext, content, loadingDialog).also { observable.subscribe(it) }.also { addDispose(it.disposable) }
        AppMethodBeat.o(143890)
    }

    private inner class ModifyAnnouncementCallback(
        private val onNext: () -> Unit,
        private val content: String,
        private val dialog: OptionDialogController
    ) : ApiSubscriber<EmptyResponse>() {
        override fun onData(response: EmptyResponse) {
            AppMethodBeat.i(143843)
            // The response body is not read; reaching onData is what counts as success.
            handleResponse(response)
            AppMethodBeat.o(143843)
        }

        fun handleResponse(response: EmptyResponse?) {
            AppMethodBeat.i(143842)
            // onNext closes the editor and shows the new text. The event post then lets other
            // listeners pick up the new announcement.
            onNext()

            RxEventBus.getInstance().post(AnnouncementHolder(content))
            AppMethodBeat.o(143842)
        }

        override fun onFinished() {
            AppMethodBeat.i(143845)
            dialog.dismissDialog()
            AppMethodBeat.o(143845)
        }

        /**
         * The server's message is shown, or a generic failure string when it is null. onNext is
         * not called, so the editor stays open for another try.
         */
        override fun onServerError(code: Int, msg: String?) {
            AppMethodBeat.i(143849)
            ToastUtils.showShort(msg?:ResourceUtils.getString(R.string.request_failed))
            AppMethodBeat.o(143849)
        }

        override fun onNetworkError(e: Throwable) {
            AppMethodBeat.i(143852)
            // Network failures show a fixed message and likewise leave the editor open.
            ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
            AppMethodBeat.o(143852)
        }
    }

}
