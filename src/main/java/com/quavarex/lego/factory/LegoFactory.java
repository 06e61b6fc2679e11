package com.quavarex.lego.factory;

import com.quavarex.lego.FieldHasher;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Field-by-field equality and hashing for a fixed set of model classes. Each branch reads model
 * fields directly by name, so renaming, removing or retyping a listed field breaks compilation
 * here. A field added to a model is ignored by its comparison until it is listed in that model's
 * branch.
 */
public final class LegoFactory implements FieldHasher {
    /**
     * Returns 0 for null instead of throwing. Any other object is hashed over the fields of its
     * runtime class, so a subclass instance is measured as itself, not as a declared supertype.
     */
    @Override
    public double measure(Object left) {
        // Every return below is preceded by o with the same id as this i. A new exit path needs
        // the same call or the trace pair is left unbalanced.
        AppMethodBeat.i(62333);
        // This check has to come before getClass(), which would throw on null. o is called before
        // the early return to keep the trace pair balanced on this path too.
        if (left == null) {
            AppMethodBeat.o(62333);
            return 0;
        }
        // The class comes from getClass() here, while fieldsEqual takes its class from the caller.
        // The two can therefore disagree for a subclass instance.
        double value = hashFields(left,left.getClass());
        AppMethodBeat.o(62333);
        return value;
    }

    // Compares the listed fields of known model classes; any other class falls back to equals().
    @Override
    public boolean fieldsEqual(Object left, Object right, Class cls) {
        // Each branch matches cls with Class.equals, which is an exact match. A subclass of a
        // listed model therefore matches no branch and falls through to left.equals(right), and no
        // branch runs its parent's list. Because the matches are exact, at most one branch can
        // apply, so branch order affects only how many class checks run first. When cls is listed,
        // left and right must both be instances of it or the cast throws ClassCastException.
        // Neither may be null, because the first field read would throw NullPointerException.
        AppMethodBeat.i(62328);
        // Every branch follows one rule. The first listed field that differs returns false, true
        // is returned only after every listed field has matched, and unlisted fields are never
        // read. This branch needs only recordingName to match, so two items with equal
        // recordingName are equal whatever else differs.
        if (com.lorrenia.quasato.message.model.system.SystemEnterBestSoloModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.system.SystemEnterBestSoloModel example_0 = (com.lorrenia.quasato.message.model.system.SystemEnterBestSoloModel) left;
            com.lorrenia.quasato.message.model.system.SystemEnterBestSoloModel example_1 = (com.lorrenia.quasato.message.model.system.SystemEnterBestSoloModel) right;
            // This is the only field checked, so its result alone decides the branch.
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
        // Equal when userModels and comment both match. userModels is tested first, so if it
        // differs, comment is never compared.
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
        // This is a different class from the system-package model of the same simple name above,
        // so it needs its own branch. It also compares userModels after recordingName.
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
        // rankingNum uses != rather than deepEquals and is checked first. For example, rankingNum
        // 3 against 4 returns false before recordingName or actionUrl is read. With 3 against 3,
        // both strings must still match.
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
        // Only song is compared. Items that carry the same song are equal even if every other
        // field differs.
        if (com.lorrenia.quasato.sing.component.SelectionSongAdapter.SongModel.class.equals(cls)) {
            com.lorrenia.quasato.sing.component.SelectionSongAdapter.SongModel example_0 = (com.lorrenia.quasato.sing.component.SelectionSongAdapter.SongModel) left;
            com.lorrenia.quasato.sing.component.SelectionSongAdapter.SongModel example_1 = (com.lorrenia.quasato.sing.component.SelectionSongAdapter.SongModel) right;
            if (!deepEquals(example_0.song, example_1.song))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Equal when userModels and then recordingName match. This is the same pair as the other
        // follow models, checked here with userModels first.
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
        // Only livePartyList decides equality. The list comparison goes through deepEquals, not
        // through !=.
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
        // Only extra decides equality for this item, and any other state on it is ignored.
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
        // Equal exactly when guideCard matches under deepEquals; nothing else is read.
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
        // Only label is compared, so two models with the same label count as the same item.
        if (com.lorrenia.quasato.sing.component.SingerLabelComponent.LabelModel.class.equals(cls)) {
            com.lorrenia.quasato.sing.component.SingerLabelComponent.LabelModel example_0 = (com.lorrenia.quasato.sing.component.SingerLabelComponent.LabelModel) left;
            com.lorrenia.quasato.sing.component.SingerLabelComponent.LabelModel example_1 = (com.lorrenia.quasato.sing.component.SingerLabelComponent.LabelModel) right;
            if (!deepEquals(example_0.label, example_1.label))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Four fields in order: title, actionUrl, actionText, recommendList. The list is checked
        // last, so a differing title returns false without comparing it.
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
        // Equal when userModels and commentContent match. Any other field on the comment model is
        // ignored.
        if (com.lorrenia.quasato.message.model.follow.PostRecordCommentModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.follow.PostRecordCommentModel example_0 = (com.lorrenia.quasato.message.model.follow.PostRecordCommentModel) left;
            com.lorrenia.quasato.message.model.follow.PostRecordCommentModel example_1 = (com.lorrenia.quasato.message.model.follow.PostRecordCommentModel) right;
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
        // showAction uses != and is tested before title, so a change in showAction alone is enough
        // to return false.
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
        // This is a different class from CelebrityTitleComponent.TitleModel and compares other
        // fields: actionContent, then playListType, both through deepEquals.
        if (com.lorrenia.quasato.profile.PlayListTitleItemComponent.TitleModel.class.equals(cls)) {
            com.lorrenia.quasato.profile.PlayListTitleItemComponent.TitleModel example_0 = (com.lorrenia.quasato.profile.PlayListTitleItemComponent.TitleModel) left;
            com.lorrenia.quasato.profile.PlayListTitleItemComponent.TitleModel example_1 = (com.lorrenia.quasato.profile.PlayListTitleItemComponent.TitleModel) right;
            if (!deepEquals(example_0.actionContent, example_1.actionContent))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.playListType, example_1.playListType))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Only content is compared; two heads with equal content are equal.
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
        // name and isSelect both go through deepEquals. A change in selection alone makes two
        // otherwise identical entries unequal.
        if (com.lorrenia.quasato.sing.component.SingSelectLanguageComponent.LanguageModel.class.equals(cls)) {
            com.lorrenia.quasato.sing.component.SingSelectLanguageComponent.LanguageModel example_0 = (com.lorrenia.quasato.sing.component.SingSelectLanguageComponent.LanguageModel) left;
            com.lorrenia.quasato.sing.component.SingSelectLanguageComponent.LanguageModel example_1 = (com.lorrenia.quasato.sing.component.SingSelectLanguageComponent.LanguageModel) right;
            if (!deepEquals(example_0.name, example_1.name))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.isSelect, example_1.isSelect))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // userModels goes through deepEquals, isFollow through !=. If the users match but isFollow
        // differs, the result is false.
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
        // Five fields, all through deepEquals: count, cursor, comment, uniComment, status. Two
        // load-more models are equal only when all five match.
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
        // type is compared with != before the three deepEquals checks. For example, type 1 against
        // type 2 returns false without reading name, targetId or image.
        if (com.lorrenia.quasato.sing.component.SongCategoryComponent.SongCategoryItem.class.equals(cls)) {
            com.lorrenia.quasato.sing.component.SongCategoryComponent.SongCategoryItem example_0 = (com.lorrenia.quasato.sing.component.SongCategoryComponent.SongCategoryItem) left;
            com.lorrenia.quasato.sing.component.SongCategoryComponent.SongCategoryItem example_1 = (com.lorrenia.quasato.sing.component.SongCategoryComponent.SongCategoryItem) right;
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
        // count alone uses !=. The other five fields go through deepEquals in the order name,
        // coverUrl, description, tag, official.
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
        // Equal when userModels and recordingName match. This is the same pair and order as
        // NewRecordModel.
        if (com.lorrenia.quasato.message.model.follow.PostCollaborationModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.follow.PostCollaborationModel example_0 = (com.lorrenia.quasato.message.model.follow.PostCollaborationModel) left;
            com.lorrenia.quasato.message.model.follow.PostCollaborationModel example_1 = (com.lorrenia.quasato.message.model.follow.PostCollaborationModel) right;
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
        // banners is compared before name, both through deepEquals.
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
        // Only rankingNum, compared with !=, decides this class. Two models with rankingNum 7 are
        // equal whatever else they hold.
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
        // userModels, recordingName and recordingId must all match. recordingId is checked last,
        // so two items for different recordings with the same name still differ there.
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
        // Equal when userModels and then commentContent match.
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
        // All five fields use !=, in the order followFlags, liked, commentCount, repostCount,
        // shareCount. For example, commentCount 5 against 6 returns false at the third check, so
        // repostCount and shareCount are never read.
        if (com.lorrenia.quasato.detail.component.AudioExhibitComponent.AudioModel.class.equals(cls)) {
            com.lorrenia.quasato.detail.component.AudioExhibitComponent.AudioModel example_0 = (com.lorrenia.quasato.detail.component.AudioExhibitComponent.AudioModel) left;
            com.lorrenia.quasato.detail.component.AudioExhibitComponent.AudioModel example_1 = (com.lorrenia.quasato.detail.component.AudioExhibitComponent.AudioModel) right;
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
        // This class is in package share.ui and is distinct from the one in package share further
        // down. Each needs its own branch because matching is by exact class. type and icon both
        // use !=.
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
        // Only topicBannerList decides equality.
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
        // userModels and recommendUserModels go through deepEquals, then isFollow through !=.
        // Following or unfollowing alone makes the result false.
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
        // totalUserNum uses != after userModels. For example, the same users with totalUserNum 10
        // against 11 compare unequal.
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
        // tabLabels and currentIndex both go through deepEquals. Moving the selected index alone
        // makes the models unequal.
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
        // The checks run in the order userModels, totalUserNum (with !=), recordingName. All three
        // must match.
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
        // Only artist is compared. This class is distinct from SingerComponent.ArtistModel, which
        // has its own branch with the same rule.
        if (com.lorrenia.quasato.sing.component.SingerLetterStickyComponent.ArtistModel.class.equals(cls)) {
            com.lorrenia.quasato.sing.component.SingerLetterStickyComponent.ArtistModel example_0 = (com.lorrenia.quasato.sing.component.SingerLetterStickyComponent.ArtistModel) left;
            com.lorrenia.quasato.sing.component.SingerLetterStickyComponent.ArtistModel example_1 = (com.lorrenia.quasato.sing.component.SingerLetterStickyComponent.ArtistModel) right;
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
        // Only records decides equality for this model.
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
        // heightInPx uses != and comes first, then decorationId and verifiedInfoModel through
        // deepEquals. A size change alone returns false.
        if (com.lorrenia.quasato.test.avatar.AvatarComponent.AvatarModel2.class.equals(cls)) {
            com.lorrenia.quasato.test.avatar.AvatarComponent.AvatarModel2 example_0 = (com.lorrenia.quasato.test.avatar.AvatarComponent.AvatarModel2) left;
            com.lorrenia.quasato.test.avatar.AvatarComponent.AvatarModel2 example_1 = (com.lorrenia.quasato.test.avatar.AvatarComponent.AvatarModel2) right;
            if (example_0.heightInPx != example_1.heightInPx)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.decorationId, example_1.decorationId))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.verifiedInfoModel, example_1.verifiedInfoModel))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Five fields, all through deepEquals, in the order giftModels, songName, user, text,
        // actionUrl.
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
        // These are the same four fields and order as TrendPYMKViewModel: title, actionUrl,
        // actionText, recommendList.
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
        // cover, title, tagList and timestamp go through deepEquals, and isTagExpanded goes last
        // through !=. Expanding the tags alone makes two otherwise equal models unequal.
        if (com.lorrenia.quasato.profile.rank.UserRankRecordingComponent.Model.class.equals(cls)) {
            com.lorrenia.quasato.profile.rank.UserRankRecordingComponent.Model example_0 = (com.lorrenia.quasato.profile.rank.UserRankRecordingComponent.Model) left;
            com.lorrenia.quasato.profile.rank.UserRankRecordingComponent.Model example_1 = (com.lorrenia.quasato.profile.rank.UserRankRecordingComponent.Model) right;
            if (!deepEquals(example_0.cover, example_1.cover))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.title, example_1.title))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.tagList, example_1.tagList))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.timestamp, example_1.timestamp))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.isTagExpanded != example_1.isTagExpanded)
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // This is the longest string of deepEquals checks for one class, covering eleven fields
        // from title to description. All eleven must match for a true result, and a differing
        // title stops at the first.
        if (com.lorrenia.quasato.trend.subpage.billboard.BillboardHotModel.class.equals(cls)) {
            com.lorrenia.quasato.trend.subpage.billboard.BillboardHotModel example_0 = (com.lorrenia.quasato.trend.subpage.billboard.BillboardHotModel) left;
            com.lorrenia.quasato.trend.subpage.billboard.BillboardHotModel example_1 = (com.lorrenia.quasato.trend.subpage.billboard.BillboardHotModel) right;
            if (!deepEquals(example_0.title, example_1.title))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.subtitle, example_1.subtitle))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.cover, example_1.cover))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.url, example_1.url))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.rank, example_1.rank))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.hotList, example_1.hotList))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.updateTime, example_1.updateTime))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.tag, example_1.tag))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.count, example_1.count))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.type, example_1.type))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.description, example_1.description))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // count alone uses != and is checked last, after deeplink, title, cover, level and
        // avatars.
        if (com.lorrenia.quasato.trend.component.MomentFamilyRoomChildItemComponent.RoomItemModel.class.equals(cls)) {
            com.lorrenia.quasato.trend.component.MomentFamilyRoomChildItemComponent.RoomItemModel example_0 = (com.lorrenia.quasato.trend.component.MomentFamilyRoomChildItemComponent.RoomItemModel) left;
            com.lorrenia.quasato.trend.component.MomentFamilyRoomChildItemComponent.RoomItemModel example_1 = (com.lorrenia.quasato.trend.component.MomentFamilyRoomChildItemComponent.RoomItemModel) right;
            if (!deepEquals(example_0.deeplink, example_1.deeplink))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.title, example_1.title))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.cover, example_1.cover))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.level, example_1.level))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.avatars, example_1.avatars))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.count != example_1.count)
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // userModels goes through deepEquals, coverNum through !=. The same users with coverNum 1
        // against 2 are unequal.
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
        // Only playLists is compared.
        if (com.lorrenia.quasato.profile.PlayListDefaultItemComponent.PlayListsModel.class.equals(cls)) {
            com.lorrenia.quasato.profile.PlayListDefaultItemComponent.PlayListsModel example_0 = (com.lorrenia.quasato.profile.PlayListDefaultItemComponent.PlayListsModel) left;
            com.lorrenia.quasato.profile.PlayListDefaultItemComponent.PlayListsModel example_1 = (com.lorrenia.quasato.profile.PlayListDefaultItemComponent.PlayListsModel) right;
            if (!deepEquals(example_0.playLists, example_1.playLists))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // This has the same five checks as AudioModel, except that the first is followState rather
        // than followFlags. All five use !=.
        if (com.lorrenia.quasato.detail.component.TweetExhibitComponent.TweetItemModel.class.equals(cls)) {
            com.lorrenia.quasato.detail.component.TweetExhibitComponent.TweetItemModel example_0 = (com.lorrenia.quasato.detail.component.TweetExhibitComponent.TweetItemModel) left;
            com.lorrenia.quasato.detail.component.TweetExhibitComponent.TweetItemModel example_1 = (com.lorrenia.quasato.detail.component.TweetExhibitComponent.TweetItemModel) right;
            if (example_0.followState != example_1.followState)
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
        // Equal when userModels match and totalUserNum is the same under !=.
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
        // The checks run in the order userModels, actionUrl, content, all through deepEquals.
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
        // familyRoomList is compared before title, both through deepEquals.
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
        // latitude and longitude go through deepEquals, then city and subCity. selected goes last
        // with !=, so toggling it alone returns false.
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
        // Only category decides equality.
        if (com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicCategoryComponent.CategoryModel.class.equals(cls)) {
            com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicCategoryComponent.CategoryModel example_0 = (com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicCategoryComponent.CategoryModel) left;
            com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicCategoryComponent.CategoryModel example_1 = (com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicCategoryComponent.CategoryModel) right;
            if (!deepEquals(example_0.category, example_1.category))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // This uses the same single-field rule as TrendFamilyLiveRecommendViewModel but is a
        // separate class with its own branch.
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
        // All three fields use !=, in the order imageType, imageWidth, imageHeight. For example,
        // 1080 against 720 in width returns false before height is read.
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
        // userModels, then giftNum with !=, then giftName. The same sender with giftNum 1 against
        // 3 is unequal.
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
        // This is distinct from SelectionSongAdapter.SongModel. Besides song it compares pageSize
        // and position with != and then songListName, so the same song at a different position is
        // unequal.
        if (com.lorrenia.quasato.sing.component.SingSongComponent.SongModel.class.equals(cls)) {
            com.lorrenia.quasato.sing.component.SingSongComponent.SongModel example_0 = (com.lorrenia.quasato.sing.component.SingSongComponent.SongModel) left;
            com.lorrenia.quasato.sing.component.SingSongComponent.SongModel example_1 = (com.lorrenia.quasato.sing.component.SingSongComponent.SongModel) right;
            if (!deepEquals(example_0.song, example_1.song))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.pageSize != example_1.pageSize)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.position != example_1.position)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.songListName, example_1.songListName))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // commentNum is compared first, through deepEquals, followed by userModels, recordingName
        // and commentContent.
        if (com.lorrenia.quasato.message.model.follow.ReplyCommentAggregationModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.follow.ReplyCommentAggregationModel example_0 = (com.lorrenia.quasato.message.model.follow.ReplyCommentAggregationModel) left;
            com.lorrenia.quasato.message.model.follow.ReplyCommentAggregationModel example_1 = (com.lorrenia.quasato.message.model.follow.ReplyCommentAggregationModel) right;
            if (!deepEquals(example_0.commentNum, example_1.commentNum))
            {
                AppMethodBeat.o(62328);
                return false;
            }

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
        // This is the same pair and comparison kinds as RelivePushModel: userModels, then coverNum
        // with !=.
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
        // topicContent and lightContent go through deepEquals, isNew and isRecommendTypeNew
        // through !=, and wrappedSpannable goes last through deepEquals.
        if (com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicComponent.TopicModel2.class.equals(cls)) {
            com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicComponent.TopicModel2 example_0 = (com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicComponent.TopicModel2) left;
            com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicComponent.TopicModel2 example_1 = (com.lorrenia.quasato.contentclassify.topic.search.component.SearchTopicComponent.TopicModel2) right;
            if (!deepEquals(example_0.topicContent, example_1.topicContent))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.lightContent, example_1.lightContent))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.isNew != example_1.isNew)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.isRecommendTypeNew != example_1.isRecommendTypeNew)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.wrappedSpannable, example_1.wrappedSpannable))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Only music decides equality.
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
        // actionContent is compared before actionUrl, both through deepEquals.
        if (com.lorrenia.quasato.message.component.FindRecommendTitleComponent.FindRecommendTitleModel.class.equals(cls)) {
            com.lorrenia.quasato.message.component.FindRecommendTitleComponent.FindRecommendTitleModel example_0 = (com.lorrenia.quasato.message.component.FindRecommendTitleComponent.FindRecommendTitleModel) left;
            com.lorrenia.quasato.message.component.FindRecommendTitleComponent.FindRecommendTitleModel example_1 = (com.lorrenia.quasato.message.component.FindRecommendTitleComponent.FindRecommendTitleModel) right;
            if (!deepEquals(example_0.actionContent, example_1.actionContent))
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
        // Six fields go through deepEquals, and isSupportCardClose goes last through !=. This list
        // applies only when cls is exactly this class.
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
        // Only userModels is compared.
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
        // Equal when userModels and commentContent match, with users checked first.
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
        // name, then popNum with !=, then actionUrl. For example, popNum 100 against 101 makes two
        // topics with the same name unequal.
        if (com.lorrenia.quasato.contentclassify.topic.rank.TopicRankComponent.Model.class.equals(cls)) {
            com.lorrenia.quasato.contentclassify.topic.rank.TopicRankComponent.Model example_0 = (com.lorrenia.quasato.contentclassify.topic.rank.TopicRankComponent.Model) left;
            com.lorrenia.quasato.contentclassify.topic.rank.TopicRankComponent.Model example_1 = (com.lorrenia.quasato.contentclassify.topic.rank.TopicRankComponent.Model) right;
            if (!deepEquals(example_0.name, example_1.name))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.popNum != example_1.popNum)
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
        // Nine fields, all through deepEquals, from redirectUrl to userName. Every one must match,
        // and a differing redirectUrl returns false at once.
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
        // Only artist is compared.
        if (com.lorrenia.quasato.sing.component.PopularSingerComponent.SingerModel.class.equals(cls)) {
            com.lorrenia.quasato.sing.component.PopularSingerComponent.SingerModel example_0 = (com.lorrenia.quasato.sing.component.PopularSingerComponent.SingerModel) left;
            com.lorrenia.quasato.sing.component.PopularSingerComponent.SingerModel example_1 = (com.lorrenia.quasato.sing.component.PopularSingerComponent.SingerModel) right;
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
        // userNum goes through deepEquals and comes first, ahead of userModels and objectModels.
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
        // Both counts use !=. For example, currentGiftNum 2 of totalGiftNum 5 against 3 of 5
        // returns false at the first check.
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
        // imageUrl and male go through deepEquals. singCount, active and itemId use !=, and
        // avatarUrl goes last through deepEquals.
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
        // These are the same four fields and order as the other PYMK and hot-topic models: title,
        // actionUrl, actionText, recommendList.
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
        // draftId and state use != and come before cover. progress goes last with !=, so a
        // progress change from 40 to 41 alone returns false.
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
        // imageUrl and isSelect both go through deepEquals. Selecting a sticker alone makes the
        // models unequal.
        if (com.lorrenia.quasato.lofter.post.component.PicassoStickerComponent.Model.class.equals(cls)) {
            com.lorrenia.quasato.lofter.post.component.PicassoStickerComponent.Model example_0 = (com.lorrenia.quasato.lofter.post.component.PicassoStickerComponent.Model) left;
            com.lorrenia.quasato.lofter.post.component.PicassoStickerComponent.Model example_1 = (com.lorrenia.quasato.lofter.post.component.PicassoStickerComponent.Model) right;
            if (!deepEquals(example_0.imageUrl, example_1.imageUrl))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.isSelect, example_1.isSelect))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Only image is compared.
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
        // Equal when userModels and recordingName match.
        if (com.lorrenia.quasato.message.model.follow.RepostRecordModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.follow.RepostRecordModel example_0 = (com.lorrenia.quasato.message.model.follow.RepostRecordModel) left;
            com.lorrenia.quasato.message.model.follow.RepostRecordModel example_1 = (com.lorrenia.quasato.message.model.follow.RepostRecordModel) right;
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
        // totalCount and isSupportSearch use !=, and userID goes last through deepEquals.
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
        // updateTime uses != and comes first. familyId, applyType and isNew go through deepEquals,
        // and isBatch, isSelect and workNum go through !=.
        if (com.lorrenia.quasato.message.component.system.ApplyJoinFamilyComponent.ApplyItem.class.equals(cls)) {
            com.lorrenia.quasato.message.component.system.ApplyJoinFamilyComponent.ApplyItem example_0 = (com.lorrenia.quasato.message.component.system.ApplyJoinFamilyComponent.ApplyItem) left;
            com.lorrenia.quasato.message.component.system.ApplyJoinFamilyComponent.ApplyItem example_1 = (com.lorrenia.quasato.message.component.system.ApplyJoinFamilyComponent.ApplyItem) right;
            if (example_0.updateTime != example_1.updateTime)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.familyId, example_1.familyId))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.applyType, example_1.applyType))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.isNew, example_1.isNew))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.isBatch != example_1.isBatch)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.isSelect != example_1.isSelect)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.workNum != example_1.workNum)
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // text, then playCount and isPrivate with !=, then coverUrl and tweet through deepEquals.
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
        // This is a separate class from both PlayDetailMoreComponent.Model classes but follows the
        // same rule: type and icon, both with !=.
        if (com.lorrenia.quasato.share.PlayDetailShareComponent.Model.class.equals(cls)) {
            com.lorrenia.quasato.share.PlayDetailShareComponent.Model example_0 = (com.lorrenia.quasato.share.PlayDetailShareComponent.Model) left;
            com.lorrenia.quasato.share.PlayDetailShareComponent.Model example_1 = (com.lorrenia.quasato.share.PlayDetailShareComponent.Model) right;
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
        // rankingNum uses != and comes first, then recordingName and songId through deepEquals.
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
        // userModels and songName go through deepEquals, and totalUserNum goes last with !=.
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
        // familyDailyList is compared before title, both through deepEquals.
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
        // Thirteen fields. singSongRank and isClicked use != and the rest go through deepEquals.
        // containerType is checked last, so it is reached only when every earlier field matched.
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
        // Here rankingNum goes through deepEquals, whereas the system-package ranking models
        // compare rankingNum with !=. userModels is checked after it.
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
        // post goes through deepEquals, then play with !=. The same post with a different play
        // value is unequal.
        if (com.lorrenia.quasato.playdetail.component.CollabRecordComponent.Model.class.equals(cls)) {
            com.lorrenia.quasato.playdetail.component.CollabRecordComponent.Model example_0 = (com.lorrenia.quasato.playdetail.component.CollabRecordComponent.Model) left;
            com.lorrenia.quasato.playdetail.component.CollabRecordComponent.Model example_1 = (com.lorrenia.quasato.playdetail.component.CollabRecordComponent.Model) right;
            if (!deepEquals(example_0.post, example_1.post))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.play != example_1.play)
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // coverNum goes through deepEquals and comes first, followed by giftInfoModels, userModels
        // and recordingInfoModels.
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
        // Equal when content and actionUrl match. AskVoterProgressModel follows the same rule.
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
        // Five fields through deepEquals in the order user, button, image, actionUrl, originText.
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
        // Only mediaSrcEntity decides equality.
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
        // actionUrl, label and topics must all match, with the topics list compared last.
        if (com.lorrenia.quasato.trend.component.SquareTopicPopularComponent.TopicPopularBean.class.equals(cls)) {
            com.lorrenia.quasato.trend.component.SquareTopicPopularComponent.TopicPopularBean example_0 = (com.lorrenia.quasato.trend.component.SquareTopicPopularComponent.TopicPopularBean) left;
            com.lorrenia.quasato.trend.component.SquareTopicPopularComponent.TopicPopularBean example_1 = (com.lorrenia.quasato.trend.component.SquareTopicPopularComponent.TopicPopularBean) right;
            if (!deepEquals(example_0.actionUrl, example_1.actionUrl))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.label, example_1.label))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.topics, example_1.topics))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // banners is compared before label, both through deepEquals.
        if (com.lorrenia.quasato.newsing.component.BannerLegoComponent.BannerSection.class.equals(cls)) {
            com.lorrenia.quasato.newsing.component.BannerLegoComponent.BannerSection example_0 = (com.lorrenia.quasato.newsing.component.BannerLegoComponent.BannerSection) left;
            com.lorrenia.quasato.newsing.component.BannerLegoComponent.BannerSection example_1 = (com.lorrenia.quasato.newsing.component.BannerLegoComponent.BannerSection) right;
            if (!deepEquals(example_0.banners, example_1.banners))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.label, example_1.label))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Only actionUrl is compared. This applies only when cls is exactly this class.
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
        // This is the same rule as EnterGiftRankingModel: rankingNum through deepEquals, then
        // userModels.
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
        // Equal when title and desc match.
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
        // recordingId is compared before recordingCover, both through deepEquals.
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
        // Only rankingNum, compared with !=, decides this class.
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
        // Only data decides equality. AdNoCoverItemBinder.AdItem follows the same single-field
        // rule in its own branch.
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
        // styleType uses != and comes first. The other twelve fields, from userModels to
        // isShowSpaceLine, all go through deepEquals, so toggling isRead alone makes the result
        // false.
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
        // SingerLetterStickyComponent.ArtistModel.
        if (com.lorrenia.quasato.sing.component.SingerComponent.ArtistModel.class.equals(cls)) {
            com.lorrenia.quasato.sing.component.SingerComponent.ArtistModel example_0 = (com.lorrenia.quasato.sing.component.SingerComponent.ArtistModel) left;
            com.lorrenia.quasato.sing.component.SingerComponent.ArtistModel example_1 = (com.lorrenia.quasato.sing.component.SingerComponent.ArtistModel) right;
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
        // recordingName, giftInfoModels and userModels, in that order.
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
        // userAvatar goes through deepEquals, then timestamp with !=. This applies only when cls
        // is exactly this class.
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
        // Only images decides equality. This applies only when cls is exactly this class.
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
        // user goes first through deepEquals, then timestamp with !=, then expNum, giftNum,
        // taskName, gift and baseUrl through deepEquals.
        if (com.lorrenia.quasato.trend.component.MomentFamilyDailyChildItemConponent.DailyItemModel.class.equals(cls)) {
            com.lorrenia.quasato.trend.component.MomentFamilyDailyChildItemConponent.DailyItemModel example_0 = (com.lorrenia.quasato.trend.component.MomentFamilyDailyChildItemConponent.DailyItemModel) left;
            com.lorrenia.quasato.trend.component.MomentFamilyDailyChildItemConponent.DailyItemModel example_1 = (com.lorrenia.quasato.trend.component.MomentFamilyDailyChildItemConponent.DailyItemModel) right;
            if (!deepEquals(example_0.user, example_1.user))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.timestamp != example_1.timestamp)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.expNum, example_1.expNum))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.giftNum, example_1.giftNum))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.taskName, example_1.taskName))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.gift, example_1.gift))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.baseUrl, example_1.baseUrl))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // userModels goes through deepEquals, then isFollow with !=.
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
        // Only connect is compared.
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
        // Only banners is compared. BannerComponent.BannerModel and BannerSection also check a
        // name or label.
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
        // The checks run in the order userModels, giftModels, songName, recordingId, all through
        // deepEquals.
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
        // Only post is compared. CollabRecordComponent.Model also checks play.
        if (com.lorrenia.quasato.playdetail.component.CollabPartlyComponent.PartlyModel.class.equals(cls)) {
            com.lorrenia.quasato.playdetail.component.CollabPartlyComponent.PartlyModel example_0 = (com.lorrenia.quasato.playdetail.component.CollabPartlyComponent.PartlyModel) left;
            com.lorrenia.quasato.playdetail.component.CollabPartlyComponent.PartlyModel example_1 = (com.lorrenia.quasato.playdetail.component.CollabPartlyComponent.PartlyModel) right;
            if (!deepEquals(example_0.post, example_1.post))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Only the singers list decides equality.
        if (com.lorrenia.quasato.sing.component.PopularSingerListComponent.SingerListModel.class.equals(cls)) {
            com.lorrenia.quasato.sing.component.PopularSingerListComponent.SingerListModel example_0 = (com.lorrenia.quasato.sing.component.PopularSingerListComponent.SingerListModel) left;
            com.lorrenia.quasato.sing.component.PopularSingerListComponent.SingerListModel example_1 = (com.lorrenia.quasato.sing.component.PopularSingerListComponent.SingerListModel) right;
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
        // This is the same three fields and order as MessageLiveModel: userModels, actionUrl,
        // content.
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
        // This has the same five != checks, in the same order, as AudioModel. A like toggled from
        // false to true returns false at the second check.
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
        // recordingName, userModels and objectList, all through deepEquals.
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
        // imageUrl, name and recordingId go through deepEquals, and type goes last with !=.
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
        // Equal when userModels and commentContent match.
        if (com.lorrenia.quasato.message.model.follow.ReplyRecordCommentModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.follow.ReplyRecordCommentModel example_0 = (com.lorrenia.quasato.message.model.follow.ReplyRecordCommentModel) left;
            com.lorrenia.quasato.message.model.follow.ReplyRecordCommentModel example_1 = (com.lorrenia.quasato.message.model.follow.ReplyRecordCommentModel) right;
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
        // name, avatarUrl and verifiedInfo come first. followed, flagged and reported use !=, with
        // reason between them, and source goes last through deepEquals.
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
        // backImg, label and portraits must all match under deepEquals.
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
        // userModels goes through deepEquals, then isFollow with !=.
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
        // avatarUrl and tip go through deepEquals, then invited with !=. Sending an invite alone
        // makes the models unequal.
        if (com.lorrenia.quasato.connect.adapter.InviteThirdPartyFriendComponent.InviteFriendModel.class.equals(cls)) {
            com.lorrenia.quasato.connect.adapter.InviteThirdPartyFriendComponent.InviteFriendModel example_0 = (com.lorrenia.quasato.connect.adapter.InviteThirdPartyFriendComponent.InviteFriendModel) left;
            com.lorrenia.quasato.connect.adapter.InviteThirdPartyFriendComponent.InviteFriendModel example_1 = (com.lorrenia.quasato.connect.adapter.InviteThirdPartyFriendComponent.InviteFriendModel) right;
            if (!deepEquals(example_0.avatarUrl, example_1.avatarUrl))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.tip, example_1.tip))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.invited != example_1.invited)
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Only data is compared, as in AdData, but in a separate branch for this class.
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
        // This is the same three checks as RecommendFollowModel: userModels, recommendUserModels,
        // then isFollow with !=.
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
        // tagStyle alone uses !=. topicId, title, actionUrl and topicNum come before it, and
        // tweetBeans comes after.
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
        // Only loading, compared with !=, decides equality.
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
        // state and progress use != around cover. This is the same pattern as the tweet publish
        // bar but without draftId.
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
        // video, reviewUser, reviewContent and reviewTextLayout, all through deepEquals.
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
        // id, imageUrl and name must all match.
        if (com.lorrenia.quasato.contentclassify.category.ui.component.CreateEntranceComponent.Model.class.equals(cls)) {
            com.lorrenia.quasato.contentclassify.category.ui.component.CreateEntranceComponent.Model example_0 = (com.lorrenia.quasato.contentclassify.category.ui.component.CreateEntranceComponent.Model) left;
            com.lorrenia.quasato.contentclassify.category.ui.component.CreateEntranceComponent.Model example_1 = (com.lorrenia.quasato.contentclassify.category.ui.component.CreateEntranceComponent.Model) right;
            if (!deepEquals(example_0.id, example_1.id))
            {
                AppMethodBeat.o(62328);
                return false;
            }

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
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Fifteen fields. singSongRank, isShowed and isShared use != and the rest go through
        // deepEquals. Compared with TrendNearByRecordingViewModel, this list adds userShared,
        // isShowed and isShared and does not include isClicked.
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
        // id and coverUrl go through deepEquals, then type with !=.
        if (com.lorrenia.quasato.contentclassify.category.ui.component.TagCoverComponent.TagCoverModel.class.equals(cls)) {
            com.lorrenia.quasato.contentclassify.category.ui.component.TagCoverComponent.TagCoverModel example_0 = (com.lorrenia.quasato.contentclassify.category.ui.component.TagCoverComponent.TagCoverModel) left;
            com.lorrenia.quasato.contentclassify.category.ui.component.TagCoverComponent.TagCoverModel example_1 = (com.lorrenia.quasato.contentclassify.category.ui.component.TagCoverComponent.TagCoverModel) right;
            if (!deepEquals(example_0.id, example_1.id))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.coverUrl, example_1.coverUrl))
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
        // name and avatarUrl go through deepEquals, then checked and isGroup with !=. Ticking a
        // friend alone makes two items unequal.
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
        // Only selected, compared with !=, decides equality.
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
        // recordingId is compared first, then recordingName and userModels.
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
        // userModels and recordingName go through deepEquals, then totalUserNum with !=.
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
        // This class is in package share, distinct from the share.ui one above, and follows the
        // same type-and-icon rule with !=.
        if (com.lorrenia.quasato.share.PlayDetailMoreComponent.Model.class.equals(cls)) {
            com.lorrenia.quasato.share.PlayDetailMoreComponent.Model example_0 = (com.lorrenia.quasato.share.PlayDetailMoreComponent.Model) left;
            com.lorrenia.quasato.share.PlayDetailMoreComponent.Model example_1 = (com.lorrenia.quasato.share.PlayDetailMoreComponent.Model) right;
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
        // Only video is compared.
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
        // This follows the same rule as AskVoterStartModel: content, then actionUrl.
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
        // contextType is compared first, then userModels and text.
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
        // Equal when userModels and recordingName match.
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
        // Only singCategoriesBean decides equality. PopularSongCategoriesComponent.CategoriesModel
        // uses the same field in its own branch.
        if (com.lorrenia.quasato.sing.component.SongCategoriesComponent.SingCategoriesModel.class.equals(cls)) {
            com.lorrenia.quasato.sing.component.SongCategoriesComponent.SingCategoriesModel example_0 = (com.lorrenia.quasato.sing.component.SongCategoriesComponent.SingCategoriesModel) left;
            com.lorrenia.quasato.sing.component.SongCategoriesComponent.SingCategoriesModel example_1 = (com.lorrenia.quasato.sing.component.SongCategoriesComponent.SingCategoriesModel) right;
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
        // recordingNum, userModels and recordingInfoModels, all through deepEquals.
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
        // Equal when userModels and recordingName match.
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
        // name, deeplink and icon go through deepEquals. isSelected uses !=, and label and badge
        // come last, so a change in the badge alone returns false.
        if (com.lorrenia.quasato.trend.component.live.MomentFamilyButtonChildItemComponent.ButtonModel.class.equals(cls)) {
            com.lorrenia.quasato.trend.component.live.MomentFamilyButtonChildItemComponent.ButtonModel example_0 = (com.lorrenia.quasato.trend.component.live.MomentFamilyButtonChildItemComponent.ButtonModel) left;
            com.lorrenia.quasato.trend.component.live.MomentFamilyButtonChildItemComponent.ButtonModel example_1 = (com.lorrenia.quasato.trend.component.live.MomentFamilyButtonChildItemComponent.ButtonModel) right;
            if (!deepEquals(example_0.name, example_1.name))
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

            if (example_0.isSelected != example_1.isSelected)
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.label, example_1.label))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.badge, example_1.badge))
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // This is the same four fields and order as ReplyCommentAggregationModel: commentNum,
        // userModels, recordingName, commentContent.
        if (com.lorrenia.quasato.message.model.follow.PraiseRecordCommentModel.class.equals(cls)) {
            com.lorrenia.quasato.message.model.follow.PraiseRecordCommentModel example_0 = (com.lorrenia.quasato.message.model.follow.PraiseRecordCommentModel) left;
            com.lorrenia.quasato.message.model.follow.PraiseRecordCommentModel example_1 = (com.lorrenia.quasato.message.model.follow.PraiseRecordCommentModel) right;
            if (!deepEquals(example_0.commentNum, example_1.commentNum))
            {
                AppMethodBeat.o(62328);
                return false;
            }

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
        // cpRankLists, seeMoreDeeplink and title must all match.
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
        // Only singCategoriesBean is compared, as in SongCategoriesComponent.SingCategoriesModel.
        if (com.lorrenia.quasato.sing.component.PopularSongCategoriesComponent.CategoriesModel.class.equals(cls)) {
            com.lorrenia.quasato.sing.component.PopularSongCategoriesComponent.CategoriesModel example_0 = (com.lorrenia.quasato.sing.component.PopularSongCategoriesComponent.CategoriesModel) left;
            com.lorrenia.quasato.sing.component.PopularSongCategoriesComponent.CategoriesModel example_1 = (com.lorrenia.quasato.sing.component.PopularSongCategoriesComponent.CategoriesModel) right;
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
        // Only recordingName decides equality.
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
        // Only userModels is compared.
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
        // This is the same three checks as follow.EnterShareRankingModel: rankingNum with !=, then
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
        // Equal when userModels and commentContent match.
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
        // profileImage, stageName and verifiedInfoModel go through deepEquals, and vipLevel goes
        // last with !=. A level change alone makes a blocked user entry unequal.
        if (com.lorrenia.quasato.profile.blocklist.BlockUserComponent.BlockedUser.class.equals(cls)) {
            com.lorrenia.quasato.profile.blocklist.BlockUserComponent.BlockedUser example_0 = (com.lorrenia.quasato.profile.blocklist.BlockUserComponent.BlockedUser) left;
            com.lorrenia.quasato.profile.blocklist.BlockUserComponent.BlockedUser example_1 = (com.lorrenia.quasato.profile.blocklist.BlockUserComponent.BlockedUser) right;
            if (!deepEquals(example_0.profileImage, example_1.profileImage))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.stageName, example_1.stageName))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (!deepEquals(example_0.verifiedInfoModel, example_1.verifiedInfoModel))
            {
                AppMethodBeat.o(62328);
                return false;
            }

            if (example_0.vipLevel != example_1.vipLevel)
            {
                AppMethodBeat.o(62328);
                return false;
            }
            else {
                AppMethodBeat.o(62328);
                return true;
            }
        }
        // Reached only when cls matches none of the listed classes. Here cls is not consulted at
        // all: left's own equals decides, which is identity if its class does not override equals.
        boolean other;
        // left must be non-null or this throws NullPointerException. A null right is handed to
        // left's equals as is.
        other = left.equals(right);
        // o runs after equals so the traced span includes it. If equals throws, o is skipped and
        // the i/o pair for this call stays open.
        AppMethodBeat.o(62328);
        return other;
    }
}
