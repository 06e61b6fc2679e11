/*
 * Binds BrocasterLevelHeaderView's seven view fields to children found by id and clears them on
 * unbind. The one-argument constructor uses the header itself as the search root. Each lookup
 * throws if its id is missing. The background is taken as a plain View, and the other six are
 * checked against their declared types. unbind nulls target first, so a second call throws instead
 * of clearing twice.
 */
package com.lorrenia.livelib.room.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.user.level.UserExperienceBar;

public class BrocasterLevelHeaderView_ViewBinding implements Unbinder {
    private BrocasterLevelHeaderView target;

    @UiThread
    public BrocasterLevelHeaderView_ViewBinding(BrocasterLevelHeaderView target) {
        this(target, target);
    }

    @UiThread
    public BrocasterLevelHeaderView_ViewBinding(BrocasterLevelHeaderView target, View source) {
        AppMethodBeat.i(129946);
        this.target = target;
        // The background field is declared as View, so only its presence is checked, not its type.
        target.mView = Utils.findRequiredView(source, R.id.view_level_background, "field 'mView'");
        target.mImgSunShine = Utils.findRequiredViewAsType(source, R.id.img_sun_shine, "field 'mImgSunShine'", ImageView.class);
        target.mUserLevelAvatar = Utils.findRequiredViewAsType(source, R.id.avatar_user_level, "field 'mUserLevelAvatar'", BadgeAvatarView.class);
        target.mTxtLevel = Utils.findRequiredViewAsType(source, R.id.txt_level, "field 'mTxtLevel'", TextView.class);
        target.mTxtExp = Utils.findRequiredViewAsType(source, R.id.txt_exp, "field 'mTxtExp'", TextView.class);
        target.mUserExperienceBar = Utils.findRequiredViewAsType(source, R.id.bar_user_experience, "field 'mUserExperienceBar'", UserExperienceBar.class);
        target.mIconNextLevel = Utils.findRequiredViewAsType(source, R.id.icon_next_level, "field 'mIconNextLevel'", ImageView.class);
        AppMethodBeat.o(129946);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Entry and exit markers wrap the method; the exit is recorded before the throw so both
        // the normal and the error path close it.
        AppMethodBeat.i(129949);
        BrocasterLevelHeaderView target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(129949);
            throw illegalStateException;
        }
        this.target = null;
        target.mView = null;
        target.mImgSunShine = null;
        target.mUserLevelAvatar = null;
        target.mTxtLevel = null;
        target.mTxtExp = null;
        target.mUserExperienceBar = null;
        target.mIconNextLevel = null;
        AppMethodBeat.o(129949);
    }
}
