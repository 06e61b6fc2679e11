/*
 * Holds the state shared by every tail-light item: a callback, a controller, a priority and a
 * type, plus the abstract createView. Most subclasses override getType and getPriority with fixed
 * values or config lookups. For those subclasses, setType and setPriority have no effect.
 */
package com.lorrenia.quasato.general.view.taillight.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.quasato.general.view.taillight.TailLightCallback;
import com.lorrenia.quasato.general.view.taillight.TailLightData;
import com.lorrenia.quasato.general.view.taillight.TailLightGate;
import com.lorrenia.quasato.general.view.taillight.TailLightManager;

public abstract class BaseItem {

    private TailLightCallback info;
    private int priority = 0;
    private int type;

    /**
     * Left package-private so that subclasses such as FamilyItem read it directly. It stays null
     * until setController runs.
     */
    TailLightGate controller;

    protected TailLightData getConfig() {
        return TailLightManager.getInstance().getConfig();
    }

    public TailLightCallback getInfo() {
        return info;
    }

    public int getType() {
        return type;
    }

    public int getPriority() {
        return priority;
    }

    public void setInfo(TailLightCallback info) {
        this.info = info;
    }

    public void setController(TailLightGate controller) {
        this.controller = controller;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup root);
}
