/*
 * Feeds a RecyclerView grid of album photos in one of three modes chosen by setState: display (an
 * add tile, then any movie tile, then photos), manage (photos only, tapped to toggle selection)
 * and viewing another user's album (movie tile, then photos). getItemCount and the three bind
 * methods must agree on how adapter positions map to indexes in the shared UserAlbum photo list.
 * Selection lives in a lazily created list that is passed to the listener on each change and
 * dropped when display mode returns. The mutators edit the album's photo list in place.
 */
package com.lorrenia.quasato.general.album;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorrenia.framework.App;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.bean.UserAlbum;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter {

    /**
     * Mode values accepted by setState; any other value makes it throw.
     */
    public static final int STATE_DISPLAY = 1;
    public static final int STATE_MANAGE = 2;
    public static final int STATE_VIEW_OTHER = 3;
    private UserAlbum mUserAlbum;
    /**
     * Starts in display mode, so a new adapter shows the add tile even before an album is set.
     */
    private int mState = STATE_DISPLAY;
    private SMBaseActivity mActvitiy;
    /**
     * Null until the first selection and set back to null when display mode is restored; the
     * listener receives this same list instance, not a copy.
     */
    private List<UserAlbum.UserAlbumPhoto> mSelectedPhotos;
    private AlbumListener mListener;

    public AlbumAdapter(SMBaseActivity activity, AlbumListener listener) {
        mActvitiy = activity;
        mListener = listener;
    }

    private void bindDisplayStateHolder(AlbumItemViewHolder holder, int position) {
        holder.showSelect(false);
        // Position 0 is the add tile in display mode and never reads the album, which is why
        // getItemCount can report 1 while the album is still null.
        if (position == 0) {
            // bind add button
            holder.showAdd();
            holder.rootView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onAddPhoto();
                }
            });
        } else if (position == 1 && mUserAlbum.movieCount() > 0) {
            holder.showPhoto();
            final String movieUrl = mUserAlbum.getMovieUrl();
            GlideHelper.withContext(App.INSTANCE)
                    .load(movieUrl)
                    .placeholder(0)
                    .into(holder.photoIv);
            holder.showLoading(false);
            // The empty listener replaces whatever listener this recycled holder carried from an
            // earlier position, so tapping the movie tile does nothing.
            holder.rootView.setOnClickListener(v -> {
            });
        } else {
            holder.showPhoto();
            // Skips the add tile and the movie tiles: with movieCount 1, position 3 maps to photos
            // index 1; with no movie, position 1 maps to index 0.
            UserAlbum.UserAlbumPhoto photo = mUserAlbum.photos.get(position - 1 - mUserAlbum.movieCount());
            bindPhoto(photo, holder);
            holder.rootView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onClickPhoto(mUserAlbum.photos, photo);
                }
            });
        }
    }

    private void bindManageStateHolder(AlbumItemViewHolder holder, int position) {
        holder.showPhoto();
        // Manage mode shows no add or movie tiles, so the position is the photo index itself.
        UserAlbum.UserAlbumPhoto photo = mUserAlbum.photos.get(position);
        bindPhoto(photo, holder);
        // A recycled holder may still show another photo's check mark, so the mark is set
        // explicitly on every bind.
        holder.showSelect(isPhotoSelected(photo));
        Logger.verboseTagged("album", "album photo bind " + photo.photoId);
        holder.rootView.setOnClickListener(v -> {
            // Toggle: an unselected uploaded photo is added, an unselected photo not yet uploaded
            // only raises a toast, and a selected photo is removed.
            if (!isPhotoSelected(photo)) {
                // only uploaded photos can be selected
                if (photo.uploaded) {
                    selectPhoto(photo);
                } else {
                    ToastUtils.showShortRes(R.string.stringIdLowerG);
                }
            } else {
                unSelectPhoto(photo);
            }
            // Redraws every item so the check marks follow the new selection.
            notifyDataSetChanged();
        });
    }

    private void bindPhoto(UserAlbum.UserAlbumPhoto photo, AlbumItemViewHolder holder) {
        // Binding is skipped once the activity is destroyed, leaving the holder's previous image
        // in place.
        if (photo != null && !mActvitiy.isActivityDestroyed()) {
            // Prefers the file on the device and falls back to the cloud URL when the path is
            // empty or the file no longer exists.
            if (!TextUtils.isEmpty(photo.localPath) && FileUtils.fileExists(photo.localPath)) {
                final File localFile = new File(photo.localPath);
                GlideHelper.withFragmentActivity(mActvitiy)
                        .load(localFile)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(0)
                        .into(holder.photoIv);
            } else {
                GlideHelper.withContext(App.INSTANCE)
                        .load(photo.cloudUrl)
                        .placeholder(0)
                        .into(holder.photoIv);
            }
            // The spinner stays visible until the photo is marked uploaded.
            holder.showLoading(!photo.uploaded);
        }
    }

    private void bindViewStateHolder(AlbumItemViewHolder holder, int position) {
        // Another user's album has no add tile, so a movie, when present, takes position 0.
        if (position == 0 && mUserAlbum.movieCount() > 0) {
            final String movieUrl = mUserAlbum.getMovieUrl();
            GlideHelper.withContext(App.INSTANCE)
                    .load(movieUrl)
                    .placeholder(0)
                    .into(holder.photoIv);
            holder.showLoading(false);
            holder.rootView.setOnClickListener(v -> {
            });
        } else {
            // Only the movie count is skipped here: with movieCount 1, position 2 maps to photos
            // index 1.
            UserAlbum.UserAlbumPhoto photo = mUserAlbum.photos.get(position - mUserAlbum.movieCount());
            bindPhoto(photo, holder);
            holder.rootView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onClickPhoto(mUserAlbum.photos, photo);
                }
            });
        }
    }

    private boolean isPhotoSelected(UserAlbum.UserAlbumPhoto photo) {
        // False while no selection list exists; matching goes through equals via contains.
        return mSelectedPhotos != null && mSelectedPhotos.contains(photo);
    }

    /**
     * Lets addAlbumPhoto work before any album has been set.
     */
    private void makeSureAlbumNotNull() {
        if (mUserAlbum == null) {
            mUserAlbum = new UserAlbum();
        }
        if (mUserAlbum.photos == null) {
            mUserAlbum.photos = new ArrayList<>();
        }
    }

    private void selectPhoto(UserAlbum.UserAlbumPhoto photo) {
        // Selection changes are ignored outside manage mode.
        if (mState == STATE_MANAGE) {
            if (mSelectedPhotos == null) {
                mSelectedPhotos = new ArrayList<>();
            }
            // No duplicate check here; the manage click handler only calls this for photos not yet
            // selected.
            mSelectedPhotos.add(photo);
            if (mListener != null) {
                mListener.onSelectPhotos(mSelectedPhotos);
            }
        }
    }

    private void unSelectPhoto(UserAlbum.UserAlbumPhoto photo) {
        if (mState == STATE_MANAGE && isPhotoSelected(photo)) {
            mSelectedPhotos.remove(photo);
            if (mListener != null) {
                mListener.onSelectPhotos(mSelectedPhotos);
            }
        }
    }

    public void addAlbumPhoto(UserAlbum.UserAlbumPhoto newPhoto) {
        makeSureAlbumNotNull();
        // The new photo goes first, right after the add and movie tiles in display mode.
        mUserAlbum.photos.add(0, newPhoto);
        notifyDataSetChanged();
    }

    /**
     * 添加 Album 里边的内容到现有的 album 中
     */
    public void appendAlbum(UserAlbum album) {
        // A null album, or one without a photo list, is ignored.
        if (album != null && album.photos != null) {
            if (mUserAlbum != null && mUserAlbum.photos != null) {
                mUserAlbum.photos.addAll(album.photos);
                notifyDataSetChanged();
            } else {
                // With no current photo list the incoming album becomes the adapter's album, so
                // later appends add to that same object.
                setUserAlbum(album);
            }
        }
    }

    public void deletePhoto(UserAlbum.UserAlbumPhoto photo) {
        if (mUserAlbum != null && mUserAlbum.photos != null) {
            // indexOf matches by equals, so a different instance that compares equal is also
            // removed.
            int photoIndex = mUserAlbum.photos.indexOf(photo);
            if (photoIndex >= 0) {
                mUserAlbum.photos.remove(photoIndex);
                notifyDataSetChanged();
            }
        }
    }

    public void deletePhotos(List<UserAlbum.UserAlbumPhoto> photos) {
        if (mUserAlbum != null && mUserAlbum.photos != null) {
            // Removed photos also leave the selection, but no notify call is made here, so the
            // grid changes on screen only at the next notify.
            mUserAlbum.photos.removeAll(photos);
        }
        if (mSelectedPhotos != null) {
            mSelectedPhotos.removeAll(photos);
        }
    }

    @Override
    public int getItemCount() {
        // Example with one movie and four photos: display gives 1 + 1 + 4 = 6, viewing another
        // user's album gives 5, and manage gives 4.
        int initPhotoListSize = 0;
        if (mState == STATE_DISPLAY) {
            initPhotoListSize = 1;
        }

        if (mState == STATE_DISPLAY || mState == STATE_VIEW_OTHER) {
            initPhotoListSize += (mUserAlbum == null ? 0 : mUserAlbum.movieCount());
        }

        initPhotoListSize += (mUserAlbum == null || mUserAlbum.photos == null ? 0 : mUserAlbum.photos.size());
        return initPhotoListSize;
    }

    public List<UserAlbum.UserAlbumPhoto> getSelectedPhotos() {
        // Returns the live list, or null when no photo has been selected since the adapter was
        // created or last set to display mode.
        return mSelectedPhotos;
    }

    public int getState() {
        return mState;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder makes every holder this adapter receives.
        onBindViewHolder((AlbumItemViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; every item uses one layout and the mode decides how it is bound.
        return createItemViewHolder(parent, viewType);
    }

    public void setState(int state) {
        // An invalid value throws before any state changes.
        if (state == STATE_DISPLAY || state == STATE_MANAGE || state == STATE_VIEW_OTHER) {
            mState = state;
        } else {
            throw new IllegalArgumentException("state not supported!!!");
        }
        // Returning to display empties and drops the selection; any reference the listener kept to
        // this list sees it emptied too.
        if (mState == STATE_DISPLAY && mSelectedPhotos != null) {
            mSelectedPhotos.clear();
            mSelectedPhotos = null;
        }
        notifyDataSetChanged();
    }

    public void setUserAlbum(UserAlbum album) {
        // Replaces the album reference outright; later edits change this object's photo list in
        // place.
        mUserAlbum = album;
        notifyDataSetChanged();
    }

    public void updatePhoto(UserAlbum.UserAlbumPhoto photo) {
        if (mUserAlbum != null && mUserAlbum.photos != null) {
            int index = mUserAlbum.photos.indexOf(photo);
            if (index >= 0) {
                // Stores the passed instance in place of the equal one found, so its updated
                // fields, such as the upload flag, show on redraw.
                mUserAlbum.photos.set(index, photo);
                notifyDataSetChanged();
            }
        }
    }

    public void onBindViewHolder(AlbumItemViewHolder holder, int position) {
        // An unknown mode would bind nothing, but setState only allows the three handled here.
        switch (mState) {
            case STATE_DISPLAY:
                bindDisplayStateHolder(holder, position);
                break;
            case STATE_MANAGE:
                bindManageStateHolder(holder, position);
                break;
            case STATE_VIEW_OTHER:
                bindViewStateHolder(holder, position);
                break;
        }
    }

    public AlbumItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the activity as context; parent only supplies layout parameters because
        // attachToRoot is false.
        View rootView = LayoutInflater.from(mActvitiy).inflate(R.layout.item_album_photo, parent, false);
        return new AlbumItemViewHolder(rootView);
    }

    public interface AlbumListener {
        void onSelectPhotos(List<UserAlbum.UserAlbumPhoto> selectedPhotos);

        void onAddPhoto();

        void onClickPhoto(List<UserAlbum.UserAlbumPhoto> allPhotos, UserAlbum.UserAlbumPhoto photo);
    }
}
