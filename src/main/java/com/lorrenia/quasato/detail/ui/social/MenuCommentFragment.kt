/*
 * A bottom-sheet menu of actions on one comment: see detail, reply, report, repost with comment,
 * delete and cancel. onCreate copies the fragment arguments into an Intent on the presenter.
 * onViewCreated then reads the presenter's pageNumber and userId to hide buttons that do not
 * apply, and wires a click handler to each button. Reply and repost first ask RxTempUserHelper for
 * login status and continue only when it emits true. The other handlers log an event, open a route
 * or report screen, or reload, and some then dismiss.
 */
package com.lorrenia.quasato.detail.ui.social

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.interfaces.LogParamsInterface
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.detail.comment.post.DeletePresenter
import com.lorrenia.quasato.detail.tweetlog.TweetDetailPresenter
import com.lorrenia.quasato.detail.tweetlog.TweetDetailView
import com.lorrenia.quasato.lofter.post.activity.PicassoActivity
import com.lorrenia.quasato.reported.ReportHelper
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.tourist.RxTempUserHelper

/**
 * The fragment is both the MVP dialog and its own TweetDetailView, so the presenter it creates
 * reports back to this same object.
 */
class MenuCommentFragment : MVPDialogFragment<TweetDetailPresenter, TweetDetailView>(), TweetDetailView {

    /**
     * These views are assigned in onCreateView, which runs before onViewCreated, so the visibility
     * rules and click handlers can rely on them being set.
     */
    private lateinit var seeDetail: TextView
    private lateinit var reply: TextView
    private lateinit var report: TextView
    private lateinit var delete: TextView
    private lateinit var cancel: TextView
    private lateinit var repostComment: TextView

    override fun createPresenter(): TweetDetailPresenter {
        AppMethodBeat.i(47941);
        // The host activity must implement PageSourceProvider, or this cast throws
        // ClassCastException; the DeletePresenter built from it is handed back as the
        // TweetDetailPresenter.
        val pageSource = activity as com.lorrenia.framework.log.provider.PageSourceProvider
        val deletePresenter = DeletePresenter(pageSource)
        AppMethodBeat.o(47941);
        return deletePresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(47951);
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // The arguments are wrapped in a fresh Intent so the presenter can read them like
            // activity extras; with no arguments the presenter's intent is left untouched.
            val intent = Intent()
            intent.putExtras(args)
            presenter().intent = intent
        }
        AppMethodBeat.o(47951);
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        AppMethodBeat.i(47965);
        // The activity is cast before context is checked, so this needs an attached activity even
        // though context is used when it is non-null.
        val fallback = activity as Context
        val ctx : Context = context ?: fallback
        // Passing the fragment's theme keeps the dialog's look while BottomSheetDialog makes it
        // slide up from the bottom.
        val dialog = BottomSheetDialog(ctx, theme)
        AppMethodBeat.o(47965);
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppMethodBeat.i(47948);
        // Inflated with attachToRoot false because the dialog fragment attaches the returned view
        // itself.
        val view = inflater.inflate(R.layout.dialog_menu_comment, container, false)
        seeDetail = view.findViewById(R.id.tv_see_detail)
        reply = view.findViewById(R.id.tv_reply)
        report = view.findViewById(R.id.tv_report)
        delete = view.findViewById(R.id.tv_delete)
        cancel = view.findViewById(R.id.tv_cancel)
        repostComment = view.findViewById(R.id.tv_repost_comment)
        AppMethodBeat.o(47948);
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(47955);
        super.onViewCreated(view, savedInstanceState)
        // pageNumber 0 hides seeDetail and repostComment, 1 hides reply, and null or any other
        // value hides nothing here; 0 and 1 equal DIALOG_COMMENT and DIALOG_REPOST below.
        val pageNumber = presenter().pageNumber
        if (pageNumber == null || pageNumber != 0) {
            presenter().pageNumber?.let {
                if (it == 1) {
                    reply.visibility = View.GONE
                }
            }
        } else {
            seeDetail.visibility = View.GONE
            repostComment.visibility = View.GONE
        }
        // 自己的评论：隐藏回复和举报，只保留删除
        if (presenter().userId.equals(UserManager2.getCurrentUserId(), false)) {
            reply.visibility = View.GONE
            report.visibility = View.GONE
        } else {
            // The rules only ever hide views, so they stack: for the viewer's own comment with
            // pageNumber 1, seeDetail, repostComment, delete and cancel remain; the userId match
            // is exact since ignoreCase is false.
            delete.visibility = View.GONE
        }
        reply.setOnClickListener {
            AppMethodBeat.i(47939);
            // When the fragment is detached, the handler closes its trace pair and returns without
            // asking for login; commentReplyAction runs only if the emitted value is exactly true.
            val helper = RxTempUserHelper(activity ?: run { AppMethodBeat.o(47939); return@setOnClickListener })
            helper.requestLoginStatus(false, LoginConfig.twitterLoginText).subscribe {
                AppMethodBeat.i(47947);
                if (it == true) {
                    commentReplyAction()
                }
                AppMethodBeat.o(47947);
                    
            }
            AppMethodBeat.o(47939);
                
        }
        seeDetail.setOnClickListener {
            AppMethodBeat.i(47945);
            // The activity must implement LogParamsInterface; commentId is logged as sm_id only
            // when non-null, and context!! throws if the fragment has been detached before the
            // route opens.
            val pageSource = activity as LogParamsInterface
            val map = HashMap<String, Any>()
            presenter().commentId?.let {
                map.put("sm_id", it)
            }
            AppEventLogger.getInstance().trackShow("detail_repost", "seedetail", pageSource.sourceName, map)
            LinkRouter.openRoute(context!!,
                    DeepLinkUtils.getPlayRecordingUrl(smId = presenter().contentType))
            dismiss()
            AppMethodBeat.o(47945);
        }
        report.setOnClickListener {
            AppMethodBeat.i(47949);
            // A report starts only for pageNumber 0 or 1 and a non-null contentType, with grade
            // falling back to 0 when tweetBean is null; for pageNumber 2 the tap just dismisses.
            val pageNumber = presenter().pageNumber
            if (pageNumber == null || pageNumber != 0) {
                presenter().pageNumber?.let {
                    if (it == 1) {
                        presenter().contentType?.let { id ->
                            ReportHelper.startReport(context!!, 10, id, presenter().tweetBean?.grade
                                    ?: 0, false, presenter().commentId)
                        }

                    }
                }
            } else {
                presenter().contentType?.let { id ->
                    ReportHelper.startReport(context!!, 10, id, presenter().tweetBean?.grade ?: 0, false, presenter().commentId)
                }

            }
            dismiss()
            AppMethodBeat.o(47949);
        }
        repostComment.setOnClickListener {
            AppMethodBeat.i(47953);
            // Same login gate as reply: repostWithCommentAction runs only when login status comes
            // back true, and a detached fragment returns early.
            RxTempUserHelper(activity ?: run { AppMethodBeat.o(47953); return@setOnClickListener }).apply {
                requestLoginStatus(false, LoginConfig.twitterLoginText).subscribe {
                    AppMethodBeat.i(47958);
                    if (it == true) {
                        repostWithCommentAction()
                    }
                    AppMethodBeat.o(47958);
                }
            }
            AppMethodBeat.o(47953);
        }
        delete.setOnClickListener {
            AppMethodBeat.i(47957);
            presenter().reload()
            AppMethodBeat.o(47957);
        }
        cancel.setOnClickListener {
            AppMethodBeat.i(47961);
            // Allowing state loss lets cancel close the sheet even after the host has saved its
            // instance state.
            dismissAllowingStateLoss()
            AppMethodBeat.o(47961);
        }
        AppMethodBeat.o(47955);
    }

    /**
     * 评论答复
     */
    private fun commentReplyAction() {
        // The menu dismisses itself first. If an activity is still attached, a reply click is
        // logged only when context implements LogParamsInterface, and null presenter values are
        // left out of params. InputCommentFragment is shown through the activity's fragment
        // manager rather than this closing fragment's, and only when commentId is non-null.
        AppMethodBeat.i(47963);
        dismissAllowingStateLoss()
        activity?.supportFragmentManager?.let { manager ->
            val params = HashMap<String, Any?>()
            // Keys differ from the presenter names: commentId goes under sm_id, contentType under
            // comment_id and userId under author.
            presenter().commentId?.let {
                params.put("sm_id", it)
            }
            presenter().contentType?.let {
                params.put("comment_id", it)
            }
            presenter().userId?.let {
                params.put("author", it)
            }
            (context as? LogParamsInterface)?.let {
                AppEventLogger.getInstance().trackClick(it.currentPageName, "reply", it.sourceName, params)
            }

            // 显示评论输入框
            presenter().commentId?.let { commentId ->
                val fragment = InputCommentFragment.newInstance(commentId,
                        presenter().contentType,
                        presenter().userId,
                        presenter().tweetUrl,
                        presenter().tweetTrendLog,
                        presenter().tweetId)
                    (fragment).showAllowingStateLoss(manager, InputCommentFragment::class.java.simpleName)
            }
        }
        AppMethodBeat.o(47963);
    }

    /**
     * 转发并附上评论
     */
    private fun repostWithCommentAction() {
        AppMethodBeat.i(47959);
        // With a null tweetBean nothing is logged, opened or dismissed. Otherwise the
        // tweetTrendLog fields are merged into params by toParams before the show event is logged
        // and the repost screen opens. The activity cast here is unchecked.
        val tweet = presenter().tweetBean
        if (tweet != null) {
            val params = HashMap<String, Any?>()
            presenter().commentId?.let {
                params.put("sm_id", it)
            }
            TweetTrendLogBean.CREATOR.toParams(params, presenter().tweetTrendLog)
            AppEventLogger.getInstance().trackShow("detail_repost", "repost", (activity as LogParamsInterface).sourceName, params)
            PicassoActivity.openRepost(context, tweet, presenter().tweetTrendLog)
            dismissAllowingStateLoss()
        }
        AppMethodBeat.o(47959);
    }

    companion object {
        const val TWEET_BEAN_KEY = "tweet_bean"
        const val TWEET_ID_KEY = "tweet_id"
        const val USER_ID_KEY = "user_id"
        const val REPLY_USERNAME_KEY = "reply_username"
        const val ID_KEY = "id"
        const val TYPE_KEY = "type"
        const val CONTAINER_TYPE_KEY = "container_type"

        // 动弹评论
        const val DIALOG_COMMENT = 0
        // 转发评论
        const val DIALOG_REPOST = 1
    }

    override fun onDestroyView() {
        AppMethodBeat.i(47985);
        super.onDestroyView()
        AppMethodBeat.o(47985);
    }
}
