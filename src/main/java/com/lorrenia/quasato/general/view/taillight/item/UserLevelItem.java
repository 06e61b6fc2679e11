/*
 * Inflates a UserLevelView and passes it the stored level, which is 0 until setLevel runs.
 * Priority is read from the config's userLevel, and the type is always -5.
 */
package com.lorrenia.quasato.general.view.taillight.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.user.view.UserLevelView;

public class UserLevelItem extends BaseItem {
    private int level;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup root) {
        // The layout root must be a UserLevelView, or this cast throws ClassCastException.
        UserLevelView levelView = (UserLevelView) inflater.inflate(R.layout.item_tail_light_user_level, root, false);
        levelView.setUserLevel(getLevel());
        return levelView;
    }

    @Override
    public int getPriority() {
        return getConfig().userLevel;
    }

    @Override
    public int getType() {
        return -5;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
