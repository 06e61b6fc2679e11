package com.lorrenia.quasato.familylib;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorrenia.chatlib.ChatTestSupport;
import com.lorrenia.quasato.familyinterface.FamilyServiceLocator;
import com.lorrenia.quasato.user.UserManager2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * F1: joining a family through FamilyServiceLocator.joinFamily (as the recommend dialog and the
 * family cards call it): an open family takes the user in, and a user already in a family joins no
 * other.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyJoinTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    /** Another user makes a family; returns its id. */
    static String familyOf(ChatTestSupport.Peer owner, String name, int joinType) throws Exception {
        return ChatTestSupport.post(backend, "family/create", owner.token,
                "{\"title\":\"" + name + "\",\"slogan\":\"We sing at night\",\"join_type\":" + joinType + "}")
                .get("family_id").getAsString();
    }

    /** The role of the signed-in user among the family's members, 0 when not a member. */
    static int myRole(ChatTestSupport.Peer asker, String familyId) throws Exception {
        JsonArray items = ChatTestSupport.get(backend, "family/members?family_id=" + familyId, asker.token).getAsJsonArray("items");
        for (JsonElement e : items) {
            JsonObject m = e.getAsJsonObject();
            if (m.getAsJsonObject("user").get("id").getAsString().equals(UserManager2.INSTANCE.getCurrentUserId())) {
                return m.getAsJsonObject("role").get("role_id").getAsInt();
            }
        }
        return 0;
    }

    private static boolean join(String familyId) throws Exception {
        AtomicBoolean joined = new AtomicBoolean();
        FamilyServiceLocator.joinFamily(familyId, false, () -> joined.set(true));
        // the call reports success through onNext only: wait until the backend has answered
        for (int i = 0; i < 30 && !joined.get(); i++) {
            ChatTestSupport.waitFor(() -> true);
            Thread.sleep(50);
        }
        return joined.get();
    }

    @Test
    public void joiningAnOpenFamilyMakesTheUserAMember() throws Exception {
        ChatTestSupport.signInAsGuest();
        ChatTestSupport.Peer owner = ChatTestSupport.peer(backend);
        String id = familyOf(owner, "Night Singers", 2);

        assertEquals(true, join(id));
        assertEquals(1, myRole(owner, id));
        assertEquals(2, ChatTestSupport.get(backend, "family/info?family_id=" + id, owner.token)
                .getAsJsonObject("family").get("member_num").getAsInt());

        // already in a family: another one does not take the user
        String other = familyOf(ChatTestSupport.peer(backend), "Morning Choir", 2);
        assertFalse(join(other));
        assertEquals(0, myRole(owner, other));
    }
}
