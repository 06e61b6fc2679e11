// Stands in for the app backend's account service: guest, phone + SMS code, e-mail and third-party sign-in, users, follows.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The user ApiService's endpoints (sm/anonymous, sm/login, sm/register, the SMS and e-mail codes,
 * passwords, users/{id}, follows). Sign-in answers LoginRespResult:
 * {"auth":{"user_id","oauth_key","oauth_secret"},"is_account_need_active","config":{...}}.
 * Error codes are the ones the app's login screens tell apart: 102031 bad e-mail, 202001 not
 * registered, 202003 wrong password, 141001 SMS sign-in of an unregistered phone (the app then
 * registers with the same code), 202022 wrong old password, 202104 already registered.
 */
final class UserApi implements StandinBackend.Module {
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    /** Sign-in modes that carry a third-party token. */
    private static final List<String> THIRD_PARTY = List.of("facebook", "google", "vk", "line", "kakao", "twitter", "instagram", "apple");

    private Store store;

    @Override
    public void register(StandinBackend.Routes r, Store store) {
        this.store = store;
        r.post("sm/anonymous", this::anonymous);
        r.post("sm/login", this::login);
        r.post("sm/register", this::registerAccount);
        r.get("sm/login/otp/message", this::sendSmsCode);
        r.get("sm/login/otp/email", this::sendEmailCode);
        r.get("account/phone/status", this::phoneStatus);
        r.get("account/email/status", c -> flag("register", store.userByEmail(email(c.query("email"))) != null));
        r.get("account/email/verified", c -> flag("verified", store.emailVerified(email(c.query("email")))));
        r.get("checkEmail", this::checkEmail);
        r.post("pwd/set", this::bindPassword);
        r.post("sm/user/reset-password", this::resetPassword);
        r.post("password/lost", this::passwordLost);
        r.get("account/security", this::accountSecurity);
        r.post("quick-login", this::quickLogin);
        r.post("logout/{user_id}", this::logout);
        r.post("bind/facebook", this::bindFacebook);
        r.post("disconnect/{type}", this::disconnect);
        r.get("users/{user_id}", this::userInfo);
        r.get("users/profile/{user_id}", this::profile);
        r.post("app/user-info", this::batchUserInfo);
        r.post("users/profile/edit", this::editProfile);
        r.post("user/age_invisible", c -> {
            Store.User me = c.requireUser();
            synchronized (store) {
                me.ageInvisible = c.body().get("is_invisible").getAsBoolean();
            }
            return new JsonObject();
        });
        r.post("users/profile/edu/add", c -> addEntry(c.requireUser().education, c.body()));
        r.post("users/profile/edu/edit", c -> editEntry(c.requireUser().education, c.body()));
        r.post("users/profile/edu/del", c -> deleteEntry(c.requireUser().education, c.body()));
        r.post("users/profile/career/add", c -> addEntry(c.requireUser().career, c.body()));
        r.post("users/profile/career/edit", c -> editEntry(c.requireUser().career, c.body()));
        r.post("users/profile/career/del", c -> deleteEntry(c.requireUser().career, c.body()));
        r.put("users/{user_id}/images", this::uploadAvatar);
        r.post("user/nv/edit", c -> {
            Store.User me = c.requireUser();
            synchronized (store) {
                me.nvType = c.body().has("nv_type") ? c.body().get("nv_type").getAsInt() : me.nvType;
            }
            return new JsonObject();
        });
        r.get("stagename/suggest", this::suggestStageName);
        r.get("sm/user/third", this::registerUserInfo);
        r.get("sm/user/ban-status", c -> banStatus(c.requireUser()));
        // the operator's side (the person or test driving the app): ban a user with a notice
        r.post("/standin/bans", c -> {
            JsonObject ban = c.body();
            synchronized (bans) {
                bans.put(ban.get("user_id").getAsLong(), ban);
            }
            return ban;
        });
        r.post("child/email/submit", this::parentalConsentEmail);
        r.get("users/level", this::levelInfo);
        r.get("users/reward_list", this::rewardList);
        r.post("users/decoration", c -> {
            Store.User me = c.requireUser();
            if (levelOf(store.exp(me.id)) < DECORATION_LEVEL) {
                throw ApiError.of(400, "The avatar frame is a reward of level " + DECORATION_LEVEL);
            }
            synchronized (decorationShown) {
                decorationShown.put(me.id, c.body().get("is_show_decoration").getAsBoolean());
            }
            return new JsonObject();
        });
        r.post("users/{user_id}/followees/{follow_id}", this::follow);
        r.delete("users/{user_id}/followees/{follow_id}", this::unfollow);
        r.post("users/{user_id}/followees/user_ids", this::multiFollow);
        r.get("users/{user_id}/followees", c -> followList(c, store.followeesOf(idOf(c.param("user_id")))));
        r.get("users/{user_id}/followers", c -> followList(c, store.followersOf(idOf(c.param("user_id")))));
        // where the user is (LocationBean), sent once the app has a fix: the nearby list measures from it
        r.post("users/geolocation", c -> {
            Store.User me = c.requireUser();
            JsonObject b = c.body();
            if (has(b, "latitude") && has(b, "longitude")) store.setPlace(me.id, b.get("latitude").getAsDouble(), b.get("longitude").getAsDouble());
            return new JsonObject();
        });
        r.get("friends/recommend", this::recommendFriends);
        r.post("nux", this::nextNuxStep);
        r.post("users/{user_id}/device/huawei", this::registerPushDevice);
    }

    /** HMS push tokens by user: device uuid -> token. */
    private final java.util.Map<Long, java.util.Map<String, String>> hmsDevices = new java.util.HashMap<>();

    /** A device of the signed-in user names its HMS push token (uuid + notification_token). */
    private JsonElement registerPushDevice(Call c) {
        Store.User me = c.requireUser();
        if (idOf(c.param("user_id")) != me.id) {
            throw ApiError.unauthorized();
        }
        String token = str(c.body(), "notification_token");
        if (token.isEmpty()) {
            throw ApiError.of(400, "No notification token");
        }
        synchronized (hmsDevices) {
            hmsDevices.computeIfAbsent(me.id, id -> new java.util.HashMap<>()).put(str(c.body(), "uuid"), token);
        }
        return new JsonObject();
    }

    /** People to follow (onboarding, find friends): signed-up users the caller doesn't follow yet, most followed first, 20 a page. */
    private JsonElement recommendFriends(Call c) {
        Store.User me = c.requireUser();
        List<Store.User> people = new ArrayList<>();
        for (Store.User u : store.users()) {
            if (u.id != me.id && !u.anonymous && !store.follows(me.id, u.id)) people.add(u);
        }
        people.sort((a, b) -> store.followersOf(b.id).size() - store.followersOf(a.id).size());
        JsonArray list = new JsonArray();
        int from = Math.min(people.size(), (Math.max(1, c.queryInt("page", 1)) - 1) * 20);
        for (Store.User u : people.subList(from, Math.min(from + 20, people.size()))) {
            JsonObject o = store.userJson(u, me);
            o.addProperty("is_follow", false);
            o.addProperty("recommend_reason", store.followersOf(u.id).size() + " followers");
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("user_list", list);
        o.add("families", new JsonArray());
        return o;
    }

    /** Onboarding's steps in the order the app takes them (NuxStep.SupportSteps). */
    private static final List<String> NUX_STEPS = List.of("language", "profile_edit", "age_verification", "contact_friends", "facebook_friends", "location_friends", "pyml");

    /**
     * Onboarding's next step (NuxStep): the first step the app supports, after the current one, that
     * still applies to the caller: the age check while no birthday (nor a parent's paid consent) is stored, people to follow while
     * there are any; none ("") when neither does.
     */
    private JsonElement nextNuxStep(Call c) {
        Store.User me = c.requireUser();
        JsonObject b = c.body();
        String next = "";
        for (JsonElement e : b.has("support_step") && b.get("support_step").isJsonArray() ? b.getAsJsonArray("support_step") : new JsonArray()) {
            String step = e.getAsString();
            if (NUX_STEPS.indexOf(step) <= NUX_STEPS.indexOf(str(b, "current_step"))) continue;
            if ("age_verification".equals(step) && !me.anonymous && me.birthday.isEmpty() && !me.consentBought
                    || "pyml".equals(step) && ((JsonObject) recommendFriends(c)).getAsJsonArray("user_list").size() > 0) {
                next = step;
                break;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("next_step", next);
        return o;
    }

    // ---------------------------------------------------------------- sign-in

    // ---------------------------------------------------------------- levels

    /** Experience needed for levels 1, 2, 3 …: a user's level is the number of these reached. */
    private static final long[] LEVEL_EXP = {0, 100, 300, 600, 1000, 1500, 2100, 2800};
    /** The level from which the avatar frame reward can be worn. */
    static final int DECORATION_LEVEL = 2;
    /** Users who chose to show their avatar frame. */
    private final java.util.Map<Long, Boolean> decorationShown = new java.util.HashMap<>();

    static int levelOf(long exp) {
        int level = 0;
        while (level < LEVEL_EXP.length && exp >= LEVEL_EXP[level]) level++;
        return level;
    }

    private JsonElement levelInfo(Call c) {
        Store.User me = c.requireUser();
        long exp = store.exp(me.id);
        int level = levelOf(exp);
        long next = level < LEVEL_EXP.length ? LEVEL_EXP[level] : LEVEL_EXP[LEVEL_EXP.length - 1];
        JsonObject o = new JsonObject();
        JsonObject user = store.userJson(me, me);
        user.addProperty("user_level", level);
        o.add("user", user);
        JsonObject l = new JsonObject();
        l.addProperty("exp", exp);
        l.addProperty("next_exp", next);
        l.addProperty("description", "Lv." + level + "  " + exp + "/" + next);
        o.add("level", l);
        JsonArray icons = new JsonArray();
        String[][] privileges = {{"1", "Level badge", "Shown beside your name"}, {"2", "Avatar frame", "A frame around your avatar"}, {"4", "Colored name", "Your name in color in rooms"}};
        for (String[] p : privileges) {
            JsonObject icon = new JsonObject();
            icon.addProperty("is_unlock", level >= Integer.parseInt(p[0]));
            icon.addProperty("image", "");
            icon.addProperty("title", p[1]);
            icon.addProperty("description", "Lv." + p[0] + ": " + p[2]);
            icon.addProperty("link", "");
            icons.add(icon);
        }
        o.add("icons", icons);
        JsonObject upgrade = new JsonObject();
        upgrade.addProperty("title", "How to level up");
        upgrade.addProperty("image", "");
        upgrade.addProperty("descriptions", "Check in every day and finish tasks to earn experience.");
        o.add("upgrade_description", upgrade);
        JsonObject desc = new JsonObject();
        desc.addProperty("title", "Levels");
        desc.addProperty("descriptions", (next - exp) + " more experience to level " + (level + 1) + ".");
        o.add("level_description", desc);
        return o;
    }

    /** The rewards of the levels reached: a bare list. */
    private JsonElement rewardList(Call c) {
        Store.User me = c.requireUser();
        int level = levelOf(store.exp(me.id));
        JsonArray list = new JsonArray();
        if (level >= 1) {
            JsonObject badge = new JsonObject();
            badge.addProperty("type", "display");
            badge.addProperty("image", "");
            badge.addProperty("title", "Level badge");
            badge.addProperty("description", "Shown beside your name");
            list.add(badge);
        }
        if (level >= DECORATION_LEVEL) {
            JsonObject frame = new JsonObject();
            frame.addProperty("type", "decoration");
            frame.addProperty("image", "");
            frame.addProperty("title", "Avatar frame");
            frame.addProperty("description", "A frame around your avatar");
            synchronized (decorationShown) {
                frame.addProperty("is_activated", decorationShown.getOrDefault(me.id, false));
            }
            list.add(frame);
        }
        return list;
    }

    /** An under-age user names a parent's address: the consent request goes out by e-mail. */
    private JsonElement parentalConsentEmail(Call c) {
        Store.User me = c.requireUser();
        String parent = email(str(c.body(), "email"));
        validEmail(parent);
        store.send("e-mail", parent, "Your child (" + me.stageName + ") asks for your consent to use the app.");
        return new JsonObject();
    }

    private JsonElement anonymous(Call c) {
        Store.User user = store.createUser(true);
        user.anonDeviceId = c.header("unique-key");
        return loginResult(user, false);
    }

    private JsonElement login(Call c) {
        JsonObject b = c.body();
        String mode = str(b, "mode");
        Store.User user;
        switch (mode) {
            case "email": {
                String email = email(str(b, "email"));
                user = passwordUser(store.userByEmail(email), str(b, "password"), validEmail(email));
                break;
            }
            case "phone_password": {
                user = passwordUser(store.userByPhone(str(b, "token")), str(b, "extra_token"), validPhone(str(b, "token")));
                break;
            }
            case "otp_message": {
                String phone = str(b, "token");
                if (!store.checkSmsCode(phone, str(b, "extra_token"))) {
                    throw ApiError.of(141002, "The verification code is wrong or has expired");
                }
                user = store.userByPhone(phone);
                if (user == null) {
                    // the code stays valid: the app registers with it next
                    throw ApiError.of(141001, "This phone number is not registered yet");
                }
                store.useSmsCode(phone);
                break;
            }
            case "otp_email": {
                String email = email(str(b, "token"));
                Store.Code check = store.emailCheck(email);
                if (check == null || !check.live() || !check.code.equals(str(b, "extra_token"))) {
                    throw ApiError.of(141002, "The verification code is wrong or has expired");
                }
                user = store.userByEmail(email);
                if (user == null) {
                    throw ApiError.of(141001, "This e-mail address is not registered yet");
                }
                synchronized (store) {
                    user.emailVerified = true;
                }
                break;
            }
            default:
                user = thirdPartyUser(mode, b);
        }
        mergeGuest(user, b, c.user());
        return loginResult(user, false);
    }

    private JsonElement registerAccount(Call c) {
        JsonObject b = c.body();
        String mode = str(b, "mode");
        Store.User user;
        synchronized (store) {
            switch (mode) {
                case "email": {
                    String email = email(str(b, "email"));
                    validEmail(email);
                    if (store.userByEmail(email) != null) {
                        throw ApiError.of(202104, "This e-mail address is already registered");
                    }
                    Store.Code check = store.emailCheck(email);
                    String token = str(b, "token");
                    if (check == null || !check.live() || !check.code.equals(token)) {
                        throw ApiError.of(202105, "The e-mail link is invalid or has expired");
                    }
                    user = newAccount(str(b, "password"));
                    user.email = email;
                    user.emailVerified = true;
                    break;
                }
                case "otp_message": {
                    String phone = str(b, "token");
                    if (!store.checkSmsCode(phone, str(b, "extra_token"))) {
                        throw ApiError.of(141002, "The verification code is wrong or has expired");
                    }
                    if (store.userByPhone(phone) != null) {
                        throw ApiError.of(202104, "This phone number is already registered");
                    }
                    store.useSmsCode(phone);
                    user = newAccount(null);
                    user.phone = Store.normalizePhone(phone);
                    break;
                }
                case "otp_email": {
                    // after the mailed link was opened: token = the address, extra_token = the new password
                    String email = email(str(b, "token"));
                    validEmail(email);
                    if (!store.emailVerified(email)) {
                        throw ApiError.of(202105, "Open the link we e-mailed to " + email + " first");
                    }
                    if (store.userByEmail(email) != null) {
                        throw ApiError.of(202104, "This e-mail address is already registered");
                    }
                    user = newAccount(str(b, "extra_token"));
                    user.email = email;
                    user.emailVerified = true;
                    break;
                }
                default:
                    user = thirdPartyUser(mode, b);
            }
        }
        mergeGuest(user, b, c.user());
        return loginResult(user, false);
    }

    private JsonElement sendSmsCode(Call c) {
        String phone = c.query("phone");
        validPhone(phone);
        Store.Code code = store.newSmsCode(phone);
        store.send("SMS", code.to, "Your verification code is " + code.code);
        return new JsonObject();
    }

    private JsonElement sendEmailCode(Call c) {
        String email = email(c.query("email"));
        validEmail(email);
        Store.Code check = store.newEmailCheck(email);
        store.send("e-mail", email, "Confirm your address: " + verifyLink(c, email, check.code)
                + " (code " + check.code + ")");
        return new JsonObject();
    }

    private JsonElement phoneStatus(Call c) {
        String phone = c.query("phone");
        Store.User user = store.userByPhone(phone);
        JsonObject o = new JsonObject();
        o.addProperty("phone_register_support", true);
        o.addProperty("valid", Store.normalizePhone(phone).replace("+", "").length() >= 6);
        synchronized (store) {
            o.addProperty("register", user != null);
            o.addProperty("password", user != null && user.password != null);
            o.addProperty("facebook", user != null && user.linked.containsKey("facebook"));
        }
        return o;
    }

    private JsonElement checkEmail(Call c) {
        String email = email(c.query("email"));
        String token = c.query("email_token");
        JsonObject o = new JsonObject();
        o.addProperty("email", email);
        o.addProperty("email_token", token);
        Store.Code check = store.emailCheck(email);
        boolean valid = check != null && check.live() && check.code.equals(token);
        o.addProperty("valid", valid);
        if (!valid) {
            o.addProperty("invalid_code", 202105);
            o.addProperty("invalid_message", "The e-mail link is invalid or has expired");
        } else {
            store.verifyEmail(email, token);
        }
        return o;
    }

    // ---------------------------------------------------------------- passwords and account

    private JsonElement bindPassword(Call c) {
        JsonObject b = c.body();
        Store.User user = userOfAuth(b.has("auth") && b.get("auth").isJsonObject() ? b.getAsJsonObject("auth") : null, c);
        String password = str(b, "password");
        if (password.isEmpty()) {
            throw ApiError.of(202003, "Enter a password");
        }
        synchronized (store) {
            user.password = password;
        }
        return new JsonObject();
    }

    private JsonElement resetPassword(Call c) {
        Store.User me = c.requireUser();
        JsonObject b = c.body();
        synchronized (store) {
            if (me.password != null && !me.password.equals(str(b, "old_pwd"))) {
                throw ApiError.of(202022, "The current password is wrong");
            }
            me.password = str(b, "new_pwd");
        }
        return new JsonObject();
    }

    private JsonElement passwordLost(Call c) {
        String email = email(str(c.body(), "email"));
        validEmail(email);
        if (store.userByEmail(email) == null) {
            throw ApiError.of(202001, "This e-mail address is not registered");
        }
        Store.Code check = store.newEmailCheck(email);
        store.send("e-mail", email, "Reset your password: " + verifyLink(c, email, check.code) + " (code " + check.code + ")");
        return new JsonObject();
    }

    private JsonElement accountSecurity(Call c) {
        Store.User me = c.requireUser();
        JsonObject o = new JsonObject();
        synchronized (store) {
            o.addProperty("sid", me.idString());
            o.addProperty("has_set_pwd", me.password != null);
            o.addProperty("facebook", me.linked.get("facebook"));
            o.addProperty("phone", me.phone);
        }
        return o;
    }

    private JsonElement quickLogin(Call c) {
        Store.Session session = store.session(c.header("accessToken"));
        if (session == null || !session.secret.equals(c.header("oauthTokenSecret"))) {
            throw ApiError.unauthorized();
        }
        return new JsonObject();
    }

    private JsonElement logout(Call c) {
        Store.Session session = store.session(c.header("accessToken"));
        if (session != null && session.secret.equals(c.header("oauthTokenSecret"))) {
            store.signOut(session.token);
        }
        return new JsonObject();
    }

    private JsonElement bindFacebook(Call c) {
        JsonObject b = c.body();
        Store.User user = userOfAuth(b.has("auth") && b.get("auth").isJsonObject() ? b.getAsJsonObject("auth") : null, c);
        String token = str(b, "token");
        if (token.isEmpty()) {
            throw ApiError.of(400, "No Facebook token");
        }
        synchronized (store) {
            Store.User other = store.userByLinked("facebook", token);
            if (other != null && other != user) {
                throw ApiError.of(202104, "This Facebook account is bound to another user");
            }
            user.linked.put("facebook", token);
        }
        JsonObject o = new JsonObject();
        o.addProperty("fb_name", "Facebook " + token.substring(0, Math.min(8, token.length())));
        return o;
    }

    private JsonElement disconnect(Call c) {
        Store.User me = c.requireUser();
        synchronized (store) {
            me.linked.remove(c.param("type"));
        }
        return new JsonObject();
    }

    // ---------------------------------------------------------------- users

    private JsonElement userInfo(Call c) {
        Store.User user = store.user(c.param("user_id"));
        if (user == null) {
            throw ApiError.notFound("User " + c.param("user_id"));
        }
        return store.userJson(user, c.user());
    }

    /** UserProfileFamilyBean: the user; the profile's tabs are added by the profile part. */
    private JsonElement profile(Call c) {
        Store.User user = store.user(c.param("user_id"));
        if (user == null) {
            throw ApiError.notFound("User " + c.param("user_id"));
        }
        Store.User viewer = c.user();
        if (viewer != null) store.visit(viewer.id, user.id);
        JsonObject o = new JsonObject();
        o.add("user", store.userJson(user, viewer));
        o.getAsJsonObject("user").addProperty("is_follow_show", ProfileApi.followShown(user.id));
        o.add("family_info", FamilyApi.profileFamily(user, viewer));
        o.addProperty("is_ban", false);
        o.addProperty("permission", 0);
        o.add("tab_list", ProfileApi.profileTabs(c, user));
        o.add("medal_list", ProfileApi.wornMedals(store, user));
        synchronized (store) {
            JsonArray edu = new JsonArray();
            for (JsonObject e : user.education) edu.add(e.deepCopy());
            JsonArray career = new JsonArray();
            for (JsonObject e : user.career) career.add(e.deepCopy());
            o.getAsJsonObject("user").add("edu_list", edu);
            o.getAsJsonObject("user").add("career_list", career);
        }
        return o;
    }

    /** Next index of an education or career entry (the app edits and deletes an entry by it). */
    private long nextEntryIndex = 1;

    /** users/profile/edu|career/add (AddProfileInfoBean): the entry is kept under a new index. */
    private JsonElement addEntry(List<JsonObject> entries, JsonObject b) {
        synchronized (store) {
            JsonObject entry = b.deepCopy();
            entry.addProperty("index", nextEntryIndex++);
            entries.add(entry);
        }
        return new JsonObject();
    }

    /** users/profile/edu|career/edit: the entry of the index sent takes the fields sent. */
    private JsonElement editEntry(List<JsonObject> entries, JsonObject b) {
        synchronized (store) {
            JsonObject entry = entryOf(entries, b);
            for (String key : b.keySet()) if (!key.equals("index")) entry.add(key, b.get(key));
        }
        return new JsonObject();
    }

    /** users/profile/edu|career/del: the entry of the index sent is removed. */
    private JsonElement deleteEntry(List<JsonObject> entries, JsonObject b) {
        synchronized (store) {
            entries.remove(entryOf(entries, b));
        }
        return new JsonObject();
    }

    private static JsonObject entryOf(List<JsonObject> entries, JsonObject b) {
        for (JsonObject e : entries) if (str(e, "index").equals(str(b, "index"))) return e;
        throw ApiError.notFound("Entry " + str(b, "index"));
    }

    private JsonElement batchUserInfo(Call c) {
        List<Long> ids = new ArrayList<>();
        JsonElement body = c.json();
        if (body.isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray()) {
                try {
                    ids.add(e.getAsLong());
                } catch (RuntimeException ignored) {
                    // not an id
                }
            }
        }
        return store.usersJson(ids, c.user());
    }

    private JsonElement editProfile(Call c) {
        Store.User me = c.requireUser();
        JsonObject b = c.body();
        synchronized (store) {
            if (b.has("stage_name") && !b.get("stage_name").isJsonNull()) {
                String name = b.get("stage_name").getAsString().trim();
                if (name.isEmpty()) {
                    throw ApiError.of(102035, "The stage name can't be empty");
                }
                me.stageName = name;
            }
            if (has(b, "full_name")) me.fullName = b.get("full_name").getAsString();
            // an empty address (the profile page sends one when no Google account was picked) keeps the sign-in address
            if (has(b, "email") && !email(b.get("email").getAsString()).isEmpty()) me.email = email(b.get("email").getAsString());
            if (has(b, "gender")) me.gender = b.get("gender").getAsInt();
            if (has(b, "birthday")) me.birthday = b.get("birthday").getAsString();
            // the profile edit page sends it as birthdate, the new user's page as birthday
            if (has(b, "birthdate")) me.birthday = b.get("birthdate").getAsString();
            if (has(b, "marital_status")) me.maritalStatus = b.get("marital_status").getAsInt();
            if (has(b, "hometown")) me.hometown = b.get("hometown").getAsString();
            if (has(b, "signature")) me.signature = b.get("signature").getAsString();
            me.isNew = false;
        }
        return new JsonObject();
    }

    private JsonElement uploadAvatar(Call c) {
        Store.User me = c.requireUser();
        if (!me.idString().equals(c.param("user_id"))) {
            throw ApiError.of(403, "You can only change your own picture");
        }
        // AvatarModel: content = the picture in Base64, content_type = its MIME type
        JsonObject b = c.body();
        byte[] bytes;
        try {
            bytes = java.util.Base64.getMimeDecoder().decode(str(b, "content"));
        } catch (IllegalArgumentException e) {
            throw ApiError.of(400, "The picture is not Base64");
        }
        if (bytes.length == 0) {
            throw ApiError.of(400, "No picture");
        }
        String type = str(b, "content_type").isEmpty() ? "image/jpeg" : str(b, "content_type");
        String url = c.mediaUrl(store.putMedia(bytes, type));
        synchronized (store) {
            me.avatar = url;
        }
        return new JsonObject();
    }

    private JsonElement suggestStageName(Call c) {
        String wanted = c.query("stagename") == null ? "" : c.query("stagename").trim();
        boolean taken = false;
        Store.User me = c.user();
        for (Store.User u : store.users()) {
            // the caller's own name (the profile page offers it first) is theirs to keep
            if (!u.anonymous && u != me && wanted.equalsIgnoreCase(u.stageName)) taken = true;
        }
        JsonObject o = new JsonObject();
        o.addProperty("available", !wanted.isEmpty() && !taken);
        JsonArray suggestions = new JsonArray();
        if (taken || wanted.isEmpty()) {
            o.addProperty("suggest_message", wanted.isEmpty() ? "Enter a stage name" : "This stage name is taken");
            String base = wanted.isEmpty() ? "Singer" : wanted;
            for (int i = 1; suggestions.size() < 3 && i < 100; i++) {
                String candidate = base + i;
                boolean used = false;
                for (Store.User u : store.users()) if (candidate.equalsIgnoreCase(u.stageName)) used = true;
                if (!used) suggestions.add(candidate);
            }
        }
        o.add("suggestions", suggestions);
        return o;
    }

    private JsonElement registerUserInfo(Call c) {
        Store.User me = c.requireUser();
        JsonObject user = new JsonObject();
        synchronized (store) {
            user.addProperty("profile_image", me.avatar);
            user.addProperty("stage_name", me.stageName);
            user.addProperty("gender", me.gender);
        }
        JsonObject o = new JsonObject();
        o.add("user", user);
        return o;
    }

    private JsonElement follow(Call c) {
        Store.User me = c.requireUser();
        Store.User target = store.user(c.param("follow_id"));
        if (target == null) {
            throw ApiError.notFound("User " + c.param("follow_id"));
        }
        if (!me.idString().equals(c.param("user_id")) || target.id == me.id) {
            throw ApiError.of(403, "Can't follow this user");
        }
        store.follow(me.id, target.id);
        JsonObject o = new JsonObject();
        o.addProperty("is_friends", store.follows(target.id, me.id));
        return o;
    }

    private JsonElement unfollow(Call c) {
        Store.User me = c.requireUser();
        store.unfollow(me.id, idOf(c.param("follow_id")));
        return new JsonObject();
    }

    private JsonElement multiFollow(Call c) {
        Store.User me = c.requireUser();
        JsonElement body = c.json();
        if (body.isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray()) {
                Store.User target = store.user(e.getAsString());
                if (target != null && target.id != me.id) store.follow(me.id, target.id);
            }
        }
        return new JsonObject();
    }

    private JsonElement followList(Call c, List<Long> ids) {
        Store.User viewer = c.user();
        int page = Math.max(1, c.queryInt("page", 1));
        int size = 20;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(ids.size(), page * size); i++) {
            Store.User u = store.user(ids.get(i));
            if (u == null) continue;
            JsonObject o = new JsonObject();
            synchronized (store) {
                o.addProperty("id", u.idString());
                o.addProperty("stage_name", u.stageName);
                o.addProperty("profile_image", u.avatar);
            }
            o.addProperty("user_level", 1);
            o.addProperty("is_follow", viewer != null && store.follows(viewer.id, u.id));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("user_list", list);
        if (ids.size() > page * size) {
            o.addProperty("callback", c.apiUrl(c.path() + "?page=" + (page + 1)));
        }
        return o;
    }

    // ---------------------------------------------------------------- helpers

    /** LoginRespResult for the user, with a new token pair. */
    private JsonObject loginResult(Store.User user, boolean needActive) {
        Store.Session session = store.signIn(user);
        JsonObject auth = new JsonObject();
        auth.addProperty("user_id", user.id);
        auth.addProperty("oauth_key", session.token);
        auth.addProperty("oauth_secret", session.secret);
        JsonObject config = new JsonObject();
        config.addProperty("show_lang_selector", false);
        JsonObject o = new JsonObject();
        o.add("auth", auth);
        o.addProperty("is_account_need_active", needActive);
        o.add("config", config);
        JsonObject ban = banStatus(user);
        o.add("is_ban", ban.get("is_ban"));
        if (ban.get("is_ban").getAsBoolean()) {
            o.add("ban_pop", ban);
        }
        return o;
    }

    /** Users the operator banned, with their notice (title, text, deeplink). */
    private final java.util.Map<Long, JsonObject> bans = new java.util.HashMap<>();

    /** A user's ban: is_ban, and for a banned user the notice the app shows. */
    private JsonObject banStatus(Store.User user) {
        JsonObject o = new JsonObject();
        JsonObject ban;
        synchronized (bans) {
            ban = bans.get(user.id);
        }
        o.addProperty("is_ban", ban != null);
        if (ban != null) {
            for (String key : new String[]{"title", "text", "deeplink"}) {
                o.addProperty(key, str(ban, key));
            }
        }
        return o;
    }

    private Store.User newAccount(String password) {
        Store.User user = store.createUser(false);
        user.password = password == null || password.isEmpty() ? null : password;
        return user;
    }

    /** Password sign-in: the account must exist and the password match. */
    private Store.User passwordUser(Store.User user, String password, boolean validId) {
        if (user == null) {
            throw ApiError.of(202001, "This account is not registered");
        }
        synchronized (store) {
            if (user.password == null || !user.password.equals(password)) {
                throw ApiError.of(202003, "The password is wrong");
            }
        }
        return user;
    }

    /** Third-party sign-in: the provider's account (its token, or VK's user id) finds or makes the user. */
    private Store.User thirdPartyUser(String mode, JsonObject b) {
        if (!THIRD_PARTY.contains(mode)) {
            throw ApiError.of(400, "Unknown sign-in mode: " + mode);
        }
        String token = str(b, "token");
        if (token.isEmpty()) {
            throw ApiError.of(400, "No " + mode + " token");
        }
        String key = "vk".equals(mode) && !str(b, "extra_token").isEmpty() ? str(b, "extra_token") : token;
        synchronized (store) {
            Store.User user = store.userByLinked(mode, key);
            if (user == null) {
                user = store.createUser(false);
                user.linked.put(mode, key);
                String email = email(str(b, "email"));
                if (!email.isEmpty() && store.userByEmail(email) == null) {
                    user.email = email;
                }
            }
            return user;
        }
    }

    /** A guest (the caller still signed in as one) who signs in hands over the device and, to an account without one, the content language chosen. */
    private void mergeGuest(Store.User user, JsonObject b, Store.User guest) {
        String device = str(b, "anon_device_id");
        if (!device.isEmpty()) {
            synchronized (store) {
                user.anonDeviceId = device;
                if (guest != null && guest.anonymous && user.contentLanguage == null) user.contentLanguage = guest.contentLanguage;
            }
        }
    }

    /** The user an "auth" object (user_id + oauth_key + oauth_secret) names, else the caller's. */
    private Store.User userOfAuth(JsonObject auth, Call c) {
        if (auth != null) {
            Store.Session session = store.session(str(auth, "oauth_key"));
            if (session != null && session.secret.equals(str(auth, "oauth_secret"))
                    && Long.toString(session.userId).equals(str(auth, "user_id"))) {
                return store.user(session.userId);
            }
            throw ApiError.unauthorized();
        }
        return c.requireUser();
    }

    private String verifyLink(Call c, String email, String token) {
        String host = c.header("Host") == null ? "127.0.0.1" : c.header("Host");
        return "http://" + host + "/standin/mail/verify?email=" + java.net.URLEncoder.encode(email, java.nio.charset.StandardCharsets.UTF_8)
                + "&email_token=" + token;
    }

    private static boolean validEmail(String email) {
        if (email == null || !EMAIL.matcher(email).matches()) {
            throw ApiError.of(102031, "Enter a valid e-mail address");
        }
        return true;
    }

    private static boolean validPhone(String phone) {
        if (Store.normalizePhone(phone).replace("+", "").length() < 6) {
            throw ApiError.of(102031, "Enter a valid phone number");
        }
        return true;
    }

    private static String email(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    private static long idOf(String id) {
        try {
            return Long.parseLong(id);
        } catch (RuntimeException e) {
            throw ApiError.notFound("User " + id);
        }
    }

    private static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject flag(String name, boolean value) {
        JsonObject o = new JsonObject();
        o.addProperty(name, value);
        return o;
    }
}
