/*
 * Shows the post-entry chooser as a dialog, and the activity finishes when the dialog is dismissed
 * or an entry is chosen. On creation it reads the entry list stored as JSON in AppPreferences and
 * falls back to four built-in entries when that list is empty. EntryListMapper then filters and
 * indexes the entries, and CreateEntranceDialogFragment shows them. The activity acts as the
 * dialog's listener and routes a chosen entry's jumpUrl through LinkRouter. open starts the
 * activity only after the login check reports a logged-in user.
 */
package com.lorrenia.quasato.lofter.post.activity

import androidx.annotation.DrawableRes
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.horadrim.android.sargam.R
import com.quasato.lorrenia.capturelib.template.download.isDeviceSupported
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.contentclassify.category.model.CreateEntranceModel
import com.lorrenia.quasato.contentclassify.category.ui.CreateEntranceDialogFragment
import com.lorrenia.quasato.contentclassify.category.ui.component.CreateEntranceComponent
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.observers.DisposableObserver

/**
 * 发布入口的Activity
 */
class PostEntranceActivity : SMBaseActivity(), CreateEntranceDialogFragment.EntranceListener {
    /**
     * The list last handed to the dialog, set just before the dialog is shown.
     */
    private var mEntryModelList: List<CreateEntranceComponent.Model>? = null

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        showEntryFragment()
    }

    override fun configSwipeBack() {
    }

    override fun getCurrentPageName(): String {
        return "post_entrance"
    }

    private fun showEntryFragment() {
        val subscriber = object : DisposableObserver<List<CreateEntranceComponent.Model>>() {
            override fun onNext(list: List<CreateEntranceComponent.Model>) {
                showFragment(list)
            }

            // An error is dropped, so no dialog appears for that load.
            override fun onError(e: Throwable) {}

            override fun onComplete() {}

            private fun showFragment(list: List<CreateEntranceComponent.Model>) {
                mEntryModelList = list
                // The activity is passed as the dialog's EntranceListener, so its onDismiss and
                // onItemClick receive the dialog's events.
                val dialogFragment = CreateEntranceDialogFragment.newInstance(null, list, this@PostEntranceActivity)
                (dialogFragment).showAllowingStateLoss(supportFragmentManager, CreateEntranceDialogFragment::class.java.simpleName)
            }
        }

        // The stored JSON is used when it yields entries, and an empty result switches to
        // localEntryList. The list then passes through EntryListMapper before the transformer and
        // the subscriber.
        Observable.fromCallable<List<CreateEntranceModel>> {
            var list: List<CreateEntranceModel>? = JsonUtils.fromJsonList(AppPreferences.postEntryListJson, CreateEntranceModel::class.java)
            if (ListUtils.isEmpty(list)) {
                list = localEntryList()
            }
            list
        }.map(EntryListMapper).compose<List<CreateEntranceComponent.Model>>(CacheTransformers.defaultTransformer()).subscribe(subscriber)

        addDispose(subscriber)
    }

    override fun onDismiss() {
        finish()
    }

    override fun onItemClick(model: CreateEntranceComponent.Model?) {
        // A null model does nothing; otherwise the route is opened before the activity finishes.
        model?.run {
            LinkRouter.openRoute(this@PostEntranceActivity, jumpUrl)
            finish()
        }
    }

    override fun finish() {
        super.finish()
        //去掉已有的跳转动画
        overridePendingTransition(0, 0)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reports each window focus change to AppMethodBeat of the Matrix trace library.
        com.tencent.matrix.trace.core.AppMethodBeat.at(this, hasFocus)
    }

    /** Bundled icon of a local entry, as a URI the entry component loads like a remote icon. */
    private fun drawableUri(@DrawableRes id: Int): String = "android.resource://$packageName/$id"

    private fun localEntryList(): List<CreateEntranceModel> {
        val list = mutableListOf<CreateEntranceModel>()
        DeepLinkUtils.apply {
            list.add(CreateEntranceModel(90,
                    ResourceUtils.getString(R.string.c3s),
                    drawableUri(R.drawable.byp),
                    getPublishLibraryUrl()))
            list.add(CreateEntranceModel(80,
                    ResourceUtils.getString(R.string.feed_h1),
                    drawableUri(R.drawable.byz),
                    getCaptureUrl(false)))
            list.add(CreateEntranceModel(100,
                    ResourceUtils.getString(R.string.c3v),
                    drawableUri(R.drawable.byt),
                    getContestsUrl()))
            list.add(CreateEntranceModel(70,
                    ResourceUtils.getString(R.string.cq4),
                    drawableUri(R.drawable.bz0),
                    getLibraryUrl("Hot")))
        }
        return list
    }

    /**
     * 入口列表入门口，负责结果到Model的映射
     */
    private object EntryListMapper : Function<List<CreateEntranceModel>, List<CreateEntranceComponent.Model>> {

        override fun apply(postEntryList: List<CreateEntranceModel>): List<CreateEntranceComponent.Model> {
            //进行设备过滤
            val filterList = mutableListOf<CreateEntranceModel>()
            // Entries keep their input order, and only id 111 is conditional: it is kept when
            // isDeviceSupported() returns true and skipped otherwise. Entries with a null id are
            // kept. For ids 90, 111, 80 on an unsupported device, the result is 90 and 80.
            for (entry in postEntryList) {
                //设备不支持时不显示id为111的入口
                val id = entry.id
                if (id != null && id == 111L) {
                    if (isDeviceSupported()) {
                        filterList.add(entry)
                        continue
                    }
                    continue
                }
                filterList.add(entry)
            }

            //对数据结果塞到下一层需要的数据
            return filterList.mapIndexed { index, createEntranceModel ->
                CreateEntranceComponent.Model(index, createEntranceModel.id, createEntranceModel.imageUrl, createEntranceModel.name, createEntranceModel.jumpUrl)
            }
        }
    }

    companion object {

        @JvmStatic
        fun open(context: Context?) {
            // A null context returns at once without any login check.
            RxTempUserHelper(context ?: return)
                    .requestLoginStatus(false, LoginConfig.phoneLoginText)
                    .subscribe { isLoggedIn ->
                        if (isLoggedIn) {
                            context?.run {
                                startActivity(Intent(context, PostEntranceActivity::class.java))
                            }
                        }
                    }
        }
    }

}
