/*
 * Tracks live activities in a weak-reference list ordered by last creation or resume, and runs
 * registered StateLoader instances by type. Once register adds it as the application's lifecycle
 * callbacks, create and resume append or move an activity to the end and destroy drops it, so the
 * last live entry counts as the front page. Page and source queries walk that list from the end,
 * reading names from SMBaseActivity and from per-activity overrides stored with setPageName.
 * startLoader gives each loader the application context and a wrapping callback that tracks
 * running loaders and unregisters a loader once it succeeds.
 */
package com.lorrenia.framework.state;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * 全局管理者
 */
public class StateManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Set once when the singleton is built; getStartTime returns it as epoch milliseconds.
     */
    private long startTime = -1;
    /**
     * Keyed by StateLoader.getType; a loader is removed from here after it succeeds.
     */
    private SparseArray<StateLoader> loaders;
    /**
     * Loaders between startLoader and their callback; blocks starting the same loader twice.
     */
    private Set<StateLoader> runningLoaders;

    /**
     * Oldest first, newest last; weak references so tracking does not keep destroyed activities
     * alive.
     */
    private List<WeakReference<Activity>> activityRefs;

    // Activity与页面名称映射，优先使用新的映射关系得到页面名称
    private SparseArray<String> pageNames;
    /**
     * Null until register runs; handed to every loader by startLoader.
     */
    private Context appContext;

    private boolean enabled = true;

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    private static volatile StateManager instance;

    public static StateManager getInstance() {
        if (instance == null) {
            synchronized (StateManager.class) {
                if (instance == null) {
                    instance = new StateManager();
                }
            }
        }
        return instance;
    }

    private final String logTag = StateManager.class.getSimpleName();

    private StateManager() {
        if (startTime < 0) {
            startTime = System.currentTimeMillis();
        }
        loaders = new SparseArray<>();
        runningLoaders = new HashSet<>();

        activityRefs = new ArrayList<>();
        pageNames = new SparseArray<>();
    }

    /**
     * Logs page and source to BuglyLog for SMBaseActivity only; any Throwable is swallowed so the
     * resume callback still completes.
     */
    private void trackPageResume2(Activity activity) {
        try {
            if (activity instanceof SMBaseActivity) {
                BuglyLog.d(logTag, "trackPageResume(page=" + ((SMBaseActivity) activity).getCurrentPageName() + " source="
                        + ((SMBaseActivity) activity).getSourceName() + ")");
            }
        } catch (Throwable ignore) {
        }
    }

    private void trackPagePause2(Activity activity) {
        try {
            if (activity instanceof SMBaseActivity) {
                BuglyLog.d(logTag, "trackPagePause(page=" + ((SMBaseActivity) activity).getCurrentPageName() + " source="
                        + ((SMBaseActivity) activity).getSourceName() + ")");
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * 添加Activity到容器中
     */
    private void addActivity(Activity activity) {
        // Reusing the existing reference moves the activity to the end without allocating a new
        // one. Cleared references are pruned only up to the match: [A, cleared, B] with A resumed
        // becomes [cleared, B, A].
        WeakReference wrTmp = null;
        Iterator<WeakReference<Activity>> it = activityRefs.iterator();
        while (it.hasNext()) {
            WeakReference ref = it.next();
            if (ref == null || ref.get() == null) {
                // 无效的引用(已经被GC了),移除掉
                it.remove();
            } else if (ref.get() == activity) {
                // 已经存在该引用了,我们删除这个引用,待会重新加入(最新的就在最后面)
                it.remove();
                wrTmp = ref;
                break;
            }
        }
        if (wrTmp != null) {
            activityRefs.add(wrTmp);
        } else {
            activityRefs.add(new WeakReference<>(activity));
        }
    }

    /**
     * Returns the setPageName override, or null when none is stored.
     */
    private String getPageName(Activity activity) {
        if (activity == null) {
            return null;
        }
        return pageNames.get(activity.hashCode());
    }

    /**
     * An empty or null override counts as unset, falling back to the activity's own page name.
     */
    private String resolvePageName(SMBaseActivity activity) {
        String pageName = getPageName(activity);
        if (TextUtils.isEmpty(pageName)) {
            pageName = activity.getCurrentPageName();
        }
        return pageName;
    }

    /**
     * Removes the first matching entry and prunes cleared ones met before it; then the override of
     * the activity now on top is dropped so it reports its own page name again.
     */
    private void removeActivity(Activity activity) {
        Iterator<WeakReference<Activity>> it = activityRefs.iterator();
        while (it.hasNext()) {
            WeakReference wrTmp = it.next();
            // 无效地引用(已经被GC了),移除掉
            if (wrTmp == null || wrTmp.get() == null) {
                it.remove();
                // 已经存在该引用了
            } else if (wrTmp.get() == activity) {
                it.remove();
                break;
            }
        }

        // clear the page name of the new top activity when an activity is destroyed
        clearPageName(getTopActivity());
    }

    private void clearPageName(Activity activity) {
        if (activity == null) {
            return;
        }
        pageNames.remove(activity.hashCode());
    }

    /**
     * 从栈顶向下清除Activity直到目标Activity（包括目标Activity，栈顶Activity与MainActivity除外）
     *
     * @param activity 目标Activity
     */
    public void clearActivitiesTo(Activity activity) {
        // Does nothing unless the target is in the list.
        if (activity == null) {
            return;
        }
        boolean isExist = false;
        for (WeakReference<Activity> wrTmp : activityRefs) {
            if (wrTmp.get() == activity) {
                Logger.verboseTagged(logTag, "包含:" + activity.getClass().getSimpleName());
                isExist = true;
                break;
            }
        }

        if (!isExist) {
            return;
        }

        Activity topActivity = getTopActivity();

        // Walks newest to oldest, sparing the top activity and any class named MainActivity, and
        // stops after finishing the target. Example: [MainActivity, X, Y, Z] with target X
        // finishes Y and X; Z stays as top. A target that is itself the top is still finished,
        // since the match test comes first.
        for (int i = activityRefs.size() - 1; i >= 0; i--) {
            Activity actTmp = activityRefs.get(i).get();
            if (actTmp == null) {
                continue;
            }

            if (actTmp == activity) {
                if (!actTmp.isFinishing()) {
                    actTmp.finish();
                    Logger.verboseTagged(logTag, "清除了目标Activity:" + activity.getClass().getSimpleName());
                }
                break;
            } else if (actTmp == topActivity || "MainActivity".equals(actTmp.getClass().getSimpleName())) {
                continue;
            }

            if (!actTmp.isFinishing()) {
                Logger.verboseTagged(logTag, "清除了Activity:" + actTmp.getClass().getSimpleName());
                actTmp.finish();
            }
        }
    }

    /**
     * Create and resume both call addActivity, so the order reflects the most recent of the two
     * events.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        removeActivity(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        addActivity(activity);
        trackPageResume2(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        trackPagePause2(activity);
    }

    /**
     * The context must be an Application or the cast throws; call before startLoader so loaders
     * get a non-null context.
     */
    public void register(Context context) {
        appContext = context.getApplicationContext();
        ((Application) context).registerActivityLifecycleCallbacks(this);
    }

    /**
     * Starts the loader with no caller callback, so failures are not reported anywhere.
     */
    public void loadState(int loaderType) {
        startLoader(loaderType, null);
    }

    /**
     * Three cases: unknown type gives NoSuchElementException, a running loader gives
     * IllegalStateException, otherwise it is marked running and load runs on the calling thread
     * while this lock is held. The caller's callback runs before the loader leaves runningLoaders,
     * so restarting the same type from inside that callback fails as already running.
     */
    public synchronized void startLoader(final int loaderType, final LoadCallback callback) {
        final StateLoader loader = loaders.get(loaderType);
        if (loader == null) {
            if (callback != null) {
                callback.onError(new NoSuchElementException("StateManager Error: loader not exist."));
            }
            return;
        } else if (runningLoaders.contains(loader)) {
            if (callback != null) {
                callback.onError(new IllegalStateException("StateManager Error: loader is already running"));
            }
            return;
        } else {
            runningLoaders.add(loader);
            loader.setup(appContext, new LoadCallback() {

                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    // Success also unregisters the type, so a later startLoader for it reports the
                    // loader as missing.
                    runningLoaders.remove(loader);
                    loaders.remove(loaderType);
                }

                @Override
                public void onError(Throwable t) {
                    if (callback != null) {
                        callback.onError(t);
                    }
                    // After an error the loader stays registered and can be started again.
                    runningLoaders.remove(loader);
                }
            });
            loader.load();
        }
    }

    /**
     * Returns the live list itself, so callers' changes alter the tracked stack.
     */
    public List<WeakReference<Activity>> getActivityRefs() {
        return activityRefs;
    }

    public long getStartTime() {
        return startTime;
    }

    @Nullable
    public Activity getTopActivity() {
        // Skips cleared references; null only when no live activity remains.
        for (int i = activityRefs.size() - 1; i >= 0; i--) {
            WeakReference<Activity> ref = activityRefs.get(i);
            if (ref == null || ref.get() == null) {
                continue;
            }

            return ref.get();
        }
        return null;
    }

    @Nullable
    public String getTopPageName() {
        // Activities that are not SMBaseActivity are skipped; setPageName overrides are not
        // consulted here; returns "" when none is found.
        for (int i = activityRefs.size() - 1; i >= 0; i--) {
            WeakReference<Activity> ref = activityRefs.get(i);
            if (ref == null || ref.get() == null) {
                continue;
            }

            Activity activity = ref.get();
            if (activity instanceof SMBaseActivity) {
                return ((SMBaseActivity) activity).getCurrentPageName();
            }
        }
        return "";
    }

    @Nullable
    public String getCurrentSourceName() {
        // If the front SMBaseActivity has a non-empty source that differs from its own page name,
        // that source wins; otherwise the next SMBaseActivity below supplies its resolved page
        // name. Example: top page "detail" with empty source, below it "home", gives "home".
        boolean before = false;
        for (int i = activityRefs.size() - 1; i >= 0; i--) {
            WeakReference<Activity> ref = activityRefs.get(i);
            if (ref == null || ref.get() == null) {
                continue;
            }

            Activity activity = ref.get();
            if (activity != null && activity instanceof SMBaseActivity) {
                SMBaseActivity smBaseActivity = (SMBaseActivity) activity;
                if (before) {
                    return resolvePageName(smBaseActivity);
                } else if (!TextUtils.isEmpty(smBaseActivity.getSourceName()) && !smBaseActivity.getSourceName().equals(smBaseActivity.getCurrentPageName()))  {
                    return smBaseActivity.getSourceName();
                } else {
                    before = true;
                }
            }
        }
        return "";
    }

    public String getPreviousPageName() {
        // Starts one below the last slot, whether or not that slot is still live, and returns the
        // first SMBaseActivity page name there or below.
        for (int i = activityRefs.size() - 2; i >= 0; i--) {
            WeakReference<Activity> ref = activityRefs.get(i);
            if (ref == null || ref.get() == null) {
                continue;
            }

            Activity activity = ref.get();
            if (activity instanceof SMBaseActivity) {
                return ((SMBaseActivity) activity).getCurrentPageName();
            }
        }
        return null;
    }

    @Nullable
    public Activity getPreviousActivity() {
        boolean before = false;
        // Returns the second live entry from the end, of any activity type: [A, B, cleared] yields
        // A.
        for (int i = activityRefs.size() - 1; i >= 0; i--) {
            WeakReference<Activity> ref = activityRefs.get(i);
            if (ref == null || ref.get() == null) {
                continue;
            }

            if (before) {
                return ref.get();
            } else {
                before = true;
            }
        }
        return null;
    }

    /** Same as getTopActivity: the activity in front. */
    @Nullable
    public Activity getCurrentActivity() {
        return getTopActivity();
    }

    /** Same as getTopPageName: the page in front. */
    @Nullable
    public String getCurrentPageName() {
        return getTopPageName();
    }

    @Nullable
    public String getCurrentPage() {
        return getTopPageName();
    }

    /** Same as getCurrentSourceName: the page the front page was opened from. */
    public String getSourceName() {
        return getCurrentSourceName();
    }

    /**
     * Another alias of getCurrentSourceName.
     */
    public String getCurrentSource() {
        return getCurrentSourceName();
    }

    /**
     * Another alias of getCurrentSourceName.
     */
    public String getSourcePage() {
        return getCurrentSourceName();
    }

    public boolean isEnabled() {
        return enabled;
    }


    public boolean isLoaderAbsent() {
        // True when nothing is registered under type 1, including after that loader has succeeded
        // and been removed.
        return loaders.get(1) == null;
    }

    public void registerLoader(StateLoader loader) {
        // SparseArray.append replaces any loader already stored under the same type.
        loaders.append(loader.getType(), loader);
    }

    /**
     * 初始化/更新页面名称
     */
    public void setPageName(Activity activity, String pageName) {
        // A null activity is ignored; the name is keyed by hashCode and read through
        // resolvePageName by getCurrentSourceName.
        if (activity == null) {
            return;
        }
        pageNames.put(activity.hashCode(), pageName);
    }

    /**
     * Sets the top page name.
     *
     * @param pageName the page name
     */
    public void setTopPageName(String pageName) {
        // No effect when no live activity is tracked.
        setPageName(getTopActivity(), pageName);
    }

    public void setEnabled(boolean enabled) {
        // Only stored; isEnabled is the sole reader here.
        this.enabled = enabled;
    }
}
