/*
 * Same recording_list mapping as the joined list and also extends BaseResponseBean, but with no
 * @Nullable mark; the field is still null when the key is absent.
 */
package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.network.model.BaseResponseBean;
import com.lorrenia.quasato.general.bean.Recordings;

import java.util.List;

/**
 * Description:相关推荐的录音列表
 */
public class RecordingRelated extends BaseResponseBean {

    @SerializedName("recording_list")
    public List<Recordings> recording_list;
}
