// Stands in for the app backend's part: the profile, share and publish services: profiles, follows, albums, publishing, playlists.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Publishing and reading back posts (sm/publish/{type} → a {@link Store.Work} that the feeds of
 * {@link HomeApi}, the profile's Moments tab and search show), a post's detail, related posts and
 * comments, the profile tabs, album, block list and search. Everything is built from what was sent.
 */
final class ProfileApi implements StandinBackend.Module {

    private Store store;
    /** Comments on posts: post id → comments (CommentBean shape), oldest first. */
    private final java.util.Map<String, java.util.List<JsonObject>> comments = new java.util.HashMap<>();
    private long nextCommentId = 1;
    /** Blocks: who → the users they blocked, in the order blocked. */
    private final java.util.Map<Long, java.util.LinkedHashSet<Long>> blocks = new java.util.HashMap<>();
    /** Album photos: user id → photos (UserAlbumPhoto shape), oldest first. */
    private final java.util.Map<Long, java.util.List<JsonObject>> albums = new java.util.HashMap<>();

    @Override
    public void register(StandinBackend.Routes r, Store store) {
        this.store = store;
        r.post("sm/publish/{type}", this::publish);
        r.get("sm/detail", this::detail);
        r.get("sm/detail/related", this::related);
        r.get("sm/user/feeds", this::userPosts);
        r.get("users/{user_id}/photos", this::photos);
        r.post("users/{user_id}/block", this::block);
        r.get("users/blocks", this::blockList);
        r.get("chat/block/{user_id}", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("is_block", isBlocked(c.requireUser().id, c.param("user_id")));
            return o;
        });
        r.post("sm/comment/add", this::addComment);
        r.post("comment/add", this::addComment);
        r.get("sm/comments", this::comments);
        r.get("comment/level-comments", this::comments);
        r.get("sm/hot_comments", c -> lists("items"));
        // search: people, songs and posts whose names or text hold the keyword
        r.get("search/union", this::searchAll);
        r.get("search/hot_keywords", c -> lists("words"));
        // the post page's suggestions: this server keeps no topics or picture templates
        r.get("sm/topic/guide", c -> lists("topics", "hot_topics"));
        r.get("image/templates/publish", c -> lists("images"));
    }

    /** A new post (PostTweetReqBean) becomes a work; the answer is its TweetBean. */
    private JsonElement publish(Call c) {
        Store.User me = c.requireUser();
        if (me.anonymous) {
            throw new ApiError(403, 403, "sign in to post");
        }
        JsonObject req = c.body();
        String type = c.param("type");
        JsonObject item = new JsonObject();
        long id = store.addWork(me.id, type, item).id;
        JsonObject tweet = new JsonObject();
        tweet.addProperty("sm_id", Long.toString(id));
        tweet.addProperty("user_id", me.idString());
        tweet.add("user", store.userJson(me, me));
        tweet.addProperty("sm_type", type);
        tweet.addProperty("comment_status", intOf(req, "allow_comment", 1));
        tweet.addProperty("is_public", intOf(req, "is_public", 1) == 1);
        tweet.addProperty("create_time", System.currentTimeMillis() / 1000);
        tweet.addProperty("valid", true);
        if (req.has("text") && !req.get("text").isJsonNull()) tweet.add("text", req.get("text"));
        if (req.has("language") && !req.get("language").isJsonNull()) tweet.add("language", req.get("language"));
        JsonArray images = new JsonArray();
        if (req.has("imgs") && req.get("imgs").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("imgs")) {
                JsonObject in = e.getAsJsonObject();
                JsonObject img = new JsonObject();
                img.add("width", in.get("width"));
                img.add("height", in.get("height"));
                img.add("content_type", in.get("content_type"));
                img.add("url", in.get("path"));
                img.add("thumbnail_url", in.get("path"));
                images.add(img);
            }
        }
        tweet.add("images", images);
        synchronized (store) {
            item.addProperty("container_type", "sm");
            item.addProperty("container_id", Long.toString(id));
            item.add("sm", tweet);
        }
        return tweet;
    }

    /** sm/detail?sm_id=…: the post as TweetContainerBean. */
    private JsonElement detail(Call c) {
        String id = c.query("sm_id");
        for (Store.Work w : store.works()) {
            if (Long.toString(w.id).equals(id) && w.item.has("sm")) {
                return w.item.deepCopy();
            }
        }
        throw new ApiError(404, 404, "no such post: " + id);
    }

    /** A comment on a post (TweetDetailRequest or AddCommentRequest: sm_id, comment …); answers the CommentBean / UniComment. */
    private JsonElement addComment(Call c) {
        Store.User me = c.requireUser();
        JsonObject req = c.body();
        String postId = req.has("sm_id") ? req.get("sm_id").getAsString() : null;
        // the post page sends "comment", the content page's AddCommentRequest "Comment"
        JsonElement sent = req.has("comment") ? req.get("comment") : req.get("Comment");
        String text = sent != null && !sent.isJsonNull() ? sent.getAsString().trim() : "";
        if (postId == null || findPost(postId) == null) throw ApiError.notFound("post " + postId);
        if (text.isEmpty()) throw ApiError.of(400, "empty comment");
        JsonObject comment = new JsonObject();
        synchronized (this) {
            comment.addProperty("comment_id", Long.toString(nextCommentId++));
            comment.addProperty("sm_id", postId);
            comment.add("user", store.userJson(me, me));
            comment.addProperty("user_id", me.idString());
            comment.addProperty("comment", text);
            comment.addProperty("is_liked", false);
            comment.addProperty("create_time", System.currentTimeMillis() / 1000);
            comment.addProperty("num_likes", 0);
            comments.computeIfAbsent(postId, k -> new java.util.ArrayList<>()).add(comment);
        }
        JsonObject post = findPost(postId);
        synchronized (store) {
            JsonObject tweet = post.getAsJsonObject("sm");
            tweet.addProperty("comment_num", (tweet.has("comment_num") ? tweet.get("comment_num").getAsInt() : 0) + 1);
        }
        return comment;
    }

    /** sm/comments and comment/level-comments ?sm_id=…: the post's comments, newest first (CommentDetailBean, ContentCommentListResp). */
    private synchronized JsonElement comments(Call c) {
        String postId = c.query("sm_id");
        if (findPost(postId) == null) throw ApiError.notFound("post " + postId);
        JsonArray items = new JsonArray();
        java.util.List<JsonObject> list = comments.getOrDefault(postId, java.util.Collections.emptyList());
        for (int i = list.size() - 1; i >= 0; i--) items.add(list.get(i).deepCopy());
        JsonObject o = new JsonObject();
        o.addProperty("comment_num", list.size());
        o.add("items", items);
        o.add("hot_items", new JsonArray());
        o.addProperty("comment_open", true);
        return o;
    }

    private JsonObject findPost(String id) {
        for (Store.Work w : store.works()) {
            if (Long.toString(w.id).equals(id) && w.item.has("sm")) return w.item;
        }
        return null;
    }

    /** sm/detail/related?sm_id=…: the author's other posts, newest first (ContentDetailRecommendList). */
    private JsonElement related(Call c) {
        String id = c.query("sm_id");
        Store.Work post = null;
        for (Store.Work w : store.works()) if (Long.toString(w.id).equals(id)) post = w;
        if (post == null) throw ApiError.notFound("post " + id);
        JsonArray items = new JsonArray();
        for (Store.Work w : store.works()) {
            if (w.ownerId == post.ownerId && w.id != post.id && w.item.has("sm")) items.add(w.item.deepCopy());
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        return o;
    }

    /** search/union?keyword=…: SearchAllBeanM built from the users, songs and posts kept here. */
    private JsonElement searchAll(Call c) {
        String key = c.query("keyword") == null ? "" : c.query("keyword").trim().toLowerCase(java.util.Locale.ROOT);
        Store.User viewer = c.user();
        JsonArray users = new JsonArray();
        JsonArray songs = new JsonArray();
        JsonArray posts = new JsonArray();
        if (!key.isEmpty()) {
            for (Store.User u : store.users()) {
                if (!u.anonymous && u.stageName != null && u.stageName.toLowerCase(java.util.Locale.ROOT).contains(key)) {
                    users.add(store.userJson(u, viewer));
                }
            }
            for (JsonObject song : store.songs()) {
                JsonElement title = song.get("title");
                if (title != null && !title.isJsonNull() && title.getAsString().toLowerCase(java.util.Locale.ROOT).contains(key)) songs.add(song.deepCopy());
            }
            for (Store.Work w : store.works()) {
                JsonObject tweet = w.item.has("sm") ? w.item.getAsJsonObject("sm") : null;
                JsonElement text = tweet == null ? null : tweet.get("text");
                if (text != null && !text.isJsonNull() && text.getAsString().toLowerCase(java.util.Locale.ROOT).contains(key)) posts.add(w.item.deepCopy());
            }
        }
        JsonObject o = new JsonObject();
        o.add("users", users);
        o.add("songs", songs);
        o.add("posts", posts);
        JsonArray order = new JsonArray();
        order.add("users");
        order.add("songs");
        o.add("order_list", order);
        return o;
    }

    /** A user's own posts, newest first, as a feed page (TrendResponseModel). */
    private JsonElement userPosts(Call c) {
        String uid = c.query("user_id");
        Store.User owner = uid == null ? c.requireUser() : store.user(uid);
        JsonArray items = new JsonArray();
        if (owner != null) {
            for (Store.Work w : store.works()) {
                if (w.ownerId == owner.id) items.add(w.item.deepCopy());
            }
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("total", items.size());
        return o;
    }

    /** The profile page's tabs (UserProfileBean.tab_list): the user's posts, read from sm/user/feeds. */
    static JsonArray profileTabs(Call c, Store.User user) {
        JsonObject moments = new JsonObject();
        moments.addProperty("key", "moments");
        moments.addProperty("name", "Moments");
        moments.addProperty("url", c.apiUrl("sm/user/feeds?user_id=" + user.idString()));
        moments.addProperty("default", true);
        JsonArray tabs = new JsonArray();
        tabs.add(moments);
        return tabs;
    }

    /** users/{id}/block with BlockUserModel {"is_block": true|false}: blocks or unblocks the user. */
    private synchronized JsonElement block(Call c) {
        Store.User me = c.requireUser();
        Store.User target = store.user(c.param("user_id"));
        if (target == null) throw ApiError.notFound("User " + c.param("user_id"));
        if (target.id == me.id) throw ApiError.of(400, "you cannot block yourself");
        JsonObject req = c.body();
        boolean block = !req.has("is_block") || req.get("is_block").getAsBoolean();
        java.util.LinkedHashSet<Long> mine = blocks.computeIfAbsent(me.id, k -> new java.util.LinkedHashSet<>());
        if (block) mine.add(target.id); else mine.remove(target.id);
        return new JsonObject();
    }

    /** users/blocks?page=…: the users I blocked (BlockedUserResponseBean), one page of 20. */
    private synchronized JsonElement blockList(Call c) {
        Store.User me = c.requireUser();
        java.util.List<Long> ids = new java.util.ArrayList<>(blocks.getOrDefault(me.id, new java.util.LinkedHashSet<>()));
        int page = Math.max(1, c.queryInt("page", 1));
        int from = Math.min(ids.size(), (page - 1) * 20);
        int to = Math.min(ids.size(), page * 20);
        JsonObject o = new JsonObject();
        o.add("user_list", store.usersJson(ids.subList(from, to), me));
        o.addProperty("has_next_page", to < ids.size());
        return o;
    }

    private synchronized boolean isBlocked(long who, String whom) {
        Store.User target = store.user(whom);
        return target != null && blocks.getOrDefault(who, new java.util.LinkedHashSet<>()).contains(target.id);
    }

    /** users/{id}/photos: the user's album (UserAlbum), newest first. */
    private synchronized JsonElement photos(Call c) {
        Store.User user = store.user(c.param("user_id"));
        if (user == null) throw ApiError.notFound("User " + c.param("user_id"));
        JsonArray list = new JsonArray();
        java.util.List<JsonObject> mine = albums.getOrDefault(user.id, java.util.Collections.emptyList());
        for (int i = mine.size() - 1; i >= 0; i--) list.add(mine.get(i).deepCopy());
        JsonObject o = new JsonObject();
        o.addProperty("total", list.size());
        o.add("photos", list);
        return o;
    }

    private static JsonObject lists(String... names) {
        JsonObject o = new JsonObject();
        for (String n : names) o.add(n, new JsonArray());
        return o;
    }

    private static int intOf(JsonObject o, String key, int fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }
}
