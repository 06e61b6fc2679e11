/*
 * Shows an artist browsing screen: a horizontal list of recommended artists, three top-ranked hot
 * artists with avatars and names, a more link, and a vertical list of artist labels, inside a
 * ContentContainer that switches between loading, content and warning states. A SongListView
 * presenter is injected with setPresenter and is not created here. Data arrives through the
 * ArtistView callbacks, and taps go back to the presenter through updateSearchKey and loadData.
 * Tapped items carry their data as view tags that the callbacks set, and each navigation first
 * records a page source with RecorderServiceLocator.
 */
package com.lorrenia.quasato.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.ContentContainer;
import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.recorderinterfacelib.RecorderServiceLocator;
import com.lorrenia.quasato.adapter.ArtistLabelAdapter;
import com.lorrenia.quasato.adapter.ArtistRecommendAdapter;
import com.lorrenia.quasato.bean.Artist;
import com.lorrenia.quasato.bean.SingArtistBean;
import com.lorrenia.quasato.bean.local.RecommendArtistBean;
import com.lorrenia.quasato.contract.ArtistView;
import com.lorrenia.quasato.contract.SongListView;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.view.viewdivider.HorizontalDividerItemDecoration;

import java.util.List;

@Deprecated
public class SingArtistFragment extends BaseUshowFragment implements ArtistView {

    /**
     * Number of hot-artist slots. The rank arrays built in initView have this length, onHotChanged
     * fills at most this many, and it ignores lists shorter than this.
     */
    private static final int HOT_COUNT = 3;

    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.iv_rank2)
    CircleImageView ivRank2;
    @BindView(R.id.tv_rank2)
    TextView tvRank2;
    @BindView(R.id.iv_rank1)
    CircleImageView ivRank1;
    @BindView(R.id.tv_rank1)
    TextView tvRank1;
    @BindView(R.id.iv_rank3)
    CircleImageView ivRank3;
    @BindView(R.id.tv_rank3)
    TextView tvRank3;
    @BindView(R.id.rv_artist_label_list)
    RecyclerView rvArtistLabelList;
    @BindView(R.id.container)
    ContentContainer mContainer;
    /**
     * Injected through setPresenter. initView's listeners and onClick call it without a null
     * check, so it must be set before the user taps anything. onStop does check it for null.
     */
    private SongListView mPresenter;
    /**
     * Held in rank order, with index 0 for rank 1. List position i in onHotChanged therefore maps
     * to ivRank(i+1) and tvRank(i+1), even though the fields are declared in the order 2, 1, 3.
     */
    private ImageView[] mHotImageViews;
    private TextView[] mHotTvViews;

    /**
     * Must run after ButterKnife.bind, because it reads the bound fields to build the rank arrays
     * and to attach layout managers, adapters and listeners.
     */
    private void initView() {
        AppMethodBeat.i(59846);
        mHotImageViews = new ImageView[]{ivRank1, ivRank2, ivRank3};
        mHotTvViews = new TextView[]{tvRank1, tvRank2, tvRank3};
        rvRecommend.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        mArtistRecommendAdapter = new ArtistRecommendAdapter(getContext());
        rvRecommend.setAdapter(mArtistRecommendAdapter);

        rvArtistLabelList.setLayoutManager(new LinearLayoutManager(getContext()));
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration
                .Builder(getContext())
                .sizeResId(R.dimen.artist_label_divider_size)
                .marginResId(R.dimen.artist_label_divider_margin)
                .showLastDivider()
                .colorResId(R.color.artist_label_divider)
                .build();
        rvArtistLabelList.addItemDecoration(decoration);
        mArtistLabelAdapter = new ArtistLabelAdapter(getContext());
        // A label tap forwards the label's text and url to the presenter as its new search key.
        mArtistLabelAdapter.setOnItemInteractionListener(new ArtistLabelAdapter.OnItemInteractionListener() {
            @Override
            public void onLabelClick(SingArtistBean.Label label) {
                AppMethodBeat.i(59812);
                mPresenter.updateSearchKey(label.text, label.url);
                AppMethodBeat.o(59812);
            }
        });
        rvArtistLabelList.setAdapter(mArtistLabelAdapter);

        // Tapping the warning state puts the container back into loading and asks the presenter to
        // load the data again.
        mContainer.setWarningClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(59809);
                mContainer.showLoading();
                mPresenter.loadData();
                mPresenter.showEmpty();
                AppMethodBeat.o(59809);
            }
        });
        AppMethodBeat.o(59846);
    }

    /**
     * Both adapters are created in initView. onRecommendChanged and onLabelChanged use them
     * directly, so data must not arrive before the view has been set up.
     */
    private ArtistRecommendAdapter mArtistRecommendAdapter;
    private ArtistLabelAdapter mArtistLabelAdapter;

    public static SingArtistFragment newInstance() {
        AppMethodBeat.i(59830);
        SingArtistFragment fragment = new SingArtistFragment();
        AppMethodBeat.o(59830);
        return fragment;
    }

    public void setPresenter(SongListView presenter) {
        mPresenter = presenter;
    }

    @Override
    public LifecyclePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Each branch reads a tag stored by a data callback. A null or empty tag means that data has
     * not arrived yet, and the tap does nothing. Before navigating, the page source and section
     * are recorded with an index of -1.
     */
    @OnClick({R.id.tv_more, R.id.iv_rank2, R.id.iv_rank1, R.id.iv_rank3})
    public void onClick(View view) {
        AppMethodBeat.i(59828);
        switch (view.getId()) {
            case R.id.tv_more:
                // This is the url stored by onHotMoreChanged. It becomes the presenter's search
                // key under the hot-artists title string.
                String key = (String) tvMore.getTag();
                if (!TextUtils.isEmpty(key)) {
                    RecorderServiceLocator.initPageSourceAndIndex("library:artist_detail",
                            "library:artist_most_popular", -1);
                    mPresenter.updateSearchKey(ResourceUtils.getString(R.string.hot_artists), key);
                }
                break;
            case R.id.iv_rank2:
                // The Artist stored by onHotChanged; its name and id open that artist's recording
                // page with a final argument of 0.
                Artist artist2 = (Artist) ivRank2.getTag();
                if (artist2 != null) {
                    RecorderServiceLocator.initPageSourceAndIndex("library:artist_detail",
                            "library:artist_most_popular", -1);
                    ActivityJumpUtil.openRecordingUrl(getContext(), artist2.name, artist2.id, 0);
                }
                break;
            case R.id.iv_rank1:
                Artist artist1 = (Artist) ivRank1.getTag();
                if (artist1 != null) {
                    RecorderServiceLocator.initPageSourceAndIndex("library:artist_detail",
                            "library:artist_most_popular", -1);
                    ActivityJumpUtil.openRecordingUrl(getContext(), artist1.name, artist1.id, 0);
                }
                break;
            case R.id.iv_rank3:
                Artist artist3 = (Artist) ivRank3.getTag();
                if (artist3 != null) {
                    RecorderServiceLocator.initPageSourceAndIndex("library:artist_detail",
                            "library:artist_most_popular", -1);
                    ActivityJumpUtil.openRecordingUrl(getContext(), artist3.name, artist3.id, 0);
                }
                break;
        }
        AppMethodBeat.o(59828);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(59834);
        View rootView = inflater.inflate(R.layout.fragment_sing_artist, container, false);
        AppMethodBeat.o(59834);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        AppMethodBeat.i(59844);
        super.onDestroyView();
        AppMethodBeat.o(59844);
    }

    public void onLoading() {

    }

    @Override
    public void onHotChanged(List<Artist> collections) {
        AppMethodBeat.i(59861);
        // A list shorter than HOT_COUNT leaves all three slots untouched. For a list of 5, only
        // items 0 to 2 are shown. A null entry leaves its slot as it was, including any old tag.
        if (collections.size() >= HOT_COUNT) {
            for (int i = 0; i < HOT_COUNT; i++) {
                Artist artist = collections.get(i);
                if (artist != null) {
                    // Glide ties the avatar load to this fragment's lifecycle and shows the
                    // default avatar while loading and when the load fails.
                    GlideHelper.withFragment(this)
                            .load(artist.profileImage)
                            .dontAnimate()
                            .placeholder(R.drawable.default_artist_avatar)
                            .error(R.drawable.default_artist_avatar)
                            .into(mHotImageViews[i]);
                    mHotTvViews[i].setText(artist.name);
                    // onClick reads this tag back when the avatar is tapped.
                    mHotImageViews[i].setTag(artist);
                }
            }
        }
        AppMethodBeat.o(59861);
    }

    @Override
    public void onHotMoreChanged(String title, String url) {
        AppMethodBeat.i(59857);
        // The url is stored as the tag that onClick reads when the more link is tapped.
        tvMore.setTag(url);
        AppMethodBeat.o(59857);
    }

    @Override
    public void onRecommendChanged(List<RecommendArtistBean> collections) {
        AppMethodBeat.i(59854);
        // Only a non-empty list switches the container to content. An empty list hides the
        // recommend header and list but leaves the container in whatever state it was in.
        if (collections.size() > 0) {
            tvRecommend.setVisibility(View.VISIBLE);
            rvRecommend.setVisibility(View.VISIBLE);
            mArtistRecommendAdapter.setItemList(collections);
            showContent();
        } else {
            tvRecommend.setVisibility(View.GONE);
            rvRecommend.setVisibility(View.GONE);
        }
        AppMethodBeat.o(59854);
    }

    public void onLoadFinish() {
    }

    public void handleErrorMsg(String errorMessage) {
    }

    @Override
    public void showContent() {
        AppMethodBeat.i(59871);
        mContainer.showContent();
        AppMethodBeat.o(59871);
    }

    @Override
    public void showError() {
        AppMethodBeat.i(59868);
        mContainer.showWarningState();
        AppMethodBeat.o(59868);
    }


    public void showLoading() {
        AppMethodBeat.i(59866);
        mContainer.showLoading();
        AppMethodBeat.o(59866);
    }

    @Override
    public void onLabelChanged(List<SingArtistBean.Label> collections) {
        AppMethodBeat.i(59864);
        mArtistLabelAdapter.setItemList(collections);
        AppMethodBeat.o(59864);
    }

    @Override
    public void showArtistLabel(String title, String url) {
        AppMethodBeat.i(59865);
        // The section string is built from the title and lowercased. For example, the title "Pop"
        // gives "library:artists_pop".
        RecorderServiceLocator.initPageSourceAndIndex("library:artist_detail",
                ("library:artists_" + title).toLowerCase(), -1);
        ActivityJumpUtil.openSortArtist(getContext(), title, url);
        AppMethodBeat.o(59865);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(59839);
        super.onViewCreated(view, savedInstanceState);
        // ButterKnife.bind fills the @BindView fields and attaches the @OnClick handler to the
        // more link and the three rank avatars.
        ButterKnife.bind(this, view);
        initView();
        AppMethodBeat.o(59839);
    }

    @Override
    public void onStop() {
        AppMethodBeat.i(59842);
        super.onStop();
        // The presenter is stopped every time the fragment stops. The null check covers the case
        // where setPresenter was never called.
        if (mPresenter != null) mPresenter.stop();
        AppMethodBeat.o(59842);
    }
}
