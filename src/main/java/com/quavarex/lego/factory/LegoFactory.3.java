package com.quavarex.lego.factory;

import com.quavarex.lego.FieldHasher;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.chat.post.SendPostComponent;
import com.lorrenia.quasato.connect.adapter.InviteThirdPartyFriendComponent;
import com.lorrenia.quasato.contentclassify.category.ui.component.CreateEntranceComponent;
import com.lorrenia.quasato.contentclassify.category.ui.component.TagCoverComponent;
import com.lorrenia.quasato.contentclassify.topic.rank.TopicRankComponent;
import com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicCategoryComponent;
import com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicComponent;
import com.lorrenia.quasato.detail.component.AudioExhibitComponent;
import com.lorrenia.quasato.detail.component.ErrorExhibitComponent;
import com.lorrenia.quasato.detail.component.TweetExhibitComponent;
import com.lorrenia.quasato.detail.component.VideoExhibitComponent;
import com.lorrenia.quasato.guide.component.GuideVideoStarsComponent;
import com.lorrenia.quasato.hastagvideo.model.HashtagSummaryViewModel;
import com.lorrenia.quasato.lofter.composer.image.ImageAttachment;
import com.lorrenia.quasato.lofter.post.component.PicassoStickerComponent;
import com.lorrenia.quasato.magicad.AdData;
import com.lorrenia.quasato.magicad.AdNoCoverItemBinder;
import com.lorrenia.quasato.magicad.TrendAdComponent;
import com.lorrenia.quasato.message.component.FindRecommendTitleComponent;
import com.lorrenia.quasato.message.component.system.ApplyJoinFamilyComponent;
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
import com.lorrenia.quasato.message.model.top.MessageKtvModel;
import com.lorrenia.quasato.message.model.top.MessageLiveModel;
import com.lorrenia.quasato.message.model.visitor.VisitorHeadModel;
import com.lorrenia.quasato.newsing.bean.CelebrityPromotionTweetModel;
import com.lorrenia.quasato.newsing.bean.CelebrityReviewVideoModel;
import com.lorrenia.quasato.newsing.component.BannerLegoComponent;
import com.lorrenia.quasato.newsing.component.CelebrityTitleComponent;
import com.lorrenia.quasato.playdetail.component.CollabPartlyComponent;
import com.lorrenia.quasato.playdetail.component.CollabRecordComponent;
import com.lorrenia.quasato.playlist.comment.component.LoadMoreAdapter;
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
import com.lorrenia.quasato.trend.bean.MomentFamilyDailyViewModel;
import com.lorrenia.quasato.trend.bean.MomentFamilyRoomViewModel;
import com.lorrenia.quasato.trend.bean.MomentTopicBannerViewModel;
import com.lorrenia.quasato.trend.bean.MomentsHeaderCountViewModel;
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel;
import com.lorrenia.quasato.trend.bean.TrendFamilyLiveRecommendViewModel;
import com.lorrenia.quasato.trend.bean.TrendGuideViewModel;
import com.lorrenia.quasato.trend.bean.TrendHotTopicViewModel;
import com.lorrenia.quasato.trend.bean.TrendLiveRecommendViewModel;
import com.lorrenia.quasato.trend.bean.TrendNearByRecordingViewModel;
import com.lorrenia.quasato.trend.bean.TrendPYMKVerticalViewModel;
import com.lorrenia.quasato.trend.bean.TrendPYMKViewModel;
import com.lorrenia.quasato.trend.bean.TrendRecordingPublishBarViewModel;
import com.lorrenia.quasato.trend.bean.TrendRecordingViewModel;
import com.lorrenia.quasato.trend.bean.TrendSplitViewModel;
import com.lorrenia.quasato.trend.bean.TrendTabLabelViewModel;
import com.lorrenia.quasato.trend.bean.TrendTweetImageViewModel;
import com.lorrenia.quasato.trend.bean.TrendTweetMusicViewModel;
import com.lorrenia.quasato.trend.bean.TrendTweetPublishBarViewModel;
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel;
import com.lorrenia.quasato.trend.bean.TweetUserViewModel;
import com.lorrenia.quasato.trend.component.MomentFamilyDailyChildItemConponent;
import com.lorrenia.quasato.trend.component.MomentFamilyRoomChildItemComponent;
import com.lorrenia.quasato.trend.component.SquareTopicPopularComponent;
import com.lorrenia.quasato.trend.component.TrendConnectComponent;
import com.lorrenia.quasato.trend.component.banner.BannerComponent;
import com.lorrenia.quasato.trend.component.banner.CarouselComponent;
import com.lorrenia.quasato.trend.component.live.MomentFamilyButtonChildItemComponent;
import com.lorrenia.quasato.trend.subpage.billboard.BillboardHotModel;
import com.lorrenia.quasato.trend.subpage.component.TrendTopicPopularComponent;

/**
 * FieldHasher for the Lego model classes. It maps a model and its declared class to a double built
 * only from the fields listed in that class's branch. A field not listed never affects the result,
 * so changing it leaves the value the same. Supporting another class means adding a branch here;
 * otherwise it gets -1.
 */
public final class LegoFactory implements FieldHasher {


    // Sums the hashes of a known model class's fields; 0 for null, -1 for an unknown class.
    @Override
    public double hashFields(Object model, Class clz) {
        // This is the Matrix trace entry marker. Every exit path below calls AppMethodBeat.o with
        // this same id right before returning, which keeps the pair balanced. A new branch or
        // early return must do the same. An exception thrown between the two calls skips the
        // matching o call.
        AppMethodBeat.i(62423);
        // A null model returns before clz is examined, so it yields 0 even for a class with no
        // branch. A non-null model whose terms cancel can also sum to 0, so a 0 result does not
        // prove the model was null.
        if (model == null) {
            AppMethodBeat.o(62423);
            return 0;
        }

        // Matching uses Class.equals, not instanceof or isAssignableFrom. A subclass's Class
        // object therefore never matches its parent's branch and falls through to -1. Every branch
        // tests a different class, so branch order does not change any result. Order only sets how
        // many comparisons a class costs, because the chain is walked from top to bottom.
        if (SelectionSongAdapter.SongModel.class.equals(clz)) {
            // The branch is picked by clz alone, and this cast is checked against model's runtime
            // type. A model that is an instance of clz passes, and only the fields listed in this
            // branch are read. A model that is not an instance throws ClassCastException here, and
            // the AppMethodBeat.o call below is then never reached.
            SelectionSongAdapter.SongModel m = (SelectionSongAdapter.SongModel) model;
            // Each branch starts from 0 and adds one term per listed field. Addition ignores which
            // field a value came from, so two fields that trade values give the same total. A
            // branch has at most thirteen terms, and sums of int hashCodes and flag constants stay
            // near 3e10 at most. That is far below 2^53, so those sums are exact in a double.
            double result = 0;
            // A null reference adds the fixed 12345 instead of calling hashCode. A non-null value
            // whose hashCode happens to be 12345 adds the same amount, so this term cannot tell
            // null apart from that value.
            result += m.song != null ? m.song.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (PopularSingerComponent.SingerModel.class.equals(clz)) {
            PopularSingerComponent.SingerModel m = (PopularSingerComponent.SingerModel) model;
            double result = 0;
            result += m.artist != null ? m.artist.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (PopularSingerListComponent.SingerListModel.class.equals(clz)) {
            PopularSingerListComponent.SingerListModel m = (PopularSingerListComponent.SingerListModel) model;
            double result = 0;
            // singers is hashed as a whole through its own hashCode. Whether a change to its
            // contents or their order moves this term depends on that type's hashCode.
            result += m.singers != null ? m.singers.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (PopularSongCategoriesComponent.CategoriesModel.class.equals(clz)) {
            PopularSongCategoriesComponent.CategoriesModel m = (PopularSongCategoriesComponent.CategoriesModel) model;
            double result = 0;
            result += m.singCategoriesBean != null ? m.singCategoriesBean.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (SingSelectLanguageComponent.LanguageModel.class.equals(clz)) {
            SingSelectLanguageComponent.LanguageModel m = (SingSelectLanguageComponent.LanguageModel) model;
            double result = 0;
            result += m.name != null ? m.name.hashCode() : 12345;
            // isSelect is compared with null, so it is a reference type. It goes through hashCode
            // with the 12345 fallback rather than the 1214 and 2335 pair used for primitive
            // boolean fields.
            result += m.isSelect != null ? m.isSelect.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (SingSongComponent.SongModel.class.equals(clz)) {
            SingSongComponent.SongModel m = (SingSongComponent.SongModel) model;
            double result = 0;
            result += m.song != null ? m.song.hashCode() : 12345;
            // Numeric fields are scaled by 1000 rather than hashed. For example, pageSize 20 and
            // position 3 add 20000 + 3000 = 23000, the same as pageSize 3 and position 20. Without
            // an L or F suffix the product is formed in the field's own type. For an int field,
            // any value above 2,147,483 makes 1000 * value wrap past Integer.MAX_VALUE before it
            // is widened to double.
            result += 1000 * m.pageSize;
            result += 1000 * m.position;
            result += m.songListName != null ? m.songListName.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (SingerComponent.ArtistModel.class.equals(clz)) {
            SingerComponent.ArtistModel m = (SingerComponent.ArtistModel) model;
            double result = 0;
            result += m.artist != null ? m.artist.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (SingerLabelComponent.LabelModel.class.equals(clz)) {
            SingerLabelComponent.LabelModel m = (SingerLabelComponent.LabelModel) model;
            double result = 0;
            result += m.label != null ? m.label.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (SingerLetterStickyComponent.ArtistModel.class.equals(clz)) {
            SingerLetterStickyComponent.ArtistModel m = (SingerLetterStickyComponent.ArtistModel) model;
            double result = 0;
            result += m.artist != null ? m.artist.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (SongCategoriesComponent.SingCategoriesModel.class.equals(clz)) {
            SongCategoriesComponent.SingCategoriesModel m = (SongCategoriesComponent.SingCategoriesModel) model;
            double result = 0;
            result += m.singCategoriesBean != null ? m.singCategoriesBean.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (SongCategoryComponent.SongCategoryItem.class.equals(clz)) {
            SongCategoryComponent.SongCategoryItem m = (SongCategoryComponent.SongCategoryItem) model;
            double result = 0;
            // type is scaled by 1000, so type 2 adds 2000. name, targetId and image are hashed and
            // each adds 12345 when null. An item with all three null and type 0 therefore gives
            // 37035.
            result += 1000 * m.type;
            result += m.name != null ? m.name.hashCode() : 12345;
            result += m.targetId != null ? m.targetId.hashCode() : 12345;
            result += m.image != null ? m.image.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (PlayDetailMoreComponent.Model.class.equals(clz)) {
            PlayDetailMoreComponent.Model m = (PlayDetailMoreComponent.Model) model;
            double result = 0;
            // type and icon are summed after scaling, so type 1 with icon 2 and type 2 with icon 1
            // both give 3000.
            result += 1000 * m.type;
            result += 1000 * m.icon;
            AppMethodBeat.o(62423);
            return result;
        } else if (com.lorrenia.quasato.share.PlayDetailMoreComponent.Model.class.equals(clz)) {
            com.lorrenia.quasato.share.PlayDetailMoreComponent.Model m = (com.lorrenia.quasato.share.PlayDetailMoreComponent.Model) model;
            double result = 0;
            result += 1000 * m.type;
            result += 1000 * m.icon;
            AppMethodBeat.o(62423);
            return result;
        } else if (PlayDetailShareComponent.Model.class.equals(clz)) {
            PlayDetailShareComponent.Model m = (PlayDetailShareComponent.Model) model;
            double result = 0;
            result += 1000 * m.type;
            result += 1000 * m.icon;
            AppMethodBeat.o(62423);
            return result;
        } else if (BillboardHotModel.class.equals(clz)) {
            BillboardHotModel m = (BillboardHotModel) model;
            double result = 0;
            result += m.tweet != null ? m.tweet.hashCode() : 12345;
            result += m.title != null ? m.title.hashCode() : 12345;
            result += m.subtitle != null ? m.subtitle.hashCode() : 12345;
            result += m.cover != null ? m.cover.hashCode() : 12345;
            result += m.avatar != null ? m.avatar.hashCode() : 12345;
            result += m.tag != null ? m.tag.hashCode() : 12345;
            result += m.source != null ? m.source.hashCode() : 12345;
            result += m.extra != null ? m.extra.hashCode() : 12345;
            result += m.code != null ? m.code.hashCode() : 12345;
            result += m.rank != null ? m.rank.hashCode() : 12345;
            result += m.count != null ? m.count.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (TrendTopicPopularComponent.TopicItem.class.equals(clz)) {
            TrendTopicPopularComponent.TopicItem m = (TrendTopicPopularComponent.TopicItem) model;
            double result = 0;
            result += m.name != null ? m.name.hashCode() : 12345;
            // The long literal makes this multiplication happen in at least long arithmetic, so an
            // int count cannot wrap at the int limit the way an unsuffixed 1000 * value can. For
            // example, count 5,000,000 adds 5,000,000,000.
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
            result += m.user != null ? m.user.hashCode() : 12345;
            // The product is formed in long. Once timestamp exceeds 9,007,199,254,740, the product
            // exceeds 2^53. Adding it to the double then rounds away low digits, so nearby
            // timestamps can give the same result. Above about 9,223,372,036,854,775 the long
            // product itself wraps.
            result += 1000L * m.timestamp;
            result += m.expNum != null ? m.expNum.hashCode() : 12345;
            result += m.giftNum != null ? m.giftNum.hashCode() : 12345;
            result += m.taskName != null ? m.taskName.hashCode() : 12345;
            result += m.gift != null ? m.gift.hashCode() : 12345;
            result += m.baseUrl != null ? m.baseUrl.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (MomentFamilyRoomChildItemComponent.RoomItemModel.class.equals(clz)) {
            MomentFamilyRoomChildItemComponent.RoomItemModel m = (MomentFamilyRoomChildItemComponent.RoomItemModel) model;
            double result = 0;
            result += m.deeplink != null ? m.deeplink.hashCode() : 12345;
            result += m.title != null ? m.title.hashCode() : 12345;
            result += m.cover != null ? m.cover.hashCode() : 12345;
            result += m.level != null ? m.level.hashCode() : 12345;
            result += m.avatars != null ? m.avatars.hashCode() : 12345;
            // Unlike the 1000L products in nearby branches, this one uses a plain int literal.
            // When count is an int, it follows the int wrap rule for values above 2,147,483.
            result += 1000 * m.count;
            AppMethodBeat.o(62423);
            return result;
        } else if (SquareTopicPopularComponent.TopicPopularBean.class.equals(clz)) {
            SquareTopicPopularComponent.TopicPopularBean m = (SquareTopicPopularComponent.TopicPopularBean) model;
            double result = 0;
            result += m.actionUrl != null ? m.actionUrl.hashCode() : 12345;
            result += m.label != null ? m.label.hashCode() : 12345;
            result += m.topics != null ? m.topics.hashCode() : 12345;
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
            result += m.title != null ? m.title.hashCode() : 12345;
            result += m.subtitle != null ? m.subtitle.hashCode() : 12345;
            result += m.actionUrl != null ? m.actionUrl.hashCode() : 12345;
            result += 1000L * m.timestamp;
            result += m.avatars != null ? m.avatars.hashCode() : 12345;
            result += m.extras != null ? m.extras.hashCode() : 12345;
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
            result += 1000 * m.totalCount;
            // Primitive booleans add 1214 for false and 2335 for true. The negated form here is
            // the same mapping as m.x ? 2335 : 1214. Flipping one flag moves the total by exactly
            // 1121.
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
            // singSongRank is scaled, not hashed, so rank 10 adds 10,000. The remaining terms are
            // hashed references plus the isClicked flag.
            result += 1000 * m.singSongRank;
            result += m.rankTags != null ? m.rankTags.hashCode() : 12345;
            result += m.rankTagInfo != null ? m.rankTagInfo.hashCode() : 12345;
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
            // Reads the same four fields as the TrendPYMKVerticalViewModel branch, with the same
            // weights. Instances of the two classes with equal field values therefore produce the
            // same number.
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
            // isShowed and isShared each add 1214 or 2335, so only the number of true flags shows
            // in the sum. Shown but not shared and shared but not shown both add 3549.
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
            TrendTweetMusicViewModel m = (TrendTweetMusicViewModel) model;
            double result = 0;
            // The music field goes through measure instead of the null-checked hashCode pattern.
            // This branch therefore adds no 12345 fallback of its own, and a null music is handed
            // to measure as is.
            result += measure(m.music);
            AppMethodBeat.o(62423);
            return result;
        } else if (TrendTweetPublishBarViewModel.class.equals(clz)) {
            TrendTweetPublishBarViewModel m = (TrendTweetPublishBarViewModel) model;
            double result = 0;
            // Three numeric forms mix in this branch: draftId in long arithmetic, state in the
            // field's own type, and progress in float through 1000F.
            result += 1000L * m.draftId;
            result += 1000 * m.state;
            result += m.cover != null ? m.cover.hashCode() : 12345;
            // 1000F forces float multiplication. Its 24-bit mantissa rounds any product above
            // 16,777,216 before the value reaches the double. For example, a progress of 0.25 adds
            // 250.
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
            // With a single boolean field, the result is exactly 1214 or 2335, so this branch only
            // tells selected from not selected.
            result += m.selected ? 2335 : 1214;
            AppMethodBeat.o(62423);
            return result;
        } else if (LocationComponent.LocationModel2.class.equals(clz)) {
            LocationComponent.LocationModel2 m = (LocationComponent.LocationModel2) model;
            double result = 0;
            // latitude and longitude are added rather than combined by position, so swapping the
            // two values leaves the total unchanged.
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
            result += m.showAction ? 2335 : 1214;
            result += m.title != null ? m.title.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (BannerLegoComponent.BannerSection.class.equals(clz)) {
            BannerLegoComponent.BannerSection m = (BannerLegoComponent.BannerSection) model;
            double result = 0;
            result += m.banners != null ? m.banners.hashCode() : 12345;
            result += m.label != null ? m.label.hashCode() : 12345;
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
            // Width and height are summed after scaling. 1080 by 1920 and 1920 by 1080 both add
            // 3,000,000, so the same image type in either orientation gives the same result.
            result += 1000 * m.imageType;
            result += 1000 * m.imageWidth;
            result += 1000 * m.imageHeight;
            AppMethodBeat.o(62423);
            return result;
        } else if (PicassoStickerComponent.Model.class.equals(clz)) {
            PicassoStickerComponent.Model m = (PicassoStickerComponent.Model) model;
            double result = 0;
            result += m.imageUrl != null ? m.imageUrl.hashCode() : 12345;
            result += m.isSelect != null ? m.isSelect.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (ApplyJoinFamilyComponent.ApplyItem.class.equals(clz)) {
            ApplyJoinFamilyComponent.ApplyItem m = (ApplyJoinFamilyComponent.ApplyItem) model;
            double result = 0;
            // updateTime is scaled in long arithmetic here. In the SystemCommonModel branch an
            // updateTime is a null-checked reference that is hashed instead, so the two terms are
            // computed in different ways.
            result += 1000L * m.updateTime;
            result += m.familyId != null ? m.familyId.hashCode() : 12345;
            result += m.applyType != null ? m.applyType.hashCode() : 12345;
            // isNew is compared with null and hashed with the 12345 fallback, while isBatch and
            // isSelect below are primitive flags that add 1214 or 2335.
            result += m.isNew != null ? m.isNew.hashCode() : 12345;
            result += m.isBatch ? 2335 : 1214;
            result += m.isSelect ? 2335 : 1214;
            result += 1000 * m.workNum;
            AppMethodBeat.o(62423);
            return result;
        } else if (FindRecommendTitleComponent.FindRecommendTitleModel.class.equals(clz)) {
            FindRecommendTitleComponent.FindRecommendTitleModel m = (FindRecommendTitleComponent.FindRecommendTitleModel) model;
            double result = 0;
            result += m.actionContent != null ? m.actionContent.hashCode() : 12345;
            result += m.actionUrl != null ? m.actionUrl.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (BaseModel.class.equals(clz)) {
            // Reached only when clz is exactly BaseModel.class. It reads just userAvatar and
            // timestamp, whatever the runtime type of model is.
            BaseModel m = (BaseModel) model;
            double result = 0;
            result += m.userAvatar != null ? m.userAvatar.hashCode() : 12345;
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
            result += m.rankingNum != null ? m.rankingNum.hashCode() : 12345;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (EnterShareRankingModel.class.equals(clz)) {
            EnterShareRankingModel m = (EnterShareRankingModel) model;
            double result = 0;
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
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            result += m.recordingName != null ? m.recordingName.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (PostRecordCommentModel.class.equals(clz)) {
            PostRecordCommentModel m = (PostRecordCommentModel) model;
            double result = 0;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            result += m.commentContent != null ? m.commentContent.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (PraiseRecordCommentModel.class.equals(clz)) {
            PraiseRecordCommentModel m = (PraiseRecordCommentModel) model;
            double result = 0;
            result += m.commentNum != null ? m.commentNum.hashCode() : 12345;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            result += m.recordingName != null ? m.recordingName.hashCode() : 12345;
            result += m.commentContent != null ? m.commentContent.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (ReplyCommentAggregationModel.class.equals(clz)) {
            ReplyCommentAggregationModel m = (ReplyCommentAggregationModel) model;
            double result = 0;
            result += m.commentNum != null ? m.commentNum.hashCode() : 12345;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            result += m.recordingName != null ? m.recordingName.hashCode() : 12345;
            result += m.commentContent != null ? m.commentContent.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (ReplyRecordCommentModel.class.equals(clz)) {
            ReplyRecordCommentModel m = (ReplyRecordCommentModel) model;
            double result = 0;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            result += m.commentContent != null ? m.commentContent.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (RepostRecordModel.class.equals(clz)) {
            RepostRecordModel m = (RepostRecordModel) model;
            double result = 0;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            result += m.recordingName != null ? m.recordingName.hashCode() : 12345;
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
            // currentGiftNum 3 with totalGiftNum 5 adds 8000. That is the same as 5 with 3, or 4
            // with 4.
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
            // styleType is the only scaled term in this branch. The other twelve are hashed
            // references, for thirteen terms in all, the most of any branch.
            result += 1000 * m.styleType;
            result += m.userModels != null ? m.userModels.hashCode() : 12345;
            result += m.content != null ? m.content.hashCode() : 12345;
            result += m.actionUrl != null ? m.actionUrl.hashCode() : 12345;
            result += m.buttonValue != null ? m.buttonValue.hashCode() : 12345;
            // isFollowed, isRead and isShowSpaceLine are null-checked, so they are references
            // hashed with the 12345 fallback rather than mapped to 1214 or 2335.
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
            // The only term is 1000 * rankingNum, so the result is that product alone. For
            // example, rankingNum 7 gives 7000.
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
            // rankingNum is scaled, while recordingName and songId are hashed. Rank 1 with both of
            // those null gives 1000 + 24,690 = 25,690.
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
        } else if (CollabPartlyComponent.PartlyModel.class.equals(clz)) {
            CollabPartlyComponent.PartlyModel m = (CollabPartlyComponent.PartlyModel) model;
            double result = 0;
            result += m.post != null ? m.post.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (CollabRecordComponent.Model.class.equals(clz)) {
            CollabRecordComponent.Model m = (CollabRecordComponent.Model) model;
            double result = 0;
            result += m.post != null ? m.post.hashCode() : 12345;
            result += m.play ? 2335 : 1214;
            AppMethodBeat.o(62423);
            return result;
        } else if (UserRankRecordingComponent.Model.class.equals(clz)) {
            UserRankRecordingComponent.Model m = (UserRankRecordingComponent.Model) model;
            double result = 0;
            result += m.cover != null ? m.cover.hashCode() : 12345;
            result += m.title != null ? m.title.hashCode() : 12345;
            result += m.tagList != null ? m.tagList.hashCode() : 12345;
            // This timestamp is null-checked, so it is a reference and is hashed. It does not go
            // through the 1000L scaling used for timestamp fields in other branches.
            result += m.timestamp != null ? m.timestamp.hashCode() : 12345;
            result += m.isTagExpanded ? 2335 : 1214;
            AppMethodBeat.o(62423);
            return result;
        } else if (BlockUserComponent.BlockedUser.class.equals(clz)) {
            BlockUserComponent.BlockedUser m = (BlockUserComponent.BlockedUser) model;
            double result = 0;
            result += m.profileImage != null ? m.profileImage.hashCode() : 12345;
            result += m.stageName != null ? m.stageName.hashCode() : 12345;
            result += m.verifiedInfoModel != null ? m.verifiedInfoModel.hashCode() : 12345;
            result += 1000 * m.vipLevel;
            AppMethodBeat.o(62423);
            return result;
        } else if (PlayListDefaultItemComponent.PlayListsModel.class.equals(clz)) {
            PlayListDefaultItemComponent.PlayListsModel m = (PlayListDefaultItemComponent.PlayListsModel) model;
            double result = 0;
            result += m.playLists != null ? m.playLists.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (PlayListTitleItemComponent.TitleModel.class.equals(clz)) {
            PlayListTitleItemComponent.TitleModel m = (PlayListTitleItemComponent.TitleModel) model;
            double result = 0;
            result += m.actionContent != null ? m.actionContent.hashCode() : 12345;
            result += m.playListType != null ? m.playListType.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (RecommendCardComponent.RecommendModel.class.equals(clz)) {
            RecommendCardComponent.RecommendModel m = (RecommendCardComponent.RecommendModel) model;
            double result = 0;
            result += m.name != null ? m.name.hashCode() : 12345;
            result += m.avatarUrl != null ? m.avatarUrl.hashCode() : 12345;
            result += m.verifiedInfo != null ? m.verifiedInfo.hashCode() : 12345;
            // Three independent flags share one sum. With followed, flagged and reported all false
            // they add 3642, and each true one adds 1121, up to 7005 when all three are true. The
            // total shows how many flags are set, not which ones.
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
            result += m.id != null ? m.id.hashCode() : 12345;
            result += m.imageUrl != null ? m.imageUrl.hashCode() : 12345;
            result += m.name != null ? m.name.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (TagCoverComponent.TagCoverModel.class.equals(clz)) {
            TagCoverComponent.TagCoverModel m = (TagCoverComponent.TagCoverModel) model;
            double result = 0;
            result += m.id != null ? m.id.hashCode() : 12345;
            result += m.coverUrl != null ? m.coverUrl.hashCode() : 12345;
            // type is multiplied in long arithmetic; type 3 adds 3000.
            result += 1000L * m.type;
            AppMethodBeat.o(62423);
            return result;
        } else if (SearchTopicComponent.TopicModel2.class.equals(clz)) {
            SearchTopicComponent.TopicModel2 m = (SearchTopicComponent.TopicModel2) model;
            double result = 0;
            result += m.topicContent != null ? m.topicContent.hashCode() : 12345;
            result += m.lightContent != null ? m.lightContent.hashCode() : 12345;
            // Here isNew is a primitive boolean, unlike the null-checked isNew in the
            // ApplyJoinFamilyComponent.ApplyItem branch. Together with isRecommendTypeNew it adds
            // 2428, 3549 or 4670 for zero, one or two true flags.
            result += m.isNew ? 2335 : 1214;
            result += m.isRecommendTypeNew ? 2335 : 1214;
            result += m.wrappedSpannable != null ? m.wrappedSpannable.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (SearchTopicCategoryComponent.CategoryModel.class.equals(clz)) {
            SearchTopicCategoryComponent.CategoryModel m = (SearchTopicCategoryComponent.CategoryModel) model;
            double result = 0;
            result += m.category != null ? m.category.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (TopicRankComponent.Model.class.equals(clz)) {
            TopicRankComponent.Model m = (TopicRankComponent.Model) model;
            double result = 0;
            result += m.name != null ? m.name.hashCode() : 12345;
            result += 1000L * m.popNum;
            result += m.actionUrl != null ? m.actionUrl.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (AudioExhibitComponent.AudioModel.class.equals(clz)) {
            AudioExhibitComponent.AudioModel m = (AudioExhibitComponent.AudioModel) model;
            double result = 0;
            // The three counters share one sum. commentCount 2 with repostCount 1 gives the same
            // total as commentCount 1 with repostCount 2, which is 3000 from those two terms.
            result += 1000 * m.followFlags;
            result += m.liked ? 2335 : 1214;
            result += 1000 * m.commentCount;
            result += 1000 * m.repostCount;
            result += 1000 * m.shareCount;
            AppMethodBeat.o(62423);
            return result;
        } else if (ErrorExhibitComponent.ExhibitModel.class.equals(clz)) {
            ErrorExhibitComponent.ExhibitModel m = (ErrorExhibitComponent.ExhibitModel) model;
            double result = 0;
            // Only loading contributes, so the result is exactly 1214 or 2335.
            result += m.loading ? 2335 : 1214;
            AppMethodBeat.o(62423);
            return result;
        } else if (TweetExhibitComponent.TweetItemModel.class.equals(clz)) {
            TweetExhibitComponent.TweetItemModel m = (TweetExhibitComponent.TweetItemModel) model;
            double result = 0;
            result += 1000 * m.followState;
            result += m.liked ? 2335 : 1214;
            result += 1000 * m.commentCount;
            result += 1000 * m.repostCount;
            result += 1000 * m.shareCount;
            AppMethodBeat.o(62423);
            return result;
        } else if (VideoExhibitComponent.VideoModel.class.equals(clz)) {
            VideoExhibitComponent.VideoModel m = (VideoExhibitComponent.VideoModel) model;
            double result = 0;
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
            result += 1000 * m.tagStyle;
            result += m.tweetBeans != null ? m.tweetBeans.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (GuideVideoStarsComponent.StarItem.class.equals(clz)) {
            GuideVideoStarsComponent.StarItem m = (GuideVideoStarsComponent.StarItem) model;
            double result = 0;
            result += m.imageUrl != null ? m.imageUrl.hashCode() : 12345;
            result += m.male != null ? m.male.hashCode() : 12345;
            result += 1000 * m.singCount;
            result += m.active ? 2335 : 1214;
            // itemId is scaled like a count rather than hashed. Two items whose itemId and
            // singCount swap values both add 1000 * (itemId + singCount).
            result += 1000 * m.itemId;
            result += m.avatarUrl != null ? m.avatarUrl.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (SendPostComponent.PostModel.class.equals(clz)) {
            SendPostComponent.PostModel m = (SendPostComponent.PostModel) model;
            double result = 0;
            result += m.text != null ? m.text.hashCode() : 12345;
            result += 1000 * m.playCount;
            result += m.isPrivate ? 2335 : 1214;
            result += m.coverUrl != null ? m.coverUrl.hashCode() : 12345;
            result += m.tweet != null ? m.tweet.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (PlayListItemViewModel.class.equals(clz)) {
            PlayListItemViewModel m = (PlayListItemViewModel) model;
            double result = 0;
            result += m.mediaSrcEntity != null ? m.mediaSrcEntity.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (TrendAdComponent.TrendAdItem.class.equals(clz)) {
            TrendAdComponent.TrendAdItem m = (TrendAdComponent.TrendAdItem) model;
            double result = 0;
            result += m.extra != null ? m.extra.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (AvatarComponent.AvatarModel2.class.equals(clz)) {
            AvatarComponent.AvatarModel2 m = (AvatarComponent.AvatarModel2) model;
            double result = 0;
            // widthInPx 120 adds 120,000. With decorationId and verifiedInfoModel both null, the
            // total is 120,000 + 24,690 = 144,690.
            result += 1000 * m.widthInPx;
            result += m.decorationId != null ? m.decorationId.hashCode() : 12345;
            result += m.verifiedInfoModel != null ? m.verifiedInfoModel.hashCode() : 12345;
            AppMethodBeat.o(62423);
            return result;
        } else if (InviteThirdPartyFriendComponent.InviteFriendModel.class.equals(clz)) {
            InviteThirdPartyFriendComponent.InviteFriendModel m = (InviteThirdPartyFriendComponent.InviteFriendModel) model;
            double result = 0;
            result += m.avatarUrl != null ? m.avatarUrl.hashCode() : 12345;
            result += m.tip != null ? m.tip.hashCode() : 12345;
            result += m.invited ? 2335 : 1214;
            AppMethodBeat.o(62423);
            return result;
        } else if (AdData.class.equals(clz)) {
            AdData m = (AdData) model;
            double result = 0;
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
            // checked and isGroup are interchangeable in the sum. Checked only and group only both
            // add 3549.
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
            result += 1000 * m.type;
            AppMethodBeat.o(62423);
            return result;
        }

        // This is the fallback for a clz with no branch, including subclasses of listed classes. A
        // listed class can also produce -1 as a genuine sum of hashCode terms, so -1 alone does
        // not prove the class was unknown.
        AppMethodBeat.o(62423);
        return -1;

    }
}
