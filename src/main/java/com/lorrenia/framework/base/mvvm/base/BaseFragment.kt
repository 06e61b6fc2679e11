package com.lorrenia.framework.base.mvvm.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * MVVM fragment: inflates its view binding as the fragment's view and calls initView once the
 * view exists.
 */
abstract class BaseFragment<VB : ViewBinding> : com.lorrenia.framework.base.BaseFragment() {

    lateinit var binding: VB
        private set

    abstract fun getLayout(inflater: LayoutInflater, group: ViewGroup?): VB

    open fun initView(savedInstanceState: Bundle?) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = getLayout(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
    }
}
