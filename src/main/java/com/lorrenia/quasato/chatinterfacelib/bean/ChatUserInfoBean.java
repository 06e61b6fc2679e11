package com.lorrenia.quasato.chatinterfacelib.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class ChatUserInfoBean implements Parcelable {

    public String  id;
    public String  name;
    public Uri     portraitUri;

    public ChatUserInfoBean(String id, String name, Uri portraitUri) {
        this.id = id;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(103252);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeParcelable(this.portraitUri, flags);
        AppMethodBeat.o(103252);
    }

    protected ChatUserInfoBean(Parcel in) {
        AppMethodBeat.i(103250);
        this.id = in.readString();
        this.name = in.readString();
        this.portraitUri = in.readParcelable(Uri.class.getClassLoader());
        AppMethodBeat.o(103250);
    }

    public static final Creator<ChatUserInfoBean> CREATOR = new Creator<ChatUserInfoBean>() {
        @Override
        public ChatUserInfoBean createFromParcel(Parcel source) {
            AppMethodBeat.i(103247);
            ChatUserInfoBean bean = new ChatUserInfoBean(source);
            AppMethodBeat.o(103247);
            return bean;
        }

        @Override
        public ChatUserInfoBean[] newArray(int size) {
            return new ChatUserInfoBean[size];
        }
    };
}
