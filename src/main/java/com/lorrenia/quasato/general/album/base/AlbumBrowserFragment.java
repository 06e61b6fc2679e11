/*
 * Shows a list of album photos full screen in a ViewPager, with one ImageView page per photo, a
 * "position/total" indicator and a choose button. setUpContent stores a copy of the photo list,
 * the photo to open and an AlbumExtra, then refreshView reloads the adapter, moves to that photo
 * and updates the indicator. The page listener keeps mCurrentPhoto in step while swiping, and
 * choosing posts the current photo as an event if it has been uploaded. setUpContent may come
 * before the view exists, since refreshView is skipped until onViewCreated builds the adapter.
 */
package com.lorrenia.quasato.general.album.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class AlbumBrowserFragment extends BaseFragment {

    @BindView(R.id.photo_pager)
    ViewPager mPhotoPager;
    @BindView(R.id.txt_indicator)
    TextView mTxtIndicator;
    @BindView(R.id.txt_choose)
    TextView mTxtChoose;

    /**
     * Null until onViewCreated; refreshView treats a null adapter as not ready and does nothing.
     */
    private PagerAdapter mPhotoPagerAdapter;
    private List<UserAlbum.UserAlbumPhoto> mTotalPhotos;
    private UserAlbum.UserAlbumPhoto mCurrentPhoto;
    /**
     * Only its type field is read, to decide whether the choose button stays visible.
     */
    private AlbumExtra mAlbumExtra;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(79578);
        View view = inflater.inflate(R.layout.fragment_album_browser, container, false);
        AppMethodBeat.o(79578);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(79585);
        super.onViewCreated(view, savedInstanceState);
        // The Unbinder is not kept, so the bound fields remain set after the view is destroyed.
        ButterKnife.bind(this, view);
        initAdapter();
        mPhotoPager.setAdapter(mPhotoPagerAdapter);
        refreshView();

        // Tapping outside the pager and button pops this fragment off the back stack.
        view.setOnClickListener(v -> onBackClick(v));
        mTxtChoose.setOnClickListener(v -> onChooseClick(v));
        AppMethodBeat.o(79585);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initAdapter() {
        AppMethodBeat.i(79590);
        mPhotoPagerAdapter = new PhotoPagerAdapter();

        // Up to three pages on each side stay alive, at most seven ImageViews.
        mPhotoPager.setOffscreenPageLimit(3);
        mPhotoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                AppMethodBeat.i(79561);
                // Only called when pages exist, which needs a non-empty list.
                mCurrentPhoto = mTotalPhotos.get(position);
                updateIndicator(position);
                AppMethodBeat.o(79561);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        AppMethodBeat.o(79590);
    }

    public void refreshView() {
        AppMethodBeat.i(79600);
        if (mPhotoPagerAdapter != null) {
            // Any type other than 2 hides the choose button, and nothing here shows it again.
            if (mAlbumExtra != null && mAlbumExtra.type != 2)
                mTxtChoose.setVisibility(View.GONE);

            mPhotoPagerAdapter.notifyDataSetChanged();
            // 跳转到当前选中的图片所在页

            if (mTotalPhotos != null && !mTotalPhotos.isEmpty()) {
                // If the photo is not in the list, indexOf gives -1 and ViewPager clamps that to
                // the first page.
                mPhotoPager.setCurrentItem(mTotalPhotos.indexOf(mCurrentPhoto), false);
                // onPageSelected is not called when the index stays the same, so sync here too.
                mCurrentPhoto = mTotalPhotos.get(mPhotoPager.getCurrentItem());
                updateIndicator(mPhotoPager.getCurrentItem());
            }
        }
        AppMethodBeat.o(79600);
    }

    private void onBackClick(View v) {
        AppMethodBeat.i(79614);
        if (getFragmentManager() != null) {
            // FragmentManager throws IllegalStateException on an immediate pop it cannot perform,
            // such as after state is saved; that exception is swallowed, so the tap does nothing.
            try {
                getFragmentManager().popBackStackImmediate();
            } catch (IllegalStateException e) {
            }
        }
        AppMethodBeat.o(79614);
    }

    private void updateIndicator(int pos) {
        AppMethodBeat.i(79605);
        // Example: position 0 of 5 shows "1/5".
        mTxtIndicator.setText(String.format(Locale.ENGLISH, "%1$d/%2$d", pos + 1, mPhotoPagerAdapter.getCount()));
        AppMethodBeat.o(79605);
    }

    private void onChooseClick(View v) {
        AppMethodBeat.i(79608);
        if (mCurrentPhoto != null) {
            // Photos not yet uploaded only get a toast, so the event always carries an uploaded
            // photo.
            if (mCurrentPhoto.uploaded) {
                RxEventBus.getInstance().post(new PhotoUploadedEvent(mCurrentPhoto));
            } else {
                //未上传
                ToastUtils.showShortRes(R.string.album_photo_not_uploaded);
            }
        }
        AppMethodBeat.o(79608);
    }

    public void setUpContent(List<UserAlbum.UserAlbumPhoto> mTotalPhotos, UserAlbum.UserAlbumPhoto mCurrentPhoto, AlbumExtra mAlbumExtra) {
        AppMethodBeat.i(79594);
        // The list is copied, so later changes by the caller do not reach the pager; a null list
        // throws a NullPointerException here.
        this.mTotalPhotos = new ArrayList<>(mTotalPhotos);
        this.mCurrentPhoto = mCurrentPhoto;
        this.mAlbumExtra = mAlbumExtra;

        refreshView();
        AppMethodBeat.o(79594);
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            AppMethodBeat.i(79568);
            // Zero pages while no content has been set.
            int count = mTotalPhotos == null ? 0 : mTotalPhotos.size();
            AppMethodBeat.o(79568);
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * POSITION_NONE makes the pager rebuild a page after notifyDataSetChanged,
         * POSITION_UNCHANGED keeps it.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            AppMethodBeat.i(79580);
            if (object instanceof ImageView) {
                ImageView view = (ImageView) object;
                Integer index = (Integer) view.getTag(R.id.tag_photo_position);
                if (!(index == null)) {
                    UserAlbum.UserAlbumPhoto p = (UserAlbum.UserAlbumPhoto) view.getTag(R.id.tag_photo);
                    if (p == null) {
                        AppMethodBeat.o(79580);
                        return POSITION_NONE;
                    } else if (index < mTotalPhotos.size()) {
                        // Kept only if the very same photo object is still at the tagged index;
                        // equal but distinct objects cause a rebuild.
                        int position = p == mTotalPhotos.get(index) ? POSITION_UNCHANGED : POSITION_NONE;
                        AppMethodBeat.o(79580);
                        return position;
                    } else {
                        AppMethodBeat.o(79580);
                        return POSITION_NONE;
                    }
                }
                AppMethodBeat.o(79580);
                return POSITION_NONE;
            }
            AppMethodBeat.o(79580);
            return POSITION_UNCHANGED;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            AppMethodBeat.i(79591);
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            UserAlbum.UserAlbumPhoto p = mTotalPhotos.get(position);

            // Glide is started only while attached, since it needs getActivity.
            if (isAdded()) {
                // A local file that exists wins over the cloud URL.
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
            // These tags are what getItemPosition later compares against the current list.
            view.setTag(R.id.tag_photo_position, position);
            view.setTag(R.id.tag_photo, p);
            AppMethodBeat.o(79591);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            AppMethodBeat.i(79595);
            // Each page object is its own view, so removing it is enough.
            container.removeView((View) object);
            AppMethodBeat.o(79595);
        }
    }

}
