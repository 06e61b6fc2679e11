package com.lorrenia.framework.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Fragment that tells its subclasses when it really becomes visible to the user and when it stops
 * being visible: with a view, resumed, not hidden, visible hint set (ViewPager pages) and, when
 * nested, inside a visible parent. onFragmentVisible gets true the first time only, so a page can
 * load its data lazily.
 */
public class LazyLoadFragment extends Fragment {
    private boolean mIsFirstVisible = true;
    private boolean mIsFragmentVisible = false;
    private boolean mIsViewCreated = false;

    /** True until the fragment has been visible once. */
    public boolean isFirstVisible() {
        return mIsFirstVisible;
    }

    public boolean isFragmentVisible() {
        return mIsFragmentVisible;
    }

    /**
     * Called each time the fragment becomes visible; isFirstVisible is true the first time only.
     */
    @CallSuper
    public void onFragmentVisible(boolean isFirstVisible) {
    }

    /** Called each time the fragment stops being visible. */
    @CallSuper
    public void onFragmentInvisible() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsViewCreated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isSupposedToBeVisible()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisible(!hidden && isSupposedToBeVisible());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mIsViewCreated) {
            dispatchVisible(isVisibleToUser && isSupposedToBeVisible());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsViewCreated = false;
        mIsFragmentVisible = false;
    }

    private boolean isSupposedToBeVisible() {
        return mIsViewCreated && isResumed() && !isHidden() && getUserVisibleHint() && isParentVisible();
    }

    private boolean isParentVisible() {
        Fragment parent = getParentFragment();
        return !(parent instanceof LazyLoadFragment) || ((LazyLoadFragment) parent).isFragmentVisible();
    }

    private void dispatchVisible(boolean visible) {
        if (visible == mIsFragmentVisible) {
            return;
        }
        mIsFragmentVisible = visible;
        if (visible) {
            boolean first = mIsFirstVisible;
            mIsFirstVisible = false;
            onFragmentVisible(first);
        } else {
            onFragmentInvisible();
        }
        // Nested pages follow their parent.
        if (isAdded()) {
            List<Fragment> children = getChildFragmentManager().getFragments();
            for (Fragment child : children) {
                if (child instanceof LazyLoadFragment) {
                    LazyLoadFragment lazyChild = (LazyLoadFragment) child;
                    lazyChild.dispatchVisible(visible && lazyChild.isSupposedToBeVisible());
                }
            }
        }
    }
}
