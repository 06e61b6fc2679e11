/*
 * Shows a song's lyrics so the user can pick which chorus part to sing, and reports the choice to
 * a LyricSelectListener found on the host activity or an ancestor fragment. Media type, song id
 * and player come from the arguments bundle read in onCreate, while the LyricInfo and an optional
 * recommendation listener are plain fields set before the view is built. onViewCreated fills in
 * the texts and lyric view and decides which of the pink and blue part buttons are visible; the
 * pink button selects player 1 and the blue one player 2. A feedback button asks for confirmation
 * and then logs a click event.
 */
package com.lorrenia.quasato.general.recorder;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.framework.base.BaseFragment;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.fragment.CollabRecommendGuideFragment;
import com.lorrenia.quasato.general.recorder.performance.LyricInfo;
import com.lorrenia.quasato.general.recorder.ui.lyric.PreviewChorusLyricView;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.utils.TrackTypeChecker;

import java.util.HashMap;
import java.util.Map;

/**
 * 歌词选择界面.
 */
public final class LyricSelectFragment extends BaseFragment implements PageSourceProvider {

    public static final String TAG = LyricSelectFragment.class.getSimpleName();
    /**
     * Argument keys shared by both newInstance overloads and onCreate.
     */
    private static final String KEY_PLAYER = "player";
    private static final String KEY_MEDIA_TYPE = "type";
    private static final String KEY_SONG_ID = "song_id";

    @BindView(R.id.lyric_select_back)
    ImageView backImg;

    @BindView(R.id.lyric_select_song_name)
    TextView songNameTv;
    @BindView(R.id.lyric_select_song_artist)
    TextView songArtistTv;
    @BindView(R.id.lyric_select_pink_part)
    TextView pinkPartTv;
    @BindView(R.id.lyric_select_blue_part)
    TextView bluePartTv;
    @BindView(R.id.lyric_select_lyric_view)
    PreviewChorusLyricView lyricView;

    /**
     * Set through setLyricInfo and read only in onViewCreated.
     */
    private LyricInfo mLyricInfo;
    private String mMediaType;
    private String mSongId;
    /**
     * Read from the arguments; 0 when absent, a value the visibility switch in onViewCreated has
     * no case for.
     */
    private int mPlayer;
    /**
     * Resolved in onAttach and cleared in onDetach, which is why each click handler checks it for
     * null.
     */
    private LyricSelectListener mListener;

    private void submitFeedback(DialogInterface dialog, int which) {
        // The toast is shown before the event is logged; the event carries media type, song id and
        // current user id, with this page as page name and the host's page as source.
        ToastUtils.showShortRes(R.string.lyric_feedback_success);
        Map<String, Object> map = new HashMap<>();

        map.put("media_type", mMediaType);
        map.put("song_id", mSongId);
        map.put("user_id", UserManager.instance.getCurrentUserId());

        AppEventLogger.getInstance().trackClick(
                getCurrentPageName(),
                "lyric_feedback",
                getSourceName(),
                map);

    }

    /**
     * 实例化一个歌词选择的Fragment
     *
     * @param mediaType 合唱的类型
     * @param songId    歌曲ID
     * @param player    对应玩家的类型
     * @return 歌词选择的Fragment
     */
    public static LyricSelectFragment newInstance(String mediaType, String songId, int player) {
        LyricSelectFragment fragment = new LyricSelectFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MEDIA_TYPE, mediaType);
        args.putString(KEY_SONG_ID, songId);
        args.putInt(KEY_PLAYER, player);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 实例化一个歌词选择的Fragment,带上推荐歌曲的监听
     *
     * @param mediaType              合唱的类型
     * @param songId                 歌曲ID
     * @param player                 对应玩家的类型
     * @param recommendGuideListener 推荐歌传唱的监听
     * @return 歌词选择的Fragment
     */
    public static LyricSelectFragment newInstance(String mediaType,
                                                  String songId,
                                                  int player,
                                                  CollabRecommendGuideFragment.RecommendGuideListener recommendGuideListener) {
        LyricSelectFragment fragment = new LyricSelectFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MEDIA_TYPE, mediaType);
        args.putString(KEY_SONG_ID, songId);
        args.putInt(KEY_PLAYER, player);
        // Kept only as an in-memory field, not in the arguments, so a fragment the system
        // recreates from saved state has no recommendation listener and shows no guide.
        fragment.recommendGuideListener = recommendGuideListener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults, and a null media type later hides both
        // part buttons.
        if (getArguments() != null) {
            mMediaType = getArguments().getString(KEY_MEDIA_TYPE);
            mSongId = getArguments().getString(KEY_SONG_ID);
            mPlayer = getArguments().getInt(KEY_PLAYER);
        }
    }

    /**
     * Set only by the second newInstance overload.
     */
    private CollabRecommendGuideFragment.RecommendGuideListener recommendGuideListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_lyric_select, container, false);
        // Binds the annotated views and click handlers to this fragment for the lifetime of the
        // inflated view.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.lyric_select_back)
    public void clickBack(View view) {
        if (mListener != null) {
            mListener.onSelectPlayerCancel();
        }
    }

    @OnClick(R.id.lyric_select_feedback)
    public void clickFeedback(View view) {
        // The dialog needs a context, so a click on a detached fragment is ignored.
        Context context = getContext();
        if (context == null) {
            return;
        }
        SMAlertDialog.Builder dialog = new SMAlertDialog.Builder(context);
        dialog.setMessageFromRes(R.string.lyric_feedback_confirm);
        dialog.setNegativeButtonWithListener(R.string.cancel, null);
        // Only the confirm button submits feedback; the cancel button has no listener of its own.
        dialog.setPositiveButtonWithListener(R.string.confirm, (di, i) -> {
            submitFeedback(di, i);
        });
        dialog.show();
    }

    @OnClick(R.id.lyric_select_pink_part)
    public void clickPinK(View view) {
        if (mListener != null) {
            // Player 1 matches the pink branch of the visibility switch in onViewCreated, as
            // player 2 matches the blue one.
            mListener.onSelectPlayer(1);
        }
    }

    @OnClick(R.id.lyric_select_blue_part)
    public void clickBlue(View view) {
        if (mListener != null) {
            mListener.onSelectPlayer(2);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity takes priority; otherwise parent fragments are walked upward and the
        // nearest one implementing the listener is used.
        if (context instanceof LyricSelectListener) {
            mListener = (LyricSelectListener) context;
        } else {
            Fragment parent = getParentFragment();
            while (parent != null) {
                if (parent instanceof LyricSelectListener) {
                    mListener = (LyricSelectListener) parent;
                    break;
                }
                parent = parent.getParentFragment();
            }
        }
        // Attaching with no listener anywhere in the chain fails at once rather than later on a
        // click.
        if (mListener == null) {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setLyricInfo must run before the view is created; a later call does not update what is
        // on screen.
        if (mLyricInfo != null) {
            songNameTv.setText(mLyricInfo.name);
            songArtistTv.setText(mLyricInfo.artist);
            lyricView.setLyric(mLyricInfo);
        }

        // No media type hides both parts, a collab invite shows both, otherwise mPlayer 1 shows
        // only pink and 2 only blue; any other value leaves the layout's own visibility.
        if (mMediaType == null) {
            pinkPartTv.setVisibility(View.GONE);
            bluePartTv.setVisibility(View.GONE);
        } else if (TrackTypeChecker.isCollabInvite(mMediaType)) {
            pinkPartTv.setVisibility(View.VISIBLE);
            bluePartTv.setVisibility(View.VISIBLE);
        } else {
            switch (mPlayer) {
                case 1:
                    pinkPartTv.setVisibility(View.VISIBLE);
                    bluePartTv.setVisibility(View.GONE);
                    break;
                case 2:
                    bluePartTv.setVisibility(View.VISIBLE);
                    pinkPartTv.setVisibility(View.GONE);
                    break;
            }
        }

        if (recommendGuideListener != null) {
            // replace keeps a single guide fragment when the view is recreated, and
            // commitAllowingStateLoss avoids the exception a plain commit throws once state has
            // been saved.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.lyric_select_recommend_container, CollabRecommendGuideFragment.Companion.create(recommendGuideListener))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public String getCurrentPageName() {
        return "collab_lyric";
    }

    @Override
    public String getSourceName() {
        // Returns the host activity's page name when the activity provides one, otherwise null.
        Context context = getContext();
        if (context instanceof PageSourceProvider) {
            return ((PageSourceProvider) context).getCurrentPageName();
        }
        return null;
    }

    public void setLyricInfo(LyricInfo lyricInfo) {
        mLyricInfo = lyricInfo;
    }

    /**
     * 歌词选择的监听
     */
    public interface LyricSelectListener {
        /**
         * 选中玩家
         *
         * @param player 玩家
         */
        void onSelectPlayer(int player);

        /**
         * 取消选择玩家
         */
        void onSelectPlayerCancel();
    }
}
