package com.lorrenia.livelib;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.livelib.event.LiveLongClickChatEvent;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.general.view.dialog.DialogItem;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;

import org.robolectric.shadows.ShadowDialog;

import standin.backend.StandinBackend;
import standin.backend.Store;
import standin.gateway.StandinGateway;

import static org.junit.Assert.assertTrue;

/** The host's user menu in a live room (UserManageDialog), as the moderation tests reach it. */
final class LiveUserMenu {
    private LiveUserMenu() {
    }

    /** The app's user goes live and a fan says something in the room; returns {room, fan}. */
    static Object[] onAir(String phone) throws Exception {
        MainActivity main = LiveAppRun.startMain().get();
        long me = LiveAppRun.signUp(phone);
        LiveRoomActivity room = LiveAppRun.goLive(main, "Moderated live", me).get();
        Store.User fan = StandinBackend.startForApp().store().createUser(false);
        StandinGateway.current().say(LiveRoomState.INSTANCE.getLiveId(), fan.id, fan.stageName, "hello");
        assertTrue("no room settings", LiveAppRun.waitFor(() -> LiveRoomState.INSTANCE.getOperateUserConfig() != null));
        return new Object[]{room, fan};
    }

    /** The user menu of a chat line's sender, as a long press on the line opens it, once its entries are in. */
    static ListView menuFor(Store.User user) throws Exception {
        ShadowDialog.reset();
        RxEventBus.getInstance().post(new LiveLongClickChatEvent(user.id, user.stageName));
        ListView[] menu = new ListView[1];
        assertTrue("the user menu did not load", LiveAppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && (menu[0] = list(ShadowDialog.getLatestDialog().getWindow().getDecorView())) != null && menu[0].getCount() > 0));
        return menu[0];
    }

    /** Taps the menu entry of that code (and name, when given); returns whether there was one. */
    static boolean tap(ListView menu, int code, String name) {
        for (int i = 0; i < menu.getCount(); i++) {
            DialogItem item = (DialogItem) menu.getItemAtPosition(i);
            if (item.position == code && (name == null || name.equals(item.title))) return menu.performItemClick(null, i, i);
        }
        return false;
    }

    /** Confirms the dialog the last tap opened. */
    static void confirm(ListView menu) throws Exception {
        Dialog[] confirm = new Dialog[1];
        assertTrue("no confirmation", LiveAppRun.waitFor(() -> (confirm[0] = ShadowDialog.getLatestDialog()) != null
                && list(confirm[0].getWindow().getDecorView()) != menu));
        confirm[0].findViewById(R.id.btn_positive).performClick();
    }

    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static ListView list(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = list(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
