/*
 * Hosts a ViewPager for previewing post images and forwards its page events to an optional
 * ImagePageChangeListener. setupViewPager is called once in onViewCreated so the owner can
 * configure the pager. To receive it, the listener must be registered with
 * addOnImagePageChangeListener before that point. Page events read the listener field at each
 * event, so a later registration still receives them. getCurrentPosition, setCurrentPosition and
 * getViewPager use mViewPager, which stays null until onViewCreated assigns it.
 */
package com.lorrenia.quasato.lofter.post.fragment;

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

public class PostPreviewFragment extends Fragment {

    private ViewPager mViewPager;

    /**
     * A single listener slot: registering another replaces the previous one, and null turns
     * forwarding off.
     */
    private ImagePageChangeListener listener;

    public static PostPreviewFragment newInstance() {
        AppMethodBeat.i(61808);
        PostPreviewFragment fragment = new PostPreviewFragment();
        AppMethodBeat.o(61808);
        return fragment;
    }

    public void addOnImagePageChangeListener(ImagePageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Throws NullPointerException if called before onViewCreated, since mViewPager is assigned
     * only there.
     */
    public int getCurrentPosition() {
        AppMethodBeat.i(61821);
        int currentItem = mViewPager.getCurrentItem();
        AppMethodBeat.o(61821);
        return currentItem;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(61811);
        View view = inflater.inflate(R.layout.wj, container, false);
        AppMethodBeat.o(61811);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(61814);
        super.onViewCreated(view, savedInstanceState);
        // efe in layout wj must be a ViewPager. The page listener below is added once for each
        // created view, so a recreated view gets a fresh pager with its own forwarder.
        mViewPager = view.findViewById(R.id.efe);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                AppMethodBeat.i(61806);
                if (null != listener) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
                AppMethodBeat.o(61806);
            }

            @Override
            public void onPageSelected(int position) {
                AppMethodBeat.i(61807);
                if (null != listener) {
                    listener.onPageSelected(position);
                }
                AppMethodBeat.o(61807);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                AppMethodBeat.i(61809);
                if (null != listener) {
                    listener.onPageScrollStateChanged(state);
                }
                AppMethodBeat.o(61809);
            }
        });

        // Runs after the page listener is attached, so page events raised while the owner sets up
        // the pager are already forwarded.
        if (null != listener) {
            listener.setupViewPager(mViewPager);
        }
        AppMethodBeat.o(61814);
    }

    public void setCurrentPosition(int position) {
        AppMethodBeat.i(61819);
        // false jumps straight to the page without smooth scrolling. ViewPager clamps the position
        // to its adapter's range, and onPageSelected is still forwarded when the page changes.
        mViewPager.setCurrentItem(position, false);
        AppMethodBeat.o(61819);
    }

    /**
     * Receives the pager's three page-change callbacks unchanged, plus one setupViewPager call for
     * each created view.
     */
    public interface ImagePageChangeListener {

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged(int state);

        void onPageSelected(int position);

        void setupViewPager(ViewPager viewPager);
    }
}
