/*
 * Hosts the screen for picking users for a new conversation or inviting them into an existing
 * group. The three launch helpers start it with no extras, a preselected user list or a group
 * bean. onCreate hands the whole intent to a CreateConversationPresenter and asks it to load
 * members. The presenter then drives the screen through the GroupEditView callbacks: member rows,
 * avatar row, action button state, titles and a progress dialog. Typing, the search key, avatar
 * taps, the action button and scrolling near the list end are all forwarded back to the presenter.
 */
package com.lorrenia.chatlib.create

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.connect.MultiLoginBaseActivity
import com.lorrenia.chatlib.group.edit.GroupEditPresenter
import com.lorrenia.chatlib.group.edit.GroupEditView
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.chatinterfacelib.bean.GroupDetailBean
import com.lorrenia.quasato.user.model.UserModel

class CreateConversationActivity : MultiLoginBaseActivity<GroupEditPresenter, GroupEditView>(), GroupEditView, OnItemClickListener {

    /**
     * Extra keys under which the launch helpers store their arguments; onCreate passes the whole
     * launching intent to the presenter.
     */
    companion object {
        const val CREATE_CONVERSATION_SELECTED_USER = "CREATE_CONVERSATION_SELECTED_USER"
        const val CREATE_CONVERSATION_GROUP_BEAN = "CREATE_CONVERSATION_GROUP_BEAN"

        @JvmStatic
        fun launchCreate(context: Context) {
            AppMethodBeat.i(141507)
            AppMethodBeat.i(141343)
            context.startActivity(Intent(context, CreateConversationActivity::class.java))
            AppMethodBeat.o(141343)
            AppMethodBeat.o(141507)
        }

        @JvmStatic
        fun launchCreate(context: Context, selectedUserList: ArrayList<UserModel>) {
            AppMethodBeat.i(141511)
            AppMethodBeat.i(141345)
            val intent = Intent(context, CreateConversationActivity::class.java)
            intent.putParcelableArrayListExtra(CREATE_CONVERSATION_SELECTED_USER, selectedUserList)
            context.startActivity(intent)
            AppMethodBeat.o(141345)
            AppMethodBeat.o(141511)
        }

        @JvmStatic
        fun launchInvite(context: Context, group: GroupDetailBean) {
            AppMethodBeat.i(141515)
            AppMethodBeat.i(141350)
            val intent = Intent(context, CreateConversationActivity::class.java)
            intent.putExtra(CREATE_CONVERSATION_GROUP_BEAN, group)
            context.startActivity(intent)
            AppMethodBeat.o(141350)
            AppMethodBeat.o(141515)
        }
    }

    private val mToolbar by bindView<Toolbar>(R.id.o4)
    private val mContentContainer by bindView<ContentContainer>(R.id.A0)
    private val mAvatarContainer by bindView<RecyclerView>(R.id.k)
    private val mList by bindView<RecyclerView>(R.id.D0)
    private val mSearchIcon by bindView<ImageView>(R.id.O3)
    private val mSearchEdit by bindView<EditText>(R.id.P0)
    private val mActionBtn by bindView<TextView>(R.id.q)

    /**
     * The activity is passed in as the avatar component's OnItemClickListener, so avatar taps come
     * back through onItemClick.
     */
    private val mAvatarAdapter: CreateConversationAvatarAdapter by lazy {
        AppMethodBeat.i(141382)
        val adapter = CreateConversationAvatarAdapter(this@CreateConversationActivity)
        AppMethodBeat.o(141382)
        adapter
    }

    private val mAdapter: LegoAdapter by lazy {
        AppMethodBeat.i(141380)
        val adapter: LegoAdapter = CreateConversationAdapter()
        AppMethodBeat.o(141380)
        adapter
    }
    /**
     * Created on first use, so the dialog controller exists only once showProcessing is called.
     */
    private val mProgressBarUtil: OptionDialogController by lazy {
        AppMethodBeat.i(141383)
        val dialog = OptionDialogController(this)
        AppMethodBeat.o(141383)
        dialog
    }

    private fun initView() {
        AppMethodBeat.i(141433)
        mToolbar.setNavigationOnClickListener {
            AppMethodBeat.i(141369)
            onBackPressed()
            AppMethodBeat.o(141369)
        }

        // This message appears when commitModels switches the container to its empty state.
        mContentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.chat_j1))

        // The button starts disabled at the end of initView, and only setActionEnabled turns it
        // on.
        mActionBtn.setOnClickListener {
            AppMethodBeat.i(141373)
            (presenter() as GroupEditPresenter).refreshGroup()
            AppMethodBeat.o(141373)
        }

        mList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mList.adapter = mAdapter
        mList.itemAnimator = NoAlphaDefaultItemAnimator()
        // Example: with 20 items and the last visible position at 17, the target is 20 and 20 <=
        // 20 triggers loadNextPage. At position 16 the target is 19 and nothing loads. This check
        // runs on every onScrolled call while the condition holds, not once per page.
        mList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                AppMethodBeat.i(141377)
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = mList.layoutManager as LinearLayoutManager
                val itemCount = layoutManager.itemCount
                val targetItem = layoutManager.findLastVisibleItemPosition() + 3
                // load the next page once the last visible item is within three of the end
                if (itemCount <= targetItem) {
                    (presenter() as GroupEditPresenter).loadNextPage()
                }
                AppMethodBeat.o(141377)
            }
        })

        // Selected avatars sit in a horizontal row that is separate from the vertical member list.
        mAvatarContainer.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mAvatarContainer.adapter = mAvatarAdapter
        mAvatarContainer.itemAnimator = NoAlphaDefaultItemAnimator()

        // Every edit sends the full current text to followMember, including an empty string when
        // the field is cleared.
        mSearchEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                AppMethodBeat.i(141376)
                // Each early return closes its own AppMethodBeat.o so the i/o pair stays balanced.
                if (null == editable) {
                    AppMethodBeat.o(141376)
                    return
                }
                (presenter() as GroupEditPresenter).followMember(editable.toString())
                AppMethodBeat.o(141376)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // Only the IME search action is handled. Empty text returns false, so the action is not
        // consumed. Otherwise the text goes to removeMember, the keyboard is hidden and true
        // consumes the action.
        mSearchEdit.setOnEditorActionListener { v, actionId, event ->
            AppMethodBeat.i(141378)
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (null == mSearchEdit.text || mSearchEdit.text.isEmpty()) {
                    AppMethodBeat.o(141378)
                    return@setOnEditorActionListener false
                }
                (presenter() as GroupEditPresenter).removeMember(mSearchEdit.text.toString())
                KeyboardUtils.hideKeyboardFromActivity(this@CreateConversationActivity)
                AppMethodBeat.o(141378)
                return@setOnEditorActionListener true
            }
            AppMethodBeat.o(141378)
            return@setOnEditorActionListener false
        }

        // Disabled also means the button is drawn at half opacity, as setActionEnabled shows.
        setActionEnabled(false)
        AppMethodBeat.o(141433)
    }

    /**
     * setText always fires the TextWatcher, so clearing only non-empty text avoids an extra
     * followMember("") call.
     */
    override fun cleanSearch() {
        AppMethodBeat.i(141464)
        val editText = mSearchEdit.editableText
        if (editText != null) {
            if (editText.isNotEmpty()) {
                mSearchEdit.setText("")
            }
        }
        AppMethodBeat.o(141464)
    }

    /**
     * Wrapped in runOnUiThread so the presenter can call it from any thread. The search icon shows
     * only while no avatar is selected. With 4 models the row scrolls to position 3, the newest
     * entry.
     */
    override fun commitAvatarModels(models: List<Any>) {
        AppMethodBeat.i(141447)
        runOnUiThread {
            AppMethodBeat.i(141358)
            if (models.isNotEmpty()) {
                mSearchIcon.visibility = View.GONE
            } else {
                mSearchIcon.visibility = View.VISIBLE
            }
            mAvatarAdapter.commitData(models)
            if (models.isNotEmpty())
                mAvatarContainer.smoothScrollToPosition(models.count() - 1)
            AppMethodBeat.o(141358)
        }
        AppMethodBeat.o(141447)
    }

    /**
     * The list data is committed on the UI thread. The empty/content switch is posted separately
     * 200 ms later and is decided from the models argument, not from the adapter's contents.
     */
    override fun commitModels(models: List<Any>) {
        AppMethodBeat.i(141449)
        runOnUiThread {
            AppMethodBeat.i(141357)
            mAdapter.commitData(models)
            AppMethodBeat.o(141357)
        }

        MainHandler.postDelayed({
            AppMethodBeat.i(141367)
            if (models.isEmpty()) {
                mContentContainer.showEmpty()
            } else {
                mContentContainer.showContent()
            }
            AppMethodBeat.o(141367)
        }, 200)
        AppMethodBeat.o(141449)
    }

    /**
     * The presenter type is fixed here, while the rest of the activity reaches it only through the
     * GroupEditPresenter cast on presenter().
     */
    override fun createPresenter(): GroupEditPresenter {
        AppMethodBeat.i(141444)
        AppMethodBeat.i(141440)
        val presenter = CreateConversationPresenter()
        AppMethodBeat.o(141440)
        AppMethodBeat.o(141444)
        return presenter
    }

    /**
     * Gives the presenter the activity itself as its Context.
     */
    override val context: Context
        get() = this

    /**
     * Change notifications go to the member list adapter only; the avatar adapter is refreshed
     * through commitAvatarModels.
     */
    override fun notifyModelChanged(model: Any) {
        AppMethodBeat.i(141452)
        if (model != null) {
            mAdapter.notifyModelChanged(model)
        }
        AppMethodBeat.o(141452)
    }

    /**
     * setContentView must come before initView so the bound views exist. The intent is set on the
     * presenter before loadMembers so the load can see the launch extras.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(141428)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chat_p_create_conversation_activity)
        initView()
        (presenter() as GroupEditPresenter).intent = intent
        (presenter() as GroupEditPresenter).loadMembers()
        AppMethodBeat.o(141428)
    }

    /**
     * Reached from avatar taps via CreateConversationAvatarComponent; the tapped user's id goes to
     * unfollowMember.
     */
    override fun onItemClick(userId: String) {
        AppMethodBeat.i(141437)
        if (null != userId) {
            (presenter() as GroupEditPresenter).unfollowMember(userId)
        }
        AppMethodBeat.o(141437)
    }

    /**
     * Nothing happens on this screen after a multi-login success.
     */
    override fun onMultiLoginSuccess() {
    }

    /**
     * Focus changes are reported to AppMethodBeat.at for Matrix tracing.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    /**
     * A disabled button is shown at 0.5 alpha and an enabled one at full opacity.
     */
    override fun setActionEnabled(isEnabled: Boolean) {
        AppMethodBeat.i(141460)
        mActionBtn.isEnabled = isEnabled
        if (isEnabled) {
            mActionBtn.alpha = 1.0f
        } else {
            mActionBtn.alpha = 0.5f
        }
        AppMethodBeat.o(141460)
    }

    override fun setActionText(text: String) {
        AppMethodBeat.i(141467)
        mActionBtn.text = text
        AppMethodBeat.o(141467)
    }

    override fun setTitle(text: String) {
        AppMethodBeat.i(141469)
        mToolbar.title = text
        AppMethodBeat.o(141469)
    }

    /**
     * true shows the dialog and false dismisses it, so the presenter must pair the calls.
     */
    override fun showProcessing(isLoading: Boolean) {
        AppMethodBeat.i(141456)
        if (isLoading) {
            mProgressBarUtil.showDialog()
        } else {
            mProgressBarUtil.dismissDialog()
        }
        AppMethodBeat.o(141456)
    }

}
