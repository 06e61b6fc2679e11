/*
 * Row that shows several images in a grid beside the message text. The constructor works out how
 * wide the grid may be from the screen width and the row's padding and margins, and passes that to
 * MessageImageGridLayout. setImages then fills the grid, and image taps go to the
 * MultiImageItemClickListener that was registered.
 */
package com.lorrenia.quasato.message.holder;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.DisplayUtils;
import com.lorrenia.quasato.message.view.MessageImageGridLayout;

import java.util.List;

public class MessageMultiImageHolder extends MessageEmptyHolder {

    @BindView(R.id.af0)
    MessageImageGridLayout mImageGridLayout;
    @BindView(R.id.cps)
    RelativeLayout mRoot;

    public MessageMultiImageHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(61850);
        ButterKnife.bind(this, itemView);
        // Example: a 1080 screen, root padding 24 + 24, R.dimen.oh 30 and text margins 150 + 12
        // give 1080 - 48 - 30 - 12 - 150 = 816 px.
        int screenWidth = DisplayUtils.getScreenWidth();
        int padding = mRoot.getPaddingLeft() + mRoot.getPaddingRight();
        // getDimension returns pixels as a float, and the cast truncates the fraction.
        int dp10 = (int) itemView.getContext().getResources().getDimension(R.dimen.oh);

        // This cast needs contentTxt's parent to be a RelativeLayout, or it throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentTxt.getLayoutParams();
        int containerWidth = screenWidth - padding - dp10 - layoutParams.rightMargin - layoutParams.leftMargin;
        mImageGridLayout.setContainerWidth(containerWidth);
        AppMethodBeat.o(61850);
    }

    public void setImages(List<String> imgUrl, List<String> imgAction) {
        AppMethodBeat.i(61852);
        mImageGridLayout.fillImageContainer(imgUrl, imgAction);
        AppMethodBeat.o(61852);
    }

    public void setMultiImageItemClickListener(MultiImageItemClickListener listener) {
        AppMethodBeat.i(61853);
        mImageGridLayout.setMultiImageItemClickListener(listener);
        AppMethodBeat.o(61853);
    }

    /**
     * Receives the URL of the tapped image.
     */
    public interface MultiImageItemClickListener {
        void onMultiImageItemClicked(String imgUrl);
    }
}
