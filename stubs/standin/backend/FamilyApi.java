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
 * family/exit takes them out again, family/disband (its owner) ends the family, and the square,
 * recommend, search, info, home and members answers are built from the families that exist. A user
 * belongs to one family at a time.
 */
final class FamilyApi implements StandinBackend.Module {
    static final int ROLE_NORMAL = 1;
    static final int ROLE_ADMIN = 10;
    static final int ROLE_ELDER = 20;
    static final int ROLE_OWNER = 30;
    static final int ROLE_APPLYING = 100;
    static final int JOIN_APPLY = 1;
    static final int JOIN_AUTO = 2;
    static final int MAX_MEMBERS = 200;
    /** The tags a new family can carry (CreateFamilyInfo.family_tags). */
    private static final String[] TAGS = {"Singing", "Chatting", "Friends", "Music", "Party"};

    /** The titles an owner can give members: id, name, what it means, how many members may wear it. */
    private static final Object[][] TITLES = {
        {1, "Elder", "Helps the owner look after the family", 2},
        {2, "Lead singer", "Leads the family's songs", 3},
        {3, "Host", "Welcomes newcomers in the family's rooms", 3},
    };
    /** The slogan's styles (FamilySlogan): id and the colour behind the slogan. */
    private static final int[] SLOGAN_STYLES = {1, 2, 3};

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
        /** Applicants (ROLE_APPLYING) to the time they applied, ms. */
        final Map<Long, Long> applied = new LinkedHashMap<>();
        /** When the owner last read the applications, ms. */
        long applicationsSeen;
        /** The slogan's style (one of SLOGAN_STYLES) and the titles members wear (user id to title id). */
        int sloganStyle = 1;
        final Map<Long, Integer> titles = new LinkedHashMap<>();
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

    /** An invitation to a family; the code lets the invitee in without applying. */
    static final class Invite {
        final long id;
        final long familyId;
        final long inviterId;
        final long inviteeId;
        final String text;
        final String code;
        final long createdAt = System.currentTimeMillis() / 1000;
        boolean read;

        Invite(long id, long familyId, long inviterId, long inviteeId, String text) {
            this.id = id;
            this.familyId = familyId;
            this.inviterId = inviterId;
            this.inviteeId = inviteeId;
            this.text = text;
            this.code = "inv" + id + "-" + Long.toHexString(Double.doubleToLongBits(Math.random()));
        }
    }

    /** A family's photo album. */
    static final class Album {
        final long id;
        final long familyId;
        final long creatorId;
        String name;
        String desc;
        String visibility;
        /** Photo URLs with their uploaders, oldest first. */
        final List<Object[]> photos = new ArrayList<>();

        Album(long id, long familyId, long creatorId) {
            this.id = id;
            this.familyId = familyId;
            this.creatorId = creatorId;
        }
    }

    /** A user's task centre: the week's check-ins, the bank and prize wheel draws left. */
    static final class Tasks {
        /** Week day (1 Monday .. 7 Sunday) to the epoch day it was checked in on. */
        final Map<Integer, Long> checkIns = new LinkedHashMap<>();
        long lastCheckInDay = -1;
        int silver;
        int gold;
        int wheelDraws;
    }

    static final int CHECK_IN_SILVER = 10;
    static final int WHEEL_DAY = 7;
    /** The wheel's eight slots: id and gold. */
    private static final int[] WHEEL_GOLD = {1, 2, 5, 10, 20, 50, 100, 200};
    private final Map<Long, Tasks> tasks = new java.util.HashMap<>();
    private final java.security.SecureRandom random = new java.security.SecureRandom();
    private final Map<Long, Album> albums = new LinkedHashMap<>();
    private long nextAlbumId = 301;
    private long nextPhotoId = 1;
    private final List<Invite> invites = new ArrayList<>();
    private long nextInviteId = 1;
    private final Map<Long, Family> families = new LinkedHashMap<>();
    private long nextId = 5001;
    private Store store;
    /** The module of this backend (one a JVM), for the profile answer of another module. */
    private static FamilyApi current;

    @Override
    public void register(StandinBackend.Routes r, Store store) {
        this.store = store;
        current = this;
        r.get("family/create/info", this::createInfo);
        r.post("family/create", this::create);
        r.get("family/join", this::join);
        r.get("family/exit", this::exit);
        r.get("family/disband", this::disband);
        // applications to join a family that asks to apply: its owner reads them and answers (1 agree, 2 reject)
        r.get("family/join-messages", this::applications);
        r.post("family/join-apply", c -> {
            JsonObject body = c.body();
            JsonObject o = answer(c, List.of(String.valueOf(str(body, "user_id"))), body);
            if (o.getAsJsonArray("failed_uids").size() > 0) throw ApiError.of(1100007, "This application is no longer open");
            return new JsonObject();
        });
        r.post("family/join-apply/batch", c -> {
            List<String> ids = new ArrayList<>();
            c.body().getAsJsonArray("user_ids").forEach(e -> ids.add(e.getAsString()));
            return answer(c, ids, c.body());
        });
        // leaving a family needs no one's approval here: there are no applications to leave
        r.get("family/exit-messages", c -> {
            c.requireUser();
            return page(new JsonArray());
        });
        r.get("family/info", c -> board(c, "family"));
        r.get("family/home", c -> board(c, "family"));
        r.get("family/members", this::members);
        r.post("family/info/change", this::change);
        r.post("family/change-member", this::changeMember);
        // albums of the caller's family, and the photos uploaded to them
        r.post("family/album/create", this::createAlbum);
        r.get("family/album/preview", this::albums);
        r.get("family/album/detail", this::album);
        r.post("family/album/photo/upload", this::uploadPhotos);
        // the task centre: a daily check-in (the week's seventh day gives a prize wheel draw), the bank
        r.post("live-go-service-v1/money/get-user-bank", c -> {
            JsonObject o = new JsonObject();
            o.add("item", bankJson(tasks(c.requireUser())));
            return o;
        });
        r.get("live-go-service-v1/user/task-info", this::taskPage);
        // the family home's task card shows the same check-in card
        r.get("live-go-service-v1/user/top-task", c -> {
            JsonObject o = new JsonObject();
            o.add("data", ((JsonObject) taskPage(c)).getAsJsonObject("data").getAsJsonArray("items").get(0));
            return o;
        });
        r.get("live-go-service-v1/user/check-in", this::checkIn);
        r.post("live-go-service-v1/user/turntable", c -> wheelAnswer(wheelJson(tasks(c.requireUser()))));
        r.post("live-go-service-v1/user/turntable-reward", this::drawWheel);
        r.post("live-go-service-v1/user/turntable-guide", c -> {
            JsonObject status = new JsonObject();
            status.addProperty("status", tasks(c.requireUser()).wheelDraws > 0);
            return wheelAnswer(status);
        });
        // invitations: a member invites a user (from their profile); the invitee's inbox lists them
        r.post("family/invite", this::invite);
        r.get("family/invite", this::invites);
        r.get("chat/family/invite", this::inviteEntrance);
        r.post("family/invite/read", c -> markInvites(c, false));
        r.post("family/invite/ignore", c -> markInvites(c, true));
        // the family feed: works of the caller's family members; family/moment/new counts those
        // published since the caller last opened the feed (the moment tab's badge)
        r.get("family/moment/new", this::momentNews);
        r.get("family/moment/feed", this::momentFeed);
        r.get("family/moment/feed/v2", this::momentFeed);
        // the family home's Ranking tab: its members by the works they published (contributors),
        // the starlight of the gifts they received (stars, chart 6) and the coins of those they
        // sent (gifters, chart 7)
        r.get("family/rank/contributor", c -> rank(c, null));
        r.get("family/rank/receiver", c -> rank(c, "6"));
        r.get("family/rank/sender", c -> rank(c, "7"));
        // the family home's title guide, shown while the family has no title
        r.get("family/title-guide", c -> {
            c.requireUser();
            family(c.query("family_id"));
            JsonObject o = new JsonObject();
            o.addProperty("text", "Give your family a title that members wear");
            o.addProperty("deeplink", "");
            o.addProperty("button", "Set a title");
            return o;
        });
        // a family group chat's shortcut buttons: the family's rooms; none are open here
        r.get("family/chat/buttons", c -> {
            c.requireUser();
            JsonObject o = new JsonObject();
            o.add("items", new JsonArray());
            return o;
        });
        r.get("family/square", this::square);
        // the system page's family tab: the applications to the caller's family, for its owner (no other family messages are kept)
        r.get("messages/family", c -> {
            Store.User me = c.requireUser();
            JsonObject o = new JsonObject();
            synchronized (this) {
                Family f = familyOf(me.id);
                if (f != null && f.ownerId == me.id) {
                    o.add("join_req", applicants(f, me));
                    o.addProperty("application_num", f.applied.size());
                    o.addProperty("role_id", ROLE_OWNER);
                }
            }
            o.add("items", new JsonArray());
            o.addProperty("callback", "");
            return o;
        });
        // what membership gives (FamilyPrivilegeBean), shown once a user is in a family
        r.get("family/privileges", this::privileges);
        // after following a user in no family: that user's family (ShareRecommendFamilyModel), none when they have none
        r.get("family/recommend/after-follow", this::afterFollow);
        // the task centre's share card: no share event runs on this server
        r.get("recordings/share-config", c -> {
            c.requireUser();
            throw ApiError.notFound("a running share event");
        });
        r.get("family/recommend", c -> page(list(c, null)));
        // the home screen's join-a-family guide (JoinFamilyGuideModel): the families there are, shown
        // once (show_times) to a user in none; the app keeps its own long cooldown
        r.get("user/popup/family", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("title", "Join a family");
            o.addProperty("desc", "Sing and chat with people who share your taste");
            o.addProperty("button", "Join");
            o.add("family_list", list(c, null));
            o.addProperty("show_times", 1);
            o.addProperty("cooldown", 0);
            return o;
        });
        r.get("family/exp-rank", c -> page(list(c, null)));
        r.get("family/search", c -> {
            String text = c.query("text") == null ? "" : c.query("text").trim().toLowerCase(Locale.ROOT);
            return page(list(c, text));
        });
        // titles: the owner gives members one of TITLES (FamilyTitleInfoBean, FamilyTitlesBean)
        r.get("family/title/info", this::titleInfo);
        r.get("family/title/num", this::titleCounts);
        // the titles page's pendant button (FamilyTitleButtonBean): none here
        r.get("family/title/button", c -> {
            c.requireUser();
            family(c.query("family_id"));
            return new JsonObject();
        });
        r.post("family/change-title", this::changeTitle);
        // the slogan's styles (SloganConfigBean); the owner picks one (FamilySloganModifyRequest)
        r.get("family/slogan-style", this::sloganStyles);
        r.post("family/slogan-style", this::pickSloganStyle);
    }

    private static JsonObject titleJson(int id) {
        JsonObject t = new JsonObject();
        t.addProperty("title_id", id);
        for (Object[] row : TITLES) {
            if ((Integer) row[0] == id) t.addProperty("title_name", (String) row[1]);
        }
        return t;
    }

    private static int titleHolders(Family f, int id) {
        int n = 0;
        for (int held : f.titles.values()) {
            if (held == id) n++;
        }
        return n;
    }

    /** FamilyTitleInfoBean: the members wearing a title, each title with how many wear it, the caller's role. */
    private synchronized JsonElement titleInfo(Call c) {
        Store.User me = c.requireUser();
        Family f = family(c.query("family_id"));
        JsonArray users = new JsonArray();
        for (JsonElement e : membersJson(f, me)) {
            JsonObject m = e.getAsJsonObject();
            Integer title = f.titles.get(m.getAsJsonObject("user").get("sid").getAsLong());
            if (title == null) continue;
            m.add("title", titleJson(title));
            users.add(m);
        }
        JsonArray items = new JsonArray();
        for (Object[] row : TITLES) {
            JsonObject i = new JsonObject();
            i.addProperty("title", (String) row[1]);
            i.addProperty("text", (String) row[2]);
            i.addProperty("title_max", (Integer) row[3]);
            i.addProperty("title_num", titleHolders(f, (Integer) row[0]));
            items.add(i);
        }
        JsonObject o = new JsonObject();
        o.add("users", users);
        o.add("items", items);
        o.addProperty("self_role_id", f.roles.getOrDefault(me.id, 0));
        return o;
    }

    /** FamilyTitlesBean: the titles the owner can give, with how many wear each. */
    private synchronized JsonElement titleCounts(Call c) {
        c.requireUser();
        Family f = family(c.query("family_id"));
        Integer held = f.titles.get(Long.parseLong(c.query("user_id")));
        JsonArray items = new JsonArray();
        for (Object[] row : TITLES) {
            int id = (Integer) row[0];
            JsonObject i = new JsonObject();
            i.add("title", titleJson(id));
            i.addProperty("title_max", (Integer) row[3]);
            i.addProperty("title_num", titleHolders(f, id));
            // a full title can't be picked, unless the member already wears it
            if (titleHolders(f, id) >= (Integer) row[3] && !Integer.valueOf(id).equals(held)) {
                i.addProperty("error_text", "Every " + row[1] + " title is taken");
            }
            items.add(i);
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        return o;
    }

    /** FamilyTitleSetRequest: the owner gives a member of the family a title (0 takes it away). */
    private synchronized JsonElement changeTitle(Call c) {
        Store.User me = c.requireUser();
        Family f = familyOf(me.id);
        if (f == null || f.ownerId != me.id) throw ApiError.of(1100006, "Only the owner can give titles");
        JsonObject body = c.body();
        long user = Long.parseLong(str(body, "user_id"));
        int title = body.get("title_id").getAsInt();
        Integer role = f.roles.get(user);
        if (role == null || role == ROLE_APPLYING) throw ApiError.of(1100007, "Not a member of the family");
        JsonObject o = new JsonObject();
        if (title == 0) {
            f.titles.remove(user);
        } else {
            Object[] row = null;
            for (Object[] r : TITLES) {
                if ((Integer) r[0] == title) row = r;
            }
            if (row == null) throw ApiError.of(1100001, "No such title");
            if (!Integer.valueOf(title).equals(f.titles.get(user)) && titleHolders(f, title) >= (Integer) row[3]) {
                o.addProperty("err_reason", "Every " + row[1] + " title is taken");
                return o;
            }
            f.titles.put(user, title);
        }
        o.addProperty("err_reason", "");
        return o;
    }

    /** SloganConfigBean: the slogan's styles, the family's in use; only the owner edits the slogan. */
    private synchronized JsonElement sloganStyles(Call c) {
        Store.User me = c.requireUser();
        Family f = family(c.query("family_id"));
        JsonArray items = new JsonArray();
        for (int id : SLOGAN_STYLES) {
            JsonObject i = new JsonObject();
            i.addProperty("slogan_id", id);
            i.addProperty("expire_time", 0);
            i.addProperty("in_use", id == f.sloganStyle);
            items.add(i);
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("can_edit_slogan", f.ownerId == me.id);
        o.addProperty("slogan_time_toast", f.ownerId == me.id ? "" : "Only the owner can change the slogan");
        o.addProperty("slogan_limit_text", "Up to 50 characters");
        return o;
    }

    private synchronized JsonElement pickSloganStyle(Call c) {
        Store.User me = c.requireUser();
        JsonObject body = c.body();
        Family f = family(str(body, "family_id"));
        if (f.ownerId != me.id) throw ApiError.of(1100006, "Only the owner can change the family");
        int id = body.get("slogan_id").getAsInt();
        boolean known = false;
        for (int s : SLOGAN_STYLES) known |= s == id;
        if (!known) throw ApiError.of(1100001, "No such style");
        f.sloganStyle = id;
        return new JsonObject();
    }

    /** What a member of a family may use here (FamilyPrivilegeBean names). */
    private static final String[] PRIVILEGES = {"Family moments", "Family album", "Member titles", "Daily check-in"};

    /** FamilyPrivilegeBean of the caller's family, with the way to the task centre; empty for a user in no family. */
    private synchronized JsonElement privileges(Call c) {
        Family f = familyOf(c.requireUser().id);
        JsonObject o = new JsonObject();
        if (f == null) return o;
        JsonArray list = new JsonArray();
        for (String name : PRIVILEGES) {
            JsonObject p = new JsonObject();
            p.addProperty("name", name);
            p.addProperty("icon", "");
            list.add(p);
        }
        JsonObject info = new JsonObject();
        info.addProperty("text", "Members of " + f.name + " can use");
        info.addProperty("button", "Check in");
        info.addProperty("deeplink", "sm://platformtasks");
        o.add("privileges", list);
        o.add("privilegesInfo", info);
        return o;
    }

    /** ShareRecommendFamilyModel: the followed user's family, for a caller in none. */
    private synchronized JsonElement afterFollow(Call c) {
        Store.User me = c.requireUser();
        Store.User user = store.user(c.query("user_id"));
        Family f = user == null ? null : familyOf(user.id);
        JsonObject o = new JsonObject();
        if (f == null || familyOf(me.id) != null) return o;
        o.add("family", familyJson(f, me));
        o.add("families", new JsonArray());
        o.getAsJsonArray("families").add(familyJson(f, me));
        o.addProperty("title", f.name);
        o.addProperty("reason", user.stageName + " is in the family " + f.name);
        o.add("start_user", store.userJson(user, me));
        o.addProperty("icon", f.cover);
        return o;
    }

    /** The profile answer's family_info (ProfileFamilyGroup): the user's family and, for its owner, the applications; null for a user in none. */
    static JsonElement profileFamily(Store.User user, Store.User viewer) {
        FamilyApi api = current;
        synchronized (api) {
            Family f = api.familyOf(user.id);
            if (f == null) return com.google.gson.JsonNull.INSTANCE;
            JsonObject o = new JsonObject();
            o.add("family", api.familyJson(f, viewer));
            if (viewer != null && viewer.id == f.ownerId) {
                o.add("join_req", api.applicants(f, viewer));
                o.addProperty("applicant_num", f.applied.size());
                o.addProperty("use_unread_style", f.applied.values().stream().anyMatch(t -> t > f.applicationsSeen));
            }
            o.addProperty("can_apply", viewer != null && api.familyOf(viewer.id) == null && !f.roles.containsKey(viewer.id));
            return o;
        }
    }

    /** The users who applied to the family, the latest first. */
    private JsonArray applicants(Family f, Store.User viewer) {
        List<Long> ids = new ArrayList<>(f.applied.keySet());
        java.util.Collections.reverse(ids);
        return store.usersJson(ids, viewer);
    }

    /** Per user: when they last opened their family's feed (ms). */
    private final Map<Long, Long> momentsSeen = new java.util.HashMap<>();

    /** The works of the members of the caller's family other than the caller, newest first. */
    private synchronized List<Store.Work> familyWorks(Store.User me) {
        List<Store.Work> list = new ArrayList<>();
        Family f = familyOf(me.id);
        if (f == null) return list;
        for (Store.Work w : store.works()) {
            Integer role = f.roles.get(w.ownerId);
            if (w.ownerId != me.id && role != null && role != ROLE_APPLYING) list.add(w);
        }
        return list;
    }

    /** FamilyMomentUpdateBean: how many family works are new to the caller, and who made them. */
    private JsonElement momentNews(Call c) {
        Store.User me = c.requireUser();
        long seen;
        synchronized (this) {
            seen = momentsSeen.getOrDefault(me.id, 0L);
        }
        int unread = 0;
        JsonArray avatars = new JsonArray();
        List<Long> owners = new ArrayList<>();
        for (Store.Work w : familyWorks(me)) {
            if (w.createdAt <= seen) continue;
            unread++;
            Store.User owner = store.user(w.ownerId);
            if (owner != null && !owners.contains(owner.id) && owners.size() < 3) {
                owners.add(owner.id);
                avatars.add(owner.avatar);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("profile_show_unread", unread > 0);
        o.addProperty("unread_num", unread);
        o.add("avatars", avatars);
        return o;
    }

    /** TrendResponseModel of the family's works; opening it marks them seen. */
    private JsonElement momentFeed(Call c) {
        Store.User me = c.requireUser();
        int feedType = c.queryInt("feed_type", 0);
        if (feedType == 2 || feedType == 3) return songWorks(c, me, feedType == 3);
        synchronized (this) {
            momentsSeen.put(me.id, System.currentTimeMillis());
        }
        JsonArray items = new JsonArray();
        // each as the feeds send it (a recording as a "record" post, which the family feed lists)
        for (Store.Work w : familyWorks(me)) items.add(HomeApi.post(store, w, me));
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("total", items.size());
        return o;
    }

    /**
     * The family home's Sing (cards: items_card) and Cover (posts) tabs: the public recordings of
     * the members of the family (family_id), newest first; a card opens its recording.
     */
    private JsonElement songWorks(Call c, Store.User me, boolean cards) {
        List<Store.Work> works = new ArrayList<>();
        synchronized (this) {
            Family f = family(c.query("family_id"));
            for (Store.Work w : store.works()) {
                Integer role = f.roles.get(w.ownerId);
                if (role != null && role != ROLE_APPLYING && w.item.has("recording") && HomeApi.isPublic(store, w)) works.add(w);
            }
        }
        JsonArray items = new JsonArray();
        for (Store.Work w : works) {
            if (!cards) {
                items.add(HomeApi.post(store, w, me));
                continue;
            }
            JsonObject rec = w.item.getAsJsonObject("recording");
            JsonObject song = w.item.has("song") ? w.item.getAsJsonObject("song") : new JsonObject();
            Store.User owner = store.user(w.ownerId);
            JsonObject card = new JsonObject();
            card.add("icon", rec.get("cover_image"));
            card.add("title", song.get("title"));
            card.addProperty("title_sub", owner == null ? "" : owner.stageName);
            card.addProperty("link", "sm://playrecording/?sm_id=" + w.id);
            items.add(card);
        }
        JsonObject o = new JsonObject();
        o.add(cards ? "items_card" : "items", items);
        o.addProperty("total", items.size());
        return o;
    }

    /**
     * FamilyRankBean: the members of the family (family_id), most first, by their public works or
     * (chart 6, 7) the starlight of the gifts they received or the coins of those they sent, as
     * the gift charts (discover/{chart}) count them.
     */
    private JsonElement rank(Call c, String chart) {
        Store.User me = c.requireUser();
        Map<String, Long> gifts = new java.util.HashMap<>();
        JsonObject read = chart == null ? null : RoomApi.readBack(c.apiUrl("discover/" + chart));
        if (read != null) {
            for (JsonElement e : read.getAsJsonObject("chart").getAsJsonArray("user_list")) {
                JsonObject u = e.getAsJsonObject();
                gifts.put(u.get("id").getAsString(), u.get(chart.equals("6") ? "starlight" : "wealth").getAsLong());
            }
        }
        List<Object[]> ranked = new ArrayList<>();
        synchronized (this) {
            Family f = family(c.query("family_id"));
            for (Map.Entry<Long, Integer> e : f.roles.entrySet()) {
                Store.User u = store.user(e.getKey());
                if (u == null || e.getValue() == ROLE_APPLYING) continue;
                long score = chart != null ? gifts.getOrDefault(u.idString(), 0L)
                        : store.works().stream().filter(w -> w.ownerId == u.id && HomeApi.isPublic(store, w)).count();
                ranked.add(new Object[]{u, score});
            }
        }
        ranked.sort((a, b) -> Long.compare((Long) b[1], (Long) a[1]));
        JsonArray items = new JsonArray();
        for (Object[] r : ranked) {
            JsonObject m = new JsonObject();
            m.add("user", store.userJson((Store.User) r[0], me));
            m.addProperty("rank", items.size() + 1);
            m.addProperty("score", String.valueOf(r[1]));
            items.add(m);
        }
        JsonObject about = new JsonObject();
        about.addProperty("desc", chart == null ? "Members by the works they published" : chart.equals("6")
                ? "Members by the starlight of the gifts they received" : "Members by the coins of the gifts they sent");
        about.addProperty("rule", chart == null ? "Each public work a member publishes counts 1."
                : "Each coin of a gift counts 1, as the gift charts count it.");
        JsonObject o = page(items);
        o.add("text", about);
        o.addProperty("callback", "");
        return o;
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
        o.add("join_types", joinTypes());
        return o;
    }

    /** The ways a family may take new members (FamilyJoinBean): at once, or after its owner approves. */
    private static JsonArray joinTypes() {
        JsonArray types = new JsonArray();
        for (Object[] t : new Object[][]{{"Anyone can join", JOIN_AUTO}, {"Apply to join", JOIN_APPLY}}) {
            JsonObject o = new JsonObject();
            o.addProperty("title", (String) t[0]);
            o.addProperty("join_type", (Integer) t[1]);
            types.add(o);
        }
        return types;
    }

    /** FamilyApplyMessageRespone: the applications to the owner's family, the newest first, those new since last read counted unread. */
    private synchronized JsonElement applications(Call c) {
        Store.User me = c.requireUser();
        Family f = familyOf(me.id);
        JsonArray items = new JsonArray();
        int unread = 0;
        if (f != null && f.ownerId == me.id) {
            List<Map.Entry<Long, Long>> list = new ArrayList<>(f.applied.entrySet());
            java.util.Collections.reverse(list);
            for (Map.Entry<Long, Long> e : list) {
                Store.User u = store.user(e.getKey());
                if (u == null) continue;
                boolean isNew = e.getValue() > f.applicationsSeen;
                if (isNew) unread++;
                JsonObject m = new JsonObject();
                m.addProperty("update_time", e.getValue() / 1000);
                m.addProperty("family_id", f.id);
                m.add("user", store.userJson(u, me));
                m.addProperty("is_new", isNew);
                m.addProperty("work_num", store.workCount(u.id));
                items.add(m);
            }
            f.applicationsSeen = System.currentTimeMillis();
        }
        JsonObject o = page(items);
        o.addProperty("num", items.size());
        o.addProperty("unread_num", unread);
        o.addProperty("limit", 10);
        return o;
    }

    /** The owner agrees to (type 1) or rejects (2) applications: an agreed applicant becomes a member. Answers BatchJoinApplyResponseBean. */
    private synchronized JsonObject answer(Call c, List<String> userIds, JsonObject body) {
        Store.User me = c.requireUser();
        Family f = family(str(body, "family_id"));
        if (f.ownerId != me.id) {
            throw ApiError.of(1100006, "Only the owner can answer applications");
        }
        boolean agree = body.has("type") && body.get("type").getAsInt() == 1;
        JsonArray failed = new JsonArray();
        for (String id : userIds) {
            Store.User u = store.user(id);
            if (u == null || !f.applied.containsKey(u.id) || agree && (familyOf(u.id) != null || f.memberCount() >= MAX_MEMBERS)) {
                failed.add(id);
                continue;
            }
            f.applied.remove(u.id);
            if (agree) f.roles.put(u.id, ROLE_NORMAL);
            else f.roles.remove(u.id);
            ChatApi.systemMessage(u.id, "Your application to join the family " + f.name + (agree ? " was accepted" : " was declined"));
        }
        JsonObject o = new JsonObject();
        o.add("failed_uids", failed);
        o.addProperty("num", f.applied.size());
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
        Invite invited = null;
        for (Invite i : invites) {
            if (i.inviteeId == me.id && i.familyId == f.id && i.code.equals(c.query("invite_code"))) invited = i;
        }
        f.roles.put(me.id, f.joinType == JOIN_APPLY && invited == null ? ROLE_APPLYING : ROLE_NORMAL);
        if (f.roles.get(me.id) == ROLE_APPLYING) f.applied.put(me.id, System.currentTimeMillis());
        if (invited != null) invites.remove(invited);
        ChatApi.systemMessage(f.ownerId, me.stageName + (f.roles.get(me.id) == ROLE_APPLYING
                ? " asked to join your family " : " joined your family ") + f.name);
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
        f.titles.remove(me.id);
        return new JsonObject();
    }

    /** The owner disbands the family: it and its members' places in it are gone. */
    private synchronized JsonElement disband(Call c) {
        Store.User me = c.requireUser();
        Family f = familyOf(me.id);
        if (f == null || f.ownerId != me.id) {
            throw ApiError.of(1100006, "Only the owner can disband the family");
        }
        families.remove(f.id);
        return new JsonObject();
    }

    private synchronized Tasks tasks(Store.User u) {
        return tasks.computeIfAbsent(u.id, k -> new Tasks());
    }

    private static long today() {
        return java.time.LocalDate.now().toEpochDay();
    }

    private static JsonObject bankJson(Tasks t) {
        JsonObject o = new JsonObject();
        o.addProperty("diamond", "0");
        o.addProperty("gold", Integer.toString(t.gold));
        o.addProperty("silver", Integer.toString(t.silver));
        o.addProperty("diamond_voucher", "0");
        return o;
    }

    private static JsonObject reward(int type, int num) {
        JsonObject r = new JsonObject();
        r.addProperty("type", type);
        r.addProperty("num", Integer.toString(num));
        r.addProperty("icon", "");
        return r;
    }

    /** FamilyTaskPageDataBean: the week's check-in card, and whether the user is in a family. */
    private synchronized JsonElement taskPage(Call c) {
        Store.User me = c.requireUser();
        Tasks t = tasks(me);
        int todayDay = java.time.LocalDate.now().getDayOfWeek().getValue();
        JsonArray days = new JsonArray();
        for (int day = 1; day <= 7; day++) {
            JsonObject d = new JsonObject();
            d.addProperty("key", Integer.toString(day));
            d.addProperty("type", day == WHEEL_DAY ? 2 : 1);
            d.addProperty("num", day == WHEEL_DAY ? 1 : CHECK_IN_SILVER);
            d.addProperty("status", t.checkIns.containsKey(day) ? 1 : 0);
            d.addProperty("is_today", day == todayDay ? 1 : 0);
            d.addProperty("value", Integer.toString(day));
            JsonArray rewards = new JsonArray();
            rewards.add(day == WHEEL_DAY ? reward(2, 1) : reward(1, CHECK_IN_SILVER));
            d.add("reward", rewards);
            days.add(d);
        }
        JsonObject checkIn = new JsonObject();
        checkIn.addProperty("type", "daily_checkin");
        checkIn.addProperty("value", "Daily check-in");
        checkIn.addProperty("sign_days", Integer.toString(t.checkIns.size()));
        checkIn.add("list", days);
        JsonArray items = new JsonArray();
        items.add(checkIn);
        Family f = familyOf(me.id);
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("base_url", "");
        data.addProperty("is_joined_family", f == null ? 0 : 1);
        data.addProperty("family_role", f == null ? 0 : f.roles.get(me.id));
        data.addProperty("is_new", false);
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    /**
     * FamilyTaskCheckInDialogBean: checks in the given week day (today's when none is given), once a
     * day; the seventh day gives a prize wheel draw and answers with the wheel, the others silver.
     */
    private synchronized JsonElement checkIn(Call c) {
        Store.User me = c.requireUser();
        Tasks t = tasks(me);
        if (t.lastCheckInDay == today()) {
            throw ApiError.of(1100010, "You have checked in today");
        }
        int day;
        try {
            String key = c.query("checkin_key");
            day = key == null || key.isEmpty() ? java.time.LocalDate.now().getDayOfWeek().getValue() : Integer.parseInt(key);
        } catch (NumberFormatException e) {
            throw ApiError.of(400, "checkin_key is a week day");
        }
        if (day < 1 || day > 7 || t.checkIns.containsKey(day)) {
            throw ApiError.of(1100011, "This day is checked in already");
        }
        t.checkIns.put(day, today());
        t.lastCheckInDay = today();
        JsonObject data = new JsonObject();
        JsonArray rewards = new JsonArray();
        if (day == WHEEL_DAY) {
            t.wheelDraws++;
            rewards.add(reward(2, 1));
            data.addProperty("popup_style", 1);
            data.add("turntable", wheelJson(t));
        } else {
            t.silver += CHECK_IN_SILVER;
            rewards.add(reward(1, CHECK_IN_SILVER));
            data.addProperty("popup_style", 0);
        }
        data.addProperty("status", 1);
        data.add("reward", rewards);
        data.add("user_bank", bankJson(t));
        data.addProperty("title", "Checked in");
        data.addProperty("type", "daily_checkin");
        data.addProperty("value", Integer.toString(day));
        data.addProperty("base_url", "");
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    /** PrizeWheelInfo: the slots and the draws left. */
    private static JsonObject wheelJson(Tasks t) {
        JsonArray slots = new JsonArray();
        for (int i = 0; i < WHEEL_GOLD.length; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("id", i + 1);
            r.addProperty("icon", "");
            r.addProperty("num", Integer.toString(WHEEL_GOLD[i]));
            slots.add(r);
        }
        JsonObject o = new JsonObject();
        o.addProperty("remaining_times", t.wheelDraws);
        o.addProperty("title", "Prize wheel");
        o.addProperty("base_url", "");
        o.add("reward", slots);
        o.add("win_list", new JsonArray());
        return o;
    }

    /** ApiResponse: dm_error 0 with the data. */
    private static JsonObject wheelAnswer(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("dm_error", 0);
        o.addProperty("dm_msg", "");
        o.add("data", data);
        return o;
    }

    /** ApiResponse of PrizeWheelDetail: one draw spends a chance and adds the slot's gold to the bank. */
    private synchronized JsonElement drawWheel(Call c) {
        Store.User me = c.requireUser();
        Tasks t = tasks(me);
        if (t.wheelDraws <= 0) {
            throw ApiError.of(1100012, "No draws left");
        }
        t.wheelDraws--;
        int slot = random.nextInt(WHEEL_GOLD.length);
        t.gold += WHEEL_GOLD[slot];
        JsonObject won = new JsonObject();
        won.addProperty("id", slot + 1);
        won.addProperty("icon", "");
        won.addProperty("num", Integer.toString(WHEEL_GOLD[slot]));
        JsonObject detail = new JsonObject();
        detail.addProperty("remaining_times", t.wheelDraws);
        detail.addProperty("title", "Prize wheel");
        detail.addProperty("base_url", "");
        detail.add("reward", won);
        detail.add("user_bank", bankJson(t));
        detail.addProperty("note", "You won " + WHEEL_GOLD[slot] + " gold");
        return wheelAnswer(detail);
    }

    /** FamilyAlbumCreateBean {name, description, visibility}: a new album of the caller's family. */
    private synchronized JsonElement createAlbum(Call c) {
        Store.User me = c.requireUser();
        Family f = familyOf(me.id);
        if (f == null) {
            throw ApiError.of(1100004, "You are not in a family");
        }
        JsonObject body = c.body();
        String name = str(body, "name");
        if (name == null || name.trim().isEmpty()) {
            throw ApiError.of(1100007, "An album needs a name");
        }
        Album a = new Album(nextAlbumId++, f.id, me.id);
        a.name = name.trim();
        a.desc = str(body, "description");
        a.visibility = str(body, "visibility") == null ? "1" : str(body, "visibility");
        albums.put(a.id, a);
        JsonObject o = new JsonObject();
        o.addProperty("album_id", a.id);
        return o;
    }

    /** FamilyAlbumPreviewInfo: a family's albums, newest first; members may create more. */
    private synchronized JsonElement albums(Call c) {
        Store.User me = c.requireUser();
        Family f = family(c.query("family_id"));
        boolean member = f.roles.containsKey(me.id) && f.roles.get(me.id) != ROLE_APPLYING;
        JsonArray items = new JsonArray();
        List<Album> all = new ArrayList<>(albums.values());
        java.util.Collections.reverse(all);
        for (Album a : all) {
            if (a.familyId != f.id || (!member && !"1".equals(a.visibility))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", a.id);
            o.addProperty("name", a.name);
            o.addProperty("desc", a.desc);
            o.addProperty("cover", a.photos.isEmpty() ? null : (String) a.photos.get(a.photos.size() - 1)[1]);
            o.addProperty("visibility", a.visibility);
            o.addProperty("photo_amount", a.photos.size());
            items.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("callback", "");
        o.addProperty("show_create_button", member);
        o.addProperty("album_amount", items.size());
        return o;
    }

    /** FamilyAlbumDetailBean: an album and its photos, newest first. */
    private synchronized JsonElement album(Call c) {
        Store.User me = c.requireUser();
        Album a = albumOf(c.query("album_id"));
        Family f = families.get(a.familyId);
        boolean member = f != null && f.roles.containsKey(me.id) && f.roles.get(me.id) != ROLE_APPLYING;
        if (!member && !"1".equals(a.visibility)) {
            throw ApiError.of(1100008, "This album is for members only");
        }
        JsonArray items = new JsonArray();
        for (int i = a.photos.size() - 1; i >= 0; i--) {
            Object[] p = a.photos.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", (String) p[0]);
            o.addProperty("url", (String) p[1]);
            o.addProperty("thumb", (String) p[1]);
            o.addProperty("album_name", a.name);
            Store.User by = store.user((Long) p[2]);
            if (by != null) o.add("creator", store.userJson(by, me));
            o.addProperty("show_delete_button", ((Long) p[2]) == me.id);
            items.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("name", a.name);
        o.add("items", items);
        o.addProperty("photo_amount", a.photos.size());
        o.addProperty("visibility", a.visibility);
        o.addProperty("description", a.desc);
        Store.User creator = store.user(a.creatorId);
        if (creator != null) o.add("creator", store.userJson(creator, me));
        o.addProperty("show_upload_button", member);
        o.addProperty("show_change_button", a.creatorId == me.id);
        o.addProperty("callback", "");
        return o;
    }

    /** FamilyUploadPhotosBean {album_id, images: [{path}]}: photos uploaded to storage join the album. */
    private synchronized JsonElement uploadPhotos(Call c) {
        Store.User me = c.requireUser();
        JsonObject body = c.body();
        Album a = albumOf(str(body, "album_id"));
        Family f = families.get(a.familyId);
        if (f == null || !f.roles.containsKey(me.id) || f.roles.get(me.id) == ROLE_APPLYING) {
            throw ApiError.of(1100004, "You are not in this family");
        }
        if (!body.has("images") || !body.get("images").isJsonArray()) {
            throw ApiError.of(400, "images are required");
        }
        for (JsonElement e : body.getAsJsonArray("images")) {
            String path = str(e.getAsJsonObject(), "path");
            String media = path == null ? null : store.mediaAt(path);
            if (media == null) {
                throw ApiError.notFound("uploaded file " + path);
            }
            a.photos.add(new Object[]{Long.toString(nextPhotoId++), c.mediaUrl(media), me.id});
        }
        return new JsonObject();
    }

    private Album albumOf(String id) {
        try {
            Album a = id == null ? null : albums.get(Long.parseLong(id.trim()));
            if (a != null) return a;
        } catch (NumberFormatException e) {
            // unknown below
        }
        throw ApiError.notFound("album " + id);
    }

    /** FamilyInviteReq {target_user_id, text}: a member invites a user who is in no family yet. */
    private synchronized JsonElement invite(Call c) {
        Store.User me = c.requireUser();
        Family f = familyOf(me.id);
        if (f == null) {
            throw ApiError.of(1100004, "You are not in a family");
        }
        JsonObject body = c.body();
        Store.User to = store.user(str(body, "target_user_id") == null ? "" : str(body, "target_user_id"));
        if (to == null) {
            throw ApiError.notFound("user");
        }
        if (familyOf(to.id) != null) {
            throw ApiError.of(1100002, "This user is already in a family");
        }
        String text = str(body, "text");
        invites.add(new Invite(nextInviteId++, f.id, me.id, to.id, text == null ? "" : text));
        JsonObject o = new JsonObject();
        o.addProperty("text", "Invitation sent");
        return o;
    }

    /** CursorResponse of FamilyInviteInfoBean: the invitations the caller has, newest first. */
    private synchronized JsonElement invites(Call c) {
        Store.User me = c.requireUser();
        JsonArray items = new JsonArray();
        for (int n = invites.size() - 1; n >= 0; n--) {
            Invite i = invites.get(n);
            if (i.inviteeId != me.id || !families.containsKey(i.familyId)) continue;
            JsonObject o = new JsonObject();
            Store.User inviter = store.user(i.inviterId);
            if (inviter != null) o.add("user", store.userJson(inviter, me));
            o.addProperty("text", i.text);
            o.addProperty("default_text", "Join my family!");
            o.add("family", familyJson(families.get(i.familyId), me));
            o.addProperty("create_time", i.createdAt);
            o.addProperty("code", i.code);
            o.addProperty("is_read", i.read);
            o.addProperty("info", i.text);
            o.addProperty("invite_id", i.id);
            items.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("callback", "");
        return o;
    }

    /** FamilyInviteBean2: the inbox's invitation entry (latest text, unread count), none without invitations. */
    private synchronized JsonElement inviteEntrance(Call c) {
        Store.User me = c.requireUser();
        Invite last = null;
        int unread = 0;
        for (Invite i : invites) {
            if (i.inviteeId != me.id) continue;
            last = i;
            if (!i.read) unread++;
        }
        JsonObject o = new JsonObject();
        if (last != null) {
            JsonObject entrance = new JsonObject();
            entrance.addProperty("last", last.text);
            entrance.addProperty("lastTime", last.createdAt);
            entrance.addProperty("unread", unread);
            o.add("family_invite", entrance);
            o.addProperty("family_invite_list_days", "30");
        }
        return o;
    }

    /** {invite_id}: marks one (or, with -1, every) invitation of the caller read, or ignores it. */
    private synchronized JsonElement markInvites(Call c, boolean ignore) {
        Store.User me = c.requireUser();
        JsonObject body = c.body();
        long id = body.has("invite_id") ? body.get("invite_id").getAsLong() : -1;
        invites.removeIf(i -> ignore && i.inviteeId == me.id && (id == -1 || i.id == id));
        for (Invite i : invites) {
            if (i.inviteeId == me.id && (id == -1 || i.id == id)) i.read = true;
        }
        return new JsonObject();
    }

    /** FamilyCreateBean of the fields to change in the caller's family; only its owner may change it. */
    private synchronized JsonElement change(Call c) {
        Store.User me = c.requireUser();
        Family f = familyOf(me.id);
        if (f == null) {
            throw ApiError.of(1100004, "You are not in a family");
        }
        if (f.ownerId != me.id) {
            throw ApiError.of(1100006, "Only the owner can change the family");
        }
        JsonObject body = c.body();
        String title = str(body, "title");
        if (title != null && title.trim().isEmpty()) {
            throw ApiError.of(1100001, "A family needs a name");
        }
        if (title != null) f.name = title.trim();
        if (str(body, "slogan") != null) f.slogan = str(body, "slogan");
        if (str(body, "desc") != null) f.desc = str(body, "desc");
        if (body.has("join_type") && !body.get("join_type").isJsonNull()) f.joinType = body.get("join_type").getAsInt();
        String cover = str(body, "cover");
        if (cover != null) f.cover = store.mediaAt(cover) != null ? c.mediaUrl(store.mediaAt(cover)) : cover;
        if (body.has("tag_ids") && body.get("tag_ids").isJsonArray()) {
            f.tagIds.clear();
            body.getAsJsonArray("tag_ids").forEach(t -> f.tagIds.add(t.getAsInt()));
        }
        return new JsonObject();
    }

    /**
     * FamilyMemberRole {user_id, role_id}: the owner, an elder or an admin of the caller's family gives
     * another member a position (1, 10 or 20), or removes them (0). Answers the family with the member's new role.
     */
    private synchronized JsonElement changeMember(Call c) {
        Store.User me = c.requireUser();
        Family f = familyOf(me.id);
        int mine = f == null ? 0 : f.roles.get(me.id);
        if (mine != ROLE_OWNER && mine != ROLE_ELDER && mine != ROLE_ADMIN) {
            throw ApiError.of(1100006, "Only the owner and managers can change members");
        }
        JsonObject body = c.body();
        Store.User u = store.user(str(body, "user_id") == null ? "" : str(body, "user_id"));
        Integer role = u == null ? null : f.roles.get(u.id);
        if (role == null || role == ROLE_APPLYING || role == ROLE_OWNER || u.id == me.id) {
            throw ApiError.of(1100007, "Not a member you can change");
        }
        int to = body.has("role_id") ? body.get("role_id").getAsInt() : -1;
        if (to == 0) {
            f.roles.remove(u.id);
            f.titles.remove(u.id);
        } else if (to == ROLE_NORMAL || to == ROLE_ADMIN || to == ROLE_ELDER) {
            f.roles.put(u.id, to);
        } else {
            throw ApiError.of(1100001, "No such position");
        }
        JsonObject o = familyJson(f, me);
        o.add("role", role(to));
        return o;
    }

    /** FamilyBoardBean / FamilyHomeBean: the family, its members and its home's pages. */
    private synchronized JsonElement board(Call c, String key) {
        Store.User me = c.requireUser();
        Family f = family(c.query("family_id"));
        JsonObject o = new JsonObject();
        o.add(key, familyJson(f, me));
        o.add("members", membersJson(f, me));
        o.add("join_types", joinTypes());
        // a member (not the owner) is asked before leaving; the owner's disband dialog has the app's own words
        if (f.ownerId != me.id && familyOf(me.id) == f) {
            o.addProperty("exit_title", "Leave the family?");
            o.addProperty("exit_text", "You will leave " + f.name + ".");
        }
        // the home's pages (FamilyTab): the members' works (family/moment/feed), their ranking
        // (family/rank/*), the albums (third, where the album guide's jump puts it), their song
        // works (feed_type 3) and their covers (feed_type 2)
        JsonArray tabs = new JsonArray();
        for (String[] t : new String[][]{{"Moments", "Moment"}, {"Ranking", "Ranking"}, {"Album", "Album"}, {"Sing", "Sing"}, {"Covers", "Cover"}}) {
            JsonObject tab = new JsonObject();
            tab.addProperty("name", t[0]);
            tab.addProperty("key", t[1]);
            tabs.add(tab);
        }
        o.add("tab_list", tabs);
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

    /** FamilySquareBean: the caller's family id, its tabs and one column of families to join. */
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
        // the square's two tabs (TabBean): its pages are family/recommend and family/exp-rank
        JsonArray tabs = new JsonArray();
        for (String[] t : new String[][]{{"Recommended", "recommend"}, {"Ranking", "experience"}}) {
            JsonObject tab = new JsonObject();
            tab.addProperty("name", t[0]);
            tab.addProperty("key", t[1]);
            tab.addProperty("default", tabs.size() == 0);
            tabs.add(tab);
        }
        o.add("tab_list", tabs);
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
            if (f.titles.containsKey(e.getKey())) m.add("title", titleJson(f.titles.get(e.getKey())));
            m.addProperty("exp", 0);
            items.add(m);
        }
        return items;
    }

    private static JsonObject role(int id) {
        JsonObject r = new JsonObject();
        r.addProperty("role_id", id);
        r.addProperty("role_name", id == ROLE_OWNER ? "Owner" : id == ROLE_ELDER ? "Elder" : id == ROLE_ADMIN ? "Admin" : id == ROLE_NORMAL ? "Member" : id == ROLE_APPLYING ? "Applying" : "");
        return r;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
