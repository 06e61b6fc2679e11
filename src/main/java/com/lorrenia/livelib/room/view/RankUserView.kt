/*
 * Shows one ranked user with an avatar, a name and a rank badge inflated from a layout. The views
 * are looked up once in init. bind then sets the name and shows a numbered badge only for the top
 * three ranks. It also loads the avatar through Glide, with the same default image used as the
 * placeholder and on error. bind returns this, so a view can be created and filled in one
 * expression.
 */
package com.lorrenia.livelib.room.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.livelib.R
import com.lorrenia.quasato.online.view.CircleImageWithCertified

class RankUserView(context: Context, attrs: AttributeSet?, defStyleAttr:Int):LinearLayout(context, attrs,defStyleAttr){

    private var rootView: View? =null
    private var avatarView: CircleImageWithCertified? =null
    private var nameText: TextView? =null
    private var rankText: TextView? =null

    constructor(context: Context) : this(context, null, 0)

    init {
        init(context)
    }

    private fun init(context: Context){
        // With attachToRoot set to true, inflate returns this view, so the lookups below search
        // its new children.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_rank_user,this,true)
        gravity = Gravity.CENTER_HORIZONTAL
        avatarView = rootView?.findViewById( R.id.avatar_view)
        nameText = rootView?.findViewById( R.id.name_text)
        rankText = rootView?.findViewById( R.id.rank_text)
    }

    private fun setRankBadge(view: TextView?, rank:Int){
        view?.apply {
            // Only ranks 0 to 2 get a badge. Any other value, such as -1 or 3, hides it.
            if(rank <0 || 2 < rank){
                visibility = View.GONE
            }else{
                visibility = View.VISIBLE
                // The rank indexes the three badge drawables, and the shown number is one-based,
                // so rank 0 shows "1".
                background = ResourceUtils.getDrawable(intArrayOf(R.drawable.live_rank_badge_1, R.drawable.live_rank_badge_2, R.drawable.live_rank_badge_3)[rank])
                text = (rank+1).toString()
            }
        }
    }

    fun bind(name:String?, avatar:String?, rank:Int): RankUserView {
        nameText?.text =name
        setRankBadge(rankText, rank)
        avatarView?.run {
            GlideHelper.withContext(this@RankUserView.context).load(avatar)
                    .withErrorResource(R.drawable.intl_default_avatar_bg_2)
                    .withPlaceholderResource(R.drawable.intl_default_avatar_bg_2)
                    .withNoFade()
                    .withoutAnimation()
                    .into(this)
        }
        return this
    }
}
