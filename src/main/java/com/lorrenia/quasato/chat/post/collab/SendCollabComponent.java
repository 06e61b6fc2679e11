/*
 * A list component for the collab picker: CollabItem holds display data taken from Recordings,
 * ViewHolder holds the bound views, and the component creates and fills rows. The hooks d and g
 * delegate to inflateViewHolder and bindCollabItem. Because g casts its arguments, the list must
 * pair this component only with CollabItem models. Tapping a row's send button returns that item's
 * ChatRecordingBean as the activity result and closes the screen.
 */
package com.lorrenia.quasato.chat.post.collab;

import android.app.Activity;
import android.content.Intent;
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
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.chat.ChatRecordingHelper;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRecordingBean;
import com.lorrenia.quasato.general.bean.RecordingBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.SongBean;

public class SendCollabComponent extends LegoComponent {

    public static class CollabItem {

        public String coverUrl;
        public String title;
        public String subtitle;
        public boolean isVideo;
        public ChatRecordingBean chatRecording;
        /**
         * Captured once at construction from the object's own hashCode, so it stays the same for
         * this item's lifetime.
         */
        public int identityHash;
        public boolean isPrivate;

        public CollabItem() {
            AppMethodBeat.i(61154);
            identityHash = hashCode();
            isPrivate = false;
            AppMethodBeat.o(61154);
        }

        /**
         * Call after construction; chatRecording and isVideo are always set, but the other fields
         * keep their previous values when the recording or song part is null.
         */
        public void populate(Recordings recordings) {
            AppMethodBeat.i(61157);
            chatRecording = ChatRecordingHelper.buildChatRecording(recordings);
            RecordingBean recording = recordings.recording;
            if(recording != null) {
                // When recording is null, isPrivate keeps the false set in the constructor.
                isPrivate = !recording.is_public;
                coverUrl = recording.small_cover_image;
                // The subtitle is the recording's view count inserted into a string resource
                // format.
                subtitle = String.format(ResourceUtils.getString(R.string.mf) ,recordings.recording.views);
            }
            isVideo = recordings.isVideo();
            SongBean song = recordings.song;
            if(song != null) {
                title = song.title;
            }
            AppMethodBeat.o(61157);
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.az_) public ImageView cover;
        @BindView(R.id.dwc) public TextView title;
        @BindView(R.id.dol) public TextView subtitle;
        @BindView(R.id.o4) public TextView sendBtn;
        @BindView(R.id.b3h) public ImageView isVideoImg;
        @BindView(R.id.b69) public ImageView mIvIsPrivate;

        public ViewHolder(View view) {
            super(view);
            AppMethodBeat.i(61162);
            // Fills the @BindView fields through the generated ViewHolder_ViewBinding class, which
            // throws if a view is missing.
            ButterKnife.bind(this, view);
            AppMethodBeat.o(61162);
        }

    }

    @Override
    public RecyclerView.ViewHolder d(ViewGroup parent) {
        AppMethodBeat.i(61174);
        ViewHolder holder = inflateViewHolder(parent);
        AppMethodBeat.o(61174);
        return holder;
    }

    @Override
    public void g(RecyclerView.ViewHolder holder, Object model) {
        AppMethodBeat.i(61173);
        // The casts fail with ClassCastException if another holder or model type reaches this
        // component.
        bindCollabItem((ViewHolder) holder, (CollabItem) model);
        AppMethodBeat.o(61173);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent) {
        AppMethodBeat.i(61165);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.a0e, parent, false);
        ViewHolder holder = new ViewHolder(view);
        AppMethodBeat.o(61165);
        return holder;
    }

    public void bindCollabItem(ViewHolder holder, CollabItem item) {
        AppMethodBeat.i(61170);
        // Cover loads with 2dp rounded corners converted to pixels, showing the same drawable
        // while loading and when the load fails.
        GlideHelper.withContext(holder.cover.getContext())
                .load(item.coverUrl)
                .transform(new RoundedCorners(DensityUtils.dpToPx(2.0F)))
                .placeholder(R.drawable.cn3)
                .error(R.drawable.cn3)
                .into(holder.cover);
        holder.title.setText(ResourceUtils.toDisplayText(item.title));
        holder.subtitle.setText(ResourceUtils.toDisplayText(item.subtitle));
        // Both states are set explicitly because a recycled holder may still show the last item's
        // badge.
        holder.isVideoImg.setVisibility(item.isVideo ? View.VISIBLE : View.GONE);
        // Each branch resets the lock icon and its visibility, so a reused row never keeps a stale
        // private badge.
        if(item.isPrivate) {
            holder.mIvIsPrivate.setVisibility(View.VISIBLE);
            holder.mIvIsPrivate.setImageResource(R.drawable.user_profile_recording_private);
        } else {
            holder.mIvIsPrivate.setImageDrawable(null);
            holder.mIvIsPrivate.setVisibility(View.GONE);
        }
        // hands the chosen recording back to the calling screen
        holder.sendBtn.setOnClickListener(view -> {
            AppMethodBeat.i(61176);
            // The activity is resolved from the view's context. If none is found, or the item has
            // no chatRecording, the tap does nothing.
            Activity activity = com.lorrenia.framework.utils.view.ActivityUtilsKt.findActivity(view.getContext());
            if (activity != null && item.chatRecording != null) {
                Intent intent = new Intent();
                // The calling screen must read the result under this same key.
                intent.putExtra("extra_message_type_recording", item.chatRecording);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
            AppMethodBeat.o(61176);
        });
        AppMethodBeat.o(61170);
    }

}
