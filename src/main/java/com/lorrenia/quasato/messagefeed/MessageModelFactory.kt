/*
 * Maps the integer type of a MessageItemBean to the factory that builds its feed model, then lets
 * the built model fill itself from the same bean. The constructor fills one ArrayMap from five
 * register methods plus a direct entry for 33. Because put replaces any value already stored under
 * a key, a later registration for the same type wins. createModel is the only public entry: it
 * looks up bean.type, creates the model through findModel and calls convertFromMessageBean on it.
 * A null bean or an unknown type yields null rather than an exception.
 */
package com.lorrenia.quasato.messagefeed

import androidx.collection.ArrayMap
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.follow.FollowUserModel
import com.lorrenia.quasato.message.model.follow.LikeRecordImageModel
import com.lorrenia.quasato.message.model.follow.NewRecordModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory
import com.lorrenia.quasato.messagefeed.factory.follow.AskFollowerVotesFactory
import com.lorrenia.quasato.messagefeed.factory.follow.AskVotesAgainFactory
import com.lorrenia.quasato.messagefeed.factory.follow.EnterBestSoloFactory
import com.lorrenia.quasato.messagefeed.factory.follow.EnterRankingFactory
import com.lorrenia.quasato.messagefeed.factory.follow.FollowUserFactory
import com.lorrenia.quasato.messagefeed.factory.follow.LikeRecordImageFactory
import com.lorrenia.quasato.messagefeed.factory.follow.NewRecordFactory
import com.lorrenia.quasato.messagefeed.factory.follow.PostCollaborationFactory
import com.lorrenia.quasato.messagefeed.factory.follow.PostRecordCommentFactory
import com.lorrenia.quasato.messagefeed.factory.follow.PraiseRecordCommentFactory
import com.lorrenia.quasato.messagefeed.factory.follow.ReplyCommentAggregationFactory
import com.lorrenia.quasato.messagefeed.factory.follow.ReplyRecordCommentFactory
import com.lorrenia.quasato.messagefeed.factory.follow.RepostRecordFactory
import com.lorrenia.quasato.messagefeed.factory.follow.SingleOrMultiGiftFactory
import com.lorrenia.quasato.messagefeed.factory.follow.StarCollabFactory
import com.lorrenia.quasato.message.factory.AskVoterProgressFactory
import com.lorrenia.quasato.message.factory.AskVoterStartFactory
import com.lorrenia.quasato.message.factory.CommentImageFactory
import com.lorrenia.quasato.message.factory.CommentPraisedFactory
import com.lorrenia.quasato.message.factory.CommentRepliedFactory
import com.lorrenia.quasato.message.factory.CommentRepostFactory
import com.lorrenia.quasato.message.factory.CommentTextFactory
import com.lorrenia.quasato.message.factory.CommentVideoFactory
import com.lorrenia.quasato.message.factory.FollowAggregationFactory
import com.lorrenia.quasato.message.factory.FollowRecommendFactory
import com.lorrenia.quasato.message.factory.FriendShareRecordingFactory
import com.lorrenia.quasato.message.factory.InvitedCollaborationFactory
import com.lorrenia.quasato.message.factory.LikeImageFactory
import com.lorrenia.quasato.message.factory.LikeRepostFactory
import com.lorrenia.quasato.message.factory.LikeTextFactory
import com.lorrenia.quasato.message.factory.LikeVideoFactory
import com.lorrenia.quasato.message.factory.MentionedByFriendFactory
import com.lorrenia.quasato.message.factory.NewFansFactory
import com.lorrenia.quasato.message.factory.NewLikeFactory
import com.lorrenia.quasato.message.factory.PickVocalFactory
import com.lorrenia.quasato.message.factory.PymkRecommendFactory
import com.lorrenia.quasato.message.factory.ReceiveGiftAggregationFactory
import com.lorrenia.quasato.message.factory.ReceiveGiftCoupleSpaceFactory
import com.lorrenia.quasato.message.factory.ReceiveGiftFactory
import com.lorrenia.quasato.message.factory.RecommendFacebookFactory
import com.lorrenia.quasato.message.factory.RecordingCommentedFactory
import com.lorrenia.quasato.message.factory.RecordingSharedFactory
import com.lorrenia.quasato.message.factory.RelivePushFactory
import com.lorrenia.quasato.message.factory.ReliveShareFactory
import com.lorrenia.quasato.message.factory.RepostImageFactory
import com.lorrenia.quasato.message.factory.RepostRepostFactory
import com.lorrenia.quasato.message.factory.RepostTextFactory
import com.lorrenia.quasato.message.factory.RepostVideoFactory
import com.lorrenia.quasato.message.factory.UserJoinCollaborationFactory
import com.lorrenia.quasato.message.factory.rank.RankingOnTheListFactory
import com.lorrenia.quasato.message.factory.system.FreeGiftFactory
import com.lorrenia.quasato.message.factory.system.SongOnTrendingFactory
import com.lorrenia.quasato.message.factory.system.SystemCommonFactory
import com.lorrenia.quasato.message.factory.system.SystemEnterBestSoloFactory
import com.lorrenia.quasato.message.factory.system.SystemEnterRankingFactory
import com.lorrenia.quasato.message.factory.system.SystemEnterSongTopFactory
import com.lorrenia.quasato.message.factory.system.SystemOutRankingFactory
import com.lorrenia.quasato.message.factory.top.KtvMessageFactory
import com.lorrenia.quasato.message.factory.top.LiveMessageFactory
import com.lorrenia.quasato.messagefeed.factory.GeneralModelFactory

class MessageModelFactory {

    /**
     * Keyed by message type. It is filled only in init and read only by findModel, so its contents
     * stay fixed after construction.
     */
    private val models: ArrayMap<Int, ModelFactory> = ArrayMap()

    /**
     * The literal keys of the five groups do not overlap (1 to 35, 100 to 106, 1001 to 1002, 10004
     * to 10015, 30001), so call order changes nothing for them. The entry for 33 is added last and
     * goes straight to GeneralModelFactory; no register method uses 33.
     */
    init {
        registerNotificationModels()
        registerTweetModels()
        registerSystemModels()
        registerSocialModels()
        registerPromoModels()

        // General Model
        models.put(33, GeneralModelFactory())
    }

    /**
     * Returns null when no factory is registered for bean.type; for example, type 99 falls between
     * 35 and 100 and yields null. T is erased, so the cast is not checked here, and a mismatch
     * would only surface where the result is used as T.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : BaseModel> findModel(bean: MessageItemBean): T? {
        return models[bean.type]?.let { it.create(bean) as T }
    }


    /**
     * Three keys come from model TYPE constants; the rest are the literals 10004 to 10015 in
     * order.
     */
    private fun registerSocialModels() {
        models.put(NewRecordModel.TYPE, NewRecordFactory())
        models.put(LikeRecordImageModel.TYPE, LikeRecordImageFactory())
        models.put(FollowUserModel.TYPE, FollowUserFactory())
        models.put(10004, PostRecordCommentFactory())
        models.put(10005, ReplyRecordCommentFactory())
        models.put(10006, PraiseRecordCommentFactory())
        models.put(10007, PostCollaborationFactory())
        models.put(10008, AskFollowerVotesFactory())
        models.put(10009, AskVotesAgainFactory())
        models.put(10010, SingleOrMultiGiftFactory())
        models.put(10011, RepostRecordFactory())
        models.put(10012, StarCollabFactory())
        models.put(10013, EnterBestSoloFactory())
        models.put(10014, EnterRankingFactory())
        models.put(10015, ReplyCommentAggregationFactory())
    }


    /**
     * Covers types 1 to 32, 34 and 35; 33 is put directly in init.
     */
    private fun registerNotificationModels() {
        models.put(1, NewFansFactory())
        models.put(2, NewLikeFactory())
        models.put(3, InvitedCollaborationFactory())
        models.put(4, RecordingSharedFactory())
        models.put(5, RecordingCommentedFactory())
        models.put(6, CommentRepliedFactory())
        models.put(7, CommentPraisedFactory())
        models.put(8, FollowRecommendFactory())
        models.put(9, RecommendFacebookFactory())
        models.put(10, PymkRecommendFactory())
        models.put(11, RelivePushFactory())
        models.put(12, ReliveShareFactory())
        models.put(13, FriendShareRecordingFactory())
        models.put(14, MentionedByFriendFactory())
        models.put(15, ReceiveGiftFactory())
        models.put(16, AskVoterStartFactory())
        models.put(17, AskVoterProgressFactory())
        models.put(18, ReceiveGiftAggregationFactory())
        models.put(19, UserJoinCollaborationFactory())
        models.put(20, FollowAggregationFactory())
        models.put(21, RepostImageFactory())
        models.put(22, RepostVideoFactory())
        models.put(23, RepostTextFactory())
        models.put(24, RepostRepostFactory())
        models.put(25, CommentImageFactory())
        models.put(26, CommentVideoFactory())
        models.put(27, CommentTextFactory())
        models.put(28, CommentRepostFactory())
        models.put(29, LikeImageFactory())
        models.put(30, LikeVideoFactory())
        models.put(31, LikeTextFactory())
        models.put(32, LikeRepostFactory())
        @Suppress("Detekt.MagicNumber")
        models.put(34, PickVocalFactory())
        @Suppress("Detekt.MagicNumber")
        models.put(34, PickVocalFactory())
        models.put(35, ReceiveGiftCoupleSpaceFactory())
    }

    /**
     * The index operator on ArrayMap stores the entry the same way as the put calls in the other
     * register methods.
     */
    private fun registerPromoModels() {
        models[30001] = RankingOnTheListFactory()
    }

    /**
     * Registers the system-style factories under the consecutive keys 100 to 106.
     */
    private fun registerTweetModels() {
        models.put(100, SystemCommonFactory())
        models.put(101, SongOnTrendingFactory())
        models.put(102, SystemEnterBestSoloFactory())
        models.put(103, SystemEnterSongTopFactory())
        models.put(104, SystemEnterRankingFactory())
        models.put(105, SystemOutRankingFactory())
        models.put(106, FreeGiftFactory())
    }

    /**
     * 1002 is put before 1001; lookup is by key, so insertion order has no effect on findModel.
     */
    private fun registerSystemModels() {
        models.put(1002, LiveMessageFactory())
        models.put(1001, KtvMessageFactory())
    }

    /**
     * A null bean returns null at once. Otherwise apply runs convertFromMessageBean on the new
     * model before returning it, so callers get a filled model. A type with no factory returns
     * null and no conversion runs.
     */
    fun createModel(bean: MessageItemBean?): BaseModel? {
        bean ?: return null
        return findModel<BaseModel>(bean)?.apply {
            convertFromMessageBean(bean)
        }
    }
}
