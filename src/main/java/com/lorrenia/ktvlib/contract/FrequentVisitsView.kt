/*
 * View contract that receives a list of FrequentVisitsTab items through onDataChange.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.ktv.bean.FrequentVisitsTab

interface FrequentVisitsView : MvpView {
    fun onDataChange(dataList: List<FrequentVisitsTab>)
}
