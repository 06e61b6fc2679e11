// Stands in for the app backend's part: the online and party-room (ktv) services: room lists, create/join/search rooms, songs queue.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.gateway.StandinGateway;

/**
 * Party rooms: a signed-in user creates a room (POST ktv/rooms, the BaseRoomBean fields), reads it
 * back (ktv/rooms/{rid}), finds it by name (ktv/search/room) and sees it in the party feeds
 * (live-go-service-v1/feed/*: newest first, solo rooms in feed/solo, multi-voice rooms in
 * feed/multi); the rooms a user made are "my rooms". The room socket gateway's address comes from
 * the running {@link StandinGateway} (gateway info, ktv/gateway/{rid}); it reads a room's record,
 * password included, from /standin/rooms/{id}.
 */
final class RoomApi implements StandinBackend.Module {
    static final int PAGE_SIZE = 20;
    /** The party home's feed tabs: all rooms, then solo (ktv) rooms, then multi-voice rooms. */
    static final int TAB_ALL = 1, TAB_SOLO = 2, TAB_MULTI = 3;
    /** Room levels: the experience each starts at (a new room is at level 1), and what it brings. */
    static final long[] LEVEL_EXPERIENCE = {0, 1000, 10000, 50000, 200000};
    static final String[] LEVEL_REWARDS = {"Room level badge", "Co-owners for the room", "Room entry effect",
            "Custom room background", "Golden room border"};

    /** A party room as created. */
    static final class Room {
        final long id;
        final long owner;
        final long createdAt = System.currentTimeMillis();
        String name;
        String announcement = "";
        String language = "";
        String password = "";
        int mode;
        int whoCanJoin;
        int whoCanSing;
        int whoCanSeat;
        int cutsingLimit;
        int cutsingTime;
        String cover = "";
        /** The photos of its album, newest first, by photo id. */
        final List<Long> album = new ArrayList<>();
        /** The admins its owner named, by user id. */
        final List<Long> admins = new ArrayList<>();
        /** Its lead singers, named by its owner or admins, by user id. */
        final List<Long> leadSingers = new ArrayList<>();
        /** The room's gift challenge as its owner set it: open, target score, time (s), repeat, what a failure does. */
        boolean challengeOpen;
        int challengeScore;
        long challengeTime = 300;
        int challengeRepeat;
        int challengeFailType;
        /** The songs of the room's jukebox, by song id, as its owner picked them. */
        final List<String> songs = new ArrayList<>();
        /** The room's stage mode as its owner set it: on, and the starlight that fills the stage. */
        boolean stageOpen;
        int stageTarget = 10;
        /** Auto-invite to seats by intimacy (multi-voice rooms), as its owner set it. */
        boolean intimacyOpen;

        Room(long id, long owner) {
            this.id = id;
            this.owner = owner;
        }
    }

    private final Map<Long, Room> rooms = new LinkedHashMap<>();
    private long nextRoomId = 880001;
    /** Photos handed out for upload: photo id → [room id, media id once the file came]. */
    private final Map<Long, String[]> photos = new LinkedHashMap<>();
    private long nextPhotoId = 5001;
    private Store store;

    @Override
    public void register(StandinBackend.Routes r, Store store) {
        this.store = store;
        r.get("live-go-service-v1/user/geterrorinfo", this::gatewayInfo);
        r.get("ktv/gateway/{roomid}", this::roomGateway);
        r.get("/standin/rooms/{id}", this::record);
        r.post("/standin/rooms/{id}/say", this::say);
        r.post("/standin/rooms/{id}/seat", this::takeSeat);
        r.post("/standin/rooms/{id}/enter", c -> {
            // someone other than the app enters the room from their own phone: {"uid","nick"}
            JsonObject body = c.body();
            StandinGateway.current().enter(find(c.param("id")).id, body.get("uid").getAsLong(), str(body, "nick"));
            return new JsonObject();
        });
        r.post("/standin/rooms/{id}/queue", c -> {
            // someone other than the app queues a song: {"uid","nick","song_id","song_name","duration"}; then, its turn come, reports singing: {"uid","singing_id","status"}
            JsonObject body = c.body();
            long room = find(c.param("id")).id, uid = body.get("uid").getAsLong();
            if (body.has("status")) {
                int refused = StandinGateway.current().singerStatus(room, uid, body.get("singing_id").getAsLong(), body.get("status").getAsInt());
                if (refused != 0) throw ApiError.of(409, "Singing refused: " + refused);
            } else {
                StandinGateway.current().joinQueue(room, uid, str(body, "nick"), body.get("song_id").getAsLong(), str(body, "song_name"),
                        body.get("duration").getAsInt());
            }
            return new JsonObject();
        });
        r.post("/standin/rooms/{id}/pk", c -> {
            // the room's host (not this app) looks for a random PK opponent
            int refused = StandinGateway.current().pkApply(find(c.param("id")).id, StandinGateway.PK_RANDOM, 0);
            if (refused != 0) throw ApiError.of(409, "PK refused: " + refused);
            return new JsonObject();
        });
        r.get("/standin/gateway/users/{uid}", c -> {
            JsonObject o = new JsonObject();
            StandinGateway gateway = StandinGateway.current();
            o.addProperty("heartbeats", gateway == null ? 0 : gateway.heartbeats(Long.parseLong(c.param("uid"))));
            return o;
        });
        r.post("ktv/rooms", this::create);
        r.get("ktv/rooms/{rid}", c -> roomExtra(c, find(c.param("rid")), c.user()));
        r.add("PATCH", "ktv/rooms/{rid}", this::editRoom);
        r.add("PATCH", "ktv/rooms/admin/{rid}", this::editAdmins);
        r.add("PATCH", "ktv/rooms/lead-singer/{rid}", this::editLeadSingers);
        r.post("ktv/room/{id}/mode-change", this::changeMode);
        r.get("ktv/room/{id}/blocklist", this::blockList);
        r.get("ktv/room/{id}/level", this::level);
        r.post("ktv/room/block-remove", this::unblock);
        r.get("ktv/photos/get-upload-urls", this::uploadUrls);
        r.get("ktv/rooms/config-options", this::configOptions);
        r.put("ktv/photos/upload/{photo_id}", this::uploadPhoto);
        r.post("ktv/photos/success/room", this::photoDone);
        r.get("ktv/room/{rid}/photos", this::album);
        r.delete("ktv/photos/room/{rid}/{photos}", this::deletePhotos);
        r.get("ktv/search/room", this::search);
        r.add("PATCH", "ktv/songs/add", c -> editSongs(c, true));
        r.add("PATCH", "ktv/songs/delete", c -> editSongs(c, false));
        r.get("ktv/songs/main/{rid}", this::roomSongs);
        r.get("ktv/user/myroom", this::myRooms);
        // FollowRelationBean: whether the caller follows the user (the party stage's Follow)
        r.get("ktv/user/check_follow/{uid}", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("is_follow", c.user() != null && store.follows(c.user().id, Long.parseLong(c.param("uid"))));
            return o;
        });
        r.get("ktv/recommend/feed", this::lobby);
        r.get("ktv/users/{uid}/songs", this::userSongs);
        r.get("library/index", this::libraryIndex);
        r.get("live-go-service-v1/ktv/get-ktv-stage-config", this::stageConfig);
        r.post("live-go-service-v1/ktv/update-ktv-stage-config", this::updateStage);
        r.get("live-go-service-v1/ktv/get-ktv-intimacy-config", this::intimacyConfig);
        r.post("live-go-service-v1/ktv/update-ktv-room-intimacy-status", this::updateIntimacy);
        // the room's control centre and exclusive benefits: the store keeps no entries or tasks for them
        r.get("live-go-service-v1/ktv/control-center-config", c -> {
            find(c.query("room_id"));
            JsonObject o = new JsonObject();
            o.addProperty("dm_error", 0);
            o.add("data", new JsonArray());
            return o;
        });
        r.get("live-go-service-v1/ktv/get-exclusive-benefit", c -> {
            find(c.query("room_id"));
            JsonObject o = new JsonObject();
            o.addProperty("dm_error", 0);
            o.add("data", new JsonArray());
            return o;
        });
        // a song file under its file name (the room's singer reads the type from the name): /standin/media/{id}/{name}
        r.get("/standin/media/{id}/{name}", c -> {
            Store.Media media = store.media(c.param("id"));
            if (media == null) {
                throw ApiError.notFound("File " + c.param("id"));
            }
            c.respondRaw(media.bytes, media.contentType);
            return null;
        });
        r.get("live-go-service-v1/ktv/get-ktv-follow-tab", this::visitTabs);
        r.get("ktv/user/{uid}/access-history", this::history);
        r.get("live-go-service-v1/feed/solo", c -> feed(c, 0));
        r.get("live-go-service-v1/feed/multi", c -> feed(c, 1));
        r.get("live-go-service-v1/feed/ktv-feed", c -> feed(c, c.queryInt("tab", TAB_ALL) - TAB_ALL - 1));
        r.get("live-go-service-v1/feed/ktv-menu", this::partyHome);
        // the home screen's party tab dot: someone the caller follows is in a room now
        r.get("live-go-service-v1/ktv/get-friend-ktv-status", c -> {
            JsonObject data = new JsonObject();
            data.addProperty("is_show_reddot", !followedInRooms(c.user()).isEmpty());
            JsonObject o = new JsonObject();
            o.add("data", data);
            return o;
        });
        // the home screen's party guide (KtvGuideData) is the operator's campaign: none here
        r.get("live-go-service-v1/ktv/popup", c -> new JsonObject());
        r.get("live-go-service-v1/ktv/party-invitation", this::invitation);
        r.get("live-go-service-v1/ktv/play-center", this::playCenter);
        r.get("live-go-service-v1/ktv/getchallengeconfig", this::challengeConfig);
        r.post("live-go-service-v1/ktv/updatechallengeconfig", this::updateChallenge);
        new Gifts().register(r);
        r.get("live-go-service-v1/user/getroomranking", this::roomRanking);
        r.get("live-go-service-v1/user/get-ktv-fame-wall", this::fameWall);
        r.get("live-go-service-v1/ktv/get-star-ranking", this::starRanking);
        r.get("live-go-service-v1/ktv/get-gifter-list", this::gifters);
        r.get("live-go-service-v1/ktv/get-new-user-list", this::newUsers);
    }

    /** Gateway info: open when a gateway runs beside this backend. */
    private JsonElement gatewayInfo(Call c) {
        StandinGateway gateway = StandinGateway.current();
        JsonObject data = new JsonObject();
        data.addProperty("is_open", gateway != null);
        if (gateway != null) {
            JsonObject info = new JsonObject();
            info.addProperty("addr", gateway.address());
            info.addProperty("group", 1);
            info.addProperty("id", 1);
            data.add("gateway", info);
            data.addProperty("heart_interval", 10);
        }
        JsonObject o = new JsonObject();
        o.addProperty("dm_error", 0);
        o.add("data", data);
        return o;
    }

    private JsonElement roomGateway(Call c) {
        find(c.param("roomid"));
        StandinGateway gateway = StandinGateway.current();
        if (gateway == null) {
            throw ApiError.notFound("gateway");
        }
        String[] addr = gateway.address().split(":");
        JsonObject g = new JsonObject();
        g.addProperty("host", addr[0]);
        g.addProperty("port", Integer.parseInt(addr[1]));
        g.addProperty("group", 1);
        JsonObject o = new JsonObject();
        o.add("gateway", g);
        return o;
    }

    private synchronized JsonElement record(Call c) {
        Room room = find(c.param("id"));
        JsonObject o = new JsonObject();
        o.addProperty("id", room.id);
        o.addProperty("owner", room.owner);
        o.addProperty("password", room.password);
        o.addProperty("mode", room.mode);
        o.addProperty("name", room.name);
        // who is in it now and what they said, from the room gateway
        StandinGateway gateway = StandinGateway.current();
        JsonArray members = new JsonArray();
        JsonArray chat = new JsonArray();
        if (gateway != null) {
            gateway.members(room.id).forEach(members::add);
            gateway.chat(room.id).forEach(chat::add);
        }
        o.add("members", members);
        o.add("chat", chat);
        // the taken seats of a voice-chat room, seatId -> uid
        JsonObject seats = new JsonObject();
        if (gateway != null) {
            gateway.seats(room.id).forEach((seat, uid) -> seats.addProperty(String.valueOf(seat), uid));
        }
        o.add("seats", seats);
        o.add("songs", new com.google.gson.Gson().toJsonTree(room.songs));
        o.add("admins", new com.google.gson.Gson().toJsonTree(room.admins));
        return o;
    }

    /** The room's owner changes what the settings page edits (BaseRoomBean: only the fields sent); answers the room as it is now. */
    private synchronized JsonElement editRoom(Call c) {
        Store.User me = c.requireUser();
        Room room = owned(c.param("rid"), me, "Only the room's owner can change it");
        JsonObject body = c.body();
        if (body.has("room_name") && str(body, "room_name").trim().isEmpty()) {
            throw ApiError.of(400, "A room needs a name");
        }
        if (body.has("room_name")) room.name = str(body, "room_name").trim();
        if (body.has("announcement")) room.announcement = str(body, "announcement");
        if (body.has("language")) room.language = str(body, "language");
        if (body.has("who_can_join")) room.whoCanJoin = body.get("who_can_join").getAsInt();
        if (body.has("who_can_sing")) room.whoCanSing = body.get("who_can_sing").getAsInt();
        if (body.has("who_can_seat")) room.whoCanSeat = body.get("who_can_seat").getAsInt();
        if (body.has("cutsing_limit")) room.cutsingLimit = body.get("cutsing_limit").getAsInt();
        if (body.has("cutsing_time")) room.cutsingTime = body.get("cutsing_time").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("dm_error", 0);
        o.add("data", roomExtra(c, room, me));
        return o;
    }

    /** The room's owner names admins or takes them back (AdminUpdateBean: admin.add, admin.delete, user ids). */
    private synchronized JsonElement editAdmins(Call c) {
        Room room = owned(c.param("rid"), c.requireUser(), "Only the room's owner names its admins");
        JsonObject admin = c.body().getAsJsonObject("admin");
        for (JsonElement id : admin.getAsJsonArray("add")) {
            long uid = id.getAsLong();
            if (store.user(uid) == null || uid == room.owner) throw ApiError.of(400, "User " + uid + " cannot be an admin");
            if (!room.admins.contains(uid)) room.admins.add(uid);
        }
        for (JsonElement id : admin.getAsJsonArray("delete")) {
            room.admins.remove(id.getAsLong());
        }
        return new JsonObject();
    }

    /** The room's owner or an admin names lead singers or takes them back (ContractSingerUpdateBean: lead_singer.add, lead_singer.delete, user ids). */
    private synchronized JsonElement editLeadSingers(Call c) {
        Store.User me = c.requireUser();
        Room room = find(c.param("rid"));
        if (room.owner != me.id && !room.admins.contains(me.id)) {
            throw ApiError.of(403, "Only the room's owner or admins name its lead singers");
        }
        JsonObject singers = c.body().getAsJsonObject("lead_singer");
        for (JsonElement id : singers.getAsJsonArray("add")) {
            long uid = id.getAsLong();
            if (store.user(uid) == null) throw ApiError.of(400, "User " + uid + " cannot be a lead singer");
            if (!room.leadSingers.contains(uid)) room.leadSingers.add(uid);
        }
        for (JsonElement id : singers.getAsJsonArray("delete")) {
            room.leadSingers.remove(id.getAsLong());
        }
        return new JsonObject();
    }

    /** The room's owner switches it between KTV (room_mode 0) and voice chat (1); the gateway tells the room's members. */
    private synchronized JsonElement changeMode(Call c) {
        Room room = owned(c.param("id"), c.requireUser(), "Only the room's owner can change its mode");
        int mode = c.body().get("room_mode").getAsInt();
        if (mode != 0 && mode != 1) throw ApiError.of(400, "No room mode " + mode);
        room.mode = mode;
        StandinGateway gateway = StandinGateway.current();
        if (gateway != null) gateway.changeMode(room.id, mode);
        JsonObject o = new JsonObject();
        o.addProperty("room_mode", room.mode);
        return o;
    }

    /** The users the room's host or admins removed, while it lasts (KTVBlockerList), from the room gateway; one page. */
    private synchronized JsonElement blockList(Call c) {
        Room room = find(c.param("id"));
        JsonArray list = new JsonArray();
        StandinGateway gateway = StandinGateway.current();
        if (gateway != null && c.queryInt("page", 1) <= 1) {
            gateway.banned(room.id, false).forEach((uid, left) -> {
                Store.User u = store.user(uid);
                JsonObject user = u == null ? new JsonObject() : store.userJson(u, null);
                user.addProperty("id", String.valueOf(uid));
                user.addProperty("remaining_time", Math.max(left, 0));
                user.addProperty("kick_mode", left < 0 ? 1 : 0);
                long[] by = gateway.kickedBy(room.id, uid);
                Store.User operator = by == null ? null : store.user(by[0]);
                user.addProperty("operator_name", operator == null ? "" : operator.stageName);
                user.addProperty("ban_time", by == null ? 0 : by[1]);
                list.add(user);
            });
        }
        JsonObject o = new JsonObject();
        o.add("result", list);
        o.addProperty("callback", "");
        return o;
    }

    /** A room's level (RoomLevelBean): reached by its experience, and the rewards of the levels reached; the next level's in more_level. */
    private synchronized JsonElement level(Call c) {
        Room room = find(c.param("id"));
        long experience = experience(room);
        int level = level(room);
        JsonObject o = new JsonObject();
        o.addProperty("level", level);
        o.addProperty("background_color_start", "#FF8A6CFF");
        o.addProperty("background_color_end", "#FF5B3CD6");
        o.addProperty("progress_color_start", "#FFFFD56B");
        o.addProperty("progress_color_end", "#FFFF9E3D");
        o.addProperty("current_experience", experience);
        o.addProperty("total_experience", level < LEVEL_EXPERIENCE.length ? LEVEL_EXPERIENCE[level] : experience);
        o.addProperty("experience_rule", "Each coin of the gifts sent in the room adds 1 experience.");
        JsonArray rewards = new JsonArray();
        for (int i = 0; i < level; i++) {
            JsonObject reward = new JsonObject();
            reward.addProperty("content", "Lv." + (i + 1) + ": " + LEVEL_REWARDS[i]);
            rewards.add(reward);
        }
        o.add("level_reward_list", rewards);
        if (level < LEVEL_REWARDS.length) o.addProperty("more_level", "Lv." + (level + 1) + ": " + LEVEL_REWARDS[level]);
        return o;
    }

    /** A room's experience: the coins of the gifts sent in it. */
    private static long experience(Room room) {
        StandinGateway gateway = StandinGateway.current();
        return gateway == null ? 0 : gateway.roomGiftCoins().getOrDefault(room.id, 0L);
    }

    /** A room's level: how many levels' starting experience it has reached. */
    private static int level(Room room) {
        int level = 0;
        long experience = experience(room);
        while (level < LEVEL_EXPERIENCE.length && experience >= LEVEL_EXPERIENCE[level]) level++;
        return level;
    }

    /** The room's owner or an admin lets a removed user back in (RoomDeleteBlockerBean). */
    private synchronized JsonElement unblock(Call c) {
        Store.User me = c.requireUser();
        JsonObject body = c.body();
        Room room = find(body.get("room_id").getAsString());
        if (room.owner != me.id && !room.admins.contains(me.id)) {
            throw ApiError.of(403, "Only the room's owner or admins let users back in");
        }
        StandinGateway gateway = StandinGateway.current();
        if (gateway != null) gateway.unkick(room.id, Long.parseLong(str(body, "user_id")));
        return new JsonObject();
    }

    /** Photo slots for the room's owner to upload pictures to (PhotoListBean), as many as size asks (one by default). */
    private synchronized JsonElement uploadUrls(Call c) {
        Room room = owned(c.query("room_id"), c.requireUser(), "Only the room's owner can change its photos");
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.max(1, c.queryInt("size", 1)); i++) {
            long photoId = nextPhotoId++;
            photos.put(photoId, new String[]{Long.toString(room.id), null});
            JsonObject photo = new JsonObject();
            photo.addProperty("photo_id", photoId);
            photo.addProperty("upload_url", c.apiUrl("ktv/photos/upload/" + photoId));
            photo.addProperty("cloud_url", "");
            list.add(photo);
        }
        JsonObject o = new JsonObject();
        o.add("photo_upload_url", list);
        return o;
    }

    private Room owned(String id, Store.User me, String refusal) {
        Room room = find(id);
        if (room.owner != me.id) {
            throw ApiError.of(403, refusal);
        }
        return room;
    }

    /** The room's owner adds songs of the library to its jukebox, or takes them out (RoomEditSongBean). */
    private synchronized JsonElement editSongs(Call c, boolean add) {
        Store.User me = c.requireUser();
        JsonObject body = c.body();
        Room room = find(String.valueOf(body.get("room_id")));
        if (room.owner != me.id) {
            throw ApiError.of(403, "Only the room's owner picks its songs");
        }
        for (JsonElement id : body.getAsJsonArray("song_ids")) {
            String songId = id.getAsString();
            if (add && !room.songs.contains(songId) && store.songs().stream().anyMatch(song -> songId.equals(song.get("id").getAsString()))) {
                room.songs.add(songId);
            } else if (!add) {
                room.songs.remove(songId);
            }
        }
        return new JsonObject();
    }

    /** The songs of a room's jukebox (SongList), as its owner picked them: the library's songs, in the order added. */
    private synchronized JsonElement roomSongs(Call c) {
        Room room = find(c.param("rid"));
        JsonArray songs = new JsonArray();
        for (String id : room.songs) {
            store.songs().stream().filter(song -> id.equals(song.get("id").getAsString())).findFirst().ifPresent(song -> songs.add(song.deepCopy()));
        }
        JsonObject o = new JsonObject();
        o.add("song_list", songs);
        return o;
    }

    /** A room's gift challenge: its config and the rules that follow from it. */
    private synchronized JsonElement challengeConfig(Call c) {
        Room room = find(c.query("room_id"));
        JsonObject config = new JsonObject();
        config.addProperty("room_id", room.id);
        config.addProperty("is_open", room.challengeOpen ? 1 : 0);
        config.addProperty("is_repeat", room.challengeRepeat);
        config.addProperty("fail_type", room.challengeFailType);
        config.addProperty("challenge_score", room.challengeScore);
        config.addProperty("challenge_time", room.challengeTime);
        JsonArray rules = new JsonArray();
        rules.add("Singers collect gifts worth the target score within " + room.challengeTime / 60 + " min.");
        rules.add(room.challengeRepeat == 1 ? "A reached challenge starts again." : "A reached challenge ends.");
        JsonObject data = new JsonObject();
        data.add("config", config);
        data.add("rule", rules);
        JsonObject o = new JsonObject();
        o.addProperty("dm_error", 0);
        o.add("data", data);
        return o;
    }

    /** The owner starts (req_type 0), closes (1) or saves (2) the room's gift challenge. */
    private synchronized JsonElement updateChallenge(Call c) {
        JsonObject body = c.body();
        Room room = find(body.get("room_id").getAsString());
        if (room.owner != c.requireUser().id) {
            throw ApiError.of(403, "Only the room's owner can set its gift challenge");
        }
        int reqType = body.get("req_type").getAsInt();
        int score = body.get("challenge_score").getAsInt();
        if (reqType != 1 && score <= 0) {
            throw ApiError.of(400, "A gift challenge needs a target score");
        }
        room.challengeScore = score;
        room.challengeTime = body.get("challenge_time").getAsLong();
        room.challengeRepeat = body.get("is_repeat").getAsInt();
        room.challengeFailType = body.get("fail_type").getAsInt();
        if (reqType == 0 || reqType == 1) {
            room.challengeOpen = reqType == 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("dm_error", 0);
        o.add("data", new JsonObject());
        return o;
    }

    /** Someone other than the app takes a seat of a voice-chat room: {"uid","nick","seat"}; refused seats answer 409. */
    private JsonElement takeSeat(Call c) {
        Room room = find(c.param("id"));
        StandinGateway gateway = StandinGateway.current();
        if (gateway == null) {
            throw ApiError.notFound("gateway");
        }
        JsonObject body = c.body();
        int refused = gateway.takeSeat(room.id, body.get("uid").getAsLong(), str(body, "nick"), body.get("seat").getAsInt());
        if (refused != 0) {
            throw ApiError.of(409, "Seat refused: " + refused);
        }
        return new JsonObject();
    }

    /** Someone other than the app says something in a room: {"uid","nick","text"}, pushed to its members. */
    private JsonElement say(Call c) {
        Room room = find(c.param("id"));
        StandinGateway gateway = StandinGateway.current();
        if (gateway == null) {
            throw ApiError.notFound("gateway");
        }
        JsonObject body = c.body();
        gateway.say(room.id, body.get("uid").getAsLong(), str(body, "nick"), str(body, "text"));
        return new JsonObject();
    }

    private synchronized JsonElement create(Call c) {
        Store.User me = c.requireUser();
        JsonObject body = c.body();
        String name = str(body, "room_name");
        if (name.trim().isEmpty()) {
            throw ApiError.of(400, "A room needs a name");
        }
        Room room = new Room(nextRoomId++, me.id);
        room.name = name.trim();
        room.announcement = str(body, "announcement");
        room.language = str(body, "language");
        room.password = str(body, "password");
        room.mode = body.has("room_mode") && !body.get("room_mode").isJsonNull() ? body.get("room_mode").getAsInt() : 0;
        room.whoCanJoin = body.has("who_can_join") && !body.get("who_can_join").isJsonNull() ? body.get("who_can_join").getAsInt() : 0;
        rooms.put(room.id, room);
        JsonObject extra = roomExtra(c, room, me);
        // the cover the creator picked goes up next: a photo slot to PUT the file to
        long photoId = nextPhotoId++;
        photos.put(photoId, new String[]{Long.toString(room.id), null});
        JsonObject cover = new JsonObject();
        cover.addProperty("photo_id", photoId);
        cover.addProperty("upload_url", c.apiUrl("ktv/photos/upload/" + photoId));
        cover.addProperty("cloud_url", "");
        extra.add("cover", cover);
        return extra;
    }

    /** The rules a room can set: who may join, sing, take a seat (ids are the room's who_can_* values). */
    private JsonElement configOptions(Call c) {
        JsonObject data = new JsonObject();
        data.add("who_can_join_options", options("Everyone", "Followers of the owner", "Invited only"));
        data.add("who_can_sing_options", options("Everyone", "Admins and singers"));
        data.add("who_can_seat_options", options("Everyone", "Invited only"));
        JsonObject o = new JsonObject();
        o.addProperty("dm_error", 0);
        o.add("data", data);
        return o;
    }

    private static JsonArray options(String... names) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonObject option = new JsonObject();
            option.addProperty("option_id", i);
            option.addProperty("option_name", names[i]);
            list.add(option);
        }
        return list;
    }

    /** The photo slot's address is what lets the upload in (as a signed storage URL would). */
    private synchronized JsonElement uploadPhoto(Call c) {
        String[] photo = photos.get(Long.parseLong(c.param("photo_id")));
        if (photo == null) {
            throw ApiError.notFound("photo " + c.param("photo_id"));
        }
        String type = c.header("Content-Type");
        photo[1] = store.putMedia(c.bodyBytes(), type == null ? "application/octet-stream" : type);
        return new JsonObject();
    }

    /** The uploads of a room are done: with is_cover, the (first) photo becomes its cover; otherwise they join its album. */
    private synchronized JsonElement photoDone(Call c) {
        Store.User me = c.requireUser();
        JsonObject body = c.body();
        Room room = find(body.get("room_id").getAsString());
        if (room.owner != me.id) {
            throw ApiError.of(403, "Only the room's owner can change its photos");
        }
        for (JsonElement id : body.getAsJsonArray("photo_ids")) {
            String[] photo = photos.get(id.getAsLong());
            if (photo == null || photo[1] == null || !photo[0].equals(Long.toString(room.id))) {
                throw ApiError.of(400, "Photo " + id + " was not uploaded for this room");
            }
            if (body.has("is_cover") && body.get("is_cover").getAsBoolean()) {
                room.cover = c.mediaUrl(photo[1]);
                break;
            }
            room.album.add(0, id.getAsLong());
        }
        return new JsonObject();
    }

    /** The room's album (UserAlbum): its photos, newest first. */
    private synchronized JsonElement album(Call c) {
        Room room = find(c.param("rid"));
        JsonArray list = new JsonArray();
        for (long id : room.album) {
            JsonObject photo = new JsonObject();
            photo.addProperty("photo_id", id);
            photo.addProperty("cloud_url", c.mediaUrl(photos.get(id)[1]));
            list.add(photo);
        }
        JsonObject o = new JsonObject();
        o.add("photos", list);
        o.addProperty("total", list.size());
        return o;
    }

    /** The room's owner takes photos (their ids joined by commas) out of its album. */
    private synchronized JsonElement deletePhotos(Call c) {
        Room room = owned(c.param("rid"), c.requireUser(), "Only the room's owner can change its photos");
        for (String id : c.param("photos").split(",")) {
            room.album.remove(Long.valueOf(id));
        }
        return new JsonObject();
    }

    private synchronized JsonElement search(Call c) {
        String keyword = c.query("keyword") == null ? "" : c.query("keyword").toLowerCase(Locale.ROOT).trim();
        JsonArray list = new JsonArray();
        if (keyword.isEmpty()) {
            return list;
        }
        for (Room room : newestFirst()) {
            if (room.name.toLowerCase(Locale.ROOT).contains(keyword) || Long.toString(room.id).equals(keyword)) {
                list.add(roomJson(room));
            }
        }
        return page(list, c.queryInt("page", 1));
    }

    private synchronized JsonElement myRooms(Call c) {
        Store.User me = c.requireUser();
        JsonArray mine = new JsonArray();
        for (Room room : newestFirst()) {
            if (room.owner == me.id) {
                mine.add(roomJson(room));
            }
        }
        JsonObject o = new JsonObject();
        o.add("rooms", mine);
        o.add("my_rooms", mine);
        // the my-rooms page (MyRoomsBean): rooms I own; the rooms where I am co-owner, admin or lead singer are left out here
        for (String relation : new String[]{"owner_room", "co_owner_room", "admin_room", "lead_room"}) {
            JsonObject list = new JsonObject();
            list.add("rooms", relation.equals("owner_room") ? mine : new JsonArray());
            o.add(relation, list);
        }
        JsonObject creatable = new JsonObject(); // creating a room costs nothing here
        creatable.addProperty("can_create", true);
        creatable.addProperty("coin_cost", 0);
        o.add("enable_create_room", creatable);
        return o;
    }

    /**
     * The home page's party-room card: the busiest room of someone else that has people in it now
     * (an invitation to join them), or no card when there is none.
     */
    private synchronized JsonElement invitation(Call c) {
        Store.User me = c.requireUser();
        StandinGateway gateway = StandinGateway.current();
        Room best = null;
        int bestCount = 0;
        for (Room room : newestFirst()) {
            int count = gateway == null ? 0 : gateway.members(room.id).size();
            if (room.owner != me.id && count > bestCount && !gateway.members(room.id).contains(me.id)) {
                best = room;
                bestCount = count;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("dm_error", 0);
        if (best == null) {
            return o;
        }
        Store.User owner = store.user(best.owner);
        JsonObject info = new JsonObject();
        info.addProperty("source", "party_invitation");
        info.addProperty("room_id", best.id);
        info.addProperty("room_name", best.name);
        info.addProperty("deeplink", "sm://party_room?roomId=" + best.id);
        info.addProperty("title", best.name);
        info.addProperty("guide_text", bestCount + (bestCount == 1 ? " person is" : " people are") + " singing in "
                + (owner == null ? "a party room" : owner.stageName + "'s room"));
        info.addProperty("button_text", "Join");
        info.addProperty("countdown", 10);
        JsonArray online = new JsonArray();
        for (Long uid : gateway.members(best.id)) {
            Store.User u = store.user(uid);
            JsonObject user = new JsonObject();
            user.addProperty("id", uid);
            user.addProperty("profile_image", u == null ? "" : u.avatar);
            user.addProperty("is_owner", uid == best.owner);
            online.add(user);
        }
        info.add("online_list", online);
        JsonObject data = new JsonObject();
        data.add("room_info", info);
        data.addProperty("stay_time", 10);
        data.addProperty("show_count", 2);
        data.addProperty("show_interval", 1800);
        data.addProperty("show_min_interval", 15);
        data.addProperty("show_max_interval", 86400);
        o.add("data", data);
        return o;
    }

    /** The party tab's home: its feed tabs (each loads feed/ktv-feed?tab=type); menus come from the app. */
    private JsonElement partyHome(Call c) {
        JsonArray tabs = new JsonArray();
        tabs.add(tab("all", "Popular", TAB_ALL, true));
        tabs.add(tab("ktv", "KTV", TAB_SOLO, false));
        tabs.add(tab("chat", "Chat", TAB_MULTI, false));
        JsonObject menu = new JsonObject();
        menu.add("feed_tab_list", tabs);
        JsonObject o = new JsonObject();
        o.add("menu", menu);
        return o;
    }

    private static JsonObject tab(String key, String name, int type, boolean isDefault) {
        JsonObject t = new JsonObject();
        t.addProperty("key", key);
        t.addProperty("name", name);
        t.addProperty("type", type);
        t.addProperty("default", isDefault);
        return t;
    }

    /** The frequent-visits page's tabs: the rooms I visited (type 1). */
    private JsonElement visitTabs(Call c) {
        c.requireUser();
        JsonArray tabs = new JsonArray();
        JsonObject history = new JsonObject();
        history.addProperty("type", 1);
        history.addProperty("name", "History");
        tabs.add(history);
        JsonObject data = new JsonObject();
        data.add("tabs", tabs);
        JsonObject o = new JsonObject();
        o.addProperty("dm_error", 0);
        o.add("data", data);
        return o;
    }

    /** The rooms a user joined, most recent first: only the user sees their own. */
    private synchronized JsonElement history(Call c) {
        Store.User me = c.requireUser();
        JsonArray list = new JsonArray();
        StandinGateway gateway = StandinGateway.current();
        if (gateway != null && Long.toString(me.id).equals(c.param("uid"))) {
            for (Long id : gateway.visited(me.id)) {
                Room room = rooms.get(id);
                if (room != null) {
                    list.add(roomJson(room));
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("rooms", list);
        o.addProperty("callback", "");
        return o;
    }

    /** A party feed: mode 0 solo (ktv) rooms, 1 multi-voice rooms, -1 all; its first page's menu leads to my rooms (where one is created). */
    private synchronized JsonElement feed(Call c, int mode) {
        JsonArray list = new JsonArray();
        for (Room room : newestFirst()) {
            if (mode < 0 || room.mode == mode) {
                list.add(feedJson(room));
            }
        }
        JsonObject o = new JsonObject();
        o.add("room_list", page(list, c.queryInt("page", 0) + 1)); // the feeds count pages from 0
        if (c.queryInt("page", 0) <= 0) {
            JsonObject myRooms = new JsonObject(), menu = new JsonObject();
            myRooms.addProperty("type", 4);
            myRooms.addProperty("name", "My rooms");
            myRooms.addProperty("deep_link", "sm://parties/myroom");
            JsonArray menus = new JsonArray();
            menus.add(myRooms);
            menu.add("menu_list", menus);
            o.add("menu", menu);
        }
        return o;
    }

    private JsonObject roomExtra(Call c, Room room, Store.User viewer) {
        boolean owner = viewer != null && viewer.id == room.owner;
        JsonObject o = new JsonObject();
        o.add("room", roomJson(room));
        o.addProperty("can_edit_room_info", owner);
        o.addProperty("can_edit_room_basic", owner);
        o.addProperty("can_edit_room_function", owner);
        o.addProperty("can_edit_room_access", owner);
        o.addProperty("can_edit_room_language", owner);
        o.addProperty("can_edit_co_owner", owner);
        o.addProperty("can_edit_admin", owner);
        // a voice-chat room's members can watch videos together; a room's owner can play room PK
        o.addProperty("watch_video_support", room.mode == 1);
        o.addProperty("open_room_pk", owner);
        // the room header's viewer count is read from star_rank
        o.addProperty("star_rank", members(room));
        // the rules the settings page offers
        o.add("room_config_option", ((JsonObject) configOptions(c)).get("data"));
        return o;
    }

    /**
     * The lobby (LobbyBean blocks): type -1 asks for its tabs (category_list: style 1 a room list of
     * that type, style 2 a list of people), a tab's type for its rooms (room_list): 1 all rooms, most
     * people first, 4 voice-chat rooms; 5 for the people I follow who are in a room now, each with
     * that room (friends_list); the others (collab, queue) none here.
     */
    private synchronized JsonElement lobby(Call c) {
        int type = c.queryInt("type", 1);
        JsonObject block = new JsonObject();
        JsonArray out = new JsonArray();
        if (type == -1) {
            JsonArray tabs = new JsonArray();
            String[][] names = {{"1", "Popular"}, {"4", "Voice chat"}, {"5", "Friends"}};
            for (String[] n : names) {
                JsonObject tab = new JsonObject();
                tab.addProperty("type", Integer.parseInt(n[0]));
                tab.addProperty("style", n[0].equals("5") ? 2 : 1);
                tab.addProperty("tab", n[1]);
                tabs.add(tab);
            }
            block.addProperty("container_type", "category_list");
            block.add("category_list", tabs);
            out.add(block);
            return out;
        }
        if (type == 5) {
            JsonArray friends = new JsonArray();
            for (long[] f : followedInRooms(c.user())) {
                Store.User user = store.user(f[0]);
                JsonObject friend = roomJson(rooms.get(f[1]));
                friend.addProperty("index", friends.size() + 1);
                friend.addProperty("id", user.idString());
                friend.addProperty("stage_name", user.stageName);
                friend.addProperty("name", user.stageName);
                friend.addProperty("profile_image_friend", user.avatar);
                friend.addProperty("signature", user.signature);
                JsonObject verified = new JsonObject();
                verified.addProperty("v_type", user.verifiedType);
                friend.add("v_info", verified);
                friends.add(friend);
            }
            JsonArray page = page(friends, c.queryInt("page", 1));
            if (page.size() > 0) {
                block.addProperty("container_type", "friends_list");
                block.add("friends_list", page);
                out.add(block);
            }
            return out;
        }
        List<Room> list = newestFirst();
        list.sort(Comparator.comparingInt((Room r) -> -members(r)));
        JsonArray rooms = new JsonArray();
        for (Room room : list) {
            if (type == 1 || type == 4 && room.mode == 1) {
                rooms.add(roomJson(room));
            }
        }
        JsonArray page = page(rooms, c.queryInt("page", 1));
        if (page.size() > 0) {
            block.addProperty("container_type", "room_list");
            block.add("room_list", page);
            out.add(block);
        }
        return out;
    }

    /** A user's songs in the party jukebox (SongList): the songs of the recordings they published, newest first. */
    private JsonElement userSongs(Call c) {
        JsonArray songs = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (Store.Work work : store.works()) {
            JsonElement song = work.item.get("song");
            if (!"recording".equals(work.kind) || !c.param("uid").equals(Long.toString(work.ownerId)) || song == null
                    || !song.isJsonObject() || !song.getAsJsonObject().has("id")) continue;
            String id = song.getAsJsonObject().get("id").getAsString();
            if (!seen.contains(id)) {
                seen.add(id);
                songs.add(song.deepCopy());
            }
        }
        JsonObject o = new JsonObject();
        o.add("song_list", songs);
        return o;
    }

    /** The song library's index (LibraryBean blocks): one tab block, its tab the library's newest songs. */
    private JsonElement libraryIndex(Call c) {
        JsonObject tab = new JsonObject();
        tab.addProperty("name", "Latest");
        tab.addProperty("key", "latest");
        tab.addProperty("url", c.apiUrl("sing/library/selection"));
        JsonArray tabs = new JsonArray();
        tabs.add(tab);
        JsonObject block = new JsonObject();
        block.addProperty("container_type", "tabs");
        block.add("tab_list", tabs);
        JsonArray out = new JsonArray();
        out.add(block);
        return out;
    }

    /** A room's stage mode (KtvRoomStageConfig): only its owner may change it. */
    private synchronized JsonElement stageConfig(Call c) {
        Room room = find(c.query("room_id"));
        Store.User me = c.user();
        JsonObject data = new JsonObject();
        data.addProperty("is_open", room.stageOpen);
        data.addProperty("can_edit_ktv_stage", me != null && me.id == room.owner);
        data.addProperty("target_starlight", room.stageTarget);
        JsonArray options = new JsonArray();
        for (int n : new int[]{10, 50, 100, 500}) options.add(n);
        data.add("target_starlight_options", options);
        JsonArray rules = new JsonArray();
        JsonObject rule = new JsonObject();
        rule.addProperty("type", "text");
        rule.addProperty("content", "The singer takes the stage; gifts worth " + room.stageTarget + " starlight fill it.");
        rules.add(rule);
        data.add("ktv_stage_rules", rules);
        JsonObject o = new JsonObject();
        o.addProperty("dm_error", 0);
        o.add("data", data);
        return o;
    }

    /** The owner opens, closes or changes (op_type open/close/modify) the room's stage mode. */
    private synchronized JsonElement updateStage(Call c) {
        JsonObject body = c.body();
        Room room = find(body.get("room_id").getAsString());
        if (room.owner != c.requireUser().id) {
            throw ApiError.of(403, "Only the room's owner can set its stage mode");
        }
        String op = str(body, "op_type");
        if ("modify".equals(op)) {
            room.stageTarget = body.get("target_starlight").getAsInt();
        } else {
            room.stageOpen = "open".equals(op);
        }
        JsonObject o = new JsonObject();
        o.addProperty("dm_error", 0);
        o.add("data", new JsonObject());
        return o;
    }

    /** A multi-voice room's intimacy setting (MultiIntimacyConfig): auto-invite on or off; the store keeps no rules. */
    private synchronized JsonElement intimacyConfig(Call c) {
        Room room = find(c.query("room_id"));
        JsonObject data = new JsonObject();
        data.addProperty("is_open", room.intimacyOpen);
        data.add("ktv_intimacy_rules", new JsonArray());
        JsonObject o = new JsonObject();
        o.addProperty("dm_error", 0);
        o.add("data", data);
        return o;
    }

    /** The owner turns auto-invite by intimacy on (intimacy_status 1) or off. */
    private synchronized JsonElement updateIntimacy(Call c) {
        JsonObject body = c.body();
        Room room = find(body.get("room_id").getAsString());
        if (room.owner != c.requireUser().id) {
            throw ApiError.of(403, "Only the room's owner can set auto-invite");
        }
        room.intimacyOpen = body.get("intimacy_status").getAsInt() == 1;
        JsonObject o = new JsonObject();
        o.addProperty("dm_error", 0);
        o.add("data", new JsonObject());
        return o;
    }

    /** The room's play centre (DrawerGroupResponse): one tab of entries (DrawerInfoEntity: category, name, show 0 = every room). */
    private JsonElement playCenter(Call c) {
        find(c.query("room_id"));
        JsonArray list = new JsonArray();
        String[][] entries = {{"34", "Room PK"}, {"29", "Share"}, {"24", "Gift effects"}};
        for (String[] e : entries) {
            JsonObject item = new JsonObject();
            item.addProperty("category", Integer.parseInt(e[0]));
            item.addProperty("name", e[1]);
            item.addProperty("icon_id", Integer.parseInt(e[0]));
            item.addProperty("show", 0);
            item.addProperty("location", 0);
            list.add(item);
        }
        JsonObject tab = new JsonObject();
        tab.addProperty("tab_name", "Play");
        tab.add("list", list);
        JsonArray data = new JsonArray();
        data.add(tab);
        JsonObject o = new JsonObject();
        o.addProperty("dm_error", 0);
        o.add("data", data);
        return o;
    }

    private JsonObject roomJson(Room room) {
        Store.User owner = store.user(room.owner);
        JsonObject o = new JsonObject();
        o.addProperty("room_id", room.id);
        o.addProperty("index", room.id);
        o.addProperty("room_name", room.name);
        o.addProperty("announcement", room.announcement);
        o.addProperty("language", room.language);
        o.addProperty("who_can_join", room.whoCanJoin);
        o.addProperty("who_can_sing", room.whoCanSing);
        o.addProperty("who_can_seat", room.whoCanSeat);
        o.addProperty("cutsing_limit", room.cutsingLimit);
        o.addProperty("cutsing_time", room.cutsingTime);
        o.addProperty("room_mode", room.mode);
        o.addProperty("creator_id", room.owner);
        o.addProperty("owner_name", owner == null ? "" : owner.stageName);
        o.addProperty("profile_image", owner == null ? "" : owner.avatar);
        if (owner != null) o.add("owner", store.userJson(owner, null));
        JsonArray admins = new JsonArray();
        for (Long uid : room.admins) admins.add(store.userJson(store.user(uid), null));
        o.add("admin", admins);
        JsonArray leadSingers = new JsonArray();
        for (Long uid : room.leadSingers) leadSingers.add(store.userJson(store.user(uid), null));
        o.add("lead_singer", leadSingers);
        o.addProperty("online_people_count", members(room));
        o.addProperty("cover_image_url", room.cover);
        o.addProperty("group", 1);
        o.addProperty("level", level(room));
        o.addProperty("max_level", LEVEL_EXPERIENCE.length);
        // where the room's members meet: the room gateway, and the room's voice channel
        StandinGateway gateway = StandinGateway.current();
        if (gateway != null) {
            String[] addr = gateway.address().split(":");
            JsonObject g = new JsonObject();
            g.addProperty("host", addr[0]);
            g.addProperty("port", Integer.parseInt(addr[1]));
            o.add("gateway", g);
        }
        JsonArray streams = new JsonArray();
        JsonObject stream = new JsonObject();
        stream.addProperty("type", "zorro");
        stream.addProperty("info", "ktv_" + room.id);
        stream.addProperty("region", "");
        streams.add(stream);
        o.add("stream_info", streams);
        o.addProperty("chat_stream_type", 2); // the voice chat's vendor: zorro (2), as its stream above
        // the password itself stays on the server: the app only learns that one is set
        if (!room.password.isEmpty()) {
            o.addProperty("password", "******");
        }
        return o;
    }

    private JsonObject feedJson(Room room) {
        JsonObject o = new JsonObject();
        o.addProperty("room_id", room.id);
        o.addProperty("index", room.id);
        o.addProperty("room_name", room.name);
        o.addProperty("room_mode", room.mode);
        o.addProperty("online_people_count", members(room));
        o.addProperty("cover_image_url", room.cover);
        o.addProperty("group", 1);
        // a tapped card enters the room with what it carries: the room's gateway and voice channel
        JsonObject full = roomJson(room);
        o.add("stream_info", full.get("stream_info"));
        if (full.has("gateway")) o.add("gateway", full.get("gateway"));
        return o;
    }

    /** The rooms where someone the user follows is now: {user id, room id}. */
    synchronized List<long[]> followedInRooms(Store.User me) {
        List<long[]> found = new ArrayList<>();
        StandinGateway gateway = StandinGateway.current();
        if (me == null || gateway == null) return found;
        List<Long> followed = store.followeesOf(me.id);
        for (Room room : rooms.values()) {
            for (long uid : gateway.members(room.id)) {
                if (followed.contains(uid)) found.add(new long[]{uid, room.id});
            }
        }
        return found;
    }

    private static int members(Room room) {
        StandinGateway gateway = StandinGateway.current();
        return gateway == null ? 0 : gateway.members(room.id).size();
    }

    private List<Room> newestFirst() {
        List<Room> list = new ArrayList<>(rooms.values());
        list.sort(Comparator.comparingLong((Room r) -> r.id).reversed());
        return list;
    }

    private synchronized Room find(String id) {
        Room room;
        try {
            room = rooms.get(Long.parseLong(id));
        } catch (NumberFormatException e) {
            room = null;
        }
        if (room == null) {
            throw ApiError.notFound("room " + id);
        }
        return room;
    }

    private static JsonArray page(JsonArray all, int page) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        for (int i = from; i < all.size() && i < from + PAGE_SIZE; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    // ---- ktv7b: the party rooms' ranking and the gift panel's catalogue (rooms and lives share it) ----

    /** The party home's room ranking (PartyRankTopRoomBean): rooms by the coins of the gifts sent in them, most first. */
    private JsonElement roomRanking(Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("dm_error", 0);
        o.add("data", rankedRooms());
        return o;
    }

    /** The party honour page's fame wall (one day's entry: today's room ranking), page 1 only. */
    private JsonElement fameWall(Call c) {
        JsonArray days = new JsonArray();
        JsonArray ranked = rankedRooms();
        if (c.queryInt("page", 1) <= 1 && ranked.size() > 0) {
            JsonObject today = new JsonObject();
            today.addProperty("dt", java.time.LocalDate.now(java.time.ZoneOffset.UTC).toString());
            today.add("room_list", ranked);
            days.add(today);
        }
        JsonObject data = new JsonObject();
        data.addProperty("page", c.queryInt("page", 1));
        data.addProperty("page_size", PAGE_SIZE);
        data.add("list", days);
        JsonObject o = new JsonObject();
        o.addProperty("dm_error", 0);
        o.add("data", data);
        return o;
    }

    /**
     * The star room ranking (PartyStarRankRoomBean), daily or weekly: the rooms by the coins of the
     * gifts sent in them, page 1 only. The stand-in counts a room's gifts since it started, so the
     * current day and week (time today, week) show them and the past ones (yesterday, last_week) none.
     */
    private JsonElement starRanking(Call c) {
        String time = c.query("time");
        boolean current = time == null || "today".equals(time) || "week".equals(time);
        JsonObject data = new JsonObject();
        data.addProperty("page", c.queryInt("page", 1));
        data.addProperty("page_size", PAGE_SIZE);
        data.add("list", current && c.queryInt("page", 1) <= 1 ? rankedRooms() : new JsonArray());
        JsonObject o = new JsonObject();
        o.addProperty("dm_error", 0);
        o.add("data", data);
        return o;
    }

    /**
     * A room's rich users (PartyUsersResponse): who sent gifts in the room, by the coins they gave,
     * most first, each with the coins as a star tag; the senders are counted by the room's star
     * ranking (ktv/ranking/room/{id}, type send), read here from this backend. Page 1 holds them all.
     */
    private JsonElement gifters(Call c) {
        JsonArray list = new JsonArray();
        if (c.queryInt("page", 1) <= 1 && c.query("room_id") != null && c.query("room_id").matches("\\d+")) {
            JsonObject ranking = readBack(c.apiUrl("ktv/ranking/room/" + c.query("room_id") + "?type=send"));
            for (JsonElement e : ranking == null ? new JsonArray() : ranking.getAsJsonArray("user_list")) {
                JsonObject star = new JsonObject();
                star.addProperty("type", "star");
                star.addProperty("value", e.getAsJsonObject().get("rank_score").getAsString());
                star.addProperty("status", 1);
                JsonArray tasks = new JsonArray();
                tasks.add(star);
                JsonObject user = new JsonObject();
                user.add("user_info", e.getAsJsonObject().get("user_info"));
                user.add("task_list", tasks);
                list.add(user);
            }
        }
        return partyUsers(c, list, "Who sent gifts in this room, most coins first");
    }

    /** A room's new users (PartyUsersResponse): the people in the room now, the newest accounts first. */
    private JsonElement newUsers(Call c) {
        StandinGateway gateway = StandinGateway.current();
        List<Store.User> users = new ArrayList<>();
        if (gateway != null && c.query("room_id") != null && c.query("room_id").matches("\\d+")) {
            for (long uid : gateway.members(Long.parseLong(c.query("room_id")))) {
                Store.User u = store.user(uid);
                if (u != null) users.add(u);
            }
        }
        users.sort(Comparator.comparingLong((Store.User u) -> u.createdAt).thenComparingLong(u -> u.id).reversed());
        JsonArray list = new JsonArray();
        for (Store.User u : users) {
            JsonObject user = new JsonObject();
            user.add("user_info", store.userJson(u, c.user()));
            list.add(user);
        }
        return partyUsers(c, page(list, c.queryInt("page", 1)), "Who is in the room now, the newest accounts first");
    }

    private static JsonObject partyUsers(Call c, JsonArray list, String note) {
        JsonObject data = new JsonObject();
        data.addProperty("note", note);
        data.addProperty("page", c.queryInt("page", 1));
        data.addProperty("page_size", PAGE_SIZE);
        data.add("list", list);
        JsonObject o = new JsonObject();
        o.addProperty("dm_error", 0);
        o.add("data", data);
        return o;
    }

    /** Another route of this backend, read over HTTP (as the room gateway reads room records), or null. */
    static JsonObject readBack(String url) {
        try {
            java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            http.setConnectTimeout(3000);
            http.setReadTimeout(3000);
            if (http.getResponseCode() != 200) {
                return null;
            }
            try (java.io.InputStream in = http.getInputStream()) {
                return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** Rooms by the coins of the gifts sent in them, most first (PartyRankRoomData). */
    private synchronized JsonArray rankedRooms() {
        StandinGateway gateway = StandinGateway.current();
        List<Map.Entry<Long, Long>> ranked = new ArrayList<>(gateway == null ? new LinkedHashMap<Long, Long>().entrySet()
                : gateway.roomGiftCoins().entrySet());
        ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, Long> e : ranked) {
            Room room = rooms.get(e.getKey());
            if (room == null || list.size() >= PAGE_SIZE) continue;
            JsonObject o = new JsonObject();
            o.addProperty("rank", list.size() + 1);
            o.addProperty("rank_score", e.getValue());
            o.add("room_info", feedJson(room));
            list.add(o);
        }
        return list;
    }

    /**
     * The gifts on sale (money/gift/info: each with its price in coins, the starlight its receiver
     * gets, and where it may be sent), the caller's backpack (money/gift/user-backpack: a new
     * account holds no free gifts or props), and the props, boxes and preloaded animations that the
     * operator has set up: none here. What a gift costs is charged by money/gift/sendgift.
     */
    static final class Gifts {
        /** id, name, price in coins, starlight, panel type (10 normal, 11 full screen). */
        static final Object[][] CATALOGUE = {
                {1, "Rose", 1, 1, 10}, {2, "Microphone", 10, 10, 10}, {3, "Applause", 50, 50, 10}, {4, "Crown", 500, 500, 11}};
        static final String SENT_IN = "LIVE,KTV,KTV_CHAT,CHAT,RECORDING,VOCAL_CHALLENGE";

        void register(StandinBackend.Routes r) {
            r.get("money/gift/info", this::info);
            r.get("money/gift/user-backpack", c -> {
                c.requireUser();
                JsonObject o = ok();
                for (String list : new String[]{"free_gifts", "other_gifts", "user_backpack", "user_debris"}) o.add(list, new JsonArray());
                return o;
            });
            r.get("money/gift/get-props-infos", c -> {
                JsonObject o = ok();
                o.add("props_infos", new JsonArray());
                return o;
            });
            r.get("money/gift/box-infos", c -> {
                JsonObject o = ok();
                o.add("box_list", new JsonArray());
                o.addProperty("base_url", "");
                return o;
            });
            // the operator's emoji and gift animations: none are set up here
            r.get("money/emoji/info", c -> {
                JsonObject o = ok();
                o.add("data", new JsonArray());
                return o;
            });
            r.get("live-go-service-v1/gift/dynamic-resource", c -> {
                JsonObject data = new JsonObject();
                data.addProperty("prefix", "");
                data.add("list", new JsonArray());
                JsonObject o = new JsonObject();
                o.add("data", data);
                return o;
            });
            r.get("live-go-service-v1/gift/gift-load-order", c -> {
                JsonObject data = new JsonObject();
                data.add("resources_load_url", new JsonArray());
                JsonObject o = ok();
                o.add("data", data);
                return o;
            });
        }

        /** A gift of the catalogue as the panel reads it (GiftInfoModel). */
        static JsonObject giftJson(Object[] g) {
            JsonObject o = new JsonObject();
            o.addProperty("gift_id", (Integer) g[0]);
            o.addProperty("name", (String) g[1]);
            o.addProperty("gift_name", (String) g[1]);
            o.addProperty("gold", (Integer) g[2]);
            o.addProperty("starlight", (Integer) g[3]);
            o.addProperty("type", (Integer) g[4]);
            o.addProperty("use_limit", SENT_IN);
            o.addProperty("icon", "");
            return o;
        }

        private JsonElement info(Call c) {
            JsonArray gifts = new JsonArray();
            for (Object[] g : CATALOGUE) gifts.add(giftJson(g));
            JsonObject data = new JsonObject();
            data.add("gifts", gifts);
            data.add("allgifts", gifts);
            data.addProperty("image_url", "");
            // the operator's setting: in each scene, the panels whose cells show the gift's name
            JsonObject titles = new JsonObject();
            for (String scene : SENT_IN.split(",")) titles.addProperty(scene, "gift,baggage");
            data.add("title_config", titles);
            JsonObject o = ok();
            o.add("data", data);
            return o;
        }

        private static JsonObject ok() {
            JsonObject o = new JsonObject();
            o.addProperty("dm_error", 0);
            return o;
        }
    }
}
