/*
 * Calls app-module routes by path through Router.call under the "app" target.
 */
package com.lorrenia.quasato.chatinterfacelib

import androidx.fragment.app.Fragment
import com.lorrenia.framework.router.Router

object ChatRouteHelper {

    /**
     *  get家族EventFragment 的实现
     */
    fun getFamilyEventFragment(): Fragment {
        // The cast throws if the route returns null or anything other than a Fragment.
        return Router.call("app", "/getFamilyEventFragment") as Fragment
    }

    /**
     *  request服务器时间
     */
    fun requestServerUtcTime() {
        Router.call("app", "/getServerUtcTime")
    }
}
