/*
 * Holds a group's id, display name and portrait Uri so Android can pass them between components as
 * a Parcelable. writeToParcel and the Parcel constructor must handle the three fields in the same
 * order, and CREATOR calls that constructor.
 */
package com.lorrenia.quasato.chatinterfacelib.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class ChatGroupInfoBean implements Parcelable {

    public String  id;
    public String  name;
    public Uri     portraitUri;

    public ChatGroupInfoBean(String id, String name, Uri portraitUri) {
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
        // The i and o calls share one id so Matrix tracing can pair this method's entry and exit.
        AppMethodBeat.i(103225);
        dest.writeString(this.id);
        dest.writeString(this.name);
        // A null Uri is written as a null marker and comes back as null from readParcelable.
        dest.writeParcelable(this.portraitUri, flags);
        AppMethodBeat.o(103225);
    }

    protected ChatGroupInfoBean(Parcel in) {
        AppMethodBeat.i(103223);
        this.id = in.readString();
        this.name = in.readString();
        this.portraitUri = in.readParcelable(Uri.class.getClassLoader());
        AppMethodBeat.o(103223);
    }

    public static final Creator<ChatGroupInfoBean> CREATOR = new Creator<ChatGroupInfoBean>() {
        @Override
        public ChatGroupInfoBean createFromParcel(Parcel source) {
            AppMethodBeat.i(103229);
            ChatGroupInfoBean bean = new ChatGroupInfoBean(source);
            AppMethodBeat.o(103229);
            return bean;
        }

        @Override
        public ChatGroupInfoBean[] newArray(int size) {
            return new ChatGroupInfoBean[size];
        }
    };
}
