/*
 * A bottom sheet offering dislike, report and cancel actions for a tweet, driven by a share
 * presenter. newInstance stores the log bean in the arguments. showDialog passes the tweet to the
 * presenter through setTweetBean before showing, while the fragment has no view yet. Once the view
 * exists, initData reads the log bean back and configures the presenter. Dislike logs through the
 * presenter, report uses its share-to-more path, and the ShareView callbacks dismiss the sheet or
 * post an event that finishes the activity.
 */
package com.lorrenia.quasato.trend.util

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.share.model.DislikeFinishActivityEvent
import com.lorrenia.quasato.share.ui.PlayDetailShareDialogPresenter
import com.lorrenia.quasato.share.ui.ShareDialogPresenter
import com.lorrenia.quasato.share.ui.ShareView
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

class TrendCloseTweetDialogFragment : MVPDialogFragment<ShareDialogPresenter, ShareView>(), ShareView {
    companion object {
        @JvmStatic
        fun newInstance(bean: TweetTrendLogBean?) = TrendCloseTweetDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelable("key_tweet_log_params", bean)
            }
        }

        fun showDialog(manager: FragmentManager?, bean: TweetBean, currentPageName: String?) {
            manager?.let {
                // The log bean is built from the page name, an empty second value, and the tweet's
                // grade and rInfo.
                newInstance(TweetTrendLogBean(currentPageName, "", bean.grade, bean.rInfo, null)).let {
                    // This runs before the dialog is shown, so the presenter has the tweet before
                    // onCreateView and initData run.
                    it.setTweetBean(bean)
                    (it).showAllowingStateLoss(manager, "TrendCloseTweetDialogFragment")
                }
            }
        }
    }

    interface TrendCloseListener {

    }

    private var cancelView: View? = null
    private var dislikeView: View? = null
    private var reportView: View? = null
    var mTweetBean: TweetBean? = null
    private var mListener: TrendCloseListener? = null
    var currentPageName: String? = ""
    var dataSource: TweetTrendLogBean? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun removeRecommend(recordingId: String?) {

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog prefers the fragment's context and falls back to the activity, but this cast
        // needs an attached activity in either case.
        val activityContext = activity as Context
        return BottomSheetDialog(context ?: activityContext, theme)
    }

    override fun createPresenter(): ShareDialogPresenter {
        return PlayDetailShareDialogPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Each button found here forwards its click to one action: dislike, report, or dismiss.
        val view = inflater.inflate(R.layout.qw, container, false)
        dislikeView = view.findViewById(R.id.dex)
        dislikeView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dislike()
            }
        })
        reportView = view.findViewById(R.id.dql)
        reportView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                report()
            }
        })
        cancelView = view.findViewById(R.id.db2)
        cancelView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismissAllowStateLoss()
            }
        })
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    private fun initData() {
        // This is null when arguments are missing or a null bean was stored, and dislike then
        // passes null to the presenter.
        dataSource = arguments?.getParcelable<TweetTrendLogBean>("key_tweet_log_params") as? TweetTrendLogBean
        // This runs on every view creation, so a recreated view configures the presenter again.
        presenter().selectPosition(3)
        presenter().shareToFacebook(context)
    }

    fun setTweetBean(bean: TweetBean?) {
        presenter().shareTweet(bean)
    }

    fun dislike() {
        presenter().logTweetTrend(dataSource)
    }

    /**
     * This is a ShareView callback; allowing state loss lets the sheet close even after its state
     * has been saved.
     */
    override fun dismissAllowStateLoss() {
        this.dismissAllowingStateLoss()
    }

    /**
     * This is a ShareView callback that only posts the event, so subscribers to
     * DislikeFinishActivityEvent decide what to finish.
     */
    override fun finishActivity() {
        RxEventBus.getInstance().post(DislikeFinishActivityEvent())
    }

    fun toastTips(toastStr: String) {
        ToastUtils.showShort(toastStr)
    }

    fun report() {
        // Like onCreateDialog, this cast needs an attached activity even when the fragment's
        // context is used.
        val activityContext = activity as Context
        presenter().shareToMore(context ?: activityContext)
    }

    override fun setStickyStatus(sticky: Boolean) {}

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    fun setListener(listener: TrendCloseListener) {
        mListener = listener
    }

    override fun getFragment(): Fragment = this
}
