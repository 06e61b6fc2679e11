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
 * (live/live/start, with its name and category) and stops it (live/live/stop). Started lives are
 * listed in the hall (live-go-service-v1/feed/live: newest first; type 4 keeps the lives of the
 * users the caller follows, another category id the lives started in it; 0 is the hot list, all
 * lives), read back by their host (live/live/{user_id}) and by id (live/live/status: 1 live, 0
 * ended). The hall's tabs (live/live/live-index-config) are the categories a live can be started in.
 */
final class LiveApi implements StandinBackend.Module {
    static final int STATUS_ENDED = 0, STATUS_LIVE = 1;
    /** The hall's categories: id, name (hot 0 and following 4 are the hall's own lists). */
    private static final Object[][] CATEGORIES = {{0, "Hot"}, {4, "Following"}, {1, "Music"}, {2, "Chat"}};

    /** A live as prepared and started by its host. */
    static final class Live {
        final long id;
        final long host;
        String name = "";
        int category;
        int status = STATUS_ENDED;
        boolean started;
        long startedAt;

        Live(long id, long host) {
            this.id = id;
            this.host = host;
        }
    }

    private final Map<Long, Live> lives = new LinkedHashMap<>();
    private long nextLiveId = 770001;
    private Store store;

    @Override
    public void register(StandinBackend.Routes r, Store store) {
        this.store = store;
        r.get("live/live/live-index-config", this::indexConfig);
        r.get("live-go-service-v1/feed/live", this::feed);
        r.get("live/live/pre", this::prepare);
        r.post("live/live/start", this::start);
        r.post("live/live/stop", this::stop);
        r.get("live/live/status", this::status);
        r.post("live-go-service-v1/live/check-sensitive-words", this::checkWords);
        r.get("live/live/ms-get-new-live-stream-info", this::pushInfo);
        r.get("live/live/{user_id}", this::liveOfUser);
        new Honours().register(r);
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

    /** A page of started lives (LiveDataBean.LiveData), newest first. */
    private synchronized JsonElement feed(Call c) {
        int type = c.queryInt("type", 0);
        Store.User me = c.user();
        List<Long> followed = me == null ? new ArrayList<>() : store.followeesOf(me.id);
        List<Live> list = new ArrayList<>();
        for (Live live : lives.values()) {
            if (live.status != STATUS_LIVE) continue;
            if (type == 4 ? followed.contains(live.host) : type == 0 || live.category == type) list.add(0, live);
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
            if ((Integer) cat[0] == 0 || (Integer) cat[0] == 4) continue;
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
        return o;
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
        private static final long DAY_MS = 24L * 3600 * 1000;
        private final List<long[]> gifts = new ArrayList<>(); // {from, to, coins, live id, time}
        private final List<String> giftWorks = new ArrayList<>(); // each gift's work_id (a recording's id …)
        private final Map<Long, List<Long>> admins = new LinkedHashMap<>();

        void register(StandinBackend.Routes r) {
            r.post("money/gift/sendgift", this::sendGift);
            r.get("live/ranking/star/{user_id}", this::contribution);
            r.get("live/ranking/top-rank", this::topRank);
            r.get("live/user/broadcaster-level", this::level);
            r.get("live/user/starter-task", this::starterTasks);
            r.post("live/role/add", c -> role(c, true));
            r.post("live/role/del", c -> role(c, false));
            r.get("live/role/list", this::roles);
            r.get("discover/{rank_id}", this::giftChart);
            r.get("money/gift/rank/recording/{recordingId}", this::recordingRank);
            r.get("discover/user_rank/{rank_id}/{user_id}", this::userRank);
        }

        private JsonElement sendGift(Call c) {
            Store.User me = c.requireUser();
            JsonObject body = c.body();
            Store.User to = store.user(str(body, "touid"));
            long count = Long.parseLong(str(body, "count").isEmpty() ? "1" : str(body, "count"));
            if (to == null || count <= 0) {
                throw ApiError.of(400, "no receiver or count for this gift");
            }
            long coins = count * (body.has("current_price") ? body.get("current_price").getAsLong() : 0);
            long liveId = 0;
            synchronized (LiveApi.this) {
                for (Live live : lives.values()) {
                    if (live.host == to.id && live.status == STATUS_LIVE) liveId = live.id;
                }
            }
            synchronized (this) {
                gifts.add(new long[]{me.id, to.id, coins, liveId, System.currentTimeMillis()});
                giftWorks.add(str(body, "work_id"));
            }
            return ok(null);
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

        private synchronized JsonElement roles(Call c) {
            List<Long> list = admins.getOrDefault((long) c.queryInt("room_id", 0), new ArrayList<>());
            JsonObject data = new JsonObject();
            data.add("admin", store.usersJson(list, c.user()));
            return ok(data);
        }

        private String str(JsonObject o, String name) {
            return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
        }
    }
}
