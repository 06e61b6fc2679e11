package com.lorrenia.livelib;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.lorrenia.livelib.props.LivePropsDialogFragment;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.livelib.room.component.LiveDrawerEntryComponent;
import com.lorrenia.livelib.room.dialog.LiveAnchorDrawerDialogFragment;
import com.lorrenia.livelib.room.view.LikeLayout;
import com.lorrenia.livelib.sticker.StickersDialogFragment;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.stvideosdk.shadows.ShadowFilterProcessor;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job L3 on air: the broadcaster opens the drawer from the room's bottom bar; it lists the
 * effects the backend gives the host, and picking "Props" closes it and opens the props panel,
 * where the prop picked is downloaded and its sticker config reaches the engine's filter chain.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveDrawerTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void theDrawersPropsEntryOpensThePropsPanel() throws Exception {
        MainActivity main = LiveAppRun.startMain().get();
        long me = LiveAppRun.signUp("+91 90000 55671");
        LiveRoomActivity room = LiveAppRun.goLive(main, "Night qawwali", me).get();
        room.findViewById(R.id.drawer_more).performClick();
        View[] props = new View[1];
        assertTrue("the drawer lists no Props entry", LiveAppRun.waitFor(() -> {
            LiveAnchorDrawerDialogFragment drawer = (LiveAnchorDrawerDialogFragment) room.getSupportFragmentManager()
                    .findFragmentByTag(LiveAnchorDrawerDialogFragment.class.getSimpleName());
            return drawer != null && drawer.getView() != null && (props[0] = entry(drawer.getView(), "Props")) != null;
        }));
        props[0].performClick();
        assertTrue("the props panel did not open", LiveAppRun.waitFor(() ->
                room.getSupportFragmentManager().findFragmentByTag(LivePropsDialogFragment.class.getSimpleName()) != null));
        assertTrue("the drawer stays open", LiveAppRun.waitFor(() ->
                room.getSupportFragmentManager().findFragmentByTag(LiveAnchorDrawerDialogFragment.class.getSimpleName()) == null));

        LivePropsDialogFragment panel = (LivePropsDialogFragment) room.getSupportFragmentManager()
                .findFragmentByTag(LivePropsDialogFragment.class.getSimpleName());
        RecyclerView list = panel.getView().findViewById(R.id.g9);
        assertTrue("the props panel lists no prop", LiveAppRun.waitFor(() ->
                panel.getData() != null && panel.getData().size() > 1));
        list.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        // the file downloader's service, in this process
        Intent service = new Intent(room, FileDownloadService.SeparateProcessService.class);
        shadowOf(room.getApplication()).setComponentNameAndServiceForBindService(service.getComponent(),
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(service));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // the sticker effect (12) reports its config loaded (1207) once the unzipped prop is applied
        assertTrue("the prop did not reach the engine's filter chain", LiveAppRun.waitFor(() ->
                ShadowFilterProcessor.ARGS.containsKey(12) && ShadowFilterProcessor.ARGS.get(12).containsKey(1207)));
    }

    /** The drawer's "Stickers" entry opens the sticker panel, which lists the backend's stickers under their category. */
    @Test
    public void theDrawersStickersEntryListsTheStickers() throws Exception {
        MainActivity main = LiveAppRun.startMain().get();
        long me = LiveAppRun.signUp("+91 90000 55672");
        LiveRoomActivity room = LiveAppRun.goLive(main, "Sufi evening", me).get();
        room.findViewById(R.id.drawer_more).performClick();
        View[] stickers = new View[1];
        assertTrue("the drawer lists no Stickers entry", LiveAppRun.waitFor(() -> {
            Fragment drawer = room.getSupportFragmentManager().findFragmentByTag(LiveAnchorDrawerDialogFragment.class.getSimpleName());
            return drawer != null && drawer.getView() != null && (stickers[0] = entry(drawer.getView(), "Stickers")) != null;
        }));
        stickers[0].performClick();
        assertTrue("the sticker panel lists no sticker", LiveAppRun.waitFor(() -> {
            Fragment panel = room.getSupportFragmentManager().findFragmentByTag(StickersDialogFragment.class.getSimpleName());
            RecyclerView list = panel == null || panel.getView() == null ? null : panel.getView().findViewById(R.id.recycler_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        }));
    }

    /** Likes cleared while a heart flies, then started again: the next heart is a shown child of the layout. */
    @Test
    public void aHeartAfterClearingTheLikesIsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        LikeLayout likes = new LikeLayout(activity, null);
        View button = new View(activity);
        screen.addView(likes, new FrameLayout.LayoutParams(600, 1200));
        screen.addView(button, new FrameLayout.LayoutParams(60, 60));
        activity.setContentView(screen);
        likes.setReferenceView(button);
        ShadowChoreographer.setPaused(true); // frames come only as the clock moves
        likes.startLoop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        likes.clearAll();
        // frame by frame, past the end of the cleared heart's 2 s flight
        for (int i = 0; i < 200; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        likes.startLoop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("the new heart is not in the layout", 1, likes.getChildCount());
    }

    /** A drawer entry made for a row of the given width (a fraction of the screen's) takes that width. */
    @Test
    public void aDrawerEntryTakesTheWidthItIsGiven() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LiveDrawerEntryComponent.ViewHolder holder = new LiveDrawerEntryComponent(item -> { }, 240).d(new FrameLayout(activity));
        assertEquals(240, holder.getRoot().getLayoutParams().width);
    }

    /** The drawer entry (its clickable item view) whose name is [name]. */
    private static View entry(View v, String name) {
        if (v instanceof TextView && v.getId() == R.id.Rb && name.contentEquals(((TextView) v).getText())) {
            return (View) v.getParent();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = entry(((ViewGroup) v).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }
}
