/*
 * Static launch helpers that turn a Context and a few arguments into a screen change. Most build
 * an explicit Intent, fill extras under fixed string keys and end in startActivityIntent. Others
 * pass a deep-link URL built by DeepLinkUtils to LinkRouter, call a screen's own static starter,
 * or call startActivity themselves. The class keeps no state, but several methods read state held
 * elsewhere (UserManager, the LocalModel from AppComponentHolder), and two write shared objects (a
 * static field on AlbumAddActivity, the GiftRankHolder singleton) before starting the target
 * screen. Most methods bracket their work with AppMethodBeat.i and AppMethodBeat.o calls carrying
 * the same number, and each early return in them calls o first so the pair stays balanced.
 */
package com.lorrenia.quasato.diagnostics;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.quasato.lorrenia.capturefacade.bean.CaptureImageDraftInfo;
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo;
import com.quasato.lorrenia.capturefacade.bean.CaptureVideoDraftInfo;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.DeepLinkUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.quasato.activity.SingerSongListActivity;
import com.lorrenia.recorder.recorderlib.preview.ui.SongEditActivity;
import com.lorrenia.recorderinterfacelib.bean.PublishMediaBean;
import com.lorrenia.quasato.AppComponentHolder;
import com.lorrenia.quasato.activity.AlreadyVipActivity;
import com.lorrenia.quasato.activity.ClearRecordingCacheActivity;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.activity.NewMostSongsActivity;
import com.lorrenia.quasato.activity.SingSongDetailActivity;
import com.lorrenia.quasato.activity.SortArtistActivity;
import com.lorrenia.quasato.activity.TagSongListActivity;
import com.lorrenia.quasato.album.AlbumActivity;
import com.lorrenia.quasato.album.AlbumAddActivity;
import com.lorrenia.quasato.bean.RecordingActivityBean;
import com.lorrenia.quasato.common.LocalModel;
import com.lorrenia.quasato.common.log.PageSourceHelper;
import com.lorrenia.quasato.connect.activity.ContactsFriendActivity;
import com.lorrenia.quasato.connect.activity.ThirdPartyFriendActivity;
import com.lorrenia.quasato.discover.CollabChartActivity;
import com.lorrenia.quasato.discover.ContestActivity;
import com.lorrenia.quasato.discover.FriendChartActivity;
import com.lorrenia.quasato.discover.PictureChartActivity;
import com.lorrenia.quasato.discover.UserChartActivity;
import com.lorrenia.quasato.discover.WorkChartActivity;
import com.lorrenia.quasato.discover.entity.CollabChartEntity;
import com.lorrenia.quasato.discover.entity.FriendChartEntity;
import com.lorrenia.quasato.discover.entity.PictureChartEntity;
import com.lorrenia.quasato.discover.entity.RegionRankEntity;
import com.lorrenia.quasato.discover.entity.ShareRecordingEntity;
import com.lorrenia.quasato.discover.entity.StarRankingEntity;
import com.lorrenia.quasato.discover.entity.UserChartEntity;
import com.lorrenia.quasato.discover.entity.WealthRankingEntity;
import com.lorrenia.quasato.discover.entity.WorkChartEntity;
import com.lorrenia.quasato.flutter.FlutterBoostInit;
import com.lorrenia.quasato.general.album.AlbumExtra;
import com.lorrenia.quasato.general.bean.PublishRecordBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.general.bean.tweet.TweetBean;
import com.lorrenia.quasato.general.bean.tweet.VideoRespBean;
import com.lorrenia.quasato.live.activity.GiftRankActivity;
import com.lorrenia.quasato.live.activity.StarLightRankActivity;
import com.lorrenia.quasato.lofter.post.activity.PicassoActivity;
import com.lorrenia.quasato.newdetail.ContentActivity;
import com.lorrenia.quasato.profile.ProfileActivity;
import com.lorrenia.quasato.profile.newentrance.activity.DraftsActivity;
import com.lorrenia.quasato.profile.profiletab.activity.ProfileTabAlbumActivity;
import com.lorrenia.quasato.profile.search.ProfileSearchActivity;
import com.lorrenia.quasato.profile.starlight.activity.ProfileGiftRankActivity;
import com.lorrenia.quasato.publish.PublishFailedActivity;
import com.lorrenia.quasato.publish.SaveLocalPostActivity;
import com.lorrenia.quasato.recommend.SMSongsRecommendActivity;
import com.lorrenia.quasato.share.InviteCollabActivity;
import com.lorrenia.quasato.share.ShareRecordActivity;
import com.lorrenia.quasato.share.SuperStarSongActivity;
import com.lorrenia.quasato.sing.SingSelectLanguageActivity;
import com.lorrenia.quasato.sing.activity.CategorySongListActivity;
import com.lorrenia.quasato.sing.activity.SortSingersActivity;
import com.lorrenia.quasato.trend.subpage.billboard.SelectAreaActivity;
import com.lorrenia.quasato.tweet.model.TweetContainerBean;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.connect.ThirdPartyConstant;
import com.lorrenia.quasato.user.guide.NuxLanguageActivity;
import com.lorrenia.quasato.user.guide.NuxPreferCountryActivity;
import com.lorrenia.quasato.user.login.LoginPageActivity;
import com.lorrenia.quasato.user.route.UserRouter;
import com.lorrenia.quasato.user.tourist.RxTempUserHelper;
import com.lorrenia.quasato.web.WebPage;

import java.util.ArrayList;
import java.util.List;

/**
 * No fields and only static methods, so nothing carries over between calls except the shared
 * objects the methods reach.
 */
public class ActivityJumpUtil {
    /**
     * Shared end point for the explicit intents built below. A null context or intent returns
     * quietly, so a caller cannot tell whether a screen opened.
     */
    private static void startActivityIntent(Context context, Intent intent) {
        AppMethodBeat.i(61070);
        if (context == null || intent == null) {
            AppMethodBeat.o(61070);
            return;
        }
        // Android rejects starting an activity from a context that is not an Activity, such as an
        // application or service context, unless FLAG_ACTIVITY_NEW_TASK is set, since there is no
        // current task to join. Activity contexts keep the default, so the screen stacks onto the
        // caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Only ActivityNotFoundException is caught and printed, and the method still returns
        // normally, so a missing target screen is silent to the caller; any other exception
        // reaches the caller.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(61070);
    }

    /**
     * Opens url with a generic ACTION_VIEW intent and reports the outcome. True only when
     * startActivity returned. A null context or url, a user-route url and any exception all give
     * false, so false covers both failure and the user-route case that did open something.
     */
    public static boolean openViewIntent(Context context, String url) {
        AppMethodBeat.i(61073);
        if (context == null || url == null) {
            AppMethodBeat.o(61073);
            return false;
        }
        try {
            if (DeepLinkUtils.isUserRoute(url)) {
                // handed to UserRouter; no view intent is started here
                UserRouter.open(context, false);
                AppMethodBeat.o(61073);
                return false;
            }
            // Uri.parse does not validate, so a malformed or unhandled url only fails at
            // startActivity, where it lands in the catches below.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Same NEW_TASK rule as startActivityIntent, repeated inline because this path starts
            // the intent itself in order to turn failure into a return value.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error("ActivityJumpUtil", e.getMessage());
            AppMethodBeat.o(61073);
            return false;
        } catch (Exception e) {
            Logger.error("ActivityJumpUtil", e.getMessage());
            AppMethodBeat.o(61073);
            return false;
        }
        AppMethodBeat.o(61073);
        return true;
    }

    /**
     * songType is written as an int extra under SONG_TYPE_KEY.
     */
    public static void openNewMostSongs(Context context, int songType) {
        AppMethodBeat.i(61134);
        if (context == null) {
            AppMethodBeat.o(61134);
            return;
        }
        Intent intent = new Intent(context, NewMostSongsActivity.class);
        intent.putExtra("SONG_TYPE_KEY", songType);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61134);
    }

    /**
     * Writes the same extras under the same keys as openShareRecord (id, bean, activity_infor);
     * only the target class differs, so a key change here has to be matched there.
     */
    public static void openSuperStarSong(Context context, String videoId, PublishRecordBean recordBean, RecordingActivityBean activityBean) {
        AppMethodBeat.i(61144);
        if (context == null) {
            AppMethodBeat.o(61144);
            return;
        }
        Intent intent = new Intent(context, SuperStarSongActivity.class);
        intent.putExtra("id", videoId);
        intent.putExtra("bean", recordBean);
        intent.putExtra("activity_infor", activityBean);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61144);
    }

    public static void openShareRecord(Context context, String videoId, PublishRecordBean recordBean, RecordingActivityBean activityBean) {
        AppMethodBeat.i(61137);
        if (context == null) {
            AppMethodBeat.o(61137);
            return;
        }
        Intent intent = new Intent(context, ShareRecordActivity.class);
        intent.putExtra("id", videoId);
        intent.putExtra("bean", recordBean);
        intent.putExtra("activity_infor", activityBean);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61137);
    }

    /**
     * Uses the id and bean keys of the share screens but writes no activity_infor extra, so that
     * key is absent for this screen.
     */
    public static void openInviteCollab(Context context, String videoId, PublishRecordBean recordBean) {
        AppMethodBeat.i(61147);
        if (context == null) {
            AppMethodBeat.o(61147);
            return;
        }
        Intent intent = new Intent(context, InviteCollabActivity.class);
        intent.putExtra("id", videoId);
        intent.putExtra("bean", recordBean);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61147);
    }

    /**
     * Starts MainActivity with no flags beyond what startActivityIntent adds for non-Activity
     * contexts.
     */
    public static void openMain(Context context) {
        AppMethodBeat.i(61126);
        if (context == null) {
            AppMethodBeat.o(61126);
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61126);
    }

    /**
     * Resets navigation. setFlags replaces any flags, and FLAG_ACTIVITY_CLEAR_TASK, which only
     * takes effect together with FLAG_ACTIVITY_NEW_TASK, finishes every activity in the target
     * task before MainActivity starts as its new root.
     */
    public static void openMainClearTask(Context context) {
        AppMethodBeat.i(61129);
        if (context == null) {
            AppMethodBeat.o(61129);
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Starts directly instead of through startActivityIntent because NEW_TASK is already set;
        // the catch repeats that helper's handling of a missing screen.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(61129);
    }

    /**
     * Logs before the check, so a null path is logged as "null". A null context or a null or empty
     * path opens nothing; otherwise the path goes to WebPage.launchUrl unchanged. openDiamonds
     * routes here when income is enabled.
     */
    public static void openIncomePage(Context context, String path) {
        AppMethodBeat.i(61210);
        Logger.debug("ActivityJumpUtil", "Jump to income page, url:" + path);
        if (context == null || TextUtils.isEmpty(path)) {
            AppMethodBeat.o(61210);
            return;
        }
        WebPage.launchUrl(context, path);
        AppMethodBeat.o(61210);
    }

    /**
     * Both strings are passed through as given and neither is checked, so null values arrive as
     * null extras.
     */
    public static void openSortArtist(Context context, String actionTitle, String actionUrl) {
        AppMethodBeat.i(61101);
        if (context == null) {
            AppMethodBeat.o(61101);
            return;
        }
        Intent intent = new Intent(context, SortArtistActivity.class);
        intent.putExtra("actionTitle", actionTitle);
        intent.putExtra("actionUrl", actionUrl);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61101);
    }

    /**
     * from is written as an int under the key "from"; other helpers write that same key as a
     * String (openSortSingers, openCategorySongListWithSource, launchArtist) or a boolean
     * (openSelectArea), so each receiving screen must read the type its own helper wrote.
     */
    public static void openTagSongList(Context context, String tagName, String tagId, @Nullable int from) {
        AppMethodBeat.i(61097);
        if (context == null) {
            AppMethodBeat.o(61097);
            return;
        }
        Intent intent = new Intent(context, TagSongListActivity.class);
        intent.putExtra("name", tagName);
        intent.putExtra("tagId", tagId);
        intent.putExtra("from", from);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61097);
    }

    /**
     * The cast picks the Parcelable overload of putExtra, so the receiving screen has to read the
     * type extra as a Parcelable.
     */
    public static void openThirdPartyFriends(Context context, ThirdPartyConstant.TYPE_ACCOUNT type) {
        AppMethodBeat.i(61113);
        if (context == null) {
            AppMethodBeat.o(61113);
            return;
        }
        Intent intent = new Intent(context, ThirdPartyFriendActivity.class);
        intent.putExtra("type", (Parcelable) type);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61113);
    }

    public static void openContacts(Context context) {
        AppMethodBeat.i(61123);
        if (context == null) {
            AppMethodBeat.o(61123);
            return;
        }
        Intent intent = new Intent(context, ContactsFriendActivity.class);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61123);
    }

    /**
     * Builds a social link in one of two forms, chosen by FlutterBoostInit.INSTANCE.isEnabled().
     * When it is on, getSocialUrl gets whether uid is the signed-in user, the uid and the value 1;
     * when it is off, the followers link for uid is used. uid must not be null on the first
     * branch, where uid.equals dereferences it.
     */
    public static void openUserProfileUrl(Context context, String uid) {
        AppMethodBeat.i(61116);
        if (context == null) {
            AppMethodBeat.o(61116);
            return;
        }
        if (FlutterBoostInit.INSTANCE.isEnabled()) {
            LinkRouter.INSTANCE.openWithDefault(context, DeepLinkUtils.getSocialUrl(uid.equals(UserManager.INSTANCE.getCurrentUserId()), uid, 1));
        } else {
            LinkRouter.INSTANCE.openWithDefault(context, DeepLinkUtils.getFollowersUrl(uid));
        }
        AppMethodBeat.o(61116);
    }

    /**
     * Twin of openUserProfileUrl: the first branch passes 2 instead of 1 and the second uses the
     * followees link, so 2 pairs with followees the way 1 pairs with followers there.
     */
    public static void openUserUrlVariant(Context context, String uid) {
        AppMethodBeat.i(61118);
        if (context == null) {
            AppMethodBeat.o(61118);
            return;
        }
        if (FlutterBoostInit.INSTANCE.isEnabled()) {
            LinkRouter.INSTANCE.openWithDefault(context, DeepLinkUtils.getSocialUrl(uid.equals(UserManager.INSTANCE.getCurrentUserId()), uid, 2));
        } else {
            LinkRouter.INSTANCE.openWithDefault(context, DeepLinkUtils.getFolloweesUrl(uid));
        }
        AppMethodBeat.o(61118);
    }

    public static void openDefaultWebPage(Context context) {
        AppMethodBeat.i(61109);
        if (context == null) {
            AppMethodBeat.o(61109);
            return;
        }
        LinkRouter.INSTANCE.openWithDefault(context, DeepLinkUtils.getDefaultPageUrl());
        AppMethodBeat.o(61109);
    }

    /**
     * deep_link_url is written only when non-empty, so the login screen sees a missing extra
     * rather than an empty string; is_check_language is always written.
     */
    public static void openLogin(Context context, @Nullable String deepLinkUrl, boolean isCheckLanguage) {
        AppMethodBeat.i(61131);
        if (context == null) {
            AppMethodBeat.o(61131);
            return;
        }
        Intent intent = new Intent(context, LoginPageActivity.class);
        if (!TextUtils.isEmpty(deepLinkUrl)) {
            intent.putExtra("deep_link_url", deepLinkUrl);
        }
        intent.putExtra("is_check_language", isCheckLanguage);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61131);
    }

    /**
     * No null check here; context goes to LinkRouter as given, with the library link built from
     * "Hot".
     */
    public static void openHotPage(Context context) {
        AppMethodBeat.i(61225);
        LinkRouter.INSTANCE.openWithDefault(context, DeepLinkUtils.getLibraryUrl("Hot"));
        AppMethodBeat.o(61225);
    }

    /**
     * from is written as an int under sing_entry_key_from; there is no null check of context in
     * this method.
     */
    public static void openSingLanguageSelect(Context context, int from) {
        AppMethodBeat.i(61075);
        Intent intent = new Intent(context, SingSelectLanguageActivity.class);
        intent.putExtra("sing_entry_key_from", from);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61075);
    }

    /**
     * Fixed from of 0 with empty playlist and rInfo, so beyond the name and id only KEY_SOURCENAME
     * is added, and only if source is non-empty.
     */
    public static void openSongDetailWithSource(Context context, String songName, String songId, String source) {
        AppMethodBeat.i(61079);
        openSongDetailWithExtras(context, songName, songId, 0, source, "", "");
        AppMethodBeat.o(61079);
    }

    /**
     * Same as openSongDetailWithSource but forwards playlist and rInfo; from stays 0.
     */
    public static void openSongDetailWithPlaylist(Context context, String songName, String songId, String source, String playlist, @Nullable String rInfo) {
        AppMethodBeat.i(61077);
        openSongDetailWithExtras(context, songName, songId, 0, source, playlist, rInfo);
        AppMethodBeat.o(61077);
    }

    public static void openSongDetailFrom(Context context, String songName, String songId, int from) {
        AppMethodBeat.i(61085);
        if (context == null) {
            AppMethodBeat.o(61085);
            return;
        }
        // Delegates with from, a null source and empty playlist and rInfo, so only songName,
        // songId and from_int are set.
        openSongDetailWithExtras(context, songName, songId, from, null, "", "");
        AppMethodBeat.o(61085);
    }

    public static void openSongDetail(Context context, String songName, String songId) {
        AppMethodBeat.i(61083);
        // Same extras as openSongDetailFrom with from at 0, but with no null check of its own;
        // openSongDetailWithExtras still drops a null context.
        openSongDetailWithExtras(context, songName, songId, 0, null, "", "");
        AppMethodBeat.o(61083);
    }

    /**
     * Common builder behind the four song-detail helpers. songName, songId and from_int are always
     * written; the other three only when non-empty, so callers pass "" to leave them out. Example:
     * openSongDetailWithSource(ctx, "A", "42", "search") reaches here with from 0, playlist "" and
     * rInfo "", giving songName=A, songId=42, from_int=0 and KEY_SOURCENAME=search, with no
     * source_play_list or r_info.
     */
    public static void openSongDetailWithExtras(Context context, String songName, String songId, int from, String source, @Nullable String playlist, @Nullable String rInfo) {
        AppMethodBeat.i(61089);
        if (context == null) {
            AppMethodBeat.o(61089);
            return;
        }
        Intent intent = new Intent(context, SingSongDetailActivity.class);
        intent.putExtra("songName", songName);
        intent.putExtra("songId", songId);
        intent.putExtra("from_int", from);
        if (!StringUtils.isEmpty(source)) {
            intent.putExtra("KEY_SOURCENAME", source);
        }
        if (!StringUtils.isEmpty(playlist)) {
            intent.putExtra("source_play_list", playlist);
        }
        if (!StringUtils.isEmpty(rInfo)) {
            intent.putExtra("r_info", rInfo);
        }
        startActivityIntent(context, intent);
        AppMethodBeat.o(61089);
    }

    /**
     * Fixed isSign false and an empty source, so the result is the plain singer-song link with no
     * page source added.
     */
    public static void openRecordingUrl(Context context, String route, String username, int rankType) {
        AppMethodBeat.i(61090);
        openRecordingUrlWithSource(context, route, username, rankType, false, "");
        AppMethodBeat.o(61090);
    }

    /**
     * Builds the singer-song deep link from route, username, rankType and isSign, then appends
     * source through PageSourceHelper.addPageSource only when it is non-empty; the final URL goes
     * to LinkRouter. With source "" the URL stays exactly as getSingerSongUrl returned it.
     */
    public static void openRecordingUrlWithSource(Context context, String route, String username, int rankType, boolean isSign, String source) {
        AppMethodBeat.i(61093);
        if (context == null) {
            AppMethodBeat.o(61093);
            return;
        }
        String url = DeepLinkUtils.getSingerSongUrl(route, username, rankType, isSign);
        if (!StringUtils.isEmpty(source)) {
            url = PageSourceHelper.addPageSource(url, source);
        }
        LinkRouter.INSTANCE.openWithDefault(context, url);
        AppMethodBeat.o(61093);
    }

    /**
     * Three-way choice on the current user: with nobody signed in nothing opens, a VIP gets
     * AlreadyVipActivity, and anyone else goes to the recharge link through openVipPurchase. Each
     * branch closes the tracing pair itself because there is no shared exit after the if chain.
     */
    public static void openVipOrPurchase(Context context) {
        AppMethodBeat.i(61181);
        UserManager userManager = UserManager.INSTANCE;
        if (userManager.getCurrentUser() == null) {
            AppMethodBeat.o(61181);
        } else if (userManager.isVip()) {
            Intent intent = new Intent(context, AlreadyVipActivity.class);
            startActivityIntent(context, intent);
            AppMethodBeat.o(61181);
        } else {
            openVipPurchase(context);
            AppMethodBeat.o(61181);
        }
    }

    /**
     * Goes straight to the recharge link with no sign-in or VIP check; openVipOrPurchase is the
     * entry that checks first.
     */
    public static void openVipPurchase(Context context) {
        AppMethodBeat.i(61179);
        LinkRouter.INSTANCE.openWithDefault(context, DeepLinkUtils.Companion.getVipRechargeUrl());
        AppMethodBeat.o(61179);
    }

    /**
     * Same extras as openProfile plus the logBean extra.
     */
    public static void openProfileWithLog(Context context, String uid, LogRecordBean logBean) {
        AppMethodBeat.i(61172);
        if (context == null) {
            AppMethodBeat.o(61172);
            return;
        }
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("logBean", logBean);
        intent.putExtra("userId", uid);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61172);
    }

    public static void openProfile(Context context, String uid) {
        AppMethodBeat.i(61177);
        if (context == null) {
            AppMethodBeat.o(61177);
            return;
        }
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("userId", uid);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61177);
    }

    /**
     * id is written as a long under key_recording_id, the same key and type openSongEdit uses for
     * its screen.
     */
    public static void openSaveLocalPost(Context context, long id) {
        AppMethodBeat.i(61183);
        Intent intent = new Intent(context, SaveLocalPostActivity.class);
        intent.putExtra("key_recording_id", id);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61183);
    }

    public static void openSongEdit(Context context, long id) {
        AppMethodBeat.i(61186);
        Intent intent = new Intent(context, SongEditActivity.class);
        intent.putExtra("key_recording_id", id);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61186);
    }

    public static void openClearRecordingCache(Context context) {
        AppMethodBeat.i(61189);
        Intent intent = new Intent(context, ClearRecordingCacheActivity.class);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61189);
    }

    /**
     * The interactor is an object reference that cannot travel in Intent extras, so it is handed
     * over through the static AlbumAddActivity.sTempInteractor, set before the start; a later call
     * overwrites the previous one. overridePendingTransition(0, 0) turns off the opening animation
     * and Android applies it only right after a start, so it must stay after startActivityIntent.
     * Non-Activity contexts keep the default animation.
     */
    public static void openAlbumAdd(Context context, AlbumAddActivity.AlbumAddInteractor interactor) {
        AppMethodBeat.i(61192);
        AlbumAddActivity.sTempInteractor = interactor;
        Intent intent = new Intent(context, AlbumAddActivity.class);
        startActivityIntent(context, intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
        AppMethodBeat.o(61192);
    }

    /**
     * Opens the album of the local user, whose id comes from the LocalModel held by
     * AppComponentHolder.
     */
    public static void openAlbum(Context context, AlbumExtra extra) {
        AppMethodBeat.i(61163);
        openAlbumForUser(context, AppComponentHolder.get().getLocalModel().getUserId(), extra);
        AppMethodBeat.o(61163);
    }

    /**
     * param_user_id and param_extra carry the album owner and the AlbumExtra.
     */
    public static void openAlbumForUser(Context context, String userId, AlbumExtra extra) {
        AppMethodBeat.i(61164);
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra("param_user_id", userId);
        intent.putExtra("param_extra", extra);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61164);
    }

    /**
     * Delegates to PicassoActivity.openPhoto with no draft, passing only the image list and save
     * directory; openCaptureImageDraft passes only the draft, and openCaptureImageDraftWithPhotos
     * passes the draft and the list.
     */
    public static void openPhotoList(Context context, List<String> imageList, String saveDir) {
        AppMethodBeat.i(61159);
        PicassoActivity.openPhoto(context, null, imageList, saveDir);
        AppMethodBeat.o(61159);
    }

    /**
     * Hands the capture info to PicassoActivity's own starter; no intent is built here.
     */
    public static void openCaptureInfo(Context context, CaptureInfo info) {
        AppMethodBeat.i(61160);
        PicassoActivity.openCaptureInfo(context, info);
        AppMethodBeat.o(61160);
    }

    public static void openCaptureImageDraft(Context context, CaptureImageDraftInfo info) {
        AppMethodBeat.i(61153);
        PicassoActivity.openPhoto(context, info, null, null);
        AppMethodBeat.o(61153);
    }

    public static void openCaptureImageDraftWithPhotos(Context context, CaptureImageDraftInfo info, List<String> imageList) {
        AppMethodBeat.i(61155);
        PicassoActivity.openPhoto(context, info, imageList, null);
        AppMethodBeat.o(61155);
    }

    /**
     * Video drafts go through PicassoActivity.openVideo rather than openPhoto.
     */
    public static void openCaptureVideoDraft(Context context, CaptureVideoDraftInfo info) {
        AppMethodBeat.i(61161);
        PicassoActivity.openVideo(context, info);
        AppMethodBeat.o(61161);
    }

    /**
     * Opens only when mediaBean reports a video; any other media opens nothing. mediaBean must be
     * non-null because isVideo is called on it first.
     */
    public static void openPublishMediaVideo(Context context, PublishMediaBean mediaBean) {
        AppMethodBeat.i(61151);
        if (mediaBean.isVideo()) {
            PicassoActivity.openVideo(context, mediaBean);
        }
        AppMethodBeat.o(61151);
    }

    public static void openPublishFailed(Context context) {
        AppMethodBeat.i(61169);
        Intent intent = new Intent(context, PublishFailedActivity.class);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61169);
    }

    /**
     * putParcelableArrayListExtra accepts only an ArrayList, hence the raw cast: callers must pass
     * an actual ArrayList instance or the cast throws ClassCastException. photoToShow goes in a
     * separate extra.
     */
    public static void openProfileAlbum(Context context, List<UserAlbum.UserAlbumPhoto> photoOffset, UserAlbum.UserAlbumPhoto photoToShow) {
        AppMethodBeat.i(61168);
        Intent intent = new Intent(context, ProfileTabAlbumActivity.class);
        intent.putParcelableArrayListExtra("param_user_photo_list", (ArrayList) photoOffset);
        intent.putExtra("param_user_photo_to_show", photoToShow);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61168);
    }

    /**
     * Waits for a result, which only an Activity can receive, so any other context returns without
     * opening anything. The result is delivered to that activity's onActivityResult under
     * requestCode. isFamiliy is written as a boolean under "from", and familiyId may be null.
     */
    public static void openSelectArea(Context context, boolean isFamiliy, int requestCode, @Nullable String familiyId) {
        AppMethodBeat.i(61175);
        if (context == null) {
            AppMethodBeat.o(61175);
            return;
        }
        if (context instanceof Activity) {
            Intent intent = new Intent(context, SelectAreaActivity.class);
            intent.putExtra("from", isFamiliy);
            intent.putExtra("familyId", familiyId);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
        AppMethodBeat.o(61175);
    }

    /**
     * Acts only when LocalModel holds a pending link: it clears the link first, then opens
     * MainActivity. With no pending link nothing happens.
     */
    public static void logoutAndOpenMain(Context context) {
        AppMethodBeat.i(61149);
        if (context == null) {
            AppMethodBeat.o(61149);
            return;
        }
        LocalModel localModel = AppComponentHolder.get().getLocalModel();
        if (localModel.getPendingLink() != null) {
            localModel.setPendingLink(null);
            openMain(context);
        }
        AppMethodBeat.o(61149);
    }

    /**
     * Opens the content screen for a video tweet, unwrapping reposts first. It returns early when
     * there is neither an id nor a tweet, when the container is null even if an id was given, and
     * when no tweet is left after unwrapping. Example: tweetId null and a container whose tweet
     * has type "repost" wrapping tweet T with one video; T goes into a new container, tweetId
     * becomes T's id, and ContentActivity starts with that container.
     */
    public static void openTweetContent(Context context, @Nullable String tweetId, @Nullable TweetContainerBean tweetContainerBean, @Nullable TweetTrendLogBean trendLog1, @Nullable String pageSource) {
        AppMethodBeat.i(61196);
        if (tweetId == null && (tweetContainerBean == null || tweetContainerBean.getTweetBean() == null)) {
            AppMethodBeat.o(61196);
            return;
        }
        if (tweetContainerBean == null) {
            AppMethodBeat.o(61196);
            return;
        }
        TweetContainerBean containerBean = tweetContainerBean;
        TweetBean tweetBean = tweetContainerBean.getTweetBean();
        // A repost is replaced by the tweet it wraps, so the screen shows the inner tweet; a
        // repost with no inner tweet ends at the null check below.
        if (tweetBean != null && "repost".equals(tweetBean.getTweetType())) {
            containerBean = new TweetContainerBean("", "", tweetBean.getRepost());
            tweetBean = containerBean.getTweetBean();
        }
        if (tweetBean == null) {
            AppMethodBeat.o(61196);
            return;
        }
        // Only a missing id is filled in, from the tweet after unwrapping; a tweetId given by the
        // caller is kept even for a repost.
        if (tweetId == null) {
            tweetId = tweetBean.getTweetId();
        }
        // A null or empty video list opens nothing; only the container is passed on to
        // ContentActivity.
        boolean hasVideo = tweetBean.getVideos() != null && tweetBean.getVideos().size() > 0;
        if (hasVideo) {
            VideoRespBean videoBean = tweetBean.getVideos().get(0);
            ContentActivity.Companion.startWithContainer(context, tweetId, containerBean, false, trendLog1, null, pageSource, false);
        }
        AppMethodBeat.o(61196);
    }

    /**
     * Sets the class loader used when these extras are unparcelled from this Intent, so the
     * SMMediaBean under "container data" resolves to its class. That key contains a space and the
     * reader must match it exactly.
     */
    public static void openRecommendSongs(Context context, SMMediaBean container, String source) {
        AppMethodBeat.i(61215);
        Intent intent = new Intent(context, SMSongsRecommendActivity.class);
        intent.setExtrasClassLoader(SMMediaBean.class.getClassLoader());
        intent.putExtra("KEY_SOURCENAME", source);
        intent.putExtra("container data", container);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61215);
    }

    /**
     * Calls startActivity itself rather than startActivityIntent, so none of that helper's
     * handling applies here: no null check, no NEW_TASK flag for non-Activity contexts and no
     * catch.
     */
    public static void openDrafts(Context context) {
        AppMethodBeat.i(61218);
        Intent intent = new Intent(context, DraftsActivity.class);
        context.startActivity(intent);
        AppMethodBeat.o(61218);
    }

    /**
     * Asynchronous: the method returns after subscribing, and the contest screen opens later only
     * if the login check emits true; false opens nothing. The callback has its own tracing pair
     * because it runs outside this method's bracket. from is written under SOURCE.
     */
    public static void openContestAfterLogin(Context context, String from) {
        AppMethodBeat.i(61222);
        new RxTempUserHelper(context).requestLoginStatus(false, null).subscribe(isLogin -> {
            AppMethodBeat.i(61254);
            if (isLogin) {
                Intent intent = new Intent(context, ContestActivity.class);
                intent.putExtra("SOURCE", from);
                startActivityIntent(context, intent);
            }
            AppMethodBeat.o(61254);
        });
        AppMethodBeat.o(61222);
    }

    /**
     * Prefers the income page. When income is enabled and an income URL is set, that URL opens
     * through openIncomePage and the method returns; otherwise the recharge deep link opens
     * through LinkRouter. For example, isIncomeEnabled true with an empty URL still falls through
     * to the recharge link.
     */
    public static void openDiamonds(Context context, int source) {
        String propsUrl;
        AppMethodBeat.i(61212);
        LocalModel localModel = AppComponentHolder.get().getLocalModel();
        if (!localModel.isIncomeEnabled() || TextUtils.isEmpty(localModel.getIncomeUrl())) {
            Logger.debug("ActivityJumpUtil", "Jump to diamonds!!!");
            propsUrl = DeepLinkUtils.getRechargeUrl();
        } else {
            openIncomePage(context, localModel.getIncomeUrl());
            AppMethodBeat.o(61212);
            return;
        }
        LinkRouter.INSTANCE.openWithDefault(context, propsUrl);
        AppMethodBeat.o(61212);
    }

    /**
     * The songs of one singer. from is the entry the page was opened from (KTV and live entries get
     * their own list), isNewData picks the newer song list.
     */
    public static void launchArtist(Context context, String name, String singerId, int from, boolean isNewData, @Nullable String playList) {
        // from and isNewData are written as strings, so from 3 becomes "3" and true becomes
        // "true". The receiver must read them with getStringExtra, because getIntExtra or
        // getBooleanExtra would return their defaults.
        Intent intent = new Intent(context, SingerSongListActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("singerId", singerId);
        intent.putExtra("from", String.valueOf(from));
        intent.putExtra("isNewData", String.valueOf(isNewData));
        if (!StringUtils.isEmpty(playList)) {
            intent.putExtra("source_play_list", playList);
        }
        startActivityIntent(context, intent);
    }

    /**
     * source is written as a String under "from", unlike the int "from" written by openTagSongList
     * and the star and wealth ranking helpers.
     */
    public static void openSortSingers(Context context, String actionTitle, String actionUrl, String source, @Nullable String playList) {
        AppMethodBeat.i(61247);
        Intent intent = new Intent(context, SortSingersActivity.class);
        intent.putExtra("actionTitle", actionTitle);
        intent.putExtra("actionUrl", actionUrl);
        intent.putExtra("from", source);
        if (!StringUtils.isEmpty(playList)) {
            intent.putExtra("source_play_list", playList);
        }
        startActivityIntent(context, intent);
        AppMethodBeat.o(61247);
    }

    public static void openCategorySongList(Context context, String actionTitle, String actionUrl, @Nullable String playList) {
        AppMethodBeat.i(61248);
        // The default source is the string "0".
        openCategorySongListWithSource(context, actionTitle, actionUrl, playList, "0");
        AppMethodBeat.o(61248);
    }

    /**
     * actionUrl is written under category_id, not under actionUrl as in openSortArtist and
     * openSortSingers.
     */
    public static void openCategorySongListWithSource(Context context, String actionTitle, String actionUrl, @Nullable String playList, String source) {
        AppMethodBeat.i(61250);
        Intent intent = new Intent(context, CategorySongListActivity.class);
        intent.putExtra("actionTitle", actionTitle);
        intent.putExtra("category_id", actionUrl);
        intent.putExtra("from", source);
        if (!StringUtils.isEmpty(playList)) {
            intent.putExtra("source_play_list", playList);
        }
        startActivityIntent(context, intent);
        AppMethodBeat.o(61250);
    }

    /**
     * rankType travels as an int under rank_type.
     */
    public static void openProfileGiftRank(Context context, String userId, int rankType) {
        AppMethodBeat.i(61065);
        Intent intent = new Intent(context, ProfileGiftRankActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("rank_type", rankType);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61065);
    }

    /**
     * Adds category_title and gift_rank_count to the openProfileGiftRank extras; count is a String
     * here.
     */
    public static void openProfileGiftRankWithCategory(Context context, String userId, int rankType, String category, String count) {
        AppMethodBeat.i(61066);
        Intent intent = new Intent(context, ProfileGiftRankActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("rank_type", rankType);
        intent.putExtra("category_title", category);
        intent.putExtra("gift_rank_count", count);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61066);
    }

    public static void openProfileSearch(Context context, String userId) {
        AppMethodBeat.i(61252);
        Intent intent = new Intent(context, ProfileSearchActivity.class);
        intent.putExtra("userId", userId);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61252);
    }

    /**
     * Star and wealth rankings share StarLightRankActivity and differ in rank_type, 1 here and 2
     * in openWealthRanking, along with the entity under data. An empty userId is logged and then
     * stops the open.
     */
    public static void openStarRanking(Context context, String userId, StarRankingEntity starRankingEntity, int from) {
        AppMethodBeat.i(61228);
        Logger.debug("ActivityJumpUtil", "Jump to star ranking!!!userId=" + userId);
        if (TextUtils.isEmpty(userId)) {
            AppMethodBeat.o(61228);
            return;
        }
        Intent intent = new Intent(context, StarLightRankActivity.class);
        intent.putExtra("data", starRankingEntity);
        intent.putExtra("rank_type", 1);
        intent.putExtra("userId", userId);
        intent.putExtra("from", from);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61228);
    }

    /**
     * Same as openStarRanking, but with rank_type 2 and the wealth entity under data.
     */
    public static void openWealthRanking(Context context, String userId, WealthRankingEntity wealthRankingEntity, int from) {
        AppMethodBeat.i(61232);
        Logger.debug("ActivityJumpUtil", "Jump to wealth ranking!!!userId=" + userId);
        if (TextUtils.isEmpty(userId)) {
            AppMethodBeat.o(61232);
            return;
        }
        Intent intent = new Intent(context, StarLightRankActivity.class);
        intent.putExtra("data", wealthRankingEntity);
        intent.putExtra("rank_type", 2);
        intent.putExtra("userId", userId);
        intent.putExtra("from", from);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61232);
    }

    /**
     * nextStep is passed through unchanged under next_step, the same key openNuxPreferCountry
     * uses.
     */
    public static void openNuxLanguage(Context context, String nextStep) {
        AppMethodBeat.i(61237);
        Intent intent = new Intent(context, NuxLanguageActivity.class);
        intent.putExtra("next_step", nextStep);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61237);
    }

    public static void openNuxPreferCountry(Context context, String nextStep) {
        AppMethodBeat.i(61241);
        Intent intent = new Intent(context, NuxPreferCountryActivity.class);
        intent.putExtra("next_step", nextStep);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61241);
    }

    /**
     * The recording and star data are not put in the intent but written into the GiftRankHolder
     * singleton. That update must stay before startActivityIntent so the holder is filled when the
     * screen starts; only the ids and from go in extras.
     */
    public static void openRecordingGiftRank(Context context, String uid, String audioID, Recordings recordings, Recordings.StarBean starBean, int from) {
        AppMethodBeat.i(61234);
        Logger.debug("ActivityJumpUtil", "Jump to recording gift rank!!!");
        Intent intent = new Intent(context, GiftRankActivity.class);
        intent.putExtra("recordingId", audioID);
        intent.putExtra("userId", uid);
        intent.putExtra("from", from);
        GiftRankActivity.GiftRankHolder.getInstance().update(recordings, starBean);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61234);
    }

    /**
     * One screen serves three entity types: data_type 3 marks a RegionRankEntity, 2 a
     * ShareRecordingEntity (openShareWorkChart) and 1 a WorkChartEntity (openWorkChart). The
     * receiver must read data_type to know which class the data extra holds.
     */
    public static void openRegionWorkChart(Context context, RegionRankEntity entity, LogRecordBean logRecordBean) {
        AppMethodBeat.i(61054);
        Intent intent = new Intent(context, WorkChartActivity.class);
        intent.putExtra("data", entity);
        intent.putExtra("data_type", 3);
        intent.putExtra("logBean", logRecordBean);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61054);
    }

    public static void openShareWorkChart(Context context, ShareRecordingEntity entity, LogRecordBean logRecordBean) {
        AppMethodBeat.i(61060);
        Intent intent = new Intent(context, WorkChartActivity.class);
        intent.putExtra("data", entity);
        intent.putExtra("data_type", 2);
        intent.putExtra("logBean", logRecordBean);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61060);
    }

    public static void openWorkChart(Context context, WorkChartEntity entity, LogRecordBean logRecordBean) {
        AppMethodBeat.i(61056);
        Intent intent = new Intent(context, WorkChartActivity.class);
        intent.putExtra("data", entity);
        intent.putExtra("data_type", 1);
        intent.putExtra("logBean", logRecordBean);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61056);
    }

    /**
     * Unlike WorkChartActivity, this chart screen and the collab, friend and user chart screens
     * below each get one entity type, so only data and logBean are written and no data_type.
     */
    public static void openPictureChart(Context context, PictureChartEntity entity, LogRecordBean logRecordBean) {
        AppMethodBeat.i(61058);
        Intent intent = new Intent(context, PictureChartActivity.class);
        intent.putExtra("data", entity);
        intent.putExtra("logBean", logRecordBean);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61058);
    }

    public static void openCollabChart(Context context, CollabChartEntity entity, LogRecordBean logRecordBean) {
        AppMethodBeat.i(61062);
        Intent intent = new Intent(context, CollabChartActivity.class);
        intent.putExtra("data", entity);
        intent.putExtra("logBean", logRecordBean);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61062);
    }

    public static void openFriendChart(Context context, FriendChartEntity entity, LogRecordBean logRecordBean) {
        AppMethodBeat.i(61067);
        Intent intent = new Intent(context, FriendChartActivity.class);
        intent.putExtra("data", entity);
        intent.putExtra("logBean", logRecordBean);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61067);
    }

    public static void openUserChart(Context context, UserChartEntity entity, LogRecordBean logRecordBean) {
        AppMethodBeat.i(61064);
        Intent intent = new Intent(context, UserChartActivity.class);
        intent.putExtra("data", entity);
        intent.putExtra("logBean", logRecordBean);
        startActivityIntent(context, intent);
        AppMethodBeat.o(61064);
    }
}
