/*
 * Supplies content equality, content hashing and a per-class key value for the list models of the
 * ktvlib components, behind the FieldHasher interface. hashOf() and deepEquals() are the entry
 * points: they deal with null and class checks, then hand off to hashByClass() and
 * equalsByClass(). equalsByClass() calls deepEquals() again for every reference field, so the two
 * methods recurse together through nested models, lists and arrays. fieldValue() picks one key per
 * model class, and supportedClasses() lists the 19 classes the factory claims. The class holds no
 * fields, so no state is shared between calls. Each method except supportedClasses() brackets its
 * work with AppMethodBeat.i and o calls that carry one number per method.
 */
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
    // Each return path below calls AppMethodBeat.o with the same number passed to i here. A new
    // early return must add its own o call, or the i call is left without a matching o.
    com.tencent.matrix.trace.core.AppMethodBeat.i(147872);
    // This check must come before getClass() on the next step, which cannot be called on null.
    if(object == null) {
      com.tencent.matrix.trace.core.AppMethodBeat.o(147872);
      return 0;
    }

    // Dispatch uses getClass(), so a subclass of a listed model matches no branch in hashByClass() and gets
    // -1.
    double result = hashByClass(object,object.getClass());
    com.tencent.matrix.trace.core.AppMethodBeat.o(147872);
    // The result is 0 for null, -1 for a class with no hashByClass() branch, and otherwise the
    // per-class sum of field contributions.
    return result;
  }

  /**
   * Content comparison for two objects already known to be the same class clazz. deepEquals() checks the
   * class before calling here. A direct caller that passes a mismatched rhs gets a
   * ClassCastException from the casts.
   */
  @Override
  public boolean equalsByClass(Object lhs, Object rhs, Class clazz) {
    // Dispatch compares clazz with Class.equals, so only the exact class matches and the order of
    // the branches never changes which one runs. It only changes how many class tests run before a
    // match.
    com.tencent.matrix.trace.core.AppMethodBeat.i(147870);
    if(KtvRoomPkInvitingRoomComponent.InvitingRoomModel.class.equals(clazz)) {
      // Both casts hold only because clazz is the runtime class of lhs and rhs. deepEquals()
      // guarantees that before it calls in.
      KtvRoomPkInvitingRoomComponent.InvitingRoomModel l = (KtvRoomPkInvitingRoomComponent.InvitingRoomModel) lhs;
      KtvRoomPkInvitingRoomComponent.InvitingRoomModel r = (KtvRoomPkInvitingRoomComponent.InvitingRoomModel) rhs;
      // Primitive fields are compared with != and reference fields through deepEquals(). A null field on
      // both sides then counts as equal, and List or array fields are compared element by element.
      if(l.getRoomType() != r.getRoomType()) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(l.getOnlineNum() != r.getOnlineNum()) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(l.getSelected() != r.getSelected()) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      // String fields fall through deepEquals() to the equals() fallback at the end of this
      // method. "A" and a separate String holding "A" are not the same reference, but they still
      // compare equal.
      if(!deepEquals(l.getRoomName(),r.getRoomName())) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.getCoverUrl(),r.getCoverUrl())) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.getUserName(),r.getUserName())) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.getAvatarUrl(),r.getAvatarUrl())) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.getWinRate(),r.getWinRate())) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      // roomBean goes through deepEquals() as well. Its own class decides whether it gets a field-by-field
      // branch here or falls back to equals().
      if(!deepEquals(l.getRoomBean(),r.getRoomBean())) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      // The id returned by fieldValue() for this class is not among the compared fields. Two rows with the
      // same key but different content compare unequal, and different keys with the same content
      // compare equal.
      com.tencent.matrix.trace.core.AppMethodBeat.o(147870);
      // True is reached only after every check in this branch passes. Each check returns false on
      // the first difference, so their order changes speed, not the result.
      return true;
    } else if(KtvRoomPkInvitingHeadComponent.RandomInvitingModel.class.equals(clazz)) {
      KtvRoomPkInvitingHeadComponent.RandomInvitingModel l = (KtvRoomPkInvitingHeadComponent.RandomInvitingModel) lhs;
      KtvRoomPkInvitingHeadComponent.RandomInvitingModel r = (KtvRoomPkInvitingHeadComponent.RandomInvitingModel) rhs;
      // fieldValue() keys this model on timestamp, but timestamp is not compared here. Two
      // instances with the same texts and different timestamps are equal.
      if(!deepEquals(l.title,r.title)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.desc,r.desc)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.subtitle,r.subtitle)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.inviteText,r.inviteText)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.bgUrl,r.bgUrl)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      com.tencent.matrix.trace.core.AppMethodBeat.o(147870);
      return true;
    } else if(MultiVoiceSingComponent.Model.class.equals(clazz)) {
      MultiVoiceSingComponent.Model l = (MultiVoiceSingComponent.Model) lhs;
      MultiVoiceSingComponent.Model r = (MultiVoiceSingComponent.Model) rhs;
      // The key from fieldValue() for this model is getId(), which is not among these checks.
      // seatId and userId are compared as plain values instead.
      if(l.getSeatId() != r.getSeatId()) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(l.getUserId() != r.getUserId()) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.getSongName(),r.getSongName())) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.getUserName(),r.getUserName())) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      // progress is compared with !=, so any change of progress at all makes two rows unequal. The
      // same field is scaled into the hash in hashByClass().
      if(l.getProgress() != r.getProgress()) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(l.getSinging() != r.getSinging()) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      com.tencent.matrix.trace.core.AppMethodBeat.o(147870);
      return true;
    } else if(PartySingleRowComponent.Model.class.equals(clazz)) {
      PartySingleRowComponent.Model l = (PartySingleRowComponent.Model) lhs;
      PartySingleRowComponent.Model r = (PartySingleRowComponent.Model) rhs;
      // index is compared as content. A row whose name, images and counts are unchanged but whose
      // position differs is unequal. roomId, the key for this class, is not compared.
      if(!deepEquals(l.name,r.name)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.cover,r.cover)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.borderImage,r.borderImage)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.levelImage,r.levelImage)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(l.level != r.level) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(l.index != r.index) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(l.onlineCount != r.onlineCount) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(l.singerCount != r.singerCount) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      com.tencent.matrix.trace.core.AppMethodBeat.o(147870);
      return true;
    } else if(PartyControlCenterItemComponent.Model.class.equals(clazz)) {
      PartyControlCenterItemComponent.Model l = (PartyControlCenterItemComponent.Model) lhs;
      PartyControlCenterItemComponent.Model r = (PartyControlCenterItemComponent.Model) rhs;
      // For this model the title is both the fieldValue() key and a compared field, so same key
      // with a changed title cannot happen.
      if(!deepEquals(l.getTitle(),r.getTitle())) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.getIcon(),r.getIcon())) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(l.getShowRedDot() != r.getShowRedDot()) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      // getModel() goes through deepEquals(). If it returns one of the classes handled here, its
      // fields are compared recursively, and otherwise its own equals() decides.
      if(!deepEquals(l.getModel(),r.getModel())) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      com.tencent.matrix.trace.core.AppMethodBeat.o(147870);
      return true;
    } else if(MultiIntimacyRuleSingleImageComponent.Model.class.equals(clazz)) {
      MultiIntimacyRuleSingleImageComponent.Model l = (MultiIntimacyRuleSingleImageComponent.Model) lhs;
      MultiIntimacyRuleSingleImageComponent.Model r = (MultiIntimacyRuleSingleImageComponent.Model) rhs;
      // getImage() is the key for this class and also the first compared field, so any two equal
      // instances also share a key.
      if(!deepEquals(l.getImage(),r.getImage())) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.getText(),r.getText())) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      com.tencent.matrix.trace.core.AppMethodBeat.o(147870);
      return true;
    } else if(KtvRoomPkHistoryRecordComponent.PkHistoryItem.class.equals(clazz)) {
      KtvRoomPkHistoryRecordComponent.PkHistoryItem l = (KtvRoomPkHistoryRecordComponent.PkHistoryItem) lhs;
      KtvRoomPkHistoryRecordComponent.PkHistoryItem r = (KtvRoomPkHistoryRecordComponent.PkHistoryItem) rhs;
      // Every field of this model goes through deepEquals(), including credits, so null on both
      // sides counts as equal for each of them. The timestamp key is not compared.
      if(!deepEquals(l.credits,r.credits)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.fromUserId,r.fromUserId)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.toUserId,r.toUserId)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.winnerId,r.winnerId)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.fromCoverUrl,r.fromCoverUrl)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.toCoverUrl,r.toCoverUrl)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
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
      // fieldValue() has no branch for this class, so its key is always null, and change detection
      // for it rests on these field checks alone.
      if(l.rank != r.rank) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(l.times != r.times) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(l.credits != r.credits) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.rate,r.rate)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.bgUrl,r.bgUrl)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.levelName,r.levelName)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.levelIconUrl,r.levelIconUrl)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(l.maxStars != r.maxStars) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(l.stars != r.stars) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(l.starsHidden != r.starsHidden) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      // levelInfo is compared through deepEquals(), so a nested model or list in it is compared
      // element by element, not by reference.
      if(!deepEquals(l.levelInfo,r.levelInfo)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      com.tencent.matrix.trace.core.AppMethodBeat.o(147870);
      return true;
    } else if(PartyExclusiveBenefitsTitleComponent.TitleModel.class.equals(clazz)) {
      PartyExclusiveBenefitsTitleComponent.TitleModel l = (PartyExclusiveBenefitsTitleComponent.TitleModel) lhs;
      PartyExclusiveBenefitsTitleComponent.TitleModel r = (PartyExclusiveBenefitsTitleComponent.TitleModel) rhs;
      // As with the history head model, fieldValue() has no branch for this class and gives it a
      // null key.
      if(!deepEquals(l.title,r.title)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.message,r.message)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      com.tencent.matrix.trace.core.AppMethodBeat.o(147870);
      return true;
    } else if(KtvStageStarLightComponent.Model.class.equals(clazz)) {
      KtvStageStarLightComponent.Model l = (KtvStageStarLightComponent.Model) lhs;
      KtvStageStarLightComponent.Model r = (KtvStageStarLightComponent.Model) rhs;
      // Only selected and starLight are compared. starLightId, which fieldValue() returns as the
      // key, is not part of equality.
      if(l.selected != r.selected) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(l.starLight != r.starLight) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      com.tencent.matrix.trace.core.AppMethodBeat.o(147870);
      return true;
    } else if(KtvDrawerEntryComponent.Model.class.equals(clazz)) {
      KtvDrawerEntryComponent.Model l = (KtvDrawerEntryComponent.Model) lhs;
      KtvDrawerEntryComponent.Model r = (KtvDrawerEntryComponent.Model) rhs;
      // iconRes goes through deepEquals(), not through a primitive !=, so two boxed values with
      // the same number are equal even when they are different objects.
      if(!deepEquals(l.name,r.name)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.iconRes,r.iconRes)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(!deepEquals(l.iconUrl,r.iconUrl)) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      if(l.category != r.category) {com.tencent.matrix.trace.core.AppMethodBeat.o(147870);return false;}
      com.tencent.matrix.trace.core.AppMethodBeat.o(147870);
      return true;
    } else {
      // Reached by Strings, boxed numbers and by listed model classes without a branch here, such
      // as the rule text, rule image and title models. Each of these uses its own equals(). For
      // example, two Integer values 1000 from separate boxing are equal here even though == fails.
      boolean result = lhs.equals(rhs);
      com.tencent.matrix.trace.core.AppMethodBeat.o(147870);
      return result;
    }
  }

  /**
   * Returns the identity key of a model, chosen per class, with the same exact-class dispatch as
   * the other methods. Keys differ in type by class (Integer, Long, String or List), so two keys
   * are comparable only within one class. A target that does not match clazz throws
   * ClassCastException from the cast. Any class without a branch gets null, so null from this
   * method does not mean the key field itself was null.
   */
  @Override
  public Object fieldValue(Object target, Class clazz) {
    com.tencent.matrix.trace.core.AppMethodBeat.i(147854);
    if(KtvDrawerEntryComponent.Model.class.equals(clazz)) {
      // The id is returned boxed as an Integer. A primitive field is boxed here, so a caller
      // comparing keys must use equals(), not ==.
      Integer result = ((KtvDrawerEntryComponent.Model) target).id;
      com.tencent.matrix.trace.core.AppMethodBeat.o(147854);
      return result;
    } else if(KtvRoomPkHistoryRecordComponent.PkHistoryItem.class.equals(clazz)) {
      Long result = ((KtvRoomPkHistoryRecordComponent.PkHistoryItem) target).timestamp;
      com.tencent.matrix.trace.core.AppMethodBeat.o(147854);
      return result;
    } else if(KtvRoomPkInvitingHeadComponent.RandomInvitingModel.class.equals(clazz)) {
      Long result = ((KtvRoomPkInvitingHeadComponent.RandomInvitingModel) target).timestamp;
      com.tencent.matrix.trace.core.AppMethodBeat.o(147854);
      return result;
    } else if(KtvRoomPkInvitingRoomComponent.InvitingRoomModel.class.equals(clazz)) {
      // The room id from getRoomId() is the key for this model. equalsByClass() leaves it out of
      // the compared fields.
      Long result = ((KtvRoomPkInvitingRoomComponent.InvitingRoomModel) target).getRoomId();
      com.tencent.matrix.trace.core.AppMethodBeat.o(147854);
      return result;
    } else if(KtvRoomPkInvitingTitleComponent.Model.class.equals(clazz)) {
      // A String title serves as the key, so two models with the same title text share a key even
      // when they are different objects.
      String result = ((KtvRoomPkInvitingTitleComponent.Model) target).getTitle();
      com.tencent.matrix.trace.core.AppMethodBeat.o(147854);
      return result;
    } else if(KtvRoomStageRuleImageComponent.Model.class.equals(clazz)) {
      String result = ((KtvRoomStageRuleImageComponent.Model) target).getImage();
      com.tencent.matrix.trace.core.AppMethodBeat.o(147854);
      return result;
    } else if(KtvRoomStageRuleTextComponent.Model.class.equals(clazz)) {
      String result = ((KtvRoomStageRuleTextComponent.Model) target).getText();
      com.tencent.matrix.trace.core.AppMethodBeat.o(147854);
      return result;
    } else if(KtvStageStarLightComponent.Model.class.equals(clazz)) {
      Integer result = ((KtvStageStarLightComponent.Model) target).starLightId;
      com.tencent.matrix.trace.core.AppMethodBeat.o(147854);
      return result;
    } else if(MultiIntimacyRuleMultiImageComponent.Model.class.equals(clazz)) {
      // The key for this model is the image list itself. Two instances share a key when their
      // lists are equal under List.equals, not under deepEquals().
      List result = ((MultiIntimacyRuleMultiImageComponent.Model) target).getImages();
      com.tencent.matrix.trace.core.AppMethodBeat.o(147854);
      return result;
    } else if(MultiIntimacyRuleSingleImageComponent.Model.class.equals(clazz)) {
      String result = ((MultiIntimacyRuleSingleImageComponent.Model) target).getImage();
      com.tencent.matrix.trace.core.AppMethodBeat.o(147854);
      return result;
    } else if(MultiIntimacyRuleTextComponent.Model.class.equals(clazz)) {
      String result = ((MultiIntimacyRuleTextComponent.Model) target).getText();
      com.tencent.matrix.trace.core.AppMethodBeat.o(147854);
      return result;
    } else if(MultiIntimacyRuleTitleComponent.Model.class.equals(clazz)) {
      String result = ((MultiIntimacyRuleTitleComponent.Model) target).getText();
      com.tencent.matrix.trace.core.AppMethodBeat.o(147854);
      return result;
    } else if(MultiVoiceSingComponent.Model.class.equals(clazz)) {
      Integer result = ((MultiVoiceSingComponent.Model) target).getId();
      com.tencent.matrix.trace.core.AppMethodBeat.o(147854);
      return result;
    } else if(PartyControlCenterItemComponent.Model.class.equals(clazz)) {
      // The key is the title. If getTitle() returns null, the result is null, which a caller
      // cannot tell apart from the null given to a class with no branch.
      String result = ((PartyControlCenterItemComponent.Model) target).getTitle();
      com.tencent.matrix.trace.core.AppMethodBeat.o(147854);
      return result;
    } else if(PartyControlCenterTitleComponent.TitleModel.class.equals(clazz)) {
      // Here the key is read from a public title field, not a getter. This model has no branch in
      // equalsByClass() or hashByClass().
      String result = ((PartyControlCenterTitleComponent.TitleModel) target).title;
      com.tencent.matrix.trace.core.AppMethodBeat.o(147854);
      return result;
    } else if(PartySingleRowComponent.Model.class.equals(clazz)) {
      // roomId is the key for a party row. equalsByClass() compares index and counts but never
      // roomId.
      Long result = ((PartySingleRowComponent.Model) target).roomId;
      com.tencent.matrix.trace.core.AppMethodBeat.o(147854);
      return result;
    }
    // Reached by any class with no branch above. From supportedClasses() this covers three listed
    // classes: the benefits task model, the benefits title model and the history head model.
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
    // Also covers both arguments being null: deepEquals(null, null) returns true here, before the
    // null check below can return false.
    if (lhs == rhs) {
      com.tencent.matrix.trace.core.AppMethodBeat.o(147860);
      return true;
    }
    // Only one side can be null at this point, because the both-null case has already returned
    // true.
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

    // Because the classes are equal, rhs is also a List whenever lhs is, so the cast on rhs cannot
    // fail.
    if(lhs instanceof List) {
      List leftList = (List) lhs;
      List rightList = (List) rhs;
      // Sizes are compared first, so the loop below never calls get(i) beyond the end of the
      // shorter list.
      if(leftList.size() != rightList.size()) {
        com.tencent.matrix.trace.core.AppMethodBeat.o(147860);
        return false;
      } else {
        int size = leftList.size();
        // Elements are compared pairwise by index, and the first mismatching index returns false
        // without looking at the rest.
        for(int i = 0; i < size; i++) {
          // Elements recurse through deepEquals(), so nested lists and model elements get the same rules as
          // top-level values.
          if(!deepEquals(leftList.get(i), rightList.get(i))) {
            com.tencent.matrix.trace.core.AppMethodBeat.o(147860);
            return false;
          }
        }
      }

      com.tencent.matrix.trace.core.AppMethodBeat.o(147860);
      return true;
    }

    // Equal classes mean both arrays have the same component type, so only the lengths need
    // checking before the element loop.
    if(lhs.getClass().isArray()) {
      int length = Array.getLength(lhs);
      if(length != Array.getLength(rhs)) {
        com.tencent.matrix.trace.core.AppMethodBeat.o(147860);
        return false;
      }
      for(int i = 0; i < length; i++) {
        // Array.get boxes primitive elements. Two int arrays {1, 2} give Integer pairs that pass
        // the class check and reach the equals() fallback in equalsByClass(), which returns true
        // for both pairs. Nested arrays recurse through this same branch.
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
    // Null returns 0, the same value hashOf() gives for a null object, so a null field and a null
    // top-level object hash alike.
    com.tencent.matrix.trace.core.AppMethodBeat.i(147885);
    if(target == null) {
      com.tencent.matrix.trace.core.AppMethodBeat.o(147885);
      return 0;
    }

    // The sum is a double. Each int or long contribution is converted when it is added, and the
    // total is returned as it stands, with no final mixing step.
    double hashResult = 0.0;
    if(KtvDrawerEntryComponent.Model.class.equals(clazz)) {
      KtvDrawerEntryComponent.Model t = (KtvDrawerEntryComponent.Model) target;
      // A null reference field adds 12345 instead of calling hashCode(). A field that is null and
      // one that holds a value hashing to 12345 add the same amount.
      // Numeric fields are scaled by 1000 before they are added. With category 2, its line adds
      // 2000.
      hashResult += t.name == null ? 12345 : t.name.hashCode();
      hashResult += t.iconRes == null ? 12345 : t.iconRes.hashCode();
      hashResult += t.iconUrl == null ? 12345 : t.iconUrl.hashCode();
      hashResult += t.category * 1000;
      com.tencent.matrix.trace.core.AppMethodBeat.o(147885);
      return hashResult;
    } else if(KtvRoomPkHistoryHeadComponent.HistoryHeadModel.class.equals(clazz)) {
      KtvRoomPkHistoryHeadComponent.HistoryHeadModel t = (KtvRoomPkHistoryHeadComponent.HistoryHeadModel) target;
      // Numeric fields are added after scaling, so the order of fields does not matter. rank 1,
      // times 2, credits 3 adds 1000 + 2000 + 3000 = 6000, the same as rank 3, times 2, credits 1.
      hashResult += t.rank * 1000;
      hashResult += t.times * 1000;
      hashResult += t.credits * 1000;
      hashResult += t.rate == null ? 12345 : t.rate.hashCode();
      hashResult += t.bgUrl == null ? 12345 : t.bgUrl.hashCode();
      hashResult += t.levelName == null ? 12345 : t.levelName.hashCode();
      hashResult += t.levelIconUrl == null ? 12345 : t.levelIconUrl.hashCode();
      hashResult += t.maxStars * 1000;
      hashResult += t.stars * 1000;
      // A true boolean adds 2335 and a false one adds 1214. Flipping starsHidden alone changes the
      // sum by 1121.
      hashResult += t.starsHidden ? 2335 : 1214;
      hashResult += t.levelInfo == null ? 12345 : t.levelInfo.hashCode();
      com.tencent.matrix.trace.core.AppMethodBeat.o(147885);
      return hashResult;
    } else if(KtvRoomPkHistoryRecordComponent.PkHistoryItem.class.equals(clazz)) {
      KtvRoomPkHistoryRecordComponent.PkHistoryItem t = (KtvRoomPkHistoryRecordComponent.PkHistoryItem) target;
      // Every field of this model adds its hashCode() or 12345 for null. timestamp is left out
      // here, as it is in equalsByClass().
      hashResult += t.credits == null ? 12345 : t.credits.hashCode();
      hashResult += t.fromUserId == null ? 12345 : t.fromUserId.hashCode();
      hashResult += t.toUserId == null ? 12345 : t.toUserId.hashCode();
      hashResult += t.winnerId == null ? 12345 : t.winnerId.hashCode();
      hashResult += t.fromCoverUrl == null ? 12345 : t.fromCoverUrl.hashCode();
      hashResult += t.toCoverUrl == null ? 12345 : t.toCoverUrl.hashCode();
      com.tencent.matrix.trace.core.AppMethodBeat.o(147885);
      return hashResult;
    } else if(KtvRoomPkInvitingHeadComponent.RandomInvitingModel.class.equals(clazz)) {
      KtvRoomPkInvitingHeadComponent.RandomInvitingModel t = (KtvRoomPkInvitingHeadComponent.RandomInvitingModel) target;
      // The five text fields are the same five that equalsByClass() compares for this model, so
      // equal instances get equal sums.
      hashResult += t.title == null ? 12345 : t.title.hashCode();
      hashResult += t.desc == null ? 12345 : t.desc.hashCode();
      hashResult += t.subtitle == null ? 12345 : t.subtitle.hashCode();
      hashResult += t.inviteText == null ? 12345 : t.inviteText.hashCode();
      hashResult += t.bgUrl == null ? 12345 : t.bgUrl.hashCode();
      com.tencent.matrix.trace.core.AppMethodBeat.o(147885);
      return hashResult;
    } else if(KtvRoomPkInvitingRoomComponent.InvitingRoomModel.class.equals(clazz)) {
      KtvRoomPkInvitingRoomComponent.InvitingRoomModel t = (KtvRoomPkInvitingRoomComponent.InvitingRoomModel) target;
      // roomType 1 with onlineNum 20 adds 1000 + 20000 = 21000 from these two lines, before the
      // boolean and the reference fields are added.
      hashResult += t.getRoomType() * 1000;
      hashResult += t.getOnlineNum() * 1000;
      hashResult += t.getSelected() ? 2335 : 1214;
      hashResult += t.getRoomName() == null ? 12345 : t.getRoomName().hashCode();
      hashResult += t.getCoverUrl() == null ? 12345 : t.getCoverUrl().hashCode();
      hashResult += t.getUserName() == null ? 12345 : t.getUserName().hashCode();
      hashResult += t.getAvatarUrl() == null ? 12345 : t.getAvatarUrl().hashCode();
      hashResult += t.getWinRate() == null ? 12345 : t.getWinRate().hashCode();
      // roomBean contributes its own hashCode(), not a hashByClass() sum, even though
      // equalsByClass() compares it through deepEquals().
      hashResult += t.getRoomBean() == null ? 12345 : t.getRoomBean().hashCode();
      com.tencent.matrix.trace.core.AppMethodBeat.o(147885);
      return hashResult;
    } else if(KtvStageStarLightComponent.Model.class.equals(clazz)) {
      KtvStageStarLightComponent.Model t = (KtvStageStarLightComponent.Model) target;
      // For selected = true and starLight = 3, the hash is 2335 + 3 * 1000 = 5335.
      hashResult += t.selected ? 2335 : 1214;
      hashResult += t.starLight * 1000;
      com.tencent.matrix.trace.core.AppMethodBeat.o(147885);
      return hashResult;
    } else if(MultiIntimacyRuleSingleImageComponent.Model.class.equals(clazz)) {
      MultiIntimacyRuleSingleImageComponent.Model t = (MultiIntimacyRuleSingleImageComponent.Model) target;
      // Two reference fields only. An instance with both fields null hashes to 12345 + 12345 =
      // 24690.
      hashResult += t.getImage() == null ? 12345 : t.getImage().hashCode();
      hashResult += t.getText() == null ? 12345 : t.getText().hashCode();
      com.tencent.matrix.trace.core.AppMethodBeat.o(147885);
      return hashResult;
    } else if(MultiVoiceSingComponent.Model.class.equals(clazz)) {
      MultiVoiceSingComponent.Model t = (MultiVoiceSingComponent.Model) target;
      // seatId 2 and userId 5 add 2000 + 5000 = 7000. The same total comes from seatId 5 and
      // userId 2, which equalsByClass() then tells apart.
      hashResult += t.getSeatId() * 1000;
      hashResult += t.getUserId() * 1000;
      hashResult += t.getSongName() == null ? 12345 : t.getSongName().hashCode();
      hashResult += t.getUserName() == null ? 12345 : t.getUserName().hashCode();
      // progress is scaled like the other numeric fields, so a change of progress by 1 moves the
      // sum by 1000.
      hashResult += t.getProgress() * 1000;
      hashResult += t.getSinging() ? 2335 : 1214;
      com.tencent.matrix.trace.core.AppMethodBeat.o(147885);
      return hashResult;
    } else if(PartyControlCenterItemComponent.Model.class.equals(clazz)) {
      PartyControlCenterItemComponent.Model t = (PartyControlCenterItemComponent.Model) target;
      hashResult += t.getTitle() == null ? 12345 : t.getTitle().hashCode();
      hashResult += t.getIcon() == null ? 12345 : t.getIcon().hashCode();
      hashResult += t.getShowRedDot() ? 2335 : 1214;
      // The nested model contributes through its own hashCode(), so how much it moves the sum
      // depends entirely on that class.
      hashResult += t.getModel() == null ? 12345 : t.getModel().hashCode();
      com.tencent.matrix.trace.core.AppMethodBeat.o(147885);
      return hashResult;
    } else if(PartyExclusiveBenefitsTaskComponent.TaskModel.class.equals(clazz)) {
      PartyExclusiveBenefitsTaskComponent.TaskModel t = (PartyExclusiveBenefitsTaskComponent.TaskModel) target;
      // The whole benefits value adds one hashCode(). When it is a List, List.hashCode depends on
      // element order, which fits the ordered comparison in equalsByClass().
      hashResult += t.benefits == null ? 12345 : t.benefits.hashCode();
      com.tencent.matrix.trace.core.AppMethodBeat.o(147885);
      return hashResult;
    } else if(PartyExclusiveBenefitsTitleComponent.TitleModel.class.equals(clazz)) {
      PartyExclusiveBenefitsTitleComponent.TitleModel t = (PartyExclusiveBenefitsTitleComponent.TitleModel) target;
      // Because parts are summed, swapping values between fields keeps the sum. Title "a" with
      // message "b" and the reverse both give 97 + 98 = 195. Only equalsByClass() tells them apart.
      hashResult += t.title == null ? 12345 : t.title.hashCode();
      hashResult += t.message == null ? 12345 : t.message.hashCode();
      com.tencent.matrix.trace.core.AppMethodBeat.o(147885);
      return hashResult;
    } else if(PartySingleRowComponent.Model.class.equals(clazz)) {
      PartySingleRowComponent.Model t = (PartySingleRowComponent.Model) target;
      // The four image and name strings each add their hashCode() or 12345, then the four counters
      // follow, scaled by 1000.
      hashResult += t.name == null ? 12345 : t.name.hashCode();
      hashResult += t.cover == null ? 12345 : t.cover.hashCode();
      hashResult += t.borderImage == null ? 12345 : t.borderImage.hashCode();
      hashResult += t.levelImage == null ? 12345 : t.levelImage.hashCode();
      hashResult += t.level * 1000;
      // Because index is part of the sum, moving a row from index 0 to index 1 with nothing else
      // changed raises its hash by 1000.
      hashResult += t.index * 1000;
      hashResult += t.onlineCount * 1000;
      hashResult += t.singerCount * 1000;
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
    // The order of entries matches none of the branch chains above and has no effect on them. Of
    // the 19 classes, seven have no branch in equalsByClass() or hashByClass(): the multi-image
    // rule model, the inviting title model, both rule text models, the rule title model, the
    // control center title model and the rule image model.
    return new Class[]{KtvRoomPkInvitingRoomComponent.InvitingRoomModel.class,KtvRoomPkInvitingHeadComponent.RandomInvitingModel.class,MultiVoiceSingComponent.Model.class,PartySingleRowComponent.Model.class,PartyControlCenterItemComponent.Model.class,MultiIntimacyRuleSingleImageComponent.Model.class,KtvRoomPkHistoryRecordComponent.PkHistoryItem.class,PartyExclusiveBenefitsTaskComponent.TaskModel.class,MultiIntimacyRuleMultiImageComponent.Model.class,PartyExclusiveBenefitsTitleComponent.TitleModel.class,KtvRoomPkInvitingTitleComponent.Model.class,KtvStageStarLightComponent.Model.class,MultiIntimacyRuleTitleComponent.Model.class,KtvRoomStageRuleTextComponent.Model.class,MultiIntimacyRuleTextComponent.Model.class,PartyControlCenterTitleComponent.TitleModel.class,KtvRoomStageRuleImageComponent.Model.class,KtvRoomPkHistoryHeadComponent.HistoryHeadModel.class,KtvDrawerEntryComponent.Model.class};
  }
}
