package com.lorrenia.livelib;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.livelib.adapter.LiveAdminListAdapter;
import com.lorrenia.livelib.event.LiveUserItem;
import com.lorrenia.livelib.bean.LiveAdminRequest;
import com.lorrenia.livelib.bean.LiveStartRequest;
import com.lorrenia.livelib.network.ApiService;
import com.lorrenia.livelib.network.LiveApiRepository;
import com.lorrenia.livelib.room.LiveAdminListActivity;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.livelib.room.dialog.LiveUserInfoDialogFragment;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.live.model.LiveModel;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job L8: the host of a live names a fan admin of the room (the user menu's live/role/add) and the
 * room's admin list (LiveNavigator.openLiveAdminList) shows the fan; someone else's room refuses it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAdminTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void theHostNamesAnAdminAndTheAdminListShowsIt() throws Exception {
        MainActivity main = LiveAppRun.startMain().get();
        LiveAppRun.signUp("+91 90000 66603");
        ApiService api = LiveApiRepository.INSTANCE.getApiService();
        LiveModel live = api.livePrepare("Admin night", "phone", "maker", "cpu", 720, 1280, "zego", "android", "14", "test", null).blockingFirst().getData();
        api.liveStart(new LiveStartRequest(live.live_id, "Admin night", "", 0, 0, "", 1, 720, 1280, 0)).blockingFirst();
        JsonObject fan = anonymous();
        long fanId = fan.get("user_id").getAsLong();

        // another host's room is not the user's to manage
        long otherRoom = LiveAppRun.hostGoesLive("Not mine")[0];
        assertThrows(retrofit2.HttpException.class, () -> api.addLiveAdmin(new LiveAdminRequest(otherRoom, fanId)).blockingFirst());
        assertEquals(0, api.addLiveAdmin(new LiveAdminRequest(live.live_id, fanId)).blockingFirst().dm_error);

        LiveNavigator.openLiveAdminList(main, live, live.live_id);
        Intent next = shadowOf(main).getNextStartedActivity();
        LiveAdminListActivity page = Robolectric.buildActivity(LiveAdminListActivity.class, next).setup().get();
        assertTrue("the admin list does not show the fan", LiveAppRun.waitFor(() -> {
            List<UserInfo> shown = admins(page);
            return shown != null && shown.size() == 1 && shown.get(0).uid == fanId;
        }));
        assertTrue(api.getLiveAdminList(otherRoom).blockingFirst().data.admin.isEmpty());
    }

    /**
     * The host makes a fan admin from the fan's chat line; the fan's card then knows the role: its
     * manage menu offers removing the admin, and the stand-in keeps the removal.
     */
    @Test
    public void anAdminsCardOffersRemovingTheAdmin() throws Exception {
        Object[] onAir = LiveUserMenu.onAir("+91 90000 66604");
        LiveRoomActivity room = (LiveRoomActivity) onAir[0];
        Store.User fan = (Store.User) onAir[1];
        long live = LiveRoomState.INSTANCE.getLiveId();
        assertTrue(LiveUserMenu.tap(LiveUserMenu.menuFor(fan), 100, null));
        assertTrue("the stand-in did not keep the admin", LiveAppRun.waitFor(() -> admins(live).contains(String.valueOf(fan.id))));

        // her card, as a tap on her name opens it
        ShadowDialog.reset();
        RxEventBus.getInstance().post(new LiveUserItem(UserInfoCache.getInstance().getOrCreateUserInfo(fan.id, fan.stageName)));
        LiveUserInfoDialogFragment[] card = new LiveUserInfoDialogFragment[1];
        assertTrue("no card", LiveAppRun.waitFor(() -> {
            for (androidx.fragment.app.Fragment f : room.getSupportFragmentManager().getFragments()) {
                if (f instanceof LiveUserInfoDialogFragment && f.getView() != null) card[0] = (LiveUserInfoDialogFragment) f;
            }
            return card[0] != null && card[0].mTxtManage.isShown();
        }));
        LiveAppRun.waitFor(() -> card[0].presenter().getUserPanel().getUserInfo().roles != null
                && card[0].presenter().getUserPanel().getUserInfo().roles.contains(3));
        card[0].mTxtManage.performClick();
        ListView[] menu = new ListView[1];
        assertTrue("the card's manage menu did not open", LiveAppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && (menu[0] = LiveUserMenu.list(ShadowDialog.getLatestDialog().getWindow().getDecorView())) != null && menu[0].getCount() > 0));
        assertTrue("the card does not offer removing the admin", LiveUserMenu.tap(menu[0], 101, null));
        assertTrue("the stand-in still lists the admin", LiveAppRun.waitFor(() -> !admins(live).contains(String.valueOf(fan.id))));
    }

    private static String admins(long live) throws Exception {
        return LiveAppRun.get("/standin/lives/" + live).getAsJsonObject().get("admins").toString();
    }

    @SuppressWarnings("unchecked")
    private static List<UserInfo> admins(LiveAdminListActivity page) throws Exception {
        java.lang.reflect.Field a = LiveAdminListActivity.class.getDeclaredField("mAdapter");
        a.setAccessible(true);
        Object adapter = a.get(page);
        if (adapter == null) return null;
        java.lang.reflect.Field d = LiveAdminListAdapter.class.getSuperclass().getDeclaredField("mData");
        d.setAccessible(true);
        return (List<UserInfo>) d.get(adapter);
    }

    private static JsonObject anonymous() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.baseUrl") + "/api/v17/android/sargam/en/phone/xhdpi/sm/anonymous").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write("{}".getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("auth");
        }
    }
}
