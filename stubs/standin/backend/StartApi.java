// Stands in for the app backend's start-up service: app config, content config, country and language lists, deep links, splash.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The calls the app makes at start: config (ConfigBean: sign-in options, launch image),
 * app/content/config (ContentConfigBean: first tab and feature switches), the country and
 * content-language lists, deep-link (deferred link of this install), app/config/launch (splash
 * items), user/popup (the home screen's promotion pop-ups), the home screen's guides (new-user
 * video guide, intimacy guide), the app version on offer (config "upgrade", set by the operator at
 * /standin/upgrade) and the privacy-consent switch. The switches are this server's own
 * settings, in {@link Settings}, which tests may change.
 */
final class StartApi implements StandinBackend.Module {
    /** Content languages offered in onboarding and settings, in the app's language codes (region-tagged where the app tags them: hi-IN, pt-BR …). */
    private static final String[] CONTENT_LANGUAGES = {"en", "hi-IN", "id", "ms", "th", "vi", "ar", "es", "pt-BR", "tl-PH", "bn-IN", "ta-IN", "te-IN", "mr-IN", "pa-IN", "ur-PK"};

    /** This server's configuration, as the real backend keeps it per app and region. */
    static final class Settings {
        static volatile boolean phoneSignIn = true;
        static volatile boolean showSkipLogin = true;
        /** The login page offers a guest entry (in place of skip). */
        static volatile boolean showGuestLogin = true;
        static volatile String firstLaunchTab = "sing";
        /** A launch image or video (ConfigBean.LaunchImgBean: mediaType, mediaUrl, showTime, action), or null. */
        static volatile JsonObject launchImage;
        /** The promotion pop-ups shown when the home screen opens (OpenPromotionDialogBean: id, img_url, action_url, priority …). */
        static final JsonArray promotions = new JsonArray();
        static volatile int promotionsPerDay = 3;
        /** Chats follow the users' relationship: strangers' sessions go to the inbox's stranger box. */
        static volatile boolean useRelationship = true;
        /** The app version on offer (ConfigBean.UpgradeBean: version, title, content, link, force), or null. */
        static volatile JsonObject upgrade;
        /** Whether the content config asks the app for privacy consent (the privacy dialog at home). */
        static volatile boolean askPrivacyConsent;
    }

    /** Per user: how often the intimacy guide was shown (POST intimacy/popup). */
    private final java.util.Map<Long, Integer> intimacyShown = new java.util.HashMap<>();
    private Store store;

    @Override
    public void register(StandinBackend.Routes r, Store store) {
        this.store = store;
        r.get("config", this::config);
        r.get("app/content/config", this::contentConfig);
        r.get("app/config/country-list", this::countryList);
        r.get("app/config/launch", c -> {
            JsonObject o = new JsonObject();
            JsonArray items = new JsonArray();
            if (Settings.launchImage != null) items.add(Settings.launchImage);
            GrowthApi.addLaunchAds(items);
            o.add("items", items);
            return o;
        });
        r.get("deep-link", this::deepLink);
        r.get("users/multi-languages", this::languages);
        r.get("users/language", this::languages);
        r.post("users/language/update", this::updateLanguages);
        r.get("app/config/prefer-country", c -> countryList(c).getAsJsonObject().get("country_list"));
        // the discover charts' location picker (CountriesBean groups): one group, the same countries
        r.get("discover/countries", c -> {
            JsonObject group = new JsonObject();
            group.addProperty("title", "Countries");
            group.add("countries", countryList(c).getAsJsonObject().get("country_list"));
            JsonArray groups = new JsonArray();
            groups.add(group);
            return groups;
        });
        r.post("users/country/update", this::updateCountry);
        r.get("app/setting/config", c -> new JsonObject());
        // the display language the app sets is the one in its paths: nothing kept here
        r.post("app/set", c -> {
            c.requireUser();
            return new JsonObject();
        });
        // the lock screen's suggestions (LockSuggest: kind, title, text, icon, action_url): the library's songs; no recordings or rooms are picked here
        r.get("lockscreen/recommend", c -> {
            JsonArray list = new JsonArray();
            if (!"song".equals(c.query("kind"))) return list;
            for (JsonObject song : store.songs()) {
                if (list.size() >= c.queryInt("page_size", 15)) break;
                String id = song.get("id").getAsString(), title = song.get("title").getAsString();
                JsonObject o = new JsonObject();
                o.addProperty("kind", "song");
                o.addProperty("title", title);
                o.add("text", song.get("artist"));
                o.add("icon", song.get("cover_image"));
                o.addProperty("action_url", "sm://songdetail?songId=" + id + "&songName=" + java.net.URLEncoder.encode(title, java.nio.charset.StandardCharsets.UTF_8));
                list.add(o);
            }
            return list;
        });
        // the new-user video guide lists the recordings the operator picked for it: none here
        r.get("guide/recordings", c -> {
            JsonObject o = new JsonObject();
            o.add("sm_list", new JsonArray());
            return o;
        });
        // the props (decorations) on offer: one for going live (PropsList: props_id, name, file_url, version), none elsewhere
        r.get("app/config/props", c -> {
            JsonObject o = new JsonObject();
            JsonArray data = new JsonArray();
            if ("live".equals(c.query("scene"))) {
                JsonObject prop = new JsonObject();
                prop.addProperty("props_id", 1);
                prop.addProperty("name", "Sparkle");
                prop.addProperty("file_url", "http://" + c.header("Host") + "/standin/props/1");
                prop.addProperty("version", "1.0");
                data.add(prop);
            }
            o.add("data", data);
            return o;
        });
        // a prop's package: a zip of one folder whose index.json (the engine's sticker config) lists no modules
        r.get("/standin/props/{id}", c -> {
            java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
                out.putNextEntry(new java.util.zip.ZipEntry("prop" + c.param("id") + "/"));
                out.putNextEntry(new java.util.zip.ZipEntry("prop" + c.param("id") + "/index.json"));
                out.write("{\"version\":1.0,\"KEY_MODULE_SET\":[]}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            c.respondRaw(zip.toByteArray(), "application/zip");
            return null;
        });
        // VIP profile animations on sale: this server sells none
        r.get("app/config/vip-profile-anim", c -> {
            JsonObject o = new JsonObject();
            o.add("list", new JsonArray());
            return o;
        });
        // the intimacy guide needs a friend with intimacy, which this server does not keep
        r.get("intimacy/popup", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("show_popup", false);
            return o;
        });
        r.post("intimacy/popup", c -> {
            Store.User me = c.requireUser();
            synchronized (intimacyShown) {
                intimacyShown.merge(me.id, 1, Integer::sum);
            }
            return new JsonObject();
        });
        r.get("/standin/intimacy-popups", c -> {
            JsonObject o = new JsonObject();
            synchronized (intimacyShown) {
                intimacyShown.forEach((id, n) -> o.addProperty(Long.toString(id), n));
            }
            return o;
        });
        // the operator's side: offer a new app version, or withdraw it
        r.post("/standin/upgrade", c -> {
            Settings.upgrade = c.body();
            return Settings.upgrade;
        });
        r.post("/standin/privacy-consent", c -> {
            Settings.askPrivacyConsent = c.body().has("ask") && c.body().get("ask").getAsBoolean();
            return new JsonObject();
        });
        r.delete("/standin/upgrade", c -> {
            Settings.upgrade = null;
            return new JsonObject();
        });
        r.get("user/popup", c -> {
            JsonObject o = new JsonObject();
            synchronized (Settings.promotions) {
                o.add("popup", Settings.promotions.deepCopy());
            }
            o.addProperty("max_daily_show", Settings.promotionsPerDay);
            return o;
        });
        // the operator's side (the person or test driving the app): put up a pop-up, take them all down
        r.post("/standin/promotions", c -> {
            JsonObject popup = c.body();
            synchronized (Settings.promotions) {
                Settings.promotions.add(popup);
            }
            return popup;
        });
        r.delete("/standin/promotions", c -> {
            synchronized (Settings.promotions) {
                while (Settings.promotions.size() > 0) Settings.promotions.remove(0);
            }
            return new JsonObject();
        });
    }

    private JsonElement config(Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("phone_register_support", Settings.phoneSignIn);
        o.addProperty("show_all_ways", true);
        o.addProperty("show_skip_login", Settings.showSkipLogin);
        o.addProperty("login_full_screen", true);
        o.addProperty("line_support", true);
        o.addProperty("vk_support", true);
        o.addProperty("kakao_support", true);
        o.addProperty("server_sms", true);
        o.addProperty("enableChat", true);
        o.addProperty("share_through_chat", true);
        o.addProperty("set_language", true);
        o.addProperty("is_can_set_prefer_country", true);
        if (Settings.launchImage != null) {
            o.add("launchImg", Settings.launchImage);
        }
        if (Settings.upgrade != null) {
            o.add("upgrade", Settings.upgrade);
        }
        JsonObject ktv = new JsonObject();
        ktv.addProperty("party", true);
        ktv.addProperty("room_mode", true);
        o.add("ktv", ktv);
        return o;
    }

    private JsonElement contentConfig(Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("first_launch_tab", Settings.firstLaunchTab);
        o.addProperty("set_language", true);
        o.addProperty("is_can_set_prefer_country", true);
        o.addProperty("show_feed_photo", true);
        o.addProperty("show_feed_collab", true);
        o.addProperty("is_new_sing_page", true);
        o.addProperty("enable_cos_upload", false);
        o.addProperty("is_show_privacy_protection_dialog", Settings.askPrivacyConsent);
        o.addProperty("use_relationship", Settings.useRelationship);
        o.addProperty("show_guest_login_button", Settings.showGuestLogin);
        Store.User me = c.user();
        if (me != null && me.preferCountry != null) {
            o.addProperty("country", me.preferCountry);
        }
        o.add("entry_post_list", new JsonArray());
        o.add("ads_new", GrowthApi.adPlaces());
        return o;
    }

    private JsonElement countryList(Call c) {
        Locale shown = Locale.forLanguageTag(c.language() == null ? "en" : c.language());
        List<String[]> rows = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            Locale country = new Locale("", code);
            rows.add(new String[]{country.getDisplayCountry(shown), code, country.getDisplayCountry(Locale.ENGLISH)});
        }
        rows.sort((a, b) -> a[2].compareToIgnoreCase(b[2]));
        JsonArray list = new JsonArray();
        for (String[] row : rows) {
            JsonObject item = new JsonObject();
            item.addProperty("name", row[0]);
            item.addProperty("code", row[1]);
            item.addProperty("english_name", row[2]);
            item.addProperty("img", "");
            list.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("country_list", list);
        return o;
    }

    private JsonElement deepLink(Call c) {
        // a deferred link is one recorded for this install before the app ran: none here
        JsonObject o = new JsonObject();
        o.addProperty("deep_link", "");
        return o;
    }

    private JsonElement languages(Call c) {
        Store.User me = c.user();
        String chosen = me == null ? null : me.contentLanguage;
        JsonArray list = new JsonArray();
        for (String code : CONTENT_LANGUAGES) {
            Locale language = Locale.forLanguageTag(code);
            JsonObject item = new JsonObject();
            item.addProperty("name", language.getDisplayLanguage(language));
            item.addProperty("english_name", language.getDisplayLanguage(Locale.ENGLISH));
            item.addProperty("code", code);
            item.addProperty("default_selected", chosen != null ? chosen.contains(code)
                    : code.equals(c.language() == null ? "en" : c.language()));
            list.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("language_list", list);
        o.addProperty("top_num", 3);
        o.addProperty("can_change_language", true);
        o.addProperty("support_multiple", true);
        return o;
    }

    private JsonElement updateLanguages(Call c) {
        Store.User me = c.requireUser();
        JsonObject b = c.body();
        List<String> codes = new ArrayList<>();
        if (b.has("languages") && b.get("languages").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("languages")) codes.add(e.getAsString());
        }
        synchronized (store) {
            me.contentLanguage = String.join(",", codes);
        }
        return new JsonObject();
    }

    private JsonElement updateCountry(Call c) {
        Store.User me = c.requireUser();
        String code = UserApi.str(c.body(), "country_code_diy");
        synchronized (store) {
            me.preferCountry = code.isEmpty() ? null : code;
        }
        return new JsonObject();
    }
}
