/*
 * Caches A/B test configs and experiment definitions, and builds a JSON exposure payload for
 * experiments whose trigger events have matched. Reads go through ensureLoaded, which fills the
 * configs and experiments maps from stored JSON and sets a flag so later calls skip that step.
 * refresh starts two independent requests on the io scheduler that merge the responses into the
 * maps and persist them. evaluateTrigger scans unexpired experiments, records matching names, and
 * rebuilds exposureResult while holding this object's lock.
 */
package com.lorrenia.abtest

import android.annotation.SuppressLint
import android.os.Build
import com.google.gson.reflect.TypeToken
import com.lorrenia.abtest.internal.AbTestStorage
import com.lorrenia.abtest.internal.ApiService
import com.lorrenia.abtest.internal.DeviceInfo
import com.lorrenia.abtest.internal.ExpInfoLog
import com.lorrenia.abtest.model.ExpTriggerEvent
import com.lorrenia.abtest.model.ExperimentInfo
import com.lorrenia.framework.App
import com.lorrenia.framework.throttle.ApiClientFactory
import com.lorrenia.framework.utils.Gsons
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

/**
 * ABTest 管理类
 *
 * 1. 拉 ABTest 接口
 * 2. 存配置
 * 3. 存实验列表
 * 4. 记录触发的实验
 * 5. 生成实验上报数据
 */
object ExperimentManager {

    /**
     * Created in init from App.INSTANCE when the object is first accessed.
     */
    private val apiService: ApiService

    private val debugEnabled = false

    /** 缓存的实验信息 */
    private val experiments = ConcurrentHashMap<String, ExperimentInfo>()

    /**
     * Maps each top-level key of the config JSON to the string form of its object value; keys
     * whose values are not JSON objects are dropped.
     */
    private val configs = ConcurrentHashMap<String, String>()

    /** 已触发的实验名 */
    private val activeExperimentNames: MutableSet<String> = LinkedHashSet()

    /**
     * Replaced only when a rebuild yields at least one record, so an earlier payload stays in
     * place otherwise.
     */
    private val exposureResult: AtomicReference<String> = AtomicReference("")

    /**
     * Only ensureLoaded sets this, and refresh never clears it, so stored data is read only while
     * it is still false.
     */
    private var configLoaded = false

    init {
        apiService = ApiClientFactory.Builder(App.INSTANCE).create(ApiService::class.java)
    }

    private fun ensureLoaded() {
        if (configLoaded) return
        loadConfigJson(AbTestStorage.remoteConfigs)
        loadExperimentList(AbTestStorage.experimentInfos)

        configLoaded = true
    }

    /** 记录触发的实验并生成上报数据 */
    private fun recordActiveExperiment(info: ExperimentInfo) {
        // The check and the insert share one lock because the LinkedHashSet is not thread-safe,
        // and the payload is rebuilt only when a name is new.
        val name = info.expName
        if (name != null) {
            synchronized(this) {
                if (!activeExperimentNames.contains(name)) {
                    activeExperimentNames.add(name)
                    buildExposureResult()
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun fetchRemoteConfig(callback: ((Boolean, Throwable?) -> Unit)?) {
        // The same manufacturer and model pair is sent with both requests.
        val deviceInfo = DeviceInfo(
            Build.MANUFACTURER,
            Build.MODEL
        )

        // 拉取 config
        apiService.getABTestConfig(deviceInfo).subscribeOn(Schedulers.io())
            .subscribe({
                // The response is parsed into memory before it is persisted, and the callback
                // reports only on this config request, not on the experiment list request.
                val resp = it.string()
                loadConfigJson(resp)
                AbTestStorage.remoteConfigs = resp
                callback?.invoke(true, null)
            }, {
                // On failure the cached and stored configs are left unchanged.
                callback?.invoke(false, it)
            })

        // 拉取 exp List
        apiService.getABTestExperimentList(deviceInfo).subscribeOn(Schedulers.io())
            .subscribe({
                val resp = it.string()
                loadExperimentList(resp)
                AbTestStorage.experimentInfos = resp
            },
                {
                    // 失败时保留已有的实验列表
                })
    }

    /**
     * Null or empty input clears all configs, and a parse error clears them too. Valid JSON only
     * adds or overwrites keys: with cached key a and a new payload {"b":{}}, both a and b remain.
     */
    private fun loadConfigJson(value: String?) {
        if (value.isNullOrEmpty()) {
            configs.clear()
            return
        }

        try {
            val rawData = JSONObject(value)
            for (key in rawData.keys()) {
                val configObject = rawData.optJSONObject(key)
                if (configObject != null) {
                    configs[key] = configObject.toString()
                }
            }
        } catch (exception: Exception) {
            configs.clear()
        }
    }

    /**
     * Null input or an empty list clears the cache. Otherwise entries are merged by expName,
     * entries without a name are skipped, and a later duplicate overwrites an earlier one.
     */
    private fun loadExperimentList(value: String?) {
        try {
            val list: List<ExperimentInfo>? = Gsons.gson.fromJson<List<ExperimentInfo>>(
                value,
                object :
                    TypeToken<List<ExperimentInfo>>() {}.type
            )

            if (!list.isNullOrEmpty()) {
                for (exp in list) {
                    val name = exp.expName
                    if (name != null) {
                        experiments[name] = exp
                    }
                }
            } else {
                experiments.clear()
            }
        } catch (ex: Exception) {
            experiments.clear()
        }
    }

    /**
     * Callers must hold this object's lock, because the method iterates activeExperimentNames. A
     * record is kept only if the experiment is still cached, not expired, and has both a name and
     * a group.
     */
    private fun buildExposureResult() {
        val exposureRecords = arrayListOf<ExpInfoLog>()

        val experimentNames = activeExperimentNames.iterator()
        while (experimentNames.hasNext()) {
            val name = experimentNames.next()
            val info = experiments[name]

            if (info != null && !info.isExpired && info.expName != null && info.expGroup != null) {
                exposureRecords.add(ExpInfoLog(info.expId, info.expGroup))
            }
        }

        if (exposureRecords.isNotEmpty()) {
            Gsons.gson.toJson(exposureRecords)?.let {
                val lastVal = exposureResult.get()
                // The compare uses the value read just above, so a concurrent writer's result wins
                // over this one.
                exposureResult.compareAndSet(lastVal, it)
            }
        }
    }

    /** 请求 AB Test 配置 */
    fun refresh() {
        // No callback is passed, so results show up only through the maps and storage.
        fetchRemoteConfig(null)
    }

    /**
     * Returns null when the key is absent or Gson cannot parse the stored string into clazz.
     */
    fun <T> getConfig(exp: String, clazz: Class<T>): T? {
        val rawConfig = getRawConfig(exp)
        if (!rawConfig.isNullOrEmpty()) {
            try {
                return Gsons.gson.fromJson(rawConfig, clazz)
            } catch (ex: Exception) {
                // 解析失败时返回 null
            }
        }
        return null
    }

    fun <T> getConfigOrDefault(exp: String, clazz: Class<T>, defaultValue: T): T {
        return getConfig(exp, clazz) ?: defaultValue
    }

    fun getRawConfig(exp: String): String? {
        ensureLoaded()
        return configs[exp]
    }

    /**
     * 获取实验结果上报数据
     */
    fun evaluateTrigger(triggerEvent: ExpTriggerEvent): String? {
        ensureLoaded()
        // Returns null when no configs are loaded, even if experiments are cached.
        if (configs.isEmpty()) {
            return null
        }

        // ConcurrentHashMap iteration does not throw if a refresh changes the map during the scan.
        for (info in experiments.values) {
            if (!info.isExpired) {
                val triggerEventConfig = info.expTriggerEvent
                if (triggerEventConfig != null) {
                    if (triggerEventConfig.isMatch(triggerEvent)) {
                        val expName = info.expName
                        if (expName != null && info.expGroup != null) {
                            recordActiveExperiment(info)
                            // Rebuilds even for names already recorded, so the payload reflects
                            // changes to cached experiments.
                            synchronized(this) { buildExposureResult() }
                        }
                    }
                }
            }
        }

        // The payload covers every experiment recorded so far, not only those that matched this
        // event.
        return exposureResult.get()
    }

    /**
     * 获取实验结果上报数据
     */
    fun trigger(
        page: String?,
        module: String?,
        action: String?,
        obj: String?
    ): String? = evaluateTrigger(ExpTriggerEvent(page, module, action, obj))

}
