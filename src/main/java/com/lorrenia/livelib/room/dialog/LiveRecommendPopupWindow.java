/*
 * Shows a list of recommended live rooms as a full-height popup on the right edge of the screen.
 * The constructor inflates the layout and configures the window. setRecommendList only stores
 * data, which reaches the adapter when showPopup opens the popup. showPopup toggles: a call while
 * the popup is open dismisses it. dismiss drops the adapter and list reference, and the next
 * showPopup rebuilds them from the kept content view.
 */
package com.lorrenia.livelib.room.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.adapter.RecommendSmallAdapter;
import com.lorrenia.quasato.live.model.LiveModel;

import java.util.List;

public class LiveRecommendPopupWindow extends PopupWindow {

    private View contentView;
    private RecyclerView recyclerView;
    private RecommendSmallAdapter adapter;
    private List<LiveModel> recommendList;
    private String tag = "LiveRecommendPopWindow";
    private Activity activity;


    @SuppressLint("InflateParams")
    public LiveRecommendPopupWindow(Activity context) {
        AppMethodBeat.i(128831);
        activity = context;

        // The layout is inflated with no parent, so its root layout parameters are not applied;
        // the width and height set below decide the size.
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_live_recommend, null);
        recyclerView = contentView.findViewById(R.id.recommend_recycler);
        adapter = new RecommendSmallAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        setContentView(contentView);

        // 设置弹出窗体的宽

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置弹出窗体的高

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置弹出窗体可点击
        setFocusable(true);
        // Focusable together with outside-touchable lets a tap outside the popup dismiss it.
        setOutsideTouchable(true);

        // 刷新状态
        update();

        // 设置弹出窗体动画效果
        setAnimationStyle(R.style.RecommendPopupAnimation);

        Logger.warningTagged(tag, "LiveRecommendPopWindow");
        AppMethodBeat.o(128831);
    }

    /**
     * 刷新数据
     */
    private void refreshAdapterData() {
        AppMethodBeat.i(128838);
        if (null != adapter) {
            // With a null list the adapter keeps whatever it had, which after a dismiss is a
            // fresh, empty adapter.
            if (recommendList != null) {
                adapter.setData(recommendList);
            }
        }
        AppMethodBeat.o(128838);
    }

    /**
     * Does not refresh the adapter; the list is shown on the next showPopup.
     */
    public void setRecommendList(List<LiveModel> recommendList) {
        this.recommendList = recommendList;
    }

    public void showPopup(View parent) {
        AppMethodBeat.i(128834);

        if (!isShowing()) {
            showAtLocation(parent, Gravity.RIGHT, 0, 0);
            // adapter is null only after dismiss. The RecyclerView is looked up again from
            // contentView because dismiss also cleared that reference.
            if (null == adapter) {
                adapter = new RecommendSmallAdapter(activity);
                recyclerView = contentView.findViewById(R.id.recommend_recycler);
                recyclerView.setAdapter(adapter);
            }
            //Refresh data
            refreshAdapterData();

            Logger.warningTagged(tag, "showPopupWindow LiveRecommendPopWindow");
        } else {

            dismiss();

        }
        AppMethodBeat.o(128834);
    }

    @Override
    public void dismiss() {
        AppMethodBeat.i(128841);
        super.dismiss();
        // The adapter is dropped and detached from the list; showPopup attaches a new one the next
        // time the popup opens.
        adapter = null;
        if (null != recyclerView) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        AppMethodBeat.o(128841);
    }

}
