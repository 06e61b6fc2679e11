/*
 * Binds a LiveRoomPrepareView to its layout. The constructor looks up each required child view by
 * id in a source view, stores it in the target's fields, and attaches click listeners that forward
 * to the target's handler methods. The nine views that get listeners are also kept in this
 * binding's own fields so that unbind can detach them later. unbind must follow construction and
 * can run only once: it nulls the target's view fields and removes the listeners, and a second
 * call throws.
 */
package com.lorrenia.livelib.room.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.live.widget.view.LoadingImageView;
import com.lorrenia.livelib.R;

public class LiveRoomPrepareView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value marks the binding as already
   * released, which is how a repeated unbind is detected.
   */
  private LiveRoomPrepareView target;

  /**
   * Each view that receives a click listener is held here, separate from the target's fields, so
   * unbind can clear its listener. This includes the live-begin, close and camera views, which
   * have no target field at all.
   */
  private View viewPrepHead;

  private View viewWhatApp;

  private View viewFacebook;

  private View viewBeautify;

  private View viewFilter;

  private View viewVerifiedTip;

  private View viewLiveBegin;

  private View viewClose;

  private View viewChangeCamera;

  /**
   * Uses the target itself as the root to search, so every id must be found inside the target's
   * own hierarchy.
   */
  @UiThread
  public LiveRoomPrepareView_ViewBinding(LiveRoomPrepareView target) {
    this(target, target);
  }

  @UiThread
  public LiveRoomPrepareView_ViewBinding(final LiveRoomPrepareView target, View source) {
    // The AppMethodBeat.i call pairs with the .o call at the end. If any lookup below throws, the
    // body exits between them and the .o call is skipped.
    AppMethodBeat.i(130048);
    this.target = target;

    View view;
    // The required lookups throw an IllegalStateException naming the field when the id is absent
    // or the view has the wrong class. A layout missing any id therefore fails here instead of
    // leaving a null field.
    target.tv_start_live = Utils.findRequiredViewAsType(source, R.id.xc, "field 'tv_start_live'", TextView.class);
    // Lookup and cast are split when one id serves both a field and a click method. The
    // description string names both uses so a failure message identifies either one.
    view = Utils.findRequiredView(source, R.id.J9, "field 'prepHeadIV' and method 'onSwitchCover'");
    target.prepHeadIV = Utils.castView(view, R.id.J9, "field 'prepHeadIV'", ImageView.class);
    viewPrepHead = view;
    // The anonymous listener captures the final target parameter, so clicks still reach that
    // instance after this.target is cleared. That is why unbind must remove the listener as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(130035);
        target.onSwitchCover();
        AppMethodBeat.o(130035);
      }
    });
    target.mLoadingImageView = Utils.findRequiredViewAsType(source, R.id.Ac, "field 'mLoadingImageView'", LoadingImageView.class);
    view = Utils.findRequiredView(source, R.id.N1, "field 'imgWhatApp' and method 'clickWhatApp'");
    target.imgWhatApp = Utils.castView(view, R.id.N1, "field 'imgWhatApp'", ImageView.class);
    viewWhatApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(130036);
        // clickWhatApp receives the clicked view, while onSwitchCover above takes no argument.
        // Each handler's signature decides whether v is passed on.
        target.clickWhatApp(v);
        AppMethodBeat.o(130036);
      }
    });
    view = Utils.findRequiredView(source, R.id.v1, "field 'imgFacebook' and method 'clickFacebook'");
    target.imgFacebook = Utils.castView(view, R.id.v1, "field 'imgFacebook'", ImageView.class);
    viewFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(130037);
        target.clickFacebook(v);
        AppMethodBeat.o(130037);
      }
    });
    // mLayoutButtom and mLayoutContent are fetched as plain View with no cast, so a view of any
    // type at those ids is accepted.
    target.mLayoutButtom = Utils.findRequiredView(source, R.id.B8, "field 'mLayoutButtom'");
    target.mLiveCategoryView = Utils.findRequiredViewAsType(source, R.id.N2, "field 'mLiveCategoryView'", LiveCategoryView.class);
    target.mRlytCategorySelect = Utils.findRequiredViewAsType(source, R.id.E8, "field 'mRlytCategorySelect'", RelativeLayout.class);
    target.mTxtCategory = Utils.findRequiredViewAsType(source, R.id.xb, "field 'mTxtCategory'", TextView.class);
    target.mImgCategoryAdd = Utils.findRequiredViewAsType(source, R.id.q1, "field 'mImgCategoryAdd'", ImageView.class);
    target.mLayoutContent = Utils.findRequiredView(source, R.id.C0, "field 'mLayoutContent'");
    target.mRoomName = Utils.findRequiredViewAsType(source, R.id.k0, "field 'mRoomName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.J3, "field 'mIvBeautify' and method 'onBeautifyClick'");
    target.mIvBeautify = Utils.castView(view, R.id.J3, "field 'mIvBeautify'", ImageView.class);
    viewBeautify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(130038);
        target.onBeautifyClick();
        AppMethodBeat.o(130038);
      }
    });
    view = Utils.findRequiredView(source, R.id.K3, "field 'mIvFilter' and method 'onFilterClick'");
    target.mIvFilter = Utils.castView(view, R.id.K3, "field 'mIvFilter'", ImageView.class);
    viewFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(130039);
        target.onFilterClick();
        AppMethodBeat.o(130039);
      }
    });
    target.mHighDefinitionImg = Utils.findRequiredViewAsType(source, R.id.y1, "field 'mHighDefinitionImg'", ImageView.class);
    target.m3DGiftImg = Utils.findRequiredViewAsType(source, R.id.l1,"field 'm3DGiftImg'",ImageView.class);
    target.mTvHighDefinitionTips = Utils.findRequiredViewAsType(source, R.id.ra, "field 'mTvHighDefinitionTips'", TextView.class);
    target.mLvTips = Utils.findRequiredView(source, R.id.a7, "field 'mLvTips'");
    target.mTvSwitcher = Utils.findRequiredViewAsType(source, R.id.S7, "field 'mTvSwitcher'", TextSwitcher.class);
    view = Utils.findRequiredView(source, R.id.t7, "field 'mLytVerifiedTip' and method 'onCertificationTipClick'");
    // mLytVerifiedTip is a plain View field, so the found view is stored directly without
    // castView.
    target.mLytVerifiedTip = view;
    viewVerifiedTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(130040);
        target.onCertificationTipClick();
        AppMethodBeat.o(130040);
      }
    });
    target.mTxtVerified = Utils.findRequiredViewAsType(source, R.id.pc, "field 'mTxtVerified'", TextView.class);
    target.mImgVerifiedIcon = Utils.findRequiredViewAsType(source, R.id.M1, "field 'mImgVerifiedIcon'", ImageView.class);
    target.shareGuide = Utils.findRequiredViewAsType(source, R.id.m9, "field 'shareGuide'", TextView.class);
    // Only a click method is bound here, so no target field is set. The view is kept only in
    // viewLiveBegin for removing its listener later.
    view = Utils.findRequiredView(source, R.id.F8, "method 'onLiveBeginBtn'");
    viewLiveBegin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(130041);
        target.onLiveBeginBtn(v);
        AppMethodBeat.o(130041);
      }
    });
    view = Utils.findRequiredView(source, R.id.r1, "method 'onCloseBtn'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(130042);
        target.onCloseBtn(v);
        AppMethodBeat.o(130042);
      }
    });
    view = Utils.findRequiredView(source, R.id.p1, "method 'changeCamera'");
    viewChangeCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(130043);
        target.changeCamera(v);
        AppMethodBeat.o(130043);
      }
    });
    AppMethodBeat.o(130048);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(130052);
    LiveRoomPrepareView target = this.target;
    // A null target means unbind already ran, and a second call throws instead of silently doing
    // nothing.
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      // The throw path makes its own .o call first, so entry and exit tracing stay paired even
      // when unbind fails.
      AppMethodBeat.o(130052);
      throw exception;
    }
    // Cleared before any field work, so even if a later step throws, a further unbind call still
    // hits the guard above.
    this.target = null;

    // After these assignments, any access to these fields from the target sees null, so the target
    // must not touch its views once unbind has run.
    target.tv_start_live = null;
    target.prepHeadIV = null;
    target.mLoadingImageView = null;
    target.imgWhatApp = null;
    target.imgFacebook = null;
    target.mLayoutButtom = null;
    target.mLiveCategoryView = null;
    target.mRlytCategorySelect = null;
    target.mTxtCategory = null;
    target.mImgCategoryAdd = null;
    target.mLayoutContent = null;
    target.mRoomName = null;
    target.mIvBeautify = null;
    target.mIvFilter = null;
    target.mHighDefinitionImg = null;
    target.m3DGiftImg = null;
    target.mTvHighDefinitionTips = null;
    target.mLvTips = null;
    target.mTvSwitcher = null;
    target.mLytVerifiedTip = null;
    target.mTxtVerified = null;
    target.mImgVerifiedIcon = null;
    target.shareGuide = null;

    // The views may still be attached to the layout, so without removing each listener a click
    // after unbind would still call into the target. The fields are nulled afterwards so this
    // binding holds no view references either.
    viewPrepHead.setOnClickListener(null);
    viewPrepHead = null;
    viewWhatApp.setOnClickListener(null);
    viewWhatApp = null;
    viewFacebook.setOnClickListener(null);
    viewFacebook = null;
    viewBeautify.setOnClickListener(null);
    viewBeautify = null;
    viewFilter.setOnClickListener(null);
    viewFilter = null;
    viewVerifiedTip.setOnClickListener(null);
    viewVerifiedTip = null;
    viewLiveBegin.setOnClickListener(null);
    viewLiveBegin = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewChangeCamera.setOnClickListener(null);
    viewChangeCamera = null;

    AppMethodBeat.o(130052);
  }
}
