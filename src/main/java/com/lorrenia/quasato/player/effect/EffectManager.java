/*
 * Keeps the player's single list of audio effects and pushes the chosen one to every registered
 * audio processor. The lazily created singleton builds items for ids 0 to 7, with names and icons
 * from two switches, and reads the saved effect type from user preferences. setEffect records the
 * choice and applyEffect sends the engine type and parameters from EffectPresets to each processor
 * in the list. createProcessor registers a new processor and seeds it with the current effect.
 * saveEffect only persists to preferences.
 */
package com.lorrenia.quasato.player.effect;

import android.util.Pair;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.WeakList;
import com.lorrenia.quasato.user.UserPrefs;

import java.util.ArrayList;

public class EffectManager {
    /**
     * Processors added by createProcessor; applyEffect walks this list on every effect change.
     */
    private WeakList<STPlayerAudioProcessor> listeners = new WeakList<>();
    private ArrayList<EffectItem> items = new ArrayList<>();

    /**
     * savedEffect is the user's choice, from setEffect or preferences; currentEffect is the one
     * last pushed to processors, and resetEffect changes only currentEffect.
     */
    private int savedEffect = 0;
    private int currentEffect = 0;
    
    /**
     * The JVM initializes this nested class on the first getInstance call, so the instance is
     * built lazily and only once.
     */
    private static class SingletonHolder {
        private static final EffectManager INSTANCE = new EffectManager();
    }
    
    public static EffectManager getInstance() {
        return SingletonHolder.INSTANCE;
    }
    
    private EffectManager() {
        initItems();
    }
    
    private void initItems() {
        items.clear();
        int[] ids = {0, 1, 2, 3, 4, 5, 6, 7};
        for (int id : ids) {
            items.add(new EffectItem(id, getEffectName(id), getEffectIcon(id)));
        }
        // The loaded value is only stored here; processors are not touched, and currentEffect
        // stays 0.
        savedEffect = UserPrefs.INSTANCE.getSongPlayerAudioEffectType();
    }
    
    /**
     * Ids 1 to 7 each have their own icon; 0 and any out-of-range id fall to the default.
     */
    public int getEffectIcon(int id) {
        switch (id) {
            case 1:
                return R.drawable.anb;
            case 2:
                return R.drawable.an7;
            case 3:
                return R.drawable.an6;
            case 4:
                return R.drawable.an9;
            case 5:
                return R.drawable.ana;
            case 6:
                return R.drawable.an_;
            case 7:
                return R.drawable.and;
            default:
                return R.drawable.an8;
        }
    }
    
    private void applyEffect(int effect) {
        // An unchanged id is skipped: setEffect(3) twice notifies processors once, and
        // applyEffect(0) before any change does nothing.
        if (currentEffect == effect) {
            return;
        }
        currentEffect = effect;
        Pair<Integer, Object> p = EffectPresets.getEffectPair(effect);
        if (p != null) {
            WeakList.Cursor2<STPlayerAudioProcessor> cursor = listeners.iterator();
            STPlayerAudioProcessor processor;
            // The loop ends when the cursor yields null.
            while ((processor = cursor.next()) != null) {
                processor.setEffect(p.first, p.second);
            }
        }
    }
    
    public void resetEffect() {
        // savedEffect is left alone, so getSavedEffect still reports the user's choice after a
        // reset.
        applyEffect(0);
    }
    
    /**
     * Called by STPlayerRenderersFactory each time the player builds audio renderers.
     */
    STPlayerAudioProcessor createProcessor() {
        STPlayerAudioProcessor p = new STPlayerAudioProcessor();
        listeners.add(p);
        // applyEffect skips an unchanged effect, so the new processor gets the current one directly
        Pair<Integer, Object> pair = EffectPresets.getEffectPair(currentEffect);
        if (pair != null) {
            p.setEffect(pair.first, pair.second);
        }
        return p;
    }
    
    public void setEffect(int id) {
        savedEffect = id;
        applyEffect(id);
    }
    
    public String getEffectName(int id) {
        switch (id) {
            case 1:
                return ResourceUtils.getString(R.string.ctk);
            case 2:
                return ResourceUtils.getString(R.string.ctm);
            case 3:
                return ResourceUtils.getString(R.string.ctl);
            case 4:
                return ResourceUtils.getString(R.string.ctp);
            case 5:
                return ResourceUtils.getString(R.string.ctr);
            case 6:
                return ResourceUtils.getString(R.string.ctn);
            case 7:
                return ResourceUtils.getString(R.string.cts);
            default:
                return ResourceUtils.getString(R.string.cto);
        }
    }
    
    /**
     * Returns the manager's own list, not a copy.
     */
    public ArrayList<EffectItem> getItems() {
        return items;
    }
    
    public int getCurrentEffect() {
        return currentEffect;
    }

    public int getSavedEffect() {
        return savedEffect;
    }
    
    /**
     * Writes preferences only; savedEffect and the processors are unchanged.
     */
    public void saveEffect(int id) {
        UserPrefs.INSTANCE.setSongPlayerAudioEffectType(id);
    }
}
