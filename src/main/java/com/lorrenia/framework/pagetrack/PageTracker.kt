/*
 * Keeps an ordered trail of visited pages and joins it into an ampersand-separated path string.
 * Activity resumes come in through the lifecycle callbacks installed by register, and fragment
 * attach notices come in as PageEvent objects on the event bus. Both follow the same rule: a class
 * in a clear list empties the trail, and a class in a record list appends an (id, page name) pair.
 * lastActivityHash is shared by both routes and drops an entry whose id repeats the previous one.
 * buildPathString caches its last result, and every change to pathList sets dirty so the cache is
 * rebuilt.
 */
package com.lorrenia.framework.pagetrack

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus

import java.util.concurrent.CopyOnWriteArrayList

/**
 *  页面的轨迹记录
 */
class PageTracker private constructor() : Application.ActivityLifecycleCallbacks {

    /**
     * A class may be in both a record and a clear list; its entry then empties the trail and
     * becomes its first item.
     */
    private val recordFragments = mutableListOf<Class<out Fragment>>()
    private val clearFragments = mutableListOf<Class<out Fragment>>()
    private val recordActivities = mutableListOf<Class<out Activity>>()
    private val clearActivities = mutableListOf<Class<out Activity>>()

    /**
     * Pairs of (tab id or activity hash, page name) in visit order; the copy-on-write list lets
     * removePaths remove while iterating, because iteration walks a snapshot.
     */
    private val pathList = CopyOnWriteArrayList<Pair<Int, String>>()

    /**
     * Id of the last accepted entry, either a fragment event's tabId or an activity's hashCode; a
     * repeated id is ignored, so resuming the same page again adds no duplicate.
     */
    private var lastActivityHash = 0

    /**
     * cachedPath holds the result for count lastIndex and is valid only while dirty is false;
     * starting dirty forces the first call to build.
     */
    private var dirty: Boolean = true
    private var lastIndex: Int = -1
    private var cachedPath: String = ""

    fun recordActivity(clazz: Class<out Activity>){
        recordActivities.add(clazz)
    }

    fun recordFragment(clazz: Class<out Fragment>) {
        recordFragments.add(clazz)
    }

    fun clearFragment(clazz: Class<out Fragment>) {
        clearFragments.add(clazz)
    }

    /**
     * 生成一个以 & 为分隔符的字符串
     * @param count 生成的数量
     * @return 以 & 为分隔符的字符串
     */
    fun buildPathString(count: Int = -1): String {
        // Cache hit only for the same count with no trail change since the last build.
        if (lastIndex == count && !dirty) {
            return cachedPath
        }
        lastIndex = count
        dirty = false
        val stringBuffer = StringBuffer()
        // With 5 entries and count 3, start is 2 and the last three entries are joined; count -1
        // or a count above the size joins all; count 0 gives an empty string.
        val start = if (count == -1 || pathList.size < count) {
            0
        } else {
            pathList.size - count
        }
        pathList.subList(start, pathList.size).forEach {
            stringBuffer.append(it.second)
            stringBuffer.append("&")
        }
        // Strips the trailing separator, so "a&b&" becomes "a&b"; an empty buffer is replaced over
        // 0..0 and stays empty.
        cachedPath = stringBuffer.replace(if (stringBuffer.toString().isNotEmpty()) stringBuffer.length - 1 else 0, stringBuffer.length, "").toString()
        return cachedPath
    }

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
        RxEventBus.getInstance().observe(PageEvent::class.java)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe {
                // Events for classes in neither fragment list are ignored; attached picks adding
                // over removing.
                if (recordFragments.contains(it.fragmentClazz) || clearFragments.contains(it.fragmentClazz)) {
                    if (it.attached) {
                        addFragment(it.tabId, it.fragmentClazz, it.pagePath)
                    } else {
                        removeFragment(it.tabId, it.fragmentClazz, it.pagePath)
                    }
                }
            }
    }

    /**
     * Fragment 离开的时候触发
     */
    fun removeFragment(tabId: Int, fragmentClazz: Class<out Fragment>, pagePath: String?) {
    }

    /**
     * Fragment 进入的时候触发
     */
    fun addFragment(tabId: Int, fragmentClazz: Class<out Fragment>, pagePath: String?) {
        // Uses tabId as the id, so a fragment with the same tabId as the last accepted entry is
        // skipped.
        if (lastActivityHash == tabId) return
        lastActivityHash = tabId
        // Clearing runs before adding, so a class in both lists leaves a trail holding only its
        // own entry.
        if (clearFragments.contains(fragmentClazz)) {
            dirty = true
            pathList.clear()
        }
        if (recordFragments.contains(fragmentClazz)) {
            dirty = true
            // A null pagePath is stored as an empty string.
            pathList.add(Pair(tabId, pagePath ?: ""))
        }
    }

    /**
     * 删除特定[PathKey]中的记录
     * @param removeItems [PathKey]
     */
    @Synchronized
    fun removePaths(removeItems: List<PathKey>) {
        // Matches on both tabId and path and removes every equal pair; a PathKey with a null path
        // matches nothing, because null page paths were stored as empty strings.
        removeItems.forEach { item ->
            pathList.forEach {
                if (item.tabId == it.first && item.path == it.second) {
                    pathList.remove(it)
                    dirty = true
                }
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        // Only activities in a list are handled; the id used is the activity's hashCode.
        if (clearActivities.contains(activity.javaClass) || recordActivities.contains(activity.javaClass)) {
            if (lastActivityHash == activity.hashCode()) return
            lastActivityHash = activity.hashCode()
            if (clearActivities.contains(activity.javaClass)) {
                dirty = true
                pathList.clear()
            }
            // Only SMBaseActivity instances are appended, because the page name comes from
            // getCurrentPageName; other listed activities still update lastActivityHash.
            if (recordActivities.contains(activity.javaClass) && activity is SMBaseActivity) {
                dirty = true
                pathList.add(Pair(activity.hashCode(), activity.getCurrentPageName()))
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    companion object {
        /**
         * Synchronized lazy init creates one shared tracker on first access; the private
         * constructor leaves instance as the only way in.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PageTracker() }
        val instance by instanceLazy
    }

}
