/*
 * Holds gift pages by integer key and tracks which are shown, so onShow and onHide each fire once
 * per visibility change and destroyAll tears every page down.
 */
package com.lorrenia.live.module.gift.download;

import android.util.SparseArray;

import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.live.module.gift.listener.GiftPage;

import java.util.LinkedList;
import java.util.List;

public class GiftPageRegistry {
    private SparseArray<GiftPage> pages;
    private List<Integer> shownKeys;
    public GiftPageRegistry(){
        pages = new SparseArray<>();
        shownKeys = new LinkedList<>();
    }

    /**
     * Registering an existing key replaces the page without destroying the old one.
     */
    public void registerPage(int key,GiftPage page){
        pages.put(key,page);
    }

    public void destroyAll(){
        int size = pages.size();
        for(int i = 0; i<size; i++){
            pages.valueAt(i).destroy();
        }
        shownKeys.clear();
        pages.clear();
    }

    public void hideAllPages(){
        int size = pages.size();
        for(int i = 0; i<size;i++){
            int key = pages.keyAt(i);
            // Only pages that received onShow get onHide.
            if(shownKeys.contains(key)){
                pages.get(key).onHide();
            }
        }
        shownKeys.clear();
    }

    public void showPage(int key){
        GiftPage page = pages.get(key);
        if(page == null){
            return;
        }
        // Already shown, so repeated calls do not fire onShow twice.
        if(shownKeys.contains(key)){
            return;
        }
        shownKeys.add(key);
        page.onShow();
    }

    public void updateGift(GiftInfoModel gift,int key){
        GiftPage page = pages.get(key);
        if(page != null) {
            page.bindGift(gift);
        }
    }

}
