/*
 * Gives the family module typed entry points into the "app" module: each method passes a path
 * string and its arguments to Router.call. Where a value comes back, it is cast to the expected
 * type, and the casts differ in how strictly they handle an unexpected result.
 */
package com.lorrenia.quasato.familyinterface

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.lorrenia.framework.router.Router
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.general.share.ShareCallbackProvider

object FamilyRouter {

    fun jumpToProfileActivity(context: Context, from: String?) {
        // When from is null nothing is dispatched; inside run, this is the non-null from, passed
        // as the fourth argument.
        from?.run {
            Router.call("app", "/jump2ProfileActivity", context, this, null)
        }
    }

    fun shareFamily(familyInfo: FamilyInfoBean?, shareIds: List<Int>? = null) {
        Router.call("app", "/shareFamily", familyInfo, shareIds)
    }

    fun getFamilyMomentFragment(familyId: String?, isScrollToMenu: Boolean?, fromPage: String): Fragment {
        // The hard cast throws if the routed call returns null or a non-Fragment, so the app side
        // must always supply a Fragment here; the same holds for the two getters below.
        return Router.call("app", "/getFamilyMomentFragment", familyId, isScrollToMenu, fromPage) as Fragment
    }

    fun getFamilySingFragment(familyId: String?, isScrollToMenu: Boolean?): Fragment {
        return Router.call("app", "/getFamilySingFragment", familyId, isScrollToMenu) as Fragment
    }

    fun getFamilyCoverFragment(familyId: String?, isScrollToMenu: Boolean?): Fragment {
        return Router.call("app", "/getFamilyCoverFragment", familyId, isScrollToMenu) as Fragment
    }

    fun startSelectAreaActivityWithResult(context: Context, isFromFamily: Boolean, requestCode: Int, familyId: String?) {
        Router.call("app", "/startSelectAreaActivityWithResult", context, isFromFamily, requestCode, familyId)
    }

    /**
     * 保存图片
     */
    fun downloadPicture(url: String?, pictureType: String?, saveTips: String? = null, status: Int? = null) : String? {
        // This cast admits null, so a null result reaches the caller unchanged.
        return Router.call("app", "/downloadPicture", url, pictureType, saveTips, status) as String?
    }

    /**
     * 页面pause 定义的指令
     */
    fun onPagePause() {
        Router.call("app", "/onPagePause")
    }

    /**
     * 获取push的R信息
     */
    fun getPushRInfo(intent: Intent): String? {
        return  Router.call("app", "/getPushRInfo", intent) as String?
    }

    fun createShareRecordHelper(activity: Activity): ShareCallbackProvider? {
        // The path differs from the method name; the safe cast turns a null or
        // non-ShareCallbackProvider result into null rather than throwing.
        return Router.call("app", "/createShareRecordActivityHelper", activity) as? ShareCallbackProvider
    }
}
