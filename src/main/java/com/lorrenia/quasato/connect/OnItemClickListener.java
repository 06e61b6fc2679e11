package com.lorrenia.quasato.connect;

/**
 * Third login cell item click
 */
public interface OnItemClickListener {
    /**
     * Called with the position of the tapped third-party login cell.
     */
    void onItemClick(int position);
}
