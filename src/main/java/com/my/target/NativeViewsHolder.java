/*
 * Tracks the views of a rendered native ad inside a host container through weak references and
 * puts click listeners on them. The factory methods choose between two constructors. One gives an
 * explicit list of views the listener, then walks the container tree. The other only searches the
 * tree for the media and icon views. During the walk, special views (promo card recycler, media
 * view, icon view, ad-choices image, viewability view) are stored in fields and are not given the
 * listener. clearViews later removes listeners the same way they were set: from the explicit list
 * if one was given, otherwise from the whole tree.
 */
package com.my.target;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.my.target.nativeads.views.IconAdView;
import com.my.target.nativeads.views.MediaAdView;
import com.my.target.nativeads.views.PromoCardRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NativeViewsHolder {
    @NonNull
    private final WeakReference<ViewGroup> container;
    @Nullable
    private WeakReference<MediaAdView> mediaAdView;
    @Nullable
    private WeakReference<IconAdView> iconAdView;
    @Nullable
    private WeakReference<FixedHeightImageView> adChoicesView;
    @Nullable
    private WeakReference<ViewabilityView> viewability;
    /**
     * Stays null when no list or an empty list is passed. A null value means the whole tree is
     * clickable, both for bindClick and for clearViews and isNativeClickable.
     */
    @Nullable
    private List<WeakReference<View>> clickableViews;
    @Nullable
    private WeakReference<PromoCardView> promoCardView;
    /**
     * Set when the explicit list contains a MediaAdView. That view is kept in the list but gets no
     * listener from this class.
     */
    private boolean hasMediaInList = false;

    /**
     * Null entries in the list are skipped. For example, a list of a title view, null and a media
     * view keeps two references, gives the title the listener and sets hasMediaInList.
     */
    private NativeViewsHolder(@NonNull ViewGroup viewGroup, @Nullable List<View> list, @Nullable MediaAdView mediaAdView, @Nullable View.OnClickListener onClickListener) {
        this.container = new WeakReference<>(viewGroup);
        if (mediaAdView != null) {
            this.mediaAdView = new WeakReference<>(mediaAdView);
        }
        if (list != null && !list.isEmpty()) {
            clickableViews = new ArrayList<>();
            for (View view : list) {
                if (view == null) {
                    continue;
                }
                clickableViews.add(new WeakReference<>(view));
                if (view instanceof MediaAdView) {
                    hasMediaInList = true;
                } else {
                    view.setOnClickListener(onClickListener);
                }
            }
        }
        // The list is processed before this call, so when a list was given, bindClick does nothing
        // here and the walk only records the special views.
        bindClickTree(viewGroup, onClickListener);
    }

    private NativeViewsHolder(@NonNull ViewGroup viewGroup, @Nullable MediaAdView mediaAdView) {
        this.container = new WeakReference<>(viewGroup);
        if (mediaAdView != null) {
            this.mediaAdView = new WeakReference<>(mediaAdView);
        }
        // Sets no listeners. Ad-choices and viewability views are not looked for on this path,
        // though a viewability view can still be supplied through setViewabilityView.
        registerAdViews(viewGroup);
    }

    // Listeners go on the whole tree only when no explicit clickable views were given.
    private void bindClick(@NonNull View view, @Nullable View.OnClickListener onClickListener) {
        if (clickableViews == null) {
            view.setOnClickListener(onClickListener);
        }
    }

    private void bindClickChildren(@NonNull ViewGroup viewGroup, @Nullable View.OnClickListener onClickListener) {
        // A promo card recycler or the first media view is recorded as a whole, and its children
        // are not visited, so none of them get the listener.
        if (registerSpecialGroup(viewGroup)) {
            return;
        }
        for (View view : childrenOf(viewGroup)) {
            bindClick(view, onClickListener);
            // At nested levels an icon view gets the listener before it is recorded, but its
            // children do not. Card views are not checked here, so ad-choices and viewability
            // views are recorded only when they are direct children of the container.
            if (registerIconView(view)) {
                continue;
            }
            if (view instanceof ViewGroup) {
                bindClickChildren((ViewGroup) view, onClickListener);
            }
        }
    }

    private void bindClickTree(@NonNull ViewGroup viewGroup, @Nullable View.OnClickListener onClickListener) {
        // The container itself may be the special group, in which case nothing in it is bound.
        if (registerSpecialGroup(viewGroup)) {
            return;
        }
        bindClick(viewGroup, onClickListener);
        for (View view : childrenOf(viewGroup)) {
            // Direct children that are card or icon views are recorded and get no listener.
            if (registerCardView(view) || registerIconView(view)) {
                continue;
            }
            bindClick(view, onClickListener);
            if (view instanceof ViewGroup) {
                bindClickChildren((ViewGroup) view, onClickListener);
            }
        }
    }

    public static NativeViewsHolder createForGroup(@NonNull ViewGroup viewGroup) {
        return new NativeViewsHolder(viewGroup, null);
    }

    public static NativeViewsHolder createForViews(@NonNull ViewGroup viewGroup, @Nullable List<View> list, @Nullable View.OnClickListener onClickListener) {
        return new NativeViewsHolder(viewGroup, list, null, onClickListener);
    }

    public static NativeViewsHolder createForViewsAndMedia(@NonNull ViewGroup viewGroup, @Nullable List<View> list, @Nullable MediaAdView mediaAdView, @Nullable View.OnClickListener onClickListener) {
        return new NativeViewsHolder(viewGroup, list, mediaAdView, onClickListener);
    }

    public static NativeViewsHolder create(@NonNull ViewGroup viewGroup, @Nullable MediaAdView mediaAdView) {
        return new NativeViewsHolder(viewGroup, mediaAdView);
    }

    private void clearClickListeners(@NonNull ViewGroup viewGroup) {
        for (View view : childrenOf(viewGroup)) {
            // These views are neither cleared nor descended into. Icon views are not in this set,
            // so their listeners are removed.
            if (view instanceof RecyclerView || view instanceof MediaAdView || view instanceof FixedHeightImageView || view instanceof ViewabilityView) {
                continue;
            }
            view.setOnClickListener(null);
            if (view instanceof ViewGroup) {
                clearClickListeners((ViewGroup) view);
            }
        }
    }

    /**
     * Reads the child count and the child on each step instead of copying the children, so the
     * walk reflects the group as it is while iterating. remove() is the Iterator default, which
     * throws UnsupportedOperationException.
     */
    private static Iterable<View> childrenOf(@NonNull final ViewGroup viewGroup) {
        return new Iterable<View>() {
            @NonNull
            @Override
            public Iterator<View> iterator() {
                return new Iterator<View>() {
                    int index = 0;

                    @Override
                    public boolean hasNext() {
                        return index < viewGroup.getChildCount();
                    }

                    @Override
                    public View next() {
                        return viewGroup.getChildAt(index++);
                    }
                };
            }
        };
    }

    // Returns true once both the media view and the icon view are known.
    private boolean registerAdViews(@NonNull ViewGroup viewGroup) {
        // The null check lets a media view passed to create() keep priority. Otherwise the first
        // MediaAdView found wins. A matched media or icon view is not searched further.
        if (mediaAdView == null && viewGroup instanceof MediaAdView) {
            mediaAdView = new WeakReference<>((MediaAdView) viewGroup);
        } else if (viewGroup instanceof IconAdView) {
            iconAdView = new WeakReference<>((IconAdView) viewGroup);
        } else {
            for (View view : childrenOf(viewGroup)) {
                if (view instanceof ViewGroup) {
                    // A true result ends the whole search early. For a container holding a
                    // MediaAdView and then a layout with an IconAdView, the first child records
                    // the media view and returns false, and the second returns true once the icon
                    // is found.
                    if (registerAdViews((ViewGroup) view)) {
                        return true;
                    }
                }
            }
        }
        return mediaAdView != null && iconAdView != null;
    }

    /**
     * A later match overwrites an earlier one. A true result tells the caller to skip the listener
     * for this view.
     */
    private boolean registerCardView(@NonNull View view) {
        if (view instanceof FixedHeightImageView) {
            adChoicesView = new WeakReference<>((FixedHeightImageView) view);
        } else if (view instanceof ViewabilityView) {
            viewability = new WeakReference<>((ViewabilityView) view);
        } else {
            return false;
        }
        return true;
    }

    private boolean registerIconView(View view) {
        if (view instanceof IconAdView) {
            iconAdView = new WeakReference<>((IconAdView) view);
            return true;
        }
        return false;
    }

    private boolean registerSpecialGroup(@NonNull ViewGroup viewGroup) {
        if (viewGroup instanceof PromoCardRecyclerView) {
            promoCardView = new WeakReference<>((PromoCardView) viewGroup);
        } else if (mediaAdView == null && viewGroup instanceof MediaAdView) {
            mediaAdView = new WeakReference<>((MediaAdView) viewGroup);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Replaces any viewability view found during the tree walk.
     */
    public void setViewabilityView(@NonNull ViewabilityView view) { viewability = new WeakReference<>(view);}

    /**
     * Only the media reference is dropped. The icon, ad-choices, promo card and viewability
     * references stay readable through their getters.
     */
    public void clearViews() {
        if (mediaAdView != null) {
            mediaAdView.clear();
            mediaAdView = null;
        }
        if (clickableViews != null) {
            // Views already collected by the garbage collector are skipped.
            for (final WeakReference<View> reference : clickableViews) {
                View view = reference.get();
                if (view != null) {
                    view.setOnClickListener(null);
                }
            }
        } else {
            final ViewGroup viewGroup = container.get();
            if (viewGroup != null) {
                viewGroup.setOnClickListener(null);
                clearClickListeners(viewGroup);
            }
        }
    }

    @Nullable
    public MediaAdView getMediaAdView() {
        return (mediaAdView != null) ? mediaAdView.get() : null;
    }

    @Nullable
    public IconAdView getIconAdView() {
        return (iconAdView != null) ? iconAdView.get() : null;
    }

    @Nullable
    public FixedHeightImageView getAdChoicesView() {
        return (adChoicesView != null) ? adChoicesView.get() : null;
    }

    @Nullable
    public ViewabilityView getViewabilityView() {
        return (viewability != null) ? viewability.get() : null;
    }

    @Nullable
    public PromoCardView getPromoCardView() {
        return (promoCardView != null) ? promoCardView.get() : null;
    }

    /**
     * True when the whole tree got the listener, or when the explicit list contained a media view.
     */
    public boolean isNativeClickable() {
        return clickableViews == null || hasMediaInList;
    }

    @Nullable
    public Context getContext() {
        final ViewGroup viewGroup = container.get();
        return (viewGroup != null) ? viewGroup.getContext() : null;
    }

    @Nullable
    public ViewGroup getContainer() {
        return container.get();
    }

    public void clearViewability() {
        // After the first call the field is null, so calling this again does nothing.
        if (viewability == null) {
            return;
        }
        final ViewabilityView provider = viewability.get();
        if (provider != null) {
            // The listener is detached while the view is still reachable, before the reference is
            // dropped.
            provider.setViewabilityListener(null);
        }
        viewability.clear();
        viewability = null;
    }
}
