/*
 * Shows the group rules screen: onCreate attaches a LegoAdapter with a registered
 * GroupGameRulesComponent to the list, puts the ContentContainer into its loading state and asks
 * the presenter to load the rules. The presenter answers through the GroupRuleView callbacks.
 * showData switches the container to empty or content and fills the adapter. showApiError shows a
 * plain warning, and showNetworkError shows a warning with retry. The base presenter is imported
 * under an alias because two classes named GroupRulePresenter are imported.
 */
package com.lorrenia.chatlib.chat

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.GroupGameRulesComponent
import com.lorrenia.chatlib.chat.group.GroupRulePresenter as GroupRuleBasePresenter
import com.lorrenia.chatlib.chat.group.GroupRuleView
import com.lorrenia.chatlib.chat.model.GroupRuleResq
import com.lorrenia.chatlib.chat.presenter.GroupRulePresenter
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.view.bindActivityView

/**
 * 群聊规则介绍
 */
class GroupChatRuleActivity : MVPActivity<GroupRuleBasePresenter, GroupRuleView>(), GroupRuleView {
    private val rvList: RecyclerView by bindActivityView(R.id.rv_list)
    private val ccContainer: ContentContainer by bindActivityView(R.id.cc_container)
    private val mToolbar: Toolbar by bindActivityView(R.id.tb_group_rule)
    val adapter = LegoAdapter()
    /**
     * The concrete presenter from the presenter package is returned where the aliased base type is
     * the generic parameter.
     */
    override fun createPresenter(): GroupRulePresenter {
        return GroupRulePresenter()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_rule)
        rvList.adapter = adapter
        // The component is registered before any data is committed, so the RulesModel items from
        // showData have a renderer when they arrive.
        adapter.register(GroupGameRulesComponent())
        ccContainer.showLoading()
        rvList.layoutManager = LinearLayoutManager(this)
        presenter().loadGroupRules()
        mToolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun showApiError(message: String?) {
        ccContainer.showWarning(message)
    }

    override fun showData(model: GroupRuleResq?) {
        // The safe call makes a null model, a null instruction list and an empty list all take the
        // empty branch.
        if (model?.instruction.isNullOrEmpty()){
            ccContainer.showEmpty()
        }else {
            ccContainer.showContent()
            // Each instruction entry becomes one RulesModel of its title and content, in the same
            // order.
            adapter.commitData(model?.instruction?.map { GroupGameRulesComponent.RulesModel(it.title,it.content) })
        }
    }

    override fun showNetworkError(message: String?) {
        ccContainer.showWarningWithRetry(message)
    }

}
