// Stands in for the app backend's data: users, sign-in tokens, codes sent, follows, works and songs, kept in memory.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Everything the stand-in backend knows, built only from what the app sent it (and what a test
 * or the console adds): nothing is there at start. All methods are safe to call from the
 * server's threads and from tests.
 */
public final class Store {
    /** How long an SMS or e-mail code stays usable. */
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

    private final SecureRandom random = new SecureRandom();
    private final AtomicLong nextUserId = new AtomicLong(100001);
    private final AtomicLong nextWorkId = new AtomicLong(1);

    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Code> smsCodes = new HashMap<>();
    private final Map<String, Code> emailChecks = new HashMap<>();
    private final List<Message> outbox = new ArrayList<>();
    private final Map<Long, Set<Long>> followees = new HashMap<>();
    private final List<Work> works = new ArrayList<>();
    private final List<JsonObject> songs = new ArrayList<>();
    private final Map<String, Media> media = new HashMap<>();
    /** Object path to media id, for uploads that the app names by their path. */
    private final Map<String, String> mediaPaths = new HashMap<>();

    // ---------------------------------------------------------------- users

    /** A user account. Fields are read and written under the store's lock. */
    public static final class User {
        public final long id;
        public String stageName;
        public String fullName = "";
        public String avatar = "";
        public String email;
        public boolean emailVerified;
        public String phone;
        public String password;
        public int gender;
        public String birthday = "";
        /** The birthday is hidden from others (user/age_invisible). */
        public boolean ageInvisible;
        /** MaritalStatusConverter's code: 1 single … 8 prefer not to say, 0 none. */
        public int maritalStatus;
        /** A child's account whose parent paid the consent (GrowthApi's child/buy/status): no age check is asked. */
        public boolean consentBought;
        public String signature = "";
        public String hometown = "";
        public boolean anonymous;
        public boolean isPublic = true;
        public boolean isNew = true;
        public int nvType;
        /** Verified account (VerifiedInfoModel v_type): 2 red, a celebrity (their posts are the celebrity showcase); 1 blue, a talent (the talent showcase); 0 none. */
        public int verifiedType;
        public String contentLanguage;
        public String preferCountry;
        public String anonDeviceId;
        /** Third-party accounts bound to this user: provider (facebook, google …) → account key. */
        public final Map<String, String> linked = new LinkedHashMap<>();
        /** Medals held (MedalDataEntity shape: privilege_id, user_privilege_id, name, icon, description, sort); those with a sort are worn. None are granted here: a test or the console adds them. */
        public final List<JsonObject> medals = new ArrayList<>();
        /** Education and career entries as the edit page sends them (AddProfileInfoBean: index, name, position, date_start, date_end). */
        public final List<JsonObject> education = new ArrayList<>();
        public final List<JsonObject> career = new ArrayList<>();
        public final long createdAt = System.currentTimeMillis();

        User(long id) {
            this.id = id;
        }

        public String idString() {
            return Long.toString(id);
        }
    }

    /** A sign-in: the OAuth token pair given to the app. */
    public static final class Session {
        public final long userId;
        public final String token;
        public final String secret;

        Session(long userId, String token, String secret) {
            this.userId = userId;
            this.token = token;
            this.secret = secret;
        }
    }

    public synchronized User createUser(boolean anonymous) {
        User user = new User(nextUserId.getAndIncrement());
        user.anonymous = anonymous;
        user.stageName = (anonymous ? "Guest" : "Singer") + user.id;
        users.put(user.id, user);
        return user;
    }

    public synchronized User user(long id) {
        return users.get(id);
    }

    public synchronized User user(String id) {
        try {
            return id == null ? null : users.get(Long.parseLong(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    public synchronized User userByEmail(String email) {
        if (email == null) return null;
        for (User user : users.values()) {
            if (email.equalsIgnoreCase(user.email)) return user;
        }
        return null;
    }

    public synchronized User userByPhone(String phone) {
        String key = normalizePhone(phone);
        if (key.isEmpty()) return null;
        for (User user : users.values()) {
            if (key.equals(user.phone)) return user;
        }
        return null;
    }

    public synchronized User userByLinked(String provider, String key) {
        for (User user : users.values()) {
            if (key.equals(user.linked.get(provider))) return user;
        }
        return null;
    }

    /** Issues a new token pair for the user. */
    public synchronized Session signIn(User user) {
        Session session = new Session(user.id, randomHex(16), randomHex(16));
        sessions.put(session.token, session);
        return session;
    }

    public synchronized User userByToken(String token) {
        Session session = token == null ? null : sessions.get(token);
        return session == null ? null : users.get(session.userId);
    }

    public synchronized Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    public synchronized void signOut(String token) {
        sessions.remove(token);
    }

    // ---------------------------------------------------------------- codes sent by SMS / e-mail

    /** A code sent to a phone or an e-mail address, and what became of it. */
    public static final class Code {
        public final String to;
        public final String code;
        public final long expiresAt;
        public boolean verified;

        Code(String to, String code, long expiresAt) {
            this.to = to;
            this.code = code;
            this.expiresAt = expiresAt;
        }

        boolean live() {
            return System.currentTimeMillis() < expiresAt;
        }
    }

    /** What would have gone out by SMS or e-mail. */
    public static final class Message {
        public final String channel;
        public final String to;
        public final String text;
        public final long time = System.currentTimeMillis();

        Message(String channel, String to, String text) {
            this.channel = channel;
            this.to = to;
            this.text = text;
        }
    }

    /** Makes a new 6-digit code for the phone, replacing any earlier one. */
    public synchronized Code newSmsCode(String phone) {
        String key = normalizePhone(phone);
        String digits = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        Code code = new Code(key, digits, System.currentTimeMillis() + CODE_LIFETIME_MS);
        smsCodes.put(key, code);
        return code;
    }

    /** True when the code is the live one sent to the phone. */
    public synchronized boolean checkSmsCode(String phone, String code) {
        Code sent = smsCodes.get(normalizePhone(phone));
        return sent != null && sent.live() && sent.code.equals(code == null ? null : code.trim());
    }

    public synchronized void useSmsCode(String phone) {
        smsCodes.remove(normalizePhone(phone));
    }

    /** The last code sent to the phone (what the user reads off the SMS), or null. */
    public synchronized String lastSmsCode(String phone) {
        Code sent = smsCodes.get(normalizePhone(phone));
        return sent == null ? null : sent.code;
    }

    /** Starts an e-mail check: a token that the mailed link carries. */
    public synchronized Code newEmailCheck(String email) {
        String key = email.trim().toLowerCase(Locale.ROOT);
        Code code = new Code(key, randomHex(12), System.currentTimeMillis() + CODE_LIFETIME_MS);
        emailChecks.put(key, code);
        return code;
    }

    public synchronized Code emailCheck(String email) {
        return email == null ? null : emailChecks.get(email.trim().toLowerCase(Locale.ROOT));
    }

    /** Opening the mailed link: marks the address verified when the token is the one sent. */
    public synchronized boolean verifyEmail(String email, String token) {
        Code check = emailCheck(email);
        if (check == null || !check.live() || !check.code.equals(token)) {
            return false;
        }
        check.verified = true;
        User user = userByEmail(email);
        if (user != null) {
            user.emailVerified = true;
        }
        return true;
    }

    public synchronized boolean emailVerified(String email) {
        Code check = emailCheck(email);
        if (check != null && check.verified) return true;
        User user = userByEmail(email);
        return user != null && user.emailVerified;
    }

    public synchronized void send(String channel, String to, String text) {
        outbox.add(new Message(channel, to, text));
        StandinBackend.log(channel + " to " + to + ": " + text);
    }

    public synchronized List<Message> outbox() {
        return new ArrayList<>(outbox);
    }

    // ---------------------------------------------------------------- experience (user levels)

    private final Map<Long, Long> experience = new HashMap<>();

    /** Adds experience points earned by a user (check-ins, tasks); returns the new total. */
    public synchronized long addExp(long userId, long points) {
        return experience.merge(userId, points, Long::sum);
    }

    public synchronized long exp(long userId) {
        return experience.getOrDefault(userId, 0L);
    }

    // ---------------------------------------------------------------- coins (gold), spent on gifts

    /** Per user: coins held. An account starts with none; coins come from what the jobs earn (check-in, ad rewards) or a test's own call. */
    private final Map<Long, Long> coins = new HashMap<>();

    public synchronized long coins(long userId) {
        return coins.getOrDefault(userId, 0L);
    }

    /** Adds coins to a user's purse (earned, or given by a test); returns the new balance. */
    public synchronized long addCoins(long userId, long amount) {
        return coins.merge(userId, amount, Long::sum);
    }

    /** Takes coins from a user's purse; false, and nothing taken, when the purse holds fewer. */
    public synchronized boolean spendCoins(long userId, long amount) {
        long have = coins(userId);
        if (amount < 0 || have < amount) return false;
        coins.put(userId, have - amount);
        return true;
    }

    // ---------------------------------------------------------------- profile visits

    /** Per profile owner: visitor id to the time of their last visit (ms), the latest last. */
    private final Map<Long, LinkedHashMap<Long, Long>> visits = new HashMap<>();

    /** A user opened another's profile. */
    public synchronized void visit(long visitor, long owner) {
        if (visitor == owner) return;
        LinkedHashMap<Long, Long> byVisitor = visits.computeIfAbsent(owner, k -> new LinkedHashMap<>());
        byVisitor.remove(visitor);
        byVisitor.put(visitor, System.currentTimeMillis());
    }

    /** The owner's visitors with their last visit time {visitor id, ms}, the latest first. */
    public synchronized List<long[]> visitorsOf(long owner) {
        List<long[]> list = new ArrayList<>();
        visits.getOrDefault(owner, new LinkedHashMap<>()).forEach((v, t) -> list.add(0, new long[]{v, t}));
        return list;
    }

    // ---------------------------------------------------------------- follows

    /** When each follow ("who:whom") was made, ms. */
    private final Map<String, Long> followTimes = new HashMap<>();

    public synchronized void follow(long who, long whom) {
        if (followees.computeIfAbsent(who, k -> new LinkedHashSet<>()).add(whom)) followTimes.put(who + ":" + whom, System.currentTimeMillis());
    }

    /** When who began to follow whom (ms), 0 when not known. */
    public synchronized long followedAt(long who, long whom) {
        return followTimes.getOrDefault(who + ":" + whom, 0L);
    }

    public synchronized void unfollow(long who, long whom) {
        Set<Long> set = followees.get(who);
        if (set != null) set.remove(whom);
    }

    public synchronized boolean follows(long who, long whom) {
        Set<Long> set = followees.get(who);
        return set != null && set.contains(whom);
    }

    public synchronized List<Long> followeesOf(long who) {
        Set<Long> set = followees.get(who);
        return set == null ? Collections.emptyList() : new ArrayList<>(set);
    }

    public synchronized List<Long> followersOf(long whom) {
        List<Long> result = new ArrayList<>();
        for (Map.Entry<Long, Set<Long>> e : followees.entrySet()) {
            if (e.getValue().contains(whom)) result.add(e.getKey());
        }
        return result;
    }

    // ---------------------------------------------------------------- works (recordings, posts) and songs

    /** A published work: its owner and the feed item the app reads (TrendResponseItemModel shape). */
    public static final class Work {
        public final long id;
        public final long ownerId;
        public final String kind;
        public final JsonObject item;
        public final long createdAt = System.currentTimeMillis();

        Work(long id, long ownerId, String kind, JsonObject item) {
            this.id = id;
            this.ownerId = ownerId;
            this.kind = kind;
            this.item = item;
        }
    }

    /** Adds a published work (the publishing routes call this); returns it with its new id. */
    public synchronized Work addWork(long ownerId, String kind, JsonObject item) {
        return addWork(nextWorkId.getAndIncrement(), ownerId, kind, item);
    }

    /** A work under an id taken before (newWorkId), added once its item is whole. */
    public synchronized Work addWork(long id, long ownerId, String kind, JsonObject item) {
        Work work = new Work(id, ownerId, kind, item);
        works.add(work);
        return work;
    }

    public synchronized long newWorkId() {
        return nextWorkId.getAndIncrement();
    }

    public synchronized boolean removeWork(long id) {
        return works.removeIf(w -> w.id == id);
    }

    /** The works, newest first. */
    public synchronized List<Work> works() {
        List<Work> list = new ArrayList<>(works);
        Collections.reverse(list);
        return list;
    }

    public synchronized int workCount(long ownerId) {
        int n = 0;
        for (Work w : works) if (w.ownerId == ownerId) n++;
        return n;
    }

    /** Adds a song to the library (SongBean shape: id, title, artist, instrumental, lyric_url …). */
    public synchronized JsonObject addSong(JsonObject song) {
        songs.add(song);
        return song;
    }

    public synchronized List<JsonObject> songs() {
        return new ArrayList<>(songs);
    }

    // ---------------------------------------------------------------- contests (the operator's) and where users are

    private final List<JsonObject> contests = new ArrayList<>();
    /** Per "contest id:work id": the users who voted for that work in that contest. */
    private final Map<String, Set<Long>> votes = new HashMap<>();
    /** Per user: the last place the app sent, {latitude, longitude}. */
    private final Map<Long, double[]> places = new HashMap<>();

    /** Adds a contest (BannerBean shape: id, activity_id, title, text, banner_image, url); returns it. */
    public synchronized JsonObject addContest(JsonObject contest) {
        contests.add(contest);
        return contest;
    }

    public synchronized List<JsonObject> contests() {
        return new ArrayList<>(contests);
    }

    /** A user's vote for a work in a contest (counted once); returns the work's votes there. */
    public synchronized int vote(String contestId, String workId, long voter) {
        Set<Long> voters = votes.computeIfAbsent(contestId + ":" + workId, k -> new LinkedHashSet<>());
        voters.add(voter);
        return voters.size();
    }

    /** Keeps where the user is, as the app sent it. */
    public synchronized void setPlace(long userId, double latitude, double longitude) {
        places.put(userId, new double[]{latitude, longitude});
    }

    /** Where the user last was, {latitude, longitude}; null when the app never sent it. */
    public synchronized double[] place(long userId) {
        return places.get(userId);
    }

    // ---------------------------------------------------------------- what others did to a user's works, for the message tab

    /** A like ("likes") or a comment ("comments", with its text) by one user on another's work. */
    public static final class Notice {
        public final String kind;
        public final long from;
        public final long workId;
        public final String text;
        public final long time = System.currentTimeMillis();

        Notice(String kind, long from, long workId, String text) {
            this.kind = kind;
            this.from = from;
            this.workId = workId;
            this.text = text;
        }
    }

    private final Map<Long, List<Notice>> notices = new HashMap<>();

    /** Every notice, the owner's own included, oldest first (a comment may @-mention a third user). */
    private final List<Notice> allNotices = new ArrayList<>();

    /** Tells the work's owner (unless they did it themselves). */
    public synchronized void notice(long to, String kind, long from, long workId, String text) {
        Notice n = new Notice(kind, from, workId, text);
        allNotices.add(n);
        if (to != from) notices.computeIfAbsent(to, k -> new ArrayList<>()).add(n);
    }

    /** Takes back a like (an unlike). */
    public synchronized void unnotice(long to, String kind, long from, long workId) {
        List<Notice> list = notices.get(to);
        if (list != null) list.removeIf(n -> n.kind.equals(kind) && n.from == from && n.workId == workId);
        allNotices.removeIf(n -> n.kind.equals(kind) && n.from == from && n.workId == workId);
    }

    /** The notices of a kind on anyone's works, oldest first. */
    public synchronized List<Notice> allNotices(String kind) {
        List<Notice> list = new ArrayList<>();
        for (Notice n : allNotices) if (n.kind.equals(kind)) list.add(n);
        return list;
    }

    /** The user's notices of a kind, oldest first. */
    public synchronized List<Notice> notices(long to, String kind) {
        List<Notice> list = new ArrayList<>();
        for (Notice n : notices.getOrDefault(to, Collections.emptyList())) if (n.kind.equals(kind)) list.add(n);
        return list;
    }

    // ---------------------------------------------------------------- uploaded files

    /** A file the app uploaded (a picture, a recording), served back at /standin/media/{id}. */
    public static final class Media {
        public final byte[] bytes;
        public final String contentType;

        Media(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    /** Keeps the file; returns its id. */
    public synchronized String putMedia(byte[] bytes, String contentType) {
        String id = randomHex(8);
        media.put(id, new Media(bytes, contentType));
        return id;
    }

    public synchronized Media media(String id) {
        return media.get(id);
    }

    /** The file the COS stand-in completed at an object path (MediaApi's upload-path); null when none. */
    public synchronized String mediaAt(String path) {
        return path == null ? null : mediaPaths.get(path);
    }

    public synchronized void putMediaPath(String path, String id) {
        mediaPaths.put(path, id);
    }

    // ---------------------------------------------------------------- JSON

    /** The user as the app's UserModel reads it (users/{id}), with counts seen from the store. */
    public synchronized JsonObject userJson(User user, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", user.idString());
        o.addProperty("sid", user.id);
        o.addProperty("stage_name", user.stageName);
        o.addProperty("full_name", user.fullName);
        o.addProperty("name", user.stageName);
        o.addProperty("profile_image", user.avatar);
        o.addProperty("has_profile_image", user.avatar != null && !user.avatar.isEmpty());
        o.addProperty("anonymous", user.anonymous);
        o.addProperty("email", user.email == null ? "" : user.email);
        o.addProperty("is_email_verified", user.emailVerified);
        o.addProperty("gender", user.gender);
        o.addProperty("birthdate", user.birthday);
        o.addProperty("is_age_invisible", user.ageInvisible);
        o.addProperty("marital_status", user.maritalStatus);
        o.addProperty("signature", user.signature);
        o.addProperty("hometown", user.hometown);
        o.addProperty("is_public", user.isPublic);
        o.addProperty("is_new_user", user.isNew);
        o.addProperty("nv_type", user.nvType);
        if (user.verifiedType > 0) {
            JsonObject verified = new JsonObject();
            verified.addProperty("v_type", user.verifiedType);
            o.add("verified_info", verified);
        }
        o.addProperty("user_level", 1);
        o.addProperty("is_vip", false);
        o.addProperty("vip_level", 0);
        o.addProperty("follower_count", followersOf(user.id).size());
        o.addProperty("followee_count", followeesOf(user.id).size());
        o.addProperty("recording_count", workCount(user.id));
        o.addProperty("song_count", workCount(user.id));
        // the age check (MainActivity) is asked of an account that has no birthday yet, nor a parent's paid consent
        if (viewer != null && viewer.id == user.id) o.addProperty("should_verify_age", !user.anonymous && user.birthday.isEmpty() && !user.consentBought);
        if (viewer != null && viewer.id != user.id) {
            o.addProperty("is_follow", follows(viewer.id, user.id));
            o.addProperty("is_following", follows(user.id, viewer.id));
        }
        return o;
    }

    public synchronized JsonArray usersJson(List<Long> ids, User viewer) {
        JsonArray array = new JsonArray();
        for (Long id : ids) {
            User user = users.get(id);
            if (user != null) array.add(userJson(user, viewer));
        }
        return array;
    }

    // ---------------------------------------------------------------- helpers

    /** Digits only, with a leading + kept: "+91 98765 43210" → "+919876543210". */
    public static String normalizePhone(String phone) {
        if (phone == null) return "";
        StringBuilder sb = new StringBuilder();
        for (char c : phone.trim().toCharArray()) {
            if (Character.isDigit(c) || (c == '+' && sb.length() == 0)) sb.append(c);
        }
        return sb.toString();
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format(Locale.ROOT, "%02x", x));
        return sb.toString();
    }
}
