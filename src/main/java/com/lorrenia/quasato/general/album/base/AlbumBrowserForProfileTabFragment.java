/*
 * Shows a list of album photos full screen in a ViewPager, with one ImageView page per photo, a
 * "position/total" indicator and a choose button. A caller passes the photo list, the photo to
 * open and an AlbumExtra through setUpContent. refreshView then reloads the adapter, jumps to that
 * photo and updates the indicator. Swiping keeps mCurrentPhoto in step through the page listener,
 * and choosing posts that photo as an event if it has been uploaded. setUpContent can run before
 * or after onViewCreated, because refreshView does nothing until the adapter exists.
 */
package com.lorrenia.quasato.general.album.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.BaseFragment;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.album.AlbumExtra;
import com.lorrenia.quasato.general.bean.UserAlbum;

import java.io.File;
import java.util.List;
import java.util.Locale;

public final class AlbumBrowserForProfileTabFragment extends BaseFragment {

    @BindView(R.id.photo_pager)
    ViewPager mPhotoPager;
    @BindView(R.id.txt_indicator)
    TextView mTxtIndicator;
    @BindView(R.id.txt_choose)
    TextView mTxtChoose;
    @BindView(R.id.album_layout)
    RelativeLayout mAlbumLayout;

    /**
     * Set in initAdapter and cleared in onDestroyView, so refreshView uses a non-null adapter as
     * its sign that the views are bound.
     */
    private PagerAdapter mPhotoPagerAdapter;
    /**
     * Held as the caller's own list, not a copy, so changes the caller makes to it appear on the
     * next refreshView; the adapter, the page listener and the indicator all index into it.
     */
    private List<UserAlbum.UserAlbumPhoto> mTotalPhotos;
    /**
     * The photo the choose button acts on; set by setUpContent, then overwritten by whatever page
     * is really shown.
     */
    private UserAlbum.UserAlbumPhoto mCurrentPhoto;
    private AlbumExtra mAlbumExtra;
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(79555);
        View view = inflater.inflate(R.layout.fragment_album_browser, container, false);
        AppMethodBeat.o(79555);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(79562);
        super.onViewCreated(view, savedInstanceState);
        // The Unbinder is kept so onDestroyView can null the bound views.
        mUnbinder = ButterKnife.bind(this, view);
        // The adapter must exist before setAdapter, and refreshView runs after both so content
        // given earlier through setUpContent is shown now.
        initAdapter();
        mPhotoPager.setAdapter(mPhotoPagerAdapter);
        refreshView();

        // Tapping the background pops this fragment, while tapping the album layout finishes the
        // whole activity.
        view.setOnClickListener(v -> onBackClick(v));
        mTxtChoose.setOnClickListener(v -> onChooseClick(v));
        mAlbumLayout.setOnClickListener(v -> onCloseClick(v));
        AppMethodBeat.o(79562);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the adapter gone, any later setUpContent or refreshView call skips all view work
        // until the view is created again.
        mPhotoPagerAdapter = null;
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initAdapter() {
        AppMethodBeat.i(79565);
        mPhotoPagerAdapter = new PhotoPagerAdapter();

        // Keeps up to three pages on each side of the current one alive, so at most seven
        // ImageViews exist at once.
        mPhotoPager.setOffscreenPageLimit(3);
        mPhotoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                AppMethodBeat.i(79541);
                // Pages exist only when the list is non-empty, so the list is non-null here and
                // the position is in range.
                mCurrentPhoto = mTotalPhotos.get(position);
                updateIndicator(position);
                AppMethodBeat.o(79541);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        AppMethodBeat.o(79565);
    }

    public void refreshView() {
        AppMethodBeat.i(79576);
        if (mPhotoPagerAdapter != null) {
            // The choose button is hidden for any type other than 2 and is never made visible
            // again here, so it stays hidden for the life of the view.
            if (mAlbumExtra != null && mAlbumExtra.type != 2)
                mTxtChoose.setVisibility(View.GONE);

            // This makes the pager ask getItemPosition about each live page, so pages whose photo
            // changed are rebuilt.
            mPhotoPagerAdapter.notifyDataSetChanged();
            // 跳转到当前选中的图片所在页

            if (mTotalPhotos != null && !mTotalPhotos.isEmpty()) {
                // indexOf compares with equals; if the photo is absent it returns -1, which
                // ViewPager clamps to the first page.
                mPhotoPager.setCurrentItem(mTotalPhotos.indexOf(mCurrentPhoto), false);
                int pos = mPhotoPager.getCurrentItem();
                // Reads back the page actually shown, so mCurrentPhoto and the indicator match it
                // even after clamping.
                mCurrentPhoto = mTotalPhotos.get(pos);
                updateIndicator(pos);
            }
        }
        AppMethodBeat.o(79576);
    }

    private void onBackClick(View v) {
        AppMethodBeat.i(79597);
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStackImmediate();
        }
        AppMethodBeat.o(79597);
    }

    private void updateIndicator(int pos) {
        AppMethodBeat.i(79584);
        // Example: position 2 in a list of 10 gives "3/10"; Locale.ENGLISH keeps the digits ASCII.
        mTxtIndicator.setText(String.format(Locale.ENGLISH, "%1$d/%2$d", pos + 1, mPhotoPagerAdapter.getCount()));
        AppMethodBeat.o(79584);
    }

    private void onChooseClick(View v) {
        AppMethodBeat.i(79592);
        // Nothing is posted while there is no current photo.
        if (mCurrentPhoto != null) {
            // Only uploaded photos are posted; otherwise a short toast is shown and nothing is
            // sent.
            if (mCurrentPhoto.uploaded) {
                RxEventBus.getInstance().post(new PhotoUploadedEvent(mCurrentPhoto));
            } else {
                //未上传
                ToastUtils.showShortRes(R.string.album_photo_not_uploaded);
            }
        }
        AppMethodBeat.o(79592);
    }

    private void onCloseClick(View v) {
        AppMethodBeat.i(79587);
        if (getActivity() != null) {
            getActivity().finish();
        }
        AppMethodBeat.o(79587);
    }

    /**
     * The list must not be changed to drop mCurrentPhoto's page unless refreshView follows, as the
     * page listener indexes into it directly.
     */
    public void setUpContent(List<UserAlbum.UserAlbumPhoto> mTotalPhotos, UserAlbum.UserAlbumPhoto mCurrentPhoto, AlbumExtra mAlbumExtra) {
        AppMethodBeat.i(79570);
        this.mTotalPhotos = mTotalPhotos;
        this.mCurrentPhoto = mCurrentPhoto;
        this.mAlbumExtra = mAlbumExtra;

        refreshView();
        AppMethodBeat.o(79570);
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            AppMethodBeat.i(79548);
            // A null list counts as zero pages, so the pager can be attached before any content
            // arrives.
            int count = mTotalPhotos == null ? 0 : mTotalPhotos.size();
            AppMethodBeat.o(79548);
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * Returning POSITION_NONE makes ViewPager destroy and re-create the page on
         * notifyDataSetChanged, while POSITION_UNCHANGED keeps it. A page is kept only if the
         * photo in its tag is still the very same object at its tagged index.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            AppMethodBeat.i(79557);
            if (object instanceof ImageView) {
                ImageView view = (ImageView) object;
                Integer index = (Integer) view.getTag(R.id.tag_photo_position);
                if (!(index == null)) {
                    UserAlbum.UserAlbumPhoto p = (UserAlbum.UserAlbumPhoto) view.getTag(R.id.tag_photo);
                    if (p == null) {
                        AppMethodBeat.o(79557);
                        return POSITION_NONE;
                    } else if (index < mTotalPhotos.size()) {
                        // Example: a page built for index 2 holding photo A is kept if the list
                        // still has A at index 2, and rebuilt if the list now has B there or has
                        // only two items.
                        int position = p == mTotalPhotos.get(index) ? POSITION_UNCHANGED : POSITION_NONE;
                        AppMethodBeat.o(79557);
                        return position;
                    } else {
                        AppMethodBeat.o(79557);
                        return POSITION_NONE;
                    }
                }
                AppMethodBeat.o(79557);
                return POSITION_NONE;
            }
            AppMethodBeat.o(79557);
            // Objects that are not ImageViews are left in place.
            return POSITION_UNCHANGED;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            AppMethodBeat.i(79567);
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            UserAlbum.UserAlbumPhoto p = mTotalPhotos.get(position);

            // Images load only while the fragment is attached, since getActivity is needed for the
            // Glide request; otherwise the page stays blank.
            if (isAdded()) {
                // An existing local file is preferred; an empty path or a missing file falls back
                // to the cloud URL.
                if (!TextUtils.isEmpty(p.localPath) && FileUtils.fileExists(p.localPath)) {
                    GlideHelper.withFragmentActivity(getActivity()).load(new File(p.localPath))
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(0)
                            .into(view);
                } else {
                    GlideHelper.withFragmentActivity(getActivity()).load(p.cloudUrl).placeholder(0).into(view);
                }
            }

            container.addView(view);
            // Both tags are read back by getItemPosition to decide whether this page can be kept.
            view.setTag(R.id.tag_photo_position, position);
            view.setTag(R.id.tag_photo, p);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(79538);
                    // Tapping a photo closes the hosting activity rather than only this fragment.
                    getActivity().finish();
                    AppMethodBeat.o(79538);
                }
            });
            AppMethodBeat.o(79567);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            AppMethodBeat.i(79571);
            // The page object is the view itself, as isViewFromObject requires, so it can be
            // removed directly.
            container.removeView((View) object);
            AppMethodBeat.o(79571);
        }
    }

}
