/*
 * A pager adapter that, while looping, reports a fixed, very large page count for any non-empty
 * data. It maps each virtual page back to a data index by modulo, so subclasses supply only the
 * data size.
 */
package com.lorrenia.quasato.general.view.loopviewpager;

public abstract class LoopViewPagerAdapter extends RecyclingPagerAdapter {
    // 是否循环播放
    private boolean loop = true;

    public void setLoop(boolean loop) {
        this.loop = loop;
        // Toggling the flag changes what getCount returns, so the pager must be told to refresh.
        notifyDataSetChanged();
    }

    public abstract int getDataCount();

    @Override
    public int getCount() {
        if (getDataCount() == 0) {
            return 0;
        }
        if (loop) {
            return Integer.MAX_VALUE - 100;
        }
        return getDataCount();
    }

    public boolean isLoop() {
        return loop;
    }

    public int getRealPosition(int position) {
        if (getDataCount() == 0) {
            return 0;
        }
        // For example, virtual page 7 with 3 items gives data index 1.
        return position % getDataCount();
    }
}
