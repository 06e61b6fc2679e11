/*
 * Hosts an image ViewPager inside a SwipeLayout and relays events from both to at most one
 * listener each. Page scroll, selection and state events go to the ImagePageChangeListener, and
 * swipe start and end go to the ImagePageSwipeListener. Set the listeners and the initial swipe
 * flag before onViewCreated, which wires the callbacks, hands the pager to the page listener for
 * setup and applies the flag. The position and swipe setters act on the live views after that.
 */
package com.lorrenia.quasato.detail.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.SwipeLayout;

public class PreviewFragment extends Fragment {
    private ViewPager mViewPager;
    private SwipeLayout swipeLayout;
    private ImagePageChangeListener listener;
    private ImagePageSwipeListener swipeInteraction;
    /**
     * The initial swipe state, applied in onViewCreated; setSwipeEnabled does not change it.
     */
    private boolean isSwipe = false;

    public static PreviewFragment newInstance() {
        AppMethodBeat.i(61638);
        PreviewFragment f = new PreviewFragment();
        AppMethodBeat.o(61638);
        return f;
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void addOnImagePageChangeListener(ImagePageChangeListener l) {
        this.listener = l;
    }

    public void addOnImagePageSwipeListener(ImagePageSwipeListener l) {
        this.swipeInteraction = l;
    }

    /**
     * Valid only after onViewCreated has set mViewPager.
     */
    public int getCurrentPosition() {
        AppMethodBeat.i(61646);
        int currentPosition = mViewPager.getCurrentItem();
        AppMethodBeat.o(61646);
        return currentPosition;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(61640);
        View view = inflater.inflate(R.layout.wk, container, false);
        AppMethodBeat.o(61640);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(61642);
        super.onViewCreated(view, savedInstanceState);
        mViewPager = view.findViewById(R.id.efe);
        swipeLayout = view.findViewById(R.id.d3q);
        // 监听图片轮播状态
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                AppMethodBeat.i(61623);
                if (listener != null)
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                AppMethodBeat.o(61623);
            }

            @Override
            public void onPageSelected(int position) {
                AppMethodBeat.i(61628);
                if (listener != null)
                    listener.onPageSelected(position);
                AppMethodBeat.o(61628);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                AppMethodBeat.i(61630);
                if (listener != null)
                    listener.onPageScrollStateChanged(state);
                AppMethodBeat.o(61630);
            }
        });
        // setupViewPager reaches only a listener that was already set when the view was created.
        if (listener != null)
            listener.setupViewPager(mViewPager);
        swipeLayout.setOnLayoutSwipeListener(new SwipeLayout.OnLayoutSwipeListener() {
            @Override
            public void onSwipeStart(int targetFinsihDrection) {
                AppMethodBeat.i(61625);
                // Swipe events are dropped while the fragment is not attached to an activity.
                if (getActivity() != null && swipeInteraction != null) {
                    swipeInteraction.onSwipeStart(targetFinsihDrection);
                }
                AppMethodBeat.o(61625);
            }

            @Override
            public void onSwipeEnd(int targetFinsihDrection) {
                AppMethodBeat.i(61629);
                if (getActivity() != null && swipeInteraction != null) {
                    swipeInteraction.onSwipeEnd(targetFinsihDrection);
                }
                AppMethodBeat.o(61629);
            }
        });
        // The stored flag decides the swipe state of each newly created view, so a value set only
        // through setSwipeEnabled is lost when the view is recreated.
        if (isSwipe) {
            swipeLayout.enableSwipe();
        } else {
            swipeLayout.disableSwipe();
        }
        AppMethodBeat.o(61642);
    }

    public void setCurrentPosition(int position) {
        AppMethodBeat.i(61645);
        // Passing false jumps straight to the page without a scroll animation.
        mViewPager.setCurrentItem(position, false);
        AppMethodBeat.o(61645);
    }


    public void setSwipe(boolean swipe) {
        this.isSwipe = swipe;
    }

    /**
     * Changes only the current view, and does nothing until the fragment is added and its view has
     * been created.
     */
    public void setSwipeEnabled(boolean enabled) {
        AppMethodBeat.i(61647);
        if (isAdded() && swipeLayout != null) {
            if (enabled) {
                swipeLayout.enableSwipe();
            } else {
                swipeLayout.disableSwipe();
            }
        }
        AppMethodBeat.o(61647);
    }

    /**
     * Receives the direction that the SwipeLayout reports when a swipe starts and when it ends.
     */
    public interface ImagePageSwipeListener {
        void onSwipeStart(int direction);

        void onSwipeEnd(int direction);
    }

    public interface ImagePageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);

        void setupViewPager(ViewPager viewPager);
    }
}
