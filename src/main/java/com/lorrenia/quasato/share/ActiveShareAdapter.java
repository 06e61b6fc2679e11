/*
 * Backs a RecyclerView list of share targets. updateContent copies the given items into the
 * adapter's own list, may drop one Instagram entry, and then redraws everything. Each row shows a
 * name and an icon. A click on the row's layout is passed to the listener set with setItemClick,
 * together with the holder, its current position and the model.
 */
package com.lorrenia.quasato.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.huawei.hms.stats.R;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.diagnostics.StringUtils;
import com.lorrenia.quasato.share.model.ShareType;
import com.lorrenia.quasato.share.ui.ShareItemModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActiveShareAdapter extends RecyclerView.Adapter<ActiveShareAdapter.ViewHolder> {
    private List<ShareItemModel> mShareList = new ArrayList<>();

    private ItemClickListener itemClick;

    @Override
    public int getItemCount() {
        return mShareList == null ? 0 : mShareList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ShareItemModel model = mShareList.get(position);
        // In-app targets show the app name instead of their type name. getShareTypeName must not
        // be null, since equals is called on it.
        if (model.getShareTypeName().equals(ShareType.TYPE_IN_APP.getType())) {
            holder.shareNameTxt.setText(ResourceUtils.getString(R.string.app_name));
        } else {
            holder.shareNameTxt.setText(model.getShareTypeName());
        }
        holder.iconImg.setImageResource(model.getIcon());
        // The listener is replaced on every bind, so a recycled row reports the model it now
        // shows. The position is read at click time and is RecyclerView.NO_POSITION (-1) if the
        // item has been removed in the meantime.
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.onItemClick(holder, holder.getAdapterPosition(), model);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(com.horadrim.android.sargam.R.layout.a9, parent, false));
    }

    public void setItemClick(ItemClickListener itemClick) {
        this.itemClick = itemClick;
    }

    public interface ItemClickListener {
        void onItemClick(ViewHolder holder, int position, ShareItemModel model);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.horadrim.android.sargam.R.id.avt)
        RelativeLayout shareLayout;
        @BindView(com.horadrim.android.sargam.R.id.avs)
        ImageView iconImg;
        @BindView(com.horadrim.android.sargam.R.id.avu)
        TextView shareNameTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through ActiveShareAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    public void updateContent(List<ShareItemModel> items, MyRecordings recordings) {
        // A null argument leaves the current list as it is and causes no redraw.
        if (items == null || recordings == null) {
            return;
        }
        mShareList.clear();
        mShareList.addAll(items);

        Iterator<ShareItemModel> iterator = mShareList.iterator();
        while (iterator.hasNext()) {
            ShareItemModel model = iterator.next();
            // Instagram is dropped only for a video recording whose song id is not valid. The
            // break removes at most one entry: [Facebook, Instagram, Instagram] keeps one
            // Instagram.
            if (model.getTypeId() == ShareType.TYPE_INSTAGRAM.getTypeId() && recordings.isVideoRecording() && !StringUtils.isValid(recordings.getSongId())) {
                iterator.remove();
                break;
            }
        }

        // A full redraw, because the list may have shrunk anywhere.
        notifyDataSetChanged();
    }
}
