/*
 * Shows ShareCellItem cells, each a share target with an image and a name, and turns a tap into a
 * ShareToFriendEvent posted on the RxEventBus. d and g forward to createViewHolder and bindItem.
 * bindItem loads the image, sets the name and tags the row root with its item, so one shared click
 * listener can rebuild the share request from the tapped row. The event takes a single user id
 * along with the recording id, type, share parameters, index and total, all copied from the item
 * without checks.
 */
package com.lorrenia.quasato.share.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.horadrim.android.sargam.R;
import com.quavarex.lego.LegoComponent;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.share.model.ShareParams;
import com.lorrenia.quasato.share.model.ShareToFriendEvent;

public class ShareCellComponent extends LegoComponent {

    private Context context;

    public ShareCellComponent(Context context) {
        AppMethodBeat.i(58365);
        this.context = context;
        AppMethodBeat.o(58365);
    }

    // Creates the row's view holder.
    @Override
    public RecyclerView.ViewHolder d(ViewGroup parent) {
        AppMethodBeat.i(58376);
        ViewHolder vh = createViewHolder(parent);
        AppMethodBeat.o(58376);
        return vh;
    }

    // Binds a ShareCellItem to its row.
    @Override
    public void g(RecyclerView.ViewHolder vh, Object item) {
        AppMethodBeat.i(58374);
        // The casts throw ClassCastException if the holder came from elsewhere or the item is not
        // a ShareCellItem.
        bindItem((ViewHolder) vh, (ShareCellItem) item);
        AppMethodBeat.o(58374);
    }

    public ViewHolder createViewHolder(ViewGroup parent) {
        AppMethodBeat.i(58366);
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.a01, parent, false);
        ViewHolder vh = new ViewHolder(root);
        AppMethodBeat.o(58366);
        return vh;
    }

    public void bindItem(ViewHolder vh, ShareCellItem item) {
        AppMethodBeat.i(58372);
        // Type 1 loads its image with a RoundedCorners transform of radius dpToPx(100); every
        // other type loads unchanged, and the same type value is copied into the event on tap.
        if (item.type == 1)
            GlideHelper.withContext(context).load(item.imageUrl).transform(new RoundedCorners(DensityUtils.dpToPx(100.0F))).into(vh.img);
        else GlideHelper.withContext(context).load(item.imageUrl).into(vh.img);
        vh.name.setText(item.name);
        // The tag is overwritten on each bind, so a recycled row's tap uses its current item.
        vh.itemView.setTag(R.id.bal, item);
        vh.itemView.setOnClickListener(clickListener);
        AppMethodBeat.o(58372);
    }


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppMethodBeat.i(58362);
            // bindItem sets this tag before attaching the listener, so any row reached through
            // bindItem yields its item here.
            ShareCellItem item = (ShareCellItem) v.getTag(R.id.bal);
            ShareToFriendEvent shareEvent = new ShareToFriendEvent();
            shareEvent.recordingID = item.recordingId;
            // The single userId goes into a one-element array; a null userId still gives an array
            // of length one holding null.
            shareEvent.userIDs = new String[]{item.userId};
            shareEvent.type = item.type;
            shareEvent.shareParams = item.shareParams;
            shareEvent.index = item.index;
            shareEvent.total = item.total;
            RxEventBus.getInstance().post(shareEvent);
            AppMethodBeat.o(58362);
        }
    };

    /**
     * Plain model: index and total are passed to the event as given, and type chooses both the
     * image style and the event type.
     */
    public static class ShareCellItem {
        public String name;
        public String imageUrl;
        public String recordingId;
        public String userId;
        public int type;
        public ShareParams shareParams;
        public int index;
        public int total;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.b32)
        public ImageView img;
        @BindView(R.id.dmb)
        public TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(58363);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(58363);
        }
    }
}
