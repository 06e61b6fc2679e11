/*
 * Lets a singer pick a chorus partner from a list, choose to sing solo, or give up, all within a
 * countdown. The presenter pushes rows into a multi-type adapter through onDataChanged, and two
 * binders render user rows and Marker rows and report taps back to onItemClick. Tapping a user
 * switches the ViewAnimator to a confirmation page, and its confirm button reports that user to
 * the parent PartyFragment. Every outcome goes through setResult, which delivers only the first
 * result. Running out of time or receiving notify type 6 reports -1 and shows an error dialog.
 */
package com.lorrenia.ktvlib.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewAnimator
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.PartyBaseActivity
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.binder.ChorusConfirmSingerBinder
import com.lorrenia.ktvlib.binder.ChorusConfirmSoloBinder
import com.lorrenia.ktvlib.contract.ActionView
import com.lorrenia.ktvlib.contract.ListChangeView
import com.lorrenia.ktvlib.entity.Marker
import com.lorrenia.ktvlib.party.RoomStateManager
import com.lorrenia.ktvlib.presenter.ChorusListPresenter
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView
import com.lorrenia.quasato.ktv.bean.ChorusSingerBean
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.UserModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class PartyChorusConfirmFragment : PartyBaseFragment(), ListChangeView, ItemClickListener, View.OnClickListener {
    var mKTVDataManager: RoomStateManager? = null
    private var mPresenter: ActionView? = null
    /**
     * Stays -1 until onItemClick stores a tapped user; the confirm button passes whatever value is
     * stored here.
     */
    private var chorusSingerUid: Long = -1
    private var chorusUserName = ""
    private var soloConfirmDialog: Dialog? = null
    private var dlgErrorConfirm: Dialog? = null
    /**
     * One-way latch set by the first setResult call, so later calls from the timer, dialogs or
     * notifications are ignored.
     */
    private var isReturn = false
    /**
     * Seconds already used before this screen opened; it is read once in onCreate, so it must be
     * set before then to shorten the countdown.
     */
    var hasCostTime: Int = 0
    private val adapter = MultiTypeAdapter()
    private var allDatas: List<Any> = mutableListOf()
    /**
     * Countdown subscription, disposed either when a result is sent or when the view is destroyed.
     */
    private var mCountDown: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(152769)
        super.onCreate(savedInstanceState)
        // The host activity must be a PartyBaseActivity, otherwise this cast throws.
        mKTVDataManager = (activity as PartyBaseActivity<*, *>).dataManager
        setPresenter(ChorusListPresenter(this, mKTVDataManager))
        // This fragment is handed to each binder, so rows are rendered per item class and taps
        // come back through this fragment's callbacks.
        adapter.register(
            ChorusSingerBean::class.java,
            ChorusConfirmSingerBinder(context!!, this)
        )
        adapter.register(Marker::class.java, ChorusConfirmSoloBinder(context!!, this))
        // Emits t = 0, 1, … for (31 - hasCostTime) ticks, one per second, starting immediately.
        // For example, hasCostTime 10 gives 21 ticks showing 20 down to 0. A hasCostTime above 31
        // makes the count negative, which intervalRange rejects.
        mCountDown = Observable.intervalRange(0, (TIME_COUNTDOWN + 1) - hasCostTime, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { t: Long ->
                            val aliveHasCostTime = TIME_COUNTDOWN - hasCostTime - t
                            // Splits the remaining seconds into minutes and seconds, so 75 becomes
                            // 1 and 15, and 20 becomes 0 and 20.
                            txtCountdown.setText(
                                    ResourceUtils.getFormattedString(R.string.Ua, aliveHasCostTime / 60, aliveHasCostTime % 60)
                            )
                        },
                        IgnoreErrorConsumer,
                        {
                            // Completion comes only after the last tick, meaning time ran out, so
                            // this reports -1 and shows the error dialog. Disposing the
                            // subscription earlier prevents this call.
                            showErrorConfirmDialog()
                        }
                )
        AppMethodBeat.o(152769)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(152773)
        val rootView = inflater.inflate(R.layout.M0, container, false)
        AppMethodBeat.o(152773)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(152784)
        super.onViewCreated(view, savedInstanceState)
        txtCancel.setOnClickListener(this)
        rccChorus.adapter = adapter
        // The list is fixed, so pull-to-refresh and load-more are turned off and the footer view
        // is removed.
        rccChorus.setPullRefreshEnabled(false)
        rccChorus.setLoadingMoreEnabled(false)
        rccChorus.removeLoadingMoreView()
        // The current user must be a UserModel, otherwise this cast throws.
        val userModel = UserManager2.getCurrentUser() as UserModel
        context?.let {
            // Shows the local singer's own avatar, falling back to B2 while loading or on error.
            GlideHelper.withContext(it).load(userModel.avatar)
                    .withErrorResource(R.drawable.B2)
                    .withPlaceholderResource(R.drawable.B2)
                    .withoutAnimation()
                    .into(imgSinger0)
        }
        btnBackward.setOnClickListener(this)
        btnConfirm.setOnClickListener(this)

        // W0 has no branch in onClick, so taps on the background are handled here and do nothing.
        rootView.setOnClickListener(this)
        AppMethodBeat.o(152784)
    }

    /**
     * Runs the presenter's action again, so its result arrives through onDataChanged.
     */
    fun reConnect() {
        AppMethodBeat.i(152787)
        getPresenter()?.performAction()
        AppMethodBeat.o(152787)
    }

    /**
     * Replaces the whole item list and redraws every row; there is no item-level diffing.
     */
    override fun onDataChanged(data: List<Any>) {
        AppMethodBeat.i(152889)
        allDatas = data
        adapter.setItems(data)
        adapter.notifyDataSetChanged()
        AppMethodBeat.o(152889)
    }

    override fun getPresenter(): ActionView? {
        AppMethodBeat.i(152860)
        val actionPresenter = mPresenter
        AppMethodBeat.o(152860)
        return actionPresenter
    }

    fun setPresenter(presenter: ActionView?) {
        mPresenter = presenter
    }

    override fun onLoading() {}

    fun onLoadFinish() {}

    override fun onDestroyView() {
        AppMethodBeat.i(152842)
        super.onDestroyView()
        // Disposing stops ticks from writing to views after they are released and also stops the
        // timeout completion from firing.
        if (mCountDown != null) mCountDown!!.dispose()
        AppMethodBeat.o(152842)
    }

    private fun finishSelf() {
        AppMethodBeat.i(152849)
        val parentFragment = parentFragment
        // A nested fragment is popped from its parent's child manager; otherwise it is popped from
        // the activity's manager.
        val fragmentManager = if (parentFragment != null) parentFragment.childFragmentManager else activity?.supportFragmentManager
        fragmentManager?.popBackStack()
        AppMethodBeat.o(152849)
    }

    override fun handleMessage(message: Message) {
        AppMethodBeat.i(152900)
        // 900403 carries a RoomMessageCommand for the KTV notify handler
        if (message.what == 900403) {
            onKtvNotifyCommand(message.obj as RoomMessageCommand)
        }
        AppMethodBeat.o(152900)
    }

    private fun onKtvNotifyCommand(command: RoomMessageCommand) {
        AppMethodBeat.i(152906)
        // Notify type 6 ends the confirmation with the error dialog
        if (command.notifyType == 6) {
            showErrorConfirmDialog()
        }
        AppMethodBeat.o(152906)
    }

    override fun onClick(view: View) {
        AppMethodBeat.i(152804)
        // yh asks to give up, U returns to the list page (child 0), and Y confirms the stored
        // partner.
        when (view.id) {
            R.id.yh -> giveUpSinging()
            R.id.U -> {
                lytContent.displayedChild = 0
            }
            R.id.Y -> {
                setResult(chorusSingerUid, chorusUserName)
            }
        }
        AppMethodBeat.o(152804)
    }

    override fun onItemClick(view: View, data: Any?, vararg payloads: Any) {
        AppMethodBeat.i(152800)
        // Taps with null data, or with a type other than UserInfo or Marker, do nothing.
        data?.let {
            if (it is UserInfo) {
                // Checked before any view or context is touched, because a detached fragment has
                // no views to bind.
                if (!isAdded) {
                    AppMethodBeat.o(152800)
                    return
                }
                // Stored so the confirm button can send this partner later; a later tap overwrites
                // the earlier choice.
                chorusSingerUid = it.uid
                chorusUserName = it.nickName
                txtPrompt.text = ResourceUtils.getFormattedString(R.string.t8, it.nickName)
                context?.let { context ->
                    GlideHelper.withContext(context).load(it.profile_image)
                            .withErrorResource(R.drawable.B2)
                            .withPlaceholderResource(R.drawable.B2)
                            .withoutAnimation()
                            .into(imgSinger1)
                }
                // Child 1 is the confirmation page showing the chosen partner's name and avatar.
                lytContent.displayedChild = 1

                val params = HashMap<String, Any>()
                // Missing room or song values are logged as empty strings rather than being left
                // out.
                params["room_id"] = mKTVDataManager?.getRoom()?.id ?: ""
                params["room_index"] = mKTVDataManager?.getRoom()?.index ?: ""
                params["song_id"] = mKTVDataManager?.getSinger()?.song_id ?: ""
                params["media_type"] = "collab"
                AppEventLogger.getInstance().trackClick(
                        mKTVDataManager?.getLogExtras()?.record?.page,
                        "choose_user",
                        mKTVDataManager?.getLogExtras()?.record?.source,
                        params
                )
            } else if (it is Marker) {
                showSoloConfirmDialog()
            }
        }
        AppMethodBeat.o(152800)
    }

    private fun showSoloConfirmDialog() {
        AppMethodBeat.i(152825)
        val context = context
        if (context == null) {
            AppMethodBeat.o(152825)
            return
        }
        // The positive button reports uid 0 with an empty name, which is the solo result; the
        // negative button only closes the dialog.
        soloConfirmDialog = DialogUtils.createMessageDialog(context, null, ResourceUtils.getString(R.string.v8), ResourceUtils.getString(R.string.R5), DialogInterface.OnClickListener { dialog, which ->
            AppMethodBeat.i(152614)
            setResult(0, "")
            dialog.dismiss()
            AppMethodBeat.o(152614)
        }, ResourceUtils.getString(R.string.ktv_p), DismissClickListener)
        // The dialog is shown only while the context is alive, but the click below is logged
        // either way.
        if (context.isContextAlive) {
            soloConfirmDialog?.show()
        }

        val params = HashMap<String, Any>()
        params["room_id"] = mKTVDataManager?.getRoom()?.id ?: ""
        params["room_index"] = mKTVDataManager?.getRoom()?.index ?: ""
        params["song_id"] = mKTVDataManager?.getSinger()?.song_id ?: ""
        params["media_type"] = "solo"
        AppEventLogger.getInstance().trackClick(
                mKTVDataManager?.getLogExtras()?.record?.page,
                "choose_user",
                mKTVDataManager?.getLogExtras()?.record?.source,
                params
        )

        AppMethodBeat.o(152825)
    }

    /**
     * Confirming here reports uid -1 with an empty name, the same value used for the timeout and
     * error paths.
     */
    fun giveUpSinging() {
        AppMethodBeat.i(152811)
        val context = context
        if (context == null) {
            AppMethodBeat.o(152811)
            return
        }
        val confirmDialog = DialogUtils.createMessageDialog(context, null, ResourceUtils.getString(R.string.u8), ResourceUtils.getString(R.string.R5), DialogInterface.OnClickListener { dialog, which ->
            AppMethodBeat.i(152553)
            // After detachment, the dialog stays open and no result is sent.
            if (isAdded) {
                setResult(-1, "")
                dialog.dismiss()
            }
            AppMethodBeat.o(152553)
        },
                ResourceUtils.getString(R.string.ktv_p),
                DialogInterface.OnClickListener { dialog, which ->
                    AppMethodBeat.i(152559)
                    if (isAdded) {
                        dialog.dismiss()
                    }
                    AppMethodBeat.o(152559)
                })
        // Unlike the solo dialog, this one is shown without a context-alive check.
        confirmDialog?.show()
        val params = HashMap<String, Any>()
        params["room_id"] = mKTVDataManager?.getRoom()?.id ?: ""
        params["room_index"] = mKTVDataManager?.getRoom()?.index ?: ""
        params["song_id"] = mKTVDataManager?.getSinger()?.song_id ?: ""
        params["media_type"] = "none"
        AppEventLogger.getInstance().trackClick(
                mKTVDataManager?.getLogExtras()?.record?.page,
                "choose_user",
                mKTVDataManager?.getLogExtras()?.record?.source,
                params
        )
        AppMethodBeat.o(152811)
    }

    /**
     * Order matters here. The latch is set first, then the timer stops so it cannot complete and
     * report again, then the solo dialog closes. The latch is set before the parent check, so if
     * the parent is not a PartyFragment the result is dropped and cannot be sent again.
     */
    private fun setResult(chorusSingerUid: Long, chorusUserName: String) {
        AppMethodBeat.i(152834)
        if (isReturn) {
            AppMethodBeat.o(152834)
            return
        }
        isReturn = true
        if (mCountDown != null) mCountDown!!.dispose()
        soloConfirmDialog?.dismiss()
        val fragment = parentFragment
        if (fragment is PartyFragment) {
            fragment.setChorusConfirmResult(chorusSingerUid, chorusUserName)
        }
        AppMethodBeat.o(152834)
    }

    /**
     * Stateless listener shared by dialogs whose button only closes them.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            AppMethodBeat.i(152632)
            dialog.dismiss()
            AppMethodBeat.o(152632)
        }
    }

    /**
     * setResult runs first, so a result already sent is left unchanged. Even then the error dialog
     * still appears, unless one is already showing.
     */
    private fun showErrorConfirmDialog() {
        AppMethodBeat.i(152916)
        setResult(-1, "")
        if (dlgErrorConfirm != null && dlgErrorConfirm!!.isShowing) {
            AppMethodBeat.o(152916)
            return
        }
        activity?.let {
            if (it.isActivityAlive) {
                dlgErrorConfirm = DialogUtils.createTextDialog(it, "", ResourceUtils.getString(R.string.M5), ResourceUtils.getString(R.string.ktv_g), NoOpClickListener
                )
                // Not cancelable, so the dialog can only be closed from its button. The button's
                // listener, NoOpClickListener, does nothing by itself.
                dlgErrorConfirm?.setCancelable(false)
                dlgErrorConfirm?.show()
            }
        }
        AppMethodBeat.o(152916)
    }

    private object NoOpClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
        }
    }

    /**
     * Timer errors are swallowed. An errored stream never completes, so no timeout result or error
     * dialog follows an error.
     */
    private object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            AppMethodBeat.i(152581)
            AppMethodBeat.o(152581)
        }
    }

    /**
     * These views are looked up from the fragment's view, so they are only usable between
     * onViewCreated and onDestroyView.
     */
    private val rootView: ViewGroup by bindView(R.id.W0)
    private val txtCancel: View by bindView(R.id.yh)
    private val txtCountdown: TextView by bindView(R.id.Hh)
    private val lytContent: ViewAnimator by bindView(R.id.N8)
    private val rccChorus: TypeRecyclerView by bindView(R.id.ed)
    private val imgSinger0: ImageView by bindView(R.id.B4)
    private val imgSinger1: ImageView by bindView(R.id.C4)
    private val txtPrompt: TextView by bindView(R.id.gi)
    private val btnBackward: Button by bindView(R.id.U)
    private val btnConfirm: Button by bindView(R.id.Y)

    companion object {
        // Length of the confirmation window in seconds; it sets both the tick count and the
        // displayed remaining time.
        const val TIME_COUNTDOWN = 30L
    }

}
