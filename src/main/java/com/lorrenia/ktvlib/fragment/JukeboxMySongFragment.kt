/*
 * Lists the user's own songs in a pull-to-refresh recycler view supplied by the base fragment. The
 * presenter is created on first request, the adapter in onViewInitComplete, and data from the
 * presenter arrives in onDataChanged, which fills the adapter or shows an empty-list hint. The
 * start-sing button forwards to a StartSingListener found on the parent fragment or the activity.
 */
package com.lorrenia.ktvlib.fragment

import android.content.Context
import android.view.View
import com.lorrenia.framework.base.LifecyclePresenter
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.presenter.JukeboxMySongsPresenter
import com.lorrenia.quasato.general.adapter.AbsBaseAdapter
import com.lorrenia.quasato.general.adapter.JukeboxMySongsRecyclerViewAdapter
import com.lorrenia.quasato.general.bean.SongList
import com.lorrenia.quasato.general.collab.DataPresenter

/**
 * 点播我的演唱
 */
class JukeboxMySongFragment : BasePullRecyclerViewFragment<SongList.Song>() {
    private var mySongsRecyclerViewAdapter: JukeboxMySongsRecyclerViewAdapter? = null
    private var mPresenter: DataPresenter? = null

    // Created lazily on first access and cached
    override fun getMPresenter(): DataPresenter? {
        if (mPresenter == null) {
            mPresenter = JukeboxMySongsPresenter(this)
        }
        return mPresenter
    }


    private var mStartSingInterface: StartSingListener? = null

    /**
     * Delegates to getMPresenter, so both getters return the same cached instance.
     */
    override fun getPresenter(): LifecyclePresenter? = getMPresenter()

    /**
     * Stays null until onViewInitComplete creates the adapter.
     */
    override fun getAdapter(): AbsBaseAdapter<SongList.Song>? = mySongsRecyclerViewAdapter

    interface StartSingListener {
        fun onStartSing()
    }

    override fun onViewInitComplete() {
        tvMessage1.visibility = View.GONE
        tvMessage2.setText(R.string.jukebox_my_songs_hint)
        tvRefresh.setText(R.string.jukebox_refresh)
        // The listener is resolved in onAttach; clicks are ignored while detached or when no
        // listener was found.
        tvStartSing.setOnClickListener {
            if (activity != null && mStartSingInterface != null) {
                mStartSingInterface?.onStartSing()
            }
        }
        mySongsRecyclerViewAdapter = JukeboxMySongsRecyclerViewAdapter(activity, "mysongs")
        recyclerView.setPullRefreshEnabled(true)
    }

    override fun handleNetError() {
        // Pull-to-refresh is enabled again only when the list has no items, letting the user retry
        // by pulling.
        if (adapter == null || adapter?.itemCount == null || adapter!!.getItemCount() <= 0) {
            recyclerView.setPullRefreshEnabled(true)
        }
    }

    override fun handleErrorMsg(errMsg: String) {
        super.handleErrorMsg(errMsg)
        tvMessage2.text = getString(R.string.jukebox_my_songs_error)
    }


    /**
     * Left empty: the presenter always comes from getMPresenter, so any presenter passed in is
     * ignored.
     */
    override fun setPresenter(presenter: DataPresenter) {}

    override fun onDataChanged(data: MutableList<SongList.Song>?) {
        super.onDataChanged(data)
        // For null or empty data only the hint text changes, and the adapter keeps whatever items
        // it already held; otherwise the whole list is replaced.
        if (data.isNullOrEmpty()) {
            tvMessage2.text = getString(R.string.jukebox_my_songs_empty)
        } else {
            adapter?.apply { this.setItemList(data as MutableList<SongList.Song>) }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mStartSingInterface = when {
            // The parent fragment is checked before the activity, so a parent that implements
            // StartSingListener takes precedence.
            parentFragment is StartSingListener -> parentFragment as? StartSingListener
            activity is StartSingListener -> activity as StartSingListener?
            else -> null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): JukeboxMySongFragment {
            val fragment = JukeboxMySongFragment()
            return fragment
        }
    }
}
