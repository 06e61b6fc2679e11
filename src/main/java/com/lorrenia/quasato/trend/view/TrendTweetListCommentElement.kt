/*
 * Shows up to two comments under a trend post and inflates the comment rows from a ViewStub only
 * when there is something to show. bindComments hides or reveals the inflated block and fills one
 * TextView row per comment. bindComment builds each row as author name, colon and comment text,
 * and each part carries its own click span that reports to the optional CommentItemClickListener.
 * Rows are ellipsized to three lines and given TagLinkMovementMethod so the spans receive taps.
 */
package com.lorrenia.quasato.trend.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.general.view.hashtag.BaseTagSpan
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.lorrenia.quasato.general.view.hashtag.TagLinkMovementMethod
import com.lorrenia.quasato.trend.bean.TrendTweetComment

class TrendTweetListCommentElement @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int? = 0
) : FrameLayout(context, attrs, defStyleAttr ?: 0) {
    /**
     * Added in init so the rows cost nothing until the first non-empty bind.
     */
    private val commentsStub = ViewStub(context)
    private var inflatedCommentsView: View? = null
    private val tvComment1: TextView by ViewFinder.bindView(this, R.id.dc_)
    private val tvComment2: TextView by ViewFinder.bindView(this, R.id.dca)
    /**
     * Row order sets which comment each row shows, and the list's size caps the rows at two.
     */
    private val tvComments by lazy {
        arrayListOf(
                tvComment1,
                tvComment2
        )
    }

    private var commentItemClickListener: CommentItemClickListener? = null

    init {
        commentsStub.layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        commentsStub.setLayoutResource(R.layout.akx)
        addView(commentsStub)
    }

    fun setCommentItemClickListener(commentItemClickListener: CommentItemClickListener) {
        this.commentItemClickListener = commentItemClickListener
    }

    fun bindComments(comment: List<TrendTweetComment>?) {

        if (comment.isNullOrEmpty()) {
            // There is nothing to hide before the first inflation, hence the safe call.
            inflatedCommentsView?.isVisible = false
        } else {
            // Inflates only once, and text gravity follows the layout direction and is set only
            // here.
            if(inflatedCommentsView == null){
                inflatedCommentsView = commentsStub.inflate()
                if (ResourceUtils.isRtl()) {
                    tvComment1.gravity = Gravity.RIGHT
                    tvComment2.gravity = Gravity.RIGHT
                } else {
                    tvComment1.gravity = Gravity.LEFT
                    tvComment2.gravity = Gravity.LEFT
                }
            }
            inflatedCommentsView?.isVisible = true
            // Hides every row first so that a shorter list does not leave stale rows from an
            // earlier bind.
            tvComments.forEach {
                (it.parent as View).visibility = View.GONE
            }
            for (i in 0..comment.size - 1) {
                val commentBean = comment[i]
                // Comments beyond the second are dropped.
                if (i < tvComments.size) {
                    val tvComment = tvComments[i]
                    bindComment(tvComment, commentBean)
                }
            }
        }
    }

    private fun bindComment(tvComment: TextView, commentBean: TrendTweetComment) {
        (tvComment.parent as View).visibility = View.VISIBLE
        // A reply gets an at-tag markup prefix for the replied user, and the combined string goes
        // through replaceTagSpans.
        val replyToUserTag = if (commentBean.replyUser == null)
            ""
        else
            HashTagTextUtils.atTagMarkup(commentBean.replyUser?.id, commentBean.replyUser?.name).toString()
        val markUpComment =
                HashTagTextUtils.replaceTagSpans(StringBuilder().append(replyToUserTag).append(commentBean.comment).toString(), null).toString()
        val commentContent = SpannableStringBuilder()
        // Without an author name the row starts directly with the colon.
        commentBean.user?.name?.let { it ->
            commentContent.append(it)
            commentContent.setSpan(object : BaseTagSpan() {
                override fun onClick(widget: View) {
                    commentItemClickListener?.onUserClick(commentBean)
                    ActivityJumpUtil.openProfile(tvComment.context, commentBean.user?.id)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ResourceUtils.getColor(R.color.a3e)
                }

            }, 0, commentContent.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        commentContent.append(": ")
        commentContent.append(markUpComment)
        // The comment span covers only the markup text: the name Ann plus ': ' ends at 5, so a
        // 10-char comment spans 5 to 15.
        commentContent.setSpan(object : BaseTagSpan() {
            override fun onClick(widget: View) {
                commentItemClickListener?.onCommentClick(commentBean)
            }
        }, commentContent.length - markUpComment.length, commentContent.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The width is the screen width less 70dp.
        TextEllipsizer.ellipsizeText(
                commentContent,
                DisplayUtils.getScreenWidth() - ResourceUtils.dpToPx(70),
                tvComment,
                3
        )
        // Without this movement method the click spans would not receive taps.
        tvComment.movementMethod = TagLinkMovementMethod.obtain()
    }
}
