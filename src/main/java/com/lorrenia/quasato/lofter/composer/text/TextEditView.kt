/*
 * Provides the post body editor: an avatar of the current user beside a RichEditText, inflated
 * into this RelativeLayout. bind applies the hint and feeds the text through
 * HashTagTextUtils.observeText. It keeps one Rx subscription in disposable, which is cancelled
 * before each new bind and when the view leaves the window. The other methods pass mentions,
 * topics, plain text, filters, watchers and keyboard requests on to richEditText.
 */
package com.lorrenia.quasato.lofter.composer.text

import android.content.Context
import android.text.InputFilter
import android.text.Spannable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.moveCursorToEnd
import com.lorrenia.quasato.general.view.RichEditText
import com.lorrenia.quasato.general.view.RichEditorHelper
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.lorrenia.quasato.lofter.composer.base.ComposerView
import com.lorrenia.quasato.user.UserManager

class TextEditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        RelativeLayout(context, attrs, defStyleAttr),
        ComposerView<TextAttachment> {

    val avatarView: AvatarView by bindView(R.id.hu)
    val richEditText: RichEditText by bindView(R.id.egz)

    /**
     * Holds the subscription from the most recent bind, or null when none is active.
     */
    private var disposable: io.reactivex.disposables.Disposable? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.ake, this, true)
    }

    override fun onCreate() {
        // getCurrentUser may return null, and then a null avatar URL is passed on.
        val userModel = UserManager.getCurrentUser()
        avatarView.setAvatarUrl(userModel?.avatar)
        // Being focusable in touch mode lets a tap give the field focus so it can take typed
        // input.
        richEditText.isFocusable = true
        richEditText.isFocusableInTouchMode = true
    }

    private fun disposeSubscription() {
        disposable?.dispose()
        disposable = null
    }

    override fun bind(attachment: TextAttachment) {
        if (attachment == null) {
            return
        }
        if (attachment.hint != null) {
            richEditText.hint = attachment.hint
        }
        if (attachment.text != null) {
            // Cancels any earlier subscription first, so an older text stream cannot move the
            // cursor after this one starts.
            disposeSubscription()
            disposable = object : io.reactivex.observers.DisposableObserver<CharSequence>() {
                override fun onComplete() {
                }

                // Each emitted value moves the cursor to the end of the field, while completion
                // and errors do nothing.
                override fun onNext(t: CharSequence) {
                    richEditText.moveCursorToEnd()
                }

                override fun onError(e: Throwable) {

                }
            }
                    .also { HashTagTextUtils.observeText(attachment.text, richEditText).subscribe(it) }
        }
    }

    override fun onDetachedFromWindow() {
        // Disposing here stops callbacks into richEditText once the view is detached.
        disposeSubscription()
        super.onDetachedFromWindow()
    }

    fun setFilters(filter: InputFilter?) {
        richEditText.addFilter(filter)
    }

    fun setMinTextViewHeight(minHeight: Int) {
        richEditText.minHeight = minHeight
    }

    fun getEditableText(): Spannable? {
        return richEditText.text
    }

    fun insertMention(userId: String, userName: String) {
        RichEditorHelper.insertAtUser(richEditText, userName, userId)
    }

    fun insertTopic(topicContent: String, official: Boolean) {
        RichEditorHelper.insertTopic(richEditText, topicContent, official)
    }

    fun showKeyboardDelayed(millis: Long) {
        richEditText.postDelayed({
            KeyboardUtils.helper.showKeyboard(richEditText)
        }, millis)
    }

    fun getType(): Int {
        return 1
    }

    fun addTextWatcher(textWatcher: TextWatcher) {
        richEditText.addTextChangedListener(textWatcher)
    }

    fun insertText(input: String?) {
        if (input != null) {
            richEditText.append(input)
            // A null input is ignored. After appending, the cursor goes to the end of the whole
            // text, and to 0 if the text is null.
            richEditText.setSelection(richEditText.text?.length ?: 0)
        }
    }
}
