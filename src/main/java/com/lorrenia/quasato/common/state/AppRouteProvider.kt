/*
 * Maps a URI path plus loosely typed positional arguments onto calls into the app's own helpers
 * for screens, logging, sharing, recording, purchase and playback, under the provider name "app".
 * onInit runs three setup steps in a fixed order: language setup, then an activity lifecycle
 * tracker, then the module databases. call lowercases the path and picks a branch by string match.
 * Each branch casts its arguments to the types its target expects, then either returns the
 * target's result or falls through to a final Unit. Paths that match no branch return null.
 */
package com.lorrenia.quasato.common.state

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.horadrim.android.sargam.R
import app.route.RouteBuilder
import com.quasato.app.model.GetUserSongResponse
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturefacade.bean.CaptureImageDraftInfo
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.quasato.lorrenia.capturefacade.bean.CaptureVideoDraftInfo
import com.tencent.bugly.crashreport.CrashReport
import com.lorrenia.common.view.tag.MultiTagTextView
import com.lorrenia.framework.App
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.throttle.RouteCaller
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.log.page.PageSourceProvider
import com.lorrenia.framework.router.provider.RouteProvider
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.RouteUtils
import com.lorrenia.framework.utils.dialog.DialogUtils
import com.lorrenia.framework.utils.rx.BaseObserver
import com.lorrenia.quasato.purchase.manager.GoldManager
import com.lorrenia.recorder.recorderlib.preview.ui.SongEditActivity
import com.lorrenia.recorderinterfacelib.bean.LogPublishReasonEntity
import com.lorrenia.recorderinterfacelib.bean.PublishMediaBean
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.activity.SearchActivity
import com.lorrenia.quasato.activity.childrenprotect.CheckAgeActivity
import com.lorrenia.quasato.analytics.AnalyticsTracker
import com.lorrenia.quasato.api.ErrorReporter
import com.lorrenia.quasato.chat.ChatRecordingHelper
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.common.OAuthHeaderBuilder
import com.lorrenia.quasato.common.LanguageHelper
import com.lorrenia.quasato.common.SMAppDataUtils
import com.lorrenia.quasato.common.STMediaException
import com.lorrenia.quasato.common.log.LogUploader
import com.lorrenia.quasato.common.power.PowerInfoSdk
import com.lorrenia.quasato.contentclassify.atuser.ui.AtUserActivity
import com.lorrenia.quasato.contentclassify.topic.search.ui.TopicSearchActivity
import com.lorrenia.quasato.invite.ContentConfigLoader
import com.lorrenia.quasato.discover.FamilyEventFragment
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.connect.contacts.ContactsConnector
import com.lorrenia.quasato.general.album.AlbumExtra
import com.lorrenia.quasato.diagnostics.SchemeRouter
import com.lorrenia.quasato.general.db.DbInitializer
import com.lorrenia.quasato.push.database.initDatabase
import com.lorrenia.quasato.uploader.db.initialize as initUploaderDatabase
import com.lorrenia.quasato.general.bean.PublishRecordBean
import com.lorrenia.quasato.general.bean.RoomEditSongBean
import com.lorrenia.quasato.general.bean.SMMediaBean
import com.lorrenia.quasato.general.bean.SongBean
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.lorrenia.quasato.growth.purse.TaskRewardManager
import com.lorrenia.quasato.helper.ApiLoggingConfig
import com.lorrenia.quasato.helper.JumpUtils
import com.lorrenia.quasato.diagnostics.WatermarkGenerator
import com.lorrenia.quasato.helper.PushRInfoTracker
import com.lorrenia.quasato.diagnostics.ServerTimeManager
import com.lorrenia.quasato.diagnostics.TagStyler
import com.lorrenia.quasato.ktvinterfacelib.KtvRouter
import com.lorrenia.quasato.live.model.LiveModel
import com.lorrenia.quasato.liveinterfacelib.LiveRouter2
import com.lorrenia.quasato.liveforeground.LiveForegroundMonitor
import com.lorrenia.quasato.lofter.detail.activity.PictureDetailViewActivity
import com.lorrenia.quasato.lofter.post.activity.CapturePostActivity
import com.lorrenia.quasato.mixrecord.ui.MixRecordActivity
import com.lorrenia.quasato.page.filter.NoDisturbPages
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.playmanager.PlayFloatingController
import com.lorrenia.quasato.profile.view.ProfileAnimationManager
import com.lorrenia.quasato.publish.edit.EditRecordInfoActivity
import com.lorrenia.quasato.publish.edit.UpdateRecordInfoActivity
import com.lorrenia.quasato.publish.upload.BackgroundService
import com.lorrenia.quasato.recommend.SMSongsRecommendManager
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.quasato.cache.RecordingDispatcher
import com.lorrenia.quasato.cache.SongCacheManager
import com.lorrenia.quasato.cache.SongPlayGuard
import com.lorrenia.quasato.cache.StorageChecker

import com.lorrenia.quasato.helpers.RecordPublishManager
import com.lorrenia.quasato.reported.ReportLauncher
import com.lorrenia.quasato.share.ScreenCaptureShareDialog
import com.lorrenia.quasato.share.ShareHelper
import com.lorrenia.quasato.share.ShareRecordActivityHelper
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.ShareTaskTracker
import com.lorrenia.quasato.share.ui.LiveEndShareView
import com.lorrenia.quasato.sing.SubLibraryActivity
import com.lorrenia.quasato.test.develop.DevelopActivity
import com.lorrenia.quasato.trend.subpage.FamilyCoverFragment
import com.lorrenia.quasato.trend.subpage.FamilyMomentFragment
import com.lorrenia.quasato.trend.subpage.FamilySingFragment
import com.lorrenia.quasato.user.connect.ThirdPartyConstant
import com.lorrenia.quasato.user.guide.DownloadGuide
import com.lorrenia.quasato.web.WebPage
import com.lorrenia.quasato.web.WebPageFragment

import java.io.File
import java.util.ArrayList
import java.util.Locale

import okhttp3.Request

/**
 * Routes named requests from a URI path to the matching app actions and returns their results.
 */
class AppRouteProvider : RouteProvider {
    /**
     * Returns the constant "app". call never looks at the URI's scheme or host, only at its path.
     */
    override fun getName(): String {
        return "app"
    }

    /**
     * Runs language setup first, then the activity tracker, then the three databases. No step's
     * result is checked, so an exception in one step stops every later step from running.
     */
    override fun onInit() {
        LanguageHelper.init()
        LanguageHelper.initDefaults()
        initState()
        initComponents()
    }

    /**
     * The app's activity counter: it runs the low-priority state (type 3) once the last activity
     * is destroyed, and keeps background playback in check.
     */
    private fun initState() {
        // Registered on the application object, so the tracker receives lifecycle events for
        // activities in this process from here on. Activities created before this call are not
        // reported to it.
        App.INSTANCE.registerActivityLifecycleCallbacks(ActivityStateTracker())
    }

    /**
     * The modules' DBFlow databases, read by their DAOs: general (props, user songs), push
     * (notification records) and uploader (upload jobs).
     */
    private fun initComponents() {
        // One init call per module database. The uploader's function is imported under an alias so
        // it does not clash with the push module's initDatabase.
        DbInitializer.init()
        initDatabase()
        initUploaderDatabase()
    }

    /**
     * Matching is case-insensitive because the path and every label are lowercased, so "/GETGOLD"
     * reaches the "/getGold" branch. A null path matches no label, falls to else and returns null,
     * as any unknown path does. Arguments are read by position: a missing index throws
     * ArrayIndexOutOfBoundsException and an as cast to the wrong type throws ClassCastException.
     * By contrast, as? and getOrNull let a value be absent or mistyped and yield null instead.
     */
    override fun call(uri: Uri, vararg params: Any?): Any? {
        val message = "3 params = ${params.joinToString(",")} url = $uri"
        when (uri.path?.lowercase()) {
            "/getUserAgent".lowercase() -> {
                // Reads no arguments, so params may be empty here.
                return OAuthHeaderBuilder.getUserAgentString()
            }

            // The label comes from a constant on RouteCaller rather than a literal, so this branch
            // matches whatever that constant holds, lowercased like the others.
            RouteCaller.webUserAgentRoute.lowercase() -> {
                return CommonUtils.getWebUserAgent()
            }

            "/getAuthorizationHeader".lowercase() -> {
                // The first argument must be an OkHttp Request. Any other type throws
                // ClassCastException rather than returning null.
                return OAuthHeaderBuilder.buildOAuthHeader(params[0] as Request)
            }

            "/log/recordLog".lowercase() -> {
                // Needs five entries. The first four may be null; the map cast is unchecked, so
                // its key and value types are not verified here. The uploader adds its common
                // params to the map, so it gets a copy: callers may pass read-only maps.
                // category, page, action, label: the event's type, page, object and source.
                LogUploader.getInstance().trackEvent(
                    params[1] as String?,
                    params[0] as String?,
                    params[2] as String?,
                    params[3] as String?,
                    (params[4] as Map<String, Any?>?)?.toMutableMap()
                )
            }

            "/log/uploadLog".lowercase() -> {
                // Takes no arguments and returns Unit whatever the upload does.
                LogUploader.getInstance().upload()
            }

            "/log/registerPublicParam".lowercase() -> {
                // The key must be a non-null String. The value is passed on untyped and may be
                // null.
                LogUploader.getInstance().putParam(params[0] as String, params[1])
            }

            "/log/getPublicParam".lowercase() -> {
                return LogUploader.getInstance().getParam(params[0] as String)
            }

            "/log/getPublicParam".lowercase() -> {
                return LogUploader.getInstance().getParam(params[0] as String)
            }

            "/log/unregisterPublicParam".lowercase() -> {
                LogUploader.getInstance().removeParam(params[0] as String)
            }

            "/log/updateMaxRecordCount".lowercase() -> {
                // Requires a boxed Int. A Long such as 100L throws ClassCastException, because as
                // does not convert between boxed number types.
                LogUploader.getInstance().setMaxRecordCount(params[0] as Int)
            }

            "/config/enableApiLogging".lowercase() -> {
                return ApiLoggingConfig.enableApiLogging()
            }

            "/loadPhoneContacts".lowercase() -> {
                // Uses the application context, so the caller passes no arguments.
                return ContactsConnector.loadContacts(App.INSTANCE)
            }

            "/getDeviceLocale".lowercase() -> {
                return SMAppDataUtils.get().getDeviceLocale()
            }

            "/getWebPageFragment".lowercase() -> {
                // Both the URL String and the Boolean flag are cast to non-null types, so a null
                // in either position throws.
                return WebPageFragment.createFragment(params[0] as String, params[1] as Boolean)
            }

            "/setGold".lowercase() -> {
                // Takes a Long. Passing an Int such as 50 throws ClassCastException, since a boxed
                // Integer is not a Long.
                GoldManager.setGold(params[0] as Long)
            }

            "/getGold".lowercase() -> {
                return GoldManager.getGold()
            }

            "/web/termsofservice".lowercase() -> {
                // Appends a title query parameter taken from a string resource to the configured
                // URL. It then opens that URL with the application context and returns whatever
                // RouteUtils.open returns.
                val url: String = com.lorrenia.config.AppConfig.getTermsOfServiceUrl()
                return RouteUtils.open(
                    App.INSTANCE,
                    com.lorrenia.framework.utils2.UrlUtils.appendParams(
                        url,
                        "title", ResourceUtils.getString(R.string.terms_of_service)
                    )
                )
            }

            "/web/privacypolicy".lowercase() -> {
                val url: String = com.lorrenia.config.AppConfig.getPrivacyPolicyUrl()
                // Same shape as the terms branch above, with the privacy URL and its own title
                // resource.
                return RouteUtils.open(
                    App.INSTANCE,
                    com.lorrenia.framework.utils2.UrlUtils.appendParams(
                        url,
                        "title", ResourceUtils.getString(R.string.privacy_policy)
                    )
                )
            }

            "/jumpToMain".lowercase() -> {
                JumpUtils.jumpToMain(params[0] as Context)
            }

            "/jumpToNewMain".lowercase() -> {
                JumpUtils.jumpToNewMain(params[0] as Context)
            }

            "/jumpToFaceBookFriendActivity".lowercase() -> {
                // Reuses the third-party friends screen, selecting it with the Facebook account
                // type constant.
                JumpUtils.jumpToThirdPartyFriends(params[0] as Context, ThirdPartyConstant.TYPE_ACCOUNT.TYPE_FACEBOOK)
            }

            "/jumpToContactsFriendPage".lowercase() -> {
                JumpUtils.jumpToContactsFriendPage(params[0] as Context)
            }

            "/jumpToFollowersAct".lowercase() -> {
                // The second argument may be null and is passed on as a nullable String. The
                // following-list branch below reads the same pair.
                JumpUtils.jumpToFollowers(params[0] as Context, params[1] as String?)
            }

            "/jumpToFollowingAct".lowercase() -> {
                JumpUtils.jumpToFollowing(params[0] as Context, params[1] as String?)
            }

            "/checkNuxLanguage".lowercase() -> {
                LanguageHelper.checkNuxLanguage(
                    params[0] as Context,
                    params[1] as String?
                )
            }

            "/web/webpage".lowercase() -> {
                // Makes the same call as the "/launchWeb" branch, so either path opens the URL in
                // the app's web page with the given context.
                WebPage.launchUrl(params[0] as Context, params[1] as String?)
            }

            "/launchImageViewer".lowercase() -> {
                val context: Context = params[0] as Context
                // The second argument must be a Uri. A String path throws ClassCastException.
                PictureDetailViewActivity.startPictureDetailViewActivity(context, params[1] as Uri)
            }

            "/launchRecordSelector".lowercase() -> {
                // Needs an Activity, not just a Context, followed by two Ints.
                ChatRecordingHelper.launchSendActivity(
                    params[0] as Activity,
                    params[1] as Int,
                    params[2] as Int
                )
            }

            "/app/isAppInForeground".lowercase() -> {
                // Returns the inverse of CommonUtils.isBackground on the application context. By
                // contrast, "/isBackground" asks the same helper with the caller's context and
                // without negation.
                return !CommonUtils.isBackground(App.INSTANCE)
            }

            "/app/isPlayerFloatingWindowOpen".lowercase() -> {
                return PlayFloatingController.isFloatingEnabled()
            }

            "/replaceHashAtTagToSpanText".lowercase() -> {
                // Argument order is text, then context, then two Ints passed straight through to
                // the span builder.
                return HashTagTextUtils.buildSpannableWithColors(
                    params[0] as String,
                    params[1] as Context,
                    params[2] as Int,
                    params[3] as Int
                )
            }

            "/postCatchedException".lowercase() -> {
                // Forwards a caught Throwable to the Bugly crash reporter. The cast is non-null,
                // so a null argument throws here.
                CrashReport.postCatchedException(params[0] as Throwable)
            }

            "/addPlayActivity".lowercase() -> {
                // Takes a Class, not an instance: callers pass something like
                // SomeActivity::class.java.
                PlaybackActivityGuard.addActivity(params[0] as Class<out Activity>)
            }

            "/errorReport".lowercase() -> {
                // Only the first String is required. The second and third may be null.
                ErrorReporter.getInstance()
                    .sendReport(params[0] as String, params[1] as String?, params[2] as String?)
            }

            "/jumpToVip".lowercase() -> {
                JumpUtils.jumpToVip(params[0] as Context)
            }

            "/jumpToDiamondsActivity".lowercase() -> {
                JumpUtils.jumpToDiamonds(params[0] as Context, params[1] as Int)
            }

            "/launchWeb".lowercase() -> {
                WebPage.launchUrl(params[0] as Context, params[1] as String?)
            }

            "/jumpToAge".lowercase() -> {
                CheckAgeActivity.launch(
                    params[0] as Context,
                    params[1] as Boolean,
                    params[2] as Int
                )
            }

            "/checkFull".lowercase() -> {
                // The fourth param (the caller's source) is not needed for the storage check.
                return StorageChecker.checkFull(
                    params[0] as Activity,
                    params[1] as Boolean,
                    params[2] as Boolean
                )
            }

            "/jump2KtvSing".lowercase() -> {
                // All four arguments are required. The LogRecordBean cannot be null because the
                // cast is to a non-null type.
                com.lorrenia.quasato.ktv.sing.KtvSingLauncher.jumpToKtvSing(
                    params[0] as Context, params[1] as SongBean, params[2] as Int, params[3] as LogRecordBean
                )
            }

            "/checkSing".lowercase() -> {
                // Returns the guard's verdict. The Boolean in the third position is passed
                // straight through.
                return SongPlayGuard.checkPlayPermission(
                    params[0] as Context, params[1] as SMMediaBean, params[2] as Boolean
                )
            }

            "/getRecordDirPath".lowercase() -> {
                return RecordingDispatcher.getRecordPath(params[0] as Activity)
            }

            "/setPowerInfoSDKVersionCode".lowercase() -> {
                PowerInfoSdk.setVersionCode(params[0] as String)
            }

            "/launchSearch".lowercase() -> {
                SearchActivity.launchSearch(params[0] as Context, params[1] as Int)
            }

            "/launchSearchEditSong".lowercase() -> {
                // Same launcher as "/launchSearch", with an extra RoomEditSongBean that selects
                // the overload taking a song to edit.
                SearchActivity.launchSearch(
                    params[0] as Context,
                    params[1] as Int,
                    params[2] as RoomEditSongBean
                )
            }

            "/shareKtvRoom".lowercase() -> {
                // The second map is optional: a missing or non-map second argument becomes null
                // through getOrNull and as?. Both map casts are unchecked, so entry types are not
                // verified.
                ShareLauncher.shareRoom(
                    params[0] as Map<String, Any>, params.getOrNull(1) as? Map<String, Any>
                )
            }

            "/shareLiveRoom".lowercase() -> {
                ShareLauncher.shareLive(params[0] as LiveModel)
            }

            "/shareLiveRoomToApp".lowercase() -> {
                // Returns the launcher's result, unlike "/shareLiveRoom", which returns Unit.
                return ShareLauncher.shareLiveToApp(
                    params[0] as Activity,
                    params[1] as Int,
                    params[2] as LiveModel
                )
            }

            "/recorder/sendEventWithCustomDimensions".lowercase() -> {
                // The third argument must be a boxed Long; an Int such as 0 throws
                // ClassCastException. The dimensions map may be null, and its key and value types
                // are not checked.
                AnalyticsTracker.get(
                    params[0] as Context
                ).sendEventWithCustomDimensions(
                    params[1] as String?,
                    params[2] as String?,
                    params[3] as Long,
                    params[4] as Map<String?, String?>?
                )
            }

            "/recorder/jump2UpdateRecordInfoActivity".lowercase() -> {
                UpdateRecordInfoActivity.open(
                    params[0] as Context,
                    params[1] as Boolean,
                    params[2] as String,
                    params[3] as PublishRecordBean
                )
            }

            "/recorder/jump2EditRecordInfoActivity".lowercase() -> {
                // Same target family as the previous branch, but without the String argument.
                EditRecordInfoActivity.open(
                    params[0] as Context,
                    params[1] as Boolean,
                    params[2] as PublishRecordBean
                )
            }

            "/recorder/jump2SongRecordingAvt".lowercase() -> {
                // The media and page source use as?, so a null or mistyped second or third
                // argument reaches doPlaySong as null instead of throwing. Both positions must
                // still exist in the array.
                SongPlayGuard.doPlaySong(
                    params[0] as Context,
                    params[1] as? SMMediaBean,
                    params[2] as? PageSourceProvider
                )
            }

            "/recorder/jump2MainActivityIfNecessary".lowercase() -> {
                JumpUtils.jumpToMainIfNecessary(params[0] as Context)
            }

            "/recorder/jump2PicassoActivity".lowercase() -> {
                // Chooses the Picasso entry by the runtime type of the second argument, testing in
                // order, and the first match wins. A value matching none of the five types opens
                // nothing, and the call still returns Unit.
                when {
                    params[1] is PublishMediaBean -> {
                        JumpUtils.jumpToPicassoWithMedia(
                            params[0] as Context, (params[1] as PublishMediaBean)
                        )
                    }

                    params[1] is CaptureVideoDraftInfo -> {
                        JumpUtils.jumpToPicassoWithVideoDraft(
                            params[0] as Context, (params[1] as CaptureVideoDraftInfo)
                        )
                    }

                    params[1] is CaptureImageDraftInfo -> {
                        // An image draft with a non-null third argument uses the images overload
                        // with that list. If the third argument is absent or null, only the draft
                        // is opened.
                        if (params.getOrNull(2) != null) {
                            JumpUtils.jumpToPicassoWithImages(
                                params[0] as Context,
                                params[1] as CaptureImageDraftInfo,
                                params[2] as List<String>
                            )
                        } else {
                            JumpUtils.jumpToPicassoWithImageDraft(
                                params[0] as Context,
                                params[1] as CaptureImageDraftInfo
                            )
                        }
                    }

                    // The List check cannot see element types, so any list passes and the cast to
                    // List<String> is unchecked. For example, (ctx, listOf("a.jpg"), "t") calls
                    // jumpToPicassoWithImageList, while (ctx, listOf("a.jpg")) calls the images
                    // overload with a null draft.
                    params[1] is List<*> -> {
                        if (params.getOrNull(2) != null) {
                            JumpUtils.jumpToPicassoWithImageList(
                                params[0] as Context,
                                params[1] as List<String>,
                                params[2] as String
                            )
                        } else {
                            JumpUtils.jumpToPicassoWithImages(
                                params[0] as Context,
                                null as CaptureImageDraftInfo?,
                                params[1] as List<String>
                            )
                        }
                    }

                    params[1] is CaptureInfo -> {
                        val captureInfo = params[1] as? CaptureInfo
                        if (captureInfo != null) {
                            // Type 1 goes to CapturePostActivity; any other type, for example 2,
                            // opens Picasso with the capture unchanged.
                            if (captureInfo.type != 1) {
                                JumpUtils.jumpToPicassoWithCapture(
                                    params[0] as Context,
                                    params[1] as CaptureInfo
                                )
                            } else {
                                // The source is written on the caller's own object, so the caller
                                // sees the changed field after this call returns.
                                captureInfo.captureSource = "deeplink"
                                CapturePostActivity.open(
                                    params[0] as Context,
                                    captureInfo
                                )
                            }
                        } else {
                            return null
                        }
                    }
                }
            }

            "/recorder/jumpAt".lowercase() -> {
                AtUserActivity.openForResult(params[0] as Activity, params[1] as Int, "light")
            }

            "/recorder/jumpTopic".lowercase() -> {
                TopicSearchActivity.openForResult(params[0] as Activity, params[1] as Int, "light")
            }

            "/recorder/recordingDraftTransfer".lowercase() -> {
                RecordPublishManager.migrateLegacyDrafts()
            }

            "/recorder/jumpSaveDraft".lowercase() -> {
                RecordPublishManager.saveCapture(
                    params[0] as com.lorrenia.baserecord.listener.RecordExportCallback,
                    params[1] as CaptureInfo
                )
            }

            "/recorder/jumpPublishVideo".lowercase() -> {
                // Same callback and capture as "/recorder/jumpSaveDraft", plus a required third
                // String.
                RecordPublishManager.publishCapture(
                    params[0] as com.lorrenia.baserecord.listener.RecordExportCallback,
                    params[1] as CaptureInfo,
                    params[2] as String
                )
            }

            "/recorder/jump2PublishRecording".lowercase() -> {
                RecordPublishManager.publishSongRecord(
                    params[0] as com.lorrenia.baserecord.listener.RecordExportCallback,
                    params[1] as SongRecordInfo
                )
            }

            "/recorder/jump2SaveDraftRecording".lowercase() -> {
                // The third argument is optional: if it is absent, null or not a Boolean, it
                // becomes true.
                RecordPublishManager.saveSongRecord(
                    params[0] as com.lorrenia.baserecord.listener.RecordExportCallback,
                    params[1] as SongRecordInfo,
                    (params.getOrNull(2) as? Boolean) ?: true
                )
            }

            "/recorder/putSaveDraftRecording".lowercase() -> {
                RecordPublishManager.putDraftNotification()
            }

            "/recorder/jump2SaveDraftRecordingOld".lowercase() -> {
                JumpUtils.jumpToSaveDraftRecordingOld(
                    params[0] as Context, params[1] as Long
                )
            }

            "/recorder/jumpMixRecord".lowercase() -> {
                // The context must be an Activity, since the same object later starts the intent.
                // The extra keys are literals that the receiving screen must read under the same
                // names, and mix_record_type is always 0 on this path.
                val intent = Intent(params[0] as Activity, MixRecordActivity::class.java)
                intent.putExtra("key_bgm_model", params[1] as CaptureAudioModel)
                intent.putExtra("promotion_id", params[2] as String)
                intent.putExtra("key_props_id", params[3] as String)
                intent.putExtra("mix_record_type", 0)
                (params[0] as Activity).startActivity(intent)
            }

            "/recorder/jump2AlbumActivity".lowercase() -> {
                JumpUtils.jumpToAlbum(
                    params[0] as Context,
                    params[1] as AlbumExtra
                )
            }

            "/recorder/userId/jump2AlbumActivity".lowercase() -> {
                JumpUtils.jumpToUserAlbum(
                    params[0] as Context,
                    params[1] as String,
                    params[2] as AlbumExtra
                )
            }

            "/recorder/startActionPublic".lowercase() -> {
                // The id must be a Long. An Int throws ClassCastException.
                BackgroundService.startPublish(
                    params[0] as Context, params[1] as Long
                )
            }

            "/recorder/jump2RecommendActivity".lowercase() -> {
                JumpUtils.jumpToRecommend(
                    params[0] as Context, params[1] as SMMediaBean, params[2] as String
                )
            }

            "/recorder/jump2DraftsActivityWithAction".lowercase() -> {
                JumpUtils.jumpToDraftsWithAction(params[0] as Context)
            }

            "/recorder/jump2CapturePostActivity".lowercase() -> {
                // A null or non-CaptureInfo second argument is passed on to open as null. Only a
                // real capture gets its source set to "deeplink".
                val captureInfo = params[1] as? CaptureInfo
                if (captureInfo != null) {
                    captureInfo.captureSource = "deeplink"
                }
                CapturePostActivity.open(
                    params[0] as Context, captureInfo
                )
            }

            "/recorder/onPublishFinish".lowercase() -> {
                // The first two arguments are a Boolean and a Long. The reason entity is built
                // with false in its first field and the third and fourth arguments as its two
                // Strings.
                BackgroundService.logPublishResult(
                    params[0] as Boolean, params[1] as Long, LogPublishReasonEntity(
                        false, params[2] as String, params[3] as String
                    )
                )
            }

            "/recorder/logExceptionToServer".lowercase() -> {
                // Joins the two strings with a colon and a space. Null parts print as "null", so
                // (null, "timeout") gives "null: timeout".
                CommonUtils.logExceptionToServer(
                    STMediaException(
                        "${params[0] as String?}: ${params[1] as String?}"
                    )
                )
            }

            "/recorder/launchSearch".lowercase() -> {
                // Passes a fixed search type of 14 instead of reading one, with the caller's
                // String as the third argument.
                SearchActivity.launchSearch(
                    params[0] as Context, 14, params[1] as String
                )
            }

            "/recorder/getSongData".lowercase() -> {
                return SongCacheManager.getSongResponse(params[0] as String)
            }

            "/recorder/saveSongData".lowercase() -> {
                return SongCacheManager.saveSongResponse(
                    params[0] as String, params[1] as GetUserSongResponse
                )
            }

            "/recorder/cleanRecordFile".lowercase() -> {
                // Passes the File to FileUtils.deleteRecursively. Its result is dropped, and the
                // route returns Unit.
                FileUtils.deleteRecursively(params[0] as File)
            }

            "/recorder/isHaveSongRecommend".lowercase() -> {
                return SMSongsRecommendManager.getInstance().hasSongs()
            }

            "/recorder/prepareLoadSongsRecommendDatas".lowercase() -> {
                SMSongsRecommendManager.getInstance().loadSongs()
            }

            "/recorder/prepareLoadAdDatas".lowercase() -> {
                SMSongsRecommendManager.getInstance().prepareLoadAdDatas()
            }

            "/recorder/songDetail".lowercase() -> {
                // The song detail arrives through the observer, not the return value. The route
                // returns Unit as soon as loadSongDetail returns, and the observer's generic type
                // is not checked by the cast.
                QuasaToApplication.getApplicationComponent().apiClient
                    .loadSongDetail(
                        params[0] as String,
                        params[1] as BaseObserver<com.lorrenia.quasato.sing.bean.SongBean>
                    )
            }

            "/recorder/getHttpClient".lowercase() -> {
                // Returns the API client held by the application component, not a new one built
                // here.
                return QuasaToApplication.getApplicationComponent().apiClient
            }

            "/jumpToDevelopActivity".lowercase() -> {
                DevelopActivity.open(params[0] as Context)
            }

            "/jumpToReport".lowercase() -> {
                // Report type 4 needs a fifth Boolean argument, and every other type uses the
                // four-argument form. For example, (ctx, 4, id, n, true) takes the first call and
                // (ctx, 2, id, n) takes the second.
                if ((params[1] as Int) == 4) {
                    ReportLauncher.launchReport(
                        params[0] as Context,
                        params[1] as Int,
                        params[2] as String,
                        params[3] as Int,
                        params[4] as Boolean
                    )
                } else {
                    ReportLauncher.launchReport(
                        params[0] as Context,
                        params[1] as Int,
                        params[2] as String,
                        params[3] as Int
                    )
                }
            }

            "/getGAID".lowercase() -> {
                return SMAppDataUtils.get().gaid
            }

            "/setLanguageResetApp".lowercase() -> {
                // Returns the helper's result for the given Locale, while "/setAppLanguage" below
                // makes the same kind of call and returns Unit.
                return CommonUtils.setLanguageResetApp(
                    params[0] as Context, params[1] as Locale
                )
            }

            "/setAppLanguage".lowercase() -> {
                CommonUtils.setAppLanguage(params[0] as Context, params[1] as Locale)
            }

            "/isBackground".lowercase() -> {
                return CommonUtils.isBackground(params[0] as Context)
            }

            "/setLiveForegroundMonitor".lowercase() -> {
                LiveForegroundMonitor.setMonitoringEnabled(params[0] as Boolean)
            }

            "/removeShareTask".lowercase() -> {
                ShareTaskTracker.removeTask(params[0] as Activity)
            }

            "/jump2ProfileActivity".lowercase() -> {
                // The LogRecordBean may be null, but the user id String may not.
                JumpUtils.jumpToProfile(
                    params[0] as Context, params[1] as String, params[2] as LogRecordBean?
                )
            }

            "/getPushRInfo".lowercase() -> {
                return PushRInfoTracker.getPushRInfo(params[0] as Intent)
            }

            "/onPagePause".lowercase() -> {
                PushRInfoTracker.onPagePause()
            }

            "/startSelectAreaActivityWithResult".lowercase() -> {
                // The final String may be null. The Boolean and Int are required.
                JumpUtils.startSelectAreaForResult(
                    params[0] as Context,
                    params[1] as Boolean,
                    params[2] as Int,
                    params[3] as String?
                )
            }

            "/openRoute".lowercase() -> {
                // All four positions must exist, but the Int and the map use as?, so null or
                // mistyped values there reach SchemeRouter as null. The map cast is unchecked.
                return SchemeRouter.open(
                    params[0] as Context,
                    params[1] as String,
                    params[2] as? Int,
                    params[3] as? Map<String, String>
                )
            }

            "/registerRoute".lowercase() -> {
                // The second param marks a route that a guest must sign in for first (SchemeRouter.open).
                SchemeRouter.registerRouteTable(params[0] as RouteBuilder, params[1] as Boolean)
            }

            "/gatewayErrorReport".lowercase() -> {
                // The first Int picks the reporter: 0 for KTV and 1 for live. Any other value,
                // such as 2, is ignored and the call returns Unit. The map's entry types are not
                // checked by the cast.
                when (params[0] as Int) {
                    0 -> {
                        KtvRouter.reportGatewayError(params[1] as MutableMap<String, Any>)
                    }

                    1 -> {
                        LiveRouter2.reportGatewayError(params[1] as MutableMap<String, Any>)
                    }
                }
            }

            "/getGAID".lowercase() -> {
                return SMAppDataUtils.get().adId
            }

            "/getAppsFlyerUID".lowercase() -> {
                return SMAppDataUtils.get().getAppsFlyerUid()
            }

            "/preloadProfileVisitAnim".lowercase() -> {
                ProfileAnimationManager.fetchFromServer()
            }

            "/recorder/showShareFragment".lowercase() -> {
                ShareLauncher.showVocalShareDialog(
                    params[0] as FragmentManager,
                    params[1] as TweetBean,
                    params[2] as String,
                    params[3] as Boolean
                )
            }

            "/recorder/showMoreOperation".lowercase() -> {
                // Same four arguments as "/recorder/showShareFragment", but opens the more-actions
                // dialog.
                ShareLauncher.showMoreActionDialog(
                    params[0] as FragmentManager,
                    params[1] as TweetBean,
                    params[2] as String,
                    params[3] as Boolean
                )
            }

            "/shareVocal".lowercase() -> {
                // Only the second and fourth arguments feed the request. The spread builds a new
                // array holding every argument, so ShareResultListener sees all positions,
                // including those the request does not use.
                return ShareHelper.requestShareInfo(
                    params[1] as String,
                    params[3] as String,
                    null,
                    ShareResultListener(arrayOf(*params))
                )
            }

            "/loadConfig".lowercase() -> {
                return ContentConfigLoader.requestConfig()
            }

            "/createShareRecordActivityHelper".lowercase() -> {
                // If the argument is null or not an Activity, the helper is built with null.
                return ShareRecordActivityHelper(params[0] as? Activity)
            }

            "/getFamilyMomentFragment".lowercase() -> {
                // The first two arguments use as? and may be null. The third must be a non-null
                // String.
                return FamilyMomentFragment.newInstance(
                    params[0] as? String,
                    params[1] as? Boolean,
                    params[2] as String
                )
            }

            "/getFamilyEventFragment".lowercase() -> {
                return FamilyEventFragment.newInstance()
            }

            "/getFamilySingFragment".lowercase() -> {
                return FamilySingFragment.newInstance(
                    params[0] as? String,
                    params[1] as? Boolean
                )
            }

            "/getFamilyCoverFragment".lowercase() -> {
                return FamilyCoverFragment.newInstance(
                    params[0] as? String,
                    params[1] as? Boolean
                )
            }

            "/shareFamily".lowercase() -> {
                // Both arguments are lenient: a wrong type, or a missing second position, becomes
                // null.
                ShareLauncher.shareFamilyInfo(
                    params[0] as? FamilyInfoBean,
                    params.getOrNull(1) as? List<Int>
                )
            }

            "/downloadPicture".lowercase() -> {
                // The first two may be null or of another type. The last two may be left out
                // entirely.
                // url, watermark text, then the category and id that name the saved file.
                return WatermarkGenerator.downloadImage(
                    params[0] as? String, params[1] as? String, params.getOrNull(2) as? String, params.getOrNull(3) as? Int
                )
            }

            "/userLevelUpdate".lowercase() -> {
                // Uses as? Int, so a Long level is passed as null rather than throwing.
                TaskRewardManager.reportUserLevelUp(params[0] as? Int)
            }

            "/singOnceTask".lowercase() -> {
                TaskRewardManager.reportSingOnce()
            }

            "/forceFinishLive".lowercase() -> {
                LiveRouter2.forceFinishLive()
            }

            "/isLiveEnd".lowercase() -> {
                // Because of as? Long, an Int id such as 5 is passed as null, so callers must box
                // the id as a Long.
                return LiveRouter2.isLiveEnd(params[0] as? Long)
            }

            "/updateSongTag".lowercase() -> {
                // Seven positions are required, all non-null: the view, a Boolean, an Int, then
                // four Booleans.
                TagStyler.applyTags(
                    params[0] as MultiTagTextView,
                    params[1] as Boolean,
                    params[2] as Int,
                    params[3] as Boolean,
                    params[4] as Boolean,
                    params[5] as Boolean,
                    params[6] as Boolean
                )
            }

            "/contentConfig/isCaptureLyricButtonVisible".lowercase() -> {
                // If no config is cached yet, this yields null, and == true turns that into false.
                return ContentConfigLoader.getCachedConfig()?.isCaptureLyricButtonVisible == true
            }

            "/getNoisturbingPageList".lowercase() -> {
                // Builds a new list on every call: the two recording screens first, then each
                // class from NoDisturbPages, each as its fully qualified class name. Callers may
                // change the returned list without affecting later calls.
                return ArrayList<String>().apply {
                    add(MixRecordActivity::class.java.name)
                    add(SongEditActivity::class.java.name)
                    NoDisturbPages.getPageClasses().forEach {
                        add(it.name)
                    }
                }
            }

            "/isBackgroundPlaying".lowercase() -> {
                return PlayerController.get().isPlaying()
            }

            "/backgroundPlayPause".lowercase() -> {
                PlayerController.get().pause()
            }

            "/backgroundPlayResume".lowercase() -> {
                PlayerController.get().resume()
            }

            "/shareScreenCaptureDialog".lowercase() -> {
                // Returns null without showing anything when the first argument is not a
                // FragmentActivity. Otherwise the dialog is shown under the tag
                // "ScreenCaptureShareDialog", the class's simple name.
                val activity = params[0] as? FragmentActivity ?: return null
                val dialog = ScreenCaptureShareDialog.newInstance(params[1] as String)
                DialogUtils.show(
                    dialog,
                    activity.supportFragmentManager,
                    ScreenCaptureShareDialog::class.simpleName
                )
            }

            "/getLiveEndShareView".lowercase() -> {
                // Passes null and 0 as the second and third constructor arguments. The two
                // trailing strings may be null or mistyped, in which case they arrive as null.
                return LiveEndShareView(params[0] as Context, null, 0, params[1] as? String, params[2] as? String)
            }

            AppRouter.openNativeAppRoute.lowercase() -> {
                // The label comes from AppRouter's constant. The branch returns JumpUtils' result
                // for the given String.
                return JumpUtils.openNativeApp(params[0] as Context, params[1] as String)
            }

            "/openGuideDownloadQuasaTo".lowercase() -> {
                DownloadGuide.open(params[0] as Context)
            }

            "/getServerUtcTime".lowercase() -> {
                // Calls the server time sync and returns Unit; no time value comes back through
                // this route.
                ServerTimeManager.syncServerTime()
            }

            "/sing_mysong/download".lowercase() -> {
                // Opens the sub-library screen with the fixed string "downloaded".
                SubLibraryActivity.launch(params[0] as Context, "downloaded")
            }

            else -> return null
        }
        // Reached by every branch that does not return, so a handled route with nothing to return
        // gives Unit, while an unknown route has already returned null from else.
        return Unit
    }
}
