/*
 * Keeps a per-user list of search history beans in memory, mirrored into an MMKV store named from
 * the key prefix plus the current user id, or "default_user" when the id is empty. Every public
 * method first checks whether the cached user is still the current one and, if not, reopens that
 * user's store and rebuilds the list by parsing each stored JSON value. add updates or appends an
 * entry, writes its JSON under the bean's own key, re-sorts, and trims back to maxSize. The public
 * methods are synchronized so the list and the store change together.
 */
package com.lorrenia.quasato.general.db2;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.Gsons;
import com.lorrenia.framework.utils.MMKVHelper;
import com.lorrenia.quasato.general.bean.SearchHistoryBean;
import com.lorrenia.quasato.user.UserManager2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SearchHistoryManager {
    /**
     * Defaults used by the no-argument constructor; with them the store name is, for example,
     * search_history_default_user.
     */
    private String keyPrefix = "search_history";
    private int maxSize = 30;

    private HistoryStore store;
    /**
     * User id the current store and list were loaded for; a mismatch with the current user makes
     * the next call reload everything.
     */
    private String userKey;
    /**
     * In-memory copy of the store's entries, kept in the bean's natural sort order; a reload
     * replaces it with a new list.
     */
    private List<SearchHistoryBean> historyList;

    private static class HistoryStore {
        private MMKV kvStore;

        HistoryStore(Context context, String storeName) {
            kvStore = MMKVHelper.INSTANCE.openWithMigration(storeName, storeName, null);
        }

        public void clear() {
            kvStore.clear();
        }

        public Map<String, String> getAll() {
            String[] keys = kvStore.allKeys();
            Map<String, String> result = new HashMap<>();
            // A null or empty key array gives an empty map, and a key whose value fails to decode
            // is left out instead of aborting the whole read.
            if (keys != null && keys.length > 0) {
                for (String key : keys) {
                    try {
                        result.put(key, kvStore.decodeString(key));
                    } catch (Exception e) {

                    }

                }
            }
            return result;
        }

        public void put(String key, String value) {
            kvStore.putString(key, value);
        }

        public void remove(String key) {
            kvStore.remove(key);
        }
    }

    public SearchHistoryManager(String keyPrefix, int maxSize) {
        this.keyPrefix = keyPrefix;
        this.maxSize = maxSize;
    }

    public SearchHistoryManager() {
    }

    /**
     * Removes both the stored record, under the bean's key, and the list element; an index outside
     * 0..size-1, such as -1 from a failed indexOf, does nothing.
     */
    private void removeAt(int position) {
        if (!UserManager2.INSTANCE.isCurrentUser(userKey)) {
            initStore();
        }
        if (position > -1 && position < historyList.size()) {
            SearchHistoryBean bean = historyList.get(position);
            if (bean != null) {
                String prefKey = bean.getSharedPreferenceKey();
                if (prefKey != null) {
                    store.remove(prefKey);
                }
            }
            historyList.remove(position);
        }
    }


    private synchronized void initStore() {
        this.userKey = UserManager2.INSTANCE.getCurrentUserId();
        if (TextUtils.isEmpty(userKey)) {
            userKey = "default_user";
        }
        this.store = new HistoryStore(App.INSTANCE, keyPrefix + "_" + userKey);
        loadHistory();
    }

    private void loadHistory() {
        this.historyList = new ArrayList<>();
        // Empty values and ones Gson cannot parse are skipped, so one bad record does not stop the
        // rest from loading.
        for (Map.Entry<String, String> entry : store.getAll().entrySet()) {
            String json = entry.getValue();
            if (!TextUtils.isEmpty(json)) {
                try {
                    SearchHistoryBean bean = Gsons.get().fromJson(json, SearchHistoryBean.class);
                    this.historyList.add(bean);
                } catch (Exception e) {

                }
            }
        }
        Collections.sort(historyList);
    }


    public synchronized void add(SearchHistoryBean bean) {
        if (!UserManager2.INSTANCE.isCurrentUser(userKey)) {
            initStore();
        }
        if (historyList == null || bean == null) return;
        String prefKey = bean.getSharedPreferenceKey();
        if (prefKey == null) return;
        // The bean's equals decides what counts as a duplicate: a match stays in place and only
        // takes the new time, otherwise the bean is appended.
        int index = historyList.indexOf(bean);

        if (index != -1) {
            SearchHistoryBean containsBean = historyList.get(index);
            containsBean.time = bean.time;
        } else {
            historyList.add(bean);
        }

        // Written in both cases, so a repeated search overwrites its stored record under the same
        // key instead of adding one.
        store.put(prefKey, Gsons.get().toJson(bean));

        Collections.sort(historyList);

        // An add grows the list by at most one, so after sorting, dropping the single element at
        // index maxSize restores the limit; with maxSize 30 and 31 entries, index 30 leaves both
        // the list and the store.
        if (historyList.size() > maxSize) {
            removeAt(maxSize);
        }
    }


    public synchronized void remove(SearchHistoryBean bean) {
        if (!UserManager2.INSTANCE.isCurrentUser(userKey)) {
            initStore();
        }
        int index = historyList.indexOf(bean);
        removeAt(index);
    }


    public synchronized void clear() {
        if (!UserManager2.INSTANCE.isCurrentUser(userKey)) {
            initStore();
        }
        historyList.clear();
        store.clear();
    }


    public synchronized List<SearchHistoryBean> getHistory() {
        if (!UserManager2.INSTANCE.isCurrentUser(userKey)) {
            initStore();
        }
        // Returns a copy of the list so callers cannot change the cached list outside the lock;
        // the beans inside are the same objects.
        return new ArrayList<>(historyList);
    }
}
