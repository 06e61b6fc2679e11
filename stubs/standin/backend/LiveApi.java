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
        r.get("live/live/{user_id}", this::liveOfUser);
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
}
