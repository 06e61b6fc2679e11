package com.lorrenia.quasato.general.view.recyclerview.multitype.padding;

/**
 * Item model for the padding row.
 */
public class PaddingModel {
    /**
     * value of padding top in px
     */
    public int paddingTop = 0;
}
