package com.lorrenia.quasato.user.connect.bean;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.network2.TypedBytes;
import com.lorrenia.framework.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;

@Keep
public class ContactsDataModel {

    @SerializedName("my_mobile")
    public String userPhone;

    @SerializedName("contact_list")
    public List<ContactsModel> contactUserList;

    /**
     * Builds a gzip-compressed JSON body of this model, encoded as UTF-8.
     */
    public TypedBytes toTypedByteArray() {
        AppMethodBeat.i(75184);
        TypedBytes typedBytes = new TypedBytes();
        typedBytes.mediaType = MediaType.parse("application/gzjson");
        try {
            String json = new Gson().toJson(this);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(byteArrayOutputStream);
            gzip.write(json.getBytes("utf-8"));
            // finish() writes the gzip trailer. Without it the bytes taken next would be
            // truncated.
            gzip.finish();
            typedBytes.bytes = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
        AppMethodBeat.o(75184);
        return typedBytes;
    }
}
