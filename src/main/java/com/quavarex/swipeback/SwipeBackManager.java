/*
 * Keeps an app-wide registry of swipe helpers and of live activities, so one activity's swipe can
 * find and move the activity shown before it. registerLifecycleCallbacks feeds the activity list:
 * creation and resume move an activity to the front, and destruction drops both its helper and its
 * entry. setupSwipeBack creates or reuses the per-activity ActivitySwipeHelper and attaches it,
 * and the enable setters reach that helper by activity identity. Activities are held through weak
 * references, and cleared ones are pruned as the list is walked.
 */
package com.quavarex.swipeback;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SwipeBackManager {

    private static SwipeBackManager instance;

    /**
     * One helper per activity, found by a linear identity search in findHelper.
     */
    private List<ActivitySwipeHelper> swipeHelpers;
    /**
     * The most recently created or resumed activity comes first, and pushActivity keeps each
     * activity in at most one entry.
     */
    private List<WeakReference<Activity>> activityRefs;

    private SwipeBackManager() {
        AppMethodBeat.i(12086);
        swipeHelpers = new ArrayList<>();
        activityRefs = new LinkedList<>();
        AppMethodBeat.o(12086);
    }

    public static SwipeBackManager getInstance() {
        AppMethodBeat.i(12089);
        // The lock is taken only while no instance exists, and the inner check stops two threads
        // that both saw null from each creating one.
        if (instance == null) {
            synchronized (SwipeBackManager.class) {
                if (instance == null) {
                    instance = new SwipeBackManager();
                }
            }
        }
        SwipeBackManager swipeBackManager = instance;
        AppMethodBeat.o(12089);
        return swipeBackManager;
    }

    /**
     * Called on destroy; dropping the helper stops the list from holding the activity strongly,
     * then its weak entry goes too.
     */
    private void removeActivity(Activity activity) {
        AppMethodBeat.i(12094);
        ActivitySwipeHelper helper = findHelper(activity);
        if (helper != null) {
            swipeHelpers.remove(helper);
        }

        removeActivityReference(activity);
        AppMethodBeat.o(12094);
    }

    private void removeActivityReference(Activity activity) {
        AppMethodBeat.i(12102);
        // Walks from the front, pruning cleared references on the way, and stops at the first
        // entry for the activity, so entries after the match are left as they are.
        Iterator<WeakReference<Activity>> iterator = activityRefs.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> weakReference = iterator.next();
            if (weakReference.get() == null) {
                iterator.remove();
            } else if (weakReference.get() == activity) {
                iterator.remove();
                break;
            }
        }
        AppMethodBeat.o(12102);
    }

    public void setupSwipeBack(Activity activity) {
        AppMethodBeat.i(12093);
        // Such activities get no helper, so later findHelper lookups return null and the enable
        // setters do nothing for them.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            // 4.4 及以下版本暂不支持
            AppMethodBeat.o(12093);
            return;
        }
        ActivitySwipeHelper helper = findHelper(activity);
        if (helper == null) {
            helper = new ActivitySwipeHelper(activity);
            swipeHelpers.add(helper);
        }

        helper.setupSwipeLayout();
        AppMethodBeat.o(12093);
    }

    public ActivitySwipeHelper findHelper(Activity activity) {
        AppMethodBeat.i(12096);
        for (ActivitySwipeHelper helper : swipeHelpers) {
            if (activity == helper.getActivity()) {
                AppMethodBeat.o(12096);
                return helper;
            }
        }
        AppMethodBeat.o(12096);
        return null;
    }

    /**
     * Returns the live entry right after the given activity, the one moved to the front before it.
     * Example: pushing A then B gives [B, A]; for B the walk matches B, sets find and returns A,
     * while for A nothing follows, so it returns null, as it does for an unlisted activity.
     */
    public Activity getPreviousActivity(Activity activity) {
        AppMethodBeat.i(12108);
        Activity prevActivity = null;
        boolean find = false;
        Iterator<WeakReference<Activity>> iterator = activityRefs.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> weakReference = iterator.next();
            // Cleared references are removed and skipped, so a collected activity is never
            // returned.
            if (weakReference.get() == null) {
                iterator.remove();
            } else {
                if (find) {
                    prevActivity = weakReference.get();
                    break;
                }
                if (weakReference.get() == activity) {
                    find = true;
                }
            }
        }
        AppMethodBeat.o(12108);
        return prevActivity;
    }

    public void pushActivity(Activity activity) {
        AppMethodBeat.i(12099);

        // Removing first moves an already-listed activity to the front instead of adding a
        // duplicate.
        removeActivityReference(activity);
        activityRefs.add(0, new WeakReference<Activity>(activity));

        AppMethodBeat.o(12099);
    }

    public void registerLifecycleCallbacks(Application application) {
        AppMethodBeat.i(12097);
        // Both creation and resume push, so the front entry tracks the activity last brought
        // forward; the other callbacks besides destruction only trace entry and exit.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                AppMethodBeat.i(12084);
                SwipeBackManager.this.pushActivity(activity);
                AppMethodBeat.o(12084);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                AppMethodBeat.i(12085);
                AppMethodBeat.o(12085);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppMethodBeat.i(12080);
                SwipeBackManager.this.pushActivity(activity);
                AppMethodBeat.o(12080);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                AppMethodBeat.i(12082);
                AppMethodBeat.o(12082);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                AppMethodBeat.i(12088);
                AppMethodBeat.o(12088);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppMethodBeat.i(12091);
                SwipeBackManager.this.removeActivity(activity);
                AppMethodBeat.o(12091);
            }
        });
        AppMethodBeat.o(12097);
    }

    /**
     * Only affects whether a cancel resets translucency, and is ignored for activities without a
     * helper.
     */
    public void setSwipeBackEnabled(Activity activity, boolean swipeBackEnabled) {
        AppMethodBeat.i(12114);
        ActivitySwipeHelper helper = findHelper(activity);
        if (helper != null) {
            helper.setSwipeEnabled(swipeBackEnabled);
        }
        AppMethodBeat.o(12114);
    }

    /**
     * Passes through to the layout's own swipe switch, and is ignored for activities without a
     * helper.
     */
    public void setSwipeLayoutEnabled(Activity activity, boolean enabled) {
        AppMethodBeat.i(12111);
        ActivitySwipeHelper helper = findHelper(activity);
        if (helper != null) {
            helper.setLayoutSwipeEnabled(enabled);
        }
        AppMethodBeat.o(12111);
    }
}
