// Stands in for the app backend's part: the family services: discover, create, join, members, album, tasks.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Families made by the app's users: family/create makes one with its creator as owner, family/join
 * adds the caller (at once for an open family, as an applicant for one that asks to apply),
 * family/exit takes them out again, and the square, recommend, search, info, home and members
 * answers are built from the families that exist. A user belongs to one family at a time.
 */
final class FamilyApi implements StandinBackend.Module {
    static final int ROLE_NORMAL = 1;
    static final int ROLE_OWNER = 30;
    static final int ROLE_APPLYING = 100;
    static final int JOIN_APPLY = 1;
    static final int JOIN_AUTO = 2;
    static final int MAX_MEMBERS = 200;
    /** The tags a new family can carry (CreateFamilyInfo.family_tags). */
    private static final String[] TAGS = {"Singing", "Chatting", "Friends", "Music", "Party"};

    /** One family; fields are read and written under the module's lock. */
    static final class Family {
        final long id;
        final long ownerId;
        String name;
        String slogan;
        String desc;
        String cover;
        int joinType;
        List<Integer> tagIds = new ArrayList<>();
        /** User id to role id, in the order they joined. */
        final Map<Long, Integer> roles = new LinkedHashMap<>();
        final long createdAt = System.currentTimeMillis();

        Family(long id, long ownerId) {
            this.id = id;
            this.ownerId = ownerId;
        }

        int memberCount() {
            int n = 0;
            for (int role : roles.values()) {
                if (role != ROLE_APPLYING) n++;
            }
            return n;
        }
    }

    private final Map<Long, Family> families = new LinkedHashMap<>();
    private long nextId = 5001;
    private Store store;

    @Override
    public void register(StandinBackend.Routes r, Store store) {
        this.store = store;
        r.get("family/create/info", this::createInfo);
        r.post("family/create", this::create);
        r.get("family/join", this::join);
        r.get("family/exit", this::exit);
        r.get("family/info", c -> board(c, "family"));
        r.get("family/home", c -> board(c, "family"));
        r.get("family/members", this::members);
        r.get("family/square", this::square);
        r.get("family/recommend", c -> page(list(c, null)));
        r.get("family/exp-rank", c -> page(list(c, null)));
        r.get("family/search", c -> {
            String text = c.query("text") == null ? "" : c.query("text").trim().toLowerCase(Locale.ROOT);
            return page(list(c, text));
        });
    }

    private JsonElement createInfo(Call c) {
        Store.User me = c.requireUser();
        JsonArray tags = new JsonArray();
        for (int i = 0; i < TAGS.length; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("tag_id", i + 1);
            t.addProperty("tag_name", TAGS[i]);
            tags.add(t);
        }
        JsonObject o = new JsonObject();
        o.addProperty("info", "Create your family");
        o.addProperty("title_text", "Family name");
        o.addProperty("slogan_text", "Family slogan");
        Family mine = familyOf(me.id);
        if (mine != null) o.addProperty("family_id", Long.toString(mine.id));
        o.add("family_tags", tags);
        o.add("join_types", new JsonArray());
        return o;
    }

    /** FamilyCreateBean in, FamilyInfoBean of the new family out. */
    private synchronized JsonElement create(Call c) {
        Store.User me = c.requireUser();
        JsonObject body = c.body();
        String title = str(body, "title");
        if (title == null || title.trim().isEmpty()) {
            throw ApiError.of(1100001, "A family needs a name");
        }
        if (familyOf(me.id) != null) {
            throw ApiError.of(1100002, "You are already in a family");
        }
        Family f = new Family(nextId++, me.id);
        f.name = title.trim();
        f.slogan = str(body, "slogan");
        f.desc = str(body, "desc");
        f.cover = str(body, "cover");
        // the app sends an uploaded cover as its object path: the family carries the file's URL
        if (store.mediaAt(f.cover) != null) f.cover = c.mediaUrl(store.mediaAt(f.cover));
        f.joinType = body.has("join_type") && !body.get("join_type").isJsonNull() ? body.get("join_type").getAsInt() : JOIN_AUTO;
        if (body.has("tag_ids") && body.get("tag_ids").isJsonArray()) {
            body.getAsJsonArray("tag_ids").forEach(t -> f.tagIds.add(t.getAsInt()));
        }
        f.roles.put(me.id, ROLE_OWNER);
        families.put(f.id, f);
        return familyJson(f, me);
    }

    /** JoinFamilyResp: an open family takes the caller in; one that asks to apply keeps an application. */
    private synchronized JsonElement join(Call c) {
        Store.User me = c.requireUser();
        Family f = family(c.query("family_id"));
        if (familyOf(me.id) != null) {
            throw ApiError.of(1100002, "You are already in a family");
        }
        if (f.memberCount() >= MAX_MEMBERS) {
            throw ApiError.of(1100003, "This family is full");
        }
        f.roles.put(me.id, f.joinType == JOIN_APPLY ? ROLE_APPLYING : ROLE_NORMAL);
        JsonObject o = new JsonObject();
        o.addProperty("is_default_portrait", false);
        return o;
    }

    private synchronized JsonElement exit(Call c) {
        Store.User me = c.requireUser();
        Family f = familyOf(me.id);
        if (f == null) {
            throw ApiError.of(1100004, "You are not in a family");
        }
        if (f.ownerId == me.id) {
            throw ApiError.of(1100005, "The owner cannot leave the family");
        }
        f.roles.remove(me.id);
        return new JsonObject();
    }

    /** FamilyBoardBean / FamilyHomeBean: the family and its members. */
    private synchronized JsonElement board(Call c, String key) {
        Store.User me = c.requireUser();
        Family f = family(c.query("family_id"));
        JsonObject o = new JsonObject();
        o.add(key, familyJson(f, me));
        o.add("members", membersJson(f, me));
        return o;
    }

    /** FamilyMembersModel: the members (applicants left out), owner first, and the caller's role. */
    private synchronized JsonElement members(Call c) {
        Store.User me = c.requireUser();
        Family f = family(c.query("family_id"));
        JsonObject o = new JsonObject();
        o.add("items", membersJson(f, me));
        o.addProperty("self_role_id", f.roles.getOrDefault(me.id, 0));
        return o;
    }

    /** FamilySquareBean: the caller's family id and one column of families to join. */
    private synchronized JsonElement square(Call c) {
        Store.User me = c.requireUser();
        JsonObject column = new JsonObject();
        column.addProperty("title", "Families");
        column.add("items", list(c, null));
        JsonArray columns = new JsonArray();
        columns.add(column);
        JsonObject o = new JsonObject();
        Family mine = familyOf(me.id);
        if (mine != null) o.addProperty("family_id", Long.toString(mine.id));
        o.add("tab_list", new JsonArray());
        o.add("banner_list", new JsonArray());
        o.add("columns", columns);
        return o;
    }

    /** Families newest first, those whose name holds text when text is given. */
    private synchronized JsonArray list(Call c, String text) {
        Store.User me = c.requireUser();
        List<Family> all = new ArrayList<>(families.values());
        java.util.Collections.reverse(all);
        JsonArray items = new JsonArray();
        for (Family f : all) {
            if (text == null || f.name.toLowerCase(Locale.ROOT).contains(text)) items.add(familyJson(f, me));
        }
        return items;
    }

    private static JsonObject page(JsonArray items) {
        JsonObject o = new JsonObject();
        o.add("items", items);
        return o;
    }

    private Family familyOf(long userId) {
        for (Family f : families.values()) {
            if (f.roles.containsKey(userId) && f.roles.get(userId) != ROLE_APPLYING) return f;
        }
        return null;
    }

    private Family family(String id) {
        try {
            Family f = id == null ? null : families.get(Long.parseLong(id.trim()));
            if (f != null) return f;
        } catch (NumberFormatException e) {
            // unknown below
        }
        throw ApiError.notFound("family " + id);
    }

    private JsonObject familyJson(Family f, Store.User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("family_id", Long.toString(f.id));
        o.addProperty("family_name", f.name);
        o.addProperty("slogan", f.slogan);
        o.addProperty("desc", f.desc);
        o.addProperty("cover_url", f.cover);
        o.addProperty("icon", f.cover);
        Store.User owner = store.user(f.ownerId);
        if (owner != null) o.add("creator", store.userJson(owner, viewer));
        o.addProperty("online_num", 0);
        o.addProperty("member_num", f.memberCount());
        o.addProperty("max_member_num", MAX_MEMBERS);
        o.addProperty("join_type", f.joinType);
        o.add("role", role(viewer == null ? 0 : f.roles.getOrDefault(viewer.id, 0)));
        JsonArray tags = new JsonArray();
        for (int id : f.tagIds) {
            JsonObject t = new JsonObject();
            t.addProperty("tag_id", id);
            t.addProperty("tag_name", id >= 1 && id <= TAGS.length ? TAGS[id - 1] : "");
            tags.add(t);
        }
        o.add("family_tags", tags);
        return o;
    }

    private JsonArray membersJson(Family f, Store.User viewer) {
        List<Map.Entry<Long, Integer>> entries = new ArrayList<>(f.roles.entrySet());
        entries.sort((a, b) -> Integer.compare(b.getValue() == ROLE_APPLYING ? -1 : b.getValue(), a.getValue() == ROLE_APPLYING ? -1 : a.getValue()));
        JsonArray items = new JsonArray();
        for (Map.Entry<Long, Integer> e : entries) {
            Store.User u = store.user(e.getKey());
            if (u == null || e.getValue() == ROLE_APPLYING) continue;
            JsonObject m = new JsonObject();
            m.add("user", store.userJson(u, viewer));
            m.add("role", role(e.getValue()));
            m.addProperty("exp", 0);
            items.add(m);
        }
        return items;
    }

    private static JsonObject role(int id) {
        JsonObject r = new JsonObject();
        r.addProperty("role_id", id);
        r.addProperty("role_name", id == ROLE_OWNER ? "Owner" : id == ROLE_NORMAL ? "Member" : id == ROLE_APPLYING ? "Applying" : "");
        return r;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
