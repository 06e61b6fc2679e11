/*
 * Carries one upload row id, serialized under the JSON key upload_db_id.
 */
package com.lorrenia.quasato;

public class UploadDbRecord {

    @com.google.gson.annotations.SerializedName("upload_db_id")
    public long uploadDbId = 0;

    public UploadDbRecord(long uploadDbId) {
        this.uploadDbId = uploadDbId;
    }
}
