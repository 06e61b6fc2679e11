/*
 * Hosts a playlist's comment panel: it reads the playlist id, owner id and an optional height from
 * its arguments, sizes a container and places a PlayListCommentFragment in it as a child. It keeps
 * a running comment count and shows it in a text view. The count is set by the
 * CommentCountListener callback and adjusted by RxEventBus events for added and deleted comments.
 * Tapping the input bar, or a CommentHelper event, logs a click and opens a
 * PlayListInputCommentFragment dialog. onCreate subscribes to the bus before onViewCreated binds
 * views, so early events change commentNum but the text only updates once commentNumView exists.
 */
package com.lorrenia.quasato.playlist.comment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.pagetrack.PageTracker
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.integerToDisplayString
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.playlist.comment.data.CommentHelper
import com.lorrenia.quasato.playlist.comment.data.CommentItem
import com.lorrenia.quasato.playlist.comment.data.CommentKey
import com.lorrenia.quasato.playlist.comment.listener.CommentCountListener
import com.lorrenia.quasato.playlist.comment.listener.CommentListener
import com.lorrenia.quasato.user.UserManager
import io.reactivex.android.schedulers.AndroidSchedulers

class PlayListContentCommentFragment : BaseFragment(), PageSourceProvider, CommentCountListener {
    /**
     * Read once on first access; 0 when arguments are missing, and that 0 still reaches the child
     * fragment and the playlist checks in initRxBus.
     */
    private val playListId: Long by lazy {
        arguments?.getLong("play_list_id") ?: 0
    }
    /**
     * Zero or negative means the container keeps its layout height (see
     * setCommentContentFragmentHeight).
     */
    private val contentHeight: Int by lazy {
        arguments?.getInt(KEY_COMMENT_CONTENT_HEIGHT) ?: 0
    }
    /**
     * newInstance may store a null userId, which getString returns as null, so this becomes "".
     */
    private val playListUserId: String by lazy {
        arguments?.getString("user_id") ?: ""
    }

    private var commentBottomInputContainerView: RelativeLayout? = null
    private var commentNumView: TextView? = null
    /**
     * Starts at 0 and can drop below zero after deletions; setCommentNum shows nothing for zero or
     * less.
     */
    private var commentNum: Int = 0
    /**
     * Resolved in onAttach; stays null if neither an ancestor fragment nor the activity implements
     * CommentListener.
     */
    private var interceptListener: CommentListener? = null
    private var commentLayout: View? = null

    private var commentContainerView: FrameLayout? = null
    private var commentOutSideTopView: View? = null

    /**
     * The height is set first so the child is laid out in the sized container; replace leaves only
     * one fragment in that container under this tag.
     */
    private fun addCommentFragment() {
        setCommentContentFragmentHeight()
        val fragment = PlayListCommentFragment.newInstance(playListId, playListUserId, sourceName)
        childFragmentManager.beginTransaction().replace(R.id.wi, fragment, PlayListCommentFragment::class.java.simpleName).commit()
    }


    private fun generateLogParams(): MutableMap<String, Any?> =
            mutableMapOf(
                    "comment_user_id" to UserManager.currentUserId,
                    "playlist_id" to playListId
            )


    /**
     * The field is stored at once, but the text update is posted through MainHandler so the view
     * is only touched on the UI thread.
     */
    override fun refreshCommentNums(commentNums: Int) {
        this.commentNum = commentNums
        MainHandler.runOnUiThread(Runnable { setCommentNum(commentNum) })
    }

    private fun initListener() {
        commentBottomInputContainerView?.setOnClickListener {
            showInputCommentDialog()
        }
        commentOutSideTopView?.setOnClickListener {
            interceptListener?.clickCommentOutSide()
        }
        //拦截评论区域的点击，避免点击穿透
        commentLayout?.setOnClickListener { }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Walks up the parent chain, and the nearest ancestor implementing CommentListener wins,
        // so the activity is only a fallback.
        var temParent = parentFragment
        while (temParent != null) {
            if (temParent is CommentListener) {
                interceptListener = temParent
                break
            }
            temParent = temParent.parentFragment

        }
        if (interceptListener == null) {
            // activity can be null here; the is-check is then false and nothing is assigned.
            activity.let {
                if (it is CommentListener) interceptListener = it
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /*注册一些界面的通信rx事件*/
    private fun initRxBus() {
        RxEventBus.getInstance().observe(CommentItem::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Only position-0 items for this playlist count as new comments, e.g. a count
                    // of 5 becomes 6; other positions leave it unchanged.
                    if (playListId == it.getCommentBean().playListId && it.getPosition() == 0) {
                        commentNum++
                        setCommentNum(commentNum)
                    }
                }?.let { addDispose(it) }

        RxEventBus.getInstance().observe(CommentKey::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // commentId is compared with the playlist id; e.g. count 10 and position 3
                    // gives 7.
                    if (playListId == it.commentId) {
                        commentNum -= it.position /*用作删除的条数*/
                        setCommentNum(commentNum)
                    }
                }?.let { addDispose(it) }

        //弹框评论
        RxEventBus.getInstance().observe(CommentHelper::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Any CommentHelper event opens the dialog, whatever its content or playlist.
                    showInputCommentDialog()
                }?.let { addDispose(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.w_, container, false)
    }

    override fun onFragmentInvisible() {
        super.onFragmentInvisible()
        // Hands the current count back to the listener so the host can show it after this panel is
        // hidden.
        interceptListener?.refreshCommentNum(commentNum)
    }

    private fun initView(view: View) {
        commentNumView = view.findViewById(R.id.wm)
        commentBottomInputContainerView = view.findViewById(R.id.we)
        commentContainerView = view.findViewById(R.id.wf)
        commentOutSideTopView = view.findViewById(R.id.wn)
        commentLayout = view.findViewById(R.id.wk)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initListener()
        addCommentFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initRxBus()
    }

    private fun setCommentNum(commentNum: Int) {
        // Positive counts are wrapped in parentheses around integerToDisplayString's output; zero
        // or negative clears the text.
        commentNumView?.text = if (commentNum > 0) "(${commentNum.integerToDisplayString()})" else ""
    }

    private fun showInputCommentDialog() {
        // Starts from comment_user_id and playlist_id, then adds the current count and the tracked
        // page path before logging the click.
        generateLogParams().also {
            it["playlist_id"] = playListId
            it["comment_count"] = commentNum
            it["data_source"] = PageTracker.instance.buildPathString()
        }.also {
            AppEventLogger.getInstance().trackClick(currentPageName, "comments_input", sourceName, it)
        }
        val manager = childFragmentManager
        // The dialog is shown through this fragment's childFragmentManager, tagged with the dialog
        // class's simple name.
        PlayListInputCommentFragment.newInstance(id = playListId, authorId = playListUserId).showAllowingStateLoss(manager, PlayListInputCommentFragment::class.java.simpleName)
    }

    private fun setCommentContentFragmentHeight() {
        // Reassigning layoutParams applies the new height; without that assignment the changed
        // height would not trigger a new layout.
        if (contentHeight > 0) {
            val layoutParams = commentContainerView?.layoutParams
            layoutParams?.height = contentHeight
            commentContainerView?.layoutParams = layoutParams
        }
    }

    override fun getCurrentPageName(): String = "PlayListContentCommentFragment"
    override fun getSourceName(): String = "PlayListContentCommentFragment"

    companion object {
        private const val KEY_COMMENT_CONTENT_HEIGHT = "comment_content_height"
        /**
         * These bundle keys must match the ones the lazy properties read, or the values silently
         * fall back to 0 and "".
         */
        fun newInstance(playListId: Long, userId: String?, contentHeight: Int): PlayListContentCommentFragment {
            val commentContentFragment = PlayListContentCommentFragment()
            val bundle = Bundle()
            bundle.putLong("play_list_id", playListId)
            bundle.putString("user_id", userId)
            bundle.putInt(KEY_COMMENT_CONTENT_HEIGHT, contentHeight)
            commentContentFragment.arguments = bundle
            return commentContentFragment

        }
    }
}
