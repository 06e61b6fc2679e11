/*
 * An EditText that treats BaseTagSpan hashtags as single units. An input filter turns one
 * backspace at a tag's end into a selection of that tag. onSelectionChanged moves the caret or
 * selection ends out of tag interiors. The input connection moves selection ends to tag ends and
 * deletes a selected range before the keyboard inserts text. The filter is installed in init. Use
 * addFilter to add more filters, because assigning the filters property directly drops this one.
 */
package com.lorrenia.quasato.general.view

import android.content.Context
import android.text.InputFilter
import android.text.Selection
import android.text.Spannable
import android.text.Spanned
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.widget.EditText
import com.lorrenia.quasato.general.view.hashtag.BaseTagSpan

/**
 * 支持特殊处理 hashtag 的输入框
 */
class RichEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : EditText(context, attrs, defStyleAttr) {
    /**
     * Holds the previous selection, so onSelectionChanged can tell when a caret has turned into a
     * range.
     */
    private var lastSelStart = 0
    private var lastSelEnd = 0

    private val hashtagDeleteFilter = object : InputFilter {
        override fun filter(sequence: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            // A single-character deletion has an empty replacement and a one-character range. For
            // example, a backspace right after a tag spanning 0..4 gives dstart 3 and dend 4.
            if ((sequence == null || sequence.isEmpty()) && dend - dstart == 1) { // 跳过普通字符输入
                if (dest != null && dest is Spannable) {
                    val span = findSpanEndingAt(dest, dend, BaseTagSpan::class.java)
                    if (span != null) {
                        // The selection is posted so that it is set after this edit has finished.
                        post(SelectionRunnable(dest, span))
                        // Returning the removed range as its own replacement keeps the character.
                        // A second backspace then deletes the whole selection, which is longer
                        // than one character and so passes through this filter.
                        return dest.subSequence(dstart, dend) // 不移除字符
                    }
                }
            }
            return null
        }
    }


    /**
     * Selects the tag minus its first and last characters. For a tag at 5..10 this gives 6..9.
     * When the previous selection was a caret, onSelectionChanged sees a caret turn into a range
     * and widens this to the whole tag, 5..10.
     */
    private class SelectionRunnable(private val spanned: Spanned, private val tagSpan: BaseTagSpan) : Runnable {
        override fun run() {
            var selS = spanned.getSpanStart(tagSpan)
            var selE = spanned.getSpanEnd(tagSpan)
            if (selS > 0)
                selS++
            if (selS > selE)
                selS = selE
            if (--selE < selS)
                selE = selS
            // getSpanStart and getSpanEnd return -1 once the span has been removed from the text,
            // and then no selection is set.
            if (selS >= 0 && selE >= 0)
                Selection.setSelection(spanned as Spannable, selS, selE)
        }
    }

    init {
        filters = arrayOf(hashtagDeleteFilter)
    }

    /**
     * 如果当前选择在 hashtag 内部,则扩展到一个 hashtag 外部
     */
    private fun expandSelectionToHashtags(selStart: Int, selEnd: Int): IntArray {
        val expandSelection = intArrayOf(selStart, selEnd)
        val startHashtag = getSpanAt(editableText, selStart, BaseTagSpan::class.java)
        if (startHashtag != null) {
            val tagStart = editableText.getSpanStart(startHashtag)
            expandSelection[0] = tagStart
        }
        val endHashtag = getSpanAt(editableText, selEnd, BaseTagSpan::class.java)
        if (endHashtag != null) {
            val tagEnd = editableText.getSpanEnd(endHashtag)
            expandSelection[1] = tagEnd
        }
        return expandSelection
    }

    /**
     * 获取输入框指定位置的第一个 span
     */
    private fun <T> getSpanAt(text: Spannable?, position: Int, type: Class<T>): T? {
        if (text != null && text.isNotEmpty()) {
            val spans = text.getSpans(position, position, type)
            if (spans != null && spans.isNotEmpty()) {
                return spans[0]
            }
        }
        return null
    }

    /**
     * 获取输入框在指定位置结束的 span,即 span end = position
     */
    private fun <T> findSpanEndingAt(text: Spannable?, position: Int, type: Class<T>): T? {
        // Among the spans at the position, only one whose end is exactly that position counts.
        if (text != null && text.isNotEmpty()) {
            val spans = text.getSpans(position, position, type)
            if (spans != null) {
                for (span in spans) {
                    if (position == text.getSpanEnd(span)) {
                        return span
                    }
                }
            }
        }
        return null
    }

    /**
     * A position strictly inside a tag moves to the nearer edge, and ties go to the start. For a
     * tag at 10..16, position 14 moves to 16 (distance 4 > 2), position 13 moves to 10 (3 is not
     * greater than 3), and 10 or 16 stay as they are.
     */
    private fun snapToHashtagBoundary(pos: Int): Int {
        var adjustedPos = pos
        val text = editableText
        val span = getSpanAt(text, pos, BaseTagSpan::class.java)
        if (span != null) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            if (start + 1 <= pos && end - 1 >= pos) { // 不能在 hashtag 内部打断 hashtag
                adjustedPos = if (pos - start > end - pos) {
                    end
                } else {
                    start
                }
            }
        }
        return adjustedPos
    }


    private fun snapSelection(selStart: Int, selEnd: Int): IntArray {
        val adjustedSelection = IntArray(2)
        // A caret is snapped once and both ends take the same result, so it stays a caret.
        if (selStart == selEnd) {
            adjustedSelection[1] = snapToHashtagBoundary(selStart)
            adjustedSelection[0] = adjustedSelection[1]
        } else {
            adjustedSelection[0] = snapToHashtagBoundary(selStart)
            adjustedSelection[1] = snapToHashtagBoundary(selEnd)
        }
        return adjustedSelection
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // True when a caret has just become a range, as when a word is selected by a long press. A
        // range is then widened to whole tags instead of being snapped to the nearer edge.
        val isCursorAwake = lastSelStart == lastSelEnd && selStart != selEnd
        lastSelStart = selStart
        lastSelEnd = selEnd
        val expandSelection: IntArray
        if (isCursorAwake) { // 光标被唤醒,特殊处理
            expandSelection = expandSelectionToHashtags(selStart, selEnd)
        } else {
            expandSelection = snapSelection(selStart, selEnd)
        }
        if (expandSelection[0] != selStart || expandSelection[1] != selEnd) {
            // Setting the selection calls this method again. The new positions already lie on tag
            // edges, so snapping leaves them unchanged and no further change follows.
            Selection.setSelection(editableText, expandSelection[0], expandSelection[1])
        }
        super.onSelectionChanged(selStart, selEnd)
    }

    /**
     * Copies the current filters and appends the new one, so the hashtag filter stays in place;
     * null is ignored.
     */
    fun addFilter(filter: InputFilter?) {
        if (filter == null) return
        val originFilters = this.filters
        val newFilters: Array<InputFilter?> = arrayOfNulls(originFilters.size + 1)
        System.arraycopy(originFilters, 0, newFilters, 0, originFilters.size)
        newFilters[newFilters.size - 1] = filter
        filters = newFilters as Array<InputFilter>?
    }


    /**
     * 调整位置到 hashtag 的结尾
     */
    fun adjustOffsetToSpanEnd(pos: Int): Int {
        // Returns -1 and positions at or past the end of the text unchanged. A position inside a
        // tag, or at its end, moves to the tag's end; a position exactly at the tag's start stays.
        // For a tag at 4..9, position 6 gives 9 and position 4 gives 4.
        var adjustedPos = pos
        if (adjustedPos == -1) {
            return adjustedPos
        }
        val text = editableText
        if (adjustedPos >= text.length) {
            return adjustedPos
        }
        val spans = text.getSpans(adjustedPos, adjustedPos, BaseTagSpan::class.java)
        if (spans != null && spans.isNotEmpty()) {
            if (adjustedPos != text.getSpanStart(spans[0])) {
                adjustedPos = text.getSpanEnd(spans[0])
            }
        }
        return adjustedPos
    }


    override fun onCreateInputConnection(outAttrs: EditorInfo?): InputConnection {

        // Every commit and composing update from the keyboard first passes through
        // adjustCursorIndex.
        return object : InputConnectionWrapper(super.onCreateInputConnection(outAttrs), false) {

            fun adjustCursorIndex() : Boolean{
                val text = editableText
                var selStart = Selection.getSelectionStart(text)
                var selEnd = Selection.getSelectionEnd(text)
                if (selStart == -1 || selEnd == -1) {
                    return false
                }
                selStart = adjustOffsetToSpanEnd(selStart)
                selEnd = adjustOffsetToSpanEnd(selEnd)
                // Moving both ends to tag ends can reverse them, so they are put back in order.
                if (selStart > selEnd) {
                    val h = selStart
                    selStart = selEnd
                    selEnd = h
                }
                if (selStart != Selection.getSelectionStart(text) || selEnd != Selection.getSelectionEnd(text)) {
                    Selection.setSelection(text, selStart, selEnd)
                }
                if (selStart != selEnd) {
                    // A selected range is removed before the keyboard's text arrives. The inserted
                    // text therefore lands at selStart and never inside a tag.
                    editableText.delete(selStart, selEnd)
                }
                return true
            }
            /**
             * 向输入框插入字符时调用
             */
            override fun commitText(text: CharSequence, newCursorPosition: Int): Boolean {
                adjustCursorIndex()
                return super.commitText(text, newCursorPosition)
            }

            /**
             * 向输入框插入 composing 文本时调用
             */
            override fun setComposingText(text: CharSequence, newCursorPosition: Int): Boolean {
                adjustCursorIndex()
                return super.setComposingText(text, newCursorPosition)
            }

        }
    }

}
