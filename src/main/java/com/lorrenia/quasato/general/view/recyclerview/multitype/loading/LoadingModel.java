package com.lorrenia.quasato.general.view.recyclerview.multitype.loading;

/**
 * Empty item model for the loading row.
 */
public class LoadingModel {
}
