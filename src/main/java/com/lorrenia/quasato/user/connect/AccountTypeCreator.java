package com.lorrenia.quasato.user.connect;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.AppMethodBeat;

final class AccountTypeCreator implements Parcelable.Creator {
    /**
     * Takes the int as an index into the enum's declaration order. Reordering or inserting
     * constants changes what old parcels decode to, and an out-of-range int throws.
     */
    public ThirdPartyConstant.TYPE_ACCOUNT readAccountType(Parcel in) {
        AppMethodBeat.i(75171);
        ThirdPartyConstant.TYPE_ACCOUNT typeAccount = ThirdPartyConstant.TYPE_ACCOUNT.values()[in.readInt()];
        AppMethodBeat.o(75171);
        return typeAccount;
    }

    public ThirdPartyConstant.TYPE_ACCOUNT[] newAccountTypeArray(int size) {
        return new ThirdPartyConstant.TYPE_ACCOUNT[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        AppMethodBeat.i(75178);
        ThirdPartyConstant.TYPE_ACCOUNT readAccountType = readAccountType(in);
        AppMethodBeat.o(75178);
        return readAccountType;
    }

    /**
     * Returns a TYPE_ACCOUNT array of the requested size with every slot null.
     */
    @Override
    public Object[] newArray(int size) {
        AppMethodBeat.i(75176);
        ThirdPartyConstant.TYPE_ACCOUNT[] newAccountTypeArray = newAccountTypeArray(size);
        AppMethodBeat.o(75176);
        return newAccountTypeArray;
    }
}
