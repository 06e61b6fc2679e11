/*
 * Fragment for one live-hall category list. It hands its category ID and source to a category
 * presenter and names its sub-page after the category.
 */
package com.lorrenia.livelib.fragment

import android.os.Bundle
import com.lorrenia.livelib.contract.LiveHallContract
import com.lorrenia.livelib.presenter.LiveHallCategoryPresenter

/**
 * @Description 分类List
 */
class LiveHallCategoryFragment : LiveHallBaseFragment() {

    override fun getSubPageName(): String {
        // A category ID of 3 gives the sub-page name live_hall_3.
        return "live_hall_${getCategoryId()}"
    }

    override fun getPresenter(categoryID: String): LiveHallContract.Presenter {
        return LiveHallCategoryPresenter(categoryID, this, source)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Source and category ID go into the arguments Bundle, which Android keeps when the
         * fragment is recreated.
         */
        fun newInstance(source: String, categoryId: Int): LiveHallBaseFragment {
            return LiveHallCategoryFragment().apply {
                arguments = Bundle().apply {
                    putString("SOURCE", source)
                    putInt("CATEGORY_ID", categoryId)
                }
            }
        }
    }
}
