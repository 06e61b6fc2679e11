/*
 * Hosts a tabbed pager of ranking pages for one room. onCreate reads the RoomBean from the
 * arguments and subscribes to RankTodayEmptyEvent. onCreateView then inflates the layout, binds
 * the tab strip and pager, and asks the subclass for the page adapter. When an event's type
 * matches the subclass's getType, ignoring case, the pager moves from its first page to its
 * second.
 */
package com.lorrenia.ktvlib.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.utils.rx.RxUtils;
import com.lorrenia.framework.view.FragmentPagerAdapterEx;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.ktvlib.event.RankTodayEmptyEvent;
import com.lorrenia.quasato.ktv.bean.RoomBean;

import io.reactivex.functions.Consumer;

public abstract class PartyTopBaseFragment extends BaseUshowFragment {

    public static final String TAG = "PartyTopBaseFragment";
    @BindView(R2.id.Ze)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.Nj)
    ViewPager mViewPager;
    /**
     * The subclasses' newInstance methods store the room under this argument key, and onCreate
     * reads it back.
     */
    protected static final String KEY_ROOM_BEAN = "room_bean";
    RoomBean mRoomBean;
    FragmentPagerAdapterEx mHeadPagerAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must have been set first, as the newInstance factories do. Without them
        // getArguments() returns null and this line throws.
        mRoomBean = (RoomBean) getArguments().getParcelable(KEY_ROOM_BEAN);
        // The subscription is handed to addDispose rather than kept in a field here.
        addDispose(RxEventBus.getInstance().observe(RankTodayEmptyEvent.class)
                .compose(RxUtils.defaultTransformer())
                .subscribe(new Consumer<RankTodayEmptyEvent>() {
                    @Override
                    public void accept(RankTodayEmptyEvent rankTodayEmptyEvent) throws Exception {
                        AppMethodBeat.i(150432);
                        // Only events for this fragment's own type count, so a "send" event leaves
                        // a "receive" pager where it is. The null check covers an event that
                        // arrives before onCreateView has bound the pager.
                        if (rankTodayEmptyEvent.type.equalsIgnoreCase(getType())) {
                            if (mViewPager != null) {
                                mViewPager.setCurrentItem(1);
                            }
                        }
                        AppMethodBeat.o(150432);
                    }
                }));

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.Z3, container, false);
        ButterKnife.bind(this, view);
        // This must run after ButterKnife.bind, because it dereferences mViewPager and tabLayout.
        initHeadViewPager();
        return view;
    }

    private void initHeadViewPager() {
        mHeadPagerAdapter = getPagerAdapter(mRoomBean);
        mViewPager.setAdapter(mHeadPagerAdapter);
        mViewPager.setPageTransformer(false, new ZoomOutPageTransformer());
        // The tab strip builds its tabs from the pager's adapter, so setAdapter has to come first.
        tabLayout.setViewPager(mViewPager);
        // The pager starts on page 0, and a matching RankTodayEmptyEvent later moves it to page 1.
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            AppMethodBeat.i(150449);
            // With a width of 1000, position -1.5 gives scroll -1500 and alpha 0. Position 0.25
            // gives scroll 250 and alpha 0. Exactly 0 gives scroll 0 and alpha 1, so only a fully
            // settled page is visible.
            if (position < -1.0f) {
                // 位于左侧边屏幕外
                view.setAlpha(0);
                view.setScrollX((int)(view.getWidth() * position));
            } else if (position <= 1.0f) {
                // 位于 -1 ~ 1 之间
                float factor = 1.0f - Math.abs(position);
                // Negating both the product and the cast result gives the same value as width
                // times position.
                view.setScrollX(-(int)(view.getWidth() * -position));
                if (factor == 1.0f) {
                    view.setAlpha(1);
                } else {
                    view.setAlpha(0);
                }
            } else {
                // 位于右侧边屏幕外
                view.setScrollX(0);
                view.setAlpha(0);
            }
            AppMethodBeat.o(150449);
        }
    }

    /**
     * This is called once per onCreateView, with the room read in onCreate.
     */
    protected abstract FragmentPagerAdapterEx getPagerAdapter(RoomBean mRoomBean);

    /**
     * The returned value is compared case-insensitively with RankTodayEmptyEvent.type.
     */
    protected abstract String getType();

}
