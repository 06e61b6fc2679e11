/*
 * Turns a video tweet in a trend list into a row with social controls: author icon and name, a
 * follow button, a comment area and a say-hi animation. onCreateViewHolder wires each click
 * listener once per holder. onBindViewHolder stores the current model as a tag on each clickable
 * view, and the listeners read that tag back through getModelFromView when clicked. Every click
 * reports a tracking map built by buildTrackParams to the optional TrendTweetVideoActionListener,
 * then asks that same listener to navigate. bindItem decides when to show the say-hi guide popup
 * and reports a one-time exposure event per model.
 */
package com.lorrenia.quasato.trend.component

import android.animation.Animator
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.App
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.quasato.chatinterfacelib.ChatServiceProxy
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.bean.tweet.TweetBaseViewModel
import com.lorrenia.quasato.growth.purse.guide.RewardGuide
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel
import com.lorrenia.quasato.trend.viewholder.TrendTweetVideoSocialViewHolder
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.tourist.RxTempUserHelper

/**
 * The listener may be null, so every callback below is made with a safe call and is skipped when
 * none is given. hasFollowButton and sourcePage are only handed to the view holder.
 */
class TrendTweetVideoSocialDelegate(listener: TrendTweetVideoActionListener?, hasFollowButton: Boolean, sourcePage: String?, extraParams: Map<String, Any?>?) : TraceBindComponent<TrendTweetVideoSocialViewHolder, TrendTweetVideoViewModel>() {

    /**
     * Public so the nested listener classes and the companion helpers can reach the private
     * listener field.
     */
    fun getListener(): TrendTweetVideoActionListener? = this.listener

    private val listener: TrendTweetVideoActionListener? = listener

    private val hasFollowButton: Boolean = hasFollowButton

    private val sourcePage: String? = sourcePage

    /**
     * Merged into every tracking map after the computed keys, so any key it shares with them, for
     * example "index", replaces the computed value.
     */
    private val extraParams: Map<String, Any?>? = extraParams

    /**
     * The cast is nullable, so a view with no tag yields null and the click handlers do nothing. A
     * tag of another type would throw ClassCastException.
     */
    private fun getTagModel(view: View, tag: Int): TrendTweetVideoViewModel? {
        AppMethodBeat.i(33394)
        val tagModel = view.getTag(tag) as TrendTweetVideoViewModel?
        AppMethodBeat.o(33394)
        return tagModel
    }

    /**
     * "index" and "data_source_index" both take the holder's current adapter position. The other
     * keys are added only when their source value is present, except "r_info", which is always put
     * and may be null. Example: position 3 with a followed author gives index 3, data_source_index
     * 3 and following 1.
     */
    private fun buildTrackParams(holder: TrendTweetVideoSocialViewHolder, model: TrendTweetVideoViewModel?):Map<String,Any?>{
        AppMethodBeat.i(33386)
        var params = ArrayMap<String,Any?>()
        params["index"] = holder.adapterPosition
        params["data_source_index"] = holder.adapterPosition
        if (model?.tweetId != null)
            params["sm_id"] = model?.tweetId
        if (model?.recommendReason != null)
            params["description"] = model?.recommendReason
        if (model?.tweetType != null)
            params["container_type"] = model?.tweetType
        // A null model or an empty recommendSource both count as null-or-empty, so "reason" is
        // left out in both cases.
        if (!model?.recommendSource.isNullOrEmpty())
            params["reason"] = model?.recommendSource
        if (model?.user != null)
            params["following"] = if (model?.user?.isFollowed == true) 1 else 0;
        params["r_info"] =model?.tweetBean?.rInfo

        // putAll runs last on purpose, so caller-supplied values win over the computed ones.
        if (extraParams != null)
            params.putAll(extraParams)
        AppMethodBeat.o(33386)
        return params
    }

    override fun onCreateViewHolder(parent: ViewGroup): TrendTweetVideoSocialViewHolder {
        AppMethodBeat.i(33368)
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ac4, parent, false)
        val socialViewHolder = TrendTweetVideoSocialViewHolder(view, hasFollowButton, sourcePage)
        // Listeners are created once per holder and look up the model only at click time, so a
        // recycled holder always acts on the model that onBindViewHolder last tagged.
        socialViewHolder.itemView.setOnClickListener { view ->
            AppMethodBeat.i(33371)
            getModelFromView(this, view, R.id.bal)?.let { tweetVideoViewModel ->
                getListener()?.onCommentClick(getTrackParams(this, socialViewHolder, tweetVideoViewModel))
                getListener()?.onCommentListClick(view.context, tweetVideoViewModel, socialViewHolder.adapterPosition)
                // Asks the next bindItem pass to show the say-hi guide after the user has gone to
                // the comments.
                socialViewHolder.needShowSayHiGuide = true
            }
            AppMethodBeat.o(33371)
        }
        socialViewHolder.imgUserIcon.setOnClickListener { view ->
            AppMethodBeat.i(33374)
            getModelFromView(this, view, R.id.bal)?.let { tweetVideoViewModel ->
                getListener()?.onUserIconClick(tweetVideoViewModel.user?.userID, getTrackParams(this, socialViewHolder, tweetVideoViewModel))
                getListener()?.onUserIconNavigate(view.context, tweetVideoViewModel.user?.userID)
            }
            AppMethodBeat.o(33374)
        }
        socialViewHolder.txtUserName.setOnClickListener { view ->
            AppMethodBeat.i(33377)
            getModelFromView(this, view, R.id.bal)?.let { tweetVideoViewModel ->
                getListener()?.onUserNameClick(tweetVideoViewModel.user?.userID, getTrackParams(this, socialViewHolder, tweetVideoViewModel))
                getListener()?.onUserNameNavigate(view.context, tweetVideoViewModel.user?.userID)
            }
            AppMethodBeat.o(33377)
        }
        // The follow button takes QuasaToButton's own ClickListener type rather than a plain
        // View.OnClickListener.
        socialViewHolder.txtFollow.setListener(FollowButtonListener(this, socialViewHolder))
        socialViewHolder.rlCommentBottom.setOnClickListener { view ->
            AppMethodBeat.i(33382)
            getModelFromView(this, view, R.id.bal)?.let { tweetVideoViewModel ->
                getListener()?.onCommentBottomClick(getTrackParams(this, socialViewHolder, tweetVideoViewModel))
                getListener()?.onCommentBottomNavigate(view.context, tweetVideoViewModel, socialViewHolder.adapterPosition)
                socialViewHolder.needShowSayHiGuide = true
            }
            AppMethodBeat.o(33382)
        }
        socialViewHolder.rlCommentList.setOnClickListener { view ->
            AppMethodBeat.i(33383)
            getModelFromView(this, view, R.id.bal)?.let { tweetVideoViewModel ->
                getListener()?.onCommentClick(getTrackParams(this, socialViewHolder, tweetVideoViewModel))
                getListener()?.onCommentListClick(view.context, tweetVideoViewModel, socialViewHolder.adapterPosition)
                socialViewHolder.needShowSayHiGuide = true
            }
            AppMethodBeat.o(33383)
        }
        // Comment clicks from inside the holder follow the same tracking, navigation and
        // guide-flag steps as a tap on the row itself.
        socialViewHolder.setOnCommentClickListener { view ->
            AppMethodBeat.i(33384)
            getModelFromView(this, view, R.id.bal)?.let { tweetVideoViewModel ->
                getListener()?.onCommentClick(getTrackParams(this, socialViewHolder, tweetVideoViewModel))
                getListener()?.onCommentListClick(view.context, tweetVideoViewModel, socialViewHolder.adapterPosition)
                socialViewHolder.needShowSayHiGuide = true
            }
            AppMethodBeat.o(33384)
        }
        // A tap on a commenter's name reports that commenter's userId, not the tweet author's, and
        // makes no navigation call.
        socialViewHolder.commentNameListener = object :TrendTweetVideoSocialViewHolder.OnCommentNameClickListener{
            override fun onNameClick(userId: String) {
                AppMethodBeat.i(33385)
                // The callback has no view argument, so the model is read from the row's itemView
                // tag instead.
                socialViewHolder.itemView?.let { view -> getModelFromView(this@TrendTweetVideoSocialDelegate, view, R.id.bal)?.let { tweetVideoViewModel ->
                    this@TrendTweetVideoSocialDelegate.getListener()?.onUserNameClick(userId, getTrackParams(this@TrendTweetVideoSocialDelegate, socialViewHolder, tweetVideoViewModel))
                } }
                AppMethodBeat.o(33385)
            }
        }
        socialViewHolder.lavSayHi.setOnClickListener(SayHiClickListener(this, socialViewHolder))
        // The say-hi gift animation is loaded once when the holder is created, not on each bind.
        socialViewHolder.loadSayHiGiftAnimation()
        AppMethodBeat.o(33368)
        return socialViewHolder
    }

    override fun onViewAttached(holder: TrendTweetVideoSocialViewHolder?) {
        AppMethodBeat.i(33372)
        super.onViewAttached(holder)
        holder?.onAttach()
        AppMethodBeat.o(33372)
    }

    override fun onBindViewHolder(holder: TrendTweetVideoSocialViewHolder, model: TrendTweetVideoViewModel) {
        AppMethodBeat.i(33379)
        // Every view whose listener calls getModelFromView must be tagged here with R.id.bal, or
        // its clicks silently do nothing.
        holder.itemView.setTag(R.id.bal, model)
        holder.imgUserIcon.setTag(R.id.bal, model)
        holder.txtUserName.setTag(R.id.bal, model)
        holder.txtFollow.setTag(R.id.bal, model)
        holder.imgTrendMore.setTag(R.id.bal, model)
        holder.ivCover.setTag(R.id.bal, model)
        holder.rlCommentList.setTag(R.id.bal, model)
        holder.rlCommentBottom.setTag(R.id.bal, model)
        holder.lavSayHi.setTag(R.id.bal, model)
        holder.bindData(holder, model)
        AppMethodBeat.o(33379)
    }

    override fun onViewDetached(holder: TrendTweetVideoSocialViewHolder?) {
        AppMethodBeat.i(33375)
        super.onViewDetached(holder)
        holder?.onDetached()
        AppMethodBeat.o(33375)
    }

    /**
     * Runs two independent checks: a pending say-hi guide request, then a one-time exposure report
     * for the model.
     */
    override fun bindItem(holder: TrendTweetVideoSocialViewHolder, model: TrendTweetVideoViewModel) {
        AppMethodBeat.i(33389)
        holder.let { socialHolder ->
            if (socialHolder.needShowSayHiGuide) {
                // The flag is cleared before anything else, so one request posts the guide at most
                // once.
                socialHolder.needShowSayHiGuide = false
                var imageRect = IntArray(2)
                socialHolder.itemView.getLocationInWindow(imageRect)
                val height = socialHolder.itemView.getHeight()
                val y = imageRect[1]
                // Shows the guide only when the row's bottom edge lies above the screen height.
                // Example: y 1500 and height 400 give 1900, which is below 1920, so the guide is
                // posted.
                if (y + height < DeviceInfoUtils.getScreenHeight()) {
                    // The 100 ms delay lets layout settle before the popup is anchored to
                    // lavSayHi.
                    socialHolder.itemView.postDelayed(SayHiGuideRunnable(holder), 100)
                }
            }
        }
        // isShow records that this model's exposure was already reported. The early return closes
        // the AppMethodBeat pair first so it stays balanced.
        if (model.isShow) {
            AppMethodBeat.o(33389)
            return
        }
        val imageRect = IntArray(2)
        holder.itemView.getLocationInWindow(imageRect)
        val height = holder.itemView.getHeight()
        val y = imageRect[1]
        // Counts as visible if the top is above the visible screen height or the bottom is above
        // the full screen height. Example: visible height 1800 and y 1700 pass even when the
        // bottom runs past the screen.
        if (y < DeviceInfoUtils.getVisibleScreenHeight() || y + height < DeviceInfoUtils.getScreenHeight()) {
            // Set before scheduling, so a rebind during the async report cannot report the same
            // model twice.
            model.isShow = true
            // Params are built here on the calling thread because they read adapterPosition.
            // onExpose then runs on an RxJava computation thread, not the main thread.
            val params = getTrackParams(this, holder, model)
            io.reactivex.schedulers.Schedulers.computation().scheduleDirect(Runnable {
                AppMethodBeat.i(33396)
                getListener()?.onExpose(params)
                AppMethodBeat.o(33396)
            })
        }
        AppMethodBeat.o(33389)
    }

    /**
     * Posted from bindItem with a delay. It holds only the holder, so it shows the popup on
     * whatever lavSayHi is at run time.
     */
    private class SayHiGuideRunnable(val holder: TrendTweetVideoSocialViewHolder) : Runnable {

        override fun run() {//弹出打招呼引导提示
            AppMethodBeat.i(33392)
            RewardGuide.Companion.showPopup(holder.lavSayHi, ResourceUtils.getString(R.string.cjl))//在打招呼按钮上显示提示
            UserPrefs.hasSayHiGuideShowed = true//将是否显示提示置为true
            AppMethodBeat.o(33392)
        }
    }

    /**
     * delegate and holder are public vals so the nested result consumer can reach them.
     */
    private class SayHiClickListener(val delegate: TrendTweetVideoSocialDelegate, val holder:TrendTweetVideoSocialViewHolder) : View.OnClickListener {

        override fun onClick(view: View) {
            AppMethodBeat.i(33387)
            // The top activity is preferred as the context for the login check, falling back to
            // the clicked view's context. The Boolean result goes to SayHiResultConsumer.
            getModelFromView(delegate,view, R.id.bal)?.let{tweetVideoViewModel->//从view中获取TrendTweetVideoViewModel
                RxTempUserHelper(StateManager.getInstance().getTopActivity() ?: view.context).requestLoginStatus(false).subscribe(SayHiResultConsumer(tweetVideoViewModel, this, view))//检查登录状态，回调是SayHiResultConsumer
            }
            AppMethodBeat.o(33387)
        }
        
        private class SayHiResultConsumer(private val model: TrendTweetVideoViewModel, private val clickListener: SayHiClickListener, private val view: View) : io.reactivex.functions.Consumer<Boolean> {

            override fun accept(isLogin: Boolean) {
                AppMethodBeat.i(33388)
                onSayHiResult(isLogin)
                AppMethodBeat.o(33388)
            }

            /**
             * Does nothing when not logged in. Otherwise it picks one of three cases: the tweet is
             * the user's own, the author is not followed, or the author is already followed.
             */
            fun onSayHiResult(isLogin: Boolean) {
                AppMethodBeat.i(33391)
                if (isLogin) {//如果已经登录了
                    //使用基类中的用户信息
                    val baseModel: TweetBaseViewModel = model
                    baseModel.user?.let{ userModel->
                        if (userModel.userID == UserManager2.getCurrentUserId()) {
                            clickListener.delegate.getListener()?.onSayHiTapped(model, getTrackParams(clickListener.delegate,clickListener.holder,model))

                            ToastUtils.showShortRes(R.string.bfu)//提示自己
                        } else if (!userModel.isFollowed) {
                            // Blocks repeat taps while the animation plays; it is made clickable
                            // again on both end and cancel.
                            view.setClickable(false)//设置点击不可用
                            clickListener.delegate.getListener()?.onSayHiTapped(model, getTrackParams(clickListener.delegate,clickListener.holder,model))
                            clickListener.holder.lavSayHi.playAnimation()//播放打招呼动画
                            // removeAllAnimatorListeners in the callbacks below clears every
                            // listener on lavSayHi, not just this one.
                            clickListener.holder.lavSayHi.addAnimatorListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animator: Animator) {
                                }

                                override  fun onAnimationEnd(animator: Animator) {
                                    AppMethodBeat.i(33393)
                                    // onSayHiSent fires only when the animation completes, never
                                    // on cancel.
                                    clickListener.delegate.getListener()?.onSayHiSent(model)
                                    clickListener.holder.lavSayHi.removeAllAnimatorListeners()//动画结束时移除无用的监听事件
                                    view.setClickable(true)
                                    AppMethodBeat.o(33393)
                                }

                                override  fun onAnimationRepeat(animator: Animator) {
                                }

                                override  fun onAnimationCancel(animator: Animator) {
                                    AppMethodBeat.i(33395)
                                    clickListener.holder.lavSayHi.removeAllAnimatorListeners()
                                    view.setClickable(true)
                                    AppMethodBeat.o(33395)
                                }
                            })
                        } else {//打开私聊
                            // The chat is launched with the application instance as context and
                            // "say_hi" as the page source.
                            clickListener.delegate.getListener()?.onChatOpen(model, getTrackParams(clickListener.delegate,clickListener.holder,model))
                            ChatServiceProxy.launchPrivateChatByUserModel(App.INSTANCE, userModel, pageSource = "say_hi")//跳转到私聊页面
                        }
                    }
                }
                AppMethodBeat.o(33391)
            }
        }
    }

    /**
     * Keeps delegate and holder so the nested unfollow listener can update the button and reach
     * the action listener.
     */
    private class FollowButtonListener(private val delegate: TrendTweetVideoSocialDelegate,
                                       private val holder: TrendTweetVideoSocialViewHolder) : QuasaToButton.ClickListener {

        override fun onClick(view: View) {//点击关注按钮
            AppMethodBeat.i(33378)
            getModelFromView(delegate,view, R.id.bal)?.let { tweetVideoViewModel ->
                if (UserManager2.isAnonymous) {
                    RxTempUserHelper(view.context).requestLoginStatus(true, "")
                } else {
                    view.context?.let { context ->
                        val userId = tweetVideoViewModel.user?.userID
                        // Without an author userId the click does nothing.
                        if (userId != null) {
                            // Built before isFollowed changes, so "following" reflects the state
                            // before the click; a follow click reports 0.
                            val get = getTrackParams(delegate,holder,tweetVideoViewModel)
                            if(tweetVideoViewModel.user?.isFollowed == true){//是否已经关注
                                val unfollow = ResourceUtils.getString(R.string.d2i)
                                // A one-item list dialog. Choosing its item runs
                                // UnfollowConfirmListener.
                                val conformDialog: SMAlertDialog? = DialogUtils.createListDialog(context, null, arrayOf(unfollow), UnfollowConfirmListener(tweetVideoViewModel, userId, this,view) ,null)
                                // The dialog is shown only when the context is still alive and
                                // creation returned a dialog.
                                if (context.isContextAlive && conformDialog != null) {
                                    conformDialog.show()
                                }
                            }else{
                                // The model is marked followed before the listener is called, and
                                // nothing here reverts it if following fails.
                                tweetVideoViewModel.user?.isFollowed = true//设置关注为true
                                delegate.getListener()?.onFollowClick(userId, get)//关注
                            }
                        }
                    }
                }
            }
            AppMethodBeat.o(33378)
        }

        //当点击这个取消关注时
        private class UnfollowConfirmListener(private val model: TrendTweetVideoViewModel,
                                              private val userId: String,
                                              private val follow: FollowButtonListener,
                                              private val view: View) : DialogInterface.OnClickListener {

            /**
             * Clears the followed flag, resets the button text and makes the button clickable
             * again, then tells the listener the user was unfollowed.
             */
            override fun onClick(di: DialogInterface, i: Int) {//确认取消关注
                AppMethodBeat.i(33380)
                model.user?.isFollowed = false
                // After unfollowing, the button shows the follow text again and is set clickable.
                follow.holder.txtFollow.setText(R.string.feed_o)
                follow.holder.txtFollow.setClickAble(true)
                follow.delegate.getListener()?.onUnfollowed(userId)
                AppMethodBeat.o(33380)
            }
        }
    }

    /**
     * Callbacks that take track parameters report events, while those that take a Context perform
     * navigation; click handlers call the tracking one first.
     */
    interface TrendTweetVideoActionListener {
        fun onExpose(trackParams: Map<String, Any?>?)
        fun onCommentClick( trackParams: Map<String, Any?>?)
        //点击评论底部
        fun onCommentBottomClick( params: Map<String, Any?>?)
        fun onCommentBottomNavigate(context: Context,  model: TrendTweetVideoViewModel?, pos:Int )
        //点击评论列表
        fun onCommentListClick(context: Context, model: TrendTweetVideoViewModel, position: Int )

        fun onUserIconClick(userId: String?, trackParams: Map<String, Any?>?)
        fun onUserIconNavigate(context: Context, userId: String?)
        fun onUserNameClick(userId: String?, trackParams: Map<String, Any?>?)
        fun onUserNameNavigate(context: Context, userId: String?)
        fun onSayHiTapped(model: TrendTweetVideoViewModel, trackParams: Map<String, Any?>)
        //打招呼
        fun onSayHiSent(model: TrendTweetVideoViewModel)
        //关注
        fun onFollowClick(userId: String?, trackParams: Map<String, Any?>?)
        //取消关注
        fun onUnfollowed(userId: String?)
        //打开私聊
        fun onChatOpen(model: TrendTweetVideoViewModel, trackParams: Map<String, Any?>)
    }

    companion object {

        /**
         * Lets lambdas and nested classes reach the delegate's private getTagModel through an
         * explicit delegate reference.
         */
        fun getModelFromView(delegate:TrendTweetVideoSocialDelegate, view: View, tag: Int): TrendTweetVideoViewModel? {
            AppMethodBeat.i(33401)
            val tagModel = delegate.getTagModel(view, tag)
            AppMethodBeat.o(33401)
            return tagModel
        }

        /**
         * Same pattern as getModelFromView, exposing the private buildTrackParams to nested
         * classes.
         */
        fun getTrackParams(delegate:TrendTweetVideoSocialDelegate,holder: TrendTweetVideoSocialViewHolder, model: TrendTweetVideoViewModel?): Map<String, Any?>{
            AppMethodBeat.i(33404)
            val params = delegate.buildTrackParams(holder,  model)
            AppMethodBeat.o(33404)
            return params
        }

    }
}
