/*
 * Shows a follow prompt for one user inside the live room: setUserInfo stores the user and fills
 * the name and avatar, and tapping the follow button sends a follow request, closes the dialog and
 * reports a page event. Views are bound in setupWindowViews, so setUserInfo fills them only when
 * it runs after that, and userInfo must be set before the button is tapped.
 */
package com.lorrenia.livelib.room.dialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.App;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.room.LiveReporter;
import com.lorrenia.quasato.online.download.RoomSongManager;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.FollowResponseBean;

import java.util.HashMap;

public class FollowGuideDialog extends CenteredLiveDialog implements View.OnClickListener {
    private CircleImageView avatarView;
    private TextView nameText;
    private TextView followButton;
    /**
     * Target of the follow request; requestFollow reads its uid directly, so setUserInfo has to
     * run before any click on the follow button.
     */
    private UserInfo userInfo;

    public FollowGuideDialog(Activity activity) {
        super(activity);
    }

    /**
     * Sends the follow with the source tag live_follow_guide; a successful response is ignored,
     * and a failure shows a short toast with the server message when it is non-empty, or a fixed
     * fallback string otherwise and on network errors.
     */
    private void requestFollow() {
        AppMethodBeat.i(128664);
        ApiSubscriber subscriber = new ApiSubscriber() {

            public void handleFollowResponse(FollowResponseBean followResponseBean) {
            }

            @Override
            public void onServerError(int code, String message) {
                AppMethodBeat.i(128643);
                ToastUtils.showShort(StringUtils.isEmpty(message) ? ResourceUtils.getString(R.string.livelib_y) : message);
                AppMethodBeat.o(128643);
            }

            @Override
            public void onNetworkError(Throwable th) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.livelib_y));
            }

            @Override
            public void onData(Object data) {
                AppMethodBeat.i(128648);
                handleFollowResponse((FollowResponseBean) data);
                AppMethodBeat.o(128648);
            }

            @Override
            public void onFinished() {
            }
        };
        UserManager2.INSTANCE.followUser("live_follow_guide", String.valueOf(this.userInfo.uid)).subscribe(subscriber);
        AppMethodBeat.o(128664);
    }

    @Override
    public int getGravity() {
        return 80;
    }

    @Override
    public void setupWindowViews(Window window) {
        AppMethodBeat.i(128653);
        this.followButton = (TextView) window.findViewById(R.id.B);
        this.followButton.setOnClickListener(this);
        this.nameText = (TextView) window.findViewById(R.id.Sb);
        this.avatarView = (CircleImageView) window.findViewById(R.id.j2);
        AppMethodBeat.o(128653);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.live_z0_follow_guide_dialog;
    }

    @Override
    public void onClick(View view) {
        AppMethodBeat.i(128661);
        if (view.getId() == R.id.B && this.followButton != null) {
            // The dialog closes right after the request is sent, without waiting for the result,
            // so errors surface only as toasts.
            requestFollow();
            dismissDialog();
            HashMap hashMap = new HashMap();
            // Reports the id of the song playing in the room, or 0 when there is none, so with no
            // current song the map holds song_id=0.
            hashMap.put("song_id", RoomSongManager.INSTANCE.getCurrentSong() != null ? RoomSongManager.INSTANCE.getCurrentSong().id : 0);
            LiveReporter.instance.reportPageEventWithParams("live_room", "follow_guide", hashMap);
        }
        AppMethodBeat.o(128661);
    }

    public void setUserInfo(UserInfo userInfo) {
        AppMethodBeat.i(128656);
        this.userInfo = userInfo;
        // followButton serves as the marker that setupWindowViews has run; before that only the
        // user is stored here and the name and avatar views stay unfilled.
        TextView textView = this.followButton;
        if (textView != null) {
            this.nameText.setText(userInfo.getShortNickName());
            // Loads through the application context and uses the same drawable as placeholder and
            // error image, so a slow or failed avatar load still shows the default picture.
            GlideHelper.withContext(App.INSTANCE).load(userInfo.profile_image).placeholder(R.drawable.f).error(R.drawable.f).centerCrop().dontAnimate().into(this.avatarView);
        }
        AppMethodBeat.o(128656);
    }
}
