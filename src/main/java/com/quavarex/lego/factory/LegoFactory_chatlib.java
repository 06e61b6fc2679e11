/*
 * Gives a fixed set of chat model classes three operations: fieldValue reads one chosen field or
 * getter, hashByClass adds chosen fields up into a double, and equalsByClass compares those fields
 * pair by pair. Each of the three picks its branch with an if chain of exact Class equality.
 * hashOf and deepEquals are the entry points that supply the runtime class, and deepEquals first
 * settles identity, nulls, class mismatch, Lists and arrays. deepEquals is also called for every
 * reference field that equalsByClass compares, so the two methods recurse into each other through
 * nested models. For every class handled by both hashByClass and equalsByClass, the two branches
 * read the same fields, and for each such class that fieldValue also handles, the field it returns
 * is not among them. The class holds no fields, so calls need no order and share no state.
 */
package com.quavarex.lego.factory;

import com.quavarex.lego.FieldHasher;

/**
 * Silences every compiler warning for the class, which covers its raw Class and List types and the
 * unchecked casts in the branches below.
 */
@SuppressWarnings("all")
public final class LegoFactory_chatlib implements FieldHasher {

    /**
     * Builds a new array on each call, so a caller that edits the returned array does not change
     * what later calls see. Being listed here does not give a class a branch elsewhere: TimeItem,
     * for example, is listed but equalsByClass has no branch for it and compares two of them with
     * their own equals.
     */
    @Override
    public Class[] supportedClasses() {
        return new Class[] {
            com.lorrenia.chatlib.chat.component.base.BaseCellComponent.CellModel.class,
            com.lorrenia.chatlib.request.ChatGroupInviteComponent.InviteModel.class,
            com.lorrenia.chatlib.chat.component.system.ChatTimeComponent.TimeItem.class,
            com.lorrenia.chatlib.chat.component.profile.GroupProfileComponent.ProfileModel.class,
            com.lorrenia.chatlib.chat.component.gift.SelfChatGiftComponent.SelfGiftModel.class,
            com.lorrenia.chatlib.inbox.stranger.InboxStrangerMessageEntranceComponent.Item2.class,
            com.lorrenia.chatlib.chat.component.sendstatus.ShareCellComponent2.ShareModel.class,
            com.lorrenia.chatlib.chat.component.GroupGameRulesComponent.RulesModel.class,
            com.lorrenia.chatlib.chat.component.gift.ChatGiftComponent.GiftMessageModel.class,
            com.lorrenia.chatlib.connect.ConnectionStateComponent.ConnectionStateModel.class,
            com.lorrenia.chatlib.inbox.impl.InboxItemModel.class,
            com.lorrenia.chatlib.chat.component.text.TextCellComponent.TextCellData.class,
            com.lorrenia.chatlib.view.GroupSayHelloView.SayHelloItem.class,
            com.lorrenia.chatlib.chat.component.recording.RecordingShareComponent.ShareRecordingModel.class,
            com.lorrenia.chatlib.chat.component.system.ChatNotificationMessageComponent.NotificationItem.class,
            com.lorrenia.chatlib.chat.component.system.ChatFamilyNewerComponent.NewerMessageModel.class,
            com.lorrenia.chatlib.chat.model.MessageModel.class,
            com.lorrenia.chatlib.chat.component.voice.ChatVoiceCellComponent.VoiceCellModel.class,
            com.lorrenia.chatlib.chat.component.FamilyInfoInviteComponent.InviteModel.class,
            com.lorrenia.chatlib.chat.component.FamilyInfoMemberComponent.MemberModel.class,
            com.lorrenia.chatlib.inbox.InboxChatRequestComponent.ChatRequestItem.class,
            com.lorrenia.chatlib.chat.model.SelectMessageModel.class,
            com.lorrenia.chatlib.chat.component.CreateSmallFamilyGroupComponent.FamilyGroupModel.class, 
            com.lorrenia.chatlib.chat.component.voice.ChatVoiceCellComponent.VoiceModel.class,
            com.lorrenia.chatlib.chat.component.system.ChatFamilyJoinGuideComponent.FamilyJoinModel.class,
            com.lorrenia.chatlib.create.ChatUserIntroWithCheckComponent.Model.class,
            com.lorrenia.chatlib.chat.component.SmallFamilyGroupMemberItemComponent.MemberItem.class,
            com.lorrenia.chatlib.chat.component.ChatGroupLiveComponent.GroupLiveModel2.class,
            com.lorrenia.chatlib.create.CreateConversationComponent.Model.class,
            com.lorrenia.chatlib.chat.component.system.ChatInfoComponent.InfoItem.class,
            com.lorrenia.chatlib.chat.component.image.ChatImageCellComponent.ImageMessageModel.class,
            com.lorrenia.chatlib.chat.component.profile.UserProfileComponent.UserCardModel.class,
            com.lorrenia.chatlib.inbox.recall.InboxRecallEntranceComponent.RecallItemModel.class,
            com.lorrenia.chatlib.chat.component.FamilyInfoRemoveComponent.RemoveModel.class,
            com.lorrenia.chatlib.chat.component.FakeTextCellComponent.FakeTextMessage.class,
            com.lorrenia.chatlib.request.ChatRequestComponent.Model.class,
            com.lorrenia.chatlib.chat.component.FamilyJoinTypeComponent.JoinTypeModel.class,
            com.lorrenia.chatlib.inbox.InboxConversationComponent.ConversationItem.class,
            com.lorrenia.chatlib.chat.component.activity.ChatActivityComponent.ChatActivityModel.class,
            com.lorrenia.chatlib.chat.component.CreateSmallFamilyGroupTitleComponent.TitleModel.class
        };

    }

    /**
     * Returns one field or getter value of target, chosen by clazz. target must be an instance of
     * clazz because each branch casts it: a mismatched pair throws ClassCastException, and a null
     * target throws NullPointerException as soon as a branch matches and reads from it. A
     * primitive field comes back boxed, because the return type is Object. The chain is tested top
     * down and returns at the first match.
     */
    @Override
    public Object fieldValue(Object target, Class clazz) {
        // Class.equals compares Class objects by identity, so a subclass of FakeTextMessage
        // matches no branch here and ends with null.
        if (com.lorrenia.chatlib.chat.component.FakeTextCellComponent.FakeTextMessage.class.equals(clazz)) {
            // FakeTextMessage has no branch in hashByClass or equalsByClass, so hashing one gives
            // -1 and comparing two falls back to their own equals.
            return ((com.lorrenia.chatlib.chat.component.FakeTextCellComponent.FakeTextMessage) target).cellMessageId;

        }

        if (com.lorrenia.chatlib.chat.component.system.ChatInfoComponent.InfoItem.class.equals(clazz)) {
            // InfoItem has no branch in hashByClass or equalsByClass either, so text is the only
            // field of it that this class reads.
            return ((com.lorrenia.chatlib.chat.component.system.ChatInfoComponent.InfoItem) target).text;

        }

        if (com.lorrenia.chatlib.chat.component.system.ChatNotificationMessageComponent.NotificationItem.class.equals(clazz)) {
            // messageId is not among the fields that hashByClass adds up or equalsByClass compares
            // for NotificationItem, so two items that differ only in messageId hash and compare
            // alike.
            return ((com.lorrenia.chatlib.chat.component.system.ChatNotificationMessageComponent.NotificationItem) target).messageId;

        }

        if (com.lorrenia.chatlib.chat.component.system.ChatTimeComponent.TimeItem.class.equals(clazz)) {
            // TimeItem is handled only here and in the supported list. Its hash is -1 and its
            // equality is its own equals.
            return ((com.lorrenia.chatlib.chat.component.system.ChatTimeComponent.TimeItem) target).text;

        }

        if (com.lorrenia.chatlib.chat.component.voice.ChatVoiceCellComponent.VoiceCellModel.class.equals(clazz)) {
            // position belongs to VoiceCellModel, while the hash and equality branches handle
            // VoiceModel, a different nested class of the same component, and have no branch for
            // VoiceCellModel.
            return ((com.lorrenia.chatlib.chat.component.voice.ChatVoiceCellComponent.VoiceCellModel) target).position;

        }

        if (com.lorrenia.chatlib.chat.component.image.ChatImageCellComponent.ImageMessageModel.class.equals(clazz)) {
            // initialMessageId is not among the five fields that hashByClass and equalsByClass
            // read for ImageMessageModel, so it does not affect either result.
            return ((com.lorrenia.chatlib.chat.component.image.ChatImageCellComponent.ImageMessageModel) target).initialMessageId;

        }

        if (com.lorrenia.chatlib.chat.component.sendstatus.ShareCellComponent2.ShareModel.class.equals(clazz)) {
            // msgId is outside the twelve fields that the ShareModel hash and equality branches
            // read.
            return ((com.lorrenia.chatlib.chat.component.sendstatus.ShareCellComponent2.ShareModel) target).msgId;

        }

        if (com.lorrenia.chatlib.chat.component.ChatGroupLiveComponent.GroupLiveModel2.class.equals(clazz)) {
            // GroupLiveModel2 has no branch in hashByClass or equalsByClass, so liveModel is the
            // only thing this class reads from it.
            return ((com.lorrenia.chatlib.chat.component.ChatGroupLiveComponent.GroupLiveModel2) target).liveModel;

        }

        if (com.lorrenia.chatlib.chat.component.CreateSmallFamilyGroupComponent.FamilyGroupModel.class.equals(clazz)) {
            // groupId is not among the six text fields that the FamilyGroupModel hash and equality
            // branches use.
            return ((com.lorrenia.chatlib.chat.component.CreateSmallFamilyGroupComponent.FamilyGroupModel) target).groupId;

        }

        if (com.lorrenia.chatlib.chat.component.CreateSmallFamilyGroupTitleComponent.TitleModel.class.equals(clazz)) {
            // TitleModel appears only here among the three dispatching methods. Its hash is -1 and
            // its equality is its own equals.
            return ((com.lorrenia.chatlib.chat.component.CreateSmallFamilyGroupTitleComponent.TitleModel) target).title;

        }

        if (com.lorrenia.chatlib.chat.component.FamilyJoinTypeComponent.JoinTypeModel.class.equals(clazz)) {
            // joinTitle is neither of the two fields, selectedType and joinType, that the
            // JoinTypeModel hash and equality branches read.
            return ((com.lorrenia.chatlib.chat.component.FamilyJoinTypeComponent.JoinTypeModel) target).joinTitle;
        }

        if (com.lorrenia.chatlib.chat.component.SmallFamilyGroupMemberItemComponent.MemberItem.class.equals(clazz)) {
            // MemberItem has no hash or equality branch, so uniqueKey is the only field this class
            // reads from it.
            return ((com.lorrenia.chatlib.chat.component.SmallFamilyGroupMemberItemComponent.MemberItem) target).uniqueKey;
        }

        if (com.lorrenia.chatlib.chat.component.SmallFamilyGroupMemberItemComponent.MemberItem.class.equals(clazz)) {
            return ((com.lorrenia.chatlib.chat.component.SmallFamilyGroupMemberItemComponent.MemberItem) target).member;
        }

        if (com.lorrenia.chatlib.chat.component.profile.GroupProfileComponent.ProfileModel.class.equals(clazz)) {
            // ProfileModel is read through the getPosition getter here, while its hash and
            // equality depend only on the group field.
            return ((com.lorrenia.chatlib.chat.component.profile.GroupProfileComponent.ProfileModel) target).getPosition();
        }

        if (com.lorrenia.chatlib.chat.component.profile.UserProfileComponent.UserCardModel.class.equals(clazz)) {
            // getInitialHash is the model's own getter and plays no part in hashByClass, which
            // computes its own sum from ten other getters of UserCardModel.
            return ((com.lorrenia.chatlib.chat.component.profile.UserProfileComponent.UserCardModel) target).getInitialHash();

        }

        if (com.lorrenia.chatlib.chat.component.text.TextCellComponent.TextCellData.class.equals(clazz)) {
            // cellMessageId is outside the four fields that the TextCellData hash and equality
            // branches read. Two cells with the same text and flags but different ids are
            // therefore equal there.
            return ((com.lorrenia.chatlib.chat.component.text.TextCellComponent.TextCellData) target).cellMessageId;

        }

        if (com.lorrenia.chatlib.chat.component.activity.ChatActivityComponent.ChatActivityModel.class.equals(clazz)) {
            // getActivityMessageId is not among the sixteen getters that the ChatActivityModel
            // hash and equality branches call.
            return ((com.lorrenia.chatlib.chat.component.activity.ChatActivityComponent.ChatActivityModel) target).getActivityMessageId();

        }

        if (com.lorrenia.chatlib.chat.component.recording.RecordingShareComponent.ShareRecordingModel.class.equals(clazz)) {
            // ShareRecordingModel has no hash or equality branch, so msgId is the only field of it
            // read in this class.
            return ((com.lorrenia.chatlib.chat.component.recording.RecordingShareComponent.ShareRecordingModel) target).msgId;

        }

        if (com.lorrenia.chatlib.chat.component.gift.ChatGiftComponent.GiftMessageModel.class.equals(clazz)) {
            // cachedMessageId is not compared or hashed by the GiftMessageModel branches, which
            // read the receiver, gift and animation fields only.
            return ((com.lorrenia.chatlib.chat.component.gift.ChatGiftComponent.GiftMessageModel) target).cachedMessageId;

        }

        if (com.lorrenia.chatlib.view.GroupSayHelloView.SayHelloItem.class.equals(clazz)) {
            return ((com.lorrenia.chatlib.view.GroupSayHelloView.SayHelloItem) target).text;

        }

        if (com.lorrenia.chatlib.inbox.stranger.InboxStrangerMessageEntranceComponent.Item2.class.equals(clazz)) {
            // Item2 is read through the legoIndex field directly, while RecallItemModel just below
            // goes through its getLegoIndex getter.
            return ((com.lorrenia.chatlib.inbox.stranger.InboxStrangerMessageEntranceComponent.Item2) target).legoIndex;

        }

        if (com.lorrenia.chatlib.inbox.recall.InboxRecallEntranceComponent.RecallItemModel.class.equals(clazz)) {
            return ((com.lorrenia.chatlib.inbox.recall.InboxRecallEntranceComponent.RecallItemModel) target).getLegoIndex();

        }

        if (com.lorrenia.chatlib.inbox.InboxChatRequestComponent.ChatRequestItem.class.equals(clazz)) {
            // ChatRequestItem has no hash or equality branch, so viewType is the only value taken
            // from it.
            return ((com.lorrenia.chatlib.inbox.InboxChatRequestComponent.ChatRequestItem) target).viewType;

        }

        if (com.lorrenia.chatlib.inbox.InboxConversationComponent.ConversationItem.class.equals(clazz)) {
            // targetId is not among the nine fields that the ConversationItem hash and equality
            // branches read. Two items for different targets with equal content therefore hash and
            // compare alike.
            return ((com.lorrenia.chatlib.inbox.InboxConversationComponent.ConversationItem) target).targetId;

        }

        if (com.lorrenia.chatlib.connect.ConnectionStateComponent.ConnectionStateModel.class.equals(clazz)) {
            // indexKey is not read by the ConnectionStateModel branches, which look only at state.
            return ((com.lorrenia.chatlib.connect.ConnectionStateComponent.ConnectionStateModel) target).indexKey;

        }

        if (com.lorrenia.chatlib.create.ChatUserIntroWithCheckComponent.Model.class.equals(clazz)) {
            // getId is not among the four getters and the checked flag that the hash and equality
            // branches read for this Model.
            return ((com.lorrenia.chatlib.create.ChatUserIntroWithCheckComponent.Model) target).getId();

        }

        if (com.lorrenia.chatlib.create.CreateConversationComponent.Model.class.equals(clazz)) {
            // getUserId is outside the six values that the CreateConversationComponent.Model hash
            // and equality branches read.
            return ((com.lorrenia.chatlib.create.CreateConversationComponent.Model) target).getUserId();

        }

        if (com.lorrenia.chatlib.request.ChatGroupInviteComponent.InviteModel.class.equals(clazz)) {
            // key is not among the eight fields that the ChatGroupInviteComponent.InviteModel
            // branches hash and compare.
            return ((com.lorrenia.chatlib.request.ChatGroupInviteComponent.InviteModel) target).key;

        }

        if (com.lorrenia.chatlib.request.ChatRequestComponent.Model.class.equals(clazz)) {
            // getEntityId is not among the nine values that the ChatRequestComponent.Model
            // branches hash and compare.
            return ((com.lorrenia.chatlib.request.ChatRequestComponent.Model) target).getEntityId();

        }

        // Several classes from f have no branch here and land here, for example
        // BaseCellComponent.CellModel, MessageModel and InboxItemModel. The null they get cannot be
        // told apart from a matching branch whose field was null.
        return null;

    }

    /**
     * Passes target's runtime class, so only an instance whose exact class has a branch in
     * hashByClass gets a field sum. An instance of a subclass of a handled model matches no branch
     * and gets -1. A null target returns 0 before hashByClass is called.
     */
    @Override
    public double hashOf(Object target) {
        if (target == null) return 0;
        return hashByClass(target, target.getClass());
    }

    /**
     * Adds one term per chosen field into a double. A non-null reference adds its hashCode, a null
     * reference adds 12345, a boolean adds 2335 when true and 1214 when false, and a number adds
     * itself times 1000. clazz must be target's class or a superclass of it, or the cast throws
     * ClassCastException. Passing a superclass selects that superclass's branch and reads only its
     * fields. Equal sums do not imply equal objects.
     */
    @Override
    public double hashByClass(Object target, Class clazz) {
        // A null target gives 0, as in hashOf, which differs from the -1 for an unmatched class. A
        // matched branch can also sum to 0, for example ConnectionStateModel with state 0.
        if (target == null) return 0;
        // Example: all six strings null and followShown false give 6 × 12345 + 1214 = 75284.
        if (com.lorrenia.chatlib.chat.component.system.ChatNotificationMessageComponent.NotificationItem.class.equals(clazz)) {
            // Adding int hashCodes into a double keeps the total exact. Seven terms, each within
            // the int range, stay far below the largest integer a double holds exactly, so nothing
            // wraps around the way an int sum would.
            double result = 0;
            com.lorrenia.chatlib.chat.component.system.ChatNotificationMessageComponent.NotificationItem cast = ((com.lorrenia.chatlib.chat.component.system.ChatNotificationMessageComponent.NotificationItem)target);
            // Addition ignores order, so title "a" with deeplink "b" gives the same sum as title
            // "b" with deeplink "a" (97 + 98 either way). equalsByClass still tells the two apart
            // at its first check.
            result += (cast.title == null) ? 12345 : cast.title.hashCode();
            result += (cast.deeplink == null) ? 12345 : cast.deeplink.hashCode();
            result += (cast.buttonText == null) ? 12345 : cast.buttonText.hashCode();
            result += (cast.buttonType == null) ? 12345 : cast.buttonType.hashCode();
            result += (cast.actionUrl == null) ? 12345 : cast.actionUrl.hashCode();
            result += (cast.minAndroidVersion == null) ? 12345 : cast.minAndroidVersion.hashCode();
            result += cast.followShown ? 2335 : 1214;
            return result;
        }

        // Example: uri null, progress 0, playState 0, read false, duration 3 and message null give
        // 12345 + 0 + 0 + 1214 + 3000 + 12345 = 28904.
        if (com.lorrenia.chatlib.chat.component.voice.ChatVoiceCellComponent.VoiceModel.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.voice.ChatVoiceCellComponent.VoiceModel cast = ((com.lorrenia.chatlib.chat.component.voice.ChatVoiceCellComponent.VoiceModel)target);
            result += (cast.uri == null) ? 12345 : cast.uri.hashCode();
            // progress * 1000 is evaluated in the field's own type and only then added into the
            // double sum. The same holds for every times-1000 term in this method.
            result += cast.progress * 1000;
            result += cast.playState * 1000;
            result += cast.read ? 2335 : 1214;
            result += cast.duration * 1000;
            result += (cast.message == null) ? 12345 : cast.message.hashCode();
            return result;
        }

        // Example: isInFamilyChatGroup true and roleName, familyTitleName and familyId all null
        // give 2335 + 3 × 12345 = 39370. familyId is null-checked, so it is a reference and adds
        // its hashCode, not a value times 1000.
        if (com.lorrenia.chatlib.chat.component.base.BaseCellComponent.CellModel.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.base.BaseCellComponent.CellModel cast = ((com.lorrenia.chatlib.chat.component.base.BaseCellComponent.CellModel)target);
            result += cast.isInFamilyChatGroup ? 2335 : 1214;
            result += (cast.roleName == null) ? 12345 : cast.roleName.hashCode();
            result += (cast.familyTitleName == null) ? 12345 : cast.familyTitleName.hashCode();
            result += (cast.familyId == null) ? 12345 : cast.familyId.hashCode();
            return result;
        }

        // familyId is scaled by 1000, so familyId 5 adds 5000 on top of the familyName and guideShown terms.
        if (com.lorrenia.chatlib.chat.component.system.ChatFamilyJoinGuideComponent.FamilyJoinModel.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.system.ChatFamilyJoinGuideComponent.FamilyJoinModel cast = ((com.lorrenia.chatlib.chat.component.system.ChatFamilyJoinGuideComponent.FamilyJoinModel)target);
            result += (cast.familyName == null) ? 12345 : cast.familyName.hashCode();
            result += cast.familyId * 1000;
            result += cast.guideShown ? 2335 : 1214;
            return result;
        }

        // All five strings null give 5 × 12345 = 61725. Each non-null string replaces its 12345
        // with its own hashCode.
        if (com.lorrenia.chatlib.chat.component.system.ChatFamilyNewerComponent.NewerMessageModel.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.system.ChatFamilyNewerComponent.NewerMessageModel cast = ((com.lorrenia.chatlib.chat.component.system.ChatFamilyNewerComponent.NewerMessageModel)target);
            result += (cast.title == null) ? 12345 : cast.title.hashCode();
            result += (cast.text == null) ? 12345 : cast.text.hashCode();
            result += (cast.buttonText == null) ? 12345 : cast.buttonText.hashCode();
            result += (cast.deeplink == null) ? 12345 : cast.deeplink.hashCode();
            result += (cast.actionUrl == null) ? 12345 : cast.actionUrl.hashCode();
            return result;
        }

        // height and width are null-checked like the strings, so they are references that add
        // their own hashCode rather than a value times 1000. All five null give 61725.
        if (com.lorrenia.chatlib.chat.component.image.ChatImageCellComponent.ImageMessageModel.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.image.ChatImageCellComponent.ImageMessageModel cast = ((com.lorrenia.chatlib.chat.component.image.ChatImageCellComponent.ImageMessageModel)target);
            result += (cast.height == null) ? 12345 : cast.height.hashCode();
            result += (cast.width == null) ? 12345 : cast.width.hashCode();
            result += (cast.imageUri == null) ? 12345 : cast.imageUri.hashCode();
            result += (cast.mediaUrl == null) ? 12345 : cast.mediaUrl.hashCode();
            result += (cast.localUrl == null) ? 12345 : cast.localUrl.hashCode();
            return result;
        }

        // Eleven reference terms and one boolean. With every reference null and showButton true,
        // the sum is 11 × 12345 + 2335 = 138130.
        if (com.lorrenia.chatlib.chat.component.sendstatus.ShareCellComponent2.ShareModel.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.sendstatus.ShareCellComponent2.ShareModel cast = ((com.lorrenia.chatlib.chat.component.sendstatus.ShareCellComponent2.ShareModel)target);
            result += (cast.ownerId == null) ? 12345 : cast.ownerId.hashCode();
            result += (cast.ownerAvatar == null) ? 12345 : cast.ownerAvatar.hashCode();
            result += (cast.ownerName == null) ? 12345 : cast.ownerName.hashCode();
            result += (cast.shareId == null) ? 12345 : cast.shareId.hashCode();
            result += (cast.shareTitle == null) ? 12345 : cast.shareTitle.hashCode();
            result += (cast.shareDesc == null) ? 12345 : cast.shareDesc.hashCode();
            result += (cast.shareImageUrl == null) ? 12345 : cast.shareImageUrl.hashCode();
            result += cast.showButton ? 2335 : 1214;
            result += (cast.actionButtonName == null) ? 12345 : cast.actionButtonName.hashCode();
            result += (cast.actionLink == null) ? 12345 : cast.actionLink.hashCode();
            result += (cast.featuresIconType == null) ? 12345 : cast.featuresIconType.hashCode();
            // getDescription() is called once for the null test and again for hashCode when it is
            // not null, and equalsByClass calls it on both objects too.
            result += (cast.getDescription() == null) ? 12345 : cast.getDescription().hashCode();
            return result;
        }

        // Example: all six strings null give 6 × 12345 = 74070. A non-null groupType adds its
        // hashCode like any other string here.
        if (com.lorrenia.chatlib.chat.component.CreateSmallFamilyGroupComponent.FamilyGroupModel.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.CreateSmallFamilyGroupComponent.FamilyGroupModel cast = ((com.lorrenia.chatlib.chat.component.CreateSmallFamilyGroupComponent.FamilyGroupModel)target);
            result += (cast.title == null) ? 12345 : cast.title.hashCode();
            result += (cast.image == null) ? 12345 : cast.image.hashCode();
            result += (cast.description == null) ? 12345 : cast.description.hashCode();
            result += (cast.buttonText == null) ? 12345 : cast.buttonText.hashCode();
            result += (cast.groupType == null) ? 12345 : cast.groupType.hashCode();
            result += (cast.actionType == null) ? 12345 : cast.actionType.hashCode();
            return result;
        }

        // familyGroup and disabled each add 2335 or 1214.
        if (com.lorrenia.chatlib.chat.component.FamilyInfoInviteComponent.InviteModel.class.equals(clazz)) {
            // Only three sums are possible: 2428 when both flags are false, 3549 when one is true,
            // and 4670 when both are. familyGroup true with disabled false gives the same sum as
            // the reverse, and only equalsByClass separates them.
            double result = 0;
            com.lorrenia.chatlib.chat.component.FamilyInfoInviteComponent.InviteModel cast = ((com.lorrenia.chatlib.chat.component.FamilyInfoInviteComponent.InviteModel)target);
            result += cast.familyGroup ? 2335 : 1214;
            result += cast.disabled ? 2335 : 1214;
            return result;
        }

        // All three strings null give 3 × 12345 = 37035. name "a" with the others null gives 97 +
        // 24690 = 24787.
        if (com.lorrenia.chatlib.chat.component.FamilyInfoMemberComponent.MemberModel.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.FamilyInfoMemberComponent.MemberModel cast = ((com.lorrenia.chatlib.chat.component.FamilyInfoMemberComponent.MemberModel)target);
            result += (cast.name == null) ? 12345 : cast.name.hashCode();
            result += (cast.imageUrl == null) ? 12345 : cast.imageUrl.hashCode();
            result += (cast.title == null) ? 12345 : cast.title.hashCode();
            return result;
        }

        // Only selected contributes, so the value is always 2335 or 1214.
        if (com.lorrenia.chatlib.chat.component.FamilyInfoRemoveComponent.RemoveModel.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.FamilyInfoRemoveComponent.RemoveModel cast = ((com.lorrenia.chatlib.chat.component.FamilyInfoRemoveComponent.RemoveModel)target);
            result += cast.selected ? 2335 : 1214;
            return result;
        }

        // selectedType and joinType are null-checked references. Both null give 24690.
        if (com.lorrenia.chatlib.chat.component.FamilyJoinTypeComponent.JoinTypeModel.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.FamilyJoinTypeComponent.JoinTypeModel cast = ((com.lorrenia.chatlib.chat.component.FamilyJoinTypeComponent.JoinTypeModel)target);
            result += (cast.selectedType == null) ? 12345 : cast.selectedType.hashCode();
            result += (cast.joinType == null) ? 12345 : cast.joinType.hashCode();
            return result;
        }

        // Example: title "a" and content null give 97 + 12345 = 12442, since "a".hashCode() is 97.
        if (com.lorrenia.chatlib.chat.component.GroupGameRulesComponent.RulesModel.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.GroupGameRulesComponent.RulesModel cast = ((com.lorrenia.chatlib.chat.component.GroupGameRulesComponent.RulesModel)target);
            result += (cast.title == null) ? 12345 : cast.title.hashCode();
            result += (cast.content == null) ? 12345 : cast.content.hashCode();
            return result;
        }

        // The value is 12345 or group's own hashCode. That type's hashCode alone decides
        // whether two of these models hash alike.
        if (com.lorrenia.chatlib.chat.component.profile.GroupProfileComponent.ProfileModel.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.profile.GroupProfileComponent.ProfileModel cast = ((com.lorrenia.chatlib.chat.component.profile.GroupProfileComponent.ProfileModel)target);
            result += (cast.group == null) ? 12345 : cast.group.hashCode();
            return result;
        }

        // Ten getter results, each null-checked and summed. All null give 10 × 12345 = 123450. A
        // non-null getter is called twice on its line, once for the test and once for hashCode.
        if (com.lorrenia.chatlib.chat.component.profile.UserProfileComponent.UserCardModel.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.profile.UserProfileComponent.UserCardModel cast = ((com.lorrenia.chatlib.chat.component.profile.UserProfileComponent.UserCardModel)target);
            result += (cast.getUserId() == null) ? 12345 : cast.getUserId().hashCode();
            result += (cast.getStageName() == null) ? 12345 : cast.getStageName().hashCode();
            result += (cast.getAvatarUrl() == null) ? 12345 : cast.getAvatarUrl().hashCode();
            result += (cast.getVerifiedType() == null) ? 12345 : cast.getVerifiedType().hashCode();
            result += (cast.getGender() == null) ? 12345 : cast.getGender().hashCode();
            result += (cast.getSignature() == null) ? 12345 : cast.getSignature().hashCode();
            result += (cast.getBirthDate() == null) ? 12345 : cast.getBirthDate().hashCode();
            result += (cast.getMaritalStatus() == null) ? 12345 : cast.getMaritalStatus().hashCode();
            // getPhotoUrls() adds that object's own hashCode. For a java.util.List that term
            // depends on element order, just as the List path in deepEquals compares by index.
            result += (cast.getPhotoUrls() == null) ? 12345 : cast.getPhotoUrls().hashCode();
            result += (cast.getFamily() == null) ? 12345 : cast.getFamily().hashCode();
            return result;
        }

        // Example: text null, supportsUrlJump true, extraJson null and needsAnimation false give
        // 12345 + 2335 + 12345 + 1214 = 28239.
        if (com.lorrenia.chatlib.chat.component.text.TextCellComponent.TextCellData.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.text.TextCellComponent.TextCellData cast = ((com.lorrenia.chatlib.chat.component.text.TextCellComponent.TextCellData)target);
            result += (cast.text == null) ? 12345 : cast.text.hashCode();
            result += cast.supportsUrlJump ? 2335 : 1214;
            result += (cast.extraJson == null) ? 12345 : cast.extraJson.hashCode();
            result += cast.needsAnimation ? 2335 : 1214;
            return result;
        }

        // Seven numeric fields are each scaled by 1000. For example, joinType 1 and showButton 2 add
        // 1000 and 2000.
        if (com.lorrenia.chatlib.chat.component.activity.ChatActivityComponent.ChatActivityModel.class.equals(clazz)) {
            // Nine reference getters and seven numeric ones. With every number 0 and every
            // reference null, the sum is 9 × 12345 = 111105.
            double result = 0;
            com.lorrenia.chatlib.chat.component.activity.ChatActivityComponent.ChatActivityModel cast = ((com.lorrenia.chatlib.chat.component.activity.ChatActivityComponent.ChatActivityModel)target);
            result += cast.getActivityId() * 1000;
            result += cast.getActivityCreateUserId() * 1000;
            result += (cast.getActivityCreateUserName() == null) ? 12345 : cast.getActivityCreateUserName().hashCode();
            result += (cast.getActivityCreateUserAvatar() == null) ? 12345 : cast.getActivityCreateUserAvatar().hashCode();
            result += (cast.getActivityImage() == null) ? 12345 : cast.getActivityImage().hashCode();
            result += (cast.getActivityTitle() == null) ? 12345 : cast.getActivityTitle().hashCode();
            result += cast.getActivitySubtitleType() * 1000;
            result += (cast.getActivitySubtitle() == null) ? 12345 : cast.getActivitySubtitle().hashCode();
            result += (cast.getCenterIcon() == null) ? 12345 : cast.getCenterIcon().hashCode();
            result += (cast.getMsgLink() == null) ? 12345 : cast.getMsgLink().hashCode();
            result += cast.getJoinType() * 1000;
            result += cast.getShowButton() * 1000;
            result += (cast.getButtonName() == null) ? 12345 : cast.getButtonName().hashCode();
            result += (cast.getButtonLink() == null) ? 12345 : cast.getButtonLink().hashCode();
            result += cast.getStartTime() * 1000;
            result += cast.getEndTime() * 1000;
            return result;
        }

        // Example: giftCount 3, the other four numbers 0, the three strings null and
        // needsAnimation false give 3000 + 3 × 12345 + 1214 = 41249.
        if (com.lorrenia.chatlib.chat.component.gift.ChatGiftComponent.GiftMessageModel.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.gift.ChatGiftComponent.GiftMessageModel cast = ((com.lorrenia.chatlib.chat.component.gift.ChatGiftComponent.GiftMessageModel)target);
            result += cast.receiverId * 1000;
            result += (cast.receiverName == null) ? 12345 : cast.receiverName.hashCode();
            result += cast.giftId * 1000;
            result += cast.canPlay * 1000;
            result += (cast.giftName == null) ? 12345 : cast.giftName.hashCode();
            result += (cast.giftIcon == null) ? 12345 : cast.giftIcon.hashCode();
            result += cast.giftCount * 1000;
            result += cast.starlight * 1000;
            result += cast.needsAnimation ? 2335 : 1214;
            return result;
        }

        // The value is 12345 or sendGiftInfo's own hashCode.
        if (com.lorrenia.chatlib.chat.component.gift.SelfChatGiftComponent.SelfGiftModel.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.component.gift.SelfChatGiftComponent.SelfGiftModel cast = ((com.lorrenia.chatlib.chat.component.gift.SelfChatGiftComponent.SelfGiftModel)target);
            result += (cast.sendGiftInfo == null) ? 12345 : cast.sendGiftInfo.hashCode();
            return result;
        }

        // With the three numbers 0 and all eight references null, the sum is 8 × 12345 = 98760,
        // and messageId 1 raises it by 1000. isGroup is null-checked, so it is a reference adding
        // its hashCode rather than 2335 or 1214.
        if (com.lorrenia.chatlib.chat.model.MessageModel.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.model.MessageModel cast = ((com.lorrenia.chatlib.chat.model.MessageModel)target);
            result += cast.messageId * 1000;
            result += cast.messageServerId * 1000;
            result += cast.messageTime * 1000;
            result += (cast.senderIMId == null) ? 12345 : cast.senderIMId.hashCode();
            result += (cast.senderName == null) ? 12345 : cast.senderName.hashCode();
            result += (cast.isGroup == null) ? 12345 : cast.isGroup.hashCode();
            result += (cast.status == null) ? 12345 : cast.status.hashCode();
            result += (cast.targetId == null) ? 12345 : cast.targetId.hashCode();
            result += (cast.userAvatar == null) ? 12345 : cast.userAvatar.hashCode();
            result += (cast.getSenderId() == null) ? 12345 : cast.getSenderId().hashCode();
            result += (cast.conversationType == null) ? 12345 : cast.conversationType.hashCode();
            return result;
        }

        // Only isSelected counts, so every SelectMessageModel hashes to either 2335 or 1214.
        if (com.lorrenia.chatlib.chat.model.SelectMessageModel.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.chat.model.SelectMessageModel cast = ((com.lorrenia.chatlib.chat.model.SelectMessageModel)target);
            result += cast.isSelected ? 2335 : 1214;
            return result;
        }

        // Three null getters with getTop() true give 3 × 12345 + 2335 = 39370. CellModel reaches
        // the same value with its flag true and three null strings, so sums from different classes
        // can coincide.
        if (com.lorrenia.chatlib.inbox.impl.InboxItemModel.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.inbox.impl.InboxItemModel cast = ((com.lorrenia.chatlib.inbox.impl.InboxItemModel)target);
            result += (cast.getUnReadNum() == null) ? 12345 : cast.getUnReadNum().hashCode();
            result += (cast.getLastMsg() == null) ? 12345 : cast.getLastMsg().hashCode();
            result += (cast.getLastTime() == null) ? 12345 : cast.getLastTime().hashCode();
            result += cast.getTop() ? 2335 : 1214;
            return result;
        }

        // lastMsgType is the only primitive number here and adds lastMsgType × 1000. unreadNum,
        // lastTime and mark are null-checked references and add their own hashCode.
        if (com.lorrenia.chatlib.inbox.InboxConversationComponent.ConversationItem.class.equals(clazz)) {
            // Example: all seven references null, top false and lastMsgType 2 give 7 × 12345 +
            // 1214 + 2000 = 89629.
            double result = 0;
            com.lorrenia.chatlib.inbox.InboxConversationComponent.ConversationItem cast = ((com.lorrenia.chatlib.inbox.InboxConversationComponent.ConversationItem)target);
            result += (cast.conversationType == null) ? 12345 : cast.conversationType.hashCode();
            result += (cast.unreadNum == null) ? 12345 : cast.unreadNum.hashCode();
            result += (cast.lastMsg == null) ? 12345 : cast.lastMsg.hashCode();
            result += (cast.summary == null) ? 12345 : cast.summary.hashCode();
            result += (cast.conversationInfo == null) ? 12345 : cast.conversationInfo.hashCode();
            result += (cast.lastTime == null) ? 12345 : cast.lastTime.hashCode();
            result += cast.top ? 2335 : 1214;
            result += cast.lastMsgType * 1000;
            result += (cast.mark == null) ? 12345 : cast.mark.hashCode();
            return result;
        }

        // Only state counts. state 2 gives 2000, and state 0 gives 0, the same value returned for
        // a null target.
        if (com.lorrenia.chatlib.connect.ConnectionStateComponent.ConnectionStateModel.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.connect.ConnectionStateComponent.ConnectionStateModel cast = ((com.lorrenia.chatlib.connect.ConnectionStateComponent.ConnectionStateModel)target);
            result += cast.state * 1000;
            return result;
        }

        // Four null-checked getters plus the checked flag. All four null with getChecked() true
        // give 4 × 12345 + 2335 = 51715.
        if (com.lorrenia.chatlib.create.ChatUserIntroWithCheckComponent.Model.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.create.ChatUserIntroWithCheckComponent.Model cast = ((com.lorrenia.chatlib.create.ChatUserIntroWithCheckComponent.Model)target);
            result += (cast.getStageName() == null) ? 12345 : cast.getStageName().hashCode();
            result += (cast.getProfileImage() == null) ? 12345 : cast.getProfileImage().hashCode();
            result += (cast.getReason() == null) ? 12345 : cast.getReason().hashCode();
            result += (cast.getVerifiedInfo() == null) ? 12345 : cast.getVerifiedInfo().hashCode();
            result += cast.getChecked() ? 2335 : 1214;
            return result;
        }

        // The four reference getters and two flags. All null with both flags false give 4 × 12345
        // + 2 × 1214 = 51808.
        if (com.lorrenia.chatlib.create.CreateConversationComponent.Model.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.create.CreateConversationComponent.Model cast = ((com.lorrenia.chatlib.create.CreateConversationComponent.Model)target);
            result += (cast.getAvatarUrl() == null) ? 12345 : cast.getAvatarUrl().hashCode();
            result += (cast.getVerifiedInfo() == null) ? 12345 : cast.getVerifiedInfo().hashCode();
            result += (cast.getStageName() == null) ? 12345 : cast.getStageName().hashCode();
            result += (cast.getReason() == null) ? 12345 : cast.getReason().hashCode();
            result += cast.getChecked() ? 2335 : 1214;
            result += cast.getDisabled() ? 2335 : 1214;
            return result;
        }

        // ChatRequestComponent.Model below hashes fields of the same kinds in nearly the same
        // order, so instances of the two classes with matching values can hash alike. d still
        // keeps them apart through its class check.
        if (com.lorrenia.chatlib.request.ChatGroupInviteComponent.InviteModel.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.request.ChatGroupInviteComponent.InviteModel cast = ((com.lorrenia.chatlib.request.ChatGroupInviteComponent.InviteModel)target);
            result += (cast.avatarUrl == null) ? 12345 : cast.avatarUrl.hashCode();
            result += cast.requestRead ? 2335 : 1214;
            result += (cast.targetId == null) ? 12345 : cast.targetId.hashCode();
            result += (cast.nickname == null) ? 12345 : cast.nickname.hashCode();
            // Example: timestamp 7, the five references null and both flags false give 5 × 12345 +
            // 2 × 1214 + 7000 = 71153.
            result += cast.timestamp * 1000;
            result += (cast.message == null) ? 12345 : cast.message.hashCode();
            result += cast.groupChat ? 2335 : 1214;
            result += (cast.type == null) ? 12345 : cast.type.hashCode();
            return result;
        }

        // Same shape as ChatGroupInviteComponent.InviteModel plus extra as a ninth term. timestamp
        // 7 with the six references null and both flags false gives 6 × 12345 + 2 × 1214 + 7000 =
        // 83498.
        if (com.lorrenia.chatlib.request.ChatRequestComponent.Model.class.equals(clazz)) {
            double result = 0;
            com.lorrenia.chatlib.request.ChatRequestComponent.Model cast = ((com.lorrenia.chatlib.request.ChatRequestComponent.Model)target);
            result += (cast.avatarUrl == null) ? 12345 : cast.avatarUrl.hashCode();
            result += cast.requestRead ? 2335 : 1214;
            result += (cast.targetId == null) ? 12345 : cast.targetId.hashCode();
            result += (cast.name == null) ? 12345 : cast.name.hashCode();
            result += cast.timestamp * 1000;
            result += (cast.message == null) ? 12345 : cast.message.hashCode();
            result += cast.isPrivate ? 2335 : 1214;
            result += (cast.getRequestType() == null) ? 12345 : cast.getRequestType().hashCode();
            result += (cast.extra == null) ? 12345 : cast.extra.hashCode();
            return result;
        }

        // Returns -1 when clazz has no branch. This covers classes that f lists but this method
        // does not handle, such as ChatTimeComponent.TimeItem or GroupSayHelloView.SayHelloItem.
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

        // Because the classes must match exactly, an ArrayList never equals a LinkedList here even
        // with equal elements, and an int[] never equals an Integer[].
        if (!o1.getClass().equals(o2.getClass())) {
            return false;
        }

        // Elements are compared by index through deepEquals, so order counts: [a, b] against [b,
        // a] is false. Nested lists and handled models inside are compared by the same rules.
        if (o1 instanceof java.util.List) {
            java.util.List list1 = (java.util.List) o1;
            java.util.List list2 = (java.util.List) o2;
            // Sizes are compared first so that the loop can read both lists up to list1's size
            // without going past the end of list2.
            if (list1.size() != list2.size()) return false;
            for (int i = 0, size = list1.size(); i < size; i++) {
                if (!deepEquals(list1.get(i), list2.get(i))) {
                    return false;
                }
            }
            return true;
        }

        // Covers primitive arrays too, because Array.get boxes each element. For two new int[]{1,
        // 2}, the lengths match and each pair of boxed Integers passes the class check, then ends
        // at Integer.equals through equalsByClass, giving true.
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

        // Everything else, Sets and Maps included, goes to equalsByClass with o1's exact class. A
        // class without a branch there ends at o1.equals(o2), so a Set's elements are compared by
        // their own equals rather than by deepEquals.
        return equalsByClass(o1, o2, o1.getClass());
    }

    /**
     * Both objects must be instances of clazz. deepEquals ensures this by passing o1.getClass()
     * after its null and class checks. Called directly with other objects, the casts throw
     * ClassCastException, and a null o1 that reaches the final equals throws NullPointerException.
     * Each branch returns false at the first differing field, so later fields and getters are not
     * read. Primitives are compared with !=, and references go through deepEquals, which may come
     * back here for nested models.
     */
    @Override
    public boolean equalsByClass(Object o1, Object o2, Class clazz) {
        // Two Strings passed to deepEquals pass the class check, skip the List and array paths and
        // end at String.equals in this method's last line.
        if (com.lorrenia.chatlib.chat.component.base.BaseCellComponent.CellModel.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.base.BaseCellComponent.CellModel cast1 = ((com.lorrenia.chatlib.chat.component.base.BaseCellComponent.CellModel)o1);
            com.lorrenia.chatlib.chat.component.base.BaseCellComponent.CellModel cast2 = ((com.lorrenia.chatlib.chat.component.base.BaseCellComponent.CellModel)o2);
            if (cast1.isInFamilyChatGroup != cast2.isInFamilyChatGroup) return false;
            if (!deepEquals(cast1.roleName, cast2.roleName)) return false;
            if (!deepEquals(cast1.familyTitleName, cast2.familyTitleName)) return false;
            if (!deepEquals(cast1.familyId, cast2.familyId)) return false;
            return true;
        }

        if (com.lorrenia.chatlib.request.ChatGroupInviteComponent.InviteModel.class.equals(clazz)) {
            com.lorrenia.chatlib.request.ChatGroupInviteComponent.InviteModel cast1 = ((com.lorrenia.chatlib.request.ChatGroupInviteComponent.InviteModel)o1);
            com.lorrenia.chatlib.request.ChatGroupInviteComponent.InviteModel cast2 = ((com.lorrenia.chatlib.request.ChatGroupInviteComponent.InviteModel)o2);
            // timestamp is compared as a primitive with !=, matching the timestamp × 1000 term in e.
            if (!deepEquals(cast1.avatarUrl, cast2.avatarUrl)) return false;
            if (cast1.requestRead != cast2.requestRead) return false;
            if (!deepEquals(cast1.targetId, cast2.targetId)) return false;
            if (!deepEquals(cast1.nickname, cast2.nickname)) return false;
            if (cast1.timestamp != cast2.timestamp) return false;
            if (!deepEquals(cast1.message, cast2.message)) return false;
            if (cast1.groupChat != cast2.groupChat) return false;
            if (!deepEquals(cast1.type, cast2.type)) return false;
            return true;
        }

        // group alone decides. deepEquals compares it with this method's branch for its class if
        // one exists, and otherwise with group's own equals. This matches the single group term in
        // hashByClass.
        if (com.lorrenia.chatlib.chat.component.profile.GroupProfileComponent.ProfileModel.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.profile.GroupProfileComponent.ProfileModel cast1 = ((com.lorrenia.chatlib.chat.component.profile.GroupProfileComponent.ProfileModel)o1);
            com.lorrenia.chatlib.chat.component.profile.GroupProfileComponent.ProfileModel cast2 = ((com.lorrenia.chatlib.chat.component.profile.GroupProfileComponent.ProfileModel)o2);
            if (!deepEquals(cast1.group, cast2.group)) return false;
            return true;
        }

        // sendGiftInfo alone decides, by the same route as group in ProfileModel above.
        if (com.lorrenia.chatlib.chat.component.gift.SelfChatGiftComponent.SelfGiftModel.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.gift.SelfChatGiftComponent.SelfGiftModel cast1 = ((com.lorrenia.chatlib.chat.component.gift.SelfChatGiftComponent.SelfGiftModel)o1);
            com.lorrenia.chatlib.chat.component.gift.SelfChatGiftComponent.SelfGiftModel cast2 = ((com.lorrenia.chatlib.chat.component.gift.SelfChatGiftComponent.SelfGiftModel)o2);
            if (!deepEquals(cast1.sendGiftInfo, cast2.sendGiftInfo)) return false;
            return true;
        }

        // The twelve checks follow hashByClass's order. getDescription() is called on both objects
        // only if the eleven checks before it pass.
        if (com.lorrenia.chatlib.chat.component.sendstatus.ShareCellComponent2.ShareModel.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.sendstatus.ShareCellComponent2.ShareModel cast1 = ((com.lorrenia.chatlib.chat.component.sendstatus.ShareCellComponent2.ShareModel)o1);
            com.lorrenia.chatlib.chat.component.sendstatus.ShareCellComponent2.ShareModel cast2 = ((com.lorrenia.chatlib.chat.component.sendstatus.ShareCellComponent2.ShareModel)o2);
            if (!deepEquals(cast1.ownerId, cast2.ownerId)) return false;
            if (!deepEquals(cast1.ownerAvatar, cast2.ownerAvatar)) return false;
            if (!deepEquals(cast1.ownerName, cast2.ownerName)) return false;
            if (!deepEquals(cast1.shareId, cast2.shareId)) return false;
            if (!deepEquals(cast1.shareTitle, cast2.shareTitle)) return false;
            if (!deepEquals(cast1.shareDesc, cast2.shareDesc)) return false;
            if (!deepEquals(cast1.shareImageUrl, cast2.shareImageUrl)) return false;
            if (cast1.showButton != cast2.showButton) return false;
            if (!deepEquals(cast1.actionButtonName, cast2.actionButtonName)) return false;
            if (!deepEquals(cast1.actionLink, cast2.actionLink)) return false;
            if (!deepEquals(cast1.featuresIconType, cast2.featuresIconType)) return false;
            if (!deepEquals(cast1.getDescription(), cast2.getDescription())) return false;
            return true;
        }

        // title "a" with content "b" and title "b" with content "a" have the same hash sum, but
        // the title check here returns false for them.
        if (com.lorrenia.chatlib.chat.component.GroupGameRulesComponent.RulesModel.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.GroupGameRulesComponent.RulesModel cast1 = ((com.lorrenia.chatlib.chat.component.GroupGameRulesComponent.RulesModel)o1);
            com.lorrenia.chatlib.chat.component.GroupGameRulesComponent.RulesModel cast2 = ((com.lorrenia.chatlib.chat.component.GroupGameRulesComponent.RulesModel)o2);
            if (!deepEquals(cast1.title, cast2.title)) return false;
            if (!deepEquals(cast1.content, cast2.content)) return false;
            return true;
        }

        // The five numbers and needsAnimation are compared with !=, and the three strings go
        // through deepEquals. This matches the times-1000, 2335/1214 and hashCode terms in
        // hashByClass.
        if (com.lorrenia.chatlib.chat.component.gift.ChatGiftComponent.GiftMessageModel.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.gift.ChatGiftComponent.GiftMessageModel cast1 = ((com.lorrenia.chatlib.chat.component.gift.ChatGiftComponent.GiftMessageModel)o1);
            com.lorrenia.chatlib.chat.component.gift.ChatGiftComponent.GiftMessageModel cast2 = ((com.lorrenia.chatlib.chat.component.gift.ChatGiftComponent.GiftMessageModel)o2);
            if (cast1.receiverId != cast2.receiverId) return false;
            if (!deepEquals(cast1.receiverName, cast2.receiverName)) return false;
            if (cast1.giftId != cast2.giftId) return false;
            if (cast1.canPlay != cast2.canPlay) return false;
            if (!deepEquals(cast1.giftName, cast2.giftName)) return false;
            if (!deepEquals(cast1.giftIcon, cast2.giftIcon)) return false;
            if (cast1.giftCount != cast2.giftCount) return false;
            if (cast1.starlight != cast2.starlight) return false;
            if (cast1.needsAnimation != cast2.needsAnimation) return false;
            return true;
        }

        // Only state is compared, so two models whose indexKey differs are equal whenever their
        // state matches.
        if (com.lorrenia.chatlib.connect.ConnectionStateComponent.ConnectionStateModel.class.equals(clazz)) {
            com.lorrenia.chatlib.connect.ConnectionStateComponent.ConnectionStateModel cast1 = ((com.lorrenia.chatlib.connect.ConnectionStateComponent.ConnectionStateModel)o1);
            com.lorrenia.chatlib.connect.ConnectionStateComponent.ConnectionStateModel cast2 = ((com.lorrenia.chatlib.connect.ConnectionStateComponent.ConnectionStateModel)o2);
            if (cast1.state != cast2.state) return false;
            return true;
        }

        // getTop() is compared with !=, matching its use as a boolean in hashByClass. The other
        // three getters go through deepEquals.
        if (com.lorrenia.chatlib.inbox.impl.InboxItemModel.class.equals(clazz)) {
            com.lorrenia.chatlib.inbox.impl.InboxItemModel cast1 = ((com.lorrenia.chatlib.inbox.impl.InboxItemModel)o1);
            com.lorrenia.chatlib.inbox.impl.InboxItemModel cast2 = ((com.lorrenia.chatlib.inbox.impl.InboxItemModel)o2);
            if (!deepEquals(cast1.getUnReadNum(), cast2.getUnReadNum())) return false;
            if (!deepEquals(cast1.getLastMsg(), cast2.getLastMsg())) return false;
            if (!deepEquals(cast1.getLastTime(), cast2.getLastTime())) return false;
            if (cast1.getTop() != cast2.getTop()) return false;
            return true;
        }

        // cellMessageId, which fieldValue returns for this class, is not compared, so text and the
        // two flags alone decide.
        if (com.lorrenia.chatlib.chat.component.text.TextCellComponent.TextCellData.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.text.TextCellComponent.TextCellData cast1 = ((com.lorrenia.chatlib.chat.component.text.TextCellComponent.TextCellData)o1);
            com.lorrenia.chatlib.chat.component.text.TextCellComponent.TextCellData cast2 = ((com.lorrenia.chatlib.chat.component.text.TextCellComponent.TextCellData)o2);
            if (!deepEquals(cast1.text, cast2.text)) return false;
            if (cast1.supportsUrlJump != cast2.supportsUrlJump) return false;
            if (!deepEquals(cast1.extraJson, cast2.extraJson)) return false;
            if (cast1.needsAnimation != cast2.needsAnimation) return false;
            return true;
        }

        // The swapped title and deeplink pair that shares a sum in hashByClass fails here at the
        // first check.
        if (com.lorrenia.chatlib.chat.component.system.ChatNotificationMessageComponent.NotificationItem.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.system.ChatNotificationMessageComponent.NotificationItem cast1 = ((com.lorrenia.chatlib.chat.component.system.ChatNotificationMessageComponent.NotificationItem)o1);
            com.lorrenia.chatlib.chat.component.system.ChatNotificationMessageComponent.NotificationItem cast2 = ((com.lorrenia.chatlib.chat.component.system.ChatNotificationMessageComponent.NotificationItem)o2);
            if (!deepEquals(cast1.title, cast2.title)) return false;
            if (!deepEquals(cast1.deeplink, cast2.deeplink)) return false;
            if (!deepEquals(cast1.buttonText, cast2.buttonText)) return false;
            if (!deepEquals(cast1.buttonType, cast2.buttonType)) return false;
            if (!deepEquals(cast1.actionUrl, cast2.actionUrl)) return false;
            if (!deepEquals(cast1.minAndroidVersion, cast2.minAndroidVersion)) return false;
            if (cast1.followShown != cast2.followShown) return false;
            return true;
        }

        // Five strings in the same order as hashByClass, each through deepEquals. All null on both
        // sides is equal, because deepEquals returns true for two nulls.
        if (com.lorrenia.chatlib.chat.component.system.ChatFamilyNewerComponent.NewerMessageModel.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.system.ChatFamilyNewerComponent.NewerMessageModel cast1 = ((com.lorrenia.chatlib.chat.component.system.ChatFamilyNewerComponent.NewerMessageModel)o1);
            com.lorrenia.chatlib.chat.component.system.ChatFamilyNewerComponent.NewerMessageModel cast2 = ((com.lorrenia.chatlib.chat.component.system.ChatFamilyNewerComponent.NewerMessageModel)o2);
            if (!deepEquals(cast1.title, cast2.title)) return false;
            if (!deepEquals(cast1.text, cast2.text)) return false;
            if (!deepEquals(cast1.buttonText, cast2.buttonText)) return false;
            if (!deepEquals(cast1.deeplink, cast2.deeplink)) return false;
            if (!deepEquals(cast1.actionUrl, cast2.actionUrl)) return false;
            return true;
        }

        if (com.lorrenia.chatlib.chat.model.MessageModel.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.model.MessageModel cast1 = ((com.lorrenia.chatlib.chat.model.MessageModel)o1);
            com.lorrenia.chatlib.chat.model.MessageModel cast2 = ((com.lorrenia.chatlib.chat.model.MessageModel)o2);
            // messageId, messageServerId and messageTime are primitives compared with !=. The remaining fields,
            // isGroup included, go through d.
            // isGroup is a reference, so after the class check in d it ends at the equals fallback
            // in b.
            if (cast1.messageId != cast2.messageId) return false;
            if (cast1.messageServerId != cast2.messageServerId) return false;
            if (cast1.messageTime != cast2.messageTime) return false;
            if (!deepEquals(cast1.senderIMId, cast2.senderIMId)) return false;
            if (!deepEquals(cast1.senderName, cast2.senderName)) return false;
            if (!deepEquals(cast1.isGroup, cast2.isGroup)) return false;
            if (!deepEquals(cast1.status, cast2.status)) return false;
            if (!deepEquals(cast1.targetId, cast2.targetId)) return false;
            if (!deepEquals(cast1.userAvatar, cast2.userAvatar)) return false;
            if (!deepEquals(cast1.getSenderId(), cast2.getSenderId())) return false;
            if (!deepEquals(cast1.conversationType, cast2.conversationType)) return false;
            return true;
        }

        // familyGroup true with disabled false against the reverse: both sum to 3549 in
        // hashByClass, and the first check here returns false.
        if (com.lorrenia.chatlib.chat.component.FamilyInfoInviteComponent.InviteModel.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.FamilyInfoInviteComponent.InviteModel cast1 = ((com.lorrenia.chatlib.chat.component.FamilyInfoInviteComponent.InviteModel)o1);
            com.lorrenia.chatlib.chat.component.FamilyInfoInviteComponent.InviteModel cast2 = ((com.lorrenia.chatlib.chat.component.FamilyInfoInviteComponent.InviteModel)o2);
            if (cast1.familyGroup != cast2.familyGroup) return false;
            if (cast1.disabled != cast2.disabled) return false;
            return true;
        }

        // The three strings match the three hashByClass terms. Two nulls compare equal, and a null
        // against a non-null compares unequal.
        if (com.lorrenia.chatlib.chat.component.FamilyInfoMemberComponent.MemberModel.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.FamilyInfoMemberComponent.MemberModel cast1 = ((com.lorrenia.chatlib.chat.component.FamilyInfoMemberComponent.MemberModel)o1);
            com.lorrenia.chatlib.chat.component.FamilyInfoMemberComponent.MemberModel cast2 = ((com.lorrenia.chatlib.chat.component.FamilyInfoMemberComponent.MemberModel)o2);
            if (!deepEquals(cast1.name, cast2.name)) return false;
            if (!deepEquals(cast1.imageUrl, cast2.imageUrl)) return false;
            if (!deepEquals(cast1.title, cast2.title)) return false;
            return true;
        }

        // Only isSelected is read, so any two instances with the same flag are equal here.
        if (com.lorrenia.chatlib.chat.model.SelectMessageModel.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.model.SelectMessageModel cast1 = ((com.lorrenia.chatlib.chat.model.SelectMessageModel)o1);
            com.lorrenia.chatlib.chat.model.SelectMessageModel cast2 = ((com.lorrenia.chatlib.chat.model.SelectMessageModel)o2);
            if (cast1.isSelected != cast2.isSelected) return false;
            return true;
        }

        // groupId, the value fieldValue returns for this class, is not compared, so two models for
        // different groups with the same six strings are equal.
        if (com.lorrenia.chatlib.chat.component.CreateSmallFamilyGroupComponent.FamilyGroupModel.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.CreateSmallFamilyGroupComponent.FamilyGroupModel cast1 = ((com.lorrenia.chatlib.chat.component.CreateSmallFamilyGroupComponent.FamilyGroupModel)o1);
            com.lorrenia.chatlib.chat.component.CreateSmallFamilyGroupComponent.FamilyGroupModel cast2 = ((com.lorrenia.chatlib.chat.component.CreateSmallFamilyGroupComponent.FamilyGroupModel)o2);
            if (!deepEquals(cast1.title, cast2.title)) return false;
            if (!deepEquals(cast1.image, cast2.image)) return false;
            if (!deepEquals(cast1.description, cast2.description)) return false;
            if (!deepEquals(cast1.buttonText, cast2.buttonText)) return false;
            if (!deepEquals(cast1.groupType, cast2.groupType)) return false;
            if (!deepEquals(cast1.actionType, cast2.actionType)) return false;
            return true;
        }

        if (com.lorrenia.chatlib.chat.component.voice.ChatVoiceCellComponent.VoiceModel.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.voice.ChatVoiceCellComponent.VoiceModel cast1 = ((com.lorrenia.chatlib.chat.component.voice.ChatVoiceCellComponent.VoiceModel)o1);
            com.lorrenia.chatlib.chat.component.voice.ChatVoiceCellComponent.VoiceModel cast2 = ((com.lorrenia.chatlib.chat.component.voice.ChatVoiceCellComponent.VoiceModel)o2);
            // progress, playState, read and duration are primitives compared with !=. uri and message
            // go through d.
            if (!deepEquals(cast1.uri, cast2.uri)) return false;
            if (cast1.progress != cast2.progress) return false;
            if (cast1.playState != cast2.playState) return false;
            if (cast1.read != cast2.read) return false;
            if (cast1.duration != cast2.duration) return false;
            if (!deepEquals(cast1.message, cast2.message)) return false;
            return true;
        }

        // familyId is compared with !=, matching the familyId × 1000 term, and familyName goes
        // through deepEquals.
        if (com.lorrenia.chatlib.chat.component.system.ChatFamilyJoinGuideComponent.FamilyJoinModel.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.system.ChatFamilyJoinGuideComponent.FamilyJoinModel cast1 = ((com.lorrenia.chatlib.chat.component.system.ChatFamilyJoinGuideComponent.FamilyJoinModel)o1);
            com.lorrenia.chatlib.chat.component.system.ChatFamilyJoinGuideComponent.FamilyJoinModel cast2 = ((com.lorrenia.chatlib.chat.component.system.ChatFamilyJoinGuideComponent.FamilyJoinModel)o2);
            if (!deepEquals(cast1.familyName, cast2.familyName)) return false;
            if (cast1.familyId != cast2.familyId) return false;
            if (cast1.guideShown != cast2.guideShown) return false;
            return true;
        }

        // getId(), which fieldValue returns for this Model, is not compared. The four getters and
        // getChecked() decide.
        if (com.lorrenia.chatlib.create.ChatUserIntroWithCheckComponent.Model.class.equals(clazz)) {
            com.lorrenia.chatlib.create.ChatUserIntroWithCheckComponent.Model cast1 = ((com.lorrenia.chatlib.create.ChatUserIntroWithCheckComponent.Model)o1);
            com.lorrenia.chatlib.create.ChatUserIntroWithCheckComponent.Model cast2 = ((com.lorrenia.chatlib.create.ChatUserIntroWithCheckComponent.Model)o2);
            if (!deepEquals(cast1.getStageName(), cast2.getStageName())) return false;
            if (!deepEquals(cast1.getProfileImage(), cast2.getProfileImage())) return false;
            if (!deepEquals(cast1.getReason(), cast2.getReason())) return false;
            if (!deepEquals(cast1.getVerifiedInfo(), cast2.getVerifiedInfo())) return false;
            if (cast1.getChecked() != cast2.getChecked()) return false;
            return true;
        }

        // getUserId(), the value fieldValue returns for this Model, is not among the six values
        // compared here.
        if (com.lorrenia.chatlib.create.CreateConversationComponent.Model.class.equals(clazz)) {
            com.lorrenia.chatlib.create.CreateConversationComponent.Model cast1 = ((com.lorrenia.chatlib.create.CreateConversationComponent.Model)o1);
            com.lorrenia.chatlib.create.CreateConversationComponent.Model cast2 = ((com.lorrenia.chatlib.create.CreateConversationComponent.Model)o2);
            if (!deepEquals(cast1.getAvatarUrl(), cast2.getAvatarUrl())) return false;
            if (!deepEquals(cast1.getVerifiedInfo(), cast2.getVerifiedInfo())) return false;
            if (!deepEquals(cast1.getStageName(), cast2.getStageName())) return false;
            if (!deepEquals(cast1.getReason(), cast2.getReason())) return false;
            if (cast1.getChecked() != cast2.getChecked()) return false;
            if (cast1.getDisabled() != cast2.getDisabled()) return false;
            return true;
        }

        // height and width go through deepEquals like the strings because they are references.
        // initialMessageId is not compared.
        if (com.lorrenia.chatlib.chat.component.image.ChatImageCellComponent.ImageMessageModel.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.image.ChatImageCellComponent.ImageMessageModel cast1 = ((com.lorrenia.chatlib.chat.component.image.ChatImageCellComponent.ImageMessageModel)o1);
            com.lorrenia.chatlib.chat.component.image.ChatImageCellComponent.ImageMessageModel cast2 = ((com.lorrenia.chatlib.chat.component.image.ChatImageCellComponent.ImageMessageModel)o2);
            if (!deepEquals(cast1.height, cast2.height)) return false;
            if (!deepEquals(cast1.width, cast2.width)) return false;
            if (!deepEquals(cast1.imageUri, cast2.imageUri)) return false;
            if (!deepEquals(cast1.mediaUrl, cast2.mediaUrl)) return false;
            if (!deepEquals(cast1.localUrl, cast2.localUrl)) return false;
            return true;
        }

        if (com.lorrenia.chatlib.chat.component.profile.UserProfileComponent.UserCardModel.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.profile.UserProfileComponent.UserCardModel cast1 = ((com.lorrenia.chatlib.chat.component.profile.UserProfileComponent.UserCardModel)o1);
            com.lorrenia.chatlib.chat.component.profile.UserProfileComponent.UserCardModel cast2 = ((com.lorrenia.chatlib.chat.component.profile.UserProfileComponent.UserCardModel)o2);
            // photoUrls goes through d. If it is a List, element order counts.
            if (!deepEquals(cast1.getUserId(), cast2.getUserId())) return false;
            if (!deepEquals(cast1.getStageName(), cast2.getStageName())) return false;
            if (!deepEquals(cast1.getAvatarUrl(), cast2.getAvatarUrl())) return false;
            if (!deepEquals(cast1.getVerifiedType(), cast2.getVerifiedType())) return false;
            if (!deepEquals(cast1.getGender(), cast2.getGender())) return false;
            if (!deepEquals(cast1.getSignature(), cast2.getSignature())) return false;
            if (!deepEquals(cast1.getBirthDate(), cast2.getBirthDate())) return false;
            if (!deepEquals(cast1.getMaritalStatus(), cast2.getMaritalStatus())) return false;
            if (!deepEquals(cast1.getPhotoUrls(), cast2.getPhotoUrls())) return false;
            if (!deepEquals(cast1.getFamily(), cast2.getFamily())) return false;
            return true;
        }

        // Only selected is read, so two RemoveModels with the same flag are always equal here.
        if (com.lorrenia.chatlib.chat.component.FamilyInfoRemoveComponent.RemoveModel.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.FamilyInfoRemoveComponent.RemoveModel cast1 = ((com.lorrenia.chatlib.chat.component.FamilyInfoRemoveComponent.RemoveModel)o1);
            com.lorrenia.chatlib.chat.component.FamilyInfoRemoveComponent.RemoveModel cast2 = ((com.lorrenia.chatlib.chat.component.FamilyInfoRemoveComponent.RemoveModel)o2);
            if (cast1.selected != cast2.selected) return false;
            return true;
        }

        // Compares the same nine values that hashByClass sums, in the same order. A
        // ChatGroupInviteComponent.InviteModel never reaches this branch against one of these,
        // because deepEquals rejects differing classes first.
        if (com.lorrenia.chatlib.request.ChatRequestComponent.Model.class.equals(clazz)) {
            com.lorrenia.chatlib.request.ChatRequestComponent.Model cast1 = ((com.lorrenia.chatlib.request.ChatRequestComponent.Model)o1);
            com.lorrenia.chatlib.request.ChatRequestComponent.Model cast2 = ((com.lorrenia.chatlib.request.ChatRequestComponent.Model)o2);
            if (!deepEquals(cast1.avatarUrl, cast2.avatarUrl)) return false;
            if (cast1.requestRead != cast2.requestRead) return false;
            if (!deepEquals(cast1.targetId, cast2.targetId)) return false;
            if (!deepEquals(cast1.name, cast2.name)) return false;
            if (cast1.timestamp != cast2.timestamp) return false;
            if (!deepEquals(cast1.message, cast2.message)) return false;
            if (cast1.isPrivate != cast2.isPrivate) return false;
            if (!deepEquals(cast1.getRequestType(), cast2.getRequestType())) return false;
            if (!deepEquals(cast1.extra, cast2.extra)) return false;
            return true;
        }

        // joinTitle, which fieldValue returns for this class, is not compared. selectedType and
        // joinType decide.
        if (com.lorrenia.chatlib.chat.component.FamilyJoinTypeComponent.JoinTypeModel.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.FamilyJoinTypeComponent.JoinTypeModel cast1 = ((com.lorrenia.chatlib.chat.component.FamilyJoinTypeComponent.JoinTypeModel)o1);
            com.lorrenia.chatlib.chat.component.FamilyJoinTypeComponent.JoinTypeModel cast2 = ((com.lorrenia.chatlib.chat.component.FamilyJoinTypeComponent.JoinTypeModel)o2);
            if (!deepEquals(cast1.selectedType, cast2.selectedType)) return false;
            if (!deepEquals(cast1.joinType, cast2.joinType)) return false;
            return true;
        }

        if (com.lorrenia.chatlib.inbox.InboxConversationComponent.ConversationItem.class.equals(clazz)) {
            com.lorrenia.chatlib.inbox.InboxConversationComponent.ConversationItem cast1 = ((com.lorrenia.chatlib.inbox.InboxConversationComponent.ConversationItem)o1);
            com.lorrenia.chatlib.inbox.InboxConversationComponent.ConversationItem cast2 = ((com.lorrenia.chatlib.inbox.InboxConversationComponent.ConversationItem)o2);
            // top and lastMsgType are primitives here, compared with !=. They match the 2335/1214 and
            // × 1000 terms in e.
            if (!deepEquals(cast1.conversationType, cast2.conversationType)) return false;
            if (!deepEquals(cast1.unreadNum, cast2.unreadNum)) return false;
            if (!deepEquals(cast1.lastMsg, cast2.lastMsg)) return false;
            if (!deepEquals(cast1.summary, cast2.summary)) return false;
            if (!deepEquals(cast1.conversationInfo, cast2.conversationInfo)) return false;
            if (!deepEquals(cast1.lastTime, cast2.lastTime)) return false;
            if (cast1.top != cast2.top) return false;
            if (cast1.lastMsgType != cast2.lastMsgType) return false;
            if (!deepEquals(cast1.mark, cast2.mark)) return false;
            return true;
        }

        // The seven numeric getters use != and the nine reference getters use deepEquals, in
        // hashByClass's order. getActivityMessageId(), the value fieldValue returns, is not
        // compared.
        if (com.lorrenia.chatlib.chat.component.activity.ChatActivityComponent.ChatActivityModel.class.equals(clazz)) {
            com.lorrenia.chatlib.chat.component.activity.ChatActivityComponent.ChatActivityModel cast1 = ((com.lorrenia.chatlib.chat.component.activity.ChatActivityComponent.ChatActivityModel)o1);
            com.lorrenia.chatlib.chat.component.activity.ChatActivityComponent.ChatActivityModel cast2 = ((com.lorrenia.chatlib.chat.component.activity.ChatActivityComponent.ChatActivityModel)o2);
            if (cast1.getActivityId() != cast2.getActivityId()) return false;
            if (cast1.getActivityCreateUserId() != cast2.getActivityCreateUserId()) return false;
            if (!deepEquals(cast1.getActivityCreateUserName(), cast2.getActivityCreateUserName())) return false;
            if (!deepEquals(cast1.getActivityCreateUserAvatar(), cast2.getActivityCreateUserAvatar())) return false;
            if (!deepEquals(cast1.getActivityImage(), cast2.getActivityImage())) return false;
            if (!deepEquals(cast1.getActivityTitle(), cast2.getActivityTitle())) return false;
            if (cast1.getActivitySubtitleType() != cast2.getActivitySubtitleType()) return false;
            if (!deepEquals(cast1.getActivitySubtitle(), cast2.getActivitySubtitle())) return false;
            if (!deepEquals(cast1.getCenterIcon(), cast2.getCenterIcon())) return false;
            if (!deepEquals(cast1.getMsgLink(), cast2.getMsgLink())) return false;
            if (cast1.getJoinType() != cast2.getJoinType()) return false;
            if (cast1.getShowButton() != cast2.getShowButton()) return false;
            if (!deepEquals(cast1.getButtonName(), cast2.getButtonName())) return false;
            if (!deepEquals(cast1.getButtonLink(), cast2.getButtonLink())) return false;
            if (cast1.getStartTime() != cast2.getStartTime()) return false;
            if (cast1.getEndTime() != cast2.getEndTime()) return false;
            return true;
        }

        // Reached for any clazz without a branch, such as String, Integer, TimeItem or a subclass
        // of a handled model. It relies on o1's own equals.
        return o1.equals(o2);

    }

}
