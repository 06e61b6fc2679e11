/*
 * Shows a follow toggle as a centred horizontal row: an optional icon, then a bold label. It also
 * sends the follow and unfollow requests behind it. Subclasses implement setFollow to turn a
 * status code into visuals, using the protected setIcon, setText and setTextColor helpers.
 * followUser and unfollowUser subscribe to a UserManager2 request. They call setFollow with the
 * new status on success, or with a fallback status on failure, then report to the FollowCallback.
 */
package com.lorrenia.ktvlib.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.network2.EmptyResponse;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.FollowResponseBean;
import com.lorrenia.quasato.user.tourist.RxTempUserHelper;

public abstract class BaseFollowView extends LinearLayout {

    private ImageView iconView;
    private TextView labelView;

    public BaseFollowView(Context context, AttributeSet attrs) {
        // R.style.ktv_c is passed in the defStyleAttr slot of the three-argument constructor.
        this(context, attrs, R.style.ktv_c);
    }

    public BaseFollowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);


        iconView = new ImageView(context);
        labelView = new TextView(context);
        // The dimension value is applied as raw pixels, with no further scaling by TextView.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(R.dimen.D));
        // Passing the current typeface keeps its family and only adds the bold style.
        labelView.setTypeface(labelView.getTypeface(), Typeface.BOLD);

        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // getDividerWidth is public and not final, and it is called here during construction. An
        // override therefore runs before the subclass's own fields are initialised and must not
        // depend on them.
        iconParams.setMarginEnd(getDividerWidth());
        addView(iconView, iconParams);
        addView(labelView);

        // The icon takes no space until a subclass calls setIcon, and nothing here hides it again.
        iconView.setVisibility(GONE);
    }

    public int getDividerWidth() {
        return ResourceUtils.dp2px(5);
    }

    protected void setIcon(@DrawableRes int iconRes) {
        iconView.setVisibility(VISIBLE);
        iconView.setImageResource(iconRes);
    }

    protected void setText(String text) {
        labelView.setText(text);
    }

    protected void setText(@StringRes int resId) {
        labelView.setText(resId);
    }

    protected void setTextColor(@ColorInt int color) {
        labelView.setTextColor(color);
    }

    // 0: not followed, 1: followed, 2: mutual friends
    public abstract void setFollow(int status);

    public void followUser(String userId, FollowCallback callback) {
        UserManager2 userManager = UserManager2.INSTANCE;
        // For an anonymous user only the login request is made: no follow request is sent and the
        // callback is never invoked.
        if (userManager.isAnonymous()) {
            (new RxTempUserHelper(getContext())).requestLoginStatus(true, "");
        } else {
            // Every response path calls the callback without a null check, so callers must pass a
            // non-null one when the user is logged in.
            userManager.followUser("follow button", userId).subscribe(new ApiSubscriber<FollowResponseBean>() {
                @Override
                public void onData(FollowResponseBean data) {
                    AppMethodBeat.i(155948);
                    this.handleFollowResponse(data);
                    AppMethodBeat.o(155948);
                }

                @Override
                public void onFinished() {
                }

                public void handleFollowResponse(FollowResponseBean data) {
                    AppMethodBeat.i(155934);
                    // A successful follow shows 2 when the response reports a mutual friendship,
                    // otherwise 1.
                    setFollow(data.isFriend ? 2 : 1);
                    callback.onSuccess();
                    AppMethodBeat.o(155934);
                }

                @Override
                public void onNetworkError(Throwable e) {
                    AppMethodBeat.i(155945);
                    // On failure the view is reset to 0, whatever it showed before the call.
                    setFollow(0);
                    callback.onFailed("NetError");
                    AppMethodBeat.o(155945);
                }

                @Override
                public void onServerError(int code, String messgage) {
                    AppMethodBeat.i(155942);
                    setFollow(0);
                    callback.onFailed(messgage);
                    // The toast falls back to R.string.ktv_W when the server message is empty, but the
                    // callback still receives the raw, possibly empty, message.
                    ToastUtils.showShort(StringUtils.isEmpty(messgage) ? ResourceUtils.getString(R.string.ktv_W) : messgage);
                    AppMethodBeat.o(155942);
                }
            });
        }
    }

    public void unfollowUser(String userId, FollowCallback callback) {
        // Unlike followUser, there is no anonymous-user check, so the request is sent straight
        // away.
        UserManager2.INSTANCE.queryRelationWithTarget("follow button", userId).subscribe(new ApiSubscriber<EmptyResponse>() {
            @Override
            public void onData(EmptyResponse rsp) {
                AppMethodBeat.i(155941);
                handleUnfollowResponse(rsp);
                AppMethodBeat.o(155941);
            }

            @Override
            public void onFinished() {
            }

            public void handleUnfollowResponse(EmptyResponse rsp) {
                AppMethodBeat.i(155931);
                setFollow(0);
                callback.onSuccess();
                AppMethodBeat.o(155931);
            }

            @Override
            public void onNetworkError(Throwable e) {
                AppMethodBeat.i(155939);
                // Failure restores 1, so a view that showed 2 before a failed unfollow ends up
                // showing 1.
                setFollow(1);
                callback.onFailed("NetError");
                AppMethodBeat.o(155939);
            }

            @Override
            public void onServerError(int code, String messgage) {
                AppMethodBeat.i(155937);
                // Unlike the follow path, a server error here shows no toast; only the callback
                // receives the message.
                setFollow(1);
                callback.onFailed(messgage);
                AppMethodBeat.o(155937);
            }
        });
    }

    /**
     * Receives the outcome of followUser or unfollowUser. onFailed gets "NetError" for network
     * errors, or the server's message, possibly empty, for server errors.
     */
    public interface FollowCallback {
        void onSuccess();

        void onFailed(String reason);
    }
}
