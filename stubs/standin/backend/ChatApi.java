// Stands in for the app backend's part: the chat and message services: conversations, messages, notifications.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM side: users/{id}/im-token gives the signed-in user an IM login (the IM user id is the
 * user id), chat/dispatcher names the IM server (a {@link MqttBroker} on this machine, started on
 * first use) that carries missives between users, and a missive published to a user who is not
 * connected is kept for that user's offline list (chat/offline/num, then its callback).
 */
final class ChatApi implements StandinBackend.Module {
    private final SecureRandom random = new SecureRandom();
    private final Map<Long, String> imTokens = new HashMap<>();
    /** Per receiver: missives (MissiveModel JSON) that reached no connection. */
    private final Map<Long, List<JsonObject>> offline = new HashMap<>();
    private MqttBroker broker;
    private int brokerPort;
    private Store store;

    /** The module of this backend (one a JVM), for gifts sent from other modules. */
    private static ChatApi current;

    @Override
    public void register(StandinBackend.Routes r, Store store) {
        this.store = store;
        current = this;
        r.get("users/{user_id}/im-token", this::imToken);
        r.get("chat/dispatcher", this::dispatcher);
        r.get("chat/offline/num", this::offlineSessions);
        r.get("chat/offline/missives", this::offlineMissives);
        r.get("chat/check/{user_id}", this::couldChat);
        // the stranger and recall settings' switches: POST silences, DELETE lets through, GET reads (one flag a user each)
        silenceRoutes(r, "chat/stranger/silent", "is_strangers_silent", strangersSilent);
        silenceRoutes(r, "chat/broadcaster/call/silent", "is_broadcaster_call_silent", broadcasterCallsSilent);
        // what a private chat page reads about its peer, and the server clock it syncs with
        r.get("users/im-profile", this::peerCard);
        r.get("users/im/family", c -> {
            c.requireUser();
            JsonObject o = new JsonObject();
            o.addProperty("dm_error", 0);
            o.add("data", new JsonObject());
            return o;
        });
        r.get("chat/suggest-msg", c -> {
            c.requireUser();
            JsonObject o = new JsonObject();
            o.add("items", new JsonArray());
            return o;
        });
        r.get("/current-utc-timestamp", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("timestamp", System.currentTimeMillis() / 1000);
            return o;
        });
        // the message tab: its badges count what happened since the user last cleared them
        r.get("messages/new", this::unreadCounts);
        r.get("messages/clear-unread-num", this::clearUnread);
        r.get("sm/unread_count", c -> count(0));
        // a push notification the user opened is marked read (NotificationReadRequest)
        r.add("PATCH", "users/{user_id}/notification/{notification_id}", c -> {
            Store.User me = c.requireUser();
            if (!me.idString().equals(c.param("user_id"))) throw new ApiError(403, 403, "not your notification");
            synchronized (this) {
                readNotifications.add(me.id + ":" + c.param("notification_id"));
            }
            return new JsonObject();
        });
        // the friends and comments entrances' pages (MessageResponseBean of MessageItemBean)
        r.get("messages/likes", c -> messages(c, likes(c.requireUser()), "likes"));
        r.get("messages/comments", c -> messages(c, comments(c.requireUser()), "comments"));
        // the mentions and gifts entrances' pages: comments that @-mention the user, gifts given to the user
        r.get("messages/mentions", c -> messages(c, mentions(c.requireUser()), "mentions"));
        r.get("messages/gift", c -> messages(c, gifts(c.requireUser()), "gifts"));
        r.get("messages/fans", c -> messages(c, fans(c.requireUser()), null));
        r.get("messages/following", c -> messages(c, following(c.requireUser()), null));
        // the system page's support tab: no support staff write to users here
        r.get("messages/support", c -> messages(c, new JsonArray(), null));
        // the tab's system and visitors entries: the latest of each, with what is new since the page was last opened
        r.get("messages/last", this::lastMessages);
        // the tab's notifications entry (MessageNotificationBean): the latest system message, opening the notifications page
        r.get("messages/notification", c -> {
            Store.User me = c.requireUser();
            JsonObject o = new JsonObject();
            synchronized (SYSTEM_MESSAGES) {
                List<JsonObject> mine = SYSTEM_MESSAGES.getOrDefault(me.id, new ArrayList<>());
                if (mine.isEmpty()) return o;
                o.addProperty("title", "Notifications");
                o.addProperty("text", mine.get(mine.size() - 1).get("text").getAsString());
            }
            o.addProperty("deeplink", "sm://message/system");
            return o;
        });
        // the system messages page: what the backend told the user (MessageItemBean, type 100), the latest first
        r.get("messages/system", c -> {
            Store.User me = c.requireUser();
            JsonArray list = new JsonArray();
            synchronized (SYSTEM_MESSAGES) {
                List<JsonObject> mine = SYSTEM_MESSAGES.getOrDefault(me.id, new ArrayList<>());
                for (int i = mine.size() - 1; i >= 0; i--) list.add(mine.get(i).deepCopy());
            }
            synchronized (SYSTEM_MESSAGES) {
                SYSTEM_SEEN.put(me.id, list.size());
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("total", list.size());
            return o;
        });
        // the visitors page: who opened the user's profile, the latest first (all shown: no VIP lock here)
        r.get("user/visitors", c -> {
            Store.User me = c.requireUser();
            JsonArray list = new JsonArray();
            for (long[] v : store.visitorsOf(me.id)) {
                Store.User u = store.user(v[0]);
                if (u == null) continue;
                JsonObject item = new JsonObject();
                item.add("user", store.userJson(u, me));
                item.addProperty("visit_time", v[1] / 1000);
                item.addProperty("is_read", false);
                list.add(item);
            }
            synchronized (this) {
                visitorsSeen.put(me.id, list.size());
            }
            JsonObject o = new JsonObject();
            o.add("visitor_list", list);
            o.addProperty("total", list.size());
            o.addProperty("is_unlock", true);
            return o;
        });
        // message requests: a user asks another to chat; the receiver's inbox lists them
        r.post("chat/messages", this::sendRequest);
        r.get("chat/messages", this::requests);
        r.post("chat/approve", this::approve);
        // group chats: made from mutual followers; the IM carries their missives on im/g/{group_id}
        r.get("users/mutual-followers", this::mutualFollowers);
        r.post("chat/group", this::createGroup);
        r.get("chat/group/{group_id}", c -> groupJson(group(c), c.requireUser()));
        // the group's detail page: its name and description (UpdateGroupInfoRequest), inviting (InviteGroupRequest) and
        // leaving or removing members ({members: user ids}, answered with the ids that left)
        r.post("chat/group/{group_id}", this::updateGroup);
        r.post("chat/group/{group_id}/invite", this::inviteGroup);
        r.post("chat/group/{group_id}/leave", this::leaveGroup);
        // the chats whose notifications the caller muted
        r.post("chat/silent/group/{group_id}", c -> silence(c, "group:" + group(c).id, true));
        r.delete("chat/silent/group/{group_id}", c -> silence(c, "group:" + group(c).id, false));
        r.post("chat/silent/user/{user_id}", c -> silence(c, "user:" + peer(c).id, true));
        r.delete("chat/silent/user/{user_id}", c -> silence(c, "user:" + peer(c).id, false));
        r.post("conversations", this::conversations);
        // GroupMemberList: the group's members (FamilyMember shape: user, role), the owner first
        r.get("family/members/mini", this::groupMembers);
        // GroupMemberDetailBean: the same members as chat users ("members"), one page
        r.get("chat/common/group/members", this::commonGroupMembers);
        // the inbox's family invitations: FamilyApi
    }

    /** Per user: their system messages, the oldest first (one backend a JVM: shared by the modules). */
    private static final Map<Long, List<JsonObject>> SYSTEM_MESSAGES = new HashMap<>();

    /** Per user: how many system messages their page has shown. */
    private static final Map<Long, Integer> SYSTEM_SEEN = new HashMap<>();
    /** Per user: how many visitors their visitors page has shown. */
    private final Map<Long, Integer> visitorsSeen = new HashMap<>();

    /** MessageAggregationResponseBean: a "system" and a "visitor" entry when there is something to show. */
    private JsonElement lastMessages(Call c) {
        Store.User me = c.requireUser();
        JsonArray items = new JsonArray();
        List<String> texts = new ArrayList<>();
        int unread;
        synchronized (SYSTEM_MESSAGES) {
            List<JsonObject> mine = SYSTEM_MESSAGES.getOrDefault(me.id, new ArrayList<>());
            for (int i = mine.size() - 1; i >= 0 && texts.size() < 3; i--) texts.add(mine.get(i).get("text").getAsString());
            unread = mine.size() - SYSTEM_SEEN.getOrDefault(me.id, 0);
        }
        if (!texts.isEmpty()) items.add(aggregation("system", "System messages", unread, texts));
        List<long[]> visitors = store.visitorsOf(me.id);
        if (!visitors.isEmpty()) {
            List<String> lines = new ArrayList<>();
            for (long[] v : visitors) {
                Store.User u = store.user(v[0]);
                if (u != null && lines.size() < 3) lines.add(u.stageName + " visited your profile");
            }
            synchronized (this) {
                unread = visitors.size() - visitorsSeen.getOrDefault(me.id, 0);
            }
            items.add(aggregation("visitor", "Visitors", unread, lines));
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        return o;
    }

    private static JsonObject aggregation(String type, String title, int unread, List<String> lines) {
        JsonArray contents = new JsonArray();
        for (String line : lines) {
            JsonObject content = new JsonObject();
            content.addProperty("content", line);
            contents.add(content);
        }
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("title", title);
        o.addProperty("unread_count", Math.max(0, unread));
        o.add("contents", contents);
        return o;
    }

    /** The backend tells a user something on their system messages page (a plain text message). */
    static void systemMessage(long to, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("type", 100);
        m.addProperty("text", text);
        m.addProperty("is_read", false);
        m.addProperty("update_time", System.currentTimeMillis() / 1000);
        synchronized (SYSTEM_MESSAGES) {
            SYSTEM_MESSAGES.computeIfAbsent(to, k -> new ArrayList<>()).add(m);
        }
    }

    /** A gift sent in a private chat: a chat_gift missive (its ChatGift content) from the sender to the receiver. */
    static void chatGift(Store.User from, Store.User to, int giftId, int count) {
        ChatApi chat = current;
        String name = "";
        int starlight = 0;
        for (Object[] g : RoomApi.Gifts.CATALOGUE) {
            if ((Integer) g[0] == giftId) {
                name = (String) g[1];
                starlight = (Integer) g[3] * count;
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            out.writeInt64(1, to.id);
            out.writeString(2, to.stageName == null ? "" : to.stageName);
            out.writeInt32(3, giftId);
            out.writeString(5, name);
            out.writeInt32(7, count);
            out.writeInt32(8, starlight);
            out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JsonArray content = new JsonArray();
        for (byte b : bytes.toByteArray()) content.add(b);
        JsonObject sender = new JsonObject();
        sender.addProperty("id", from.id);
        sender.addProperty("title", from.stageName);
        sender.addProperty("avatar", from.avatar);
        long now = System.currentTimeMillis();
        JsonObject m = new JsonObject();
        m.addProperty("serverId", now);
        m.addProperty("clientId", chat.random.nextLong() & Long.MAX_VALUE);
        m.addProperty("targetId", to.id);
        m.addProperty("category", "single");
        m.add("sender", sender);
        m.addProperty("type", "chat_gift");
        m.add("content", content);
        m.addProperty("clientStamp", now);
        m.addProperty("serverStamp", now);
        chat.broker();
        chat.broker.publish("im/u/" + to.id, m.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** ChatPrivateUserCardBean of the chat's peer (user_id in app or IM form). */
    private JsonElement peerCard(Call c) {
        c.requireUser();
        String id = c.query("user_id") == null ? "" : c.query("user_id");
        Store.User u = store.user(id);
        if (u == null) u = store.user(appId(id));
        if (u == null) {
            throw ApiError.notFound("user " + id);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", u.idString());
        o.addProperty("stage_name", u.stageName);
        o.addProperty("profile_image", u.avatar);
        o.addProperty("gender", u.gender);
        o.addProperty("signature", u.signature);
        o.addProperty("birthdate", u.birthday);
        o.add("photo_list", new JsonArray());
        return o;
    }

    /** Per receiver: chat requests (ChatRequestMessage JSON), oldest first. */
    private final Map<Long, List<JsonObject>> chatRequests = new HashMap<>();

    /** ChatRequest {receiver: IM id, message}: kept for the receiver. */
    private JsonElement sendRequest(Call c) {
        Store.User me = c.requireUser();
        JsonObject body = c.body();
        Store.User to = body.has("receiver") ? store.user(appId(body.get("receiver").getAsString())) : null;
        if (to == null) {
            throw ApiError.notFound("receiver");
        }
        JsonObject request = new JsonObject();
        request.addProperty("type", "chat");
        request.addProperty("key", me.idString() + "-" + to.idString());
        request.add("sender", chatUser(me));
        request.add("receiver", chatUser(to));
        String text = body.has("message") && !body.get("message").isJsonNull() ? body.get("message").getAsString() : "";
        request.addProperty("content", text);
        request.addProperty("message", text);
        request.addProperty("time", System.currentTimeMillis() / 1000);
        synchronized (this) {
            List<JsonObject> list = chatRequests.computeIfAbsent(to.id, k -> new ArrayList<>());
            list.removeIf(r -> r.get("key").getAsString().equals(request.get("key").getAsString()));
            list.add(request);
        }
        return new JsonObject();
    }

    /** A group chat; members in the order they joined, the owner first. */
    private static final class Group {
        final long id;
        final long ownerId;
        String name;
        String description;
        String image;
        final List<Long> members = new ArrayList<>();

        Group(long id, long ownerId) {
            this.id = id;
            this.ownerId = ownerId;
        }
    }

    private static final int MAX_GROUP_MEMBERS = 100;
    private final Map<Long, Group> groups = new LinkedHashMap<>();
    private long nextGroupId = 8000001;

    /** ChatUserBean list: users whom the caller follows and who follow the caller. */
    private JsonElement mutualFollowers(Call c) {
        Store.User me = c.requireUser();
        JsonArray items = new JsonArray();
        for (long id : store.followeesOf(me.id)) {
            Store.User u = store.user(id);
            if (u != null && store.follows(id, me.id)) items.add(memberJson(u));
        }
        return items;
    }

    /** CreateGroupRequest {groupName, members: IM ids}: a group of the caller and the members. */
    private synchronized JsonElement createGroup(Call c) {
        Store.User me = c.requireUser();
        JsonObject body = c.body();
        Group g = new Group(nextGroupId++, me.id);
        g.members.add(me.id);
        if (body.has("members") && body.get("members").isJsonArray()) {
            for (JsonElement m : body.getAsJsonArray("members")) {
                Store.User u = store.user(appId(m.getAsString()));
                if (u == null) u = store.user(m.getAsString());
                if (u == null) throw ApiError.notFound("user " + m.getAsString());
                if (!g.members.contains(u.id)) g.members.add(u.id);
            }
        }
        if (g.members.size() < 2) {
            throw ApiError.of(400, "A group needs members");
        }
        if (g.members.size() > MAX_GROUP_MEMBERS) {
            throw ApiError.of(400, "Too many members");
        }
        String name = body.has("groupName") && !body.get("groupName").isJsonNull() ? body.get("groupName").getAsString().trim() : "";
        if (name.isEmpty()) {
            StringBuilder b = new StringBuilder();
            for (long id : g.members) {
                Store.User u = store.user(id);
                if (b.length() > 0) b.append(", ");
                b.append(u == null ? "" : u.stageName);
            }
            name = b.toString();
        }
        g.name = name;
        g.description = body.has("description") && !body.get("description").isJsonNull() ? body.get("description").getAsString() : "";
        g.image = body.has("image") && !body.get("image").isJsonNull() ? body.get("image").getAsString() : "";
        groups.put(g.id, g);
        groupNotice(g, me, "create_group", noticeText(me.stageName + " created the group"));
        return groupJson(g, me);
    }

    private synchronized JsonElement updateGroup(Call c) {
        Store.User me = c.requireUser();
        Group g = group(c);
        JsonObject body = c.body();
        if (body.has("groupName") && !body.get("groupName").isJsonNull()) {
            String name = body.get("groupName").getAsString().trim();
            if (name.isEmpty()) throw ApiError.of(400, "A group needs a name");
            g.name = name;
        }
        if (body.has("description") && !body.get("description").isJsonNull()) g.description = body.get("description").getAsString();
        boolean renamed = body.has("groupName") && !body.get("groupName").isJsonNull();
        groupNotice(g, me, "update_group", noticeText(me.stageName + (renamed ? " named the group " + g.name : " changed the group's description")));
        return groupJson(g, me);
    }

    private synchronized JsonElement inviteGroup(Call c) {
        Store.User me = c.requireUser();
        Group g = group(c);
        JsonObject body = c.body();
        List<Store.User> invited = new ArrayList<>();
        if (body.has("members") && body.get("members").isJsonArray()) {
            for (JsonElement m : body.getAsJsonArray("members")) {
                Store.User u = store.user(appId(m.getAsString()));
                if (u == null) u = store.user(m.getAsString());
                if (u == null) throw ApiError.notFound("user " + m.getAsString());
                if (!g.members.contains(u.id) && !invited.contains(u)) invited.add(u);
            }
        }
        if (g.members.size() + invited.size() > MAX_GROUP_MEMBERS) {
            throw ApiError.of(400, "Too many members");
        }
        for (Store.User u : invited) {
            g.members.add(u.id);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                out.writeInt64(1, g.id);
                out.writeString(3, u.stageName + " joined the group");
                out.flush();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            groupNotice(g, me, "join_group", bytes.toByteArray());
        }
        return new JsonObject();
    }

    /** The caller leaves the group, or its owner removes members; a group that nobody is left in is gone. */
    private synchronized JsonElement leaveGroup(Call c) {
        Store.User me = c.requireUser();
        Group g = group(c);
        JsonObject body = c.body();
        JsonArray left = new JsonArray();
        if (body.has("members") && body.get("members").isJsonArray()) {
            for (JsonElement m : body.getAsJsonArray("members")) {
                Store.User u = store.user(m.getAsString());
                if (u == null) u = store.user(appId(m.getAsString()));
                if (u == null || !g.members.contains(u.id)) continue;
                if (u.id != me.id && me.id != g.ownerId) throw new ApiError(403, 403, "only the owner removes members");
                g.members.remove(u.id);
                left.add(u.idString());
            }
        }
        if (g.members.isEmpty()) groups.remove(g.id);
        return left;
    }

    /** Per user: the chats they muted ("group:{id}", "user:{id}"). */
    private final Map<Long, java.util.Set<String>> silenced = new HashMap<>();

    private synchronized JsonElement silence(Call c, String chat, boolean silent) {
        Store.User me = c.requireUser();
        java.util.Set<String> mine = silenced.computeIfAbsent(me.id, k -> new java.util.HashSet<>());
        if (silent) mine.add(chat);
        else mine.remove(chat);
        return new JsonObject();
    }

    /** The user of the path's user_id (the app's id or its IM form). */
    private Store.User peer(Call c) {
        c.requireUser();
        Store.User u = store.user(c.param("user_id"));
        if (u == null) u = store.user(appId(c.param("user_id")));
        if (u == null) throw ApiError.notFound("user " + c.param("user_id"));
        return u;
    }

    /**
     * A list of {group_id} or {user_id} (the app's id): what each conversation shows
     * (RefreshConversationInfoResponseModel); groups the caller is not in, and unknown users, are left out.
     */
    private synchronized JsonElement conversations(Call c) {
        Store.User me = c.requireUser();
        JsonArray items = new JsonArray();
        JsonElement body = c.json();
        for (JsonElement e : body.isJsonArray() ? body.getAsJsonArray() : new JsonArray()) {
            JsonObject q = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            JsonObject o = new JsonObject();
            if (q.has("group_id")) {
                Group g = groups.get(q.get("group_id").getAsString().matches("\\d+") ? q.get("group_id").getAsLong() : 0L);
                if (g == null || !g.members.contains(me.id)) continue;
                o.addProperty("conversationId", Long.toString(g.id));
                o.addProperty("conversationName", g.name);
                o.addProperty("conversationImage", g.image);
                o.addProperty("conversationType", "group");
                o.addProperty("ownerImUserId", imId(Long.toString(g.ownerId)));
            } else {
                Store.User u = q.has("user_id") ? store.user(q.get("user_id").getAsString()) : null;
                if (u == null) continue;
                o.addProperty("conversationId", u.idString());
                o.addProperty("conversationName", u.stageName);
                o.addProperty("conversationImage", u.avatar);
                o.addProperty("conversationType", "single");
            }
            o.addProperty("is_silent", silenced.getOrDefault(me.id, new java.util.HashSet<>())
                    .contains((q.has("group_id") ? "group:" : "user:") + o.get("conversationId").getAsString()));
            items.add(o);
        }
        return items;
    }

    private synchronized Group group(Call c) {
        Store.User me = c.requireUser();
        Group g;
        try {
            g = groups.get(Long.parseLong(c.param("group_id")));
        } catch (NumberFormatException e) {
            g = null;
        }
        if (g == null || !g.members.contains(me.id)) {
            throw ApiError.notFound("group " + c.param("group_id"));
        }
        return g;
    }

    private synchronized JsonElement groupMembers(Call c) {
        Store.User me = c.requireUser();
        Group g;
        try {
            g = groups.get(Long.parseLong(c.query("group_id")));
        } catch (NumberFormatException e) {
            g = null;
        }
        if (g == null || !g.members.contains(me.id)) {
            throw ApiError.notFound("group " + c.query("group_id"));
        }
        JsonArray items = new JsonArray();
        for (long id : g.members) {
            Store.User u = store.user(id);
            if (u == null) continue;
            JsonObject role = new JsonObject();
            role.addProperty("role_id", id == g.ownerId ? FamilyApi.ROLE_OWNER : FamilyApi.ROLE_NORMAL);
            role.addProperty("role_name", id == g.ownerId ? "Owner" : "Member");
            JsonObject m = new JsonObject();
            m.add("user", store.userJson(u, me));
            m.add("role", role);
            items.add(m);
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("self_role_id", me.id == g.ownerId ? FamilyApi.ROLE_OWNER : FamilyApi.ROLE_NORMAL);
        return o;
    }

    private JsonElement commonGroupMembers(Call c) {
        JsonArray members = new JsonArray();
        for (JsonElement e : ((JsonObject) groupMembers(c)).getAsJsonArray("items")) {
            JsonObject user = e.getAsJsonObject().getAsJsonObject("user");
            user.addProperty("im_user_id", imId(user.get("id").getAsString()));
            user.add("role", e.getAsJsonObject().get("role"));
            members.add(user);
        }
        JsonObject o = new JsonObject();
        o.add("members", members);
        return o;
    }

    /** GroupDetailBean. */
    private synchronized JsonObject groupJson(Group g, Store.User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("group_id", Long.toString(g.id));
        o.addProperty("group_name", g.name);
        o.addProperty("owner_user_id", Long.toString(g.ownerId));
        o.addProperty("owner_im_user_id", imId(Long.toString(g.ownerId)));
        o.addProperty("member_count", g.members.size());
        o.addProperty("max_number", MAX_GROUP_MEMBERS);
        o.addProperty("description", g.description);
        o.addProperty("image", g.image);
        o.addProperty("enable_invite", true);
        o.addProperty("is_family", false);
        JsonArray members = new JsonArray();
        for (long id : g.members) {
            Store.User u = store.user(id);
            if (u != null) members.add(memberJson(u));
        }
        o.add("members", members);
        o.add("me", memberJson(viewer));
        return o;
    }

    /** ChatApprove {sender: IM id}: the caller accepts that user's request, which leaves the list. */
    private synchronized JsonElement approve(Call c) {
        Store.User me = c.requireUser();
        JsonObject body = c.body();
        String sender = body.has("sender") && !body.get("sender").isJsonNull() ? body.get("sender").getAsString() : "";
        Store.User from = store.user(sender); // the app sends the user id, decoded from the IM id
        if (from == null) from = store.user(appId(sender));
        String key = (from == null ? "" : from.idString()) + "-" + me.idString();
        List<JsonObject> list = chatRequests.getOrDefault(me.id, new ArrayList<>());
        if (from == null || !list.removeIf(r -> r.get("key").getAsString().equals(key))) {
            throw ApiError.notFound("chat request");
        }
        return new JsonObject();
    }

    /** ChatRequestMessageList: the requests sent to the caller, newest first. */
    private synchronized JsonElement requests(Call c) {
        Store.User me = c.requireUser();
        JsonArray messages = new JsonArray();
        List<JsonObject> list = chatRequests.getOrDefault(me.id, new ArrayList<>());
        for (int i = list.size() - 1; i >= 0; i--) messages.add(list.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("total", messages.size());
        o.add("messages", messages);
        return o;
    }

    /** ChatUserBean of a follower or group member: the user id, with the IM id beside it. */
    private JsonObject memberJson(Store.User u) {
        JsonObject o = chatUser(u);
        o.addProperty("id", u.idString());
        return o;
    }

    /** ChatUserBean; the backend names users by their IM id (the app decodes it). */
    private JsonObject chatUser(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", imId(u.idString()));
        o.addProperty("im_user_id", imId(u.idString()));
        o.addProperty("stage_name", u.stageName);
        o.addProperty("profile_image", u.avatar);
        return o;
    }

    /** The IM form of a user id: each digit stands for one character (the app's UserIdCodec). */
    private static final String DIGITS = "0123456789";
    private static final String IM_CHARS = "27cdze8ay0";

    static String imId(String appId) {
        StringBuilder b = new StringBuilder();
        for (char ch : appId.toCharArray()) b.append(IM_CHARS.charAt(DIGITS.indexOf(ch)));
        return b.toString();
    }

    static String appId(String imId) {
        StringBuilder b = new StringBuilder();
        for (char ch : imId.toCharArray()) {
            int i = IM_CHARS.indexOf(ch);
            if (i < 0) return "";
            b.append(DIGITS.charAt(i));
        }
        return b.toString();
    }

    /** The push notifications read ("user:notification id"). */
    private final java.util.Set<String> readNotifications = new java.util.HashSet<>();

    /** Per user: how many followers they had when they last cleared the badges. */
    private final Map<Long, Integer> seenFollowers = new HashMap<>();
    /** Per "user:kind" (likes, comments): how many of them the user had when they last cleared the badges or opened the list. */
    private final Map<String, Integer> seenNotices = new HashMap<>();

    /** UnReadNumModel: new followers, likes, comments, mentions and gifts since the last clear (the tab's entrances). */
    private JsonElement unreadCounts(Call c) {
        Store.User me = c.requireUser();
        int followers = store.followersOf(me.id).size();
        int fans, likes, comments, mentions, gifts;
        synchronized (this) {
            fans = Math.max(0, followers - seenFollowers.getOrDefault(me.id, 0));
            likes = Math.max(0, noticeCount(me, "likes") - seenNotices.getOrDefault(me.id + ":likes", 0));
            comments = Math.max(0, noticeCount(me, "comments") - seenNotices.getOrDefault(me.id + ":comments", 0));
            mentions = Math.max(0, noticeCount(me, "mentions") - seenNotices.getOrDefault(me.id + ":mentions", 0));
            gifts = Math.max(0, noticeCount(me, "gifts") - seenNotices.getOrDefault(me.id + ":gifts", 0));
        }
        JsonObject o = new JsonObject();
        o.addProperty("num", fans + likes + comments + mentions + gifts);
        o.addProperty("fans", fans);
        o.addProperty("likes", likes);
        o.addProperty("following", 0);
        o.addProperty("comments", comments);
        o.addProperty("mentions", mentions);
        o.addProperty("gifts", gifts);
        return o;
    }

    /** How many notices of a kind (likes, comments, mentions, gifts) the user has had. */
    private int noticeCount(Store.User me, String kind) {
        return "mentions".equals(kind) ? mentions(me).size() : "gifts".equals(kind) ? gifts(me).size() : store.notices(me.id, kind).size();
    }

    private JsonElement clearUnread(Call c) {
        Store.User me = c.requireUser();
        int followers = store.followersOf(me.id).size();
        synchronized (this) {
            seenFollowers.put(me.id, followers);
            for (String kind : new String[]{"likes", "comments", "mentions", "gifts"}) seenNotices.put(me.id + ":" + kind, noticeCount(me, kind));
        }
        return new JsonObject();
    }

    /** A list page (MessageResponseBean: list, total); a list of likes, comments, mentions or gifts counts as seen once shown. */
    private JsonElement messages(Call c, JsonArray list, String seenKind) {
        Store.User me = c.requireUser();
        if (seenKind != null) {
            synchronized (this) {
                seenNotices.put(me.id + ":" + seenKind, noticeCount(me, seenKind));
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("total", list.size());
        return o;
    }

    /** A message about a work (MessageItemBean): its type, the users in it, the work's id, name and cover. */
    private JsonObject workMessage(int type, Store.Work w, List<Long> users, long time) {
        JsonObject m = new JsonObject();
        JsonArray ids = new JsonArray(), names = new JsonArray();
        for (long id : users) {
            Store.User u = store.user(id);
            if (u == null) continue;
            ids.add(u.idString());
            names.add(u.stageName);
            if (!m.has("profile_pic")) m.addProperty("profile_pic", u.avatar);
        }
        m.addProperty("type", type);
        m.add("user_ids", ids);
        m.add("user_names", names);
        m.addProperty("num", ids.size());
        m.addProperty("rec_id", Long.toString(w.id));
        m.addProperty("redirect_url", "sm://playrecording/?sm_id=" + w.id);
        synchronized (store) {
            JsonObject rec = w.item.has("recording") ? w.item.getAsJsonObject("recording") : null;
            JsonObject sm = w.item.has("sm") ? w.item.getAsJsonObject("sm") : null;
            JsonElement name = rec != null ? w.item.getAsJsonObject("song").get("title") : sm.get("text");
            JsonElement images = sm == null ? null : sm.get("images");
            m.add("song_name", name == null || name.isJsonNull() ? new com.google.gson.JsonPrimitive(w.kind) : name);
            if (rec != null) m.add("song_pic", rec.get("cover_image"));
            else if (images != null && images.getAsJsonArray().size() > 0) m.add("song_pic", images.getAsJsonArray().get(0).getAsJsonObject().get("url"));
        }
        m.addProperty("update_time", time / 1000);
        m.addProperty("is_read", false);
        return m;
    }

    /** The message type of a work's likes (2 a recording; 29, 30, 31 a picture, video or text post) or comments (5; 25, 26, 27). */
    private static int messageType(Store.Work w, boolean like) {
        int post = "image".equals(w.kind) ? 0 : "video".equals(w.kind) ? 1 : 2;
        return "recording".equals(w.kind) ? (like ? 2 : 5) : (like ? 29 : 25) + post;
    }

    private Store.Work work(long id) {
        for (Store.Work w : store.works()) if (w.id == id) return w;
        return null;
    }

    /** messages/likes: one message a liked work of mine, its likers in the order they liked, the latest liked first. */
    private JsonArray likes(Store.User me) {
        Map<Long, List<Store.Notice>> byWork = new java.util.LinkedHashMap<>();
        List<Store.Notice> all = store.notices(me.id, "likes");
        for (int i = all.size() - 1; i >= 0; i--) byWork.computeIfAbsent(all.get(i).workId, k -> new ArrayList<>()).add(0, all.get(i));
        JsonArray list = new JsonArray();
        byWork.forEach((id, notices) -> {
            Store.Work w = work(id);
            List<Long> users = new ArrayList<>();
            notices.forEach(n -> users.add(n.from));
            if (w != null) list.add(workMessage(messageType(w, true), w, users, notices.get(notices.size() - 1).time));
        });
        return list;
    }

    /** messages/comments: the comments on my works, the latest first. */
    private JsonArray comments(Store.User me) {
        JsonArray list = new JsonArray();
        List<Store.Notice> all = store.notices(me.id, "comments");
        for (int i = all.size() - 1; i >= 0; i--) {
            Store.Work w = work(all.get(i).workId);
            if (w == null) continue;
            JsonObject m = workMessage(messageType(w, false), w, List.of(all.get(i).from), all.get(i).time);
            m.addProperty("comment", all.get(i).text);
            list.add(m);
        }
        return list;
    }

    /** An @-mention in a comment as the app sends it: {@code <a id="…" stage_name="…" type="at"/>}. */
    private static final java.util.regex.Pattern AT_USER = java.util.regex.Pattern.compile("<a id=\"(\\d*)\" stage_name=\"([^\"]*)\" type=\"at\"/>");

    /** messages/mentions: the comments that @-mention me (type 14, in a comment), the latest first, their mentions read as "@name". */
    private JsonArray mentions(Store.User me) {
        JsonArray list = new JsonArray();
        List<Store.Notice> all = store.allNotices("comments");
        for (int i = all.size() - 1; i >= 0; i--) {
            Store.Notice n = all.get(i);
            Store.Work w = work(n.workId);
            java.util.regex.Matcher at = AT_USER.matcher(n.text == null ? "" : n.text);
            boolean mentioned = false;
            StringBuffer text = new StringBuffer();
            while (at.find()) {
                mentioned |= at.group(1).equals(me.idString());
                String name = at.group(2).replace("&quot;", "\"").replace("&apos;", "'").replace("&gt;", ">").replace("&lt;", "<").replace("&amp;", "&");
                at.appendReplacement(text, java.util.regex.Matcher.quoteReplacement("@" + name));
            }
            at.appendTail(text);
            if (!mentioned || w == null || n.from == me.id) continue;
            JsonObject m = workMessage(14, w, List.of(n.from), n.time);
            m.addProperty("contextType", "comment");
            m.addProperty("text", text.toString());
            if (!m.has("song_pic") || m.get("song_pic").isJsonNull()) m.addProperty("song_pic", "");
            list.add(m);
        }
        return list;
    }

    /** A gift one user gave another: on a work, in a room or a chat (the work_id the app sent). */
    private static final class Gift {
        final long from, to, count, time = System.currentTimeMillis();
        final String name, workId;

        Gift(long from, long to, String name, long count, String workId) {
            this.from = from;
            this.to = to;
            this.name = name;
            this.count = count;
            this.workId = workId == null ? "" : workId;
        }
    }

    /** The gifts given, oldest first (one backend a JVM: LiveApi's money/gift/send tells them). */
    private static final List<Gift> GIFTS = new ArrayList<>();

    static void giftGiven(Store.User from, Store.User to, String giftName, long count, String workId) {
        synchronized (GIFTS) {
            GIFTS.add(new Gift(from.id, to.id, giftName, count, workId));
        }
    }

    /** messages/gift: the gifts given to me (type 15), the latest first. */
    private JsonArray gifts(Store.User me) {
        List<Gift> all;
        synchronized (GIFTS) {
            all = new ArrayList<>(GIFTS);
        }
        JsonArray list = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            Gift g = all.get(i);
            Store.User from = store.user(g.from);
            if (g.to != me.id || from == null) continue;
            Store.Work w = g.workId.matches("\\d+") ? work(Long.parseLong(g.workId)) : null;
            JsonObject m;
            if (w != null) {
                m = workMessage(15, w, List.of(from.id), g.time);
            } else {
                m = new JsonObject();
                m.addProperty("type", 15);
                m.add("user_ids", new JsonArray());
                m.getAsJsonArray("user_ids").add(from.idString());
                m.add("user_names", new JsonArray());
                m.getAsJsonArray("user_names").add(from.stageName);
                m.addProperty("profile_pic", from.avatar);
                m.addProperty("rec_id", "");
                m.addProperty("update_time", g.time / 1000);
                m.addProperty("is_read", false);
            }
            if (!m.has("song_pic") || m.get("song_pic").isJsonNull()) m.addProperty("song_pic", "");
            m.addProperty("gift_name", g.name);
            m.addProperty("gift_num", g.count);
            list.add(m);
        }
        return list;
    }

    /** messages/fans: my followers (type 1), the latest first, with whether I follow them back; once listed they count as seen. */
    private JsonArray fans(Store.User me) {
        List<Long> followers = store.followersOf(me.id);
        synchronized (this) {
            seenFollowers.put(me.id, followers.size());
        }
        followers.sort((a, b) -> Long.compare(store.followedAt(b, me.id), store.followedAt(a, me.id)));
        JsonArray list = new JsonArray();
        for (long id : followers) {
            Store.User u = store.user(id);
            if (u == null) continue;
            JsonObject m = new JsonObject();
            m.addProperty("type", 1);
            m.add("user_ids", new JsonArray());
            m.getAsJsonArray("user_ids").add(u.idString());
            m.add("user_names", new JsonArray());
            m.getAsJsonArray("user_names").add(u.stageName);
            m.addProperty("profile_pic", u.avatar);
            m.addProperty("is_follow", store.follows(me.id, id));
            m.addProperty("update_time", store.followedAt(id, me.id) / 1000);
            m.addProperty("is_read", false);
            list.add(m);
        }
        return list;
    }

    /** messages/following: the recordings that the people I follow published (type 10001), the newest first. */
    private JsonArray following(Store.User me) {
        List<Long> followed = store.followeesOf(me.id);
        JsonArray list = new JsonArray();
        for (Store.Work w : store.works()) {
            if ("recording".equals(w.kind) && followed.contains(w.ownerId)) list.add(workMessage(10001, w, List.of(w.ownerId), w.createdAt));
        }
        return list;
    }

    private static JsonObject count(int n) {
        JsonObject o = new JsonObject();
        o.addProperty("count", n);
        return o;
    }

    private JsonElement imToken(Call c) {
        Store.User me = c.requireUser();
        if (!me.idString().equals(c.param("user_id"))) {
            throw new ApiError(403, 403, "not your IM login");
        }
        String token;
        synchronized (this) {
            token = imTokens.computeIfAbsent(me.id, id -> Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
        }
        JsonObject o = new JsonObject();
        o.addProperty("im_user_id", me.idString());
        o.addProperty("token", token);
        return o;
    }

    private JsonElement dispatcher(Call c) {
        c.requireUser();
        JsonObject server = new JsonObject();
        server.addProperty("host", "127.0.0.1");
        server.addProperty("port", broker());
        server.addProperty("tls", false);
        JsonArray items = new JsonArray();
        items.add(server);
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("heartbeat", 60);
        return o;
    }

    /** Starts the IM server on first use; returns its port. */
    synchronized int broker() {
        if (broker == null) {
            broker = new MqttBroker(this::checkLogin, this::keepOffline);
            try {
                brokerPort = broker.start();
            } catch (IOException e) {
                broker = null;
                throw new UncheckedIOException(e);
            }
            StandinBackend.log("IM server listening on 127.0.0.1:" + brokerPort);
        }
        return brokerPort;
    }

    /** Whether a connection of this user (its login name) is subscribed to the topic on the IM server. */
    static boolean listens(String user, String topic) {
        ChatApi chat = current;
        MqttBroker broker = chat == null ? null : chat.broker;
        return broker != null && broker.listens(user, topic);
    }

    private synchronized boolean checkLogin(String user, String password) {
        try {
            String token = imTokens.get(Long.parseLong(user));
            return token != null && token.equals(password);
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    /** Users who silenced strangers' messages, and those who silenced broadcasters' recall calls. */
    private final java.util.Set<Long> strangersSilent = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private final java.util.Set<Long> broadcasterCallsSilent = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private static void silenceRoutes(StandinBackend.Routes r, String path, String name, java.util.Set<Long> silenced) {
        r.post(path, c -> {
            silenced.add(c.requireUser().id);
            return new JsonObject();
        });
        r.delete(path, c -> {
            silenced.remove(c.requireUser().id);
            return new JsonObject();
        });
        r.get(path, c -> {
            JsonObject o = new JsonObject();
            o.addProperty(name, silenced.contains(c.requireUser().id));
            return o;
        });
    }

    /**
     * A single-chat missive for a user who is not connected waits in that user's offline list; a
     * group's missive goes to each other member who does not listen on the group's topic on that
     * member's own topic (and so to the offline list of a member who is not connected).
     */
    private void keepOffline(String topic, byte[] payload) {
        if (topic.startsWith("im/g/")) {
            toMembers(topic, payload);
            return;
        }
        if (!topic.startsWith("im/u/")) {
            return;
        }
        try {
            long receiver = Long.parseLong(topic.substring("im/u/".length()));
            JsonObject missive = JsonParser.parseString(new String(payload, StandardCharsets.UTF_8)).getAsJsonObject();
            synchronized (this) {
                offline.computeIfAbsent(receiver, k -> new ArrayList<>()).add(missive);
            }
        } catch (RuntimeException e) {
            StandinBackend.log("IM: dropped a missive on " + topic + ": " + e);
        }
    }

    private void toMembers(String topic, byte[] payload) {
        try {
            long groupId = Long.parseLong(topic.substring("im/g/".length()));
            JsonObject missive = JsonParser.parseString(new String(payload, StandardCharsets.UTF_8)).getAsJsonObject();
            long sender = missive.has("sender") ? missive.getAsJsonObject("sender").get("id").getAsLong() : 0L;
            List<Long> members;
            synchronized (this) {
                Group g = groups.get(groupId);
                members = g == null ? new ArrayList<>() : new ArrayList<>(g.members);
            }
            for (long member : members) {
                if (member != sender && !broker.listens(Long.toString(member), topic)) {
                    broker.publish("im/u/" + member, payload);
                }
            }
        } catch (RuntimeException e) {
            StandinBackend.log("IM: dropped a missive on " + topic + ": " + e);
        }
    }

    /** The content of a notice (Notify: its text). */
    private static byte[] noticeText(String text) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            out.writeString(1, text);
            out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    /** A group notice (a missive of the group from the user who made the change) to each member's own topic. */
    private void groupNotice(Group g, Store.User from, String type, byte[] content) {
        JsonObject sender = new JsonObject();
        sender.addProperty("id", from.id);
        sender.addProperty("title", from.stageName);
        sender.addProperty("avatar", from.avatar);
        JsonArray bytes = new JsonArray();
        for (byte b : content) bytes.add(b);
        long now = System.currentTimeMillis();
        JsonObject m = new JsonObject();
        m.addProperty("serverId", now);
        m.addProperty("clientId", random.nextLong() & Long.MAX_VALUE);
        m.addProperty("targetId", g.id);
        m.addProperty("category", "group");
        m.add("sender", sender);
        m.addProperty("type", type);
        m.add("content", bytes);
        m.addProperty("clientStamp", now);
        m.addProperty("serverStamp", now);
        broker();
        for (long member : g.members) broker.publish("im/u/" + member, m.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** SessionList: one session a sender or group, with its latest missive and the address of all of them. */
    private JsonElement offlineSessions(Call c) {
        Store.User me = c.requireUser();
        Map<Long, List<JsonObject>> bySender = new LinkedHashMap<>();
        Map<Long, List<JsonObject>> byGroup = new LinkedHashMap<>();
        synchronized (this) {
            for (JsonObject m : offline.getOrDefault(me.id, new ArrayList<>())) {
                long sender = m.has("sender") ? m.getAsJsonObject("sender").get("id").getAsLong() : 0L;
                if (isGroup(m)) byGroup.computeIfAbsent(m.get("targetId").getAsLong(), k -> new ArrayList<>()).add(m);
                else bySender.computeIfAbsent(sender, k -> new ArrayList<>()).add(m);
            }
        }
        JsonArray items = new JsonArray();
        byGroup.forEach((groupId, list) -> {
            Group g;
            synchronized (this) {
                g = groups.get(groupId);
            }
            JsonObject contact = new JsonObject();
            contact.addProperty("id", groupId);
            contact.addProperty("title", g == null ? "" : g.name);
            contact.addProperty("avatar", g == null ? "" : g.image);
            JsonObject session = new JsonObject();
            session.addProperty("type", "group");
            session.add("contact", contact);
            session.addProperty("unreadCount", list.size());
            session.addProperty("box", 0);
            session.add("missive", list.get(list.size() - 1));
            session.addProperty("callback", c.apiUrl("chat/offline/missives?group=" + groupId));
            items.add(session);
        });
        bySender.forEach((sender, list) -> {
            JsonObject session = new JsonObject();
            session.addProperty("type", "single");
            session.add("contact", list.get(list.size() - 1).get("sender"));
            session.addProperty("unreadCount", list.size());
            // a sender the user does not follow lands in the stranger box (2), the others in the inbox (0)
            session.addProperty("box", store.follows(me.id, sender) ? 0 : 2);
            session.add("missive", list.get(list.size() - 1));
            session.addProperty("callback", c.apiUrl("chat/offline/missives?sender=" + sender));
            items.add(session);
        });
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("callback", "");
        return o;
    }

    private static boolean isGroup(JsonObject m) {
        return m.has("category") && "group".equals(m.get("category").getAsString());
    }

    /** MissiveList: the caller's offline missives from one sender (or of one group); once fetched they are delivered. */
    private JsonElement offlineMissives(Call c) {
        Store.User me = c.requireUser();
        boolean group = c.query("group") != null;
        long sender;
        try {
            sender = Long.parseLong(group ? c.query("group") : c.query("sender"));
        } catch (NumberFormatException | NullPointerException e) {
            throw ApiError.of(400, "sender is required");
        }
        JsonArray items = new JsonArray();
        synchronized (this) {
            List<JsonObject> mine = offline.getOrDefault(me.id, new ArrayList<>());
            for (JsonObject m : new ArrayList<>(mine)) {
                if (group ? isGroup(m) && m.get("targetId").getAsLong() == sender
                        : !isGroup(m) && m.has("sender") && m.getAsJsonObject("sender").get("id").getAsLong() == sender) {
                    items.add(m);
                    mine.remove(m);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("callback", "");
        return o;
    }

    private JsonElement couldChat(Call c) {
        c.requireUser();
        JsonObject o = new JsonObject();
        o.addProperty("couldChat", store.user(c.param("user_id")) != null);
        return o;
    }
}
