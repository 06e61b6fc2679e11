/*
 * Shows VIP privileges in a three-column grid, each item drawn by VipPrivilegeComponent through a
 * LegoAdapter. The list reaches the adapter only in onViewCreated, so setData must be called
 * before the view is created; calling it later just stores the list without refreshing the grid.
 */
package com.lorrenia.quasato.pay.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.BaseUshowFragment
import com.lorrenia.quasato.pay.bean.VipLevelInfoBean
import com.lorrenia.quasato.pay.component.VipPrivilegeComponent

@SuppressLint("ValidFragment")
class VipPrivilegeFragment : BaseUshowFragment() {
    private var legoAdapter: LegoAdapter? = null
    private var recycleView: RecyclerView? = null
    private var mEmptyView: RelativeLayout? = null
    /**
     * Held until the view exists; while it is null, nothing is committed and the grid stays empty.
     */
    private var dataList: List<VipLevelInfoBean.VipPrivilege>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(54009)
        super.onCreate(savedInstanceState)
        AppMethodBeat.o(54009)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(54013)
        val view = inflater.inflate(R.layout.azn, container, false)
        AppMethodBeat.o(54013)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(54022)
        super.onViewCreated(view, savedInstanceState)
        recycleView = view.findViewById(R.id.cfa)
        recycleView?.visibility = View.VISIBLE
        mEmptyView = view.findViewById(R.id.bum)
        legoAdapter = LegoAdapter()
        legoAdapter?.register(VipPrivilegeComponent())

        recycleView?.layoutManager = GridLayoutManager(context, 3)
        recycleView?.adapter = legoAdapter

        // Commits whatever setData stored earlier, the only place the adapter receives data.
        dataList?.let { itemLists ->
            legoAdapter?.commitData(itemLists)
        }
        AppMethodBeat.o(54022)
    }

    /**
     * tabBean is ignored; only the privilege list is kept.
     */
    fun setData(tabBean: VipLevelInfoBean.TabBean?, vipPrivileges: List<VipLevelInfoBean.VipPrivilege>?) {
        this.dataList = vipPrivileges
    }

    override fun onDestroyView() {
        AppMethodBeat.i(54034)
        super.onDestroyView()
        AppMethodBeat.o(54034)
    }
}
