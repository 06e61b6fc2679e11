/*
 * Shows a follow state on a button and changes it optimistically. postFollow and unFollow first
 * call the subclass's setFollow with the target state, then send a request through
 * UserManager2.INSTANCE and subscribe an ApiSubscriber to it. On data, the same state is set again
 * and the callback's onSuccess runs. On a server or network error, the opposite state is restored
 * and onFailed runs. Subclasses decide how each state looks by implementing setFollow.
 */
package com.lorrenia.quasato.ktv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import androidx.appcompat.widget.AppCompatButton;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.network2.EmptyResponse;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.quasato.onlinelib.R;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.FollowResponseBean;

public abstract class FollowButton extends AppCompatButton {
  /**
   * State codes passed to setFollow. postFollow and unFollow pass only 0 and 1, so FOLLOW_MUTUAL
   * is never set by this class.
   */
  public static final int FOLLOW = 0;
  public static final int FOLLOW_MUTUAL = 2;
  public static final int FOLLOWING = 1;
  private static final String TAG = "follow button";
  
  public FollowButton(Context context) {
    super(context);
  }
  
  /**
   * Wraps the context with the follow_button style so that XML-inflated buttons pick up that
   * theme. The one-argument and three-argument constructors use the given context unchanged.
   */
  public FollowButton(Context context, AttributeSet attributeSet) {
    this(new ContextThemeWrapper(context, R.style.follow_button), attributeSet, 0);
  }
  
  public FollowButton(Context context, AttributeSet attributeSet, int defStyle) {
    super(context, attributeSet, defStyle);
  }
  
  // The new state is shown at once and reverted if the request fails.
  public void postFollow(String userId, final FollowCallback callback) {
    // Passes 1 (FOLLOWING) before the request is sent, so the button changes even when the request
    // later fails. callback must be non-null, because each error and data branch calls it without
    // a check.
    setFollow(1);
    UserManager2.INSTANCE.followUser("follow button", userId).subscribe(new ApiSubscriber<FollowResponseBean>() {
          @Override
          public void onServerError(int code, String message) {
            // AppMethodBeat.i and AppMethodBeat.o with the same id bracket the body for Matrix
            // method tracing. Keep them paired if the body changes, including on any early return.
            AppMethodBeat.i(103881);
            FollowButton.this.setFollow(0);
            callback.onFailed(message);
            // Server errors also show a toast, falling back to the follow_error string when the
            // message is empty. The network-error branch below shows no toast and reports the
            // fixed text "NetError".
            ToastUtils.showToast(StringUtils.isEmpty(message) ? ResourceUtils.getString(R.string.follow_error) : message);
            AppMethodBeat.o(103881);
          }
          
          @Override
          public void onFinished() {}
          
          @Override
          public void onNetworkError(Throwable throwable) {
            AppMethodBeat.i(103884);
            FollowButton.this.setFollow(0);
            callback.onFailed("NetError");
            AppMethodBeat.o(103884);
          }
          
          @Override
          public void onData(FollowResponseBean result) {
            AppMethodBeat.i(103888);
            // The content is not read.
            handleSuccess(result);
            AppMethodBeat.o(103888);
          }
          
          public void handleSuccess(FollowResponseBean response) {
            AppMethodBeat.i(103877);
            // Sets 1, which is already shown from before the request. A state changed elsewhere
            // while the request was running is overwritten here.
            FollowButton.this.setFollow(1);
            callback.onSuccess();
            AppMethodBeat.o(103877);
          }
        });
  }
  
  public abstract void setFollow(int state);
  
  public void unFollow(String userId, final FollowCallback callback) {
    // Mirrors postFollow: it shows 0 at once and restores 1 on either failure. Unlike postFollow,
    // a server error here shows no toast and only forwards the message.
    setFollow(0);
    UserManager2.INSTANCE.queryRelationWithTarget("follow button", userId).subscribe(new ApiSubscriber<EmptyResponse>() {
          @Override
          public void onServerError(int code, String message) {
            AppMethodBeat.i(103882);
            FollowButton.this.setFollow(1);
            callback.onFailed(message);
            AppMethodBeat.o(103882);
          }
          
          @Override
          public void onFinished() {}
          
          @Override
          public void onNetworkError(Throwable throwable) {
            AppMethodBeat.i(103885);
            FollowButton.this.setFollow(1);
            callback.onFailed("NetError");
            AppMethodBeat.o(103885);
          }
          
          @Override
          public void onData(EmptyResponse result) {
            AppMethodBeat.i(103889);
            handleSuccess(result);
            AppMethodBeat.o(103889);
          }
          
          public void handleSuccess(EmptyResponse response) {
            AppMethodBeat.i(103878);
            FollowButton.this.setFollow(0);
            callback.onSuccess();
            AppMethodBeat.o(103878);
          }
        });
  }
  
  /**
   * Outcome listener for postFollow and unFollow. onFailed gets the server message, which may be
   * empty, or "NetError" for network failures.
   */
  public static interface FollowCallback {
    void onFailed(String message);
    
    void onSuccess();
  }
}
