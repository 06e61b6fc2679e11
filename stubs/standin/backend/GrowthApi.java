// Stands in for the app backend's part: the growth part's services: check-in, tasks, purse, recharge and VIP (billing stays unpaid unless a test pays), ads config, push.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Daily check-in (a 7-day cycle of coin awards, once a UTC day; a second check-in the same day
 * answers 130001, which the page shows in a dialog) and the purse missions (sing, listen, share …:
 * the first completion of a mission each UTC day earns cash into the user's purse and answers the
 * award dialog's task_msg; a repeat answers no task_msg). Check-ins also earn experience
 * ({@link Store#addExp}), which the user levels read.
 */
final class GrowthApi implements StandinBackend.Module {
    /** Coins for day 1..7 of a check-in cycle. */
    static final int[] CHECK_IN_COINS = {5, 5, 10, 10, 15, 15, 30};
    /** Experience a check-in earns. */
    static final int CHECK_IN_EXP = 20;
    /** Cash (in paise) a purse mission earns, by mission path. */
    private static final Map<String, Integer> MISSION_AWARD = Map.of(
            "sing", 500, "listen", 100, "task-share", 200, "view", 50, "ktv", 100, "comment", 100,
            "follow", 50, "level-up", 300, "push", 50, "register", 1000);

    /** Per user: the check-in cycle and the coins earned by it. */
    static final class CheckIns {
        int times;
        LocalDate last;
        int coins;
    }

    private final Map<Long, CheckIns> checkIns = new HashMap<>();
    /** Per user: cash in the purse, in paise. */
    private final Map<Long, Integer> purse = new HashMap<>();
    /** Per user: "mission@day" keys already rewarded. */
    private final Map<Long, Set<String>> missionsDone = new HashMap<>();
    /** Users who finished the rating (feedback) task. */
    private final Set<Long> feedbackDone = new java.util.LinkedHashSet<>();
    private Store store;

    @Override
    public void register(StandinBackend.Routes r, Store store) {
        this.store = store;
        r.get("check-in/page", this::checkInPage);
        r.post("check-in/check-in", this::checkIn);
        for (String mission : MISSION_AWARD.keySet()) {
            r.post("mission/" + mission, c -> mission(c, mission));
        }
        r.get("mission/pull-new", c -> mission(c, "pull-new"));
        // the pay server: the coin packs on sale; Google Play (a stand-in) answers unpaid unless a test pays
        r.get("/api/v2/goods-list", this::goodsList);
        // a Google Play order: checked with Play's record of its token, the pack's coins credited once
        r.post("/api/v3/payment/{channel}/purchase-result", this::purchaseResult);
        // purchases that Play did not complete (order id, Play's response code), kept for the operator
        r.post("/api/v2/track-payment", this::trackPayment);
        r.get("/standin/track-payment", c -> {
            synchronized (trackedPayments) {
                return trackedPayments.deepCopy();
            }
        });
        // the VIP store (RechargeInfoBean): the VIP subscriptions on sale, whatever page asks
        r.get("store", c -> vipStore());
        // the same packs and subscriptions as Google Play lists them (the billing stand-in reads its products here)
        r.get("/standin/goods", c -> {
            JsonArray goods = goods();
            goods.add(good(CONSENT_PACK));
            for (Object[] vip : VIP_PRODUCTS) {
                JsonObject g = new JsonObject();
                g.addProperty("product", (String) vip[0]);
                g.addProperty("type", "subs");
                g.addProperty("title", (String) vip[1]);
                g.addProperty("price", (Double) vip[2]);
                goods.add(g);
            }
            return goods;
        });
        r.get("banner/recharge", c -> new JsonArray());
        // a child's account after the parent paid the consent pack on Play (ChildProtectBuyStatusModel): consent bought
        r.post("child/buy/status", this::childBuyStatus);
        // ads: the launch (splash) ads and the ad places are the operator's; a rewarded ad earns coins
        r.post("/standin/launch-ads", this::putUpLaunchAd);
        r.post("/standin/ad-places", this::putUpAdPlace);
        r.post("live-go-service-v1/money/reward-admod", this::adReward);
        // the settings page's income row: the cash the purse missions earned (IncomeConfigBean)
        r.get("money/finance/usermoney", this::userMoney);
        // the rating prompt's task: done once the user rated the app; the operator reads who did
        r.get("live-go-service-v1/user/finish-feedback-task", c -> {
            Store.User me = c.requireUser();
            synchronized (this) {
                feedbackDone.add(me.id);
            }
            return new JsonObject();
        });
        r.get("/standin/feedback-task", c -> {
            JsonArray list = new JsonArray();
            synchronized (this) {
                feedbackDone.forEach(list::add);
            }
            return list;
        });
    }

    /** Launch ads the operator put up (SplashAdBean: id, media_type, media_url, action, show_time, priority, end_time). */
    private static final JsonArray LAUNCH_ADS = new JsonArray();
    /** Ad places the operator set up (AdConfigBean: place, items {id, t}, start, skip, page_ad_limit, max_ad_pages, cd). */
    private static final JsonArray AD_PLACES = new JsonArray();

    /** app/config/launch (StartApi) lists these. */
    static void addLaunchAds(JsonArray items) {
        synchronized (LAUNCH_ADS) {
            items.addAll(LAUNCH_ADS.deepCopy());
        }
    }

    /** The "ads_new" list of the content config answer (StartApi). */
    static JsonArray adPlaces() {
        synchronized (AD_PLACES) {
            return AD_PLACES.deepCopy();
        }
    }

    private JsonElement putUpLaunchAd(Call c) {
        JsonObject ad = c.body();
        if (!ad.has("media_url")) {
            throw ApiError.of(400, "media_url is required");
        }
        synchronized (LAUNCH_ADS) {
            ad.addProperty("id", LAUNCH_ADS.size() + 1);
            if (!ad.has("media_type")) ad.addProperty("media_type", 1);
            if (!ad.has("show_time")) ad.addProperty("show_time", 3);
            LAUNCH_ADS.add(ad);
        }
        return ad;
    }

    private JsonElement putUpAdPlace(Call c) {
        JsonObject place = c.body();
        if (!place.has("place") || !place.has("items")) {
            throw ApiError.of(400, "place and items are required");
        }
        synchronized (AD_PLACES) {
            for (int i = AD_PLACES.size() - 1; i >= 0; i--) {
                if (AD_PLACES.get(i).getAsJsonObject().get("place").equals(place.get("place"))) AD_PLACES.remove(i);
            }
            AD_PLACES.add(place);
        }
        return place;
    }

    /** Coins a watched rewarded ad earns, by entry (the request's type). */
    static final int AD_REWARD_COINS = 10;
    /** Rewarded ads that earn coins per user and UTC day. */
    static final int AD_REWARDS_PER_DAY = 3;
    /** Per user: "day" -> rewarded ads paid that day. */
    private final Map<Long, Map<LocalDate, Integer>> adRewards = new HashMap<>();

    /** A rewarded ad was watched to its end: the first few a day earn coins (AdRewardResponse). */
    private JsonElement adReward(Call c) {
        Store.User me = c.requireUser();
        JsonObject o = new JsonObject();
        int paid;
        synchronized (this) {
            Map<LocalDate, Integer> days = adRewards.computeIfAbsent(me.id, k -> new HashMap<>());
            paid = days.getOrDefault(today(), 0);
            if (paid < AD_REWARDS_PER_DAY) {
                days.put(today(), ++paid);
            } else {
                paid = -1;
            }
        }
        if (paid < 0) {
            o.addProperty("code", 130101);
            o.addProperty("msg", "You have used today's " + AD_REWARDS_PER_DAY + " ad rewards. Come back tomorrow!");
            return o;
        }
        store.addCoins(me.id, AD_REWARD_COINS);
        JsonObject data = new JsonObject();
        data.addProperty("reward_type", "gold");
        data.addProperty("reward_num", AD_REWARD_COINS);
        data.addProperty("reward_icon", "");
        o.addProperty("code", 0);
        o.addProperty("msg", "Thanks for watching! (" + paid + "/" + AD_REWARDS_PER_DAY + " today)");
        o.add("data", data);
        return o;
    }

    static LocalDate today() {
        return LocalDate.now(ZoneOffset.UTC);
    }

    private synchronized CheckIns checkIns(long userId) {
        CheckIns state = checkIns.computeIfAbsent(userId, k -> new CheckIns());
        // a missed day starts the cycle again, a finished cycle too
        if (state.last != null && (state.last.isBefore(today().minusDays(1)) || (state.times >= CHECK_IN_COINS.length && !state.last.equals(today())))) {
            state.times = 0;
        }
        return state;
    }

    private JsonElement checkInPage(Call c) {
        Store.User me = c.requireUser();
        JsonObject o = new JsonObject();
        synchronized (this) {
            CheckIns state = checkIns(me.id);
            boolean checkedToday = today().equals(state.last);
            o.addProperty("is_checked_in", checkedToday);
            o.addProperty("times", state.times);
            o.addProperty("title", "Check in every day");
            o.addProperty("title_img", "");
            o.addProperty("title_sub", "Seven days in a row earn " + sum(CHECK_IN_COINS) + " coins");
            JsonArray gifts = new JsonArray();
            for (int day = 0; day < CHECK_IN_COINS.length; day++) {
                JsonObject gift = new JsonObject();
                gift.addProperty("type", 1);
                gift.addProperty("img", "");
                gift.addProperty("desc", "Day " + (day + 1) + ": " + CHECK_IN_COINS[day] + " coins");
                gift.addProperty("is_checked_in", day < state.times);
                gifts.add(gift);
            }
            o.add("gift_list", gifts);
            JsonArray notes = new JsonArray();
            notes.add("Check in once a day (UTC).");
            notes.add("Missing a day starts the cycle again.");
            o.add("note_list", notes);
            o.addProperty("my_gift_num", state.coins);
            o.addProperty("bar_desc", "VIP members earn double coins");
        }
        return o;
    }

    private JsonElement checkIn(Call c) {
        Store.User me = c.requireUser();
        JsonObject o = new JsonObject();
        synchronized (this) {
            CheckIns state = checkIns(me.id);
            if (today().equals(state.last)) {
                throw ApiError.of(130001, "You have already checked in today. Come back tomorrow!");
            }
            int coins = CHECK_IN_COINS[state.times];
            state.times++;
            state.last = today();
            state.coins += coins;
            store.addCoins(me.id, coins);
            o.addProperty("title", "Checked in: day " + state.times);
            o.addProperty("title_sub", "+" + coins + " coins");
            o.addProperty("img", "");
            o.addProperty("incr_num", coins);
            o.addProperty("my_gift_num", state.coins);
        }
        store.addExp(me.id, CHECK_IN_EXP);
        return o;
    }

    /** Coins a user earned by checking in (for tests and the console). */
    synchronized int checkInCoins(long userId) {
        CheckIns state = checkIns.get(userId);
        return state == null ? 0 : state.coins;
    }

    /** Coin packs on sale: Play product id, coins (bonus included), bonus, price in US dollars. */
    static final Object[][] COIN_PACKS = {
            {"coins_100", 100, 0, 0.99}, {"coins_550", 550, 50, 4.99}, {"coins_1200", 1200, 200, 9.99}};
    /** The parental consent payment (ParentalPurchasePresenterImpl, this flavour's product): a pack Play sells, not on the recharge page. */
    static final Object[] CONSENT_PACK = {"google_sargam_coins_60", 60, 0, 0.99};

    private static JsonArray goods() {
        JsonArray goods = new JsonArray();
        for (Object[] pack : COIN_PACKS) {
            goods.add(good(pack));
        }
        return goods;
    }

    private static JsonObject good(Object[] pack) {
        JsonObject g = new JsonObject();
        g.addProperty("product", (String) pack[0]);
        g.addProperty("diamonds", (Integer) pack[1]);
        g.addProperty("extra_diamonds", (Integer) pack[2]);
        g.addProperty("price", (Double) pack[3]);
        return g;
    }

    /** The consent is bought once Play took the consent pack paid for this account (answered as EmptyResponse). */
    private JsonElement childBuyStatus(Call c) {
        Store.User me = c.requireUser();
        if (!com.android.vending.billing.InAppBillingService.paidFor(me.idString(), (String) CONSENT_PACK[0])) {
            throw ApiError.of(10402, "Google Play has no paid parental consent for this account");
        }
        synchronized (store) {
            me.consentBought = true;
        }
        return new JsonObject();
    }

    /** VIP subscriptions on sale: Play product id, title, price in US dollars. */
    static final Object[][] VIP_PRODUCTS = {{"vip_month", "VIP for a month", 4.99}, {"vip_year", "VIP for a year", 39.99}};

    private static JsonElement vipStore() {
        JsonArray products = new JsonArray();
        for (Object[] vip : VIP_PRODUCTS) {
            JsonObject p = new JsonObject();
            p.addProperty("sku", (String) vip[0]);
            p.addProperty("title", (String) vip[1]);
            p.addProperty("description", (String) vip[1]);
            p.addProperty("price", String.valueOf(vip[2]));
            products.add(p);
        }
        JsonObject o = new JsonObject();
        o.add("product_list", products);
        return o;
    }

    private JsonElement goodsList(Call c) {
        c.requireUser();
        JsonObject data = new JsonObject();
        data.add("goods", goods());
        JsonObject o = new JsonObject();
        o.addProperty("dm_error", 0);
        o.addProperty("error_msg", "");
        o.add("data", data);
        return o;
    }

    /** Purchase tokens whose pack was credited. */
    private final Set<String> credited = new HashSet<>();
    /** What the app tracked (TrackPaymentBody), with the user. */
    private final JsonArray trackedPayments = new JsonArray();

    /** A Google Play order (GoogleOrderCheckBody), answered as GoogleOrderCheckResponse: the coins after it. */
    private JsonElement purchaseResult(Call c) {
        Store.User me = c.requireUser();
        JsonElement sent = c.body().get("purchase_data");
        if (sent == null) {
            throw ApiError.of(400, "purchase_data is required");
        }
        String token = JsonParser.parseString(sent.getAsString()).getAsJsonObject().get("purchaseToken").getAsString();
        String record = com.android.vending.billing.InAppBillingService.paidPurchase(token);
        String product = record == null ? null : JsonParser.parseString(record).getAsJsonObject().get("productId").getAsString();
        Object[] pack = CONSENT_PACK[0].equals(product) ? CONSENT_PACK : null;
        for (Object[] p : COIN_PACKS) {
            if (p[0].equals(product)) pack = p;
        }
        JsonObject o = new JsonObject();
        if (pack == null) {
            o.addProperty("dm_error", 10402);
            o.addProperty("error_msg", "Google Play has no paid purchase of a pack on sale with this token");
            return o;
        }
        boolean first;
        synchronized (this) {
            first = credited.add(token);
        }
        JsonObject data = new JsonObject();
        data.addProperty("current_gold", first ? store.addCoins(me.id, (Integer) pack[1]) : store.coins(me.id));
        o.addProperty("dm_error", first ? 0 : 10409);
        o.addProperty("error_msg", first ? "" : "This purchase was credited already");
        o.add("data", data);
        return o;
    }

    private JsonElement trackPayment(Call c) {
        JsonObject tracked = c.body();
        tracked.addProperty("user_id", c.requireUser().id);
        synchronized (trackedPayments) {
            trackedPayments.add(tracked);
        }
        return new JsonObject();
    }

    private JsonElement mission(Call c, String mission) {
        Store.User me = c.requireUser();
        JsonObject o = new JsonObject();
        Integer award = MISSION_AWARD.get(mission);
        synchronized (this) {
            boolean first = award != null && missionsDone.computeIfAbsent(me.id, k -> new HashSet<>()).add(mission + "@" + today());
            if (first) {
                int balance = purse.merge(me.id, award, Integer::sum);
                JsonObject msg = new JsonObject();
                msg.addProperty("text", "Mission complete: " + mission.replace('-', ' '));
                msg.addProperty("image", "");
                msg.addProperty("awardMoney", rupees(award));
                msg.addProperty("deepLink", "");
                msg.addProperty("buttonText", "Purse: " + rupees(balance));
                msg.addProperty("count", missionsDone.get(me.id).size());
                msg.addProperty("complete", true);
                o.add("task_msg", msg);
            }
        }
        return o;
    }

    private synchronized JsonElement userMoney(Call c) {
        Store.User me = c.requireUser();
        int paise = purse.getOrDefault(me.id, 0);
        JsonObject data = new JsonObject();
        data.addProperty("userMoney", paise / 100f);
        data.addProperty("userMoneyStr", rupees(paise));
        data.addProperty("financeUrl", "");
        data.addProperty("haveRedPacket", false);
        JsonObject o = new JsonObject();
        o.addProperty("isOpen", 1);
        o.add("data", data);
        return o;
    }

    private static String rupees(int paise) {
        return String.format(java.util.Locale.ROOT, "₹%d.%02d", paise / 100, paise % 100);
    }

    private static int sum(int[] values) {
        int s = 0;
        for (int v : values) s += v;
        return s;
    }
}
