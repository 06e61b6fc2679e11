/*
 * Shows a ranking screen of up to 100 users for one of two charts, picked by the "rank_type"
 * intent extra: type 1 loads chart 6 and any other type loads chart 7. setContentView in onCreate
 * triggers onContentChanged first, which binds views, reads intent extras and may render a list
 * passed in as a parcelable. onCreate then sets titles, subscribes to follow events, requests the
 * chart and the viewed user's own rank info, and logs the visit. Follow and unfollow taps update
 * the row model and the shared FollowCache at once and revert both if the request fails. The
 * screen switches between loading, data and error layouts, and keeps a list already shown when a
 * later load fails.
 */
package com.lorrenia.quasato.live.activity;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.network2.EmptyResponse;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.view.TextExtKt;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.live.giftanim.AnimationUtils2;
import com.lorrenia.live.model.RankModel;
import com.lorrenia.live.model.StarModel;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.discover.entity.StarRankingEntity;
import com.lorrenia.quasato.discover.entity.WealthRankingEntity;
import com.lorrenia.quasato.discover.event.DiscoverEvent;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.general.action.DialogUtils;
import com.lorrenia.quasato.general.view.recyclerview.ObservableRecyclerViewCallback;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.live.adapter.StarLightAdapter;
import com.lorrenia.quasato.live.bean.RankResp;
import com.lorrenia.quasato.live.bean.UserRankInfo;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.UserManager2;
import common.text.util.format.CountFormatter;
import com.lorrenia.quasato.user.animation.FollowCache;
import com.lorrenia.quasato.user.model.FollowEvent;
import com.lorrenia.quasato.user.model.FollowResponseBean;
import com.lorrenia.quasato.user.model.UserModel;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the adapter's item listener: row taps go to OnClick and follow-button taps go to
 * onClickFollowState.
 */
public class StarLightRankActivity extends SMBaseActivity implements StarLightAdapter.ItemInteractionListener {
    private static final String TAG = "StarLightRankActivity";
    @BindView(R.id.post_line_back)
    protected AvatarView iconIv;
    /**
     * Bottom-bar button. For rank type 1, init hides it and only handleStarLightTextHint shows it
     * again. For other types it stays visible and opens the diamonds page from onViewClicked.
     */
    @BindView(R.id.e2s)
    protected TextView txtJump;
    @BindView(R.id.boe)
    protected XRecyclerView recyclerView;
    @BindView(R.id.e2q)
    protected STLoadingView lytLoading;
    @BindView(R.id.e0_)
    protected View lytTitle;
    @BindView(R.id.d1x)
    protected TextView txtContent;
    @BindView(R.id.dws)
    protected TextView titleTv;
    @BindView(R.id.dix)
    protected TextView periodTv;
    @BindView(R.id.m6)
    protected View bottomLayout;
    @BindView(R.id.bo8)
    protected View lytError;
    /**
     * Scroll distance over which the title bar fades from transparent to opaque. Used only by the
     * scroll callback set in onContentChanged when mFrom is not 2.
     */
    @BindDimen(R.dimen.k5)
    protected int mTitleScrollMax;

    /**
     * Message code that tells mHandler to refresh the whole adapter after onFollowEvent has
     * changed a row.
     */
    private final int MSG_FOLLOW_STATE = 1;

    /**
     * Chart id for the user rank info request and its cache key. init sets 6 when mRankType is 1
     * and 7 otherwise, the same pair loadData requests.
     */
    private int mRankID;
    /**
     * 1 selects the chart-6 path everywhere. onContentChanged also checks for 2 to read a wealth
     * entity, so any other value fetches chart 7 but ignores parcelable data.
     */
    private int mRankType = 1;
    /**
     * 2 adds a header view to the list and writes the rank hint there. Any other value uses the
     * bottom bar and the fading title instead. onContentChanged overwrites this with getFrom,
     * whose default is 2.
     */
    private int mFrom = 1;

    /**
     * 从活动页传过来的标题，如果不为空，当前页标题就用这个标题。
     */
    private String actionTitle = "";

    /**
     * Created in initHandler and set to null in onDestroy, so follow events that arrive afterwards
     * skip the refresh post.
     */
    private Handler mHandler = null;
    private View mHeaderView = null;
    /**
     * The list currently on screen. While it holds a non-empty lists, showLoadingView and
     * showErrorView return without changing anything.
     */
    private RankModel mRankModel;
    private StarLightAdapter mStarLightAdapter;
    private UserModel mUserBean;
    /**
     * Rule dialog text taken from the parcelable entity. If either one is empty, onViewClicked
     * falls back to fixed string resources.
     */
    private String ruleTitle = "";
    private String ruleContent = "";
    /**
     * Id of the viewed user from the "userId" extra. It decides the host wording in the hints,
     * whose rank info is fetched, and whose row index onSuccess records.
     */
    private String userId;

    /**
     * Set to true after any follow-button tap, even when the tap only opens the unfollow dialog
     * and the user cancels it.
     */
    private boolean isFollowOption = false;

    /**
     * Applies a follow change from the event bus to the row whose uid matches and writes it into
     * FollowCache. It then asks for a full adapter refresh through mHandler instead of calling the
     * adapter directly. Events with an empty user id, or that arrive before any list is held, are
     * ignored.
     */
    private void onFollowEvent(FollowEvent event) throws Exception {
        if (event != null && !TextUtils.isEmpty(event.userID) && mRankModel != null && mRankModel.lists != null) {
            for (StarModel starLightModel : mRankModel.lists) {
                if (starLightModel == null || starLightModel.uid == null || !starLightModel.uid.equals(event.userID))
                    continue;

                starLightModel.isFollow = event.isFollow;
                updateFollowCache(starLightModel);
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_FOLLOW_STATE);
                }
                // Stops at the first match, so if the same uid appears twice only the first row
                // changes.
                break;
            }
        }
    }

    /**
     * from 参数可能是 String 也可能是 int，两种都兼容处理
     */
    private int getFrom() {
        String fromString = getIntent().getStringExtra("from");
        // Example: a string extra "3" gives 3. With no string extra, the int extra is read, and 2
        // is used when that is absent too.
        int from = TextUtils.isEmpty(fromString) ? getIntent().getIntExtra("from", 2) :
                TextExtKt.toIntOrZero(fromString);
        return from;
    }

    /**
     * Requests page 1 of the given chart with 100 entries through cacheFirst, keyed by
     * "keyLightRank" plus the type, for example "keyLightRank6". Each RankResp becomes a RankModel
     * whose lists is built by map. A response with no chart or no user list gives a RankModel with
     * null lists, which RankCallback shows as an error.
     */
    private Observable<RankModel> getRankList(int rankType) {
        // Captured when the Observable is built, not when it is subscribed. The 300 ms window is
        // measured from this moment.
        long startTime = System.currentTimeMillis();
        return QuasaToApplication.getComponent().getHttpClient().api().getRankList(rankType, null, 1, 100)
                .compose(CacheTransformers.defaultTransformer())
                .compose(CacheTransformers.cacheFirst("keyLightRank" + rankType, RankResp.class))
                .map(new Function<RankResp, RankModel>() {
            public RankModel convert(RankResp response) throws Exception {
                String logId = "request cost = " + (System.currentTimeMillis() - startTime);
                RankModel localRankModel = new RankModel();
                if (response.getChart() != null && response.getChart().userList != null) {
                    localRankModel.lists = map(response.getChart().userList);
                    // 300ms 内返回时用本地关注缓存覆盖关注状态
                    if (System.currentTimeMillis() - startTime < 300) {
                        updateFollowCache(localRankModel.lists);
                    }
                }
                return localRankModel;
            }

            @Override
            public RankModel apply(RankResp response) throws Exception {
                // The Function interface method. It only forwards to convert.
                return convert(response);
            }
        });
    }

    /**
     * 获取榜单类型
     *
     * @return int类型的类型
     */
    private int getRankType() {
        String rankTypeString = null;
        try {
            rankTypeString = getIntent().getStringExtra("rank_type");
        } catch (Throwable ignored) {

        }

        // Example: a string extra "2" gives 2. An absent or empty string falls back to the int
        // extra, default 1.
        int rankType = TextUtils.isEmpty(rankTypeString) ? getIntent().getIntExtra("rank_type", 1) :
                TextExtKt.toIntOrZero(rankTypeString);
        return rankType;
    }

    /**
     * Chart 6 serves rank type 1 and chart 7 serves every other type. mRankID in init uses the
     * same mapping.
     */
    private Observable<RankModel> getStarLightRank() {
        return getRankList(6);
    }

    private Observable<RankModel> getWealthRank() {
        return getRankList(7);
    }

    /**
     * Builds the header sentence for charts other than type 1. The string resource depends on two
     * things: whether ranking is within 1..100, and whether value is 0, 1 or larger. The rank
     * number only appears for an in-range rank with a value above 1. For the viewed user's own
     * page a host variant is formatted with place directly. Otherwise a "####" variant is used and
     * the placeholder is later replaced by the stage name. The formatted value and the rank digits
     * are coloured with pw.
     */
    private SpannableStringBuilder handleGoldTextHint(UserRankInfo model) {
        String starName = model.stageName;
        if (TextUtils.isEmpty(starName)) {
            starName = "";
        }
        long wealth = model.value;
        String place = StringUtils.formatNumber(wealth);
        SpannableStringBuilder style = new SpannableStringBuilder();
        String hintText = "";
        // Example: ranking 5 with value 2500 uses cvd, or cvn for the host, and colours both the
        // value and "5". Ranking 0 or 101 falls to the else branch, which uses cvh or cvp and
        // colours only the value.
        if (model.ranking > 0 && model.ranking <= 100) {
            if (model.value == 0) {
                hintText = getResources().getString(R.string.cvf, "####");
                if (mUserBean != null && mUserBean.userID.equals(userId)) {
                    hintText = getResources().getString(R.string.cvj, place);
                }
            } else if (model.value == 1) {
                hintText = getResources().getString(R.string.cvb, "####", place);
                if (mUserBean != null && mUserBean.userID.equals(userId)) {
                    hintText = getResources().getString(R.string.cvl, place);
                }
            } else {
                hintText = getResources().getString(R.string.cvd, "####", place, model.ranking);
                if (mUserBean != null && mUserBean.userID.equals(userId)) {
                    hintText = getResources().getString(R.string.cvn, place, model.ranking);
                }
            }
            style.append(hintText);
            // indexOf returns the first occurrence. If the formatted value does not appear in the
            // chosen text, no span is added.
            int placeIndex = hintText.indexOf(place);
            if (placeIndex >= 0) {
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pw)),
                        placeIndex, placeIndex + place.length(), 0);
            }
            // The rank digits are searched across the whole sentence, so the span lands on their
            // first occurrence.
            int rankingIndex = hintText.indexOf(String.valueOf(model.ranking));
            if (rankingIndex >= 0) {
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pw)),
                        rankingIndex, rankingIndex + String.valueOf(model.ranking).length(), 0);
            }
        } else {
            if (model.value == 0) {
                hintText = getResources().getString(R.string.cvf, "####");
                if (mUserBean != null && mUserBean.userID.equals(userId)) {
                    hintText = getResources().getString(R.string.cvj, place);
                }
            } else if (model.value == 1) {
                hintText = getResources().getString(R.string.cvb, "####", place);
                if (mUserBean != null && mUserBean.userID.equals(userId)) {
                    hintText = getResources().getString(R.string.cvl, place);
                }
            } else {
                hintText = getResources().getString(R.string.cvh, "####", place);
                if (mUserBean != null && mUserBean.userID.equals(userId)) {
                    hintText = getResources().getString(R.string.cvp, place);
                }
            }
            style.append(hintText);
            int placeIndex = hintText.indexOf(place);
            if (placeIndex >= 0) {
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pw)),
                        placeIndex, placeIndex + place.length(), 0);
            }
        }
        if (mUserBean != null) {
            if (!mUserBean.userID.equals(userId)) {
                int placeholderIndex = hintText.indexOf("####");
                if (placeholderIndex < 0) {
                    placeholderIndex = 0;
                }
                // The four replaced characters are the "####" placeholder. When it is missing,
                // index 0 is used, so the first four characters are replaced instead. The colour
                // spans were placed on hintText before this, and SpannableStringBuilder.replace shifts
                // spans that follow the replaced range by the change in length.
                style.replace(placeholderIndex, placeholderIndex + 4, starName);
            }
        }
        return style;
    }

    /**
     * 处理文字
     */
    private SpannableStringBuilder handleStarLightTextHint(UserRankInfo model) {
        // Same resource choice as handleGoldTextHint, but with the cve/cva/cvc/cvg family and
        // their host forms, used when mRankType is 1. It also has a side effect: it can make
        // txtJump visible.
        String starName = model.stageName;
        if (TextUtils.isEmpty(starName)) {
            starName = "";
        }
        SpannableStringBuilder style = new SpannableStringBuilder();
        String place = StringUtils.formatNumber(model.value);
        String hintText = "";
        if (model.ranking > 0 && model.ranking <= 100) {
            if (model.value == 0) {
                hintText = getResources().getString(R.string.cve, "####");
                if (mUserBean != null && mUserBean.userID.equals(userId)) {
                    hintText = getResources().getString(R.string.cvi, place);
                }
            } else if (model.value == 1) {
                hintText = getResources().getString(R.string.cva, "####", place);
                if (mUserBean != null && mUserBean.userID.equals(userId)) {
                    hintText = getResources().getString(R.string.cvk, place);
                }
            } else {
                hintText = getResources().getString(R.string.cvc, "####", place, model.ranking);
                if (mUserBean != null && mUserBean.userID.equals(userId)) {
                    hintText = getResources().getString(R.string.cvm, place, model.ranking);
                }
            }
            style.append(hintText);
            int placeIndex = hintText.indexOf(place);
            if (placeIndex >= 0) {
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pw)), placeIndex, placeIndex + place.length()
                        , 0);
            }
            int rankingIndex = hintText.indexOf(String.valueOf(model.ranking));
            if (rankingIndex >= 0) {
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pw)), rankingIndex, rankingIndex + String.valueOf
                        (model.ranking).length(), 0);
            }
        } else {
            if (model.value == 0) {
                hintText = getResources().getString(R.string.cve, "####");
                if (mUserBean != null && mUserBean.userID.equals(userId)) {
                    hintText = getResources().getString(R.string.cvi, place);
                }
            } else if (model.value == 1) {
                hintText = getResources().getString(R.string.cva, "####", place);
                if (mUserBean != null && mUserBean.userID.equals(userId)) {
                    hintText = getResources().getString(R.string.cvk, place);
                }
            } else {
                hintText = getResources().getString(R.string.cvg, "####", place);
                if (mUserBean != null && mUserBean.userID.equals(userId)) {
                    hintText = getResources().getString(R.string.cvo, place);
                }
            }
            style.append(hintText);
            int placeIndex = hintText.indexOf(place);
            if (placeIndex >= 0) {
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pw)), placeIndex, placeIndex + place.length()
                        , 0);
            }
        }
        // onData sets model.uid to the requested user id before calling here. So this holds when
        // the header belongs to the logged-in user with a positive value. Nothing here hides
        // txtJump; only init does.
        if (mUserBean != null && mUserBean.userID.equals(model.uid) && model.value > 0) {
            txtJump.setVisibility(View.VISIBLE);
        }
        // "####" is replaced only when someone else's rank is viewed, because the host strings
        // already contain place. When the placeholder is missing, the same index-0, four-character
        // replacement as in handleGoldTextHint applies.
        if (mUserBean != null && !mUserBean.userID.equals(userId)) {
            int index = hintText.indexOf("####");
            if (index < 0) {
                index = 0;
            }
            style.replace(index, index + 4, starName);
        }

        return style;
    }

    /**
     * Runs after onContentChanged, so an actionTitle read from the parcelable is already set and
     * replaces the default title. The rank type and the current user are read again here.
     */
    private void init() {
        mRankType = getRankType();
        // Example: type 1 gives 6; type 2, or any other value, gives 7.
        mRankID = mRankType == 1 ? 6 : 7;
        bottomLayout.setVisibility(View.GONE);
        mUserBean = UserManager2.INSTANCE.getCurrentUser();
        if (mRankType == 1) {
            titleTv.setText(R.string.cww);
            txtJump.setText(R.string.cun);
            // Hidden only for type 1. For other types the button stays visible as the diamonds
            // entry.
            txtJump.setVisibility(View.GONE);
        } else {
            titleTv.setText(R.string.cx3);
            txtJump.setText(R.string.cuj);
        }
        if (!TextUtils.isEmpty(actionTitle)) {
            titleTv.setText(actionTitle);
        }
    }

    /**
     * Follow events are delivered on the main thread, the same thread where the adapter reads the
     * rows. The subscription is tracked by addDispose.
     */
    private void initEvent() {
        addDispose(RxEventBus.getInstance().observe(FollowEvent.class).observeOn
                (io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(followEvent -> onFollowEvent(followEvent)));
    }

    /**
     * The Handler is created in onCreate and uses that thread's looper. It reacts only to
     * MSG_FOLLOW_STATE, and only once the adapter exists; any other message code is ignored.
     */
    private void initHandler() {
        if (mHandler == null) {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    if (message.what == MSG_FOLLOW_STATE && mStarLightAdapter != null) {
                        mStarLightAdapter.notifyDataSetChanged();
                    }
                }
            };
        }
    }

    /**
     * True only when a user is logged in and the viewed userId equals that user's id. A null
     * userId gives false.
     */
    private boolean isHost() {
        return mUserBean != null && mUserBean.userID.equals(userId);
    }

    /**
     * Subscribes to the matching chart on every call, including the reload tap on the list. It
     * then picks the view state from the list already held. Parcelable data rendered by
     * onContentChanged keeps the data view; otherwise the loading view shows until RankCallback
     * reports.
     */
    private void loadData() {
        if (mRankType == 1) {
            RankCallback callback = new RankCallback();
            getStarLightRank().subscribe(callback);
            addDispose(callback.getDisposable());
        } else {
            RankCallback callback = new RankCallback();
            getWealthRank().subscribe(callback);
            addDispose(callback.getDisposable());
        }
        List<StarModel> lists = null;
        if (mRankModel != null) {
            lists = mRankModel.lists;
        }
        if (lists != null && !lists.isEmpty()) {
            showDataView();
        } else {
            showLoadingView();
        }
        lytTitle.setAlpha(1);
    }

    /**
     * Fetches rank info for the viewed user through cacheFirst. Example: mRankID 6 and user id
     * "42" give the cache key "KEY_USER_RANK_INFO642". Network and server errors are swallowed, so
     * the header or bottom bar simply stays as it was.
     */
    private void loadUserRankInfo() {
        String targetUserId;
        if (isHost()) {
            targetUserId = mUserBean.userID;
        } else {
            targetUserId = userId;
        }
        ApiSubscriber<UserRankInfo> subscriber = new ApiSubscriber<UserRankInfo>() {
            @Override
            public void onNetworkError(Throwable th) {
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onServerError(int i, String msg) {
            }

            @Override
            public void onData(UserRankInfo model) {
                // Header mode. The uid is set to the requested id so handleStarLightTextHint can
                // compare it with the current user. Nothing is drawn if the header view was never
                // created.
                if (mFrom == 2) {
                    model.uid = targetUserId;
                    if (mHeaderView != null) {
                        ImageView avatar = mHeaderView.findViewById(R.id.al8);
                        if (!TextUtils.isEmpty(model.profileImage)) {
                            GlideHelper.withContext(getApplicationContext()).load(model
                                    .profileImage).placeholder(R.drawable.cmm).error(R.drawable.cmm).dontAnimate().into(avatar);
                        }
                        TextView titleTxt = mHeaderView.findViewById(R.id.ce3);
                        // 告诉他等级
                        SpannableStringBuilder sb = mRankType == 1 ?
                                handleStarLightTextHint(model) : handleGoldTextHint(model);
                        titleTxt.setText(sb);
                    }
                } else {
                    // Bottom-bar mode. showBottomView is called right away and again once the
                    // avatar is ready. It only animates while bottomLayout is not already visible.
                    String portrait = model.profileImage;
                    if (!TextUtils.isEmpty(portrait)) {
                        GlideHelper.withFragmentActivity(StarLightRankActivity.this).load(portrait).dontAnimate().centerCrop().into(new
                                SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                                iconIv.setDrawableWithBorder(drawable);
                                showBottomView();
                            }
                        });
                    }
                    if (!TextUtils.isEmpty(model.description)) {
                        // If Html.fromHtml throws, the content is set to empty text so the screen
                        // keeps working.
                        try {
                            txtContent.setText(Html.fromHtml(model.description));
                        } catch (Exception exception) {
                            txtContent.setText("");
                        }
                    }
                    showBottomView();
                }
            }
        };
        QuasaToApplication.getComponent().getHttpClient().api().getUserRankInfo(mRankID,
                targetUserId).compose(CacheTransformers.defaultTransformer()).compose(CacheTransformers.cacheFirst(String.format(
                "KEY_USER_RANK_INFO%d%s", mRankID, targetUserId),
                UserRankInfo.class))
                .subscribe(subscriber);
        addDispose(subscriber.getDisposable());
    }

    @NonNull
    private List<StarModel> map(@Nullable List<UserModel> userModel) {
        // A null list becomes Collections.emptyList, which cannot be modified. Otherwise each
        // UserModel is copied field by field into a new StarModel, keeping the original order.
        if (userModel == null) {
            return Collections.emptyList();
        } else {
            List<StarModel> starList = new ArrayList<>(userModel.size());
            for (UserModel user : userModel) {
                StarModel star = new StarModel();
                star.uid = user.userID;
                star.portrait = user.avatar;
                star.nick = user.stageName;
                star.starlight = user.starlight;
                star.send_gold = user.wealth;
                star.isFollow = user.isFollowed();
                star.verifiedInfoModel = user.verifiedInfo;
                star.isVip = user.isVip;
                star.vipLevel = user.vipLevel;
                star.userLevel = user.userLevel;
                star.isNoble = user.isNoble;
                star.isNobleVisiable = user.isNobleVisiable;
                star.nobleUserModel = user.nobleUserModel;
                star.userNameColorModel = user.userNameColorModel;
                star.portraitPendantInfo = user.portraitPendantInfo;
                starList.add(star);
            }
            return starList;
        }
    }

    /**
     * Records the zero-based index of the viewed user's row in rankModel.ranking; for example, the
     * third row gives 2. If the user is not in the list, ranking keeps its previous value. It then
     * switches to the data view, stores the model and gives the list to the adapter. An empty or
     * null list shows the error layout over the now-visible list area.
     */
    private void onSuccess(RankModel rankModel) {
        List<StarModel> list = null;
        String targetUserId = userId;
        if (isHost()) {
            targetUserId = mUserBean.userID;
        }
        if (rankModel != null) {
            list = rankModel.lists;
            if (list != null) {
                int size = list.size();
                int index = 0;
                while (index < size) {
                    if (targetUserId != null && targetUserId.equals(rankModel.lists.get(index).uid)) {
                        rankModel.ranking = index;
                        break;
                    }
                    index++;
                }
            }
        }
        showDataView();
        mRankModel = rankModel;
        if (rankModel != null) {
            list = rankModel.lists;
        }

        if (list != null && !list.isEmpty()) {
            mStarLightAdapter.setData(list);
            mStarLightAdapter.notifyDataSetChanged();
        } else {
            lytError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the same chart_6 / chart_7 split as the requests. The result is always logged as
     * "success", and it is logged at tap time, before any server reply.
     */
    private void recordClickFollowLog(String appear, String user_id, String target_id) {
        String key = mRankType == 1 ? "chart_6" : "chart_7";
        Map<String, Object> map = new HashMap();
        map.put("result", "success");
        map.put("user_id", user_id);
        map.put("target_id", target_id);
        AppEventLogger.getInstance().trackClick(key, appear, getSourceName(), map);
    }

    /**
     * Reads "from" only as an int with default 1, unlike getFrom, which also accepts a string and
     * defaults to 2. A string extra is therefore logged here as 1.
     */
    private void recordPageShowLog() {
        int from = getIntent().getIntExtra("from", 1);
        String key = mRankType == 1 ? "stars_ranking" : "gift_ranking";
        Map<String, Object> map = new HashMap();
        map.put("from", from);
        map.put("userid", UserManager2.INSTANCE.getCurrentUserId());
        AppEventLogger.getInstance().reportEvent(key, "visit", "", getSourceName(), map);
    }

    private void showRule(String title, String msg) {
        // The dialog has a single button that closes it. It is shown only if it was created and
        // the activity is still alive.
        SMAlertDialog dialog = DialogUtils.createTextDialog(StarLightRankActivity.this, title, msg, ResourceUtils.getString(R
                .string.a3), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        if (dialog != null && ActivityStateUtils.isAlive(StarLightRankActivity.this)) {
            dialog.show();
        }
    }

    /**
     * 更新关注缓存
     */
    private void updateFollowCache(@NonNull List<StarModel> models) {
        // Replaces a row's follow flag only where FollowCache has an entry for the current user
        // and that row's uid. A null result means no record, so the server's value is kept.
        for (StarModel model : models) {
            Boolean isFollowed = FollowCache.INSTANCE.isFollowed(UserManager2.INSTANCE.getCurrentUserId(), model.uid);
            if (isFollowed != null) {
                model.isFollow = isFollowed;
            }
        }
    }

    @Override
    public void OnClick(StarModel userbean, int position) {
        if (userbean != null) {
            ActivityJumpUtil.openProfileWithLog(getApplicationContext(), String.valueOf(userbean.uid), null);
        }
    }

    public StarLightAdapter getStarLightAdapter() {
        return mStarLightAdapter;
    }

    /**
     * Requires both a row and a logged-in user. A followed row opens a confirmation dialog, and
     * the unfollow request is sent only from that dialog's unfollow button. An unfollowed row is
     * followed immediately. In both cases the callback's constructor flips the flag before the
     * request is made.
     */
    @Override
    public void onClickFollowState(StarModel model) {

        if (model != null && mUserBean != null) {
            if (model.isFollow) {
                View followDialogLayout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.qh, null);
                final SMAlertDialog dialog = new SMAlertDialog.Builder(StarLightRankActivity.this).create();
                dialog.setView(followDialogLayout);
                View unfollow = followDialogLayout.findViewById(R.id.oj);
                ImageView imageView = followDialogLayout.findViewById(R.id.hl);
                TextView nickNameTv = followDialogLayout.findViewById(R.id.d6v);
                String unFollowTips = ResourceUtils.getString(R.string.d2i) + model.nick + "?";
                nickNameTv.setText(CountFormatter.format(unFollowTips));
                GlideHelper.withContext(getApplicationContext()).load(model.portrait).transform(new CircleCrop()).dontAnimate().into(imageView);
                unfollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ActivityStateUtils.isFinishedOrDestroyed(StarLightRankActivity.this)) {
                            dialog.dismiss();
                        }
                        // Constructing UnfollowCallback with false marks the row unfollowed and
                        // writes that to FollowCache before the request starts. The dialog is
                        // dismissed first only if the activity is still alive.
                        UnfollowCallback followCallback = new UnfollowCallback(false, model);
                        UserManager.INSTANCE.unfollowUser("StarLightRankActivity", model.uid).subscribe
                                (followCallback);
                        recordClickFollowLog("unfollow", mUserBean.userID, model.uid);
                    }
                });
                // This second button in the dialog layout only closes the dialog; no request is
                // sent.
                followDialogLayout.findViewById(R.id.m6).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ActivityStateUtils.isFinishedOrDestroyed(StarLightRankActivity.this)) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
            } else {
                FollowCallback followCallback = new FollowCallback(true, model);
                UserManager2.INSTANCE.followUser("StarLightRankActivity", model.uid).subscribe(followCallback);
                recordClickFollowLog("follow", mUserBean.userID, model.uid);
            }
            isFollowOption = true;
        }
    }

    /**
     * Called from setContentView, so it runs inside onCreate before init. It binds the views,
     * reads userId and mFrom, and configures the list and adapter. When a "data" parcelable is
     * present, it also stores the title and rules and renders the passed list at once through
     * onSuccess. An empty passed list returns early, so the title and rules are kept but no model
     * is created.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(StarLightRankActivity.this);
        periodTv.setVisibility(View.GONE);
        userId = getIntent().getStringExtra("userId");
        mFrom = getFrom();
        mUserBean = UserManager2.INSTANCE.getCurrentUser();
        // Header mode puts the hint header above the list and positions the list below d7z. The
        // rule button is hidden when viewing someone else's rank.
        if (mFrom == 2) {
            mHeaderView = LayoutInflater.from(this).inflate(R.layout.an5, null, false);
            recyclerView.addHeaderView(mHeaderView);
            ((RelativeLayout.LayoutParams) recyclerView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.d7z);
            // 如果看的不是自己的排行，将规则隐藏
            if (mUserBean != null && !mUserBean.userID.equals(userId)) {
                findViewById(R.id.ta).setVisibility(View.GONE);
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRankType = getRankType();

        mStarLightAdapter = new StarLightAdapter(StarLightRankActivity.this, mRankType, mFrom, this);
        if (mUserBean != null) {
            mStarLightAdapter.setUserId(mUserBean.userID);
        }
        recyclerView.setAdapter(mStarLightAdapter);
        // Pull-to-refresh and load-more are turned off, which is why the listener's methods are
        // empty.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefresh() {

            }
        });

        if (mFrom != 2) {
            recyclerView.setObservableRecyclerViewCallback(new ObservableRecyclerViewCallback() {

                @Override
                public void onScrollChanged(int scrollDistance) {
                    // Example: with mTitleScrollMax 200, a distance of 50 gives alpha 0.25. A
                    // negative distance gives 0, and 200 or more gives 1.
                    if (scrollDistance < 0) {
                        lytTitle.setAlpha(0);
                    } else if (scrollDistance >= 0 && scrollDistance < mTitleScrollMax) {
                        lytTitle.setAlpha((scrollDistance * 1.0f) / mTitleScrollMax);
                    } else {
                        lytTitle.setAlpha(1);
                    }
                }
            });
        }

        // Rank type 1 expects a StarRankingEntity and type 2 a WealthRankingEntity. For other
        // types the extra is not read.
        if (getIntent().getParcelableExtra("data") != null) {
            if (mRankType == 1) {
                StarRankingEntity starEntity = getIntent().getParcelableExtra("data");
                List<UserModel> list = starEntity.list;
                actionTitle = starEntity.title;
                ruleTitle = starEntity.ruleTitle;
                ruleContent = starEntity.ruleContent;
                if (list == null || list.isEmpty()) {
                    return;
                }

                mRankModel = new RankModel();
                mRankModel.lists = map(list);
                // Follow flags passed in the intent are replaced by FollowCache entries where they
                // exist, the same as for network lists.
                updateFollowCache(mRankModel.lists);

                if (mUserBean != null) {
                    mRankModel.portrait = mUserBean.avatar;
                    mRankModel.nick = mUserBean.stageName;
                    mRankModel.uid = mUserBean.userID;
                    mRankModel.starlight = mUserBean.starlight;
                    mRankModel.send_gold = mUserBean.wealth;
                    mRankModel.sl_abbr = mUserBean.getStarlightStr();
                    mRankModel.sg_abbr = mUserBean.getWealthStr();
                }

                onSuccess(mRankModel);

            } else if (mRankType == 2) {
                WealthRankingEntity wealthRankingEntity = getIntent().getParcelableExtra("data");
                List<UserModel> list = wealthRankingEntity.list;
                actionTitle = wealthRankingEntity.title;
                ruleTitle = wealthRankingEntity.ruleTitle;
                ruleContent = wealthRankingEntity.ruleContent;
                if (list == null || list.isEmpty()) {
                    return;
                }

                mRankModel = new RankModel();
                mRankModel.lists = map(list);
                updateFollowCache(mRankModel.lists);
                if (mUserBean != null) {
                    mRankModel.portrait = mUserBean.avatar;
                    mRankModel.nick = mUserBean.stageName;
                    mRankModel.uid = mUserBean.userID;
                    mRankModel.starlight = mUserBean.starlight;
                    mRankModel.send_gold = mUserBean.wealth;
                    mRankModel.sl_abbr = mUserBean.getStarlightStr();
                    mRankModel.sg_abbr = mUserBean.getWealthStr();
                }

                onSuccess(mRankModel);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // setContentView must come before init and loadData, because onContentChanged binds the
        // views and may fill mRankModel and actionTitle, which those methods read.
        super.onCreate(bundle);
        setContentView(R.layout.anv);
        init();
        initEvent();
        initHandler();
        loadData();
        loadUserRankInfo();
        recordPageShowLog();
    }

    @Override
    protected void onDestroy() {
        // Stops the loading animation and removes pending refresh messages. It sets mHandler to
        // null so onFollowEvent stops posting, then posts a DiscoverEvent with empty text.
        super.onDestroy();
        lytLoading.stopLoading();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        RxEventBus.getInstance().post(new DiscoverEvent(""));
    }

    @OnClick({R.id.ik, R.id.ta, R.id.boe, R.id.e2s})
    public void onViewClicked(View view) {
        // ik closes the screen. ta shows the rules, falling back to resources when the passed text
        // is incomplete. boe reloads the list. e2s opens diamonds, but only for rank types other
        // than 1.
        int id = view.getId();
        if (id != R.id.ik) {
            if (id != R.id.ta) {
                if (id != R.id.boe) {
                    if (id == R.id.e2s && mRankType != 1) {
                        ActivityJumpUtil.openDiamonds(getApplicationContext(), 3);
                    }
                } else {
                    loadData();
                }
            } else {
                if (!TextUtils.isEmpty(ruleTitle) && !TextUtils.isEmpty(ruleContent)) {
                    showRule(ruleTitle, ruleContent);
                } else {
                    if (mRankType == 1) {
                        showRule(getResources().getString(R.string.cww), getResources().getString(R.string
                                .cwn));
                    } else {
                        showRule(getResources().getString(R.string.cx3), getResources().getString(R.string
                                .cwo));
                    }
                }
            }
        } else {
            finish();
        }
    }

    public void showBottomView() {
        // Shows the bar with a 3000 ms animation only if it exists and is not already visible, so
        // repeated calls do not restart the animation.
        if (bottomLayout != null && bottomLayout.getVisibility() != View.VISIBLE) {
            AnimationUtils2.showFromBottom(bottomLayout, 3000, null);
        }
    }

    public void showDataView() {
        recyclerView.setVisibility(View.VISIBLE);
        lytError.setVisibility(View.GONE);
        lytLoading.setVisibility(View.GONE);
    }

    public void showErrorView() {
        // A non-empty list already on screen is left in place, so a failed reload keeps the old
        // data visible.
        if (mRankModel != null) {
            List<StarModel> lists = mRankModel.lists;
            if (lists != null && !lists.isEmpty()) {
                return;
            }
        }

        recyclerView.setVisibility(View.GONE);
        lytError.setVisibility(View.VISIBLE);
        lytLoading.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        lytTitle.setAlpha(1);
    }

    public void showLoadingView() {
        // Same guard as showErrorView: loading is shown only when there is nothing to display yet.
        if (mRankModel != null) {
            List<StarModel> lists = mRankModel.lists;
            if (lists != null && !lists.isEmpty()) {
                return;
            }
        }

        recyclerView.setVisibility(View.GONE);
        lytError.setVisibility(View.GONE);
        lytLoading.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        lytTitle.setAlpha(1);
    }

    /**
     * 更新关注的缓存
     */
    private void updateFollowCache(@Nullable StarModel model) {
        // Writes the row's flag into FollowCache for the current user, as either followed or
        // unfollowed; null is ignored. Calls with a List argument resolve to the other overload,
        // which reads from the cache instead.
        if (model == null) {
            return;
        }
        if (model.isFollow) {
            FollowCache.INSTANCE.setFollowed(UserManager2.INSTANCE.getCurrentUserId(), model.uid);
        } else {
            FollowCache.INSTANCE.setUnfollowed(UserManager2.INSTANCE.getCurrentUserId(), model.uid);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports each focus change to AppMethodBeat after the framework has handled it.
        AppMethodBeat.at(this, hasFocus);
    }

    /**
     * Updates the row optimistically. The constructor applies targetFollow and writes it to the
     * cache. A server or network error restores the opposite value and writes the cache again. A
     * server error also shows a toast with the server's message, or ah6 when that message is
     * empty. A successful reply changes nothing further.
     */
    private class FollowCallback extends ApiSubscriber<FollowResponseBean> {
        boolean targetFollow;
        /**
         * 需要更新状态的model
         */
        private StarModel starModel;

        /**
         * @param targetFollow  更新后的关注状态，之前的状态将与之相反
         * @param starModel 产生click事件的model
         */
        public FollowCallback(boolean targetFollow, StarModel starModel) {
            this.targetFollow = targetFollow;
            this.starModel = starModel;
            starModel.isFollow = targetFollow;
            updateFollowCache(starModel);
        }

        @Override
        public void onServerError(int code, String msg) {
            Logger.criticalTagged(TAG, "Follow/Unfollow onApiError: " + code + msg);
            ToastUtils.showShort(StringUtils.isEmpty(msg) ? ResourceUtils.getString(R.string.ah6) : msg);
            starModel.isFollow = !targetFollow;
            updateFollowCache(starModel);
        }

        @Override
        public void onNetworkError(Throwable e) {
            Logger.criticalTagged(TAG, "Follow/Unfollow onNetError");
            starModel.isFollow = !targetFollow;
            updateFollowCache(starModel);
        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onData(FollowResponseBean data) {
            onFollowResult(data);
        }

        public void onFollowResult(FollowResponseBean model) {
        }
    }

    /**
     * A null or empty list from the server shows the error view, which the guard in showErrorView
     * skips when a list is already shown. Any other result goes to onSuccess. Both failure
     * callbacks also show the error view.
     */
    private class RankCallback extends ApiSubscriber<RankModel> {

        public RankCallback() {
        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onNetworkError(Throwable th) {
            showErrorView();
        }

        public void onRankLoaded(RankModel model) {
            List<StarModel> list = model.lists;
            if (list == null || list.isEmpty()) {
                showErrorView();
            } else {
                StarLightRankActivity.this.onSuccess(model);
            }
        }

        @Override
        public void onServerError(int i, String msg) {
            showErrorView();
        }

        @Override
        public void onData(RankModel model) {
            onRankLoaded(model);
        }
    }

    /**
     * Same optimistic scheme as FollowCallback, for the unfollow request, whose reply is an
     * EmptyResponse. Only the server-error path shows a toast.
     */
    private class UnfollowCallback extends ApiSubscriber<EmptyResponse> {
        boolean targetFollow;
        /**
         * 需要更新状态的model
         */
        private StarModel starModel;

        /**
         * @param targetFollow  更新后的关注状态，之前的状态将与之相反
         * @param starModel 产生click事件的model
         */
        public UnfollowCallback(boolean targetFollow, StarModel starModel) {
            this.targetFollow = targetFollow;
            this.starModel = starModel;
            starModel.isFollow = targetFollow;
            updateFollowCache(starModel);
        }

        @Override
        public void onServerError(int code, String msg) {
            Logger.criticalTagged(TAG, "Follow/Unfollow onApiError: " + code + msg);
            ToastUtils.showShort(StringUtils.isEmpty(msg) ? ResourceUtils.getString(R.string.ah6) : msg);
            starModel.isFollow = !targetFollow;
            updateFollowCache(starModel);
        }

        @Override
        public void onNetworkError(Throwable e) {
            Logger.criticalTagged(TAG, "Follow/Unfollow onNetError");
            starModel.isFollow = !targetFollow;
            updateFollowCache(starModel);
        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onData(EmptyResponse data) {
            onUnfollowResult(data);
        }

        public void onUnfollowResult(EmptyResponse model) {
        }
    }
}
