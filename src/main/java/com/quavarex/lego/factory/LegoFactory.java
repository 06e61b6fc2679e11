/*
 * Gives a fixed set of model classes structural equality, a numeric hash and a single key value,
 * with one hand-written branch per class in each method. deepEquals handles the identity, null,
 * runtime-class, List and array cases itself. It passes every other pair to equalsByClass, which
 * compares the listed fields of a known class and recurses through deepEquals for reference
 * fields, or else falls back to equals(). hashOf and hashByClass reduce a model to a double summed
 * from a similar field list, fieldValue returns one key per class, and supportedClasses lists the
 * classes the factory knows. The class has no fields, so its methods can be called in any order
 * and from any caller.
 */
package com.quavarex.lego.factory;

import com.quavarex.lego.FieldHasher;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.chat.post.SendPostComponent;
import com.lorrenia.quasato.chat.post.collab.SendCollabComponent;
import com.lorrenia.quasato.connect.adapter.InviteThirdPartyFriendComponent;
import com.lorrenia.quasato.connect.adapter.StickyFriendComponent;
import com.lorrenia.quasato.contentclassify.category.ui.component.CreateEntranceComponent;
import com.lorrenia.quasato.contentclassify.category.ui.component.TagCoverComponent;
import com.lorrenia.quasato.contentclassify.topic.rank.TopicRankComponent;
import com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicCategoryComponent;
import com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicComponent;
import com.lorrenia.quasato.detail.component.AudioExhibitComponent;
import com.lorrenia.quasato.detail.component.ErrorExhibitComponent;
import com.lorrenia.quasato.detail.component.TweetExhibitComponent;
import com.lorrenia.quasato.detail.component.VideoExhibitComponent;
import com.lorrenia.quasato.discover.entity.PictureChartEntity;
import com.lorrenia.quasato.discover.entity.UserChartEntity;
import com.lorrenia.quasato.discover.entity.WorkChartEntity;
import com.lorrenia.quasato.guide.component.GuideVideoStarsComponent;
import com.lorrenia.quasato.locker.component.PlayControlComponent;
import com.lorrenia.quasato.lofter.composer.image.ImageAttachment;
import com.lorrenia.quasato.lofter.post.component.PicassoStickerComponent;
import com.lorrenia.quasato.magicad.TrendAdComponent;
import com.lorrenia.quasato.magicad.AdNoCoverItemBinder;
import com.lorrenia.quasato.message.component.FindRecommendTitleComponent;
import com.lorrenia.quasato.message.component.system.FamilyGroupTitleMessageComponent;
import com.lorrenia.quasato.message.component.system.FamilyTipMessageComponent;
import com.lorrenia.quasato.message.component.system.SystemFamilyJoinComponent;
import com.lorrenia.quasato.message.model.GeneralMessageModel;
import com.lorrenia.quasato.message.model.follow.AskFollowerVotesModel;
import com.lorrenia.quasato.message.model.follow.AskVotesAgainModel;
import com.lorrenia.quasato.message.model.follow.EnterBestSoloModel;
import com.lorrenia.quasato.message.model.follow.EnterGiftRankingModel;
import com.lorrenia.quasato.message.model.follow.EnterShareRankingModel;
import com.lorrenia.quasato.message.model.follow.EnterStarRankingModel;
import com.lorrenia.quasato.message.model.follow.FollowUserModel;
import com.lorrenia.quasato.message.model.follow.LikeRecordImageModel;
import com.lorrenia.quasato.message.model.follow.LikeRecordMultiImageModel;
import com.lorrenia.quasato.message.model.follow.MultiGiftModel;
import com.lorrenia.quasato.message.model.follow.NewRecordModel;
import com.lorrenia.quasato.message.model.follow.PostCollaborationModel;
import com.lorrenia.quasato.message.model.follow.PostRecordCommentModel;
import com.lorrenia.quasato.message.model.follow.PraiseRecordCommentModel;
import com.lorrenia.quasato.message.model.follow.ReplyCommentAggregationModel;
import com.lorrenia.quasato.message.model.follow.ReplyRecordCommentModel;
import com.lorrenia.quasato.message.model.follow.RepostRecordModel;
import com.lorrenia.quasato.message.model.follow.SingleGiftModel;
import com.lorrenia.quasato.message.model.follow.StarCollabModel;
import com.lorrenia.quasato.message.model.me.AskVoterProgressModel;
import com.lorrenia.quasato.message.model.me.AskVoterStartModel;
import com.lorrenia.quasato.message.model.me.CommentPraisedModel;
import com.lorrenia.quasato.message.model.me.CommentRepliedModel;
import com.lorrenia.quasato.message.model.me.FriendShareRecordingModel;
import com.lorrenia.quasato.message.model.me.InvitedCollaborationModel;
import com.lorrenia.quasato.message.model.me.MentionedByFriendModel;
import com.lorrenia.quasato.message.model.me.MultiFollowAggregationModel;
import com.lorrenia.quasato.message.model.me.NewFansModel;
import com.lorrenia.quasato.message.model.me.NewLikeModel;
import com.lorrenia.quasato.message.model.me.ReceiveGiftAggregationModel;
import com.lorrenia.quasato.message.model.me.ReceiveGiftCoupleSpaceModel;
import com.lorrenia.quasato.message.model.me.ReceiveGiftModel;
import com.lorrenia.quasato.message.model.me.RecommendFacebookModel;
import com.lorrenia.quasato.message.model.me.RecommendFollowModel;
import com.lorrenia.quasato.message.model.me.RecommendPymkModel;
import com.lorrenia.quasato.message.model.me.RecordingCommentedModel;
import com.lorrenia.quasato.message.model.me.RecordingSharedModel;
import com.lorrenia.quasato.message.model.me.RelivePushModel;
import com.lorrenia.quasato.message.model.me.ReliveShareModel;
import com.lorrenia.quasato.message.model.me.RepostImageModel;
import com.lorrenia.quasato.message.model.me.RepostVideoModel;
import com.lorrenia.quasato.message.model.me.SingleFollowAggregationModel;
import com.lorrenia.quasato.message.model.me.UserJoinCollaborationModel;
import com.lorrenia.quasato.message.model.rank.RecordingOnTheListModel;
import com.lorrenia.quasato.message.model.system.FreeGiftModel;
import com.lorrenia.quasato.message.model.system.SongOnTrendingModel;
import com.lorrenia.quasato.message.model.system.SystemCommonModel;
import com.lorrenia.quasato.message.model.system.SystemEnterBestSoloModel;
import com.lorrenia.quasato.message.model.system.SystemEnterGiftRankingModel;
import com.lorrenia.quasato.message.model.system.SystemEnterShareRankingModel;
import com.lorrenia.quasato.message.model.system.SystemEnterSongTopModel;
import com.lorrenia.quasato.message.model.system.SystemEnterStarRankingModel;
import com.lorrenia.quasato.message.model.system.SystemOutGiftRankingModel;
import com.lorrenia.quasato.message.model.system.SystemOutStarRankingModel;
import com.lorrenia.quasato.message.model.top.MessageKtvModel;
import com.lorrenia.quasato.message.model.top.MessageLiveModel;
import com.lorrenia.quasato.newsing.bean.CelebrityPromotionTweetModel;
import com.lorrenia.quasato.newsing.bean.CelebrityReviewVideoModel;
import com.lorrenia.quasato.newsing.component.CelebrityTitleComponent;
import com.lorrenia.quasato.newsing.component.BannerLegoComponent;
import com.lorrenia.quasato.party.component.PartyHonorEventHelpComponent;
import com.lorrenia.quasato.playdetail.component.CollabErrorComponent;
import com.lorrenia.quasato.playdetail.component.CollabPartlyComponent;
import com.lorrenia.quasato.playdetail.component.CollabRecordComponent;
import com.lorrenia.quasato.playlist.component.PlayListItemCreateNewComponent;
import com.lorrenia.quasato.playmanager.ui.model.PlayListItemViewModel;
import com.lorrenia.quasato.profile.PlayListTitleItemComponent;
import com.lorrenia.quasato.profile.RecommendCardComponent;
import com.lorrenia.quasato.profile.blocklist.BlockUserComponent;
import com.lorrenia.quasato.profile.rank.UserRankRecordingComponent;
import com.lorrenia.quasato.publish.edit.location.HideLocationComponent;
import com.lorrenia.quasato.publish.edit.location.LocationComponent;
import com.lorrenia.quasato.share.PlayDetailShareComponent;
import com.lorrenia.quasato.share.component.CheckableFriendComponent;
import com.lorrenia.quasato.share.component.ShareCellComponent;
import com.lorrenia.quasato.share.ui.PlayDetailMoreComponent;
import com.lorrenia.quasato.sing.component.PopularSingerComponent;
import com.lorrenia.quasato.sing.component.SingSelectLanguageComponent;
import com.lorrenia.quasato.test.avatar.AvatarComponent;
import com.lorrenia.quasato.trend.bean.MomentCpRankViewModel;
import com.lorrenia.quasato.trend.bean.MomentFamilyButtonViewModel;
import com.lorrenia.quasato.trend.bean.MomentFamilyDailyViewModel;
import com.lorrenia.quasato.trend.bean.MomentFamilyRoomViewModel;
import com.lorrenia.quasato.trend.bean.MomentTopicBannerViewModel;
import com.lorrenia.quasato.trend.bean.TrendAudioViewModel;
import com.lorrenia.quasato.trend.bean.TrendClickSplitLineViewModel;
import com.lorrenia.quasato.trend.bean.TrendDataNumViewModel;
import com.lorrenia.quasato.trend.bean.TrendFamilyLiveRecommendViewModel;
import com.lorrenia.quasato.trend.bean.TrendGuideViewModel;
import com.lorrenia.quasato.trend.bean.TrendHotTopicViewModel;
import com.lorrenia.quasato.trend.bean.TrendLiveRecommendViewModel;
import com.lorrenia.quasato.trend.bean.TrendNearByAudioViewModel;
import com.lorrenia.quasato.trend.bean.TrendNearByVideoViewModel;
import com.lorrenia.quasato.trend.bean.TrendPYMKVerticalViewModel;
import com.lorrenia.quasato.trend.bean.TrendPYMKViewModel;
import com.lorrenia.quasato.trend.bean.TrendRecordEntranceViewModel;
import com.lorrenia.quasato.trend.bean.TrendRecordingPublishBarViewModel;
import com.lorrenia.quasato.trend.bean.TrendSplitViewModel;
import com.lorrenia.quasato.trend.bean.TrendTabLabelViewModel;
import com.lorrenia.quasato.trend.bean.TrendTopCardPaddingViewModel;
import com.lorrenia.quasato.trend.bean.TrendTweetImageViewModel;
import com.lorrenia.quasato.trend.bean.TrendTweetMusicAudioViewModel;
import com.lorrenia.quasato.trend.bean.TrendTweetMusicVideoViewModel;
import com.lorrenia.quasato.trend.bean.TrendTweetPublishBarViewModel;
import com.lorrenia.quasato.trend.bean.TrendTweetTextViewModel;
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel;
import com.lorrenia.quasato.trend.bean.TrendVideoViewModel;
import com.lorrenia.quasato.trend.bean.TweetUserMusicViewModel;
import com.lorrenia.quasato.trend.bean.TweetUserViewModel;
import com.lorrenia.quasato.trend.component.MomentFamilyDailyChildItemConponent;
import com.lorrenia.quasato.trend.component.MomentFamilyRoomChildItemComponent;
import com.lorrenia.quasato.trend.component.TrendConnectComponent;
import com.lorrenia.quasato.trend.component.TrendNearbyGuideLocationComponent;
import com.lorrenia.quasato.trend.component.SquareTopicPopularComponent;
import com.lorrenia.quasato.trend.component.live.MomentFamilyButtonChildItemComponent;
import com.lorrenia.quasato.trend.component.live.MomentFamilyPanelComponent;
import com.lorrenia.quasato.trend.component.banner.CarouselComponent;
import com.lorrenia.quasato.trend.subpage.component.TrendTopicPopularComponent;
import java.lang.reflect.Array;
import java.util.List;
import com.lorrenia.quasato.hastagvideo.model.HashtagSummaryViewModel;
import com.lorrenia.quasato.magicad.AdData;
import com.lorrenia.quasato.message.component.system.ApplyJoinFamilyComponent;
import com.lorrenia.quasato.message.model.base.BaseModel;
import com.lorrenia.quasato.message.model.base.BaseTweetImageMessageModel;
import com.lorrenia.quasato.message.model.base.BaseTweetMessageModel;
import com.lorrenia.quasato.message.model.base.CommentTemplateMessageModel;
import com.lorrenia.quasato.message.model.base.ImageModel;
import com.lorrenia.quasato.message.model.base.MultiUserTemplateMessageModel;
import com.lorrenia.quasato.message.model.base.VocalTemplateMessageModel;
import com.lorrenia.quasato.message.model.visitor.VisitorHeadModel;
import com.lorrenia.quasato.playlist.comment.component.LoadMoreAdapter;
import com.lorrenia.quasato.profile.PlayListDefaultItemComponent;
import com.lorrenia.quasato.sing.component.PopularSingerListComponent;
import com.lorrenia.quasato.sing.component.PopularSongCategoriesComponent;
import com.lorrenia.quasato.sing.component.SelectionSongAdapter;
import com.lorrenia.quasato.sing.component.SingSongComponent;
import com.lorrenia.quasato.sing.component.SingerComponent;
import com.lorrenia.quasato.sing.component.SingerLabelComponent;
import com.lorrenia.quasato.sing.component.SingerLetterStickyComponent;
import com.lorrenia.quasato.sing.component.SongCategoriesComponent;
import com.lorrenia.quasato.sing.component.SongCategoryComponent;
import com.lorrenia.quasato.trend.bean.MomentsHeaderCountViewModel;
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel;
import com.lorrenia.quasato.trend.bean.TrendNearByRecordingViewModel;
import com.lorrenia.quasato.trend.bean.TrendRecordingViewModel;
import com.lorrenia.quasato.trend.bean.TrendTweetMusicViewModel;
import com.lorrenia.quasato.trend.component.banner.BannerComponent;
import com.lorrenia.quasato.trend.subpage.billboard.BillboardHotModel;
import com.lorrenia.quasato.magicad.ParbatAdIdentifier;
import com.lorrenia.quasato.trend.component.live.MomentFamilyButtonComponent2;

/**
 * The same population of model classes appears in four separate places: the if-chains of
 * equalsByClass, fieldValue and hashByClass, and the array built by supportedClasses. Adding a
 * model means editing each place it should take part in. A class left out of a chain gets that
 * method's fallback without any error: equals() for equality, null for fieldValue and -1 for
 * hashByClass.
 */
public final class LegoFactory implements FieldHasher {
    @Override
    public double hashOf(Object left) {
        // AppMethodBeat.i and AppMethodBeat.o from the Matrix trace library mark method entry and
        // exit. Every return statement in this class's traced methods is preceded by an o call
        // with the same id as that method's i call, so any new return path must add its own o call
        // to keep the pair balanced.
        AppMethodBeat.i(62333);
        // A null model gives 0, the same value hashByClass returns for null. For a non-null object
        // whose runtime class has no branch in hashByClass the result is -1. So hashOf("a") and
        // hashOf("b") are both -1, while deepEquals still tells those two strings apart through
        // String.equals().
        if (left == null) {
            AppMethodBeat.o(62333);
            return 0;
        }
        // The class comes from getClass() here, while equalsByClass takes its class from the caller.
        // The two can therefore disagree for a subclass instance.
        double value = hashByClass(left,left.getClass());
        AppMethodBeat.o(62333);
        return value;
    }

    // Compares the listed fields of known model classes; any other class falls back to equals().
    @Override
    public boolean equalsByClass(Object left, Object right, Class cls) {
        // Dispatch compares cls against one Class after another, from the top, using exact Class
        // equality, so a subclass never matches its parent's branch. left and right are cast
        // without a check and must both be non-null instances of cls. deepEquals guarantees both
        // conditions before calling here. A class near the bottom, or one with no branch at all,
        // pays for every Class.equals test above it first.
        AppMethodBeat.i(62328);
        // Only recordingName decides equality for this class. legoIndex, the value fieldValue
        // returns for it, is never compared, so two messages at different indexes with the same
        // recording name are equal. The hashByClass branch for this class also sums recordingName
        // alone, so equal pairs hash alike.
        if (com.lorrenia.quasato.message.model.system.SystemEnterBestSoloModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.system.SystemEnterBestSoloModel example_0 = (com.lorrenia.quasato.message.model.system.SystemEnterBestSoloModel) left;
            com.lorrenia.quasato.message.model.system.SystemEnterBestSoloModel example_1 = (com.lorrenia.quasato.message.model.system.SystemEnterBestSoloModel) right;
            // When both recording names are Strings, deepEquals sees the same runtime class and
            // neither a List nor an array. It then comes back into equalsByClass with
            // String.class, misses every branch, and String.equals gives the answer. Every String
            // field compared anywhere in this method takes that same full walk of the chain.
            if (!deepEquals(example_0.recordingName, example_1.recordingName))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // userModels is checked before comment, and both go through deepEquals. If userModels
        // holds a List, its elements are compared in order, each by the rules for its own runtime
        // class. A mismatch in the users returns false without reading the comment.
        if (com.lorrenia.quasato.message.model.base.CommentTemplateMessageModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.base.CommentTemplateMessageModel example_0 = (com.lorrenia.quasato.message.model.base.CommentTemplateMessageModel) left;
            com.lorrenia.quasato.message.model.base.CommentTemplateMessageModel example_1 = (com.lorrenia.quasato.message.model.base.CommentTemplateMessageModel) right;
            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.comment, example_1.comment))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // recordingName is compared first and userModels second. The order only decides which test
        // fails first and how much work is skipped; the true or false result is the same either
        // way. NewRecordModel below checks the same two fields in the opposite order.
        if (com.lorrenia.quasato.message.model.follow.EnterBestSoloModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.follow.EnterBestSoloModel example_0 = (com.lorrenia.quasato.message.model.follow.EnterBestSoloModel) left;
            com.lorrenia.quasato.message.model.follow.EnterBestSoloModel example_1 = (com.lorrenia.quasato.message.model.follow.EnterBestSoloModel) right;
            if (!deepEquals(example_0.recordingName, example_1.recordingName))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // rankingNum is compared with != because it is a primitive here, which matches the 1000 *
        // rankingNum term in this class's hash branch. For example, rankingNum 3 against 4 returns
        // false before either recordingName or actionUrl is read.
        if (com.lorrenia.quasato.message.model.follow.EnterShareRankingModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.follow.EnterShareRankingModel example_0 = (com.lorrenia.quasato.message.model.follow.EnterShareRankingModel) left;
            com.lorrenia.quasato.message.model.follow.EnterShareRankingModel example_1 = (com.lorrenia.quasato.message.model.follow.EnterShareRankingModel) right;
            if (example_0.rankingNum != example_1.rankingNum)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.recordingName, example_1.recordingName))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.actionUrl, example_1.actionUrl))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // The song is read through getSong() once on each side, and the two results are compared
        // with deepEquals. That means a song object of a class listed in this chain is compared by
        // that class's own field list rather than by its equals().
        if (com.lorrenia.quasato.sing.component.SelectionSongAdapter.SongModel.class.equals(cls)) {
            com.lorrenia.quasato.sing.component.SelectionSongAdapter.SongModel example_0 = (com.lorrenia.quasato.sing.component.SelectionSongAdapter.SongModel) left;
            com.lorrenia.quasato.sing.component.SelectionSongAdapter.SongModel example_1 = (com.lorrenia.quasato.sing.component.SelectionSongAdapter.SongModel) right;
            if (!deepEquals(example_0.getSong(), example_1.getSong()))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // userModels comes first, then recordingName. Any other field of NewRecordModel, including
        // the legoIndex that fieldValue returns, does not affect the result.
        if (com.lorrenia.quasato.message.model.follow.NewRecordModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.follow.NewRecordModel example_0 = (com.lorrenia.quasato.message.model.follow.NewRecordModel) left;
            com.lorrenia.quasato.message.model.follow.NewRecordModel example_1 = (com.lorrenia.quasato.message.model.follow.NewRecordModel) right;
            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.recordingName, example_1.recordingName))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Only livePartyList is compared. The id that fieldValue returns for this class is
        // ignored, so two view models with different ids but element-by-element equal lists count
        // as equal. TrendLiveRecommendViewModel has its own branch with the same single field, but
        // instances of the two classes are never compared with each other because deepEquals
        // rejects differing runtime classes.
        if (com.lorrenia.quasato.trend.bean.TrendFamilyLiveRecommendViewModel.class.equals(cls)) {
            com.lorrenia.quasato.trend.bean.TrendFamilyLiveRecommendViewModel example_0 = (com.lorrenia.quasato.trend.bean.TrendFamilyLiveRecommendViewModel) left;
            com.lorrenia.quasato.trend.bean.TrendFamilyLiveRecommendViewModel example_1 = (com.lorrenia.quasato.trend.bean.TrendFamilyLiveRecommendViewModel) right;
            if (!deepEquals(example_0.livePartyList, example_1.livePartyList))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Only extra is compared. title, which fieldValue returns as this class's key, plays no
        // part in equality, so two ad items with different titles and equal extras are equal.
        if (com.lorrenia.quasato.magicad.TrendAdComponent.TrendAdItem.class.equals(cls)) {
            com.lorrenia.quasato.magicad.TrendAdComponent.TrendAdItem example_0 = (com.lorrenia.quasato.magicad.TrendAdComponent.TrendAdItem) left;
            com.lorrenia.quasato.magicad.TrendAdComponent.TrendAdItem example_1 = (com.lorrenia.quasato.magicad.TrendAdComponent.TrendAdItem) right;
            if (!deepEquals(example_0.extra, example_1.extra))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // guideCard alone decides equality; the id returned by fieldValue is not consulted.
        // hashByClass for this class likewise adds only guideCard's hashCode, or 12345 when it is
        // null.
        if (com.lorrenia.quasato.trend.bean.TrendGuideViewModel.class.equals(cls)) {
            com.lorrenia.quasato.trend.bean.TrendGuideViewModel example_0 = (com.lorrenia.quasato.trend.bean.TrendGuideViewModel) left;
            com.lorrenia.quasato.trend.bean.TrendGuideViewModel example_1 = (com.lorrenia.quasato.trend.bean.TrendGuideViewModel) right;
            if (!deepEquals(example_0.guideCard, example_1.guideCard))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // The label is read through getLabel() on each side. A null label on both sides counts as
        // equal, because deepEquals returns true for the identical null reference.
        if (com.lorrenia.quasato.sing.component.SingerLabelComponent.Model.class.equals(cls)) {
            com.lorrenia.quasato.sing.component.SingerLabelComponent.Model example_0 = (com.lorrenia.quasato.sing.component.SingerLabelComponent.Model) left;
            com.lorrenia.quasato.sing.component.SingerLabelComponent.Model example_1 = (com.lorrenia.quasato.sing.component.SingerLabelComponent.Model) right;
            if (!deepEquals(example_0.getLabel(), example_1.getLabel()))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // The four fields title, actionUrl, actionText and recommendList are checked in that
        // order. TrendPYMKVerticalViewModel and TrendHotTopicViewModel check the same four in
        // their own branches, but an instance of one of these classes never equals an instance of
        // another, because the runtime class check in deepEquals comes first.
        if (com.lorrenia.quasato.trend.bean.TrendPYMKViewModel.class.equals(cls)) {
            com.lorrenia.quasato.trend.bean.TrendPYMKViewModel example_0 = (com.lorrenia.quasato.trend.bean.TrendPYMKViewModel) left;
            com.lorrenia.quasato.trend.bean.TrendPYMKViewModel example_1 = (com.lorrenia.quasato.trend.bean.TrendPYMKViewModel) right;
            if (!deepEquals(example_0.title, example_1.title))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.actionUrl, example_1.actionUrl))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.actionText, example_1.actionText))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.recommendList, example_1.recommendList))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Both fields are read through getters, the same access the fieldValue branch uses for
        // getLegoIndex(). User models are compared before comment content.
        if (com.lorrenia.quasato.message.model.follow.PostRecordCommentModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.follow.PostRecordCommentModel example_0 = (com.lorrenia.quasato.message.model.follow.PostRecordCommentModel) left;
            com.lorrenia.quasato.message.model.follow.PostRecordCommentModel example_1 = (com.lorrenia.quasato.message.model.follow.PostRecordCommentModel) right;
            if (!deepEquals(example_0.getUserModels(), example_1.getUserModels()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getCommentContent(), example_1.getCommentContent()))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // showAction is a primitive boolean and is compared with !=. title is compared after it
        // through deepEquals. stableId, which fieldValue returns for this class, is not compared,
        // so two title rows that differ only in stableId are equal.
        if (com.lorrenia.quasato.newsing.component.CelebrityTitleComponent.TitleModel.class.equals(cls)) {
            com.lorrenia.quasato.newsing.component.CelebrityTitleComponent.TitleModel example_0 = (com.lorrenia.quasato.newsing.component.CelebrityTitleComponent.TitleModel) left;
            com.lorrenia.quasato.newsing.component.CelebrityTitleComponent.TitleModel example_1 = (com.lorrenia.quasato.newsing.component.CelebrityTitleComponent.TitleModel) right;
            if (example_0.showAction != example_1.showAction)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.title, example_1.title))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // getActionContent() and getPlayListType() both go through deepEquals; hashByClass
        // null-checks the play list type, which shows it is a reference and not a primitive.
        // getTitle(), the value fieldValue returns for this class, is not compared here.
        if (com.lorrenia.quasato.profile.PlayListTitleItemComponent.TitleModel.class.equals(cls)) {
            com.lorrenia.quasato.profile.PlayListTitleItemComponent.TitleModel example_0 = (com.lorrenia.quasato.profile.PlayListTitleItemComponent.TitleModel) left;
            com.lorrenia.quasato.profile.PlayListTitleItemComponent.TitleModel example_1 = (com.lorrenia.quasato.profile.PlayListTitleItemComponent.TitleModel) right;
            if (!deepEquals(example_0.getActionContent(), example_1.getActionContent()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getPlayListType(), example_1.getPlayListType()))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Only content is compared. fieldValue has no branch for this class and returns null for
        // it.
        if (com.lorrenia.quasato.message.model.visitor.VisitorHeadModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.visitor.VisitorHeadModel example_0 = (com.lorrenia.quasato.message.model.visitor.VisitorHeadModel) left;
            com.lorrenia.quasato.message.model.visitor.VisitorHeadModel example_1 = (com.lorrenia.quasato.message.model.visitor.VisitorHeadModel) right;
            if (!deepEquals(example_0.content, example_1.content))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // getName() is compared, then isSelect(). isSelect() returns a reference (hashByClass
        // tests it against null), so it is compared through deepEquals and ends in that object's
        // equals() rather than in !=. getCode(), the value fieldValue returns for this class, is
        // not compared.
        if (com.lorrenia.quasato.sing.component.SingSelectLanguageComponent.Model.class.equals(cls)) {
            com.lorrenia.quasato.sing.component.SingSelectLanguageComponent.Model example_0 = (com.lorrenia.quasato.sing.component.SingSelectLanguageComponent.Model) left;
            com.lorrenia.quasato.sing.component.SingSelectLanguageComponent.Model example_1 = (com.lorrenia.quasato.sing.component.SingSelectLanguageComponent.Model) right;
            if (!deepEquals(example_0.getName(), example_1.getName()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.isSelect(), example_1.isSelect()))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // userModels goes through deepEquals and isFollow through != as a primitive boolean. The
        // hash branch adds 2335 when isFollow is true and 1214 when it is false.
        if (com.lorrenia.quasato.message.model.me.NewFansModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.me.NewFansModel example_0 = (com.lorrenia.quasato.message.model.me.NewFansModel) left;
            com.lorrenia.quasato.message.model.me.NewFansModel example_1 = (com.lorrenia.quasato.message.model.me.NewFansModel) right;
            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.isFollow != example_1.isFollow)
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // All five fields are references and all are compared through deepEquals. identity, the
        // value fieldValue returns for this class, is not among them, so two load-more rows with
        // different identities and matching fields are equal.
        if (com.lorrenia.quasato.playlist.comment.component.LoadMoreAdapter.LoadMoreModel.class.equals(cls)) {
            com.lorrenia.quasato.playlist.comment.component.LoadMoreAdapter.LoadMoreModel example_0 = (com.lorrenia.quasato.playlist.comment.component.LoadMoreAdapter.LoadMoreModel) left;
            com.lorrenia.quasato.playlist.comment.component.LoadMoreAdapter.LoadMoreModel example_1 = (com.lorrenia.quasato.playlist.comment.component.LoadMoreAdapter.LoadMoreModel) right;
            if (!deepEquals(example_0.count, example_1.count))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.cursor, example_1.cursor))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.comment, example_1.comment))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.uniComment, example_1.uniComment))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.status, example_1.status))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // type is a primitive compared with !=; name, targetId and image follow through
        // deepEquals. A type mismatch ends the comparison before any reference field is touched.
        if (com.lorrenia.quasato.sing.component.SongCategoryComponent.Model.class.equals(cls)) {
            com.lorrenia.quasato.sing.component.SongCategoryComponent.Model example_0 = (com.lorrenia.quasato.sing.component.SongCategoryComponent.Model) left;
            com.lorrenia.quasato.sing.component.SongCategoryComponent.Model example_1 = (com.lorrenia.quasato.sing.component.SongCategoryComponent.Model) right;
            if (example_0.type != example_1.type)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.name, example_1.name))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.targetId, example_1.targetId))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.image, example_1.image))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // count is the only primitive here and is compared with !=. The other five fields are
        // references compared through deepEquals. topicId, which fieldValue returns for this
        // class, is not part of equality.
        if (com.lorrenia.quasato.trend.subpage.component.TrendTopicPopularComponent.TopicItem.class.equals(cls)) {
            com.lorrenia.quasato.trend.subpage.component.TrendTopicPopularComponent.TopicItem example_0 = (com.lorrenia.quasato.trend.subpage.component.TrendTopicPopularComponent.TopicItem) left;
            com.lorrenia.quasato.trend.subpage.component.TrendTopicPopularComponent.TopicItem example_1 = (com.lorrenia.quasato.trend.subpage.component.TrendTopicPopularComponent.TopicItem) right;
            if (!deepEquals(example_0.name, example_1.name))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.count != example_1.count)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.coverUrl, example_1.coverUrl))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.description, example_1.description))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.tag, example_1.tag))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.official, example_1.official))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Both fields are read through getters. A mismatch in user models returns false before
        // getRecordingName() is called on either side.
        if (com.lorrenia.quasato.message.model.follow.PostCollaborationModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.follow.PostCollaborationModel example_0 = (com.lorrenia.quasato.message.model.follow.PostCollaborationModel) left;
            com.lorrenia.quasato.message.model.follow.PostCollaborationModel example_1 = (com.lorrenia.quasato.message.model.follow.PostCollaborationModel) right;
            if (!deepEquals(example_0.getUserModels(), example_1.getUserModels()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getRecordingName(), example_1.getRecordingName()))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // banners is compared before name. fieldValue returns id for this class, and id is not
        // compared. CarouselComponent.CarouselModel compares banners alone, with no name.
        if (com.lorrenia.quasato.trend.component.banner.BannerComponent.BannerModel.class.equals(cls)) {
            com.lorrenia.quasato.trend.component.banner.BannerComponent.BannerModel example_0 = (com.lorrenia.quasato.trend.component.banner.BannerComponent.BannerModel) left;
            com.lorrenia.quasato.trend.component.banner.BannerComponent.BannerModel example_1 = (com.lorrenia.quasato.trend.component.banner.BannerComponent.BannerModel) right;
            if (!deepEquals(example_0.banners, example_1.banners))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.name, example_1.name))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Only rankingNum is compared, and with != because it is primitive in this class.
        // EnterGiftRankingModel has a reference rankingNum and compares it through deepEquals
        // instead.
        if (com.lorrenia.quasato.message.model.system.SystemEnterGiftRankingModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.system.SystemEnterGiftRankingModel example_0 = (com.lorrenia.quasato.message.model.system.SystemEnterGiftRankingModel) left;
            com.lorrenia.quasato.message.model.system.SystemEnterGiftRankingModel example_1 = (com.lorrenia.quasato.message.model.system.SystemEnterGiftRankingModel) right;
            if (example_0.rankingNum != example_1.rankingNum)
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Three reference fields are compared in order: userModels, recordingName, recordingId.
        // All three must match for a true result.
        if (com.lorrenia.quasato.message.model.me.InvitedCollaborationModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.me.InvitedCollaborationModel example_0 = (com.lorrenia.quasato.message.model.me.InvitedCollaborationModel) left;
            com.lorrenia.quasato.message.model.me.InvitedCollaborationModel example_1 = (com.lorrenia.quasato.message.model.me.InvitedCollaborationModel) right;
            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.recordingName, example_1.recordingName))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.recordingId, example_1.recordingId))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // userModels is compared before commentContent. CommentPraisedModel and
        // RecordingCommentedModel use the same two fields in their own branches.
        if (com.lorrenia.quasato.message.model.me.CommentRepliedModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.me.CommentRepliedModel example_0 = (com.lorrenia.quasato.message.model.me.CommentRepliedModel) left;
            com.lorrenia.quasato.message.model.me.CommentRepliedModel example_1 = (com.lorrenia.quasato.message.model.me.CommentRepliedModel) right;
            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.commentContent, example_1.commentContent))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // All five values are read through getters and compared with !=, since each is primitive
        // here. getTweetId(), the value fieldValue returns for this class, is not compared. So two
        // audio items for different tweets with the same flags and counts are equal.
        if (com.lorrenia.quasato.detail.component.AudioExhibitComponent.AudioModel.class.equals(cls)) {
            com.lorrenia.quasato.detail.component.AudioExhibitComponent.AudioModel example_0 = (com.lorrenia.quasato.detail.component.AudioExhibitComponent.AudioModel) left;
            com.lorrenia.quasato.detail.component.AudioExhibitComponent.AudioModel example_1 = (com.lorrenia.quasato.detail.component.AudioExhibitComponent.AudioModel) right;
            if (example_0.getFollowFlags() != example_1.getFollowFlags())
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.getLiked() != example_1.getLiked())
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.getCommentCount() != example_1.getCommentCount())
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.getRepostCount() != example_1.getRepostCount())
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.getShareCount() != example_1.getShareCount())
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // The unqualified PlayDetailMoreComponent here is the share.ui class named in the imports.
        // It reads the type and icon fields directly. The share-package class with the same simple
        // name has its own branch further down, which reads the same values through getType() and
        // getIcon().
        if (com.lorrenia.quasato.share.ui.PlayDetailMoreComponent.Model.class.equals(cls)) {
            com.lorrenia.quasato.share.ui.PlayDetailMoreComponent.Model example_0 = (com.lorrenia.quasato.share.ui.PlayDetailMoreComponent.Model) left;
            com.lorrenia.quasato.share.ui.PlayDetailMoreComponent.Model example_1 = (com.lorrenia.quasato.share.ui.PlayDetailMoreComponent.Model) right;
            if (example_0.type != example_1.type)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.icon != example_1.icon)
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // topicBannerList is the only field compared. fieldValue returns id for this class and it
        // is not checked here.
        if (com.lorrenia.quasato.trend.bean.MomentTopicBannerViewModel.class.equals(cls)) {
            com.lorrenia.quasato.trend.bean.MomentTopicBannerViewModel example_0 = (com.lorrenia.quasato.trend.bean.MomentTopicBannerViewModel) left;
            com.lorrenia.quasato.trend.bean.MomentTopicBannerViewModel example_1 = (com.lorrenia.quasato.trend.bean.MomentTopicBannerViewModel) right;
            if (!deepEquals(example_0.topicBannerList, example_1.topicBannerList))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // userModels and recommendUserModels go through deepEquals, and isFollow through !=.
        // RecommendFacebookModel has a branch with the same three fields.
        if (com.lorrenia.quasato.message.model.me.RecommendFollowModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.me.RecommendFollowModel example_0 = (com.lorrenia.quasato.message.model.me.RecommendFollowModel) left;
            com.lorrenia.quasato.message.model.me.RecommendFollowModel example_1 = (com.lorrenia.quasato.message.model.me.RecommendFollowModel) right;
            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.recommendUserModels, example_1.recommendUserModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.isFollow != example_1.isFollow)
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // totalUserNum is primitive and compared with != after the user list. The hash branch adds
        // 1000 times it, so a total of 12 contributes 12000.
        if (com.lorrenia.quasato.message.model.me.MultiFollowAggregationModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.me.MultiFollowAggregationModel example_0 = (com.lorrenia.quasato.message.model.me.MultiFollowAggregationModel) left;
            com.lorrenia.quasato.message.model.me.MultiFollowAggregationModel example_1 = (com.lorrenia.quasato.message.model.me.MultiFollowAggregationModel) right;
            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.totalUserNum != example_1.totalUserNum)
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // currentIndex goes through deepEquals because it is a reference here (the hash branch
        // null-checks it). Two separate boxed indexes with the same value are therefore equal
        // through their equals(), even when they are not the same object.
        if (com.lorrenia.quasato.trend.bean.TrendTabLabelViewModel.class.equals(cls)) {
            com.lorrenia.quasato.trend.bean.TrendTabLabelViewModel example_0 = (com.lorrenia.quasato.trend.bean.TrendTabLabelViewModel) left;
            com.lorrenia.quasato.trend.bean.TrendTabLabelViewModel example_1 = (com.lorrenia.quasato.trend.bean.TrendTabLabelViewModel) right;
            if (!deepEquals(example_0.tabLabels, example_1.tabLabels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.currentIndex, example_1.currentIndex))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // userModels, then totalUserNum with !=, then recordingName. A differing total is caught
        // before the name is read.
        if (com.lorrenia.quasato.message.model.me.RecordingSharedModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.me.RecordingSharedModel example_0 = (com.lorrenia.quasato.message.model.me.RecordingSharedModel) left;
            com.lorrenia.quasato.message.model.me.RecordingSharedModel example_1 = (com.lorrenia.quasato.message.model.me.RecordingSharedModel) right;
            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.totalUserNum != example_1.totalUserNum)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.recordingName, example_1.recordingName))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Only artist is compared. This class is distinct from SingerComponent.Model, which
        // has its own branch with the same rule.
        if (com.lorrenia.quasato.sing.component.SingerLetterStickyComponent.Model.class.equals(cls)) {
            com.lorrenia.quasato.sing.component.SingerLetterStickyComponent.Model example_0 = (com.lorrenia.quasato.sing.component.SingerLetterStickyComponent.Model) left;
            com.lorrenia.quasato.sing.component.SingerLetterStickyComponent.Model example_1 = (com.lorrenia.quasato.sing.component.SingerLetterStickyComponent.Model) right;
            if (!deepEquals(example_0.artist, example_1.artist))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Only records is compared. fieldValue returns index for this class, and index is not
        // compared.
        if (com.lorrenia.quasato.trend.bean.TweetUserViewModel.class.equals(cls)) {
            com.lorrenia.quasato.trend.bean.TweetUserViewModel example_0 = (com.lorrenia.quasato.trend.bean.TweetUserViewModel) left;
            com.lorrenia.quasato.trend.bean.TweetUserViewModel example_1 = (com.lorrenia.quasato.trend.bean.TweetUserViewModel) right;
            if (!deepEquals(example_0.records, example_1.records))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // heightInPx is a primitive read through getHeightInPx() and compared with !=.
        // decorationId and verifiedInfoModel follow through deepEquals. fieldValue returns
        // getWidthInPx() for this class, a value this branch never compares.
        if (com.lorrenia.quasato.test.avatar.AvatarComponent.AvatarModel2.class.equals(cls)) {
            com.lorrenia.quasato.test.avatar.AvatarComponent.AvatarModel2 example_0 = (com.lorrenia.quasato.test.avatar.AvatarComponent.AvatarModel2) left;
            com.lorrenia.quasato.test.avatar.AvatarComponent.AvatarModel2 example_1 = (com.lorrenia.quasato.test.avatar.AvatarComponent.AvatarModel2) right;
            if (example_0.getHeightInPx() != example_1.getHeightInPx())
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getDecorationId(), example_1.getDecorationId()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getVerifiedInfoModel(), example_1.getVerifiedInfoModel()))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Five reference fields are compared in order: giftModels, songName, user, text,
        // actionUrl. The first mismatch returns false.
        if (com.lorrenia.quasato.message.model.me.ReceiveGiftCoupleSpaceModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.me.ReceiveGiftCoupleSpaceModel example_0 = (com.lorrenia.quasato.message.model.me.ReceiveGiftCoupleSpaceModel) left;
            com.lorrenia.quasato.message.model.me.ReceiveGiftCoupleSpaceModel example_1 = (com.lorrenia.quasato.message.model.me.ReceiveGiftCoupleSpaceModel) right;
            if (!deepEquals(example_0.giftModels, example_1.giftModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.songName, example_1.songName))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.user, example_1.user))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.text, example_1.text))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.actionUrl, example_1.actionUrl))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Same four fields and order as the TrendPYMKViewModel branch. A hot-topic model and a
        // PYMK model never reach each other's branch, because deepEquals requires identical
        // runtime classes.
        if (com.lorrenia.quasato.trend.bean.TrendHotTopicViewModel.class.equals(cls)) {
            com.lorrenia.quasato.trend.bean.TrendHotTopicViewModel example_0 = (com.lorrenia.quasato.trend.bean.TrendHotTopicViewModel) left;
            com.lorrenia.quasato.trend.bean.TrendHotTopicViewModel example_1 = (com.lorrenia.quasato.trend.bean.TrendHotTopicViewModel) right;
            if (!deepEquals(example_0.title, example_1.title))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.actionUrl, example_1.actionUrl))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.actionText, example_1.actionText))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.recommendList, example_1.recommendList))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // getTimestamp() goes through deepEquals here, so it is a reference, which the null check
        // in the hash branch confirms. isTagExpanded() is a primitive boolean compared with !=.
        // getRecordingId(), returned by fieldValue, is not compared.
        if (com.lorrenia.quasato.profile.rank.UserRankRecordingComponent.Model.class.equals(cls)) {
            com.lorrenia.quasato.profile.rank.UserRankRecordingComponent.Model example_0 = (com.lorrenia.quasato.profile.rank.UserRankRecordingComponent.Model) left;
            com.lorrenia.quasato.profile.rank.UserRankRecordingComponent.Model example_1 = (com.lorrenia.quasato.profile.rank.UserRankRecordingComponent.Model) right;
            if (!deepEquals(example_0.getCover(), example_1.getCover()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getTitle(), example_1.getTitle()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getTagList(), example_1.getTagList()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getTimestamp(), example_1.getTimestamp()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.isTagExpanded() != example_1.isTagExpanded())
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // This is a long string of deepEquals checks for one class, covering eleven fields from
        // tweetBean to height. All eleven must match for a true result, and a differing tweetBean
        // stops at the first.
        if (com.lorrenia.quasato.trend.subpage.billboard.BillboardHotModel.class.equals(cls)) {
            com.lorrenia.quasato.trend.subpage.billboard.BillboardHotModel example_0 = (com.lorrenia.quasato.trend.subpage.billboard.BillboardHotModel) left;
            com.lorrenia.quasato.trend.subpage.billboard.BillboardHotModel example_1 = (com.lorrenia.quasato.trend.subpage.billboard.BillboardHotModel) right;
            // Each getter is called once per side. getWidth() and getHeight() are references (the
            // hash branch null-checks them), so they compare through equals() and not through !=.
            if (!deepEquals(example_0.getTweetBean(), example_1.getTweetBean()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getTitle(), example_1.getTitle()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getCoverImage(), example_1.getCoverImage()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getAvatarUrl(), example_1.getAvatarUrl()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getImageUrl(), example_1.getImageUrl()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getPlayTimesText(), example_1.getPlayTimesText()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getUserName(), example_1.getUserName()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getScoreText(), example_1.getScoreText()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getMediaType(), example_1.getMediaType()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getWidth(), example_1.getWidth()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getHeight(), example_1.getHeight()))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // avatarCount alone uses != and is checked last, after deeplink, title, cover, level and
        // avatars.
        if (com.lorrenia.quasato.trend.component.MomentFamilyRoomChildItemComponent.RoomItemModel.class.equals(cls)) {
            com.lorrenia.quasato.trend.component.MomentFamilyRoomChildItemComponent.RoomItemModel example_0 = (com.lorrenia.quasato.trend.component.MomentFamilyRoomChildItemComponent.RoomItemModel) left;
            com.lorrenia.quasato.trend.component.MomentFamilyRoomChildItemComponent.RoomItemModel example_1 = (com.lorrenia.quasato.trend.component.MomentFamilyRoomChildItemComponent.RoomItemModel) right;
            if (!deepEquals(example_0.getDeeplink(), example_1.getDeeplink()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getTitle(), example_1.getTitle()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getCover(), example_1.getCover()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            // getLevel() is a reference compared through deepEquals. Only getAvatarCount() further
            // down is treated as a primitive. getId(), returned by fieldValue for this class, is
            // not compared.
            if (!deepEquals(example_0.getLevel(), example_1.getLevel()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getAvatars(), example_1.getAvatars()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.getAvatarCount() != example_1.getAvatarCount())
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // coverNum is primitive here and compared with !=. MultiGiftModel has a coverNum too, but
        // compares it through deepEquals as a reference, so the rule differs between the two
        // classes.
        if (com.lorrenia.quasato.message.model.me.RelivePushModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.me.RelivePushModel example_0 = (com.lorrenia.quasato.message.model.me.RelivePushModel) left;
            com.lorrenia.quasato.message.model.me.RelivePushModel example_1 = (com.lorrenia.quasato.message.model.me.RelivePushModel) right;
            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.coverNum != example_1.coverNum)
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // getPlayLists() is compared through deepEquals. If it returns a List, the entries are
        // matched in order and the sizes must agree. fieldValue has no branch for this class.
        if (com.lorrenia.quasato.profile.PlayListDefaultItemComponent.PlayListsModel.class.equals(cls)) {
            com.lorrenia.quasato.profile.PlayListDefaultItemComponent.PlayListsModel example_0 = (com.lorrenia.quasato.profile.PlayListDefaultItemComponent.PlayListsModel) left;
            com.lorrenia.quasato.profile.PlayListDefaultItemComponent.PlayListsModel example_1 = (com.lorrenia.quasato.profile.PlayListDefaultItemComponent.PlayListsModel) right;
            if (!deepEquals(example_0.getPlayLists(), example_1.getPlayLists()))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Same five checks as the AudioExhibitComponent branch, except that the first value is
        // getFollowState() rather than getFollowFlags(). getTweetId() identifies the item in
        // fieldValue but is not compared here.
        if (com.lorrenia.quasato.detail.component.TweetExhibitComponent.TweetItemModel.class.equals(cls)) {
            com.lorrenia.quasato.detail.component.TweetExhibitComponent.TweetItemModel example_0 = (com.lorrenia.quasato.detail.component.TweetExhibitComponent.TweetItemModel) left;
            com.lorrenia.quasato.detail.component.TweetExhibitComponent.TweetItemModel example_1 = (com.lorrenia.quasato.detail.component.TweetExhibitComponent.TweetItemModel) right;
            if (example_0.getFollowState() != example_1.getFollowState())
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.getLiked() != example_1.getLiked())
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.getCommentCount() != example_1.getCommentCount())
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.getRepostCount() != example_1.getRepostCount())
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.getShareCount() != example_1.getShareCount())
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Only objects whose runtime class is exactly MultiUserTemplateMessageModel reach this
        // branch. A subclass instance is dispatched with its own class by deepEquals and falls to
        // equals() unless that subclass has a branch of its own.
        if (com.lorrenia.quasato.message.model.base.MultiUserTemplateMessageModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.base.MultiUserTemplateMessageModel example_0 = (com.lorrenia.quasato.message.model.base.MultiUserTemplateMessageModel) left;
            com.lorrenia.quasato.message.model.base.MultiUserTemplateMessageModel example_1 = (com.lorrenia.quasato.message.model.base.MultiUserTemplateMessageModel) right;
            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.totalUserNum != example_1.totalUserNum)
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // userModels, actionUrl and content are compared in that order. MessageKtvModel has a
        // branch with the same three fields, but its instances are a different runtime class and
        // never compare equal to these.
        if (com.lorrenia.quasato.message.model.top.MessageLiveModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.top.MessageLiveModel example_0 = (com.lorrenia.quasato.message.model.top.MessageLiveModel) left;
            com.lorrenia.quasato.message.model.top.MessageLiveModel example_1 = (com.lorrenia.quasato.message.model.top.MessageLiveModel) right;
            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.actionUrl, example_1.actionUrl))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.content, example_1.content))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // familyRoomList is compared before title. fieldValue returns id for this class, which
        // this comparison ignores.
        if (com.lorrenia.quasato.trend.bean.MomentFamilyRoomViewModel.class.equals(cls)) {
            com.lorrenia.quasato.trend.bean.MomentFamilyRoomViewModel example_0 = (com.lorrenia.quasato.trend.bean.MomentFamilyRoomViewModel) left;
            com.lorrenia.quasato.trend.bean.MomentFamilyRoomViewModel example_1 = (com.lorrenia.quasato.trend.bean.MomentFamilyRoomViewModel) right;
            if (!deepEquals(example_0.familyRoomList, example_1.familyRoomList))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.title, example_1.title))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // latitude, longitude, city and subCity are references compared through deepEquals.
        // selected is a primitive boolean compared with !=. name, returned by fieldValue for this
        // class, is not compared.
        if (com.lorrenia.quasato.publish.edit.location.LocationComponent.LocationModel2.class.equals(cls)) {
            com.lorrenia.quasato.publish.edit.location.LocationComponent.LocationModel2 example_0 = (com.lorrenia.quasato.publish.edit.location.LocationComponent.LocationModel2) left;
            com.lorrenia.quasato.publish.edit.location.LocationComponent.LocationModel2 example_1 = (com.lorrenia.quasato.publish.edit.location.LocationComponent.LocationModel2) right;
            if (!deepEquals(example_0.latitude, example_1.latitude))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.longitude, example_1.longitude))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.city, example_1.city))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.subCity, example_1.subCity))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.selected != example_1.selected)
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Only getCategory() is compared. fieldValue returns getIndex() for this class, so the key
        // and the equality rule depend on different values.
        if (com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicCategoryComponent.Model.class.equals(cls)) {
            com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicCategoryComponent.Model example_0 = (com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicCategoryComponent.Model) left;
            com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicCategoryComponent.Model example_1 = (com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicCategoryComponent.Model) right;
            if (!deepEquals(example_0.getCategory(), example_1.getCategory()))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // livePartyList alone decides equality, as in the TrendFamilyLiveRecommendViewModel
        // branch. fieldValue returns id for this class, which is not compared.
        if (com.lorrenia.quasato.trend.bean.TrendLiveRecommendViewModel.class.equals(cls)) {
            com.lorrenia.quasato.trend.bean.TrendLiveRecommendViewModel example_0 = (com.lorrenia.quasato.trend.bean.TrendLiveRecommendViewModel) left;
            com.lorrenia.quasato.trend.bean.TrendLiveRecommendViewModel example_1 = (com.lorrenia.quasato.trend.bean.TrendLiveRecommendViewModel) right;
            if (!deepEquals(example_0.livePartyList, example_1.livePartyList))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // imageType, imageWidth and imageHeight are primitives compared with !=. imagePath, which
        // fieldValue returns for this class, is not compared, so two attachments of the same type
        // and size at different paths are equal.
        if (com.lorrenia.quasato.lofter.composer.image.ImageAttachment.Item.class.equals(cls)) {
            com.lorrenia.quasato.lofter.composer.image.ImageAttachment.Item example_0 = (com.lorrenia.quasato.lofter.composer.image.ImageAttachment.Item) left;
            com.lorrenia.quasato.lofter.composer.image.ImageAttachment.Item example_1 = (com.lorrenia.quasato.lofter.composer.image.ImageAttachment.Item) right;
            if (example_0.imageType != example_1.imageType)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.imageWidth != example_1.imageWidth)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.imageHeight != example_1.imageHeight)
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // giftNum is primitive and is compared with != between the user list and giftName. The
        // hash branch adds 1000 times it, so three gifts add 3000.
        if (com.lorrenia.quasato.message.model.me.ReceiveGiftModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.me.ReceiveGiftModel example_0 = (com.lorrenia.quasato.message.model.me.ReceiveGiftModel) left;
            com.lorrenia.quasato.message.model.me.ReceiveGiftModel example_1 = (com.lorrenia.quasato.message.model.me.ReceiveGiftModel) right;
            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.giftNum != example_1.giftNum)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.giftName, example_1.giftName))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // getPageSize() and getPosition() are primitives compared with !=, while the song and the
        // song list name go through deepEquals. fieldValue has no branch for this class.
        if (com.lorrenia.quasato.sing.component.SingSongComponent.Model.class.equals(cls)) {
            com.lorrenia.quasato.sing.component.SingSongComponent.Model example_0 = (com.lorrenia.quasato.sing.component.SingSongComponent.Model) left;
            com.lorrenia.quasato.sing.component.SingSongComponent.Model example_1 = (com.lorrenia.quasato.sing.component.SingSongComponent.Model) right;
            if (!deepEquals(example_0.getSong(), example_1.getSong()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.getPageSize() != example_1.getPageSize())
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.getPosition() != example_1.getPosition())
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getSongListName(), example_1.getSongListName()))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // getCommentNum() goes through deepEquals and so is a reference; the hash branch
        // null-checks it. The four values, in this order, match the PraiseRecordCommentModel
        // branch.
        if (com.lorrenia.quasato.message.model.follow.ReplyCommentAggregationModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.follow.ReplyCommentAggregationModel example_0 = (com.lorrenia.quasato.message.model.follow.ReplyCommentAggregationModel) left;
            com.lorrenia.quasato.message.model.follow.ReplyCommentAggregationModel example_1 = (com.lorrenia.quasato.message.model.follow.ReplyCommentAggregationModel) right;
            if (!deepEquals(example_0.getCommentNum(), example_1.getCommentNum()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getUserModels(), example_1.getUserModels()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getRecordingName(), example_1.getRecordingName()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getCommentContent(), example_1.getCommentContent()))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Same two checks as the RelivePushModel branch: userModels through deepEquals, then
        // primitive coverNum with !=.
        if (com.lorrenia.quasato.message.model.me.ReliveShareModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.me.ReliveShareModel example_0 = (com.lorrenia.quasato.message.model.me.ReliveShareModel) left;
            com.lorrenia.quasato.message.model.me.ReliveShareModel example_1 = (com.lorrenia.quasato.message.model.me.ReliveShareModel) right;
            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.coverNum != example_1.coverNum)
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // isNew() and isRecommendTypeNew() are primitive booleans compared with !=. The contents
        // and the wrapped spannable are compared through deepEquals, so the spannable's own
        // equals() decides unless its class has a branch here. getId(), fieldValue's key for this
        // class, is not compared.
        if (com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicComponent.Model.class.equals(cls)) {
            com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicComponent.Model example_0 = (com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicComponent.Model) left;
            com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicComponent.Model example_1 = (com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicComponent.Model) right;
            if (!deepEquals(example_0.getTopicContent(), example_1.getTopicContent()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getLightContent(), example_1.getLightContent()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.isNew() != example_1.isNew())
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.isRecommendTypeNew() != example_1.isRecommendTypeNew())
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getWrappedSpannable(), example_1.getWrappedSpannable()))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // music alone decides equality, through deepEquals. The matching hash branch reaches music
        // through hashOf rather than through music.hashCode().
        if (com.lorrenia.quasato.trend.bean.TrendTweetMusicViewModel.class.equals(cls)) {
            com.lorrenia.quasato.trend.bean.TrendTweetMusicViewModel example_0 = (com.lorrenia.quasato.trend.bean.TrendTweetMusicViewModel) left;
            com.lorrenia.quasato.trend.bean.TrendTweetMusicViewModel example_1 = (com.lorrenia.quasato.trend.bean.TrendTweetMusicViewModel) right;
            if (!deepEquals(example_0.music, example_1.music))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // subtitle is compared before link, both through deepEquals.
        if (com.lorrenia.quasato.message.component.FindRecommendTitleComponent.FindRecommendTitleModel.class.equals(cls)) {
            com.lorrenia.quasato.message.component.FindRecommendTitleComponent.FindRecommendTitleModel example_0 = (com.lorrenia.quasato.message.component.FindRecommendTitleComponent.FindRecommendTitleModel) left;
            com.lorrenia.quasato.message.component.FindRecommendTitleComponent.FindRecommendTitleModel example_1 = (com.lorrenia.quasato.message.component.FindRecommendTitleComponent.FindRecommendTitleModel) right;
            // subtitle is compared first, then link. title, which fieldValue returns for this
            // class, is not compared, so two rows with different titles and the same subtitle and
            // link are equal.
            if (!deepEquals(example_0.subtitle, example_1.subtitle))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.link, example_1.link))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Six reference fields are compared through deepEquals, then the primitive
        // isSupportCardClose with !=. Only objects whose runtime class is exactly
        // TrendBaseTweetViewModel reach this branch, not its subclasses.
        if (com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel.class.equals(cls)) {
            com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel example_0 = (com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel) left;
            com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel example_1 = (com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel) right;
            if (!deepEquals(example_0.tweetSymbol, example_1.tweetSymbol))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.mvPhotos, example_1.mvPhotos))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.comments, example_1.comments))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.recommendReason, example_1.recommendReason))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.commentList, example_1.commentList))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.containerText, example_1.containerText))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.isSupportCardClose != example_1.isSupportCardClose)
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // userModels is the only field compared. AskFollowerVotesModel has a branch with the same
        // single field.
        if (com.lorrenia.quasato.message.model.follow.AskVotesAgainModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.follow.AskVotesAgainModel example_0 = (com.lorrenia.quasato.message.model.follow.AskVotesAgainModel) left;
            com.lorrenia.quasato.message.model.follow.AskVotesAgainModel example_1 = (com.lorrenia.quasato.message.model.follow.AskVotesAgainModel) right;
            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // userModels, then commentContent, as in CommentRepliedModel and RecordingCommentedModel.
        // legoIndex, returned by fieldValue for this class, is not compared.
        if (com.lorrenia.quasato.message.model.me.CommentPraisedModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.me.CommentPraisedModel example_0 = (com.lorrenia.quasato.message.model.me.CommentPraisedModel) left;
            com.lorrenia.quasato.message.model.me.CommentPraisedModel example_1 = (com.lorrenia.quasato.message.model.me.CommentPraisedModel) right;
            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.commentContent, example_1.commentContent))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // getPopNum() is primitive and compared with !=. The name and the action URL go through
        // deepEquals. getTopicId(), returned by fieldValue, is not compared.
        if (com.lorrenia.quasato.contentclassify.topic.rank.TopicRankComponent.Model.class.equals(cls)) {
            com.lorrenia.quasato.contentclassify.topic.rank.TopicRankComponent.Model example_0 = (com.lorrenia.quasato.contentclassify.topic.rank.TopicRankComponent.Model) left;
            com.lorrenia.quasato.contentclassify.topic.rank.TopicRankComponent.Model example_1 = (com.lorrenia.quasato.contentclassify.topic.rank.TopicRankComponent.Model) right;
            if (!deepEquals(example_0.getName(), example_1.getName()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.getPopNum() != example_1.getPopNum())
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getActionUrl(), example_1.getActionUrl()))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Nine reference fields, all compared through deepEquals in the order shown, from
        // redirectUrl to userName. index, which fieldValue returns for this class, is not among
        // them.
        if (com.lorrenia.quasato.message.model.rank.RecordingOnTheListModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.rank.RecordingOnTheListModel example_0 = (com.lorrenia.quasato.message.model.rank.RecordingOnTheListModel) left;
            com.lorrenia.quasato.message.model.rank.RecordingOnTheListModel example_1 = (com.lorrenia.quasato.message.model.rank.RecordingOnTheListModel) right;
            if (!deepEquals(example_0.redirectUrl, example_1.redirectUrl))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.content, example_1.content))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.recordingTagList, example_1.recordingTagList))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.recordingId, example_1.recordingId))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.recordingCover, example_1.recordingCover))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.songName, example_1.songName))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.songId, example_1.songId))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.userId, example_1.userId))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.userName, example_1.userName))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Only artist is compared, while fieldValue returns id for this class. So two models with
        // the same artist and different ids are equal here, and two models with the same id and
        // different artists are not.
        if (com.lorrenia.quasato.sing.component.PopularSingerComponent.Model.class.equals(cls)) {
            com.lorrenia.quasato.sing.component.PopularSingerComponent.Model example_0 = (com.lorrenia.quasato.sing.component.PopularSingerComponent.Model) left;
            com.lorrenia.quasato.sing.component.PopularSingerComponent.Model example_1 = (com.lorrenia.quasato.sing.component.PopularSingerComponent.Model) right;
            if (!deepEquals(example_0.artist, example_1.artist))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // userNum goes through deepEquals and so is a reference here, as the hash branch's null
        // check shows. userModels and objectModels follow it.
        if (com.lorrenia.quasato.message.model.follow.FollowUserModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.follow.FollowUserModel example_0 = (com.lorrenia.quasato.message.model.follow.FollowUserModel) left;
            com.lorrenia.quasato.message.model.follow.FollowUserModel example_1 = (com.lorrenia.quasato.message.model.follow.FollowUserModel) right;
            if (!deepEquals(example_0.userNum, example_1.userNum))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.objectModels, example_1.objectModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Both gift counts are primitives compared with !=. In the hash branch, current 1 with
        // total 3 and current 3 with total 1 both sum to 4000; this branch still separates them.
        if (com.lorrenia.quasato.message.model.system.FreeGiftModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.system.FreeGiftModel example_0 = (com.lorrenia.quasato.message.model.system.FreeGiftModel) left;
            com.lorrenia.quasato.message.model.system.FreeGiftModel example_1 = (com.lorrenia.quasato.message.model.system.FreeGiftModel) right;
            if (example_0.currentGiftNum != example_1.currentGiftNum)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.totalGiftNum != example_1.totalGiftNum)
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // imageUrl and male go through deepEquals. singCount, active and itemId are primitives
        // compared with !=. avatarUrl is checked last. key, returned by fieldValue for this class,
        // is not compared.
        if (com.lorrenia.quasato.guide.component.GuideVideoStarsComponent.StarItem.class.equals(cls)) {
            com.lorrenia.quasato.guide.component.GuideVideoStarsComponent.StarItem example_0 = (com.lorrenia.quasato.guide.component.GuideVideoStarsComponent.StarItem) left;
            com.lorrenia.quasato.guide.component.GuideVideoStarsComponent.StarItem example_1 = (com.lorrenia.quasato.guide.component.GuideVideoStarsComponent.StarItem) right;
            if (!deepEquals(example_0.imageUrl, example_1.imageUrl))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.male, example_1.male))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.singCount != example_1.singCount)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.active != example_1.active)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.itemId != example_1.itemId)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.avatarUrl, example_1.avatarUrl))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Same four fields as the TrendPYMKViewModel branch, compared in the same order.
        if (com.lorrenia.quasato.trend.bean.TrendPYMKVerticalViewModel.class.equals(cls)) {
            com.lorrenia.quasato.trend.bean.TrendPYMKVerticalViewModel example_0 = (com.lorrenia.quasato.trend.bean.TrendPYMKVerticalViewModel) left;
            com.lorrenia.quasato.trend.bean.TrendPYMKVerticalViewModel example_1 = (com.lorrenia.quasato.trend.bean.TrendPYMKVerticalViewModel) right;
            if (!deepEquals(example_0.title, example_1.title))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.actionUrl, example_1.actionUrl))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.actionText, example_1.actionText))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.recommendList, example_1.recommendList))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // draftId, state and progress are compared with !=, and cover through deepEquals. jobId,
        // which fieldValue returns for this class, is not compared.
        if (com.lorrenia.quasato.trend.bean.TrendTweetPublishBarViewModel.class.equals(cls)) {
            com.lorrenia.quasato.trend.bean.TrendTweetPublishBarViewModel example_0 = (com.lorrenia.quasato.trend.bean.TrendTweetPublishBarViewModel) left;
            com.lorrenia.quasato.trend.bean.TrendTweetPublishBarViewModel example_1 = (com.lorrenia.quasato.trend.bean.TrendTweetPublishBarViewModel) right;
            if (example_0.draftId != example_1.draftId)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.state != example_1.state)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.cover, example_1.cover))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.progress != example_1.progress)
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // isSelect() here returns a reference (the hash branch null-checks it) and goes through
        // deepEquals. getIndex(), returned by fieldValue, is not compared.
        if (com.lorrenia.quasato.lofter.post.component.PicassoStickerComponent.Model.class.equals(cls)) {
            com.lorrenia.quasato.lofter.post.component.PicassoStickerComponent.Model example_0 = (com.lorrenia.quasato.lofter.post.component.PicassoStickerComponent.Model) left;
            com.lorrenia.quasato.lofter.post.component.PicassoStickerComponent.Model example_1 = (com.lorrenia.quasato.lofter.post.component.PicassoStickerComponent.Model) right;
            if (!deepEquals(example_0.getImageUrl(), example_1.getImageUrl()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.isSelect(), example_1.isSelect()))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Only image is compared. Dispatch is by exact class, so a subclass of
        // BaseTweetImageMessageModel does not reach this branch through deepEquals.
        if (com.lorrenia.quasato.message.model.base.BaseTweetImageMessageModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.base.BaseTweetImageMessageModel example_0 = (com.lorrenia.quasato.message.model.base.BaseTweetImageMessageModel) left;
            com.lorrenia.quasato.message.model.base.BaseTweetImageMessageModel example_1 = (com.lorrenia.quasato.message.model.base.BaseTweetImageMessageModel) right;
            if (!deepEquals(example_0.image, example_1.image))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Both values are read through getters, and the user models are compared before the
        // recording name.
        if (com.lorrenia.quasato.message.model.follow.RepostRecordModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.follow.RepostRecordModel example_0 = (com.lorrenia.quasato.message.model.follow.RepostRecordModel) left;
            com.lorrenia.quasato.message.model.follow.RepostRecordModel example_1 = (com.lorrenia.quasato.message.model.follow.RepostRecordModel) right;
            if (!deepEquals(example_0.getUserModels(), example_1.getUserModels()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getRecordingName(), example_1.getRecordingName()))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // totalCount and isSupportSearch are primitives compared with !=, and userID is compared
        // through deepEquals. fieldValue has no branch for this class.
        if (com.lorrenia.quasato.trend.bean.MomentsHeaderCountViewModel.class.equals(cls)) {
            com.lorrenia.quasato.trend.bean.MomentsHeaderCountViewModel example_0 = (com.lorrenia.quasato.trend.bean.MomentsHeaderCountViewModel) left;
            com.lorrenia.quasato.trend.bean.MomentsHeaderCountViewModel example_1 = (com.lorrenia.quasato.trend.bean.MomentsHeaderCountViewModel) right;
            if (example_0.totalCount != example_1.totalCount)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.isSupportSearch != example_1.isSupportSearch)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.userID, example_1.userID))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // isNew() goes through deepEquals here because this class returns a reference for it;
        // SearchTopicComponent.Model returns a primitive isNew() and compares it with !=.
        // getUpdateTime(), isBatch(), isSelect() and getWorkNum() are compared with !=. getUser(),
        // returned by fieldValue, is not compared.
        if (com.lorrenia.quasato.message.component.system.ApplyJoinFamilyComponent.ApplyItem.class.equals(cls)) {
            com.lorrenia.quasato.message.component.system.ApplyJoinFamilyComponent.ApplyItem example_0 = (com.lorrenia.quasato.message.component.system.ApplyJoinFamilyComponent.ApplyItem) left;
            com.lorrenia.quasato.message.component.system.ApplyJoinFamilyComponent.ApplyItem example_1 = (com.lorrenia.quasato.message.component.system.ApplyJoinFamilyComponent.ApplyItem) right;
            if (example_0.getUpdateTime() != example_1.getUpdateTime())
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getFamilyId(), example_1.getFamilyId()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getApplyType(), example_1.getApplyType()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.isNew(), example_1.isNew()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.isBatch() != example_1.isBatch())
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.isSelect() != example_1.isSelect())
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.getWorkNum() != example_1.getWorkNum())
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // text, coverUrl and tweet go through deepEquals; playCount and isPrivate are primitives
        // compared with !=. uniqueKey, which fieldValue returns for this class, is not part of
        // equality.
        if (com.lorrenia.quasato.chat.post.SendPostComponent.PostModel.class.equals(cls)) {
            com.lorrenia.quasato.chat.post.SendPostComponent.PostModel example_0 = (com.lorrenia.quasato.chat.post.SendPostComponent.PostModel) left;
            com.lorrenia.quasato.chat.post.SendPostComponent.PostModel example_1 = (com.lorrenia.quasato.chat.post.SendPostComponent.PostModel) right;
            if (!deepEquals(example_0.text, example_1.text))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.playCount != example_1.playCount)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.isPrivate != example_1.isPrivate)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.coverUrl, example_1.coverUrl))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.tweet, example_1.tweet))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // The type and the icon are primitives read through getters and compared with !=.
        // getName(), returned by fieldValue for this class, is not compared.
        if (com.lorrenia.quasato.share.PlayDetailShareComponent.Model.class.equals(cls)) {
            com.lorrenia.quasato.share.PlayDetailShareComponent.Model example_0 = (com.lorrenia.quasato.share.PlayDetailShareComponent.Model) left;
            com.lorrenia.quasato.share.PlayDetailShareComponent.Model example_1 = (com.lorrenia.quasato.share.PlayDetailShareComponent.Model) right;
            if (example_0.getType() != example_1.getType())
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.getIcon() != example_1.getIcon())
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // rankingNum is primitive and compared first with !=. recordingName and songId follow
        // through deepEquals.
        if (com.lorrenia.quasato.message.model.system.SystemEnterSongTopModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.system.SystemEnterSongTopModel example_0 = (com.lorrenia.quasato.message.model.system.SystemEnterSongTopModel) left;
            com.lorrenia.quasato.message.model.system.SystemEnterSongTopModel example_1 = (com.lorrenia.quasato.message.model.system.SystemEnterSongTopModel) right;
            if (example_0.rankingNum != example_1.rankingNum)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.recordingName, example_1.recordingName))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.songId, example_1.songId))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // totalUserNum is primitive and compared last with !=, after the user list and songName.
        if (com.lorrenia.quasato.message.model.base.VocalTemplateMessageModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.base.VocalTemplateMessageModel example_0 = (com.lorrenia.quasato.message.model.base.VocalTemplateMessageModel) left;
            com.lorrenia.quasato.message.model.base.VocalTemplateMessageModel example_1 = (com.lorrenia.quasato.message.model.base.VocalTemplateMessageModel) right;
            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.songName, example_1.songName))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.totalUserNum != example_1.totalUserNum)
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // familyDailyList is compared before title, as the family room view model's branch does
        // with its room list. fieldValue's id for this class is not compared.
        if (com.lorrenia.quasato.trend.bean.MomentFamilyDailyViewModel.class.equals(cls)) {
            com.lorrenia.quasato.trend.bean.MomentFamilyDailyViewModel example_0 = (com.lorrenia.quasato.trend.bean.MomentFamilyDailyViewModel) left;
            com.lorrenia.quasato.trend.bean.MomentFamilyDailyViewModel example_1 = (com.lorrenia.quasato.trend.bean.MomentFamilyDailyViewModel) right;
            if (!deepEquals(example_0.familyDailyList, example_1.familyDailyList))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.title, example_1.title))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Thirteen values from recording to containerType are compared in order. singSongRank and
        // isClicked are primitives compared with !=, and the rest go through deepEquals.
        // fieldValue has no branch for this class.
        if (com.lorrenia.quasato.trend.bean.TrendNearByRecordingViewModel.class.equals(cls)) {
            com.lorrenia.quasato.trend.bean.TrendNearByRecordingViewModel example_0 = (com.lorrenia.quasato.trend.bean.TrendNearByRecordingViewModel) left;
            com.lorrenia.quasato.trend.bean.TrendNearByRecordingViewModel example_1 = (com.lorrenia.quasato.trend.bean.TrendNearByRecordingViewModel) right;
            if (!deepEquals(example_0.recording, example_1.recording))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.user, example_1.user))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.song, example_1.song))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.sharedByUserModel, example_1.sharedByUserModel))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.invitedUserModel, example_1.invitedUserModel))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.contest, example_1.contest))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.starModel, example_1.starModel))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.usherModel, example_1.usherModel))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.singSongRank != example_1.singSongRank)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.rankTags, example_1.rankTags))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.rankTagInfo, example_1.rankTagInfo))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.isClicked != example_1.isClicked)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.containerType, example_1.containerType))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // rankingNum goes through deepEquals because it is a reference in this class, while the
        // system gift ranking model holds it as a primitive. userModels is compared after it.
        if (com.lorrenia.quasato.message.model.follow.EnterGiftRankingModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.follow.EnterGiftRankingModel example_0 = (com.lorrenia.quasato.message.model.follow.EnterGiftRankingModel) left;
            com.lorrenia.quasato.message.model.follow.EnterGiftRankingModel example_1 = (com.lorrenia.quasato.message.model.follow.EnterGiftRankingModel) right;
            if (!deepEquals(example_0.rankingNum, example_1.rankingNum))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // getPost() goes through deepEquals and getPlay() is a primitive boolean compared with !=.
        // getId(), returned by fieldValue, is not compared.
        if (com.lorrenia.quasato.playdetail.component.CollabRecordComponent.Model.class.equals(cls)) {
            com.lorrenia.quasato.playdetail.component.CollabRecordComponent.Model example_0 = (com.lorrenia.quasato.playdetail.component.CollabRecordComponent.Model) left;
            com.lorrenia.quasato.playdetail.component.CollabRecordComponent.Model example_1 = (com.lorrenia.quasato.playdetail.component.CollabRecordComponent.Model) right;
            if (!deepEquals(example_0.getPost(), example_1.getPost()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.getPlay() != example_1.getPlay())
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // coverNum is a reference in this class and goes through deepEquals. giftInfoModels,
        // userModels and recordingInfoModels follow, each compared in order if they are Lists.
        if (com.lorrenia.quasato.message.model.follow.MultiGiftModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.follow.MultiGiftModel example_0 = (com.lorrenia.quasato.message.model.follow.MultiGiftModel) left;
            com.lorrenia.quasato.message.model.follow.MultiGiftModel example_1 = (com.lorrenia.quasato.message.model.follow.MultiGiftModel) right;
            if (!deepEquals(example_0.coverNum, example_1.coverNum))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.giftInfoModels, example_1.giftInfoModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.recordingInfoModels, example_1.recordingInfoModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // content is compared before actionUrl, exactly as in the AskVoterProgressModel branch.
        if (com.lorrenia.quasato.message.model.me.AskVoterStartModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.me.AskVoterStartModel example_0 = (com.lorrenia.quasato.message.model.me.AskVoterStartModel) left;
            com.lorrenia.quasato.message.model.me.AskVoterStartModel example_1 = (com.lorrenia.quasato.message.model.me.AskVoterStartModel) right;
            if (!deepEquals(example_0.content, example_1.content))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.actionUrl, example_1.actionUrl))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Five reference fields are compared in order: user, button, image, actionUrl, originText.
        // legoIndex, returned by fieldValue, is not compared.
        if (com.lorrenia.quasato.message.model.GeneralMessageModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.GeneralMessageModel example_0 = (com.lorrenia.quasato.message.model.GeneralMessageModel) left;
            com.lorrenia.quasato.message.model.GeneralMessageModel example_1 = (com.lorrenia.quasato.message.model.GeneralMessageModel) right;
            if (!deepEquals(example_0.user, example_1.user))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.button, example_1.button))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.image, example_1.image))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.actionUrl, example_1.actionUrl))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.originText, example_1.originText))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // mediaSrcEntity is the only field compared. fieldValue returns id for this class, which
        // is not compared.
        if (com.lorrenia.quasato.playmanager.ui.model.PlayListItemViewModel.class.equals(cls)) {
            com.lorrenia.quasato.playmanager.ui.model.PlayListItemViewModel example_0 = (com.lorrenia.quasato.playmanager.ui.model.PlayListItemViewModel) left;
            com.lorrenia.quasato.playmanager.ui.model.PlayListItemViewModel example_1 = (com.lorrenia.quasato.playmanager.ui.model.PlayListItemViewModel) right;
            if (!deepEquals(example_0.mediaSrcEntity, example_1.mediaSrcEntity))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // All three values are read through getters and compared through deepEquals. getKey(),
        // returned by fieldValue, is not compared.
        if (com.lorrenia.quasato.trend.component.SquareTopicPopularComponent.TopicPopularBean.class.equals(cls)) {
            com.lorrenia.quasato.trend.component.SquareTopicPopularComponent.TopicPopularBean example_0 = (com.lorrenia.quasato.trend.component.SquareTopicPopularComponent.TopicPopularBean) left;
            com.lorrenia.quasato.trend.component.SquareTopicPopularComponent.TopicPopularBean example_1 = (com.lorrenia.quasato.trend.component.SquareTopicPopularComponent.TopicPopularBean) right;
            if (!deepEquals(example_0.getActionUrl(), example_1.getActionUrl()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getLabel(), example_1.getLabel()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getTopics(), example_1.getTopics()))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // getBanners() is compared before getLabel(). fieldValue returns getKey() for this class.
        if (com.lorrenia.quasato.newsing.component.BannerLegoComponent.BannerSection.class.equals(cls)) {
            com.lorrenia.quasato.newsing.component.BannerLegoComponent.BannerSection example_0 = (com.lorrenia.quasato.newsing.component.BannerLegoComponent.BannerSection) left;
            com.lorrenia.quasato.newsing.component.BannerLegoComponent.BannerSection example_1 = (com.lorrenia.quasato.newsing.component.BannerLegoComponent.BannerSection) right;
            if (!deepEquals(example_0.getBanners(), example_1.getBanners()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getLabel(), example_1.getLabel()))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Only actionUrl is compared, and only for objects whose runtime class is exactly
        // BaseTweetMessageModel.
        if (com.lorrenia.quasato.message.model.base.BaseTweetMessageModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.base.BaseTweetMessageModel example_0 = (com.lorrenia.quasato.message.model.base.BaseTweetMessageModel) left;
            com.lorrenia.quasato.message.model.base.BaseTweetMessageModel example_1 = (com.lorrenia.quasato.message.model.base.BaseTweetMessageModel) right;
            if (!deepEquals(example_0.actionUrl, example_1.actionUrl))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // rankingNum is a reference here and goes through deepEquals, as in EnterGiftRankingModel.
        // userModels is compared after it.
        if (com.lorrenia.quasato.message.model.follow.EnterStarRankingModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.follow.EnterStarRankingModel example_0 = (com.lorrenia.quasato.message.model.follow.EnterStarRankingModel) left;
            com.lorrenia.quasato.message.model.follow.EnterStarRankingModel example_1 = (com.lorrenia.quasato.message.model.follow.EnterStarRankingModel) right;
            if (!deepEquals(example_0.rankingNum, example_1.rankingNum))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // title is compared, then desc. id, returned by fieldValue, is not compared.
        if (com.lorrenia.quasato.trend.bean.TrendSplitViewModel.class.equals(cls)) {
            com.lorrenia.quasato.trend.bean.TrendSplitViewModel example_0 = (com.lorrenia.quasato.trend.bean.TrendSplitViewModel) left;
            com.lorrenia.quasato.trend.bean.TrendSplitViewModel example_1 = (com.lorrenia.quasato.trend.bean.TrendSplitViewModel) right;
            if (!deepEquals(example_0.title, example_1.title))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.desc, example_1.desc))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // recordingId and recordingCover are compared through deepEquals. Only objects whose
        // runtime class is exactly ImageModel are handled here.
        if (com.lorrenia.quasato.message.model.base.ImageModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.base.ImageModel example_0 = (com.lorrenia.quasato.message.model.base.ImageModel) left;
            com.lorrenia.quasato.message.model.base.ImageModel example_1 = (com.lorrenia.quasato.message.model.base.ImageModel) right;
            if (!deepEquals(example_0.recordingId, example_1.recordingId))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.recordingCover, example_1.recordingCover))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Only the primitive rankingNum is compared. Its hash branch adds 1000 times it, so
        // rankingNum 5 hashes to 5000.
        if (com.lorrenia.quasato.message.model.system.SystemEnterStarRankingModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.system.SystemEnterStarRankingModel example_0 = (com.lorrenia.quasato.message.model.system.SystemEnterStarRankingModel) left;
            com.lorrenia.quasato.message.model.system.SystemEnterStarRankingModel example_1 = (com.lorrenia.quasato.message.model.system.SystemEnterStarRankingModel) right;
            if (example_0.rankingNum != example_1.rankingNum)
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // data is the only field compared. type, returned by fieldValue for this class, is not
        // compared. The AdNoCoverItemBinder.AdItem branch follows the same pattern.
        if (com.lorrenia.quasato.magicad.AdData.class.equals(cls)) {
            com.lorrenia.quasato.magicad.AdData example_0 = (com.lorrenia.quasato.magicad.AdData) left;
            com.lorrenia.quasato.magicad.AdData example_1 = (com.lorrenia.quasato.magicad.AdData) right;
            if (!deepEquals(example_0.data, example_1.data))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // styleType is a primitive compared first with !=. Twelve reference fields follow through
        // deepEquals, including isFollowed, isRead and isShowSpaceLine, which are references in
        // this class and so compare through their equals().
        if (com.lorrenia.quasato.message.model.system.SystemCommonModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.system.SystemCommonModel example_0 = (com.lorrenia.quasato.message.model.system.SystemCommonModel) left;
            com.lorrenia.quasato.message.model.system.SystemCommonModel example_1 = (com.lorrenia.quasato.message.model.system.SystemCommonModel) right;
            if (example_0.styleType != example_1.styleType)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.content, example_1.content))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.actionUrl, example_1.actionUrl))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.buttonValue, example_1.buttonValue))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.isFollowed, example_1.isFollowed))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.followUserId, example_1.followUserId))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.recordingCover, example_1.recordingCover))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.recordingId, example_1.recordingId))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.cDeeplink, example_1.cDeeplink))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.updateTime, example_1.updateTime))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.isRead, example_1.isRead))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.isShowSpaceLine, example_1.isShowSpaceLine))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Only artist is compared. This class is distinct from
        // SingerLetterStickyComponent.Model.
        if (com.lorrenia.quasato.sing.component.SingerComponent.Model.class.equals(cls)) {
            com.lorrenia.quasato.sing.component.SingerComponent.Model example_0 = (com.lorrenia.quasato.sing.component.SingerComponent.Model) left;
            com.lorrenia.quasato.sing.component.SingerComponent.Model example_1 = (com.lorrenia.quasato.sing.component.SingerComponent.Model) right;
            // Only the artist is compared, read here through getArtist().
            // SingerLetterStickyComponent.Model reads the field directly instead.
            if (!deepEquals(example_0.getArtist(), example_1.getArtist()))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // recordingName, giftInfoModels and userModels are compared in that order, all through
        // deepEquals.
        if (com.lorrenia.quasato.message.model.follow.SingleGiftModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.follow.SingleGiftModel example_0 = (com.lorrenia.quasato.message.model.follow.SingleGiftModel) left;
            com.lorrenia.quasato.message.model.follow.SingleGiftModel example_1 = (com.lorrenia.quasato.message.model.follow.SingleGiftModel) right;
            if (!deepEquals(example_0.recordingName, example_1.recordingName))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.giftInfoModels, example_1.giftInfoModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // userAvatar goes through deepEquals and timestamp through !=. Only objects whose runtime
        // class is exactly BaseModel arrive here, so a subclass needs its own branch to be
        // compared by fields.
        if (com.lorrenia.quasato.message.model.base.BaseModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.base.BaseModel example_0 = (com.lorrenia.quasato.message.model.base.BaseModel) left;
            com.lorrenia.quasato.message.model.base.BaseModel example_1 = (com.lorrenia.quasato.message.model.base.BaseModel) right;
            if (!deepEquals(example_0.userAvatar, example_1.userAvatar))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.timestamp != example_1.timestamp)
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // images is the only field compared. index, returned by fieldValue, is not compared.
        if (com.lorrenia.quasato.trend.bean.TrendTweetImageViewModel.class.equals(cls)) {
            com.lorrenia.quasato.trend.bean.TrendTweetImageViewModel example_0 = (com.lorrenia.quasato.trend.bean.TrendTweetImageViewModel) left;
            com.lorrenia.quasato.trend.bean.TrendTweetImageViewModel example_1 = (com.lorrenia.quasato.trend.bean.TrendTweetImageViewModel) right;
            if (!deepEquals(example_0.images, example_1.images))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // getTimestamp() is primitive and compared with !=. getExpNum() and getGiftNum() are
        // references compared through deepEquals, as the hash branch's null checks show.
        // getTaskType(), returned by fieldValue, is not compared.
        if (com.lorrenia.quasato.trend.component.MomentFamilyDailyChildItemConponent.DailyItemModel.class.equals(cls)) {
            com.lorrenia.quasato.trend.component.MomentFamilyDailyChildItemConponent.DailyItemModel example_0 = (com.lorrenia.quasato.trend.component.MomentFamilyDailyChildItemConponent.DailyItemModel) left;
            com.lorrenia.quasato.trend.component.MomentFamilyDailyChildItemConponent.DailyItemModel example_1 = (com.lorrenia.quasato.trend.component.MomentFamilyDailyChildItemConponent.DailyItemModel) right;
            if (!deepEquals(example_0.getUser(), example_1.getUser()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.getTimestamp() != example_1.getTimestamp())
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getExpNum(), example_1.getExpNum()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getGiftNum(), example_1.getGiftNum()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getTaskName(), example_1.getTaskName()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getGift(), example_1.getGift()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getBaseUrl(), example_1.getBaseUrl()))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // userModels is compared through deepEquals and isFollow with !=, the same two checks as
        // NewFansModel.
        if (com.lorrenia.quasato.message.model.me.SingleFollowAggregationModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.me.SingleFollowAggregationModel example_0 = (com.lorrenia.quasato.message.model.me.SingleFollowAggregationModel) left;
            com.lorrenia.quasato.message.model.me.SingleFollowAggregationModel example_1 = (com.lorrenia.quasato.message.model.me.SingleFollowAggregationModel) right;
            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.isFollow != example_1.isFollow)
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // connect is the only field compared. key, returned by fieldValue, is not compared.
        if (com.lorrenia.quasato.trend.component.TrendConnectComponent.ConnectModel.class.equals(cls)) {
            com.lorrenia.quasato.trend.component.TrendConnectComponent.ConnectModel example_0 = (com.lorrenia.quasato.trend.component.TrendConnectComponent.ConnectModel) left;
            com.lorrenia.quasato.trend.component.TrendConnectComponent.ConnectModel example_1 = (com.lorrenia.quasato.trend.component.TrendConnectComponent.ConnectModel) right;
            if (!deepEquals(example_0.connect, example_1.connect))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Only banners is compared. BannerComponent.BannerModel also checks name, so the two
        // banner classes have different equality rules.
        if (com.lorrenia.quasato.trend.component.banner.CarouselComponent.CarouselModel.class.equals(cls)) {
            com.lorrenia.quasato.trend.component.banner.CarouselComponent.CarouselModel example_0 = (com.lorrenia.quasato.trend.component.banner.CarouselComponent.CarouselModel) left;
            com.lorrenia.quasato.trend.component.banner.CarouselComponent.CarouselModel example_1 = (com.lorrenia.quasato.trend.component.banner.CarouselComponent.CarouselModel) right;
            if (!deepEquals(example_0.banners, example_1.banners))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Four reference fields are compared in order: userModels, giftModels, songName,
        // recordingId.
        if (com.lorrenia.quasato.message.model.me.ReceiveGiftAggregationModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.me.ReceiveGiftAggregationModel example_0 = (com.lorrenia.quasato.message.model.me.ReceiveGiftAggregationModel) left;
            com.lorrenia.quasato.message.model.me.ReceiveGiftAggregationModel example_1 = (com.lorrenia.quasato.message.model.me.ReceiveGiftAggregationModel) right;
            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.giftModels, example_1.giftModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.songName, example_1.songName))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.recordingId, example_1.recordingId))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Only getPost() is compared. CollabRecordComponent.Model also checks getPlay(). getId(),
        // returned by fieldValue, is not compared.
        if (com.lorrenia.quasato.playdetail.component.CollabPartlyComponent.Model.class.equals(cls)) {
            com.lorrenia.quasato.playdetail.component.CollabPartlyComponent.Model example_0 = (com.lorrenia.quasato.playdetail.component.CollabPartlyComponent.Model) left;
            com.lorrenia.quasato.playdetail.component.CollabPartlyComponent.Model example_1 = (com.lorrenia.quasato.playdetail.component.CollabPartlyComponent.Model) right;
            if (!deepEquals(example_0.getPost(), example_1.getPost()))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // singers is the only field compared. If it is a List, its elements are matched in order
        // and its size must agree.
        if (com.lorrenia.quasato.sing.component.PopularSingerListComponent.Model.class.equals(cls)) {
            com.lorrenia.quasato.sing.component.PopularSingerListComponent.Model example_0 = (com.lorrenia.quasato.sing.component.PopularSingerListComponent.Model) left;
            com.lorrenia.quasato.sing.component.PopularSingerListComponent.Model example_1 = (com.lorrenia.quasato.sing.component.PopularSingerListComponent.Model) right;
            if (!deepEquals(example_0.singers, example_1.singers))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Same three fields as the MessageLiveModel branch, compared in the same order.
        if (com.lorrenia.quasato.message.model.top.MessageKtvModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.top.MessageKtvModel example_0 = (com.lorrenia.quasato.message.model.top.MessageKtvModel) left;
            com.lorrenia.quasato.message.model.top.MessageKtvModel example_1 = (com.lorrenia.quasato.message.model.top.MessageKtvModel) right;
            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.actionUrl, example_1.actionUrl))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.content, example_1.content))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // The same five checks as the audio and tweet exhibit branches, but reading fields
        // directly instead of through getters. tweetId, returned by fieldValue, is not compared.
        if (com.lorrenia.quasato.detail.component.VideoExhibitComponent.VideoModel.class.equals(cls)) {
            com.lorrenia.quasato.detail.component.VideoExhibitComponent.VideoModel example_0 = (com.lorrenia.quasato.detail.component.VideoExhibitComponent.VideoModel) left;
            com.lorrenia.quasato.detail.component.VideoExhibitComponent.VideoModel example_1 = (com.lorrenia.quasato.detail.component.VideoExhibitComponent.VideoModel) right;
            if (example_0.followFlags != example_1.followFlags)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.liked != example_1.liked)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.commentCount != example_1.commentCount)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.repostCount != example_1.repostCount)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.shareCount != example_1.shareCount)
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // recordingName, userModels and objectList are compared in order through deepEquals.
        if (com.lorrenia.quasato.message.model.follow.LikeRecordImageModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.follow.LikeRecordImageModel example_0 = (com.lorrenia.quasato.message.model.follow.LikeRecordImageModel) left;
            com.lorrenia.quasato.message.model.follow.LikeRecordImageModel example_1 = (com.lorrenia.quasato.message.model.follow.LikeRecordImageModel) right;
            if (!deepEquals(example_0.recordingName, example_1.recordingName))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.objectList, example_1.objectList))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // imageUrl, name and recordingId go through deepEquals, and type through !=. userId, which
        // fieldValue returns for this class, is not compared.
        if (com.lorrenia.quasato.share.component.ShareCellComponent.ShareCellItem.class.equals(cls)) {
            com.lorrenia.quasato.share.component.ShareCellComponent.ShareCellItem example_0 = (com.lorrenia.quasato.share.component.ShareCellComponent.ShareCellItem) left;
            com.lorrenia.quasato.share.component.ShareCellComponent.ShareCellItem example_1 = (com.lorrenia.quasato.share.component.ShareCellComponent.ShareCellItem) right;
            if (!deepEquals(example_0.imageUrl, example_1.imageUrl))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.name, example_1.name))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.recordingId, example_1.recordingId))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.type != example_1.type)
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Both values are read through getters, as in the PostRecordCommentModel branch, and the
        // user models are compared first.
        if (com.lorrenia.quasato.message.model.follow.ReplyRecordCommentModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.follow.ReplyRecordCommentModel example_0 = (com.lorrenia.quasato.message.model.follow.ReplyRecordCommentModel) left;
            com.lorrenia.quasato.message.model.follow.ReplyRecordCommentModel example_1 = (com.lorrenia.quasato.message.model.follow.ReplyRecordCommentModel) right;
            if (!deepEquals(example_0.getUserModels(), example_1.getUserModels()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getCommentContent(), example_1.getCommentContent()))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Eight fields are compared. followed, flagged and reported are primitive booleans
        // compared with !=, and the other five go through deepEquals. userId, returned by
        // fieldValue, is not compared.
        if (com.lorrenia.quasato.profile.RecommendCardComponent.RecommendModel.class.equals(cls)) {
            com.lorrenia.quasato.profile.RecommendCardComponent.RecommendModel example_0 = (com.lorrenia.quasato.profile.RecommendCardComponent.RecommendModel) left;
            com.lorrenia.quasato.profile.RecommendCardComponent.RecommendModel example_1 = (com.lorrenia.quasato.profile.RecommendCardComponent.RecommendModel) right;
            if (!deepEquals(example_0.name, example_1.name))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.avatarUrl, example_1.avatarUrl))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.verifiedInfo, example_1.verifiedInfo))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.followed != example_1.followed)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.reason, example_1.reason))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.flagged != example_1.flagged)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.reported != example_1.reported)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.source, example_1.source))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // backImg, label and portraits are compared in order. index, returned by fieldValue, is
        // not compared.
        if (com.lorrenia.quasato.newsing.bean.CelebrityPromotionTweetModel.class.equals(cls)) {
            com.lorrenia.quasato.newsing.bean.CelebrityPromotionTweetModel example_0 = (com.lorrenia.quasato.newsing.bean.CelebrityPromotionTweetModel) left;
            com.lorrenia.quasato.newsing.bean.CelebrityPromotionTweetModel example_1 = (com.lorrenia.quasato.newsing.bean.CelebrityPromotionTweetModel) right;
            if (!deepEquals(example_0.backImg, example_1.backImg))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.label, example_1.label))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.portraits, example_1.portraits))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // userModels, then isFollow with !=. Unlike RecommendFollowModel, there is no
        // recommendUserModels check.
        if (com.lorrenia.quasato.message.model.me.RecommendPymkModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.me.RecommendPymkModel example_0 = (com.lorrenia.quasato.message.model.me.RecommendPymkModel) left;
            com.lorrenia.quasato.message.model.me.RecommendPymkModel example_1 = (com.lorrenia.quasato.message.model.me.RecommendPymkModel) right;
            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.isFollow != example_1.isFollow)
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // getInvited() is primitive and compared with !=. The avatar URL and the tip go through
        // deepEquals. getUsername(), returned by fieldValue, is not compared.
        if (com.lorrenia.quasato.connect.adapter.InviteThirdPartyFriendComponent.InviteFriendModel.class.equals(cls)) {
            com.lorrenia.quasato.connect.adapter.InviteThirdPartyFriendComponent.InviteFriendModel example_0 = (com.lorrenia.quasato.connect.adapter.InviteThirdPartyFriendComponent.InviteFriendModel) left;
            com.lorrenia.quasato.connect.adapter.InviteThirdPartyFriendComponent.InviteFriendModel example_1 = (com.lorrenia.quasato.connect.adapter.InviteThirdPartyFriendComponent.InviteFriendModel) right;
            if (!deepEquals(example_0.getAvatarUrl(), example_1.getAvatarUrl()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getTip(), example_1.getTip()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.getInvited() != example_1.getInvited())
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // data is the only field compared, as for AdData. type, returned by fieldValue, is not
        // compared.
        if (com.lorrenia.quasato.magicad.AdNoCoverItemBinder.AdItem.class.equals(cls)) {
            com.lorrenia.quasato.magicad.AdNoCoverItemBinder.AdItem example_0 = (com.lorrenia.quasato.magicad.AdNoCoverItemBinder.AdItem) left;
            com.lorrenia.quasato.magicad.AdNoCoverItemBinder.AdItem example_1 = (com.lorrenia.quasato.magicad.AdNoCoverItemBinder.AdItem) right;
            if (!deepEquals(example_0.data, example_1.data))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Same three checks as RecommendFollowModel: both user lists through deepEquals, then
        // isFollow with !=.
        if (com.lorrenia.quasato.message.model.me.RecommendFacebookModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.me.RecommendFacebookModel example_0 = (com.lorrenia.quasato.message.model.me.RecommendFacebookModel) left;
            com.lorrenia.quasato.message.model.me.RecommendFacebookModel example_1 = (com.lorrenia.quasato.message.model.me.RecommendFacebookModel) right;
            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.recommendUserModels, example_1.recommendUserModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.isFollow != example_1.isFollow)
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // topicNum is a reference and goes through deepEquals, while tagStyle is primitive and
        // compared with !=. fieldValue has no branch for this class.
        if (com.lorrenia.quasato.hastagvideo.model.HashtagSummaryViewModel.class.equals(cls)) {
            com.lorrenia.quasato.hastagvideo.model.HashtagSummaryViewModel example_0 = (com.lorrenia.quasato.hastagvideo.model.HashtagSummaryViewModel) left;
            com.lorrenia.quasato.hastagvideo.model.HashtagSummaryViewModel example_1 = (com.lorrenia.quasato.hastagvideo.model.HashtagSummaryViewModel) right;
            if (!deepEquals(example_0.topicId, example_1.topicId))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.title, example_1.title))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.actionUrl, example_1.actionUrl))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.topicNum, example_1.topicNum))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.tagStyle != example_1.tagStyle)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.tweetBeans, example_1.tweetBeans))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Only loading is compared. status, which fieldValue returns for this class, is not
        // compared, so two error rows with different statuses and the same loading flag are equal.
        if (com.lorrenia.quasato.detail.component.ErrorExhibitComponent.ExhibitModel.class.equals(cls)) {
            com.lorrenia.quasato.detail.component.ErrorExhibitComponent.ExhibitModel example_0 = (com.lorrenia.quasato.detail.component.ErrorExhibitComponent.ExhibitModel) left;
            com.lorrenia.quasato.detail.component.ErrorExhibitComponent.ExhibitModel example_1 = (com.lorrenia.quasato.detail.component.ErrorExhibitComponent.ExhibitModel) right;
            if (example_0.loading != example_1.loading)
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // state and progress are compared with !=, and cover through deepEquals. recordingDbId,
        // returned by fieldValue, is not compared.
        if (com.lorrenia.quasato.trend.bean.TrendRecordingPublishBarViewModel.class.equals(cls)) {
            com.lorrenia.quasato.trend.bean.TrendRecordingPublishBarViewModel example_0 = (com.lorrenia.quasato.trend.bean.TrendRecordingPublishBarViewModel) left;
            com.lorrenia.quasato.trend.bean.TrendRecordingPublishBarViewModel example_1 = (com.lorrenia.quasato.trend.bean.TrendRecordingPublishBarViewModel) right;
            if (example_0.state != example_1.state)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.cover, example_1.cover))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.progress != example_1.progress)
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Four reference fields are compared in order, from video to reviewTextLayout. index,
        // returned by fieldValue, is not compared.
        if (com.lorrenia.quasato.newsing.bean.CelebrityReviewVideoModel.class.equals(cls)) {
            com.lorrenia.quasato.newsing.bean.CelebrityReviewVideoModel example_0 = (com.lorrenia.quasato.newsing.bean.CelebrityReviewVideoModel) left;
            com.lorrenia.quasato.newsing.bean.CelebrityReviewVideoModel example_1 = (com.lorrenia.quasato.newsing.bean.CelebrityReviewVideoModel) right;
            if (!deepEquals(example_0.video, example_1.video))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.reviewUser, example_1.reviewUser))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.reviewContent, example_1.reviewContent))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.reviewTextLayout, example_1.reviewTextLayout))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // getId(), getImageUrl() and getName() go through deepEquals. getIndex(), returned by
        // fieldValue, is not compared.
        if (com.lorrenia.quasato.contentclassify.category.ui.component.CreateEntranceComponent.Model.class.equals(cls)) {
            com.lorrenia.quasato.contentclassify.category.ui.component.CreateEntranceComponent.Model example_0 = (com.lorrenia.quasato.contentclassify.category.ui.component.CreateEntranceComponent.Model) left;
            com.lorrenia.quasato.contentclassify.category.ui.component.CreateEntranceComponent.Model example_1 = (com.lorrenia.quasato.contentclassify.category.ui.component.CreateEntranceComponent.Model) right;
            if (!deepEquals(example_0.getId(), example_1.getId()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getImageUrl(), example_1.getImageUrl()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getName(), example_1.getName()))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Fifteen values are compared. singSongRank, isShowed and isShared are primitives compared
        // with !=, and the rest go through deepEquals. Compared with the nearby-recording branch,
        // userShared, isShowed and isShared take the place of isClicked.
        if (com.lorrenia.quasato.trend.bean.TrendRecordingViewModel.class.equals(cls)) {
            com.lorrenia.quasato.trend.bean.TrendRecordingViewModel example_0 = (com.lorrenia.quasato.trend.bean.TrendRecordingViewModel) left;
            com.lorrenia.quasato.trend.bean.TrendRecordingViewModel example_1 = (com.lorrenia.quasato.trend.bean.TrendRecordingViewModel) right;
            if (!deepEquals(example_0.recording, example_1.recording))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.user, example_1.user))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.song, example_1.song))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.sharedByUserModel, example_1.sharedByUserModel))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.invitedUserModel, example_1.invitedUserModel))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.contest, example_1.contest))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.starModel, example_1.starModel))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.usherModel, example_1.usherModel))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.singSongRank != example_1.singSongRank)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.rankTags, example_1.rankTags))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.rankTagInfo, example_1.rankTagInfo))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.userShared, example_1.userShared))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.isShowed != example_1.isShowed)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.isShared != example_1.isShared)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.containerType, example_1.containerType))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // getType() is a primitive compared with !=, after the id and the cover URL. getIndex(),
        // returned by fieldValue, is not compared.
        if (com.lorrenia.quasato.contentclassify.category.ui.component.TagCoverComponent.Model.class.equals(cls)) {
            com.lorrenia.quasato.contentclassify.category.ui.component.TagCoverComponent.Model example_0 = (com.lorrenia.quasato.contentclassify.category.ui.component.TagCoverComponent.Model) left;
            com.lorrenia.quasato.contentclassify.category.ui.component.TagCoverComponent.Model example_1 = (com.lorrenia.quasato.contentclassify.category.ui.component.TagCoverComponent.Model) right;
            if (!deepEquals(example_0.getId(), example_1.getId()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getCoverUrl(), example_1.getCoverUrl()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.getType() != example_1.getType())
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // checked and isGroup are primitive booleans compared with !=, after name and avatarUrl.
        // id, returned by fieldValue, is not compared.
        if (com.lorrenia.quasato.share.component.CheckableFriendComponent.CheckableFriendItem.class.equals(cls)) {
            com.lorrenia.quasato.share.component.CheckableFriendComponent.CheckableFriendItem example_0 = (com.lorrenia.quasato.share.component.CheckableFriendComponent.CheckableFriendItem) left;
            com.lorrenia.quasato.share.component.CheckableFriendComponent.CheckableFriendItem example_1 = (com.lorrenia.quasato.share.component.CheckableFriendComponent.CheckableFriendItem) right;
            if (!deepEquals(example_0.name, example_1.name))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.avatarUrl, example_1.avatarUrl))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.checked != example_1.checked)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.isGroup != example_1.isGroup)
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Only selected is compared, so any two such models with the same flag are equal. text,
        // returned by fieldValue, is not compared.
        if (com.lorrenia.quasato.publish.edit.location.HideLocationComponent.HideLocationModel.class.equals(cls)) {
            com.lorrenia.quasato.publish.edit.location.HideLocationComponent.HideLocationModel example_0 = (com.lorrenia.quasato.publish.edit.location.HideLocationComponent.HideLocationModel) left;
            com.lorrenia.quasato.publish.edit.location.HideLocationComponent.HideLocationModel example_1 = (com.lorrenia.quasato.publish.edit.location.HideLocationComponent.HideLocationModel) right;
            if (example_0.selected != example_1.selected)
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // recordingId, recordingName and userModels are compared in order through deepEquals.
        if (com.lorrenia.quasato.message.model.follow.StarCollabModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.follow.StarCollabModel example_0 = (com.lorrenia.quasato.message.model.follow.StarCollabModel) left;
            com.lorrenia.quasato.message.model.follow.StarCollabModel example_1 = (com.lorrenia.quasato.message.model.follow.StarCollabModel) right;
            if (!deepEquals(example_0.recordingId, example_1.recordingId))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.recordingName, example_1.recordingName))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // totalUserNum is primitive and compared last with !=, after userModels and recordingName.
        if (com.lorrenia.quasato.message.model.me.NewLikeModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.me.NewLikeModel example_0 = (com.lorrenia.quasato.message.model.me.NewLikeModel) left;
            com.lorrenia.quasato.message.model.me.NewLikeModel example_1 = (com.lorrenia.quasato.message.model.me.NewLikeModel) right;
            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.recordingName, example_1.recordingName))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.totalUserNum != example_1.totalUserNum)
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // This is the share-package class, which is distinct from the share.ui class with the same
        // simple name imported above. Type and icon are read through getters and compared with !=.
        if (com.lorrenia.quasato.share.PlayDetailMoreComponent.Model.class.equals(cls)) {
            com.lorrenia.quasato.share.PlayDetailMoreComponent.Model example_0 = (com.lorrenia.quasato.share.PlayDetailMoreComponent.Model) left;
            com.lorrenia.quasato.share.PlayDetailMoreComponent.Model example_1 = (com.lorrenia.quasato.share.PlayDetailMoreComponent.Model) right;
            if (example_0.getType() != example_1.getType())
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.getIcon() != example_1.getIcon())
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // video is the only field compared. index, returned by fieldValue, is not compared.
        if (com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel.class.equals(cls)) {
            com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel example_0 = (com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel) left;
            com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel example_1 = (com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel) right;
            if (!deepEquals(example_0.video, example_1.video))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // content is compared before actionUrl, as in the AskVoterStartModel branch.
        if (com.lorrenia.quasato.message.model.me.AskVoterProgressModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.me.AskVoterProgressModel example_0 = (com.lorrenia.quasato.message.model.me.AskVoterProgressModel) left;
            com.lorrenia.quasato.message.model.me.AskVoterProgressModel example_1 = (com.lorrenia.quasato.message.model.me.AskVoterProgressModel) right;
            if (!deepEquals(example_0.content, example_1.content))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.actionUrl, example_1.actionUrl))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // contextType is compared first, then userModels and text, all through deepEquals.
        if (com.lorrenia.quasato.message.model.me.MentionedByFriendModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.me.MentionedByFriendModel example_0 = (com.lorrenia.quasato.message.model.me.MentionedByFriendModel) left;
            com.lorrenia.quasato.message.model.me.MentionedByFriendModel example_1 = (com.lorrenia.quasato.message.model.me.MentionedByFriendModel) right;
            if (!deepEquals(example_0.contextType, example_1.contextType))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.text, example_1.text))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // userModels is compared before recordingName. legoIndex, returned by fieldValue, is not
        // compared.
        if (com.lorrenia.quasato.message.model.me.UserJoinCollaborationModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.me.UserJoinCollaborationModel example_0 = (com.lorrenia.quasato.message.model.me.UserJoinCollaborationModel) left;
            com.lorrenia.quasato.message.model.me.UserJoinCollaborationModel example_1 = (com.lorrenia.quasato.message.model.me.UserJoinCollaborationModel) right;
            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.recordingName, example_1.recordingName))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Only singCategoriesBean decides equality. PopularSongCategoriesComponent.Model
        // uses the same field in its own branch.
        if (com.lorrenia.quasato.sing.component.SongCategoriesComponent.Model.class.equals(cls)) {
            com.lorrenia.quasato.sing.component.SongCategoriesComponent.Model example_0 = (com.lorrenia.quasato.sing.component.SongCategoriesComponent.Model) left;
            com.lorrenia.quasato.sing.component.SongCategoriesComponent.Model example_1 = (com.lorrenia.quasato.sing.component.SongCategoriesComponent.Model) right;
            // singCategoriesBean is read as a field here. The popular-categories branch reads the
            // same value through getSingCategoriesBean().
            if (!deepEquals(example_0.singCategoriesBean, example_1.singCategoriesBean))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // recordingNum is a reference compared through deepEquals, followed by userModels and
        // recordingInfoModels.
        if (com.lorrenia.quasato.message.model.follow.LikeRecordMultiImageModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.follow.LikeRecordMultiImageModel example_0 = (com.lorrenia.quasato.message.model.follow.LikeRecordMultiImageModel) left;
            com.lorrenia.quasato.message.model.follow.LikeRecordMultiImageModel example_1 = (com.lorrenia.quasato.message.model.follow.LikeRecordMultiImageModel) right;
            if (!deepEquals(example_0.recordingNum, example_1.recordingNum))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.recordingInfoModels, example_1.recordingInfoModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // userModels is compared before recordingName, as in UserJoinCollaborationModel.
        if (com.lorrenia.quasato.message.model.me.FriendShareRecordingModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.me.FriendShareRecordingModel example_0 = (com.lorrenia.quasato.message.model.me.FriendShareRecordingModel) left;
            com.lorrenia.quasato.message.model.me.FriendShareRecordingModel example_1 = (com.lorrenia.quasato.message.model.me.FriendShareRecordingModel) right;
            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.recordingName, example_1.recordingName))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // text, deeplink and icon go through deepEquals. lastUpdateTime uses !=, and animIcons and
        // map come last, so a change in the map alone returns false.
        if (com.lorrenia.quasato.trend.component.live.MomentFamilyButtonChildItemComponent.ButtonModel.class.equals(cls)) {
            com.lorrenia.quasato.trend.component.live.MomentFamilyButtonChildItemComponent.ButtonModel example_0 = (com.lorrenia.quasato.trend.component.live.MomentFamilyButtonChildItemComponent.ButtonModel) left;
            com.lorrenia.quasato.trend.component.live.MomentFamilyButtonChildItemComponent.ButtonModel example_1 = (com.lorrenia.quasato.trend.component.live.MomentFamilyButtonChildItemComponent.ButtonModel) right;
            if (!deepEquals(example_0.text, example_1.text))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.deeplink, example_1.deeplink))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.icon, example_1.icon))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.lastUpdateTime != example_1.lastUpdateTime)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.animIcons, example_1.animIcons))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            // If map is a java.util.Map rather than a List, deepEquals hands it to equalsByClass,
            // which finds no branch and uses the map's own equals().
            if (!deepEquals(example_0.map, example_1.map))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // getCommentNum(), getUserModels(), getRecordingName() and getCommentContent() are
        // compared in order, the same sequence as the reply aggregation branch.
        if (com.lorrenia.quasato.message.model.follow.PraiseRecordCommentModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.follow.PraiseRecordCommentModel example_0 = (com.lorrenia.quasato.message.model.follow.PraiseRecordCommentModel) left;
            com.lorrenia.quasato.message.model.follow.PraiseRecordCommentModel example_1 = (com.lorrenia.quasato.message.model.follow.PraiseRecordCommentModel) right;
            if (!deepEquals(example_0.getCommentNum(), example_1.getCommentNum()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getUserModels(), example_1.getUserModels()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getRecordingName(), example_1.getRecordingName()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getCommentContent(), example_1.getCommentContent()))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // cpRankLists, seeMoreDeeplink and title are compared in order. id, returned by
        // fieldValue, is not compared.
        if (com.lorrenia.quasato.trend.bean.MomentCpRankViewModel.class.equals(cls)) {
            com.lorrenia.quasato.trend.bean.MomentCpRankViewModel example_0 = (com.lorrenia.quasato.trend.bean.MomentCpRankViewModel) left;
            com.lorrenia.quasato.trend.bean.MomentCpRankViewModel example_1 = (com.lorrenia.quasato.trend.bean.MomentCpRankViewModel) right;
            if (!deepEquals(example_0.cpRankLists, example_1.cpRankLists))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.seeMoreDeeplink, example_1.seeMoreDeeplink))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.title, example_1.title))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Only singCategoriesBean is compared, as in SongCategoriesComponent.Model.
        if (com.lorrenia.quasato.sing.component.PopularSongCategoriesComponent.Model.class.equals(cls)) {
            com.lorrenia.quasato.sing.component.PopularSongCategoriesComponent.Model example_0 = (com.lorrenia.quasato.sing.component.PopularSongCategoriesComponent.Model) left;
            com.lorrenia.quasato.sing.component.PopularSongCategoriesComponent.Model example_1 = (com.lorrenia.quasato.sing.component.PopularSongCategoriesComponent.Model) right;
            // The getter result goes through deepEquals, and a null on both sides counts as equal.
            if (!deepEquals(example_0.getSingCategoriesBean(), example_1.getSingCategoriesBean()))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Only recordingName is compared. legoIndex, returned by fieldValue, is not compared.
        if (com.lorrenia.quasato.message.model.system.SongOnTrendingModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.system.SongOnTrendingModel example_0 = (com.lorrenia.quasato.message.model.system.SongOnTrendingModel) left;
            com.lorrenia.quasato.message.model.system.SongOnTrendingModel example_1 = (com.lorrenia.quasato.message.model.system.SongOnTrendingModel) right;
            if (!deepEquals(example_0.recordingName, example_1.recordingName))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // userModels is the only field compared, as in AskVotesAgainModel.
        if (com.lorrenia.quasato.message.model.follow.AskFollowerVotesModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.follow.AskFollowerVotesModel example_0 = (com.lorrenia.quasato.message.model.follow.AskFollowerVotesModel) left;
            com.lorrenia.quasato.message.model.follow.AskFollowerVotesModel example_1 = (com.lorrenia.quasato.message.model.follow.AskFollowerVotesModel) right;
            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Same three checks as EnterShareRankingModel: primitive rankingNum with !=, then
        // recordingName and actionUrl.
        if (com.lorrenia.quasato.message.model.system.SystemEnterShareRankingModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.system.SystemEnterShareRankingModel example_0 = (com.lorrenia.quasato.message.model.system.SystemEnterShareRankingModel) left;
            com.lorrenia.quasato.message.model.system.SystemEnterShareRankingModel example_1 = (com.lorrenia.quasato.message.model.system.SystemEnterShareRankingModel) right;
            if (example_0.rankingNum != example_1.rankingNum)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.recordingName, example_1.recordingName))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.actionUrl, example_1.actionUrl))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // userModels is compared before commentContent.
        if (com.lorrenia.quasato.message.model.me.RecordingCommentedModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.me.RecordingCommentedModel example_0 = (com.lorrenia.quasato.message.model.me.RecordingCommentedModel) left;
            com.lorrenia.quasato.message.model.me.RecordingCommentedModel example_1 = (com.lorrenia.quasato.message.model.me.RecordingCommentedModel) right;
            if (!deepEquals(example_0.userModels, example_1.userModels))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.commentContent, example_1.commentContent))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // getVipLevel() is primitive and compared with !=, after three reference values. getId(),
        // returned by fieldValue, is not compared.
        if (com.lorrenia.quasato.profile.blocklist.BlockUserComponent.BlockedUser.class.equals(cls)) {
            com.lorrenia.quasato.profile.blocklist.BlockUserComponent.BlockedUser example_0 = (com.lorrenia.quasato.profile.blocklist.BlockUserComponent.BlockedUser) left;
            com.lorrenia.quasato.profile.blocklist.BlockUserComponent.BlockedUser example_1 = (com.lorrenia.quasato.profile.blocklist.BlockUserComponent.BlockedUser) right;
            if (!deepEquals(example_0.getProfileImage(), example_1.getProfileImage()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getStageName(), example_1.getStageName()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.getVerifiedInfoModel(), example_1.getVerifiedInfoModel()))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.getVipLevel() != example_1.getVipLevel())
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Reached by every class without a branch above: Strings, boxed numbers, Maps and other
        // non-List collections, and any model outside this chain, subclasses of listed models
        // included. left must be non-null here. deepEquals ensures that, but a direct call with
        // null left and an unlisted cls would throw NullPointerException.
        boolean other;
        other = left.equals(right);
        AppMethodBeat.o(62328);
        return other;
    }

    @Override
    public Object fieldValue(Object data, Class type) {
        // Returns one key value per known class, read from a single field or getter such as an id,
        // key, index or legoIndex. Matching is by exact Class, and data is cast without a check,
        // so it must be a non-null instance of type. Primitive results are boxed because the
        // return type is Object. An unlisted type gives null, which a caller cannot tell apart
        // from a listed model whose key is null.
        AppMethodBeat.i(62265);
        // Returns id, while the equality branch for this class compares only artist. Two models
        // can therefore share a key and still differ under deepEquals.
        if (PopularSingerComponent.Model.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((PopularSingerComponent.Model)data).id;
        }

        // The key comes from getCode(), while equality uses getName() and isSelect().
        if (SingSelectLanguageComponent.Model.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((SingSelectLanguageComponent.Model)data).getCode();
        }

        // PlayDetailMoreComponent here resolves to the share.ui class through the imports, and its
        // key is the name field. The next branch is the share-package class of the same simple
        // name, which reads the key through getName().
        if (PlayDetailMoreComponent.Model.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((PlayDetailMoreComponent.Model)data).name;
        }

        if (com.lorrenia.quasato.share.PlayDetailMoreComponent.Model.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((com.lorrenia.quasato.share.PlayDetailMoreComponent.Model)data).getName();
        }

        // getName() is the key here, while equality and hashing for this class use only the type
        // and the icon.
        if (PlayDetailShareComponent.Model.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((PlayDetailShareComponent.Model)data).getName();
        }

        // topicId is the key; none of the six fields compared in the equality branch is the id.
        if (TrendTopicPopularComponent.TopicItem.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendTopicPopularComponent.TopicItem)data).topicId;
        }

        // getTaskType() is the key for daily items; equality checks seven other values and not the
        // task type.
        if (MomentFamilyDailyChildItemConponent.DailyItemModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((MomentFamilyDailyChildItemConponent.DailyItemModel)data).getTaskType();
        }

        // The key is getId(), while equality for room items looks at deeplink, title, cover,
        // level, avatars and avatar count.
        if (MomentFamilyRoomChildItemComponent.RoomItemModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((MomentFamilyRoomChildItemComponent.RoomItemModel)data).getId();
        }

        if (SquareTopicPopularComponent.TopicPopularBean.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((SquareTopicPopularComponent.TopicPopularBean)data).getKey();
        }

        if (TrendConnectComponent.ConnectModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendConnectComponent.ConnectModel)data).key;
        }

        // This class has a key here but no branch in equalsByClass or hashByClass, so it compares
        // through equals() and always hashes to -1.
        if (TrendNearbyGuideLocationComponent.GuideModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendNearbyGuideLocationComponent.GuideModel)data).hashId;
        }

        if (com.lorrenia.quasato.trend.component.banner.BannerComponent.BannerModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((com.lorrenia.quasato.trend.component.banner.BannerComponent.BannerModel)data).id;
        }

        if (CarouselComponent.CarouselModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((CarouselComponent.CarouselModel)data).id;
        }

        if (MomentFamilyButtonChildItemComponent.ButtonModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((MomentFamilyButtonChildItemComponent.ButtonModel)data).key;
        }

        // Button items of this class have a key but no equality or hash branch. deepEquals on them
        // falls to equals(), and hashByClass returns -1.
        if (com.lorrenia.quasato.trend.component.live.MomentFamilyButtonComponent2.MomentFamilyButtonItem.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((com.lorrenia.quasato.trend.component.live.MomentFamilyButtonComponent2.MomentFamilyButtonItem)data).itemModelId;
        }

        // Panel items likewise have only a key here; there is no field-by-field equality or hash
        // branch for them.
        if (MomentFamilyPanelComponent.MomentFamilyPanelItem.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((MomentFamilyPanelComponent.MomentFamilyPanelItem)data).itemModelId;
        }

        if (MomentCpRankViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((MomentCpRankViewModel)data).id;
        }

        if (MomentFamilyButtonViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((MomentFamilyButtonViewModel)data).momentFamilyButtons;
        }

        if (MomentFamilyButtonViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((MomentFamilyButtonViewModel)data).controlButtonsUpdateTimes;
        }

        if (MomentFamilyDailyViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((MomentFamilyDailyViewModel)data).id;
        }

        if (MomentFamilyRoomViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((MomentFamilyRoomViewModel)data).id;
        }

        if (MomentTopicBannerViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((MomentTopicBannerViewModel)data).id;
        }

        // Audio view models are keyed by index. There is no equality or hash branch for this
        // class, so hashByClass returns -1 for every instance.
        if (TrendAudioViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendAudioViewModel)data).index;
        }

        if (TrendClickSplitLineViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendClickSplitLineViewModel)data).index;
        }

        if (TrendClickSplitLineViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendClickSplitLineViewModel)data).content;
        }

        if (TrendClickSplitLineViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendClickSplitLineViewModel)data).callback;
        }

        if (TrendClickSplitLineViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendClickSplitLineViewModel)data).link;
        }

        if (TrendClickSplitLineViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendClickSplitLineViewModel)data).isLoading;
        }

        if (TrendDataNumViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendDataNumViewModel)data).id;
        }

        if (TrendDataNumViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendDataNumViewModel)data).content;
        }

        // id is the key, while equality uses only livePartyList.
        if (TrendFamilyLiveRecommendViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendFamilyLiveRecommendViewModel)data).id;
        }

        if (TrendGuideViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendGuideViewModel)data).id;
        }

        if (TrendHotTopicViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendHotTopicViewModel)data).id;
        }

        if (TrendLiveRecommendViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendLiveRecommendViewModel)data).id;
        }

        if (TrendNearByAudioViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendNearByAudioViewModel)data).id;
        }

        if (TrendNearByVideoViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendNearByVideoViewModel)data).id;
        }

        if (TrendPYMKVerticalViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendPYMKVerticalViewModel)data).id;
        }

        if (TrendPYMKViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendPYMKViewModel)data).id;
        }

        if (TrendRecordEntranceViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendRecordEntranceViewModel)data).index;
        }

        if (TrendRecordEntranceViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendRecordEntranceViewModel)data).content;
        }

        // recordingDbId is the key; the equality branch compares state, cover and progress.
        if (TrendRecordingPublishBarViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendRecordingPublishBarViewModel)data).recordingDbId;
        }

        if (TrendSplitViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendSplitViewModel)data).id;
        }

        if (TrendTabLabelViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendTabLabelViewModel)data).id;
        }

        if (TrendTopCardPaddingViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendTopCardPaddingViewModel)data).id;
        }

        if (TrendTweetImageViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendTweetImageViewModel)data).index;
        }

        if (TrendTweetMusicAudioViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendTweetMusicAudioViewModel)data).index;
        }

        if (TrendTweetMusicVideoViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendTweetMusicVideoViewModel)data).index;
        }

        // jobId is the key, while equality for this class uses draftId, state, cover and progress.
        if (TrendTweetPublishBarViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendTweetPublishBarViewModel)data).jobId;
        }

        if (TrendTweetTextViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendTweetTextViewModel)data).index;
        }

        if (TrendTweetVideoViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendTweetVideoViewModel)data).index;
        }

        if (TrendVideoViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendVideoViewModel)data).index;
        }

        if (TweetUserMusicViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TweetUserMusicViewModel)data).index;
        }

        if (TweetUserViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TweetUserViewModel)data).index;
        }

        // The key is text, while equality and hashing use only the selected flag, so two rows with
        // the same text but different selection have the same key and are unequal.
        if (HideLocationComponent.HideLocationModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((HideLocationComponent.HideLocationModel)data).text;
        }

        // The key is name; equality compares the coordinates, the city names and selected.
        if (LocationComponent.LocationModel2.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((LocationComponent.LocationModel2)data).name;
        }

        // stableId is the key for celebrity title rows; equality uses showAction and title.
        if (CelebrityTitleComponent.TitleModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((CelebrityTitleComponent.TitleModel)data).stableId;
        }

        if (BannerLegoComponent.BannerSection.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((BannerLegoComponent.BannerSection)data).getKey();
        }

        if (CelebrityPromotionTweetModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((CelebrityPromotionTweetModel)data).index;
        }

        if (CelebrityReviewVideoModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((CelebrityReviewVideoModel)data).index;
        }

        // imagePath is the key, while equality and hashing use only the image type, width and
        // height.
        if (ImageAttachment.Item.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((ImageAttachment.Item)data).imagePath;
        }

        if (PicassoStickerComponent.Model.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((PicassoStickerComponent.Model)data).getIndex();
        }

        // The key is getUser(), which the equality branch for this class never compares.
        if (com.lorrenia.quasato.message.component.system.ApplyJoinFamilyComponent.ApplyItem.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((com.lorrenia.quasato.message.component.system.ApplyJoinFamilyComponent.ApplyItem)data).getUser();
        }

        // Family group titles are keyed by text and have no equality or hash branch, so deepEquals
        // on them falls to equals().
        if (FamilyGroupTitleMessageComponent.FamilyGroupTitleModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((FamilyGroupTitleMessageComponent.FamilyGroupTitleModel)data).text;
        }

        if (FamilyTipMessageComponent.FamilyTipModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((FamilyTipMessageComponent.FamilyTipModel)data).text;
        }

        // Family join models are keyed by getKey() and have no equality or hash branch.
        if (SystemFamilyJoinComponent.FamilyJoinModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((SystemFamilyJoinComponent.FamilyJoinModel)data).getKey();
        }

        // title is the key, while equality compares subtitle and link.
        if (FindRecommendTitleComponent.FindRecommendTitleModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((FindRecommendTitleComponent.FindRecommendTitleModel)data).title;
        }

        // From here most message models return legoIndex, either as a field or through
        // getLegoIndex(). The follow-package models from PostCollaborationModel to
        // RepostRecordModel use the getter, just as their equality branches read getters. No
        // equality branch ever compares legoIndex.
        if (AskFollowerVotesModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((AskFollowerVotesModel)data).legoIndex;
        }

        if (AskVotesAgainModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((AskVotesAgainModel)data).legoIndex;
        }

        if (EnterBestSoloModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((EnterBestSoloModel)data).legoIndex;
        }

        if (EnterGiftRankingModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((EnterGiftRankingModel)data).legoIndex;
        }

        if (EnterShareRankingModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((EnterShareRankingModel)data).legoIndex;
        }

        if (EnterStarRankingModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((EnterStarRankingModel)data).legoIndex;
        }

        if (FollowUserModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((FollowUserModel)data).legoIndex;
        }

        if (LikeRecordImageModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((LikeRecordImageModel)data).legoIndex;
        }

        if (LikeRecordMultiImageModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((LikeRecordMultiImageModel)data).legoIndex;
        }

        if (MultiGiftModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((MultiGiftModel)data).legoIndex;
        }

        if (NewRecordModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((NewRecordModel)data).legoIndex;
        }

        // These six follow-package models expose legoIndex only through getLegoIndex() in this
        // code, matching their getter-based equality and hash branches.
        if (PostCollaborationModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((PostCollaborationModel)data).getLegoIndex();
        }

        if (PostRecordCommentModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((PostRecordCommentModel)data).getLegoIndex();
        }

        if (PraiseRecordCommentModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((PraiseRecordCommentModel)data).getLegoIndex();
        }

        if (ReplyCommentAggregationModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((ReplyCommentAggregationModel)data).getLegoIndex();
        }

        if (ReplyRecordCommentModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((ReplyRecordCommentModel)data).getLegoIndex();
        }

        if (RepostRecordModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((RepostRecordModel)data).getLegoIndex();
        }

        if (SingleGiftModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((SingleGiftModel)data).legoIndex;
        }

        if (StarCollabModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((StarCollabModel)data).legoIndex;
        }

        // This model is keyed by index rather than legoIndex, unlike the message models around it.
        if (RecordingOnTheListModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((RecordingOnTheListModel)data).index;
        }

        if (AskVoterProgressModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((AskVoterProgressModel)data).legoIndex;
        }

        if (AskVoterStartModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((AskVoterStartModel)data).legoIndex;
        }

        if (CommentPraisedModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((CommentPraisedModel)data).legoIndex;
        }

        if (CommentRepliedModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((CommentRepliedModel)data).legoIndex;
        }

        if (FriendShareRecordingModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((FriendShareRecordingModel)data).legoIndex;
        }

        if (InvitedCollaborationModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((InvitedCollaborationModel)data).legoIndex;
        }

        if (MentionedByFriendModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((MentionedByFriendModel)data).legoIndex;
        }

        if (MultiFollowAggregationModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((MultiFollowAggregationModel)data).legoIndex;
        }

        if (NewFansModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((NewFansModel)data).legoIndex;
        }

        if (NewLikeModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((NewLikeModel)data).legoIndex;
        }

        if (ReceiveGiftAggregationModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((ReceiveGiftAggregationModel)data).legoIndex;
        }

        if (ReceiveGiftCoupleSpaceModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((ReceiveGiftCoupleSpaceModel)data).legoIndex;
        }

        if (ReceiveGiftModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((ReceiveGiftModel)data).legoIndex;
        }

        if (RecommendFacebookModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((RecommendFacebookModel)data).legoIndex;
        }

        if (RecommendFollowModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((RecommendFollowModel)data).legoIndex;
        }

        if (RecommendPymkModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((RecommendPymkModel)data).legoIndex;
        }

        if (RecordingCommentedModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((RecordingCommentedModel)data).legoIndex;
        }

        if (RecordingSharedModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((RecordingSharedModel)data).legoIndex;
        }

        if (RelivePushModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((RelivePushModel)data).legoIndex;
        }

        if (ReliveShareModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((ReliveShareModel)data).legoIndex;
        }

        // Repost image and video models have a key here but no equality or hash branch.
        if (RepostImageModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((RepostImageModel)data).legoIndex;
        }

        if (RepostVideoModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((RepostVideoModel)data).legoIndex;
        }

        if (SingleFollowAggregationModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((SingleFollowAggregationModel)data).legoIndex;
        }

        if (UserJoinCollaborationModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((UserJoinCollaborationModel)data).legoIndex;
        }

        if (MessageKtvModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((MessageKtvModel)data).legoIndex;
        }

        if (MessageLiveModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((MessageLiveModel)data).legoIndex;
        }

        if (GeneralMessageModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((GeneralMessageModel)data).legoIndex;
        }

        if (FreeGiftModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((FreeGiftModel)data).legoIndex;
        }

        if (SongOnTrendingModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((SongOnTrendingModel)data).legoIndex;
        }

        if (SystemCommonModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((SystemCommonModel)data).legoIndex;
        }

        if (SystemEnterBestSoloModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((SystemEnterBestSoloModel)data).legoIndex;
        }

        if (SystemEnterGiftRankingModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((SystemEnterGiftRankingModel)data).legoIndex;
        }

        if (SystemEnterShareRankingModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((SystemEnterShareRankingModel)data).legoIndex;
        }

        if (SystemEnterSongTopModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((SystemEnterSongTopModel)data).legoIndex;
        }

        if (SystemEnterStarRankingModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((SystemEnterStarRankingModel)data).legoIndex;
        }

        // The out-of-ranking system models are keyed by legoIndex but have no equality or hash
        // branch.
        if (SystemOutGiftRankingModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((SystemOutGiftRankingModel)data).legoIndex;
        }

        if (SystemOutStarRankingModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((SystemOutStarRankingModel)data).legoIndex;
        }

        // The key is getRefreshable(); CollabErrorComponent.Model has no equality or hash branch.
        if (CollabErrorComponent.Model.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((CollabErrorComponent.Model)data).getRefreshable();
        }

        if (CollabPartlyComponent.Model.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((CollabPartlyComponent.Model)data).getId();
        }

        if (CollabRecordComponent.Model.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((CollabRecordComponent.Model)data).getId();
        }

        if (PartyHonorEventHelpComponent.HelpContent.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((PartyHonorEventHelpComponent.HelpContent)data).title;
        }

        if (PartyHonorEventHelpComponent.HelpContent.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((PartyHonorEventHelpComponent.HelpContent)data).message;
        }

        // getRecordingId() is the key, while equality compares cover, title, tag list, timestamp
        // and the expanded flag.
        if (UserRankRecordingComponent.Model.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((UserRankRecordingComponent.Model)data).getRecordingId();
        }

        if (BlockUserComponent.BlockedUser.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((BlockUserComponent.BlockedUser)data).getId();
        }

        // The key is getTitle(), which the equality branch for this class does not compare.
        if (PlayListTitleItemComponent.TitleModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((PlayListTitleItemComponent.TitleModel)data).getTitle();
        }

        // userId is the key for recommendation cards and is not among the eight fields equality
        // checks.
        if (RecommendCardComponent.RecommendModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((RecommendCardComponent.RecommendModel)data).userId;
        }

        if (CreateEntranceComponent.Model.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((CreateEntranceComponent.Model)data).getIndex();
        }

        if (TagCoverComponent.Model.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TagCoverComponent.Model)data).getIndex();
        }

        if (SearchTopicComponent.Model.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((SearchTopicComponent.Model)data).getId();
        }

        if (SearchTopicComponent.Model.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((SearchTopicComponent.Model)data).getOfficial();
        }

        if (SearchTopicCategoryComponent.Model.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((SearchTopicCategoryComponent.Model)data).getIndex();
        }

        if (TopicRankComponent.Model.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TopicRankComponent.Model)data).getTopicId();
        }

        if (AudioExhibitComponent.AudioModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((AudioExhibitComponent.AudioModel)data).getTweetId();
        }

        // The key is status, while equality and hashing look only at loading.
        if (ErrorExhibitComponent.ExhibitModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((ErrorExhibitComponent.ExhibitModel)data).status;
        }

        if (TweetExhibitComponent.TweetItemModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TweetExhibitComponent.TweetItemModel)data).getTweetId();
        }

        if (VideoExhibitComponent.VideoModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((VideoExhibitComponent.VideoModel)data).tweetId;
        }

        // identity is the key for load-more rows, separate from the five fields equality compares.
        if (com.lorrenia.quasato.playlist.comment.component.LoadMoreAdapter.LoadMoreModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((com.lorrenia.quasato.playlist.comment.component.LoadMoreAdapter.LoadMoreModel)data).identity;
        }

        // Create-new rows are keyed by title and have no equality or hash branch.
        if (PlayListItemCreateNewComponent.Model.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((PlayListItemCreateNewComponent.Model)data).title;
        }

        if (GuideVideoStarsComponent.StarItem.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((GuideVideoStarsComponent.StarItem)data).key;
        }

        // uniqueKey is the key, while equality compares text, playCount, isPrivate, coverUrl and
        // tweet.
        if (SendPostComponent.PostModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((SendPostComponent.PostModel)data).uniqueKey;
        }

        if (PlayListItemViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((PlayListItemViewModel)data).id;
        }

        // The key is title, while equality and hashing use only extra.
        if (TrendAdComponent.TrendAdItem.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendAdComponent.TrendAdItem)data).title;
        }

        // This class appears only here and in supportedClasses, with no equality or hash branch.
        if (com.lorrenia.quasato.magicad.ParbatAdIdentifier.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((com.lorrenia.quasato.magicad.ParbatAdIdentifier)data).tag;
        }

        // The key is getWidthInPx(), while equality and hashing use the height, the decoration id
        // and the verified info.
        if (AvatarComponent.AvatarModel2.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((AvatarComponent.AvatarModel2)data).getWidthInPx();
        }

        if (InviteThirdPartyFriendComponent.InviteFriendModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((InviteThirdPartyFriendComponent.InviteFriendModel)data).getUsername();
        }

        if (StickyFriendComponent.Model.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((StickyFriendComponent.Model)data).getTitle();
        }

        // identityHash is the key for collab items, which have no equality or hash branch.
        if (SendCollabComponent.CollabItem.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((SendCollabComponent.CollabItem)data).identityHash;
        }

        // The chart entities here are keyed by subtitle or location, and none of them has an
        // equality or hash branch.
        if (PictureChartEntity.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((PictureChartEntity)data).subtitle;
        }

        if (UserChartEntity.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((UserChartEntity)data).location;
        }

        if (WorkChartEntity.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((WorkChartEntity)data).subtitle;
        }

        // Song items are keyed by songId and have no equality or hash branch.
        if (PlayControlComponent.SongItem.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((PlayControlComponent.SongItem)data).songId;
        }

        // type is the key for both ad classes, while equality and hashing use data.
        if (com.lorrenia.quasato.magicad.AdData.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((com.lorrenia.quasato.magicad.AdData)data).type;
        }

        if (AdNoCoverItemBinder.AdItem.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((AdNoCoverItemBinder.AdItem)data).type;
        }

        if (CheckableFriendComponent.CheckableFriendItem.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((CheckableFriendComponent.CheckableFriendItem)data).id;
        }

        // userId is the key, while equality compares imageUrl, name, recordingId and type.
        if (ShareCellComponent.ShareCellItem.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((ShareCellComponent.ShareCellItem)data).userId;
        }

        // No branch matched, so null is returned. Callers must treat null as having no key, which
        // also covers a listed model whose key field is null.
        AppMethodBeat.o(62265);
        return null;
    }

    /**
     * Structural equality. The same reference, or two nulls, is equal. Otherwise the runtime
     * classes must match exactly. Lists and arrays are then compared element by element in order,
     * and anything else is handed to equalsByClass together with the class both sides share.
     */
    @Override
    public boolean deepEquals(Object left, Object right) {
        // The same i/o pairing holds here. The recursion below re-enters this method, so nested
        // calls produce nested i/o pairs with this same id.
        AppMethodBeat.i(62273);
        // Identity short-circuits first, so comparing a model with itself never walks its fields.
        // Two nulls also return true here, since null == null.
        if (left == right) {
            AppMethodBeat.o(62273);
            return true;
        } else if (left != null && right != null) {
            // The runtime class of left decides, and right must have exactly that class. An
            // ArrayList never equals a LinkedList with the same elements, and a subclass instance
            // never equals an instance of its parent class.
            Class type = left.getClass();
            if (!type.equals(right.getClass())) {
                AppMethodBeat.o(62273);
                return false;
            } else if (left instanceof List) {
                List leftList = (List)left;
                List rightList = (List)right;
                if (leftList.size() != rightList.size()) {
                    AppMethodBeat.o(62273);
                    return false;
                } else {
                    int size = leftList.size();

                    for(int i = 0; i < size; ++i) {
                        if (!this.deepEquals(leftList.get(i), rightList.get(i))) {
                            AppMethodBeat.o(62273);
                            return false;
                        }
                    }

                    AppMethodBeat.o(62273);
                    return true;
                }
            } else if (!type.isArray()) {
                // Neither a List nor an array. The field comparison is left to equalsByClass, given
                // the class both sides share.
                boolean equal = this.equalsByClass(left, right, type);
                AppMethodBeat.o(62273);
                return equal;
            } else {
                // Arrays, primitive ones included, are read through java.lang.reflect.Array, which
                // boxes primitive elements. Each boxed pair then passes the class check and ends
                // in equals(). For int[]{1, 2} against int[]{1, 2}, the lengths agree and both
                // Integer pairs are equal, so the result is true.
                int length = Array.getLength(left);
                if (length != Array.getLength(right)) {
                    AppMethodBeat.o(62273);
                    return false;
                } else {
                    for(int i = 0; i < length; ++i) {
                        if (!this.deepEquals(Array.get(left, i), Array.get(right, i))) {
                            AppMethodBeat.o(62273);
                            return false;
                        }
                    }

                    AppMethodBeat.o(62273);
                    return true;
                }
            }
        } else {
            // Exactly one side is null here, because the identity test above already caught the
            // case where both are null.
            AppMethodBeat.o(62273);
            return false;
        }
    }

    /*
     * FieldHasher for the Lego model classes. It maps a model and its declared class to a double built
     * only from the fields listed in that class's branch. A field not listed never affects the result,
     * so changing it leaves the value the same. Supporting another class means adding a branch here;
     * otherwise it gets -1.
     */
    // Sums the hashes of a known model class's fields; 0 for null, -1 for an unknown class.
    @Override
    public double hashByClass(Object model, Class clz) {
        // The same i/o pairing holds; each branch closes with o before returning its sum.
        AppMethodBeat.i(62423);
        // A null model returns 0 before clz is examined. Otherwise model must be an instance of
        // clz, because each branch casts without a check. Through hashOf, clz is always the
        // model's runtime class.
        if (model == null) {
            AppMethodBeat.o(62423);
            return 0;
        }

        // Each branch starts at 0 and adds one term per field. A reference adds its hashCode() or
        // 12345 when null, a boolean adds 2335 for true and 1214 for false, and a number adds 1000
        // times its value. Because the terms are summed, field order does not matter and swapped
        // values give the same total.
        if (SelectionSongAdapter.SongModel.class.equals(clz)) {
            SelectionSongAdapter.SongModel m = (SelectionSongAdapter.SongModel) model;
            double result = 0;
            // With getSong() null the result is exactly 12345, the null sentinel on its own.
            result += m.getSong() != null ? m.getSong().hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (PopularSingerComponent.Model.class.equals(clz)) {
            PopularSingerComponent.Model m = (PopularSingerComponent.Model) model;
            double result = 0;
            // Only artist feeds the hash, matching the equality branch; id, the fieldValue key,
            // plays no part.
            result += m.artist != null ? m.artist.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (PopularSingerListComponent.Model.class.equals(clz)) {
            PopularSingerListComponent.Model m = (PopularSingerListComponent.Model) model;
            double result = 0;
            result += m.singers != null ? m.singers.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (PopularSongCategoriesComponent.Model.class.equals(clz)) {
            PopularSongCategoriesComponent.Model m = (PopularSongCategoriesComponent.Model) model;
            double result = 0;
            result += m.getSingCategoriesBean() != null ? m.getSingCategoriesBean().hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (SingSelectLanguageComponent.Model.class.equals(clz)) {
            SingSelectLanguageComponent.Model m = (SingSelectLanguageComponent.Model) model;
            double result = 0;
            result += m.getName() != null ? m.getName().hashCode() : 12345;
            // isSelect() returns a reference here, hence the null test. Its own hashCode() is
            // added instead of the 2335/1214 pair used for primitive booleans. With the name and
            // the selection both null the sum is 24690.
            result += m.isSelect() != null ? m.isSelect().hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (SingSongComponent.Model.class.equals(clz)) {
            SingSongComponent.Model m = (SingSongComponent.Model) model;
            double result = 0;
            result += m.getSong() != null ? m.getSong().hashCode() : 12345;
            // Page size and position are both scaled by 1000, so pageSize 20 with position 3 and
            // pageSize 3 with position 20 both contribute 23000. Only the song and the list name
            // can separate those two in the hash.
            result += 1000 * m.getPageSize();
            result += 1000 * m.getPosition();
            result += m.getSongListName() != null ? m.getSongListName().hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (SingerComponent.Model.class.equals(clz)) {
            SingerComponent.Model m = (SingerComponent.Model) model;
            double result = 0;
            result += m.getArtist() != null ? m.getArtist().hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (SingerLabelComponent.Model.class.equals(clz)) {
            SingerLabelComponent.Model m = (SingerLabelComponent.Model) model;
            double result = 0;
            result += m.getLabel() != null ? m.getLabel().hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (SingerLetterStickyComponent.Model.class.equals(clz)) {
            SingerLetterStickyComponent.Model m = (SingerLetterStickyComponent.Model) model;
            double result = 0;
            result += m.artist != null ? m.artist.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (SongCategoriesComponent.Model.class.equals(clz)) {
            SongCategoriesComponent.Model m = (SongCategoriesComponent.Model) model;
            double result = 0;
            result += m.singCategoriesBean != null ? m.singCategoriesBean.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (SongCategoryComponent.Model.class.equals(clz)) {
            SongCategoryComponent.Model m = (SongCategoryComponent.Model) model;
            double result = 0;
            // For type 2 with name, targetId and image all null, the sum is 2000 + 3 × 12345 =
            // 39035.
            result += 1000 * m.type;
            result += m.name != null ? m.name.hashCode() : 12345;
            result += m.targetId != null ? m.targetId.hashCode() : 12345;
            result += m.image != null ? m.image.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (PlayDetailMoreComponent.Model.class.equals(clz)) {
            PlayDetailMoreComponent.Model m = (PlayDetailMoreComponent.Model) model;
            double result = 0;
            // type 2 with icon 3 gives 2000 + 3000 = 5000, and type 3 with icon 2 gives the same
            // 5000. The equality branch, which checks the two separately, still tells them apart.
            result += 1000 * m.type;
            result += 1000 * m.icon;
            AppMethodBeat.o(62423);
            return result;
        } else if (com.lorrenia.quasato.share.PlayDetailMoreComponent.Model.class.equals(clz)) {
            com.lorrenia.quasato.share.PlayDetailMoreComponent.Model m = (com.lorrenia.quasato.share.PlayDetailMoreComponent.Model) model;
            double result = 0;
            // Same formula as the share.ui class above, but read through getType() and getIcon()
            // on the share-package class.
            result += 1000 * m.getType();
            result += 1000 * m.getIcon();
            AppMethodBeat.o(62423);
            return result;
        } else if (PlayDetailShareComponent.Model.class.equals(clz)) {
            PlayDetailShareComponent.Model m = (PlayDetailShareComponent.Model) model;
            double result = 0;
            // Share models use the same type-plus-icon formula, so a share model and a more-menu
            // model with equal type and icon get the same number even though they are never equal.
            result += 1000 * m.getType();
            result += 1000 * m.getIcon();
            AppMethodBeat.o(62423);
            return result;
        } else if (BillboardHotModel.class.equals(clz)) {
            BillboardHotModel m = (BillboardHotModel) model;
            double result = 0;
            // Eleven terms are added. With every getter returning null the result is 11 × 12345 =
            // 135795.
            result += m.getTweetBean() != null ? m.getTweetBean().hashCode() : 12345;
            result += m.getTitle() != null ? m.getTitle().hashCode() : 12345;
            result += m.getCoverImage() != null ? m.getCoverImage().hashCode() : 12345;
            result += m.getAvatarUrl() != null ? m.getAvatarUrl().hashCode() : 12345;
            result += m.getImageUrl() != null ? m.getImageUrl().hashCode() : 12345;
            result += m.getPlayTimesText() != null ? m.getPlayTimesText().hashCode() : 12345;
            result += m.getUserName() != null ? m.getUserName().hashCode() : 12345;
            result += m.getScoreText() != null ? m.getScoreText().hashCode() : 12345;
            result += m.getMediaType() != null ? m.getMediaType().hashCode() : 12345;
            result += m.getWidth() != null ? m.getWidth().hashCode() : 12345;
            result += m.getHeight() != null ? m.getHeight().hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (TrendTopicPopularComponent.TopicItem.class.equals(clz)) {
            TrendTopicPopularComponent.TopicItem m = (TrendTopicPopularComponent.TopicItem) model;
            double result = 0;
            result += m.name != null ? m.name.hashCode() : 12345;
            // The 1000L literal makes this a long product before it is added to the double. count
            // 42 adds 42000.
            result += 1000L * m.count;
            result += m.coverUrl != null ? m.coverUrl.hashCode() : 12345;
            result += m.description != null ? m.description.hashCode() : 12345;
            result += m.tag != null ? m.tag.hashCode() : 12345;
            result += m.official != null ? m.official.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (MomentFamilyDailyChildItemConponent.DailyItemModel.class.equals(clz)) {
            MomentFamilyDailyChildItemConponent.DailyItemModel m = (MomentFamilyDailyChildItemConponent.DailyItemModel) model;
            double result = 0;
            result += m.getUser() != null ? m.getUser().hashCode() : 12345;
            // 1000L * getTimestamp() is exact as a double only while the product stays within
            // 2^53, about 9.0 × 10^15; a larger product is rounded when added to result.
            result += 1000L * m.getTimestamp();
            result += m.getExpNum() != null ? m.getExpNum().hashCode() : 12345;
            result += m.getGiftNum() != null ? m.getGiftNum().hashCode() : 12345;
            result += m.getTaskName() != null ? m.getTaskName().hashCode() : 12345;
            result += m.getGift() != null ? m.getGift().hashCode() : 12345;
            result += m.getBaseUrl() != null ? m.getBaseUrl().hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (MomentFamilyRoomChildItemComponent.RoomItemModel.class.equals(clz)) {
            MomentFamilyRoomChildItemComponent.RoomItemModel m = (MomentFamilyRoomChildItemComponent.RoomItemModel) model;
            double result = 0;
            // Unlike the 1000L products in nearby branches, this one uses a plain int literal.
            // avatarCount is an int, so it follows the int wrap rule for values above 2,147,483.
            result += m.getDeeplink() != null ? m.getDeeplink().hashCode() : 12345;
            result += m.getTitle() != null ? m.getTitle().hashCode() : 12345;
            result += m.getCover() != null ? m.getCover().hashCode() : 12345;
            result += m.getLevel() != null ? m.getLevel().hashCode() : 12345;
            result += m.getAvatars() != null ? m.getAvatars().hashCode() : 12345;
            result += 1000 * m.getAvatarCount();
            AppMethodBeat.o(62423);
            return result;
        } else if (SquareTopicPopularComponent.TopicPopularBean.class.equals(clz)) {
            SquareTopicPopularComponent.TopicPopularBean m = (SquareTopicPopularComponent.TopicPopularBean) model;
            double result = 0;
            // All three values come through getters and use the 12345 sentinel when null, so a
            // bean with all three null hashes to 37035.
            result += m.getActionUrl() != null ? m.getActionUrl().hashCode() : 12345;
            result += m.getLabel() != null ? m.getLabel().hashCode() : 12345;
            result += m.getTopics() != null ? m.getTopics().hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (TrendConnectComponent.ConnectModel.class.equals(clz)) {
            TrendConnectComponent.ConnectModel m = (TrendConnectComponent.ConnectModel) model;
            double result = 0;
            result += m.connect != null ? m.connect.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (BannerComponent.BannerModel.class.equals(clz)) {
            BannerComponent.BannerModel m = (BannerComponent.BannerModel) model;
            double result = 0;
            // banners and name are both summed, mirroring the two fields the equality branch
            // compares for this class.
            result += m.banners != null ? m.banners.hashCode() : 12345;
            result += m.name != null ? m.name.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (CarouselComponent.CarouselModel.class.equals(clz)) {
            CarouselComponent.CarouselModel m = (CarouselComponent.CarouselModel) model;
            double result = 0;
            result += m.banners != null ? m.banners.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (MomentFamilyButtonChildItemComponent.ButtonModel.class.equals(clz)) {
            MomentFamilyButtonChildItemComponent.ButtonModel m = (MomentFamilyButtonChildItemComponent.ButtonModel) model;
            double result = 0;
            result += m.text != null ? m.text.hashCode() : 12345;
            result += m.deeplink != null ? m.deeplink.hashCode() : 12345;
            result += m.icon != null ? m.icon.hashCode() : 12345;
            // lastUpdateTime is multiplied by 1000L, so it is computed as a long before joining
            // the double sum.
            result += 1000L * m.lastUpdateTime;
            result += m.animIcons != null ? m.animIcons.hashCode() : 12345;
            // The map's own hashCode() is used. For a java.util.Map that is the sum of the entry
            // hashes, so insertion order does not change it.
            result += m.map != null ? m.map.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (MomentCpRankViewModel.class.equals(clz)) {
            MomentCpRankViewModel m = (MomentCpRankViewModel) model;
            double result = 0;
            result += m.cpRankLists != null ? m.cpRankLists.hashCode() : 12345;
            result += m.seeMoreDeeplink != null ? m.seeMoreDeeplink.hashCode() : 12345;
            result += m.title != null ? m.title.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (MomentFamilyDailyViewModel.class.equals(clz)) {
            MomentFamilyDailyViewModel m = (MomentFamilyDailyViewModel) model;
            double result = 0;
            result += m.familyDailyList != null ? m.familyDailyList.hashCode() : 12345;
            result += m.title != null ? m.title.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (MomentFamilyRoomViewModel.class.equals(clz)) {
            MomentFamilyRoomViewModel m = (MomentFamilyRoomViewModel) model;
            double result = 0;
            result += m.familyRoomList != null ? m.familyRoomList.hashCode() : 12345;
            result += m.title != null ? m.title.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (MomentTopicBannerViewModel.class.equals(clz)) {
            MomentTopicBannerViewModel m = (MomentTopicBannerViewModel) model;
            double result = 0;
            result += m.topicBannerList != null ? m.topicBannerList.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (MomentsHeaderCountViewModel.class.equals(clz)) {
            MomentsHeaderCountViewModel m = (MomentsHeaderCountViewModel) model;
            double result = 0;
            // With totalCount 7, isSupportSearch false and userID null, the sum is 7000 + 1214 +
            // 12345 = 20559.
            result += 1000 * m.totalCount;
            // !x ? 1214 : 2335 gives the same mapping as x ? 2335 : 1214: true adds 2335 and false
            // adds 1214.
            result += !m.isSupportSearch ? 1214 : 2335;
            result += m.userID != null ? m.userID.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (TrendBaseTweetViewModel.class.equals(clz)) {
            TrendBaseTweetViewModel m = (TrendBaseTweetViewModel) model;
            double result = 0;
            result += m.tweetSymbol != null ? m.tweetSymbol.hashCode() : 12345;
            result += m.mvPhotos != null ? m.mvPhotos.hashCode() : 12345;
            result += m.comments != null ? m.comments.hashCode() : 12345;
            result += m.recommendReason != null ? m.recommendReason.hashCode() : 12345;
            result += m.commentList != null ? m.commentList.hashCode() : 12345;
            result += m.containerText != null ? m.containerText.hashCode() : 12345;
            // isSupportCardClose uses the negated form and still adds 2335 when true and 1214 when
            // false.
            result += !m.isSupportCardClose ? 1214 : 2335;
            AppMethodBeat.o(62423);
            return result;
        } else if (TrendFamilyLiveRecommendViewModel.class.equals(clz)) {
            TrendFamilyLiveRecommendViewModel m = (TrendFamilyLiveRecommendViewModel) model;
            double result = 0;
            result += m.livePartyList != null ? m.livePartyList.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (TrendGuideViewModel.class.equals(clz)) {
            TrendGuideViewModel m = (TrendGuideViewModel) model;
            double result = 0;
            result += m.guideCard != null ? m.guideCard.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (TrendHotTopicViewModel.class.equals(clz)) {
            TrendHotTopicViewModel m = (TrendHotTopicViewModel) model;
            double result = 0;
            result += m.title != null ? m.title.hashCode() : 12345;
            result += m.actionUrl != null ? m.actionUrl.hashCode() : 12345;
            result += m.actionText != null ? m.actionText.hashCode() : 12345;
            result += m.recommendList != null ? m.recommendList.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (TrendLiveRecommendViewModel.class.equals(clz)) {
            TrendLiveRecommendViewModel m = (TrendLiveRecommendViewModel) model;
            double result = 0;
            result += m.livePartyList != null ? m.livePartyList.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (TrendNearByRecordingViewModel.class.equals(clz)) {
            TrendNearByRecordingViewModel m = (TrendNearByRecordingViewModel) model;
            double result = 0;
            result += m.recording != null ? m.recording.hashCode() : 12345;
            result += m.user != null ? m.user.hashCode() : 12345;
            result += m.song != null ? m.song.hashCode() : 12345;
            result += m.sharedByUserModel != null ? m.sharedByUserModel.hashCode() : 12345;
            result += m.invitedUserModel != null ? m.invitedUserModel.hashCode() : 12345;
            result += m.contest != null ? m.contest.hashCode() : 12345;
            result += m.starModel != null ? m.starModel.hashCode() : 12345;
            result += m.usherModel != null ? m.usherModel.hashCode() : 12345;
            // singSongRank is a number scaled by 1000, so rank 4 adds 4000.
            result += 1000 * m.singSongRank;
            result += m.rankTags != null ? m.rankTags.hashCode() : 12345;
            result += m.rankTagInfo != null ? m.rankTagInfo.hashCode() : 12345;
            // isClicked uses the negated form, so a clicked item adds 2335 and an unclicked one
            // 1214.
            result += !m.isClicked ? 1214 : 2335;
            result += m.containerType != null ? m.containerType.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (TrendPYMKVerticalViewModel.class.equals(clz)) {
            TrendPYMKVerticalViewModel m = (TrendPYMKVerticalViewModel) model;
            double result = 0;
            result += m.title != null ? m.title.hashCode() : 12345;
            result += m.actionUrl != null ? m.actionUrl.hashCode() : 12345;
            result += m.actionText != null ? m.actionText.hashCode() : 12345;
            result += m.recommendList != null ? m.recommendList.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (TrendPYMKViewModel.class.equals(clz)) {
            TrendPYMKViewModel m = (TrendPYMKViewModel) model;
            double result = 0;
            result += m.title != null ? m.title.hashCode() : 12345;
            result += m.actionUrl != null ? m.actionUrl.hashCode() : 12345;
            result += m.actionText != null ? m.actionText.hashCode() : 12345;
            result += m.recommendList != null ? m.recommendList.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (TrendRecordingPublishBarViewModel.class.equals(clz)) {
            TrendRecordingPublishBarViewModel m = (TrendRecordingPublishBarViewModel) model;
            double result = 0;
            // With state 1, a null cover and progress 50, the sum is 1000 + 12345 + 50000 = 63345.
            result += 1000 * m.state;
            result += m.cover != null ? m.cover.hashCode() : 12345;
            result += 1000 * m.progress;
            AppMethodBeat.o(62423);
            return result;
        } else if (TrendRecordingViewModel.class.equals(clz)) {
            TrendRecordingViewModel m = (TrendRecordingViewModel) model;
            double result = 0;
            result += m.recording != null ? m.recording.hashCode() : 12345;
            result += m.user != null ? m.user.hashCode() : 12345;
            result += m.song != null ? m.song.hashCode() : 12345;
            result += m.sharedByUserModel != null ? m.sharedByUserModel.hashCode() : 12345;
            result += m.invitedUserModel != null ? m.invitedUserModel.hashCode() : 12345;
            result += m.contest != null ? m.contest.hashCode() : 12345;
            result += m.starModel != null ? m.starModel.hashCode() : 12345;
            result += m.usherModel != null ? m.usherModel.hashCode() : 12345;
            result += 1000 * m.singSongRank;
            result += m.rankTags != null ? m.rankTags.hashCode() : 12345;
            result += m.rankTagInfo != null ? m.rankTagInfo.hashCode() : 12345;
            result += m.userShared != null ? m.userShared.hashCode() : 12345;
            // isShowed and isShared are written in opposite forms, but each adds 2335 when true
            // and 1214 when false, so with both true they add 4670.
            result += m.isShowed ? 2335 : 1214;
            result += !m.isShared ? 1214 : 2335;
            result += m.containerType != null ? m.containerType.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (TrendSplitViewModel.class.equals(clz)) {
            TrendSplitViewModel m = (TrendSplitViewModel) model;
            double result = 0;
            result += m.title != null ? m.title.hashCode() : 12345;
            result += m.desc != null ? m.desc.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (TrendTabLabelViewModel.class.equals(clz)) {
            TrendTabLabelViewModel m = (TrendTabLabelViewModel) model;
            double result = 0;
            result += m.tabLabels != null ? m.tabLabels.hashCode() : 12345;
            // currentIndex is a reference, so it adds its own hashCode() rather than 1000 times a
            // number.
            result += m.currentIndex != null ? m.currentIndex.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (TrendTweetImageViewModel.class.equals(clz)) {
            TrendTweetImageViewModel m = (TrendTweetImageViewModel) model;
            double result = 0;
            result += m.images != null ? m.images.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (TrendTweetMusicViewModel.class.equals(clz)) {
            // When music is non-null but its runtime class has no branch here, hashOf returns -1,
            // so every such model hashes to -1. A null music gives 0.
            TrendTweetMusicViewModel m = (TrendTweetMusicViewModel) model;
            double result = 0;
            // The music field goes through hashOf instead of the null-checked hashCode pattern.
            // This branch therefore adds no 12345 fallback of its own, and a null music is handed
            // to hashOf as is.
            result += hashOf(m.music);
            AppMethodBeat.o(62423);
            return result;
        } else if (TrendTweetPublishBarViewModel.class.equals(clz)) {
            TrendTweetPublishBarViewModel m = (TrendTweetPublishBarViewModel) model;
            double result = 0;
            // draftId is scaled as a long with 1000L, state with int 1000, and progress with
            // 1000F. The three terms therefore use different arithmetic before they are added to
            // the double.
            result += 1000L * m.draftId;
            result += 1000 * m.state;
            result += m.cover != null ? m.cover.hashCode() : 12345;
            // The 1000F literal makes the product at least float, unlike the int and long products
            // elsewhere, so a fractional progress such as 0.5 adds 500.0.
            result += 1000F * m.progress;
            AppMethodBeat.o(62423);
            return result;
        } else if (TrendTweetVideoViewModel.class.equals(clz)) {
            TrendTweetVideoViewModel m = (TrendTweetVideoViewModel) model;
            double result = 0;
            result += m.video != null ? m.video.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (TweetUserViewModel.class.equals(clz)) {
            TweetUserViewModel m = (TweetUserViewModel) model;
            double result = 0;
            result += m.records != null ? m.records.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (HideLocationComponent.HideLocationModel.class.equals(clz)) {
            HideLocationComponent.HideLocationModel m = (HideLocationComponent.HideLocationModel) model;
            double result = 0;
            // selected is the only input, so every model of this class hashes to either 2335 or
            // 1214.
            result += m.selected ? 2335 : 1214;
            AppMethodBeat.o(62423);
            return result;
        } else if (LocationComponent.LocationModel2.class.equals(clz)) {
            LocationComponent.LocationModel2 m = (LocationComponent.LocationModel2) model;
            double result = 0;
            // latitude and longitude are references and add their own hashCode(). A location with
            // all four references null and selected false hashes to 4 × 12345 + 1214 = 50594.
            result += m.latitude != null ? m.latitude.hashCode() : 12345;
            result += m.longitude != null ? m.longitude.hashCode() : 12345;
            result += m.city != null ? m.city.hashCode() : 12345;
            result += m.subCity != null ? m.subCity.hashCode() : 12345;
            result += m.selected ? 2335 : 1214;
            AppMethodBeat.o(62423);
            return result;
        } else if (CelebrityTitleComponent.TitleModel.class.equals(clz)) {
            CelebrityTitleComponent.TitleModel m = (CelebrityTitleComponent.TitleModel) model;
            double result = 0;
            // showAction adds 2335 or 1214, and title adds its hashCode() or 12345.
            result += m.showAction ? 2335 : 1214;
            result += m.title != null ? m.title.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (BannerLegoComponent.BannerSection.class.equals(clz)) {
            BannerLegoComponent.BannerSection m = (BannerLegoComponent.BannerSection) model;
            double result = 0;
            result += m.getBanners() != null ? m.getBanners().hashCode() : 12345;
            result += m.getLabel() != null ? m.getLabel().hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (CelebrityPromotionTweetModel.class.equals(clz)) {
            CelebrityPromotionTweetModel m = (CelebrityPromotionTweetModel) model;
            double result = 0;
            result += m.backImg != null ? m.backImg.hashCode() : 12345;
            result += m.label != null ? m.label.hashCode() : 12345;
            result += m.portraits != null ? m.portraits.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (CelebrityReviewVideoModel.class.equals(clz)) {
            CelebrityReviewVideoModel m = (CelebrityReviewVideoModel) model;
            double result = 0;
            result += m.video != null ? m.video.hashCode() : 12345;
            result += m.reviewUser != null ? m.reviewUser.hashCode() : 12345;
            result += m.reviewContent != null ? m.reviewContent.hashCode() : 12345;
            result += m.reviewTextLayout != null ? m.reviewTextLayout.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (ImageAttachment.Item.class.equals(clz)) {
            ImageAttachment.Item m = (ImageAttachment.Item) model;
            double result = 0;
            // imageType 1, width 100 and height 200 give 1000 + 100000 + 200000 = 301000.
            // imagePath, the fieldValue key, does not enter the sum.
            result += 1000 * m.imageType;
            result += 1000 * m.imageWidth;
            result += 1000 * m.imageHeight;
            AppMethodBeat.o(62423);
            return result;
        } else if (PicassoStickerComponent.Model.class.equals(clz)) {
            PicassoStickerComponent.Model m = (PicassoStickerComponent.Model) model;
            double result = 0;
            result += m.getImageUrl() != null ? m.getImageUrl().hashCode() : 12345;
            result += m.isSelect() != null ? m.isSelect().hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (ApplyJoinFamilyComponent.ApplyItem.class.equals(clz)) {
            ApplyJoinFamilyComponent.ApplyItem m = (ApplyJoinFamilyComponent.ApplyItem) model;
            double result = 0;
            // getUpdateTime() is scaled with 1000L, while getWorkNum() further down uses the int
            // literal 1000.
            result += 1000L * m.getUpdateTime();
            result += m.getFamilyId() != null ? m.getFamilyId().hashCode() : 12345;
            result += m.getApplyType() != null ? m.getApplyType().hashCode() : 12345;
            // isNew() is a reference in this class and is null-checked, while isBatch() and
            // isSelect() are primitive booleans.
            result += m.isNew() != null ? m.isNew().hashCode() : 12345;
            result += m.isBatch() ? 2335 : 1214;
            result += m.isSelect() ? 2335 : 1214;
            result += 1000 * m.getWorkNum();
            AppMethodBeat.o(62423);
            return result;
        } else if (FindRecommendTitleComponent.FindRecommendTitleModel.class.equals(clz)) {
            FindRecommendTitleComponent.FindRecommendTitleModel m = (FindRecommendTitleComponent.FindRecommendTitleModel) model;
            double result = 0;
            result += m.subtitle != null ? m.subtitle.hashCode() : 12345;
            result += m.link != null ? m.link.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (BaseModel.class.equals(clz)) {
            BaseModel m = (BaseModel) model;
            double result = 0;
            result += m.userAvatar != null ? m.userAvatar.hashCode() : 12345;
            // timestamp is scaled with 1000L, so it is a long product.
            result += 1000L * m.timestamp;
            AppMethodBeat.o(62423);
            return result;
        } else if (BaseTweetImageMessageModel.class.equals(clz)) {
            BaseTweetImageMessageModel m = (BaseTweetImageMessageModel) model;
            double result = 0;
            result += m.image != null ? m.image.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (BaseTweetMessageModel.class.equals(clz)) {
            BaseTweetMessageModel m = (BaseTweetMessageModel) model;
            double result = 0;
            result += m.actionUrl != null ? m.actionUrl.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (CommentTemplateMessageModel.class.equals(clz)) {
            CommentTemplateMessageModel m = (CommentTemplateMessageModel) model;
            double result = 0;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            result += m.comment != null ? m.comment.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (ImageModel.class.equals(clz)) {
            ImageModel m = (ImageModel) model;
            double result = 0;
            result += m.recordingId != null ? m.recordingId.hashCode() : 12345;
            result += m.recordingCover != null ? m.recordingCover.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (MultiUserTemplateMessageModel.class.equals(clz)) {
            MultiUserTemplateMessageModel m = (MultiUserTemplateMessageModel) model;
            double result = 0;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            // totalUserNum 12 adds 12000 on top of the user list's hash, or on top of 12345 if the
            // list is null.
            result += 1000 * m.totalUserNum;
            AppMethodBeat.o(62423);
            return result;
        } else if (VocalTemplateMessageModel.class.equals(clz)) {
            VocalTemplateMessageModel m = (VocalTemplateMessageModel) model;
            double result = 0;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            result += m.songName != null ? m.songName.hashCode() : 12345;
            result += 1000 * m.totalUserNum;
            AppMethodBeat.o(62423);
            return result;
        } else if (AskFollowerVotesModel.class.equals(clz)) {
            AskFollowerVotesModel m = (AskFollowerVotesModel) model;
            double result = 0;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (AskVotesAgainModel.class.equals(clz)) {
            AskVotesAgainModel m = (AskVotesAgainModel) model;
            double result = 0;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (EnterBestSoloModel.class.equals(clz)) {
            EnterBestSoloModel m = (EnterBestSoloModel) model;
            double result = 0;
            result += m.recordingName != null ? m.recordingName.hashCode() : 12345;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (EnterGiftRankingModel.class.equals(clz)) {
            EnterGiftRankingModel m = (EnterGiftRankingModel) model;
            double result = 0;
            // rankingNum is a reference in this class and adds its hashCode(). In
            // SystemEnterGiftRankingModel it is a primitive scaled by 1000.
            result += m.rankingNum != null ? m.rankingNum.hashCode() : 12345;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (EnterShareRankingModel.class.equals(clz)) {
            EnterShareRankingModel m = (EnterShareRankingModel) model;
            double result = 0;
            // rankingNum is a primitive here, so it is scaled by 1000; rankingNum 3 adds 3000.
            result += 1000 * m.rankingNum;
            result += m.recordingName != null ? m.recordingName.hashCode() : 12345;
            result += m.actionUrl != null ? m.actionUrl.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (EnterStarRankingModel.class.equals(clz)) {
            EnterStarRankingModel m = (EnterStarRankingModel) model;
            double result = 0;
            result += m.rankingNum != null ? m.rankingNum.hashCode() : 12345;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (FollowUserModel.class.equals(clz)) {
            FollowUserModel m = (FollowUserModel) model;
            double result = 0;
            // userNum is a reference and adds its hashCode(), or 12345 when null.
            result += m.userNum != null ? m.userNum.hashCode() : 12345;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            result += m.objectModels != null ? m.objectModels.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (LikeRecordImageModel.class.equals(clz)) {
            LikeRecordImageModel m = (LikeRecordImageModel) model;
            double result = 0;
            result += m.recordingName != null ? m.recordingName.hashCode() : 12345;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            result += m.objectList != null ? m.objectList.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (LikeRecordMultiImageModel.class.equals(clz)) {
            LikeRecordMultiImageModel m = (LikeRecordMultiImageModel) model;
            double result = 0;
            result += m.recordingNum != null ? m.recordingNum.hashCode() : 12345;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            result += m.recordingInfoModels != null ? m.recordingInfoModels.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (MultiGiftModel.class.equals(clz)) {
            MultiGiftModel m = (MultiGiftModel) model;
            double result = 0;
            // coverNum is a reference in this class, while RelivePushModel and ReliveShareModel
            // scale a primitive coverNum by 1000.
            result += m.coverNum != null ? m.coverNum.hashCode() : 12345;
            result += m.giftInfoModels != null ? m.giftInfoModels.hashCode() : 12345;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            result += m.recordingInfoModels != null ? m.recordingInfoModels.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (NewRecordModel.class.equals(clz)) {
            NewRecordModel m = (NewRecordModel) model;
            double result = 0;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            result += m.recordingName != null ? m.recordingName.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (PostCollaborationModel.class.equals(clz)) {
            PostCollaborationModel m = (PostCollaborationModel) model;
            double result = 0;
            result += m.getUserModels() != null ? m.getUserModels().hashCode() : 12345;
            result += m.getRecordingName() != null ? m.getRecordingName().hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (PostRecordCommentModel.class.equals(clz)) {
            PostRecordCommentModel m = (PostRecordCommentModel) model;
            double result = 0;
            result += m.getUserModels() != null ? m.getUserModels().hashCode() : 12345;
            result += m.getCommentContent() != null ? m.getCommentContent().hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (PraiseRecordCommentModel.class.equals(clz)) {
            PraiseRecordCommentModel m = (PraiseRecordCommentModel) model;
            double result = 0;
            // getCommentNum() is a reference and joins three other getter values in the sum.
            result += m.getCommentNum() != null ? m.getCommentNum().hashCode() : 12345;
            result += m.getUserModels() != null ? m.getUserModels().hashCode() : 12345;
            result += m.getRecordingName() != null ? m.getRecordingName().hashCode() : 12345;
            result += m.getCommentContent() != null ? m.getCommentContent().hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (ReplyCommentAggregationModel.class.equals(clz)) {
            ReplyCommentAggregationModel m = (ReplyCommentAggregationModel) model;
            double result = 0;
            result += m.getCommentNum() != null ? m.getCommentNum().hashCode() : 12345;
            result += m.getUserModels() != null ? m.getUserModels().hashCode() : 12345;
            result += m.getRecordingName() != null ? m.getRecordingName().hashCode() : 12345;
            result += m.getCommentContent() != null ? m.getCommentContent().hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (ReplyRecordCommentModel.class.equals(clz)) {
            ReplyRecordCommentModel m = (ReplyRecordCommentModel) model;
            double result = 0;
            result += m.getUserModels() != null ? m.getUserModels().hashCode() : 12345;
            result += m.getCommentContent() != null ? m.getCommentContent().hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (RepostRecordModel.class.equals(clz)) {
            RepostRecordModel m = (RepostRecordModel) model;
            double result = 0;
            result += m.getUserModels() != null ? m.getUserModels().hashCode() : 12345;
            result += m.getRecordingName() != null ? m.getRecordingName().hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (SingleGiftModel.class.equals(clz)) {
            SingleGiftModel m = (SingleGiftModel) model;
            double result = 0;
            result += m.recordingName != null ? m.recordingName.hashCode() : 12345;
            result += m.giftInfoModels != null ? m.giftInfoModels.hashCode() : 12345;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (StarCollabModel.class.equals(clz)) {
            StarCollabModel m = (StarCollabModel) model;
            double result = 0;
            result += m.recordingId != null ? m.recordingId.hashCode() : 12345;
            result += m.recordingName != null ? m.recordingName.hashCode() : 12345;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (RecordingOnTheListModel.class.equals(clz)) {
            RecordingOnTheListModel m = (RecordingOnTheListModel) model;
            double result = 0;
            // Nine reference fields are summed; with all of them null the result is 9 × 12345 =
            // 111105.
            result += m.redirectUrl != null ? m.redirectUrl.hashCode() : 12345;
            result += m.content != null ? m.content.hashCode() : 12345;
            result += m.recordingTagList != null ? m.recordingTagList.hashCode() : 12345;
            result += m.recordingId != null ? m.recordingId.hashCode() : 12345;
            result += m.recordingCover != null ? m.recordingCover.hashCode() : 12345;
            result += m.songName != null ? m.songName.hashCode() : 12345;
            result += m.songId != null ? m.songId.hashCode() : 12345;
            result += m.userId != null ? m.userId.hashCode() : 12345;
            result += m.userName != null ? m.userName.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (AskVoterProgressModel.class.equals(clz)) {
            AskVoterProgressModel m = (AskVoterProgressModel) model;
            double result = 0;
            result += m.content != null ? m.content.hashCode() : 12345;
            result += m.actionUrl != null ? m.actionUrl.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (AskVoterStartModel.class.equals(clz)) {
            AskVoterStartModel m = (AskVoterStartModel) model;
            double result = 0;
            result += m.content != null ? m.content.hashCode() : 12345;
            result += m.actionUrl != null ? m.actionUrl.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (CommentPraisedModel.class.equals(clz)) {
            CommentPraisedModel m = (CommentPraisedModel) model;
            double result = 0;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            result += m.commentContent != null ? m.commentContent.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (CommentRepliedModel.class.equals(clz)) {
            CommentRepliedModel m = (CommentRepliedModel) model;
            double result = 0;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            result += m.commentContent != null ? m.commentContent.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (FriendShareRecordingModel.class.equals(clz)) {
            FriendShareRecordingModel m = (FriendShareRecordingModel) model;
            double result = 0;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            result += m.recordingName != null ? m.recordingName.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (InvitedCollaborationModel.class.equals(clz)) {
            InvitedCollaborationModel m = (InvitedCollaborationModel) model;
            double result = 0;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            result += m.recordingName != null ? m.recordingName.hashCode() : 12345;
            result += m.recordingId != null ? m.recordingId.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (MentionedByFriendModel.class.equals(clz)) {
            MentionedByFriendModel m = (MentionedByFriendModel) model;
            double result = 0;
            result += m.contextType != null ? m.contextType.hashCode() : 12345;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            result += m.text != null ? m.text.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (MultiFollowAggregationModel.class.equals(clz)) {
            MultiFollowAggregationModel m = (MultiFollowAggregationModel) model;
            double result = 0;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            result += 1000 * m.totalUserNum;
            AppMethodBeat.o(62423);
            return result;
        } else if (NewFansModel.class.equals(clz)) {
            NewFansModel m = (NewFansModel) model;
            double result = 0;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            // With userModels null and isFollow true the sum is 12345 + 2335 = 14680.
            result += m.isFollow ? 2335 : 1214;
            AppMethodBeat.o(62423);
            return result;
        } else if (NewLikeModel.class.equals(clz)) {
            NewLikeModel m = (NewLikeModel) model;
            double result = 0;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            result += m.recordingName != null ? m.recordingName.hashCode() : 12345;
            result += 1000 * m.totalUserNum;
            AppMethodBeat.o(62423);
            return result;
        } else if (ReceiveGiftAggregationModel.class.equals(clz)) {
            ReceiveGiftAggregationModel m = (ReceiveGiftAggregationModel) model;
            double result = 0;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            result += m.giftModels != null ? m.giftModels.hashCode() : 12345;
            result += m.songName != null ? m.songName.hashCode() : 12345;
            result += m.recordingId != null ? m.recordingId.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (ReceiveGiftCoupleSpaceModel.class.equals(clz)) {
            ReceiveGiftCoupleSpaceModel m = (ReceiveGiftCoupleSpaceModel) model;
            double result = 0;
            result += m.giftModels != null ? m.giftModels.hashCode() : 12345;
            result += m.songName != null ? m.songName.hashCode() : 12345;
            result += m.user != null ? m.user.hashCode() : 12345;
            result += m.text != null ? m.text.hashCode() : 12345;
            result += m.actionUrl != null ? m.actionUrl.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (ReceiveGiftModel.class.equals(clz)) {
            ReceiveGiftModel m = (ReceiveGiftModel) model;
            double result = 0;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            // giftNum is scaled by 1000, so three gifts add 3000 between the user list and the
            // gift name terms.
            result += 1000 * m.giftNum;
            result += m.giftName != null ? m.giftName.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (RecommendFacebookModel.class.equals(clz)) {
            RecommendFacebookModel m = (RecommendFacebookModel) model;
            double result = 0;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            result += m.recommendUserModels != null ? m.recommendUserModels.hashCode() : 12345;
            result += m.isFollow ? 2335 : 1214;
            AppMethodBeat.o(62423);
            return result;
        } else if (RecommendFollowModel.class.equals(clz)) {
            RecommendFollowModel m = (RecommendFollowModel) model;
            double result = 0;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            result += m.recommendUserModels != null ? m.recommendUserModels.hashCode() : 12345;
            result += m.isFollow ? 2335 : 1214;
            AppMethodBeat.o(62423);
            return result;
        } else if (RecommendPymkModel.class.equals(clz)) {
            RecommendPymkModel m = (RecommendPymkModel) model;
            double result = 0;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            result += m.isFollow ? 2335 : 1214;
            AppMethodBeat.o(62423);
            return result;
        } else if (RecordingCommentedModel.class.equals(clz)) {
            RecordingCommentedModel m = (RecordingCommentedModel) model;
            double result = 0;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            result += m.commentContent != null ? m.commentContent.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (RecordingSharedModel.class.equals(clz)) {
            RecordingSharedModel m = (RecordingSharedModel) model;
            double result = 0;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            result += 1000 * m.totalUserNum;
            result += m.recordingName != null ? m.recordingName.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (RelivePushModel.class.equals(clz)) {
            RelivePushModel m = (RelivePushModel) model;
            double result = 0;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            result += 1000 * m.coverNum;
            AppMethodBeat.o(62423);
            return result;
        } else if (ReliveShareModel.class.equals(clz)) {
            ReliveShareModel m = (ReliveShareModel) model;
            double result = 0;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            result += 1000 * m.coverNum;
            AppMethodBeat.o(62423);
            return result;
        } else if (SingleFollowAggregationModel.class.equals(clz)) {
            SingleFollowAggregationModel m = (SingleFollowAggregationModel) model;
            double result = 0;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            result += m.isFollow ? 2335 : 1214;
            AppMethodBeat.o(62423);
            return result;
        } else if (UserJoinCollaborationModel.class.equals(clz)) {
            UserJoinCollaborationModel m = (UserJoinCollaborationModel) model;
            double result = 0;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            result += m.recordingName != null ? m.recordingName.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (MessageKtvModel.class.equals(clz)) {
            MessageKtvModel m = (MessageKtvModel) model;
            double result = 0;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            result += m.actionUrl != null ? m.actionUrl.hashCode() : 12345;
            result += m.content != null ? m.content.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (MessageLiveModel.class.equals(clz)) {
            MessageLiveModel m = (MessageLiveModel) model;
            double result = 0;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            result += m.actionUrl != null ? m.actionUrl.hashCode() : 12345;
            result += m.content != null ? m.content.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (GeneralMessageModel.class.equals(clz)) {
            GeneralMessageModel m = (GeneralMessageModel) model;
            double result = 0;
            result += m.user != null ? m.user.hashCode() : 12345;
            result += m.button != null ? m.button.hashCode() : 12345;
            result += m.image != null ? m.image.hashCode() : 12345;
            result += m.actionUrl != null ? m.actionUrl.hashCode() : 12345;
            result += m.originText != null ? m.originText.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (VisitorHeadModel.class.equals(clz)) {
            VisitorHeadModel m = (VisitorHeadModel) model;
            double result = 0;
            result += m.content != null ? m.content.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (FreeGiftModel.class.equals(clz)) {
            FreeGiftModel m = (FreeGiftModel) model;
            double result = 0;
            // currentGiftNum 1 with totalGiftNum 3 sums to 4000, the same as 3 with 1. The
            // equality branch compares the two counts separately and tells them apart.
            result += 1000 * m.currentGiftNum;
            result += 1000 * m.totalGiftNum;
            AppMethodBeat.o(62423);
            return result;
        } else if (SongOnTrendingModel.class.equals(clz)) {
            SongOnTrendingModel m = (SongOnTrendingModel) model;
            double result = 0;
            result += m.recordingName != null ? m.recordingName.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (SystemCommonModel.class.equals(clz)) {
            SystemCommonModel m = (SystemCommonModel) model;
            double result = 0;
            // styleType 0 with all twelve references null gives 12 × 12345 = 148140.
            result += 1000 * m.styleType;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            result += m.content != null ? m.content.hashCode() : 12345;
            result += m.actionUrl != null ? m.actionUrl.hashCode() : 12345;
            result += m.buttonValue != null ? m.buttonValue.hashCode() : 12345;
            result += m.isFollowed != null ? m.isFollowed.hashCode() : 12345;
            result += m.followUserId != null ? m.followUserId.hashCode() : 12345;
            result += m.recordingCover != null ? m.recordingCover.hashCode() : 12345;
            result += m.recordingId != null ? m.recordingId.hashCode() : 12345;
            result += m.cDeeplink != null ? m.cDeeplink.hashCode() : 12345;
            result += m.updateTime != null ? m.updateTime.hashCode() : 12345;
            result += m.isRead != null ? m.isRead.hashCode() : 12345;
            result += m.isShowSpaceLine != null ? m.isShowSpaceLine.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (SystemEnterBestSoloModel.class.equals(clz)) {
            SystemEnterBestSoloModel m = (SystemEnterBestSoloModel) model;
            double result = 0;
            result += m.recordingName != null ? m.recordingName.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (SystemEnterGiftRankingModel.class.equals(clz)) {
            SystemEnterGiftRankingModel m = (SystemEnterGiftRankingModel) model;
            double result = 0;
            // rankingNum is the only input, so rankingNum 5 hashes to exactly 5000.
            result += 1000 * m.rankingNum;
            AppMethodBeat.o(62423);
            return result;
        } else if (SystemEnterShareRankingModel.class.equals(clz)) {
            SystemEnterShareRankingModel m = (SystemEnterShareRankingModel) model;
            double result = 0;
            result += 1000 * m.rankingNum;
            result += m.recordingName != null ? m.recordingName.hashCode() : 12345;
            result += m.actionUrl != null ? m.actionUrl.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (SystemEnterSongTopModel.class.equals(clz)) {
            SystemEnterSongTopModel m = (SystemEnterSongTopModel) model;
            double result = 0;
            // rankingNum is scaled by 1000, while recordingName and songId add their hashCode() or
            // 12345.
            result += 1000 * m.rankingNum;
            result += m.recordingName != null ? m.recordingName.hashCode() : 12345;
            result += m.songId != null ? m.songId.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (SystemEnterStarRankingModel.class.equals(clz)) {
            SystemEnterStarRankingModel m = (SystemEnterStarRankingModel) model;
            double result = 0;
            result += 1000 * m.rankingNum;
            AppMethodBeat.o(62423);
            return result;
        } else if (CollabPartlyComponent.Model.class.equals(clz)) {
            CollabPartlyComponent.Model m = (CollabPartlyComponent.Model) model;
            double result = 0;
            result += m.getPost() != null ? m.getPost().hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (CollabRecordComponent.Model.class.equals(clz)) {
            CollabRecordComponent.Model m = (CollabRecordComponent.Model) model;
            double result = 0;
            result += m.getPost() != null ? m.getPost().hashCode() : 12345;
            // getPlay() is a primitive boolean and adds 2335 or 1214 to the post's hash.
            result += m.getPlay() ? 2335 : 1214;
            AppMethodBeat.o(62423);
            return result;
        } else if (UserRankRecordingComponent.Model.class.equals(clz)) {
            UserRankRecordingComponent.Model m = (UserRankRecordingComponent.Model) model;
            double result = 0;
            result += m.getCover() != null ? m.getCover().hashCode() : 12345;
            result += m.getTitle() != null ? m.getTitle().hashCode() : 12345;
            result += m.getTagList() != null ? m.getTagList().hashCode() : 12345;
            // getTimestamp() is a reference here and adds its hashCode(), unlike the daily item
            // model, whose primitive timestamp is scaled by 1000L.
            result += m.getTimestamp() != null ? m.getTimestamp().hashCode() : 12345;
            result += m.isTagExpanded() ? 2335 : 1214;
            AppMethodBeat.o(62423);
            return result;
        } else if (BlockUserComponent.BlockedUser.class.equals(clz)) {
            BlockUserComponent.BlockedUser m = (BlockUserComponent.BlockedUser) model;
            double result = 0;
            result += m.getProfileImage() != null ? m.getProfileImage().hashCode() : 12345;
            result += m.getStageName() != null ? m.getStageName().hashCode() : 12345;
            result += m.getVerifiedInfoModel() != null ? m.getVerifiedInfoModel().hashCode() : 12345;
            // getVipLevel() is scaled by 1000, so level 2 adds 2000.
            result += 1000 * m.getVipLevel();
            AppMethodBeat.o(62423);
            return result;
        } else if (PlayListDefaultItemComponent.PlayListsModel.class.equals(clz)) {
            PlayListDefaultItemComponent.PlayListsModel m = (PlayListDefaultItemComponent.PlayListsModel) model;
            double result = 0;
            result += m.getPlayLists() != null ? m.getPlayLists().hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (PlayListTitleItemComponent.TitleModel.class.equals(clz)) {
            PlayListTitleItemComponent.TitleModel m = (PlayListTitleItemComponent.TitleModel) model;
            double result = 0;
            result += m.getActionContent() != null ? m.getActionContent().hashCode() : 12345;
            result += m.getPlayListType() != null ? m.getPlayListType().hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (RecommendCardComponent.RecommendModel.class.equals(clz)) {
            RecommendCardComponent.RecommendModel m = (RecommendCardComponent.RecommendModel) model;
            double result = 0;
            result += m.name != null ? m.name.hashCode() : 12345;
            result += m.avatarUrl != null ? m.avatarUrl.hashCode() : 12345;
            result += m.verifiedInfo != null ? m.verifiedInfo.hashCode() : 12345;
            // Three booleans are summed: all true add 7005, all false add 3642.
            result += m.followed ? 2335 : 1214;
            result += m.reason != null ? m.reason.hashCode() : 12345;
            result += m.flagged ? 2335 : 1214;
            result += m.reported ? 2335 : 1214;
            result += m.source != null ? m.source.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (CreateEntranceComponent.Model.class.equals(clz)) {
            CreateEntranceComponent.Model m = (CreateEntranceComponent.Model) model;
            double result = 0;
            result += m.getId() != null ? m.getId().hashCode() : 12345;
            result += m.getImageUrl() != null ? m.getImageUrl().hashCode() : 12345;
            result += m.getName() != null ? m.getName().hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (TagCoverComponent.Model.class.equals(clz)) {
            TagCoverComponent.Model m = (TagCoverComponent.Model) model;
            double result = 0;
            result += m.getId() != null ? m.getId().hashCode() : 12345;
            result += m.getCoverUrl() != null ? m.getCoverUrl().hashCode() : 12345;
            // getType() is scaled with 1000L, so this product is long even though the equality
            // branch compares the type with !=.
            result += 1000L * m.getType();
            AppMethodBeat.o(62423);
            return result;
        } else if (SearchTopicComponent.Model.class.equals(clz)) {
            SearchTopicComponent.Model m = (SearchTopicComponent.Model) model;
            double result = 0;
            result += m.getTopicContent() != null ? m.getTopicContent().hashCode() : 12345;
            result += m.getLightContent() != null ? m.getLightContent().hashCode() : 12345;
            // isNew() and isRecommendTypeNew() are primitive booleans here, each adding 2335 or
            // 1214.
            result += m.isNew() ? 2335 : 1214;
            result += m.isRecommendTypeNew() ? 2335 : 1214;
            result += m.getWrappedSpannable() != null ? m.getWrappedSpannable().hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (SearchTopicCategoryComponent.Model.class.equals(clz)) {
            SearchTopicCategoryComponent.Model m = (SearchTopicCategoryComponent.Model) model;
            double result = 0;
            result += m.getCategory() != null ? m.getCategory().hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (TopicRankComponent.Model.class.equals(clz)) {
            TopicRankComponent.Model m = (TopicRankComponent.Model) model;
            double result = 0;
            result += m.getName() != null ? m.getName().hashCode() : 12345;
            // getPopNum() is scaled with 1000L, so popularity 42 adds 42000 as a long product.
            result += 1000L * m.getPopNum();
            result += m.getActionUrl() != null ? m.getActionUrl().hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (AudioExhibitComponent.AudioModel.class.equals(clz)) {
            AudioExhibitComponent.AudioModel m = (AudioExhibitComponent.AudioModel) model;
            double result = 0;
            // followFlags 1, liked true, and comment, repost and share counts of 2, 0 and 5 give
            // 1000 + 2335 + 2000 + 0 + 5000 = 10335.
            result += 1000 * m.getFollowFlags();
            result += m.getLiked() ? 2335 : 1214;
            result += 1000 * m.getCommentCount();
            result += 1000 * m.getRepostCount();
            result += 1000 * m.getShareCount();
            AppMethodBeat.o(62423);
            return result;
        } else if (ErrorExhibitComponent.ExhibitModel.class.equals(clz)) {
            ErrorExhibitComponent.ExhibitModel m = (ErrorExhibitComponent.ExhibitModel) model;
            double result = 0;
            // loading is the only input, so the result is always 2335 or 1214.
            result += m.loading ? 2335 : 1214;
            AppMethodBeat.o(62423);
            return result;
        } else if (TweetExhibitComponent.TweetItemModel.class.equals(clz)) {
            TweetExhibitComponent.TweetItemModel m = (TweetExhibitComponent.TweetItemModel) model;
            double result = 0;
            // The same five-term formula as the audio exhibit branch, with getFollowState() in
            // place of getFollowFlags().
            result += 1000 * m.getFollowState();
            result += m.getLiked() ? 2335 : 1214;
            result += 1000 * m.getCommentCount();
            result += 1000 * m.getRepostCount();
            result += 1000 * m.getShareCount();
            AppMethodBeat.o(62423);
            return result;
        } else if (VideoExhibitComponent.VideoModel.class.equals(clz)) {
            VideoExhibitComponent.VideoModel m = (VideoExhibitComponent.VideoModel) model;
            double result = 0;
            // Fields are read directly here, but the formula matches the audio and tweet exhibit
            // branches.
            result += 1000 * m.followFlags;
            result += m.liked ? 2335 : 1214;
            result += 1000 * m.commentCount;
            result += 1000 * m.repostCount;
            result += 1000 * m.shareCount;
            AppMethodBeat.o(62423);
            return result;
        } else if (LoadMoreAdapter.LoadMoreModel.class.equals(clz)) {
            LoadMoreAdapter.LoadMoreModel m = (LoadMoreAdapter.LoadMoreModel) model;
            double result = 0;
            // Five reference fields are summed; with all of them null the result is 61725.
            result += m.count != null ? m.count.hashCode() : 12345;
            result += m.cursor != null ? m.cursor.hashCode() : 12345;
            result += m.comment != null ? m.comment.hashCode() : 12345;
            result += m.uniComment != null ? m.uniComment.hashCode() : 12345;
            result += m.status != null ? m.status.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (HashtagSummaryViewModel.class.equals(clz)) {
            HashtagSummaryViewModel m = (HashtagSummaryViewModel) model;
            double result = 0;
            result += m.topicId != null ? m.topicId.hashCode() : 12345;
            result += m.title != null ? m.title.hashCode() : 12345;
            result += m.actionUrl != null ? m.actionUrl.hashCode() : 12345;
            result += m.topicNum != null ? m.topicNum.hashCode() : 12345;
            // tagStyle is scaled by 1000, while topicNum, a reference, adds its hashCode().
            result += 1000 * m.tagStyle;
            result += m.tweetBeans != null ? m.tweetBeans.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (GuideVideoStarsComponent.StarItem.class.equals(clz)) {
            GuideVideoStarsComponent.StarItem m = (GuideVideoStarsComponent.StarItem) model;
            double result = 0;
            result += m.imageUrl != null ? m.imageUrl.hashCode() : 12345;
            result += m.male != null ? m.male.hashCode() : 12345;
            // singCount and itemId are each scaled by 1000, so their values can trade off:
            // singCount 2 with itemId 5 adds the same 7000 as singCount 5 with itemId 2.
            result += 1000 * m.singCount;
            result += m.active ? 2335 : 1214;
            result += 1000 * m.itemId;
            result += m.avatarUrl != null ? m.avatarUrl.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (SendPostComponent.PostModel.class.equals(clz)) {
            SendPostComponent.PostModel m = (SendPostComponent.PostModel) model;
            double result = 0;
            result += m.text != null ? m.text.hashCode() : 12345;
            // playCount is scaled by 1000 and isPrivate adds 2335 or 1214.
            result += 1000 * m.playCount;
            result += m.isPrivate ? 2335 : 1214;
            result += m.coverUrl != null ? m.coverUrl.hashCode() : 12345;
            result += m.tweet != null ? m.tweet.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (PlayListItemViewModel.class.equals(clz)) {
            PlayListItemViewModel m = (PlayListItemViewModel) model;
            double result = 0;
            // mediaSrcEntity alone decides the value; id, the fieldValue key, is not used.
            result += m.mediaSrcEntity != null ? m.mediaSrcEntity.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (TrendAdComponent.TrendAdItem.class.equals(clz)) {
            TrendAdComponent.TrendAdItem m = (TrendAdComponent.TrendAdItem) model;
            double result = 0;
            // Only extra is summed; title, the fieldValue key, is not used.
            result += m.extra != null ? m.extra.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (AvatarComponent.AvatarModel2.class.equals(clz)) {
            AvatarComponent.AvatarModel2 m = (AvatarComponent.AvatarModel2) model;
            double result = 0;
            // heightInPx 120 adds 120,000. With decorationId and verifiedInfoModel both null, the
            // total is 120,000 + 24,690 = 144,690.
            result += 1000 * m.getHeightInPx();
            result += m.getDecorationId() != null ? m.getDecorationId().hashCode() : 12345;
            result += m.getVerifiedInfoModel() != null ? m.getVerifiedInfoModel().hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (InviteThirdPartyFriendComponent.InviteFriendModel.class.equals(clz)) {
            InviteThirdPartyFriendComponent.InviteFriendModel m = (InviteThirdPartyFriendComponent.InviteFriendModel) model;
            double result = 0;
            result += m.getAvatarUrl() != null ? m.getAvatarUrl().hashCode() : 12345;
            result += m.getTip() != null ? m.getTip().hashCode() : 12345;
            // getInvited() adds 2335 when true and 1214 when false.
            result += m.getInvited() ? 2335 : 1214;
            AppMethodBeat.o(62423);
            return result;
        } else if (AdData.class.equals(clz)) {
            AdData m = (AdData) model;
            double result = 0;
            // data alone decides the value, the same formula as AdNoCoverItemBinder.AdItem.
            result += m.data != null ? m.data.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (AdNoCoverItemBinder.AdItem.class.equals(clz)) {
            AdNoCoverItemBinder.AdItem m = (AdNoCoverItemBinder.AdItem) model;
            double result = 0;
            result += m.data != null ? m.data.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (CheckableFriendComponent.CheckableFriendItem.class.equals(clz)) {
            CheckableFriendComponent.CheckableFriendItem m = (CheckableFriendComponent.CheckableFriendItem) model;
            double result = 0;
            result += m.name != null ? m.name.hashCode() : 12345;
            result += m.avatarUrl != null ? m.avatarUrl.hashCode() : 12345;
            // With checked true, isGroup false and both names null, the sum is 12345 × 2 + 2335 +
            // 1214 = 28239.
            result += m.checked ? 2335 : 1214;
            result += m.isGroup ? 2335 : 1214;
            AppMethodBeat.o(62423);
            return result;
        } else if (ShareCellComponent.ShareCellItem.class.equals(clz)) {
            ShareCellComponent.ShareCellItem m = (ShareCellComponent.ShareCellItem) model;
            double result = 0;
            result += m.imageUrl != null ? m.imageUrl.hashCode() : 12345;
            result += m.name != null ? m.name.hashCode() : 12345;
            result += m.recordingId != null ? m.recordingId.hashCode() : 12345;
            // type is scaled by 1000 after the three reference terms; userId, the fieldValue key,
            // is not used.
            result += 1000 * m.type;
            AppMethodBeat.o(62423);
            return result;
        }

        // Any clz without a branch returns -1, including classes that supportedClasses lists and
        // fieldValue keys, such as TrendAudioViewModel. A real sum can also equal -1, so -1 alone
        // does not show that the class was unknown.
        AppMethodBeat.o(62423);
        return -1;

    }

    /** All model classes known to the factory. */
    @Override
    public Class[] supportedClasses() {
        // A new array is built on every call, so a caller may sort or change it without affecting
        // later calls. The list is wider than the equality and hash chains: classes such as
        // UserChartEntity and TrendClickSplitLineViewModel appear here and in fieldValue with no
        // equality or hash branch. No method in this class reads this array, and unlike the other
        // methods it has no AppMethodBeat calls.
        return new Class[] {
                SystemEnterBestSoloModel.class,
                CommentTemplateMessageModel.class,
                EnterBestSoloModel.class,
                EnterShareRankingModel.class,
                UserChartEntity.class,
                NewRecordModel.class,
                CollabErrorComponent.Model.class,
                SelectionSongAdapter.SongModel.class,
                TrendFamilyLiveRecommendViewModel.class,
                TrendAdComponent.TrendAdItem.class,
                TrendGuideViewModel.class,
                SingerLabelComponent.Model.class,
                TrendPYMKViewModel.class,
                PostRecordCommentModel.class,
                CelebrityTitleComponent.TitleModel.class,
                PlayListTitleItemComponent.TitleModel.class,
                VisitorHeadModel.class,
                SingSelectLanguageComponent.Model.class,
                NewFansModel.class,
                LoadMoreAdapter.LoadMoreModel.class,
                SendCollabComponent.CollabItem.class,
                MomentFamilyButtonViewModel.class,
                SongCategoryComponent.Model.class,
                TrendTopicPopularComponent.TopicItem.class,
                PostCollaborationModel.class,
                BannerComponent.BannerModel.class,
                TrendTweetMusicAudioViewModel.class,
                SystemEnterGiftRankingModel.class,
                InvitedCollaborationModel.class,
                CommentRepliedModel.class,
                AudioExhibitComponent.AudioModel.class,
                PlayDetailMoreComponent.Model.class,
                RepostVideoModel.class,
                MomentTopicBannerViewModel.class,
                RecommendFollowModel.class,
                MultiFollowAggregationModel.class,
                TrendTabLabelViewModel.class,
                RecordingSharedModel.class,
                SingerLetterStickyComponent.Model.class,
                TweetUserViewModel.class,
                AvatarComponent.AvatarModel2.class,
                ReceiveGiftCoupleSpaceModel.class,
                TrendHotTopicViewModel.class,
                UserRankRecordingComponent.Model.class,
                BillboardHotModel.class,
                MomentFamilyRoomChildItemComponent.RoomItemModel.class,
                RelivePushModel.class,
                TweetExhibitComponent.TweetItemModel.class,
                PlayListDefaultItemComponent.PlayListsModel.class,
                MessageLiveModel.class,
                MultiUserTemplateMessageModel.class,
                MomentFamilyRoomViewModel.class,
                LocationComponent.LocationModel2.class,
                TrendNearByAudioViewModel.class,
                SearchTopicCategoryComponent.Model.class,
                TrendLiveRecommendViewModel.class,
                ImageAttachment.Item.class,
                ReceiveGiftModel.class,
                ReplyCommentAggregationModel.class,
                SingSongComponent.Model.class,
                ReliveShareModel.class,
                SearchTopicComponent.Model.class,
                TrendDataNumViewModel.class,
                FindRecommendTitleComponent.FindRecommendTitleModel.class,
                TrendTweetMusicViewModel.class,
                AskVotesAgainModel.class,
                TrendBaseTweetViewModel.class,
                CommentPraisedModel.class,
                TopicRankComponent.Model.class,
                FamilyGroupTitleMessageComponent.FamilyGroupTitleModel.class,
                WorkChartEntity.class,
                RecordingOnTheListModel.class,
                PopularSingerComponent.Model.class,
                FollowUserModel.class,
                FreeGiftModel.class,
                TrendClickSplitLineViewModel.class,
                GuideVideoStarsComponent.StarItem.class,
                StickyFriendComponent.Model.class,
                PictureChartEntity.class,
                TrendPYMKVerticalViewModel.class,
                TrendTweetPublishBarViewModel.class,
                TrendTweetMusicVideoViewModel.class,
                PicassoStickerComponent.Model.class,
                BaseTweetImageMessageModel.class,
                SystemOutGiftRankingModel.class,
                TrendNearByVideoViewModel.class,
                RepostRecordModel.class,
                PartyHonorEventHelpComponent.HelpContent.class,
                MomentsHeaderCountViewModel.class,
                ApplyJoinFamilyComponent.ApplyItem.class,
                SendPostComponent.PostModel.class,
                PlayDetailShareComponent.Model.class,
                SystemEnterSongTopModel.class,
                VocalTemplateMessageModel.class,
                SystemFamilyJoinComponent.FamilyJoinModel.class,
                MomentFamilyDailyViewModel.class,
                TrendTopCardPaddingViewModel.class,
                EnterGiftRankingModel.class,
                CollabRecordComponent.Model.class,
                TrendNearByRecordingViewModel.class,
                FamilyTipMessageComponent.FamilyTipModel.class,
                MultiGiftModel.class,
                AskVoterStartModel.class,
                GeneralMessageModel.class,
                PlayListItemViewModel.class,
                SquareTopicPopularComponent.TopicPopularBean.class,
                BannerLegoComponent.BannerSection.class,
                BaseTweetMessageModel.class,
                EnterStarRankingModel.class,
                TrendSplitViewModel.class,
                ImageModel.class,
                PlayControlComponent.SongItem.class,
                SystemEnterStarRankingModel.class,
                AdData.class,
                SystemOutStarRankingModel.class,
                MomentFamilyButtonComponent2.MomentFamilyButtonItem.class,
                SystemCommonModel.class,
                SingleGiftModel.class,
                SingerComponent.Model.class,
                TrendTweetTextViewModel.class,
                BaseModel.class,
                TrendTweetImageViewModel.class,
                MomentFamilyDailyChildItemConponent.DailyItemModel.class,
                SingleFollowAggregationModel.class,
                TrendConnectComponent.ConnectModel.class,
                CarouselComponent.CarouselModel.class,
                ReceiveGiftAggregationModel.class,
                PlayListItemCreateNewComponent.Model.class,
                MomentFamilyPanelComponent.MomentFamilyPanelItem.class,
                CollabPartlyComponent.Model.class,
                TrendAudioViewModel.class,
                MessageKtvModel.class,
                PopularSingerListComponent.Model.class,
                VideoExhibitComponent.VideoModel.class,
                LikeRecordImageModel.class,
                ParbatAdIdentifier.class,
                ShareCellComponent.ShareCellItem.class,
                TrendVideoViewModel.class,
                ReplyRecordCommentModel.class,
                RecommendCardComponent.RecommendModel.class,
                TweetUserMusicViewModel.class,
                CelebrityPromotionTweetModel.class,
                TrendNearbyGuideLocationComponent.GuideModel.class,
                RecommendPymkModel.class,
                InviteThirdPartyFriendComponent.InviteFriendModel.class,
                AdNoCoverItemBinder.AdItem.class,
                RecommendFacebookModel.class,
                HashtagSummaryViewModel.class,
                ErrorExhibitComponent.ExhibitModel.class,
                TrendRecordingPublishBarViewModel.class,
                CelebrityReviewVideoModel.class,
                CreateEntranceComponent.Model.class,
                TagCoverComponent.Model.class,
                TrendRecordingViewModel.class,
                CheckableFriendComponent.CheckableFriendItem.class,
                HideLocationComponent.HideLocationModel.class,
                StarCollabModel.class,
                NewLikeModel.class,
                com.lorrenia.quasato.share.PlayDetailMoreComponent.Model.class,
                TrendTweetVideoViewModel.class,
                AskVoterProgressModel.class,
                MentionedByFriendModel.class,
                UserJoinCollaborationModel.class,
                LikeRecordMultiImageModel.class,
                FriendShareRecordingModel.class,
                SongCategoriesComponent.Model.class,
                MomentFamilyButtonChildItemComponent.ButtonModel.class,
                PraiseRecordCommentModel.class,
                RepostImageModel.class,
                MomentCpRankViewModel.class,
                TrendRecordEntranceViewModel.class,
                PopularSongCategoriesComponent.Model.class,
                SongOnTrendingModel.class,
                AskFollowerVotesModel.class,
                SystemEnterShareRankingModel.class,
                RecordingCommentedModel.class,
                BlockUserComponent.BlockedUser.class
        };
    }
}
