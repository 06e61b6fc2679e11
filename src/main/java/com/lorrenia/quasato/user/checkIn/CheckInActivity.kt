/*
 * Runs the daily check-in screen: CheckInRepository loads the page model, setData turns it into a
 * mixed list of award counter, award row, notes header and tips for CheckInAdapter, and a check-in
 * tap from the adapter callback goes through CheckInSingletons.requestCheckIn. On success the
 * increment is animated, and 400 ms later the same model objects the adapter holds are changed in
 * place and the list is redrawn. Both subscribers are fields that are reused on every request, and
 * each subscription's disposable is registered through addDispose. onCreate sets the layout, then
 * runs initView, initData and setListener in that order.
 */
package com.lorrenia.quasato.user.checkIn

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.common.component.SectionComponent
import com.lorrenia.common.component.TipComponent
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.NoContentView
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.model.CheckInPageModel
import com.lorrenia.quasato.user.model.CheckInResultModel
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class CheckInActivity : MVPActivity<CheckInBasePresenter, CheckInView>(), CheckInView {
    private val mToolbar: Toolbar by bindView(R.id.toolbar)
    private val mRvPageList: RecyclerView by bindView(R.id.rv_page_list)
    private val mViewNoContent: NoContentView by bindView(R.id.view_no_content)
    private val mLayoutGetVip: RelativeLayout by bindView(R.id.layout_get_vip)
    private val mTvVipDesc: TextView by bindView(R.id.tv_vip_desc)
    private val mTvGetVip: TextView by bindView(R.id.tv_get_vip)
    private val mSTProgress: STLoadingView by bindView(R.id.st_progress)
    private val mAnimText: TextView by bindView(R.id.tv_anim_text)
    /**
     * Held as one instance so that setNewData can change the very object the adapter is already
     * showing, instead of building a new list.
     */
    private val mAwardModel by lazy {
        AwardCountComponent.AwardModel()
    }
    private val mCheckInModel by lazy {
        CheckInAwardViewComponent.CheckInAwardListModel()
    }
    private val mAdapter by lazy {
        CheckInAdapter()
    }

    private fun initData() {
        // Subscribes the same field-held subscriber each time, so a retry from the no-content view
        // goes through the same handlers; the disposable is read after subscribing.
        CheckInRepository.fetchCheckInPage().subscribe(pageDataSubscriber)
        addDispose(pageDataSubscriber.getDisposable())
    }

    private fun initView() {
        setSupportActionBar(mToolbar)
        mToolbar.setNavigationOnClickListener {
            this.finish()
        }
        mRvPageList.layoutManager = LinearLayoutManager(this)
        mRvPageList.adapter = mAdapter
        // The VIP banner shows only for users who are not VIP; setListener hides it again when a
        // recharge succeeds while the page is open.
        if (UserManager2.isVip()) {
            mLayoutGetVip.visibility = View.GONE
        } else {
            mLayoutGetVip.visibility = View.VISIBLE
        }
    }

    private fun setData(model: CheckInPageModel) {
        val list = ArrayList<Any>()
        model.checkInAwardTitleImage?.let {
            model.checkInAwardNum
        }
        mAwardModel.imageUrl = model.checkInAwardTitleImage
        // Current and total both start at the loaded count, so nothing animates at first. For
        // example, 30 gives current 30 and total 30, and after a check-in returning totalAwardNum
        // 40, setNewData makes current 30 and total 40.
        mAwardModel.currentCount = model.checkInAwardNum ?: 0
        mAwardModel.totalCount = model.checkInAwardNum ?: 0
        list.add(mAwardModel)
        // The award row is added only when the server sends an award list; haveCheckedCount
        // becomes checkInDays, which setNewData uses as the index of the next award.
        model.checkInAwardList?.let {
            mCheckInModel.awards = it
            mCheckInModel.haveCheckedIn = model.haveCheckedIn ?: false
            mCheckInModel.checkInDays = model.haveCheckedCount ?: 0
            list.add(mCheckInModel)
        }
        // The notes header is added whenever the note list is non-null, even if it holds no notes.
        model.checkInNoteList?.let {
            list.add(SectionComponent.SectionModel(getString(R.string.user_text_notes)))
            it.forEach {
                list.add(TipComponent.TipModel(it))
            }
        }

        model.vipDescription?.let {
            mTvVipDesc.text = it
        }
        // A new list is committed on each load, but it reuses the two shared models, so their
        // earlier state is overwritten rather than duplicated.
        mAdapter.commitData(list)
    }

    private fun setListener() {
        mTvGetVip.setOnClickListener {
            LinkRouter.openRoute(this, DeepLinkUtils.getVipRechargeUrl())
            AppEventLogger.getInstance().reportEvent(getCurrentPageName(), "click", "vip_recharge", getSourceName(), null)
        }
        mViewNoContent.setListener(object : QuasaToButton.ClickListener {
            override fun onClick(view: View) {
                initData()
            }
        })

        mAdapter.callback = (object : com.lorrenia.quasato.user.checkIn.CheckInAdapter.CheckInCallback {
            override fun onCheckIn() {
                // The progress view is shown here and hidden only in checkInSubscriber.onFinished.
                mSTProgress.startLoading()
                mSTProgress.visibility = View.VISIBLE
                CheckInSingletons.requestCheckIn().subscribe(checkInSubscriber)
                this@CheckInActivity.addDispose(checkInSubscriber.getDisposable())
                AppEventLogger.getInstance().reportEvent(getCurrentPageName(), "click", "check_in", getSourceName(), null)
            }
        })

        UserManager2.observeRechargeVipSuccess()
                .subscribe {
                    mLayoutGetVip.visibility = View.GONE
                }
                .let(this::addDispose)
    }


    private fun setNewData(result: CheckInResultModel) {
        CheckInTextAnimator.playIncrementAnimation(mAnimText, result.increaseAwardNum ?: 0)
        // The 400 ms delay lets the increment animation start before the counts and the award row
        // are redrawn.
        Observable.just(result)
                .delay(400, TimeUnit.MILLISECONDS)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe {
                    mAwardModel.currentCount = mAwardModel.totalCount
                    mAwardModel.totalCount = result.totalAwardNum ?: 0
                    // checkInDays is used as an index before it is incremented. For example, with
                    // 2 days done, awards[2] is marked checked and checkInDays becomes 3.
                    mCheckInModel.awards?.get(mCheckInModel.checkInDays)?.haveCheckedIn = true
                    mCheckInModel.haveCheckedIn = true
                    mCheckInModel.checkInDays++
                    mAdapter.notifyDataSetChanged()
                }
                .let {
                    this.addDispose(it)
                }

    }

    override fun createPresenter(): CheckInBasePresenter {
        return CheckInPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_in)
        // Records when the user opened this page, before any data is loaded.
        UserPrefs.userLastEnterCheckInActTime = System.currentTimeMillis()
        initView()
        initData()
        setListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        mSTProgress.stopLoading()
    }

    /**
     * Handles the check-in request result: success updates the page and logs "success", while a
     * failure shows a dialog or a toast and logs the error code.
     */
    private val checkInSubscriber = object : ApiSubscriber<CheckInResultModel?>() {
        override fun onData(t: CheckInResultModel?) {
            // A null result still logs success but leaves the page unchanged.
            t?.let {
                setNewData(it)
            }
            AppEventLogger.getInstance().reportEvent(getCurrentPageName(), "request", "check_in", getSourceName(), CollectionUtils.buildMap("result", String.format("success")))
        }

        override fun onNetworkError(tr: Throwable) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.tip_network_error))
        }

        override fun onServerError(code: Int, message: String?) {
            when (code) {
                // This error is explained in a dialog instead of a toast
                130001 -> {
                    // The dialog is built in every case but shown only if the activity is still
                    // alive, so a late response cannot show it on a finished screen.
                    SMAlertDialog.Builder(this@CheckInActivity).apply {
                        setTitleText(ResourceUtils.getString(R.string.check_in_dialog_title))
                        setMessageText(message)
                        setPositiveButtonTextWithListener(ResourceUtils.getString(R.string.user_text_ok).uppercase(), null)
                        setCancelableAndTouch(true)
                    }
                            .let {
                                if (ActivityStateUtils.isAlive(this@CheckInActivity)) {
                                    it.create().show()
                                }
                            }
                    // Redraws the list after the rejection so the adapter rows are rebound.
                    mAdapter.notifyDataSetChanged()
                }
                else -> {
                    ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.tip_unknown_error))
                }
            }
            // Logs every server failure with its numeric code, e.g. "failed: 130001".
            AppEventLogger.getInstance().reportEvent(getCurrentPageName(), "request", "check_in", getSourceName(), CollectionUtils.buildMap("result", String.format("failed: %s", code.toString())))

        }

        override fun onFinished() {
            mSTProgress.visibility = View.GONE
            mSTProgress.stopLoading()
        }
    }

    /**
     * Handles the page load: a null model or any error shows the no-content view, whose button
     * calls initData again.
     */
    private val pageDataSubscriber = object : ApiSubscriber<CheckInPageModel?>() {
        override fun onData(t: CheckInPageModel?) {
            t?.let {
                if (it.haveCheckedIn == true) {
                    // When the server says today's check-in is already done but the repository
                    // still reports one as due, the current time is stored as the last check-in.
                    if (CheckInRepository.shouldCheckIn())
                        UserPrefs.userLastCheckInTime = System.currentTimeMillis()
                }
                mViewNoContent.hide()
                setData(it)
            } ?: mViewNoContent.show()
        }

        override fun onNetworkError(tr: Throwable) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.tip_network_error))
            mViewNoContent.show()
        }

        override fun onServerError(code: Int, message: String?) {
            ToastUtils.showShort(message ?: getString(R.string.tip_unknown_error))
            mViewNoContent.show()
        }

        // Called for both success and failure, so the progress view does not stay visible after a
        // load.
        override fun onFinished() {
            mSTProgress.visibility = View.GONE
            mSTProgress.stopLoading()
        }

    }

    /**
     * Used as the page name in every event this screen reports.
     */
    override fun getCurrentPageName(): String {
        return "daily_check_in"
    }
}
