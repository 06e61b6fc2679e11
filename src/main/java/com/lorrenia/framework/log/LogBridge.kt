package com.lorrenia.framework.log

import com.lorrenia.framework.router.Router
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Every call routes to the "app" module; if none is registered, calls do nothing and
 * getPublicParam returns null.
 */
object LogBridge {

    /**
     * 记录事件
     * @category 事件的分类
     * @page 页面名称
     * @action 动作
     * @label 事件名
     * @params 图层信息
     */
    fun recordLog(category: String?, page: String?, action: String?, label: String?, params: Map<String, Any?>?) {
        // The handler receives these positionally: category, page, action, label, params.
        Router.call("app", "/log/recordLog", category, page, action, label, params)
    }

    /**
     * 上传日志
     */
    fun uploadLog() {
        Router.call("app", "/log/uploadLog")
    }

    fun uploadLogAsync() {
        AndroidSchedulers.mainThread().scheduleDirect(LogUploadTask)
    }

    /**
     * 注册一个公共参数
     * @key 参数的key
     * @value 参数的值
     */
    fun registerPublicParam(key: String, value: Any?) {
        Router.call("app", "/log/registerPublicParam", key, value)
    }

    /**
     * 取消一个公共参数
     * @key 要取消的参数
     */
    fun unregisterPublicParam(key: String) {
        Router.call("app", "/log/unregisterPublicParam", key)
    }

    /**
     * 获取一个公共参数
     * @key 参数的key
     */
    fun getPublicParam(key: String): Any? {
        return Router.call("app", "/log/getPublicParam", key)
    }
}
