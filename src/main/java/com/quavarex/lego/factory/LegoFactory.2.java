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

/**
 * Maps a model object to the one value that stands for it, chosen by the model's exact class, and
 * compares model objects by structure. Both methods implement FieldHasher.
 */
public final class LegoFactory implements FieldHasher {

    /**
     * Returns the one field registered for the exact class passed as type. A primitive field comes
     * back boxed, so an int index of 3 is returned as Integer 3. The match uses Class.equals, not
     * instanceof, so a subclass of a listed model falls through to null. data must be an instance
     * of type, or the cast throws ClassCastException. A null data with a listed type throws
     * NullPointerException on the field read.
     */
    @Override
    public Object getFieldValue(Object data, Class type) {
        // AppMethodBeat.i and AppMethodBeat.o bracket this method with the same id. Every return
        // path below calls o before returning, so a new branch must do the same or the enter and
        // exit calls no longer pair up.
        AppMethodBeat.i(62265);
        // Every branch has the same shape: exact class match, close the bracket, cast, return one
        // field. Branches are tried top to bottom and the first match returns, so the order of
        // branches decides which field a class maps to.
        if (PopularSingerComponent.SingerModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((PopularSingerComponent.SingerModel)data).id;
        }

        if (SingSelectLanguageComponent.LanguageModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((SingSelectLanguageComponent.LanguageModel)data).code;
        }

        if (PlayDetailMoreComponent.Model.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((PlayDetailMoreComponent.Model)data).name;
        }

        // The fully qualified name is needed here. The imported PlayDetailMoreComponent is the
        // share.ui class, and this one is a different class in share with the same simple name. A
        // second import of that simple name would not compile.
        if (com.lorrenia.quasato.share.PlayDetailMoreComponent.Model.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((com.lorrenia.quasato.share.PlayDetailMoreComponent.Model)data).name;
        }

        if (PlayDetailShareComponent.Model.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((PlayDetailShareComponent.Model)data).name;
        }

        if (TrendTopicPopularComponent.TopicItem.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendTopicPopularComponent.TopicItem)data).topicId;
        }

        if (MomentFamilyDailyChildItemConponent.DailyItemModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((MomentFamilyDailyChildItemConponent.DailyItemModel)data).taskType;
        }

        if (MomentFamilyRoomChildItemComponent.RoomItemModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((MomentFamilyRoomChildItemComponent.RoomItemModel)data).roomId;
        }

        if (SquareTopicPopularComponent.TopicPopularBean.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((SquareTopicPopularComponent.TopicPopularBean)data).key;
        }

        if (TrendConnectComponent.ConnectModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendConnectComponent.ConnectModel)data).key;
        }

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
            return ((MomentFamilyButtonChildItemComponent.ButtonModel)data).id;
        }

        if (com.lorrenia.quasato.trend.component.live.MomentFamilyButtonComponent2.MomentFamilyButtonItem.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((com.lorrenia.quasato.trend.component.live.MomentFamilyButtonComponent2.MomentFamilyButtonItem)data).id;
        }

        if (MomentFamilyPanelComponent.MomentFamilyPanelItem.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((MomentFamilyPanelComponent.MomentFamilyPanelItem)data).id;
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

        // Index fields are primitives, so they come back as boxed numbers rather than references
        // into the model.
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

        if (HideLocationComponent.HideLocationModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((HideLocationComponent.HideLocationModel)data).text;
        }

        if (LocationComponent.LocationModel2.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((LocationComponent.LocationModel2)data).name;
        }

        if (CelebrityTitleComponent.TitleModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((CelebrityTitleComponent.TitleModel)data).stableId;
        }

        if (BannerLegoComponent.BannerSection.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((BannerLegoComponent.BannerSection)data).key;
        }

        if (CelebrityPromotionTweetModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((CelebrityPromotionTweetModel)data).index;
        }

        if (CelebrityReviewVideoModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((CelebrityReviewVideoModel)data).index;
        }

        if (ImageAttachment.Item.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((ImageAttachment.Item)data).imagePath;
        }

        if (PicassoStickerComponent.Model.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((PicassoStickerComponent.Model)data).index;
        }

        if (com.lorrenia.quasato.message.component.system.ApplyJoinFamilyComponent.ApplyItem.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((com.lorrenia.quasato.message.component.system.ApplyJoinFamilyComponent.ApplyItem)data).user;
        }

        if (FamilyGroupTitleMessageComponent.FamilyGroupTitleModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((FamilyGroupTitleMessageComponent.FamilyGroupTitleModel)data).text;
        }

        if (FamilyTipMessageComponent.FamilyTipModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((FamilyTipMessageComponent.FamilyTipModel)data).text;
        }

        if (SystemFamilyJoinComponent.FamilyJoinModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((SystemFamilyJoinComponent.FamilyJoinModel)data).key;
        }

        if (FindRecommendTitleComponent.FindRecommendTitleModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((FindRecommendTitleComponent.FindRecommendTitleModel)data).title;
        }

        // The message models from here on return legoIndex, except RecordingOnTheListModel, which
        // returns index.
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

        if (PostCollaborationModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((PostCollaborationModel)data).legoIndex;
        }

        if (PostRecordCommentModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((PostRecordCommentModel)data).legoIndex;
        }

        if (PraiseRecordCommentModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((PraiseRecordCommentModel)data).legoIndex;
        }

        if (ReplyCommentAggregationModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((ReplyCommentAggregationModel)data).legoIndex;
        }

        if (ReplyRecordCommentModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((ReplyRecordCommentModel)data).legoIndex;
        }

        if (RepostRecordModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((RepostRecordModel)data).legoIndex;
        }

        if (SingleGiftModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((SingleGiftModel)data).legoIndex;
        }

        if (StarCollabModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((StarCollabModel)data).legoIndex;
        }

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

        if (SystemOutGiftRankingModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((SystemOutGiftRankingModel)data).legoIndex;
        }

        if (SystemOutStarRankingModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((SystemOutStarRankingModel)data).legoIndex;
        }

        // refreshable is returned boxed, so a true field comes back as Boolean.TRUE.
        if (CollabErrorComponent.ErrorModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((CollabErrorComponent.ErrorModel)data).refreshable;
        }

        if (CollabPartlyComponent.PartlyModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((CollabPartlyComponent.PartlyModel)data).id;
        }

        if (CollabRecordComponent.Model.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((CollabRecordComponent.Model)data).id;
        }

        if (PartyHonorEventHelpComponent.HelpContent.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((PartyHonorEventHelpComponent.HelpContent)data).title;
        }

        if (PartyHonorEventHelpComponent.HelpContent.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((PartyHonorEventHelpComponent.HelpContent)data).message;
        }

        if (UserRankRecordingComponent.Model.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((UserRankRecordingComponent.Model)data).recordingId;
        }

        if (BlockUserComponent.BlockedUser.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((BlockUserComponent.BlockedUser)data).id;
        }

        if (PlayListTitleItemComponent.TitleModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((PlayListTitleItemComponent.TitleModel)data).title;
        }

        if (RecommendCardComponent.RecommendModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((RecommendCardComponent.RecommendModel)data).userId;
        }

        if (CreateEntranceComponent.Model.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((CreateEntranceComponent.Model)data).index;
        }

        if (TagCoverComponent.TagCoverModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TagCoverComponent.TagCoverModel)data).index;
        }

        if (SearchTopicComponent.TopicModel2.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((SearchTopicComponent.TopicModel2)data).id;
        }

        if (SearchTopicComponent.TopicModel2.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((SearchTopicComponent.TopicModel2)data).official;
        }

        if (SearchTopicCategoryComponent.CategoryModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((SearchTopicCategoryComponent.CategoryModel)data).index;
        }

        if (TopicRankComponent.Model.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TopicRankComponent.Model)data).topicId;
        }

        if (AudioExhibitComponent.AudioModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((AudioExhibitComponent.AudioModel)data).tweetId;
        }

        if (ErrorExhibitComponent.ExhibitModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((ErrorExhibitComponent.ExhibitModel)data).status;
        }

        if (TweetExhibitComponent.TweetItemModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TweetExhibitComponent.TweetItemModel)data).tweetId;
        }

        if (VideoExhibitComponent.VideoModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((VideoExhibitComponent.VideoModel)data).tweetId;
        }

        if (com.lorrenia.quasato.playlist.comment.component.LoadMoreAdapter.LoadMoreModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((com.lorrenia.quasato.playlist.comment.component.LoadMoreAdapter.LoadMoreModel)data).identity;
        }

        if (PlayListItemCreateNewComponent.CreateNewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((PlayListItemCreateNewComponent.CreateNewModel)data).title;
        }

        if (GuideVideoStarsComponent.StarItem.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((GuideVideoStarsComponent.StarItem)data).key;
        }

        if (SendPostComponent.PostModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((SendPostComponent.PostModel)data).uniqueKey;
        }

        if (PlayListItemViewModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((PlayListItemViewModel)data).id;
        }

        if (TrendAdComponent.TrendAdItem.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((TrendAdComponent.TrendAdItem)data).title;
        }

        if (com.lorrenia.quasato.magicad.ParbatAdIdentifier.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((com.lorrenia.quasato.magicad.ParbatAdIdentifier)data).tag;
        }

        if (AvatarComponent.AvatarModel2.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((AvatarComponent.AvatarModel2)data).widthInPx;
        }

        if (InviteThirdPartyFriendComponent.InviteFriendModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((InviteThirdPartyFriendComponent.InviteFriendModel)data).username;
        }

        if (StickyFriendComponent.StickyFriendModel.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((StickyFriendComponent.StickyFriendModel)data).title;
        }

        if (SendCollabComponent.CollabItem.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((SendCollabComponent.CollabItem)data).identityHash;
        }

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

        if (PlayControlComponent.SongItem.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((PlayControlComponent.SongItem)data).songId;
        }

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

        if (ShareCellComponent.ShareCellItem.class.equals(type)) {
            AppMethodBeat.o(62265);
            return ((ShareCellComponent.ShareCellItem)data).userId;
        }

        // Reached when type matches none of the classes above. This includes a null type, since
        // every check is X.class.equals(type) and that is false for null. A listed class whose
        // field is null also returns null, so a caller cannot tell an unlisted type from an unset
        // field.
        AppMethodBeat.o(62265);
        return null;
    }

    /**
     * Structural equality. The same reference, or two nulls, is equal. Otherwise the runtime
     * classes must match exactly. Lists and arrays are then compared element by element in order,
     * and anything else is handed to fieldsEqual together with the class both sides share.
     */
    @Override
    public boolean deepEquals(Object left, Object right) {
        AppMethodBeat.i(62273);
        // This covers the same instance as well as two nulls, so a pair of null elements compares
        // equal and ends the recursion there.
        if (left == right) {
            AppMethodBeat.o(62273);
            return true;
        } else if (left != null && right != null) {
            // The class is read from left only, and right must have exactly that class. So an
            // ArrayList and a LinkedList holding the same elements are unequal, and so are an
            // object and one of its subclass instances.
            Class type = left.getClass();
            if (!type.equals(right.getClass())) {
                AppMethodBeat.o(62273);
                return false;
            } else if (left instanceof List) {
                // Both sides are Lists here because their classes already matched. Sizes are
                // checked first, so the loop never indexes past the end of the shorter list.
                List leftList = (List)left;
                List rightList = (List)right;
                if (leftList.size() != rightList.size()) {
                    AppMethodBeat.o(62273);
                    return false;
                } else {
                    // The comparison is order-sensitive: [a, b] and [b, a] are unequal. Each pair
                    // goes through deepEquals again, so nested lists and arrays recurse, and a
                    // null element equals only a null element.
                    int size = leftList.size();

                    for(int i = 0; i < size; ++i) {
                        // The first mismatching pair returns false without looking at the rest.
                        if (!this.deepEquals(leftList.get(i), rightList.get(i))) {
                            AppMethodBeat.o(62273);
                            return false;
                        }
                    }

                    AppMethodBeat.o(62273);
                    return true;
                }
            } else if (!type.isArray()) {
                // Neither a List nor an array. The field comparison is left to fieldsEqual, given
                // the class both sides share.
                boolean equal = this.fieldsEqual(left, right, type);
                AppMethodBeat.o(62273);
                return equal;
            } else {
                // Arrays of any component type arrive here. Array.getLength and Array.get also
                // handle primitive arrays, boxing each element, so int[]{1, 2} is compared as the
                // Integers 1 and 2 through deepEquals.
                int length = Array.getLength(left);
                if (length != Array.getLength(right)) {
                    AppMethodBeat.o(62273);
                    return false;
                } else {
                    // The same in-order walk as for lists. Lengths already match, and the first
                    // mismatch returns false.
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
            // Exactly one side is null here, because two nulls were already caught by left ==
            // right.
            AppMethodBeat.o(62273);
            return false;
        }
    }
}
