/*
 * A bottom-anchored dialog shows a screen capture with a prefilled share text, and lets the user
 * either save the image through the presenter or publish the text and image path as a draft. The
 * dialog starts non-cancelable with the back key swallowed. onViewCreated binds the views and
 * listeners, subscribes to LiveFlags bus events (which dismiss the dialog) and calls initData to
 * load the image and pick the text. When Glide delivers the image, a one-second delay lets the
 * view be measured. The small preview and share panel are then sized to a quarter scale, and the
 * large image shrinks in an animation whose start makes the dialog cancelable. A keyboard listener
 * keeps isKeyboardShowing current, so a tap on the root view either hides the keyboard or
 * dismisses the dialog.
 */
package com.lorrenia.quasato.share

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.transition.Transition
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.addAnimatorListener
import com.lorrenia.framework.utils.view.codePointLength
import com.lorrenia.framework.utils.view.setHeight
import com.lorrenia.framework.utils.view.setSize
import com.lorrenia.framework.utils.view.setTextColorID
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.v0.capturepost.DraftSaver
import com.lorrenia.quasato.general.publish.SendBindHelper
import com.lorrenia.quasato.general.view.RichEditText
import com.lorrenia.quasato.general.view.insertDrawable
import com.lorrenia.quasato.general.view.RichEditorHelper
import com.lorrenia.quasato.liveinterfacelib.extra.LiveFlags
import com.lorrenia.quasato.online.announcement.PartyPrefs
import com.lorrenia.quasato.share.invite.SaveImagePresenter
import com.lorrenia.quasato.share.invite.SaveImageView
import com.lorrenia.quasato.share.invitesend.SaveImagePresenterImpl
import com.lorrenia.quasato.share.ui.ShareItemModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.Random

/**
 * Serves as its own SaveImageView for the SaveImagePresenterImpl returned by createPresenter.
 */
class ScreenCaptureShareDialog : MVPDialogFragment<SaveImagePresenter, SaveImageView>(), SaveImageView,
    ScreenCaptureShareAdapter.ItemClickListener {

    /**
     * Holds the loaded capture as its background; ivCaptureImageSmall receives the same drawable
     * when the shrink animation starts.
     */
    private lateinit var ivCaptureImage: ImageView
    private lateinit var ivCaptureImageSmall: ImageView
    private lateinit var captureImageLayout: FrameLayout
    private lateinit var llytShareLayout: LinearLayout
    private lateinit var llytShareContentLayout: LinearLayout
    /**
     * The editable copy of the share text; edDisplayShareContent shows the same text with an edit
     * icon, and a tap on it swaps to this field.
     */
    private lateinit var edShareContent: RichEditText
    private lateinit var edDisplayShareContent: RichEditText
    private lateinit var tvShareContentLimit: TextView

    private lateinit var llytPublish: LinearLayout
    private lateinit var llytSave: LinearLayout

    private val SHARE_ITEM_SAVE = "save"

    private var SHARE_TYPE_TO_SAVE = 0
    /**
     * Shared by the animation and the small preview size, e.g. a 800x1600 px capture view gives a
     * 200x400 px preview.
     */
    private val SCREEN_CAPTURE_IMAGE_SCALE = 0.25f

    private var captureImagePath = ""
    /**
     * Holds the picked preset text followed by the topic string, assigned in initData.
     */
    private var postContent = ""
    private var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Written only by the keyboard listener and read by the root-view click handler to choose
     * between hiding the keyboard and dismissing.
     */
    private var isKeyboardShowing: Boolean = false

    companion object {
        /*编辑图标宽高*/
        const val EDIT_ICON_SIZE = 36

        /*最大允许输入文字为280个字*/
        const val MAX_EDIT_CONTENT_LENGTH = 280

        /**
         * The path is stored directly in a field before the fragment is shown; initData and both
         * buttons read it.
         */
        @JvmStatic
        fun newInstance(imagePath: String): ScreenCaptureShareDialog {
            val fragment = ScreenCaptureShareDialog()
            fragment.captureImagePath = imagePath
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        context?.let {
            // Paired with the unbind in onDestroy so the binding lasts exactly as long as the
            // fragment.
            SendBindHelper.bind(it)
        }
    }

    /**
     * Full width, content height and bottom gravity make a bottom sheet. ADJUST_RESIZE lets the
     * keyboard shrink the window so the input stays visible.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            val wlp = attributes
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            wlp.gravity = Gravity.BOTTOM
            attributes = wlp

            setWindowAnimations(android.R.style.Animation_Dialog)
            setBackgroundDrawableResource(android.R.color.transparent)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        // Swallow the back key until setDialogCancelable() removes this listener.
        dialog.setCancelable(false)
        dialog.setOnKeyListener(BackKeyListener)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ql, container, false)
    }

    /**
     * Undoes the bind from onCreate. The keyboard listener is removed again here only when a view
     * still exists.
     */
    override fun onDestroy() {
        context?.let {
            SendBindHelper.unbind(it)
        }
        if (view != null) {
            KeyboardUtils.helper.removeViewListener(view, keyboardListener)
            keyboardListener = null
        }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.window?.apply {
                val lp = attributes
                // No dimming, so the screen behind stays fully visible.
                lp.dimAmount = 0f
                attributes = lp
                // Width is set explicitly to the screen width in pixels, keeping the height from
                // the attributes.
                setLayout(DisplayUtils.getScreenWidth(), attributes.height)
            }
        }
    }

    /**
     * Views must be bound before initData, which writes text and the icon into them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        captureImageLayout = view.findViewById(R.id.ab0) as FrameLayout
        ivCaptureImage = view.findViewById(R.id.ay4) as ImageView
        ivCaptureImageSmall = view.findViewById(R.id.ay5) as ImageView
        llytShareLayout = view.findViewById(R.id.bqt) as LinearLayout
        llytShareContentLayout = view.findViewById(R.id.bqu) as LinearLayout
        edDisplayShareContent = view.findViewById(R.id.dta) as RichEditText
        edShareContent = view.findViewById(R.id.a3d) as RichEditText
        tvShareContentLimit = view.findViewById(R.id.dtb) as TextView
        llytPublish = view.findViewById(R.id.brg) as LinearLayout
        llytSave = view.findViewById(R.id.brj) as LinearLayout

        llytPublish.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The limit is strict greater-than, so exactly 280 counts as allowed. Longer text
                // shows a toast and leaves the dialog open.
                if (codePointLength(edShareContent.text.toString()) > MAX_EDIT_CONTENT_LENGTH) {
                    ToastUtils.showShort(ResourceUtils.getStringWithArg(R.string.bz0, MAX_EDIT_CONTENT_LENGTH.toString()))
                    return
                }
                KeyboardUtils.hideKeyboardFromToken(edShareContent.windowToken)
                val imagesPath = arrayListOf(captureImagePath)
                // The draft gets the edited text and a one-element list holding the capture path.
                DraftSaver.saveDraft(edShareContent.text.toString(), imagesPath)
                dismissAllowingStateLoss()
                AppEventLogger.getInstance().trackClick("live_room", "screenshot_release_button", null, null)
            }
        })

        llytSave.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (presenter() as SaveImagePresenter).saveImage(captureImagePath)
                ToastUtils.showShortRes(R.string.b6e)
                AppEventLogger.getInstance().trackClick("live_room", "screenshot_save_button", null, null)
            }
        })

        edDisplayShareContent.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                editContent()
            }
        })

        edShareContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // Counter reads as length against the limit, e.g. 281 of 280, and switches to the
                // warning colour only above 280.
                val length = codePointLength(editable.toString())
                tvShareContentLimit.text = getString(R.string.c5u, length, MAX_EDIT_CONTENT_LENGTH)
                if (length > MAX_EDIT_CONTENT_LENGTH) {
                    tvShareContentLimit.setTextColorID(R.color.a30)
                } else {
                    tvShareContentLimit.setTextColorID(R.color.ki)
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        initEvent()
        initData()
        AppEventLogger.getInstance().trackShow("live_room", "screenshot_share_announcement", null, null)

        keyboardListener = KeyboardUtils.addViewListener(view, object : KeyboardUtils.KeyboardListener {
            override fun onKeyboardShown(height: Int) {
                isKeyboardShowing = true
            }

            override fun onKeyboardHidden(height: Int) {
                isKeyboardShowing = false
            }
        })
    }

    /**
     * Swaps the display copy for the editable one, puts the caret at the end (a char index, which
     * Editable selection expects), then focuses and opens the keyboard.
     */
    private fun editContent() {

        edDisplayShareContent.visibility = View.GONE
        edShareContent.visibility = View.VISIBLE
        edShareContent.setSelection(edShareContent.text.toString().length)
        edShareContent.requestFocus()
        KeyboardUtils.showKeyboard(edShareContent)
    }

    override fun createPresenter(): SaveImagePresenter {
        return createSaveImagePresenter()
    }

    fun createSaveImagePresenter(): SaveImagePresenter {
        return SaveImagePresenterImpl()
    }

    private fun getLivePostTopic(): String {
        return ResourceUtils.getString(R.string.b6c)
    }

    /**
     * Filters out every preset that contains the last used text (ignoring case) and picks one at
     * random, e.g. 5 presets with one match leaves 4 candidates.
     */
    private fun initData() {
        showCaptureImage()

        // 从预置分享文字中取出一条，并去除最近使用过的文字
        val shareContentArray = ResourceUtils.getStringArray(R.array.al)
        val shareContentNeedList = mutableListOf<String>()
        for (it in shareContentArray) {
            if (!it.contains(PartyPrefs.lastScreenCaptureShareContent, true)) {
                shareContentNeedList.add(it)
            }
        }
        // If every preset contains the last text the list is empty, and Random.nextInt(0) throws
        // IllegalArgumentException.
        val newShareContent = shareContentNeedList[Random().nextInt(shareContentNeedList.size)]
        val livePostTopic = getLivePostTopic()
        postContent = "$newShareContent$livePostTopic"

        // Both fields get identical content, so switching to edit mode shows the same text.
        setSpannableContent(edDisplayShareContent, newShareContent, livePostTopic)
        setSpannableContent(edShareContent, newShareContent, livePostTopic)

        // Only the display field gets the edit icon.
        val editIcon = ResourceUtils.getDrawable(R.drawable.bch)
        editIcon?.apply {
            // EDIT_ICON_SIZE is converted from dp to pixels for the bounds.
            setBounds(0, 0, DensityUtils.dpToPx(EDIT_ICON_SIZE.toFloat()), DensityUtils.dpToPx(EDIT_ICON_SIZE.toFloat()))
            edDisplayShareContent.insertDrawable(this, DensityUtils.dpToPx(5f))
        }
        // 保存最后使用的文字记录
        PartyPrefs.lastScreenCaptureShareContent = newShareContent
    }

    /**
     * Any LiveFlags event on the bus closes the dialog. The isAdded check skips dismissing a
     * fragment that is not attached, and the disposable is handed to addDispose.
     */
    private fun initEvent() {
        val disposable = RxEventBus.getInstance()
                .observe(LiveFlags::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<LiveFlags> {
                    override fun accept(t: LiveFlags) {
                        if (isAdded) {
                            dismissAllowingStateLoss()
                        }
                    }
                })
        addDispose(disposable)
    }

    /**
     * Runs at the start of the shrink animation; before that, neither back nor a tap can close the
     * dialog.
     */
    private fun setDialogCancelable() {
        dialog?.apply {
            setCancelable(true)
            // 不拦截用户的 back 操作
            setOnKeyListener(null)
        }
        // 用户点击窗口外部区域关闭窗口
        view?.setOnClickListener {
            // With the keyboard up, the first tap only hides it and a later tap dismisses.
            if (isKeyboardShowing) {
                KeyboardUtils.hideKeyboardFromToken(edShareContent.windowToken)
            } else {
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Sets the plain text and moves the caret to the end so insertTopic adds the topic after it,
     * then moves the caret past the topic.
     */
    private fun setSpannableContent(editView: RichEditText, shareContent: String, livePostTopic: String) {
        val contentSpan = SpannableString(shareContent)
        editView.setText(contentSpan, TextView.BufferType.SPANNABLE)
        editView.setSelection(editView.text.length)

        RichEditorHelper.insertTopic(editView, livePostTopic, false)
        editView.setSelection(editView.text.length)
    }

    override fun onItemClick(holder: ScreenCaptureShareAdapter.ViewHolder, position: Int, data: ShareItemModel?) {

    }

    /**
     * Skips the memory cache and applies 6 dp rounded corners with CenterInside. context!! throws
     * if the fragment is not attached when this runs.
     */
    private fun showCaptureImage() {
        GlideHelper.withContext(context!!)
                .load(captureImagePath)
                .skipMemoryCache(true)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                .transform(RoundedCorners(DensityUtils.dpToPx(6f)), com.bumptech.glide.load.resource.bitmap.CenterInside())
                .into(object : com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {

                        ivCaptureImage.background = resource
                        captureImageLayout.background = ResourceUtils.getDrawable(R.drawable.akc)
                        // Waits one second before reading the laid-out width and height of
                        // ivCaptureImage.
                        ivCaptureImage.postDelayed(object : Runnable {
                            override fun run() {
                                val width = (ivCaptureImage.width * SCREEN_CAPTURE_IMAGE_SCALE).toInt()
                                val height = (ivCaptureImage.height * SCREEN_CAPTURE_IMAGE_SCALE).toInt()
                                ivCaptureImageSmall.setSize(width, height)
                                // The text area height matches the preview height so the two sit
                                // level.
                                llytShareContentLayout.setHeight(height)
                                llytShareLayout.visibility = View.VISIBLE
                                startCaptureImageAnim()
                            }
                        }, 1000)

                    }
                })

    }

    /**
     * Copies the loaded drawable to the small view and removes the large layout.
     */
    private fun showCaptureImageSmall() {
        ivCaptureImageSmall.background = ivCaptureImage.background
        captureImageLayout.visibility = View.GONE
    }

    private fun startCaptureImageAnim() {
        val animatorSet = AnimatorSet()
        // Pivot at the bottom-left corner, or bottom-right under RTL, so scaling shrinks toward
        // that corner.
        captureImageLayout.pivotX = if (ResourceUtils.isRtl()) captureImageLayout.width.toFloat() else 0f
        captureImageLayout.pivotY = captureImageLayout.height.toFloat()

        // Both axes scale from full size to 0.25 together over 500 ms.
        val scaleX = ObjectAnimator.ofFloat(captureImageLayout, "scaleX", 1f, SCREEN_CAPTURE_IMAGE_SCALE)
        val scaleY = ObjectAnimator.ofFloat(captureImageLayout, "scaleY", 1f, SCREEN_CAPTURE_IMAGE_SCALE)
        animatorSet.apply {
            duration = 500
            addAnimatorListener(onStart = {
                setDialogCancelable()
                showCaptureImageSmall()
            })
            play(scaleX).with(scaleY)
            start()
        }
    }

    /**
     * Consumes the back key.
     */
    private object BackKeyListener : DialogInterface.OnKeyListener {
        /**
         * Returns true only for KEYCODE_BACK, so both its down and up events are consumed while
         * other keys pass through.
         */
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            return keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    override fun onDestroyView() {
        // Removes the listener before the view is torn down and clears the reference.
        KeyboardUtils.helper.removeViewListener(view, keyboardListener)
        keyboardListener = null
        super.onDestroyView()
    }
}
