/*
 * Holds service instances keyed by name, filled by IService.register and read by IService.get;
 * registering an existing name overwrites it.
 */
package com.lorrenia.zeldaplugin.core

/**
 * 服务注册
 */
object ServiceRegistry {

    private val services: HashMap<String, IService>

    init {
        services = HashMap()
    }

    fun register(name: String, service: IService) {
        services[name] = service
    }

    operator fun get(name: String): IService? {
        return services[name]
    }

    @Synchronized
    fun contains(name: String): Boolean {
        return services[name] != null
    }
}
