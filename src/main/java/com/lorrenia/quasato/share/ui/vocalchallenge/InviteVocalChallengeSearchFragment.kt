/*
 * Lets the user search a friend list loaded from ShareApi, shown as checkable items. Selected ids
 * arrive in the fragment arguments as a LinkedList, and loadData copies them into selectedIds.
 * Check events from the event bus then add or remove ids in that copy. buildCheckableModels reads
 * the copy to mark items as checked whenever the adapter data is rebuilt. The keyboard's search
 * action filters the loaded friends by stage name, and an empty query restores the full list.
 */
package com.lorrenia.quasato.share.ui.vocalchallenge

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.gson.reflect.TypeToken
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.quavarex.lego.util.StickyHeaderRecyclerViewContainer
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.rx.RequestHelper
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.rx.SimpleObserver
import com.lorrenia.quasato.R
import com.lorrenia.quasato.share.FriendListAdapter
import com.lorrenia.quasato.share.api.ShareApi
import com.lorrenia.quasato.share.component.CheckableFriendComponent
import com.lorrenia.quasato.share.model.CheckFriendEvent
import com.lorrenia.quasato.share.model.FriendModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.ArrayList
import java.util.LinkedList

class InviteVocalChallengeSearchFragment : BaseFragment() {

    @BindView(R.id.rv_friends)
    lateinit var mRvFriends: RecyclerView
    @BindView(R.id.sticky_header_view)
    lateinit var mStickyHeaderRecyclerViewContainer: StickyHeaderRecyclerViewContainer
    @BindView(R.id.tv_empty)
    lateinit var mEmptyView: View
    @BindView(R.id.et_input)
    lateinit var mSearchInput: EditText

    val adapter by lazy { FriendListAdapter(requireContext()) }

    private val friends: MutableList<FriendModel> by lazy { mutableListOf<FriendModel>() }

    private var filteredFriends: List<FriendModel>? = null

    private var selectedIds: LinkedList<String>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Without an activity the layout is not inflated, and ButterKnife does not bind the view
        // fields.
        if (activity == null) return super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_invite_vocal_challenge_search, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()

        loadData()

        bindSearchInput()

        subscribeCheckEvents()
    }

    private fun subscribeCheckEvents() {
        addDispose(RxEventBus.getInstance().observe(CheckFriendEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<CheckFriendEvent> {
                    override fun accept(checkFriendEvent: CheckFriendEvent) {
                        // Only events whose eventSourceType is 2 are handled. A check adds the id
                        // only if it is absent, so no duplicates are stored, and an uncheck
                        // removes it. If no id list came in the arguments, selectedIds is null and
                        // the events are ignored.
                        if (checkFriendEvent.eventSourceType == 2) {
                            selectedIds?.also {
                                val tempId = checkFriendEvent.id
                                if (checkFriendEvent.checked) {
                                    if (!it.contains(tempId)) it.add(tempId)
                                } else it.remove(tempId)
                            }
                        }
                    }
                })
        )
    }

    private fun setupRecyclerView() {
        mRvFriends.run {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            // Inside run, adapter names the RecyclerView's property, so the fragment's lazy
            // adapter has to be reached through the qualified this.
            adapter = this@InviteVocalChallengeSearchFragment.adapter
            itemAnimator = NoAlphaDefaultItemAnimator()
        }

        KeyboardUtils.showKeyboard(mSearchInput)
    }

    private fun loadData() {

        arguments?.also { argument ->
            argument.getSerializable("select_data_key")?.also {
                // Cloning means that check events edit this fragment's own list, not the
                // LinkedList object held in the arguments.
                @Suppress("UNCHECKED_CAST")
                selectedIds = (it as LinkedList<String>).clone() as LinkedList<String>
            }
        }

        // onNext replaces the friend list, and nothing is shown until onComplete. On error,
        // the empty view is made visible.
        RequestHelper.convert<List<FriendModel>>(ShareApi.getFriends(), object : TypeToken<MutableList<FriendModel>>() {}.type)
                .compose(RequestHelper.applySchedulers())
                .doOnSubscribe { addDispose(it) }
                .subscribe(object : SimpleObserver<List<FriendModel>>() {
                    override fun onComplete() {
                        // The items take their checked state from the current selectedIds. An
                        // empty result shows the empty view instead of the list.
                        if (!CollectionUtils.isCollectionEmpty(friends))
                            mRvFriends.run {
                                this.visibility = View.VISIBLE
                                this@InviteVocalChallengeSearchFragment.adapter.data = buildCheckableModels(friends)
                            }
                        else mEmptyView.visibility = View.VISIBLE
                    }

                    override fun onError(e: Throwable) {
                        mEmptyView.visibility = View.VISIBLE
                    }

                    override fun onNext(t: List<FriendModel>) {
                        t?.also {
                            friends.run {
                                clear()
                                addAll(it)
                            }
                        }
                    }
                })
    }

    private fun bindSearchInput() {
        addDispose(RxTextView.editorActionEvents(mSearchInput)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<TextViewEditorActionEvent> {
                    override fun accept(event: TextViewEditorActionEvent) {
                        // Only IME_ACTION_SEARCH is handled; all other editor actions are ignored.
                        outer@ when (event.actionId()) {
                            EditorInfo.IME_ACTION_SEARCH -> {
                                @Suppress("NAME_SHADOWING")
                                KeyboardUtils.hideKeyboardFromActivity(activity as Activity?)
                                val textView = event.view()
                                filterFriends(textView.text.toString())
                            }
                        }

                    }
                })
        )
    }

    /**
     * Each friend becomes a CheckableFriendItem, checked if its id is in selectedIds. When
     * selectedIds is null every item is unchecked, and a null friend list throws. Example: friends
     * with ids 1 and 7 and selectedIds [7] give an unchecked item and then a checked item.
     */
    private fun buildCheckableModels(friends: List<FriendModel>?): List<Any> {
        return friends?.run {
            this.mapTo(ArrayList<Any>(size)) {
                CheckableFriendComponent.CheckableFriendItem().apply {
                    this.avatarUrl = it.profileImage
                    this.name = it.stageName
                    this.id = it.id
                    this.checked = selectedIds?.contains(it.id) ?: false
                }
            }
        } ?: throw NullPointerException()
    }

    private fun filterFriends(likeStr: String) {

        // An empty query rebuilds the full list only when that list is non-empty and the adapter
        // shows a different count, which means a filter is on screen. Example: with 10 friends and
        // a filter showing 3, 3 != 10, so all 10 are rebuilt; if 10 are already shown, nothing
        // changes.
        if (TextUtils.isEmpty(likeStr)) {
            if (!CollectionUtils.isCollectionEmpty(this.friends)
                    && adapter.itemCount != this.friends.size) {
                filteredFriends = null
                adapter.data = buildCheckableModels(this.friends)
                mEmptyView.visibility = View.INVISIBLE
            }
        } else {
            // A friend matches when the query is a case-insensitive substring of its stageName; a
            // null stageName never matches. The empty view appears when nothing matches.
            filteredFriends = this.friends.filter { it.stageName?.contains(likeStr, true) ?: false }
            adapter.data = buildCheckableModels(filteredFriends)
            mEmptyView.visibility = if (!CollectionUtils.isCollectionEmpty(filteredFriends)) View.INVISIBLE else View.VISIBLE
        }
    }

    @Suppress("unused")
    @OnClick(R.id.btn_back)
    fun onBack() {
        KeyboardUtils.hideKeyboardFromActivity(activity as Activity?)
        parentFragmentManager.popBackStack()
    }

    companion object {
        fun newInstance(selectedIds: LinkedList<String>?) = InviteVocalChallengeSearchFragment().apply {
            val bundle = Bundle()
            // Stored under the key that loadData reads. A null list stays null there and leaves
            // selectedIds null.
            bundle.putSerializable("select_data_key", selectedIds)
            arguments = bundle
        }
    }

}
