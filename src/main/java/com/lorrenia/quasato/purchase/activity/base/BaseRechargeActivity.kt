/*
 * Base screen for recharge pages that puts a toolbar header above the recycler-view container and
 * pairs each subclass with a RechargePresenter of the same view type. initView runs the superclass
 * setup first. It then installs the toolbar as the action bar, with the navigation icon closing
 * the screen and a help icon opening a web page.
 */
package com.lorrenia.quasato.purchase.activity.base

import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.lorrenia.common.view.container.activity.RecyclerViewContainerActivity
import com.lorrenia.common.view.paging.PagingView
import com.lorrenia.framework.utils.ExtraKeys
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils2.UrlUtils
import com.lorrenia.quasato.purchase.R

abstract class BaseRechargeActivity<P : RechargePresenter<V>, V : PagingView> : RecyclerViewContainerActivity<P, V>() {

    override val titleLayout: Int
        get() = R.layout.purchase_c

    override fun initView() {
        super.initView()
        setSupportActionBar(findViewById(R.id.j))
        findViewById<Toolbar>(R.id.j).setNavigationOnClickListener {
            finish()
        }
        // Opens the recharge help URL with a title query parameter taken from a string resource.
        findViewById<ImageView>(R.id.k).setOnClickListener {
            LinkRouter.openUrl(this, UrlUtils.appendParams(ExtraKeys.getRechargeHelpUrl(), "title", ResourceUtils.getString(R.string.purchase_c)))
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
    }

}
