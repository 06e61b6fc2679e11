/*
 * Only sets layout ktv_k when created; it adds no logging, listeners or state of its own.
 */
package com.lorrenia.ktvlib;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lorrenia.framework.base.SMBaseActivity;

public class SearchRoomActivity extends SMBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ktv_k);
    }
}
