/*
 * Base fragment that adds shared lifecycle behaviour on top of LazyLoadFragment. On attach it
 * reads the SOURCE and PAGE arguments, and when DEBUG is set it traces each lifecycle callback to
 * Logger. It disposes the Rx subscriptions it has collected on destroy, and it posts a PageEvent
 * on the RxEventBus whenever the lazy-load parent reports a visibility change. onPrimary fires
 * once the fragment is both user-visible and resumed, and outgoing intents are stamped with the
 * host activity's page name. Most methods bracket their body with AppMethodBeat.i and
 * AppMethodBeat.o calls that carry the same number.
 */
package com.lorrenia.framework.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.pagetrack.PageEvent;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.SystemUtils;
import com.lorrenia.framework.utils.performance.PerformanceMonitor2;
import com.lorrenia.framework.utils.rx.RxEventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseFragment extends LazyLoadFragment {
    /**
     * Created lazily by addDispose. onDestroy disposes it but keeps the reference, so a later
     * addDispose replaces it with a fresh container.
     */
    private CompositeDisposable mCompositeDisposable;

    protected final String TAG;
    protected boolean DEBUG;
    /**
     * True until onPrimary has been delivered once; setPrimary clears it after the first call.
     */
    protected boolean mIsFirstPrimed;
    /**
     * Filled from the SOURCE and PAGE arguments in onAttach; a Bundle that lacks a key leaves the
     * field null instead of empty.
     */
    public String source;
    public String page;

    public BaseFragment() {
        AppMethodBeat.i(63157);
        // TAG uses the runtime subclass's simple name, so debug traces name the concrete fragment.
        TAG = getClass().getSimpleName();
        DEBUG = false;
        mIsFirstPrimed = true;
        source = "";
        page = "";
        AppMethodBeat.o(63157);
    }

    private void darkStatusBar() {
        AppMethodBeat.i(63181);
        DeviceInfoUtils.setLightStatusBar(getActivity());
        AppMethodBeat.o(63181);
    }

    private void dispose() {
        AppMethodBeat.i(63174);
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }
        AppMethodBeat.o(63174);
    }

    private void lightStatusBar() {
        AppMethodBeat.i(63180);
        DeviceInfoUtils.clearLightStatusBar(getActivity());
        AppMethodBeat.o(63180);
    }

    private void sendSourceName(Intent intent) {
        AppMethodBeat.i(63178);
        FragmentActivity activity = getActivity();
        // The intent is stamped only when the host is an SMBaseActivity and the caller set no
        // KEY_SOURCENAME, so an explicit source is kept; the launched activity's getSourceName
        // later reads this extra.
        if (activity instanceof SMBaseActivity && StringUtils.isEmpty(intent.getStringExtra("KEY_SOURCENAME"))) {
            intent.putExtra("KEY_SOURCENAME", ((SMBaseActivity) activity).getCurrentPageName());
        }
        AppMethodBeat.o(63178);
    }

    private void setPrimary() {
        AppMethodBeat.i(63172);
        // Runs from both onResume and setUserVisibleHint, so whichever condition becomes true last
        // triggers onPrimary. For example, a page resumed with the hint false waits until
        // setUserVisibleHint(true), then receives onPrimary(true); every later resume while
        // visible passes false.
        if (getUserVisibleHint() && isResumed()) {
            onPrimary(mIsFirstPrimed);
            mIsFirstPrimed = false;
        }
        AppMethodBeat.o(63172);
    }

    protected void addDispose(Disposable disposable) {
        AppMethodBeat.i(63173);
        // Adding to an already disposed CompositeDisposable would dispose the item at once, so a
        // new container is made after dispose.
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
        AppMethodBeat.o(63173);
    }

    protected void changeStatusViewColor(boolean black) {
        AppMethodBeat.i(63179);
        // true ends in clearLightStatusBar on the host activity and false ends in
        // setLightStatusBar, through the two private helpers.
        if (black) {
            lightStatusBar();
        } else {
            darkStatusBar();
        }
        AppMethodBeat.o(63179);
    }

    /** The activity this fragment is attached to, or null when detached. */
    @Nullable
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Nullable
    public String getSubPageName() {
        AppMethodBeat.i(63175);
        // The default is the concrete class's simple name. It is also sent in every PageEvent, so
        // an override changes the page name that is reported.
        String className = getClass().getSimpleName();
        AppMethodBeat.o(63175);
        return className;
    }

    @Override
    public boolean isFirstVisible() {
        AppMethodBeat.i(63185);
        boolean isFirstVisible = super.isFirstVisible();
        AppMethodBeat.o(63185);
        return isFirstVisible;
    }

    @Override
    @CallSuper
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(63162);
        super.onActivityCreated(savedInstanceState);
        if (DEBUG) {
            Logger.traceTagged(TAG, "onActivityCreated");
        }
        AppMethodBeat.o(63162);
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        AppMethodBeat.i(63158);
        super.onAttach(context);
        SystemUtils.applyConfiguredLocale(context);
        Bundle arg = getArguments();
        if (arg != null) {
            source = arg.getString("SOURCE");
            page = arg.getString("PAGE");
            if (!TextUtils.isEmpty(source)) {
                TextUtils.isEmpty(page);
            }
        }
        AppMethodBeat.o(63158);
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(63159);
        super.onCreate(savedInstanceState);
        if (DEBUG) {
            Logger.traceTagged(TAG, "onCreate");
        }
        AppMethodBeat.o(63159);
    }

    @Override
    @CallSuper
    public void onDestroy() {
        AppMethodBeat.i(63168);
        if (DEBUG) {
            Logger.traceTagged(TAG, "onDestroy");
        }
        // dispose runs before super.onDestroy, so subscriptions added via addDispose are cut off
        // before the fragment is torn down.
        dispose();
        super.onDestroy();
        AppMethodBeat.o(63168);
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        AppMethodBeat.i(63167);
        if (DEBUG) {
            Logger.traceTagged(TAG, "onDestroyView");
        }
        super.onDestroyView();
        // Removes this fragment from PerformanceMonitor2 under the "BaseFragment" key once the
        // view is gone.
        PerformanceMonitor2.getInstance().unregister(this, "BaseFragment");
        AppMethodBeat.o(63167);
    }

    @Override
    @CallSuper
    public void onDetach() {
        AppMethodBeat.i(63169);
        if (DEBUG) {
            Logger.traceTagged(TAG, "onDetach");
        }
        super.onDetach();
        AppMethodBeat.o(63169);
    }

    @Override
    @CallSuper
    public void onFragmentInvisible() {
        AppMethodBeat.i(63182);
        super.onFragmentInvisible();
        // hashCode identifies this instance, so a visible event and the later hidden event of the
        // same fragment can be matched.
        RxEventBus.getInstance().post(new PageEvent(false, hashCode(), getClass(), getSubPageName()));
        if (DEBUG) {
            Logger.traceTagged(TAG, "onFragmentInvisible");
        }
        AppMethodBeat.o(63182);
    }

    @Override
    @CallSuper
    public void onFragmentVisible(boolean isFirstVisible) {
        AppMethodBeat.i(63183);
        super.onFragmentVisible(isFirstVisible);
        // Counterpart of onFragmentInvisible with the visible flag set to true; it is posted after
        // the parent has handled the change.
        RxEventBus.getInstance().post(new PageEvent(true, hashCode(), getClass(), getSubPageName()));
        if (DEBUG) {
            Logger.traceTagged(TAG, "onFragmentVisible");
        }
        AppMethodBeat.o(63183);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        AppMethodBeat.i(63171);
        super.onHiddenChanged(hidden);
        if (DEBUG) {
            Logger.traceTagged(TAG, "onHiddenChanged " + hidden);
        }
        AppMethodBeat.o(63171);
    }

    @Override
    @CallSuper
    public void onPause() {
        AppMethodBeat.i(63165);
        if (DEBUG) {
            Logger.traceTagged(TAG, "onPause");
        }
        super.onPause();
        AppMethodBeat.o(63165);
    }

    /**
     * Subclass hook whose default does nothing; firstPrimary is true only on the first delivery
     * for this instance.
     */
    public void onPrimary(boolean firstPrimary) {
    }

    @Override
    @CallSuper
    public void onResume() {
        AppMethodBeat.i(63164);
        super.onResume();
        if (DEBUG) {
            Logger.traceTagged(TAG, "onResume");
        }
        // The fragment is now resumed, so if it already has the visible hint it receives onPrimary
        // here.
        setPrimary();
        AppMethodBeat.o(63164);
    }

    @Override
    @CallSuper
    public void onStart() {
        AppMethodBeat.i(63163);
        super.onStart();
        if (DEBUG) {
            Logger.traceTagged(TAG, "onStart");
        }
        AppMethodBeat.o(63163);
    }

    @Override
    @CallSuper
    public void onStop() {
        AppMethodBeat.i(63166);
        if (DEBUG) {
            Logger.traceTagged(TAG, "onStop");
        }
        super.onStop();
        AppMethodBeat.o(63166);
    }

    @Override
    @CallSuper
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(63161);
        super.onViewCreated(view, savedInstanceState);
        if (DEBUG) {
            Logger.traceTagged(TAG, "onViewCreated");
        }
        AppMethodBeat.o(63161);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        AppMethodBeat.i(63170);
        super.setUserVisibleHint(isVisibleToUser);
        if (DEBUG) {
            Logger.traceTagged(TAG, "setUserVisibleHint " + isVisibleToUser);
        }
        // super stores the hint first, so setPrimary sees the new value. isResumed is still
        // required, so a hint set before resume is handled later by onResume.
        setPrimary();
        AppMethodBeat.o(63170);
    }

    @Override
    public void startActivity(Intent intent) {
        AppMethodBeat.i(63176);
        // Both start paths stamp the source page, so startActivityForResult is covered as well.
        sendSourceName(intent);
        super.startActivity(intent);
        AppMethodBeat.o(63176);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        AppMethodBeat.i(63177);
        sendSourceName(intent);
        super.startActivityForResult(intent, requestCode, options);
        AppMethodBeat.o(63177);
    }
}
