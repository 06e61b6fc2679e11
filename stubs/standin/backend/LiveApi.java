// Stands in for the app backend's part: the live-room services: live hall, start/watch live, gifts and rankings.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.gateway.StandinGateway;

/**
 * Lives: a signed-in user prepares a live (live/live/pre: a live id for the caller), starts it
 * (live/live/start, with its name and category), beats its heartbeat while on air (live/live/alive)
 * and stops it (live/live/stop; live/end/info then sums it up). Started lives are
 * listed in the hall (live-go-service-v1/feed/live: newest first; type 4 keeps the lives of the
 * users the caller follows, another category id the lives started in it; 0 is the hot list, all
 * lives; feed/get-country-live the lives of hosts who prefer its country_code; feed/global-live all
 * lives; feed/get-live-history the lives the caller watched), read back by their host (live/live/{user_id}) and by id (live/live/status: 1 live, 0
 * ended). The hall's tabs (live/live/live-index-config) are the categories a live can be started in,
 * and the hall's own lists.
 */
final class LiveApi implements StandinBackend.Module {
    static final int STATUS_ENDED = 0, STATUS_LIVE = 1;
    /** The hall's categories: id, name (hot 0, following 4, history 18 and global 19 are the hall's own lists). */
    private static final Object[][] CATEGORIES = {{0, "Hot"}, {4, "Following"}, {1, "Music"}, {2, "Chat"}, {18, "History"}, {19, "Global"}};

    /** A live as prepared and started by its host. */
    static final class Live {
        final long id;
        final long host;
        String name = "";
        int category;
        int status = STATUS_ENDED;
        boolean started;
        long startedAt;
        long endedAt;
        /** The host's last heartbeat (live/live/alive). */
        long aliveAt;

        Live(long id, long host) {
            this.id = id;
            this.host = host;
        }
    }

    private final Map<Long, Live> lives = new LinkedHashMap<>();
    private long nextLiveId = 770001;
    private Store store;
    private Honours honours;

    @Override
    public void register(StandinBackend.Routes r, Store store) {
        this.store = store;
        r.get("live/live/live-index-config", this::indexConfig);
        r.get("live-go-service-v1/feed/live", this::feed);
        r.get("live-go-service-v1/feed/get-country-live", this::feed);
        // the hall's Global: every live on air (the feed without a type)
        r.get("live-go-service-v1/feed/global-live", this::feed);
        r.get("live-go-service-v1/feed/get-live-history", this::history);
        r.get("live-go-service-v1/live/get-friend-live-status", this::friendsLive);
        r.get("live/live/pre", this::prepare);
        r.post("live/live/start", this::start);
        r.post("live/live/stop", this::stop);
        r.post("live/live/alive", this::alive);
        r.get("live/live/status", this::status);
        r.post("live-go-service-v1/live/check-sensitive-words", this::checkWords);
        r.get("live/live/ms-get-new-live-stream-info", this::pushInfo);
        r.get("live/live/{user_id}", this::liveOfUser);
        r.get("live-go-service-v1/live/get-drawer-infos-v2", this::drawer);
        r.get("live-go-service-v1/live/get-live-sticker", c -> stickers());
        // the room's ad pendants (PendantListResponse): this server runs no ads
        r.get("live-go-service-v1/live/getAdPendant", c -> {
            JsonObject o = new JsonObject();
            o.add("adList", new JsonArray());
            return o;
        });
        honours = new Honours();
        honours.register(r);
        r.get("live-go-service-v1/live/get-live-user-role", this::userRole);
        r.get("/v1/live/room/{id}", this::onlineUsers);
        r.get("/v1/ktv/room/{id}", this::onlineUsers);
        new Pk().register(r);
        new Moderation().register(r);
        new Effects().register(r);
        r.get("/standin/lives/{id}", this::record);
        // who is in a live's room on the gateway now, and what was said there (for tests and the console)
        r.get("/standin/lives/{id}/members", c -> {
            JsonArray a = new JsonArray();
            StandinGateway gateway = StandinGateway.current();
            if (gateway != null) gateway.members(Long.parseLong(c.param("id"))).forEach(a::add);
            return a;
        });
        r.get("/standin/lives/{id}/chat", c -> {
            JsonArray a = new JsonArray();
            StandinGateway gateway = StandinGateway.current();
            if (gateway != null) gateway.chat(Long.parseLong(c.param("id"))).forEach(a::add);
            return a;
        });
    }

    private JsonElement indexConfig(Call c) {
        JsonArray categories = new JsonArray();
        for (Object[] cat : CATEGORIES) {
            JsonObject o = new JsonObject();
            o.addProperty("id", (Integer) cat[0]);
            o.addProperty("name", (String) cat[1]);
            categories.add(o);
        }
        JsonObject entrance = new JsonObject();
        Store.User me = c.user();
        // a guest can watch but not go live
        entrance.addProperty("show_entrance", me != null && !me.anonymous ? 1 : 0);
        entrance.addProperty("message", "Sign in to go live");
        JsonObject o = new JsonObject();
        o.add("banner_list", new JsonArray());
        o.add("entrance_info", entrance);
        o.add("category_list", categories);
        return o;
    }

    /**
     * The drawer of a live's room (LiveDrawerGroupEntity list): its host gets one tab of the
     * camera's effects (type: the panel the room opens), anyone else an empty drawer.
     */
    private synchronized JsonElement drawer(Call c) {
        Store.User me = c.user();
        Live live = lives.get((long) c.queryInt("live_id", 0));
        JsonArray groups = new JsonArray();
        if (me != null && live != null && live.host == me.id) {
            JsonArray items = new JsonArray();
            String[][] entries = {{"Beauty", "beauty_magic"}, {"Filter", "filter"}, {"Props", "mask"}, {"Stickers", "stickers"}};
            for (int i = 0; i < entries.length; i++) {
                JsonObject item = new JsonObject();
                item.addProperty("id", i + 1);
                item.addProperty("name", entries[i][0]);
                item.addProperty("icon", "");
                item.addProperty("link", "");
                item.addProperty("type", entries[i][1]);
                item.addProperty("show_style", -1);
                items.add(item);
            }
            JsonObject group = new JsonObject();
            group.addProperty("tab_title", "Effects");
            group.add("drawer_icon_list", items);
            groups.add(group);
        }
        return ok(groups);
    }

    /** The stickers a broadcaster may put on the video (LiveStickersData): one category of one text sticker (category 1). */
    private static JsonElement stickers() {
        JsonObject sticker = new JsonObject();
        sticker.addProperty("id", 1);
        sticker.addProperty("category", 1);
        sticker.addProperty("title_limit", 20);
        sticker.addProperty("content_limit", 60);
        sticker.addProperty("title_default", "Tonight");
        sticker.addProperty("content_default", "Requests open");
        JsonArray stickers = new JsonArray();
        stickers.add(sticker);
        JsonObject category = new JsonObject();
        category.addProperty("id", 1);
        category.addProperty("category_name", "Text");
        category.add("stickers", stickers);
        JsonArray categories = new JsonArray();
        categories.add(category);
        JsonObject data = new JsonObject();
        data.add("sticker_categorys", categories);
        return ok(data);
    }

    /**
     * The lives of people the caller follows, now on air (BaseRecommendLivePartyBean: items of
     * LivePartyItem, type 1 = a live), newest first: the sing tab's and detail pages' "friends live".
     */
    private synchronized JsonElement friendsLive(Call c) {
        Store.User me = c.user();
        JsonArray items = new JsonArray();
        List<Long> followed = me == null ? new ArrayList<>() : store.followeesOf(me.id);
        List<Live> newestFirst = new ArrayList<>(lives.values());
        java.util.Collections.reverse(newestFirst);
        for (Live live : newestFirst) {
            if (live.status != STATUS_LIVE || !followed.contains(live.host)) continue;
            Store.User host = store.user(live.host);
            JsonObject item = new JsonObject();
            item.addProperty("id", live.id);
            item.addProperty("room_id", live.id);
            item.addProperty("room_name", live.name);
            item.addProperty("cover_img_url", host.avatar);
            item.addProperty("stage_name", host.stageName);
            item.addProperty("profile_image", host.avatar);
            item.addProperty("type", 1);
            item.addProperty("url", "sm://playlive?uid=" + host.id + "&liveId=" + live.id);
            items.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        return o;
    }

    /** A page of started lives (LiveDataBean.LiveData), newest first. */
    private synchronized JsonElement feed(Call c) {
        int type = c.queryInt("type", 0);
        String country = c.query("country_code");
        Store.User me = c.user();
        List<Long> followed = me == null ? new ArrayList<>() : store.followeesOf(me.id);
        List<Live> list = new ArrayList<>();
        for (Live live : lives.values()) {
            if (live.status != STATUS_LIVE) continue;
            if (country != null) {
                // a country's feed: the lives of hosts who prefer that country
                if (country.equalsIgnoreCase(store.user(live.host).preferCountry)) list.add(0, live);
            } else if (type == 4 ? followed.contains(live.host) : type == 0 || live.category == type) list.add(0, live);
        }
        int page = Math.max(1, c.queryInt("page", 1));
        int size = Math.max(1, c.queryInt("pageSize", 20));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            items.add(liveJson(list.get(i), me));
        }
        JsonObject o = new JsonObject();
        o.add("lives", items);
        o.addProperty("have_next_page", list.size() > page * size);
        return o;
    }

    /**
     * The hall's History (LiveDataBean.LiveData): the lives of others the caller watched (joined on
     * the gateway), most recent first: those on air in living_list, the ended ones as their host in
     * closed_list; a list with nothing is left out.
     */
    private synchronized JsonElement history(Call c) {
        Store.User me = c.user();
        StandinGateway gateway = StandinGateway.current();
        List<Live> watched = new ArrayList<>();
        if (me != null && gateway != null) {
            for (Long id : gateway.visited(me.id)) {
                Live live = lives.get(id);
                if (live != null && live.host != me.id) watched.add(live);
            }
        }
        int page = Math.max(1, c.queryInt("page", 1));
        int size = Math.max(1, c.queryInt("pageSize", 20));
        JsonArray living = new JsonArray(), closed = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(watched.size(), page * size); i++) {
            Live live = watched.get(i);
            if (live.status == STATUS_LIVE) {
                living.add(liveJson(live, me));
            } else {
                Store.User host = store.user(live.host);
                JsonObject o = new JsonObject();
                o.addProperty("cover_img", host.avatar);
                o.addProperty("cover_level", "");
                o.addProperty("room_owner_name", host.stageName);
                o.addProperty("room_owner_id", host.idString());
                closed.add(o);
            }
        }
        JsonObject o = new JsonObject();
        if (living.size() > 0) o.add("living_list", living);
        if (closed.size() > 0) o.add("closed_list", closed);
        o.addProperty("have_next_page", watched.size() > page * size);
        return o;
    }

    private synchronized JsonElement prepare(Call c) {
        Store.User me = c.requireUser();
        Live live = null;
        for (Live l : lives.values()) {
            if (l.host == me.id && l.status != STATUS_LIVE) live = l;
        }
        if (live == null) {
            live = new Live(nextLiveId++, me.id);
            lives.put(live.id, live);
        }
        if (c.query("live_name") != null) live.name = c.query("live_name");
        JsonObject data = liveJson(live, me);
        JsonArray categories = new JsonArray();
        for (Object[] cat : CATEGORIES) {
            if ((Integer) cat[0] == 0 || (Integer) cat[0] == 4 || (Integer) cat[0] >= 18) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", (Integer) cat[0]);
            o.addProperty("name", (String) cat[1]);
            categories.add(o);
        }
        data.add("live_category", categories);
        data.addProperty("user_live_name", live.name);
        return ok(data);
    }

    private synchronized JsonElement start(Call c) {
        Store.User me = c.requireUser();
        JsonObject body = c.body();
        Live live = lives.get(body.has("live_id") ? body.get("live_id").getAsLong() : -1);
        if (live == null || live.host != me.id) {
            throw new ApiError(404, 404, "no live prepared with this id");
        }
        if (body.has("name") && !body.get("name").isJsonNull()) live.name = body.get("name").getAsString();
        if (body.has("category_id")) live.category = body.get("category_id").getAsInt();
        live.status = STATUS_LIVE;
        live.startedAt = System.currentTimeMillis();
        return ok(null);
    }

    private synchronized JsonElement stop(Call c) {
        Store.User me = c.requireUser();
        JsonObject body = c.body();
        Live live = lives.get(body.has("live_id") ? body.get("live_id").getAsLong() : -1);
        if (live == null || live.host != me.id) {
            throw new ApiError(404, 404, "no live of yours with this id");
        }
        live.status = STATUS_ENDED;
        live.endedAt = System.currentTimeMillis();
        return ok(null);
    }

    /** The host's heartbeat for its live on air (KeepAliveResponse): kept as the live's last beat; an ended live is refused. */
    private synchronized JsonElement alive(Call c) {
        Store.User me = c.requireUser();
        JsonObject body = c.body();
        Live live = lives.get(body.has("live_id") ? body.get("live_id").getAsLong() : -1);
        if (live == null || live.host != me.id || live.status != STATUS_LIVE) {
            throw new ApiError(404, 404, "no live of yours on air with this id");
        }
        live.aliveAt = System.currentTimeMillis();
        return ok(null);
    }

    /** Where the host of a prepared live pushes its stream with the engine it asks for (the stream library's PushResponse). */
    private synchronized JsonElement pushInfo(Call c) {
        Store.User me = c.requireUser();
        Live live = lives.get((long) c.queryInt("live_id", -1));
        if (live == null || live.host != me.id) {
            throw new ApiError(404, 404, "no live of yours with this id");
        }
        JsonObject info = new JsonObject();
        info.addProperty("creatorPeerInfo", streamId(live));
        JsonObject data = new JsonObject();
        data.addProperty("type", c.query("live_type") == null ? "zego" : c.query("live_type"));
        data.addProperty("info", info.toString());
        data.addProperty("push_url", "rtmp://127.0.0.1/live/" + streamId(live));
        data.addProperty("call_limit", 4);
        return ok(data);
    }

    /** Words a live's name or announcement may not carry. */
    private static final String[] BLOCKED_WORDS = {"scam", "free coins", "hack"};

    /** A text the user wants to show in a live (its content, from source): refused when it carries a blocked word. */
    private JsonElement checkWords(Call c) {
        c.requireUser();
        JsonObject body = c.body();
        String text = body.has("content") && !body.get("content").isJsonNull() ? body.get("content").getAsString().toLowerCase() : "";
        for (String word : BLOCKED_WORDS) {
            if (text.contains(word)) {
                JsonObject o = new JsonObject();
                o.addProperty("dm_error", 4001);
                o.addProperty("error_msg", "The text contains a word that is not allowed: " + word);
                return o;
            }
        }
        return ok(null);
    }

    private synchronized JsonElement status(Call c) {
        Live live = lives.get((long) c.queryInt("live_id", -1));
        JsonObject data = new JsonObject();
        data.addProperty("status", live == null ? STATUS_ENDED : live.status);
        return ok(data);
    }

    /** The user's live now (LiveRoomBean); "live" is absent when the user is not live. */
    private synchronized JsonElement liveOfUser(Call c) {
        Store.User host = store.user(c.param("user_id"));
        if (host == null) {
            throw new ApiError(404, 404, "no such user");
        }
        JsonObject data = new JsonObject();
        for (Live live : lives.values()) {
            if (live.host == host.id && live.status == STATUS_LIVE) data.add("live", liveJson(live, c.user()));
        }
        return ok(data);
    }

    /** A live's room record for the stand-in gateway (as RoomApi's /standin/rooms/{id}). */
    private synchronized JsonElement record(Call c) {
        Live live;
        try {
            live = lives.get(Long.parseLong(c.param("id")));
        } catch (NumberFormatException e) {
            live = null;
        }
        if (live == null || live.status != STATUS_LIVE) {
            throw ApiError.notFound("live");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", live.id);
        o.addProperty("owner", live.host);
        o.addProperty("password", "");
        o.addProperty("mode", 0);
        o.addProperty("name", live.name);
        o.addProperty("alive_at", live.aliveAt);
        // the admins the host named: they moderate the room with the host (live7)
        JsonArray admins = new JsonArray();
        honours.adminsOf(live.id).forEach(admins::add);
        o.add("admins", admins);
        return o;
    }

    /** A user's role in a live's room (LiveUserRoleResponse): 1 its host, 2 an admin the host named, else 0. */
    private JsonElement userRole(Call c) {
        long liveId = c.queryInt("live_id", 0), uid = c.queryInt("uid", 0);
        Live live;
        synchronized (this) {
            live = lives.get(liveId);
        }
        JsonObject data = new JsonObject();
        data.addProperty("uid", uid);
        data.addProperty("role", live == null ? 0 : live.host == uid ? 1 : honours.adminsOf(liveId).contains(uid) ? 2 : 0);
        return ok(data);
    }

    /**
     * Who is in a live's (or a party room's) room on the gateway now (OnlineUserListResponse, the room's
     * online list): the members as the room's UserInfo, admins with the admin role (3); one page holds them all.
     */
    private JsonElement onlineUsers(Call c) {
        long liveId;
        try {
            liveId = Long.parseLong(c.param("id"));
        } catch (NumberFormatException e) {
            throw ApiError.notFound("live");
        }
        List<Long> admins = honours.adminsOf(liveId);
        JsonArray items = new JsonArray();
        StandinGateway gateway = StandinGateway.current();
        if (gateway != null && c.queryInt("page", 1) <= 1) {
            for (long uid : gateway.members(liveId)) {
                Store.User u = store.user(uid);
                if (u == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("uid", u.id);
                o.addProperty("nick", u.stageName);
                o.addProperty("profile_image", u.avatar);
                o.addProperty("level", 1);
                JsonArray roles = new JsonArray();
                if (admins.contains(uid)) roles.add(3);
                o.add("roles", roles);
                items.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("total_count", items.size());
        data.addProperty("noble_count", 0);
        data.addProperty("next_page", -1);
        return ok(data);
    }

    /** A live as LiveModel, its host as LiveUserModel. */
    private JsonObject liveJson(Live live, Store.User viewer) {
        Store.User host = store.user(live.host);
        JsonObject creator = store.userJson(host, viewer);
        creator.addProperty("uid", host.idString());
        creator.addProperty("nick", host.stageName);
        creator.addProperty("portrait", host.avatar);
        creator.addProperty("live_id", live.id);
        JsonObject o = new JsonObject();
        o.addProperty("live_id", live.id);
        o.addProperty("room_id", live.id);
        o.addProperty("name", live.name);
        o.addProperty("status", live.status);
        o.addProperty("create_time", String.valueOf(live.startedAt / 1000));
        o.addProperty("online_users", "0");
        o.addProperty("stream_type", "zego");
        // the room's socket gateway, when one runs beside this backend
        StandinGateway gateway = StandinGateway.current();
        if (gateway != null) {
            o.addProperty("room_addr", gateway.address());
            o.addProperty("room_group", 1);
        }
        // the host's stream, as the viewers' player finds it
        JsonObject info = new JsonObject();
        info.addProperty("creatorPeerInfo", streamId(live));
        JsonObject stream = new JsonObject();
        stream.addProperty("type", "zego");
        stream.addProperty("rtc_type", "zego");
        stream.addProperty("info", info.toString());
        JsonArray streams = new JsonArray();
        streams.add(stream);
        o.add("stream_info", streams);
        o.add("creator", creator);
        // PK: with anyone (pkmenu 3: friends and all), invites accepted, and today's random-PK round
        o.addProperty("pkmenu", 3);
        o.addProperty("accept_pk", 1);
        o.addProperty("random_pk_open", 1);
        long[] round = randomPkRound();
        o.addProperty("random_pk_start_time", round[0]);
        o.addProperty("random_pk_end_time", round[1]);
        o.addProperty("server_time", System.currentTimeMillis() / 1000);
        // the PK menu's entry colours (start and end of each entry's gradient, under its white words)
        JsonObject pkImage = new JsonObject();
        String[][] pkColors = {{"pk_stranger", "#FFD81B60", "#FFAD1457"}, {"pk_friend", "#FF1E88E5", "#FF5E35B1"}, {"pk_random", "#FFE64A19", "#FFBF360C"}};
        for (String[] c : pkColors) {
            JsonObject bg = new JsonObject();
            bg.addProperty("start_color", c[1]);
            bg.addProperty("end_color", c[2]);
            pkImage.add(c[0], bg);
        }
        o.add("pk_image", pkImage);
        return o;
    }

    /** The stream a live's host pushes. */
    static String streamId(Live live) {
        return "live_" + live.id + "_" + live.host;
    }

    /** The live services' answer: dm_error 0 and the data. */
    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("dm_error", 0);
        o.addProperty("error_msg", "");
        if (data != null) o.add("data", data);
        return o;
    }

    // ---- live6b: gifts counted for rankings and the broadcaster level; a room's admins ----

    /**
     * Gifts sent (money/gift/sendgift: the gift's price times the count, from the caller to touid)
     * are counted in the receiver's contribution ranking (live/ranking/star/{user_id}: senders by
     * the coins they gave, "24" the last day, else all time; live_id keeps one live's) and in the
     * receiver's broadcaster experience (live/user/broadcaster-level: a coin is one exp). A live's
     * host names the room's admins (live/role/add, del; live/role/list by room id).
     */
    final class Honours {
        /** Broadcaster levels: the exp that level i + 1 starts at. */
        private final long[] levelExp = {0, 100, 500, 2000, 6000, 15000, 40000};
        /** The daily broadcaster task's levels: the coins of gifts received that each one asks for. */
        private final long[] taskLevels = {100, 300, 1000};
        private static final long DAY_MS = 24L * 3600 * 1000;
        private final List<long[]> gifts = new ArrayList<>(); // {from, to, coins, live id, time, gift id, count}
        private final List<String> giftWorks = new ArrayList<>(); // each gift's work_id (a recording's id …)
        private final Map<Long, List<Long>> admins = new LinkedHashMap<>();

        void register(StandinBackend.Routes r) {
            r.post("money/gift/sendgift", this::sendGift);
            r.get("money/statistics/assets", this::assets);
            r.get("ktv/ranking/room/{roomId}", this::partyRoomRank);
            r.get("live/ranking/star/{user_id}", this::contribution);
            r.get("live/ranking/top-rank", this::topRank);
            r.get("live/user/broadcaster-level", this::level);
            r.get("live/user/starter-task", this::starterTasks);
            r.get("live-go-service-v1/live/get-live-task-entrance", this::anchorTask);
            r.get("live-go-service-v1/live/get-live-task-info", this::anchorTask);
            r.post("live/role/add", c -> role(c, true));
            r.post("live/role/del", c -> role(c, false));
            r.get("live/role/list", this::roles);
            r.get("live/end/info", this::endInfo);
            r.get("live-go-service-v1/user/user-profile", this::roomUserProfile);
            r.get("discover/{rank_id}", this::giftChart);
            r.get("money/gift/rank/recording/{recordingId}", this::recordingRank);
            r.get("discover/user_rank/{rank_id}/{user_id}", this::userRank);
            // a recording's gifts: who sent which (money/gift/recording/history) and its top fans (user-ranking-list)
            r.get("money/gift/recording/history", this::recordingGifts);
            r.get("recordings/{recording_id}/user-ranking-list", this::recordingFans);
            // a profile's gift summary (diamond: GiftInfoBean) and who gave the user gifts, most coins first
            r.get("diamond", this::giftSummary);
            r.get("gift/user/{user_id}/receive", this::givers);
        }

        private JsonElement sendGift(Call c) {
            Store.User me = c.requireUser();
            JsonObject body = c.body();
            Store.User to = store.user(str(body, "touid"));
            long count = Long.parseLong(str(body, "count").isEmpty() ? "1" : str(body, "count"));
            if (to == null || count <= 0) {
                throw ApiError.of(400, "no receiver or count for this gift");
            }
            Object[] gift = null;
            for (Object[] g : RoomApi.Gifts.CATALOGUE) {
                if (String.valueOf(g[0]).equals(str(body, "gift_id"))) gift = g;
            }
            if (gift == null) {
                throw ApiError.of(400, "no such gift: " + str(body, "gift_id"));
            }
            // charged at the catalogue's price (money/gift/info), whatever price the app sends
            long coins = count * (Integer) gift[2];
            // the sender pays for the gift from their coins (ktv7b)
            if (!store.spendCoins(me.id, coins)) {
                JsonObject refused = new JsonObject();
                refused.addProperty("dm_error", 10900);
                refused.addProperty("error_msg", "Not enough coins for this gift");
                return refused;
            }
            long liveId = 0;
            synchronized (LiveApi.this) {
                for (Live live : lives.values()) {
                    if (live.host == to.id && live.status == STATUS_LIVE) liveId = live.id;
                }
            }
            synchronized (this) {
                gifts.add(new long[]{me.id, to.id, coins, liveId, System.currentTimeMillis(), (Integer) gift[0], count});
                giftWorks.add(str(body, "work_id"));
            }
            ChatApi.giftGiven(me, to, (String) gift[1], count, str(body, "work_id"));
            // a gift sent in a party room (scenes ktv…, the room as its work) is shown to the room's members
            StandinGateway gateway = StandinGateway.current();
            if (gateway != null && str(body, "scenes").startsWith("ktv") && str(body, "work_id").matches("\\d+")) {
                gateway.gift(Long.parseLong(str(body, "work_id")), me.id, to.id, Integer.parseInt(str(body, "gift_id")), (int) count, coins, count * (Integer) gift[3]);
            }
            // a gift sent in a private chat reaches the receiver's chat as a gift message
            if (str(body, "scenes").equals("chat") || str(body, "scenes").equals("chat_strange")) {
                ChatApi.chatGift(me, to, Integer.parseInt(str(body, "gift_id")), (int) count);
            }
            return ok(null);
        }

        /**
         * A party room's star ranking (PartyRankingList; ktv7b): the users who sent gifts in the
         * room ("send") or received them there ("receive"), by coins, over the last day ("24") or
         * all time; page 1 holds them all.
         */
        private synchronized JsonElement partyRoomRank(Call c) {
            boolean senders = "send".equals(c.query("type"));
            boolean day = "24".equals(c.query("time"));
            Map<Long, Long> totals = new LinkedHashMap<>();
            for (int i = 0; i < gifts.size() && c.queryInt("page", 1) <= 1; i++) {
                long[] g = gifts.get(i);
                if (giftWorks.get(i).equals(c.param("roomId")) && (!day || g[4] >= System.currentTimeMillis() - DAY_MS)) {
                    totals.merge(senders ? g[0] : g[1], g[2], Long::sum);
                }
            }
            return rankedUsers(totals, c);
        }

        /** The caller's balances (StatisticsAssetsResponse): the coins left, and the starlight of the gifts received. */
        private JsonElement assets(Call c) {
            Store.User me = c.requireUser();
            long starlight = 0;
            synchronized (this) {
                for (long[] g : gifts) {
                    if (g[1] == me.id) starlight += g[2];
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("current_gold", store.coins(me.id));
            data.addProperty("silver", 0);
            data.addProperty("starlight", starlight);
            return ok(data);
        }

        /** The senders to a user (PartyRankingList), most coins first. */
        private synchronized JsonElement contribution(Call c) {
            Store.User host = store.user(c.param("user_id"));
            if (host == null) {
                throw ApiError.notFound("user");
            }
            boolean day = "24".equals(c.query("time"));
            long liveId = c.queryInt("live_id", 0);
            Map<Long, Long> bySender = new LinkedHashMap<>();
            for (long[] g : gifts) {
                if (g[1] != host.id || (day && g[4] < System.currentTimeMillis() - DAY_MS) || (liveId != 0 && g[3] != liveId)) continue;
                bySender.merge(g[0], g[2], Long::sum);
            }
            return rankedUsers(bySender, c);
        }

        /**
         * The live rankings (PartyRankingList): broadcasters by the coins they received
         * ("diamonds_got") or users by the coins they sent ("gifts_sent"), over the last day,
         * week or month (daily, weekly, monthly).
         */
        private synchronized JsonElement topRank(Call c) {
            boolean senders = "gifts_sent".equals(c.query("type"));
            String time = c.query("time") == null ? "daily" : c.query("time");
            long since = System.currentTimeMillis() - ("monthly".equals(time) ? 30 : "weekly".equals(time) ? 7 : 1) * DAY_MS;
            Map<Long, Long> totals = new LinkedHashMap<>();
            for (long[] g : gifts) {
                if (g[4] >= since) totals.merge(senders ? g[0] : g[1], g[2], Long::sum);
            }
            return rankedUsers(totals, c);
        }

        /** Users ranked by their coin totals, highest first, as the ranking lists read them. */
        private JsonElement rankedUsers(Map<Long, Long> totals, Call c) {
            List<Map.Entry<Long, Long>> ranked = new ArrayList<>(totals.entrySet());
            ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            JsonArray users = new JsonArray();
            for (Map.Entry<Long, Long> e : ranked) {
                JsonObject u = new JsonObject();
                u.add("user_info", store.userJson(store.user(e.getKey()), c.user()));
                u.addProperty("rank_score", String.valueOf(e.getValue()));
                u.addProperty("rank", users.size() + 1);
                users.add(u);
            }
            JsonObject o = new JsonObject();
            o.add("user_list", users);
            o.addProperty("callback", "");
            return o;
        }

        /** A user's broadcaster level (LiveLevelBean): exp from the gifts received, today's part of it. */
        private synchronized JsonElement level(Call c) {
            Store.User user = store.user(c.query("user_id"));
            if (user == null) user = c.requireUser();
            long exp = 0, today = 0;
            for (long[] g : gifts) {
                if (g[1] != user.id) continue;
                exp += g[2];
                if (g[4] >= System.currentTimeMillis() - DAY_MS) today += g[2];
            }
            int level = 1;
            while (level < levelExp.length && exp >= levelExp[level]) level++;
            JsonObject anchor = new JsonObject();
            anchor.addProperty("level", level);
            anchor.addProperty("cur_level", level);
            anchor.addProperty("cur_exp", exp);
            anchor.addProperty("today_exp", today);
            anchor.addProperty("next_level_exp", levelExp[Math.min(level, levelExp.length - 1)]);
            anchor.addProperty("is_open_anchor_level", true);
            JsonObject u = store.userJson(user, c.user());
            u.add("anchor_level_info", anchor);
            JsonObject gifted = new JsonObject();
            gifted.addProperty("content", "Receive gifts");
            gifted.addProperty("curexp", String.valueOf(today));
            gifted.addProperty("totalexp", String.valueOf(Math.max(today, 1000)));
            JsonArray todayLevels = new JsonArray();
            todayLevels.add(gifted);
            JsonObject way = new JsonObject();
            way.addProperty("behaviours", "1 coin of gifts received");
            way.addProperty("expearned", "1");
            way.addProperty("limittoday", "1000");
            JsonArray ways = new JsonArray();
            ways.add(way);
            JsonArray privileges = new JsonArray();
            for (int i = 1; i <= levelExp.length; i++) {
                JsonObject p = new JsonObject();
                p.addProperty("level", String.valueOf(i));
                p.addProperty("name", "Level " + i + " badge");
                p.addProperty("icon", "");
                privileges.add(p);
            }
            JsonObject badges = new JsonObject();
            badges.addProperty("title", "Badges");
            badges.addProperty("icon", "");
            badges.add("privileges", privileges);
            JsonArray upgrades = new JsonArray();
            upgrades.add(badges);
            JsonObject data = new JsonObject();
            data.add("user", u);
            data.add("today_level", todayLevels);
            data.add("level_upgrade", ways);
            data.add("level_privileges", upgrades);
            return ok(data);
        }

        /** Coins each user received (starlight, chart 6) or sent (wealth, chart 7) in gifts, most first. */
        private synchronized List<Map.Entry<Long, Long>> giftTotals(int rankId) {
            Map<Long, Long> totals = new LinkedHashMap<>();
            for (long[] g : gifts) totals.merge(rankId == 7 ? g[0] : g[1], g[2], Long::sum);
            List<Map.Entry<Long, Long>> ranked = new ArrayList<>(totals.entrySet());
            ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            return ranked;
        }

        /** The starlight (6) and wealth (7) charts (RankResp): users with their coins received or sent. */
        private JsonElement giftChart(Call c) {
            int rankId = Integer.parseInt(c.param("rank_id").replaceAll("\\D", "0"));
            if (rankId != 6 && rankId != 7) {
                throw ApiError.notFound("chart");
            }
            JsonArray users = new JsonArray();
            for (Map.Entry<Long, Long> e : giftTotals(rankId)) {
                JsonObject u = store.userJson(store.user(e.getKey()), c.user());
                u.addProperty(rankId == 7 ? "wealth" : "starlight", e.getValue());
                users.add(u);
            }
            JsonObject chart = new JsonObject();
            chart.add("user_list", users);
            JsonObject o = new JsonObject();
            o.add("chart", chart);
            return o;
        }

        /** GiftHistoryResponse: the gifts sent to a recording, the latest first, with the catalogue entries they name. */
        private synchronized JsonElement recordingGifts(Call c) {
            JsonArray history = new JsonArray(), used = new JsonArray();
            java.util.Set<Long> ids = new java.util.HashSet<>();
            for (int i = gifts.size() - 1; i >= 0; i--) {
                long[] g = gifts.get(i);
                Store.User u = store.user(g[0]);
                if (!giftWorks.get(i).equals(c.query("recording_id")) || u == null) continue;
                JsonObject h = new JsonObject();
                h.addProperty("gift_id", g[5]);
                h.addProperty("count", g[6]);
                h.addProperty("uid", u.idString());
                h.addProperty("portrait", u.avatar);
                h.addProperty("nick", u.stageName);
                history.add(h);
                if (ids.add(g[5])) {
                    for (Object[] gift : RoomApi.Gifts.CATALOGUE) if (((Integer) gift[0]) == g[5]) used.add(RoomApi.Gifts.giftJson(gift));
                }
            }
            JsonObject data = new JsonObject();
            data.add("history", history);
            data.add("gifts", used);
            return ok(data);
        }

        /** Recordings.StarBean: the coins a recording's gifts came to, and its givers, most coins first. */
        private synchronized JsonElement recordingFans(Call c) {
            Map<Long, Long> bySender = new LinkedHashMap<>();
            long total = 0;
            for (int i = 0; i < gifts.size(); i++) {
                if (!giftWorks.get(i).equals(c.param("recording_id"))) continue;
                bySender.merge(gifts.get(i)[0], gifts.get(i)[2], Long::sum);
                total += gifts.get(i)[2];
            }
            List<Map.Entry<Long, Long>> ranked = new ArrayList<>(bySender.entrySet());
            ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            JsonArray users = new JsonArray();
            for (Map.Entry<Long, Long> e : ranked) users.add(store.userJson(store.user(e.getKey()), c.user()));
            JsonObject o = new JsonObject();
            o.addProperty("starlight", total);
            o.add("users", users);
            return o;
        }

        /** GiftInfoBean: the caller's coins, the coins they gave and the starlight of the gifts they got. */
        private synchronized JsonElement giftSummary(Call c) {
            Store.User me = c.requireUser();
            long sent = 0, received = 0;
            for (long[] g : gifts) {
                if (g[0] == me.id) sent += g[2];
                if (g[1] == me.id) received += g[2];
            }
            JsonObject o = new JsonObject();
            o.addProperty("current_gold", store.coins(me.id));
            o.addProperty("send_gold", sent);
            o.addProperty("receive_gold", received);
            o.addProperty("starlight", received);
            o.addProperty("formatted_send_gold", String.valueOf(sent));
            o.addProperty("formatted_starlight", String.valueOf(received));
            return o;
        }

        /** ProfileGiftRankBean: the users who gave this user gifts, most coins (starlight) first. */
        private synchronized JsonElement givers(Call c) {
            Store.User user = store.user(c.param("user_id"));
            if (user == null) throw ApiError.notFound("user");
            Map<Long, Long> bySender = new LinkedHashMap<>();
            for (long[] g : gifts) if (g[1] == user.id) bySender.merge(g[0], g[2], Long::sum);
            List<Map.Entry<Long, Long>> ranked = new ArrayList<>(bySender.entrySet());
            ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            JsonArray list = new JsonArray();
            for (Map.Entry<Long, Long> e : ranked) {
                JsonObject u = store.userJson(store.user(e.getKey()), c.user());
                u.addProperty("starlight", e.getValue());
                list.add(u);
            }
            JsonObject o = new JsonObject();
            o.add("user_list", list);
            return o;
        }

        /** Who gave a recording gifts (RecordingGiftRankResponse), most coins first. */
        private synchronized JsonElement recordingRank(Call c) {
            Map<Long, Long> bySender = new LinkedHashMap<>();
            for (int i = 0; i < gifts.size(); i++) {
                if (giftWorks.get(i).equals(c.param("recordingId"))) bySender.merge(gifts.get(i)[0], gifts.get(i)[2], Long::sum);
            }
            List<Map.Entry<Long, Long>> ranked = new ArrayList<>(bySender.entrySet());
            ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            JsonArray lists = new JsonArray();
            for (Map.Entry<Long, Long> e : ranked) {
                Store.User u = store.user(e.getKey());
                JsonObject o = new JsonObject();
                o.addProperty("id", u.idString());
                o.addProperty("profile_image", u.avatar);
                o.addProperty("stage_name", u.stageName);
                o.addProperty("starlight", e.getValue());
                o.addProperty("sl_abbr", String.valueOf(e.getValue()));
                o.addProperty("is_follow", c.user() != null && store.follows(c.user().id, u.id));
                o.addProperty("noble", false);
                o.addProperty("noble_visiable", false);
                lists.add(o);
            }
            JsonObject data = new JsonObject();
            Store.User me = c.user();
            if (me != null) {
                JsonObject cur = new JsonObject();
                cur.addProperty("id", me.idString());
                cur.addProperty("profile_image", me.avatar);
                cur.addProperty("stage_name", me.stageName);
                data.add("current_user", cur);
            }
            data.add("lists", lists);
            return ok(data);
        }

        /** A user's place on a gift chart (UserRankInfo); 0 when not on it. */
        private JsonElement userRank(Call c) {
            Store.User user = store.user(c.param("user_id"));
            if (user == null) {
                throw ApiError.notFound("user");
            }
            int rankId = Integer.parseInt(c.param("rank_id").replaceAll("\\D", "0"));
            List<Map.Entry<Long, Long>> ranked = giftTotals(rankId);
            JsonObject o = new JsonObject();
            o.addProperty("user_id", user.idString());
            o.addProperty("stage_name", user.stageName);
            o.addProperty("profile_image", user.avatar);
            for (int i = 0; i < ranked.size(); i++) {
                if (ranked.get(i).getKey() == user.id) {
                    o.addProperty("ranking", i + 1);
                    o.addProperty("value", ranked.get(i).getValue());
                }
            }
            return o;
        }

        /**
         * A new broadcaster's starter tasks (LiveLevelTaskBean): go live once, get gifts from 3 fans,
         * get 10 followers; each with its progress, complete ("1") once reached.
         */
        private JsonElement starterTasks(Call c) {
            Store.User user = store.user(c.query("user_id"));
            if (user == null) user = c.requireUser();
            long livesStarted = 0;
            synchronized (LiveApi.this) {
                for (Live live : lives.values()) {
                    if (live.host == user.id && live.startedAt > 0) livesStarted++;
                }
            }
            java.util.Set<Long> fans = new java.util.HashSet<>();
            synchronized (this) {
                for (long[] g : gifts) {
                    if (g[1] == user.id) fans.add(g[0]);
                }
            }
            JsonArray tasks = new JsonArray();
            tasks.add(task("Go live", "Start your first live", livesStarted, 1));
            tasks.add(task("Fans' gifts", "Receive gifts from 3 fans", fans.size(), 3));
            tasks.add(task("Followers", "Get 10 followers", store.followersOf(user.id).size(), 10));
            JsonObject data = new JsonObject();
            data.add("user", store.userJson(user, c.user()));
            data.add("task_list", tasks);
            return ok(data);
        }

        /**
         * A broadcaster's task of the day (LiveAnchorTaskResponse): the coins of the gifts received
         * in the last day climb the task's levels (taskLevels: the coins each level asks for); the
         * day's gifters, most coins first (five at most); each level with status 1 once reached.
         */
        private synchronized JsonElement anchorTask(Call c) {
            Store.User host = store.user(c.query("user_id"));
            if (host == null) {
                throw ApiError.notFound("user");
            }
            long today = 0;
            Map<Long, Long> bySender = new LinkedHashMap<>();
            for (long[] g : gifts) {
                if (g[1] != host.id || g[4] < System.currentTimeMillis() - DAY_MS) continue;
                today += g[2];
                bySender.merge(g[0], g[2], Long::sum);
            }
            int level = 1;
            while (level < taskLevels.length && today >= taskLevels[level - 1]) level++;
            List<Map.Entry<Long, Long>> ranked = new ArrayList<>(bySender.entrySet());
            ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            JsonArray gifters = new JsonArray();
            for (Map.Entry<Long, Long> e : ranked.subList(0, Math.min(5, ranked.size()))) {
                Store.User u = store.user(e.getKey());
                JsonObject o = new JsonObject();
                o.addProperty("user_id", u.idString());
                o.addProperty("stage_name", u.stageName);
                o.addProperty("profile_image", u.avatar);
                o.addProperty("today_integral", e.getValue());
                gifters.add(o);
            }
            JsonArray levels = new JsonArray();
            for (int i = 0; i < taskLevels.length; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("level", i + 1);
                o.addProperty("status", today >= taskLevels[i] ? 1 : 0);
                o.addProperty("icon", "");
                levels.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("title", "Today's live task");
            data.addProperty("description", "Receive gifts in your live to reach the next level");
            data.addProperty("status", 1);
            data.addProperty("level_new", level);
            data.addProperty("level_new_integral", taskLevels[level - 1]);
            data.addProperty("today_integral", today);
            data.addProperty("icon", "");
            data.add("rank_user_list", gifters);
            data.add("reward_status", levels);
            return ok(data);
        }

        private JsonObject task(String title, String content, long cur, long total) {
            JsonObject o = new JsonObject();
            o.addProperty("title", title);
            o.addProperty("content", content);
            o.addProperty("icon", "");
            o.addProperty("cur", String.valueOf(Math.min(cur, total)));
            o.addProperty("total", String.valueOf(total));
            o.addProperty("complete", cur >= total ? "1" : "0");
            return o;
        }

        /** The host of the room's live names (or drops) an admin. */
        private JsonElement role(Call c, boolean add) {
            Store.User me = c.requireUser();
            JsonObject body = c.body();
            long roomId = body.has("room_id") ? body.get("room_id").getAsLong() : 0;
            Store.User user = store.user(str(body, "user_id"));
            Live live;
            synchronized (LiveApi.this) {
                live = lives.get(roomId);
            }
            if (live == null || live.host != me.id) {
                throw new ApiError(403, 403, "only the room's host names its admins");
            }
            if (user == null || user.id == me.id) {
                throw ApiError.of(400, "no such user to name admin");
            }
            synchronized (this) {
                List<Long> list = admins.computeIfAbsent(roomId, k -> new ArrayList<>());
                list.remove(user.id);
                if (add) list.add(user.id);
            }
            return ok(null);
        }

        /** A user's broadcaster level: from the coins of the gifts received, as live/user/broadcaster-level counts it. */
        synchronized int levelOf(long userId) {
            long exp = 0;
            for (long[] g : gifts) {
                if (g[1] == userId) exp += g[2];
            }
            int level = 1;
            while (level < levelExp.length && exp >= levelExp[level]) level++;
            return level;
        }

        synchronized List<Long> adminsOf(long roomId) {
            return new ArrayList<>(admins.getOrDefault(roomId, new ArrayList<>()));
        }

        private synchronized JsonElement roles(Call c) {
            List<Long> list = admins.getOrDefault((long) c.queryInt("room_id", 0), new ArrayList<>());
            JsonObject data = new JsonObject();
            data.add("admin", store.usersJson(list, c.user()));
            return ok(data);
        }

        /**
         * A live's summary (LiveFinishInfoRoot): how long it was on air, the coins of the gifts its
         * host received in it (star) and their senders, most coins first (top_gifters), the users
         * who joined its room on the gateway (viewer) and the host's followers gained meanwhile.
         */
        private JsonElement endInfo(Call c) {
            Live live;
            synchronized (LiveApi.this) {
                live = lives.get((long) c.queryInt("live_id", 0));
            }
            if (live == null || live.startedAt == 0) {
                throw ApiError.notFound("live");
            }
            long end = live.status == STATUS_LIVE ? System.currentTimeMillis() : live.endedAt;
            long seconds = Math.max(0, end - live.startedAt) / 1000;
            Map<Long, Long> bySender = new LinkedHashMap<>();
            long star = 0;
            synchronized (this) {
                for (long[] g : gifts) {
                    if (g[3] != live.id || g[1] != live.host) continue;
                    bySender.merge(g[0], g[2], Long::sum);
                    star += g[2];
                }
            }
            List<Long> senders = new ArrayList<>(bySender.keySet());
            senders.sort((a, b) -> Long.compare(bySender.get(b), bySender.get(a)));
            int viewers = 0;
            StandinGateway gateway = StandinGateway.current();
            for (Store.User u : store.users()) {
                if (u.id != live.host && gateway != null && gateway.visited(u.id).contains(live.id)) viewers++;
            }
            int newFollowers = 0;
            for (long follower : store.followersOf(live.host)) {
                long at = store.followedAt(follower, live.host);
                if (at >= live.startedAt && at <= end) newFollowers++;
            }
            JsonObject data = new JsonObject();
            data.addProperty("time", String.format(java.util.Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
            data.addProperty("star", star);
            data.addProperty("viewer", viewers);
            data.addProperty("newFollowers", newFollowers);
            data.addProperty("is_union", false);
            data.add("top_gifters", store.usersJson(senders, c.user()));
            return ok(data);
        }

        /**
         * A user's card in a live's room (RoomUserProfileBean): the user with their counts and the
         * starlight of the gifts they received, and their roles in the room (room_roles: 3, an
         * admin the host named).
         */
        private JsonElement roomUserProfile(Call c) {
            Store.User user = store.user(c.query("user_id"));
            if (user == null) {
                throw ApiError.notFound("user");
            }
            JsonObject u = store.userJson(user, c.user());
            long starlight = 0;
            synchronized (this) {
                for (long[] g : gifts) {
                    if (g[1] == user.id) starlight += g[2];
                }
            }
            u.addProperty("starlight", starlight);
            JsonArray roles = new JsonArray();
            if (adminsOf(c.queryInt("room_id", 0)).contains(user.id)) roles.add(3);
            JsonObject o = new JsonObject();
            o.add("user", u);
            o.add("room_roles", roles);
            return o;
        }

        private String str(JsonObject o, String name) {
            return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
        }
    }

    // ---- live7: PK between lives ----

    /** Today's random-PK round (the UTC day), in seconds: {start, end}. */
    static long[] randomPkRound() {
        long day = System.currentTimeMillis() / 1000 / 86400 * 86400;
        return new long[]{day, day + 86400};
    }

    /**
     * PK: a broadcaster on air lists the lives to invite (live-go-service-v1/live/get-pk-list: type 0
     * the lives of the users the caller follows, 2 every other live) and the PK invites held for its
     * live (get-pk-requests: none, invites travel over the room gateway). Random PK runs in a daily
     * round (the UTC day; get-random-pk-open-time, live/pk/get-random-info); a broadcaster on air joins
     * the round's match queue (match-random-pk) and leaves it (cancel-match-random-pk).
     */
    final class Pk {
        private final List<Long> matching = new ArrayList<>();

        void register(StandinBackend.Routes r) {
            r.get("live-go-service-v1/live/get-pk-list", this::pkList);
            r.get("live-go-service-v1/live/get-pk-requests", c -> {
                c.requireUser();
                JsonObject o = ok(null);
                o.add("list", new JsonArray());
                return o;
            });
            r.get("live-go-service-v1/live/get-random-pk-open-time", c -> roundJson());
            r.get("live/pk/get-random-info", c -> roundJson());
            r.post("live-go-service-v1/live/match-random-pk", c -> match(c, true));
            r.post("live-go-service-v1/live/cancel-match-random-pk", c -> match(c, false));
            r.get("/standin/lives/random-pk", c -> {
                JsonArray a = new JsonArray();
                synchronized (this) {
                    matching.forEach(a::add);
                }
                return a;
            });
        }

        private JsonElement roundJson() {
            long[] round = randomPkRound();
            JsonObject info = new JsonObject();
            info.addProperty("open_time", round[0]);
            info.addProperty("end_time", round[1]);
            info.addProperty("is_next", true);
            info.addProperty("server_time", System.currentTimeMillis() / 1000);
            JsonObject o = new JsonObject();
            o.addProperty("error", 0);
            o.addProperty("error_msg", "");
            o.add("data", info);
            return o;
        }

        /** The lives other than the caller's that it may invite (LivePkFriendsResponse), their hosts as LiveUserModel. */
        private JsonElement pkList(Call c) {
            Store.User me = c.requireUser();
            boolean friends = c.queryInt("type", 0) == 0;
            List<Long> followed = store.followeesOf(me.id);
            JsonArray list = new JsonArray();
            synchronized (LiveApi.this) {
                for (Live live : lives.values()) {
                    if (live.status != STATUS_LIVE || live.host == me.id || (friends && !followed.contains(live.host))) continue;
                    list.add(liveJson(live, me).getAsJsonObject("creator"));
                }
            }
            JsonObject o = ok(null);
            o.add("list", list);
            return o;
        }

        /** The caller's live on air joins (or leaves) the random-PK queue; refused outside the round or off air. */
        private JsonElement match(Call c, boolean join) {
            Store.User me = c.requireUser();
            Live mine = null;
            synchronized (LiveApi.this) {
                for (Live live : lives.values()) {
                    if (live.host == me.id && live.status == STATUS_LIVE) mine = live;
                }
            }
            if (mine == null) {
                throw new ApiError(400, 1014, "You are not live");
            }
            long now = System.currentTimeMillis() / 1000;
            if (join && (now < randomPkRound()[0] || now >= randomPkRound()[1])) {
                throw new ApiError(400, 1014, "Random PK is not open now");
            }
            synchronized (this) {
                matching.remove(mine.id);
                if (join) matching.add(mine.id);
            }
            return new JsonObject();
        }
    }

    // ---- live7: a live room's moderation ----

    /**
     * A live room's settings (live-go-service-v1/live/live-conf): the mute and kick lengths its host
     * and admins pick from (operate_config), the stickers its broadcaster put on the video
     * (live_sticker_infos). Who is kicked out of a live's room or muted there (live-kick-list,
     * live-ban-message-list) is what the room gateway holds, with the time left.
     */
    final class Moderation {
        /** Mute and kick lengths: seconds, -1 for good; their names. */
        private final Object[][] muteOptions = {{600, "Mute for 10 minutes"}, {3600, "Mute for 1 hour"}, {86400, "Mute for 24 hours"}};
        private final Object[][] kickOptions = {{3600, "Kick out for 1 hour"}, {86400, "Kick out for 24 hours"}, {-1, "Kick out for good"}};
        /** The stickers each live's broadcaster put on the video (StickerData), by live id. */
        private final Map<Long, List<JsonObject>> placed = new LinkedHashMap<>();

        void register(StandinBackend.Routes r) {
            r.get("live-go-service-v1/live/live-conf", this::config);
            r.get("live-go-service-v1/live/live-kick-list", c -> banList(c, false));
            r.get("live-go-service-v1/live/live-ban-message-list", c -> banList(c, true));
        }

        private JsonArray options(Object[][] options) {
            JsonArray a = new JsonArray();
            for (Object[] o : options) {
                JsonObject option = new JsonObject();
                option.addProperty("duration", (Integer) o[0]);
                option.addProperty("name", (String) o[1]);
                a.add(option);
            }
            return a;
        }

        private JsonElement config(Call c) {
            JsonObject operate = new JsonObject();
            operate.add("mute_opt", options(muteOptions));
            operate.add("block_opt", options(kickOptions));
            JsonArray list = new JsonArray();
            synchronized (this) {
                placed.getOrDefault((long) c.queryInt("live_id", 0), new ArrayList<>()).forEach(list::add);
            }
            JsonObject data = new JsonObject();
            data.add("operate_config", operate);
            data.add("live_sticker_infos", list);
            return ok(data);
        }

        /** The users kicked out of (or muted in) the live's room (LiveBlockListResponse), with the seconds left (ttl). */
        private JsonElement banList(Call c, boolean muted) {
            Store.User me = c.requireUser();
            long liveId = c.queryInt("live_id", 0);
            Live live;
            synchronized (LiveApi.this) {
                live = lives.get(liveId);
            }
            if (live == null || (live.host != me.id && !honours.adminsOf(liveId).contains(me.id))) {
                throw new ApiError(403, 403, "only the room's host and admins see who is banned");
            }
            JsonArray users = new JsonArray();
            StandinGateway gateway = StandinGateway.current();
            if (gateway != null) {
                gateway.banned(liveId, muted).forEach((uid, ttl) -> {
                    JsonObject u = store.userJson(store.user(uid), me);
                    u.addProperty("ttl", Math.max(ttl, 0));
                    u.addProperty("kick_mode", ttl < 0 ? 1 : 0);
                    users.add(u);
                });
            }
            JsonObject data = new JsonObject();
            data.add("user_list", users);
            data.addProperty("explain", "");
            return ok(data);
        }
    }

    // ---- live7: privilege effects ----

    /**
     * The privilege effects a user can show in rooms (EffectInfoResponse, live/effect/get-all-effect):
     * chat bubbles, barrage, profile cards and highlighted names, each unlocked at a broadcaster level.
     * A user's effects (UserEffectInfoResponse, get-user-effect): of each kind the one of the highest
     * level the user has reached (levels from the gifts received); none below it. Nobles: none here.
     */
    final class Effects {
        /** kind, id, the broadcaster level that unlocks it, colour. */
        private final Object[][] effects = {
                {"bubble", "bubble_2", 2, "#FF7A5CFA"}, {"bubble", "bubble_4", 4, "#FFFF8A3D"},
                {"name_high", "name_high_3", 3, "#FFFFD23F"}, {"card", "card_4", 4, "#FF3DC1FF"},
                {"barrage", "barrage_5", 5, "#FFFF4D6D"}};
        private final String[] kinds = {"bubble", "barrage", "card", "name_high", "noble"};

        void register(StandinBackend.Routes r) {
            r.get("live/effect/get-all-effect", c -> {
                JsonObject data = new JsonObject();
                for (String kind : kinds) {
                    JsonArray list = new JsonArray();
                    for (Object[] e : effects) {
                        if (kind.equals(e[0])) list.add(effectJson(e));
                    }
                    data.add(kind, list);
                }
                return ok(data);
            });
            r.get("live/effect/get-user-effect", c -> {
                Store.User user = store.user(c.query("user_id"));
                if (user == null) user = c.requireUser();
                int level = honours.levelOf(user.id);
                JsonObject data = new JsonObject();
                for (Object[] e : effects) {
                    if ((Integer) e[2] <= level) data.add((String) e[0], effectJson(e));
                }
                return ok(data);
            });
        }

        private JsonObject effectJson(Object[] e) {
            JsonObject o = new JsonObject();
            o.addProperty("privilege_id", (String) e[1]);
            o.addProperty("noble_id", "");
            o.addProperty("icon_url", "");
            o.addProperty("color", (String) e[3]);
            o.addProperty("img", "");
            o.addProperty("highlightColor", (String) e[3]);
            o.addProperty("video_background", "");
            return o;
        }
    }
}
