/*
 * Shows a full-screen user card dialog for one room member. The card is first built from a
 * RoomUserModel passed in the arguments, then refreshed by a profile request. onCreate reads the
 * arguments and subscribes to close-card and follow events. onViewCreated decorates the card from
 * privilege effects, picks the visible buttons from the UserInfoActionListener and the seat list,
 * and starts loadUserProfile, whose success copies the profile into roomUser and rebinds the
 * views. Clicks lead to follow, chat, @-mention, report or navigation. Manager-menu role changes
 * end in RoleUpdateCallback, which flips roomUser's flags, posts MemberRoleChangedEvent and
 * redraws tail lights; every subscription held in disposables ends in onDestroy.
 */
package com.lorrenia.ktvlib.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.DecodeFormat;
import com.lorrenia.common.utils.ninepatch.NinePatchTarget;
import com.lorrenia.common.view.VerifiedView;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.framework.base.BaseDialogFragment;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.App;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.log.tracker.EventTracker;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.AppLogger;
import com.lorrenia.framework.utils.CountFormatter;
import com.lorrenia.framework.utils.DeviceInfo;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.RouteHelper;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.keyboard.KeyboardUtils;
import com.lorrenia.framework.utils.rx.CacheManager;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.RxBus;
import com.lorrenia.framework.utils.view.ViewPressHelper;
import com.bumptech.glide.Glide;
import com.lorrenia.quasato.ktvinterfacelib.KtvRouter;
import com.lorrenia.framework.recorder.AppRouter;
import com.lorrenia.framework.router.Router;
import com.lorrenia.ktvlib.PartyActivity;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.party.RoomStateManager;
import com.lorrenia.ktvlib.component2.PartyInjectorImpl;
import com.lorrenia.ktvlib.component2.PartyActivityModule;
import com.lorrenia.ktvlib.event.CloseUserCardEvent;
import com.lorrenia.ktvlib.event.KtvHalfChatFragmentShowEvent;
import com.lorrenia.ktvlib.event.MemberRoleChangedEvent;
import com.lorrenia.ktvlib.event.OwnerRoleChangedEvent;
import com.lorrenia.ktvlib.guard.PartyGuard;
import com.lorrenia.ktvlib.view.BaseFollowView;
import com.lorrenia.ktvlib.view.KTVFollowButton;
import com.lorrenia.ktvlib.view.seat.SeatRoleUtils;
import com.lorrenia.live.effect.resource.EffectResourceManager;
import com.lorrenia.quasato.general.bean.UserProfileBean;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.view.dialog.DialogItemAdapter;
import com.lorrenia.quasato.general.view.dialog.DialogItem;
import com.lorrenia.quasato.general.view.dialog.STBaseDialogView;
import com.lorrenia.quasato.general.view.taillight.TailLightManager;
import com.lorrenia.quasato.general.view.taillight.item.BaseItem;
import com.lorrenia.quasato.general.view.taillight.TailLightView;
import com.lorrenia.quasato.ktv.bean.AdminUpdateBean;
import com.lorrenia.quasato.ktv.bean.CoOwnerUpdateBean;
import com.lorrenia.quasato.ktv.bean.ContractSingerUpdateBean;
import com.lorrenia.quasato.ktv.bean.RoomBean;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.online.event.AtUserEvent;
import com.lorrenia.quasato.online.event.ShowChatInputEvent;
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatItem;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.announcement.UserTailLightUtils;
import com.lorrenia.quasato.online.view.VideoAnimationView;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.EffectModel;
import com.lorrenia.quasato.user.model.FollowEvent;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;
import com.lorrenia.quasato.user.view.SuperSidView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class UserInfoAdvanceFragment extends BaseDialogFragment {

    @BindView(R.id.X8)
    protected View mLytFollowers;
    @BindView(R.id.Y8)
    protected View mLytFollowing;
    @BindView(R.id.R9)
    protected View mLytWorks;
    @BindView(R.id.Qh)
    protected TextView mTxtFollowers;
    @BindView(R.id.Rh)
    protected TextView mTxtFollowing;
    @BindView(R.id.fj)
    protected TextView mTxtWorks;
    @BindView(R.id.Mi)
    protected TextView mTxtSignature;
    @BindView(R.id.o)
    protected AppCompatTextView mActvReceived;
    @BindView(R.id.n)
    protected AppCompatTextView mActvSent;
    @BindView(R.id.ef)
    protected TailLightView tailLightView;
    @BindView(R.id.y4)
    ImageView imgChat;
    @BindView(R.id.Qg)
    TextView tvReport;
    @BindView(R.id.og)
    TextView tvManager;
    @BindView(R.id.o9)
    LinearLayout lytOperation;
    @BindView(R.id.q4)
    BadgeAvatarView mImgAvatar;
    @BindView(R.id.Li)
    TextView mTxtSid;
    @BindView(R.id.Yi)
    SuperSidView mTxtSuperSid;
    @BindView(R.id.Kj)
    protected VerifiedView verifiedView;
    @BindView(R.id.Ti)
    LinearGradientTextView mStateName;
    @BindView(R.id.T)
    ImageView atButton;
    @BindView(R.id.a0)
    KTVFollowButton followButton;
    @BindView(R.id.l0)
    ImageView requestMicButton;
    @BindView(R.id.h0)
    ImageView requestMicOperationButton;
    @BindView(R.id.q)
    protected VideoAnimationView animView;
    @BindView(R.id.o2)
    protected ViewGroup mFlayoutBG;
    @BindView(R.id.vc)
    protected View placeHolder;
    @BindView(R.id.E7)
    View mActionLayout;

    private String TAG = "UserInfoAdvanceFragment";
    /**
     * Read from the "user" argument and then changed in place by the profile load and the role
     * callbacks. Every later bind reads this object, so such changes appear on the next bind call.
     */
    protected RoomBean.RoomUserModel roomUser;
    /**
     * Set only by a successful profile load, so clickChat posts null if it is tapped before the
     * profile arrives.
     */
    private UserModel userModel;
    private String pageName;
    private String fromSource;

    /**
     * The manager menu while it is open; dismissMenu closes it and clears this reference, so a
     * later close-card event does nothing more to it.
     */
    private Dialog menuDialog;
    /**
     * Set by every show overload before the dialog is shown; newInstance alone leaves it null.
     * With null, onViewCreated hides the @, chat and manager controls; showManagerMenu,
     * canRemoveUser and the role updates call it directly and need it set.
     */
    private UserInfoActionListener permissionProvider;
    /** Set for a user of another room (opened from the PK view). */
    private boolean fromOtherRoom;
    private ClickCallback clickCallback;
    /**
     * Gives the seat items, the guardian lookup and the base log params; the seat block, guardian
     * check and extra log params all depend on it being injected.
     */
    RoomStateManager mKTVDataManager;
    /**
     * Set by the seat block in onViewCreated and left at SEAT_NO_ON_SEAT when that block is
     * skipped; it is public, so a ClickCallback, which receives this fragment, can read it.
     */
    public SeatState seatState = SeatState.SEAT_NO_ON_SEAT;
    /**
     * Holds the close-card subscription, the follow-event subscription and the profile request,
     * all disposed together in onDestroy.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    public enum SeatState{
        SEAT_NO_ON_SEAT,
        SEAT_ON_SEAT,
        SEAT_ON_SEAT_LOW
    }

    /**
     * Invoked by requestMic with requestMicButton and by handleAt with atButton. In the @ case the
     * card has already been dismissed when it runs.
     */
    public interface ClickCallback{
        void onClick(UserInfoAdvanceFragment advanceFragment,View view);
    }

    /**
     * A null fragment manager, provider or user logs a warning and returns without creating a
     * fragment; otherwise the card is added under the tag "user".
     */
    public static void show(androidx.fragment.app.FragmentManager fragmentManager,
                            UserInfoActionListener provider,
                            RoomBean.RoomUserModel roomUserModel, String page,
                            String from) {
        if (roomUserModel == null || fragmentManager == null || provider == null) {
            AppLogger.warn("UserInfoAdvanceFragment", "params is null");
            return;
        }
        UserInfoAdvanceFragment fragment = newInstance(roomUserModel, page, from);
        fragment.setPermissionProvider(provider);
        // An exception from show, such as a commit refused after the activity saved its state, is
        // caught and dropped, so the card simply does not appear.
        try {
            fragment.show(fragmentManager, "user");
        } catch (Exception e) {
        }
    }

    /**
     * Same as the first overload, plus a ClickCallback that may be null; requestMic and handleAt
     * check it before calling.
     */
    public static void show(androidx.fragment.app.FragmentManager fragmentManager,
                            UserInfoActionListener provider,
                            RoomBean.RoomUserModel roomUserModel, String page,
                            String from, ClickCallback clickCallback) {
        if (roomUserModel == null || fragmentManager == null || provider == null) {
            AppLogger.warn("UserInfoAdvanceFragment", "params is null");
            return;
        }
        UserInfoAdvanceFragment fragment = newInstance(roomUserModel, page, from);
        fragment.setPermissionProvider(provider);
        fragment.setClickCallback(clickCallback);
        try {
            fragment.show(fragmentManager, "user");
        } catch (Exception e) {
        }
    }

    /**
     * Same as the first overload; fromOtherRoom marks a card opened for a user of another room
     * (the PK opponent), where the room actions of this room do not apply.
     */
    public static void show(androidx.fragment.app.FragmentManager fragmentManager,
                            UserInfoActionListener provider,
                            RoomBean.RoomUserModel roomUserModel, String page,
                            String from, boolean fromOtherRoom) {
        if (roomUserModel == null || fragmentManager == null || provider == null) {
            AppLogger.warn("UserInfoAdvanceFragment", "params is null");
            return;
        }
        UserInfoAdvanceFragment fragment = newInstance(roomUserModel, page, from);
        fragment.setPermissionProvider(provider);
        fragment.fromOtherRoom = fromOtherRoom;
        try {
            fragment.show(fragmentManager, "user");
        } catch (Exception e) {
        }
    }

    /**
     * Both extras together: the request-mic and @ callback, and the other-room flag.
     */
    public static void show(androidx.fragment.app.FragmentManager fragmentManager,
                            UserInfoActionListener provider,
                            RoomBean.RoomUserModel roomUserModel, String page,
                            String from, ClickCallback clickCallback, boolean fromOtherRoom) {
        if (roomUserModel == null || fragmentManager == null || provider == null) {
            AppLogger.warn("UserInfoAdvanceFragment", "params is null");
            return;
        }
        UserInfoAdvanceFragment fragment = newInstance(roomUserModel, page, from);
        fragment.setPermissionProvider(provider);
        fragment.setClickCallback(clickCallback);
        fragment.fromOtherRoom = fromOtherRoom;
        try {
            fragment.show(fragmentManager, "user");
        } catch (Exception e) {
        }
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * The argument keys "user", "PAGE" and "from" must match the keys read back in onCreate().
     */
    public static UserInfoAdvanceFragment newInstance(RoomBean.RoomUserModel roomUserModel, String page, String from) {
        Bundle args = new Bundle();
        args.putParcelable("user", roomUserModel);
        args.putString("PAGE", page);
        args.putString("from", from);
        UserInfoAdvanceFragment fragment = new UserInfoAdvanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setPermissionProvider(UserInfoActionListener provider) {
        permissionProvider = provider;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A missing "from" argument becomes "other", which matches none of the fromSource values
        // tested in onViewCreated.
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            roomUser = (RoomBean.RoomUserModel) bundle.getParcelable("user");
            pageName = bundle.getString("PAGE");
            fromSource = bundle.getString("from", "other");
        }
        // A missing user only requests a dismiss; the method still goes on to set up the
        // subscriptions and style below.
        if (roomUser == null) {
            dismiss();
        }

        disposables =  new io.reactivex.disposables.CompositeDisposable();
        // A CloseUserCardEvent posted anywhere on RxBus closes the manager menu first and then the
        // card itself.
        disposables.add(RxBus.get().toObservable(CloseUserCardEvent.class)
                .subscribe(new io.reactivex.functions.Consumer<CloseUserCardEvent>() {
            @Override
            public void accept(CloseUserCardEvent event) throws Exception {
                handleEvent(event);
            }

            public void handleEvent(CloseUserCardEvent event) throws Exception {
                dismissMenu();
                dismiss();
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleError(throwable);
            }
            public void handleError(Throwable throwable) throws Exception {
            }
        }));
        // Follow changes reported by UserManager redraw the follow button for as long as this
        // subscription lives, from here until onDestroy.
        disposables.add(UserManager.INSTANCE.followEvents()
                .subscribe(event -> this.onFollowEvent(event)));
        // Must be set here, before onCreateDialog, because DialogFragment applies the style when
        // it creates the dialog.
        setStyle(0, R.style.OnlineUserInfoCardDialog);
    }

    /**
     * Hands the event's friend and follow flags to updateFollowButton, which maps them to the
     * button state.
     */
    private void onFollowEvent(FollowEvent followEvent) throws Exception {
        updateFollowButton(followEvent.isFriend, followEvent.isFollow);
    }

    /**
     * Stretches the dialog window to the full screen. On Lollipop and later it also draws a
     * transparent status bar background, so the card layout extends under the status bar.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }


    /**
     * requestFeature must be called before the window gets content, so it runs here, before the
     * inflated layout is returned and set as the dialog's view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = requireDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // The window background turns transparent only when the card privilege maps to an
            // effect with an image; onViewCreated repeats the same test to load that image.
            if (roomUser.cardInfo != null && !TextUtils.isEmpty(roomUser.cardInfo.privilegeId)) {
                EffectModel effectModel = EffectResourceManager.getInstance().findCardEffect(roomUser.cardInfo.privilegeId);
                if (effectModel != null && !TextUtils.isEmpty(effectModel.img)) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                }
            }
        }
        return inflater.inflate(R.layout.dialog_ktv_advance_user_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if (getActivity() instanceof PartyActivity) {
            // mKTVDataManager is injected only when the host activity is a PartyActivity. Otherwise it
            // stays null, and the seat block, removeUserFromRoom and the party log params are all
            // skipped.
            PartyInjectorImpl.PartyInjectorBuilder builder = PartyInjectorImpl.newBuilder();
            builder.setActivityModule(new PartyActivityModule((PartyActivity) getActivity()));
            builder.build().injectUserInfoAdvanceFragment(this);
        }
        // A card privilege with an image gets a background loaded through Glide into a
        // NinePatchTarget. A privilege whose effect has no image, and a user with no card
        // privilege, both get the fixed default width instead.
        if (roomUser.cardInfo != null && !TextUtils.isEmpty(roomUser.cardInfo.privilegeId)) {
            EffectModel effectModel = EffectResourceManager.getInstance().findCardEffect(roomUser.cardInfo.privilegeId);
            if (effectModel != null && !TextUtils.isEmpty(effectModel.img)) {
                // NinePatchTarget fixes the bitmap density (xxhdpi, 480) before it builds the nine-patch, so
                // the drawable's size follows that value rather than the density the bitmap was
                // decoded with.
                Glide.with(App.INSTANCE).asBitmap().load(effectModel.img).format(DecodeFormat.PREFER_ARGB_8888).into(new NinePatchTarget(requireActivity(), mFlayoutBG) {
                    @Override
                    public void applyBackground(Drawable drawable) {
                        // The load finishes asynchronously; once the fragment has left its
                        // activity, the result is dropped and the background stays as it was.
                        if (getActivity() != null) {
                            mFlayoutBG.setBackground(drawable);
                            mFlayoutBG.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else {
                setDefaultCardWidth();
            }
            // The video background is checked on its own, so an effect can have an image, a video,
            // both or neither.
            if (effectModel != null && !TextUtils.isEmpty(effectModel.videoBackground)) {
                animView.setVideoSource(effectModel.videoBackground);
                animView.prepare();
            }

        } else {
            setDefaultCardWidth();
        }
        // With a pendant URL, the pendant URL, type and webp URL come from BaseUserModel helpers;
        // without one, empty strings and type 1 are passed.
        boolean hasAvatarPendant = roomUser.portraitPendantInfo != null && !TextUtils.isEmpty(roomUser.portraitPendantInfo.getUrl());
        if (hasAvatarPendant) {
            mImgAvatar.setAvatarBadgeData(roomUser.avatar, -1, BaseUserModel.CREATOR.getPendantUrl(roomUser), BaseUserModel.CREATOR.getPendantType(roomUser), BaseUserModel.CREATOR.getPendantWebpUrl(roomUser, true));
        } else {
            mImgAvatar.setAvatarBadgeData(roomUser.avatar, -1, "", 1, "");
        }

        // First bound in the loading state, so the label shows the loading text until
        // bindUserProfile rebinds it with isLoading false.
        bindVerifiedInfo(roomUser.verifiedInfo, true);

        mStateName.setText(roomUser.stageName);
        mStateName.setTextColor(ResourceUtils.getColor(roomUser != null && roomUser.vipLevel > 0 ? R.color.st_pink : R.color.st_light_black));
        // A name-color privilege turns on the shimmer animation. Cards opened with from "roominfo"
        // take both colors from the user's own model; every other source looks the colors up as a
        // name effect by privilegeId. In both branches nothing changes unless both colors are
        // non-empty.
        if (roomUser.userNameColorModel != null && !TextUtils.isEmpty(roomUser.userNameColorModel.privilegeId)) {
            if ("roominfo".equals(fromSource)) {
                if (!TextUtils.isEmpty(roomUser.userNameColorModel.baseColor) && !TextUtils.isEmpty(roomUser.userNameColorModel.lightColor)) {
                    int baseColor = Color.parseColor(roomUser.userNameColorModel.baseColor);
                    int lightColor = Color.parseColor(roomUser.userNameColorModel.lightColor);
                    mStateName.setBaseColor(baseColor);
                    mStateName.setLightColor(lightColor);
                    mStateName.setHasColorAnimation(true);
                }
            }else {
                EffectModel effectModel = EffectResourceManager.getInstance().findNameHighEffect(roomUser.userNameColorModel.privilegeId);
                if (effectModel != null && !TextUtils.isEmpty(effectModel.color) && !TextUtils.isEmpty(effectModel.highlightColor)) {
                    int baseColor = Color.parseColor(effectModel.color);
                    int lightColor = Color.parseColor(effectModel.highlightColor);
                    mStateName.setBaseColor(baseColor);
                    mStateName.setLightColor(lightColor);
                    mStateName.setHasColorAnimation(true);
                }
            }
        } else {
            // Without a name-color privilege the name gets the plain VIP or default color, and the
            // animation is switched off explicitly.
            mStateName.setTextColor(ResourceUtils.getColor(roomUser != null && roomUser.vipLevel > 0 ? R.color.st_pink : R.color.st_light_black));
            mStateName.setHasColorAnimation(false);
        }
        // On the viewer's own card, the action and operation rows are hidden and a placeholder
        // takes their space.
        if (TextUtils.equals(UserManager.INSTANCE.getUserId(), roomUser.userID)) {
            mActionLayout.setVisibility(View.GONE);
            lytOperation.setVisibility(View.GONE);
            placeHolder.setVisibility(View.VISIBLE);
        } else {
            mActionLayout.setVisibility(View.VISIBLE);
            lytOperation.setVisibility(View.VISIBLE);
            placeHolder.setVisibility(View.GONE);
        }
        ViewPressHelper.setPressAlpha(atButton, 0.5f);
        ViewPressHelper.setPressAlpha(imgChat, 0.5f);
        // @ and chat are hidden when there is no provider, when the card is for a user of another
        // room, or when the viewer is not in a party room.
        if (permissionProvider == null || fromOtherRoom || permissionProvider.notInPartyRoom()) {
            atButton.setVisibility(View.GONE);
            imgChat.setVisibility(View.GONE);
        }
        // A viewer who is not founder, admin or co-founder loses the manager button; on someone
        // else's card the report button is shown in its place.
        if ((permissionProvider == null)
                || (permissionProvider != null && !permissionProvider.isFounder() && !permissionProvider.isAdmin() && !permissionProvider.isCoFounder())) {
            tvManager.setVisibility(View.GONE);
            if (!UserManager.INSTANCE.isCurrentUser(roomUser.userID)) {
                tvReport.setVisibility(View.VISIBLE);
            }
        }

        // The seat block runs only for party room type 1, a card opened from
        // "public_chat_multi_voice_seat_opt", and an injected data manager that has a seat list;
        // in every other case the operation row is hidden.
        if (permissionProvider != null && permissionProvider.getPartyRoomType() == 1 && "public_chat_multi_voice_seat_opt".equals(fromSource) && mKTVDataManager != null && mKTVDataManager.getSeatItems() != null){
            List<SeatItem> seatItem = mKTVDataManager.getSeatItems();

            seatState = SeatState.SEAT_NO_ON_SEAT;
            // The current user id string is parsed as a long to fetch the viewer's cached info for
            // the role comparison.
            long uid = Long.valueOf(UserManager.INSTANCE.getUserId());
            String uname = UserManager.INSTANCE.getUserName();
            // Only the first seat holding the target counts. If isLowerRole returns true for
            // viewer and target, the state is SEAT_ON_SEAT_LOW; a match otherwise gives
            // SEAT_ON_SEAT; no match leaves SEAT_NO_ON_SEAT.
            for (SeatItem item :seatItem) {
                if (String.valueOf(item.userId).equals(roomUser.userID)){
                    // The target sits on a seat; compare the current user's role against the target's
                    if (SeatRoleUtils.isLowerRole(UserInfoCache.getInstance().getOrCreateUserInfo(Long.valueOf(uid), uname), UserInfoCache.getInstance().getOrCreateUserInfo(Long.valueOf(item.userId), item.userName))){
                        seatState = SeatState.SEAT_ON_SEAT_LOW;
                    }else {
                        seatState = SeatState.SEAT_ON_SEAT;
                    }
                    break;
                }
            }
            // SEAT_ON_SEAT_LOW sets no icon, so both buttons keep the image given in the layout.
            if (seatState == SeatState.SEAT_ON_SEAT){
                requestMicButton.setImageResource(R.drawable.icon_party_remove_seat);
                requestMicOperationButton.setImageResource(R.drawable.icon_party_remove_seat);
            }else if (seatState == SeatState.SEAT_NO_ON_SEAT){
                requestMicButton.setImageResource(R.drawable.icon_party_request_seat);
                requestMicOperationButton.setImageResource(R.drawable.icon_party_request_seat);
            }
            // For a manager viewer and a target not in SEAT_ON_SEAT_LOW, the operation row appears
            // only when chat and the action row are both still visible, and it then replaces chat,
            // @ and request-mic. Otherwise request-mic shows alone. Example: an admin viewing a
            // card with fromOtherRoom set finds chat already hidden, so the row is hidden and
            // request-mic is shown.
            if (permissionProvider!=null && (permissionProvider.isFounder() || permissionProvider.isAdmin() || permissionProvider.isCoFounder()) && seatState != SeatState.SEAT_ON_SEAT_LOW){
                if (imgChat.getVisibility() ==View.VISIBLE && mActionLayout.getVisibility() == View.VISIBLE){
                    lytOperation.setVisibility(View.VISIBLE);
                    imgChat.setVisibility(View.GONE);
                    atButton.setVisibility(View.GONE);
                    requestMicButton.setVisibility(View.GONE);
                }else {
                    lytOperation.setVisibility(View.GONE);
                    requestMicButton.setVisibility(View.VISIBLE);
                }
            }else {
                lytOperation.setVisibility(View.GONE);
            }
        }else {
            lytOperation.setVisibility(View.GONE);
        }
        // This must come after the operation row's visibility is settled, because
        // updateFollowButton passes that visibility to the follow button.
        updateFollowButton(roomUser.isFriend(), roomUser.isFollowed());

        // Tail lights are drawn from the argument data now and drawn again in bindUserProfile once
        // the profile arrives.
        updateTailLights();
        loadUserProfile();
        KeyboardUtils.hideKeyboardFromActivity(getActivity());
    }

    private void setDefaultCardWidth() {
        // Only the width is changed; the other layout params of the background container are kept.
        ViewGroup.LayoutParams layoutParams = mFlayoutBG.getLayoutParams();
        layoutParams.width = (int) ResourceUtils.getDimension(R.dimen.online_user_card_width_without_privilege);
        mFlayoutBG.setLayoutParams(layoutParams);
    }

    /**
     * A null model hides the view. Otherwise the label is the loading text or the model's label
     * text, and a tap opens the model's description URL through RouteHelper.
     */
    void bindVerifiedInfo(VerifiedInfoModel verifiedInfo, boolean isLoading) {
        if (verifiedInfo == null) {
            verifiedView.setVisibility(View.GONE);
        } else {
            String description = isLoading ? ResourceUtils.getString(R.string.common_loading) : verifiedInfo.getDescLabelsText();
            verifiedView.setVerifiedInfo(description, verifiedInfo.getVerifiedType());
            verifiedView.setOnClickListener(v -> openVerifiedUrl(verifiedInfo, v));
        }
    }

    private static void openVerifiedUrl(VerifiedInfoModel verifiedInfo, View v) {
        RouteHelper.INSTANCE.open(v.getContext(), verifiedInfo.getDescUrl());
    }

    @Override
    public void onDestroy() {
        // Disposing here covers the close-card subscription, the follow subscription and the
        // profile request's disposable at once.
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * Requests the profile of roomUser.userID with the device language and country, passed through
     * CacheTransformers.defaultTransformer, and binds the result into the card.
     */
    private void loadUserProfile() {
        ApiSubscriber<UserProfileBean> subscriber = new ApiSubscriber<UserProfileBean>() {

            @Override
            public void onSuccess(UserProfileBean data) {
                handleProfile(data);
            }

            // On success, counts, levels, decorations and the follow flags are copied into
            // roomUser, and the follow state is also written to UserInfoCache. stageName and
            // superSid are not copied and keep their argument values. bindUserProfile runs even
            // for null data, showing what roomUser already held.
            public void handleProfile(UserProfileBean data) {
                if (data != null) {
                    if (data.getUser() != null) {
                        userModel = data.getUser();
                        roomUser.followeeCount = data.getUser().followeeCount;
                        roomUser.followerCount = data.getUser().followerCount;
                        roomUser.signature = data.getUser().signature;
                        roomUser.recordingCount = data.getUser().recordingCount;

                        roomUser.starlight = data.getUser().starlight;
                        roomUser.wealth = data.getUser().wealth;
                        roomUser.isVip = data.getUser().isVip;
                        roomUser.vipLevel = data.getUser().vipLevel;
                        roomUser.userLevel = data.getUser().userLevel;
                        roomUser.verifiedInfo = data.getUser().verifiedInfo;
                        roomUser.portraitPendantInfo = data.getUser().portraitPendantInfo;
                        roomUser.sid = data.getUser().sid;
                        roomUser.tailLightEntry = data.getUser().tailLightEntry;
                        roomUser.anchorLevelModel = data.getUser().anchorLevelModel;
                        roomUser.family = data.getUser().family;
                        roomUser.isNoble = data.getUser().isNoble;
                        roomUser.isNobleVisiable = data.getUser().isNobleVisiable;
                        roomUser.nobleUserModel = data.getUser().nobleUserModel;

                        roomUser.setFollowed(data.getUser().isFollowed());
                        roomUser.setFriend(data.getUser().isFriend());
                        // userID is parsed as a long here because the cache is keyed by numeric
                        // id.
                        UserInfoCache.getInstance().setFollowState(Long.valueOf(roomUser.userID).longValue(), roomUser.isFollowed());
                    }
                }
                bindUserProfile();
            }

            @Override
            public void onServerError(int errCode, String message) {
                // Codes 201003 and 201004 remove this user's "profile_" cache entry and show the
                // server's own message; any other code shows a generic error. Every branch closes
                // the card with the state-loss variant, since the result may arrive after state is
                // saved.
                switch (errCode) {
                    case 201003:
                    case 201004:
                        CacheManager.getInstance().remove("profile_" + roomUser.userID);
                        ToastUtils.show(message);
                        dismissAllowingStateLoss();
                        break;
                    default:
                        ToastUtils.show(UserInfoAdvanceFragment.this.getString(R.string.Network_error_please_try_again_later));
                        dismissAllowingStateLoss();
                        break;
                }
            }

            @Override
            public void onNetworkError(Throwable e) {
                // A network failure also closes the card, so the card never stays open showing
                // only argument data after a failed load.
                ToastUtils.show(UserInfoAdvanceFragment.this.getString(R.string.network_error_tips));
                dismissAllowingStateLoss();
            }

            @Override
            public void onFinished() {
            }
        };
        ApiServiceProvider.INSTANCE.getService().getUserProfile(DeviceInfo.getLanguage(), DeviceInfo.getCountry(), roomUser.userID).compose(CacheTransformers.defaultTransformer()).subscribe(subscriber);
        // Adding the disposable lets onDestroy cancel the request and its callbacks.
        disposables.add(subscriber.getDisposable());
    }

    private void bindUserProfile() {
        // Nothing is bound unless isAdded() holds. A null roomUser shows zeros and the default
        // signature.
        if (isAdded()) {
            if (roomUser == null) {
                mTxtFollowers.setText(String.valueOf(0));
                mTxtFollowing.setText(String.valueOf(0));
                mTxtWorks.setText(String.valueOf(0));
                mTxtSignature.setText(R.string.I_am_a_shining_star);
                mActvReceived.setText(String.valueOf(0));
                mActvSent.setText(String.valueOf(0));
            } else {
                mTxtFollowers.setText(CountFormatter.format(roomUser.followerCount));
                mTxtFollowing.setText(CountFormatter.format(roomUser.followeeCount));
                mTxtWorks.setText(CountFormatter.format(roomUser.recordingCount));
                mStateName.setText(roomUser.stageName);
                mStateName.setTextColor(ResourceUtils.getColor(roomUser != null && roomUser.vipLevel > 0 ? R.color.st_pink : R.color.st_light_black));
                // A sid of zero or less hides both sid views. A positive sid shows the super-sid
                // view when that model is available; otherwise it shows the plain sid text, with
                // an RTL string variant.
                boolean avaliableSid = roomUser.sid > 0;
                if (avaliableSid) {
                    if (roomUser.superSid != null && roomUser.superSid.isAvailable()) {
                        mTxtSuperSid.setSuperSidModel(roomUser.sid, roomUser.superSid);
                        mTxtSid.setVisibility(View.GONE);
                        mTxtSuperSid.setVisibility(View.VISIBLE);
                    } else {
                        if (ResourceUtils.isRtl()) {
                            mTxtSid.setText(ResourceUtils.getFormattedString(R.string.ktv_user_text_sid_view_rtl, new Object[]{String.valueOf(roomUser.sid)}));
                        } else {
                            mTxtSid.setText(ResourceUtils.getFormattedString(R.string.ktv_user_text_sid_view, new Object[]{String.valueOf(roomUser.sid)}));
                        }
                        mTxtSid.setVisibility(View.VISIBLE);
                        mTxtSuperSid.setVisibility(View.GONE);
                    }
                } else {
                    mTxtSid.setVisibility(View.GONE);
                    mTxtSuperSid.setVisibility(View.GONE);
                }
                updateTailLights();
                bindVerifiedInfo(roomUser.verifiedInfo, false);
                // An empty or null signature falls back to the default text.
                if (TextUtils.isEmpty(roomUser.signature)) {
                    mTxtSignature.setText(R.string.I_am_a_shining_star);
                } else {
                    mTxtSignature.setText(roomUser.signature);
                }
                mActvReceived.setText(roomUser.getStarlightStr());
                mActvSent.setText(roomUser.getWealthStr());
                // Redraws the follow button from the profile's flags, using the operation row's
                // current visibility.
                updateFollowButton(roomUser.isFriend(), roomUser.isFollowed());
            }
        }
    }

    /**
     * Returns true when the removal items must be left out: the viewer is not founder, admin or
     * co-founder; the target is owner, co-owner, admin, isBroad or the viewer; or the viewer is
     * not in a party room. Example: an admin in a party room viewing a plain member gets false, so
     * both removal items are added.
     */
    private boolean canRemoveUser() {
        boolean notMaster = !permissionProvider.isFounder() && !permissionProvider.isAdmin() && !permissionProvider.isCoFounder();
        boolean rightUser = roomUser.isOwner || roomUser.isCoOwner || roomUser.isAdmin || roomUser.isBroad || TextUtils.equals(UserManager.INSTANCE.getUserId(), roomUser.userID);
        boolean muted = permissionProvider.notInPartyRoom();
        return notMaster || rightUser || muted;
    }

    /**
     * A friend maps to state 2 whatever isFollowed is; a followed non-friend to 1; neither to 0.
     * The second argument is whether the operation row is visible.
     */
    private void updateFollowButton(boolean isFriend, boolean isFollowed) {
        boolean show = lytOperation.getVisibility() == View.VISIBLE;
        if (isFriend) {
            followButton.setFollowAndIcon(2, show);
        } else if (isFollowed) {
            followButton.setFollowAndIcon(1, show);
        } else {
            followButton.setFollowAndIcon(0, show);
        }
    }

    @OnClick
    public void clickRoot(View view) {
        // A tap on the root area closes the card without any other action.
        dismissAllowingStateLoss();
    }

    @OnClick
    public void clickFollow(View view) {
        toggleFollow();
    }

    @OnClick
    public void clickAt(View view) {
        // atButton is passed rather than the tapped view, so the callback always receives the @
        // button.
        handleAt(atButton);
    }

    @OnClick
    public void clickChat(View view) {
        // Posts the half-screen chat event with userModel and closes the card; a null userID does
        // nothing.
        if (roomUser.userID != null) {
            RxBus.get().post(new KtvHalfChatFragmentShowEvent(userModel));
            dismissAllowingStateLoss();
        }
    }

    @OnClick
    public void clickRequestMic(View view) {
        requestMic(requestMicButton);
    }

    private void requestMic(View view) {
        Log.d(TAG, "requestMic: ");
        // Without a callback the request-mic tap only logs.
        if (clickCallback != null){
            clickCallback.onClick(this,view);
        }
    }

    @OnClick
    public void clickManager(View view) {
        showManagerMenu();
    }

    @OnClick
    public void clickImgClose(View view) {
        dismissAllowingStateLoss();
    }

    @OnClick
    public void clickReport(View view) {
        // Opens the app router's report entry for the target with the arguments 2 and 0 as given,
        // then closes the card.
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (isAdded() && activity != null) {
            Router.INSTANCE.call("app", "/jumpToReport", activity, 2, roomUser.userID, 0);
            dismiss();
        }
    }

    private void handleAt(View view) {
        // When PartyGuard blocks the action, the card stays open and nothing is posted.
        if (PartyGuard.INSTANCE.isActionBlocked(view.getContext())) {
            return;
        }
        // The card closes and chat input is requested first. AtUserEvent follows 100 ms later on
        // the main thread, and the callback runs right away, before that event.
        dismissAllowingStateLoss();
        RxBus.get().post(new ShowChatInputEvent());
        io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(() -> postAtEvent(), 100L, TimeUnit.MILLISECONDS);
        if (clickCallback != null){
            clickCallback.onClick(UserInfoAdvanceFragment.this,view);
        }
    }

    /**
     * Runs after the card has closed and reads roomUser then; the catch also covers a userID that
     * does not parse as a long.
     */
    private void postAtEvent() {
        try {
            RxBus.get().post(new AtUserEvent(Long.valueOf(roomUser.userID), roomUser.stageName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick
    public void toUserProfile(View v) {
        // Navigation runs only when isAdded() holds, the activity is not destroyed and PartyGuard does
        // not block the current party state.
        if (isAdded() && !ActivityUtils.isDestroyed(getActivity()) && !PartyGuard.INSTANCE.isStateBlocked()) {
            // The log record carries pageName and fromSource from the arguments, with 0 as its
            // third value.
            LogRecordBean logRecordBean = new LogRecordBean(pageName, fromSource, 0);
            KtvRouter.INSTANCE.jumpToProfile(v.getContext(), roomUser.userID, logRecordBean);
            dismiss();
        }
    }

    @OnClick

    public void clickFollowing(View v) {
        // Same guards as toUserProfile: the fragment is attached, the activity is alive and
        // PartyGuard allows the state; the card closes after navigation.
        if (isAdded() && !ActivityUtils.isDestroyed(getActivity()) && !PartyGuard.INSTANCE.isStateBlocked()) {
            AppRouter.jumpToFollowing(v.getContext(), roomUser.userID);
            dismiss();
        }
    }

    @OnClick
    public void clickFollowers(View v) {
        // Same guards and dismissal as clickFollowing, opening the follower list instead.
        if (isAdded() && !ActivityUtils.isDestroyed(getActivity()) && !PartyGuard.INSTANCE.isStateBlocked()) {
            AppRouter.jumpToFollowers(v.getContext(), roomUser.userID);
            dismiss();
        }
    }

    private void toggleFollow() {
        // The log map is built once and shared by both paths. Each callback adds "result" before
        // tracking, so a second attempt on the same map would overwrite it.
        Map<String, Object> param = buildLogParams();
        param.put("user_id", UserManager.INSTANCE.getUserId());
        param.put("target_id", roomUser == null ? "" : roomUser.userID);
        param.put("from", fromSource);
        // A followed user gets a confirm dialog naming them before the unfollow request; an
        // unfollowed user is followed right away through followButton.
        if (roomUser.isFollowed()) {
            androidx.fragment.app.FragmentActivity activity = getActivity();
            String message = ResourceUtils.getFormattedString(
                    R.string.party_un_follow_confirm,
                    new Object[]{roomUser.stageName}
            );
            DialogInterface.OnClickListener cancel = (dialog1, which) -> cancelDialog(dialog1, which);
            DialogInterface.OnClickListener confirmed = (dialog12, which) -> unfollowUser(param, dialog12, which);
            Dialog builder = DialogUtils.createMessageDialog(
                    activity, "",
                    message,
                    getString(R.string.Cancel), cancel,
                    getString(R.string.unFollow), confirmed);
            // The dialog is shown only when one was built and the activity is alive; otherwise the
            // tap has no effect.
            if (builder != null && ActivityUtils.isAlive(activity)) {
                builder.show();
            }
        } else {
            followButton.followUser(roomUser.userID, new BaseFollowView.FollowCallback() {
                @Override
                public void onSuccess() {
                    // The local model and UserInfoCache both record the new follow, so later binds
                    // and other readers of the cache see it.
                    roomUser.setFollowed(true);
                    UserInfoCache.getInstance().setFollowState(Long.valueOf(roomUser.userID).longValue(), roomUser.isFollowed());
                    param.put("result", "success");
                    EventTracker.INSTANCE.trackEvent(pageName, null, param);
                }

                @Override
                public void onFailed(String error) {
                    param.put("result", "failed");
                    EventTracker.INSTANCE.trackEvent(pageName, null, param);
                }
            });
        }
    }

    /**
     * Cancel only closes the confirm dialog; the follow state is untouched.
     */
    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Unfollow results are tracked with trackEventImmediately, follow results with trackEvent. The
     * confirm dialog is cancelled as soon as the request starts, not when it finishes.
     */
    private void unfollowUser(Map<String, Object> param, DialogInterface dialog, int which) {
        followButton.unfollowUser(roomUser.userID, new BaseFollowView.FollowCallback() {
            @Override
            public void onSuccess() {
                roomUser.setFollowed(false);
                UserInfoCache.getInstance().setFollowState(Long.valueOf(roomUser.userID).longValue(), roomUser.isFollowed());
                param.put("result", "success");
                EventTracker.INSTANCE.trackEventImmediately(pageName, null, param);
            }

            @Override
            public void onFailed(String error) {
                param.put("result", "failed");
                EventTracker.INSTANCE.trackEventImmediately(pageName, null, param);
            }
        });
        dialog.cancel();
    }

    /**
     * Builds the manager menu from the viewer's and target's roles. Each item carries a code that
     * the click switch matches: 100 admin, 101 lead singer, 104 co-owner, 102 and 105 removal, 103
     * report.
     */
    private void showManagerMenu() {
        final androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        final List<DialogItem> items = new ArrayList<>();
        // The co-owner item is for founders only, never on the viewer's own card, and only when
        // the room level is above 1.
        if (permissionProvider.isFounder()
                && !TextUtils.equals(UserManager.INSTANCE.getUserId(), roomUser.userID)
                && permissionProvider.getRoomLevel() > 1) {
            if (roomUser.isCoOwner) {
                items.add(new DialogItem(getString(R.string.party_remove_co_owner), 0, 104));
            } else {
                items.add(new DialogItem(getString(R.string.party_set_as_co_owner), 0, 104));
            }
        }
        // The admin item is for a founder or co-founder, not on self or the owner; a co-founder
        // cannot act on a co-owner.
        if ((permissionProvider.isFounder()
                || permissionProvider.isCoFounder())
                && !TextUtils.equals(UserManager.INSTANCE.getUserId(), roomUser.userID)
                && !roomUser.isOwner
                && !(roomUser.isCoOwner && permissionProvider.isCoFounder())) {
            if (roomUser.isAdmin) {
                items.add(new DialogItem(getString(R.string.party_remove_admin), 0, 100));
            } else {
                items.add(new DialogItem(getString(R.string.party_set_as_admin), 0, 100));
            }
        }
        // The lead-singer item appears for any manager, with no check on self or on the target's
        // role.
        boolean canPromoteToBoard = permissionProvider.isAdmin() || permissionProvider.isFounder() || permissionProvider.isCoFounder();
        if (canPromoteToBoard) {
            if (roomUser.isBroad) {
                items.add(new DialogItem(getString(R.string.party_remove_lead_singer), 0, 101));
            } else {
                items.add(new DialogItem(getString(R.string.party_set_as_lead_singer), 0, 101));
            }
        }

        // The removal items appear only when canRemoveUser returns false; 102 removes with type 0
        // and 105 with type 1.
        if (!canRemoveUser()) {
            items.add(new DialogItem(getString(R.string.ktv_remove_user_for_7days), 0, 102));
            items.add(new DialogItem(getString(R.string.ktv_remove_user_forever), 0, 105));
        }

        // Report appears on any card but the viewer's own, managers included.
        if (!UserManager.INSTANCE.isCurrentUser(roomUser.userID)) {
            items.add(new DialogItem(getString(R.string.party_room_popup_report), 0, 103));
        }
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each toggle reads roomUser's current flag, so the same code promotes or demotes.
                // The menu closes after every choice, including an unknown code.
                switch (items.get(position).position) {
                    case 100:
                        if (roomUser.isAdmin) {
                            updateAdmin(false);
                        } else {
                            updateAdmin(true);
                        }
                        break;
                    case 101:
                        if (roomUser.isBroad) {
                            updateContractSinger(false);
                        } else {
                            updateContractSinger(true);
                        }
                        break;
                    case 104:
                        if (roomUser.isCoOwner) {
                            updateCoOwner(false);
                        } else {
                            updateCoOwner(true);
                        }
                        break;
                    case 102:
                        removeUserFromRoom(0);
                        break;
                    case 103: {
                        // Reporting from the menu leaves the card open; only the menu is closed
                        // afterwards.
                        androidx.fragment.app.FragmentActivity currentActivity = getActivity();
                        if (isAdded() && currentActivity != null) {
                            Router.INSTANCE.call("app", "/jumpToReport", currentActivity, 2, roomUser.userID, 0);
                        }
                        break;
                    }
                    case 105:
                        removeUserFromRoom(1);
                        break;
                    default:
                        break;
                }
                dismissMenu();
            }
        };
        menuDialog = DialogUtils.createViewDialog(
                activity,
                new STBaseDialogView.Builder(activity).setTitleEnable(false).setListAdapter(
                        new DialogItemAdapter(items, activity)
                ).setOnItemClickListener(itemClickListener).build(),
                true);
        // The menu is shown only when it was built and the activity is alive.
        if (ActivityUtils.isAlive(activity) && menuDialog != null) {
            menuDialog.show();
        }
    }

    private void dismissMenu() {
        if (menuDialog != null) {
            // Clearing the reference makes a second call do nothing.
            menuDialog.dismiss();
            menuDialog = null;
        }
    }

    private void postRoomUserUpdate() {
        // Listeners receive the changed roomUser through MemberRoleChangedEvent, then this card
        // redraws its tail lights with the new identity flags.
        RxBus.get().post(new MemberRoleChangedEvent(roomUser));
        updateTailLights();
    }

    private void updateCoOwner(final boolean promote) {
        CoOwnerUpdateBean updateBean = new CoOwnerUpdateBean();
        // The bean holds this one user as an addition or a deletion, depending on promote.
        if (promote) {
            updateBean.addUserID(roomUser.userID);
        } else {
            updateBean.deleteUserID(roomUser.userID);
        }

        // When the target is the viewer, OwnerRoleChangedEvent is posted before the request goes
        // out, carrying roomUser as it is before any change.
        if (TextUtils.equals(UserManager.INSTANCE.getUserId(), roomUser.userID)) {
            RxBus.get().post(new OwnerRoleChangedEvent(roomUser));
        }

        // roleType 2 makes RoleUpdateCallback flip the co-owner flags.
        RoleUpdateCallback callback = new RoleUpdateCallback(2, promote);
        ApiServiceProvider.INSTANCE.getService().updateCoOwner(permissionProvider.getRoomId(), updateBean).compose(CacheTransformers.defaultTransformer()).subscribe(callback);
    }

    private void updateAdmin(final boolean promote) {
        AdminUpdateBean updateBean = new AdminUpdateBean();
        if (promote) {
            updateBean.addUserID(roomUser.userID);
        } else {
            updateBean.deleteUserID(roomUser.userID);
        }

        if (TextUtils.equals(UserManager.INSTANCE.getUserId(), roomUser.userID)) {
            RxBus.get().post(new OwnerRoleChangedEvent(roomUser));
        }
        // roleType 0 makes RoleUpdateCallback flip the admin flags; the request uses the
        // provider's room id.
        RoleUpdateCallback callback = new RoleUpdateCallback(0, promote);
        ApiServiceProvider.INSTANCE.getService().updateAdmin(permissionProvider.getRoomId(), updateBean).compose(CacheTransformers.defaultTransformer()).subscribe(callback);
    }

    private void updateContractSinger(final boolean promote) {
        ContractSingerUpdateBean updateBean = new ContractSingerUpdateBean();
        if (promote) {
            updateBean.addUserID(roomUser.userID);
        } else {
            updateBean.deleteUserID(roomUser.userID);
        }

        if (TextUtils.equals(UserManager.INSTANCE.getUserId(), roomUser.userID)) {
            RxBus.get().post(new OwnerRoleChangedEvent(roomUser));
        }
        // roleType 1 selects the lead-singer branch of RoleUpdateCallback, which flips isBroad.
        RoleUpdateCallback callback = new RoleUpdateCallback(1, promote);
        ApiServiceProvider.INSTANCE.getService().updateContractSinger(permissionProvider.getRoomId(), updateBean).compose(CacheTransformers.defaultTransformer()).subscribe(callback);
    }

    /**
     * Does nothing without mKTVDataManager. A guardian cannot be removed: only an informational
     * one-button dialog is shown. The type is passed unchanged to permissionProvider.removeUser.
     */
    private void removeUserFromRoom(final int type) {
        if (mKTVDataManager != null) {
            // The guardian check and the dialog need the injected data manager, so without it a
            // removal choice ends with only the menu closing.
            final boolean isGuard = mKTVDataManager.isGuardian(roomUser.userID);
            androidx.fragment.app.FragmentActivity activity = getActivity();
            if (isAdded() && activity != null) {
                Dialog builder;
                if (!isGuard) {
                    String dialog = "";
                    // Type 0 shows the confirm text naming the user, type 1 the permanent-removal
                    // tip, and any other type an empty message.
                    dialog = type == 0 ? ResourceUtils.getFormattedString(R.string.party_remove_from_room_confirm, new Object[]{roomUser.stageName})
                            : type == 1 ? (dialog = ResourceUtils.getString(R.string.ktv_remove_user_forever_tip))
                            : dialog;

                    builder = DialogUtils.createMessageDialog(
                            activity, "",
                            dialog,
                            getString(R.string.OK), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming hands the same type to kickOutRoom, then closes
                                    // both the dialog and the card.
                                    permissionProvider.kickOutRoom(roomUser.userID, type);
                                    dialog.cancel();
                                    dismiss();
                                }
                            }, getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                } else {
                    String message = ResourceUtils.getString(R.string.party_remove_guardian_from_room_tips);
                    String btn = ResourceUtils.getString(R.string.txt_confirm);
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    String title = null;
                    // A guardian gets a title-less, one-button text dialog that only closes
                    // itself.
                    builder = DialogUtils.createTextDialog(activity, title, message, btn, listener);
                }
                if (builder != null && ActivityUtils.isAlive(activity)) {
                    builder.show();
                }
            }
        }
    }

    /**
     * Combines roomUser's tail lights, with -1 passed as the exclusion, with identity tail lights
     * built from the four role flags, so the identity part changes after each successful role
     * update.
     */
    private void updateTailLights() {
        List<BaseItem> tailLights = TailLightManager.getTailLightsExcluding(roomUser, -1);
        tailLights.addAll(UserTailLightUtils.getIdentityTailLights(roomUser.isOwner, roomUser.isCoOwner, roomUser.isAdmin, roomUser.isBroad));

        // Only the first item of type -5 gets an info callback, and that callback clears the click
        // listener of the view it is given.
        for (BaseItem limitTailLight : tailLights) {
            if (limitTailLight.getType() == -5) {
                limitTailLight.setInfo(v -> clearClickListener(v));
                break;
            }
        }
        tailLightView.setTailLights(tailLights);
    }

    private static void clearClickListener(View v) {
        v.setOnClickListener(null);
    }

    /**
     * room_id is the room id as a Long, or an empty string without a provider. The data manager's
     * params are merged afterwards, so a "room_id" key among them replaces this one.
     */
    private Map<String, Object> buildLogParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("room_id", permissionProvider == null ? "" : Long.valueOf(permissionProvider.getRoomId()));
        if (mKTVDataManager != null) {
            map.putAll(mKTVDataManager.getBaseLogRecordParams());
        }
        return map;
    }

    /**
     * roleType 0 is admin, 1 is lead singer (contract singer) and 2 is co-owner; promote picks the
     * add or remove branch in onFinished.
     */
    private class RoleUpdateCallback extends ApiSubscriber<retrofit2.Response<Void>> {
        private boolean succeeded;
        private int roleType;
        private boolean promote;

        RoleUpdateCallback(int roleType, boolean promote) {
            this.roleType = roleType;
            this.promote = promote;
        }

        @Override
        public void onSuccess(retrofit2.Response<Void> response) {
            AppLogger.debug(TAG, "onSuccess...");
            // Any response code except 400 counts as success. If onSuccess never runs, succeeded
            // keeps its default false and onFinished picks the failure message.
            succeeded = response.code() != 400;
        }

        @Override
        public void onNetworkError(Throwable e) {
            AppLogger.debug(TAG, "onNetError...");
        }


        /**
         * Flags change only on success. Promoting to admin clears co-owner, and promoting to
         * co-owner clears admin; a removal clears only its own flag. Example: roleType 2, promote
         * true, code 200 sets isCoOwner true and isAdmin false, posts the update and shows the
         * success toast.
         */
        @Override
        public void onFinished() {
            int message = 0;
            if (0 == roleType) {
                if (promote) {
                    if (succeeded) {
                        message = R.string.party_promote_admin_success_tip;
                        roomUser.isAdmin = true;
                        roomUser.isCoOwner = false;
                        postRoomUserUpdate();
                    } else {
                        message = R.string.party_promote_admin_failed_msg;
                    }
                } else {
                    if (succeeded) {
                        message = R.string.party_remove_admin_success_tip;
                        roomUser.isAdmin = false;
                        postRoomUserUpdate();
                    } else {
                        message = R.string.Network_error_please_try_again_later;
                    }
                }
            } else if (2 == roleType) {
                if (promote) {
                    if (succeeded) {
                        message = R.string.party_promote_admin_success_tip;
                        roomUser.isCoOwner = true;
                        roomUser.isAdmin = false;
                        postRoomUserUpdate();
                    } else {
                        message = R.string.party_promote_co_owner_failed_msg;
                    }
                } else {
                    if (succeeded) {
                        message = R.string.party_remove_co_owner_success_tip;
                        roomUser.isCoOwner = false;
                        postRoomUserUpdate();
                    } else {
                        message = R.string.Network_error_please_try_again_later;
                    }
                }
            } else if (promote) {
                if (succeeded) {
                    message = R.string.party_promote_singer_success_tip;
                    roomUser.isBroad = true;
                    postRoomUserUpdate();
                } else {
                    message = R.string.party_promote_singer_failed_msg;
                }
            } else {
                if (succeeded) {
                    message = R.string.party_remove_singer_success_tip;
                    roomUser.isBroad = false;
                    postRoomUserUpdate();
                } else {
                    message = R.string.Network_error_please_try_again_later;
                }
            }
            // Every branch above sets a string resource, so a toast is shown for each finished
            // request.
            ToastUtils.showRes(message);
        }

        @Override
        public void onServerError(int code, String message) {
            AppLogger.debug(TAG, "onApiError... : " + code);
        }
    }

    public interface RoomPermissionProvider {
        boolean isHost();

        boolean isCoOwner();

        boolean isAdmin();

        int getRoomType();

        long getRoomId();

        boolean isMuted();

        long getOwnerCount();

        void removeUser(String userId, int type);
    }

    /**
     * The viewer's standing in the room whose user card is shown, and the removal of a user from
     * it. Screens outside a party room answer notInPartyRoom with true.
     */
    public interface UserInfoActionListener {
        boolean isFounder();

        boolean isCoFounder();

        boolean isAdmin();

        long getRoomId();

        /**
         * The value 1 enables the seat block in onViewCreated.
         */
        int getPartyRoomType();

        /**
         * A value above 1 lets a founder see the co-owner item in the manager menu.
         */
        long getRoomLevel();

        /**
         * True hides the @ and chat buttons and makes canRemoveUser return true, which drops the
         * removal items.
         */
        boolean notInPartyRoom();

        /**
         * kickMode is 0 from the ktv_remove_user_for_7days item and 1 from the
         * ktv_remove_user_forever item.
         */
        void kickOutRoom(String userId, int kickMode);
    }
}
