/*
 * Keeps one process-wide registry of publish tasks keyed by publish id, in insertion order, and
 * treats the most recently inserted task as the current one. updateProgress and updateState change
 * the task at once on the caller's thread. They then post the listener callbacks to the main
 * looper, so those callbacks arrive later, in the order they were posted. When no task is held,
 * getCurrentTask falls back to a failed draft, which it rebuilds from the last failed publish id
 * kept in local config and from the recording repository.
 */
package com.lorrenia.quasato.publish.upload;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.common.LocalConfigManager;
import com.lorrenia.quasato.general.db2.RecordingRepository;
import com.lorrenia.quasato.user.UserManager2;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PublishTaskManager {
    /**
     * The field is volatile so that a thread seeing a non-null instance also sees it fully built,
     * which the double-checked locking in getInstance relies on.
     */
    private static volatile PublishTaskManager instance;
    /**
     * This is read only to find the last failed publish id for draft recovery.
     */
    private LocalConfigManager accountManager;
    /**
     * The handler is bound to the main looper, so every listener callback runs on the main thread.
     */
    private Handler mainHandler;
    /**
     * A CopyOnWriteArrayList iterates over a snapshot, so a listener added or removed while
     * callbacks run does not cause ConcurrentModificationException.
     */
    private final List<PublishTaskListener> listeners;
    /**
     * The LinkedHashMap keeps insertion order, and getLatestTask returns the last entry.
     */
    private final Map<Long, PublishTask> tasks;

    private PublishTaskManager() {
        AppMethodBeat.i(58898);
        // The application component must already be available when getInstance is first called.
        this.accountManager = QuasaToApplication.getComponent().getLocalConfigManager();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.tasks = new LinkedHashMap();
        this.listeners = new CopyOnWriteArrayList();
        AppMethodBeat.o(58898);
    }

    // Rebuilds a failed task from the stored recording that was not published yet.
    private PublishTask buildDraftTask() {
        PublishTask task;
        AppMethodBeat.i(58939);
        long draftId = this.accountManager.getLastFailedPublishId();
        // The value -1 means no failed publish is recorded, so no draft exists.
        if (draftId == -1) {
            AppMethodBeat.o(58939);
            return null;
        }
        MyRecordings record = RecordingRepository.getInstance().findRecordingById(draftId);
        // The recording must exist and not be marked published. Boolean.TRUE.equals treats a null
        // publish flag as unpublished.
        if (record != null && !Boolean.TRUE.equals(record.getPublish())) {
            String currentUserId = UserManager2.INSTANCE.getCurrentUserId();
            // An empty stored user id falls back to the current user's id. The chosen id fills the
            // displayName argument, the type is 1 and the state is STATE_PUBLISH_FAILED.
            String userId = record.getUserId().isEmpty() ? currentUserId : record.getUserId();
            task = new PublishTask(draftId, userId, 1, record.getRecordingId(), PublishState.STATE_PUBLISH_FAILED, record.getCoverPath());
            AppMethodBeat.o(58939);
            return task;
        }
        task = null;
        AppMethodBeat.o(58939);
        return task;
    }

    public static PublishTaskManager getInstance() {
        AppMethodBeat.i(58897);
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (PublishTaskManager.class) {
                try {
                    if (instance == null) {
                        instance = new PublishTaskManager();
                    }
                } catch (Throwable th) {
                    AppMethodBeat.o(58897);
                    throw th;
                }
            }
        }
        PublishTaskManager publishTaskManager = instance;
        AppMethodBeat.o(58897);
        return publishTaskManager;
    }

    public void addTask(PublishTask task) {
        AppMethodBeat.i(58900);
        // Removing the entry before putting it back moves a re-added id to the end of the order,
        // whereas a plain put would keep its old position. For example, with tasks 5 and 7 stored,
        // addTask of 5 gives the order 7, 5, so task 5 becomes the latest.
        if (this.tasks.containsKey(Long.valueOf(task.publishId))) {
            this.tasks.remove(Long.valueOf(task.publishId));
        }
        this.tasks.put(Long.valueOf(task.publishId), task);
        // This posts an STATE_INIT callback to the listeners, even when an existing task is being
        // replaced.
        updateState(task.publishId, PublishState.STATE_INIT);
        AppMethodBeat.o(58900);
    }

    public PublishTask getLatestTask() {
        AppMethodBeat.i(58933);
        PublishTask task = null;
        // The loop walks every key to reach the last inserted task, so it costs O(n). An empty map
        // returns null.
        for (Long publishId : this.tasks.keySet()) {
            task = this.tasks.get(publishId);
        }
        AppMethodBeat.o(58933);
        return task;
    }

    @Nullable
    public PublishTask getCurrentTask() {
        AppMethodBeat.i(58932);
        PublishTask task = getLatestTask();
        // The draft is used only when the map is empty. It is not added to the map, so getTask and
        // the update methods ignore its id.
        PublishTask current = task == null ? buildDraftTask() : task;
        AppMethodBeat.o(58932);
        return current;
    }

    @Nullable
    public PublishTask getTask(long id) {
        AppMethodBeat.i(58902);
        PublishTask task = this.tasks.get(Long.valueOf(id));
        AppMethodBeat.o(58902);
        return task;
    }

    public boolean hasActiveTask() {
        AppMethodBeat.i(58936);
        PublishTask last = getLatestTask();
        // Only the latest task is checked. It counts as active while it is in STATE_INIT,
        // STATE_SAVING, STATE_SAVE_SUCCESS or STATE_PUBLISHING, and older tasks are never
        // considered.
        if (last != null && (last.state == PublishState.STATE_INIT || last.state == PublishState.STATE_SAVING || last.state == PublishState.STATE_SAVE_SUCCESS || last.state == PublishState.STATE_PUBLISHING)) {
            AppMethodBeat.o(58936);
            return true;
        }
        AppMethodBeat.o(58936);
        return false;
    }

    public void addListener(PublishTaskListener listener) {
        AppMethodBeat.i(58914);
        if (listener != null) {
            // The contains check and the add share one lock, so concurrent calls cannot register
            // the same listener twice. A duplicate is silently ignored, and a null listener
            // throws.
            synchronized (this.listeners) {
                try {
                    if (!this.listeners.contains(listener)) {
                        this.listeners.add(listener);
                    }
                } catch (Throwable th) {
                    AppMethodBeat.o(58914);
                    throw th;
                }
            }
            AppMethodBeat.o(58914);
            return;
        }
        IllegalArgumentException illegalArgumentException = new IllegalArgumentException("Listener can't be null");
        AppMethodBeat.o(58914);
        throw illegalArgumentException;
    }

    public void removeTask(long id) {
        AppMethodBeat.i(58905);
        // A removed task produces no listener callback.
        this.tasks.remove(Long.valueOf(id));
        AppMethodBeat.o(58905);
    }

    public void removeListener(PublishTaskListener listener) {
        AppMethodBeat.i(58916);
        if (listener != null) {
            synchronized (this.listeners) {
                try {
                    // Removing a listener that is not registered changes nothing.
                    if (!this.listeners.isEmpty()) {
                        this.listeners.remove(listener);
                    }
                } catch (Throwable th) {
                    AppMethodBeat.o(58916);
                    throw th;
                }
            }
            AppMethodBeat.o(58916);
            return;
        }
        IllegalArgumentException illegalArgumentException = new IllegalArgumentException("Listener can't be null");
        AppMethodBeat.o(58916);
        throw illegalArgumentException;
    }

    public void updateProgress(final long publishId, final int progress) {
        AppMethodBeat.i(58911);
        // An unknown id is ignored and produces no callback. The progress value is stored as
        // given, with no clamping.
        PublishTask task = this.tasks.get(Long.valueOf(publishId));
        if (task != null) {
            task.progress = progress;
            // This is the live list, not a copy. Callbacks are posted only if some listener is
            // registered at call time, and they go to the listeners registered when the runnable
            // runs.
            final List<PublishTaskListener> snapshot = this.listeners;
            if (snapshot != null && !snapshot.isEmpty()) {
                this.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AppMethodBeat.i(58894);
                        for (PublishTaskListener listener : snapshot) {
                            listener.onProgressChanged(publishId, progress);
                        }
                        AppMethodBeat.o(58894);
                    }
                });
                AppMethodBeat.o(58911);
                return;
            }
            AppMethodBeat.o(58911);
            return;
        }
        AppMethodBeat.o(58911);
    }

    public void updateState(final long publishId, final PublishState state) {
        AppMethodBeat.i(58909);
        PublishTask task = this.tasks.get(Long.valueOf(publishId));
        if (task != null) {
            // The state changes immediately. The runnable always posts, and it checks the listener
            // list only when it runs, so a listener added in between still receives the change.
            task.state = state;
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(58892);
                    if (PublishTaskManager.this.listeners == null || PublishTaskManager.this.listeners.isEmpty()) {
                        AppMethodBeat.o(58892);
                        return;
                    }
                    for (PublishTaskListener listener : PublishTaskManager.this.listeners) {
                        listener.onStateChanged(publishId, state);
                    }
                    AppMethodBeat.o(58892);
                }
            });
            AppMethodBeat.o(58909);
            return;
        }
        AppMethodBeat.o(58909);
    }
}
