package com.lorrenia.chatlib;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrenia.chatlib.inbox.InboxFragment;
import com.lorrenia.imsdk.api.model.ContactModel;
import com.lorrenia.imsdk.api.model.MissiveModel;
import com.lorrenia.imsdk.api.model.SessionType;
import com.lorrenia.imsdk.entity.content.TextContentEntity;
import com.lorrenia.quasato.message.fragment.MessageFragment;
import com.lorrenia.quasato.user.UserHelper;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.RegisterModel;
import com.lorrenia.quasato.user.network.ApiServiceHolder;

import com.quavarex.lego.LegoAdapter;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The other side of a chat for tests: a second user of the stand-in backend on its own IM connection. */
public final class ChatTestSupport {
    private ChatTestSupport() {
    }

    /** A user who signs in to the backend and to the IM server, and hears its own topic. */
    public static final class Peer {
        public final String id;
        /** The peer's sign-in token for the backend's HTTP API. */
        public String token;
        public final BlockingQueue<MqttMessage> inbox = new LinkedBlockingQueue<>();
        MqttClient client;

        Peer(String id) {
            this.id = id;
        }

        /** Sends a text missive to a user, as the peer's own app would. */
        public void say(long to, String text) throws Exception {
            send(to, "text", new TextContentEntity(text).encode());
        }

        /** Sends a missive of a type (its encoded content) to a user. */
        public void send(long to, String type, byte[] content) throws Exception {
            long now = System.currentTimeMillis();
            MissiveModel model = new MissiveModel(now, now, to, SessionType.Single,
                    new ContactModel(Long.parseLong(id), "Peer", null, 0), type, content, null, null, now, now);
            client.publish("im/u/" + to, new Gson().toJson(model).getBytes(StandardCharsets.UTF_8), 1, false);
        }
    }

    public static Peer peer(StandinBackend backend) throws Exception {
        Store.User user = backend.store().createUser(false);
        user.stageName = "Peer";
        String token = backend.store().signIn(user).token;
        Peer peer = new Peer(user.idString());
        peer.token = token;
        JsonObject login = get(backend, "users/" + peer.id + "/im-token", token);
        JsonObject server = get(backend, "chat/dispatcher", token).getAsJsonArray("items").get(0).getAsJsonObject();
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName(login.get("im_user_id").getAsString());
        options.setPassword(login.get("token").getAsString().toCharArray());
        for (int attempt = 1; ; attempt++) {
            peer.client = new MqttClient("tcp://127.0.0.1:" + server.get("port").getAsInt(), "peer-" + peer.id, new MemoryPersistence());
            try {
                peer.client.connect(options);
                peer.client.subscribe("im/u/" + peer.id, 1, (topic, message) -> peer.inbox.add(message));
                return peer;
            } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
                // the broker may drop a connection whose subscribe comes right on its connect; as
                // the app's own IM session does, the peer connects again
                if (attempt == 3) throw e;
                peer.client.close();
            }
        }
    }

    public static JsonObject get(StandinBackend backend, String path, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "/api/v17/android/sargam/en/phone/xhdpi/" + path).openConnection();
        c.setRequestProperty("accessToken", token);
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** POSTs a JSON body to an API path as the user of token; returns the answer. */
    public static JsonObject post(StandinBackend backend, String path, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "/api/v17/android/sargam/en/phone/xhdpi/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("accessToken", token);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Signs in as a guest, as the splash does (ensureLoggedIn); the IM logs in after it (ChatProvider). */
    public static void signInAsGuest() throws Exception {
        if (!UserManager2.INSTANCE.isLoggedIn()) {
            UserManager2.INSTANCE.ensureLoggedIn(false).subscribe(r -> { }, Throwable::printStackTrace);
            waitFor(UserManager2.INSTANCE::isLoggedIn);
        }
    }

    /**
     * Signs up with a phone number and signs in, as the login screen does (registerAndLoad, then
     * LoginPresenter's handleLoginResult): for pages that ask a guest to sign in first.
     */
    public static void signInRegistered(StandinBackend backend, String phone) throws Exception {
        ApiServiceHolder.INSTANCE.getService().sendVerifyCode(phone).subscribe(r -> { }, Throwable::printStackTrace);
        waitFor(() -> backend.store().lastSmsCode(phone) != null);
        RegisterModel register = new RegisterModel();
        register.mode = "otp_message";
        register.token = phone;
        register.authServiceCode = backend.store().lastSmsCode(phone);
        UserHelper.Companion.registerAndLoad(register).subscribe(
                result -> UserManager2.INSTANCE.handleLoginResult(result, 0), Throwable::printStackTrace);
        waitFor(() -> UserManager2.INSTANCE.isLoggedIn() && !UserManager2.INSTANCE.isAnonymous());
    }

    /**
     * Shows the message tab (MessageFragment, as MainFragment makes it) in host and waits until the
     * chat module's inbox under it lists an item of type; returns the list, scrolled to that item.
     */
    public static RecyclerView inboxListing(FragmentActivity host, Class<?> type) throws Exception {
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MessageFragment.newInstance(null)).commitNow();
        AtomicReference<RecyclerView> found = new AtomicReference<>();
        waitFor(() -> {
            for (Fragment tab : host.getSupportFragmentManager().getFragments()) {
                for (Fragment child : tab.getChildFragmentManager().getFragments()) {
                    if (!(child instanceof InboxFragment) || child.getView() == null) continue;
                    RecyclerView list = findView(child.getView(), RecyclerView.class);
                    for (Object item : ((LegoAdapter) list.getAdapter()).getData()) {
                        if (type.isInstance(item)) found.set(list);
                    }
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    /** Clicks the row of a list that shows the first item of type. */
    public static void clickItem(RecyclerView list, Class<?> type) {
        itemView(list, type).performClick();
    }

    /** The laid-out row of a list that shows the first item of type. */
    public static View itemView(RecyclerView list, Class<?> type) {
        java.util.List<?> data = ((LegoAdapter) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (type.isInstance(data.get(i))) return itemAt(list, i);
        }
        fail("no " + type.getSimpleName() + " listed");
        return null;
    }

    /** The laid-out row at a position of a list. */
    public static View itemAt(RecyclerView list, int position) {
        list.setVisibility(View.VISIBLE);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first view of a class in a view tree. */
    public static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findView(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 * 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (Boolean.TRUE.equals(condition.call())) return;
            Thread.sleep(100);
        }
        fail("timed out waiting");
    }
}
