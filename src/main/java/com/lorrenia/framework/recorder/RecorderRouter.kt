/*
 * Forwards recorder calls by route name to the "app" module through Router.call, packing each
 * method's arguments in order into the params array. The order of that array is the only contract
 * with the route handler, so changing a parameter order here changes what the handler receives.
 * Every wrapper is @JvmStatic so Java can call it statically, and none checks its arguments.
 * Methods returning Boolean cast Router.call's result and throw if it is null or not a Boolean,
 * while getSongData returns it unchanged as Any?.
 */
package com.lorrenia.framework.recorder

import android.app.Activity
import android.content.Context

import com.lorrenia.framework.router.Router

import java.io.File

/**
 * Calls into the recorder routes of the app module through Router (module "app").
 */
object RecorderRouter {

/**
 * params and extra may be null and are passed through as null elements.
 */
@JvmStatic
fun jump2SongRecordingAvt(context: Context, params: Any?, extra: Any?){
    Router.call(app, name = "/recorder/jump2SongRecordingAvt"
            , params = *arrayOf(context, params, extra))
}

/**
 * 删除草稿
 */
@JvmStatic
fun cleanRecordFile(file: File){
    // Only the File is sent; the route decides what to delete.
    Router.call(app, name = "/recorder/cleanRecordFile"
            , params = *arrayOf(file))
}

@JvmStatic
fun jump2EditRecordInfoActivity(context: Context, fromDraft: Boolean, publishRecordBean: Any){
    // fromDraft is boxed into the array as the second element.
    Router.call(app, name = "/recorder/jump2EditRecordInfoActivity"
            , params = *arrayOf(context, fromDraft, publishRecordBean))
}

/**
 * 回到主页
 */
@JvmStatic
fun jump2MainActivityIfNecessary(context: Context){
    Router.call(app, name = "/recorder/jump2MainActivityIfNecessary"
            , params = *arrayOf(context))
}

/**
 * 录制跳转
 */
@JvmStatic
fun jumpAt(context: Context, params: Any){
    Router.call(app, name = "/recorder/jumpAt"
            , params = *arrayOf(context, params))
}

/**
 * 保存草稿箱
 */
@JvmStatic
fun jumpSaveDraft(context: Context, params: Any){
    Router.call(app, name = "/recorder/jumpSaveDraft"
            , params = *arrayOf(context, params))
}

/**
 * 话题录制
 */
@JvmStatic
fun jumpTopic(context: Context, params: Any){
    Router.call(app, name = "/recorder/jumpTopic"
            , params = *arrayOf(context, params))
}

/**
 * 保存草稿箱（弃用）
 */
@JvmStatic
fun jump2SaveDraftRecordingOld(context: Context, params: Any){
    Router.call(app, name = "/recorder/jump2SaveDraftRecordingOld"
            , params = *arrayOf(context, params))
}

/**
 * 保存草稿箱（更新）
 */
@JvmStatic
fun jump2SaveDraftRecording(context: Context, params: Any){
    Router.call(app, name = "/recorder/jump2SaveDraftRecording"
            , params = *arrayOf(context, params))
}

/**
 * 发布
 */
@JvmStatic
fun jump2PublishRecording(context: Context, params: Any){
    Router.call(app, name = "/recorder/jump2PublishRecording"
            , params = *arrayOf(context, params))
}

/**
 * 图片编辑
 */
@JvmStatic
fun jump2PicassoActivity(context: Context, params: Any){
    Router.call(app, name = "/recorder/jump2PicassoActivity"
            , params = *arrayOf(context, params))
}

/**
 * 保存草稿
 */
@JvmStatic
fun putSaveDraftRecording(){
    // No params argument is given, so only the route name is sent.
    Router.call(app, name = "/recorder/putSaveDraftRecording")
}

/**
 * 合唱
 */
@JvmStatic
fun jumpMixRecord(context: Context, captureAudioModel: Any, promoteId: String, propsId: String){
    // Sends four elements: context, the model, then promoteId and propsId in that order.
    Router.call(app, name = "/recorder/jumpMixRecord"
            , params = *arrayOf(context, captureAudioModel, promoteId, propsId))
}

/**
 * 发布视频
 */
@JvmStatic
fun jumpPublishVideo(context: Context, params: Any, fromPage: String){
    Router.call(app, name = "/recorder/jumpPublishVideo"
            , params = *arrayOf(context, params, fromPage))
}

@JvmStatic
fun jump2PicassoActivityWithCapture(context: Context, captureInfo: Any, albumPathList: Any){
    // Shares the route name with jump2PicassoActivity but sends three elements instead of two, so
    // one handler receives both shapes.
    Router.call(app, name = "/recorder/jump2PicassoActivity"
            , params = *arrayOf(context, captureInfo, albumPathList))
}

// 草稿箱列表
@JvmStatic
fun jump2DraftsActivityWithAction(context: Context){
    // Sends only the context, in a one-element array.
    Router.call(app, name = "/recorder/jump2DraftsActivityWithAction", params = *arrayOf(context))
}

/**
 * 相册列表
 */
@JvmStatic
fun jump2AlbumActivity(packageContext: Activity,  albumExtra: Any){
    Router.call(app, name = "/recorder/jump2AlbumActivity", params = *arrayOf(packageContext, albumExtra))

}

/**
 * 相册列表(用户相关)
 */
@JvmStatic
fun jump2AlbumActivityForUser(context: Context, userId: String, albumExtra: Any){
    // Uses a different route from jump2AlbumActivity, with the userId as the second element.
    Router.call(app, name = "/recorder/userId/jump2AlbumActivity", params = *arrayOf(context, userId, albumExtra))
}
/**
 * 推荐音乐
 */
@JvmStatic
fun jump2RecommendActivity(context: Context, recordingBean: Any, sourceName: String){
    Router.call(app, name = "/recorder/jump2RecommendActivity", params = *arrayOf(context, recordingBean, sourceName))
}



/**
 * 播放音乐
 */
@JvmStatic
fun startActionPublic(context: Context, SONGID_EXTRA: Long){
    // The song id is boxed as a Long in the array.
    Router.call(app, name = "/recorder/startActionPublic", params = *arrayOf(context, SONGID_EXTRA))
}

@JvmStatic
fun sendEventWithCustomDimensions(context: Context, category: String, action: String, event: Long, customDimensions: Map<Int, String>){
    // The dimension map is passed as one element, not spread.
    Router.call(app, name = "/recorder/sendEventWithCustomDimensions"
            , params = *arrayOf(context, category, action, event, customDimensions))
}

/**
 * 预加载推荐歌曲
 */
@JvmStatic
fun prepareLoadSongsRecommendDatas(){
    Router.call(app, name = "/recorder/prepareLoadSongsRecommendDatas")
}

/**
 * 加载是否有推荐音乐
 */
@JvmStatic
fun isHaveSongRecommend(): Boolean{
    // A null or non-Boolean reply from the route throws here.
    return Router.call(app, name = "/recorder/isHaveSongRecommend") as Boolean
}

/**
 * 保存歌曲数据
 */
@JvmStatic
fun saveSongData(id: String, getUserSongResponse: Any){
    Router.call(app, name = "/recorder/saveSongData", params = *arrayOf(id, getUserSongResponse))
}

/**
 * 获取歌曲数据
 */
@JvmStatic
fun getSongData(id: String): Any?{
    // Whatever the route returns, including null, goes straight back to the caller.
    return Router.call(app, name = "/recorder/getSongData", params = *arrayOf(id))
}


@JvmStatic
fun backgroundPlayPause(){
    // This route has no "/recorder" prefix; arrayOf(null) sends a one-element array holding null,
    // not an empty array.
    Router.call(app, name = "/backgroundPlayPause", params = *arrayOf(null))
}

@JvmStatic
fun isBackgroundPlaying(): Boolean{
    // Same null-element call as backgroundPlayPause, and the reply is cast to Boolean.
    return Router.call(app, name = "/isBackgroundPlaying", params = *arrayOf(null)) as Boolean
}
}

/**
 * Module name used by every call in RecorderRouter; changing it retargets all of them at once.
 */
private const val app = "app"
