/*
 * Locates services by interface: register reads an annotation on the interface naming an
 * implementation class, builds it by reflection, runs one annotated init method and stores it in
 * ServiceRegistry under the interface's simple name. get looks it up by that same key, so register
 * must run first.
 */
package com.lorrenia.zeldaplugin.core

import android.util.Log
import annotations.clazz.AbsClazzName
import annotations.clazz.MethodAnnotation
import java.lang.reflect.Method

/**
 * 服务
 */
interface IService {

    companion object ServiceLocator {

        /**
         * Does nothing when the annotation is missing, its class name is empty or that simple name
         * is already registered.
         */
        fun <T : IService> register(clazz: Class<T>) {
            try {
                val absName =
                    clazz.getAnnotation(AbsClazzName::class.java) ?: return
                val absClazzName = absName.absClazzName
                if (absClazzName.isNotEmpty() && !ServiceRegistry.contains(clazz.simpleName)) {
                    val target =
                        Class.forName(absClazzName).newInstance() as T
                    var init: Method? = null
                    // Only the first public method carrying MethodAnnotation is invoked, once,
                    // before the instance is stored.
                    for (method in clazz.methods) {
                        val annotation =
                            method.getAnnotation(MethodAnnotation::class.java)
                        if (annotation != null) {
                            init = method
                            break
                        }
                    }
                    init?.invoke(target)
                    val tag = clazz.simpleName

                    ServiceRegistry.register(tag, target)
                }
            } catch (e: InstantiationException) {
                Log.e("IService", e.message)
            } catch (e: IllegalAccessException) {
                Log.e("IService", e.message)
            } catch (e: ClassNotFoundException) {
                Log.e("IService", e.message)
            }
        }

        /**
         * Returns null and logs when nothing is registered under the simple name.
         */
        fun <T : IService> get(clazz: Class<T>): T? {
            val tag = clazz.simpleName
            val service = ServiceRegistry.get(tag)
            if (service == null) {
                Log.e("IService", clazz.simpleName + " Service must register!!!")
            }
            return service as T?
        }
    }
}
