package com.lorrenia.quasato.general.album.mv;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.quasato.general.bean.UserAlbum;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays a user's album as a slideshow inside an AlbumView: the cover shows until the first photo
 * is loaded, then the photos follow one another. Photos are loaded with Glide, from the local file
 * when it exists, else from the cloud URL; the slideshow starts once at least one is ready.
 */
public class AlbumController implements MvPlayerCallback {

    private final SMBaseActivity activity;
    private final AlbumView albumView;
    private SlideshowMvPlayer player;
    private UserAlbum album;
    /** When true, setAlbum starts playing at once. */
    private boolean autoPlay = true;
    /** Playing was asked for; the player itself starts when a photo is ready. */
    private boolean playing;
    private final Map<String, Drawable> loaded = new HashMap<>();
    private boolean loop = true;

    public AlbumController(SMBaseActivity activity, AlbumView albumView) {
        this.activity = activity;
        this.albumView = albumView;
    }

    /** As above; autoPlay says whether setAlbum starts playing at once. */
    public AlbumController(SMBaseActivity activity, AlbumView albumView, boolean autoPlay) {
        this(activity, albumView);
        this.autoPlay = autoPlay;
    }

    /**
     * Whether the slideshow should cycle. The slideshow player has no end-of-list stop, so the
     * flag is only kept for getLoop.
     */
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public boolean getLoop() {
        return loop;
    }

    /** Shows a drawable resource as the cover until a cover picture is set. */
    public void setDefaultCover(int coverRes) {
        albumView.getCoverImageView().setImageResource(coverRes);
    }

    /** Adds the album's photos that are not shown yet, without restarting what plays. */
    public void appendAlbum(UserAlbum newAlbum) {
        if (album == null || album.photos == null) {
            setAlbum(newAlbum);
            return;
        }
        if (newAlbum == null || newAlbum.photos == null || activity.isFinishing()) {
            return;
        }
        for (UserAlbum.UserAlbumPhoto photo : newAlbum.photos) {
            String path = pathOf(photo);
            if (path != null && !inAlbum(path)) {
                album.photos.add(photo);
                loadPhoto(path);
            }
        }
    }

    /** Takes deleted photos out of the album and out of the slideshow. */
    public void removePhotos(java.util.List<UserAlbum.UserAlbumPhoto> photos) {
        if (photos == null) {
            return;
        }
        for (UserAlbum.UserAlbumPhoto photo : photos) {
            String path = pathOf(photo);
            loaded.remove(path);
            if (player != null) {
                player.removeItem(path);
            }
            if (album != null && album.photos != null) {
                album.photos.remove(photo);
            }
        }
    }

    /** Shows the cover picture (placeholder while it loads); the mask is laid over it when asked. */
    public void setCoverImage(String url, int placeholder, boolean showMask) {
        albumView.getMaskImageView().setVisibility(showMask ? View.VISIBLE : View.GONE);
        if (activity.isFinishing()) {
            return;
        }
        Glide.with(activity).load(url).placeholder(placeholder).error(placeholder)
                .into(albumView.getCoverImageView());
    }

    public UserAlbum getAlbum() {
        return album;
    }

    /** Replaces the album: whatever plays stops and the new photos start loading. */
    public void setAlbum(UserAlbum album) {
        boolean wasPlaying = playing;
        stop();
        this.album = album;
        loaded.clear();
        if (album != null && album.photos != null && !activity.isFinishing()) {
            albumView.setProgressVisible(true);
            for (UserAlbum.UserAlbumPhoto photo : album.photos) {
                loadPhoto(pathOf(photo));
            }
        }
        if (autoPlay || wasPlaying) {
            start();
        }
    }

    public boolean hasAlbum() {
        return album != null && album.photos != null && !album.photos.isEmpty();
    }

    public boolean getAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        playing = true;
        SlideshowMvPlayer mvPlayer = ensurePlayer();
        if (mvPlayer.isPlaying()) {
            mvPlayer.stop();
        }
        if (loaded.isEmpty()) {
            // Starts from onPhotoReady when the first photo arrives.
            return;
        }
        for (String path : loaded.keySet()) {
            mvPlayer.addItem(path);
        }
        mvPlayer.start();
        albumView.play();
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null) {
            player.resume();
        }
    }

    public void stop() {
        playing = false;
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        albumView.reset();
    }

    /** Stops and frees the player; the controller may not be used afterwards. */
    public void release() {
        playing = false;
        if (player != null) {
            player.destroy();
            player = null;
        }
        albumView.setMvDisplayView(null);
        loaded.clear();
    }

    @Override
    public Drawable loadDrawable(String imagePath) {
        return loaded.get(imagePath);
    }

    private SlideshowMvPlayer ensurePlayer() {
        if (player == null) {
            player = new SlideshowMvPlayer(activity, this);
            albumView.setMvDisplayView(player.getView(albumView.getMvContainer()));
        }
        return player;
    }

    @Nullable
    private static String pathOf(UserAlbum.UserAlbumPhoto photo) {
        if (photo == null) {
            return null;
        }
        if (!TextUtils.isEmpty(photo.localPath) && new File(photo.localPath).exists()) {
            return photo.localPath;
        }
        return photo.cloudUrl;
    }

    private boolean inAlbum(String path) {
        for (UserAlbum.UserAlbumPhoto p : album.photos) {
            if (path.equals(pathOf(p))) {
                return true;
            }
        }
        return false;
    }

    private void loadPhoto(final String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        final UserAlbum forAlbum = album;
        Glide.with(activity).load(path).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // A photo of an album that was replaced meanwhile is dropped.
                if (forAlbum != album) {
                    return;
                }
                loaded.put(path, resource);
                albumView.setProgressVisible(false);
                if (playing && player != null && player.isPlaying()) {
                    player.addItem(path);
                } else if (playing) {
                    start();
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                Logger.debugTagged("album", "photo load failed: " + path);
            }
        });
    }
}
