package com.lorrenia.photoalbum.internal.entity;

import com.lorrenia.photoalbum.MimeType;
import com.lorrenia.photoalbum.callback.ActivityCallback;
import com.lorrenia.photoalbum.engine.ImageEngine;
import com.lorrenia.photoalbum.engine.impl.DefaultImageEngine;
import com.lorrenia.photoalbum.filter.CaptureController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The options of the album being shown: one instance, reset by every new SelectionCreator.
 */
public final class AlbumSpec {
    public Set<MimeType> mimeTypeSet;
    public boolean mediaTypeExclusive;
    public boolean showSingleMediaType;
    public int themeId;
    public int orientation;
    public boolean countable;
    public int maxSelectable;
    public int minSelectable;
    public List<CaptureController> filters;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public int spanCount;
    public int gridExpectedSize;
    public float thumbnailScale;
    public ImageEngine imageEngine;
    public boolean preview;
    public int defaultPosition;
    public float cropRatio;
    public PendingTransition transition;
    public List<Item> selectedItems;
    public ActivityCallback[] callbacks;

    private AlbumSpec() {
    }

    public static AlbumSpec getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static AlbumSpec getCleanInstance() {
        AlbumSpec spec = getInstance();
        spec.reset();
        return spec;
    }

    private void reset() {
        mimeTypeSet = null;
        mediaTypeExclusive = true;
        showSingleMediaType = false;
        themeId = 0;
        orientation = -1;
        countable = false;
        maxSelectable = 1;
        minSelectable = 0;
        filters = new ArrayList<>();
        capture = false;
        captureStrategy = null;
        spanCount = 3;
        gridExpectedSize = 0;
        thumbnailScale = 0.5f;
        imageEngine = new DefaultImageEngine();
        preview = true;
        defaultPosition = -1;
        cropRatio = 0f;
        transition = null;
        selectedItems = new ArrayList<>();
        callbacks = new ActivityCallback[0];
    }

    public boolean onlyShowImages() {
        return showSingleMediaType && mimeTypeSet != null && MimeType.ofImage().containsAll(mimeTypeSet);
    }

    public boolean onlyShowVideos() {
        return showSingleMediaType && mimeTypeSet != null && MimeType.ofVideo().containsAll(mimeTypeSet);
    }

    /** The callback at index, or null when none was given there. */
    public ActivityCallback callbackAt(int index) {
        return callbacks != null && index >= 0 && index < callbacks.length ? callbacks[index] : null;
    }

    private static final class InstanceHolder {
        private static final AlbumSpec INSTANCE = new AlbumSpec();

        static {
            INSTANCE.reset();
        }
    }
}
