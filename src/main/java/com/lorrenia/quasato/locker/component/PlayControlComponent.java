/*
 * Shows the current song in a RecyclerView item and sends user taps to the player. The overrides d
 * and g only delegate to createViewHolder and bindItem. The first inflates the item layout into a
 * ViewHolder; the second copies a SongItem's cover, names, play state and next-button state into
 * its views. ViewHolder click handlers act on the PlayerController singleton directly, while a tap
 * on the whole item goes to the optional OnSongSelectedListener.
 */
package com.lorrenia.quasato.locker.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.horadrim.android.sargam.R;
import com.quavarex.lego.LegoComponent;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.locker.LockScreenConstants;
import com.lorrenia.quasato.player.PlayerController;
import com.lorrenia.quasato.player.playlist.PlayMode;

public class PlayControlComponent extends LegoComponent<PlayControlComponent.ViewHolder, PlayControlComponent.SongItem> {

    public static class SongItem {
        public String songId;

        public String coverUrl; // cover image
        public String songName; // title of song
        public String singerName; // singer name

        public boolean paused; // play-pause status
        public boolean nextEnabled = true; // can-play-next status
    }

    public interface OnSongSelectedListener {
        void onSongSelected(String songId);
    }

    private Context context;
    private LayoutInflater layoutInflater;
    private OnSongSelectedListener listener;

    public PlayControlComponent(Context context) {
        AppMethodBeat.i(61773);
        // Holding the application context rather than the caller's keeps the component from
        // pinning an Activity; Glide and the inflater both use it.
        this.context = context.getApplicationContext();
        this.layoutInflater = LayoutInflater.from(this.context);
        AppMethodBeat.o(61773);
    }

    @Override
    public ViewHolder d(ViewGroup group) {
        AppMethodBeat.i(61782);
        ViewHolder holder = createViewHolder(group);
        AppMethodBeat.o(61782);
        return holder;
    }

    @Override
    public void g(ViewHolder viewHolder, SongItem o) {
        AppMethodBeat.i(61779);
        bindItem(viewHolder, o);
        AppMethodBeat.o(61779);
    }

    public ViewHolder createViewHolder(ViewGroup group) {
        AppMethodBeat.i(61777);
        // attachToRoot is false because RecyclerView adds the item view itself; group still
        // supplies the layout params.
        View view = layoutInflater.inflate(R.layout.aq6, group, false);
        ViewHolder holder = new ViewHolder(view);
        AppMethodBeat.o(61777);
        return holder;
    }

    public void bindItem(ViewHolder viewHolder, SongItem item) {
        AppMethodBeat.i(61778);
        // With a null URL the placeholder is shown, so a reused holder does not keep its previous cover.
        if (item.coverUrl != null) {
            GlideHelper.with(context)
                    .load(item.coverUrl)
                    .placeholder(R.drawable.cn3)
                    .into(viewHolder.cover);
        } else {
            viewHolder.cover.setImageResource(R.drawable.cn3);
        }

        viewHolder.singerName.setText(item.singerName);
        viewHolder.songName.setText(item.songName);
        // Selected means playing, so the icon state mirrors !paused.
        viewHolder.playStatus.setSelected(!item.paused);

        // A disabled next button is dimmed to half opacity and stops taking clicks.
        if (item.nextEnabled) {
            viewHolder.playNext.setAlpha(1f);
            viewHolder.playNext.setEnabled(true);
        } else {
            viewHolder.playNext.setAlpha(0.5f);
            viewHolder.playNext.setEnabled(false);
        }
        AppMethodBeat.o(61778);
    }

    public void setListener(OnSongSelectedListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bs3)
        ImageView cover;

        @BindView(R.id.cy3)
        TextView songName;

        @BindView(R.id.cwz)
        TextView singerName;

        @BindView(R.id.ca1)
        ImageView playStatus;

        @BindView(R.id.c_u)
        ImageView playNext;

        public ViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(61758);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(61758);
        }

        @OnClick(R.id.ca1)
        void onPlayStatusClicked() {
            AppMethodBeat.i(61762);
            playStatusChange();
            AppMethodBeat.o(61762);
        }

        @OnClick(R.id.c_u)
        void onClickPlayNext() {
            AppMethodBeat.i(61767);
            // Guarded by PlayMode.INSTANCE.hasNext, so a tap with no next track does nothing.
            if (PlayMode.INSTANCE.hasNext()) {
                PlayerController.getInstance().playNext(PlayerController.ChangeReason.SWITCH);
            }
            AppMethodBeat.o(61767);
        }

        void playStatusChange() {
            AppMethodBeat.i(61765);
            // Toggles from the player's live state, not from the bound SongItem.paused, so a stale
            // item cannot invert it.
            if (PlayerController.getInstance().isPlaying()) {
                PlayerController.getInstance().pause();
            } else {
                PlayerController.getInstance().play();
            }
            AppMethodBeat.o(61765);
        }

        @OnClick(R.id.cps)
        void onClickItem() {
            AppMethodBeat.i(61770);
            if (listener != null) {
                // Hands on LockScreenConstants' PLAY_DETAIL_URL; with no listener set the tap is
                // ignored.
                listener.onSongSelected(LockScreenConstants.Companion.getPLAY_DETAIL_URL());
            }
            AppMethodBeat.o(61770);
        }
    }
}
