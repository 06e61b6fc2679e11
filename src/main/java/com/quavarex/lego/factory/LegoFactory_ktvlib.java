package com.quavarex.lego.factory;

import com.lorrenia.ktvlib.component.KtvDrawerEntryComponent;
import com.lorrenia.ktvlib.component.KtvRoomPkHistoryHeadComponent;
import com.lorrenia.ktvlib.component.KtvRoomPkHistoryRecordComponent;
import com.lorrenia.ktvlib.component.KtvRoomPkInvitingHeadComponent;
import com.lorrenia.ktvlib.component.KtvRoomPkInvitingRoomComponent;
import com.lorrenia.ktvlib.component.KtvRoomPkInvitingTitleComponent;
import com.lorrenia.ktvlib.component.KtvRoomStageRuleImageComponent;
import com.lorrenia.ktvlib.component.KtvRoomStageRuleTextComponent;
import com.lorrenia.ktvlib.component.KtvStageStarLightComponent;
import com.lorrenia.ktvlib.component.MultiIntimacyRuleMultiImageComponent;
import com.lorrenia.ktvlib.component.MultiIntimacyRuleSingleImageComponent;
import com.lorrenia.ktvlib.component.MultiIntimacyRuleTextComponent;
import com.lorrenia.ktvlib.component.MultiIntimacyRuleTitleComponent;
import com.lorrenia.ktvlib.component.MultiVoiceSingComponent;
import com.lorrenia.ktvlib.component.PartyControlCenterItemComponent;
import com.lorrenia.ktvlib.component.PartyControlCenterTitleComponent;
import com.lorrenia.ktvlib.component.PartyExclusiveBenefitsTaskComponent;
import com.lorrenia.ktvlib.component.PartyExclusiveBenefitsTitleComponent;
import com.lorrenia.ktvlib.component.PartySingleRowComponent;

import java.lang.reflect.Array;
import java.util.List;

/**
 * Per-class comparison, hashing and key lookup for the ktvlib list models. Every branch names a
 * model class explicitly, so a new model field is ignored until it is added to equalsByClass() and hashByClass() by
 * hand.
 */
public final class LegoFactory_ktvlib implements com.quavarex.lego.FieldHasher {
  /**
   * Hash of any object, keyed on its runtime class. A null object gives 0, the same value hashByClass()
   * returns for a null target.
   */
  @Override
  public double hashOf(Object object) {
    // Every i() call with this method's number is matched by an o() call with the same number
    // before each return. A new return path must also call o(), or the trace pairing breaks.
    com.tencent.matrix.trace.core.AppMethodBeat.i(147872);
    if(object == null) {
      com.tencent.matrix.trace.core.AppMethodBeat.o(147872);
      return 0;
    }

    // Dispatch uses getClass(), so a subclass of a listed model matches no branch in hashByClass() and gets
    // -1.
    double result = hashByClass(object,object.getClass());
    com.tencent.matrix.trace.core.AppMethodBeat.o(147872);
    return result;
  }

  /**
   * Content comparison for two objects already known to be the same class clazz. deepEquals() checks the
   * class before calling here. A direct caller that passes a mismatched rhs gets a
   * ClassCastException from the casts.
   */
  @Override
  public boolean equalsByClass(Object lhs, Object rhs, Class clazz) {
    com.tencent.matrix.trace.core.AppMethodBeat.i(147870);
    // Matching uses Class.equals, not instanceof, so only the exact class enters a branch.
    if(KtvRoomPkInvitingRoomComponent.InvitingRoomModel.class.equals(clazz)) {
      KtvRoomPkInvitingRoomComponent.InvitingRoomModel l = (KtvRoomPkInvitingRoomComponent.InvitingRoomModel) lhs;
      KtvRoomPkInvitingRoomComponent.InvitingRoomModel r = (KtvRoomPkInvitingRoomComponent.InvitingRoomModel) rhs;
      // Primitive fields are compared with != and reference fields through deepEquals(). A null field on
      // both sides then counts as equal, and List or array fields are compared element by element.
      if(l.state != r.state) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(l.level != r.level) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(l.invited != r.invited) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.roomName,r.roomName)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.roomCover,r.roomCover)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.ownerName,r.ownerName)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.ownerAvatar,r.ownerAvatar)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.description,r.description)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      // roomBean goes through deepEquals() as well. Its own class decides whether it gets a field-by-field
      // branch here or falls back to equals().
      if(!deepEquals(l.roomBean,r.roomBean)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      // The id returned by fieldValue() for this class is not among the compared fields. Two rows with the
      // same key but different content compare unequal, and different keys with the same content
      // compare equal.
      com.tencent.matrix.trace.core.AppMethodBeat.o(147870);
      return true;
    } else if(KtvRoomPkInvitingHeadComponent.RandomInvitingModel.class.equals(clazz)) {
      KtvRoomPkInvitingHeadComponent.RandomInvitingModel l = (KtvRoomPkInvitingHeadComponent.RandomInvitingModel) lhs;
      KtvRoomPkInvitingHeadComponent.RandomInvitingModel r = (KtvRoomPkInvitingHeadComponent.RandomInvitingModel) rhs;
      if(!deepEquals(l.title,r.title)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.subtitle,r.subtitle)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.avatar,r.avatar)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.buttonText,r.buttonText)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.tip,r.tip)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      com.tencent.matrix.trace.core.AppMethodBeat.o(147870);
      return true;
    } else if(MultiVoiceSingComponent.SeatSongModel.class.equals(clazz)) {
      MultiVoiceSingComponent.SeatSongModel l = (MultiVoiceSingComponent.SeatSongModel) lhs;
      MultiVoiceSingComponent.SeatSongModel r = (MultiVoiceSingComponent.SeatSongModel) rhs;
      if(l.seatIndex != r.seatIndex) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(l.userId != r.userId) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.songName,r.songName)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.singerName,r.singerName)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(l.progress != r.progress) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(l.singing != r.singing) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      com.tencent.matrix.trace.core.AppMethodBeat.o(147870);
      return true;
    } else if(PartySingleRowComponent.RowModel.class.equals(clazz)) {
      PartySingleRowComponent.RowModel l = (PartySingleRowComponent.RowModel) lhs;
      PartySingleRowComponent.RowModel r = (PartySingleRowComponent.RowModel) rhs;
      if(!deepEquals(l.title,r.title)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.subtitle,r.subtitle)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.iconUrl,r.iconUrl)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.actionUrl,r.actionUrl)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(l.type != r.type) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(l.count != r.count) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(l.titleColor != r.titleColor) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(l.backgroundColor != r.backgroundColor) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      com.tencent.matrix.trace.core.AppMethodBeat.o(147870);
      return true;
    } else if(PartyControlCenterItemComponent.ItemModel.class.equals(clazz)) {
      PartyControlCenterItemComponent.ItemModel l = (PartyControlCenterItemComponent.ItemModel) lhs;
      PartyControlCenterItemComponent.ItemModel r = (PartyControlCenterItemComponent.ItemModel) rhs;
      if(!deepEquals(l.name,r.name)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(l.enabled != r.enabled) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.configItem,r.configItem)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      com.tencent.matrix.trace.core.AppMethodBeat.o(147870);
      return true;
    } else if(MultiIntimacyRuleSingleImageComponent.ImageModel2.class.equals(clazz)) {
      MultiIntimacyRuleSingleImageComponent.ImageModel2 l = (MultiIntimacyRuleSingleImageComponent.ImageModel2) lhs;
      MultiIntimacyRuleSingleImageComponent.ImageModel2 r = (MultiIntimacyRuleSingleImageComponent.ImageModel2) rhs;
      if(!deepEquals(l.imageUrl,r.imageUrl)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      com.tencent.matrix.trace.core.AppMethodBeat.o(147870);
      return true;
    } else if(KtvRoomPkHistoryRecordComponent.PkHistoryItem.class.equals(clazz)) {
      KtvRoomPkHistoryRecordComponent.PkHistoryItem l = (KtvRoomPkHistoryRecordComponent.PkHistoryItem) lhs;
      KtvRoomPkHistoryRecordComponent.PkHistoryItem r = (KtvRoomPkHistoryRecordComponent.PkHistoryItem) rhs;
      if(!deepEquals(l.result,r.result)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.startTime,r.startTime)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.endTime,r.endTime)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.score,r.score)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.opponentName,r.opponentName)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.opponentAvatar,r.opponentAvatar)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      com.tencent.matrix.trace.core.AppMethodBeat.o(147870);
      return true;
    } else if(PartyExclusiveBenefitsTaskComponent.TaskModel.class.equals(clazz)) {
      PartyExclusiveBenefitsTaskComponent.TaskModel l = (PartyExclusiveBenefitsTaskComponent.TaskModel) lhs;
      PartyExclusiveBenefitsTaskComponent.TaskModel r = (PartyExclusiveBenefitsTaskComponent.TaskModel) rhs;
      // If benefits is a List, deepEquals() compares it in order and by size. [a, b] and [b, a] are
      // unequal.
      if(!deepEquals(l.benefits,r.benefits)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      com.tencent.matrix.trace.core.AppMethodBeat.o(147870);
      return true;
    } else if(KtvRoomPkHistoryHeadComponent.HistoryHeadModel.class.equals(clazz)) {
      KtvRoomPkHistoryHeadComponent.HistoryHeadModel l = (KtvRoomPkHistoryHeadComponent.HistoryHeadModel) lhs;
      KtvRoomPkHistoryHeadComponent.HistoryHeadModel r = (KtvRoomPkHistoryHeadComponent.HistoryHeadModel) rhs;
      if(l.winCount != r.winCount) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(l.loseCount != r.loseCount) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.roomName,r.roomName)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.roomCover,r.roomCover)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.levelName,r.levelName)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.levelIcon,r.levelIcon)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(l.rank != r.rank) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(l.totalCount != r.totalCount) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(l.showLevel != r.showLevel) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.levelInfo,r.levelInfo)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      com.tencent.matrix.trace.core.AppMethodBeat.o(147870);
      return true;
    } else if(PartyExclusiveBenefitsTitleComponent.TitleModel.class.equals(clazz)) {
      PartyExclusiveBenefitsTitleComponent.TitleModel l = (PartyExclusiveBenefitsTitleComponent.TitleModel) lhs;
      PartyExclusiveBenefitsTitleComponent.TitleModel r = (PartyExclusiveBenefitsTitleComponent.TitleModel) rhs;
      if(!deepEquals(l.title,r.title)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.subtitle,r.subtitle)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      com.tencent.matrix.trace.core.AppMethodBeat.o(147870);
      return true;
    } else if(KtvStageStarLightComponent.Model.class.equals(clazz)) {
      KtvStageStarLightComponent.Model l = (KtvStageStarLightComponent.Model) lhs;
      KtvStageStarLightComponent.Model r = (KtvStageStarLightComponent.Model) rhs;
      if(l.lit != r.lit) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(l.count != r.count) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      com.tencent.matrix.trace.core.AppMethodBeat.o(147870);
      return true;
    } else if(KtvDrawerEntryComponent.DrawerEntryModel.class.equals(clazz)) {
      KtvDrawerEntryComponent.DrawerEntryModel l = (KtvDrawerEntryComponent.DrawerEntryModel) lhs;
      KtvDrawerEntryComponent.DrawerEntryModel r = (KtvDrawerEntryComponent.DrawerEntryModel) rhs;
      if(!deepEquals(l.title,r.title)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.iconRes,r.iconRes)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.iconUrl,r.iconUrl)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(l.badgeCount != r.badgeCount) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      com.tencent.matrix.trace.core.AppMethodBeat.o(147870);
      return true;
    } else {
      boolean result = lhs.equals(rhs);
      com.tencent.matrix.trace.core.AppMethodBeat.o(147870);
      return result;
    }
  }

  /**
   * Key used to tell one list item from another. The key type differs by class: Integer, Long,
   * String, or a List. Callers must not assume one type.
   */
  @Override
  public Object fieldValue(Object target, Class clazz) {
    com.tencent.matrix.trace.core.AppMethodBeat.i(147854);
    if(KtvDrawerEntryComponent.DrawerEntryModel.class.equals(clazz)) {
      Integer result = ((KtvDrawerEntryComponent.DrawerEntryModel) target).id;
      com.tencent.matrix.trace.core.AppMethodBeat.o(147854);
      return result;
    } else if(KtvRoomPkHistoryHeadComponent.HistoryHeadModel.class.equals(clazz)) {
      Long result = ((KtvRoomPkHistoryHeadComponent.HistoryHeadModel) target).id;
      com.tencent.matrix.trace.core.AppMethodBeat.o(147854);
      return result;
    } else if(KtvRoomPkHistoryRecordComponent.PkHistoryItem.class.equals(clazz)) {
      Long result = ((KtvRoomPkHistoryRecordComponent.PkHistoryItem) target).id;
      com.tencent.matrix.trace.core.AppMethodBeat.o(147854);
      return result;
    } else if(KtvRoomPkInvitingHeadComponent.RandomInvitingModel.class.equals(clazz)) {
      Long result = ((KtvRoomPkInvitingHeadComponent.RandomInvitingModel) target).id;
      com.tencent.matrix.trace.core.AppMethodBeat.o(147854);
      return result;
    } else if(KtvRoomPkInvitingRoomComponent.InvitingRoomModel.class.equals(clazz)) {
      Long result = ((KtvRoomPkInvitingRoomComponent.InvitingRoomModel) target).id;
      com.tencent.matrix.trace.core.AppMethodBeat.o(147854);
      return result;
    } else if(KtvRoomPkInvitingTitleComponent.TitleModel.class.equals(clazz)) {
      String result = ((KtvRoomPkInvitingTitleComponent.TitleModel) target).title;
      com.tencent.matrix.trace.core.AppMethodBeat.o(147854);
      return result;
    } else if(KtvRoomStageRuleImageComponent.ImageModel2.class.equals(clazz)) {
      String result = ((KtvRoomStageRuleImageComponent.ImageModel2) target).imageUrl;
      com.tencent.matrix.trace.core.AppMethodBeat.o(147854);
      return result;
    } else if(KtvRoomStageRuleTextComponent.TextModel.class.equals(clazz)) {
      String result = ((KtvRoomStageRuleTextComponent.TextModel) target).text;
      com.tencent.matrix.trace.core.AppMethodBeat.o(147854);
      return result;
    } else if(KtvStageStarLightComponent.Model.class.equals(clazz)) {
      Integer result = ((KtvStageStarLightComponent.Model) target).id;
      com.tencent.matrix.trace.core.AppMethodBeat.o(147854);
      return result;
    } else if(MultiIntimacyRuleMultiImageComponent.ImagesModel.class.equals(clazz)) {
      // The key for this model is the image list itself. Two instances share a key when their
      // lists are equal under List.equals, not under deepEquals().
      List result = ((MultiIntimacyRuleMultiImageComponent.ImagesModel) target).images;
      com.tencent.matrix.trace.core.AppMethodBeat.o(147854);
      return result;
    } else if(MultiIntimacyRuleSingleImageComponent.ImageModel2.class.equals(clazz)) {
      String result = ((MultiIntimacyRuleSingleImageComponent.ImageModel2) target).id;
      com.tencent.matrix.trace.core.AppMethodBeat.o(147854);
      return result;
    } else if(MultiIntimacyRuleTextComponent.TextModel.class.equals(clazz)) {
      String result = ((MultiIntimacyRuleTextComponent.TextModel) target).text;
      com.tencent.matrix.trace.core.AppMethodBeat.o(147854);
      return result;
    } else if(MultiIntimacyRuleTitleComponent.TitleModel.class.equals(clazz)) {
      String result = ((MultiIntimacyRuleTitleComponent.TitleModel) target).title;
      com.tencent.matrix.trace.core.AppMethodBeat.o(147854);
      return result;
    } else if(MultiVoiceSingComponent.SeatSongModel.class.equals(clazz)) {
      Integer result = ((MultiVoiceSingComponent.SeatSongModel) target).id;
      com.tencent.matrix.trace.core.AppMethodBeat.o(147854);
      return result;
    } else if(PartyControlCenterItemComponent.ItemModel.class.equals(clazz)) {
      String result = ((PartyControlCenterItemComponent.ItemModel) target).id;
      com.tencent.matrix.trace.core.AppMethodBeat.o(147854);
      return result;
    } else if(PartyControlCenterTitleComponent.TitleModel.class.equals(clazz)) {
      String result = ((PartyControlCenterTitleComponent.TitleModel) target).title;
      com.tencent.matrix.trace.core.AppMethodBeat.o(147854);
      return result;
    } else if(PartySingleRowComponent.RowModel.class.equals(clazz)) {
      Long result = ((PartySingleRowComponent.RowModel) target).id;
      com.tencent.matrix.trace.core.AppMethodBeat.o(147854);
      return result;
    }
    // Classes not listed above have no key and get null.
    com.tencent.matrix.trace.core.AppMethodBeat.o(147854);
    return null;
  }

  /**
   * Deep equality used by the branches of equalsByClass(). The checks run in this order: same reference, null,
   * exact class, List, array, then equalsByClass(). Each later check relies on the earlier ones having passed.
   */
  @Override
  public boolean deepEquals(Object lhs, Object rhs) {
    com.tencent.matrix.trace.core.AppMethodBeat.i(147860);
    // Covers null against null, which returns true before the null check below can return false.
    if (lhs == rhs) {
      com.tencent.matrix.trace.core.AppMethodBeat.o(147860);
      return true;
    }
    if (lhs == null || rhs == null) {
      com.tencent.matrix.trace.core.AppMethodBeat.o(147860);
      return false;
    }
    // The class must match exactly, so an ArrayList and a LinkedList with equal elements are
    // unequal. This check also makes the casts in the List branch and in equalsByClass() hold.
    if(!lhs.getClass().equals(rhs.getClass())) {
      com.tencent.matrix.trace.core.AppMethodBeat.o(147860);
      return false;
    }

    // Lists are compared in order. Sizes are checked first, so a shorter list never reaches an
    // out-of-range get().
    if(lhs instanceof List) {
      List l = (List) lhs;
      List r = (List) rhs;
      if(l.size() != r.size()) {
        com.tencent.matrix.trace.core.AppMethodBeat.o(147860);
        return false;
      } else {
        int size = l.size();
        for(int i = 0; i < size; i++) {
          // Elements recurse through deepEquals(), so nested lists and model elements get the same rules as
          // top-level values.
          if(!deepEquals(l.get(i), r.get(i))) {
            com.tencent.matrix.trace.core.AppMethodBeat.o(147860);
            return false;
          }
        }
      }

      com.tencent.matrix.trace.core.AppMethodBeat.o(147860);
      return true;
    }

    // Uses reflection, so primitive arrays are handled too. Array.get boxes each element before
    // the recursive call.
    if(lhs.getClass().isArray()) {
      int length = Array.getLength(lhs);
      if(length != Array.getLength(rhs)) {
        com.tencent.matrix.trace.core.AppMethodBeat.o(147860);
        return false;
      }
      for(int i = 0; i < length; i++) {
        if(!deepEquals(Array.get(lhs, i), Array.get(rhs, i))) {
          com.tencent.matrix.trace.core.AppMethodBeat.o(147860);
          return false;
        }
      }
      com.tencent.matrix.trace.core.AppMethodBeat.o(147860);
      return true;
    }

    // Only non-null, same-class, non-collection values reach equalsByClass(), which meets the preconditions of
    // its fallback.
    boolean result = equalsByClass(lhs,rhs,lhs.getClass());
    com.tencent.matrix.trace.core.AppMethodBeat.o(147860);
    return result;
  }

  /**
   * Content hash for change detection. It covers the same fields equalsByClass() compares, so objects equal
   * under equalsByClass() get equal sums. Equal sums do not imply equal content.
   */
  @Override
  public double hashByClass(Object target, Class clazz) {
    com.tencent.matrix.trace.core.AppMethodBeat.i(147885);
    if(target == null) {
      com.tencent.matrix.trace.core.AppMethodBeat.o(147885);
      return 0;
    }

    // The hash is a plain sum of per-field parts, so field order does not matter.
    double hashResult = 0.0;
    if(KtvDrawerEntryComponent.DrawerEntryModel.class.equals(clazz)) {
      KtvDrawerEntryComponent.DrawerEntryModel t = (KtvDrawerEntryComponent.DrawerEntryModel) target;
      // A null reference field adds 12345 instead of calling hashCode(). A field that is null and
      // one that holds a value hashing to 12345 add the same amount.
      hashResult += t.title == null ? 12345 : t.title.hashCode();
      hashResult += t.iconRes == null ? 12345 : t.iconRes.hashCode();
      hashResult += t.iconUrl == null ? 12345 : t.iconUrl.hashCode();
      // Numeric fields are scaled by 1000 before they are added. With badgeCount 2, this line adds
      // 2000.
      hashResult += t.badgeCount * 1000;
      com.tencent.matrix.trace.core.AppMethodBeat.o(147885);
      return hashResult;
    } else if(KtvRoomPkHistoryHeadComponent.HistoryHeadModel.class.equals(clazz)) {
      KtvRoomPkHistoryHeadComponent.HistoryHeadModel t = (KtvRoomPkHistoryHeadComponent.HistoryHeadModel) target;
      hashResult += t.winCount * 1000;
      hashResult += t.loseCount * 1000;
      hashResult += t.roomName == null ? 12345 : t.roomName.hashCode();
      hashResult += t.roomCover == null ? 12345 : t.roomCover.hashCode();
      hashResult += t.levelName == null ? 12345 : t.levelName.hashCode();
      hashResult += t.levelIcon == null ? 12345 : t.levelIcon.hashCode();
      hashResult += t.rank * 1000;
      hashResult += t.totalCount * 1000;
      // Booleans add 2335 for true and 1214 for false, so flipping one changes the sum by 1121.
      hashResult += t.showLevel ? 2335 : 1214;
      hashResult += t.levelInfo == null ? 12345 : t.levelInfo.hashCode();
      com.tencent.matrix.trace.core.AppMethodBeat.o(147885);
      return hashResult;
    } else if(KtvRoomPkHistoryRecordComponent.PkHistoryItem.class.equals(clazz)) {
      KtvRoomPkHistoryRecordComponent.PkHistoryItem t = (KtvRoomPkHistoryRecordComponent.PkHistoryItem) target;
      hashResult += t.result == null ? 12345 : t.result.hashCode();
      hashResult += t.startTime == null ? 12345 : t.startTime.hashCode();
      hashResult += t.endTime == null ? 12345 : t.endTime.hashCode();
      hashResult += t.score == null ? 12345 : t.score.hashCode();
      hashResult += t.opponentName == null ? 12345 : t.opponentName.hashCode();
      hashResult += t.opponentAvatar == null ? 12345 : t.opponentAvatar.hashCode();
      com.tencent.matrix.trace.core.AppMethodBeat.o(147885);
      return hashResult;
    } else if(KtvRoomPkInvitingHeadComponent.RandomInvitingModel.class.equals(clazz)) {
      KtvRoomPkInvitingHeadComponent.RandomInvitingModel t = (KtvRoomPkInvitingHeadComponent.RandomInvitingModel) target;
      hashResult += t.title == null ? 12345 : t.title.hashCode();
      hashResult += t.subtitle == null ? 12345 : t.subtitle.hashCode();
      hashResult += t.avatar == null ? 12345 : t.avatar.hashCode();
      hashResult += t.buttonText == null ? 12345 : t.buttonText.hashCode();
      hashResult += t.tip == null ? 12345 : t.tip.hashCode();
      com.tencent.matrix.trace.core.AppMethodBeat.o(147885);
      return hashResult;
    } else if(KtvRoomPkInvitingRoomComponent.InvitingRoomModel.class.equals(clazz)) {
      KtvRoomPkInvitingRoomComponent.InvitingRoomModel t = (KtvRoomPkInvitingRoomComponent.InvitingRoomModel) target;
      hashResult += t.state * 1000;
      hashResult += t.level * 1000;
      hashResult += t.invited ? 2335 : 1214;
      hashResult += t.roomName == null ? 12345 : t.roomName.hashCode();
      hashResult += t.roomCover == null ? 12345 : t.roomCover.hashCode();
      hashResult += t.ownerName == null ? 12345 : t.ownerName.hashCode();
      hashResult += t.ownerAvatar == null ? 12345 : t.ownerAvatar.hashCode();
      hashResult += t.description == null ? 12345 : t.description.hashCode();
      hashResult += t.roomBean == null ? 12345 : t.roomBean.hashCode();
      com.tencent.matrix.trace.core.AppMethodBeat.o(147885);
      return hashResult;
    } else if(KtvStageStarLightComponent.Model.class.equals(clazz)) {
      KtvStageStarLightComponent.Model t = (KtvStageStarLightComponent.Model) target;
      // For lit = true and count = 3, the hash is 2335 + 3 * 1000 = 5335.
      hashResult += t.lit ? 2335 : 1214;
      hashResult += t.count * 1000;
      com.tencent.matrix.trace.core.AppMethodBeat.o(147885);
      return hashResult;
    } else if(MultiIntimacyRuleSingleImageComponent.ImageModel2.class.equals(clazz)) {
      MultiIntimacyRuleSingleImageComponent.ImageModel2 t = (MultiIntimacyRuleSingleImageComponent.ImageModel2) target;
      hashResult += t.imageUrl == null ? 12345 : t.imageUrl.hashCode();
      com.tencent.matrix.trace.core.AppMethodBeat.o(147885);
      return hashResult;
    } else if(MultiVoiceSingComponent.SeatSongModel.class.equals(clazz)) {
      MultiVoiceSingComponent.SeatSongModel t = (MultiVoiceSingComponent.SeatSongModel) target;
      hashResult += t.seatIndex * 1000;
      hashResult += t.userId * 1000;
      hashResult += t.songName == null ? 12345 : t.songName.hashCode();
      hashResult += t.singerName == null ? 12345 : t.singerName.hashCode();
      hashResult += t.progress * 1000;
      hashResult += t.singing ? 2335 : 1214;
      com.tencent.matrix.trace.core.AppMethodBeat.o(147885);
      return hashResult;
    } else if(PartyControlCenterItemComponent.ItemModel.class.equals(clazz)) {
      PartyControlCenterItemComponent.ItemModel t = (PartyControlCenterItemComponent.ItemModel) target;
      hashResult += t.name == null ? 12345 : t.name.hashCode();
      hashResult += t.enabled ? 2335 : 1214;
      hashResult += t.configItem == null ? 12345 : t.configItem.hashCode();
      com.tencent.matrix.trace.core.AppMethodBeat.o(147885);
      return hashResult;
    } else if(PartyExclusiveBenefitsTaskComponent.TaskModel.class.equals(clazz)) {
      PartyExclusiveBenefitsTaskComponent.TaskModel t = (PartyExclusiveBenefitsTaskComponent.TaskModel) target;
      hashResult += t.benefits == null ? 12345 : t.benefits.hashCode();
      com.tencent.matrix.trace.core.AppMethodBeat.o(147885);
      return hashResult;
    } else if(PartyExclusiveBenefitsTitleComponent.TitleModel.class.equals(clazz)) {
      PartyExclusiveBenefitsTitleComponent.TitleModel t = (PartyExclusiveBenefitsTitleComponent.TitleModel) target;
      // Because parts are summed, swapping values between fields keeps the sum. Title "a" with
      // subtitle "b" and the reverse both give 97 + 98 = 195. Only equalsByClass() tells them apart.
      hashResult += t.title == null ? 12345 : t.title.hashCode();
      hashResult += t.subtitle == null ? 12345 : t.subtitle.hashCode();
      com.tencent.matrix.trace.core.AppMethodBeat.o(147885);
      return hashResult;
    } else if(PartySingleRowComponent.RowModel.class.equals(clazz)) {
      PartySingleRowComponent.RowModel t = (PartySingleRowComponent.RowModel) target;
      hashResult += t.title == null ? 12345 : t.title.hashCode();
      hashResult += t.subtitle == null ? 12345 : t.subtitle.hashCode();
      hashResult += t.iconUrl == null ? 12345 : t.iconUrl.hashCode();
      hashResult += t.actionUrl == null ? 12345 : t.actionUrl.hashCode();
      hashResult += t.type * 1000;
      hashResult += t.count * 1000;
      hashResult += t.titleColor * 1000;
      hashResult += t.backgroundColor * 1000;
      com.tencent.matrix.trace.core.AppMethodBeat.o(147885);
      return hashResult;
    }
    // Classes with no branch, including the title, text and images models in supportedClasses(), all hash to -1.
    // Any change to them is seen only through equalsByClass()'s equals() fallback.
    com.tencent.matrix.trace.core.AppMethodBeat.o(147885);
    return -1;
  }

  /**
   * All model classes this factory handles. It returns a new array on each call. A class added
   * here also needs a branch in fieldValue(), or its key is null.
   */
  @Override
  public Class[] supportedClasses() {
    return new Class[]{KtvRoomPkInvitingRoomComponent.InvitingRoomModel.class,KtvRoomPkInvitingHeadComponent.RandomInvitingModel.class,MultiVoiceSingComponent.SeatSongModel.class,PartySingleRowComponent.RowModel.class,PartyControlCenterItemComponent.ItemModel.class,MultiIntimacyRuleSingleImageComponent.ImageModel2.class,KtvRoomPkHistoryRecordComponent.PkHistoryItem.class,PartyExclusiveBenefitsTaskComponent.TaskModel.class,MultiIntimacyRuleMultiImageComponent.ImagesModel.class,PartyExclusiveBenefitsTitleComponent.TitleModel.class,KtvRoomPkInvitingTitleComponent.TitleModel.class,KtvStageStarLightComponent.Model.class,MultiIntimacyRuleTitleComponent.TitleModel.class,KtvRoomStageRuleTextComponent.TextModel.class,MultiIntimacyRuleTextComponent.TextModel.class,PartyControlCenterTitleComponent.TitleModel.class,KtvRoomStageRuleImageComponent.ImageModel2.class,KtvRoomPkHistoryHeadComponent.HistoryHeadModel.class,KtvDrawerEntryComponent.DrawerEntryModel.class};
  }
}
