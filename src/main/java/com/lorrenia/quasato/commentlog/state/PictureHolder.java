/*
 * Wraps one PictureDetailModel given at construction; the getter returns that same reference, and
 * no setter exists.
 */
package com.lorrenia.quasato.commentlog.state;

import com.lorrenia.quasato.lofter.detail.model.PictureDetailModel;

public class PictureHolder {

    private PictureDetailModel pictureDetail;

    public PictureHolder(PictureDetailModel pictureDetail) {
        this.pictureDetail = pictureDetail;
    }

    public PictureDetailModel getPictureDetail() {
        return pictureDetail;
    }
}
