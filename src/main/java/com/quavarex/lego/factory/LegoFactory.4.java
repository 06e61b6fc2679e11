package com.quavarex.lego.factory;

import com.quavarex.lego.FieldHasher;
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
import com.lorrenia.quasato.hastagvideo.model.HashtagSummaryViewModel;
import com.lorrenia.quasato.locker.component.PlayControlComponent;
import com.lorrenia.quasato.lofter.composer.image.ImageAttachment;
import com.lorrenia.quasato.lofter.post.component.PicassoStickerComponent;
import com.lorrenia.quasato.magicad.AdData;
import com.lorrenia.quasato.magicad.AdNoCoverItemBinder;
import com.lorrenia.quasato.magicad.ParbatAdIdentifier;
import com.lorrenia.quasato.magicad.TrendAdComponent;
import com.lorrenia.quasato.message.component.FindRecommendTitleComponent;
import com.lorrenia.quasato.message.component.system.ApplyJoinFamilyComponent;
import com.lorrenia.quasato.message.component.system.FamilyGroupTitleMessageComponent;
import com.lorrenia.quasato.message.component.system.FamilyTipMessageComponent;
import com.lorrenia.quasato.message.component.system.SystemFamilyJoinComponent;
import com.lorrenia.quasato.message.model.GeneralMessageModel;
import com.lorrenia.quasato.message.model.base.BaseModel;
import com.lorrenia.quasato.message.model.base.BaseTweetImageMessageModel;
import com.lorrenia.quasato.message.model.base.BaseTweetMessageModel;
import com.lorrenia.quasato.message.model.base.CommentTemplateMessageModel;
import com.lorrenia.quasato.message.model.base.ImageModel;
import com.lorrenia.quasato.message.model.base.MultiUserTemplateMessageModel;
import com.lorrenia.quasato.message.model.base.VocalTemplateMessageModel;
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
import com.lorrenia.quasato.message.model.visitor.VisitorHeadModel;
import com.lorrenia.quasato.newsing.bean.CelebrityPromotionTweetModel;
import com.lorrenia.quasato.newsing.bean.CelebrityReviewVideoModel;
import com.lorrenia.quasato.newsing.component.BannerLegoComponent;
import com.lorrenia.quasato.newsing.component.CelebrityTitleComponent;
import com.lorrenia.quasato.party.component.PartyHonorEventHelpComponent;
import com.lorrenia.quasato.playdetail.component.CollabErrorComponent;
import com.lorrenia.quasato.playdetail.component.CollabPartlyComponent;
import com.lorrenia.quasato.playdetail.component.CollabRecordComponent;
import com.lorrenia.quasato.playlist.comment.component.LoadMoreAdapter;
import com.lorrenia.quasato.playlist.component.PlayListItemCreateNewComponent;
import com.lorrenia.quasato.playmanager.ui.model.PlayListItemViewModel;
import com.lorrenia.quasato.profile.PlayListDefaultItemComponent;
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
import com.lorrenia.quasato.sing.component.PopularSingerListComponent;
import com.lorrenia.quasato.sing.component.PopularSongCategoriesComponent;
import com.lorrenia.quasato.sing.component.SelectionSongAdapter;
import com.lorrenia.quasato.sing.component.SingSelectLanguageComponent;
import com.lorrenia.quasato.sing.component.SingSongComponent;
import com.lorrenia.quasato.sing.component.SingerComponent;
import com.lorrenia.quasato.sing.component.SingerLabelComponent;
import com.lorrenia.quasato.sing.component.SingerLetterStickyComponent;
import com.lorrenia.quasato.sing.component.SongCategoriesComponent;
import com.lorrenia.quasato.sing.component.SongCategoryComponent;
import com.lorrenia.quasato.test.avatar.AvatarComponent;
import com.lorrenia.quasato.trend.bean.MomentCpRankViewModel;
import com.lorrenia.quasato.trend.bean.MomentFamilyButtonViewModel;
import com.lorrenia.quasato.trend.bean.MomentFamilyDailyViewModel;
import com.lorrenia.quasato.trend.bean.MomentFamilyRoomViewModel;
import com.lorrenia.quasato.trend.bean.MomentTopicBannerViewModel;
import com.lorrenia.quasato.trend.bean.MomentsHeaderCountViewModel;
import com.lorrenia.quasato.trend.bean.TrendAudioViewModel;
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel;
import com.lorrenia.quasato.trend.bean.TrendClickSplitLineViewModel;
import com.lorrenia.quasato.trend.bean.TrendDataNumViewModel;
import com.lorrenia.quasato.trend.bean.TrendFamilyLiveRecommendViewModel;
import com.lorrenia.quasato.trend.bean.TrendGuideViewModel;
import com.lorrenia.quasato.trend.bean.TrendHotTopicViewModel;
import com.lorrenia.quasato.trend.bean.TrendLiveRecommendViewModel;
import com.lorrenia.quasato.trend.bean.TrendNearByAudioViewModel;
import com.lorrenia.quasato.trend.bean.TrendNearByRecordingViewModel;
import com.lorrenia.quasato.trend.bean.TrendNearByVideoViewModel;
import com.lorrenia.quasato.trend.bean.TrendPYMKVerticalViewModel;
import com.lorrenia.quasato.trend.bean.TrendPYMKViewModel;
import com.lorrenia.quasato.trend.bean.TrendRecordEntranceViewModel;
import com.lorrenia.quasato.trend.bean.TrendRecordingPublishBarViewModel;
import com.lorrenia.quasato.trend.bean.TrendRecordingViewModel;
import com.lorrenia.quasato.trend.bean.TrendSplitViewModel;
import com.lorrenia.quasato.trend.bean.TrendTabLabelViewModel;
import com.lorrenia.quasato.trend.bean.TrendTopCardPaddingViewModel;
import com.lorrenia.quasato.trend.bean.TrendTweetImageViewModel;
import com.lorrenia.quasato.trend.bean.TrendTweetMusicAudioViewModel;
import com.lorrenia.quasato.trend.bean.TrendTweetMusicVideoViewModel;
import com.lorrenia.quasato.trend.bean.TrendTweetMusicViewModel;
import com.lorrenia.quasato.trend.bean.TrendTweetPublishBarViewModel;
import com.lorrenia.quasato.trend.bean.TrendTweetTextViewModel;
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel;
import com.lorrenia.quasato.trend.bean.TrendVideoViewModel;
import com.lorrenia.quasato.trend.bean.TweetUserMusicViewModel;
import com.lorrenia.quasato.trend.bean.TweetUserViewModel;
import com.lorrenia.quasato.trend.component.MomentFamilyDailyChildItemConponent;
import com.lorrenia.quasato.trend.component.MomentFamilyRoomChildItemComponent;
import com.lorrenia.quasato.trend.component.SquareTopicPopularComponent;
import com.lorrenia.quasato.trend.component.TrendConnectComponent;
import com.lorrenia.quasato.trend.component.TrendNearbyGuideLocationComponent;
import com.lorrenia.quasato.trend.component.banner.BannerComponent;
import com.lorrenia.quasato.trend.component.banner.CarouselComponent;
import com.lorrenia.quasato.trend.component.live.MomentFamilyButtonChildItemComponent;
import com.lorrenia.quasato.trend.component.live.MomentFamilyButtonComponent2;
import com.lorrenia.quasato.trend.component.live.MomentFamilyPanelComponent;
import com.lorrenia.quasato.trend.subpage.billboard.BillboardHotModel;
import com.lorrenia.quasato.trend.subpage.component.TrendTopicPopularComponent;

/**
 * Implements FieldHasher by listing model classes from many feature packages in one place. The
 * class holds no state, so every call gives the same list. It is final, so the list cannot be
 * changed by subclassing; to add a model, add its import here and an entry to the array below.
 */
public final class LegoFactory implements FieldHasher {

    /** All model classes known to the factory. */
    @Override
    public Class[] getModelClasses() {
        return new Class[] {
                SystemEnterBestSoloModel.class,
                CommentTemplateMessageModel.class,
                EnterBestSoloModel.class,
                EnterShareRankingModel.class,
                UserChartEntity.class,
                NewRecordModel.class,
                CollabErrorComponent.ErrorModel.class,
                SelectionSongAdapter.SelectionModel.class,
                TrendFamilyLiveRecommendViewModel.class,
                TrendAdComponent.TrendAdItem.class,
                TrendGuideViewModel.class,
                SingerLabelComponent.LabelModel.class,
                TrendPYMKViewModel.class,
                PostRecordCommentModel.class,
                CelebrityTitleComponent.TitleModel.class,
                PlayListTitleItemComponent.TitleModel.class,
                VisitorHeadModel.class,
                SingSelectLanguageComponent.LanguageModel.class,
                NewFansModel.class,
                LoadMoreAdapter.LoadMoreModel.class,
                SendCollabComponent.CollabItem.class,
                MomentFamilyButtonViewModel.class,
                SongCategoryComponent.SongCategoryItem.class,
                TrendTopicPopularComponent.TopicItem.class,
                PostCollaborationModel.class,
                BannerComponent.BannerItem.class,
                TrendTweetMusicAudioViewModel.class,
                SystemEnterGiftRankingModel.class,
                InvitedCollaborationModel.class,
                CommentRepliedModel.class,
                AudioExhibitComponent.AudioModel.class,
                PlayDetailMoreComponent.MoreModel.class,
                RepostVideoModel.class,
                MomentTopicBannerViewModel.class,
                RecommendFollowModel.class,
                MultiFollowAggregationModel.class,
                TrendTabLabelViewModel.class,
                RecordingSharedModel.class,
                SingerLetterStickyComponent.LetterModel.class,
                TweetUserViewModel.class,
                AvatarComponent.AvatarModel.class,
                ReceiveGiftCoupleSpaceModel.class,
                TrendHotTopicViewModel.class,
                UserRankRecordingComponent.RankRecordingModel.class,
                BillboardHotModel.class,
                MomentFamilyRoomChildItemComponent.RoomItemModel.class,
                RelivePushModel.class,
                TweetExhibitComponent.TweetModel.class,
                PlayListDefaultItemComponent.PlayListsModel.class,
                MessageLiveModel.class,
                MultiUserTemplateMessageModel.class,
                MomentFamilyRoomViewModel.class,
                LocationComponent.LocationModel2.class,
                TrendNearByAudioViewModel.class,
                SearchTopicCategoryComponent.CategoryModel.class,
                TrendLiveRecommendViewModel.class,
                ImageAttachment.Item.class,
                ReceiveGiftModel.class,
                ReplyCommentAggregationModel.class,
                SingSongComponent.SongModel.class,
                ReliveShareModel.class,
                SearchTopicComponent.TopicModel.class,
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
                PopularSingerComponent.SingerModel.class,
                FollowUserModel.class,
                FreeGiftModel.class,
                TrendClickSplitLineViewModel.class,
                GuideVideoStarsComponent.StarItem.class,
                StickyFriendComponent.StickyFriendModel.class,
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
                PlayDetailShareComponent.ShareModel.class,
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
                BannerLegoComponent.BannerModel.class,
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
                SingerComponent.SingerModel.class,
                TrendTweetTextViewModel.class,
                BaseModel.class,
                TrendTweetImageViewModel.class,
                MomentFamilyDailyChildItemConponent.DailyItemModel.class,
                SingleFollowAggregationModel.class,
                TrendConnectComponent.TrendConnectModel.class,
                CarouselComponent.CarouselModel.class,
                ReceiveGiftAggregationModel.class,
                PlayListItemCreateNewComponent.CreateNewModel.class,
                MomentFamilyPanelComponent.MomentFamilyPanelItem.class,
                CollabPartlyComponent.PartlyModel.class,
                TrendAudioViewModel.class,
                MessageKtvModel.class,
                PopularSingerListComponent.SingerListModel.class,
                VideoExhibitComponent.VideoModel.class,
                LikeRecordImageModel.class,
                ParbatAdIdentifier.class,
                ShareCellComponent.ShareCellItem.class,
                TrendVideoViewModel.class,
                ReplyRecordCommentModel.class,
                RecommendCardComponent.RecommendModel.class,
                TweetUserMusicViewModel.class,
                CelebrityPromotionTweetModel.class,
                TrendNearbyGuideLocationComponent.TrendNearbyGuideLocationModel.class,
                RecommendPymkModel.class,
                InviteThirdPartyFriendComponent.InviteFriendModel.class,
                AdNoCoverItemBinder.AdItem.class,
                RecommendFacebookModel.class,
                HashtagSummaryViewModel.class,
                ErrorExhibitComponent.ErrorModel.class,
                TrendRecordingPublishBarViewModel.class,
                CelebrityReviewVideoModel.class,
                CreateEntranceComponent.Model.class,
                TagCoverComponent.TagCoverModel.class,
                TrendRecordingViewModel.class,
                CheckableFriendComponent.CheckableFriendItem.class,
                HideLocationComponent.HideLocationModel.class,
                StarCollabModel.class,
                NewLikeModel.class,
                com.lorrenia.quasato.share.PlayDetailMoreComponent.MoreModel.class,
                TrendTweetVideoViewModel.class,
                AskVoterProgressModel.class,
                MentionedByFriendModel.class,
                UserJoinCollaborationModel.class,
                LikeRecordMultiImageModel.class,
                FriendShareRecordingModel.class,
                SongCategoriesComponent.CategoriesModel.class,
                MomentFamilyButtonChildItemComponent.ButtonModel.class,
                PraiseRecordCommentModel.class,
                RepostImageModel.class,
                MomentCpRankViewModel.class,
                TrendRecordEntranceViewModel.class,
                PopularSongCategoriesComponent.SingCategoriesModel.class,
                SongOnTrendingModel.class,
                AskFollowerVotesModel.class,
                SystemEnterShareRankingModel.class,
                RecordingCommentedModel.class,
                BlockUserComponent.BlockedUser.class
        };
    }
}
