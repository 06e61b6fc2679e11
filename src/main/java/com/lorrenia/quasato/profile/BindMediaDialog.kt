/*
 * A dialog fragment for linking a profile URL to one of four social channels, or unlinking a
 * channel that is already bound. The companion show sets the bound-account data and the host
 * fragment before showing, and onViewCreated wires the tabs, input, checkbox and action button.
 * Every text change runs checkInput, which checks the URL against the host of the channel's hint
 * URL, updates the status icon and stroke, and enables the button. The button binds or unbinds
 * through BindMediaViewModel, watched with observeOnce. On success it updates socialMediaInfo and
 * calls the fragment's updateBindView. bindChannel, and the tags on ivStatus and ivActive, carry
 * state between the listeners.
 */
package com.lorrenia.quasato.profile

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.horadrim.android.sargam.R
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.observeOnce
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.toast2.ToastUtils
import com.lorrenia.quasato.familyinterface.bean.SocialMediaInfo
import com.lorrenia.quasato.profile.bean.ReqBindMedia

/**
 * The dialog is its own TextWatcher, so the input's listener is this object and every edit reaches
 * checkInput.
 */
class BindMediaDialog : BaseDialogFragment(), TextWatcher {

    companion object {
        /**
         * Both fields are assigned before show(), so they are already set when onViewCreated and
         * the listeners read them.
         */
        fun show(fragment: UserFragment, info: SocialMediaInfo?) {
            BindMediaDialog().apply {
                this.socialMediaInfo = info
                this.fragment = fragment
                show(fragment.childFragmentManager, "BindMediaDialog")
            }
        }
    }

    /**
     * Null is treated as "nothing bound": every isBind check compares with true, so it falls to
     * the link branch.
     */
    private var socialMediaInfo: SocialMediaInfo? = null
    private var fragment: UserFragment? = null

    /**
     * Scoped to this dialog through ViewModelProviders.of(this), created on first click that needs
     * it.
     */
    private val vm: BindMediaViewModel by lazy {
        ViewModelProviders.of(this).get(BindMediaViewModel::class.java)
    }

    private var tvAppName: TextView? = null
    private var etText: EditText? = null
    private var ivStatus: ImageView? = null
    private var ivActive: ImageView? = null
    private var btnAction: Button? = null
    private var layoutBind: View? = null
    private var layoutAppName: View? = null
    private var layoutCB: View? = null

    /**
     * Used for two things: the EditText hint, and the expected host in checkInput's validation.
     */
    private val inputHint = mapOf(
        ReqBindMedia.CHANNEL_YOUTUBE to "https://www.youtube.com/channel/sample",
        ReqBindMedia.CHANNEL_FACEBOOK to "https://www.facebook.com/sample",
        ReqBindMedia.CHANNEL_TWITTER to "https://twitter.com/sample",
        ReqBindMedia.CHANNEL_INSTAGRAM to "https://www.instagram.com/sample"
    )

    /**
     * The currently selected channel; tab clicks overwrite it from the tab view's String tag, or
     * "" if the tag is not a String.
     */
    private var bindChannel = ReqBindMedia.CHANNEL_YOUTUBE
    /**
     * A single drawable instance whose stroke checkInput changes; onViewCreated installs it as
     * layoutBind's background, so stroke changes show around the input.
     */
    private val editTextBg by lazy {
        createEditTextBackground()
    }

    /**
     * One shared instance, so assigning it to a newly selected tab moves the highlight rather than
     * copying it.
     */
    private val itemBg by lazy {
        createIconSelectBackground()
    }

    private fun buildUri(link: String): Uri {
        val uri = Uri.parse(if (!link.startsWith("https://")) "https://$link" else link)
        val host = uri.host
        val path = uri.path
        return if (bindChannel != ReqBindMedia.CHANNEL_TWITTER) {
            val scheme = "https"
            val authority = (if (host == null || host.startsWith("www.")) "" else "www.") + host
            Uri.Builder().scheme(scheme).authority(authority).path(path).build()
        } else {
            uri
        }
    }

    /**
     * Returns whether the text is a valid link for bindChannel and, as side effects, updates the
     * status icon, the input stroke, the ivStatus tag and the button's enabled state.
     */
    private fun checkInput(s: CharSequence?, fixUrl: Boolean): Boolean {
        if (s.isNullOrEmpty()) {
            editTextBg.setStroke(0, 0)
            ivStatus?.visibility = View.GONE
            ivStatus?.tag = false
            // With empty input the button stays usable only when the channel is already bound,
            // because then it acts as unlink.
            btnAction?.isEnabled = socialMediaInfo?.isBind(bindChannel) == true
            return false
        }

        val right = try {
            val uri = buildUri(s.toString())
            val host = uri.host ?: ""
            val path = uri.path ?: ""

            if (host == Uri.parse(inputHint[bindChannel]).host && path.length > 1) {
                if (fixUrl) {
                    try {
                        // the new text is checked again through onTextChanged
                        etText?.setText(uri.toString())
                        return true
                    } catch (e: Exception) {
                    }
                }
                true
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }

        // The tag written below (true or false) is read by ivStatus's click listener: only a false
        // tag clears the input.
        ivStatus?.visibility = View.VISIBLE
        if (right) {
            editTextBg.setStroke(0, 0)
            ivStatus?.setImageResource(R.drawable.b5t)
            ivStatus?.tag = true
        } else {
            editTextBg.setStroke(ResourceUtils.dpToPx(1), ResourceUtils.getColor(R.color.a30))
            ivStatus?.setImageResource(R.drawable.b5u)
            ivStatus?.tag = false
        }

        if (socialMediaInfo?.isBind(bindChannel) == true) {
            this.btnAction?.isEnabled = true
        } else {
            // Linking needs both the ticked checkbox (a non-null ivActive tag) and a valid link.
            this.btnAction?.isEnabled = ivActive?.tag != null && right
        }
        return right
    }

    private fun createEditTextBackground(): GradientDrawable {
        return GradientDrawable().apply {
            setColor(0xFFFFFFFF.toInt())
            cornerRadius = ResourceUtils.dpToPx(4).toFloat()
        }
    }

    private fun createIconSelectBackground(): GradientDrawable {
        return GradientDrawable()
            .apply {
                setColor(ResourceUtils.getColor(R.color.cv))
                val cr = ResourceUtils.dpToPx(7).toFloat()
                // The array holds corner pairs in the order top-left, top-right, bottom-right,
                // bottom-left, so only the top corners are rounded.
                cornerRadii = floatArrayOf(cr, cr, cr, cr, 0f, 0f, 0f, 0f)
            }
    }

    private fun createWindowBackground(): GradientDrawable {
        return GradientDrawable()
            .apply {
                setColor(0xFFFFFFFF.toInt())
                cornerRadius = ResourceUtils.dpToPx(10).toFloat()
            }
    }

    private fun createWindowBottomBackground(): GradientDrawable {
        return GradientDrawable()
            .apply {
                setColor(ResourceUtils.getColor(R.color.cv))
                val cr = ResourceUtils.dpToPx(10).toFloat()
                // The mirror of the tab shape: only the bottom two corners are rounded.
                cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, cr, cr, cr, cr)
            }
    }

    /**
     * Clears every tab's background, installs each tab's click listener again, then puts itemBg on
     * the parent of the view with the given id. Returns early if the view or the tab container is
     * absent.
     */
    private fun selectItemBackground(id: Int) {
        val root = view ?: return
        val layoutAccounts = root.findViewById<ViewGroup>(R.id.bcc) ?: return
        val childCount = layoutAccounts.childCount
        (0 until childCount).forEach {
            val childAt = layoutAccounts.getChildAt(it)
            childAt.setBackgroundColor(0)
            childAt.setOnClickListener { view ->
                bindChannel = view.tag as? String ?: ""
                etText?.setHint(inputHint[bindChannel] ?: "")
                // Re-validates the existing text, because the expected host changes with the
                // channel.
                checkInput(etText?.text, false)
                when (bindChannel) {
                    ReqBindMedia.CHANNEL_YOUTUBE ->
                        selectItemBackground(R.id.be_)
                    ReqBindMedia.CHANNEL_FACEBOOK ->
                        selectItemBackground(R.id.bc2)
                    ReqBindMedia.CHANNEL_TWITTER ->
                        selectItemBackground(R.id.bdz)
                    ReqBindMedia.CHANNEL_INSTAGRAM ->
                        selectItemBackground(R.id.bca)
                    else -> {
                    }
                }
                // Refreshes after the highlight so the button mode matches the newly selected
                // channel.
                updateBindView()
            }
        }
        (layoutAccounts.findViewById<View>(id).parent as View).background = itemBg
    }

    /**
     * Marks each bound channel's tab with a badge, then switches the dialog between unlink mode
     * (bound channel) and link mode.
     */
    private fun updateBindView() {
        fun updateChannelIcon(id: Int, channel: String) {
            view?.findViewById<ViewGroup>(id)?.run {
                // The badge is expected as the tab's second child; if that child is not an
                // ImageView, the tab is left untouched.
                val child = getChildAt(1)
                if (child is ImageView) {
                    if (socialMediaInfo?.isBind(channel) == true) {
                        child.setImageResource(R.drawable.b5x)
                    } else
                        child.setImageDrawable(ColorDrawable(0))
                }
            }
        }

        updateChannelIcon(R.id.be_, ReqBindMedia.CHANNEL_YOUTUBE)
        updateChannelIcon(R.id.bc2, ReqBindMedia.CHANNEL_FACEBOOK)
        updateChannelIcon(R.id.bdz, ReqBindMedia.CHANNEL_TWITTER)
        updateChannelIcon(R.id.bca, ReqBindMedia.CHANNEL_INSTAGRAM)

        if (socialMediaInfo?.isBind(bindChannel) == true) {
            layoutAppName?.visibility = View.VISIBLE
            layoutBind?.visibility = View.GONE
            layoutCB?.visibility = View.GONE
            btnAction?.setBackgroundResource(R.drawable.el)
            btnAction?.setTextColor(ResourceUtils.getColor(R.color.e4))
            btnAction?.isEnabled = true
            btnAction?.setText(R.string.g7)
            AppEventLogger.getInstance().trackShow("bind_media_dialog", "unlink_btn", null, null)
        } else {
            layoutBind?.visibility = View.VISIBLE
            layoutCB?.visibility = View.VISIBLE
            layoutAppName?.visibility = View.GONE
            // Link mode does not touch isEnabled, so the state last set by checkInput remains.
            btnAction?.setBackgroundResource(R.drawable.ek)
            btnAction?.setTextColor(Color.WHITE)
            btnAction?.setText(R.string.g6)
            AppEventLogger.getInstance().trackShow("bind_media_dialog", "link_btn", null, null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A transparent window lets the rounded root background set in onViewCreated show through.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setWindowAnimations(R.style.h7)
        return inflater.inflate(R.layout.az5, container, false)
    }

    override fun onStart() {
        val act = this.activity
        // The width change is skipped when the activity is missing or finishing; super.onStart
        // still runs on both paths.
        if (act == null || act.isFinishing || act.isDestroyed) {
            super.onStart()
            return
        }
        dialog?.window?.attributes?.width = ResourceUtils.dip2px(280f)
        super.onStart()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Also fires for programmatic edits, such as checkInput's normalized setText and the clear
        // from the status icon.
        checkInput(s, false)
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.background = createWindowBackground()
        view.findViewById<View>(R.id.bbp).let {
            it.background = createWindowBottomBackground()
        }

        // Run first, so tab listeners and the default highlight are in place before the other
        // views are looked up.
        selectItemBackground(R.id.be_)

        layoutBind = view.findViewById<View>(R.id.bbo).apply {
            background = editTextBg
        }
        etText = view.findViewById<EditText>(R.id.a6b).apply {
            addTextChangedListener(this@BindMediaDialog)
            setHint(inputHint[bindChannel])
        }

        ivStatus = view.findViewById<ImageView>(R.id.b8q).apply {
            setOnClickListener {
                if (it.tag == false) {
                    // Clearing the text triggers onTextChanged, whose empty-input branch hides the
                    // icon again.
                    etText?.setText("")
                }
            }
        }

        layoutAppName = view.findViewById<View>(R.id.bbj)
        tvAppName = view.findViewById<TextView>(R.id.da6)?.apply {
            text = view.resources.getString(R.string.g_, view.resources.getString(R.string.app_name))
        }
        view.findViewById<View>(R.id.de1).setOnClickListener {
            AppEventLogger.getInstance().trackClick("link_social:${bindChannel}", "check_account", null, null)
            // Opens the bound account for the current channel; nothing happens when the channel is
            // not bound or the data is null.
            socialMediaInfo?.getBindChannel(bindChannel)?.deepLink(it.context)
        }

        ivActive = view.findViewById(R.id.awh)
        layoutCB = view.findViewById<View>(R.id.bbr).apply {
            setOnClickListener {
                // The checkbox state is stored in ivActive's tag: null means unticked and "true"
                // means ticked. Re-validation then updates the button.
                if (ivActive?.tag == null) {
                    ivActive?.setImageResource(R.drawable.b1b)
                    ivActive?.tag = "true"
                } else {
                    ivActive?.setImageResource(R.drawable.b1c)
                    ivActive?.tag = null
                }
                checkInput(etText?.text, false)
            }
        }

        view.findViewById<Button>(R.id.lx).apply {
            btnAction = this
            setOnClickListener {
                // Unlinking asks for confirmation first. On success it removes the local binding,
                // refreshes the host fragment and dismisses both dialogs; on failure only a toast
                // is shown.
                if (socialMediaInfo?.isBind(bindChannel) == true) {
                    AppEventLogger.getInstance().trackClick("bind_media_dialog", "unlink_btn", null, null)
                    val builder = SMAlertDialog.Builder(view.context)
                    builder.setMessageRes(R.string.gg)
                    builder.setNegativeButtonWithListener(R.string.h5, DismissDialogListener)
                    builder.setPositiveButtonWithListener(R.string.g7) { dialog, _ ->
                        vm.unbindMedia(bindChannel).observeOnce(this@BindMediaDialog, Observer {
                            if (it.isSuccessful) {
                                ToastUtils.makeText(this@BindMediaDialog.requireContext(), R.string.gf, Toast.LENGTH_LONG).show()
                                socialMediaInfo?.removeBind(bindChannel)
                                fragment?.updateBindView()
                                dialog.dismiss()
                                dismissAllowingStateLoss()
                            } else {
                                ToastUtils.makeText(this@BindMediaDialog.requireContext(), R.string.ge, Toast.LENGTH_LONG).show()
                            }
                        })
                    }
                    builder.show()
                } else {
                    AppEventLogger.getInstance().trackClick("bind_media_dialog", "link_btn", null, null)
                    val size = socialMediaInfo?.boundAccounts?.size ?: 0
                    // At most three bound accounts; with three or more, linking stops before any
                    // input check.
                    if (size >= 3) {
                        ToastUtils.makeText(this@BindMediaDialog.requireContext(), R.string.g9, Toast.LENGTH_LONG).show()
                        return@setOnClickListener
                    }
                    if (ivActive?.tag == null)
                        return@setOnClickListener
                    val text = etText?.text?.toString() ?: return@setOnClickListener
                    if (!checkInput(text, true)) {
                        return@setOnClickListener
                    }
                    val url = etText?.text?.toString() ?: text
                    vm.bindMedia(ReqBindMedia(bindChannel, url)).observeOnce(this@BindMediaDialog, Observer {
                        if (it.isSuccessful) {
                            ToastUtils.makeText(this@BindMediaDialog.requireContext(), R.string.g5, Toast.LENGTH_LONG).show()
                            // The local data is updated only after the server reports success.
                            socialMediaInfo?.addBind(bindChannel, url)
                            fragment?.updateBindView()
                            dismissAllowingStateLoss()
                        } else {
                            ToastUtils.makeText(this@BindMediaDialog.requireContext(), R.string.g4, Toast.LENGTH_LONG).show()
                        }
                    })
                }
            }
        }
        // Called after btnAction is assigned, so the initial mode styles the actual button.
        updateBindView()

        // Shows an informational message with a single dismiss button.
        view.findViewById<View>(R.id.oi).setOnClickListener {
            val builder = SMAlertDialog.Builder(view.context)
            builder.setMessageRes(R.string.gb)
            builder.setPositiveButtonWithListener(R.string.d22) { dialog, _ ->
                dialog.dismiss()
            }
            builder.show()
        }
    }
}
