/*
 * Serves ViewPager pages as fragments that stay added to the FragmentManager and are hidden when
 * they leave the pager, then shown again when they return. instantiateItem and destroyItem add to
 * one shared transaction, begun lazily and committed synchronously in finishUpdate, so the pager's
 * update calls decide when changes apply. Fragments are found again by a tag built from the
 * container id and item id. setPrimaryItem switches menu visibility and the user-visible hint,
 * held back until the constructor's position has been primary once. No adapter state is saved or
 * restored.
 */
package com.lorrenia.framework.view;

import android.annotation.SuppressLint;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Implementation of {@link androidx.viewpager.widget.PagerAdapter} that
 * uses a {@link Fragment} to manage each page. Pages that leave the pager
 * are hidden instead of detached.
 */
public abstract class FragmentPagerAdapterEx extends PagerAdapter {
    private static final String TAG = "FragmentPagerAdapterEx";
    private static final boolean DEBUG = true;

    private final FragmentManager mFragmentManager;
    /**
     * Null between updates; instantiateItem or destroyItem begins it, and finishUpdate commits and
     * clears it so the next update starts a fresh one.
     */
    private FragmentTransaction mCurTransaction = null;
    private Fragment mCurrentPrimaryItem = null;
    private boolean mFirstPrimaryLoaded = false;
    /**
     * Position whose first time as primary allows every later primary page to be made visible;
     * mFirstPrimaryLoaded records that this has happened.
     */
    private int mFirstPrimaryLoadPos;
    public FragmentPagerAdapterEx(FragmentManager fm, int firstPrimaryLoadPos) {
        mFragmentManager = fm;
        this.mFirstPrimaryLoadPos = firstPrimaryLoadPos;
    }

    public abstract Fragment getItem(int position);

    @Override
    @SuppressLint("CommitTransaction")
    public void destroyItem(ViewGroup container, int position, Object object) {

        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        if (DEBUG) {
            long itemId = getItemId(position);
            String msg = "Detaching item #" + itemId
                + ": f=" + object
                + " v=" + ((Fragment) object).getView();
        }
        // Hiding keeps the fragment added, so instantiateItem later finds it by tag and shows it
        // rather than building a new one.
        mCurTransaction.hide((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // Runs the queued hide, show and add operations at once, and tolerates state loss
            // instead of throwing when state has already been saved.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        final long itemId = getItemId(position);

        // Do we already have this fragment?
        String name = makeFragmentName(container.getId(), itemId, position);

        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        // A fragment under this tag was hidden earlier, so it is shown again; otherwise the
        // subclass builds a new one, which is added under the same tag.
        if (fragment != null) {
            if (DEBUG) {
                String msg = "Attaching item #" + itemId + ": f=" + fragment;
            }
            mCurTransaction.show(fragment);
        } else {
            fragment = getItem(position);
            if (DEBUG) {
                String msg = "Adding item #" + itemId + ": f=" + fragment;
            }
            mCurTransaction.add(container.getId(), fragment,
                makeFragmentName(container.getId(), itemId, position));
        }

        // A page that is not the current primary starts with menu and hint off, so only
        // setPrimaryItem turns them on.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                if (DEBUG) {
                    String msg = "setPrimaryItem false item #" + position + ": f=" + mCurrentPrimaryItem;
                }
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            // No page is made visible until the page at mFirstPrimaryLoadPos has become primary once.
            if (mFirstPrimaryLoaded) {
                if (fragment != null) {
                    if (DEBUG) {
                        String msg = "setPrimaryItem normal true item #" + position + ": f=" + fragment;
                    }
                    fragment.setMenuVisibility(true);
                    fragment.setUserVisibleHint(true);
                }
            } else {
                // With mFirstPrimaryLoadPos 2, if page 0 becomes primary first it stays off, yet
                // is still stored as current. Once page 2 becomes primary it is turned on, and so
                // is every later new primary page.
                if (position == mFirstPrimaryLoadPos) {
                    if (fragment != null) {
                        if (DEBUG) {
                            String msg = "setPrimaryItem mFirstPrimaryLoadPos true item #" + position + ": f=" + fragment;
                        }
                        fragment.setMenuVisibility(true);
                        fragment.setUserVisibleHint(true);
                        mFirstPrimaryLoaded = true;
                    }
                }
            }

            // Stored even when it was not turned on, so the next change of primary turns this page
            // off; a null object clears the current page.
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // The container id is both the target of add() and part of every tag, so a pager without
        // an id is rejected before any transaction starts.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                + " requires a view id");
        }
    }

    /**
     * Subclasses may override this to give pages a stable identity, and the result feeds the
     * fragment tag.
     */
    public long getItemId(int position) {
        return position;
    }

    public String makeFragmentName(int viewId, long id, int pos) {
        // pos is not used; for container id 5 and position 2 with the default getItemId, the tag
        // is android:switcher:5:2.
        return "android:switcher:" + viewId + ":" + id;
    }
}
