package com.lorrenia.quasato.user.connect.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;

/**
 * Constructor starts both lists empty, so addEmail and addPhone never hit a null list.
 */
@Keep
public class ContactsModel {
    @SerializedName("contact_username")
    private String name;
    @SerializedName("contact_user_emails")
    private List<String> emailList;
    @SerializedName("contact_user_phones")
    private List<String> phoneList;

    public ContactsModel() {
        AppMethodBeat.i(75182);
        emailList = new ArrayList<>();
        phoneList = new ArrayList<>();
        AppMethodBeat.o(75182);
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live list. Changes by the caller show up in this model.
     */
    public List<String> getEmailList() {
        return emailList;
    }

    public List<String> getPhoneList() {
        return phoneList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addEmail(String email) {
        AppMethodBeat.i(75186);
        emailList.add(email);
        AppMethodBeat.o(75186);
    }

    public void addPhone(String phone) {
        AppMethodBeat.i(75187);
        phoneList.add(phone);
        AppMethodBeat.o(75187);
    }
}
