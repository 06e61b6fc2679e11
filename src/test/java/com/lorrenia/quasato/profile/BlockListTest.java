package com.lorrenia.quasato.profile;

import android.content.Intent;

import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.profile.blocklist.BlockUserListActivity;
import com.lorrenia.quasato.user.model.BlockUserModel;
import com.lorrenia.quasato.user.network.ApiServiceHolder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;
import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** A user blocked through the app's block call is listed on the block list page (Settings → block list); nobody blocks themselves. */
@RunWith(RobolectricTestRunner.class)
public class BlockListTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void aBlockedUserIsListed() throws Exception {
        Store.User pest = backend.store().createUser(false);
        pest.stageName = "Pest" + pest.id;
        Store.User me = backend.store().createUser(false);
        me.phone = "+4427" + (7000000 + me.id);
        PostTextTest.signIn(me, "block-pass-1");
        ApiServiceHolder.INSTANCE.getService().blockUser(pest.idString(), new BlockUserModel(true)).blockingFirst();
        try {
            ApiServiceHolder.INSTANCE.getService().blockUser(me.idString(), new BlockUserModel(true)).blockingFirst();
            fail("a user blocked themselves");
        } catch (HttpException e) {
            assertEquals(400, e.code());
        }

        BlockUserListActivity page = Robolectric.buildActivity(BlockUserListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BlockUserListActivity.class)).setup().get();
        boolean listed = false;
        for (int i = 0; i < 200 && !listed; i++) {
            PostTextTest.idle();
            listed = PostTextTest.hasText(page.getWindow().getDecorView(), pest.stageName);
        }
        assertTrue("the block list does not show the blocked user", listed);
    }
}
