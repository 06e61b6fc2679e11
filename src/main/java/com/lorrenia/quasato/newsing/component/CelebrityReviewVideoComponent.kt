/*
 * Binds one recycler row for a video review: a blurred cover behind a plain cover, the reviewer's
 * avatar and name, the review text, a like count and a Lottie heart. onCreateViewHolder inflates
 * the row and onBindViewHolder fills it through bindView, while bindItem only forwards to the
 * listener's onBindItem. Taps on the row, the user area and the comment view go to the optional
 * listener together with the holder's adapter position. A heart tap first checks the network and
 * then the login status, and only then calls onLikeClick followed by onLikeConfirmed.
 */
package com.lorrenia.quasato.newsing.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.CountFormatter
import com.airbnb.lottie.LottieAnimationView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.utils.NetworkUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ext.bindViewById
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.general.view.blur.BlurTransformation
import com.lorrenia.quasato.general.view.hashtag.TrendTextView
import com.lorrenia.quasato.newsing.bean.CelebrityReviewVideoModel
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import io.reactivex.functions.Consumer

/**
 * Every callback is made with a safe call, so with a null listener taps do nothing, apart from the
 * network check and login request that a heart tap still starts.
 */
class CelebrityReviewVideoComponent(private val listener: CelebrityReviewListener?) :
    TraceBindComponent<RecyclerView.ViewHolder, CelebrityReviewVideoModel>() {

    /**
     * The "Selected" callbacks receive the holder, and the "Click" ones receive a context and an
     * adapter index. bindView always calls the Selected one before the matching Click one.
     */
    interface CelebrityReviewListener {
        fun onBindItem(holder: ViewHolder, model: CelebrityReviewVideoModel)
        fun onLikeClick(holder: ViewHolder, model: CelebrityReviewVideoModel)
        fun onLikeConfirmed(context: Context, model: CelebrityReviewVideoModel, index: Int)
        fun onCommentSelected(holder: ViewHolder, model: CelebrityReviewVideoModel)
        fun onCommentClick(context: Context, model: CelebrityReviewVideoModel, index: Int)
        fun onItemSelected(holder: ViewHolder, model: CelebrityReviewVideoModel)
        fun onItemClick(context: Context, model: CelebrityReviewVideoModel, index: Int)
        fun onUserInfoClick(context: Context, model: CelebrityReviewVideoModel, index: Int)
    }

    /**
     * Each field is found in itemView by its resource id through the bindViewById delegate, so the
     * inflated layout must contain all of these ids.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val back: ImageView by bindViewById(R.id.aqh)
        val cover: ImageView by bindViewById(R.id.aoa)
        val ivHeader: AvatarView by bindViewById(R.id.b7b)

        val tvUserName: TextView by bindViewById(R.id.dqy)
        val tvReviewContent: TrendTextView by bindViewById(R.id.dqx)
        val tvComment: TextView by bindViewById(R.id.dc9)
        val ivLiked: ImageView by bindViewById(R.id.b7d)
        val tvLikeNum: TextView by bindViewById(R.id.dkc)
        val lytUserInfo: View by bindViewById(R.id.bz1)
        val hartView: LottieAnimationView by bindViewById(R.id.b7c)


    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(parent)
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: CelebrityReviewVideoModel) {
        bindView(holder as ViewHolder, data)
    }

    /**
     * Unlike onBindViewHolder, this fills in no views; it only notifies the listener.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, item: CelebrityReviewVideoModel) {
        notifyBindItem(holder as ViewHolder, item as CelebrityReviewVideoModel)
    }
    fun createViewHolder(parent: ViewGroup): ViewHolder {
        // attachToRoot is false so the RecyclerView adds the view itself, while the parent still
        // supplies the layout params.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.a05, parent, false)
        return ViewHolder(view)
    }

    fun bindView(holder: ViewHolder, model: CelebrityReviewVideoModel) {
        val videoBean = model.video
        // The same cover URL is loaded twice, blurred into back and unchanged into cover. When
        // video is null, both loads get a null URL.
        GlideHelper.withContext(holder.back.context)
            .loadString(videoBean?.coverUrl)
            .transform(BlurTransformation(holder.back.context, 10, 4))
            .into(holder.back)
        GlideHelper.withView(holder.cover)
            .loadString(videoBean?.coverUrl)
            .into(holder.cover)

        holder.ivHeader.setAvatarUrl(model.reviewUser?.avatar)
        holder.ivHeader.setVerifiedType(model.reviewUser?.verifiedInfo?.verifiedType)

        // INVISIBLE rather than GONE keeps the text's space, so rows without a text layout keep
        // the same arrangement.
        if (model.reviewTextLayout != null) {
            holder.tvReviewContent.setTextLayout(model.reviewTextLayout!!)
            holder.tvReviewContent.visibility = View.VISIBLE
        } else {
            holder.tvReviewContent.visibility = View.INVISIBLE
        }

        holder.tvUserName.text = model.reviewUser?.stageName
        bindLikeState(holder, model)

        // The click handlers are replaced on every bind, so they always refer to the current
        // model. adapterPosition is read at tap time, so it follows moves, and it is -1
        // (NO_POSITION) while the row is being removed.
        holder.itemView.setOnClickListener {
            listener?.onItemSelected(holder, model)
            listener?.onItemClick(it.context, model, holder.adapterPosition)
        }
        holder.lytUserInfo.setOnClickListener {
            listener?.onUserInfoClick(it.context, model, holder.adapterPosition)
        }
        holder.tvComment.setOnClickListener {
            listener?.onCommentSelected(holder, model)
            listener?.onCommentClick(it.context, model, holder.adapterPosition)
        }
    }

    fun notifyBindItem(holder: ViewHolder, model: CelebrityReviewVideoModel) {
        listener?.onBindItem(holder, model)
    }

    private fun bindLikeState(holder: ViewHolder, model: CelebrityReviewVideoModel) {
        val tweetBean = model.tweetBean
        // A null tweetBean or a like count of 0 shows the placeholder string; 1500, for example,
        // is passed to CountFormatter as 1500L.
        val likeNum = tweetBean?.likeNum ?: 0
        if (likeNum > 0) {
            holder.tvLikeNum.text = CountFormatter.formatCount(likeNum.toLong())
        } else {
            holder.tvLikeNum.text = ResourceUtils.getString(R.string.a46)
        }
        // The progress jumps straight to the last frame (1f) for liked or the first frame (0f)
        // otherwise, without playing the animation.
        holder.hartView.progress = if (tweetBean?.isLiked == true) 1f else 0f
        // A new click handler captures this holder and model on each bind.
        holder.hartView.setOnClickListener(LikeClickListener(this, holder, model))
    }

    // A like needs a network connection and a logged-in user before the listener is told.
    private class LikeClickListener(
        val component: CelebrityReviewVideoComponent,
        val holder: ViewHolder,
        val model: CelebrityReviewVideoModel

    ) : View.OnClickListener {
        override fun onClick(view: View) {
            // Without a connection, a toast is shown and neither the login check nor any listener
            // call happens.
            if (!NetworkUtils2.isNetworkConnected(QuasaToApplication.getAppContext())) {
                ToastUtils.showShortRes(R.string.feed_bh4)
                return
            }
            // The login result arrives asynchronously in LoginResultConsumer, which holds this
            // click handler and the tapped view.
            RxTempUserHelper(view.context).requestLoginStatus(
                false,
                LoginConfig.facebookLoginText
            )
                .subscribe(LoginResultConsumer(this, view))
        }

        private class LoginResultConsumer(
            val likeClickListener: LikeClickListener,
            val view: View
        ) :
            Consumer<Any> {
            override fun accept(t: Any?) {
                // The emitted value is cast to Boolean, so anything else throws here.
                onLoginResult(t as Boolean)
            }

            private fun onLoginResult(loggedIn: Boolean) {
                // A false result ends the tap silently. On true, the row's position is read only
                // now, after login, when it may differ from the position at tap time.
                if (loggedIn) {
                    likeClickListener.component.listener?.onLikeClick(
                        likeClickListener.holder,
                        likeClickListener.model
                    )
                    likeClickListener.component.listener?.onLikeConfirmed(
                        view.context,
                        likeClickListener.model, likeClickListener.holder.adapterPosition
                    )
                }
            }

        }
    }
}
