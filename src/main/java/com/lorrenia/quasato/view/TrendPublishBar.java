/*
 * Holds the views of a publish bar as ButterKnife-bound fields, including avatar, status text,
 * upload ring, share area and join button, plus a stored recording database id and type. The
 * avatar loads through GlideHelper with a placeholder. getRecordingId looks up the stored id in
 * RecordingRepository and returns that record's recording id, or null when no record matches. The
 * bar height depends on which of the share area and join button are visible.
 */
package com.lorrenia.quasato.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.general.db2.RecordingRepository;

@Deprecated
public class TrendPublishBar extends FrameLayout {
    @BindView(R.id.dla)
    ImageView mIvAvatar;

    @BindView(R.id.dm3)
    TextView mTvStatus;

    @BindView(R.id.dos)
    RingProgressBar mPbUpload;

    @BindView(R.id.cyc)
    ImageView mIvClose;

    @BindView(R.id.dkx)
    RelativeLayout mVgShare;

    @BindView(R.id.djq)
    FlexboxLayout mVgShareItems;

    @BindView(R.id.ctn)
    TextView mTvPublish;

    @BindView(R.id.cgy)
    View mBtnJoin;

    @BindView(R.id.ds2)
    TextView mTvJoin;

    @BindView(R.id.bx1)
    TextView mTvContestDesc;

    private long recordDbId;
    private int type;

    protected TrendPublishBar() {
        super(null);
    }

    /**
     * Returns 130 when both the share area and the join button are visible, and 90 when only one
     * of them is. It returns 48 when neither is visible.
     */
    private int getPublishbarHeight() {
        AppMethodBeat.i(60302);
        int defaultHeight = 90;
        if (mVgShare.getVisibility() == View.VISIBLE) {
            if (mBtnJoin.getVisibility() == View.VISIBLE) {
                defaultHeight = 130;
            }
        } else {
            if (mBtnJoin.getVisibility() == View.VISIBLE) {
                defaultHeight = 90;
            } else {
                defaultHeight = 48;
            }
        }
        AppMethodBeat.o(60302);
        return defaultHeight;
    }

    @Nullable
    private String getRecordingId() {
        AppMethodBeat.i(60284);
        // recordDbId is 0 until setRecordDBID is called, and that id is what the lookup uses.
        MyRecordings record = RecordingRepository.getInstance().findRecordingById(recordDbId);
        String recordId = record != null ? record.getRecordingId() : null;
        AppMethodBeat.o(60284);
        return recordId;
    }

    public long getRecordDBID() {
        return recordDbId;
    }

    public int getType() {
        return type;
    }

    public void setAvatar(String avatarUrl) {
        AppMethodBeat.i(60286);
        // The placeholder image is shown in the avatar view while the URL loads.
        GlideHelper.withContext(getContext()).load(avatarUrl).placeholder(R.drawable.cn3).into(mIvAvatar);
        AppMethodBeat.o(60286);
    }

    public void setRecordDBID(long recordDBID) {
        this.recordDbId = recordDBID;
    }

    public void setType(int type) {
        this.type = type;
    }
}
