/*
 * Fragment that hosts the post composer's element views and passes edits between them and the
 * hosting Activity. The host must implement InteractionListener. Once the view exists it is told
 * through onContentPanelCreated and hands in a ComposerElementManager, whose elements are added to
 * the panel and whose text element gets a watcher and an input filter. Typing "#" or "@" asks the
 * host to open topic or user search, and each edit reports the new text and its counted length.
 * Public helpers look up elements by fixed index in the manager and do nothing until it is set.
 * assembleAttachment builds the draft lazily.
 */
package com.lorrenia.quasato.lofter.post.fragment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import com.bumptech.glide.load.DecodeFormat
import com.horadrim.android.sargam.R
import com.tencent.bugly.crashreport.CrashReport
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.utils.view.findView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.general.bean.TopicModel
import com.lorrenia.quasato.lofter.composer.base.CompositeAttachment
import com.lorrenia.quasato.lofter.composer.converter.TextLengthCounter
import com.lorrenia.quasato.lofter.composer.creation.CreationComposer
import com.lorrenia.quasato.lofter.composer.text.TextAttachmentProvider
import com.lorrenia.quasato.lofter.composer.topic.HotTopicBlock
import com.lorrenia.quasato.lofter.composer.ComposerElementManager
import com.lorrenia.quasato.lofter.post.component.PicassoStickerComponent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class PicassoContentPanel : BaseFragment() {

    private val mPanelContainer: LinearLayout by findView(R.id.xv)
    private val writingImgLayout: ScrollView by findView(R.id.eh0)

    /**
     * Set in onAttach and cleared in onDetach, so callbacks fired while detached are dropped by
     * the safe calls.
     */
    private var mInteractionListener: InteractionListener? = null
    /**
     * Null until setComposerManager runs, so every element helper below is a no-op before then.
     */
    private var mComposerManager: ComposerElementManager? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement InteractionListener fails at attach time with a
        // RuntimeException.
        if (context is InteractionListener) {
            mInteractionListener = context
        } else {
            throw RuntimeException(
                context.toString() + " must implement OnFragmentInteractionListener"
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        mInteractionListener = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.w2, container, false)
    }

    fun showKeyboard() {
        // Element 1 is cast to TextAttachmentProvider here and in every text helper; if that slot
        // holds another type, the call does nothing.
        val textProvider =
            mComposerManager?.getElement(1) as? TextAttachmentProvider
        textProvider?.refreshWithDelay()
    }

    fun appendText(content: String?) {
        // A null content is ignored rather than inserted.
        if (content != null) {
            val textProvider =
                mComposerManager?.getElement(1) as? TextAttachmentProvider
            textProvider?.insertText(content)
        }
    }

    fun insertAt(userId: String, userName: String) {
        val textProvider =
            mComposerManager?.getElement(1) as? TextAttachmentProvider
        textProvider?.insertMention(userId, userName)
    }

    fun insertTopic(topicContent: String, official: Boolean) {
        val textProvider =
            mComposerManager?.getElement(1) as? TextAttachmentProvider
        textProvider?.insertTopic(topicContent, official)
    }

    fun onKeyBoardShow() {
        // Posted to the view's queue so the scroll to the top runs after work already queued
        // there.
        writingImgLayout.post { writingImgLayout.smoothScrollTo(0, 0) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Signals the host that the view exists, which is its cue to call setComposerManager.
        mInteractionListener?.onContentPanelCreated()
    }

    /**
     * Needs the view to exist, since the manager adds its elements into mPanelContainer.
     */
    fun setComposerManager(composerManager: ComposerElementManager) {
        mComposerManager = composerManager
        composerManager.addElementsTo(mPanelContainer)
        val textProvider =
            mComposerManager?.getElement(1) as? TextAttachmentProvider
        textProvider?.addTextWatcher(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Every edit reports both the length computed by TextLengthCounter and the full
                // text as a String.
                mInteractionListener?.onTextLengthChanged(TextLengthCounter.count(s))
                mInteractionListener?.onTextChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // before == 0 && count == 1 means exactly one character was inserted and nothing
                // was replaced, e.g. typing "#" at position 5 gives start 5 and count 1. The
                // hashCode switch plus the equality check only fires for "#", and unlike "@" the
                // "#" stays in the text.
                if (before == 0 && count == 1) {
                    val string = s.subSequence(start, start + count).toString()
                    when (string.hashCode()) {
                        35 -> if (string == "#") mInteractionListener?.jumpToTopicSearch()
                    }
                }
            }
        })
        val inputProvider =
            mComposerManager?.getElement(1) as? TextAttachmentProvider
        inputProvider?.setInputFilter(object : InputFilter {
            override fun filter(
                source: CharSequence?,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                // Only a source that is exactly "@" is swallowed: returning "" drops it and opens
                // user search instead. Pasting "a@b" passes through untouched because the whole
                // source is compared.
                return when {
                    // Returning null keeps the input unchanged, as the InputFilter contract
                    // defines.
                    source == null || source.isEmpty() -> null
                    "@" == source.toString() -> {
                        mInteractionListener?.jumpToAtUserSearch()
                        ""
                    }
                    else -> null
                }
            }

        })

        // Restores the attachment passed to newInstance, which may be null, after the watcher and
        // filter are in place.
        mComposerManager?.restoreAttachment(
            arguments?.getParcelable<CompositeAttachment>(
                ARG_COMPOSITE_ATTACHMENT
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setEditBackground(uri: Uri) {
        // The bitmap load blocks, so it runs on the io scheduler. The drawable is applied to
        // element 3 on the main thread, and any failure goes to ErrorReporter instead of being
        // thrown.
        addDispose(
            Observable.just(uri)
                .subscribeOn(Schedulers.io())
                .map(BitmapLoader)
                .map(BitmapDrawableMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        val creationComposer =
                            mComposerManager?.getElement(3) as? CreationComposer
                        creationComposer?.setBackground(it)
                    },
                    ErrorReporter
                )
        )
    }

    fun removeHotTopic(topicModel: TopicModel) {
        // Element 10 is cast to HotTopicBlock, and both topic helpers are no-ops if that slot
        // holds anything else.
        val hotTopicBlock =
            mComposerManager?.getElement(10) as? HotTopicBlock
        hotTopicBlock?.removeTopic(topicModel)
    }

    fun setHotTopicData(topicList: List<TopicModel>?) {
        val hotTopicBlock =
            mComposerManager?.getElement(10) as? HotTopicBlock
        // A null list is passed straight through to the block.
        hotTopicBlock?.setTopics(topicList)
    }

    fun assembleAttachment(): Observable<CompositeAttachment> {
        // Deferred: the draft is built only when subscribed, on whatever scheduler the subscriber
        // uses.
        return Observable.fromCallable {
            val draft = mComposerManager?.buildAttachment()
            // Fails with IllegalArgumentException, delivered as onError, when no manager is set or
            // the manager builds nothing.
            requireNotNull(draft) { "draft from content panel is null" }
            draft
        }
    }

    fun setEditBackground(stickerModel: PicassoStickerComponent.Model?, text: String?) {
        // The sentinel index resets element 3. A null model falls to the else branch, and with no
        // imageUrl it does nothing.
        if (stickerModel?.index == "empty_model_index") {
            val creationComposer =
                mComposerManager?.getElement(3) as? CreationComposer
            creationComposer?.resetView()
        } else {
            val imageUrl: String? = stickerModel?.imageUrl
            if (imageUrl != null) {
                val creationComposer =
                    mComposerManager?.getElement(3) as? CreationComposer
                // A value such as "#RRGGBB" is parsed as a color, and Color.parseColor throws
                // IllegalArgumentException if it is malformed. Anything else is parsed as a URI
                // and loaded asynchronously.
                if (imageUrl.startsWith("#")) {
                    creationComposer?.setBackgroundColor(Color.parseColor(imageUrl))
                } else {
                    val uri = Uri.parse(imageUrl)
                    setEditBackground(uri)
                }
                // The text is set right away, so with a URI it can appear before the background
                // bitmap arrives.
                creationComposer?.setText(text)
            }
        }
    }

    companion object {
        private const val ARG_COMPOSITE_ATTACHMENT = "composite_attachment"

        @JvmStatic
        fun newInstance(attachment: CompositeAttachment?): PicassoContentPanel {
            val fragment = PicassoContentPanel()
            val args = Bundle()
            args.putParcelable(ARG_COMPOSITE_ATTACHMENT, attachment)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * ContentPanel与Activity之间通信的callback接口
     */
    interface InteractionListener {
        /**
         * 输入文字内容发生变化了
         */
        fun onTextChanged(content: String)

        /**
         * 弹出 选择topic
         */
        fun jumpToTopicSearch()

        /**
         * 弹出@search
         */
        fun jumpToAtUserSearch()

        /**
         * 编辑文字已变更
         * @param length 变更后的长度
         */
        fun onTextLengthChanged(length: Int)

        fun onContentPanelCreated()
    }

    /**
     * Loads through the application context rather than the fragment and asks for a software
     * ARGB_8888 bitmap. get() blocks until Glide finishes, or throws if the load fails.
     */
    private object BitmapLoader : Function<Uri, Bitmap> {
        @Throws(Exception::class)
        override fun apply(uri: Uri): Bitmap {
            return GlideHelper.withContext(CommonUtils.getAppContext())
                .asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .disallowHardwareConfig()
                .load(uri)
                .submit(Int.MIN_VALUE, Int.MIN_VALUE)
                .get()
        }
    }

    private object BitmapDrawableMapper : Function<Bitmap, BitmapDrawable> {
        @Throws(Exception::class)
        override fun apply(bitmap: Bitmap): BitmapDrawable {
            // Wraps the loaded bitmap in a drawable on the io thread, before the switch to the
            // main thread.
            return BitmapDrawable(bitmap)
        }
    }

    /**
     * Reports stream errors to Bugly as caught exceptions, so a failed background load is logged
     * without an unhandled error in the subscription.
     */
    private object ErrorReporter : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(throwable: Throwable) {
            CrashReport.postCatchedException(throwable)
        }
    }

}
