// Stands in for the app backend's home-tab service: moment tab config and feeds, the sing tab's tabs and lists.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The lists the home tabs load at start. Moment: moment/tab-config (TrendTabConfig: tabs whose
 * "callback" is the list's address on this server) and the feeds (TrendResponseModel:
 * {"items":[...],"callback":next page,"total"}), built from the works in the {@link Store}
 * (newest first; the following feed keeps the works of the users the caller follows). Sing:
 * home/tab-config (BaseHomeTabConfig) and library/index/v2 (LibrarySingRes), whose tab lists
 * are feeds of the same kind. With nothing published the lists are empty.
 */
final class HomeApi implements StandinBackend.Module {
    static final int PAGE_SIZE = 20;

    private Store store;

    @Override
    public void register(StandinBackend.Routes r, Store store) {
        this.store = store;
        r.get("moment/tab-config", this::momentTabs);
        r.get("sm/feeds/following", c -> feed(c, following(c)));
        r.get("feeds/newfollow", c -> feed(c, following(c)));
        r.get("moment/popular", c -> feed(c, w -> true));
        r.get("moment/explore", c -> feed(c, w -> true));
        r.get("feeds/trending", c -> feed(c, w -> true));
        r.get("feeds/collab", c -> feed(c, w -> "collab".equals(w.kind)));
        r.get("feeds/image", c -> feed(c, w -> "image".equals(w.kind)));
        r.get("sm/feeds/channel", c -> feed(c, w -> true));
        // nearby needs where people are: this server keeps no locations, so these lists are empty
        r.get("feeds/nearby", c -> feed(c, w -> false));
        r.get("sm/users/nearby", c -> feed(c, w -> false));
        r.get("home/tab-config", this::singHomeTabs);
        r.get("library/index/v2", this::singLibrary);
        r.get("sing/library/tab", c -> feed(c, w -> !"image".equals(w.kind) && !"text".equals(w.kind)));
    }

    private JsonElement momentTabs(Call c) {
        JsonArray tabs = new JsonArray();
        tabs.add(tab(1, "following", "Following", c.apiUrl("sm/feeds/following")));
        tabs.add(tab(2, "popular", "Popular", c.apiUrl("moment/popular")));
        tabs.add(tab(3, "nearby", "Nearby", c.apiUrl("sm/users/nearby")));
        JsonObject o = new JsonObject();
        // a guest follows nobody: open on the popular list
        Store.User me = c.user();
        o.addProperty("default_id", me != null && !store.followeesOf(me.id).isEmpty() ? 1 : 2);
        o.add("tabs", tabs);
        return o;
    }

    private JsonElement singHomeTabs(Call c) {
        JsonArray tabs = new JsonArray();
        tabs.add(tab(9, "Sing", "Sing", null));
        JsonObject o = new JsonObject();
        o.addProperty("default_id", 9);
        o.add("tabs", tabs);
        return o;
    }

    private JsonElement singLibrary(Call c) {
        JsonArray tabs = new JsonArray();
        tabs.add(tab(1, "Recommend", "recommend", c.apiUrl("sing/library/tab?key=recommend")));
        tabs.add(tab(2, "Latest", "latest", c.apiUrl("sing/library/tab?key=latest")));
        JsonObject o = new JsonObject();
        o.add("tab_list", tabs);
        o.add("entry", new JsonArray());
        o.addProperty("is_show_post", true);
        Store.User me = c.user();
        o.addProperty("my_song_count", me == null ? 0 : store.workCount(me.id));
        return o;
    }

    private Predicate<Store.Work> following(Call c) {
        Store.User me = c.user();
        if (me == null) {
            return w -> false;
        }
        List<Long> followed = store.followeesOf(me.id);
        return w -> followed.contains(w.ownerId) || w.ownerId == me.id;
    }

    /** A page of works as TrendResponseModel, with the next page's address as "callback". */
    private JsonElement feed(Call c, Predicate<Store.Work> filter) {
        List<Store.Work> works = new ArrayList<>();
        for (Store.Work w : store.works()) {
            if (filter.test(w)) works.add(w);
        }
        int page = Math.max(1, c.queryInt("page", 1));
        JsonArray items = new JsonArray();
        Store.User viewer = c.user();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(works.size(), page * PAGE_SIZE); i++) {
            Store.Work w = works.get(i);
            JsonObject item = w.item.deepCopy();
            Store.User owner = store.user(w.ownerId);
            if (owner != null && !item.has("user")) {
                item.add("user", store.userJson(owner, viewer));
            }
            items.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("total", works.size());
        if (works.size() > page * PAGE_SIZE) {
            StringBuilder next = new StringBuilder(c.path()).append("?page=").append(page + 1);
            c.query().forEach((k, v) -> {
                if (!k.equals("page")) next.append('&').append(k).append('=').append(java.net.URLEncoder.encode(v, java.nio.charset.StandardCharsets.UTF_8));
            });
            o.addProperty("callback", c.apiUrl(next.toString()));
        }
        return o;
    }

    private static JsonObject tab(int id, String name, String key, String callback) {
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("name", name);
        t.addProperty("key", key);
        if (callback != null) t.addProperty("callback", callback);
        return t;
    }
}
