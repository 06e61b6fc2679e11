/*
 * Base MVP activity that hosts a title view and a content view inside a shared ContentContainer
 * and routes the presenter's loading-view calls to that container. onCreate sets the container
 * layout and runs initView, which inflates titleLayout and contentLayout into their frames and
 * wires the retry click to the presenter. It then asks the presenter to refresh. Progress dialog
 * calls go through runOnUiThread, so they may be made from any thread, and onDestroy dismisses the
 * dialog.
 */
package com.lorrenia.common.view.container.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.lorrenia.common.R
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.common.view.paging.LoadingPresenter
import com.lorrenia.common.view.paging.LoadingView2
import com.lorrenia.framework.base.mvp.MVPActivity

/**
 * 带ContentContainer
 */
abstract class ContainerActivity<P : LoadingPresenter<V>, V : LoadingView2> : MVPActivity<P, V>(), LoadingView2 {
    /**
     * Created on the first showProgress or dismissProgress call; onDestroy also calls
     * dismissProgress, so the controller may be built only to be dismissed.
     */
    private val progress: OptionDialogController by lazy { OptionDialogController(this) }

    override fun showContent() {
        findViewById<ContentContainer>(R.id.contentContainer).showContent()
    }

    override fun showEmpty(msg: String?) {
        findViewById<ContentContainer>(R.id.contentContainer).run {
            setEmptyViewMsg(msg)
            showEmpty()
        }
    }

    override fun showWarningView() {
        findViewById<ContentContainer>(R.id.contentContainer).showWarningState()
    }

    override fun showLoading() {
        findViewById<ContentContainer>(R.id.contentContainer).showLoading()
    }

    override fun showProgress() {
        runOnUiThread { progress.showDialogWithCancel(false, true) }
    }

    override fun dismissProgress() {
        runOnUiThread { progress.dismissDialog() }
    }

    open fun initView(){
        // With a null parent, the inflated root's own layout params are dropped and the
        // FrameLayout's defaults apply.
        findViewById<FrameLayout>(R.id.titleContainer).addView(layoutInflater.inflate(titleLayout, null))
        findViewById<FrameLayout>(R.id.contentLayoutContainer).addView(layoutInflater.inflate(contentLayout, null))
        findViewById<ContentContainer>(R.id.contentContainer).setWarningClickListener(View.OnClickListener {
            presenter().onRetryClick(findViewById<ContentContainer>(R.id.contentContainer))
        })
    }

    abstract val titleLayout: Int
    abstract val contentLayout: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must run before initView, which looks up views inside this layout;
        // subclasses that override initView call super first for the same reason.
        setContentView(R.layout.activity_content_container)
        initView()
        presenter().refresh()
    }

    override fun onDestroy() {
        dismissProgress()
        super.onDestroy()
    }
}
