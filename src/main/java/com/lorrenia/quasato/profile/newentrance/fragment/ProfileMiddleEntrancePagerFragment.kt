/*
 * Shows one page of profile entries as a four-column grid and handles taps on those entries.
 * create stores the source, page label, user id and page number in the arguments, and the parent
 * passes the entries in through setData. onViewCreated reads both to build the adapter and its tap
 * listener. A tap clears the entry's red dot; for the friendship entry it can also record the
 * click time and post a RedDotChangedEvent. A tap on an entry flagged with a red packet uploads
 * the installed package names that pass the blacklist check.
 */
package com.lorrenia.quasato.profile.newentrance.fragment

import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.App
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.bean.UploadBlacksRequest
import com.lorrenia.quasato.general.bean.ProfileEntryBean
import com.lorrenia.quasato.event.RedDotChangedEvent
import com.lorrenia.quasato.profile.newentrance.adapter.ProfileMiddleEntranceAdapter
import com.lorrenia.quasato.profile.newentrance.adapter.ProfileMiddleEntranceComponent
import com.lorrenia.quasato.user.UserPrefs

class ProfileMiddleEntrancePagerFragment : BaseFragment(), View.OnClickListener {
    var mAdapter: ProfileMiddleEntranceAdapter? = null
    var mRecyclerView: RecyclerView? = null
    private var mUserId : String = ""
    private var mPageNum = 1

    var mData: List<ProfileEntryBean> = arrayListOf()

    companion object {
        private const val USER_ID = "user_id"
        private const val PAGE_NUM = "page_num"
        fun create(source: String, page: String, userId: String, pageNum: Int): ProfileMiddleEntrancePagerFragment {
            val fragment = ProfileMiddleEntrancePagerFragment()
            val bundle = Bundle()
            bundle.putString("SOURCE", source)
            bundle.putString("PAGE", page)
            bundle.putInt(PAGE_NUM, pageNum)
            bundle.putString(USER_ID, userId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.wr, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments must be set, as create does, or the !! throws; a missing page number reads as
        // 0.
        mUserId = arguments?.getString(USER_ID)!!
        mPageNum = arguments?.getInt(PAGE_NUM)!!
        mRecyclerView = view.findViewById(R.id.c4n)
        // Horizontal space the grid's items do not get: left and right padding plus any left and
        // right margins, in pixels. For example, padding of 12 + 12 with no margins gives 24. The
        // result is passed to the adapter.
        val margin = if (mRecyclerView == null) {
            0
        } else {
            var width = mRecyclerView!!.paddingLeft + mRecyclerView!!.paddingRight
            width += (mRecyclerView!!.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
            width += (mRecyclerView!!.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
            width
        }
        activity?.let { it ->
            mAdapter = ProfileMiddleEntranceAdapter(it, page, source, mPageNum, object : ProfileMiddleEntranceComponent.OnEntryClickListener {
                override fun onEntryClick(bean: ProfileEntryBean, position: Int) {
                    // Only the friendship entry, when UserPrefs reports its red dot as shown,
                    // records the click time and broadcasts the change; any other entry with a red
                    // dot is only cleared in the list.
                    if (bean.showRedDot && bean.key == "FRIENDSHIP" && UserPrefs.isFriendshipRedDotShown()) {
                        bean.showRedDot = false
                        mAdapter?.let {
                            // bean is the object the list already holds, so writing it back at its
                            // own index changes nothing but the cleared flag, and
                            // notifyDataSetChanged redraws every cell.
                            it.data[it.data.indexOf(bean)] = bean
                            it.notifyDataSetChanged()
                            UserPrefs.setFriendshipRedDotClickTime(System.currentTimeMillis())
                            RxEventBus.getInstance().post(RedDotChangedEvent())
                        }
                    } else {
                        if (bean.showRedDot){
                            bean.showRedDot = false
                            mAdapter?.let {
                                it.data[it.data.indexOf(bean)] = bean
                                it.notifyDataSetChanged()
                            }
                        }
                    }

                    // haveRedPacket is compared with true, so a null value does not start the
                    // upload.
                    if (bean.haveRedPacket == true) {
                        uploadAppList()
                    }
                }
            }, margin)
        }
        mRecyclerView?.setHasFixedSize(true)
        // Four columns; with the parent's eight entries per page, this makes at most two rows.
        mRecyclerView?.layoutManager = GridLayoutManager(context, 4)
        // mData must already be set through setData, because the adapter receives the list only
        // here.
        mAdapter?.setData(mData)
        mRecyclerView?.adapter = mAdapter
    }

    private fun uploadAppList() {
        val subscriber = UploadBlacksSubscriber()
        QuasaToApplication.getApplicationComponent().apiClient.apiService.uploadBlacks(UploadBlacksRequest(getAllInstalledBalckApp()))
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        // The subscription's disposable is handed to addDispose, so it is tracked with this
        // fragment.
        addDispose(subscriber.disposable)
    }

    private fun getAllInstalledBalckApp(): List<String> {
        // Flag 0 requests no extra package details; only packageName is read.
        val packages = App.INSTANCE.packageManager.getInstalledPackages(0)
        val installedPacks = ArrayList<PackageInfo>()
        for (packInfo in packages) {
            //只有是黑名单的列表才上传
            if (AppPreferences.getBlackAppPackages().contains(packInfo.packageName, false)) {
                installedPacks.add(packInfo)
            }
        }

        return installedPacks.map {
            it.packageName
        }
    }

    fun setData(data: List<ProfileEntryBean>) {
        this.mData = data
    }

    override fun onClick(v: View?) {

    }

    /**
     * Every callback is empty, so the upload's success, network errors and server errors are all
     * ignored.
     */
    class UploadBlacksSubscriber : ApiSubscriber<EmptyResponse>() {
        override fun onFinished() {}
        override fun onData(data: EmptyResponse) {
        }

        override fun onNetworkError(e: Throwable) {
        }

        override fun onServerError(code: Int, message: String?) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
