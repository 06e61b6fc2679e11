package com.lorrenia.framework.base.mvvm.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.lorrenia.framework.base.SMBaseActivity

/**
 * MVVM activity: inflates its view binding as the content view, then runs initView,
 * initViewModel and initData in that order. pageId names the page in logs.
 */
abstract class BaseActivity<VB : ViewBinding> : SMBaseActivity() {

    lateinit var binding: VB
        private set

    abstract fun getLayout(): VB

    protected abstract fun pageId(): String

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initViewModel() {}

    open fun initData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getLayout()
        setContentView(binding.root)
        initView(savedInstanceState)
        initViewModel()
        initData()
    }

    override fun getCurrentPageName(): String = pageId()
}
