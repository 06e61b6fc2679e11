package com.quavarex.lego.factory;

import com.quavarex.lego.FieldHasher;

/**
 * Holds per-class tables for the chatlib models. Every lookup matches the exact runtime class with
 * Class.equals, so a subclass of a listed model gets none of its parent's branches. It falls
 * through to the default at the end of each method.
 */
@SuppressWarnings("all")
public final class LegoFactory_chatlib implements FieldHasher {

    /**
     * Returns the 40 model classes this factory covers. A new array is built on every call, so a
     * caller that writes into it changes no one else's copy.
     */
    @Override
    public Class[] supportedClasses() {
        return new Class[] {
            com.lorrenia.chatlib.chat.component.base.BaseCellComponent.Model.class,
            com.lorrenia.chatlib.request.ChatGroupInviteComponent.Model.class,
            com.lorrenia.chatlib.chat.component.system.ChatTimeComponent.Model.class,
            com.lorrenia.chatlib.chat.component.profile.GroupProfileComponent.Model.class,
            com.lorrenia.chatlib.chat.component.gift.SelfChatGiftComponent.Model.class,
            com.lorrenia.chatlib.inbox.stranger.InboxStrangerMessageEntranceComponent.Model.class,
            com.lorrenia.chatlib.chat.component.sendstatus.ShareCellComponent2.ShareModel.class,
            com.lorrenia.chatlib.chat.component.GroupGameRulesComponent.Model.class,
            com.lorrenia.chatlib.chat.component.gift.ChatGiftComponent.Model.class,
            com.lorrenia.chatlib.connect.ConnectionStateComponent.Model.class,
            com.lorrenia.chatlib.inbox.impl.InboxItemModel.class,
            com.lorrenia.chatlib.chat.component.text.TextCellComponent.Model.class,
            com.lorrenia.chatlib.view.GroupSayHelloView.SayHelloItem.class,
            com.lorrenia.chatlib.chat.component.recording.RecordingShareComponent.ShareRecordingModel.class,
            com.lorrenia.chatlib.chat.component.system.ChatNotificationMessageComponent.NotificationModel.class,
            com.lorrenia.chatlib.chat.component.system.ChatFamilyNewerComponent.Model.class,
            com.lorrenia.chatlib.chat.model.MessageModel.class,
            com.lorrenia.chatlib.chat.component.voice.ChatVoiceCellComponent.CellModel.class,
            com.lorrenia.chatlib.chat.component.FamilyInfoInviteComponent.Model.class,
            com.lorrenia.chatlib.chat.component.FamilyInfoMemberComponent.Model.class,
            com.lorrenia.chatlib.inbox.InboxChatRequestComponent.Model.class,
            com.lorrenia.chatlib.chat.model.SelectMessageModel.class,
            com.lorrenia.chatlib.chat.component.CreateSmallFamilyGroupComponent.GroupModel.class, 
            com.lorrenia.chatlib.chat.component.voice.ChatVoiceCellComponent.VoiceModel.class,
            com.lorrenia.chatlib.chat.component.system.ChatFamilyJoinGuideComponent.GuideModel.class,
            com.lorrenia.chatlib.create.ChatUserIntroWithCheckComponent.Model.class,
            com.lorrenia.chatlib.chat.component.SmallFamilyGroupMemberItemComponent.Model.class,
            com.lorrenia.chatlib.chat.component.ChatGroupLiveComponent.GroupLiveModel2.class,
            com.lorrenia.chatlib.create.CreateConversationComponent.Model.class,
            com.lorrenia.chatlib.chat.component.system.ChatInfoComponent.Model.class,
            com.lorrenia.chatlib.chat.component.image.ChatImageCellComponent.ImageModel.class,
            com.lorrenia.chatlib.chat.component.profile.UserProfileComponent.Model.class,
            com.lorrenia.chatlib.inbox.recall.InboxRecallEntranceComponent.Model.class,
            com.lorrenia.chatlib.chat.component.FamilyInfoRemoveComponent.Model.class,
            com.lorrenia.chatlib.chat.component.FakeTextCellComponent.Model.class,
            com.lorrenia.chatlib.request.ChatRequestComponent.Model.class,
            com.lorrenia.chatlib.chat.component.FamilyJoinTypeComponent.Model.class,
            com.lorrenia.chatlib.inbox.InboxConversationComponent.Model.class,
            com.lorrenia.chatlib.chat.component.activity.ChatActivityComponent.ChatActivityModel.class,
            com.lorrenia.chatlib.chat.component.CreateSmallFamilyGroupTitleComponent.Model.class
        };

    }

    /**
     * Returns one field of target, usually key, for the branch whose class equals clazz, and null
     * when no branch matches. target must be an instance of clazz or the cast throws
     * ClassCastException. A null target with a matching clazz throws NullPointerException on the
     * field read.
     */
    @Override
    public Object fieldValue(Object target, Class clazz) {
        if (com.lorrenia.chatlib.chat.component.FakeTextCellComponent.Model.class.equals(clazz)) {
            return ((com.lorrenia.chatlib.chat.component.FakeTextCellComponent.Model) target).key;

        }

        if (com.lorrenia.chatlib.chat.component.system.ChatInfoComponent.Model.class.equals(clazz)) {
            return ((com.lorrenia.chatlib.chat.component.system.ChatInfoComponent.Model) target).key;

        }

        if (com.lorrenia.chatlib.chat.component.system.ChatNotificationMessageComponent.NotificationModel.class.equals(clazz)) {
            return ((com.lorrenia.chatlib.chat.component.system.ChatNotificationMessageComponent.NotificationModel) target).key;

        }

        if (com.lorrenia.chatlib.chat.component.system.ChatTimeComponent.Model.class.equals(clazz)) {
            return ((com.lorrenia.chatlib.chat.component.system.ChatTimeComponent.Model) target).key;

        }

        if (com.lorrenia.chatlib.chat.component.voice.ChatVoiceCellComponent.CellModel.class.equals(clazz)) {
            return ((com.lorrenia.chatlib.chat.component.voice.ChatVoiceCellComponent.CellModel) target).key;

        }

        if (com.lorrenia.chatlib.chat.component.image.ChatImageCellComponent.ImageModel.class.equals(clazz)) {
            return ((com.lorrenia.chatlib.chat.component.image.ChatImageCellComponent.ImageModel) target).key;

        }

        if (com.lorrenia.chatlib.chat.component.sendstatus.ShareCellComponent2.ShareModel.class.equals(clazz)) {
            return ((com.lorrenia.chatlib.chat.component.sendstatus.ShareCellComponent2.ShareModel) target).key;

        }

        // This model returns its liveModel field rather than a key field, so the caller gets
        // whatever type that field holds.
        if (com.lorrenia.chatlib.chat.component.ChatGroupLiveComponent.GroupLiveModel2.class.equals(clazz)) {
            return ((com.lorrenia.chatlib.chat.component.ChatGroupLiveComponent.GroupLiveModel2) target).liveModel;

        }

        if (com.lorrenia.chatlib.chat.component.CreateSmallFamilyGroupComponent.GroupModel.class.equals(clazz)) {
            return ((com.lorrenia.chatlib.chat.component.CreateSmallFamilyGroupComponent.GroupModel) target).key;

        }

        if (com.lorrenia.chatlib.chat.component.CreateSmallFamilyGroupTitleComponent.Model.class.equals(clazz)) {
            return ((com.lorrenia.chatlib.chat.component.CreateSmallFamilyGroupTitleComponent.Model) target).key;

        }

        if (com.lorrenia.chatlib.chat.component.FamilyInfoInviteComponent.Model.class.equals(clazz)) {
            return ((com.lorrenia.chatlib.chat.component.FamilyInfoInviteComponent.Model) target).key;
        }

        if (com.lorrenia.chatlib.chat.component.FamilyJoinTypeComponent.Model.class.equals(clazz)) {
            return ((com.lorrenia.chatlib.chat.component.FamilyJoinTypeComponent.Model) target).key;
        }

        if (com.lorrenia.chatlib.chat.component.SmallFamilyGroupMemberItemComponent.Model.class.equals(clazz)) {
            return ((com.lorrenia.chatlib.chat.component.SmallFamilyGroupMemberItemComponent.Model) target).key;
        }

        if (com.lorrenia.chatlib.chat.component.SmallFamilyGroupMemberItemComponent.Model.class.equals(clazz)) {
            return ((com.lorrenia.chatlib.chat.component.SmallFamilyGroupMemberItemComponent.Model) target).member;
        }

        if (com.lorrenia.chatlib.chat.component.profile.GroupProfileComponent.Model.class.equals(clazz)) {
            return ((com.lorrenia.chatlib.chat.component.profile.GroupProfileComponent.Model) target).key;
        }

        if (com.lorrenia.chatlib.chat.component.profile.UserProfileComponent.Model.class.equals(clazz)) {
            return ((com.lorrenia.chatlib.chat.component.profile.UserProfileComponent.Model) target).key;

        }

        if (com.lorrenia.chatlib.chat.component.text.TextCellComponent.Model.class.equals(clazz)) {
            return ((com.lorrenia.chatlib.chat.component.text.TextCellComponent.Model) target).key;

        }

        if (com.lorrenia.chatlib.chat.component.activity.ChatActivityComponent.ChatActivityModel.class.equals(clazz)) {
            return ((com.lorrenia.chatlib.chat.component.activity.ChatActivityComponent.ChatActivityModel) target).key;

        }

        if (com.lorrenia.chatlib.chat.component.recording.RecordingShareComponent.ShareRecordingModel.class.equals(clazz)) {
            return ((com.lorrenia.chatlib.chat.component.recording.RecordingShareComponent.ShareRecordingModel) target).key;

        }

        if (com.lorrenia.chatlib.chat.component.gift.ChatGiftComponent.Model.class.equals(clazz)) {
            return ((com.lorrenia.chatlib.chat.component.gift.ChatGiftComponent.Model) target).key;

        }

        if (com.lorrenia.chatlib.view.GroupSayHelloView.SayHelloItem.class.equals(clazz)) {
            return ((com.lorrenia.chatlib.view.GroupSayHelloView.SayHelloItem) target).key;

        }

        if (com.lorrenia.chatlib.inbox.stranger.InboxStrangerMessageEntranceComponent.Model.class.equals(clazz)) {
            return ((com.lorrenia.chatlib.inbox.stranger.InboxStrangerMessageEntranceComponent.Model) target).key;

        }

        if (com.lorrenia.chatlib.inbox.recall.InboxRecallEntranceComponent.Model.class.equals(clazz)) {
            return ((com.lorrenia.chatlib.inbox.recall.InboxRecallEntranceComponent.Model) target).key;

        }

        if (com.lorrenia.chatlib.inbox.InboxChatRequestComponent.Model.class.equals(clazz)) {
            return ((com.lorrenia.chatlib.inbox.InboxChatRequestComponent.Model) target).key;

        }

        if (com.lorrenia.chatlib.inbox.InboxConversationComponent.Model.class.equals(clazz)) {
            return ((com.lorrenia.chatlib.inbox.InboxConversationComponent.Model) target).key;

        }

        if (com.lorrenia.chatlib.connect.ConnectionStateComponent.Model.class.equals(clazz)) {
            return ((com.lorrenia.chatlib.connect.ConnectionStateComponent.Model) target).key;

        }

        if (com.lorrenia.chatlib.create.ChatUserIntroWithCheckComponent.Model.class.equals(clazz)) {
            return ((com.lorrenia.chatlib.create.ChatUserIntroWithCheckComponent.Model) target).key;

        }

        if (com.lorrenia.chatlib.create.CreateConversationComponent.Model.class.equals(clazz)) {
            return ((com.lorrenia.chatlib.create.CreateConversationComponent.Model) target).key;

        }

        if (com.lorrenia.chatlib.request.ChatGroupInviteComponent.Model.class.equals(clazz)) {
            return ((com.lorrenia.chatlib.request.ChatGroupInviteComponent.Model) target).key;

        }

        if (com.lorrenia.chatlib.request.ChatRequestComponent.Model.class.equals(clazz)) {
            return ((com.lorrenia.chatlib.request.ChatRequestComponent.Model) target).key;

        }

        // Several classes from f have no branch here and land here, for example
        // BaseCellComponent.Model, MessageModel and InboxItemModel. The null they get cannot be
        // told apart from a matching branch whose field was null.
        return null;

    }

    /**
     * Hashes by the runtime class of target, so the declared type at the call site does not
     * matter. A null target returns 0 without reaching e.
     */
    @Override
    public double hashOf(Object target) {
        if (target == null) return 0;
        return hashByClass(target, target.getClass());
    }

    /**
     * Sums one fixed contribution per field for the branch whose class equals clazz. A null
     * reference field adds 12345 and a non-null one adds its hashCode. A boolean adds 2335 when
     * true and 1214 when false. A numeric field adds its value times 1000. The hashCode terms are
     * summed in a double, so adding many of them does not wrap the way an int sum would.
     */
    @Override
    public double hashByClass(Object target, Class clazz) {
        // A null target returns 0 before any cast, so no branch below ever reads a field of null.
        if (target == null) return 0;
        // Example: all five strings null and isClickable false give 5 × 12345 + 1214 = 62939.
        if (com.lorrenia.chatlib.chat.component.system.ChatNotificationMessageComponent.NotificationModel.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.system.ChatNotificationMessageComponent.NotificationModel cast = ((com.lorrenia.chatlib.chat.component.system.ChatNotificationMessageComponent.NotificationModel)target);
            result += (cast.title == null) ? 12345 : cast.title.hashCode();
            result += (cast.content == null) ? 12345 : cast.content.hashCode();
            result += (cast.icon == null) ? 12345 : cast.icon.hashCode();
            result += (cast.actionText == null) ? 12345 : cast.actionText.hashCode();
            result += (cast.link == null) ? 12345 : cast.link.hashCode();
            result += cast.isClickable ? 2335 : 1214;
            return result;
        }

        // Example: uri null, duration 3, progress 0, isPlaying false, size 0 and missive null give
        // 12345 + 3000 + 0 + 1214 + 0 + 12345 = 28904.
        if (com.lorrenia.chatlib.chat.component.voice.ChatVoiceCellComponent.VoiceModel.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.voice.ChatVoiceCellComponent.VoiceModel cast = ((com.lorrenia.chatlib.chat.component.voice.ChatVoiceCellComponent.VoiceModel)target);
            result += (cast.uri == null) ? 12345 : cast.uri.hashCode();
            result += cast.duration * 1000;
            result += cast.progress * 1000;
            result += cast.isPlaying ? 2335 : 1214;
            result += cast.size * 1000;
            result += cast.missive == null ? 12345 : cast.missive.hashCode();
            return result;
        }

        // One boolean and three references. With all three null and isInFamilyChatGroup false the
        // value is 1214 + 3 × 12345 = 38249.
        if (com.lorrenia.chatlib.chat.component.base.BaseCellComponent.Model.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.base.BaseCellComponent.Model cast = ((com.lorrenia.chatlib.chat.component.base.BaseCellComponent.Model)target);
            result += cast.isInFamilyChatGroup ? 2335 : 1214;
            result += (cast.roleName == null) ? 12345 : cast.roleName.hashCode();
            result += (cast.familyTitleName == null) ? 12345 : cast.familyTitleName.hashCode();
            result += (cast.familyId == null) ? 12345 : cast.familyId.hashCode();
            return result;
        }

        // time is scaled by 1000, so time 5 adds 5000 on top of the familyId and hasJoined terms.
        if (com.lorrenia.chatlib.chat.component.system.ChatFamilyJoinGuideComponent.GuideModel.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.system.ChatFamilyJoinGuideComponent.GuideModel cast = ((com.lorrenia.chatlib.chat.component.system.ChatFamilyJoinGuideComponent.GuideModel)target);
            result += cast.familyId == null ? 12345 : cast.familyId.hashCode();
            result += cast.time * 1000;
            result += cast.hasJoined ? 2335 : 1214;
            return result;
        }

        if (com.lorrenia.chatlib.chat.component.system.ChatFamilyNewerComponent.Model.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.system.ChatFamilyNewerComponent.Model cast = ((com.lorrenia.chatlib.chat.component.system.ChatFamilyNewerComponent.Model)target);
            result += (cast.userId == null) ? 12345 : cast.userId.hashCode();
            result += (cast.avatar == null) ? 12345 : cast.avatar.hashCode();
            result += (cast.name == null) ? 12345 : cast.name.hashCode();
            result += (cast.roleName == null) ? 12345 : cast.roleName.hashCode();
            result += (cast.content == null) ? 12345 : cast.content.hashCode();
            return result;
        }

        if (com.lorrenia.chatlib.chat.component.image.ChatImageCellComponent.ImageModel.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.image.ChatImageCellComponent.ImageModel cast = ((com.lorrenia.chatlib.chat.component.image.ChatImageCellComponent.ImageModel)target);
            result += (cast.uri == null) ? 12345 : cast.uri.hashCode();
            result += (cast.imageUrl == null) ? 12345 : cast.imageUrl.hashCode();
            result += (cast.thumbnailUrl == null) ? 12345 : cast.thumbnailUrl.hashCode();
            result += (cast.width == null) ? 12345 : cast.width.hashCode();
            result += (cast.height == null) ? 12345 : cast.height.hashCode();
            return result;
        }

        if (com.lorrenia.chatlib.chat.component.sendstatus.ShareCellComponent2.ShareModel.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.sendstatus.ShareCellComponent2.ShareModel cast = ((com.lorrenia.chatlib.chat.component.sendstatus.ShareCellComponent2.ShareModel)target);
            result += (cast.title == null) ? 12345 : cast.title.hashCode();
            result += (cast.description == null) ? 12345 : cast.description.hashCode();
            result += (cast.cover == null) ? 12345 : cast.cover.hashCode();
            result += (cast.link == null) ? 12345 : cast.link.hashCode();
            result += (cast.type == null) ? 12345 : cast.type.hashCode();
            result += (cast.ownerName == null) ? 12345 : cast.ownerName.hashCode();
            result += (cast.ownerAvatar == null) ? 12345 : cast.ownerAvatar.hashCode();
            result += cast.isVerified ? 2335 : 1214;
            result += (cast.sourceId == null) ? 12345 : cast.sourceId.hashCode();
            result += (cast.sourceType == null) ? 12345 : cast.sourceType.hashCode();
            result += (cast.extra == null) ? 12345 : cast.extra.hashCode();
            return result;
        }

        if (com.lorrenia.chatlib.chat.component.CreateSmallFamilyGroupComponent.GroupModel.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.CreateSmallFamilyGroupComponent.GroupModel cast = ((com.lorrenia.chatlib.chat.component.CreateSmallFamilyGroupComponent.GroupModel)target);
            result += (cast.name == null) ? 12345 : cast.name.hashCode();
            result += (cast.avatar == null) ? 12345 : cast.avatar.hashCode();
            result += (cast.description == null) ? 12345 : cast.description.hashCode();
            result += (cast.memberCount == null) ? 12345 : cast.memberCount.hashCode();
            result += (cast.maxMemberCount == null) ? 12345 : cast.maxMemberCount.hashCode();
            result += (cast.familyId == null) ? 12345 : cast.familyId.hashCode();
            return result;
        }

        // Only canInvite contributes, so the value is always 2335 or 1214.
        if (com.lorrenia.chatlib.chat.component.FamilyInfoInviteComponent.Model.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.FamilyInfoInviteComponent.Model cast = ((com.lorrenia.chatlib.chat.component.FamilyInfoInviteComponent.Model)target);
            result += cast.canInvite ? 2335 : 1214;
            return result;
        }

        if (com.lorrenia.chatlib.chat.component.FamilyInfoMemberComponent.Model.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.FamilyInfoMemberComponent.Model cast = ((com.lorrenia.chatlib.chat.component.FamilyInfoMemberComponent.Model)target);
            result += (cast.userId == null) ? 12345 : cast.userId.hashCode();
            result += (cast.avatar == null) ? 12345 : cast.avatar.hashCode();
            result += (cast.name == null) ? 12345 : cast.name.hashCode();
            return result;
        }

        // Only canRemove contributes, so the value is always 2335 or 1214.
        if (com.lorrenia.chatlib.chat.component.FamilyInfoRemoveComponent.Model.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.FamilyInfoRemoveComponent.Model cast = ((com.lorrenia.chatlib.chat.component.FamilyInfoRemoveComponent.Model)target);
            result += cast.canRemove ? 2335 : 1214;
            return result;
        }

        if (com.lorrenia.chatlib.chat.component.FamilyJoinTypeComponent.Model.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.FamilyJoinTypeComponent.Model cast = ((com.lorrenia.chatlib.chat.component.FamilyJoinTypeComponent.Model)target);
            result += (cast.joinType == null) ? 12345 : cast.joinType.hashCode();
            result += (cast.currentType == null) ? 12345 : cast.currentType.hashCode();
            return result;
        }

        if (com.lorrenia.chatlib.chat.component.GroupGameRulesComponent.Model.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.GroupGameRulesComponent.Model cast = ((com.lorrenia.chatlib.chat.component.GroupGameRulesComponent.Model)target);
            result += (cast.title == null) ? 12345 : cast.title.hashCode();
            result += (cast.rules == null) ? 12345 : cast.rules.hashCode();
            return result;
        }

        // The value is 12345 or groupDetail's own hashCode. That type's hashCode alone decides
        // whether two of these models hash alike.
        if (com.lorrenia.chatlib.chat.component.profile.GroupProfileComponent.Model.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.profile.GroupProfileComponent.Model cast = ((com.lorrenia.chatlib.chat.component.profile.GroupProfileComponent.Model)target);
            result += (cast.groupDetail == null) ? 12345 : cast.groupDetail.hashCode();
            return result;
        }

        if (com.lorrenia.chatlib.chat.component.profile.UserProfileComponent.Model.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.profile.UserProfileComponent.Model cast = ((com.lorrenia.chatlib.chat.component.profile.UserProfileComponent.Model)target);
            result += (cast.userId == null) ? 12345 : cast.userId.hashCode();
            result += (cast.avatar == null) ? 12345 : cast.avatar.hashCode();
            result += (cast.name == null) ? 12345 : cast.name.hashCode();
            result += (cast.level == null) ? 12345 : cast.level.hashCode();
            result += (cast.signature == null) ? 12345 : cast.signature.hashCode();
            result += (cast.location == null) ? 12345 : cast.location.hashCode();
            result += (cast.birthday == null) ? 12345 : cast.birthday.hashCode();
            result += (cast.backgroundUrl == null) ? 12345 : cast.backgroundUrl.hashCode();
            result += (cast.tags == null) ? 12345 : cast.tags.hashCode();
            result += (cast.family == null) ? 12345 : cast.family.hashCode();
            result += cast.isFollowed ? 2335 : 1214;
            return result;
        }

        // Example: isSelf true, text null, translatedText null and showTranslation false give 2335
        // + 12345 + 12345 + 1214 = 28239.
        if (com.lorrenia.chatlib.chat.component.text.TextCellComponent.Model.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.text.TextCellComponent.Model cast = ((com.lorrenia.chatlib.chat.component.text.TextCellComponent.Model)target);
            result += cast.isSelf ? 2335 : 1214;
            result += (cast.text == null) ? 12345 : cast.text.hashCode();
            result += (cast.translatedText == null) ? 12345 : cast.translatedText.hashCode();
            result += cast.showTranslation ? 2335 : 1214;
            return result;
        }

        // Seven numeric fields are each scaled by 1000. For example, status 1 and type 2 add 1000
        // and 2000.
        if (com.lorrenia.chatlib.chat.component.activity.ChatActivityComponent.ChatActivityModel.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.activity.ChatActivityComponent.ChatActivityModel cast = ((com.lorrenia.chatlib.chat.component.activity.ChatActivityComponent.ChatActivityModel)target);
            result += cast.activityId * 1000;
            result += cast.startTime * 1000;
            result += (cast.title == null) ? 12345 : cast.title.hashCode();
            result += (cast.description == null) ? 12345 : cast.description.hashCode();
            result += (cast.cover == null) ? 12345 : cast.cover.hashCode();
            result += (cast.link == null) ? 12345 : cast.link.hashCode();
            result += cast.status * 1000;
            result += (cast.buttonText == null) ? 12345 : cast.buttonText.hashCode();
            result += (cast.rewardText == null) ? 12345 : cast.rewardText.hashCode();
            result += (cast.extra == null) ? 12345 : cast.extra.hashCode();
            result += cast.type * 1000;
            result += cast.joinCount * 1000;
            result += (cast.creatorName == null) ? 12345 : cast.creatorName.hashCode();
            result += (cast.creatorAvatar == null) ? 12345 : cast.creatorAvatar.hashCode();
            result += cast.endTime * 1000;
            result += cast.createTime * 1000;
            return result;
        }

        if (com.lorrenia.chatlib.chat.component.gift.ChatGiftComponent.Model.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.gift.ChatGiftComponent.Model cast = ((com.lorrenia.chatlib.chat.component.gift.ChatGiftComponent.Model)target);
            result += cast.isSelf ? 2335 : 1214;
            result += cast.giftId * 1000;
            result += (cast.giftName == null) ? 12345 : cast.giftName.hashCode();
            result += cast.giftCount * 1000;
            result += cast.gold * 1000;
            result += (cast.giftIcon == null) ? 12345 : cast.giftIcon.hashCode();
            result += (cast.receiverName == null) ? 12345 : cast.receiverName.hashCode();
            result += cast.comboCount * 1000;
            result += cast.giftType * 1000;
            return result;
        }

        // The value is 12345 or extraInfo's own hashCode.
        if (com.lorrenia.chatlib.chat.component.gift.SelfChatGiftComponent.Model.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.gift.SelfChatGiftComponent.Model cast = ((com.lorrenia.chatlib.chat.component.gift.SelfChatGiftComponent.Model)target);
            result += (cast.extraInfo == null) ? 12345 : cast.extraInfo.hashCode();
            return result;
        }

        // isGroup is null-checked here, so it is a reference. It adds 12345 or its own hashCode,
        // not the 2335/1214 pair used for primitive booleans.
        if (com.lorrenia.chatlib.chat.model.MessageModel.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.model.MessageModel cast = ((com.lorrenia.chatlib.chat.model.MessageModel)target);
            result += cast.messageId * 1000;
            result += cast.messageTime * 1000;
            result += (cast.senderIMId == null) ? 12345 : cast.senderIMId.hashCode();
            result += (cast.senderName == null) ? 12345 : cast.senderName.hashCode();
            result += (cast.status == null) ? 12345 : cast.status.hashCode();
            result += (cast.userAvatar == null) ? 12345 : cast.userAvatar.hashCode();
            result += (cast.senderId == null) ? 12345 : cast.senderId.hashCode();
            result += (cast.targetId == null) ? 12345 : cast.targetId.hashCode();
            result += (cast.isGroup == null) ? 12345 : cast.isGroup.hashCode();
            result += (cast.conversationType == null) ? 12345 : cast.conversationType.hashCode();
            return result;
        }

        // Only isSelected contributes, so the value is always 2335 or 1214.
        if (com.lorrenia.chatlib.chat.model.SelectMessageModel.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.model.SelectMessageModel cast = ((com.lorrenia.chatlib.chat.model.SelectMessageModel)target);
            result += cast.isSelected ? 2335 : 1214;
            return result;
        }

        if (com.lorrenia.chatlib.inbox.impl.InboxItemModel.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.inbox.impl.InboxItemModel cast = ((com.lorrenia.chatlib.inbox.impl.InboxItemModel)target);
            result += cast.isTop ? 2335 : 1214;
            result += (cast.unreadCount == null) ? 12345 : cast.unreadCount.hashCode();
            result += (cast.title == null) ? 12345 : cast.title.hashCode();
            result += (cast.time == null) ? 12345 : cast.time.hashCode();
            return result;
        }

        // status is the only primitive number here and adds status × 1000. unreadCount, time and
        // mentionCount are null-checked references and add their own hashCode.
        if (com.lorrenia.chatlib.inbox.InboxConversationComponent.Model.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.inbox.InboxConversationComponent.Model cast = ((com.lorrenia.chatlib.inbox.InboxConversationComponent.Model)target);
            result += (cast.conversationType == null) ? 12345 : cast.conversationType.hashCode();
            result += (cast.unreadCount == null) ? 12345 : cast.unreadCount.hashCode();
            result += (cast.title == null) ? 12345 : cast.title.hashCode();
            result += (cast.content == null) ? 12345 : cast.content.hashCode();
            result += (cast.conversationInfo == null) ? 12345 : cast.conversationInfo.hashCode();
            result += (cast.time == null) ? 12345 : cast.time.hashCode();
            result += cast.isTop ? 2335 : 1214;
            result += cast.status * 1000;
            result += (cast.mentionCount == null) ? 12345 : cast.mentionCount.hashCode();
            return result;
        }

        if (com.lorrenia.chatlib.connect.ConnectionStateComponent.Model.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.connect.ConnectionStateComponent.Model cast = ((com.lorrenia.chatlib.connect.ConnectionStateComponent.Model)target);
            // state alone decides the value. State 2 gives 2000, and state 0 gives 0, the same as
            // a null target.
            result += cast.state * 1000;
            return result;
        }

        if (com.lorrenia.chatlib.create.ChatUserIntroWithCheckComponent.Model.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.create.ChatUserIntroWithCheckComponent.Model cast = ((com.lorrenia.chatlib.create.ChatUserIntroWithCheckComponent.Model)target);
            result += (cast.avatar == null) ? 12345 : cast.avatar.hashCode();
            result += (cast.name == null) ? 12345 : cast.name.hashCode();
            result += (cast.description == null) ? 12345 : cast.description.hashCode();
            result += (cast.verifiedInfo == null) ? 12345 : cast.verifiedInfo.hashCode();
            result += cast.isChecked ? 2335 : 1214;
            return result;
        }

        if (com.lorrenia.chatlib.create.CreateConversationComponent.Model.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.create.CreateConversationComponent.Model cast = ((com.lorrenia.chatlib.create.CreateConversationComponent.Model)target);
            result += (cast.avatar == null) ? 12345 : cast.avatar.hashCode();
            result += (cast.name == null) ? 12345 : cast.name.hashCode();
            result += (cast.description == null) ? 12345 : cast.description.hashCode();
            result += (cast.verifiedInfo == null) ? 12345 : cast.verifiedInfo.hashCode();
            result += cast.isSelected ? 2335 : 1214;
            result += cast.isEnabled ? 2335 : 1214;
            return result;
        }

        // ChatRequestComponent.Model below hashes the same nine fields in the same order.
        // Instances of the two classes with matching field values therefore hash equal. d still
        // keeps them apart through its class check.
        if (com.lorrenia.chatlib.request.ChatGroupInviteComponent.Model.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.request.ChatGroupInviteComponent.Model cast = ((com.lorrenia.chatlib.request.ChatGroupInviteComponent.Model)target);
            result += (cast.avatar == null) ? 12345 : cast.avatar.hashCode();
            result += cast.isVerified ? 2335 : 1214;
            result += (cast.name == null) ? 12345 : cast.name.hashCode();
            result += (cast.content == null) ? 12345 : cast.content.hashCode();
            result += cast.time * 1000;
            result += (cast.title == null) ? 12345 : cast.title.hashCode();
            result += cast.isHandled ? 2335 : 1214;
            result += (cast.targetId == null) ? 12345 : cast.targetId.hashCode();
            result += (cast.status == null) ? 12345 : cast.status.hashCode();
            return result;
        }

        if (com.lorrenia.chatlib.request.ChatRequestComponent.Model.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.request.ChatRequestComponent.Model cast = ((com.lorrenia.chatlib.request.ChatRequestComponent.Model)target);
            result += (cast.avatar == null) ? 12345 : cast.avatar.hashCode();
            result += cast.isVerified ? 2335 : 1214;
            result += (cast.name == null) ? 12345 : cast.name.hashCode();
            result += (cast.content == null) ? 12345 : cast.content.hashCode();
            result += cast.time * 1000;
            result += (cast.title == null) ? 12345 : cast.title.hashCode();
            result += cast.isHandled ? 2335 : 1214;
            result += (cast.targetId == null) ? 12345 : cast.targetId.hashCode();
            result += (cast.status == null) ? 12345 : cast.status.hashCode();
            return result;
        }

        // Returns -1 when clazz has no branch. This covers classes that f lists but this method
        // does not handle, such as ChatTimeComponent.Model or GroupSayHelloView.SayHelloItem.
        return -1;
    }

    /**
     * Deep equality. The order of checks matters. Identity comes first, so deepEquals(null, null) is true.
     * Then a single null makes it false. Then the exact class must match, so the List, array and b
     * paths can treat o2 exactly like o1.
     */
    @Override
    public boolean deepEquals(Object o1, Object o2) {
        if (o1 == o2) return true;
        if (o1 == null || o2 == null) {
            return false;
        }

        // This is an exact class match, not an instanceof test. An ArrayList and a LinkedList
        // holding the same elements are unequal here, and so are an Integer and a Long of the same
        // value.
        if (!o1.getClass().equals(o2.getClass())) {
            return false;
        }

        // Lists are compared element by element, in order, through d, so nested lists and model
        // elements follow the same deep rules. Size is compared first, so the loop never reads
        // past the end of list2.
        if (o1 instanceof java.util.List) {
            java.util.List list1 = (java.util.List) o1;
            java.util.List list2 = (java.util.List) o2;
            if (list1.size() != list2.size()) return false;
            for (int i = 0, size = list1.size(); i < size; i++) {
                if (!deepEquals(list1.get(i), list2.get(i))) {
                    return false;
                }
            }
            return true;
        }

        // Arrays go through java.lang.reflect.Array, so primitive arrays work too. Array.get boxes
        // each element, and the boxed pair then reaches b, which ends in equals. The class check
        // above already guarantees that both arrays have the same component type.
        if (o1.getClass().isArray()) {
            int length = java.lang.reflect.Array.getLength(o1);
            if (length != java.lang.reflect.Array.getLength(o2)) {
                return false;
            }
            for (int i = 0; i < length; i++) {
                if (!deepEquals(java.lang.reflect.Array.get(o1, i), java.lang.reflect.Array.get(o2, i))) {
                    return false;
                }
            }
            return true;
        }

        // o1's runtime class picks the branch in b. Both objects are known here to be non-null and
        // of that exact class.
        return equalsByClass(o1, o2, o1.getClass());
    }

    /**
     * Compares two objects field by field for the branch whose class equals clazz. Primitive
     * fields use != and reference fields recurse through d, so a List field is compared deeply and
     * in order. Each branch checks the same fields that the matching branch of e hashes. A field
     * added to one method must be added to the other, or equal models could hash differently.
     */
    @Override
    public boolean equalsByClass(Object o1, Object o2, Class clazz) {
        // Precondition for every branch below: o1 and o2 are non-null instances of clazz. d
        // guarantees this. A direct caller must too, or a cast throws ClassCastException or a
        // field read throws NullPointerException.
        if (com.lorrenia.chatlib.chat.component.base.BaseCellComponent.Model.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.base.BaseCellComponent.Model cast1 = ((com.lorrenia.chatlib.chat.component.base.BaseCellComponent.Model)o1);
            com.lorrenia.chatlib.chat.component.base.BaseCellComponent.Model cast2 = ((com.lorrenia.chatlib.chat.component.base.BaseCellComponent.Model)o2);
            // Each check returns on the first differing field, so the order of the checks changes
            // only the cost, never the result.
            if (cast1.isInFamilyChatGroup != cast2.isInFamilyChatGroup) return false;
            if (!deepEquals(cast1.roleName, cast2.roleName)) return false;
            if (!deepEquals(cast1.familyTitleName, cast2.familyTitleName)) return false;
            if (!deepEquals(cast1.familyId, cast2.familyId)) return false;
            return true;
        }

        if (com.lorrenia.chatlib.request.ChatGroupInviteComponent.Model.class.equals(clazz)) {
            com.lorrenia.chatlib.request.ChatGroupInviteComponent.Model cast1 = ((com.lorrenia.chatlib.request.ChatGroupInviteComponent.Model)o1);
            com.lorrenia.chatlib.request.ChatGroupInviteComponent.Model cast2 = ((com.lorrenia.chatlib.request.ChatGroupInviteComponent.Model)o2);
            if (!deepEquals(cast1.avatar, cast2.avatar)) return false;
            if (cast1.isVerified != cast2.isVerified) return false;
            if (!deepEquals(cast1.name, cast2.name)) return false;
            if (!deepEquals(cast1.content, cast2.content)) return false;
            // time is compared as a primitive with !=, matching the time × 1000 term in e.
            if (cast1.time != cast2.time) return false;
            if (!deepEquals(cast1.title, cast2.title)) return false;
            if (cast1.isHandled != cast2.isHandled) return false;
            if (!deepEquals(cast1.targetId, cast2.targetId)) return false;
            if (!deepEquals(cast1.status, cast2.status)) return false;
            return true;
        }

        if (com.lorrenia.chatlib.chat.component.profile.GroupProfileComponent.Model.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.profile.GroupProfileComponent.Model cast1 = ((com.lorrenia.chatlib.chat.component.profile.GroupProfileComponent.Model)o1);
            com.lorrenia.chatlib.chat.component.profile.GroupProfileComponent.Model cast2 = ((com.lorrenia.chatlib.chat.component.profile.GroupProfileComponent.Model)o2);
            if (!deepEquals(cast1.groupDetail, cast2.groupDetail)) return false;
            return true;
        }

        if (com.lorrenia.chatlib.chat.component.gift.SelfChatGiftComponent.Model.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.gift.SelfChatGiftComponent.Model cast1 = ((com.lorrenia.chatlib.chat.component.gift.SelfChatGiftComponent.Model)o1);
            com.lorrenia.chatlib.chat.component.gift.SelfChatGiftComponent.Model cast2 = ((com.lorrenia.chatlib.chat.component.gift.SelfChatGiftComponent.Model)o2);
            if (!deepEquals(cast1.extraInfo, cast2.extraInfo)) return false;
            return true;
        }

        if (com.lorrenia.chatlib.chat.component.sendstatus.ShareCellComponent2.ShareModel.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.sendstatus.ShareCellComponent2.ShareModel cast1 = ((com.lorrenia.chatlib.chat.component.sendstatus.ShareCellComponent2.ShareModel)o1);
            com.lorrenia.chatlib.chat.component.sendstatus.ShareCellComponent2.ShareModel cast2 = ((com.lorrenia.chatlib.chat.component.sendstatus.ShareCellComponent2.ShareModel)o2);
            if (!deepEquals(cast1.title, cast2.title)) return false;
            if (!deepEquals(cast1.description, cast2.description)) return false;
            if (!deepEquals(cast1.cover, cast2.cover)) return false;
            if (!deepEquals(cast1.link, cast2.link)) return false;
            if (!deepEquals(cast1.type, cast2.type)) return false;
            if (!deepEquals(cast1.ownerName, cast2.ownerName)) return false;
            if (!deepEquals(cast1.ownerAvatar, cast2.ownerAvatar)) return false;
            if (cast1.isVerified != cast2.isVerified) return false;
            if (!deepEquals(cast1.sourceId, cast2.sourceId)) return false;
            if (!deepEquals(cast1.sourceType, cast2.sourceType)) return false;
            if (!deepEquals(cast1.extra, cast2.extra)) return false;
            return true;
        }

        if (com.lorrenia.chatlib.chat.component.GroupGameRulesComponent.Model.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.GroupGameRulesComponent.Model cast1 = ((com.lorrenia.chatlib.chat.component.GroupGameRulesComponent.Model)o1);
            com.lorrenia.chatlib.chat.component.GroupGameRulesComponent.Model cast2 = ((com.lorrenia.chatlib.chat.component.GroupGameRulesComponent.Model)o2);
            if (!deepEquals(cast1.title, cast2.title)) return false;
            if (!deepEquals(cast1.rules, cast2.rules)) return false;
            return true;
        }

        if (com.lorrenia.chatlib.chat.component.gift.ChatGiftComponent.Model.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.gift.ChatGiftComponent.Model cast1 = ((com.lorrenia.chatlib.chat.component.gift.ChatGiftComponent.Model)o1);
            com.lorrenia.chatlib.chat.component.gift.ChatGiftComponent.Model cast2 = ((com.lorrenia.chatlib.chat.component.gift.ChatGiftComponent.Model)o2);
            if (cast1.isSelf != cast2.isSelf) return false;
            if (cast1.giftId != cast2.giftId) return false;
            if (!deepEquals(cast1.giftName, cast2.giftName)) return false;
            if (cast1.giftCount != cast2.giftCount) return false;
            if (cast1.gold != cast2.gold) return false;
            if (!deepEquals(cast1.giftIcon, cast2.giftIcon)) return false;
            if (!deepEquals(cast1.receiverName, cast2.receiverName)) return false;
            if (cast1.comboCount != cast2.comboCount) return false;
            if (cast1.giftType != cast2.giftType) return false;
            return true;
        }

        if (com.lorrenia.chatlib.connect.ConnectionStateComponent.Model.class.equals(clazz)) {
            com.lorrenia.chatlib.connect.ConnectionStateComponent.Model cast1 = ((com.lorrenia.chatlib.connect.ConnectionStateComponent.Model)o1);
            com.lorrenia.chatlib.connect.ConnectionStateComponent.Model cast2 = ((com.lorrenia.chatlib.connect.ConnectionStateComponent.Model)o2);
            if (cast1.state != cast2.state) return false;
            return true;
        }

        if (com.lorrenia.chatlib.inbox.impl.InboxItemModel.class.equals(clazz)) {
            com.lorrenia.chatlib.inbox.impl.InboxItemModel cast1 = ((com.lorrenia.chatlib.inbox.impl.InboxItemModel)o1);
            com.lorrenia.chatlib.inbox.impl.InboxItemModel cast2 = ((com.lorrenia.chatlib.inbox.impl.InboxItemModel)o2);
            if (cast1.isTop != cast2.isTop) return false;
            if (!deepEquals(cast1.unreadCount, cast2.unreadCount)) return false;
            if (!deepEquals(cast1.title, cast2.title)) return false;
            if (!deepEquals(cast1.time, cast2.time)) return false;
            return true;
        }

        if (com.lorrenia.chatlib.chat.component.text.TextCellComponent.Model.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.text.TextCellComponent.Model cast1 = ((com.lorrenia.chatlib.chat.component.text.TextCellComponent.Model)o1);
            com.lorrenia.chatlib.chat.component.text.TextCellComponent.Model cast2 = ((com.lorrenia.chatlib.chat.component.text.TextCellComponent.Model)o2);
            if (cast1.isSelf != cast2.isSelf) return false;
            if (!deepEquals(cast1.text, cast2.text)) return false;
            if (!deepEquals(cast1.translatedText, cast2.translatedText)) return false;
            if (cast1.showTranslation != cast2.showTranslation) return false;
            return true;
        }

        if (com.lorrenia.chatlib.chat.component.system.ChatNotificationMessageComponent.NotificationModel.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.system.ChatNotificationMessageComponent.NotificationModel cast1 = ((com.lorrenia.chatlib.chat.component.system.ChatNotificationMessageComponent.NotificationModel)o1);
            com.lorrenia.chatlib.chat.component.system.ChatNotificationMessageComponent.NotificationModel cast2 = ((com.lorrenia.chatlib.chat.component.system.ChatNotificationMessageComponent.NotificationModel)o2);
            if (!deepEquals(cast1.title, cast2.title)) return false;
            if (!deepEquals(cast1.content, cast2.content)) return false;
            if (!deepEquals(cast1.icon, cast2.icon)) return false;
            if (!deepEquals(cast1.actionText, cast2.actionText)) return false;
            if (!deepEquals(cast1.link, cast2.link)) return false;
            if (cast1.isClickable != cast2.isClickable) return false;
            return true;
        }

        if (com.lorrenia.chatlib.chat.component.system.ChatFamilyNewerComponent.Model.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.system.ChatFamilyNewerComponent.Model cast1 = ((com.lorrenia.chatlib.chat.component.system.ChatFamilyNewerComponent.Model)o1);
            com.lorrenia.chatlib.chat.component.system.ChatFamilyNewerComponent.Model cast2 = ((com.lorrenia.chatlib.chat.component.system.ChatFamilyNewerComponent.Model)o2);
            if (!deepEquals(cast1.userId, cast2.userId)) return false;
            if (!deepEquals(cast1.avatar, cast2.avatar)) return false;
            if (!deepEquals(cast1.name, cast2.name)) return false;
            if (!deepEquals(cast1.roleName, cast2.roleName)) return false;
            if (!deepEquals(cast1.content, cast2.content)) return false;
            return true;
        }

        if (com.lorrenia.chatlib.chat.model.MessageModel.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.model.MessageModel cast1 = ((com.lorrenia.chatlib.chat.model.MessageModel)o1);
            com.lorrenia.chatlib.chat.model.MessageModel cast2 = ((com.lorrenia.chatlib.chat.model.MessageModel)o2);
            // messageId and messageTime are primitives compared with !=. The remaining fields,
            // isGroup included, go through d.
            if (cast1.messageId != cast2.messageId) return false;
            if (cast1.messageTime != cast2.messageTime) return false;
            if (!deepEquals(cast1.senderIMId, cast2.senderIMId)) return false;
            if (!deepEquals(cast1.senderName, cast2.senderName)) return false;
            if (!deepEquals(cast1.status, cast2.status)) return false;
            if (!deepEquals(cast1.userAvatar, cast2.userAvatar)) return false;
            if (!deepEquals(cast1.senderId, cast2.senderId)) return false;
            if (!deepEquals(cast1.targetId, cast2.targetId)) return false;
            // isGroup is a reference, so after the class check in d it ends at the equals fallback
            // in b.
            if (!deepEquals(cast1.isGroup, cast2.isGroup)) return false;
            if (!deepEquals(cast1.conversationType, cast2.conversationType)) return false;
            return true;
        }

        if (com.lorrenia.chatlib.chat.component.FamilyInfoInviteComponent.Model.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.FamilyInfoInviteComponent.Model cast1 = ((com.lorrenia.chatlib.chat.component.FamilyInfoInviteComponent.Model)o1);
            com.lorrenia.chatlib.chat.component.FamilyInfoInviteComponent.Model cast2 = ((com.lorrenia.chatlib.chat.component.FamilyInfoInviteComponent.Model)o2);
            if (cast1.canInvite != cast2.canInvite) return false;
            return true;
        }

        if (com.lorrenia.chatlib.chat.component.FamilyInfoMemberComponent.Model.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.FamilyInfoMemberComponent.Model cast1 = ((com.lorrenia.chatlib.chat.component.FamilyInfoMemberComponent.Model)o1);
            com.lorrenia.chatlib.chat.component.FamilyInfoMemberComponent.Model cast2 = ((com.lorrenia.chatlib.chat.component.FamilyInfoMemberComponent.Model)o2);
            if (!deepEquals(cast1.userId, cast2.userId)) return false;
            if (!deepEquals(cast1.avatar, cast2.avatar)) return false;
            if (!deepEquals(cast1.name, cast2.name)) return false;
            return true;
        }

        if (com.lorrenia.chatlib.chat.model.SelectMessageModel.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.model.SelectMessageModel cast1 = ((com.lorrenia.chatlib.chat.model.SelectMessageModel)o1);
            com.lorrenia.chatlib.chat.model.SelectMessageModel cast2 = ((com.lorrenia.chatlib.chat.model.SelectMessageModel)o2);
            if (cast1.isSelected != cast2.isSelected) return false;
            return true;
        }

        if (com.lorrenia.chatlib.chat.component.CreateSmallFamilyGroupComponent.GroupModel.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.CreateSmallFamilyGroupComponent.GroupModel cast1 = ((com.lorrenia.chatlib.chat.component.CreateSmallFamilyGroupComponent.GroupModel)o1);
            com.lorrenia.chatlib.chat.component.CreateSmallFamilyGroupComponent.GroupModel cast2 = ((com.lorrenia.chatlib.chat.component.CreateSmallFamilyGroupComponent.GroupModel)o2);
            if (!deepEquals(cast1.name, cast2.name)) return false;
            if (!deepEquals(cast1.avatar, cast2.avatar)) return false;
            if (!deepEquals(cast1.description, cast2.description)) return false;
            if (!deepEquals(cast1.memberCount, cast2.memberCount)) return false;
            if (!deepEquals(cast1.maxMemberCount, cast2.maxMemberCount)) return false;
            if (!deepEquals(cast1.familyId, cast2.familyId)) return false;
            return true;
        }

        if (com.lorrenia.chatlib.chat.component.voice.ChatVoiceCellComponent.VoiceModel.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.voice.ChatVoiceCellComponent.VoiceModel cast1 = ((com.lorrenia.chatlib.chat.component.voice.ChatVoiceCellComponent.VoiceModel)o1);
            com.lorrenia.chatlib.chat.component.voice.ChatVoiceCellComponent.VoiceModel cast2 = ((com.lorrenia.chatlib.chat.component.voice.ChatVoiceCellComponent.VoiceModel)o2);
            if (!deepEquals(cast1.uri, cast2.uri)) return false;
            // duration, progress and size are primitives compared with !=. uri and missive go
            // through d.
            if (cast1.duration != cast2.duration) return false;
            if (cast1.progress != cast2.progress) return false;
            if (cast1.isPlaying != cast2.isPlaying) return false;
            if (cast1.size != cast2.size) return false;
            if (!deepEquals(cast1.missive, cast2.missive)) return false;
            return true;
        }

        if (com.lorrenia.chatlib.chat.component.system.ChatFamilyJoinGuideComponent.GuideModel.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.system.ChatFamilyJoinGuideComponent.GuideModel cast1 = ((com.lorrenia.chatlib.chat.component.system.ChatFamilyJoinGuideComponent.GuideModel)o1);
            com.lorrenia.chatlib.chat.component.system.ChatFamilyJoinGuideComponent.GuideModel cast2 = ((com.lorrenia.chatlib.chat.component.system.ChatFamilyJoinGuideComponent.GuideModel)o2);
            if (!deepEquals(cast1.familyId, cast2.familyId)) return false;
            if (cast1.time != cast2.time) return false;
            if (cast1.hasJoined != cast2.hasJoined) return false;
            return true;
        }

        if (com.lorrenia.chatlib.create.ChatUserIntroWithCheckComponent.Model.class.equals(clazz)) {
            com.lorrenia.chatlib.create.ChatUserIntroWithCheckComponent.Model cast1 = ((com.lorrenia.chatlib.create.ChatUserIntroWithCheckComponent.Model)o1);
            com.lorrenia.chatlib.create.ChatUserIntroWithCheckComponent.Model cast2 = ((com.lorrenia.chatlib.create.ChatUserIntroWithCheckComponent.Model)o2);
            if (!deepEquals(cast1.avatar, cast2.avatar)) return false;
            if (!deepEquals(cast1.name, cast2.name)) return false;
            if (!deepEquals(cast1.description, cast2.description)) return false;
            if (!deepEquals(cast1.verifiedInfo, cast2.verifiedInfo)) return false;
            if (cast1.isChecked != cast2.isChecked) return false;
            return true;
        }

        if (com.lorrenia.chatlib.create.CreateConversationComponent.Model.class.equals(clazz)) {
            com.lorrenia.chatlib.create.CreateConversationComponent.Model cast1 = ((com.lorrenia.chatlib.create.CreateConversationComponent.Model)o1);
            com.lorrenia.chatlib.create.CreateConversationComponent.Model cast2 = ((com.lorrenia.chatlib.create.CreateConversationComponent.Model)o2);
            if (!deepEquals(cast1.avatar, cast2.avatar)) return false;
            if (!deepEquals(cast1.name, cast2.name)) return false;
            if (!deepEquals(cast1.description, cast2.description)) return false;
            if (!deepEquals(cast1.verifiedInfo, cast2.verifiedInfo)) return false;
            if (cast1.isSelected != cast2.isSelected) return false;
            if (cast1.isEnabled != cast2.isEnabled) return false;
            return true;
        }

        if (com.lorrenia.chatlib.chat.component.image.ChatImageCellComponent.ImageModel.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.image.ChatImageCellComponent.ImageModel cast1 = ((com.lorrenia.chatlib.chat.component.image.ChatImageCellComponent.ImageModel)o1);
            com.lorrenia.chatlib.chat.component.image.ChatImageCellComponent.ImageModel cast2 = ((com.lorrenia.chatlib.chat.component.image.ChatImageCellComponent.ImageModel)o2);
            if (!deepEquals(cast1.uri, cast2.uri)) return false;
            if (!deepEquals(cast1.imageUrl, cast2.imageUrl)) return false;
            if (!deepEquals(cast1.thumbnailUrl, cast2.thumbnailUrl)) return false;
            if (!deepEquals(cast1.width, cast2.width)) return false;
            if (!deepEquals(cast1.height, cast2.height)) return false;
            return true;
        }

        if (com.lorrenia.chatlib.chat.component.profile.UserProfileComponent.Model.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.profile.UserProfileComponent.Model cast1 = ((com.lorrenia.chatlib.chat.component.profile.UserProfileComponent.Model)o1);
            com.lorrenia.chatlib.chat.component.profile.UserProfileComponent.Model cast2 = ((com.lorrenia.chatlib.chat.component.profile.UserProfileComponent.Model)o2);
            if (!deepEquals(cast1.userId, cast2.userId)) return false;
            if (!deepEquals(cast1.avatar, cast2.avatar)) return false;
            if (!deepEquals(cast1.name, cast2.name)) return false;
            if (!deepEquals(cast1.level, cast2.level)) return false;
            if (!deepEquals(cast1.signature, cast2.signature)) return false;
            if (!deepEquals(cast1.location, cast2.location)) return false;
            if (!deepEquals(cast1.birthday, cast2.birthday)) return false;
            if (!deepEquals(cast1.backgroundUrl, cast2.backgroundUrl)) return false;
            // tags goes through d. If it is a List, element order counts.
            if (!deepEquals(cast1.tags, cast2.tags)) return false;
            if (!deepEquals(cast1.family, cast2.family)) return false;
            if (cast1.isFollowed != cast2.isFollowed) return false;
            return true;
        }

        if (com.lorrenia.chatlib.chat.component.FamilyInfoRemoveComponent.Model.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.FamilyInfoRemoveComponent.Model cast1 = ((com.lorrenia.chatlib.chat.component.FamilyInfoRemoveComponent.Model)o1);
            com.lorrenia.chatlib.chat.component.FamilyInfoRemoveComponent.Model cast2 = ((com.lorrenia.chatlib.chat.component.FamilyInfoRemoveComponent.Model)o2);
            if (cast1.canRemove != cast2.canRemove) return false;
            return true;
        }

        if (com.lorrenia.chatlib.request.ChatRequestComponent.Model.class.equals(clazz)) {
            com.lorrenia.chatlib.request.ChatRequestComponent.Model cast1 = ((com.lorrenia.chatlib.request.ChatRequestComponent.Model)o1);
            com.lorrenia.chatlib.request.ChatRequestComponent.Model cast2 = ((com.lorrenia.chatlib.request.ChatRequestComponent.Model)o2);
            if (!deepEquals(cast1.avatar, cast2.avatar)) return false;
            if (cast1.isVerified != cast2.isVerified) return false;
            if (!deepEquals(cast1.name, cast2.name)) return false;
            if (!deepEquals(cast1.content, cast2.content)) return false;
            if (cast1.time != cast2.time) return false;
            if (!deepEquals(cast1.title, cast2.title)) return false;
            if (cast1.isHandled != cast2.isHandled) return false;
            if (!deepEquals(cast1.targetId, cast2.targetId)) return false;
            if (!deepEquals(cast1.status, cast2.status)) return false;
            return true;
        }

        if (com.lorrenia.chatlib.chat.component.FamilyJoinTypeComponent.Model.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.FamilyJoinTypeComponent.Model cast1 = ((com.lorrenia.chatlib.chat.component.FamilyJoinTypeComponent.Model)o1);
            com.lorrenia.chatlib.chat.component.FamilyJoinTypeComponent.Model cast2 = ((com.lorrenia.chatlib.chat.component.FamilyJoinTypeComponent.Model)o2);
            if (!deepEquals(cast1.joinType, cast2.joinType)) return false;
            if (!deepEquals(cast1.currentType, cast2.currentType)) return false;
            return true;
        }

        if (com.lorrenia.chatlib.inbox.InboxConversationComponent.Model.class.equals(clazz)) {
            com.lorrenia.chatlib.inbox.InboxConversationComponent.Model cast1 = ((com.lorrenia.chatlib.inbox.InboxConversationComponent.Model)o1);
            com.lorrenia.chatlib.inbox.InboxConversationComponent.Model cast2 = ((com.lorrenia.chatlib.inbox.InboxConversationComponent.Model)o2);
            if (!deepEquals(cast1.conversationType, cast2.conversationType)) return false;
            if (!deepEquals(cast1.unreadCount, cast2.unreadCount)) return false;
            if (!deepEquals(cast1.title, cast2.title)) return false;
            if (!deepEquals(cast1.content, cast2.content)) return false;
            if (!deepEquals(cast1.conversationInfo, cast2.conversationInfo)) return false;
            if (!deepEquals(cast1.time, cast2.time)) return false;
            // isTop and status are primitives here, compared with !=. They match the 2335/1214 and
            // × 1000 terms in e.
            if (cast1.isTop != cast2.isTop) return false;
            if (cast1.status != cast2.status) return false;
            if (!deepEquals(cast1.mentionCount, cast2.mentionCount)) return false;
            return true;
        }

        if (com.lorrenia.chatlib.chat.component.activity.ChatActivityComponent.ChatActivityModel.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.activity.ChatActivityComponent.ChatActivityModel cast1 = ((com.lorrenia.chatlib.chat.component.activity.ChatActivityComponent.ChatActivityModel)o1);
            com.lorrenia.chatlib.chat.component.activity.ChatActivityComponent.ChatActivityModel cast2 = ((com.lorrenia.chatlib.chat.component.activity.ChatActivityComponent.ChatActivityModel)o2);
            if (cast1.activityId != cast2.activityId) return false;
            if (cast1.startTime != cast2.startTime) return false;
            if (!deepEquals(cast1.title, cast2.title)) return false;
            if (!deepEquals(cast1.description, cast2.description)) return false;
            if (!deepEquals(cast1.cover, cast2.cover)) return false;
            if (!deepEquals(cast1.link, cast2.link)) return false;
            if (cast1.status != cast2.status) return false;
            if (!deepEquals(cast1.buttonText, cast2.buttonText)) return false;
            if (!deepEquals(cast1.rewardText, cast2.rewardText)) return false;
            if (!deepEquals(cast1.extra, cast2.extra)) return false;
            if (cast1.type != cast2.type) return false;
            if (cast1.joinCount != cast2.joinCount) return false;
            if (!deepEquals(cast1.creatorName, cast2.creatorName)) return false;
            if (!deepEquals(cast1.creatorAvatar, cast2.creatorAvatar)) return false;
            if (cast1.endTime != cast2.endTime) return false;
            if (cast1.createTime != cast2.createTime) return false;
            return true;
        }

        // Fallback for any class without a branch, including the String and boxed values reached
        // from the reference-field checks above. o1 is non-null when d is the caller. A direct
        // caller passing a null o1 gets a NullPointerException here.
        return o1.equals(o2);

    }

}
