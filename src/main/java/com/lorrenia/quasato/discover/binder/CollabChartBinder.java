/*
 * Binds one chart card whose nested vertical list shows collab chart rows. The inherited
 * onCreateViewHolder supplies the holder. This class then gives its sublist a LinearLayoutManager,
 * a decoration that draws a line above each visible row but the first, and a CollabChartAdapter
 * whose row clicks go to the shared listener. On each bind, bindItem fills the card and the
 * entity's list goes to the adapter already on the holder, so binding depends on the holder having
 * been built here.
 */
package com.lorrenia.quasato.discover.binder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.adapter.SubListAdapter;
import com.lorrenia.quasato.discover.adapter.CollabChartAdapter;
import com.lorrenia.quasato.discover.entity.CollabChartEntity;
import com.lorrenia.quasato.general.binder.BaseBinder;

import java.util.List;

/**
 * 合唱榜
 */
public class CollabChartBinder extends ChartBinder {

    public CollabChartBinder(Context context,
                             BaseBinder.OnSubItemClickListener listener,
                             ItemActionListener ar) {
        super(context, listener, ar);
    }

    @Override protected void bindView(@NonNull RecyclerView.ViewHolder viewHolder,
                                      @NonNull Object item) {
        // The casts assume the holder came from createViewHolder below and the item is a
        // CollabChartEntity; any other item type fails with ClassCastException.
        AppMethodBeat.i(57808);
        bindCollabChart((ViewHolder) viewHolder, (CollabChartEntity) item);
        AppMethodBeat.o(57808);
    }

    @NonNull @Override protected RecyclerView.ViewHolder createViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AppMethodBeat.i(57810);
        ViewHolder viewHolder = onCreateViewHolder(inflater, parent);
        AppMethodBeat.o(57810);
        return viewHolder;
    }

    @NonNull @Override protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                               @NonNull ViewGroup parent) {
        AppMethodBeat.i(57799);
        ViewHolder viewHolder = super.onCreateViewHolder(inflater, parent);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        viewHolder.sublist.setLayoutManager(layoutManager);
        // The paint colour and divider size are read once, in the decoration's instance
        // initializer, and reused on every draw.
        viewHolder.sublist.addItemDecoration(new RecyclerView.ItemDecoration() {
            Paint paint;
            int dividerSize;

            {
                AppMethodBeat.i(57781);
                paint = new Paint();
                paint.setColor(context.getResources()
                        .getColor(R.color.es));
                dividerSize = context.getResources()
                        .getDimensionPixelSize(R.dimen.kf);
                AppMethodBeat.o(57781);
            }

            @Override public void onDrawOver(Canvas c,
                                             RecyclerView parent,
                                             RecyclerView.State state) {
                AppMethodBeat.i(57785);
                super.onDrawOver(c, parent, state);
                int itemCount = parent.getChildCount();
                // Starting at 1 skips the first visible child, so n children get n − 1 lines, each
                // at a child's top edge; with 4 children on screen, 3 lines are drawn.
                for (int i = 1; i < itemCount; i++) {
                    View view = parent.getChildAt(i);
                    if (ResourceUtils.isRtl()) {
                        // In right-to-left layouts the line runs from the child's left edge to its
                        // width less dividerSize, leaving the gap on the right. Left-to-right it
                        // runs from dividerSize to the child's right edge, leaving the gap on the
                        // left.
                        c.drawLine(view.getLeft(), view.getTop(), view.getWidth() - dividerSize,
                                view.getTop(), paint);
                    } else {
                        c.drawLine(dividerSize, view.getTop(), view.getRight(), view.getTop(), paint);
                    }
                }
                AppMethodBeat.o(57785);
            }
        });
        CollabChartAdapter adapter = new CollabChartAdapter(context, new SubListAdapter.OnItemClickListener() {
            @Override public void onItemClick(List parent, int child) {
                AppMethodBeat.i(57791);
                if (listener != null) {
                    // viewHolder.entity is read when the click happens, so the listener gets
                    // whatever entity the holder is bound to at that moment, not the one present
                    // at creation.
                    listener.onSubItemClick(CollabChartBinder.class, parent, child, viewHolder.entity);
                }
                AppMethodBeat.o(57791);
            }
        });
        viewHolder.sublist.setAdapter(adapter);
        AppMethodBeat.o(57799);
        return viewHolder;
    }

    protected void bindCollabChart(@NonNull ViewHolder viewHolder,
                                   @NonNull CollabChartEntity entity) {
        AppMethodBeat.i(57803);
        super.bindItem(viewHolder, entity);
        // The adapter set in onCreateViewHolder is reused and refilled on each bind instead of
        // being replaced.
        CollabChartAdapter adapter = (CollabChartAdapter) viewHolder.sublist.getAdapter();
        adapter.setData(entity.list);
        AppMethodBeat.o(57803);
    }
}
