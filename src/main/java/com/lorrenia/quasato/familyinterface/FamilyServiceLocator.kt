/*
 * Static facade that forwards every family operation to an IFamilyService implementation looked up
 * through IService.get. The lookup runs once, on the first read of service, and the lazy delegate
 * keeps its result, null included, for the life of the object. Each forwarder uses a safe call, so
 * when no implementation is found the call does nothing and returns null. @JvmStatic lets Java
 * callers reach these as plain static methods.
 */
package com.lorrenia.quasato.familyinterface

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.lorrenia.quasato.familyinterface.bean.CreateFamilyInfo
import com.lorrenia.quasato.familyinterface.bean.PatchJoinFamilyRequest
import com.lorrenia.quasato.general.share.ShareCallbackProvider
import com.lorrenia.zeldaplugin.core.IService
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.ArrayList

object FamilyServiceLocator {

    @JvmStatic
    fun openFamilyMoment(
        context: Context, familyId: String?, isScrollToMenu: String? = null, isMomentUpdate: Boolean? = false, tabIndex: Int? = 0) {
        service?.openFamilyMoment(context, familyId, isScrollToMenu, isMomentUpdate, tabIndex)
    }

    @JvmStatic
    fun openFamilyEntry(context: Context) {
        service?.openFamilyEntry(context)
    }

    @JvmStatic
    fun createFamily(context: Context, familyId: String?, familyTagLists: ArrayList<CreateFamilyInfo.FamilyTag>?) {
        service?.createFamily(context, familyId, familyTagLists)
    }

    @JvmStatic
    fun openFamilyList(context: Context) {
        service?.openFamilyList(context)
    }

    @JvmStatic
    fun openFamilyFromJson(currentActivity: FragmentActivity?, msg: String?) {
        service?.openFamilyFromJson(currentActivity, msg)
    }

    @JvmStatic
    fun openFamilyDetail(context: Context, familyId: String) {
        service?.openFamilyDetail(context, familyId)
    }

    @JvmStatic
    fun openFamilyGroup(supportFragmentManager: FragmentManager,
                                groupId: String) {
        service?.openFamilyGroup(supportFragmentManager, groupId)
    }

    @JvmStatic
    fun getPageFragment(page: String, source: String): Fragment? {
        return service?.getPageFragment(page, source)
    }

    @JvmStatic
    fun getData(): Any? {
        return service?.getData()
    }

    @JvmStatic
    fun joinFamily(
        familyId: String?,
        showToast: Boolean,
        onNext: Runnable?
    ): Any? {
        // The Any? result from the service is passed back unchanged; null can mean either no
        // service or a null result from the implementation.
        return service?.joinFamily(familyId, showToast, onNext)
    }

    @JvmStatic
    fun joinFamilyByInviteCode(
        familyId: String?,
        inviteCode: String?,
        return_iferr: Boolean,
        onNext: Runnable?,
        onError: Runnable?
    ): Any? {
        return service?.joinFamilyByInviteCode(familyId, inviteCode, return_iferr, onNext, onError)
    }

    @JvmStatic
    fun patchJoinFamily(
        request: PatchJoinFamilyRequest,
        showToast: Boolean,
        onNext: Runnable?,
        onFinish: Runnable?
    ): Any? {
        return service?.patchJoinFamily(request, showToast, onNext, onFinish)
    }

    @JvmStatic
    fun subscribe(activity: AppCompatActivity, function: Consumer<Any>): Disposable? {
        return service?.subscribe(activity, function)
    }

    @JvmStatic
    fun observeFamilyEvents(): Disposable? {
        return service?.observeFamilyEvents()
    }

    @JvmStatic
    fun createShareRecordHelper(activity: Activity): ShareCallbackProvider? {
        return service?.createShareRecordHelper(activity)
    }

    /**
     * lazy uses its default synchronized mode, so concurrent first calls still resolve the service
     * only once.
     */
    private val serviceLazy = lazy {
        IService.get(IFamilyService::class.java)
    }

    /**
     * Each access reads the lazy value instead of holding its own copy, so every forwarder shares
     * the single lookup result.
     */
    private val service: IFamilyService?
    get() = serviceLazy.value
}
