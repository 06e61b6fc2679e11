/*
 * Declares the family feature's service contract as an IService, which FamilyServiceLocator
 * resolves at run time and forwards to. The @AbsClazzName annotation carries the name of a class
 * in the familylib package. Most operations open screens or return fragments, while the join
 * methods report outcomes through Runnable callbacks.
 */
package com.lorrenia.quasato.familyinterface

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import annotations.clazz.AbsClazzName
import annotations.clazz.MethodAnnotation
import com.lorrenia.quasato.familyinterface.bean.CreateFamilyInfo
import com.lorrenia.quasato.familyinterface.bean.PatchJoinFamilyRequest
import com.lorrenia.quasato.general.share.ShareCallbackProvider
import com.lorrenia.zeldaplugin.core.IService
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.ArrayList

@AbsClazzName(absClazzName = "com.lorrenia.quasato.familylib.FamilyProvider")
interface IFamilyService : IService {

    /**
     * Declared non-null, so an implementation must return a Fragment for any page and source pair.
     * Callers going through the locator still get null when no service is found.
     */
    fun getPageFragment(page: String, source: String): Fragment

    /**
     * Typed only as non-null Any, so callers must know the concrete type to use the result.
     */
    fun getData(): Any

    fun openFamilyMoment(
        context: Context,
        familyId: String?,
        isScrollToMenu: String?,
        isMomentUpdate: Boolean?,
        tabIndex: Int?
    )

    fun openFamilyEntry(context: Context)

    fun openFamilyList(context: Context)

    fun openFamilyFromJson(currentActivity: FragmentActivity?, dataJson: String?)

    fun createFamily(context: Context, familyId: String?, familyTagLists: ArrayList<CreateFamilyInfo.FamilyTag>?)

    fun openFamilyDetail(context: Context, familyId: String)

    fun openFamilyGroup(
        supportFragmentManager: FragmentManager,
        groupId: String
    )

    /**
     * 主动调用加入家族
     * @param familyId family Id
     * @param showToast 是否显示toast
     * @param onNext 回调方法
     */
    fun joinFamily(
        familyId: String?,
        showToast: Boolean,
        onNext: Runnable?
    ): Any?

    fun joinFamilyByInviteCode(
        familyId: String?,
        inviteCode: String?,
        return_iferr: Boolean,
        onNext: Runnable?,
        onError: Runnable?
    ): Any?

    fun patchJoinFamily(
        request: PatchJoinFamilyRequest,
        showToast: Boolean,
        onNext: Runnable?,
        onFinish: Runnable?
    ): Any?

    fun subscribe(activity: AppCompatActivity, function: Consumer<Any>): Disposable?

    fun observeFamilyEvents(): Disposable

    @MethodAnnotation
    fun init()

    /**
     * Unlike observeFamilyEvents, this is nullable, so an implementation may return no helper for
     * a given activity.
     */
    fun createShareRecordHelper(activity: Activity): ShareCallbackProvider?
}
