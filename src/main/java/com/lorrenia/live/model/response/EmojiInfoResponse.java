package com.lorrenia.live.model.response;

import com.lorrenia.live.module.emoji.bean.EmojiInfoEntity;

import java.util.List;

/**
 * Answer of the emoji list request: every emoji of the panel.
 */
public class EmojiInfoResponse extends BaseResponse {
    private List<EmojiInfoEntity> data;

    public List<EmojiInfoEntity> getData() {
        return data;
    }
}
