/*
 * Shows the user's level page: on create, on pull-to-refresh and on the empty view's retry button
 * it asks the presenter to load level info. The presenter answers through the UserLevelView2
 * methods. setUserLevelInfoData fills the user header and rebuilds the permission grid on every
 * call, and fills the upgrade and level text only when those parts are present. showRefresh and
 * showNoContentView switch the spinner and empty state. The avatar-decoration calls are passed on
 * to the header view.
 */
package com.lorrenia.quasato.user.level

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.flexbox.FlexboxLayout
import com.lorrenia.common.view.NoContentView
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.level.reward.LevelRewardActivity

/**
 * User Level Screen
 */
class UserLevelActivity : MVPActivity<BaseUserLevelPresenter, UserLevelView2>(), UserLevelView2 {

    /**
     * Each view is a bindView delegate looked up by id, so these fields are only read after
     * setContentView in onCreate has inflated the layout.
     */
    private val mRefreshLayout by bindView<SwipeRefreshLayout>(R.id.refresh_layout)
    private val mNoContentView by bindView<NoContentView>(R.id.no_content_view)
    private val mUserLevelInfo by bindView<UserLevelInfoView>(R.id.user_level_info)
    private val mTvUpgradeInfo by bindView<TextView>(R.id.tv_upgrade_info)
    private val mImgUpgrade by bindView<ImageView>(R.id.img_upgrade)
    private val mTvUpgradeDesc by bindView<TextView>(R.id.tv_upgrade_desc)
    private val mTvLevelInfo by bindView<TextView>(R.id.tv_level_info)
    private val mLayoutLevelItem by bindView<FlexboxLayout>(R.id.layout_level_item)
    private val mTvLevelInfoDesc by bindView<TextView>(R.id.tv_level_info_desc)
    private val mRlReward by bindView<RelativeLayout>(R.id.rl_reward)
    private val mToolbar by bindView<Toolbar>(R.id.toolbar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before initView, initData and setListener, because all three read the
        // bound views.
        setContentView(R.layout.activity_user_level)

        initView()
        initData()
        setListener()

    }

    private fun initView() {
        setSupportActionBar(mToolbar)
        mRefreshLayout.setColorSchemeColors(ResourceUtils.getColor(R.color.refresh_scheme))
        mToolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        mRlReward.setOnClickListener {
            LevelRewardActivity.open(this)
        }
    }

    private fun initData() {
        // The spinner stays on until showRefresh(false) is called, so the user sees progress
        // during the first load.
        showRefresh(true)
        presenter().loadLevelInfo()
    }

    private fun setListener() {
        mNoContentView.setListener(object : QuasaToButton.ClickListener {
            override fun onClick(view: View) {
                // The retry does the same as initData: it turns the spinner on and then reloads.
                showRefresh(true)
                presenter().loadLevelInfo()
            }
        })

        mRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // A swipe gesture already shows SwipeRefreshLayout's indicator, so only the load
                // is triggered here.
                presenter().loadLevelInfo()
            }
        })
    }

    override fun setUserLevelInfoData(model: UserLevelInfoModel) {
        // 设置用户信息
        mUserLevelInfo.bindUser(model.user, model.level?.description, model.level?.exp, model.level?.nextExp)

        // 设置等级权限
        mLayoutLevelItem.removeAllViews()
        // The grid is cleared first so repeated loads don't stack duplicate cells. A null icons
        // list leaves the grid empty.
        model.icons?.forEach {
            // The view is inflated without a parent, so its layout params are set by hand before
            // it is added.
            val view = LayoutInflater.from(this).inflate(R.layout.list_item_level, null, false)
            val container = view.findViewById<LinearLayout>(R.id.container)
            val iconLevelIcon = view.findViewById<ImageView>(R.id.img_level_icon)
            val txtLevelName = view.findViewById<TextView>(R.id.tv_level_name)
            val txtLevelDesc = view.findViewById<TextView>(R.id.tv_level_desc)

            GlideHelper.withContext(this)
                    .load(it.image)
                    .placeholder(R.drawable.level_icon_placeholder)
                    .into(iconLevelIcon)

            txtLevelName.text = it.title
            txtLevelDesc.text = it.description

            // Unlocked items get full icon opacity and 11sp text. Locked items get a
            // half-transparent icon, 9sp text and the locked background drawable.
            if (it.isUnlocked) {
                txtLevelDesc.setBackgroundColor(ResourceUtils.getColor(R.color.level_desc_unlocked_bg))
                txtLevelDesc.textSize = 11F
                txtLevelName.setTextColor(ResourceUtils.getColor(R.color.level_name_unlocked))
                iconLevelIcon.alpha = 1F
            } else {
                txtLevelDesc.setBackgroundResource(R.drawable.level_desc_locked_bg)
                txtLevelDesc.textSize = 9F
                txtLevelName.setTextColor(ResourceUtils.getColor(R.color.level_name_locked))
                iconLevelIcon.alpha = 0.5F
            }

            // Tapping a cell opens that item's link as a web page through AppRouter.
            container.setOnClickListener(LevelLinkClickListener(it.link, this))
            // Each cell is a third of the screen width. For example, 1080px becomes 360px, so at
            // most three cells fit on a full-width row.
            view.layoutParams = FlexboxLayout.LayoutParams(DisplayUtils.getScreenWidth() / 3, ViewGroup.LayoutParams.WRAP_CONTENT)
            mLayoutLevelItem.addView(view)
        }

        // 设置等级描述
        model.upgradeDescription?.let {
            // When upgradeDescription is null, this section keeps whatever it showed before.
            mTvUpgradeInfo.text = it.title
            GlideHelper.withContext(this)
                    .load(it.image)
                    .into(mImgUpgrade)
            mTvUpgradeDesc.text = it.descriptions
        }

        model.levelDescription?.let {
            mTvLevelInfo.text = it.getTitle()
            // Each newline is doubled, so "a\nb" becomes "a\n\nb" and a blank line separates the
            // lines.
            mTvLevelInfoDesc.text = it.getDescriptions().replace("\n", "\n\n")
        }
    }

    override fun showRefresh(showRefresh: Boolean) {
        mRefreshLayout.isRefreshing = showRefresh
    }

    override fun showNoContentView(showNoContent: Boolean) {
        if (showNoContent) {
            mNoContentView.show()
        } else {
            mNoContentView.hide()
        }
    }

    override fun showAvatarDecoration(decorationId: Int) {
        mUserLevelInfo.applyDecoration(decorationId)
    }

    override fun hideAvatarDecoration() {
        mUserLevelInfo.resetAvatar()
    }


    override fun createPresenter(): BaseUserLevelPresenter {
        return UserLevelPresenterImpl()
    }
}
